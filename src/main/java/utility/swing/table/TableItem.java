package utility.swing.table;

import java.awt.Color;
import java.util.LinkedList;

/**
 * TableItem is the basic building block of an ExpandableTable.  Each TableItem can contain TableItems.
 * The parent/children format is one parent to many children.  TableItem functions as an Object[] in a sense.
 */
public class TableItem
{

    /**
     * Creates a new TableItem with an Object[]
     *
     *
     * @param theData is the object that is to be used as the TableItem
     */
    public TableItem(Object[] theData)
    {
        // A null colour means the table picks the parent or child colour for this item.
        this(theData, null);
    }

    /**
     * Creates a new TableItem with an Object[] and a Color
     *
     *
     * @param theData is the object that is to be used as the TableItem
     * @param background is the background color of the item
     */
    public TableItem(Object[] theData, Color background)
    {
        this.theData            = theData;
        this.theBackgroundColor = background;
    }

    /**
     * Gets the background color of the TableItem.  Returns null if not changed.
     *
     *
     * @return background color of the TableItem
     */
    public Color getBackgroundColor()
    {
        return theBackgroundColor;
    }

    /**
     * Sets the background color of the TableItem.  If either too bright or too dark, text may be difficult to
     * read.
     *
     *
     * @param theBackgroundColor is the color of the TableItem.
     */
    public void setBackgroundColor(Color theBackgroundColor)
    {
        this.theBackgroundColor = theBackgroundColor;
    }

    /**
     * Gets the objects used to create the TableItem
     *
     *
     * @return An object array used to create the TableItem
     */
    public Object[] getData()
    {
        // The stored array itself is returned, so changes to it show in the table on its next
        // repaint.
        return theData;
    }

    /**
     * Adds another TableItem to be nested under the TableItem
     *
     *
     * @param item is the child TableItem to add
     */
    public void addItem(TableItem item)
    {
        // Children are kept in the order added, which is the order they are shown below the
        // parent.
        theTableItems.add(item);
    }

    /**
     * Returns an array of children under the TableItem
     *
     *
     * @return An array of children under the TableItem
     */
    public TableItem[] getChildren()
    {
        // Each call builds a new array; an item with no children gives length zero, never null.
        return (TableItem[]) theTableItems.toArray(new TableItem[0]);
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private LinkedList theTableItems = new LinkedList();
    private Object[]   theData;
    private Color      theBackgroundColor = null;
}
