/*
 * Mouse support for right-click menus.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

//*****************************************************************************
//**** MenuSupport Class ******************************************************
//*****************************************************************************

class MenuSupport {

	/**
	 * Shows its menu where the platform's popup trigger (a right click on most systems) happens.
	 * The trigger comes on the press on some platforms and on the release on others.
	 */
	static class PopupHandler extends MouseAdapter {
		private final JPopupMenu popup;

		PopupHandler(JPopupMenu popup) {
			this.popup = popup;
		}

		public void mousePressed(MouseEvent e) {
			show(e);
		}

		public void mouseReleased(MouseEvent e) {
			show(e);
		}

		private void show(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
