/*
 * Forwards one trace line unchanged to Trace.writeLine, which passes it to TraceSink.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

public class DebugLog
{
    public static void traceLine(String x)
    {
        Trace.writeLine(x);
    }
}
