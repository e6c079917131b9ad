/*
 * Keeps the EffectContainer that the link writers copy to and from a label as its format, next to
 * the ChartElement given at construction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

// Container for label format effects.
class LabelFormatHolder extends AbstractMarker
{
	private EffectContainer labelFormat;
	private ChartElement chartElement;

	public LabelFormatHolder(ChartElement chartElement)
	{
		this.chartElement = chartElement;
	}

	public final EffectContainer getLabelFormat()
	{
		return labelFormat;
	}

	public final void setLabelFormat(EffectContainer value)
	{
		labelFormat = value;
	}
}
