/*
 * Starts the UTest demo, clicks its Red button, and waits for the panel to turn red. It then
 * checks that the event thread still runs a newly queued event, which it could not do if the Red
 * work were running on it.
 */
package utility.thread;

import static org.junit.Assert.assertTrue;
import static utility.Poll.waitUntil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Red loop never ends, so this test needs a JVM of its own (Surefire's reuseForks is false).
 */
public class UTestTest
{
    @Test
    public void redTurnsThePanelRedWhileTheEventThreadStaysFree() throws Exception
    {
        UTest.main(new String[0]);

        // The UTest window is taken as the first frame, with the Red button at index 1 and the
        // panel at index 3 of its content pane.
        Container     content = ((UTest) Frame.getFrames()[0]).getContentPane();
        final JButton red = (JButton) content.getComponent(1);
        final JPanel  panel = (JPanel) content.getComponent(3);

        // invokeLater queues the click without blocking the test thread.
        SwingUtilities.invokeLater(() -> red.doClick());
        waitUntil("the panel turns red", () -> Color.red.equals(panel.getBackground()));

        CountDownLatch free = new CountDownLatch(1);

        // This countdown only runs if the event thread has come back from the click and can take
        // new events.
        SwingUtilities.invokeLater(free::countDown);
        assertTrue("the event thread stays free", free.await(5, TimeUnit.SECONDS));
    }
}
