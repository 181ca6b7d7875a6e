/*
 * Checks that the converter's main method shows a 400 by 300 window, and that sending that window
 * a closing event leaves it no longer displayable.
 */
package com.elrovik.utility.graphic.converter;

import static com.elrovik.utility.Poll.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConverterGUITest
{
	@Test
	public void mainShowsA400By300WindowThatDisposesItselfOnClose() throws Exception
	{
		ConverterGUI.main(new String[0]);
		// Takes the first frame the JVM knows of, so main must have made the only frame that
		// exists at this point.
		final Frame theWindow = Frame.getFrames()[0];
		assertTrue(theWindow.isShowing());
		assertEquals(new Dimension(400, 300), theWindow.getSize());
		// invokeAndWait dispatches the closing event on the event thread, where Swing expects it,
		// and returns once it has been handled.
		SwingUtilities.invokeAndWait(() -> theWindow.dispatchEvent(new WindowEvent(theWindow, WindowEvent.WINDOW_CLOSING)));
		// Disposal may finish after the event is handled, so the test polls until the window is no
		// longer displayable.
		waitUntil("the window is disposed", () -> !theWindow.isDisplayable());
	}
}
