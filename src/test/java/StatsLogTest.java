/*
 * Checks StatsLog.getDailyStatus, which reads the appended records for an address and file against
 * a daily limit. It returns 0 when sending may go ahead, 1 when today's count reaches the limit,
 * and 2 when that file already went to that address today. Records are built with the same date
 * pattern the log is given.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatsLogTest {

	private static final String PATTERN = "dd-MM-yyyy HH:mm";

	@BeforeEach
	void clean() {
		TestSupport.cleanRunDirectory();
	}

	private static String record(Date date, String address, String file) {
		// date;type;address;;;status;file
		return new SimpleDateFormat(PATTERN).format(date) + ";" + Utils.bundle().getString("s366") + ";" + address
				+ ";;;" + Utils.bundle().getString("s245") + ";" + file;
	}

	@Test
	void todaysRecordsCountTowardTheDailyLimit() throws Exception {
		// Records appended through this log are also seen by the StatsLog objects created later in
		// the test.
		StatsLog log = new StatsLog("bob@localhost", "c.zip", 2, PATTERN);
		log.appendRecord(record(new Date(), "bob@localhost", "a.zip"));
		log.appendRecord(record(new Date(), "bob@localhost", "b.zip"));
		// Two records today against a limit of 2 give 1; a limit of 3 still leaves room and gives
		// 0.
		assertEquals(1, log.getDailyStatus(), "two files today reach a limit of two");
		assertEquals(0, new StatsLog("bob@localhost", "c.zip", 3, PATTERN).getDailyStatus());
		// The newest record comes first: the file sent last was already received today.
		assertEquals(2, new StatsLog("bob@localhost", "b.zip", 2, PATTERN).getDailyStatus());
		// a.zip is the older of today's two records and still gives 2, so any record from today
		// counts as a repeat.
		assertEquals(2, new StatsLog("bob@localhost", "a.zip", 2, PATTERN).getDailyStatus(), "sent earlier today");
	}

	@Test
	void aDayWithNoRecordIsFree() throws Exception {
		StatsLog log = new StatsLog("bob@localhost", "a.zip", 1, PATTERN);
		// Dated two days back (2 × 86400000 ms), the only record falls outside today, so neither
		// the limit of 1 nor the repeat check applies.
		log.appendRecord(record(new Date(System.currentTimeMillis() - 2 * 86400000L), "bob@localhost", "a.zip"));
		assertEquals(0, log.getDailyStatus());
	}
}
