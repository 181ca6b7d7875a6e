/*
 * Checks that the manager's add and addRemainder place each component and record the grid spans
 * they are given. addRemainder takes the rest of the row, with a height of one when none is given.
 */
package com.elrovik.utility.swing;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.Test;

public class GridBagManagerTest
{
	private final GridBagManager theManager = new GridBagManager();

	/**
	 * Reads the constraints back from the manager's own GridBagLayout and compares only the two
	 * span fields.
	 */
	private void assertSpans(JComponent component, int gridwidth, int gridheight)
	{
		GridBagConstraints theConstraints = theManager.getGridBagLayout().getConstraints(component);
		assertEquals(gridwidth, theConstraints.gridwidth);
		assertEquals(gridheight, theConstraints.gridheight);
	}

	@Test
	public void addAndAddRemainderGiveTheSpansAskedFor()
	{
		JLabel theSpanned = new JLabel(), theTall = new JLabel(), theLast = new JLabel();
		theManager.add(theSpanned, 2, 3);
		theManager.addRemainder(theTall, 4);
		theManager.addRemainder(theLast);
		assertEquals(3, theManager.getComponentCount());
		assertSpans(theSpanned, 2, 3);
		// addRemainder with a height keeps that height but sets the width to
		// GridBagConstraints.REMAINDER.
		assertSpans(theTall, GridBagConstraints.REMAINDER, 4);
		assertSpans(theLast, GridBagConstraints.REMAINDER, 1);
	}
}
