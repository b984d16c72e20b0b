/*
 * The short splash window that the settings dialog shows when it starts with animation: the
 * animated gif, centred on the screen for a few seconds. A missing gif shows nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

//*****************************************************************************
//**** SplashScreen Class *****************************************************
//*****************************************************************************

class SplashScreen extends JWindow {

	public SplashScreen(JDialog owner, String gifPath) {
		super(owner);
		ImageIcon image = new ImageIcon(gifPath);
		// An icon whose file is missing or unreadable has no size.
		if (image.getIconWidth() <= 0) {
			return;
		}
		getContentPane().add(new JLabel(image));
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		Timer timer = new Timer(3000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}
}
