/*
 * Exercises MainFrame directly. showMessages turns prefixed lines into styled text in messagePane.
 * The first item of the second menu opens a modal dialog whose label carries the version and the
 * bundle's s150 text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainFrameTest {

	@BeforeEach
	void clean() {
		TestSupport.cleanRunDirectory();
	}

	@Test
	void showMessagesColoursLinesAndDropsTheirPrefix() throws Exception {
		MainFrame frame = new MainFrame();
		frame.showMessages(new ArrayList(Arrays.asList("<b>header", "plain", "<r>failed")));
		// Waits until work already queued on the event thread, such as the document updates, has
		// run before the pane is read.
		SwingUtilities.invokeAndWait(() -> { });

		StyledDocument doc = frame.messagePane.getStyledDocument();
		assertEquals("header\nplain\nfailed\n", doc.getText(0, doc.getLength()));
		assertTrue(StyleConstants.isBold(doc.getCharacterElement(0).getAttributes()));
		// Offset 14 lies inside failed: header plus its line break is 7 characters and plain plus
		// its break is 6, so failed starts at 13.
		assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(14).getAttributes()));
	}

	@Test
	void aboutShowsTheVersionUnregistered() throws Exception {
		MainFrame frame = new MainFrame();
		String[] label = new String[1];
		// The watcher is armed before the click because a modal dialog holds doClick until it
		// closes; the callback reads the label and then presses the s151 button to close the
		// dialog.
		TestSupport.whenDialogShows(about -> {
			label[0] = TestSupport.find(about.getContentPane(), JLabel.class, null).getText();
			TestSupport.find(about.getContentPane(), JButton.class, Utils.bundle().getString("s151")).doClick();
		});
		JMenuItem aboutItem = frame.getJMenuBar().getMenu(1).getItem(0);
		aboutItem.doClick();

		assertTrue(label[0].contains("Version " + frame.version));
		assertTrue(label[0].contains(Utils.bundle().getString("s150")));
	}
}
