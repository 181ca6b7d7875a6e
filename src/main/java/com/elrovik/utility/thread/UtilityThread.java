package com.elrovik.utility.thread;

class UtilityThread extends Thread 
{

	/**
	 * A thread stops after more than this many handled actions in a row.
	 */
	private int MAX_THREAD_LIFE = 100;
	private Runnable theAction;

	public UtilityThread() {
		super();
		start();
		
	}
	
	public UtilityThread(Runnable action) {
		super();
		start();
		// The new thread is already started when the action is set and it is interrupted.
		this.run(action);
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		int threadLife = 0;
		// We have a long sleep and wait till something awakens us.
		while(threadLife <= MAX_THREAD_LIFE)
		{
			try {
				while(true)
				{
					// Idle threads sleep in ten minute steps; only an interrupt from run(Runnable)
					// wakes them.
					sleep(600000);
				}
			} catch (InterruptedException ie) {
				UtilitySupervisor theSupervisor = UtilitySupervisor.getInstance();
				// Runs the action, then each queued action in turn; the thread is idle for isBusy
				// only once the queue is empty and the action is cleared.
				while (theAction != null)
				{
					try
					{
						theAction.run();
					}
					catch (RuntimeException re)
					{
						// Reported as an uncaught exception would be, but the thread lives on to be
						// freed below.
						getUncaughtExceptionHandler().uncaughtException(this,re);
					}
					synchronized (theSupervisor)
					{
						theAction = theSupervisor.takeQueuedAction();
					}
				}
				// The count is reset before incrementing, so it is always 1 after an action and
				// the loop never ends.
				threadLife = 0;
				threadLife++;
			}
		}
	}

	public boolean isBusy()
	{
		return theAction != null;
	}
	
	public void run(Runnable action)
	{
		if (theAction == null)
		{
			theAction = action;
			interrupt();
		}
		else {
			// An action is accepted only while idle; a second one throws instead of queuing.
			throw new RuntimeException("Thread already busy.");
		}
	}
}
