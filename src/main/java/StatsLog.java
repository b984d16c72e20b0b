/*
 * Keeps a semicolon-separated statistics file, stats.csv, and answers whether an address may
 * receive a given file today. appendRecord writes a new line through Utils.prependLine and a
 * temporary file that then replaces stats.csv. getDailyStatus scans from the top and stops at the
 * first line not dated today, so only the leading run of today's lines is considered. Every
 * instance shares the static stats_file, which both methods lock, so work done through different
 * instances does not overlap.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//******************************************************
//**** StatsLog class **********************************

// Classe qui gère l'enregistrement des infos dans le fichier stats


class StatsLog {
	/**
	 * The three results of getDailyStatus; no other value is returned.
	 */
	private static final int DISK_FREE = 0;
	private static final int DISK_FULL = 1;
	private static final int DISK_YES = 2;

	private String address; // Adresse de messagerie
	private String fileKey; // Amorce du fichier
	private int    dailyLimit; // Max files par jour
	private String datePattern;	// SimpleDateFormat pattern of the date column
	/**
	 * Relative to the working directory and shared by every instance; it also serves as the lock
	 * object for reading and writing.
	 */
	static File    stats_file = new File("stats.csv");

	//***********
	public StatsLog (String z_address, String z_fileKey, int z_dailyLimit, String zDatePattern) {
		address   = z_address;
		fileKey   = z_fileKey;
		dailyLimit = z_dailyLimit;
		datePattern = zDatePattern;

		// Creates an empty file so the reader in getDailyStatus finds one on a first run.
		if (!stats_file.exists()) {
			try {
				(new PrintWriter(new FileWriter("stats.csv", true))).close();
			} catch (IOException expIO) {
				Utils.logger.warning("" + expIO);
			}
		}
	}

	//***********
	synchronized void appendRecord (String str) {
		synchronized (stats_file) {
			try {
				// The temporary name is fixed, so only one writer may run at a time; the lock on
				// the shared stats_file, not the instance lock, serializes different instances.
				// Any temp file left from before is deleted first.
				File output_file = new File("$$$.tmp");
				output_file.delete();
				Utils.prependLine(stats_file.getName(), output_file.getName(), str + "\r\n");
				// And replace former file
				stats_file.delete();
				output_file.renameTo(stats_file);
			} catch (Exception exn) {
				Utils.logger.warning(Utils.stackTrace(exn));
			}
		}
	}

	//***********
	boolean isSameDay(Calendar c1, Calendar c2) {
		// Compares only the date, month and year fields, so any two times on the same calendar day
		// match.
		if ((c1.get(Calendar.DATE) == c2.get(Calendar.DATE))
			&& (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
			&& (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
			) {
			return true;
		}
		return false;
	}

	//******************************************************
	//* Daily status used to distinguish:
	//*   - DISK_YES, file already sent today
	//*   - DISK_FULL, Maximum reached, YES
	//*   - DISK_FREE, maximum reached, NO
	synchronized int getDailyStatus () throws IOException {
		// Variables de lecture
		int disk_state;
		boolean already_received = false;
		int dailyTotal = 0;
		FileReader fr = null;
		BufferedReader lreader = null;

		// Get a synchronisation lock
		synchronized (stats_file) {
			try {
				fr      = new FileReader(stats_file);
				lreader = new BufferedReader(fr);
				lloop:
				for (String ligne; ;) {
					ligne = lreader.readLine();
					if (ligne != null && !ligne.trim().equals("")) {
						String[] columns = ligne.split(";");
						// Needed column: 0(date) 1() 2(address) 3() 4() 5(status) 6(filename)

						// decode Date && time
						Date date;
						SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
						date = new Date();
						// Non-lenient parsing rejects values such as day 32 instead of rolling
						// them over. A line whose date fails to parse is treated as dated now and
						// so counts as today.
						formatter.setLenient(false);
						try {
							date = formatter.parse(columns[0]);
						} catch (ParseException expe) {
							Utils.logger.warning("bad parse date " + columns[0] + ", format: " + datePattern);
							Utils.logger.warning("bad parse " + expe);
							Utils.logger.warning(Utils.stackTrace(expe));
							date = new Date();
						}
						Calendar cal_a = Calendar.getInstance();
						cal_a.setTime(date);

						// If the same day?
						if (!isSameDay(cal_a, Calendar.getInstance())) {
							break lloop;
						}

						// Count files sent to this address
						if (columns[2].equals(address)) {
							// already_received set if already received: even failed tries should NOT be taken into account
							if (columns[6].equals(fileKey) && columns[5].equals(Utils.bundle().getString("s245"))) {
								already_received = true;
								break lloop;
							} else {
								// Only lines whose column 1 equals message s366 and whose status
								// equals s245 add to the total. Both are compared with the current
								// language's message texts.
								if (columns[1].equals(Utils.bundle().getString("s366"))) {
									if (columns[5].equals(Utils.bundle().getString("s245"))) {
										dailyTotal++;
									}
								}
							}
						}
					} else {
						break lloop;
					}
				} // for
			} // try
			catch (IOException expe) {
				Utils.logger.warning(Utils.stackTrace(expe));
				throw expe;
			} finally {
				try {
					if (lreader != null) {
						lreader.close();
						fr.close();
					}
				} catch (IOException exn_io)  {
					Utils.logger.warning(Utils.stackTrace(exn_io));
				}
			}
		}

		// See what is to be returned
		if (already_received) {
			disk_state = DISK_YES;
		} else if (dailyTotal < dailyLimit) {
			disk_state = DISK_FREE;
		} else {
			disk_state = DISK_FULL;
		}
		Utils.logger.info("stat2 ask: " + address + " " + fileKey + ", res=" + disk_state);

		return disk_state;
	}
}
