/*
 * A panel laid out by its own GridBagLayout, where each added component gets a fresh constraint
 * object that sets only how many cells it spans.
 */
package com.elrovik.utility.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GridBagManager extends JPanel
{
	private GridBagLayout gridBag = new GridBagLayout();
	
	public GridBagManager() 
	{
		setLayout(gridBag);
	}
	
	public void add(JComponent component,int gridwidth,int gridheight)
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		// Constraints are registered with the layout before the component joins the panel; every
		// other field keeps the GridBagConstraints default.
		gridBag.setConstraints(component,constraints);
		add(component);
	}

	public void addRemainder(JComponent component,int gridheight)
	{
		// REMAINDER makes the component the last one in its row, so the next add starts a new row.
		add(component,GridBagConstraints.REMAINDER,gridheight);
	}
	
	public void addRemainder(JComponent component)
	{
		add(component,GridBagConstraints.REMAINDER,1);
	}
	
	public GridBagLayout getGridBagLayout()
	{
		return gridBag;
	}
}
