package com.belvovio.comparison.internal.c.a.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the handlers, the ignore-all flag and the ignore list used to decide
 * whether exceptions are ignored.
 */
public class ExceptionManager
{
	private static IgnoreExceptionsCallback ignoreExceptionsHandler;

	private static IgnoreExceptionsLogCallback ignoreExceptionsLogHandler;

	private static boolean ignoreAll;

	private static final List<java.lang.String> ignoreList = new ArrayList<java.lang.String>();

	/**
	 * Checks the description for occurrence of any non-empty value of the
	 * ignore list to determine if the exception should be ignored
	 * 
	 * @param ex
	 * @param description
	 * @return true if the exception should be ignored; otherwise the ignore-all flag
	 */
	static boolean shouldIgnore(AsposeException ex, java.lang.String description)
	{
		for (java.lang.String value : getIgnoreList())
		{
			if (!com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.isNullOrEmpty(value) &&
			    com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.contains(description, value, (short)5))
			{
				return true;
			}
		}
		return getIgnoreAll();
	}

	/**
	 * Gets the handler for ignored exceptions.
	 */
	public static IgnoreExceptionsCallback getIgnoreExceptionsHandler()
	{
		return ignoreExceptionsHandler;
	}

	/**
	 * Gets the handler for the log of ignored exceptions.
	 */
	public static IgnoreExceptionsLogCallback getIgnoreExceptionsLogHandler()
	{
		return ignoreExceptionsLogHandler;
	}

	/**
	 * Whether all exceptions are ignored.
	 */
	public static boolean getIgnoreAll()
	{
		return ignoreAll;
	}

	/**
	 * Values of which any one, contained in an exception description, makes
	 * the exception ignored.
	 */
	public static List<java.lang.String> getIgnoreList()
	{
		return ignoreList;
	}
}
