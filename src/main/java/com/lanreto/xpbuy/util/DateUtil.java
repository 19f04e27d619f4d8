/*
 * Converts between Date values and three fixed text layouts held in shared static formatters:
 * dashes with colons, underscores in place of the space and colons, and fourteen digits with no
 * delimiters.
 */
package com.lanreto.xpbuy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static SimpleDateFormat m_datefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	public static SimpleDateFormat m_datefmt2 = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
	public static SimpleDateFormat m_datefmt_no_delimiter = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Parses a fourteen-digit compact string and reformats it with dashes and colons; on a
	 * ParseException it prints the trace and returns the empty string.
	 */
	public static String toDateTimeStrWithDelimiter(String yyyyMMddHHmmss){	
		String ret = "";
		try {
			Date d = m_datefmt_no_delimiter.parse(yyyyMMddHHmmss);
			ret = m_datefmt.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		return ret;
	}
	
	public static String getDateTimeStr(Date date){		
		return m_datefmt.format(date);
	}
	
	public static String getDateTimeStr2(Date date){		
		return m_datefmt2.format(date);
	}
	
	public static String getDateTimeStrNoDelimiter(Date date){
		return m_datefmt_no_delimiter.format(date);
	}
}
