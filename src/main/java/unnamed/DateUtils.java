/*
 * Checks strings against the BizKey.TIME_FORMAT pattern and formats dates by any pattern. Each
 * call builds a fresh SimpleDateFormat.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * Gives true whenever parse succeeds. SimpleDateFormat is lenient by default and may ignore
	 * trailing text.
	 */
	public static boolean isValidDate(String dateTime) {
		boolean convertSuccess = true;
		SimpleDateFormat format = new SimpleDateFormat(BizKey.TIME_FORMAT.getValue());
		try {
			format.parse(dateTime);
		} catch (ParseException e) {
			convertSuccess = false;
		}
		
		return convertSuccess;
	}
	
	public static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}
	
}
