/*
 * A text field with a right-click menu of two labelled items: copy and paste.
 */
package widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class LabeledField extends JTextField {

	public LabeledField(int columns, String copyLabel, String pasteLabel) {
		super(columns);
		JPopupMenu popup = new JPopupMenu();
		JMenuItem copyItem = new JMenuItem(copyLabel);
		copyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copy();
			}
		});
		popup.add(copyItem);
		JMenuItem pasteItem = new JMenuItem(pasteLabel);
		pasteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				paste();
			}
		});
		popup.add(pasteItem);
		setComponentPopupMenu(popup);
	}
}
