/*
 * Holds one account's settings as fields with defaults, reads them from a Java properties file,
 * and writes them back. loadFile fills every common field from the file, using a fallback when a
 * key is missing or cannot be parsed. It reads the polling, window, dial-up, language, debug and
 * skin keys only when the file is named autosend.ini. save and saveWindowLayout first reload the
 * file's current properties, so keys they do not set are kept, then overwrite their own keys and
 * store the whole set. The five multi-line texts and four passwords are encoded only while save
 * writes them, and decoded again afterward.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JOptionPane;

class AccountConfig {

	// stands in for line breaks of multi-line texts inside the ini file
	static private final char bar_found_char = 0xb5;

	/**
	 * Leaves every field at its declared initial value and iniFileName at autosend.ini; nothing is
	 * read until load, loadNamed or loadFile is called.
	 */
	public AccountConfig() {
	}

	public AccountConfig(String ini_name) {
		// Reads the named file at once, creating it empty if it does not exist, so a new account
		// starts with the loadFile fallbacks.
		loadFile(new File(ini_name), false);
	}

	public AccountConfig(String ini_name, boolean from_backup) {
		loadFile(new File(ini_name), from_backup);
	}

	public AccountConfig(File ini_file, boolean from_backup) {
		// Only the file's name, not its directory, ends up in iniFileName, and save later reopens the
		// file by that name.
		loadFile(ini_file, from_backup);
	}

	//***********
	public String accountName()	{
		// Returns the text between the first "(" and the first ")" of iniFileName. Adding 1 to
		// indexOf makes b zero exactly when "(" is absent. Example: "autosend(work).ini" gives
		// b=9, e=13, result "work".
		int b = iniFileName.indexOf("(") + 1;
		int e = iniFileName.indexOf(")");

		// A missing bracket, a ")" before the "(", or empty parentheses "()" (b equals e) all give
		// an empty string.
		if (b != 0 && e != -1 && b < e) {
			return iniFileName.substring(b, e);
		} else {
			return "";
		}
	}

	//*****************************************************
	//** save
	//*****************************************************
	void save() {
		System.out.println("Saving " + iniFileName);
		try	{
			// encode multi-line texts and passwords before storing
			textFound = textFound.replace('\n', bar_found_char);
			textNotFound = textNotFound.replace('\n', bar_found_char);
			textNotMember = textNotMember.replace('\n', bar_found_char);
			textMaxReached = textMaxReached.replace('\n', bar_found_char);
			textList = textList.replace('\n', bar_found_char);
			// getBytes and new String use the platform default charset in both directions; the
			// encrypted bytes are kept in the field as a String until decrypt runs below.
			password = new String(PasswordCipher.encrypt(password.getBytes()));
			dunPassword = new String(PasswordCipher.encrypt(dunPassword.getBytes()));
			smtpPassword = new String(PasswordCipher.encrypt(smtpPassword.getBytes()));
			httpPassword = new String(PasswordCipher.encrypt(httpPassword.getBytes()));

			Properties pro = new Properties();
			// Loading the current file first keeps every key this method does not put. The file
			// must already exist; otherwise FileNotFoundException reaches the catch and the
			// program exits.
			FileInputStream config_in = new FileInputStream(iniFileName); //get the load object
			pro.load(config_in);//load the property from the file for don't reset it
			pro.put("login", login);
			pro.put("password", password);
			pro.put("popserver", popServer);
			pro.put("smtpserver", smtpServer);
			// Numbers are stored as decimal text, which loadFile turns back with Integer.parseInt.
			pro.put("popport", new Integer(popPort).toString());
			pro.put("smtpport", new Integer(smtpPort).toString());
			pro.put("memberslist", memberList);
			pro.put("filesdirectory", filesDirectory);
			pro.put("email", email);
			// polling_time, automatic, mainLocation, mainSize, the dial-up keys, DNSserver,
			// language, debug, skin, dividerlocation and checkNewVersionOnWeb are written for any
			// file, but loadFile reads them back only from autosend.ini.
			pro.put("polling_time", new Integer(pollingTime).toString());
			// Booleans are stored as "true" or "false"; loadFile treats any value other than
			// exactly "true" as false.
			pro.put("listability", "" + listAbility);
			pro.put("extensions", extensions);
			pro.put("textfound", textFound);
			pro.put("textnotfound", textNotFound);
			pro.put("textnotmember", textNotMember);
			pro.put("textlist", textList);
			pro.put("automatic", "" + automatic);
			pro.put("maxfilesperday", new Integer(maxFilesPerDay).toString());
			pro.put("textmaxreached", textMaxReached);
			pro.put("ignorelist", ignoreList);
			pro.put("rardir", rarDir);
			pro.put("share", "" + share);
			pro.put("mainLocation", mainLocation);
			pro.put("mainSize", mainSize);
			pro.put("maxfilesize", new Integer(maxFileSize).toString());
			pro.put("servermail", serverMail);
			pro.put("html", "" + html);
			pro.put("freedirectory", freeDirectory);
			pro.put("uploaddir", uploadDir);
			pro.put("usedialup", "" + useDialup);
			pro.put("uploaderlist", uploaderList);
			pro.put("dunlogin", dunLogin);
			pro.put("dunpassword", dunPassword);
			pro.put("dunconnectionname", dunConnectionName);
			pro.put("previewext", previewExt);
			pro.put("previewmode", new Integer(previewMode).toString());
			pro.put("authorizedcommands", commandFlags);
			pro.put("displaysize", "" + displaySize);
			pro.put("logo", logo);
			pro.put("useBuiltInSMTP", "" + useBuiltInSmtp);
			pro.put("DNSserver", dnsServer);
			pro.put("language", language);
			pro.put("addpathinlist", "" + addPathInList);
			pro.put("hooklisttofolderlist", "" + hookListToFolderList);
			pro.put("doAsfxWinrarArchive", "" + useWinrarArchive);
			// debug is only ever added, never removed. When the field is false, whatever value was
			// loaded from the file stays as it was.
			if (debug)
				pro.put("debug", "" + debug);

			pro.put("skin", skin);
			pro.put("daydateformat", dayDateFormat);
			pro.put("hourdateformat", hourDateFormat);
			pro.put("uploadfreedir", uploadFreeDir);
			pro.put("dividerlocation", new Integer(dividerLocation).toString());
			pro.put("smtpauthtype", new Integer(smtpAuthType).toString());
			pro.put("smtppassword", smtpPassword);
			pro.put("smtplogin", smtpLogin);
			pro.put("authorizeHttp", new Integer(authorizeHttp).toString());
			pro.put("usehttpproxy", "" + useHttpProxy);
			pro.put("httpproxy", httpProxy);
			pro.put("httpport", httpPort);
			pro.put("httplogin", httpLogin);
			pro.put("httppass", httpPassword);
			pro.put("findoffline", "" + findOffline);
			pro.put("POPorIMAP", "" + popOrImap);
			pro.put("imapFolder", imapFolder);
			pro.put("outgoingMail_None_TLS_SSL", "" + outgoingMailMode);
			pro.put("incomingMail_None_TLS_SSL", "" + incomingMailMode);
			pro.put("aggressiveExtensionsControl", "" + aggressiveExtensions);
			pro.put("checkNewVersionOnWeb", "" + checkNewVersion);

			// Opening the output truncates the file that config_in was read from. load has already
			// read it fully into pro, so no key is lost.
			FileOutputStream properties = new FileOutputStream(iniFileName);
			// Properties.store also writes a timestamp comment line under the header and escapes
			// special characters in keys and values.
			pro.store(properties, "* Account description  *");
			properties.close();
			config_in.close();

			// Turns the texts back to real newlines and passes the passwords back through decrypt,
			// so the object can be used after save as it was before.
			textFound = textFound.replace(bar_found_char, '\n');
			textNotFound = textNotFound.replace(bar_found_char, '\n');
			textNotMember = textNotMember.replace(bar_found_char, '\n');
			textMaxReached = textMaxReached.replace(bar_found_char, '\n');
			textList = textList.replace(bar_found_char, '\n');
			password = new String(PasswordCipher.decrypt(password.getBytes()));
			dunPassword = new String(PasswordCipher.decrypt(dunPassword.getBytes()));
			smtpPassword = new String(PasswordCipher.decrypt(smtpPassword.getBytes()));
			httpPassword = new String(PasswordCipher.decrypt(httpPassword.getBytes()));

		}
		catch (Exception io_e) {
			// Any exception ends here, including a missing ini file or a cipher failure. It is
			// logged, shown in an error dialog titled with message s167, and the JVM exits with
			// status 1.
			Utils.logger.warning("error in creating .ini\n" + io_e);
			Utils.stackTrace(io_e);
			io_e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Fatal error impossible to save ini file",
					Utils.bundle().getString("s167"), JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		return;
	}

	//***********
	void load(String ini_name,  boolean from_backup)	{
		// Reloads into an existing object. Common keys missing from the new file get their
		// fallbacks, while the autosend-only fields keep their current values unless the file is
		// autosend.ini.
		loadFile(new File(ini_name), from_backup);
	}

	//***********
	void loadNamed(String config_name)	{
		File config_file;
		config_file = new File(config_name);
		// Equivalent to load with from_backup false.
		loadFile(config_file, false);
	}

	//***********
	void loadFile(File config_file, boolean from_backup)	{
		Properties config_pro;

		// Keeps only the file's name; save reopens the file by this bare name, relative to the
		// working directory.
		iniFileName = config_file.getName();
		Utils.logger.info("Loading ini: " + iniFileName);

		// Create file if needed
		if (! config_file.exists())	{
			try {
				// An appending FileWriter creates an empty file without touching any existing
				// content. If creation fails, opening the file below throws, and every field keeps
				// its prior value.
				new PrintWriter(new FileWriter(config_file, true)).close();
			} catch (IOException expIO) {
				Utils.logger.warning("it " + expIO);
			}
		}
		try	{
			// Load file
			config_pro = new Properties();
			FileInputStream config_in = new FileInputStream(config_file);
			config_pro.load(config_in);

			// Common parameters
			// NOTE: DETERMINE IF TEST NEEDED FOR TYPE MISMATCH EXCEPTION
			login = (String) config_pro.get("login");
			if (login== null) { login = new String(""); }

			popServer = (String) config_pro.get("popserver");
			if (popServer == null) { popServer = new String(""); }

			smtpServer = (String) config_pro.get("smtpserver");
			if (smtpServer == null) { smtpServer = new String(""); }

			try	{
				// Integer.parseInt throws NumberFormatException on null as well as on bad text, so
				// a missing key and a value such as "abc" both give 110.
				popPort = Integer.parseInt((String) config_pro.get("popport"));
			} catch (NumberFormatException exn) {
				popPort = 110;
			}
			try	{
				smtpPort = Integer.parseInt((String) config_pro.get("smtpport"));
			} catch (NumberFormatException exn) {
				smtpPort = 25;
			}

			memberList = (String)config_pro.get("memberslist");
			if (memberList == null) { memberList = new String(""); }

			filesDirectory = (String)config_pro.get("filesdirectory");
			if (filesDirectory == null) { filesDirectory = new String(""); }

			email = (String)config_pro.get("email");
			if (email == null) { email = new String(""); }

			// One local is reused for every boolean key. A missing key gives that field's own
			// default (true here); any present value other than exactly "true", such as "TRUE" or
			// "yes", gives false.
			String bool_string = (String)config_pro.get("listability");
			if (bool_string == null) { listAbility = true; }
			else { listAbility = (bool_string.equals("true")); }

			extensions = (String)config_pro.get("extensions");
			if (extensions == null) { extensions = new String(".???,.????"); }

			textFound = (String)config_pro.get("textfound");
			if (textFound == null) { textFound = new String(""); }

			textNotFound = (String)config_pro.get("textnotfound");
			if (textNotFound == null) { textNotFound = new String(""); }

			textNotMember = (String)config_pro.get("textnotmember");
			if (textNotMember == null) { textNotMember = new String(""); }

			textMaxReached = (String)config_pro.get("textmaxreached");
			if (textMaxReached == null) { textMaxReached = new String(""); }

			textList = (String)config_pro.get("textlist");
			if (textList == null) { textList = new String(""); }

			// Decoding runs only after all five texts are known to be non-null, and it mirrors the
			// encoding done in save.
			textFound = textFound.replace(bar_found_char, '\n');
			textNotFound = textNotFound.replace(bar_found_char, '\n');
			textNotMember = textNotMember.replace(bar_found_char, '\n');
			textMaxReached = textMaxReached.replace(bar_found_char, '\n');
			textList = textList.replace(bar_found_char, '\n');

			try	{
				maxFilesPerDay = Integer.parseInt((String) config_pro.get("maxfilesperday"));
			} catch (NumberFormatException exn)	{
				maxFilesPerDay = 10;
			}

			ignoreList = (String)config_pro.get("ignorelist");
			if (ignoreList == null) { ignoreList = new String(""); }

			rarDir = (String)config_pro.get("rardir");
			if (rarDir == null) { rarDir = new String(""); }

			bool_string = (String)config_pro.get("share");
			if (bool_string == null) { share = true; }
			else { share = (bool_string.equals("true")); }

			try	{
				maxFileSize = Integer.parseInt((String) config_pro.get("maxfilesize"));
			} catch (NumberFormatException exn) {
				maxFileSize = 2000;
			}

			bool_string = (String)config_pro.get("html");
			if (bool_string == null) { html = true; }
			else { html = (bool_string.equals("true")); }

			serverMail = (String)config_pro.get("servermail");
			if (serverMail == null) { serverMail = new String(""); }

			freeDirectory = (String)config_pro.get("freedirectory");
			if (freeDirectory == null) { freeDirectory = new String(""); }

			uploadDir = (String)config_pro.get("uploaddir");
			if (uploadDir == null) { uploadDir = new String(""); }

			uploaderList = (String)config_pro.get("uploaderlist");
			if (uploaderList == null) { uploaderList = new String(""); }

			try {
				// A missing key makes getBytes throw NullPointerException, which is caught here
				// like a cipher failure, so the field gets a placeholder instead of null.
				password = new String(PasswordCipher.decrypt(((String) config_pro.get("password")).getBytes()));
			} catch (Exception e) {
				password = "xxxxx";
			}

			previewExt = (String)config_pro.get("previewext");
			if (previewExt == null) { previewExt = new String(""); }

			try	{
				previewMode = Integer.parseInt((String) config_pro.get("previewmode"));
			} catch (NumberFormatException exn)	{
				previewMode = 0;
			}


			commandFlags = (String)config_pro.get("authorizedcommands");
			if (commandFlags == null) { commandFlags = new String(""); }

			bool_string = (String)config_pro.get("displaysize");
			if (bool_string == null) { displaySize = true; }
			else { displaySize = (bool_string.equals("true")); }

			logo = (String)config_pro.get("logo");
			if (logo == null) { logo = new String(""); }

			bool_string = (String)config_pro.get("useBuiltInSMTP");
			if (bool_string == null) { useBuiltInSmtp = false; }
			else { useBuiltInSmtp = (bool_string.equals("true")); }

			bool_string = (String)config_pro.get("addpathinlist");
			if (bool_string == null) { addPathInList = false; }
			else { addPathInList = (bool_string.equals("true")); }

			hookListToFolderList = (String)config_pro.get("hooklisttofolderlist");
			if (hookListToFolderList == null) { hookListToFolderList = new String(""); }

			bool_string = (String)config_pro.get("doAsfxWinrarArchive");
			if (bool_string == null) { useWinrarArchive = true; }
			else { useWinrarArchive = (bool_string.equals("true")); }

			uploadFreeDir = (String)config_pro.get("uploadfreedir");
			if (uploadFreeDir == null)	{ uploadFreeDir = new String(""); }

			dayDateFormat = (String)config_pro.get("daydateformat");
			// These fallbacks differ from the empty field initializers. dateTimeFormat is derived
			// only here: day pattern, a space, then hour pattern, e.g. "dd-MM-yyyy HH:mm".
			if (dayDateFormat == null)	{ dayDateFormat = new String("dd-MM-yyyy"); }
			hourDateFormat = (String)config_pro.get("hourdateformat");
			if (hourDateFormat == null)	{ hourDateFormat = new String("HH:mm"); }
			dateTimeFormat = dayDateFormat + " " + hourDateFormat;

			try	{
				smtpAuthType = Integer.parseInt((String) config_pro.get("smtpauthtype"));
			} catch (NumberFormatException exn)	{
				smtpAuthType = 0;
			}
			// useSmtpAuth is never stored itself; any nonzero type, for example 2, turns it on,
			// and 0 or an unparsable value turns it off.
			if (smtpAuthType == 0) { useSmtpAuth = false; } else { useSmtpAuth = true; }

			try {
				smtpPassword = new String(PasswordCipher.decrypt(((String) config_pro.get("smtppassword")).getBytes()));
			} catch (Exception e) {
				Utils.logger.warning("problem while reading smtppassword from ini");
				smtpPassword = "xxxxxx";
			}

			smtpLogin = (String) config_pro.get("smtplogin");
			if (smtpLogin == null)	{ smtpLogin = new String(""); }

			try {
				authorizeHttp = Integer.parseInt((String) config_pro.get("authorizeHttp"));
			} catch (NumberFormatException exn)	{
				authorizeHttp = 0;
			}
			bool_string = (String)config_pro.get("usehttpproxy");
			if (bool_string == null) { useHttpProxy = false; }
			else { useHttpProxy = (bool_string.equals("true")); }

			httpProxy = (String) config_pro.get("httpproxy");
			if (httpProxy == null)	{ httpProxy = new String(""); }

			httpPort = (String) config_pro.get("httpport");
			if (httpPort == null)	{ httpPort = new String("80"); }

			httpLogin = (String) config_pro.get("httplogin");
			if (httpLogin == null)	{ httpLogin = new String(""); }

			try {
				httpPassword = new String(PasswordCipher.decrypt(((String) config_pro.get("httppass")).getBytes()));
			} catch (Exception e) {
				httpPassword = "xxxxxx";
			}


			bool_string = (String) config_pro.get("findoffline");
			if (bool_string == null) { findOffline = false; }
			else { findOffline = bool_string.equals("true"); }

			bool_string = (String) config_pro.get("POPorIMAP");
			if (bool_string == null) { popOrImap = true; }
			else { popOrImap = bool_string.equals("true"); }

			imapFolder = (String) config_pro.get("imapFolder");
			// An empty value is replaced as well, so imapFolder is never empty after a load.
			if (imapFolder == null || imapFolder.equals("")) { imapFolder = "INBOX"; }

			try {
				outgoingMailMode = Integer.parseInt((String) config_pro.get("outgoingMail_None_TLS_SSL"));
			} catch (NumberFormatException exn)	{
				outgoingMailMode = 0;
			}
			try {
				incomingMailMode = Integer.parseInt((String) config_pro.get("incomingMail_None_TLS_SSL"));
			} catch (NumberFormatException exn)	{
				incomingMailMode = 0;
			}

			bool_string = (String) config_pro.get("aggressiveExtensionsControl");
			if (bool_string == null) { aggressiveExtensions = false; }
			else {aggressiveExtensions = bool_string.equals("true"); }

			// Special cases for general config
			if (config_file.getName().equals("autosend.ini"))	{
				try	{
					pollingTime = Integer.parseInt((String) config_pro.get("polling_time"));
				} catch (NumberFormatException exn)	{
					pollingTime = 10;
				}

				bool_string = (String)config_pro.get("automatic");
				if (bool_string == null) { automatic = false; }
				else { automatic = (bool_string.equals("true")); }

				mainLocation = (String)config_pro.get("mainLocation");
				if (mainLocation == null) { mainLocation = "0,0"; }

				mainSize = (String)config_pro.get("mainSize");
				if (mainSize == null)	{ mainSize = "526,328"; }

				bool_string = (String)config_pro.get("usedialup");
				if (bool_string == null) { useDialup = false; }
				else { useDialup = (bool_string.equals("true")); }

				dunConnectionName = (String)config_pro.get("dunconnectionname");
				if (dunConnectionName == null)	{ dunConnectionName = new String(""); }

				dunLogin = (String) config_pro.get("dunlogin");
				if (dunLogin == null)	{ dunLogin = new String(""); }

				try	{
					dunPassword = new String(PasswordCipher.decrypt(((String) config_pro.get("dunpassword")).getBytes()));
				} catch (Exception e) {
					dunPassword = "xxxxxx";
				}

				dnsServer = (String) config_pro.get("DNSserver");
				if (dnsServer == null)	{ dnsServer = new String(""); }

				language = (String) config_pro.get("language");
				if (language == null)	{ language = new String("en"); }
				// locale is rebuilt from the language code with an empty country, in the same way
				// as the field initializer.
				locale = new Locale(language, "");

				bool_string = (String)config_pro.get("debug");
				if (bool_string == null) { debug = false; }
				else { debug = (bool_string.equals("true")); }

				skin = (String) config_pro.get("skin");
				if (skin == null)	{ skin = new String(""); }

				try	{
					dividerLocation = Integer.parseInt((String) config_pro.get("dividerlocation"));
				} catch (NumberFormatException exn)	{
					dividerLocation = 55;
				}

				bool_string = (String) config_pro.get("findoffline");
				if (bool_string == null) { findOffline = false; }
				else { findOffline = bool_string.equals("true"); }

				bool_string = (String)config_pro.get("checkNewVersionOnWeb");
				if (bool_string == null) { checkNewVersion = true; }
				else { checkNewVersion = (bool_string.equals("true")); }
			}
			config_in.close();
			config_pro = null;
			config_in = null;
		}
		catch (IOException io_e) { Utils.logger.warning("loadConfig error " + io_e); }
		return;
	}

	//***********
	void saveWindowLayout(String config_name) throws IOException {
		// Rewrites only the four layout keys in the given file and keeps all other keys by loading
		// the file first. Unlike save, it uses the config_name argument rather than iniFileName, and
		// on an I/O error it exits the JVM without a dialog.
		try {
			Properties pro = new Properties();
			FileInputStream config_in = new FileInputStream(config_name);
			pro.load(config_in);
			config_in.close();
			pro.put("mainLocation", mainLocation);
			pro.put("mainSize", mainSize);
			pro.put("skin", skin);
			pro.put("dividerlocation", new Integer(dividerLocation).toString());
			FileOutputStream properties = new FileOutputStream(config_name);

			pro.store(properties, "* Account description  *");
			properties.close();
		} catch (IOException io_e) {
			Utils.logger.warning("error in creating .ini\nsavesizelocation\n" + io_e);
			System.exit(1);
		}

		return;
	}

	//***************************
	public boolean isListingAllowed() {
		// Listing is allowed only when no ignore list is set ("None" and empty both count as
		// unset), the authorized commands contain "?list," with its comma, and share is on.
		// Example: "?find,?list" with no trailing comma fails, while "?list,?get" passes.
		if ((ignoreList.equals("None") || ignoreList.equals(""))
			&& commandFlags.indexOf("?list,") != -1 && share == true) {
			return true;
		} else {
			return false;
		}
	}

	//***************************
	public void resetForListing() {
		// After this call, isListingAllowed returns true: both lists are empty, the prepended
		// commands contain "?list,", and share is true. Changes stay in memory until save is
		// called.
		memberList = "";
		ignoreList = "";
		commandFlags = "?find,?list,?list1f,?lisf," + commandFlags;
		share = true;
		// Appends after a comma even when freeDirectory is empty, so an empty freeDirectory with
		// filesDirectory "/" becomes ",/".
		freeDirectory += "," + filesDirectory;
		extensions = new String(".???,.????");

	}


	//* service fields *******************
	String iniFileName = "autosend.ini";         // Not saved

	// Common parameters
	int    pollingTime = 10;
	/**
	 * These initial values serve until a load. loadFile's fallbacks mostly match them, with the
	 * differences noted on the fields concerned.
	 */
	String login = new String("");
	/**
	 * Holds the decrypted value, or a placeholder when none could be read; save encodes it only
	 * while writing.
	 */
	String password = "xxxxxx";
	String popServer = new String("");
	String smtpServer = new String("");
	int    popPort = 110;
	int    smtpPort = 25;
	String memberList = new String("");
	/**
	 * Starts as "/", but loadFile sets it to "" when the key is missing.
	 */
	String filesDirectory = new String("/");
	String email = new String("");
	boolean listAbility = true;
	String extensions = new String(".???,.????");
	String textFound = new String("");
	String textNotFound = new String("");
	String textNotMember = new String("");
	String textList = new String("");
	boolean automatic = false;
	int maxFilesPerDay = 10;
	String textMaxReached = new String("");
	String ignoreList = new String("");
	String rarDir = new String("");
	boolean share = true;
	String mainLocation = new String("0,0");
	String mainSize = new String("526,328");
	/**
	 * Derived from smtpAuthType in loadFile and never written by save.
	 */
	boolean useSmtpAuth = false;
	int maxFileSize = 2000;
	String serverMail = new String("");
	boolean html = true;
	String freeDirectory = new String("");
	String uploadDir = new String("");
	String uploaderList = new String("");
	boolean useDialup = false;
	String dunLogin = new String("");
	String dunPassword = "xxxxxx";
	String dunConnectionName = new String("");
	int previewMode = 0;
	String previewExt = new String("");
	String commandFlags = new String("");
	boolean displaySize = true;
	String logo = new String("");
	boolean useBuiltInSmtp = false;
	String dnsServer = new String("");
	String language = "en";
	/**
	 * Built from the initializer "en"; loadFile rebuilds it only when reading autosend.ini.
	 */
	Locale locale = new Locale(language, "");
	/**
	 * Starts true, but loadFile sets it to false when the key is missing.
	 */
	boolean addPathInList = true;
	String hookListToFolderList = "";
	boolean useWinrarArchive = true;
	boolean debug = false;
	String skin = "";
	/**
	 * Empty until a load supplies the file's values or "dd-MM-yyyy" and "HH:mm". dateTimeFormat is
	 * their combination and is never saved.
	 */
	String dayDateFormat = "";
	String hourDateFormat = "";
	String dateTimeFormat = "";
	String uploadFreeDir = "";
	int dividerLocation = 55;
	String smtpLogin = "";
	String smtpPassword = "xxxxxx";
	int smtpAuthType = 0;
	int authorizeHttp = 0;
	boolean useHttpProxy = false;
	String httpProxy = "";
	String httpPort = "80";
	String httpLogin = "";
	String httpPassword = "xxxxxx";
	boolean findOffline = false;
	boolean popOrImap = true;
	String imapFolder = "INBOX";
	int outgoingMailMode = 0;
	int incomingMailMode = 0;
	boolean aggressiveExtensions = false;
	boolean checkNewVersion = true;


}
