/*
 * The entries of folder_monitoring.txt in the working directory, one a line, in the form
 * ini::user::email::directory::lastSent that FolderMonitor splits; lastSent is in milliseconds.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

//*****************************************************************************
//**** FolderStore Class ******************************************************
//*****************************************************************************

class FolderStore {

	private final File file = new File("folder_monitoring.txt");

	//***********
	synchronized String read(int index) throws IOException {
		// "" past the last entry, or when there is no file yet.
		if (!file.exists()) {
			return "";
		}
		List lines = Files.readAllLines(file.toPath());
		return index < lines.size() ? (String) lines.get(index) : "";
	}

	//***********
	synchronized void record(String ini, String user, String email, String directory, long time) {
		// Rewrites the lastSent of the entry with these four fields.
		String entry = ini + "::" + user + "::" + email + "::" + directory + "::";
		try {
			List lines = Files.readAllLines(file.toPath());
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < lines.size(); i++) {
				String line = (String) lines.get(i);
				text.append(line.startsWith(entry) ? entry + time : line).append("\n");
			}
			try (FileWriter out = new FileWriter(file)) {
				out.write(text.toString());
			}
		} catch (IOException e) {
			Utils.logError(e);
		}
	}
}
