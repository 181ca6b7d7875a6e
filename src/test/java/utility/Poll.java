package utility;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

/**
 * Test helper: waits for work that runs on a worker thread, polling with a timeout.
 */
public class Poll
{
    /**
     * Returns as soon as the condition holds, checking every 20 ms, and fails the test once ten
     * seconds pass.
     */
    public static void waitUntil(String expectation, BooleanSupplier condition) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + 10000;

        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > deadline)
            {
                fail("timed out waiting until " + expectation);
            }

            Thread.sleep(20);
        }
    }
}
