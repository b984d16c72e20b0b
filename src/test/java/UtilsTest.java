/*
 * Checks three Utils helpers and one widget. bundle falls back to English for a locale without its
 * own pack. items lists a prefix's ini files with the main one first, and formatBody escapes HTML
 * on request. The last test checks NumberField's key filter.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import widgets.NumberField;

class UtilsTest {

	@BeforeEach
	void clean() {
		TestSupport.cleanRunDirectory();
	}

	@Test
	void aLanguageWithoutItsPackFallsBackToEnglish() {
		Utils.setLocale(new Locale("xx"));
		assertEquals("OK", Utils.bundle().getString("s151"));
		// The locale is set back so that later tests read the English pack.
		Utils.setLocale(Locale.ENGLISH);
	}

	@Test
	void itemsListTheMainIniFirst() throws Exception {
		for (String name : new String[] {"autosend(b).ini", "autosend.ini", "autosend(a).ini", "other.ini"}) {
			new File(name).createNewFile();
		}
		// other.ini is left out, and autosend(a).ini comes before autosend(b).ini although b was
		// created first.
		assertArrayEquals(new String[] {"autosend.ini", "autosend(a).ini", "autosend(b).ini"}, Utils.items("autosend"));
	}

	@Test
	void htmlBodiesAreEscapedWithLineBreaks() {
		// With html true, <, > and & become entities and each line break gains a <br> before it;
		// with false the text comes back unchanged.
		assertEquals("a &lt;b&gt; &amp; c<br>\nd", Utils.formatBody("a <b> & c\nd", true));
		assertEquals("a <b>\n", Utils.formatBody("a <b>\n", false));
	}

	@Test
	void numberFieldDropsTypedNonDigits() {
		NumberField field = new NumberField(4);
		String kept = "";
		for (char c : "4a-2\b".toCharArray()) {
			// KEY_TYPED events go straight to the listeners, so no window or focus is needed and
			// isConsumed shows which characters were dropped.
			KeyEvent typed = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
			for (KeyListener listener : field.getKeyListeners()) {
				listener.keyTyped(typed);
			}
			kept += typed.isConsumed() ? "" : c;
		}
		// 4 and 2 pass, a and - are consumed, and backspace passes as a control character.
		assertEquals("42\b", kept);
	}
}
