/*
 * Shared steps of the tests: they run in target/test-run, a copy of run/, and start each test
 * from a run directory without account or data files.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

class TestSupport {

	static void cleanRunDirectory() {
		for (File f : new File(".").listFiles()) {
			if (f.getName().endsWith(".ini") || f.getName().equals("stats.csv")
					|| f.getName().equals("folder_monitoring.txt")) {
				f.delete();
			}
		}
	}

	/** The first component of the type under root whose text is text (any text when null). */
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs action on the event thread once a modal dialog shows, from a thread of its own. */
	static void whenDialogShows(final Consumer<JDialog> action) {
		Thread watcher = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) {
						SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}
}
