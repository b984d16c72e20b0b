/*
 * One outgoing mail, sent with Jakarta Mail through the account's SMTP server, or, with the
 * built-in sender, straight to the MX host of each recipient's domain on port 25. The
 * outgoing mode is the account's setting: 0 plain, 1 STARTTLS, 2 SSL.
 */
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;

import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

//*****************************************************************************
//**** Mail Class *************************************************************
//*****************************************************************************

class Mail {

	/**
	 * The server, port and auth setting go into the session properties on every send; the built-in
	 * sender still connects to each recipient's MX host on port 25.
	 */
	private final String smtpServer;
	private final int port;
	private final boolean useSmtpAuth;
	private final boolean html;
	private final String login;
	private final String password;
	private final int outgoingMailMode;
	private String dnsServer = "";
	/** Each recipient as {name, address, type}; the addresses are parsed when the mail is sent. */
	private final ArrayList recipients = new ArrayList();
	private String fromName;
	/**
	 * fromName stays null until setFrom, and a null name gives the sender address no display name.
	 */
	private String fromAddress = "";
	private String replyTo = "";
	private String subject = "";
	/**
	 * The parts from addText are joined in call order into one body, sent as HTML when html is set
	 * and as plain text otherwise.
	 */
	private final StringBuffer text = new StringBuffer();

	public Mail(String smtpServer, int port, boolean useSmtpAuth, boolean html, String login, String password,
			int outgoingMailMode) {
		this.smtpServer = smtpServer;
		this.port = port;
		this.useSmtpAuth = useSmtpAuth;
		this.html = html;
		this.login = login;
		this.password = password;
		this.outgoingMailMode = outgoingMailMode;
	}

	void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}

	void addRecipient(String name, String address, String type) {
		// type is TO, CC or BCC.
		recipients.add(new String[] {name, address, type});
	}

	void setFrom(String name, String address) {
		fromName = name;
		fromAddress = address;
	}

	void setReplyTo(String address) {
		// "" sets no reply address.
		replyTo = address;
	}

	void setSubject(String subject) {
		this.subject = subject;
	}

	void addText(String part) {
		text.append(part);
	}

	//***********
	boolean send(boolean useBuiltInSmtp) throws MessagingException, UnsupportedEncodingException {
		// Returns true once sent; any failure is thrown to the caller.
		Properties props = new Properties();
		// Session properties are strings, so the port and the flags are turned into text with ""
		// +.
		props.put("mail.smtp.host", smtpServer);
		props.put("mail.smtp.port", "" + port);
		props.put("mail.smtp.auth", "" + useSmtpAuth);
		// Mode 1 both enables and requires STARTTLS, mode 2 sets SSL, and mode 0 leaves all three
		// false; for example, mode 1 gives starttls.enable "true", starttls.required "true" and
		// ssl.enable "false".
		props.put("mail.smtp.starttls.enable", "" + (outgoingMailMode == 1));
		props.put("mail.smtp.starttls.required", "" + (outgoingMailMode == 1));
		props.put("mail.smtp.ssl.enable", "" + (outgoingMailMode == 2));
		// Session.getInstance makes a new session for each send rather than sharing the default
		// one.
		Session session = Session.getInstance(props);

		MimeMessage message = new MimeMessage(session);
		// Addresses are parsed strictly, so a malformed sender or recipient throws before any
		// connection is made.
		message.setFrom(address(fromName, fromAddress));
		for (int i = 0; i < recipients.size(); i++) {
			String[] r = (String[]) recipients.get(i);
			// recipientType treats any type other than CC or BCC as TO.
			message.addRecipient(recipientType(r[2]), address(r[0], r[1]));
		}
		if (!replyTo.equals("")) {
			message.setReplyTo(new Address[] {new InternetAddress(replyTo)});
		}
		message.setSubject(subject, "UTF-8");
		message.setText(text.toString(), "UTF-8", html ? "html" : "plain");
		message.setSentDate(new Date());
		// Headers are fixed once here, so every copy the built-in sender delivers is the same
		// message.
		message.saveChanges();

		if (!useBuiltInSmtp) {
			if (useSmtpAuth) {
				// Transport.send connects to the host and port in the properties, logging in only
				// when SMTP auth is on.
				Transport.send(message, login, password);
			} else {
				Transport.send(message);
			}
			return true;
		}
		// This covers the TO, CC and BCC recipients, and each one gets its own connection; an
		// exception from one recipient stops the loop, after the earlier ones are already sent.
		Address[] all = message.getAllRecipients();
		for (int i = 0; i < all.length; i++) {
			String address = ((InternetAddress) all[i]).getAddress();
			Transport transport = session.getTransport("smtp");
			try {
				transport.connect(mxHost(address.substring(address.indexOf('@') + 1)), 25, null, null);
				transport.sendMessage(message, new Address[] {all[i]});
			} finally {
				// The connection is closed even when connect or sendMessage throws.
				transport.close();
			}
		}
		return true;
	}

	//***********
	private static InternetAddress address(String name, String address)
			throws MessagingException, UnsupportedEncodingException {
		InternetAddress result = new InternetAddress(address, true);
		if (name != null) {
			result.setPersonal(name, "UTF-8");
		}
		return result;
	}

	//***********
	private static Message.RecipientType recipientType(String type) {
		if (type.equals("CC")) {
			return Message.RecipientType.CC;
		}
		return type.equals("BCC") ? Message.RecipientType.BCC : Message.RecipientType.TO;
	}

	//***********
	private String mxHost(String domain) throws MessagingException {
		// Asks the configured DNS server (the system's when none is set) for the domain's MX
		// records and takes the most preferred; a domain without one is its own mail host.
		Hashtable env = new Hashtable();
		env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
		env.put("java.naming.provider.url", dnsServer.equals("") ? "dns:" : "dns://" + dnsServer);
		try {
			Attribute mx = new InitialDirContext(env).getAttributes(domain, new String[] {"MX"}).get("MX");
			if (mx == null) {
				return domain;
			}
			String host = domain;
			int best = Integer.MAX_VALUE;
			for (NamingEnumeration e = mx.getAll(); e.hasMore();) {
				// An MX value reads "preference host", so "10 mx1.example." splits into 10 and
				// "mx1.example.", and the trailing dot is then cut off; because the test is a
				// strict "<", the first of several equal preferences is kept.
				String[] record = ((String) e.next()).split(" ");
				if (Integer.parseInt(record[0]) < best) {
					best = Integer.parseInt(record[0]);
					host = record[1].endsWith(".") ? record[1].substring(0, record[1].length() - 1) : record[1];
				}
			}
			return host;
		} catch (NamingException e) {
			// Any lookup failure, such as an unknown domain, reaches send's caller as a
			// MessagingException.
			throw new MessagingException("no mail host found for " + domain, e);
		}
	}
}
