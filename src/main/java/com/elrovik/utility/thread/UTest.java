/*
 * Demonstrates UButton with three buttons whose listeners each loop forever, setting one color on
 * a shared panel. Each listener runs on a UtilitySupervisor thread, so a click does not block the
 * window's event handling. Pressing several buttons leaves their loops competing over the panel's
 * color.
 */
package com.elrovik.utility.thread;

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
	public static void main(String[] args)
	{
		new UTest();
	}
	public UTest()
	{
		this.setSize(300,300);
		this.setLocation(200,200);
		this.getContentPane().setLayout(new FlowLayout());
		final JPanel testPanel = new JPanel();
		
		// White button
		UButton white = new UButton("white");
		white.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				while(true)
				{
					testPanel.setBackground(Color.white);
					// Yielding gives the other looping listener threads and the rest of the
					// program processor time.
					Thread.yield();
				}
			}
		});
		getContentPane().add(white);
		
		// Red button
		JButton red = new UButton("Red");
		red.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				while(true)
				{
					testPanel.setBackground(Color.red);
					Thread.yield();
				}
			}
		});
		getContentPane().add(red);
		
		// Blue button
		JButton blue = new UButton("Blue");
		blue.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				while(true)
				{
					testPanel.setBackground(Color.blue);
					Thread.yield();
				}
			}
		});
		getContentPane().add(blue);
		getContentPane().add(testPanel);
		
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				System.exit(0);
			}
		});		
		
		this.setVisible(true);
	}
}
