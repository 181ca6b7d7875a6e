/*
 * Builds a UButton with each of its four constructors and gives every button two action listeners.
 * One click per button must then run every listener exactly once on a UtilityThread rather than on
 * the thread that clicked. Each listener records its own number, or -1 when it runs on another
 * thread. A missing, repeated or misplaced run therefore shows in the sorted list.
 */
package com.elrovik.utility.thread;

import static com.elrovik.utility.Poll.waitUntil;
import static org.junit.Assert.assertEquals;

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
	/**
	 * The number of each listener run on a utility thread, -1 for a run on any other thread.
	 */
	private final List theRuns = Collections.synchronizedList(new ArrayList());

	@Test
	public void clickRunsEachListenerOnceOnAUtilityThread() throws Exception
	{
		ImageIcon theIcon = new ImageIcon();
		final UButton[] theButtons = {new UButton(), new UButton(theIcon), new UButton("text"), new UButton("text", theIcon)};
		for (int i = 0; i < theButtons.length; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				// Gives the eight listeners the numbers 0 to 7. For example, button 3's second
				// listener gets 3 * 2 + 1 = 7.
				final int theNumber = i * 2 + j;
				theButtons[i].addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						theRuns.add(Thread.currentThread() instanceof UtilityThread ? theNumber : -1);
					}
				});
			}
		}
		// The clicks run on the event thread, as a real click would.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < theButtons.length; i++)
			{
				theButtons[i].doClick();
			}
		});
		// Waits for eight records, then waits a little longer so that any extra run would also be
		// recorded before the comparison.
		waitUntil("eight listeners run", () -> theRuns.size() >= 8);
		Thread.sleep(100);
		// The listeners may finish in any order on the utility threads, so the list is sorted
		// before it is compared.
		Collections.sort(theRuns);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), theRuns);
	}
}
