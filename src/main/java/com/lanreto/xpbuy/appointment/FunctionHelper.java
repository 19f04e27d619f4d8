/*
 * Converts between Date and yyyy-MM-dd text and gives calendar facts: months apart, days in a
 * month, and a weekday numbered from Monday. Each call builds its own formatter or Calendar.
 */
package com.lanreto.xpbuy.appointment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the appointment calendar; dates are written "yyyy-MM-dd".
 */
public class FunctionHelper {

	/**
	 * Returns null when the text is not a yyyy-MM-dd date.
	 */
	public static Date StrToDate(String str) {
		try {
			// The default formatter is lenient, so 2013-02-30 rolls over to March 2 instead of
			// returning null.
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String DateToStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	// 两个日期相隔的月数，同一月为0
	public static int getMonthGap(Date first, Date last) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(first);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(last);
		// Days are ignored: Jan 31 to Feb 1 gives 1, and a later first date gives a negative gap.
		return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
	}

	// 某个月的总天数
	public static int getMonthDays(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// 星期几：星期一为1，星期日为7
	public static int getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so index 0 maps Sunday to 7.
		int[] weekDays = { 7, 1, 2, 3, 4, 5, 6 };
		return weekDays[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
