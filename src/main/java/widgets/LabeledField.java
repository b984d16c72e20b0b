/*
 * A text field with a right-click menu of two labelled items: copy and paste.
 */
package widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class LabeledField extends JTextField {

	public LabeledField(int columns, String copyLabel, String pasteLabel) {
		super(columns);
		setPopup(this, copyLabel, pasteLabel);
	}

	/** Gives field a menu of a copy item, left out when copyLabel is null, and a paste item. */
	static void setPopup(final JTextComponent field, String copyLabel, String pasteLabel) {
		JPopupMenu popup = new JPopupMenu();
		if (copyLabel != null) {
			JMenuItem copyItem = new JMenuItem(copyLabel);
			copyItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					field.copy();
				}
			});
			popup.add(copyItem);
		}
		JMenuItem pasteItem = new JMenuItem(pasteLabel);
		pasteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				field.paste();
			}
		});
		popup.add(pasteItem);
		field.setComponentPopupMenu(popup);
	}
}
