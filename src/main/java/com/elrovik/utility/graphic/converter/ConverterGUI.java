/*
 * Opens an empty 400 by 300 frame; closing it disposes the frame instead of calling System.exit.
 */
package com.elrovik.utility.graphic.converter;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class ConverterGUI extends JFrame
{
	public static void main(String[] args)
	{
		new ConverterGUI().setVisible(true);
	}
	
	public ConverterGUI()
	{	
		initGUI();
	}
	
	private void initGUI() 
	{
		try {
			setSize(400, 300);
			// Disposal frees the window's resources without forcing the process to exit.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
