/*
 * A password field with a right-click menu whose one labelled item pastes; a password is not
 * copied out.
 */
package widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;

public class PasswordField extends JPasswordField {

	public PasswordField(int columns, String pasteLabel) {
		super(columns);
		JPopupMenu popup = new JPopupMenu();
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
