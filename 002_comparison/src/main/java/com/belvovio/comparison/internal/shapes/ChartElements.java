/*
 * Holds one EffectContainer per chart element kind (title, legend, data labels, major and minor
 * gridlines, chart space, axis title and txPr) as independent properties. Each setter stores the
 * given reference directly and each getter returns it unchanged, so callers holding a container
 * share the same instance with this object.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

/**
 * Adds these per-element containers to what AbstractMarker supplies; every field starts null until
 * its setter runs, so any reader must handle a missing container.
 */
class ChartElements extends AbstractMarker
{
	private EffectContainer title;
	private EffectContainer legend;
	private EffectContainer dataLabels;
	private EffectContainer majorGridlines;
	private EffectContainer minorGridlines;
	private EffectContainer chartSpace;
	private EffectContainer axisTitle;
	private EffectContainer txPr;

	public EffectContainer getTitle()
	{
		return this.title;
	}
	public void setTitle(EffectContainer value)
	{
		this.title = value;
	}

	public EffectContainer getLegend()
	{
		return this.legend;
	}
	public void setLegend(EffectContainer value)
	{
		this.legend = value;
	}

	public EffectContainer getDataLabels()
	{
		return this.dataLabels;
	}
	public void setDataLabels(EffectContainer value)
	{
		this.dataLabels = value;
	}

	public EffectContainer getMajorGridlines()
	{
		return this.majorGridlines;
	}
	public void setMajorGridlines(EffectContainer value)
	{
		this.majorGridlines = value;
	}

	public EffectContainer getMinorGridlines()
	{
		return this.minorGridlines;
	}
	public void setMinorGridlines(EffectContainer value)
	{
		this.minorGridlines = value;
	}

	public EffectContainer getChartSpace()
	{
		return this.chartSpace;
	}
	public void setChartSpace(EffectContainer value)
	{
		this.chartSpace = value;
	}

	public EffectContainer getAxisTitle()
	{
		return this.axisTitle;
	}
	public void setAxisTitle(EffectContainer value)
	{
		this.axisTitle = value;
	}

	public EffectContainer getTxPr()
	{
		return this.txPr;
	}
	public void setTxPr(EffectContainer value)
	{
		this.txPr = value;
	}
}
