package com.elrovik.utility.thread;

import java.util.Vector;

public class UtilitySupervisor 
{
	private static UtilitySupervisor theUtilitySupervisor;
	/**
	 * Not final: setMaximumNumberOfThreads changes it for every caller.
	 */
	private static int MAX_THREADS = 10;
	private static final Vector utilityThreads = new Vector();
	private static final Vector fifoWaitQueue = new Vector();

	private UtilitySupervisor()
	{
		this(0);
	}
	
	private UtilitySupervisor(int numberToGenerate)
	{
		// Runs only at first creation with zero, when the list is empty, so no threads are created
		// up front.
		if (numberToGenerate < utilityThreads.size())
		{
			for(int i=0; i<=numberToGenerate || utilityThreads.size() <= MAX_THREADS; i++)
			{
				utilityThreads.addElement(new UtilityThread());
			}
		}
	}
	
	public void setMaximumNumberOfThreads(int numberOfThreads)
	{
		MAX_THREADS = numberOfThreads;
	}
	
	/**
	 * Synchronized, as a thread's taking of the next queued action is, so no action is queued
	 * just as the last busy thread goes idle.
	 */
	public synchronized void run(Runnable action)
	{
		// first get an idle thread
		for(int i=0; i<utilityThreads.size(); i++)
		{
			UtilityThread utility = (UtilityThread)utilityThreads.elementAt(i);
			// The first idle thread found takes the action.
			if (!utility.isBusy())
			{
				utility.run(action);
				return;
			}
		}
		// else if we can, add a new thread to the mix
		if (utilityThreads.size() < MAX_THREADS)
		{
			utilityThreads.addElement(new UtilityThread(action));
			return;
		}
		// otherwise the action is enqueued
		else 
		{
			// A thread that finishes its action takes the oldest queued one.
			fifoWaitQueue.addElement(action);
		}
	}
	
	/**
	 * The oldest queued action, or null when none waits; the caller holds this supervisor's lock.
	 */
	Runnable takeQueuedAction()
	{
		return fifoWaitQueue.isEmpty() ? null : (Runnable)fifoWaitQueue.remove(0);
	}
	
	/**
	 * Lazily creates the single instance without synchronization.
	 */
	public static UtilitySupervisor getInstance()
	{
		if (theUtilitySupervisor == null)
		{
			theUtilitySupervisor = new UtilitySupervisor();
		}
		return theUtilitySupervisor;
	}
}
