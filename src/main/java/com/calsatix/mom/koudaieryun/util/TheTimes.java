/*
 * Returns hour and minute strings, rebuilding one shared static list per call.
 */
package com.calsatix.mom.koudaieryun.util;

import java.util.ArrayList;
import java.util.List;

public class TheTimes {
	private static List<String> hours = new ArrayList<String>();
	private static List<String> minutes = new ArrayList<String>();

	public static List<String> getHours() {
		hours.clear();
		// Hours run from 1 to 24, not 0 to 23.
		for (int i = 1; i<= 24; i++) {
			hours.add("" + i);
		}
		return hours;
	}

	public static List<String> getMinutes() {
		minutes.clear();
		// Yields six values: 0, 10, 20, 30, 40 and 50.
		for (int i = 0; i< 60; i+=10) {
			minutes.add("" + i);
		}
		return minutes;
	}

}
