/*
 * Declares one callback with the same signature as ActionListener.actionPerformed.
 */
package utility.thread;

import java.awt.event.ActionEvent;

public interface UtilityItem
{
    public void actionPerformed(ActionEvent e);
}
