/*
 * Tests ExpandableTable on a small tree of TableItems. Selecting a row hands an expand or collapse
 * to a utility thread, which in turn hands the row change to the event thread. The select helper
 * waits for both steps before any check. The tests cover nested expand and collapse, row colours,
 * column renaming, row height taken from a component cell, and the demo window's first expansion.
 */
package utility.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import utility.thread.UtilitySupervisor;

public class ExpandableTableTest
{
    /**
     * With one worker, tasks run one at a time in the order given, so a task given after a
     * selection runs once that selection's expansion is handed to the event thread.
     */
    @BeforeClass
    public static void useOneWorker()
    {
        // The limit applies to the whole class because getInstance returns one shared supervisor,
        // and select relies on there being a single thread.
        UtilitySupervisor.getInstance().setMaximumNumberOfThreads(1);
    }

    private static void select(final ExpandableTable table, final int row) throws Exception
    {
        // The row is selected on the event thread, where the table picks up the change.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));

        CountDownLatch expanded = new CountDownLatch(1);

        // This countdown is queued behind the selection's expansion on the one worker, so the
        // latch opening means the expansion has run.
        UtilitySupervisor.getInstance().run(expanded::countDown);
        assertTrue("the expansion runs", expanded.await(10, TimeUnit.SECONDS));
        // An empty invokeAndWait returns only after events already queued have run, including the
        // row change from the expansion.
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static List rows(ExpandableTable table, int column)
    {
        List rows = new ArrayList();

        for (int x = 0; x < table.getRowCount(); x++)
        {
            rows.add(table.getValueAt(x, column));
        }

        return rows;
    }

    private static TableItem item(String name)
    {
        // The same name fills all three columns, so rows can be read from any column.
        return new TableItem(new String[] { name, name, name });
    }

    private static Color background(ExpandableTable table, int row)
    {
        // prepareRenderer applies the table's row colouring, so the returned component's
        // background is the colour the row paints with.
        return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
    }

    @Test
    public void selectingAParentTogglesItsChildrenBelowIt() throws Exception
    {
        ExpandableTable table = new ExpandableTable();
        TableItem       parent = item("P");

        parent.addItem(item("P1"));
        TableItem child = item("P2");

        child.addItem(item("P2a"));
        parent.addItem(child);
        parent.addItem(item("P3"));

        TableItem colored = new TableItem(new String[] { "Q", "Q", "Q" }, Color.red);

        colored.addItem(item("Q1"));
        // Three top-level rows: P with three children, Q with one child, and L with none.
        table.setData(new TableItem[] { parent, colored, item("L") });
        table.setParentColor(Color.blue);
        table.setChildColor(Color.yellow);

        AtomicBoolean offEventThread = new AtomicBoolean();

        // Flags any model event fired off the event thread. compareAndSet from false keeps a true
        // once set.
        table.getModel().addTableModelListener(e -> offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
        // Expanding P adds only its direct children after it. P2a stays hidden because P2 itself
        // is not expanded.
        select(table, 0);
        assertEquals(Arrays.asList("P", "P1", "P2", "P3", "Q", "L"), rows(table, 0));
        // P gets the parent colour and Q its own red. P1 and L, the only rows without children,
        // get the child colour.
        assertEquals(Color.blue, background(table, 0));
        assertEquals(Color.yellow, background(table, 1));
        assertEquals(Color.red, background(table, 4));
        assertEquals(Color.yellow, background(table, 5));

        // Row 5 is L, a row without children, so the row count stays at six.
        select(table, 5);
        assertEquals("a leaf changes nothing", 6, table.getRowCount());
        // Row 2 is P2, so its child P2a is inserted beneath it.
        select(table, 2);
        assertEquals(Arrays.asList("P", "P1", "P2", "P2a", "P3", "Q", "L"), rows(table, 0));
        // Collapsing P also removes P2a, shown under P2, which leaves P, Q and L.
        select(table, 0);
        assertEquals("shown grandchildren go too", Arrays.asList("P", "Q", "L"), rows(table, 0));
        assertFalse("rows change on the event thread", offEventThread.get());

        // Two names give two columns. Row 1 is Q after the collapse, and column 1 still shows its
        // value.
        table.setColumnNames(new String[] { "X", "Y" });
        assertEquals(2, table.getColumnCount());
        assertEquals("Y", table.getColumnModel().getColumn(1).getHeaderValue());
        assertEquals("Q", table.getValueAt(1, 1));
    }

    @Test
    public void aComponentCellSetsItsRowHeightWithoutRepaintingOnEveryPaint()
    {
        // Counts resizeAndRepaint calls through the subclass below.
        final AtomicInteger resizes = new AtomicInteger();
        ExpandableTable     table = new ExpandableTable() {
            protected void resizeAndRepaint()
            {
                resizes.incrementAndGet();
                super.resizeAndRepaint();
            }
        };
        JLabel              label = new JLabel("<html>two<br>lines</html>");

        table.setData(new TableItem[] { new TableItem(new Object[] { label, "B", "C" }) });
        // The first render sets row 0 to the two-line label's preferred height.
        background(table, 0);
        assertEquals(label.getPreferredSize().height, table.getRowHeight(0));
        // After the reset, a second render of the unchanged row must not request any resize.
        resizes.set(0);
        background(table, 0);
        assertEquals(0, resizes.get());
    }

    @Test
    public void demoWindowExpandsFG() throws Exception
    {
        // main shows the demo frame. The loop takes the table from the scroll pane that is the
        // first component of a showing frame's content pane.
        ExpandableTable.main(new String[0]);

        ExpandableTable table = null;
        Frame[]         frames = Frame.getFrames();

        for (int x = 0; x < frames.length; x++)
        {
            if (frames[x].isShowing())
            {
                JScrollPane scrollPane = (JScrollPane) ((JFrame) frames[x]).getContentPane().getComponent(0);

                table = (ExpandableTable) scrollPane.getViewport().getView();
            }
        }

        // The demo's third column holds FG and GG. Selecting FG inserts its four children, F1 to
        // F4, between them.
        assertEquals(Arrays.asList("FG", "GG"), rows(table, 2));
        select(table, 0);
        assertEquals(Arrays.asList("FG", "F1", "F2", "F3", "F4", "GG"), rows(table, 2));
    }
}
