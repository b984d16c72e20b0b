/*
 * The panel of the settings pages that edit a list file and its directories. Mode 0 holds the
 * members list file, the files directories and the free directories; mode 1 the uploaders list
 * file, the upload directory and the free upload directory; mode 2 the ignore list file alone;
 * mode 3 the folder monitoring file, to which it adds entries for the loaded ini file. The lines of
 * the list file are edited here, and values() writes them back to that file when they changed.
 */
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//*****************************************************************************
//**** PathPanel Class ********************************************************
//*****************************************************************************

class PathPanel extends JPanel {

	private final int mode;
	private final JTextField listField = new JTextField(25);
	private final JTextArea listArea = new JTextArea(8, 30);
	private final JTextField firstField = new JTextField(25);
	private final JTextField secondField = new JTextField(25);
	private final JTextField userField = new JTextField(25);
	private final JTextField emailField = new JTextField(25);
	private final JTextField directoryField = new JTextField(25);
	/** The file the list lines were read from, and those lines, so values() knows what changed. */
	private String listFile = "";
	private String listText = "";
	private String iniFileName = "";

	// The second argument is false at every call; the panel has no other form.
	PathPanel(int mode, boolean unused) {
		this.mode = mode;
		setLayout(new SpacingLayout(0, 10, 2, 0));
		add(new JLabel(Utils.bundle().getString(new String[] {"s407", "s408", "s409", "s410"}[mode])));
		// The folder monitoring file has a fixed name.
		listField.setEditable(mode != 3);
		add(mode == 3 ? listField : row(listField, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listField.setText(Utils.chooseFile(".", 0, listField.getText(), "", PathPanel.this));
				readList();
			}
		}));
		add(new JLabel(Utils.bundle().getString("s415")));
		add(new JScrollPane(listArea));
		if (mode <= 1) {
			add(new JLabel(Utils.bundle().getString(mode == 0 ? "s411" : "s413")));
			add(row(firstField, directoryChooser(firstField)));
			add(new JLabel(Utils.bundle().getString(mode == 0 ? "s412" : "s414")));
			add(row(secondField, directoryChooser(secondField)));
		}
		if (mode == 3) {
			add(new JLabel(Utils.bundle().getString("s416")));
			add(userField);
			add(new JLabel(Utils.bundle().getString("s417")));
			add(emailField);
			add(new JLabel(Utils.bundle().getString("s418")));
			add(row(directoryField, directoryChooser(directoryField)));
			JButton addButton = new JButton(Utils.bundle().getString("s269"));
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addEntry();
				}
			});
			add(addButton);
		}
	}

	//***********
	private JComponent row(JTextField field, ActionListener browse) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		row.add(field);
		JButton browseButton = new JButton(Utils.bundle().getString("s165"));
		browseButton.addActionListener(browse);
		row.add(browseButton);
		return row;
	}

	//***********
	private ActionListener directoryChooser(final JTextField field) {
		// The files and free directories of mode 0 are comma lists, so a chosen directory is
		// added to them; elsewhere it replaces the field.
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String chosen = Utils.chooseFile(".", 1, "", "", PathPanel.this);
				if (chosen.equals("")) {
					return;
				}
				boolean list = mode == 0 && !field.getText().equals("");
				field.setText(list ? field.getText() + "," + chosen : chosen);
			}
		};
	}

	//***********
	private void addEntry() {
		// The entry is read by FolderMonitor as ini::user::email::directory::lastSent; only files
		// that come after it is added are mailed.
		String entry = iniFileName + "::" + userField.getText() + "::" + emailField.getText() + "::"
				+ directoryField.getText() + "::" + System.currentTimeMillis();
		String text = listArea.getText();
		listArea.setText(text.equals("") || text.endsWith("\n") ? text + entry + "\n" : text + "\n" + entry + "\n");
		userField.setText("");
		emailField.setText("");
		directoryField.setText("");
	}

	//***********
	private void readList() {
		listFile = listField.getText();
		listText = "";
		File file = new File(listFile);
		if (!listFile.equals("None") && file.isFile()) {
			try {
				listText = new String(Files.readAllBytes(file.toPath()));
			} catch (IOException e) {
				Utils.logError(e);
			}
		}
		listArea.setText(listText);
		listArea.setCaretPosition(0);
	}

	//***********
	void setValues(String list, String first, String second, String iniFileName) {
		listField.setText(list);
		firstField.setText(first);
		secondField.setText(second);
		this.iniFileName = iniFileName;
		readList();
	}

	//***********
	String[] values() {
		if (!listArea.getText().equals(listText) && !listFile.equals("") && !listFile.equals("None")) {
			try (FileWriter out = new FileWriter(listFile)) {
				out.write(listArea.getText());
				listText = listArea.getText();
			} catch (IOException e) {
				Utils.logError(e);
			}
		}
		return new String[] {listField.getText(), firstField.getText(), secondField.getText()};
	}
}
