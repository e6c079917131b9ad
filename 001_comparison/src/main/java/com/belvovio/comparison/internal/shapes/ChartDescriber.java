/*
 * Turns a chart into a markdown-style outline: a heading with the chart type, an optional title
 * line, then one bullet per category with its value from the first series. describe first builds
 * one row per category, where parent category levels left blank are taken from the row before. It
 * then walks those rows and prints each parent heading only when it differs from the row before,
 * indented two spaces per level. Every line ends with the style's suffix.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.lib.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.lib.model.common.text.TextBuffer;
import com.belvovio.comparison.internal.engine.lib.model.common.encoding.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.model.system.runtime.TextDecoder;

class ChartDescriber extends ChartFormatter
{
	@Override
	public String describe(ChartElement chart, ChartStyle style)
	{
		String suffix = style.getSuffix();
		TextBuffer builder = new TextBuffer();
		builder.append(StringUtil.format("### {0} chart{1}", new Object[]{EnumNameUtils.nameOf(Marker.class, chart.getType()), suffix}));
		// The title line is written only when the flag, the title and its text body are all
		// present.
		if (chart.hasTitle() && chart.getTitle() != null && chart.getTitle().getTextBody() != null)
		{
			String text = chart.getTitle().getTextBody().getText();
			builder.append(StringUtil.concat("Chart title: ", escapeText(text), suffix));
		}

		PdfDocumentOptions options = chart.getSeriesData().getDocumentOptions();
		SeriesCollection series = chart.getSeriesData().getSeriesList();
		// Values come from the first series only, and this stays null when there are no series, so
		// every entry then gets an empty value.
		InstantMessengerType messengers = series.size() > 0 ? series.get(0).getMessengers() : null;
		int categoryCount = options.getCategoryCount();
		ItemList<String[]> rows = new ItemList<String[]>();
		String[] prev = new String[0];
		for (int i = 0; i < options.size(); i++)
		{
			AnnotationPageMerger page = options.get(i);
			NumberParser parser = page.getParser();
			// Column 0 holds the category label and columns 1 to categoryCount-1 hold parent
			// levels, so a count of 0 or 1 leaves no prefix. With a count of 3, depth is 2: level
			// j=1 goes to prefix[1] and j=2 to prefix[0], so the outermost level comes first.
			int depth = categoryCount - 1;
			if (depth < 0)
			{
				depth = 0;
			}

			String[] prefix = new String[depth];
			for (int j = 1; j <= depth; j++)
			{
				String part = cellText(parser, j);
				int k = depth - j;
				if (!StringUtil.isNullOrEmpty(part))
				{
					prefix[k] = part;
				}
				else
				{
					// A blank parent cell takes the previous row's value at that level. The last
					// slot of prev is that row's label, so only indices below prev.length-1 are
					// prefix levels.
					if (k < prev.length - 1)
					{
						prefix[k] = prev[k];
					}
					else
					{
						prefix[k] = "";
					}
				}
			}

			String label = cellText(parser, 0);
			if (StringUtil.isNullOrEmpty(label))
			{
				// With no label cell, the category's own value bytes are decoded instead.
				label = TextDecoder.decode(page.getValue(), FontStyleFlags.getDefaultEncoding());
			}

			String[] row = new String[prefix.length + 1];
			ArrayBase.copyArray(ArrayBase.wrap(prefix), ArrayBase.wrap(row), prefix.length);
			row[row.length - 1] = label;
			rows.addItem(row);
			prev = row;
		}

		String[] previousRow = new String[0];
		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = rows.get_Item(i);
			for (int j = 0; j < row.length - 1; j++)
			{
				// Rows [A,x] then [A,y] print "- A" once, because level 0 matches the row before.
				if (!sameRowPrefix(previousRow, row, j))
				{
					builder.append(indent(j));
					builder.append("- ");
					builder.append(escapeText(row[j]));
					builder.append(suffix);
				}
			}

			int last = row.length - 1;
			String value = "";
			// Row i is paired with messenger i. A missing messenger, value or data leaves an empty
			// value after the colon.
			if (messengers != null && i < messengers.size())
			{
				InstantMessenger messenger = messengers.getMessenger(i);
				if (messenger != null && messenger.getValue() != null && messenger.getValue().getData() != null)
				{
					value = TextDecoder.decode(messenger.getValue().getData(), FontStyleFlags.getDefaultEncoding());
				}
			}

			builder.append(indent(last));
			builder.append("- ");
			builder.append(escapeText(row[last]));
			builder.append(": ");
			builder.append(escapeText(value));
			builder.append(suffix);
			previousRow = row;
		}

		return builder.toString();
	}

	/**
	 * Returns true only when levels 0 through i are all present in both rows and equal under
	 * equalsWithFlags with flag 4. Any difference at an outer level makes every inner level print
	 * again.
	 */
	private static boolean sameRowPrefix(String[] prev, String[] row, int i)
	{
		for (int k = 0; k <= i; k++)
		{
			if (k >= prev.length || k >= row.length)
			{
				return false;
			}

			if (!StringUtil.equalsWithFlags(prev[k], row[k], (short) 4))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Two spaces per level, so level 2 gets four spaces.
	 */
	private static String indent(int i)
	{
		return StringUtil.repeatChar(' ', i * 2);
	}

	/**
	 * Returns "" when the parser, the point or its value is missing, so callers treat those cases
	 * as a blank cell.
	 */
	private static String cellText(NumberParser parser, int index)
	{
		if (parser == null)
		{
			return "";
		}

		Point2D3 point = parser.getPoint(index);
		if (point == null || point.getValue() == null)
		{
			return "";
		}

		return TextDecoder.decode(point.getValue(), FontStyleFlags.getDefaultEncoding());
	}
}
