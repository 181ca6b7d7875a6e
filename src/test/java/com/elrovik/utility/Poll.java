package com.elrovik.utility;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

/**
 * Test helper: waits for work that runs on a utility thread, polling with a timeout.
 */
public class Poll
{
	/**
	 * Returns as soon as the condition holds, checking every 20 ms, and fails the test after ten
	 * seconds.
	 */
	public static void waitUntil(String theExpectation, BooleanSupplier theCondition) throws InterruptedException
	{
		long theDeadline = System.currentTimeMillis() + 10000;
		while (!theCondition.getAsBoolean())
		{
			if (System.currentTimeMillis() > theDeadline)
			{
				fail("timed out waiting until " + theExpectation);
			}
			Thread.sleep(20);
		}
	}
}
