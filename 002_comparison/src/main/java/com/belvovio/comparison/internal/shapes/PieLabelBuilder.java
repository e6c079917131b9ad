/*
 * Lays out the sectors and label texts of a chart's first series. It totals the point values,
 * formats each label from the point's value and its share of that total, and reshapes the segment
 * outline for a tilted view, which also sets the layout's bar width. It then passes the values,
 * texts and bounds to PieSeriesBuilder. Bounds travel as a one-element Outline array whose Outline
 * is changed in place. The class holds no state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.shapes.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.shapes.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

class PieLabelBuilder extends ChartLayoutBase
{
	public PieLabelBuilder()
	{
	}

	// Adjust label bounds based on chart type and placement settings.
	static void adjustLabelBounds(Outline[] bounds, ChartGroup seriesData)
	{
		Chart chart = seriesData.getChartLayout().getChart();

		// Guard against empty or zero-size bounds.
		if (bounds[0].getWidth() <= 0 || bounds[0].getHeight() <= 0)
		{
			return;
		}

		// Applied only for chart types 27 and 30.
		if (chart.getType() != 27 && chart.getType() != 30)
		{
			return;
		}

		Placement lp = BitOps.cast(chart.getSeriesType(), Placement.class);

		// Inflate bounds for auto-calculated location.
		if (lp.isLocationAutocalculated())
		{
			// Inflate offset.
			int circleInflate = 4;

			// The outline actually shrinks: 4 is added to X and Y and 8 is taken from the width
			// and height, so it stays centered.
			bounds[0].setX(bounds[0].getX() + circleInflate);
			bounds[0].setY(bounds[0].getY() + circleInflate);
			bounds[0].setWidth(bounds[0].getWidth() - 2 * circleInflate);
			bounds[0].setHeight(bounds[0].getHeight() - 2 * circleInflate);

			if (seriesData.getChartSeries().getDataLabels().isVisible())
			{
				if (seriesData.getChartSeries().getDataLabels().getPositionInfo().getPosition() == 6 ||
					seriesData.getChartSeries().getDataLabels().getPositionInfo().getPosition() == 1)
				{
					// The margin is 6 percent of the plot area on each side. A 500 by 300 plot
					// area gives 30 and 18, so the width drops by 60 and the height by 36.
					int parentLabelHgt = 6;
					float parentStaticWidth = seriesData.getChartLayout().getPlotAreaWidth();
					float parentStaticHeight = seriesData.getChartLayout().getPlotAreaHeight();

					float widthPerc = parentStaticWidth / 100;
					float minwidth = widthPerc * parentLabelHgt;
					int spaceWidth = ChartUtils.round(minwidth);

					float heightPerc = parentStaticHeight / 100;
					float minHeight = heightPerc * parentLabelHgt;
					int spaceHeight = ChartUtils.round(minHeight);

					bounds[0].setX(bounds[0].getX() + spaceWidth);
					bounds[0].setY(bounds[0].getY() + spaceHeight);
					bounds[0].setWidth(bounds[0].getWidth() - 2 * spaceWidth);
					bounds[0].setHeight(bounds[0].getHeight() - 2 * spaceHeight);
				}
			}
		}

	}

	// Constrain the pie area to the available space.
	private static void placeLabelOutside(Outline[] bounds, ChartLayout parent)
	{
		// Reserve a margin of 3/400 of the width and height.
		int paddingX = ChartUtils.round(bounds[0].getWidth() / 400.0F * 3.0F);
		int paddingY = ChartUtils.round(bounds[0].getHeight() / 400.0F * 3.0F);
		// A 400 by 400 outline gets a padding of 3 on each side and becomes 394 by 394.
		bounds[0].setX(bounds[0].getX() + paddingX);
		bounds[0].setY(bounds[0].getY() + paddingY);
		bounds[0].setWidth(bounds[0].getWidth() - 2 * paddingX);
		bounds[0].setHeight(bounds[0].getHeight() - 2 * paddingY);

		// Depth factor relative to a 10° tilt.
		double theta = 0.1428571492433548 / MathHelper.cos(0.17453292519943295);
		// Determine rotation angle in radians.
		double angRad = parent.getClampedRotationX() * 3.141592653589793 / 180.0;

		// Projected dimensions after tilt and perspective.
		double wCosa = bounds[0].getWidth() * (MathHelper.sin(angRad) + theta * parent.getMaxPerspective() / 100.0 * MathHelper.cos(angRad));
		// One factor f = sin(angle) + theta × perspective/100 × cos(angle) scales the width down
		// to a projected height (wCosa = width × f) and the height up to a matching width (hCosa =
		// height / f).
		double hCosa = bounds[0].getHeight() / (MathHelper.sin(angRad) + theta * parent.getMaxPerspective() / 100.0 * MathHelper.cos(angRad));

		// Adjust available area based on projected dimension.
		if (wCosa <= bounds[0].getHeight())
		{
			bounds[0].setY(ChartUtils.roundToInt(bounds[0].getY() + bounds[0].getHeight() / 2.0F - wCosa / 2.0));
			bounds[0].setHeight(ChartUtils.roundToInt(wCosa));
		}
		else
		{
			// Otherwise the height is kept, and the width narrows to hCosa and is centered
			// horizontally.
			bounds[0].setX(ChartUtils.roundToInt(bounds[0].getX() + bounds[0].getWidth() / 2.0F - hCosa / 2.0));
			bounds[0].setWidth(ChartUtils.roundToInt(hCosa));
		}

		//set the bar width setting so that the sectors occupy the space to the edges of the bounds
		parent.setBarWidth((float) (bounds[0].getWidth() * theta * parent.getMaxPerspective() / 100.0
			* MathHelper.cos(angRad) / bounds[0].getHeight()));
	}

	// Compute label positions and geometry for pie charts.
	static void buildPieLabels(ChartLayout pieModel)
	{
		// Only the first series is laid out; its point list supplies both the sector values and
		// the formats passed on.
		ChartGroup series = (ChartGroup) pieModel.getAllSeries().get_Item(0);
		ItemList formats = series.getPoints();
		// One slot is created per point, and the array is passed to PieSeriesBuilder without being
		// filled here.
		StrokeFactory[] data =((StrokeFactory[]) ArrayHelper.unwrap(
			ArrayHelper.newArray(BitOps.typeOf(StrokeFactory.class), formats.size())));
		double[] sectorVals = new double[formats.size()];

		// Buckets for pie sector values.
		for (int i = 0; i < formats.size(); i++)
		{
			sectorVals[i] = ((SeriesPointFormat) formats.get_Item(i)).getYValue();
		}

		String[] labels = new String[formats.size()];
		double sum = 0;

		// Step 1: Compute sum of absolute values.
		for (int i = 0; i < formats.size(); i++)
		{
			sum += MathHelper.abs(((SeriesPointFormat) formats.get_Item(i)).getYValue());
		}

		// With no points, or with all values zero, the method returns before any bounds change or
		// the builder runs.
		if (sum == 0)
		{
			return;
		}

		// Step 2: Format the label text of each point from its share of the sum.
		for (int i = 0; i < formats.size(); i++)
		{
			double sectorVal = ((SeriesPointFormat) formats.get_Item(i)).getYValue();
			double degreeValue = 0;

			if (sum != 0)
			{
				// The share keeps the value's sign while the total uses absolute values: values
				// 10, -30 and 60 give a sum of 100 and shares 0.1, -0.3 and 0.6.
				degreeValue = sectorVal / sum;
			}

			labels[i] = (formatLabelText(series, i, degreeValue, pieModel));
		}

		Outline otlinebounds = pieModel.dataLabels.layout.getSegment();
		Outline[] bounds = new Outline[] { otlinebounds };
		// bounds[0] is the segment outline itself, so placeLabelOutside reshapes the layout's
		// segment in place and the builder reads the reshaped values.
		placeLabelOutside(bounds, pieModel);
		bounds[0].copyFrom(otlinebounds);

		// getBarWidth reads the value that placeLabelOutside just set, which is about 400 × 0.145
		// × 0.3 × 0.866 / 215 ≈ 0.070 in the earlier example.
		PieSeriesBuilder attr = new PieSeriesBuilder(otlinebounds.getX(), otlinebounds.getY(), otlinebounds.getWidth(),
			otlinebounds.getHeight(), sectorVals, data, pieModel.getBarWidth(), labels, formats);
		attr.attachGroup(series);
		attr.build();
		attr.apply(pieModel);
	}

	// Produce formatted label string based on settings.
	private static String formatLabelText(ChartGroup seriesData, int index, double degreeValue, ChartLayout parent)
	{
		// Appends the series name, category, value and percentage in that order, each only when
		// its Show flag is set.
		SeriesPointFormat pt = (SeriesPointFormat) seriesData.getPoints().get_Item(index);

		ItemList cats = parent.getPrimaryCategories();
		AxisModel link = parent.getLeftAxis();
		AxisLabelContext ctx = pt.getPointFill();
		DataLabelSettings settings = ctx.getDataPoint().getLabelSettings();
		boolean isOriginalSource = false;
		boolean isValueOriginalSource = settings.isNumberFormatLinkedToSource();
		// When percentages are shown, the value uses an empty format code. The percentage falls
		// back to 0% only when the label's number format is empty.
		String valueFmt = settings.getShowPercentage() ? "" : settings.getNumberFormat();
		String percFmt = "".equals(settings.getNumberFormat()) ? "0%" : settings.getNumberFormat();
		String seriesname = seriesData.getName();
		// The category text is taken by point index from the left axis's category values; an index
		// past their end gives an empty string.
		String catval = index < link.categoryValues.size() ? NumberFormatter.format(link.categoryValues.get_Item(index), valueFmt, isOriginalSource) : "";

		// Override formats from original source if link-to-source.
		if (isValueOriginalSource)
		{
			// With link-to-source, the format code and linked flag come from the matching primary
			// category, or an empty code and false when the index is out of range.
			String sourcevalueFmt = index >= 0 && index < cats.size() ? ((CategoryItem) cats.get_Item(index)).getFormatCode() : "";
			boolean isSourceValueOriginalSource = index >= 0 && index < cats.size() ? ((CategoryItem) cats.get_Item(index)).isFormatLinked() : false;
			catval = index >= 0 && index < link.categoryValues.size() ? NumberFormatter.format(link.categoryValues.get_Item(index), sourcevalueFmt, isSourceValueOriginalSource) : "";
		}

		String val = NumberFormatter.format(
			(BitOps.toNumber(Double.valueOf(pt.getYValue()))), valueFmt,
			isOriginalSource);

		// Apply value format from source if linked-to-source enabled.
		if (isValueOriginalSource)
		{
			val = NumberFormatter.format(BitOps.toNumber(Double.valueOf(pt.getYValue())),
				pt.getValueFormat(), false);
		}

		String percval = NumberFormatter.format(
			(BitOps.toNumber(Double.valueOf(degreeValue))), percFmt,
			isOriginalSource);
		String groupvalue = NumberFormatter.getSeparator(ctx.getDataPoint());

		// Join tokens with separator and return.
		String strResult = "";

		// With the series name and percentage shown and a share of 0.25, the result is the name,
		// the separator, then 0.25 formatted with 0%. An empty series name leaves the result
		// empty, so no separator is placed before the next part.
		if (settings.getShowSeriesName())
		{
			strResult = StringUtil.concat(strResult, seriesname);
		}

		if (settings.getShowCategoryName())
		{
			if (!"".equals(strResult))
			{
				strResult = StringUtil.concat(strResult, groupvalue); // вставим разделитель, если были добавлены раньше
			}

			strResult = StringUtil.concat(strResult, catval);
		}

		if (settings.getShowValue())
		{
			if (!"".equals(strResult))
			{
				strResult = StringUtil.concat(strResult, groupvalue); // вставим разделитель, если были добавлены раньше
			}

			strResult = StringUtil.concat(strResult, val);
		}

		if (settings.getShowPercentage())
		{
			if (!"".equals(strResult))
			{
				strResult = StringUtil.concat(strResult, groupvalue); // вставим разделитель, если были добавлены раньше
			}

			strResult = StringUtil.concat(strResult, percval);
		}

		return strResult;
	}

	/**
	 * applySettings copies nothing, so createCopy, clone and Clone each return a new default
	 * instance.
	 */
	public void applySettings(PieLabelBuilder __dst)
	{
	}

	public PieLabelBuilder createCopy()
	{
		PieLabelBuilder __dst = new PieLabelBuilder();
		applySettings(__dst);
		return __dst;
	}

	@Override
	public Object clone()
	{
		return createCopy();
	}

	private boolean sameAs(PieLabelBuilder other)
	{
		// Always true, so equals treats any two PieLabelBuilder instances as equal.
		return true;
	}

	@Override
	public boolean equals(Object other)
	{
		if (ObjectUtils.referenceEquals(null, other))
		{
			return false;
		}
		if (ObjectUtils.referenceEquals(this, other))
		{
			return true;
		}

		PieLabelBuilder other1 = other instanceof PieLabelBuilder ? (PieLabelBuilder) other : (PieLabelBuilder) null;
		return other1 != null && sameAs(other1);
	}

	@Override
	public Object Clone()
	{
		return createCopy();
	}
}
