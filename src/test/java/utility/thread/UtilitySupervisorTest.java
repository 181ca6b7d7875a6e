/*
 * Checks how the supervisor limits its thread count. With one worker, tasks given while it is busy
 * wait and then run in the order given, and a task that throws does not stop later ones. With a
 * limit of three, three tasks run at once and the rest wait. Each task records its start, blocks
 * on a shared latch and records its finish, while mostRunning keeps the peak number running
 * together.
 */
package utility.thread;

import static org.junit.Assert.assertEquals;
import static utility.Poll.waitUntil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Needs a JVM of its own whose static pool is still empty (Surefire's reuseForks is false).
 */
public class UtilitySupervisorTest
{
    /**
     * The task stays between started and finished until the latch is released. This lets the test
     * count how many tasks the supervisor has started at once.
     */
    private Runnable task(final int number, final CountDownLatch release)
    {
        return new Runnable() {
            public void run()
            {
                started.add(number);
                // accumulateAndGet with max keeps the true peak even when several workers
                // increment at the same moment.
                mostRunning.accumulateAndGet(running.incrementAndGet(), Math::max);

                try
                {
                    release.await();
                }
                catch (InterruptedException e)
                {
                    // Wrapped because run cannot throw the checked InterruptedException.
                    throw new RuntimeException(e);
                }

                running.decrementAndGet();
                finished.add(number);
            }
        };
    }

    @Test
    public void fullPoolQueuesTasksAndRunsThemInOrderOnceWorkersAreFree() throws Exception
    {
        UtilitySupervisor supervisor = UtilitySupervisor.getInstance();
        CountDownLatch    release = new CountDownLatch(1);

        supervisor.setMaximumNumberOfThreads(1);
        // The first task throws on purpose, so task 0 starting shows that the worker carries on.
        supervisor.run(() -> { throw new RuntimeException("thrown by the test on purpose"); });
        supervisor.run(task(0, release));
        // Task 0 holds the only worker before tasks 1 to 3 are given, so all three must wait.
        waitUntil("the first task starts on the worker that threw", () -> started.size() == 1);

        for (int x = 1; x < 4; x++)
        {
            supervisor.run(task(x, release));
        }

        // The pause leaves time for a second task to start if the limit were not kept.
        Thread.sleep(200);
        assertEquals("tasks given while the only worker is busy wait", 1, started.size());
        release.countDown();
        waitUntil("all four tasks finish", () -> finished.size() == 4);
        // One worker runs the queued tasks in the order given, so they finish in the order 0, 1,
        // 2, 3.
        assertEquals(Arrays.asList(0, 1, 2, 3), finished);
        assertEquals(1, mostRunning.get());

        // With five tasks and a limit of three, three start and block on the new latch, and the
        // other two wait.
        supervisor.setMaximumNumberOfThreads(3);
        started.clear();
        finished.clear();
        mostRunning.set(0);
        release = new CountDownLatch(1);

        for (int x = 0; x < 5; x++)
        {
            supervisor.run(task(x, release));
        }

        // The pause after three starts gives a fourth task time to start if the limit were
        // exceeded.
        waitUntil("three tasks start", () -> started.size() == 3);
        Thread.sleep(200);
        assertEquals("no more than the maximum run at once", 3, started.size());
        release.countDown();
        waitUntil("all five tasks finish", () -> finished.size() == 5);
        // A peak of three shows that three tasks ran together, never more.
        assertEquals(3, mostRunning.get());
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private final List          started = Collections.synchronizedList(new ArrayList());
    /**
     * Task numbers, recorded in the order they got past the latch.
     */
    private final List          finished = Collections.synchronizedList(new ArrayList());
    /**
     * Tasks that have started and not yet passed the latch.
     */
    private final AtomicInteger running = new AtomicInteger();
    /**
     * Highest value running has reached.
     */
    private final AtomicInteger mostRunning = new AtomicInteger();
}
