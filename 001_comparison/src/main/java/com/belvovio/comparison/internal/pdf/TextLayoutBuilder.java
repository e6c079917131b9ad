/*
 * Lays extracted page text into frames, one per region rectangle in fragments. For each region, a
 * TextPortion2 visitor collects the paragraphs inside it, which are keyed by lower-left y and then
 * by lower-left x. Rows are then ordered by descending y, top first in PDF coordinates, and
 * columns left to right. Each row becomes one Paragraph in a top-aligned, wrapping Frame bounded
 * by the region, which PageDrawer rotates before it is added to lines.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.SortedDictionary;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

/**
Class to define the top to bottom and left to right(default) text layout .
 */
public final class TextLayoutBuilder extends PdfTextExtractor
{

	PageDrawer writer;

	/**
	 * Appends the specified page.
	 * 
	 * @param page The page.
	 */
	public void appendPage(Page2 page)
	{
		lines.owner = page.document;
		for (DoubleRectangle fragment : fragments)
		{
			TextPortion2 portion = new TextPortion2(StringFormatter.DEFAULT, new TextSearchOptions(fragment));
			page.acceptVisitor(portion);
			// The content section is opened per region and closed in finally, so it is ended even
			// when grouping throws.
			page.getContents().beginSection();

			try
			{
				SortedDictionary<Double, SortedDictionary<Double, Paragraph>> rows = new SortedDictionary<Double, SortedDictionary<Double, Paragraph>>();
				for (Paragraph fragmentPortion : portion.getLines())
				{

					StringFormatter.checkText(fragmentPortion.getText(), new char[0]);
					if (!rows.containsKey(fragmentPortion.getBounds().getLly()))
					{
						rows.addItem(fragmentPortion.getBounds().getLly(), new SortedDictionary<Double, Paragraph>());
					}
					SortedDictionary<Double, Paragraph> cols = rows.get_Item(fragmentPortion.getBounds().getLly());
					if (!cols.containsKey(fragmentPortion.getBounds().getLlx()))
					{
						// When two paragraphs share both the same y and the same x, only the first
						// one is kept.
						cols.addItem(fragmentPortion.getBounds().getLlx(), fragmentPortion);
					}

				}

				if (rows.size() > 0)
				{

					ItemList<SortedDictionary<Double, Paragraph>> sortedRows = new ItemList();
					for (Double key : rows.keys())
					{
						SortedDictionary<Double, Paragraph> cols = rows.get_Item(key);
						// Rows come out of the dictionary in ascending y; inserting each at index
						// 0 reverses them, so y values 100, 300 and 500 end up ordered 500, 300,
						// 100.
						sortedRows.insertItem(0, cols);
						for (Double colKey : cols.keys())
						{
							TextFragmentCollection fragments = cols.get_Item(colKey).getFragments();
							TextFragment fragment2 = fragments.getFragment(1);
							fragment2.restyleLine();
						}
					}
					writer = new PageDrawer(page);
					Frame frame = new Frame();
					frame.setVerticalAlignment(VerticalAlignment.Top);
					frame.setWrapContent(true);
					frame.setBounds(fragment);

					for (SortedDictionary<Double, Paragraph> sortedColumn : sortedRows)
					{
						Paragraph paraPortion = new Paragraph();
						if (paraPortion.getFragments().size() > 0)
						{
							paraPortion.getFragments().removeAt(1);
						}
						for (Double columnKey : sortedColumn.keys())
						{
							Paragraph columnPortion = sortedColumn.get_Item(columnKey);
							TextFragment newFrag = columnPortion.getFragments().getFragment(1);
							paraPortion.getFragments().add(newFrag);
						}
						frame.addParagraph(paraPortion);
					}

					writer.rotate(frame);
					lines.add(frame);
				}
			}
			finally
			{
				page.getContents().endSection();
			}
		}
	}

	/**
	 * LinesCollection collection.
	 */
	private LineCollection lines = null;

	private DoubleRectangle[] fragments;
}
