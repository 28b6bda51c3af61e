/*
 * Supplies year, month and day strings. Each getter clears and refills one static list and returns
 * that same list. A list obtained earlier therefore changes on the next call to the same getter.
 */
package com.calsatix.mom.koudaieryun.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TheDates {
	private static List<String> year = new ArrayList<String>();
	private static List<String> moon = new ArrayList<String>();
	private static List<String> day = new ArrayList<String>();

	public static List<String> getYear() {
		year.clear();
		Calendar c = Calendar.getInstance();
		// Years run from 1980 through five years past the current calendar year, inclusive.
		for (int i = 1980; i <= c.get(Calendar.YEAR) + 5; i++) {
			year.add("" + i);
		}
		return year;
	}

	public static List<String> getMoon() {
		moon.clear();
		for (int i = 1; i <= 12; i++) {
			moon.add("" + i);
		}
		return moon;
	}

	public static List<String> getDay(int syear, int smoon) {
		day.clear();
		if (smoon == 1 || smoon == 3 || smoon == 5 || smoon == 7 || smoon == 8
				|| smoon == 10 || smoon == 12) {
			for (int i = 1; i <= 31; i++) {
				day.add("" + i);
			}
		} else if (smoon == 4 || smoon == 6 || smoon == 9 || smoon == 11) {
			for (int i = 1; i <= 30; i++) {
				day.add("" + i);
			}
		} else if ((smoon == 2 && syear % 400 == 0) || (syear % 4 == 0 && syear % 400 != 0)) {
			for (int i = 1; i <= 29; i++) {
				day.add("" + i);
			}
		} else if (smoon == 2 && syear % 400 != 0) {
			for (int i = 1; i <= 28; i++) {
				day.add("" + i);
			}
		}
		return day;
	}

}
