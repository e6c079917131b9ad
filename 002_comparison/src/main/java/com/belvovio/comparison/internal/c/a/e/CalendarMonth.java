package com.belvovio.comparison.internal.c.a.e;

/**
 * Specifies constants that define which month an annual recurring event occurs in.
 */
public final class CalendarMonth extends com.belvovio.comparison.internal.c.a.e.platform.EnumBase {
	/**
	 * No specified month
	 */
	public static final int None = 0;
	/**
	 * Recurring Event occurs in January.
	 */
	public static final int January = 1;
	/**
	 * Recurring Event occurs in February.
	 */
	public static final int February = 2;
	/**
	 * Recurring Event occurs in March.
	 */
	public static final int March = 3;
	/**
	 * Recurring Event occurs in April.
	 */
	public static final int April = 4;
	/**
	 * Recurring Event occurs in May.
	 */
	public static final int May = 5;
	/**
	 * Recurring Event occurs in June.
	 */
	public static final int June = 6;
	/**
	 * Recurring Event occurs in July.
	 */
	public static final int July = 7;
	/**
	 * Recurring Event occurs in August.
	 */
	public static final int August = 8;
	/**
	 * Recurring Event occurs in September.
	 */
	public static final int September = 9;
	/**
	 * Recurring Event occurs in October.
	 */
	public static final int October = 10;
	/**
	 * Recurring Event occurs in November.
	 */
	public static final int Novemeber = 11;
	/**
	 * Recurring Event occurs in December.
	 */
	public static final int December = 12;

	static {
		com.belvovio.comparison.internal.c.a.e.platform.EnumBase.register(new com.belvovio.comparison.internal.c.a.e.platform.EnumBase.EnumMapping(CalendarMonth.class, Integer.class) {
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
				addConstant(StringDecoder.decode(new byte[]{}), 11L);
				addConstant(StringDecoder.decode(new byte[]{}), 12L);
			}
		});
	}

	private CalendarMonth() {
	}
}
