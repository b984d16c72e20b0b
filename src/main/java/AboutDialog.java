/*
 * Builds a modal about dialog over the main frame. It holds an HTML label with the version and
 * either a registered text with the serial number or an unregistered text, an OK button, and a
 * center panel of action buttons. When unregistered, the panel also shows the registration text in
 * a wrapped, copyable text area and a donate button. Clicks go to Utils helpers, and the info button
 * reads proxy settings fresh from autosend.ini each time. Callers construct the dialog, then call
 * showDialog.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//*****************************************************************************
//**** AboutDialog Class ******************************************************
//*****************************************************************************

class AboutDialog extends JDialog {
	/**
	 * Final because the anonymous copy listener reads it; it is assigned in the constructor before
	 * that listener is attached.
	 */
	final JTextArea textArea;

	public AboutDialog(boolean registered, String serialNum, String desTitle, final MainFrame owner) {
		// The true argument makes the dialog modal, so setVisible in showDialog blocks until the
		// dialog closes.
		super(owner, desTitle, true);
		JPanel aboutPanel = new JPanel();
		ActionListener copyListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Selects everything so copy puts the whole text on the clipboard, then clears the
				// selection so nothing stays highlighted.
				textArea.selectAll();
				textArea.copy();
				textArea.select(0, 0);
			}
		};
		ActionListener donateListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JOptionPane.showMessageDialog(owner, Utils.bundle().getString("s328"));
				Utils.openLink(Utils.donationLink);
			}
		};


		StringBuffer sb = new StringBuffer();
		sb.append("<html><center>PA Copyright 2001-2007<br>Version ").append(owner.version).append("<br>");

		if (registered) {
			sb.append(Utils.bundle().getString("s149"));
			sb.append("<br>").append(serialNum);
		} else {
			sb.append(Utils.bundle().getString("s150"));
		}
		sb.append("</center></html>");

		aboutPanel.add(new JLabel(sb.toString()));

		getContentPane().add(aboutPanel, BorderLayout.NORTH);

		// OK button
		JButton okButton = new JButton(Utils.bundle().getString("s151"));
		getContentPane().add(okButton, BorderLayout.SOUTH);

		//main pannel
		JPanel panel = new JPanel();
		panel.setLayout(new SpacingLayout(5, 5, 5, 1));

		// Created in both cases but added to the panel only when unregistered; 4 rows by 20
		// columns sets its preferred size.
		textArea = new JTextArea(Utils.registrationText(), 4, 20);

		JButton donateButton = new JButton(Utils.bundle().getString("s152"), new ImageIcon("Icons" + Utils.separator + "dollar.gif"));
		donateButton.setActionCommand(Utils.donationLink);

		if (registered == false) {
			panel.add(new JLabel(Utils.bundle().getString("s264")));

			textArea.setLineWrap(true);
			JScrollPane scrollPane = new JScrollPane(textArea);
			panel.add(scrollPane);

			panel.add(donateButton);

			//add a mouselistener for the menu
			JPopupMenu popup = new JPopupMenu();
			JMenuItem item = new JMenuItem(Utils.bundle().getString("s32"), new ImageIcon("Icons" + Utils.separator + "textp.gif"));
			popup.add(item);
			item.addActionListener(copyListener);
			// The popup with the copy item is attached only to the text area, so it is reachable
			// only when unregistered.
			MouseListener popupListener = new MenuSupport.PopupHandler(popup);
			textArea.addMouseListener(popupListener);
		}

		// Mail button
		JButton mailButton = new JButton(Utils.bundle().getString("s153"), new ImageIcon("Icons" + Utils.separator + "msg.gif"));
		mailButton.setActionCommand("mailto:info@support.example");

		// Info button
		JButton infoButton = new JButton(Utils.bundle().getString("s154"), new ImageIcon("Icons" + Utils.separator + "info.gif"));

		panel.add(mailButton);

		panel.add(infoButton);

		getContentPane().add(panel, BorderLayout.CENTER);

		//actions listeners
		ActionListener launchListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Hands the clicked button's action command to Utils.launch; the mail button's
				// preset command is what it receives.
				Utils.launch(ae.getActionCommand());
			}
		};

		ActionListener infoListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Loads autosend.ini on every click so the latest saved proxy settings are used;
				// loading creates the file if it is missing.
				AccountConfig config = new AccountConfig("autosend.ini");
				Utils.openInfoPage(config.useHttpProxy, config.httpProxy, config.httpPort, config.httpLogin, config.httpPassword, true);
			}
		};

		donateButton.addActionListener(donateListener);
		mailButton.addActionListener(launchListener);
		infoButton.addActionListener(infoListener);

		// OK button
		okButton.addActionListener(new ActionListener()		{
			public void actionPerformed(ActionEvent e) {
				// Hides and releases the dialog, which also lets the blocked setVisible call in
				// showDialog return.
				setVisible(false);
				dispose();
			}
		});


	}

	public void showDialog() {

		// pack must come first so the size is known when the dialog is centered on its owner.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);

	}

}
