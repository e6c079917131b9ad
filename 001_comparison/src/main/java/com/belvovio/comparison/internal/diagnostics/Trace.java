/*
 * Static helpers for assertions and trace output: the assert methods throw AssertionError whatever
 * the JVM's assertion setting, text goes through print to Logger.write, and exceptions are written
 * according to the static level, Full by default.
 */
package com.belvovio.comparison.internal.diagnostics;

import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.extensions.logging.Logger;

public class Trace {
	private static boolean enabled = true;
	private static int errorCount = 0;
	private static int warningCount = 0;
	private static TraceLevel level = TraceLevel.Full;
	
	private static final Logger.Listener logger = new Logger.Listener() {};
	
	public static void assertTrue(boolean condition)
	{
		if (!condition)
			throw new AssertionError();
	}

	public static void assert_(boolean condition, String message)
	{
		if (!condition)
		{
			throw new AssertionError(message);
		}
	}
	
	public static void fail(String message)
	{
		throw new AssertionError(message);
	}
	
	public static void write(String message) { print(message); }
	public static void print(String message) { Logger.write(message); }

	public static void writeLine(String s)
	{
		print(s);
	}

	public static void writeLine(Object o)
	{
		// A null argument is not a Throwable, so it reaches o.toString() and throws
		// NullPointerException.
		if (o instanceof Throwable)
			writeException((Throwable)o);
		else
			print(o.toString());
	}
		
	public static void writeWithLevel(Throwable e, TraceLevel level)
	{
		// Message prints only toString(), Full passes the exception to Logger.error, and None
		// writes nothing.
		switch (level) {
		case Message:
			print(e.toString());
			break;
		case Full:
			Logger.error(e.toString(), e);
			break;
		default:
			break;
		}
	}

	public static void writeException(Throwable e)
	{
		writeWithLevel(e, level);
	}

	
	public enum TraceLevel {
		None,
		Message,
		Full;
		
	};
}
