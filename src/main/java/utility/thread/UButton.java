/*
 * Button whose action listeners each run as a separate task on the UtilitySupervisor pool instead
 * of on the event thread. Listeners passed to addActionListener are kept in a private list, and
 * each constructor registers one dispatcher with JButton itself. On each click the dispatcher
 * walks that list and submits one task per listener, all sharing the same ActionEvent, so
 * listeners may run concurrently and in any order while the event thread returns at once.
 */
package utility.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This class functions as a button whose action listeners each run on a worker thread,
 * so if you have a computation in the actionPerformed method, the GUI will still be responsive.
 */
public class UButton extends JButton
{

    public UButton()
    {
        // Goes to JButton's own listener list, since the override below only stores into
        // theActionListeners; each of the other constructors repeats this dispatcher.
        super.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)
            {
                for (int x = 0; x < theActionListeners.size(); x++)
                {
                    // Copied into a final local so each submitted task keeps its own listener
                    // rather than reading the loop index later.
                    final ActionListener theAction = (ActionListener) (theActionListeners.get(x));

                    // If every worker is busy and the pool is full, the task waits in the
                    // supervisor's queue until a worker frees up.
                    UtilitySupervisor.getInstance().run(new Runnable() {
                        public void run()
                        {
                            theAction.actionPerformed(e);
                        }
                    });
                }
            }
        });
    }

    public UButton(Icon icon)
    {
        super(icon);
        super.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)
            {
                for (int x = 0; x < theActionListeners.size(); x++)
                {
                    final ActionListener theAction = (ActionListener) (theActionListeners.get(x));

                    UtilitySupervisor.getInstance().run(new Runnable() {
                        public void run()
                        {
                            theAction.actionPerformed(e);
                        }
                    });
                }
            }
        });
    }

    public UButton(String text)
    {
        super(text);
        super.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)
            {
                for (int x = 0; x < theActionListeners.size(); x++)
                {
                    final ActionListener theAction = (ActionListener) (theActionListeners.get(x));

                    UtilitySupervisor.getInstance().run(new Runnable() {
                        public void run()
                        {
                            theAction.actionPerformed(e);
                        }
                    });
                }
            }
        });
    }

    public UButton(String text, Icon icon)
    {
        super(text, icon);
        super.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)
            {
                for (int x = 0; x < theActionListeners.size(); x++)
                {
                    final ActionListener theAction = (ActionListener) (theActionListeners.get(x));

                    UtilitySupervisor.getInstance().run(new Runnable() {
                        public void run()
                        {
                            theAction.actionPerformed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers a listener to be run on a worker thread when the button fires.
     *
     *
     * @param a
     */
    public void addActionListener(ActionListener a)
    {
        // Not passed to JButton, so the listener is called only through the dispatcher and never
        // directly on the event thread.
        theActionListeners.add(a);
    }

    //~ Instance fields ///////////////////////////////////////////////////////////////////////////

    private LinkedList theActionListeners = new LinkedList();
}
