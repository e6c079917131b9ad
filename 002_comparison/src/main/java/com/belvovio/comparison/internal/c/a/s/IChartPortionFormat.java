/*
 * Chart-specific portion format that inherits everything from the base portion format and adds
 * nothing.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartPortionFormat extends IBasePortionFormat
{
}
