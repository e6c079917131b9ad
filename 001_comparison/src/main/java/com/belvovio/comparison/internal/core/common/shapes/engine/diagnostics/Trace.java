/*
 * Static tracing facade. writeString, writeMessage and writeLine all pass their text unchanged to
 * TraceSink.write, and writeFormatted hands the format and arguments to TraceSink together with
 * one shared logger object. writeIf writes only when its flag is true. Exceptions go through
 * logException, which applies the static level, Full by default.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import com.belvovio.comparison.internal.core.common.shapes.engine.tracing.TraceSink;

public class Trace
{
    private static boolean assertionsEnabled = true;
    private static int traceCount = 0;
    private static int errorCount = 0;

    private static TraceLevel level = TraceLevel.Full;

    public enum TraceLevel
    {
        None,
        Message,
        Full;

        public static TraceLevel[] copyValues()
        {
            return values().clone();
        }
    }

    private static final TraceSink.ByteStreamWrapper logger = new TraceSink.ByteStreamWrapper()
    {};

    /**
     * These methods rely on the Java assert statement, so they check nothing unless the JVM runs
     * with -ea. When assertions are enabled, failWithMessage always throws AssertionError carrying
     * its message.
     */
    public static void assertTrue(boolean arg)
    {
        assert (arg);
    }

    public static void assertWithMessage(boolean arg1, String arg2)
    {
        assert (arg1) : arg2;
    }

    public static void failWithMessage(String arg)
    {
        assert (false) : arg;
    }

    public static void writeString(String arg)
    {
        writeMessage(arg);
    }

    public static void writeMessage(String arg)
    {
        TraceSink.write(arg);
    }

    public static void writeFormatted(String format, Object... args)
    {
        TraceSink.writeFormatted(logger, format, args);
    }

    public static void writeLine(String arg)
    {
        writeMessage(arg);
    }

    public static void writeIf(boolean arg1, String arg2)
    {
        if (arg1)
        {
            writeLine(arg2);
        }
    }

    /**
     * Full passes both the exception text and the Throwable to TraceSink, Message writes only the
     * toString text, and None writes nothing. A null level throws NullPointerException at the
     * switch.
     */
    public static void logAt(Throwable ex, TraceLevel at)
    {
        switch (at)
        {
            case Full:
                TraceSink.writeException(ex.toString(), ex);
                break;
            case Message:
                writeMessage(ex.toString());
                break;
            case None:
                break;
        }
    }

    public static void logException(Throwable ex)
    {
        logAt(ex, level);
    }
}
