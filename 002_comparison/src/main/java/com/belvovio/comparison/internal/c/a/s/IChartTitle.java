package com.belvovio.comparison.internal.c.a.s;

/**
 * A layoutable chart title with overridable text, a read-write overlay flag and a format.
 */
public interface IChartTitle extends ILayoutable, IOverridableText
{
	boolean getOverlay();

	void setOverlay(boolean overlay);

	IFormat getFormat();
}
