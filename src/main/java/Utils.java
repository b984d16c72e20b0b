/*
 * Helpers shared by the windows, the settings and the folder monitor: the language pack, the list
 * of ini files, logging, help and web links, file choosing, the stats file and mail bodies. Every
 * path is relative to the working directory, like the rest of the program.
 */
import java.awt.Component;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

//*****************************************************************************
//**** Utils Class ************************************************************
//*****************************************************************************

class Utils {

	static final char separator = File.separatorChar;
	static final String title = "Mail robot";
	static final String infoPage = "http://www.support.example/";
	static final String donationLink = "http://www.support.example/donate.html";
	static final Logger logger = Logger.getLogger("autosend");

	// The original texts of these three are hidden; they are left empty (see README).
	static final String autosendNotice = "";
	static final String signature = "";
	static final String footer = "";

	private static ResourceBundle bundle = loadBundle(Locale.ENGLISH);

	//***********
	static ResourceBundle bundle() {
		return bundle;
	}

	//***********
	static void setLocale(Locale locale) {
		bundle = loadBundle(locale);
	}

	//***********
	private static ResourceBundle loadBundle(Locale locale) {
		// A language without its pack falls back to English.
		File pack = new File("LanguagePacks", "autosend_" + locale.getLanguage() + ".properties");
		if (!pack.exists()) {
			pack = new File("LanguagePacks", "autosend_en.properties");
		}
		try (InputStream in = new FileInputStream(pack)) {
			return new PropertyResourceBundle(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	//***********
	static String[] items(final String prefix) {
		// The ini files named prefix*.ini, sorted, with the main file prefix.ini first, so index 0
		// is the file the settings dialog falls back to.
		String[] names = new File(".").list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.startsWith(prefix) && name.endsWith(".ini");
			}
		});
		Arrays.sort(names);
		ArrayList list = new ArrayList(Arrays.asList(names));
		if (list.remove(prefix + ".ini")) {
			list.add(0, prefix + ".ini");
		}
		return (String[]) list.toArray(new String[0]);
	}

	//***********
	static String stackTrace(Exception e) {
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		return text.toString();
	}

	//***********
	static void logError(Exception e) {
		logger.warning(stackTrace(e));
	}

	//***********
	static void openHelp(String page) {
		try {
			Desktop.getDesktop().browse(new File(page).toURI());
		} catch (Exception e) {
			logError(e);
		}
	}

	//***********
	static void openLink(String link) {
		try {
			Desktop.getDesktop().browse(new URI(link));
		} catch (Exception e) {
			logError(e);
		}
	}

	//***********
	static void launch(String command) {
		// A mailto: address opens the mail program, anything else the browser.
		if (!command.startsWith("mailto:")) {
			openLink(command);
			return;
		}
		try {
			Desktop.getDesktop().mail(new URI(command));
		} catch (Exception e) {
			logError(e);
		}
	}

	//***********
	static void openInfoPage(boolean useProxy, String proxy, String port, String login, String password, boolean showErrors) {
		if (!useProxy) {
			openLink(infoPage);
			return;
		}
		// Through the proxy the page is fetched here and shown from a local copy.
		try {
			URLConnection connection = new URI(infoPage).toURL().openConnection(
					new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, Integer.parseInt(port))));
			if (!login.equals("")) {
				connection.setRequestProperty("Proxy-Authorization", "Basic "
						+ Base64.getEncoder().encodeToString((login + ":" + password).getBytes()));
			}
			File page = File.createTempFile("info", ".html");
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, page.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Desktop.getDesktop().browse(page.toURI());
		} catch (Exception e) {
			logError(e);
			if (showErrors) {
				JOptionPane.showMessageDialog(null, e.toString(), bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//***********
	static String registrationText() {
		// What a user mails to register: the program and the folder it runs from, which is what
		// Validation.isValid is given.
		return title + "\n" + new File("").getAbsolutePath();
	}

	//***********
	static String chooseFile(String dir, int mode, String current, String extensions, Component parent) {
		// mode 0 picks a file, 1 a directory; extensions is a comma list, empty for any file.
		JFileChooser chooser = new JFileChooser(dir);
		chooser.setFileSelectionMode(mode == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		if (!extensions.equals("")) {
			chooser.setFileFilter(new FileNameExtensionFilter(extensions, extensions.split(",")));
		}
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getPath();
		}
		return current;
	}

	//***********
	static void prependLine(String file, String tmpFile, String line) throws IOException {
		// Writes line, then the whole of file, into tmpFile; the caller puts tmpFile in its place.
		try (BufferedReader in = new BufferedReader(new FileReader(file));
				FileWriter out = new FileWriter(tmpFile)) {
			out.write(line);
			for (String old; (old = in.readLine()) != null;) {
				out.write(old + "\r\n");
			}
		}
	}

	//***********
	static String formatBody(String text, boolean html) {
		if (!html) {
			return text;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>\n");
	}
}
