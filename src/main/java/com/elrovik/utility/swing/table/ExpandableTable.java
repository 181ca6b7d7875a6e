/*
 * Shows a tree of TableItem rows as a flat table, where selecting a row that has children either
 * inserts them directly beneath it or removes them with their shown descendants. theData holds the
 * visible items in display order and backs the inner model. The renderer colors each row by its
 * item's own color or, when that is null, by whether the item has children. Each settled selection
 * change goes through a UtilitySupervisor thread and back onto the event dispatch thread before
 * expand edits theData and fires a data change.
 */
package com.elrovik.utility.swing.table;

import com.elrovik.utility.thread.UtilitySupervisor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class ExpandableTable extends JTable 
{
	/**
	 * Column headers; each item's data array needs at least this many entries, or getValueAt reads
	 * past its end.
	 */
	private String[] theColumnNames = {"A","B","C"};
	/**
	 * Visible TableItems in row order; a row index in the table is an index into this list.
	 */
	private LinkedList theData = new LinkedList();
	private MyTableModel theTableModel = new MyTableModel();
	private Color theParentColor = Color.green;
	private Color theChildColor = Color.white;
	
	public ExpandableTable()
	{
		setModel(theTableModel);
		setDefaultRenderer(Object.class,new MyTableCellRenderer());
		// Expansion runs only once the selection settles; the utility thread hands it back to the
		// event dispatch thread, which also paints the rows it changes.
		getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (!e.getValueIsAdjusting())
				{
					UtilitySupervisor
						.getInstance()
						.run(new Runnable()
							{
								public void run()
								{
									SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												expand();
											}
										});
								}
							});
				}
			}
		});		
	}
	
	public Color getChildColor()
	{
		return theChildColor;
	}
	
	public void setChildColor(Color color)
	{
		theChildColor = color;
		// A full data change makes the table repaint every row with the new default color.
		theTableModel.fireTableDataChanged();
	}
	
	public void setParentColor(Color color)
	{
		theParentColor = color;
		theTableModel.fireTableDataChanged();
	}
	
	public Color getParentColor()
	{
		return theParentColor;
	}
	
	private void expand()
	{
		if (getSelectedRow() == -1)
		{
			return;
		}
		// The selected row indexes theData directly, because the model reads its rows from theData
		// in the same order.
		TableItem myItem = (TableItem)theData.get(getSelectedRow());

		if (myItem.getChildren().length != 0)
		{
			// The first child's presence picks the branch: if it is shown, all the children are
			// removed along with their own shown descendants; otherwise the children are inserted.
			if (theData.contains(myItem.getChildren()[0]))
			{
				for(int i=0; i<myItem.getChildren().length; i++)
				{
					hide(myItem.getChildren()[i]);
				}
			}
			else
			{
				// We add the children
				int rowToAddAt = getSelectedRow()+1;
				// Inserting from the last child backwards at one fixed index keeps their order:
				// children c0, c1, c2 below row 2 go in as c2, c1, c0 at index 3, which leaves c0,
				// c1, c2 at rows 3 to 5.
				for(int i=myItem.getChildren().length-1; i>=0; i--)
				{
					theData.add(rowToAddAt,myItem.getChildren()[i]);
				}
			}
			theTableModel.fireTableDataChanged();
		}
	}
	
	/**
	 * Removes the item's row and, if it was shown, the shown rows below it in turn, so no row
	 * stays without its parent.
	 */
	private void hide(TableItem item)
	{
		if (theData.remove(item))
		{
			for(int i=0; i<item.getChildren().length; i++)
			{
				hide(item.getChildren()[i]);
			}
		}
	}
	
	public void setData(TableItem[] items)
	{
		theData.clear();
		for(int i=0; i<items.length; i++)
		{
			theData.add(items[i]);
		}
		// Only the top-level items become rows, so every child starts hidden.
		theTableModel.fireTableDataChanged();
	}
	
	public void setColumnNames(String[] columnNames)
	{
		theColumnNames = columnNames;
		// A structure change makes the table rebuild its columns from the new names.
		theTableModel.fireTableStructureChanged();
	}
	
	public static void main(String[] args)
	{
		final ExpandableTable table = new ExpandableTable();
		final JFrame window = new JFrame();
		window.getContentPane().add(new JScrollPane(table));
				
		// Sample data: two parents with four and three children, shown collapsed until a parent
		// row is selected.
		TableItem ti1 = new TableItem(new String[]{"HELLO","WORLD","FG"});
		ti1.addItem(new TableItem(new String[]{"HELLO","WORLD","F1"}));
		ti1.addItem(new TableItem(new String[]{"HELLO","WORLD","F2"}));
		ti1.addItem(new TableItem(new String[]{"HELLO","WORLD","F3"}));
		ti1.addItem(new TableItem(new String[]{"HELLO","WORLD","F4"}));
		
		TableItem ti2 = new TableItem(new String[]{"","WORLD","GG"});
		ti2.addItem(new TableItem(new String[]{"","WORLD","G1"}));
		ti2.addItem(new TableItem(new String[]{"","WORLD","G2"}));
		ti2.addItem(new TableItem(new String[]{"LLO","WORLD","G3"}));
		
		table.setData(new TableItem[]{ti1,ti2});
		window.setSize(800,600);
		window.setVisible(true);
		window.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent we)
				{
					System.exit(0);
				}
			});
	}
	
	private class MyTableModel extends AbstractTableModel
	{
		public String getColumnName(int index)
		{
			return theColumnNames[index];
		}
		
		public int getColumnCount()
		{
			return theColumnNames.length;
		}
		
		public int getRowCount()
		{
			return theData.size();
		}
		
		public boolean isCellEditable(int row,int column)
		{
			return false;
		}
		
		public Object getValueAt(int row,int column)
		{
			TableItem item = (TableItem)theData.get(row);
			// The cell is the item's data entry at the column index, so an item with fewer entries
			// than there are columns fails here.
			return item.getData()[column];
		}
	}
	
	private class MyTableCellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
		{
			Component myComponent;
			
			if (value instanceof Component)
			{
				myComponent = (Component)value;
				// A component used as a cell value sets that row's height to its preferred height
				// when they differ; setting it anew would repaint the table again on every paint.
				if (table.getRowHeight(row) != myComponent.getPreferredSize().height)
				{
					table.setRowHeight(row,myComponent.getPreferredSize().height);
				}
			}
			else
			{
				myComponent = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			}
			
			// The row passed to the renderer is used as an index into theData, the same way the
			// model reads it.
			TableItem myTableItem = (TableItem)theData.get(row);
			if (myTableItem.getBackgroundColor() == null)
			{
				// We get the default settings
				if (myTableItem.getChildren().length == 0)
				{
					myComponent.setBackground(theChildColor);
				}
				else 
				{
					myComponent.setBackground(theParentColor);
				}
			}
			else 
			{
				// We get the color of the table item
				myComponent.setBackground(myTableItem.getBackgroundColor());
			}
			return myComponent;
		}
	}
}
