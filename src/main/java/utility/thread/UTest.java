/*
 * Demo frame with three UButtons, each of which starts an endless loop that repaints one shared
 * panel in its own color. Each click holds a pool worker for good, so several loops run at once
 * and the panel shows whichever color was set last.
 */
package utility.thread;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class UTest extends JFrame
{

    public UTest()
    {
        setSize(300, 300);
        setLocation(200, 200);
        getContentPane().setLayout(new FlowLayout());

        final JPanel testPanel = new JPanel();
        JButton      theButton = new UButton("white");

        theButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // The loop has no exit, so the worker running it never goes idle; once all pool
                // workers are held, further clicks wait in the supervisor's queue.
                while (true)
                {
                    testPanel.setBackground(Color.white);
                    // Yielding gives the other color loops and the event thread a chance to run.
                    Thread.yield();
                }
            }
        });
        getContentPane().add(theButton);

        JButton theButton1 = new UButton("Red");

        theButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                while (true)
                {
                    testPanel.setBackground(Color.red);
                    Thread.yield();
                }
            }
        });
        getContentPane().add(theButton1);

        JButton theButton2 = new UButton("Blue");

        theButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                while (true)
                {
                    testPanel.setBackground(Color.blue);
                    Thread.yield();
                }
            }
        });
        getContentPane().add(theButton2);
        // Added last, so in the FlowLayout row the panel follows the three buttons.
        getContentPane().add(testPanel);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });
        show();
    }

    public static void main(String args[])
    {
        new UTest();
    }
}
