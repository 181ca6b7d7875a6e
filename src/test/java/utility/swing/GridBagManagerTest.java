/*
 * Checks that GridBagManager records the spans given to add and addRemainder. addRemainder's width
 * is GridBagConstraints.REMAINDER, and its height is the one given, or one when none is given.
 */
package utility.swing;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.Test;

public class GridBagManagerTest
{
    /**
     * Reads the component's constraints from the manager's GridBagLayout and compares only
     * gridwidth and gridheight.
     */
    private void assertSpans(JComponent comp, int x, int y)
    {
        GridBagConstraints c = manager.getGridBagLayout().getConstraints(comp);

        assertEquals(x, c.gridwidth);
        assertEquals(y, c.gridheight);
    }

    @Test
    public void addAndAddRemainderGiveTheSpansAskedFor()
    {
        JLabel spanned = new JLabel();
        JLabel tall = new JLabel();
        JLabel last = new JLabel();

        manager.add(spanned, 2, 3);
        manager.addRemainder(tall, 4);
        manager.addRemainder(last);
        // All three components are added to the manager itself, so it counts three.
        assertEquals(3, manager.getComponentCount());
        assertSpans(spanned, 2, 3);
        // Giving a height keeps that height while the width still becomes REMAINDER.
        assertSpans(tall, GridBagConstraints.REMAINDER, 4);
        assertSpans(last, GridBagConstraints.REMAINDER, 1);
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private final GridBagManager manager = new GridBagManager();
}
