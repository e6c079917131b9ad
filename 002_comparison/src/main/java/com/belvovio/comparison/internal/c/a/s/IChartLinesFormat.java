package com.belvovio.comparison.internal.c.a.s;

/**
 * Pairs a chart line's line format with its effect format, both exposed through getters only.
 */
public interface IChartLinesFormat
{
	ILineFormat getLine();

	IEffectFormat getEffect();
}
