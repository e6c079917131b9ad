package com.belvovio.comparison.internal.c.a.e;

/**
 * Contains constants that specify the day-of-week in recurring events.
 */
public final class CalendarDay extends com.belvovio.comparison.internal.c.a.e.platform.EnumBase {
	/**
	 * No specified day-of-the-week.
	 */
	public static final int None = 0;
	/**
	 * Monday is the day-of-the-week for the recurring event.
	 */
	public static final int Monday = 1;
	/**
	 * Tuesday is the day-of-the-week for the recurring event.
	 */
	public static final int Tuesday = 2;
	/**
	 * Wednesday is the day-of-the-week for the recurring event.
	 */
	public static final int Wednesday = 3;
	/**
	 * Thursday is the day-of-the-week for the recurring event.
	 */
	public static final int Thursday = 4;
	/**
	 * Friday is the day-of-the-week for the recurring event.
	 */
	public static final int Friday = 5;
	/**
	 * Saturday is the day-of-the-week for the recurring event.
	 */
	public static final int Saturday = 6;
	/**
	 * Sunday is the day-of-the-week for the recurring event.
	 */
	public static final int Sunday = 7;
	/**
	 * Day-of-the-week is determined by the day of month.
	 */
	public static final int Day = 8;
	/**
	 * Day-of-week is determined by the days of the week (Monday-Friday).
	 */
	public static final int WeekDay = 9;
	/**
	 * Day-of-the-week is determined by the weekend days (Saturday and Sunday).
	 */
	public static final int WeekendDay = 10;

	static {
		com.belvovio.comparison.internal.c.a.e.platform.EnumBase.register(new com.belvovio.comparison.internal.c.a.e.platform.EnumBase.EnumMapping(CalendarDay.class, Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
				addConstant(StringDecoder.decode(new byte[]{}), 2L);
				addConstant(StringDecoder.decode(new byte[]{}), 3L);
				addConstant(StringDecoder.decode(new byte[]{}), 4L);
				addConstant(StringDecoder.decode(new byte[]{}), 5L);
				addConstant(StringDecoder.decode(new byte[]{}), 6L);
				addConstant(StringDecoder.decode(new byte[]{}), 7L);
				addConstant(StringDecoder.decode(new byte[]{}), 8L);
				addConstant(StringDecoder.decode(new byte[]{}), 9L);
				addConstant(StringDecoder.decode(new byte[]{}), 10L);
			}
		});
	}

	private CalendarDay() {
	}
}
