/*
 * Lays out the label of one series point and keeps the ProportionalSegment it belongs to, with
 * PointLabelText building the text. It remaps the inherited position when the point's fill is
 * hidden, and computes connection points along the laid-out text lines or near the label center.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

// Series point label layout with series-specific settings.
class SeriesPointLabel extends DataLabelLayout2
{
	private final ProportionalSegment series;

	/**
	 * These getters return the same series object viewed through another type with BitOps.cast.
	 */
	public final SectorBase getSeriesSettings()
	{
		return BitOps.cast(series, SectorBase.class);
	}

	public final AxisSettings getAxisSettings()
	{
		return BitOps.cast(series, AxisSettings.class);
	}

	public final ArcGeometry getPlotSettings()
	{
		return BitOps.cast(series, ArcGeometry.class);
	}

	public final ProportionalSegment getSeries()
	{
		return series;
	}

	@Override
	public int getPosition()
	{
		int ptPos = super.getPosition();
		// When the point's fill is not visible, inherited positions -1 and 1 become 6; other
		// positions pass through unchanged.
		if (!getContext().getPointFill().isVisible())
		{
			if (ptPos == -1 || ptPos == 1)
			{
				ptPos = 6;
			}
		}
		return ptPos;
	}

	public final FloatPoint[] getConnectionPoints()
	{
		FloatPoint pos = getCenter().copy();

		boolean contentReady = markLayoutDone();
		final float GAP = 4.0f;

		if (contentReady)
		{
			Rect[] textRects = getTextElement().getLayoutStyles();

			if (textRects.length > 0)
			{
				int ptcnt = textRects.length > 1 ? 4 : 2;
				FloatPoint[] points =((FloatPoint[]) ArrayHelper.unwrap(
					ArrayHelper.newArray(
						BitOps.typeOf(FloatPoint
						.class), ptcnt)));
				float topMargin = getTextElement().getTopMargin();
				float y = getY4() + topMargin + textRects[0].getHeight() - GAP;
				float width = (textRects[0].getWidth() + GAP) / 2;
				points[0] = new FloatPoint((pos.getX() - width), (y));
				points[1] = new FloatPoint((pos.getX() + width), (y));

				if (textRects.length > 1)
				{
					int i = textRects.length - 1;
					y = getY4() + getHeight2() - topMargin - GAP;
					// The last line uses half the gap, so a width of 40 gives (40 + 2) / 2 = 21 on
					// each side.
					width = (textRects[i].getWidth() + GAP / 2) / 2;
					points[2] = new FloatPoint((pos.getX() - width), (y));
					points[3] = new FloatPoint((pos.getX() + width), (y));
				}

				return points;
			}
		}

		// Fall back to two points above the center.
		float yinset = MathHelper.min(GAP, getHeight2() / 2);
		return new FloatPoint[] {
			new FloatPoint((pos.getX() - getWidth2() / 2), (pos.getY() - yinset)),
			new FloatPoint((pos.getX() + getWidth2() / 2), (pos.getY() - yinset))
		};
	}

	public SeriesPointLabel(ProportionalSegment series, SeriesPointFormat point)
	{
		super(point, new PointLabelText(point));
		this.series = series;
	}

}
