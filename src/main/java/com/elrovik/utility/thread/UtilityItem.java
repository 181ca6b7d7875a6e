/*
 * Declares a single callback that takes an ActionEvent, like ActionListener.
 */
package com.elrovik.utility.thread;

import java.awt.event.ActionEvent;

public interface UtilityItem 
{
	void actionPerformed(ActionEvent e);
}
