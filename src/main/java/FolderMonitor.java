/*
 * Goes through stored folder-monitoring entries one at a time on its own thread. For each entry it
 * builds a mail that lists files in the entry's directory and sends it to the entry's user when
 * that listing is not empty. loadSettings fills the shared fields user, directory, email, config
 * and lastSent from the next entry, and run keeps looping until an entry is blank or unreadable.
 * After a successful send, the entry is recorded with this run's start time, and status lines go
 * to the Autosend window when one was given.
 */
import java.util.ArrayList;
import java.util.Date;

/**
 * Thread used by Autosend
 */
class FolderMonitor extends Thread {

    private String user = "";
    private String directory;
    private String email;
    private long lastSent;
    private long startTime;

    private ArrayList messages = new ArrayList();
    private MainFrame autosend;

    private FolderStore store = new FolderStore();
    private AccountConfig config;
    private int index = 0;

    /**
     * Reads the entry at index and splits it on "::" into config name, user, email, directory and
     * last-sent time. A blank first field, or any failure such as a missing field or a non-numeric
     * time, sets user to "", which ends the loop in run. index advances in every case, so each
     * call moves on to the next entry.
     */
    private void loadSettings() {
        try {
            String[] settings = store.read(index).split("::");
            if (settings[0].equals("")) {
                user = "";
            } else {
                config = new AccountConfig(settings[0]);
                user = settings[1];
                directory = settings[3];
                email = settings[2];
                lastSent = new Long(settings[4]).longValue();
            }
        } catch (Exception e) {
            Utils.logError(e);
            user = "";
        }
        index++;
    }

    public FolderMonitor(MainFrame autosend) {
        this.autosend = autosend;
    }

    /**
     * Checks each monitored folder and mails a listing of the new files
     *
     */
    @Override
    public void run() {
        // Taken once, so every entry in this pass gets the same start time, both in the listing
        // call and in the value recorded after a send.
        startTime = new Date().getTime();
        loadSettings();
        boolean sent = false;
        while (!user.equals("")) {
            // Reset for each entry, so an entry with an empty listing or a failed send is not
            // recorded.
            sent = false;
            Utils.logger.info("Monitor folder, user=" + user + " directory=" + directory);
            Mail mail = new Mail(config.smtpServer, config.smtpPort, config.useSmtpAuth, config.html, config.smtpLogin, config.smtpPassword, config.outgoingMailMode);
            mail.setDnsServer(config.dnsServer);
            mail.addRecipient(null, user, "TO");
            mail.setFrom(null, config.email);
            mail.setReplyTo("");
            mail.setSubject("New files available on Autosend");
            if (Validation.mode() == 2) {
                mail.addText(Utils.formatBody(Validation.notice() + "\n--------------------------------------------------------------------------\n\n", config.html));
            } else {
                mail.addText(Utils.formatBody(new String(PasswordCipher.decrypt(Utils.autosendNotice.getBytes())) + "\n--------------------------------------------------------------------------\n\n", config.html));
            }
            String listFiles = new ListingBuilder().build(directory, mail, "", false, false, config, true, "" + lastSent, "" + startTime, false);
            // With an empty listing, no mail is sent and sent stays false.
            if (!listFiles.equals("")) {
                Utils.logger.info("Monitor folder: new files will be sent");
                mail.addText(listFiles);

                // The signature is added in every mode except 2, and the footer below is added in
                // every mode except 1 and 2.
                if (Validation.mode() <= 1 || Validation.mode() >= 3) {
                    mail.addText(Utils.formatBody(new String(PasswordCipher.decrypt(Utils.signature.getBytes())), config.html));
                }
                if (Validation.mode() <= 0 || Validation.mode() >= 3) {
                    mail.addText(Utils.formatBody(new String(PasswordCipher.decrypt(Utils.footer.getBytes())), config.html));
                }

                messages.clear();
                messages.add("<b>-------------------------------------------------------------------------");
                messages.add("New file(s) found for " + user + " in " + directory);
                try {
                    sent = mail.send(config.useBuiltInSmtp);
                    messages.add("<g>Listing successfully sent to " + user);
                } catch (Exception e) {
                    Utils.logger.warning("Problem while sending " + e);
                    Utils.logError(e);
                    messages.add("<r>Problem while sending listing to " + user + " " + e);
                }
                // Null when started through main, in which case the status lines are not shown.
                if (autosend != null) {
                    autosend.showMessages(messages);
                }
            }
            if (sent) {
                store.record(config.iniFileName, user, email, directory, startTime);
            }
            loadSettings();
        }
    }

    /**
     * Runs the monitor without an Autosend window
     *
     */
    public static void main(String[] args) {
        FolderMonitor monitor = new FolderMonitor(null);
        monitor.run();
    }
}
