/*
 * Starts the UTest demo and clicks its Red button. It checks that the panel turns red and that the
 * event thread still runs new events afterwards. That second check would fail if the button's
 * unending work ran on the event thread itself.
 */
package com.elrovik.utility.thread;

import static com.elrovik.utility.Poll.waitUntil;
import static org.junit.Assert.assertTrue;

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
		// Takes the first frame as the UTest window, with the Red button at index 1 and the panel
		// at index 3 of its content pane.
		Container theContent = ((UTest)Frame.getFrames()[0]).getContentPane();
		final JButton theRed = (JButton)theContent.getComponent(1);
		final JPanel thePanel = (JPanel)theContent.getComponent(3);
		// The click is queued with invokeLater, so the test thread never blocks on it.
		SwingUtilities.invokeLater(() -> theRed.doClick());
		waitUntil("the panel turns red", () -> Color.red.equals(thePanel.getBackground()));
		CountDownLatch theFree = new CountDownLatch(1);
		// This countdown runs only if the event thread is free to take new events after the click.
		SwingUtilities.invokeLater(theFree::countDown);
		assertTrue("the event thread stays free", theFree.await(5, TimeUnit.SECONDS));
	}
}
