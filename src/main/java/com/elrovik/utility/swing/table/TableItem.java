/*
 * A table row that holds its cell values, an optional background color and an ordered list of
 * child rows.
 */
package com.elrovik.utility.swing.table;

import java.awt.Color;
import java.util.LinkedList;

public class TableItem 
{	
	private Object[] theData;
	private LinkedList theTableItems = new LinkedList();
	/**
	 * When this is null, ExpandableTable picks the color by whether the item has children.
	 */
	private Color theBackgroundColor = null;
	
	public TableItem(Object[] data)
	{
		this(data,null);
	}
	
	public TableItem(Object[] data,Color color) 
	{
		theData = data;
		theBackgroundColor = color;
	}
	
	public Color getBackgroundColor()
	{
		return theBackgroundColor;
	}
	
	public void setBackgroundColor(Color color)
	{
		theBackgroundColor = color;
	}

	public Object[] getData() {
		return theData;
	}

	public void addItem(TableItem item)
	{
		theTableItems.add(item);
	}
	
	public TableItem[] getChildren()
	{
		// Returns a new array on each call, in the order of the addItem calls.
		return (TableItem[])theTableItems.toArray(new TableItem[0]);
	}
}
