/*
 * Builds a LIMIT/OFFSET suffix from a one-based page index. For example, page 3 with size 10 gives
 * " limit 10 offset 20", and a pageSize of 1 or less gives "".
 */
package net.zalnemex.bulb.logindatabase;

public class DataBaseUtils {
	public static String getLimitStr(int pageIndex, int pageSize) {
		String limitStr = "";

		if (pageIndex < 1) {
			pageIndex = 1;
		}

		if (pageSize > 1) {
			limitStr = " limit " + pageSize + " offset " + (pageIndex - 1) * pageSize;
		}

		return limitStr;
	}
}
