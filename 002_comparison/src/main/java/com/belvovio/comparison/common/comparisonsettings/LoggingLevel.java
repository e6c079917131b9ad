/*
 * Integer codes for log severity, running from Info at 0 through Debug, Warning and Error to Fatal
 * at 4, with the same names and values registered with the Enum base class on class load.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Defines logging level.
 */
@Public
public final class LoggingLevel extends Enum
{

	/**
	 * Information
	 */
	public static final int Info = 0;

	/**
	 * Debug information
	 */
	public static final int Debug = 1;

	/**
	 * Warning information
	 */
	public static final int Warning = 2;

	/**
	 * Error information
	 */
	public static final int Error = 3;

	/**
	 * Fatal error information
	 */
	public static final int Fatal = 4;
	static
	{
		// The names and values registered here must stay in step with the public fields above.
		Enum.register(new Enum.SimpleEnum(LoggingLevel.class, Integer.class)
				{
					{
						addConstant("Info", 0L);
						addConstant("Debug", 1L);
						addConstant("Warning", 2L);
						addConstant("Error", 3L);
						addConstant("Fatal", 4L);
					}
				});
	}

	private LoggingLevel()
	{
	}
}
