/*
 * Extracts the words of one page, groups them into rows and keeps the non-blank ones. It marks the
 * grid cells those words cover and starts a single text region spanning the media box. Regions
 * only receive lines after propagateLines, which hands out the words that analyze found, so
 * merging works on the result of both calls. mergeLinesFrom attaches a region's first line to a
 * line further left on this page or on a header page. Lines moved that way are kept in
 * formatGlyphs so unmergeLines can put them back, and merged records which of the two states
 * applies.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.numerics.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PageTextLayout {
	PageTextLayout(ParagraphFormat documentFormat)
	{
		// All lists start empty, and the grid stays null until analyze runs.
		domain = documentFormat;
		merged = false;
		formatRuns = new ItemList<TextRegion>();
		formatGlyphs = new ItemList<TextGlyph>();
		paragraphs = new ItemList<Paragraph>();
		potentials = new ItemList<Paragraph>();
		lineFragments = new ItemList<TextGlyph>();
	}
	
	private ParagraphFormat domain;
	
	public int getNumber()
	{
		return number;
	}
	
	private int number;
	
	/**
	 * A non-null crop box limits text extraction in analyze to that box.
	 */
	PageTextLayout(DoubleRectangle cropBox, ParagraphFormat domain)
	{
		
		this(domain);
		this.cropBox = cropBox;
	}
	
	public DoubleRectangle getRect()
	{
		return rect;
	}
	
	/**
	 * Границы страницы
	 */
	private DoubleRectangle rect;
	
	public List<TextRegion> getSections()
	{
		return ItemList.toJava(getSectionList());
	}
	
	/**
	 * Секции текста
	 */
	private ItemList<TextRegion> formatRuns;
	
	ItemList<TextRegion> getSectionList()
	{
		return formatRuns;
	}
	
	void setSectionList(ItemList<TextRegion> value)
	{
		formatRuns = value;
	}
	
	/**
	 * Строки, перенесённые к кандидатам при слиянии
	 */
	private ItemList<TextGlyph> formatGlyphs;
	
	/**
	 * Размер ячейки сетки
	 */
	private int gridSize = 1;
	
	/**
	 * Occupancy grid indexed [x][y] in cells of gridSize units; a 1 marks a cell covered by a
	 * word.
	 */
	private byte[][] bytes;
	
	private boolean merged;
	
	private DoubleRectangle cropBox; //filtering
	
	/**
	 * Passes no header layout, so merging from here only looks for candidates on this page;
	 * setting the current value again does nothing.
	 */
	public final void setMerged(boolean value)
	{
		if (merged == value)
		{
			return;
		}
		if (value)
		{
			mergeLinesFrom(null);
		}
		else
		{
			unmergeLines(null);
		}
		merged = value;
	}
	
	byte[][] getGrid()
	{
		return bytes;
	}
	
	void analyze(Page2 page)
	{
		// The grid gets one more cell than the highest index on each axis, so the upper bound is
		// addressable.
		number = page.getPageNumber();
		rect = page.getMediaBoxEntry();
		int[] indexes = SectionSplitter.toIntBounds(rect, gridSize);
		bytes = new byte[indexes[2] + 1][indexes[3] + 1];
		
		TextPortion2 capture = new TextPortion2();
		if (cropBox != null)
		{
			capture.setSettings(new TextSearchOptions(cropBox));
		}
		// The visitor collects the page's text, restricted by the crop box when one is set.
		page.acceptVisitor(capture);
		
		// The inverse page matrix maps word positions into media box coordinates; groupLines must
		// run before markOccupied, because markOccupied reads the words that groupLines selects.
		Matrix2 toMediaBox = page.getPageMatrix().inverse();
		groupLines(capture.getLines(), toMediaBox);
		markOccupied(toMediaBox);
		// Starts with one region over the whole media box; propagateLines later gives it its
		// words.
		formatRuns.addItem(new TextRegion(rect, toMediaBox, domain));
	}
	
	/**
	 * Группирует слова по строкам и отбирает непустые
	 */
	private void groupLines(TextFragmentCollection2 collection, Matrix2 matrixToMediaBox)
	{
		// Row keys are transformed y values; a word joins the first existing key within 1 unit,
		// not necessarily the nearest, and otherwise opens a new row. Words at 100.0, 100.8 and
		// 101.5 go to rows 100.0, 100.0 and 101.5, since 101.5 is 1.5 away from the only key.
		ItemMap<Double, ItemList<Paragraph>> iRowMap = new ItemMap<Double, ItemList<Paragraph>>();
		Iterator words = collection.iterator();
		try
		{
			while (words.hasNext())
			{
				Paragraph p = (Paragraph) words.next();
				double y = matrixToMediaBox.transform(new Point2(p.getPosition().getOffsetX(), p.getPosition().getOffsetY())).getY();
				Iterator keys = iRowMap.getKeys().iterator();
				try
				{
					while (keys.hasNext())
					{
						double key = (Double) keys.next();
						double diff = NumberRounder.abs(key - y);
						if (diff <= 1)
						{
							y = key;
							break;
						}
					}
				}
				finally
				{
					// Disposes the iterator when it implements Disposable.
					if (TypeHelper.isInstance(keys, Disposable.class))
					{
						((Disposable) keys).dispose();
					}
				}
				ItemList<Paragraph>[] ws = new ItemList[] { null };
				if (!iRowMap.tryGetValue(y, ws))
				{
					ws[0] = new ItemList<Paragraph>();
					iRowMap.set_Item(y, ws[0]);
				}
				ws[0].addItem(p);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(words, Disposable.class))
			{
				((Disposable) words).dispose();
			}
		}
		
		Iterator rows = iRowMap.iterator();
		while (rows.hasNext())
		{
			ItemList<Paragraph> recognizedWords = (ItemList<Paragraph>) ((KeyValuePair2) rows.next()).getValue();
			// A row holding just one blank word is dropped entirely.
			if (recognizedWords.size() == 1 && DateFormatter.isBlank(((Paragraph)recognizedWords.get_Item(0)).getText()))
			{
				continue;
			}
			// Sorts the row left to right by transformed x, then trims blank words from both ends.
			recognizedWords.sort(new XOrderComparator(matrixToMediaBox));
			int startIndex = 0;
			while (startIndex < recognizedWords.size() && DateFormatter.isBlank(((Paragraph)recognizedWords.get_Item(startIndex)).getText()))
			{
				startIndex++;
			}
			int endIndex = recognizedWords.size() - 1;
			while (endIndex >= startIndex && DateFormatter.isBlank(((Paragraph)recognizedWords.get_Item(endIndex)).getText()))
			{
				endIndex--;
			}
			for (int index = startIndex; index <= endIndex; index++)
			{
				Paragraph current = recognizedWords.get_Item(index);
				// A blank inside the row is kept only when the next word is not a single space and
				// starts within the width that getCharInfo(1) of the blank's style reports; blanks
				// at either end are dropped.
				if (DateFormatter.isBlank(current.getText()))
				{
					if (index > startIndex && index < endIndex)
					{
						Paragraph next = recognizedWords.get_Item(index + 1);
						double width = current.getStyle().getCharInfo(1).getWidth();
						if (" ".equals(next.getText()) || (next.getPosition().getOffsetX() - current.getPosition().getOffsetX()) > width)
						{
							continue;
						}
					}
					else
					{
						continue;
					}
				}
				// Kept words are appended to paragraphs row by row, left to right within each row.
				paragraphs.addItem(current);
			}
		}
	}
	
	void propagateLines()
	{
		// Each region takes the words it claims and returns the rest, which are offered to the
		// next region, so region order decides which region gets a word; words no region takes
		// stay unassigned.
		ItemList<Paragraph> unassigned = paragraphs;
		for (TextRegion fragment : getSectionList())
		{
			unassigned = fragment.consumeLines(unassigned);
		}
	}
	
	/**
	 * Слова, найденные методом analyze
	 */
	private final ItemList<Paragraph> paragraphs;
	
	private final ItemList<Paragraph> potentials;
	
	/**
	 * Averages the font size over words that have a format and are not vertical, where a rotation
	 * mod 180 within 0.1 of 90 counts as vertical. Returns 0 when there are no words or when more
	 * than half, by integer division, are skipped: of 5 words, 3 skipped give 0, while 2 skipped
	 * give the average of the other 3.
	 */
	final double getAverageFontSize()
	{
		double total = 0;
		int ignored = 0;
		if (paragraphs == null || paragraphs.size() == 0)
		{
			return 0;
		}
		Iterator iterator = paragraphs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Paragraph at = (Paragraph) iterator.next();
				if (at.getFormat() == null || PdfString.isClose(at.getFormat().getRotation() % 180, 90, 0.1))
				{
					ignored++;
				}
				else
				{
					total += at.getFormat().getFontSize();
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		if (ignored > paragraphs.size() / 2)
		{
			return 0;
		}
		return total / (paragraphs.size() - ignored);
	}
	
	/**
	 * For each region whose first line starts with a letter that isPlainChar rejects, looks for a
	 * line to its left to continue; the line text must be non-empty, because its first character
	 * is read.
	 */
	final void mergeLinesFrom(PageTextLayout headerLayout)
	{
		for (TextRegion l : getSectionList())
		{
			if (l.getLines().size() == 0)
			{
				continue;
			}
			TextGlyph paragraph = l.getLines().get_Item(0);
			if (CharUtils.isLetter(paragraph.getText().charAt(0)) && !SectionSplitter.isPlainChar(paragraph.getText().charAt(0)))
			{
				// Candidates must start at least 10 units left of the region; if this page has
				// none and a header layout is given, every header line that starts at or left of
				// the header's right edge, in a region whose left edge is also there, qualifies.
				double margin = l.getRect().getLlx() - 10;
				ItemList<TextGlyph> potentials = collectCandidates(this, margin);
				if (potentials.size() == 0 && headerLayout != null)
				{
					potentials = collectCandidates(headerLayout, headerLayout.getRect().getUrx());
				}
				for (TextGlyph candidate : potentials)
				{
					// A candidate is skipped when the last word of its last run counts as a
					// boundary for TextRegion.isBoundary.
					ItemList<Paragraph> candidateRun = candidate.getRuns().get_Item((candidate.getRuns().size() - 1));
					Paragraph lastWord = TextRegion.lastWord(candidateRun, true);
					boolean isHeaderRelated = TextRegion.isBoundary(lastWord);
					if (isHeaderRelated)
					{
						continue;
					}
					// Appends the line's words, runs and points to the candidate, records this
					// page number, rebuilds its text, removes the line from its region and
					// remembers it; only the first suitable candidate takes the line.
					candidate.getParagraphs().addRange(paragraph.getParagraphs());
					candidate.getRuns().addRange(paragraph.getRuns());
					if (candidate.getPointGroups() == null)
					{
						candidate.setPointGroups(new ItemList<>());
					}
					candidate.getPointGroups().addItem(paragraph.getPoints());
					if (candidate.getIndices() == null)
					{
						candidate.setIndices(new ItemList<Integer>());
					}
					candidate.getIndices().addItem(this.getNumber());
					candidate.updateText(StringFormatter.EMPTY);
					l.getLines().removeItem(paragraph);
					formatGlyphs.addItem(paragraph);
					break;
				}
			}
		}
		merged = true;
	}
	
	/**
	 * Reverses mergeLinesFrom for each remembered line: the candidate holding its first run loses
	 * all of the line's runs and words, gets fresh bounds and text, and has its point groups and
	 * page indices cleared.
	 */
	final void unmergeLines(PageTextLayout headerLayout)
	{
		for (TextGlyph paragraph : formatGlyphs)
		{
			if (paragraph.getParagraphs().size() > 0)
			{
				ItemList<Paragraph> headerRun = paragraph.getRuns().get_Item(0);
				for (TextRegion l : getSectionList())
				{
					for (TextGlyph candidate : l.getLines())
					{
						if (!candidate.getRuns().containsItem(headerRun))
						{
							continue;
						}
						for (ItemList<Paragraph> run : paragraph.getRuns())
						{
							candidate.getRuns().removeItem(run);
							for (Paragraph word : run)
							{
								candidate.getParagraphs().removeItem(word);
							}
							candidate.refreshBounds();
							candidate.updateText(StringFormatter.EMPTY);
						}
						candidate.setPointGroups(null);
						candidate.setIndices(null);
					}
					// The line goes back to the front of every region whose rectangle contains its
					// first point, tested as a zero-size box.
					DoubleRectangle parBbox = new DoubleRectangle(paragraph.getPoints()[0].getX(), paragraph.getPoints()[0].getY(),
							paragraph.getPoints()[0].getX(), paragraph.getPoints()[0].getY());
					if (l.getRect().containsRotated(parBbox, 0))
					{
						l.getLines().insertItem(0, paragraph);
					}
				}
			}
		}
		// Afterwards no moved lines are remembered, and the layout counts as unmerged.
		formatGlyphs.clear();
		merged = false;
	}
	
	private final ItemList<TextGlyph> lineFragments;
	
	/**
	 * Sets to 1 every grid cell covered by each word's box in media box coordinates; indices past
	 * the grid are clamped to the last cell on that axis, so a word overhanging the edge marks the
	 * edge cells.
	 */
	private void markOccupied(Matrix2 toMediaBox)
	{
		Iterator iterator = paragraphs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Paragraph p = (Paragraph) iterator.next();
				DoubleRectangle bbox = toMediaBox.transformRect(p.getRect());
				int[] vec = SectionSplitter.toIntBounds(bbox, gridSize);
				for (int x = vec[0]; x <= vec[2]; x++)
				{
					for (int y = vec[1]; y <= vec[3]; y++)
					{
						int xB = NumberRounder.min(x, ArrayUtils.getDimensions(getGrid(), 2).get(0) - 1);
						int yB = NumberRounder.min(y, ArrayUtils.getDimensions(getGrid(), 2).get(1) - 1);
						getGrid()[xB][yB] = 1;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
	
	/**
	 * Collects lines of the given layout that start at or left of margin, from regions whose left
	 * edge is also at or left of it. The key combines z, rounded y and rounded x so that each term
	 * outweighs the next while y and x stay under 10,000. With this page's grid width of 612 and
	 * ox 72, z is 27, so a line at y 700 and x 72 gets 2,700,000,000 + 7,000,000 + 72.
	 */
	private ItemList<TextGlyph> collectCandidates(PageTextLayout headerLayout, double margin)
	{
		ItemList<TextGlyph> result = new ItemList<TextGlyph>();
		ItemMap<Double, TextGlyph> candidates = new ItemMap<Double, TextGlyph>();
		for (TextRegion l : headerLayout.getSectionList())
		{
			if (l.getRect().getLlx() > margin)
			{
				continue;
			}
			for (TextGlyph run : l.getLines())
			{
				double x = run.getPoints()[0].getX();
				if (x > margin)
				{
					continue;
				}
				double y = run.getPoints()[0].getY();
				int ox = SectionSplitter.toInt(x, gridSize);
				double z = (ArrayUtils.getDimensions(getGrid(), 2).get(0) - ox) / 20;
				double key = z * 100000000 + 10000.0 * NumberRounder.round(y) + NumberRounder.round(x);
				candidates.addItem(key, run);
			}
		}
		result.addRange(candidates.getValues());
		return result;
	}
	
	/**
	 * Orders words by the x of their position after the media box transform, with nulls sorting
	 * first.
	 */
	private static class XOrderComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareX((Paragraph) o1,(Paragraph) o2);
		}

		private final Matrix2 matrix;

		XOrderComparator(Matrix2 matrix)
		{

			this.matrix = matrix;
		}

		public final int compareX(Paragraph hs1, Paragraph hs2)
		{
			if (hs1 == null && hs2 == null)
			{
				return 0;
			}
			if (hs1 == null)
			{
				return -1;
			}
			if (hs2 == null)
			{
				return 1;
			}
			double x1 = this.matrix.transform(new Point2(hs1.getPosition().getOffsetX(), hs1.getPosition().getOffsetY())).getX();
			double x2 = this.matrix.transform(new Point2(hs2.getPosition().getOffsetX(), hs2.getPosition().getOffsetY())).getX();
			return DoubleFormatter.compare(x1,x2);
		}
	}
}
