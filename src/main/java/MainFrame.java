/*
 * The program's start and main window. main builds the window from autosend.ini, with its saved
 * place and size, then opens the settings dialog, the window disabled until the dialog closes.
 * Its menus open the settings and About, and start a pass of the folder monitor, whose status
 * lines the window shows. Closing it saves its place and size and ends the program.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

//*****************************************************************************
//**** MainFrame Class ********************************************************
//*****************************************************************************

class MainFrame extends JFrame {

	final String version = "1.0";
	/** The prefix of the account ini files, and the main one. */
	final String iniFiles = "autosend";
	final String defaultIni = "autosend.ini";
	/** The folder the program runs from, which Validation.isValid checks. */
	final String mainPath = System.getProperty("user.dir");

	private final AccountConfig config;
	final JTextPane messagePane = new JTextPane();
	private final JMenu fileMenu = new JMenu();
	private final JMenu helpMenu = new JMenu();
	private final JMenuItem settingsItem = new JMenuItem();
	private final JMenuItem monitorItem = new JMenuItem();
	private final JMenuItem exitItem = new JMenuItem();
	private final JMenuItem aboutItem = new JMenuItem();

	public MainFrame() {
		config = new AccountConfig(defaultIni);
		applyLocale(config.locale);

		messagePane.setEditable(false);
		getContentPane().add(new JScrollPane(messagePane));

		JMenuBar menuBar = new JMenuBar();
		fileMenu.add(settingsItem);
		fileMenu.add(monitorItem);
		fileMenu.add(exitItem);
		helpMenu.add(aboutItem);
		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		settingsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSettings(false);
			}
		});
		monitorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new FolderMonitor(MainFrame.this).start();
			}
		});
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				windowClosing(null);
			}
		});
		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new AboutDialog(Validation.isValid(mainPath), "", aboutItem.getText(), MainFrame.this).showDialog();
			}
		});

		// mainLocation and mainSize are "x,y" and "width,height".
		setLocation(Integer.parseInt(config.mainLocation.split(",")[0]), Integer.parseInt(config.mainLocation.split(",")[1]));
		setSize(Integer.parseInt(config.mainSize.split(",")[0]), Integer.parseInt(config.mainSize.split(",")[1]));
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				MainFrame.this.windowClosing(event);
			}
		});
	}

	//***********
	void openSettings(boolean doAnimate) {
		// The dialog is modal; Go hides it without re-enabling this window, so that is done here.
		setMainEnabled(false);
		new AutosendDialog(doAnimate, this).open();
		setMainEnabled(true);
	}

	//***********
	void applyLocale(Locale locale) {
		Utils.setLocale(locale);
		setTitle(Utils.title + " " + version);
		fileMenu.setText(Utils.bundle().getString("s400"));
		settingsItem.setText(Utils.bundle().getString("s401"));
		monitorItem.setText(Utils.bundle().getString("s402"));
		exitItem.setText(Utils.bundle().getString("s403"));
		helpMenu.setText(Utils.bundle().getString("s236"));
		aboutItem.setText(Utils.bundle().getString("s405"));
	}

	//***********
	void setMainEnabled(boolean enabled) {
		fileMenu.setEnabled(enabled);
		helpMenu.setEnabled(enabled);
	}

	//***********
	public void windowClosing(WindowEvent event) {
		config.mainLocation = getX() + "," + getY();
		config.mainSize = getWidth() + "," + getHeight();
		try {
			config.saveWindowLayout(defaultIni);
		} catch (IOException e) {
			Utils.logError(e);
		}
		System.exit(0);
	}

	//***********
	void showMessages(ArrayList messages) {
		// Called from the monitor's thread, which reuses its list: the lines are copied first.
		final ArrayList lines = new ArrayList(messages);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < lines.size(); i++) {
					appendLine((String) lines.get(i));
				}
			}
		});
	}

	//***********
	private void appendLine(String line) {
		// <b> bold, <g> green, <r> red; the prefix is not shown.
		SimpleAttributeSet style = new SimpleAttributeSet();
		String prefix = line.length() < 3 ? "" : line.substring(0, 3);
		if (prefix.equals("<b>")) {
			StyleConstants.setBold(style, true);
		} else if (prefix.equals("<g>")) {
			StyleConstants.setForeground(style, new Color(0, 128, 0));
		} else if (prefix.equals("<r>")) {
			StyleConstants.setForeground(style, Color.RED);
		} else {
			prefix = "";
		}
		line = line.substring(prefix.length());
		try {
			messagePane.getDocument().insertString(messagePane.getDocument().getLength(), line + "\n", style);
		} catch (BadLocationException e) {
			Utils.logError(e);
		}
	}

	//***********
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainFrame frame = new MainFrame();
				frame.setVisible(true);
				frame.openSettings(true);
			}
		});
	}
}
