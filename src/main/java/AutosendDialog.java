/*
 * Builds a modal settings dialog that edits one AccountConfig at a time, picked from a combo box
 * of ini files, with a column of page buttons that swap OptionsPage panels into a central scroll
 * pane. Every page reads the shared settings object in populate and writes it back in save. The
 * dialog saves the shown page before it switches pages, loads another file from the selector,
 * closes, or runs its checks. The add and remove buttons create or delete ini files and reload
 * settings, and the removing flag keeps the selector's own listener from reloading in the middle
 * of a removal. The Go button saves, loads every listed ini into a scratch AccountConfig and
 * checks its folders, lists and Rar.exe path, and hides the dialog only when every file passes.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import widgets.LabeledField;
import widgets.NumberField;
import widgets.PasswordField;

/**
 * Modal dialog: the constructor wires all listeners and builds the first page, and open() sizes,
 * places and shows it. Page classes are inner classes so they can read and write the enclosing
 * settings field and autosendSelected directly.
 */
class AutosendDialog extends JDialog
{
    /**
     * Lists the ini files that Utils.items returns for "autosend". Each entry is used directly as
     * a file path, both when loading and when deleting, and index 0 is selected after a removal.
     */
    private final JComboBox iniSelector = new JComboBox(Utils.items("autosend"));
    /**
     * The page shown in the centre. Each page-button click replaces it with a fresh instance, so
     * widget state lasts only until the next switch; anything worth keeping must go through save
     * into settings first.
     */
    private OptionsPage currentPage = null;
    /**
     * The one configuration object that every page reads and writes. The field is final, so
     * switching files goes through loadFile or loadNamed on this same object rather than through a
     * new instance.
     */
    private final AccountConfig settings;
    /**
     * Raised only while the remove listener changes the selector. removeItemAt and
     * setSelectedIndex both fire action events, and the flag makes the selector listener skip its
     * save-and-load so it does not write into or reload the file being deleted.
     */
    private boolean removing = false;
    /**
     * True when the loaded file is named autosend.ini, and reset to true after a removal. It is
     * passed to each page's populate as current, and some pages enable certain widgets only when
     * it is true.
     */
    boolean autosendSelected = true;
    /**
     * Page buttons. Their labels come from refreshTexts, and each carries a numeric action command
     * that pageListener turns into a page class.
     */
    private final JButton generalButton = new JButton();
    private final JButton outgoingMailButton = new JButton();
    private final JButton membersButton = new JButton();
    private final JButton uploadersButton = new JButton();
    private final JButton ignoreButton = new JButton();
    private final JButton textButton = new JButton();
    private final JButton netButton = new JButton();
    private final JButton previewButton = new JButton();
    private final JButton commandsButton = new JButton();
    private final JButton incomingMailButton = new JButton();
    private final JButton networkButton = new JButton();
    private final JButton folderMonitorButton = new JButton();
    /**
     * Remove, add, Go and help sit in the bottom row and each gets its own listener in the
     * constructor; folderMonitorButton above it is the twelfth page button.
     */
    private final JButton removeButton = new JButton();
    private final JButton addButton = new JButton();
    private final JButton goButton = new JButton();
    private final JButton helpButton = new JButton();
    /**
     * Heading shown in the north panel, labelled by refreshTexts.
     */
    private final JLabel titleLabel = new JLabel();
    private final JLabel pageLabel = new JLabel();
    /**
     * The main frame that owns this dialog. It supplies defaultIni, iniFiles, mainPath and
     * applyLocale, and it is re-enabled when the window is closed.
     */
    private MainFrame owner = null;


    /**
     * Opens this window.
     */
    public void open()
    {
        // The size is fixed at 750 by 550. The position comes from settings.mainLocation, which
        // must be "x,y" in whole numbers; for example "120,80" puts the top-left corner at (120,
        // 80). A value without a comma, or with non-digits, makes the array index or
        // Integer.parseInt throw.
        this.setSize(750, 550);
        this.setLocation(Integer.parseInt(
                this.settings.mainLocation.split(",")[0]),
                Integer.parseInt(this.settings.mainLocation.split(",")[1]));
        // The dialog is modal, so this call blocks until the dialog is hidden, either by a
        // successful Go or by closing the window.
        this.setVisible(true);
    }


