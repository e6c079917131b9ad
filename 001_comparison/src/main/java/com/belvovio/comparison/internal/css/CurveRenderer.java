/*
 * Draws filled area-style series for a shape-model chart inside a drawing group that it opens
 * first and closes afterwards. Grouping 1 or 2 stacks each series on the one before it, band by
 * band. Other groupings draw each series from the origin line on its own. Stackable models get
 * sampled quad faces built by CurveSampler. Flat models get one closed polygon per run of points.
 * Points travel as packed longs: the low 32 bits are read as the float X, and FloatBits.getY reads
 * Y. After each series a label intent is registered for it, with Y placed midway through its band.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.LongList;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;

import java.util.ArrayList;

final class CurveRenderer extends BorderedBlockRenderer
{
	/**
	 * The context must also implement ShapeModel, or the cast below throws ClassCastException.
	 */
	public CurveRenderer(ChartSeriesGroup context) {
		super(context);
		this.shapeModel = (ShapeModel)context;
	}

	private ShapeModel shapeModel;
	/**
	 * Shapes are drawn inside a group opened with createGroup(5), which must be closed before
	 * borders, layout output and trendlines are drawn.
	 */
	@Override
	protected final void renderContent(ChartCalculator calculator, AxisContext axis) throws Exception {
		axis.beginGroup(axis.createGroup(5));
		switch (this.shapeModel.getSeriesFormat().getGrouping())
		{
                case 1:
                case 2:
                    renderCurvedPath(calculator, axis);
                    break;
                default:
                    renderSegments(calculator, axis);
                    break;
		}
		axis.endGroup();
		if (this.shapeModel.isBordered())
		{
			renderInnerBorders(calculator, axis);
		}
		this.getLayoutHelper().render(calculator, axis);
		TrendlineRenderer.applyTrendlines(this.shapeModel, calculator, axis);
	}

	/**
	 * Walks the series in the order given by reverseIndex, but passes the loop position, not the
	 * mapped index, as the group index for stacked faces.
	 */
	private void renderSegments(ChartCalculator calculator, AxisContext axis) throws Exception {
		for (int i = 0; i < this.shapeModel.getSeriesList().size(); ++i)
		{
			int index = this.shapeModel.reverseIndex(i);
			ChartSeries series = (ChartSeries) this.shapeModel.getSeriesList().get(index);
			long[] xValues = calculator.getPoints(series);
			if (this.shapeModel.isStackable())
			{
				renderIndexedPath(calculator, series, xValues, axis, i);
			}
			else
			{
				int[] errorPolicies = calculator.getPointStates(series);
				renderIndexedSegments(calculator, series, xValues, errorPolicies, axis);
			}
		}
	}

	/**
	 * Each segment from splitSegments becomes its own polygon closed down to the origin line. The
	 * intent is still registered once with every point of the series.
	 */
	private void renderIndexedSegments(ChartCalculator calculator, ChartSeries series, long[] xCoords, int[] errorPolicies, AxisContext axis) throws Exception {
		ArrayList<long[]> segments = TextLayoutHelper.splitSegments(xCoords, errorPolicies);
		for (long[] segment : segments)
		{
			Shape2 shape = createPathGeometry(segment, null, calculator, axis, series);
			axis.getShapes().add(shape);
		}
		long[] times = midpointTimes(calculator,xCoords);
		register(IntentFactory.create(this.getWriter(),series,times,xCoords));
	}

	/**
	 * Builds two outlines of the series, each clamped to the origin line. Where a point's Y is
	 * above the origin's Y, upper uses the point moved onto the origin line; where it is below,
	 * lower does. The capacity 2n-1 allows for n points plus at most one crossing between each
	 * neighbouring pair.
	 */
	private void renderIndexedPath(ChartCalculator calculator, ChartSeries series, long[] xCoords, AxisContext axis, int index)  throws Exception{
		long zero = calculator.getOrigin();
		int count = xCoords.length == 0 ? 0 : (xCoords.length << 1) - 1;
		LongList upper = new LongList(count);
		LongList lower = new LongList(count);
		for (int i = 0; i < xCoords.length; i++)
		{
			long x = xCoords[i];
			long upperX = FloatBits.getY(x) > FloatBits.getY(zero)
					? FloatBits.pack(Float.intBitsToFloat((int) x) , FloatBits.getY(zero))
					: x;
			long lowerX = FloatBits.getY(x) < FloatBits.getY(zero)
					? FloatBits.pack(Float.intBitsToFloat((int) x) , FloatBits.getY(zero))
					: x;
			upper.add(upperX);
			lower.add(lowerX);
			if (i < xCoords.length - 1)
			{
				long nextX = xCoords[i + 1];
				// the segment crosses the origin line: add the crossing point to both outlines
				if (FloatBits.getY(x) > FloatBits.getY(zero) && FloatBits.getY(nextX) < FloatBits.getY(zero)
						|| FloatBits.getY(x) < FloatBits.getY(zero) && FloatBits.getY(nextX) > FloatBits.getY(zero))
				{
					// Solves for the X where the segment meets the origin's Y, as (x1*y2 - y1*x2 -
					// y0*(x1-x2)) / (y2-y1). Example: (0,10) to (10,-10) with y0=0 gives -100 /
					// -20 = 5.
					float numerator = Float.intBitsToFloat((int) x) * FloatBits.getY(nextX) - FloatBits.getY(x) * Float.intBitsToFloat((int) nextX);
					float offset = FloatBits.getY(zero) * (Float.intBitsToFloat((int) x) - Float.intBitsToFloat((int) nextX));
					float denominator = -(FloatBits.getY(x) - FloatBits.getY(nextX));
					long intersection = FloatBits.pack((numerator - offset) / denominator , FloatBits.getY(zero));
					upper.add(intersection);
					lower.add(intersection);
				}
			}
		}
		ShapeCollection2 shape = buildCurveSegments(calculator, upper.toArray(), lower.toArray(), index, axis, series);
		// Inserted at position 0 so the faces sit behind shapes added earlier.
		axis.getShapes().insert(0, shape);
	}

	/**
	 * Turns each neighbouring pair of points into four samples: the lower edge, the upper edge,
	 * one side face and the filled front quad. lowerX must have at least as many entries as
	 * upperX, because both are indexed by the same i. With fewer than two points no face is built.
	 */
	private ShapeCollection2 buildCurveSegments(ChartCalculator calculator, long[] upperX, long[] lowerX, int groupIndex, AxisContext axis, ChartSeries series) throws Exception {
		CurveSampler sampler = new CurveSampler(calculator, series, axis, groupIndex, this.getSampleCount());
		long[] upperY = sampler.computeX(upperX);
		long[] upperTransformedY = sampler.computeY(upperY);
		long[] lowerY = sampler.computeX(lowerX);
		long[] lowerTransformedY = sampler.computeY(lowerY);
		float[] fillThicknesses = CurveSampler.toFloats(upperY);
		float[] outlineThicknesses = CurveSampler.toFloats(lowerY);
		ShapeCollection2 shape = new ShapeCollection2();
		for (int i = 0; i < upperX.length - 1; i++)
		{
			QuadSegment segmentA = new QuadSegment(upperTransformedY[i], upperY[i], upperY[i + 1], upperTransformedY[i + 1]);
			QuadSegment segmentB = new QuadSegment(lowerTransformedY[i], lowerY[i], lowerY[i + 1], lowerTransformedY[i + 1]);
			long[] topPoints = new long[] { segmentA.first(), segmentA.second(), segmentB.second(), segmentB.first() };
			long[] bottomPoints = new long[] { segmentA.third(), segmentA.fourth(), segmentB.fourth(), segmentB.third() };
			long[] fillPoints = new long[] { segmentA.third(), segmentA.first(), segmentB.first(), segmentB.third() };
			shape.add(sampler.buildSample(segmentB.midpoint(), true, series.getStyle(), outlineThicknesses[i]));
			shape.add(sampler.buildSample(segmentA.midpoint(), true, series.getStyle(), fillThicknesses[i]));
			// The side face uses the top corners when the lower segment's second X is left of its
			// first, and the bottom corners otherwise.
			shape.add(sampler.buildSample(Float.intBitsToFloat((int) segmentB.second()) < Float.intBitsToFloat((int) segmentB.first()) ? topPoints : bottomPoints, false, series.getStyle(), 25.0F));
			shape.add(sampler.buildSample(fillPoints, false, series.getStyle(), 100.0F));
		}
		if (this.shapeModel.isBordered())
		{
			emitBorderValues(upperY, sampler.getSpacing(calculator.getOrigin()), axis, shape);
		}
		long[] midpoints = midpointTimes(calculator, upperY);
		register(IntentFactory.create(this.getWriter(),series,midpoints,upperY));
		return shape;
	}

	/**
	 * Keeps each point's X and sets its Y halfway to the origin line. For example, Y 40 with
	 * origin Y 100 gives 70.
	 */
	private static long[] midpointTimes(ChartCalculator calculator, long[] xValues)  throws Exception{
		long zero = calculator.getOrigin();
		long[] midpointTimes = new long[xValues.length];
		for (int i = 0; i < xValues.length; i++)
		{
			midpointTimes[i] = FloatBits.pack(Float.intBitsToFloat((int)xValues[i]), (FloatBits.getY(zero) + FloatBits.getY(xValues[i])) / 2);
		}
		return midpointTimes;
	}

	/**
	 * Stacks series cumulatively. previousYCoords holds the top of the band drawn so far, one slot
	 * per category. A slot still equal to packed zero starts from the point for the axis cross
	 * value. After each series is drawn, its values are copied in so the next series starts from
	 * them. Series whose values are not of kind 2, or are empty, are skipped and leave the base
	 * unchanged.
	 */
	private void renderCurvedPath(ChartCalculator calculator, AxisContext axis) throws Exception {
		double formatting = shapeModel.getValueAxis().getCrossValue();
		ContentItem[] categories = listNonDefaultAttributes();
		long[] previousYCoords = new long[categories.length];
		for (ChartSeries series : this.shapeModel.getSeriesCollection())
		{
			if (series.getValueItems().getInfo().getKind() != 2 || series.getValueItems().getInfo().getCount() == 0)
				continue;
			long[] currentYCoords = new long[categories.length];
			long[] midpointTimes = new long[categories.length];
			ContentItem[] relatedItems = new ContentItem[categories.length];
			for (int i = 0; i < categories.length; i++)
			{
				ContentItem item = categories[i];
				if (FloatBits.areEqual(previousYCoords[i], 0L))
				{
					previousYCoords[i] = calculator.toPoint(item.getValue(), formatting);
				}
				ContentItem related = series.getValueItems().getItem(item.getIndex());
				relatedItems[i] = related;
				// An empty value for this category falls back to the cross value, so the band has
				// zero height there.
				currentYCoords[i] = calculator.toPoint(item.getValue(), ContentItem.isEmpty(related) ? formatting : related.getValue());
				midpointTimes[i] = FloatBits.pack(Float.intBitsToFloat((int)previousYCoords[i]), (FloatBits.getY(currentYCoords[i]) + FloatBits.getY(previousYCoords[i])) / 2);
			}
			renderAdjustedPath(calculator, axis, currentYCoords, previousYCoords, series, midpointTimes, categories, relatedItems);
			System.arraycopy(currentYCoords, 0, previousYCoords, 0, currentYCoords.length);
		}
	}

	private void renderAdjustedPath(ChartCalculator calculator, AxisContext axis, long[] upperY, long[] lowerY, ChartSeries series, long[] midpointTimes, ContentItem[] categories, ContentItem[] relatedItems)  throws Exception{
		// In the stacked case, the first point's Y decides draw order. If the new band's first
		// point has a smaller Y than its base, it is added on top; otherwise it is inserted behind
		// the existing shapes.
		if (this.shapeModel.isStackable())
		{
			ShapeCollection2 shape = buildCurveSegments(calculator, upperY, lowerY, 0, axis, series);
			if (FloatBits.getY(upperY[0]) < FloatBits.getY(lowerY[0]))
			{
				axis.getShapes().add((Shape2)shape);
			}
			else
			{
				axis.getShapes().insert(0, shape);
			}
		}
		else
		{
			Shape2 shape = createPathGeometry(upperY, lowerY, calculator, axis, series);
			axis.getShapes().add(shape);
			register(IntentFactory.createForCategories(this.getWriter(),series,midpointTimes,upperY,categories,relatedItems));
		}
	}

	/**
	 * Collects the non-empty category items of the first series; the collection must hold at least
	 * one series. Positions in the result skip empty items, so lookups use item.getIndex(), not
	 * the array position.
	 */
	private ContentItem[] listNonDefaultAttributes() {
		ChartSeries dimension = this.shapeModel.getSeriesCollection().getAt(0);
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		for (int i = 0; i < dimension.getCategoryCount(); i++)
		{
			ContentItem item = dimension.getCategoryItems().getItem(i);
			if (!ContentItem.isEmpty(item))
			{
				ListUtil.add(items, item);
			}
		}
		return items.toArray(new ContentItem[0]);
	}

	/**
	 * With lowerY present, it builds a closed outline: upper points in order, then lower points
	 * reversed. For example, upper [a,b,c] and lower [d,e,f] give a,b,c,f,e,d. Without lowerY,
	 * upperY must be non-empty, because its first and last points are read.
	 */
	private static Shape2 createPathGeometry(long[] upperY, long[] lowerY, ChartCalculator calculator, AxisContext axis, ChartSeries series)  throws Exception{
		long[] points;
		if (lowerY != null)
		{
			points = new long[upperY.length + lowerY.length];
			System.arraycopy(upperY, 0, points, 0, upperY.length);
			int index = upperY.length;
			for (int i = lowerY.length - 1; i >= 0; i--)
			{
				points[index] = lowerY[i];
				++index;
			}
		}
		else
		{
			// close the path down to the origin line at both ends
			points = new long[upperY.length + 2];
			System.arraycopy(upperY, 0, points, 1, upperY.length);
			long zero = calculator.getOrigin();
			points[0] = FloatBits.pack(Float.intBitsToFloat((int)upperY[0]) , FloatBits.getY(zero));
			points[points.length - 1] = FloatBits.pack(Float.intBitsToFloat((int)upperY[upperY.length - 1]) , FloatBits.getY(zero));
		}
		ShapeCollection2 shape = new ShapeCollection2();
		ChartShape curve = ChartShape.create(points,false, true);
		TextLayoutHelper.applyParagraphLayout(curve, shape, series.getFill(0), axis.getSettings().getScale(), series.getStyle());
		return shape;
	}

	/**
	 * Option 10 must hold an Integer; a null or another type throws on unboxing or cast.
	 */
	private int getSampleCount() {
		return (Integer)this.shapeModel.getSeriesFormat().getOption(10);
	}

}
