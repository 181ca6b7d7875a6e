package utility.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel laid out with a GridBagLayout.
 */
public class GridBagManager extends JPanel
{

    public GridBagManager()
    {
        // The layout field is initialised before this constructor body runs, so the panel always
        // uses the same GridBagLayout that getGridBagLayout returns.
        setLayout(gridBag);
    }

    /**
     * Adds a component spanning the given number of cells.
     *
     *
     * @param comp
     * @param gridwidth number of columns spanned
     * @param gridheight number of rows spanned
     */
    public void add(JComponent comp, int gridwidth, int gridheight)
    {
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        // The constraints are copied by the layout when set, so a fresh object per call keeps one
        // component's spans from leaking into the next.
        gridBag.setConstraints(comp, c);
        add(comp);
    }

    /**
     * Adds a component that fills the rest of its row.
     *
     *
     * @param comp
     * @param gridheight number of rows spanned
     */
    public void addRemainder(JComponent comp, int gridheight)
    {
        // REMAINDER as the width makes this component the last one in its row, so the next add
        // starts a new row.
        add(comp, GridBagConstraints.REMAINDER, gridheight);
    }

    /**
     * Adds a component that fills the rest of its row.
     *
     *
     * @param comp
     */
    public void addRemainder(JComponent comp)
    {
        add(comp, GridBagConstraints.REMAINDER, 1);
    }

    public GridBagLayout getGridBagLayout()
    {
        return gridBag;
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private GridBagLayout gridBag = new GridBagLayout();
}
