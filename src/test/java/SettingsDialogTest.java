/*
 * Drives AutosendDialog through buttons found by their bundle labels, in a run directory holding
 * only an autosend.ini whose filesdirectory is a temporary folder. The tests cover saving page
 * edits on Go, keeping the dialog open when a directory is missing, and adding and removing
 * account ini files under the two-file limit. A further test adds a folder-monitoring entry. Modal
 * prompts are answered or dismissed through TestSupport.whenDialogShows, which must be armed
 * before the click that opens them.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsDialogTest {

	@TempDir
	Path filesDir;

	@BeforeEach
	void clean() throws Exception {
		TestSupport.cleanRunDirectory();
		try (FileWriter out = new FileWriter("autosend.ini")) {
			out.write("filesdirectory=" + filesDir.toString().replace("\\", "\\\\") + "\n");
		}
	}

	private static JButton button(AutosendDialog dialog, String key) {
		return TestSupport.find(dialog.getContentPane(), JButton.class, Utils.bundle().getString(key));
	}

	@Test
	void pageEditsAreSavedToTheIniByGo() throws Exception {
		AutosendDialog dialog = new AutosendDialog(false, new MainFrame());
		// pack makes the dialog displayable, so isDisplayable afterwards shows whether Go disposed
		// of it.
		dialog.pack();
		// The unregistered program clamps the daily limit to 10.
		TestSupport.find(dialog.getContentPane(), widgets.NumberField.class, null).setText("25");
		button(dialog, "s205").doClick();
		// The port field is cleared so the final check can show that an empty port is stored as
		// 25.
		TestSupport.find(dialog.getContentPane(), AutosendDialog.OutgoingMailPanel.class, null).smtpPortField.setText("");
		button(dialog, "s234").doClick();
		TestSupport.find(dialog.getContentPane(), JCheckBox.class, Utils.bundle().getString("s229")).setSelected(true);
		TestSupport.find(dialog.getContentPane(), JCheckBox.class, Utils.bundle().getString("s232")).setSelected(true);
		// After Go, the two ticked boxes are expected to give the flags ?list?del, and the 25
		// typed into the number field is expected to be saved as 10.
		button(dialog, "s155").doClick();

		assertFalse(dialog.isDisplayable(), "Go closes the dialog when the ini passes its checks");
		AccountConfig saved = new AccountConfig("autosend.ini");
		assertEquals("?list?del", saved.commandFlags);
		assertEquals(10, saved.maxFilesPerDay);
		assertEquals(25, saved.smtpPort, "a cleared port is stored as the default");
	}

	@Test
	void goKeepsTheDialogOpenWhenADirectoryIsMissing() throws Exception {
		AutosendDialog dialog = new AutosendDialog(false, new MainFrame());
		dialog.pack();
		// Deleting the files directory after the dialog has loaded makes Go's check fail; the
		// watcher disposes of the error dialog so doClick can return.
		Files.delete(filesDir);
		TestSupport.whenDialogShows(error -> error.dispose());
		button(dialog, "s155").doClick();
		assertTrue(dialog.isDisplayable());
	}

	@Test
	void addAndRemoveAnAccountIni() throws Exception {
		AutosendDialog dialog = new AutosendDialog(false, new MainFrame());
		// The number field is changed before the add so the test can show that the current page is
		// written to autosend.ini before the new file is made.
		TestSupport.find(dialog.getContentPane(), widgets.NumberField.class, null).setText("5");
		// The prompt receives the name shop and OK, which yields autosend(shop).ini.
		TestSupport.whenDialogShows(ask -> {
			TestSupport.find(ask.getContentPane(), JTextField.class, null).setText("shop");
			TestSupport.find(ask.getContentPane(), JButton.class, "OK").doClick();
		});
		button(dialog, "s269").doClick();
		assertTrue(new File("autosend(shop).ini").exists());
		assertEquals(5, new AccountConfig("autosend.ini").maxFilesPerDay, "the shown page is saved before the new file");
		JComboBox selector = TestSupport.find(dialog.getContentPane(), JComboBox.class, null);
		assertEquals("autosend(shop).ini", selector.getSelectedItem());

		// The unregistered program keeps two ini files: a third is refused.
		TestSupport.whenDialogShows(error -> error.dispose());
		button(dialog, "s269").doClick();
		// Still two files, autosend.ini and autosend(shop).ini, after the refused third.
		assertEquals(2, Utils.items("autosend").length);

		// Removing the selected account deletes its file and moves the selection back to
		// autosend.ini.
		button(dialog, "s270").doClick();
		assertFalse(new File("autosend(shop).ini").exists());
		assertEquals("autosend.ini", selector.getSelectedItem());
	}

	@Test
	void folderMonitoringPageAddsAnEntryForTheLoadedIni() throws Exception {
		AutosendDialog dialog = new AutosendDialog(false, new MainFrame());
		button(dialog, "s382").doClick();
		PathPanel page = TestSupport.find(dialog.getContentPane(), PathPanel.class, null);
		// Collects the first four text fields of the page in component order, searching inside any
		// child that is not itself a field; find returns null when a child holds none.
		JTextField[] fields = {null, null, null, null};
		int n = 0;
		for (java.awt.Component c : page.getComponents()) {
			JTextField field = c instanceof JTextField ? (JTextField) c : TestSupport.find((java.awt.Container) c, JTextField.class, null);
			if (field != null && n < 4) {
				fields[n++] = field;
			}
		}
		// Only fields 1 and 3 are filled; the expected entry shows the loaded ini first and an
		// empty third field.
		fields[1].setText("bob@localhost");
		fields[3].setText(filesDir.toString());
		TestSupport.find(page, JButton.class, Utils.bundle().getString("s269")).doClick();
		button(dialog, "s189").doClick();

		String entry = new String(Files.readAllBytes(Paths.get("folder_monitoring.txt")));
		// The entry is expected to continue after the folder with a further field following ::,
		// which is not checked here.
		assertTrue(entry.startsWith("autosend.ini::bob@localhost::::" + filesDir + "::"), entry);
	}
}
