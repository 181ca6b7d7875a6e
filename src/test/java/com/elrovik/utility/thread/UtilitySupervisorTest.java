/*
 * Checks the supervisor's thread limit. With one thread, actions given while it is busy wait, then
 * run in the order given, and an action that throws does not stop later ones. Raising the limit to
 * three lets three actions run together but no more. Each task records its start, blocks on a
 * shared latch and records its finish, and the peak number running at once is tracked.
 */
package com.elrovik.utility.thread;

import static com.elrovik.utility.Poll.waitUntil;
import static org.junit.Assert.assertEquals;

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
	private final List theStarted = Collections.synchronizedList(new ArrayList());
	private final List theFinished = Collections.synchronizedList(new ArrayList());
	/**
	 * Counts tasks that have started but not yet passed the latch.
	 */
	private final AtomicInteger theRunning = new AtomicInteger();
	/**
	 * Holds the highest value the running count has reached.
	 */
	private final AtomicInteger theMostRunning = new AtomicInteger();

	private Runnable task(final int number, final CountDownLatch release)
	{
		return new Runnable()
		{
			public void run()
			{
				theStarted.add(number);
				// accumulateAndGet with max keeps the peak correct even when several threads
				// increment at once.
				theMostRunning.accumulateAndGet(theRunning.incrementAndGet(), Math::max);
				try
				{
					release.await();
				}
				catch (InterruptedException e)
				{
					// The checked exception is wrapped because Runnable.run cannot throw it.
					throw new RuntimeException(e);
				}
				theRunning.decrementAndGet();
				theFinished.add(number);
			}
		};
	}

	@Test
	public void fullPoolQueuesActionsAndRunsThemInOrderOnceThreadsAreFree() throws Exception
	{
		UtilitySupervisor theSupervisor = UtilitySupervisor.getInstance();
		theSupervisor.setMaximumNumberOfThreads(1);
		// The first action throws on purpose, so task 0 shows the thread still takes work
		// afterwards.
		theSupervisor.run(() -> { throw new RuntimeException("thrown by the test on purpose"); });
		CountDownLatch theRelease = new CountDownLatch(1);
		theSupervisor.run(task(0, theRelease));
		// Task 0 is already holding the only thread before tasks 1 to 3 are given, so their wait
		// is certain.
		waitUntil("the first action starts on the thread that threw", () -> theStarted.size() == 1);
		for (int i = 1; i < 4; i++)
		{
			theSupervisor.run(task(i, theRelease));
		}
		// The pause gives a second thread time to start a task if the limit were not kept.
		Thread.sleep(200);
		assertEquals("actions given while the only thread is busy wait", 1, theStarted.size());
		theRelease.countDown();
		waitUntil("all four actions finish", () -> theFinished.size() == 4);
		// With one thread and the tasks queued in order, they finish in the order 0, 1, 2, 3.
		assertEquals(Arrays.asList(0, 1, 2, 3), theFinished);
		assertEquals(1, theMostRunning.get());

		// Five tasks under a limit of three: three start and block on the new latch, and the other
		// two must wait until the latch is released.
		theSupervisor.setMaximumNumberOfThreads(3);
		theStarted.clear();
		theFinished.clear();
		theMostRunning.set(0);
		theRelease = new CountDownLatch(1);
		for (int i = 0; i < 5; i++)
		{
			theSupervisor.run(task(i, theRelease));
		}
		waitUntil("three actions start", () -> theStarted.size() == 3);
		Thread.sleep(200);
		assertEquals("no more than the maximum run at once", 3, theStarted.size());
		theRelease.countDown();
		waitUntil("all five actions finish", () -> theFinished.size() == 5);
		// The peak shows that three tasks ran together, one for each allowed thread.
		assertEquals(3, theMostRunning.get());
	}
}
