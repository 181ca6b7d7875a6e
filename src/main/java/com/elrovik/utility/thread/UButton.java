/*
 * A button that runs each listener added through addActionListener on a thread from
 * UtilitySupervisor instead of on the event dispatch thread. Every constructor registers one
 * forwarding listener with JButton itself. At each click, that forwarder walks theActionListeners
 * and passes each one, with the same event, to UtilitySupervisor.run as a separate task, so the
 * listeners can run in parallel and in no fixed order.
 */
package com.elrovik.utility.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The UButton is an extension of javax.swing.JButton that runs each of its
 * action listeners on a utility thread instead of the event dispatch thread.
 */

public class UButton extends JButton
{
	/**
	 * Holds the listeners added through addActionListener; JButton's own list holds only the
	 * forwarder.
	 */
	private LinkedList theActionListeners = new LinkedList();
	
	public UButton()
	{
		super();
		// Going through super is needed: the overriding addActionListener would store the
		// forwarder in theActionListeners, where no click would ever reach it.
		super.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e) 
			{
				for(int i=0; i<theActionListeners.size(); i++)
				{
					// The listener and the event are final so the Runnable can capture them; the
					// task may run after this method has returned.
					final ActionListener action = (ActionListener)theActionListeners.get(i);
					UtilitySupervisor
						.getInstance()
						.run(new Runnable(){
								public void run()
								{
									action.actionPerformed(e);
								}
							});
				}
			}
		});
	}

	public UButton(Icon icon) {
		super(icon);
		super.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e) 
			{
				for(int i=0; i<theActionListeners.size(); i++)
				{
					final ActionListener action = (ActionListener)theActionListeners.get(i);
					UtilitySupervisor
						.getInstance()
						.run(new Runnable(){
								public void run()
								{
									action.actionPerformed(e);
								}
							});
				}
			}
		});		
	}

	public UButton(String text) {
		super(text);
		super.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e) 
			{
				for(int i=0; i<theActionListeners.size(); i++)
				{
					final ActionListener action = (ActionListener)theActionListeners.get(i);
					UtilitySupervisor
						.getInstance()
						.run(new Runnable(){
								public void run()
								{
									action.actionPerformed(e);
								}
							});
				}
			}
		});		
	}

	public UButton(String text, Icon icon) {
		super(text, icon);
		super.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e) 
			{
				for(int i=0; i<theActionListeners.size(); i++)
				{
					final ActionListener action = (ActionListener)theActionListeners.get(i);
					UtilitySupervisor
						.getInstance()
						.run(new Runnable(){
								public void run()
								{
									action.actionPerformed(e);
								}
							});
				}
			}
		});		
	}
	
	/**
	 * Only stores the listener, which runs on a utility thread at the next click.
	 */
	public void addActionListener(ActionListener listener)
	{
		theActionListeners.add(listener);
	}
}
