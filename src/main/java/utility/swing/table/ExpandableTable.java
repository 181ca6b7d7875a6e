package utility.swing.table;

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

import utility.thread.UtilitySupervisor;

/**
 * Table whose rows can be expanded to show their child rows.
 */
public class ExpandableTable extends JTable
{

    public ExpandableTable()
    {
        setModel(theTableModel);
        setDefaultRenderer(Object.class, new MyTableCellRenderer());
        // Expansion runs when the selection settles, so clicking a parent row toggles its children
        // without any extra button.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the intermediate events fired while a drag or keyboard selection is still
                // changing, so each settled selection toggles only once.
                if (!e.getValueIsAdjusting())
                {
                    // The pool worker hands the toggle back to the event thread, so the row list
                    // changes on the thread that paints it.
                    UtilitySupervisor.getInstance().run(new Runnable() {
                        public void run()
                        {
                            SwingUtilities.invokeLater(new Runnable() {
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

    /**
     * Sets the background of rows without children.
     *
     *
     * @param theChildColor
     */
    public void setChildColor(Color theChildColor)
    {
        this.theChildColor = theChildColor;
        // The renderer reads the colour on each paint, so a data-changed event is enough to
        // repaint every row with it.
        theTableModel.fireTableDataChanged();
    }

    /**
     * Sets the background of rows with children.
     *
     *
     * @param theParentColor
     */
    public void setParentColor(Color theParentColor)
    {
        this.theParentColor = theParentColor;
        theTableModel.fireTableDataChanged();
    }

    public Color getParentColor()
    {
        return theParentColor;
    }

    // Toggles the children of the selected row: removes them if shown, inserts them below it otherwise.
    private void expand()
    {
        // No selection yields -1; indexing with it would throw.
        if (getSelectedRow() == -1)
        {
            return;
        }

        TableItem theItem = (TableItem) theData.get(getSelectedRow());

        if (theItem.getChildren().length != 0)
        {
            // Only the first child is checked, so the item counts as expanded whenever that child
            // is already present in the row list.
            if (theData.contains(theItem.getChildren()[0]))
            {
                for (int x = 0; x < theItem.getChildren().length; x++)
                {
                    // Removal is by equality, so a child that also appears elsewhere in the list
                    // removes the first matching row, which may not be the one below this parent.
                    hide(theItem.getChildren()[x]);
                }
            }
            else
            {
                // Example: parent selected at row 2 with children c0..c2 gives rowToAddAt = 3;
                // inserting c2, c1, c0 each at 3 leaves them in order c0, c1, c2 below the parent.
                int rowToAddAt = getSelectedRow() + 1;

                for (int x = theItem.getChildren().length - 1; x >= 0; x--)
                {
                    theData.add(rowToAddAt, theItem.getChildren()[x]);
                }
            }

            // Only nested children are toggled; a row with no children changes nothing and fires
            // no event.
            theTableModel.fireTableDataChanged();
        }
    }

    // Removes the item's row and, if it was shown, the shown rows below it in turn, so no row stays
    // without its parent.
    private void hide(TableItem theItem)
    {
        if (theData.remove(theItem))
        {
            for (int x = 0; x < theItem.getChildren().length; x++)
            {
                hide(theItem.getChildren()[x]);
            }
        }
    }

    /**
     * Replaces the rows of the table.
     *
     *
     * @param theItems
     */
    public void setData(TableItem[] theItems)
    {
        // Old rows, including any expanded children, are dropped, so every new row starts
        // collapsed.
        theData.clear();

        for (int x = 0; x < theItems.length; x++)
        {
            theData.add(theItems[x]);
        }

        theTableModel.fireTableDataChanged();
    }

    /**
     * Replaces the column headers.
     *
     *
     * @param theNames
     */
    public void setColumnNames(String[] theNames)
    {
        this.theColumnNames = theNames;
        // A structure change makes the table rebuild its columns from the new names; each item's
        // data array must be at least this long or getValueAt throws.
        theTableModel.fireTableStructureChanged();
    }

    public static void main(String args[])
    {
        ExpandableTable theTable = new ExpandableTable();
        JFrame          theFrame = new JFrame();

        theFrame.getContentPane().add(new JScrollPane(theTable));

        TableItem theItem = new TableItem(new String[] { "HELLO", "WORLD", "FG" });

        theItem.addItem(new TableItem(new String[] { "HELLO", "WORLD", "F1" }));
        theItem.addItem(new TableItem(new String[] { "HELLO", "WORLD", "F2" }));
        theItem.addItem(new TableItem(new String[] { "HELLO", "WORLD", "F3" }));
        theItem.addItem(new TableItem(new String[] { "HELLO", "WORLD", "F4" }));

        TableItem theItem1 = new TableItem(new String[] { "", "WORLD", "GG" });

        theItem1.addItem(new TableItem(new String[] { "", "WORLD", "G1" }));
        theItem1.addItem(new TableItem(new String[] { "", "WORLD", "G2" }));
        theItem1.addItem(new TableItem(new String[] { "LLO", "WORLD", "G3" }));
        theTable.setData(new TableItem[] { theItem, theItem1 });
        theFrame.setSize(800, 600);
        theFrame.show();
        theFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });
    }

    //~ Inner Classes /////////////////////////////////////////////////////////////////////////////

    private class MyTableCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            Component renderer;

            if (value instanceof Component)
            {
                renderer = (Component) value;
                // A component value sets the height of its own row to its preferred height when
                // they differ, as setting it repaints the table; plain values keep the default height.
                if (table.getRowHeight(row) != renderer.getPreferredSize().height)
                {
                    table.setRowHeight(row, renderer.getPreferredSize().height);
                }
            }
            else
            {
                renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }

            TableItem theItem = (TableItem) theData.get(row);

            // An item's own colour wins; otherwise rows with children take the parent colour and
            // leaf rows the child colour.
            if (theItem.getBackgroundColor() == null)
            {
                if (theItem.getChildren().length == 0)
                {
                    renderer.setBackground(theChildColor);
                }
                else
                {
                    renderer.setBackground(theParentColor);
                }
            }
            else
            {
                renderer.setBackground(theItem.getBackgroundColor());
            }

            return renderer;
        }
    }

    private class MyTableModel extends AbstractTableModel
    {
        public String getColumnName(int column)
        {
            return theColumnNames[column];
        }

        public int getColumnCount()
        {
            return theColumnNames.length;
        }

        public int getRowCount()
        {
            return theData.size();
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

        public Object getValueAt(int row, int column)
        {
            // Column index maps straight into the item's data array, so shorter arrays fail for
            // later columns.
            return ((TableItem) theData.get(row)).getData()[column];
        }
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private String[] theColumnNames = new String[] { "A", "B", "C" };
    private LinkedList theData = new LinkedList();
    private MyTableModel theTableModel = new MyTableModel();
    private Color        theParentColor = Color.green, theChildColor = Color.white;
}
