/*
 * A password field with a right-click menu whose one labelled item pastes; a password is not
 * copied out.
 */
package widgets;

import javax.swing.JPasswordField;

public class PasswordField extends JPasswordField {

	public PasswordField(int columns, String pasteLabel) {
		super(columns);
		LabeledField.setPopup(this, null, pasteLabel);
	}
}
