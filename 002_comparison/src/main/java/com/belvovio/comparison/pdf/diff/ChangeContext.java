package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.objects.PositionedObject;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;

import java.util.Iterator;

/**
 * Mutable state for one comparison step: counters, page numbers, regions, texts and offsets for
 * the first and second documents. F values pass through aFB on the way in and, for most getters,
 * on the way out.
 */
public class ChangeContext 
{
	    public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public int getInsertCount() {
		return insertCount;
	}

	public void setInsertCount(int insertCount) {
		this.insertCount = insertCount;
	}

	public int getDeleteCount() {
		return deleteCount;
	}

	public void setDeleteCount(int deleteCount) {
		this.deleteCount = deleteCount;
	}

	public int getReplaceCount() {
		return replaceCount;
	}

	public void setReplaceCount(int replaceCount) {
		this.replaceCount = replaceCount;
	}

	public a_2<Integer,Integer> getOffsetMap() {
		return offsetMap;
	}

	public void setOffsetMap(a_2<Integer,Integer> offsetMap) {
		this.offsetMap = offsetMap;
	}

	public int getSecondPageNumber() {
		return secondPageNumber;
	}

	public void setSecondPageNumber(int secondPageNumber) {
		this.secondPageNumber = secondPageNumber;
	}

	public int getFirstPageNumber() {
		return firstPageNumber;
	}

	public void setFirstPageNumber(int firstPageNumber) {
		this.firstPageNumber = firstPageNumber;
	}

	public int getFirstPageLength() {
		return firstPageLength;
	}

	public void setFirstPageLength(int firstPageLength) {
		this.firstPageLength = firstPageLength;
	}

	public int getSecondPageLength() {
		return secondPageLength;
	}

	public void setSecondPageLength(int secondPageLength) {
		this.secondPageLength = secondPageLength;
	}

	public void setFirstBounds(F firstBounds) {
		this.firstBounds = firstBounds.aFB();
	}

	/**
	 * Returns the stored field as is, without the aFB call the other F getters make.
	 */
	public F getSecondBounds() {
		return secondBounds;
	}

	// Keeps a copy of the previous second bounds as the second region
	public void setSecondBounds(F secondBounds) {
		// Order matters: the old value must move to secondRegion before it is replaced. The field
		// initializer guarantees an old value on the first call. The new bounds are stored without
		// aFB.
		this.setSecondRegion(this.secondBounds.aFB());
		this.secondBounds = secondBounds;
	}

	public F getFirstPoint() {
		return firstPoint.aFB();
	}

	public void setFirstPoint(F firstPoint) {
		this.firstPoint = firstPoint.aFB();
	}

