package com.belvovio.comparison.internal.c.a.s;

/**
 * Bundles the text block, paragraph and portion formats, and copyTo writes the formatting into a
 * given text frame.
 */
public interface IChartTextFormat
{
	IChartTextBlockFormat getTextBlockFormat();

	IChartParagraphFormat getParagraphFormat();

	IChartPortionFormat getPortionFormat();

	void copyTo(ITextFrame frame);
}
