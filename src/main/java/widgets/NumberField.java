/*
 * A text field that takes only digits from the keyboard. setText still shows any stored value,
 * such as -1 for "no limit".
 */
package widgets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class NumberField extends JTextField {

	public NumberField(int columns) {
		super(columns);
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				// Control keys such as backspace pass; other non-digits are dropped.
				if (!Character.isDigit(c) && !Character.isISOControl(c)) {
					e.consume();
				}
			}
		});
	}
}