	public String getFirstText() {
		return firstText;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public String getSecondText() {
		return secondText;
	}

	public void setSecondText(String secondText) {
		this.secondText = secondText;
	}

	public String getCommonText() {
		return commonText;
	}

	public void setCommonText(String commonText) {
		this.commonText = commonText;
	}

	public F getFirstRegion() {
		return firstRegion.aFB();
	}

	public void setFirstRegion(F firstRegion) {
		this.firstRegion = firstRegion.aFB();
	}

	public F getSecondRegion() {
		return secondRegion.aFB();
	}

	public void setSecondRegion(F secondRegion) {
		this.secondRegion = secondRegion.aFB();
	}

	public int getFirstStart() {
		return firstStart;
	}

	public void setFirstStart(int firstStart) {
		this.firstStart = firstStart;
	}

	public int getFirstEnd() {
		return firstEnd;
	}

	public void setFirstEnd(int firstEnd) {
		this.firstEnd = firstEnd;
	}

	public int getSecondStart() {
		return secondStart;
	}

	public void setSecondStart(int secondStart) {
		this.secondStart = secondStart;
	}

	public int getSecondEnd() {
		return secondEnd;
	}

	public void setSecondEnd(int secondEnd) {
		this.secondEnd = secondEnd;
	}

	public int getChangeCount() {
		return changeCount;
	}

	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	public F getFirstWords() {
		return firstWords.aFB();
	}

	public void setFirstWords(F firstWords) {
		this.firstWords = firstWords.aFB();
	}

	public F getSecondWords() {
		return secondWords.aFB();
	}

	public void setSecondWords(F secondWords) {
		this.secondWords = secondWords.aFB();
	}

	public int getFirstLineCount() {
		return firstLineCount;
	}

	public void setFirstLineCount(int firstLineCount) {
		this.firstLineCount = firstLineCount;
	}

	public int getSecondLineCount() {
		return secondLineCount;
	}

	public void setSecondLineCount(int secondLineCount) {
		this.secondLineCount = secondLineCount;
	}

	public F getFirstItems() {
		return firstItems.aFB();
	}

	public void setFirstItems(F firstItems) {
		this.firstItems = firstItems.aFB();
	}

	public F getSecondItems() {
		return secondItems.aFB();
	}

	public void setSecondItems(F secondItems) {
		this.secondItems = secondItems.aFB();
	}

	public void setFirstSpans(F firstSpans) {
		this.firstSpans = firstSpans.aFB();
	}

	public void setSecondSpans(F secondSpans) {
		this.secondSpans = secondSpans.aFB();
	}

	public int getMatchIndex() {
		return matchIndex;
	}

	public void setMatchIndex(int matchIndex) {
		this.matchIndex = matchIndex;
	}

	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	public int getMinGap() {
		return minGap;
	}

	public void setMinGap(int minGap) {
		this.minGap = minGap;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	public int getAverageLength() {
		return averageLength;
	}

	public void setAverageLength(int averageLength) {
		this.averageLength = averageLength;
	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public int getCountExceptions() {
		return exceptionCount;
	}

	public void setCountExceptions(int exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	public double getXOffset() {
		return xOffset;
	}

	public void setXOffset(double xOffset) {
		this.xOffset = xOffset;
	}

	public double getYOffset() {
		return yOffset;
	}

	public void setYOffset(double yOffset) {
		this.yOffset = yOffset;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(double marginLeft) {
		this.marginLeft = marginLeft;
	}

	public double getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(double marginTop) {
		this.marginTop = marginTop;
	}

	public double getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(double marginRight) {
		this.marginRight = marginRight;
	}

	public double getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(double marginBottom) {
		this.marginBottom = marginBottom;
	}

	public boolean isHasBorder() {
		return hasBorder;
	}

	public void setHasBorder(boolean hasBorder) {
		this.hasBorder = hasBorder;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isHasChanges() {
		return hasChanges;
	}

	public void setHasChanges(boolean hasChanges) {
		this.hasChanges = hasChanges;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public GenericList<String> getTags() {
		return tags;
	}

	public void setTags(GenericList<String> tags) {
		this.tags = tags;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	

	/// <summary>Table row index</summary>
	private int rowIndex;

	/// <summary>Table column index</summary>
	private int columnIndex;

	/// <summary>Number of inserted chunks</summary>
	private int insertCount;

	/// <summary>Number of deleted chunks</summary>
	private int deleteCount;

	/// <summary>Number of replaced chunks</summary>
	private int replaceCount;

	/// <summary>Contains alignment token index in the first and alignment second token index as the second</summary>
	private a_2<Integer,Integer> offsetMap;

	/// <summary>Page number in the second document</summary>
	private int secondPageNumber;

	/// <summary>Page number in the first document</summary>
	private int firstPageNumber;

	private int firstPageLength;

	private int secondPageLength;

	/// <summary>Bounding rectangle of the first chunk location</summary>
	private F firstBounds = new F();

	/// <summary>Bounding rectangle of the second chunk location</summary>
	private F secondBounds = new F();

	/// <summary>First page coordinate</summary>
	private F firstPoint = new F();

	/// <summary>First text fragment</summary>
	private String firstText;

	/// <summary>Second text fragment text</summary>
	private String secondText;

	/// <summary>Common text fragment text</summary>
	private String commonText;

	/// <summary>First comparison chunk region</summary>
	private F firstRegion = new F();

	/// <summary>Second comparison chunk region</summary>
	private F secondRegion = new F();

	/// <summary>First comparison chunk index</summary>
	private int firstStart;

	/// <summary>First comparison chunk index</summary>
	private int firstEnd;

	/// <summary>Second comparison chunk index</summary>
	private int secondStart;

	/// <summary>Second comparison chunk index</summary>
	private int secondEnd;

	private int changeCount;

	private F firstWords = new F();

	private F secondWords = new F();

	/// <summary>First paragraph lines count</summary>
	private int firstLineCount;

	/// <summary>Second paragraph lines count</summary>
	private int secondLineCount;

	private int matchIndex;

	private F firstItems = new F();

	private F secondItems = new F();

	private F firstSpans = new F();

	private F secondSpans = new F();

	/// <summary>Number of aligned words</summary>
	private int matchCount;

	private int minGap;

	private int lastIndex;

	/// <summary>Average text length of the compared items</summary>
	private int averageLength;

	/// <summary>Lower bound for the average length</summary>
	private int defaultWidth;

	private boolean enabled;

	private boolean ignoreCase;

	/// <summary>Number of exceptions</summary>
	private int exceptionCount;

	/// <summary>X offset</summary>
	private double xOffset;

	/// <summary>Y offset</summary>
	private double yOffset;

	/// <summary>Current width</summary>
	private double width;

	/// <summary>Current height</summary>
	private double height;

	private double marginLeft;

	private double marginTop;

	private double marginRight;

	private double marginBottom;

	/// <summary>Indicates presence of a visible border</summary>
	private boolean hasBorder;

	/// <summary>Indicates italic typeface usage</summary>
	private boolean italic;

	/// <summary>Fragment rotation angle</summary>
	private int rotation;

	/// <summary>Indicates whether element is selected</summary>
	private boolean selected;

	/// <summary>Local scale factor</summary>
	private double scale;

	private boolean visible;

	private boolean locked;

	private boolean hasChanges;

	/// <summary>Current level of processing</summary>
	private int level;

	/// <summary>Diffing tags</summary>
	private GenericList<String> tags;

	/// <summary>Element's opacity</summary>
	private double opacity;

	/// <summary>Default .ctor</summary>
	public ChangeContext() 
	{
		// Refresh counters
		setColumnIndex(0);
		setInsertCount(0);
		setDeleteCount(0);
		setReplaceCount(0);
		setSecondPageNumber(0);
		setFirstPageNumber(0);

		setFirstPageLength(0);
		setSecondPageLength(0);

		// Allocate a couple of aux regions
		setFirstBounds(F.duj.aFB());
		// This call also writes the previous bounds into secondRegion. The setSecondRegion call
		// below then replaces that value.
		setSecondBounds(F.duj.aFB());
		setFirstPoint(F.duj.aFB());

		setFirstText("");
		setSecondText("");
		setCommonText("");

		setFirstRegion(F.duj.aFB());
		setSecondRegion(F.duj.aFB());

		setFirstStart(0);
		setFirstEnd(0);
		setSecondStart(0);
		setSecondEnd(0);

		setChangeCount(0);
		setFirstWords(F.duj.aFB());
		setSecondWords(F.duj.aFB());
		setFirstLineCount(0);
		setSecondLineCount(0);
		setFirstItems(F.duj.aFB());
		setSecondItems(F.duj.aFB());

		setFirstSpans(F.duj.aFB());
		setSecondSpans(F.duj.aFB());

		setMatchIndex(0);
		setMatchCount(0);
		setMinGap(0);
		setLastIndex(0);
		setAverageLength(0);
		// This is the floor used by updateAverageLength, so averages of short texts are raised to
		// 60.
		setDefaultWidth(60);
		setCountExceptions(0);
		setCommonText("");

		// Allocate offset map
		setOffsetMap(new a_2<Integer,Integer>());
		// This overrides the 0 set above; minGap ends the constructor at Integer.MAX_VALUE.
		setMinGap(Integer.MAX_VALUE);
		setLastIndex(0);

		setEnabled(true);
		setIgnoreCase(false);

		setSelected(false);
		setHasChanges(false);
		// Level starts at -1. rowIndex, xOffset, yOffset, width, height, scale, opacity, visible
		// and locked keep the Java defaults (0, 0.0, false).
		setLevel(-1);
		setTags(new GenericList<String>());
	}

	/**
	 * Code 1 increments changeCount. Any other value increments secondEnd.
	 */
	public void adjustCount(int countTypeIndex)
	{
		if (countTypeIndex == 1)
			setChangeCount(getChangeCount() + 1);
		else
			setSecondEnd(getSecondEnd() + 1);
	}

	/// <summary>Sets the first and second entries.</summary>
	/// <param name="firstParagraph">@param First ParagraphLayout</param>
	/// <param name="secondParagraph">@param Second ParagraphLayout</param>
	public void setEntries(ParagraphLayout firstParagraph, ParagraphLayout secondParagraph) 
	{
		// Set first point
		setFirstPoint(firstParagraph.getOrigin().aFB());
		setFirstText(firstParagraph.getSurroundingText(-1));

		// Extract second coordinates
		setSecondBounds(secondParagraph.getOrigin().aFB());
		// The setSecondBounds call above also moved the previous second bounds into secondRegion.
		setSecondText(secondParagraph.getSurroundingText(-1));
	}

	/// <summary>Set first and second items for composing tags</summary>
	/// <param name="firstParagraph">@param First ParagraphLayout</param>
	/// <param name="secondParagraph">@param Second ParagraphLayout</param>
	/// <param name="i">@param First end index.</param>
	/// <param name="j">@param Second start index.</param>
	public void setEntriesWithIndices(ParagraphLayout firstParagraph, ParagraphLayout secondParagraph, int i, int j) 
	{
		// Save paragraph indices
		setFirstEnd(i);
		// Only firstEnd and secondStart are set. firstStart and secondEnd keep their earlier
		// values.
		setSecondStart(j);

		// Assign paragraphs
		setFirstPoint(firstParagraph.getOrigin().aFB());
		// As in setEntries, this moves the previous second bounds into secondRegion.
		setSecondBounds(secondParagraph.getOrigin().aFB());

		// Assign page indices
		setFirstPageNumber(firstParagraph.getNumberPage());
		setSecondPageNumber(secondParagraph.getNumberPage());
	}

	/// <summary>Updates average length based on the extracted text items</summary>
	/// <param name="firstItems">@param First text items</param>
	/// <param name="secondItems">@param Second text items</param>
	public void updateAverageLength(GenericList<TextItem> firstItems, GenericList<TextItem> secondItems) 
	{
		// Average text length over both lists, in whole characters. Example: lengths 10, 20 and 30
		// give 20, which the floor of 60 then raises to 60. Lengths 100 and 150 give 125, which is
		// kept. If both lists are empty, the default width is used.
		int sumLength = 0;
		Iterator firstIterator = firstItems.aDg_2();
		try
		{
			while (firstIterator.hasNext())
			{
				sumLength += ((TextItem) firstIterator.next()).getText().length();
			}
		}
		finally
		{
			// This runs even if getText throws, so the iterator is disposed on every path.
			if (b.j(firstIterator, J.class))
				((J) firstIterator).dispose();
		}
		Iterator secondIterator = secondItems.aDg_2();
		try
		{
			while (secondIterator.hasNext())
			{
				sumLength += ((TextItem) secondIterator.next()).getText().length();
			}
		}
		finally
		{
			if (b.j(secondIterator, J.class))
				((J) secondIterator).dispose();
		}

		// Integer division truncates. Example: a total of 7 over 2 items gives 3.
		int itemCount = firstItems.size() + secondItems.size();
		setAverageLength(itemCount == 0 ? getDefaultWidth() : sumLength / itemCount);

		// Apply redundancy in order to be not too strict for small strings
		if (this.getDefaultWidth() > this.getAverageLength())
			this.setAverageLength(this.getDefaultWidth());
	}

	/// <summary>Calculates the position offset.</summary>
	/// <param name="drawing">@param Diagram.</param>
	public void applyPositionOffset(Positioned drawing) 
	{
		// Branches are tried in order, and only the first matching type is applied.
		// TransformedObject wins over MatrixRegion if both match. Types matching none leave both
		// offsets unchanged.
		if (b.j(drawing, TransformedObject.class))
		{
			// Transform request with specified matrix
			TransformedObject transformedDrawing = b.g(drawing, TransformedObject.class);
			setXOffset(transformedDrawing.getY());
			setYOffset(transformedDrawing.getMatrix().getD());
		}
		else
		{					
			if (b.j(drawing, MatrixRegion.class))
			{						
				// Transform request within regional descriptor
				MatrixRegion matrixDrawing = b.g(drawing, MatrixRegion.class);
				setXOffset(matrixDrawing.getY());
				setYOffset(matrixDrawing.getMatrix().getD());
			}
			else
			{
				// This accumulates on the current offsets, so the result depends on earlier calls.
				// Example: xOffset 10, Y 5 and yOffset 2 give 20.
				if ( (b.j(drawing, MovablePoint.class)) ||  (b.j(drawing, MovableRegion.class)) )
				{						
					// Apply dimensional offset
					setXOffset(getXOffset() + drawing.getY() * this.getYOffset());
				}
				else 
				{
					if (b.j(drawing, PositionedObject.class))
					{
						// This is also relative to the previous offsets. Example: xOffset 10 and
						// yOffset 4 give 6.
						setXOffset(getXOffset() - getYOffset());
					}
				}
			}
		}
	}
}
