/*
 * Checks that AccountConfig writes an account ini and reads it back unchanged. One test makes a
 * full round trip of awkward values and checks the account name taken from the bracketed part of
 * the file name. The other saves the window layout on its own and checks that keys from an earlier
 * save are kept.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccountConfigTest {

	@BeforeEach
	void clean() {
		TestSupport.cleanRunDirectory();
	}

	@Test
	void savedSettingsLoadBackEqual() throws Exception {
		AccountConfig config = new AccountConfig("autosend(shop).ini");
		// The password holds =, :, # and !, and the text below holds a line break, so the round
		// trip covers values that look like separators or span lines.
		config.smtpPassword = "p=ss:w#rd!";
		config.commandFlags = "?list?find";
		config.textFound = "Hello,\nhere is your file.";
		config.maxFilesPerDay = 3;
		config.save();
		// save leaves the object as it was before writing.
		assertEquals("p=ss:w#rd!", config.smtpPassword);

		AccountConfig loaded = new AccountConfig("autosend(shop).ini");
		assertEquals("autosend(shop).ini", loaded.iniFileName);
		assertEquals("shop", loaded.accountName());
		assertEquals("p=ss:w#rd!", loaded.smtpPassword);
		assertEquals("?list?find", loaded.commandFlags);
		assertEquals("Hello,\nhere is your file.", loaded.textFound);
		assertEquals(3, loaded.maxFilesPerDay);
		// The raw file is searched for the fragment p=ss, so this holds for any stored form of the
		// password that does not contain it.
		assertFalse(new String(Files.readAllBytes(Paths.get("autosend(shop).ini"))).contains("p=ss"),
				"the password is not stored in plain text");
	}

	@Test
	void windowLayoutIsSavedWithoutLosingOtherKeys() throws Exception {
		AccountConfig config = new AccountConfig("autosend.ini");
		config.smtpServer = "localhost";
		config.save();
		config.mainLocation = "120,80";
		config.mainSize = "600,400";
		// saveWindowLayout takes the file name and runs after a full save; the reload checks the
		// layout and also the smtpServer written by that earlier save.
		config.saveWindowLayout("autosend.ini");

		AccountConfig loaded = new AccountConfig("autosend.ini");
		assertEquals("120,80", loaded.mainLocation);
		assertEquals("600,400", loaded.mainSize);
		assertEquals("localhost", loaded.smtpServer);
	}
}
