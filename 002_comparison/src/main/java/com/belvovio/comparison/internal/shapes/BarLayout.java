/*
 * Holds the size, offsets and depth of a bar area and derives bar width and depth from them, using
 * the gap settings of the chart's first series. Callers set the fields through the setters before
 * calling computeBarWidth or computeBarDepth, because both read them. Both render methods hand a
 * path to LineRenderer: applyTo uses the element's line format, and renderStyled picks a stroke
 * from the chart style and uses the fill format.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

class BarLayout
{
	private ChartLayout chartData;
	private LineHolder chartElement;
	private float width;
	float getWidth()
	{
		return width;
	}
	void setWidth(float value)
	{
		width = value;
	}
	private float height;
	float getHeight()
	{
		return height;
	}
	void setHeight(float value)
	{
		height = value;
	}
	private float offsetX;
	float getOffsetX()
	{
		return offsetX;
	}
	void setOffsetX(float value)
	{
		offsetX = value;
	}
	private float offsetY;
	float getOffsetY()
	{
		return offsetY;
	}
	void setOffsetY(float value)
	{
		offsetY = value;
	}
	float getCenterX()
	{
		return getWidth() + getOffsetX() / 2f;
	}
	private float depth;
	float getDepth()
	{
		return depth;
	}
	void setDepth(float value)
	{
		depth = value;
	}

	public BarLayout(ChartLayout gs, LineHolder element)
	{
		chartData = gs;
		chartElement = element;
	}

	/**
	 * Divides the offset along the bar axis by dw, then by gw plus the gap ratio. For example,
	 * offsetX 300, dw 3, gw 1 and a gap ratio of 1.5 give 100 / 2.5 = 40.
	 */
	float computeBarWidth(boolean horizontal, int dw, int gw)
	{
		float gap = BitOps.fromFixed(chartData.getChart().getLabels().getSeriesList().get(0).getSeriesOptions().getGapWidth(), 8) / 100f;

		float barWidth = horizontal ? getOffsetY() / dw : getOffsetX() / dw;
		// rescale given base width because of gaps between bars
		return barWidth / (gw + gap);
	}

	/**
	 * Uses the same gap rule with a count of one, so depth 60 and a gap ratio of 2 give 20.
	 */
	float computeBarDepth()
	{
		float gap = BitOps.fromFixed(chartData.getChart().getLabels().getSeriesList().get(0).getSeriesOptions().getGapDepth(), 8) / 100f;
		return getDepth() / (1 + gap);
	}

	void applyTo(Path2 path)
	{
		LineRenderer.render(StrokeFactory.DEFAULT.copy(), chartData, path, (LineStyle)chartElement.getAccessor().getLineFormat());
	}

	void renderStyled(Path2 path, float ps)
	{
		// Ranges of the shifted style number: up to 32 keeps the default stroke, 33 and 34 use
		// theme color 0 with factor 0.5, 35 to 40 use theme colors 1 to 6 with factor 0.2, and
		// above 40 uses theme color 0 with factor 0.95.
		int style = chartData.getChart().getStyle() + 1;

		StrokeFactory stroke = StrokeFactory.DEFAULT.copy();

		if (style <= 32)
		{
			StrokeFactory.DEFAULT.applyTo(stroke);
		}
		else if (style <= 34)
		{
			chartData.getChart().getThemeColor((byte) 0).applyTo(stroke);

			LineRenderer.scale(stroke.copy(), 0.5).applyTo(stroke);

			StrokeFactory.withAlpha(255, stroke.copy()).applyTo(stroke);
		}
		else if (style <= 40)
		{
			chartData.getChart().getThemeColor((byte)(style - 34)).applyTo(stroke);

			LineRenderer.scale(stroke.copy(), 0.2).applyTo(stroke);

			StrokeFactory.withAlpha(255, stroke.copy()).applyTo(stroke);
		}
		else
		{
			chartData.getChart().getThemeColor((byte) 0).applyTo(stroke);

			LineRenderer.scale(stroke.copy(), 0.95).applyTo(stroke);

			StrokeFactory.withAlpha(255, stroke.copy()).applyTo(stroke);
		}

		LineRenderer.render(stroke.copy(), chartData, path, (FillStyle)chartElement.getAccessor().getFillFormat(), ps);
	}
}
