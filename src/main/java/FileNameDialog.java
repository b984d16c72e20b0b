/*
 * Asks for the name of a new account and gives the name of its ini file, autosend(NAME).ini.
 */
import java.awt.Component;

import javax.swing.JOptionPane;

//*****************************************************************************
//**** FileNameDialog Class ***************************************************
//*****************************************************************************

class FileNameDialog {

	private final String title;
	private final Component parent;

	public FileNameDialog(String title, Component parent) {
		this.title = title;
		this.parent = parent;
	}

	//***********
	String ask() {
		// null when the dialog is cancelled or the name left empty.
		String name = JOptionPane.showInputDialog(parent, Utils.bundle().getString("s406"), title,
				JOptionPane.QUESTION_MESSAGE);
		if (name == null || name.trim().equals("")) {
			return null;
		}
		return "autosend(" + name.trim() + ").ini";
	}
}
