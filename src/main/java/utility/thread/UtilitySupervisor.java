package utility.thread;

import java.util.Vector;

/**
 * Singleton pool of worker threads.
 */
public class UtilitySupervisor
{

    public void setMaximumNumberOfThreads(int total)
    {
        // Changes the pool limit for the whole program, since the limit is static.
        MAX_THREADS = total;
    }

    /**
     * Runs the task on an idle worker, a new worker if the pool is not full, or queues it otherwise.
     * Synchronized, as a worker's taking of the next queued task is, so no task is queued just as
     * the last busy worker goes idle.
     *
     *
     * @param theTask
     */
    public synchronized void run(Runnable theTask)
    {
        int x = 0;

        while (x < utilityThreads.size())
        {
            UtilityThread t = (UtilityThread) utilityThreads.elementAt(x);

            // The first idle worker found takes the task; workers are scanned in creation order.
            if (!t.isBusy())
            {
                t.run(theTask);

                return;
            }

            x++;
        }

        if (utilityThreads.size() < MAX_THREADS)
        {
            utilityThreads.addElement(new UtilityThread(theTask));
        }
        else
        {
            // A worker that finishes its task takes the oldest queued one.
            fifoWaitQueue.addElement(theTask);
        }
    }

    /**
     * Gives the oldest queued task, or null when none waits; the caller holds this supervisor's lock.
     *
     *
     * @return the task
     */
    Runnable takeQueuedTask()
    {
        return fifoWaitQueue.isEmpty() ? null : (Runnable) fifoWaitQueue.remove(0);
    }

    private UtilitySupervisor()
    {
        this(0);
    }

    private UtilitySupervisor(int totalNumber)
    {
        // With an empty pool this test is false, so the private constructors create no workers up
        // front.
        if (totalNumber < utilityThreads.size())
        {
            for (int x = 0; (x <= totalNumber) || (utilityThreads.size() <= MAX_THREADS); x++)
            {
                utilityThreads.addElement(new UtilityThread());
            }
        }
    }

    public static UtilitySupervisor getInstance()
    {
        // Lazy creation without locking; two threads calling at once could each build an instance.
        if (theUtilitySupervisor == null)
        {
            theUtilitySupervisor = new UtilitySupervisor();
        }

        return theUtilitySupervisor;
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private static UtilitySupervisor theUtilitySupervisor;
    private static int               MAX_THREADS        = 10;
    private static final Vector      utilityThreads     = new Vector();
    private static final Vector      fifoWaitQueue      = new Vector();
}
