/*
 * Drives an ExpandableTable built from a tree of TableItems. Selecting a row asks the table to
 * expand or collapse it on a utility thread, and the rows change later on the event thread. The
 * select helper waits for both steps before a test reads rows, colours or heights. The tests cover
 * nested collapse, row colours, renamed columns, row height from a component cell, and the demo
 * window.
 */
package com.elrovik.utility.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrovik.utility.thread.UtilitySupervisor;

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

public class ExpandableTableTest
{
	/**
	 * With one utility thread, actions run one at a time in the order given, so an action given
	 * after a selection runs once that selection's expansion is handed to the event thread.
	 */
	@BeforeClass
	public static void useOneUtilityThread()
	{
		// The limit is set once for the whole class because getInstance hands back one shared
		// supervisor, and select's ordering depends on it.
		UtilitySupervisor.getInstance().setMaximumNumberOfThreads(1);
	}

	private static void select(final ExpandableTable table, final int row) throws Exception
	{
		// The selection is made on the event thread, which is where the table reacts to it.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
		CountDownLatch theExpanded = new CountDownLatch(1);
		// This countdown queues behind the expansion on the single utility thread, so when the
		// latch opens that expansion has run.
		UtilitySupervisor.getInstance().run(theExpanded::countDown);
		assertTrue("the expansion runs", theExpanded.await(10, TimeUnit.SECONDS));
		// An empty invokeAndWait returns only after every event already queued, including the row
		// update the expansion handed to the event thread.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static List rows(ExpandableTable table, int column)
	{
		List theRows = new ArrayList();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			theRows.add(table.getValueAt(i, column));
		}
		return theRows;
	}

	/**
	 * Each item shows its name in all three columns, so any column can be used to read the rows
	 * back.
	 */
	private static TableItem item(String name)
	{
		return new TableItem(new String[]{name, name, name});
	}

	private static Color background(ExpandableTable table, int row)
	{
		// prepareRenderer applies the table's colouring to the renderer component, so its
		// background is the one this row would paint with.
		return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
	}

	@Test
	public void selectingAParentTogglesItsChildrenBelowIt() throws Exception
	{
		ExpandableTable theTable = new ExpandableTable();
		TableItem theParent = item("P");
		theParent.addItem(item("P1"));
		TableItem theChild = item("P2");
		theChild.addItem(item("P2a"));
		theParent.addItem(theChild);
		theParent.addItem(item("P3"));
		TableItem theColored = new TableItem(new String[]{"Q", "Q", "Q"}, Color.red);
		theColored.addItem(item("Q1"));
		// The table starts with three top-level rows: P, Q and L.
		theTable.setData(new TableItem[]{theParent, theColored, item("L")});
		theTable.setParentColor(Color.blue);
		theTable.setChildColor(Color.yellow);
		AtomicBoolean theOffEventThread = new AtomicBoolean();
		// Records whether any model event fires off the event thread. compareAndSet only changes a
		// false value, so the first true stays.
		theTable.getModel().addTableModelListener(e -> theOffEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));

		// Expanding P inserts only its direct children P1, P2 and P3 after it. P2a stays hidden
		// because P2 is not expanded.
		select(theTable, 0);
		assertEquals(Arrays.asList("P", "P1", "P2", "P3", "Q", "L"), rows(theTable, 0));
		// P takes the parent colour. Q keeps its own red. The children and L, a top-level row with
		// no children, take the child colour.
		assertEquals(Color.blue, background(theTable, 0));
		assertEquals(Color.yellow, background(theTable, 1));
		assertEquals(Color.red, background(theTable, 4));
		assertEquals(Color.yellow, background(theTable, 5));

		// Row 5 is L, which has no children.
		select(theTable, 5);
		assertEquals("a leaf changes nothing", 6, theTable.getRowCount());
		// Row 2 is P2, so P2a appears directly under it.
		select(theTable, 2);
		assertEquals(Arrays.asList("P", "P1", "P2", "P2a", "P3", "Q", "L"), rows(theTable, 0));
		// Collapsing P removes all rows below it, including P2a under the expanded P2, which
		// leaves P, Q and L.
		select(theTable, 0);
		assertEquals("shown grandchildren go too", Arrays.asList("P", "Q", "L"), rows(theTable, 0));
		assertFalse("rows change on the event dispatch thread", theOffEventThread.get());

		// With two names the table shows two columns. Row 1 is now Q, and its second column still
		// reads the item's value.
		theTable.setColumnNames(new String[]{"X", "Y"});
		assertEquals(2, theTable.getColumnCount());
		assertEquals("Y", theTable.getColumnModel().getColumn(1).getHeaderValue());
		assertEquals("Q", theTable.getValueAt(1, 1));
	}

	@Test
	public void aComponentCellSetsItsRowHeightWithoutRepaintingOnEveryPaint()
	{
		// Counts the table's resizeAndRepaint calls through the override below.
		final AtomicInteger theResizes = new AtomicInteger();
		ExpandableTable theTable = new ExpandableTable()
		{
			protected void resizeAndRepaint()
			{
				theResizes.incrementAndGet();
				super.resizeAndRepaint();
			}
		};
		JLabel theLabel = new JLabel("<html>two<br>lines</html>");
		theTable.setData(new TableItem[]{new TableItem(new Object[]{theLabel, "B", "C"})});
		// The first render measures the label and sets row 0 to the label's preferred height,
		// which is taller than one line.
		background(theTable, 0);
		assertEquals(theLabel.getPreferredSize().height, theTable.getRowHeight(0));
		// The count is cleared after the first render. A second render of the unchanged row must
		// then ask for no resize at all.
		theResizes.set(0);
		background(theTable, 0);
		assertEquals(0, theResizes.get());
	}

	@Test
	public void demoWindowExpandsFG() throws Exception
	{
		// main builds and shows the demo window. The loop keeps the last showing frame and takes
		// the table from the scroll pane that is its content pane's first component.
		ExpandableTable.main(new String[0]);
		ExpandableTable theTable = null;
		Frame[] theFrames = Frame.getFrames();
		for (int i = 0; i < theFrames.length; i++)
		{
			if (theFrames[i].isShowing())
			{
				JScrollPane theScrollPane = (JScrollPane)((JFrame)theFrames[i]).getContentPane().getComponent(0);
				theTable = (ExpandableTable)theScrollPane.getViewport().getView();
			}
		}
		// The demo's third column shows FG and GG. Selecting FG inserts its four children beneath
		// it.
		assertEquals(Arrays.asList("FG", "GG"), rows(theTable, 2));
		select(theTable, 0);
		assertEquals(Arrays.asList("FG", "F1", "F2", "F3", "F4", "GG"), rows(theTable, 2));
	}
}
