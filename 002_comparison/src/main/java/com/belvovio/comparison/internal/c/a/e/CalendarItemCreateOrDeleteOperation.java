/*
 * Holds four int codes for how a calendar item create or delete is sent. When the class loads, it
 * registers each code with EnumBase under a decoded name, so names and numbers are tied together
 * there.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the different actions for a calendar item create/delete operation.
 */
public final class CalendarItemCreateOrDeleteOperation extends com.belvovio.comparison.internal.c.a.e.platform.EnumBase {
	/**
	 * CalendarItemCreateOrDeleteOperation.NotSpecified
	 */
	public static final int NotSpecified = 0;
	/**
	 * CalendarItemCreateOrDeleteOperation.SendToNone
	 */
	public static final int SendToNone = 1;
	/**
	 * CalendarItemCreateOrDeleteOperation.SendOnlyToAll
	 */
	public static final int SendOnlyToAll = 2;
	/**
	 * CalendarItemCreateOrDeleteOperation.SendToAllAndSaveCopy
	 */
	public static final int SendToAllAndSaveCopy = 3;

	static {
		com.belvovio.comparison.internal.c.a.e.platform.EnumBase.register(new com.belvovio.comparison.internal.c.a.e.platform.EnumBase.EnumMapping(CalendarItemCreateOrDeleteOperation.class, Integer.class) {
			{
				// Each registered number matches the public constant of the same value, 0 through
				// 3, so a new constant needs its own addConstant entry here.
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
				addConstant(StringDecoder.decode(new byte[]{}), 2L);
				addConstant(StringDecoder.decode(new byte[]{}), 3L);
			}
		});
	}

	private CalendarItemCreateOrDeleteOperation() {
	}
}
