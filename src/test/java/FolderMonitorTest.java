/*
 * Runs FolderMonitor.main against a local GreenMail SMTP server and a temporary watched folder.
 * setUp writes an account ini pointing at that server, plus a folder_monitoring.txt entry whose
 * last field is a send time one minute ago. Each test dates files on either side of that time,
 * runs one pass, and then checks the mail received and the time written back into the entry.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

class FolderMonitorTest {

	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

	@TempDir
	Path watched;

	/**
	 * A minute in the past, so files can be dated before and after it while all of them stay older
	 * than the pass itself.
	 */
	private final long lastSent = System.currentTimeMillis() - 60000;

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.cleanRunDirectory();
		// The account sends through the local test server.
		try (FileWriter out = new FileWriter("autosend(shop).ini")) {
			out.write("smtpserver=localhost\nsmtpport=" + ServerSetupTest.SMTP.getPort()
					+ "\nemail=robot@localhost\nhtml=false\n");
		}
		try (FileWriter out = new FileWriter("folder_monitoring.txt")) {
			// Fields are joined by ::, and the last one is the send time that the tests read back
			// after the pass.
			out.write("autosend(shop).ini::bob@localhost::bob@example.org::" + watched + "::" + lastSent + "\n");
		}
	}

	private File file(String name, long modified) throws Exception {
		File f = Files.createFile(watched.resolve(name)).toFile();
		// Setting the modification time after the file is created places it before or after
		// lastSent.
		f.setLastModified(modified);
		return f;
	}

	@Test
	void mailsTheNewFilesAndRecordsTheSending() throws Exception {
		file("new1.txt", lastSent + 1000);
		file("new2.txt", lastSent + 2000);
		file("old.txt", lastSent - 1000);

		FolderMonitor.main(new String[0]);

		MimeMessage[] received = smtp.getReceivedMessages();
		// Both new files arrive in a single message to the first address in the entry, not in one
		// message per file.
		assertEquals(1, received.length);
		assertEquals("bob@localhost", received[0].getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(received[0]);
		assertTrue(body.contains("new1.txt") && body.contains("new2.txt"), body);
		assertFalse(body.contains("old.txt"));
		String entry = new String(Files.readAllBytes(Paths.get("folder_monitoring.txt"))).trim();
		// The recorded time is the text after the last ::, parsed as milliseconds.
		long recorded = Long.parseLong(entry.substring(entry.lastIndexOf("::") + 2));
		assertTrue(recorded > lastSent, "lastSent moves on to the time of this pass");
	}

	@Test
	void sendsNothingWhenNoFileIsNew() throws Exception {
		file("old.txt", lastSent - 1000);
		FolderMonitor.main(new String[0]);
		assertEquals(0, smtp.getReceivedMessages().length);
		// With no new file, no mail goes out and the entry still ends in the original time.
		assertTrue(new String(Files.readAllBytes(Paths.get("folder_monitoring.txt"))).contains("::" + lastSent));
	}
}
