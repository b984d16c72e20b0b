/*
 * Builds the listing that FolderMonitor mails: the files of one directory modified in a span of
 * time, one name a line.
 */
import java.io.File;
import java.util.Arrays;

//*****************************************************************************
//**** ListingBuilder Class ***************************************************
//*****************************************************************************

class ListingBuilder {

	//***********
	String build(String dir, Mail mail, String s, boolean b1, boolean b2, AccountConfig config,
			boolean b3, String since, String until, boolean b4) {
		// FolderMonitor's call fills all the arguments; a folder listing needs only dir, config,
		// since and until (milliseconds): the files modified after since and up to until, or ""
		// when there are none. The listing is HTML when the account sends HTML.
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return "";
		}
		Arrays.sort(files);
		long after = Long.parseLong(since);
		long upTo = Long.parseLong(until);
		StringBuffer listing = new StringBuffer();
		for (int i = 0; i < files.length; i++) {
			long modified = files[i].lastModified();
			if (files[i].isFile() && modified > after && modified <= upTo) {
				listing.append(files[i].getName()).append("\n");
			}
		}
		return Utils.formatBody(listing.toString(), config.html);
	}
}
