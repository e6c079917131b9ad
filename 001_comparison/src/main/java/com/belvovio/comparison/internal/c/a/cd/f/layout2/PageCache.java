/*
 * Groups text lines into LineRow entries keyed by each line's line index, and records the source
 * index on each new row. addLine grows a row's height, x and width to the largest values seen and
 * adds to its total length. getLeadingAdjustment derives a negative offset from the style of a
 * row's first line. A row must hold at least one line before getLeadingAdjustment can read it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.layout2;

import com.belvovio.comparison.internal.lib.common.document.core.caching.Cache;
import com.belvovio.comparison.internal.psd.LineRow;
import com.belvovio.comparison.internal.psd.TextLine;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.common.document.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PageCache
{
	private final Cache<LineRow> pages = new Cache<LineRow>();
	private int sourceIndex;

	public PageCache(int sourceIndex)
	{
		this.sourceIndex = sourceIndex;
	}

	/**
	 * Counts stored rows, which is the number of distinct line indices added and not removed.
	 */
	public final int getPageCount()
	{
		return pages.size();
	}

	/**
	 * Returns 0 unless the row's first line is scaled. In that case it returns minus the average
	 * character width times the extra fit factor. For example, width 200 over 10 characters at fit
	 * 1.30 gives about -6, and the extra-scaled fit of about 1.365 gives about -7.
	 */
	public final int getLeadingAdjustment(TextLine line)
	{
		int result = 0;
		if (pages.containsKey(line.getLineIndex()))
		{
			float fit = 1.0f;
			LineRow row = pages.get(line.getLineIndex());
			TextLine firstLine = row.getLines().get_Item(0);
			if (firstLine.getStyle().isScaled())
			{
				fit *= 1.30f;

				if (firstLine.getStyle().isExtraScaled())
				{
					fit *= 1.05f;
				}
			}

			if (fit > 1.0f)
			{
				result -= TypeUtils.toInt((float) firstLine.getTextWidth() / firstLine.getText().length() * (fit - 1.0f));
			}
		}

		return result;
	}

	public final LineRow getPage(int index)
	{
		return pages.get(index);
	}

	public final void removePage(int index)
	{
		pages.remove(index);
	}

	public final void addLine(TextLine line, boolean newParagraph)
	{
		int lineIndex = line.getLineIndex();
		// Computed before any change to the row, so a newly created row and an existing row with
		// no lines are both treated as a first line.
		boolean firstLine = !pages.containsKey(lineIndex) || pages.get(lineIndex).getLines().size() <= 0;

		if (!pages.containsKey(lineIndex))
		{
			pages.put(lineIndex, new LineRow(lineIndex, line.getTop(), sourceIndex));
		}
		else if (!newParagraph && !firstLine) //fix in case continue last line
		{
			// Continuing a row: the line is shifted right by the previous line's offset so that it
			// follows that line.
			ItemList<TextLine> previousLines = pages.get(lineIndex).getLines();
			TextLine previousLine = previousLines.get_Item(previousLines.size() - 1);
			line.setLeft(line.getLeft() + previousLine.getOffset());
			line.setRight(line.getRight() + previousLine.getOffset());
		}

		int x = line.getX();
		int width = line.getWidth();
		// Clamps x to the width. For example, x 120 with width 100 becomes 100, and the line
		// itself is updated too.
		if (x > width)
		{
			x = width;
			line.setX(width);
		}

		int lineHeight = line.getLineHeight();

		// The row height becomes the first line's height and afterwards only grows.
		if (firstLine || pages.get(lineIndex).getHeight() < lineHeight)
		{
			pages.get(lineIndex).setHeight(lineHeight);
		}

		// Whitespace-only text does not widen the row unless it starts a new paragraph.
		boolean containsOnlyWhiteSpace = StringUtils.isNullOrEmpty(StringUtils.trim(line.getText())) && !newParagraph;
		if (!containsOnlyWhiteSpace)
		{
			if (firstLine || pages.get(lineIndex).getX() < x)
			{
				pages.get(lineIndex).setX(x);
			}

			if (firstLine || pages.get(lineIndex).getWidth() < width)
			{
				pages.get(lineIndex).setWidth(width);
			}
		}

		// Adds the rounded sum of advance and the possibly shifted left edge. For example, advance
		// 10.4 with left 5 adds 15.
		pages.get(lineIndex).setTotalLength((pages.get(lineIndex).getTotalLength()) + (int) MathUtils.round(line.getAdvance() + line.getLeft()));

		// The line is appended last, so it does not affect the firstLine test or the previous-line
		// lookup made above.
		pages.get(lineIndex).getLines().addItem(line);
	}
}
