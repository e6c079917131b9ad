/*
 * Per-element state, reached through LineFormat.getLineData(), that holds the text format and the
 * effect container read by ChartFormatHelper.loadFormat and written back by saveFormat.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;
import com.belvovio.comparison.internal.shapes.model.TextFormat;

class ChartFormatState extends AbstractMarker
{
	public TextFormat getTextFormat()
	{
		return textFormat;
	}
	public void setTextFormat(TextFormat value)
	{
		textFormat = value;
	}
	private TextFormat textFormat;

	public EffectContainer getLineFormat()
	{
		return lineFormat;
	}
	public void setLineFormat(EffectContainer value)
	{
		lineFormat = value;
	}
	private EffectContainer lineFormat;
}
