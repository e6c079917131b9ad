/*
 * Holds one table cell's formatting and its paragraphs, and lays it out and draws it in steps that
 * share state. computeRectangle must run first, because layoutContent, render and drawBackground
 * all read the rectangle it stores. layoutContent measures the paragraphs into the contentHeight
 * and remaining-paragraph flags, and it keeps no drawing output. render uses contentHeight to
 * position the paragraphs vertically, emits image, text and border operators, and may trim the
 * paragraphs it consumed. drawBackground is called separately and uses the corner flags gathered
 * during rectangle computation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/// 
/// Class representing cell of Row
/// 
public final class Cell implements IDeepCloneable {
	private static final Logger logger = Logger.getLogger(Cell.class.getName());
	static {
		logger.setUseParentHandlers(false);
	}
	/**
	 * Starts at 1; setAlignment also marks the layout as changed.
	 */
	private int alignment = 1;
	/**
	 * Created lazily by the getter; deepClone reads this field directly, so a cell whose getter
	 * was never called gives a clone with a null state.
	 */
	private TextState defaultTextState;
	/**
	 * Set by drawBorder when the cell continues on a later page, so that the next drawBorder call
	 * on this instance drops the top edge.
	 */
	private boolean skipTopBorder;
	/**
	 * Bit set built by updateCornerFlags and passed to Table.drawBackground; the shown code only
	 * ORs bits in and never clears them.
	 */
	private int borderCornerFlags;

	boolean isLayoutChanged() {
		return layoutChanged;
	}

	void setLayoutChanged(boolean value) {
		layoutChanged = value;
	}

	/**
	 * Passed into both ParagraphLayout runs; copied by deepClone after setAlignment, so the clone
	 * keeps the source's value.
	 */
	private boolean layoutChanged;

	/// 
	/// Gets or sets the value indicating if Cell has border or not
	/// 
	public boolean isNoBorder() {
		return noBorder;
	}

	public void setNoBorder(boolean value) {
		noBorder = value;
	}

	private boolean noBorder;

	/// 
	/// Gets or sets the MarginInfo object of the cell
	/// 
	public MarginInfo getMargin() {
		return margin;
	}

	public void setMargin(MarginInfo value) {
		margin = value;
	}

	private MarginInfo margin;

	/// 
	/// Gets or sets the BorderInfo object of the cell
	/// 
	public BorderInfo getBorder() {
		return border;
	}

	public void setBorder(BorderInfo value) {
		border = value;
	}

	private BorderInfo border;

	/// 
	/// Gets or sets the value indicating if Background color
	/// 
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color value) {
		backgroundColor = value;
	}

	private Color backgroundColor;

	private String backgroundImageFile;

	/// 
	/// Gets or sets the value indicating if Image file name or URL
	/// 
	public String getBackgroundImageFile() {
		return backgroundImageFile;
	}

	public void setBackgroundImageFile(String value) {
		backgroundImageFile = value;
	}

	/// 
	/// Gets or sets the value indicating HorizontalAlignment as ENUM
	/// 
	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int value) {
		// Marks the layout changed even when the new value equals the old one.
		setLayoutChanged(true);
		alignment = value;
	}

	/// 
	/// Gets or sets the value indicating default TextState object
	/// 
	public TextState getDefaultCellTextState() {
		if (defaultTextState == null) {
			defaultTextState = new TextState();
		}
		return defaultTextState;
	}

	public void setDefaultCellTextState(TextState value) {
		defaultTextState = value;
	}


	/// 
	/// Collection of paragraphs in cell
	/// 
	public Paragraphs getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(Paragraphs value) {
		paragraphs = value;
	}

	private Paragraphs paragraphs;

	// Properties for flow layout
	private int consumedHeight;

	/**
	 * Despite the name, this holds the processed paragraph count from the last layoutContent or
	 * render run, not a height.
	 */
	int getConsumedHeight() {
		return consumedHeight;
	}

	private void setConsumedHeight(int value) {
		consumedHeight = value;
	}

	private boolean hasOverflow;

	boolean hasOverflow() {
		return hasOverflow;
	}

	void setHasOverflow(boolean value) {
		hasOverflow = value;
	}

	/// 
	/// Indicates whether the text in the cell is word wrapped
	/// 
	private boolean wordWrapped;

	public boolean isWordWrapped() {
		return wordWrapped;
	}

	public void setWordWrapped(boolean value) {
		wordWrapped = value;
	}

	/**
	 * Null until computeRectangle runs; layout and drawing dereference it without a check.
	 */
	private Rectangle rectangle;

	/// 
	/// Gets or sets the Rectangle value.
	/// 
	Rectangle getRectangle() {
		return rectangle;
	}

	void setRectangle(Rectangle value) {
		rectangle = value;
	}

	/// 
	/// Specifies the vertical alignment
	/// 
	private int verticalAlignment;

	/// 
	/// Gets or sets the vertical alignment.
	/// 
	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int value) {
		verticalAlignment = value;
	}

	/// 
	/// How many horizontal cells are spanned
	/// 
	private int colSpan;

	/// 
	/// Gets or sets number of cells used for column span.
	/// 
	public int getColSpan() {
		return colSpan;
	}

	public void setColSpan(int value) {
		colSpan = value;
	}

	/// 
	/// How many vertical cells are spanned
	/// 
	private int rowSpan;

	/// 
	/// Gets or sets number of cells used for row span.
	/// 
	public int getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(int value) {
		rowSpan = value;
	}

	/**
	 * Used by computeRectangle for the right edge, and read from earlier cells when a
	 * column-spanned cell is widened.
	 */
	private double width;

	/// 
	/// Gets or sets the width of the Cell
	/// 
	public double getWidth() {
		return width;
	}

	public void setWidth(double value) {
		width = value;
	}

	/**
	 * Set by layoutContent as the distance from the rectangle's URY down to where layout stopped;
	 * render uses it for vertical alignment.
	 */
	private double contentHeight;

	/// 
	/// Height of content inside cell
	/// 
	double getContentHeight() {
		return contentHeight;
	}

	void setContentHeight(double value) {
		contentHeight = value;
	}


	private boolean hasRemainingParagraphs;

	boolean hasRemainingParagraphs() {
		return hasRemainingParagraphs;
	}

	void setHasRemainingParagraphs(boolean value) {
		hasRemainingParagraphs = value;
	}

	/// 
	/// Indicates if cell was split during layout.
	/// 
	private boolean split;

	boolean isSplit() {
		return split;
	}

	void setSplit(boolean value) {
		split = value;
	}

	/// 
	/// Indicates whether this cell is merged with another cell
	/// 
	private boolean merged;

	final boolean isMerged() {
		return merged;
	}

	final void setMerged(boolean value) {
		merged = value;
	}

	/// 
	/// Indicates whether this cell has any horizontally merged cells i.e. ColSpan>1 && merged
	/// 
	final boolean hasHorizontalSpan() {
		// For example, colSpan 2 with merged true gives true, while colSpan 2 with merged false
		// gives false.
		return getColSpan() > 1 && isMerged();
	}

	private boolean wasPlaced;

	/// 
	/// Indicates if cell was already placed during engine run. The value is used when computing the rectangle of spanned cells.
	/// 
	boolean wasPlaced() {
		// computeRectangle extends a spanned cell over earlier rows or columns only when this is
		// true.
		return wasPlaced;
	}

	void setWasPlaced(boolean value) {
		wasPlaced = value;
	}

	private static int counter = 0;

	private static final NameList propertyNames = new NameList(
		"IsNoBorder",
		"BackgroundColor",
		"BackgroundImageFile",
		"Alignment",
		"VerticalAlignment",
		"IsWordWrapped",
		"ColSpan",
		"RowSpan",
		"Border",
		"DefaultCellTextState",
		"Margin");

	/// 
	/// Constructor.
	/// 
	public Cell() {
		// Color.Empty makes drawBackground draw nothing until a real colour is set. Vertical
		// alignment 2 is the value that render treats as splitting the spare height in half.
		setBackgroundColor(Color.Empty);
		setParagraphs(new Paragraphs());
		setVerticalAlignment(2);
		setWordWrapped(true);
		setColSpan(1);
		setRowSpan(1);
	}

	/// 
	/// Force cell to layout own content.  
	/// 
	boolean layoutContent(Table table, double rowHeight, Page page, double bottomMargin, double topMargin, boolean acceptRowHeight) {
		// These operators are never returned, so the run only measures.
		ErrorList<Operator> ops = new ErrorList<Operator>();

		// Lays out into the rectangle from computeRectangle, using the caller's top margin and
		// acceptRowHeight.
		ParagraphLayout l = new ParagraphLayout(page, getParagraphs(), ops, getRectangle().getWidth(),
				getRectangle().getHeight(), getMargin(), getRectangle().getLLX(),
				topMargin, isWordWrapped(), true, acceptRowHeight, table.getLayoutOption(),
				getAlignment(), isLayoutChanged(), getVerticalAlignment(), bottomMargin, table);

		// True only when no paragraph was split and some were left unprocessed. For example, 5
		// paragraphs with 3 processed and no split gives true; if a paragraph was split, the
		// result is false.
		setHasRemainingParagraphs(!l.isParagraphsSplit() && l.getProcessedCount() < getParagraphs().getCount());
		// For example, URY 700 with layout ending at 640 gives a content height of 60.
		setContentHeight(getRectangle().getURY() - l.getCurrentY());
		setHasOverflow(l.hasOverflow());
		setConsumedHeight(l.getProcessedCount());

		return hasRemainingParagraphs();
	}

	void applyTextState(TextState textState) {
		// Only TextFragment paragraphs receive the changes; other paragraph types are left as they
		// are.
		for (BaseParagraph paragraph1 : getParagraphs()) {
			if (TypeHelper.isInstanceOf(paragraph1, TextFragment.class)) {
				TypeHelper.<TextFragment>castTo(paragraph1, TextFragment.class).getTextState()
						.applyChangesFrom(textState);
			}
		}
	}

	private void drawBorder(ErrorList<Operator> ops, Table table) {
		// Returns before skipTopBorder can be updated, so borderless cells never carry that flag
		// forward.
		if (this.isNoBorder()) {
			return;
		}

		BorderInfo border = getBorder();
		Rectangle rect = getRectangle();

		// A null border is passed through to Table.drawBorder unchanged.
		if (border != null) {
			if (skipTopBorder) {
				// Each change works on a fresh clone, so the BorderInfo shared through getBorder
				// is never modified.
				border = TypeHelper.<BorderInfo>castTo(border.deepClone(), BorderInfo.class);
				border.setTop(null);
			}

			// The cell continues past this page and no header rows repeat: the bottom edge is
			// dropped here, and the flag tells the next call to drop the top edge.
			if (hasRemainingParagraphs() && table.getRepeatingRowsCount() == 0) {
				border = TypeHelper.<BorderInfo>castTo(border.deepClone(), BorderInfo.class);
				skipTopBorder = hasRemainingParagraphs();
				border.setBottom(null);
			}

			// A merged horizontal span drops its right edge and widens the rectangle by that
			// line's width. For example, URX 200 with a 1-point right line becomes 201.
			if (this.hasHorizontalSpan()) {
				border = TypeHelper.<BorderInfo>castTo(border.deepClone(), BorderInfo.class);
				rect = TypeHelper.<Rectangle>castTo(rect.deepClone(), Rectangle.class);
				if (border.getRight() != null) {
					rect.setURX(rect.getURX() + border.getRight().getLineWidth());
				}
				border.setRight(null);
			}
		}

		// The top coordinate comes from the stored rectangle, while the other coordinates come
		// from the possibly widened copy.
		Table.drawBorder(border, new Point(rect.getLLX(), getRectangle().getURY()),
				new Point(rect.getURX(), rect.getLLY()), ops, 0);
	}

	final void drawBackground(ErrorList<Operator> ops, double offset) {
		if (Color.op_Inequality(getBackgroundColor(),Color.Empty)) {
			float rightBorder = 0f;
			// Widens the fill for merged spans by the same right-line width that drawBorder adds.
			if (hasHorizontalSpan() && getBorder() != null && getBorder().getRight() != null) {
				rightBorder = getBorder().getRight().getLineWidth();
			}

			// The height argument is LLY minus URY of the stored rectangle.
			Table.drawBackground(
					new Point(getRectangle().getLLX(), getRectangle().getURY()),
					getRectangle().getURX() - getRectangle().getLLX() + rightBorder,
					getRectangle().getLLY() - getRectangle().getURY(),
					getBackgroundColor(),
					ops,
					borderCornerFlags,
					offset);
		}
	}

	/**
	 * Draws the background image first, then the paragraphs, then the border last, so the border
	 * lies over the content; the operators are returned to the caller.
	 */
	ErrorList<Operator> render(Table table, Page page, double bottomMargin, double offset, boolean allowSplit)
	{
		ErrorList<Operator> ops = new ErrorList<Operator>();

		if (getBackgroundImageFile() != null) {
			String imageFileName = Image.resolveFile(getBackgroundImageFile());
			StreamAdapter image = new StreamAdapter(imageFileName, 3);
			ops.addRange(page.buildImageOps(image, getRectangle(), new CompositingParameters(0), true, false));
			// The stream is closed once its image operators have been built.
			image.close();
			// For names starting with "http", the resolved local file is deleted after drawing;
			// any failure is logged and ignored, so rendering goes on.
			if (getBackgroundImageFile().startsWith("http")) {
				try {
					MemoryExtender.deleteTempFile(imageFileName);
					File file = new File(imageFileName);
					if (file.exists()) {
						file.delete();
					}
				}
				catch (Exception ignore) {
					logger.log(Level.INFO, "Exception occur", ignore);
				}
			}
		}

		double verticalOffset = 0;
		// Spare height is offset minus contentHeight: value 2 shifts down by half of it, and value
		// 3 shifts down by all of it. For example, offset 100 and content 60 give 20 or 40; no
		// spare height gives 0.
		if (getVerticalAlignment() == 2 && offset > this.getContentHeight()) {
			verticalOffset = (offset - this.getContentHeight()) / 2;
		}

		if (getVerticalAlignment() == 3 && offset > this.getContentHeight()) {
			verticalOffset = offset - this.getContentHeight();
		}

		double bounds = this.getContentHeight();
		int vertAlignemntParagraphs = 1;
		// Row-spanned cells use the full rectangle height and let the layout apply the vertical
		// alignment itself, so the offset computed above is discarded.
		if (this.getRowSpan() != 1) {
			bounds = this.getRectangle().getHeight();
			vertAlignemntParagraphs = this.getVerticalAlignment();
			verticalOffset = 0;
		}

		// Starts at URY lowered by the alignment offset and uses LLY as the lower limit; splitting
		// is refused when allowSplit is false.
		ParagraphLayout l = new ParagraphLayout(page, getParagraphs(), ops, this.getRectangle().getWidth(),
				bounds, this.getMargin(), this.getRectangle().getLLX(),
				this.getRectangle().getURY() - verticalOffset, this.isWordWrapped(), false,
				!allowSplit, table.getLayoutOption(), this.getAlignment(), this.isLayoutChanged(),
				vertAlignemntParagraphs, this.getRectangle().getLLY(), table);

		boolean paragraphsSplit = l.isParagraphsSplit();
		setConsumedHeight(l.getProcessedCount());
		// Drops the paragraphs already drawn, so the next render resumes where this one stopped;
		// the count check keeps removeRange within bounds.
		if (paragraphsSplit && allowSplit && getParagraphs().getCount() >= l.getProcessedCount()) {
			getParagraphs().removeRange(0, l.getProcessedCount());
		}

		// Draw the cell borders
		drawBorder(ops, table);

		return ops;
	}

	/// 
	/// Returns nested table or null
	/// 
	Table getNestedTable() {
		if (getParagraphs().getCount() == 0) {
			return null;
		}
		// Returns the first Table among the paragraphs, even if more than one is present.
		for (BaseParagraph paragraph : getParagraphs()) {
			if (TypeHelper.isInstanceOf(paragraph, Table.class)) {
				return TypeHelper.castTo(paragraph, Table.class);
			}
		}
		return null;
	}

	/// 
	/// Deep clone an instance of Cell class.
	/// 
	@Override
	public Object deepClone() {
		// Not copied, so left at defaults in the clone: merged flag, rectangle, corner flags and
		// layout results.
		Cell cell = new Cell();

		cell.setNoBorder(this.isNoBorder());
		cell.setWordWrapped(this.isWordWrapped());
		// Assigns the same TextState object, not a copy, and bypasses the lazy getter.
		cell.setDefaultCellTextState(this.defaultTextState);
		cell.setRowSpan(this.getRowSpan());
		cell.setColSpan(this.getColSpan());
		cell.setWidth(this.getWidth());
		cell.setSplit(this.isSplit());
		cell.setWasPlaced(this.wasPlaced());
		cell.setVerticalAlignment(this.getVerticalAlignment());
		// setAlignment sets layoutChanged to true, and the next line overwrites it with the source
		// value, so these two steps must stay in this order.
		cell.setAlignment(this.getAlignment());
		cell.setLayoutChanged(this.isLayoutChanged());
		cell.setBackgroundImageFile(this.getBackgroundImageFile());
		cell.setBackgroundColor(this.getBackgroundColor());

		if (this.getMargin() != null) {
			cell.setMargin(TypeHelper.<MarginInfo>castTo(this.getMargin().deepClone(), MarginInfo.class));
		}
		if (this.getBorder() != null) {
			cell.setBorder(TypeHelper.<BorderInfo>castTo(this.getBorder().deepClone(), BorderInfo.class));
		}
		// Paragraph order is kept. TextFragments are copied through cloneWithSegments and every
		// other paragraph through deepClone.
		for (int i = 0; i < this.getParagraphs().getCount(); i++) {
			if (TypeHelper.isInstanceOf(this.getParagraphs().get_Item(i), TextFragment.class)) {
				cell.getParagraphs()
						.add(TypeHelper.<BaseParagraph>castTo(TypeHelper.<TextFragment>castTo(this.getParagraphs().get_Item(i), TextFragment.class).cloneWithSegments(), BaseParagraph.class));
			} else {
				cell.getParagraphs()
						.add(TypeHelper.<BaseParagraph>castTo(this.getParagraphs().get_Item(i).deepClone(), BaseParagraph.class));
			}
		}

		return cell;
	}

	/**
	 * Sets bit 1 for the first row and first column, 2 for the first row and last column, 4 for
	 * the last row and last column, and 8 for the last row and first column. A 1x1 table gives 15.
	 */
	void updateCornerFlags(int rowIndex, int rowCount, int colIndex, int colCount) {
		if (rowIndex == 0 && colIndex == 0) {
			borderCornerFlags |= 1;
		}
		if (rowIndex == 0 && colIndex == colCount - 1) {
			borderCornerFlags |= 2;
		}
		if (rowIndex == rowCount - 1 && colIndex == colCount - 1) {
			borderCornerFlags |= 4;
		}
		if (rowIndex == rowCount - 1 && colIndex == 0) {
			borderCornerFlags |= 8;
		}
	}

	final void computeRectangle(double x, double y, Row row, Table table, int colIndex, double topMargin) {
		// The row is located by indexOf, so a row not in the table gives -1.
		int rowIndex = table.getRows().indexOf(row);

		// Corner flags are collected only when the table's corner style is 1.
		if (table.getCornerStyle() == 1) {
			updateCornerFlags(rowIndex, table.getRows().getCount(), colIndex, row.getCells().getCount());
		}

		// cell span might span rows and columns, make sure we grab the right height use previous height while computing URY
		double leftMargin = 0, rightMargin = 0, topMargin1 = 0;

		// Border line widths inset the rectangle; with no border the insets stay at zero.
		if (getBorder() != null) {
			leftMargin = Table.getBorderWidth(getBorder().getLeft());
			rightMargin = Table.getBorderWidth(getBorder().getRight());
			topMargin1 = Table.getBorderWidth(getBorder().getTop());
		}

		double yOffset = 0, xOffset = 0;

		// For a placed row-spanned cell, this adds the heights of the earlier rows it covers,
		// skipping repeating rows. For example, rowIndex 5 with rowSpan 3 adds rows 4 and 3.
		if (getRowSpan() > 1 && wasPlaced()) {
			for (int i = rowIndex - 1; i > rowIndex - getRowSpan(); i--) {
				if (i >= table.getRepeatingRowsCount()) // add only non-repeating rows heights.
					yOffset += table.getRows().get_Item(i).getLayoutHeight();
			}
		}

		// Adds the widths of the earlier cells this one spans in the same row; the i >= 0 check
		// stops at the first column. For example, colIndex 3 with colSpan 2 adds cell 2.
		if (getColSpan() > 1 && wasPlaced()) {
			for (int i = colIndex - 1; i > colIndex - getColSpan(); i--) {
				if (i >= 0)
					xOffset += table.getRows().get_Item(rowIndex).getCells().get_Item(i).getWidth();
			}
		}

		// For example, x 50, width 100, 1-point left and right lines and no span give horizontal
		// edges of 51 and 149.
		setRectangle(new Rectangle(x + leftMargin - xOffset, y + yOffset - topMargin1,
				x + getWidth() - rightMargin, y - topMargin1 - topMargin));
	}
}