    /**
     * Reapplies every dialog-level label from the current resource bundle. The constructor calls
     * it once, and GeneralPanel's language box calls it after Utils.setLocale so the texts follow
     * the new locale.
     */
    private void refreshTexts()
    {
        this.generalButton.setText(Utils.bundle().getString("s189"));
        this.outgoingMailButton.setText(Utils.bundle().getString("s205"));
        this.membersButton.setText(Utils.bundle().getString("s304"));
        this.uploadersButton.setText(Utils.bundle().getString("s305"));
        this.ignoreButton.setText(Utils.bundle().getString("s4"));
        this.textButton.setText(Utils.bundle().getString("s213"));
        this.netButton.setText(Utils.bundle().getString("s219"));
        this.previewButton.setText(Utils.bundle().getString("s226"));
        this.commandsButton.setText(Utils.bundle().getString("s234"));
        this.incomingMailButton.setText(Utils.bundle().getString("s204"));
        this.networkButton.setText(Utils.bundle().getString("s341"));
        this.folderMonitorButton.setText(Utils.bundle().getString("s382"));
        this.removeButton.setText(Utils.bundle().getString("s270"));
        this.addButton.setText(Utils.bundle().getString("s269"));
        this.goButton.setText(Utils.bundle().getString("s155"));
        this.helpButton.setText(Utils.bundle().getString("s236"));
        this.titleLabel.setText(Utils.bundle().getString("s176"));
        // The help command joins the word Help, the path separator and a localized string. The
        // help listener hands this whole command to Utils.openHelp, so it has to be rebuilt
        // whenever the locale changes.
        this.helpButton.setActionCommand("Help" + Utils.separator + Utils.bundle().getString("s47"));
        this.pageLabel.setText(Utils.bundle().getString("s268"));
        // Passes the dialog's locale to the owner frame so both windows switch language together.
        owner.applyLocale(this.settings.locale);
    }
    
    
    /**
     * Creates a new settings dialog.
     * @param doAnimate indicates use of animated splash screen.
     * @param owner is a reference to the owner's frame.
     */
    public AutosendDialog(boolean doAnimate, MainFrame owner)
    {
        // Modal, owned by the main frame, so the frame is blocked while the dialog is up.
        super(owner, true);
        this.owner = owner;
        // Settings start from the owner's default ini. Every later load replaces what this one
        // object holds.
        this.settings = new AccountConfig(owner.defaultIni, true);

        // The splash screen is shown only when the caller asks for animation; it gets this dialog
        // and an animated GIF from the Icons folder.
        if (doAnimate)
        {
            new SplashScreen(this, "Icons"+Utils.separator+"initialization.gif");
        }

        // Runs only on a user close request; the dispose in the Go listener does not trigger it.
        this.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent event)
                {
                    // The shown page is saved into settings before settings are written out, so
                    // edits on the visible page are kept. The handler then re-enables the main
                    // window and hands the close on to the owner's own windowClosing.
                    currentPage.save();
                    settings.save();
                    owner.setMainEnabled(true);
                    owner.windowClosing(null);
                }
            });

        // All icons load from the relative Icons folder, with Utils.separator joining the folder
        // and the file names.
        ImageIcon goIcon = new ImageIcon("Icons"+Utils.separator+"go.gif");
        ImageIcon generalIcon = new ImageIcon("Icons"+Utils.separator+"general.gif");
        ImageIcon outputIcon = new ImageIcon("Icons"+Utils.separator+"msgout.gif");
        ImageIcon membersIcon = new ImageIcon("Icons"+Utils.separator+"members.gif");
        ImageIcon textIcon = new ImageIcon("Icons"+Utils.separator+"txt.gif");
        ImageIcon helpIcon = new ImageIcon("Icons"+Utils.separator+"help.gif");
        ImageIcon netIcon = new ImageIcon("Icons"+Utils.separator+"net.gif");
        ImageIcon previewIcon = new ImageIcon("Icons"+Utils.separator+"preview.gif");
        ImageIcon commandsIcon = new ImageIcon("Icons"+Utils.separator+"commands.gif");
        ImageIcon cleanIcon = new ImageIcon("Icons"+Utils.separator+"clean.gif");
        ImageIcon skippedIcon = new ImageIcon("Icons"+Utils.separator+"skipped.gif");
        ImageIcon ignoreIcon = new ImageIcon("Icons"+Utils.separator+"ignore.gif");
        ImageIcon uploadersIcon = new ImageIcon("Icons"+Utils.separator+"uploaders.gif");
        ImageIcon msgInIcon = new ImageIcon("Icons"+Utils.separator+"msgin.gif");
        ImageIcon networkIcon = new ImageIcon("Icons"+Utils.separator+"network.gif");
        ImageIcon openIcon = new ImageIcon("Icons"+Utils.separator+"open.gif");

        // Switching files from the selector saves everything for the old file, then loads the
        // newly chosen one and refills the shown page.
        this.iniSelector.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    JComboBox source = (JComboBox) event.getSource();

                    // During a removal, the remove listener reloads the default file itself, so
                    // this whole branch is skipped.
                    if (! removing)
                    {
                        // Order matters here: the page goes into settings and settings go to disk
                        // before loadFile overwrites them with the newly chosen file.
                        currentPage.save();
                        settings.save();
                        // The second argument is true only when the chosen entry equals the
                        // owner's default ini name.
                        settings.loadFile(new File((String) source.getSelectedItem()),
                                owner.defaultIni.equals(source.getSelectedItem()));
                        // Only the exact entry autosend.ini counts as the main file. For example
                        // "autosend.ini" gives true and "shop.ini" gives false, and with false the
                        // pages disable their main-file-only widgets.
                        autosendSelected = ((String) source.getSelectedItem()).
                            equals("autosend.ini");
                        currentPage.populate(autosendSelected);
                    }
                }
            });

        // Bottom row holding Go, add, remove and help, in the order they are added below.
        JPanel southPanel = new JPanel();
        // Centred flow with 50-pixel horizontal and 10-pixel vertical gaps.
        southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 10));
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);

        this.goButton.setIcon(goIcon);
        southPanel.add(this.goButton);

        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 100, 10));
        this.getContentPane().add(northPanel, BorderLayout.NORTH);
        northPanel.add(this.titleLabel);

        // The dialog opens on the general page, filled from the default ini before the scroll pane
        // wraps it.
        this.currentPage = new GeneralPanel();
        this.currentPage.populate(this.autosendSelected);

        // The centre viewport; pageListener puts each new page into it.
        JScrollPane pageScroll = new JScrollPane(this.currentPage);

        // Runs only after currentPage exists. It also pushes the locale to the owner frame.
        this.refreshTexts();

        // One listener serves all twelve page buttons and tells them apart by their action
        // command.
        ActionListener pageListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // The outgoing page is saved first; the new page is a fresh instance, so
                    // unsaved edits would otherwise be lost.
                    currentPage.save();

                    // The action command is the page number set on each button. For example the
                    // incoming mail button carries "10" and opens IncomingMailPanel. The numbers,
                    // not the order of the buttons in the column, decide which page opens.
                    switch (Integer.parseInt(event.getActionCommand()))
                    {
                        case 1:
                            currentPage = new GeneralPanel();
                            break;

                        case 2:
                            currentPage = new OutgoingMailPanel();
                            break;

                        case 3:
                            currentPage = new MembersPanel();
                            break;

                        case 4:
                            currentPage = new UploadersPanel();
                            break;

                        case 5:
                            currentPage = new IgnoreListPanel();
                            break;

                        case 6:
                            currentPage = new MessagesPanel();
                            break;

                        case 7:
                            currentPage = new DialupPanel();
                            break;

                        case 8:
                            currentPage = new PreviewPanel();
                            break;

                        case 9:
                            currentPage = new CommandsPanel();
                            break;

                        case 10:
                            currentPage = new IncomingMailPanel();
                            break;

                        case 11:
                            currentPage = new ProxyPanel();
                            break;

                        case 12:
                            currentPage = new FolderMonitorPanel();
                            break;

                        // An unknown number keeps the same page instance, which is then shown
                        // again and repopulated from settings.
                        default:
                            break;
                    }

                    // After the swap the page is filled from settings with the current main-file
                    // flag, and updateUI and validate lay out and repaint the new contents.
                    pageScroll.setViewportView(currentPage);
                    currentPage.populate(autosendSelected);
                    currentPage.updateUI();
                    validate();
                }
            };

        // One column of 15 rows holds the page label, the file selector and twelve page buttons,
        // which leaves one row empty.
        JPanel westPanel = new JPanel();
        westPanel.setLayout(new GridLayout(15, 1));
        westPanel.add(this.pageLabel);
        westPanel.add(this.iniSelector);

        this.generalButton.setIcon(generalIcon);
        // Command numbers map to pages in pageListener: 1 GeneralPanel, 2 OutgoingMailPanel, 3
        // MembersPanel, 4 UploadersPanel, 5 IgnoreListPanel, 6 MessagesPanel, 7 DialupPanel, 8
        // PreviewPanel, 9 CommandsPanel, 10 IncomingMailPanel, 11 ProxyPanel, 12 FolderMonitorPanel.
        this.generalButton.setActionCommand("1");
        this.generalButton.addActionListener(pageListener);
        westPanel.add(this.generalButton);

        this.incomingMailButton.setIcon(msgInIcon);
        // This button is second in the column but carries 10, so it opens IncomingMailPanel.
        this.incomingMailButton.setActionCommand("10");
        this.incomingMailButton.addActionListener(pageListener);
        westPanel.add(this.incomingMailButton);

        this.outgoingMailButton.setIcon(outputIcon);
        this.outgoingMailButton.setActionCommand("2");
        this.outgoingMailButton.addActionListener(pageListener);
        westPanel.add(this.outgoingMailButton);

        this.membersButton.setIcon(membersIcon);
        this.membersButton.setActionCommand("3");
        this.membersButton.addActionListener(pageListener);
        westPanel.add(this.membersButton);

        this.uploadersButton.setIcon(uploadersIcon);
        this.uploadersButton.setActionCommand("4");
        this.uploadersButton.addActionListener(pageListener);
        westPanel.add(this.uploadersButton);

        this.ignoreButton.setIcon(ignoreIcon);
        this.ignoreButton.setActionCommand("5");
        this.ignoreButton.addActionListener(pageListener);
        westPanel.add(this.ignoreButton);

        this.textButton.setIcon(textIcon);
        this.textButton.setActionCommand("6");
        this.textButton.addActionListener(pageListener);
        westPanel.add(this.textButton);

        this.netButton.setIcon(netIcon);
        this.netButton.setActionCommand("7");
        this.netButton.addActionListener(pageListener);
        westPanel.add(this.netButton);

        this.previewButton.setIcon(previewIcon);
        this.previewButton.setActionCommand("8");
        this.previewButton.addActionListener(pageListener);
        westPanel.add(this.previewButton);

        this.commandsButton.setIcon(commandsIcon);
        this.commandsButton.setActionCommand("9");
        this.commandsButton.addActionListener(pageListener);
        westPanel.add(this.commandsButton);

        this.networkButton.setIcon(networkIcon);
        this.networkButton.setActionCommand("11");
        this.networkButton.addActionListener(pageListener);
        westPanel.add(this.networkButton);

        this.folderMonitorButton.setIcon(openIcon);
        this.folderMonitorButton.setActionCommand("12");
        this.folderMonitorButton.addActionListener(pageListener);
        westPanel.add(this.folderMonitorButton);

        // The page column goes west and the scrolling page fills the centre.
        this.getContentPane().add(westPanel, BorderLayout.WEST);
        this.getContentPane().add(pageScroll, BorderLayout.CENTER);

        // The add button is shown with the clean icon.
        this.addButton.setIcon(cleanIcon);
        southPanel.add(this.addButton);

        // Creates a new ini file under a name the user types in, and makes it the loaded and
        // selected file.
        ActionListener addListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Once at least two ini files are listed, adding another requires
                    // Validation.isValid to accept the owner's mainPath. Otherwise an error is
                    // shown and nothing is created.
                    if (Utils.items(owner.iniFiles).length >= 2 &&
                        ! Validation.isValid(owner.mainPath))
                    {
                        JOptionPane.showMessageDialog(AutosendDialog.this,
                            Utils.bundle().getString("s292"),
                            Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        // A null result means the name dialog was dismissed; proceed then stays
                        // false and nothing changes.
                        String file = new FileNameDialog(Utils.bundle().getString("s269"),
                                AutosendDialog.this).ask();
                        
                        boolean proceed = false;

                        if (file != null)
                        {
                            proceed = true;
                        }

                        if (proceed)
                        {
                            // The shown page goes into settings and settings to their own file
                            // before loadNamed moves the object over to the new name.
                            currentPage.save();
                            settings.save();
                            settings.loadNamed(file);
                            // A newly added file is not treated as the main file, so the page is
                            // refilled with its main-file-only widgets disabled.
                            autosendSelected = false;
                            currentPage.populate(autosendSelected);
                            // Selecting the new last entry fires the selector's listener while
                            // removing is false. That listener saves the page and settings again,
                            // reloads from the new entry's file and recomputes autosendSelected
                            // from its name.
                            iniSelector.addItem(settings.iniFileName);
                            iniSelector.setSelectedIndex(iniSelector.getItemCount()-1);
                        }
                    }
                }
            };

        this.addButton.addActionListener(addListener);

        this.removeButton.setIcon(skippedIcon);
        southPanel.add(this.removeButton);

        // Deletes the selected ini file from disk and from the selector, then returns to the
        // default ini.
        ActionListener removeListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // The loaded file may not be the owner's default ini; in that case an error is
                    // shown and nothing is removed.
                    if (settings.iniFileName.equals(owner.defaultIni))
                    {
                        JOptionPane.showMessageDialog(AutosendDialog.this,
                            Utils.bundle().getString("s276"),
                            Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        // Raised before any change to the selector, so the events that
                        // removeItemAt and setSelectedIndex fire skip the selector's
                        // save-and-load.
                        removing = true;

                        // The selected entry itself is used as the path of the file to delete.
                        File file = new File((String) iniSelector.getSelectedItem());

                        // A thrown exception is logged, and the list entry is removed afterwards
                        // in either case.
                        try
                        {
                            Utils.logger.info("Removing ini: "+ file.getName());
                            file.delete();
                        }
                        catch (Exception ex)
                        {
                            Utils.logError(ex);
                            Utils.logger.warning(ex+"");
                        }

                        // Drops the entry and selects the first one. Because removing is still
                        // set, neither change reloads anything.
                        iniSelector.removeItemAt(iniSelector.getSelectedIndex());
                        iniSelector.setSelectedIndex(0);
                        autosendSelected = true;
                        removing = false;
                        // Only after the guard is lowered is the default ini loaded and the page
                        // refilled with the main-file flag set.
                        settings.loadNamed(owner.defaultIni);
                        currentPage.populate(autosendSelected);
                    }
                }
            };

        this.removeButton.addActionListener(removeListener);

        // Help button with its icon; its action command is set in refreshTexts.
        this.helpButton.setIcon(helpIcon);
        southPanel.add(this.helpButton);

        ActionListener helpListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Passes the localized command built in refreshTexts straight to
                    // Utils.openHelp.
                    Utils.openHelp(event.getActionCommand());
                }
            };

        this.helpButton.addActionListener(helpListener);
        this.requestFocus();

        // Validates every listed ini file and lets the dialog close only when every one of them
        // passes.
        ActionListener goListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Current edits are written to disk first, because the checks below load every
                    // file again by name.
                    currentPage.save();
                    settings.save();

                    // One flag per listed ini. A file's flag becomes true only when it passes
                    // every check below; each entry starts false.
                    String[] files = Utils.items(owner.iniFiles);
                    boolean[] allOk = new boolean[files.length];

                    for (int i = 0; i < files.length; i++)
                    {
                        allOk[i] = false;
                    }

                    File temp = null;

                    // A scratch config, so the checks leave the dialog's own settings untouched.
                    AccountConfig testt = new AccountConfig(owner.defaultIni, true);

                    for (int i = 0; i < files.length; i++)
                    {
                        testt.loadNamed(files[i]);

                        // Makes rarDir end with the separator before Rar.exe is appended further
                        // down. For example, with separator '\' the value C:\Rar becomes C:\Rar\
                        // and the checked path is C:\Rar\Rar.exe. NoWinrar and the empty value are
                        // left alone, and the empty test runs first so the last-character lookup
                        // is not reached for an empty string.
                        if (! testt.rarDir.equals("NoWinrar") && ! testt.rarDir.equals("") &&
                                testt.rarDir.toCharArray()[testt.rarDir.length()-1] != Utils.separator)
                        {
                            testt.rarDir = testt.rarDir + Utils.separator;
                        }

                        // a stays true only if every entry of the comma list that is neither empty
                        // nor None names an existing directory. For example "D:\in,None" checks
                        // only D:\in.
                        boolean a = true;
                        String[] dirs = testt.filesDirectory.split(",");

                        for (int j = 0; j < dirs.length; j++)
                        {
                            if (! dirs[j].equals("") && ! dirs[j].equals("None"))
                            {
                                temp = new File(dirs[j]);
                                a = a && temp.isDirectory();
                            }
                        }

                        // The free-directory list is checked the same way and ANDed into the same
                        // result.
                        String[] dirs2 = testt.freeDirectory.split(",");

                        for (int j = 0; j < dirs2.length; j++)
                        {
                            if (! dirs2[j].equals("") && ! dirs2[j].equals("None"))
                            {
                                temp = new File(dirs2[j]);
                                a = a && temp.isDirectory();
                            }
                        }

                        // The checks run in a fixed order and each file reports at most one error,
                        // the first that fails: a missing directory, a bare root directory, a
                        // missing member list, a missing ignore list, a missing Rar.exe, then
                        // nothing configured at all.
                        if (! a)
                        {
                            JOptionPane.showMessageDialog(AutosendDialog.this,
                                files[i]+"\n"+
                                Utils.bundle().getString("s238"),
                                Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                        }
                        else if (testt.filesDirectory.equals("/") ||
                                testt.filesDirectory.equals("\\") ||
                                testt.filesDirectory.toLowerCase().equals("c:\\") ||
                                testt.freeDirectory.equals("/") ||
                                testt.freeDirectory.equals("\\") ||
                                testt.freeDirectory.toLowerCase().equals("c:\\"))
                        {
                            // Reached when either directory value, taken as a whole, is exactly
                            // "/", "\", or c:\ in any letter case.
                            JOptionPane.showMessageDialog(AutosendDialog.this,
                                files[i]+"\n"+
                                Utils.bundle().getString("s239"),
                                Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            File temp2 = new File(testt.memberList);

                            // A member list set to "" or None does not have to exist; any other
                            // value must name an existing path.
                            if ((! testt.memberList.equals("") &&
                                ! testt.memberList.equals("None")) && ! temp2.exists())
                            {
                                JOptionPane.showMessageDialog(AutosendDialog.this,
                                    files[i]+"\n"+
                                    Utils.bundle().getString("s240"),
                                    Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                            }
                            else
                            {
                                File temp3 = new File(testt.ignoreList);

                                // The ignore list follows the same rule as the member list.
                                if ((! testt.ignoreList.equals("") &&
                                    ! testt.ignoreList.equals("None")) && ! temp3.exists())
                                {
                                    JOptionPane.showMessageDialog(AutosendDialog.this,
                                            files[i]+"\n"+
                                            Utils.bundle().getString("s241"),
                                            Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                                }
                                else
                                {
                                    // The path is built even when rarDir is NoWinrar; only the
                                    // condition below decides whether its existence matters.
                                    File temp4 = new File(testt.rarDir+"Rar.exe");

                                    if ((! testt.rarDir.equals("NoWinrar") && ! testt.rarDir.equals("")) &&
                                            ! temp4.exists())
                                    {
                                        JOptionPane.showMessageDialog(AutosendDialog.this,
                                                files[i]+"\n"+
                                                Utils.bundle().getString("s242"),
                                                Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                                    }
                                    else
                                    {
                                        // A file with no files directory, no free directory and no
                                        // member list is rejected with its own message.
                                        if (testt.filesDirectory.equals("") && testt.freeDirectory.equals("") &&
                                            testt.memberList.equals(""))
                                        {
                                            JOptionPane.showMessageDialog(AutosendDialog.this,
                                                files[i]+"\n"+
                                                Utils.bundle().getString("s378"),
                                                Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
                                        }
                                        else
                                        {
                                            allOk[i] = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // ready is the AND of all the flags. With no ini files listed it stays true
                    // and the dialog closes at once.
                    boolean ready = true;

                    for (int i = 0; i < files.length; i++)
                    {
                        ready = ready && allOk[i];
                    }

                    if (ready)
                    {
                        // Hiding ends the blocking open() call. dispose does not fire
                        // windowClosing, so the close handler's calls on the owner are not made on
                        // this path.
                        setVisible(false);
                        dispose();
                    }
                }
            };

        this.goButton.addActionListener(goListener);
    }


    /**
     * Contract for every centre page: populate fills the widgets from the shared settings and save
     * writes them back. The dialog calls save before it replaces a page or reloads settings, and
     * populate afterwards. The current argument is autosendSelected.
     */
    abstract class OptionsPage extends JPanel
    {
        /** Sets the contents of this page. */
        abstract void populate(boolean current);

        /** Saves the contents of this page. */
        abstract void save();
    }


    /**
     * General page. It edits the date and time formats, the language, the extensions list, the
     * daily file limit, the rarDir and logo paths and seven boolean options, and it also sets the
     * dialog title.
     */
    class GeneralPanel extends OptionsPage
    {
        /**
         * These two boxes list fixed format patterns added in the constructor; populate can select
         * only an entry that is already in the list.
         */
        final JComboBox dateFormatBox = new JComboBox();
        final JComboBox timeFormatBox = new JComboBox();
        /**
         * Not final, because the constructor replaces it with a box listing the languages found on
         * disk.
         */
        JComboBox languageBox = new JComboBox();
        /**
         * Holds settings.extensions.
         */
        final LabeledField extensionsField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        /**
         * Holds settings.maxFilesPerDay as text.
         */
        final NumberField maxLinesField = new NumberField(4);
        /**
         * Holds settings.rarDir; openIconButton fills it by browsing.
         */
        final LabeledField patternField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        /**
         * Holds settings.logo; browseButton fills it by browsing.
         */
        final LabeledField logoField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        /**
         * newFilesCheck stores listAbility, autoStartCheck automatic and fileCheck displaySize.
         */
        final JCheckBox newFilesCheck = new JCheckBox();
        final JCheckBox autoStartCheck = new JCheckBox();
        final JCheckBox shareCheck = new JCheckBox();
        final JButton openIconButton = new JButton();
        final JCheckBox addPathCheck = new JCheckBox();
        final JCheckBox fileCheck = new JCheckBox();
        final JButton browseButton = new JButton();
        final JLabel languageLabel = new JLabel();
        final JLabel formatLabel = new JLabel();
        final JLabel folderLabel = new JLabel(Utils.bundle().getString("s177"));
        final JLabel fileLabel = new JLabel(Utils.bundle().getString("s181"));
        final JLabel extLabel = new JLabel(Utils.bundle().getString("s186"));
        final JLabel accountLabel = new JLabel(Utils.bundle().getString("s268"));
        final JLabel nameLabel = new JLabel(Utils.bundle().getString("s182"));
        final JLabel timeLabel = new JLabel(Utils.bundle().getString("s185"));
        final JLabel limitLabel = new JLabel(Utils.bundle().getString("s188"));
        final JCheckBox aggressiveExtensionsCheck = new JCheckBox();
        final JCheckBox newVersionCheck = new JCheckBox();


        /**
         * Relabels every widget from the current bundle and then loads the values, so the same
         * call also refreshes this page after a language change.
         */
        @Override
        void populate(boolean current)
        {
            AutosendDialog.GeneralPanel.this.folderLabel.setText(Utils.bundle().
                    getString("s177"));
            AutosendDialog.GeneralPanel.this.fileLabel.setText(Utils.bundle().
                    getString("s181"));
            AutosendDialog.GeneralPanel.this.extLabel.setText(Utils.bundle().
                    getString("s186"));
            AutosendDialog.GeneralPanel.this.nameLabel.setText(Utils.bundle().
                    getString("s182"));
            AutosendDialog.GeneralPanel.this.timeLabel.setText(Utils.bundle().
                    getString("s185"));
            AutosendDialog.GeneralPanel.this.limitLabel.setText(Utils.bundle().
                    getString("s188"));
            AutosendDialog.GeneralPanel.this.formatLabel.setText(Utils.bundle().
                    getString("s325"));
            AutosendDialog.GeneralPanel.this.languageLabel.setText(Utils.bundle().
                    getString("s326"));
            AutosendDialog.GeneralPanel.this.fileCheck.setText(Utils.bundle().
                    getString("s174"));
            AutosendDialog.GeneralPanel.this.addPathCheck.setText(Utils.bundle().
                    getString("s267"));
            AutosendDialog.GeneralPanel.this.newFilesCheck.setText(Utils.bundle().
                    getString("s169"));
            AutosendDialog.GeneralPanel.this.autoStartCheck.setText(Utils.bundle().
                    getString("s170"));
            AutosendDialog.GeneralPanel.this.shareCheck.setText(Utils.bundle().
                    getString("s171"));
            AutosendDialog.GeneralPanel.this.aggressiveExtensionsCheck.setText(Utils.bundle().
                    getString("s376"));
            AutosendDialog.GeneralPanel.this.browseButton.setText(Utils.bundle().
                    getString("s165"));
            AutosendDialog.GeneralPanel.this.openIconButton.setText(Utils.bundle().
                    getString("s165"));
            // setSelectedItem picks the matching pattern. These boxes are not editable, so a
            // stored format that is not in the list leaves the selection as it was.
            AutosendDialog.GeneralPanel.this.dateFormatBox.setSelectedItem(settings.dayDateFormat);
            AutosendDialog.GeneralPanel.this.timeFormatBox.setSelectedItem(settings.hourDateFormat);
            // Language, date and time formats, auto start and the sort box can be changed only
            // while the main file is loaded; the other fields stay editable for every file.
            AutosendDialog.GeneralPanel.this.languageBox.setEnabled(current);
            AutosendDialog.GeneralPanel.this.dateFormatBox.setEnabled(current);
            AutosendDialog.GeneralPanel.this.timeFormatBox.setEnabled(current);
            AutosendDialog.GeneralPanel.this.extensionsField.setText(settings.extensions);
            AutosendDialog.GeneralPanel.this.newFilesCheck.setSelected(settings.listAbility);
            AutosendDialog.GeneralPanel.this.autoStartCheck.setSelected(settings.automatic);
            // A stored -1 shows up as "-1".
            AutosendDialog.GeneralPanel.this.maxLinesField.setText(new Integer(
                    settings.maxFilesPerDay).toString());
            AutosendDialog.GeneralPanel.this.patternField.setText(settings.rarDir);
            AutosendDialog.GeneralPanel.this.shareCheck.setSelected(settings.share);
            AutosendDialog.GeneralPanel.this.fileCheck.setSelected(settings.displaySize);
            AutosendDialog.GeneralPanel.this.logoField.setText(settings.logo);
            AutosendDialog.GeneralPanel.this.addPathCheck.setSelected(settings.addPathInList);
            AutosendDialog.GeneralPanel.this.aggressiveExtensionsCheck.setSelected(settings.aggressiveExtensions);
            AutosendDialog.GeneralPanel.this.autoStartCheck.setEnabled(current);
            AutosendDialog.GeneralPanel.this.newVersionCheck.setText(Utils.bundle().getString("s380"));
            AutosendDialog.GeneralPanel.this.newVersionCheck.setSelected(settings.checkNewVersion);
            AutosendDialog.GeneralPanel.this.newVersionCheck.setEnabled(current);
            
            // Only this page writes the loaded file's name into the dialog title, so the title is
            // refreshed whenever this page is filled.
            AutosendDialog.this.setTitle(Utils.bundle().getString("s323") + " - "+
                    "Autosend " + Utils.bundle().getString("s324") + " PA" + " - "+
                    Utils.title + " - "+ settings.iniFileName);
        }


        /**
         * Copies every widget back into settings and replaces empty or out-of-range input with
         * stored defaults, writing the corrected value back into its field.
         */
        @Override
        void save()
        {
            // Format boxes write back their selection even when they are disabled for a file that
            // is not the main one.
            settings.dayDateFormat = (String) dateFormatBox.getSelectedItem();
            settings.hourDateFormat = (String) timeFormatBox.getSelectedItem();
            settings.extensions = AutosendDialog.GeneralPanel.this.extensionsField.getText();

            // An empty extensions value is replaced by the default pattern, and the field is
            // updated to show what was stored.
            if (settings.extensions.equals(""))
            {
                settings.extensions = ".???,.????";
                AutosendDialog.GeneralPanel.this.extensionsField.setText(settings.extensions);
            }

            // An empty limit is stored as -1; otherwise the text must parse as an int.
            if (AutosendDialog.GeneralPanel.this.maxLinesField.getText().equals(""))
            {
                settings.maxFilesPerDay = -1;
            }
            else
            {
                settings.maxFilesPerDay = Integer.parseInt(AutosendDialog.GeneralPanel.this.maxLinesField.getText());
            }

            // Without the unlimited validation, any limit outside 1 to 10 is replaced by 10. For
            // example 25 becomes 10, an empty field (-1) becomes 10, and 7 is kept. With the
            // validation, -1 and larger values stay.
            if (! Validation.isUnlimited() && (settings.maxFilesPerDay > 10 || settings.maxFilesPerDay <= 0))
            {
                settings.maxFilesPerDay = 10;
                AutosendDialog.GeneralPanel.this.maxLinesField.setText("10");
            }

            // The rarDir text is stored as typed.
            settings.rarDir = AutosendDialog.GeneralPanel.this.patternField.getText();

            if (settings.rarDir.equals(""))
            {
                settings.rarDir = "";
            }

            settings.listAbility = AutosendDialog.GeneralPanel.this.newFilesCheck.isSelected();
            settings.automatic = AutosendDialog.GeneralPanel.this.autoStartCheck.isSelected();
            settings.share = AutosendDialog.GeneralPanel.this.shareCheck.isSelected();
            settings.displaySize = AutosendDialog.GeneralPanel.this.fileCheck.isSelected();
            settings.logo = AutosendDialog.GeneralPanel.this.logoField.getText();

            // The logo path is kept only when it is non-empty and Validation.mode() lies strictly
            // between 1 and 3. Otherwise it is cleared in both settings and the field.
            if (settings.logo.equals("") || (Validation.mode() <= 1 || Validation.mode() >= 3))
            {
                settings.logo = "";
                AutosendDialog.GeneralPanel.this.logoField.setText(settings.logo);
            }

            settings.addPathInList = AutosendDialog.GeneralPanel.this.addPathCheck.isSelected();
            settings.aggressiveExtensions = AutosendDialog.GeneralPanel.this.aggressiveExtensionsCheck.isSelected();
            settings.checkNewVersion = AutosendDialog.GeneralPanel.this.newVersionCheck.isSelected();
        }


        /**
         * Builds two side-by-side columns, fields in the centre and browse buttons on the east,
         * and fills the language list from the LanguagePacks folder.
         */
        GeneralPanel()
        {
            ImageIcon openIcon = new ImageIcon("Icons"+Utils.separator+"open.gif");
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());

            JPanel buttonPanel = new JPanel();
            // Both columns use 24 rows with a -3 vertical gap, so their rows line up one for one;
            // the two browse buttons depend on that alignment.
            GridLayout eastLayout = new GridLayout(24, 1, 5, -3);
            GridLayout centerLayout = new GridLayout(24, 1, 5, -3);
            buttonPanel.setLayout(eastLayout);

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(centerLayout);

            JPanel topPanel = new JPanel();
            topPanel.setLayout(new BorderLayout());
            topPanel.add(buttonPanel, BorderLayout.EAST);
            topPanel.add(fieldPanel, BorderLayout.CENTER);

            mainPanel.add(topPanel, BorderLayout.NORTH);

            AutosendDialog.GeneralPanel.this.openIconButton.setIcon(openIcon);
            this.browseButton.setIcon(openIcon);
            
            // Each LanguagePacks entry named like prefix_xx.ext contributes xx. For example
            // "lang_de.properties" has "_" at 4 and "." at 7, which gives substring(5, 7) = "de".
            String[] temp = new File("LanguagePacks").list();
            Vector v = new Vector();
            String tempLanguage = "";
            int temp2 = 0;
            int temp3 = 0;
            
            for (int i = 0; i < temp.length; i++)
            {
                temp2 = temp[i].indexOf("_");
                
                // Names without an underscore are skipped.
                if (temp2 == -1)
                {
                    continue;
                }
                
                temp3 = temp[i].indexOf(".");
                
                // Skips names with no dot (indexOf returns -1), with the first dot before the
                // underscore, or with nothing between the two, such as "lang_.txt".
                if (temp2 + 1 >= temp3)
                {
                    continue;
                }
                
                tempLanguage = temp[i].substring(temp2 + 1, temp3);
                
                // The configured language goes to the front, so the new combo box, which starts on
                // its first item, shows it selected.
                if (tempLanguage.equals(AutosendDialog.this.settings.language))
                {
                    v.add(0, tempLanguage);
                }
                else
                {
                    v.add(tempLanguage);
                }
            }
            
            // Replaces the box created by the field initializer, before it is added to the layout
            // and before the listener is attached.
            AutosendDialog.GeneralPanel.this.languageBox = new JComboBox(v);
            
            AutosendDialog.GeneralPanel.this.languageBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        JComboBox source = (JComboBox) event.getSource();
                        // Changing the language stores the code, builds a Locale from the code
                        // alone with an empty country, installs it through Utils.setLocale, and
                        // relabels the dialog and the owner through refreshTexts.
                        settings.language = (String) source.getSelectedItem();
                        AutosendDialog.this.settings.locale = new Locale(settings.language, "");
                        Utils.setLocale(settings.locale);
                        AutosendDialog.this.refreshTexts();
                        // populate reloads the values as well as the labels, so unsaved edits on
                        // this page are replaced by what settings hold.
                        populate(autosendSelected);
                    }
                });

            fieldPanel.add(this.extLabel);
            fieldPanel.add(this.languageBox);
            fieldPanel.add(this.folderLabel);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.extensionsField);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.aggressiveExtensionsCheck);
            fieldPanel.add(this.nameLabel);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.maxLinesField);
            fieldPanel.add(this.fileLabel);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.patternField);
            fieldPanel.add(this.limitLabel);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.logoField);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.newFilesCheck);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.fileCheck);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.addPathCheck);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.shareCheck);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.autoStartCheck);
            fieldPanel.add(AutosendDialog.GeneralPanel.this.newVersionCheck);
            fieldPanel.add(this.formatLabel);
            // Date patterns offered for dayDateFormat; a stored value must equal one of them
            // exactly to be shown selected.
            AutosendDialog.GeneralPanel.this.dateFormatBox.addItem("dd-MM-yyyy");
            AutosendDialog.GeneralPanel.this.dateFormatBox.addItem("MM-dd-yyyy");
            AutosendDialog.GeneralPanel.this.dateFormatBox.addItem("yyyy-MM-dd");
            AutosendDialog.GeneralPanel.this.dateFormatBox.addItem("yy/MM/dd");
            AutosendDialog.GeneralPanel.this.dateFormatBox.addItem("dd.MMMMM.yy");
            fieldPanel.add(AutosendDialog.GeneralPanel.this.dateFormatBox);
            fieldPanel.add(this.languageLabel);
            // Time patterns offered for hourDateFormat, with the same exact-match rule.
            AutosendDialog.GeneralPanel.this.timeFormatBox.addItem("HH:mm");
            AutosendDialog.GeneralPanel.this.timeFormatBox.addItem("hh:mm a");
            AutosendDialog.GeneralPanel.this.timeFormatBox.addItem("KK:mm a");
            AutosendDialog.GeneralPanel.this.timeFormatBox.addItem("kk:mm");
            fieldPanel.add(AutosendDialog.GeneralPanel.this.timeFormatBox);
            fieldPanel.add(this.timeLabel);

            // Spacer labels line each button up with the field it fills: the open-icon button is
            // cell nine, beside patternField, and the browse button is cell eleven, beside
            // logoField. Each column ends up holding 22 components.
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(AutosendDialog.GeneralPanel.this.openIconButton);
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(this.browseButton);
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));
            buttonPanel.add(new JLabel(""));

            // Passed to Utils.chooseFile as the parent component, since this inside the listeners
            // would refer to the listener.
            final GeneralPanel self = this;

            ActionListener patternListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        // Whatever Utils.chooseFile returns, given the current text, replaces the
                        // rarDir field text.
                        AutosendDialog.GeneralPanel.this.patternField.setText(Utils.chooseFile("\\", 1,
                                AutosendDialog.GeneralPanel.this.patternField.getText(),
                                        "", self));
                    }
                };

            AutosendDialog.GeneralPanel.this.openIconButton.addActionListener(patternListener);

            ActionListener browseListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        // The same for the logo field, passing the list gif,jpg,jpeg and the
                        // field's current text.
                        AutosendDialog.GeneralPanel.this.logoField.setText(Utils.chooseFile(".\\", 0,
                                AutosendDialog.GeneralPanel.this.logoField.getText(),
                                "gif,jpg,jpeg", self));
                    }
                };

            this.browseButton.addActionListener(browseListener);

            this.add(mainPanel);
        }
    }


    /**
     * Edits the member list and the two directory lists through a PathPanel. setValues and
     * values() use the same positions: index 0 is memberList, 1 is filesDirectory and 2 is
     * freeDirectory.
     */
    class MembersPanel extends OptionsPage
    {
        PathPanel localList = new PathPanel(0, false);


        @Override
        void populate(boolean current)
        {
            // The ini file name is passed along with the three values.
            this.localList.setValues(settings.memberList,
                    settings.filesDirectory, settings.freeDirectory, settings.iniFileName);
        }


        @Override
        void save()
        {
            // Reads the three values back by position; the order must match the setValues call
            // above.
            String[] temp = this.localList.values();
            settings.memberList = temp[0];
            settings.filesDirectory = temp[1];
            settings.freeDirectory = temp[2];
        }


        MembersPanel()
        {
            super();
            this.add(this.localList);
        }
    }


    /**
     * Same layout as MembersPanel, using PathPanel mode 1 for the uploader list, uploadDir and
     * uploadFreeDir, at positions 0, 1 and 2.
     */
    class UploadersPanel extends OptionsPage
    {
        PathPanel hostList = new PathPanel(1, false);


        @Override
        void populate(boolean current)
        {
            // The positions here match the assignments in save.
            this.hostList.setValues(settings.uploaderList,
                    settings.uploadDir, settings.uploadFreeDir, settings.iniFileName);
        }


        @Override
        void save()
        {
            String[] temp = this.hostList.values();
            settings.uploaderList = temp[0];
            settings.uploadDir = temp[1];
            settings.uploadFreeDir = temp[2];
        }


        UploadersPanel()
        {
            super();
            this.add(this.hostList);
        }
    }


    /**
     * Outgoing mail page. It edits smtpServer, email, smtpPort, maxFileSize, the html and
     * useBuiltInSmtp flags, the SMTP authentication type with optional custom credentials, and
     * outgoingMailMode. It listens to its own authentication radios.
     */
    class OutgoingMailPanel extends OptionsPage implements ActionListener
    {
        final LabeledField smtpServerField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final LabeledField emailField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final NumberField smtpPortField = new NumberField(3);
        /**
         * enableCheck stores html.
         */
        final JCheckBox enableCheck = new JCheckBox();
        final JCheckBox builtInSmtpCheck = new JCheckBox();
        /**
         * limitField holds maxFileSize.
         */
        final NumberField limitField = new NumberField(5);
        final JLabel nameLabel = new JLabel();
        final JLabel pathLabel = new JLabel();
        final JLabel intervalLabel = new JLabel();
        final JLabel limitLabel = new JLabel();
        final JLabel deleteLabel = new JLabel();
        final JRadioButton localRadio = new JRadioButton();
        final JRadioButton remoteRadio = new JRadioButton();
        final JRadioButton customRadio = new JRadioButton();
        final JLabel userLabel = new JLabel();
        final JLabel passwordLabel = new JLabel();
        final LabeledField customUserField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final PasswordField customPasswordField =
            new PasswordField(15, Utils.bundle().getString("s347"));
        final JLabel typeLabel = new JLabel();
        final JRadioButton modeAutoRadio = new JRadioButton();
        final JRadioButton modeFastRadio = new JRadioButton();
        final JRadioButton modeSlowRadio = new JRadioButton();


        @Override
        void populate(boolean current)
        {
            this.smtpServerField.setText(settings.smtpServer);
            this.emailField.setText(settings.email);
            this.smtpPortField.setText(new Integer(settings.smtpPort).toString());
            this.limitField.setText(new Integer(settings.maxFileSize).toString());
            this.enableCheck.setText(Utils.bundle().getString("s172"));
            this.builtInSmtpCheck.setText(Utils.bundle().getString("s175"));
            this.enableCheck.setSelected(settings.html);
            this.builtInSmtpCheck.setSelected(settings.useBuiltInSmtp);
            this.nameLabel.setText(Utils.bundle().getString("s191"));
            this.pathLabel.setText(Utils.bundle().getString("s192"));
            this.intervalLabel.setText(Utils.bundle().getString("s193"));
            this.limitLabel.setText(Utils.bundle().getString("s194"));
            this.deleteLabel.setText(Utils.bundle().getString("s330"));
            this.userLabel.setText(Utils.bundle().getString("s217"));
            this.passwordLabel.setText(Utils.bundle().getString("s218"));
            this.localRadio.setText(Utils.bundle().getString("s331"));
            this.remoteRadio.setText(Utils.bundle().getString("s332"));
            this.customRadio.setText(Utils.bundle().getString("s333"));
            
            // The custom credential widgets start disabled; only authentication type 2 turns them
            // on and fills them.
            AutosendDialog.OutgoingMailPanel.this.customUserField.setEnabled(false);
            AutosendDialog.OutgoingMailPanel.this.customPasswordField.setEnabled(false);
            AutosendDialog.OutgoingMailPanel.this.userLabel.setEnabled(false);
            AutosendDialog.OutgoingMailPanel.this.passwordLabel.setEnabled(false);
            
            // 0 selects the local radio, 1 remote and 2 custom; any other value leaves all three
            // clear.
            switch (settings.smtpAuthType)
            {
                case 0:
                    this.localRadio.setSelected(true);
                    break;

                case 1:
                    this.remoteRadio.setSelected(true);
                    break;

                case 2:
                    this.customRadio.setSelected(true);
                    AutosendDialog.OutgoingMailPanel.this.customUserField.setEnabled(true);
                    AutosendDialog.OutgoingMailPanel.this.customPasswordField.setEnabled(true);
                    AutosendDialog.OutgoingMailPanel.this.userLabel.setEnabled(true);
                    AutosendDialog.OutgoingMailPanel.this.passwordLabel.setEnabled(true);
                    this.customUserField.setText(settings.smtpLogin);
                    this.customPasswordField.setText(settings.smtpPassword);
                    break;
                    
                default:
                    break;
            }
            
            this.typeLabel.setText(Utils.bundle().getString("s356"));
            this.modeAutoRadio.setText(Utils.bundle().getString("s357"));
            this.modeFastRadio.setText(Utils.bundle().getString("s358"));
            this.modeSlowRadio.setText(Utils.bundle().getString("s359"));

            // 1 selects fast, 2 slow, and any other value, including 0, auto.
            switch (settings.outgoingMailMode)
            {
                case 1:
                    this.modeFastRadio.setSelected(true);
                    break;
                    
                case 2:
                    this.modeSlowRadio.setSelected(true);
                    break;
                    
                default:
                    this.modeAutoRadio.setSelected(true);
                    break;    
            }
        }


        /**
         * Writes the fields back. The authentication choice also decides which login and password
         * end up in the SMTP settings.
         */
        @Override
        void save()
        {
            settings.smtpServer = this.smtpServerField.getText();
            settings.email = this.emailField.getText();
            // An empty port is stored as 25.
            if (this.smtpPortField.getText().equals(""))
            {
                settings.smtpPort = 25;
            }
            else
            {
                settings.smtpPort = Integer.parseInt(this.smtpPortField.getText());
            }
            
            // An empty size limit is stored as 2000.
            if (this.limitField.getText().equals(""))
            {
                settings.maxFileSize = 2000;
            }
            else
            {
                settings.maxFileSize = Integer.parseInt(this.limitField.getText());
            }

            settings.html = this.enableCheck.isSelected();
            settings.useBuiltInSmtp = this.builtInSmtpCheck.isSelected();
            
            // Local leaves the stored SMTP login untouched. Remote copies settings.login and
            // settings.password, which IncomingMailPanel edits, into the SMTP fields. Any other
            // state, including no radio selected, stores type 2 with the custom fields' text.
            if (this.localRadio.isSelected())
            {
                settings.smtpAuthType  = 0;
            }
            else if (this.remoteRadio.isSelected())
            {
                settings.smtpLogin  = settings.login;
                settings.smtpPassword  = settings.password;
                settings.smtpAuthType  = 1;
            }
            else
            {
                settings.smtpLogin  = this.customUserField.getText();
                settings.smtpPassword  = new String(this.customPasswordField.getPassword());
                settings.smtpAuthType  = 2;
            }
            
            // The three checks are independent; the ButtonGroup allows at most one selected radio,
            // and with none selected the stored mode is kept.
            if (this.modeAutoRadio.isSelected())
            {
                settings.outgoingMailMode = 0;
            }
                
            if (this.modeFastRadio.isSelected())
            {
                settings.outgoingMailMode = 1;
            }
                    
            if (this.modeSlowRadio.isSelected())
            {
                settings.outgoingMailMode = 2;
            }
        }


        /**
         * Reacts to the three authentication radios. Custom enables the credential widgets and
         * refills them from the last saved SMTP login and password. Local or remote disables and
         * clears them, and save reads them only in the custom case.
         */
        public void actionPerformed(ActionEvent event)
        {
            if (this.customRadio.isSelected())
            {
                this.customUserField.setEnabled(true);
                this.customPasswordField.setEnabled(true);
                this.userLabel.setEnabled(true);
                this.passwordLabel.setEnabled(true);
                this.customUserField.setText(settings.smtpLogin);
                this.customPasswordField.setText(settings.smtpPassword);
            }
            else
            {
                this.customUserField.setEnabled(false);
                this.customPasswordField.setEnabled(false);
                this.userLabel.setEnabled(false);
                this.passwordLabel.setEnabled(false);
                this.customUserField.setText("");
                this.customPasswordField.setText("");
            }
        }


        OutgoingMailPanel()
        {
            super();

            // Separate groups, so one authentication radio and one mode radio can be selected at
            // the same time.
            ButtonGroup connectionGroup = new ButtonGroup();
            ButtonGroup modeGroup = new ButtonGroup();
            
            modeGroup.add(this.modeAutoRadio);
            modeGroup.add(this.modeFastRadio);
            modeGroup.add(this.modeSlowRadio);

            // Only the authentication radios need a listener; the mode radios are simply read in
            // save.
            this.localRadio.addActionListener(this);
            this.remoteRadio.addActionListener(this);
            this.customRadio.addActionListener(this);
            
            JPanel mainPanel = new JPanel();
            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(5, 10, 2, 0));
            fieldPanel.add(this.nameLabel);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.emailField);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.builtInSmtpCheck);
            fieldPanel.add(this.pathLabel);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.smtpServerField);
            fieldPanel.add(this.intervalLabel);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.smtpPortField);
            fieldPanel.add(this.limitLabel);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.limitField);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.enableCheck);
            fieldPanel.add(this.deleteLabel);
            connectionGroup.add(this.localRadio);
            connectionGroup.add(this.remoteRadio);
            connectionGroup.add(this.customRadio);
            fieldPanel.add(this.localRadio);
            fieldPanel.add(this.remoteRadio);
            fieldPanel.add(this.customRadio);
            fieldPanel.add(this.userLabel);
            fieldPanel.add(this.customUserField);
            fieldPanel.add(this.passwordLabel);
            fieldPanel.add(this.customPasswordField);
            fieldPanel.add(this.typeLabel);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.modeAutoRadio);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.modeFastRadio);
            fieldPanel.add(AutosendDialog.OutgoingMailPanel.this.modeSlowRadio);
            // The whole field block sits inside a titled border labelled from the bundle.
            fieldPanel.setBorder(BorderFactory.createTitledBorder(Utils.bundle().
                    getString("s206")));
            mainPanel.setLayout(new GridLayout(1, 2));
            mainPanel.add(fieldPanel);
            this.add(mainPanel);
        }
    }


    /**
     * Incoming mail page. It edits pollingTime, popServer, popPort, login, password, serverMail
     * and imapFolder, with two radios that flip popOrImap and relabel the page, plus
     * incomingMailMode.
     */
    class IncomingMailPanel extends OptionsPage implements ActionListener
    {
        final NumberField pollingTimeField = new NumberField(3);
        /**
         * prefixField holds popServer and countField popPort.
         */
        final LabeledField prefixField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final NumberField countField = new NumberField(3);
        final LabeledField loginField =
            new LabeledField(10, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final PasswordField passwordField =
            new PasswordField(10, Utils.bundle().getString("s347"));
        /**
         * destinationField holds serverMail.
         */
        final LabeledField destinationField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final JLabel headerLabel =  new JLabel();
        final JLabel titleLabel =  new JLabel();
        final JLabel nameLabel =  new JLabel();
        final JLabel sizeLabel =  new JLabel();
        final JLabel countLabel =  new JLabel();
        final JLabel prefixLabel =  new JLabel();
        final JLabel extraLabel =  new JLabel();
        /**
         * Holds imapFolder; it is visible only when popOrImap is false.
         */
        final LabeledField extraField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final JRadioButton enabledRadio = new JRadioButton();
        final JRadioButton disabledRadio = new JRadioButton();
        /**
         * Kept as a field so populate can retitle the border when popOrImap changes.
         */
        final TitledBorder borderTitle = BorderFactory.createTitledBorder("");
        final JLabel typeLabel = new JLabel();
        final JRadioButton typeOneRadio = new JRadioButton();
        final JRadioButton typeTwoRadio = new JRadioButton();
        final JRadioButton typeThreeRadio = new JRadioButton();


        /**
         * Fired by the two popOrImap radios: save stores the new choice, then populate relabels
         * the page for it.
         */
        public void actionPerformed(ActionEvent event)
        {
            this.save();
            // The page does not keep the current flag, so it reads it back from pollingTimeField's
            // enabled state, which the previous populate set from that flag.
            this.populate(AutosendDialog.IncomingMailPanel.this.pollingTimeField.isEnabled());
        }


        @Override
        void populate(boolean current)
        {
            AutosendDialog.IncomingMailPanel.this.pollingTimeField.setText(new Integer(settings.pollingTime).toString());
            AutosendDialog.IncomingMailPanel.this.prefixField.setText(settings.popServer);
            AutosendDialog.IncomingMailPanel.this.countField.setText(new Integer(settings.popPort).toString());
            AutosendDialog.IncomingMailPanel.this.loginField.setText(settings.login);
            AutosendDialog.IncomingMailPanel.this.passwordField.setText(settings.password);
            AutosendDialog.IncomingMailPanel.this.destinationField.setText(settings.serverMail);
            AutosendDialog.IncomingMailPanel.this.extraField.setText(settings.imapFolder);
            this.headerLabel.setText(Utils.bundle().getString("s198"));
            this.prefixLabel.setText(Utils.bundle().getString("s203"));
            this.enabledRadio.setText(Utils.bundle().getString("s348"));
            this.disabledRadio.setText(Utils.bundle().getString("s349"));
            this.typeLabel.setText(Utils.bundle().getString("s356"));
            this.typeOneRadio.setText(Utils.bundle().getString("s357"));
            this.typeTwoRadio.setText(Utils.bundle().getString("s358"));
            this.typeThreeRadio.setText(Utils.bundle().getString("s359"));

            // 1 selects the second type radio, 2 the third, and any other value the first.
            switch (settings.incomingMailMode)
            {
                case 1:
                    this.typeTwoRadio.setSelected(true);
                    break;
                    
                case 2:
                    this.typeThreeRadio.setSelected(true);
                    break;
                    
                default:
                    this.typeOneRadio.setSelected(true);
                    break;    
            }
            
            // When popOrImap is true, the first set of labels is used and the folder field is
            // hidden; when false, the second set is used and the folder field is shown.
            if (settings.popOrImap)
            {
                this.titleLabel.setText(Utils.bundle().getString("s199"));
                this.nameLabel.setText(Utils.bundle().getString("s200"));
                this.sizeLabel.setText(Utils.bundle().getString("s201"));
                this.countLabel.setText(Utils.bundle().getString("s202"));
                this.extraLabel.setVisible(false);
                this.extraField.setVisible(false);
                this.enabledRadio.setSelected(true);
                this.borderTitle.setTitle(Utils.bundle().getString("s329"));
            }
            else
            {
                this.titleLabel.setText(Utils.bundle().getString("s350"));
                this.nameLabel.setText(Utils.bundle().getString("s351"));
                this.sizeLabel.setText(Utils.bundle().getString("s352"));
                this.countLabel.setText(Utils.bundle().getString("s353"));
                this.extraLabel.setVisible(true);
                this.extraField.setVisible(true);
                this.disabledRadio.setSelected(true);
                this.borderTitle.setTitle(Utils.bundle().getString("s355"));
            }

            // The polling time can be edited only while the main file is loaded.
            AutosendDialog.IncomingMailPanel.this.pollingTimeField.setEnabled(current);
            this.extraLabel.setText(Utils.bundle().getString("s354"));
        }


        /**
         * Writes the fields back, filling in defaults for an empty polling time, an empty port and
         * an empty server mail.
         */
        @Override
        void save()
        {
            // An empty polling time is stored as 15.
            if (AutosendDialog.IncomingMailPanel.this.pollingTimeField.getText().equals(""))
            {
                settings.pollingTime = 15;
            }
            else
            {
                settings.pollingTime = Integer.parseInt(AutosendDialog.IncomingMailPanel.this.pollingTimeField.getText());
            }

            settings.popServer = AutosendDialog.IncomingMailPanel.this.prefixField.getText();
            // An empty port is stored as 110.
            if (AutosendDialog.IncomingMailPanel.this.countField.getText().equals(""))
            {
                settings.popPort = 110;
            }
            else
            {
                settings.popPort = Integer.parseInt(AutosendDialog.IncomingMailPanel.this.countField.getText());
            }
            settings.login = AutosendDialog.IncomingMailPanel.this.loginField.getText();
            settings.password = new String(AutosendDialog.IncomingMailPanel.this.passwordField.getPassword());
            settings.serverMail = AutosendDialog.IncomingMailPanel.this.destinationField.getText();

            // An empty server mail falls back to settings.email, the value OutgoingMailPanel edits,
            // and the field is updated to show it.
            if (settings.serverMail.equals(""))
            {
                settings.serverMail = settings.email;
                AutosendDialog.IncomingMailPanel.this.destinationField.setText(settings.serverMail);
            }

            // The enabled radio stands for true; the disabled radio is the only other choice in
            // its group.
            settings.popOrImap = this.enabledRadio.isSelected();
            settings.imapFolder = this.extraField.getText();

            // These checks are independent as well; with no type radio selected the stored mode is
            // kept.
            if (this.typeOneRadio.isSelected())
            {
                settings.incomingMailMode = 0;
            }
                
            if (this.typeTwoRadio.isSelected())
            {
                settings.incomingMailMode = 1;
            }
                    
            if (this.typeThreeRadio.isSelected())
            {
                settings.incomingMailMode = 2;
            }
        }


        IncomingMailPanel()
        {
            super();

            ButtonGroup enabledGroup = new ButtonGroup();
            enabledGroup.add(this.enabledRadio);
            enabledGroup.add(this.disabledRadio);

            ButtonGroup typeGroup = new ButtonGroup();
            typeGroup.add(this.typeOneRadio);
            typeGroup.add(this.typeTwoRadio);
            typeGroup.add(this.typeThreeRadio);

            // Only the popOrImap radios listen, because switching them has to relabel the page at
            // once.
            this.enabledRadio.addActionListener(this);
            this.disabledRadio.addActionListener(this);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());

            JPanel radioPanel = new JPanel();
            radioPanel.setLayout(new FlowLayout());
            radioPanel.add(this.enabledRadio);
            radioPanel.add(this.disabledRadio);

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(5, 10, 2, 0));
            fieldPanel.add(this.headerLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.destinationField);
            fieldPanel.add(this.titleLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.loginField);
            fieldPanel.add(this.nameLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.passwordField);
            fieldPanel.add(this.sizeLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.prefixField);
            fieldPanel.add(this.countLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.countField);
            fieldPanel.add(this.prefixLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.pollingTimeField);
            fieldPanel.add(this.extraLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.extraField);
            fieldPanel.add(this.typeLabel);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.typeOneRadio);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.typeTwoRadio);
            fieldPanel.add(AutosendDialog.IncomingMailPanel.this.typeThreeRadio);
            fieldPanel.setBorder(this.borderTitle);
            mainPanel.add(radioPanel, BorderLayout.NORTH);
            mainPanel.add(fieldPanel, BorderLayout.CENTER);
            this.add(mainPanel);
        }
    }


    /**
     * Edits only the ignore list, through PathPanel mode 2. The two other positions get empty
     * strings, and only index 0 is read back.
     */
    class IgnoreListPanel extends OptionsPage
    {
        PathPanel pathList = new PathPanel(2, false);


        @Override
        void populate(boolean current)
        {
            // The ini file name is passed with the single value.
            this.pathList.setValues(settings.ignoreList,
                    "", "", settings.iniFileName);
        }


        @Override
        void save()
        {
            // Only position 0 is used.
            String[] temp = this.pathList.values();
            settings.ignoreList = temp[0];
        }


        IgnoreListPanel()
        {
            super();
            this.add(this.pathList);
        }
    }


    /**
     * Maps each check box to a token in settings.commandFlags, a plain concatenation such as
     * "?list?mkd?del". populate finds tokens by substring search, and save rebuilds the whole
     * string.
     */
    class CommandsPanel extends OptionsPage
    {
        final JCheckBox listCheck = new JCheckBox();
        final JCheckBox lisfCheck = new JCheckBox();
        final JCheckBox mkdCheck = new JCheckBox();
        final JCheckBox delCheck = new JCheckBox();
        final JCheckBox findCheck = new JCheckBox();
        final JCheckBox list1fCheck = new JCheckBox();
        final JCheckBox execCheck = new JCheckBox();
        final JCheckBox newCheck = new JCheckBox();
        final JLabel commandsLabel = new JLabel();
        final JLabel flagsLabel = new JLabel();


        @Override
        void populate(boolean current)
        {
            this.listCheck.setText(Utils.bundle().getString("s229"));
            this.list1fCheck.setText(Utils.bundle().getString("s295"));
            this.lisfCheck.setText(Utils.bundle().getString("s230"));
            this.mkdCheck.setText(Utils.bundle().getString("s231"));
            this.delCheck.setText(Utils.bundle().getString("s232"));
            this.findCheck.setText(Utils.bundle().getString("s278"));
            this.execCheck.setText(Utils.bundle().getString("s300"));
            this.newCheck.setText(Utils.bundle().getString("s317"));
            this.commandsLabel.setText(Utils.bundle().getString("s233"));
            this.flagsLabel.setText(Utils.bundle().getString("s228"));

            // "?list" is a prefix of "?list1f", so the list box is ticked only when the first
            // "?list" found is not the start of "?list1f". For example "?list?list1f" gives flag 0
            // and flag2 5, so the box is ticked; "?list1f" alone gives 5 and 5, so it is clear;
            // with neither token both are -1 and the first test fails.
            int flag = settings.commandFlags.indexOf("?list");
            int flag2 = settings.commandFlags.indexOf("?list1f");

            if (settings.commandFlags.indexOf("?list") != -1 && flag != flag2)
            {
                this.listCheck.setSelected(true);
            }
            else
            {
                this.listCheck.setSelected(false);
            }

            // "?lisf" is not a prefix of any other token, so a plain search is enough; the same
            // holds for the tokens after it.
            if (settings.commandFlags.indexOf("?lisf") != -1)
            {
                this.lisfCheck.setSelected(true);
            }
            else
            {
                this.lisfCheck.setSelected(false);
            }

            if (settings.commandFlags.indexOf("?list1f") != -1)
            {
                this.list1fCheck.setSelected(true);
            }
            else
            {
                this.list1fCheck.setSelected(false);
            }

            if (settings.commandFlags.indexOf("?mkd") != -1)
            {
                this.mkdCheck.setSelected(true);
            }
            else
            {
                this.mkdCheck.setSelected(false);
            }

            if (settings.commandFlags.indexOf("?del") != -1)
            {
                this.delCheck.setSelected(true);
            }
            else
            {
                this.delCheck.setSelected(false);
            }

            if (settings.commandFlags.indexOf("?find") != -1)
            {
                this.findCheck.setSelected(true);
            }
            else
            {
                this.findCheck.setSelected(false);
            }

            if (settings.commandFlags.indexOf("?exec") != -1)
            {
                this.execCheck.setSelected(true);
            
            }
            else
            {
                this.execCheck.setSelected(false);
            }
    
            if (settings.commandFlags.indexOf("?new") != -1)
            {
                this.newCheck.setSelected(true);
            }
            else
            {
                this.newCheck.setSelected(false);
            }
        }


        @Override
        void save()
        {
            // The string is built in a fixed order with "?list" before "?list1f", the order the
            // prefix test in populate relies on. For example, ticking list, list1f and del gives
            // "?list?list1f?del".
            settings.commandFlags = "";
            
            if (this.listCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?list";
            }

            if (this.lisfCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?lisf";
            }

            if (this.list1fCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?list1f";
            }

            if (this.mkdCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?mkd";
            }

            if (this.delCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?del";
            }

            if (this.findCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?find";
            }

            if (this.execCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?exec";
            }
            
            if (this.newCheck.isSelected())
            {
                settings.commandFlags = settings.commandFlags + "?new";
            }
        }


        /**
         * A single column: two heading labels followed by the eight flag boxes.
         */
        CommandsPanel()
        {
            super();

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(0, 10, 2, 0));

            fieldPanel.add(this.commandsLabel);
            fieldPanel.add(this.flagsLabel);
            fieldPanel.add(this.listCheck);
            fieldPanel.add(this.list1fCheck);
            fieldPanel.add(this.lisfCheck);
            fieldPanel.add(this.mkdCheck);
            fieldPanel.add(this.delCheck);
            fieldPanel.add(this.findCheck);
            fieldPanel.add(this.execCheck);
            fieldPanel.add(this.newCheck);
            this.add(fieldPanel);
        }
    }


    /**
     * Dial-up page. userField holds dunConnectionName, serverField dunLogin and passwordField
     * dunPassword; loginCheck stores useDialup and secureCheck findOffline.
     */
    class DialupPanel extends OptionsPage
    {
        final LabeledField userField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final LabeledField serverField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final PasswordField passwordField =
            new PasswordField(15, Utils.bundle().getString("s347"));
        final JCheckBox loginCheck = new JCheckBox();
        final JLabel userLabel = new JLabel();
        final JLabel hostLabel = new JLabel();
        final JLabel portLabel = new JLabel();
        final JLabel passwordLabel = new JLabel();
        final JCheckBox secureCheck = new JCheckBox();


        @Override
        void populate(boolean current)
        {
            this.userField.setText(settings.dunConnectionName);
            this.serverField.setText(settings.dunLogin);
            this.passwordField.setText(settings.dunPassword);
            this.userLabel.setText(Utils.bundle().getString("s215"));
            this.hostLabel.setText(Utils.bundle().getString("s216"));
            this.portLabel.setText(Utils.bundle().getString("s217"));
            this.passwordLabel.setText(Utils.bundle().getString("s218"));
            this.loginCheck.setText(Utils.bundle().getString("s173"));
            this.secureCheck.setText(Utils.bundle().getString("s159"));
            // These run before loginCheck is set from settings, so on a freshly built page they
            // see a clear box and disable the three fields. If the next step ticks the box, the
            // item listener re-enables them from the box state.
            this.userField.setEnabled((this.loginCheck.isSelected() && current));
            this.serverField.setEnabled((this.loginCheck.isSelected() && current));
            this.passwordField.setEnabled((this.loginCheck.isSelected() && current));
            this.loginCheck.setSelected(settings.useDialup);
            // Both boxes can be changed only while the main file is loaded.
            this.loginCheck.setEnabled(current);
            this.secureCheck.setSelected(settings.findOffline);
            this.secureCheck.setEnabled(current);
        }


        @Override
        void save()
        {
            // All three texts are stored even while their fields are disabled.
            settings.dunConnectionName = this.userField.getText();
            settings.dunLogin = this.serverField.getText();
            settings.dunPassword = new String(this.passwordField.getPassword());
            settings.useDialup = this.loginCheck.isSelected();
            settings.findOffline = this.secureCheck.isSelected();
        }


        DialupPanel()
        {
            super();

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(0, 10, 2, 0));
            fieldPanel.add(this.userLabel);
            fieldPanel.add(this.loginCheck);
            fieldPanel.add(this.hostLabel);
            fieldPanel.add(DialupPanel.this.userField);
            fieldPanel.add(this.portLabel);
            fieldPanel.add(DialupPanel.this.serverField);
            fieldPanel.add(this.passwordLabel);
            fieldPanel.add(DialupPanel.this.passwordField);
            fieldPanel.add(DialupPanel.this.secureCheck);

            // Keeps the three dial-up fields enabled exactly while loginCheck is ticked; it fires
            // only when the box's state changes.
            class DialupListener implements ItemListener
            {
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getItemSelectable() == loginCheck)
                    {
                        userField.setEnabled(loginCheck.isSelected());
                        serverField.setEnabled(loginCheck.isSelected());
                        passwordField.setEnabled(loginCheck.isSelected());
                    }
                }
            }

            this.loginCheck.addItemListener(new DialupListener());

            this.add(fieldPanel);
        }
    }

    /**
     * Shows PathPanel in mode 3 over the fixed name folder_monitoring.txt instead of a value from
     * settings.
     */
    class FolderMonitorPanel extends OptionsPage
    {
        PathPanel folderList = new PathPanel(3, false);


        @Override
        void populate(boolean current)
        {
            // The directory slots are empty; the ini name is passed as on the other path pages.
            this.folderList.setValues("folder_monitoring.txt",
                    "", "", settings.iniFileName);
        }


        @Override
        void save()
        {
            // Reads the panel's values but stores none of them in settings.
            this.folderList.values();
        }


        FolderMonitorPanel()
        {
            super();
            this.add(this.folderList);
        }
    }


    /**
     * Five wrapping text areas for the stored reply texts. The fourth area holds textList and the
     * fifth textMaxReached, matching labels four and five.
     */
    class MessagesPanel extends OptionsPage
    {
        final JTextArea messageOneArea = new JTextArea("", 4, 30);
        final JTextArea messageTwoArea = new JTextArea("", 4, 30);
        final JTextArea messageThreeArea = new JTextArea("", 4, 30);
        final JTextArea messageFourArea = new JTextArea("", 4, 30);
        final JTextArea messageFiveArea = new JTextArea("", 4, 30);
        final JLabel labelOne = new JLabel();
        final JLabel labelTwo = new JLabel();
        final JLabel labelThree = new JLabel();
        final JLabel labelFour = new JLabel();
        final JLabel labelFive = new JLabel();


        @Override
        void populate(boolean current)
        {
            // Each setText is followed by setCaretPosition(0), so the scroll pane shows the start
            // of the text.
            this.messageOneArea.setText(settings.textFound);
            this.messageOneArea.setCaretPosition(0);
            this.messageTwoArea.setText(settings.textNotFound);
            this.messageTwoArea.setCaretPosition(0);
            this.messageThreeArea.setText(settings.textNotMember);
            this.messageThreeArea.setCaretPosition(0);
            this.messageFiveArea.setText(settings.textMaxReached);
            this.messageFiveArea.setCaretPosition(0);
            this.messageFourArea.setText(settings.textList);
            this.messageFourArea.setCaretPosition(0);
            this.labelOne.setText(Utils.bundle().getString("s208"));
            this.labelTwo.setText(Utils.bundle().getString("s209"));
            this.labelThree.setText(Utils.bundle().getString("s210"));
            this.labelFour.setText(Utils.bundle().getString("s211"));
            this.labelFive.setText(Utils.bundle().getString("s212"));
        }


        @Override
        void save()
        {
            // The texts are stored exactly as typed, line breaks included.
            settings.textFound = this.messageOneArea.getText();
            settings.textNotFound = this.messageTwoArea.getText();
            settings.textNotMember = this.messageThreeArea.getText();
            settings.textMaxReached = this.messageFiveArea.getText();
            settings.textList = this.messageFourArea.getText();
        }


        MessagesPanel()
        {
            super();

            JPanel fieldPanel = new JPanel();

            JScrollPane temp = new JScrollPane(this.messageOneArea);
            // Word wrapping keeps long texts inside the 30-column width, so only vertical
            // scrolling is needed.
            this.messageOneArea.setLineWrap(true);
            this.messageOneArea.setWrapStyleWord(true);
            JScrollPane temp2 = new JScrollPane(this.messageTwoArea);
            this.messageTwoArea.setLineWrap(true);
            this.messageTwoArea.setWrapStyleWord(true);
            JScrollPane temp3 = new JScrollPane(this.messageThreeArea);
            this.messageThreeArea.setLineWrap(true);
            this.messageThreeArea.setWrapStyleWord(true);
            JScrollPane temp4 = new JScrollPane(this.messageFourArea);
            this.messageFourArea.setLineWrap(true);
            this.messageFourArea.setWrapStyleWord(true);
            JScrollPane temp5 = new JScrollPane(this.messageFiveArea);
            this.messageFiveArea.setLineWrap(true);
            this.messageFiveArea.setWrapStyleWord(true);
            fieldPanel.setLayout(new SpacingLayout(0, 10, 2, 0));
            fieldPanel.add(this.labelOne);
            fieldPanel.add(temp);
            fieldPanel.add(this.labelTwo);
            fieldPanel.add(temp2);
            fieldPanel.add(this.labelThree);
            fieldPanel.add(temp3);
            fieldPanel.add(this.labelFour);
            fieldPanel.add(temp4);
            fieldPanel.add(this.labelFive);
            fieldPanel.add(temp5);
            this.add(fieldPanel);
        }
    }


    /**
     * Preview page. Three grouped radios store previewMode as 0, 1 or 2, and a text field holds
     * previewExt.
     */
    class PreviewPanel extends OptionsPage
    {
        final JRadioButton firstRadio = new JRadioButton();
        final JRadioButton secondRadio = new JRadioButton();
        final JRadioButton thirdRadio = new JRadioButton();
        final LabeledField valueField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final JLabel valueLabel = new JLabel();
        final JLabel modeLabel = new JLabel();


        @Override
        void populate(boolean current)
        {
            // A value other than 0, 1 or 2 leaves all three radios clear.
            if (settings.previewMode == 0)
            {
                this.firstRadio.setSelected(true);
            }

            if (settings.previewMode == 1)
            {
                this.secondRadio.setSelected(true);
            }

            if (settings.previewMode == 2)
            {
                this.thirdRadio.setSelected(true);
            }

            this.valueField.setText(settings.previewExt);
            this.firstRadio.setText(Utils.bundle().getString("s222"));
            this.secondRadio.setText(Utils.bundle().getString("s223"));
            this.thirdRadio.setText(Utils.bundle().getString("s224"));
            this.valueLabel.setText(Utils.bundle().getString("s225"));
            this.modeLabel.setText(Utils.bundle().getString("s221"));
        }


        @Override
        void save()
        {
            // With no radio selected, previewMode keeps its stored value.
            if (this.firstRadio.isSelected())
            {
                settings.previewMode = 0;
            }

            if (this.secondRadio.isSelected())
            {
                settings.previewMode = 1;
            }

            if (this.thirdRadio.isSelected())
            {
                settings.previewMode = 2;
            }

            // previewExt is stored as typed.
            settings.previewExt = this.valueField.getText();
        }


        PreviewPanel()
        {
            super();

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(0, 10, 2, 0));
            fieldPanel.add(this.valueLabel);
            fieldPanel.add(this.modeLabel);
            fieldPanel.add(this.valueField);

            ButtonGroup modeGroup = new ButtonGroup();

            modeGroup.add(this.firstRadio);
            modeGroup.add(this.secondRadio);
            modeGroup.add(this.thirdRadio);

            fieldPanel.add(this.firstRadio);
            fieldPanel.add(this.secondRadio);
            fieldPanel.add(this.thirdRadio);
            this.add(fieldPanel);
        }
    }
    
    /**
     * Edits authorizeHttp through three radios, plus a block of proxy fields enabled by
     * proxyCheck, which stores useHttpProxy.
     */
    class ProxyPanel extends OptionsPage
    {
        /**
         * defaultRadio stands for 0, option1Radio for 1 and option2Radio for 2.
         */
        final JRadioButton defaultRadio = new JRadioButton();
        final JRadioButton option1Radio = new JRadioButton();
        final JRadioButton option2Radio = new JRadioButton();
        final JLabel optionLabel = new JLabel();
        final JCheckBox proxyCheck = new JCheckBox();
        final JLabel passwordLabel = new JLabel();
        /**
         * archiveNameField holds httpProxy, spanField httpPort, tagField httpLogin and
         * passwordField httpPassword.
         */
        final LabeledField archiveNameField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final JLabel pathLabel = new JLabel();
        final NumberField spanField = new NumberField(4);
        final JLabel fileLabel = new JLabel();
        final LabeledField tagField =
            new LabeledField(15, Utils.bundle().getString("s28"), Utils.bundle().getString("s347"));
        final JLabel tagLabel = new JLabel();
        final PasswordField passwordField =
            new PasswordField(15, Utils.bundle().getString("s347"));


        @Override
        void populate(boolean current)
        {
            // 2 selects option2, 1 option1, and any other value the default radio.
            if (settings.authorizeHttp == 2)
            {
                this.option2Radio.setSelected(true);
            }
            else if (settings.authorizeHttp == 1)
            {
                this.option1Radio.setSelected(true);
            }
            else
            {
                this.defaultRadio.setSelected(true);
            }

            this.defaultRadio.setText(Utils.bundle().getString("s338"));
            this.option1Radio.setText(Utils.bundle().getString("s339"));
            this.option2Radio.setText(Utils.bundle().getString("s340"));
            this.optionLabel.setText(Utils.bundle().getString("s337"));
            this.proxyCheck.setSelected(settings.useHttpProxy);
            this.proxyCheck.setText(Utils.bundle().getString("s342"));
            this.passwordLabel.setText(Utils.bundle().getString("s343"));
            this.archiveNameField.setText(settings.httpProxy);
            this.pathLabel.setText(Utils.bundle().getString("s344"));
            this.spanField.setText(settings.httpPort);
            this.fileLabel.setText(Utils.bundle().getString("s345"));
            this.tagField.setText(settings.httpLogin);
            this.tagLabel.setText(Utils.bundle().getString("s346"));
            this.passwordField.setText(settings.httpPassword);
            // Enablement follows the box just set from settings. Ticking it on a fresh page has
            // already fired ProxyListener, which filled the password as well.
            this.passwordLabel.setEnabled(this.proxyCheck.isSelected());
            this.archiveNameField.setEnabled(this.proxyCheck.isSelected());
            this.pathLabel.setEnabled(this.proxyCheck.isSelected());
            this.spanField.setEnabled(this.proxyCheck.isSelected());
            this.fileLabel.setEnabled(this.proxyCheck.isSelected());
            this.tagField.setEnabled(this.proxyCheck.isSelected());
            this.tagLabel.setEnabled(this.proxyCheck.isSelected());
            this.passwordField.setEnabled(this.proxyCheck.isSelected());
        }


        @Override
        void save()
        {
            if (this.defaultRadio.isSelected())
            {
                settings.authorizeHttp = 0;
            }

            if (this.option1Radio.isSelected())
            {
                settings.authorizeHttp = 1;
            }

            if (this.option2Radio.isSelected())
            {
                settings.authorizeHttp = 2;
            }

            settings.useHttpProxy = this.proxyCheck.isSelected();
            settings.httpProxy = this.archiveNameField.getText();
            // httpPort is a string in settings and is stored as typed, without parsing.
            settings.httpPort = this.spanField.getText();
            settings.httpLogin = this.tagField.getText();

            // The password is stored only while the proxy box is ticked, because unticking clears
            // the field; a save with the box clear keeps the previous httpPassword.
            if (this.proxyCheck.isSelected())
            {
                settings.httpPassword = new String(this.passwordField.getPassword());
            }
        }


        ProxyPanel()
        {
            super();

            JPanel fieldPanel = new JPanel();
            fieldPanel.setLayout(new SpacingLayout(0, 10, 2, 0));
            fieldPanel.add(this.optionLabel);

            ButtonGroup modeGroup = new ButtonGroup();

            modeGroup.add(this.defaultRadio);
            modeGroup.add(this.option1Radio);
            modeGroup.add(this.option2Radio);

            fieldPanel.add(this.defaultRadio);
            fieldPanel.add(this.option1Radio);
            fieldPanel.add(this.option2Radio);
            fieldPanel.add(this.proxyCheck);

            // Toggles all proxy widgets with the box. Ticking refills the password from settings
            // and unticking clears it, which is why save skips the password when the box is clear.
            class ProxyListener implements ItemListener
            {
                public void itemStateChanged(ItemEvent event)
                {
                    if (event.getItemSelectable() == proxyCheck)
                    {
                        passwordLabel.setEnabled(proxyCheck.isSelected());
                        archiveNameField.setEnabled(proxyCheck.isSelected());
                        pathLabel.setEnabled(proxyCheck.isSelected());
                        spanField.setEnabled(proxyCheck.isSelected());
                        fileLabel.setEnabled(proxyCheck.isSelected());
                        tagField.setEnabled(proxyCheck.isSelected());
                        tagLabel.setEnabled(proxyCheck.isSelected());
                        passwordField.setEnabled(proxyCheck.isSelected());

                        if (proxyCheck.isSelected())
                        {
                            passwordField.setText(settings.httpPassword);
                        }
                        else
                        {
                            passwordField.setText("");
                        }
                    }
                }
            }

            this.proxyCheck.addItemListener(new ProxyListener());

            fieldPanel.add(this.passwordLabel);
            fieldPanel.add(this.archiveNameField);
            fieldPanel.add(pathLabel);
            fieldPanel.add(this.spanField);
            fieldPanel.add(this.fileLabel);
            fieldPanel.add(this.tagField);
            fieldPanel.add(tagLabel);
            fieldPanel.add(this.passwordField);
            this.add(fieldPanel);
        }
    }
}
