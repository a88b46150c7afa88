package com.wk.util;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/**
 * 游戏日期计算
 */
public class GameDayTask{

	/**
	 * True when time (milliseconds) lies before this week's Monday 00:00, local time; 0, never set,
	 * is always true.
	 */
	public static boolean isWeekChange(long time){
		// The system default zone, so the week boundary follows the server's time zone.
		ZoneId zone = ZoneId.systemDefault();
		// previousOrSame keeps today on a Monday. On a Wednesday the start is the Monday two days
		// before, at 00:00.
		long weekStart = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(zone).toInstant().toEpochMilli();
		return time < weekStart;
	}
}
