package utility.thread;

class UtilityThread extends Thread
{
    public UtilityThread()
    {
        // The thread starts sleeping at once, waiting to be interrupted with a task.
        start();
    }

    public UtilityThread(Runnable theTask)
    {
        start();
        // Started before the task is set, so the interrupt from run(Runnable) wakes the sleeping
        // loop.
        run(theTask);
    }

    // Sleeps until interrupted by run(Runnable), then executes the assigned action.
    public void run()
    {

        // The counter resets after each task, so an idle worker only ends after about 100
        // ten-minute sleeps without work.
        for (int life = 0; life <= MAX_THREAD_LIFE; life++)
        {
            try
            {
                while (true)
                {
                    sleep(600000);
                }
            }
            catch (InterruptedException e)
            {
                UtilitySupervisor supervisor = UtilitySupervisor.getInstance();

                // Runs the task, then each queued task in turn; the worker is idle again for the
                // supervisor's next scan only once the queue is empty and the action is cleared.
                while (theAction != null)
                {
                    try
                    {
                        theAction.run();
                    }
                    catch (RuntimeException e2)
                    {
                        // Reported as an uncaught exception would be, but the worker lives on and
                        // is freed below.
                        getUncaughtExceptionHandler().uncaughtException(this, e2);
                    }

                    synchronized (supervisor)
                    {
                        theAction = supervisor.takeQueuedTask();
                    }
                }

                life = 0;
            }
        }
    }

    public boolean isBusy()
    {
        return (theAction != null);
    }

    public void run(Runnable r)
    {
        // A busy worker refuses a second task with an exception instead of dropping the first one.
        if (theAction == null)
        {
            theAction = r;
            this.interrupt();
        }
        else
        {
            throw new RuntimeException("Thread already busy.");
        }
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private int      MAX_THREAD_LIFE = 100;
    private Runnable theAction;
}
