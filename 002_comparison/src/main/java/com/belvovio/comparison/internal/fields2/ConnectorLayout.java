/*
 * Draws error bars for every series of the owning chart group onto an axis plot, and does nothing
 * for other plot kinds. For each series it pushes a new group on the context, shifts that group
 * when the owner type is 10 or 11, adds one path for each plus or minus bar of each point, then
 * pops the group. drawErrorBar adds to whatever group is on top, so it relies on apply having
 * pushed one for the current series.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.graphics.DrawingNode;
import com.belvovio.comparison.internal.graphics.GroupNode;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.graphics.Matrix;
import com.belvovio.comparison.internal.graphics.PathNode;

final class ConnectorLayout {
	private ChartContext2 owner;

	ConnectorLayout(ChartContext2 owner) {
		this.owner = owner;
	}

	final void apply(PlotArea plot, ChartContext chartContext) throws Exception {
		// Only plot kind 1 goes on; the cast to AxisPlotArea below relies on this check.
		if (plot.getKind() != 1) {
			return;
		}

		AxisPlotArea mainPlot = (AxisPlotArea) plot;

		for (int i = 0; i < owner.getSeries().size(); i++) {
			NodeImpl series = (NodeImpl) owner.getSeries().get(i);

			// Calculate offset for series
			long offset;
			if (owner.getType() == 10 || owner.getType() == 11) {
				if (getOwnerIndex() == 1 || getOwnerIndex() == 2) {
					offset = 0;
				} else {
					// For types 10 and 11 the owner must be a BarChartGroup. width is one series'
					// bar width and center is all bars side by side, so indent steps back to the
					// first bar: with 3 series of width 10, center is 30 and indent is -10.
					BarChartGroup activeSeries = (BarChartGroup) owner;
					int count = activeSeries.getSeries().size();
					float width = mainPlot.getBarWidth(count, activeSeries.getGapWidth(), activeSeries.getOverlap());
					float center = width * count;
					float indent = (width - center) / 2.0f;

					float position = indent + BarLayout.getSeriesOffset(width, count, i, activeSeries.getOverlap(),
							activeSeries.getLayoutOptions().getGrouping());
					// Direction 0 shifts the group along y by the negated position; any other
					// direction shifts it along x by the position.
					if (activeSeries.getDirection() == 0) {
						offset = LongUtil.pack(0, -position);
					} else {
						offset = LongUtil.pack(position, 0);
					}
				}
			} else {
				offset = 0;
			}

			// Create and shift group
			chartContext.addGroup(new GroupNode());
			if (!LongUtil.isEmpty(offset)) {
				chartContext.peekGroup().setTransform(new Matrix());
				Matrix form = chartContext.peekGroup().getTransform();
				form.translate(Float.intBitsToFloat((int) offset), LongUtil.getY(offset));
			}

			// Draw error bars
			for (int j = 0; j < series.getPointCount(); j++) {
				TextItem p1 = series.getCategoryPoints().getAt(j);
				TextItem p2 = series.getValuePoints().getAt(j);

				// Points missing either the category item or the value item are skipped, so they
				// get no bars.
				if (p1 == null || p2 == null) {
					continue;
				}

				if (series.getXErrorBars() != null) {
					drawErrorBars(mainPlot, series.getXErrorBars(), chartContext, p1, p2, j);
				}
				if (series.getYErrorBars() != null) {
					drawErrorBars(mainPlot, series.getYErrorBars(), chartContext, p1, p2, j);
				}
			}

			chartContext.popGroup();
		}
	}

	/**
	 * Draws the plus and minus error bars of one point.
	 */
	private static void drawErrorBars(AxisPlotArea plot, ErrorBarSpec errorBars, ChartContext chartContext, TextItem p1,
			TextItem p2, int j) throws Exception {
		long next;

		// With a base value, the start takes the base value on the direction's axis and the
		// point's own value on the other, by the same mapping computeEndPoint uses; otherwise the
		// point itself is mapped.
		if (errorBars.hasBaseValue()) {
			next = computeEndPoint(plot, errorBars.getDirection(), errorBars.getBaseValue(), p1, p2);
		} else {
			next = plot.mapPoint(p1.getWidth(), p2.getWidth(), true);
		}

		if (errorBars.showPlus()) {
			drawErrorBar(plot, errorBars, chartContext, next, p1, p2, errorBars.getPlusValues().getAt(j));
		}

		if (errorBars.showMinus()) {
			drawErrorBar(plot, errorBars, chartContext, next, p1, p2, errorBars.getMinusValues().getAt(j));
		}
	}

	/**
	 * Computes the plot position of an error bar end.
	 */
	private static long computeEndPoint(PlotArea plot, int benchmark, TextItem p1, TextItem p2, TextItem pBenchmark)
			throws Exception {
		// Direction 0 yields (p1, pBenchmark), direction 1 yields (p2, p1), and any other
		// direction yields (p2, pBenchmark), each read through getWidth. drawErrorBar passes the
		// error value as p1, the category as p2 and the value as pBenchmark, so direction 1 with
		// category 2, value 5 and error value 7 gives toPlotPoint(2, 7).
		float w1 = (benchmark == 0) ? p1.getWidth() : p2.getWidth();
		float w2 = (benchmark == 1) ? p1.getWidth() : pBenchmark.getWidth();

		return plot.toPlotPoint(w1, w2);
	}

	/**
	 * Draws a single error bar.
	 */
	private static void drawErrorBar(AxisPlotArea plot, ErrorBarSpec errorBars, ChartContext chartContext, long p1,
			TextItem p2, TextItem p3, TextItem pBenchmark) throws Exception {
		// The error value replaces one coordinate of the point, so plus and minus values act as
		// positions, not as distances from the point.
		long benchmark = computeEndPoint(plot, errorBars.getDirection(), pBenchmark, p2, p3);

		PathNode poly;
		if (errorBars.hasNoEndCap()) {
			poly = PathNode.createLine(p1, benchmark);
		} else {
			// A bar is vertical when start and end share the same x; its cap then runs along x,
			// otherwise along y. With cap width 6 and a vertical bar ending at (10, 20), the cap
			// points are (7, 20) and (13, 20).
			boolean isVertical = IntParser.isZero(Float.intBitsToFloat((int) p1) - Float.intBitsToFloat((int) benchmark));
			float capLen = chartContext.getTextLayout().capWidth;

			long[] pointsF = new long[4];
			pointsF[0] = p1;
			pointsF[1] = benchmark;
			pointsF[2] = isVertical
					? LongUtil.pack(Float.intBitsToFloat((int) benchmark) - capLen / 2, LongUtil.getY(benchmark))
					: LongUtil.pack(Float.intBitsToFloat((int) benchmark),
							LongUtil.getY(benchmark) - capLen / 2);
			pointsF[3] = isVertical
					? LongUtil.pack(Float.intBitsToFloat((int) benchmark) + capLen / 2, LongUtil.getY(benchmark))
					: LongUtil.pack(Float.intBitsToFloat((int) benchmark),
							LongUtil.getY(benchmark) + capLen / 2);
			poly = PathNode.createPolyline(pointsF, false, false);
		}

		ContentStream2.applyLineFormat(poly, errorBars.getLineFormat(), null, chartContext.getTextLayout().getRenderScale(), 0);

		// Adds to the group apply pushed for this series, so the bar takes that group's offset.
		chartContext.peekGroup().add((DrawingNode) poly);
	}

	private int getOwnerIndex() {
		// Owner property 12 must hold an Integer; the values 1 and 2 turn the bar offset off in
		// apply.
		return (Integer) owner.getProperties().getItem(12);
	}
}
