package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.HexFormatter;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;

// Series point label text builder producing concatenated text based on settings.
class PointLabelText extends LabelLayoutBase
{
	public PointLabelText(SeriesPointFormat context)
	{
		super(context);
	}

	// Construct label text from point settings.
	@Override
	protected String buildLabelText()
	{
		// Collect text elements based on visibility settings.
		ItemList<String> list = new ItemList<String>();
		DataLabelSettings settings = this.getContext().getPointFill().getDataPoint().getLabelSettings();
		// The separator stays "; " unless only category and percentage are shown, which uses a
		// line break.
		String separator = "; ";

		// Use a line break if only category name and percentage are shown.
		if ((!settings.getShowSeriesName() &&
			 settings.getShowCategoryName() &&
			 !settings.getShowValue() && settings.getShowPercentage()))
		{
			separator = "\n";
		}

		// Add component texts based on visibility flags.
		if (settings.getShowSeriesName())
		{
			// The series name slot is filled by getBreakText.
			list.addItem(this.getBreakText());
		}

		if (settings.getShowCategoryName())
		{
			list.addItem(this.getCategoryText());
		}

		if (settings.getShowValue())
		{
			list.addItem(this.getValueText());
		}

		if (settings.getShowPercentage())
		{
			list.addItem(this.getPercentageText());
		}

		// Join components with separator.
		return StringUtil.join(this.resolveSeparator(separator),
			(String[]) list.toArray(new String[0]));
	}

	// Get category text of the point.
	private String getCategoryText()
	{
		SectorBase seriesLayout = BitOps.cast(((SeriesPointLabel)
			this.getParent()).getSeries(), SectorBase.class);

		// A negative point index or a hidden series yields "Other".
		if (this.getContext().getPointIndex() >= 0 &&
			(seriesLayout == null || !seriesLayout.isHidden()))
		{
			// Select appropriate category list based on plot-on-second-axis.
			ChartSeries2 series = this.getContext().getChartContext().getChartSeries();
			ChartLayout chartDomain =
				this.getContext().getChartContext().getChartLayout();
			// Series plotted on the second axis take their categories from the secondary list.
			ItemList categories = series.getPlotOnSecondAxis()
				? chartDomain.getSecondaryCategories()
				: chartDomain.getPrimaryCategories();

			// Retrieve category item and format it with its format code.
			if (this.getContext().getPointIndex() < categories.size())
			{
				CategoryItem category = (CategoryItem) categories.get_Item(this.getContext()
					.getPointIndex());
				return this.formatText(category.getName(), category.getFormatCode());
			}

			// A point past the category list is labelled from its one-based number, so index 0
			// uses 1.
			return HexFormatter.formatIndex(this.getContext().getPointIndex() + 1);
		}
		else
		{
			return "Other";
		}
	}

	// Get formatted value text based on number format settings.
	private String getValueText()
	{
		// Retrieve label settings for number formatting.
		DataLabelSettings labels = this.getContext().getPointFill().getDataPoint().getLabelSettings();
		boolean linkToSource = labels.isNumberFormatLinkedToSource();

		// Force source linkage if percentage format applied.
		if (labels.getShowPercentage())
		{
			// When percentage is shown, the point's own value format is always used.
			linkToSource = true;
		}

		// Return formatted value with appropriate format code.
		if (linkToSource)
		{
			return this.formatText(this.getContext().getYValue(),
				this.getContext().getValueFormat());
		}

		// Reached only when the format is not linked and percentage is hidden.
		String format = labels.getShowPercentage() ? "" : labels.getNumberFormat();
		return this.formatText(this.getContext().getYValue(), format);
	}

	// Get formatted percentage text with default format fallback.
	private String getPercentageText()
	{
		// Retrieve label settings and determine format code.
		DataLabelSettings labels = this.getContext().getPointFill().getDataPoint().getLabelSettings();
		String percentageFormat = "";

		// Use settings format if not linked to source, else keep an empty format.
		if (!labels.isNumberFormatLinkedToSource())
		{
			// A linked format is ignored here, so the percentage falls back to "0%".
			percentageFormat = labels.getNumberFormat();
		}

		// Apply default format if none specified.
		if (StringUtil.isEmpty(percentageFormat))
		{
			percentageFormat = "0%";
		}

		// The percentage comes from the series' maxLevel, not from this point's value.
		return this.formatText(
			((SeriesPointLabel) this.getParent()).getSeries().maxLevel(),
			percentageFormat);
	}
}
