/*
 * Formatting node for a chart element that snapshots fill, line, effect and 3D data and computes
 * an effective offset. The constructor resolves the nearest PortionContainer ancestor once.
 * getEffectiveOffset adds the snapshot's base offset to offsets read from the first paragraph of
 * that container's text frame. isEnabled and getState read the snapshot that createSnapshot
 * builds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public final class ChartSeriesNode extends ElementFormat implements SeriesNode
{
	private PortionContainer seriesData;
	
	private PortionEffectiveData formatCache;
	
	ChartSeriesNode(ChartContext series)
	{
		super(series);
		PortionContainer[] containers = { seriesData };
		ParentLookup.findParent(PortionContainer.class, series, containers);
		seriesData = containers[0];
	}
	
	@Override
	final Object createSnapshot()
	{
		return new ExtendedSeriesLayout(getParent(), getFillData(), getLineData(), getEffectData(), getThreeDData(), getFillRef(), getLineRef(), getEffectRef());
	}
	
	final ExtendedSeriesLayout getState()
	{
		return (ExtendedSeriesLayout) getSnapshot();
	}
	
	final PortionContainer getSeriesData()
	{
		return seriesData;
	}
	
	/**
	 * All sums are unsigned 32-bit and wrap modulo 2^32. For example, a base of 1, an end-portion
	 * offset of 2 and a first-portion offset of 3 give 6.
	 */
	@Override
	public long getEffectiveOffset()
	{
		// Without a snapshot, the base offset is 1.
		long num = hasSnapshot() ? getState().getBaseOffset() : 1;
		long num2 = 0;
		TextFrameData textFrame = null;
		// Only area and pie containers, or a data label whose parent is a data point, provide a
		// text frame; every other container adds nothing.
		if (TypeChecks.isOfType(getSeriesData(), AreaChartElement.class))
		{
			textFrame = (TextFrameData) TypeChecks.castTo(getSeriesData(), AreaChartElement.class).getTextFrame();
		}
		else if (TypeChecks.isOfType(getSeriesData(), PieChartElement.class))
		{
			textFrame = (TextFrameData) TypeChecks.castTo(getSeriesData(), PieChartElement.class).getTextFrame();
		}
		else if (TypeChecks.isOfType(getSeriesData(), DataLabelElement.class) && TypeChecks.isOfType(((DataLabelElement) getSeriesData()).getParent(), DataPointElement.class))
		{
			textFrame = (TextFrameData) TypeChecks.castTo(((DataLabelElement) getSeriesData()).getParent(), DataPointElement.class).getTextFrame();
		}
		// The end portion's offset is always counted; the first portion's offset is added only
		// when the paragraph has portions.
		if (textFrame != null && textFrame.getParagraphs().getCount() > 0)
		{
			num2 = ((RunFormat) textFrame.getParagraphs().getParagraph(0).getEndParagraphPortion().getRunFormat()).getEffectiveOffset();
			if (textFrame.getParagraphs().getParagraph(0).getPortions().getCount() > 0)
			{
				num2 = (num2 & 0xFFFFFFFFL) + (((RunFormat) textFrame.getParagraphs().getParagraph(0).getPortions().getPortion(0).getFormat())
						.getEffectiveOffset() & 0xFFFFFFFFL)
						& 0xFFFFFFFFL;
			}
		}
		num2 = (num & 0xFFFFFFFFL) + (num2 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		return num2;
	}
	
	/**
	 * A non-null result from createEffective is returned without being stored, so each call asks
	 * for it again. Only the fallback is cached and type-checked.
	 */
	final PortionEffectiveData getFormatCache()
	{
		if (formatCache == null)
		{
			PortionEffectiveData renderingFormat = PortionEffectiveData.createEffective(this);
			if (renderingFormat != null)
			{
				return renderingFormat;
			}
			formatCache = new PortionEffectiveData(this);
		}
		formatCache.checkType(PortionEffectiveData.class);
		return formatCache;
	}
	
	/**
	 * Reports enabled whenever no snapshot exists.
	 */
	final boolean isEnabled()
	{
		if (hasSnapshot())
		{
			return getState().isEnabled();
		}
		return true;
	}
	
	@Override
	LayoutState getStateBase()
	{
		return getState();
	}
}
