/*
 * Holds start and end tick counts and a completion flag, all private and starting at zero or
 * false.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

public class ProcessTiming
{
    private long startTicks = 0;
    private long endTicks = 0;
    private boolean completed = false;
}
