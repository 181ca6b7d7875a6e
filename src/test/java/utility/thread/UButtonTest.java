/*
 * Makes a UButton through each of its four constructors, adds two action listeners to each, and
 * clicks each button once on the event thread. Every listener must then run exactly once on a
 * UtilityThread. Each run adds the listener's number to runs, or -1 when it runs on another
 * thread. The sorted list therefore exposes a missing, repeated or misplaced run.
 */
package utility.thread;

import static org.junit.Assert.assertEquals;
import static utility.Poll.waitUntil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UButtonTest
{
    @Test
    public void clickRunsEachListenerOnceOnAWorker() throws Exception
    {
        ImageIcon       icon = new ImageIcon();
        final UButton[] buttons = { new UButton(), new UButton(icon), new UButton("text"), new UButton("text", icon) };

        for (int x = 0; x < buttons.length; x++)
        {
            for (int y = 0; y < 2; y++)
            {
                // Numbers run from 0 to 7. For example, the fourth button's (x = 3) second
                // listener (y = 1) gets 3 * 2 + 1 = 7.
                final int number = (x * 2) + y;

                buttons[x].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e)
                    {
                        runs.add((Thread.currentThread() instanceof UtilityThread) ? number : -1);
                    }
                });
            }
        }

        // doClick runs on the event thread, where a real click would arrive.
        SwingUtilities.invokeAndWait(() -> {
            for (int x = 0; x < buttons.length; x++)
            {
                buttons[x].doClick();
            }
        });
        // After eight records the test waits a little longer, so that any extra run would appear
        // before the comparison.
        waitUntil("eight listeners run", () -> runs.size() >= 8);
        Thread.sleep(100);
        // Listeners finish in any order across the workers, so the list is sorted before it is
        // compared.
        Collections.sort(runs);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), runs);
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    /** The number of each listener run on a worker, -1 for a run on any other thread. */
    private final List runs = Collections.synchronizedList(new ArrayList());
}
