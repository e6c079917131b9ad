/*
 * Represents one table cell: its styling (borders, margins, background color or image, alignment,
 * spans) and the layout state that table layout fills in. Layout follows a fixed order.
 * setLayoutBounds computes the cell bounds. layoutFit runs a first ParagraphLayout pass whose
 * elements are discarded, recording overflow, content height and consumed elements. layoutElements
 * then runs the pass that returns drawable elements, using that height for vertical alignment and
 * appending borders. addBackgroundElements is called separately. writeAttributes and
 * readAttributes save and restore styling and contents, and deepClone copies styling and contents
 * but not layout state.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.lk;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l3p;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l33if;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l46v;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cell of the Table object
 */
public final class Cell implements l5y
{
	private static final Logger LOGGER = l0n.lI(Cell.class.getName());
    private static int counter = 0;
    private TextAlignment2 alignment = TextAlignment2.Left;
    private TextPortion defaultTextState;
    /**
     * Persists across layouts: addBorderElements sets it when the cell overflows and the table has
     * no repeating rows, so every later border drawn for this cell leaves out its top edge.
     */
    private boolean trimTop;
    /**
     * Corner bit mask built by markCornerBreaks and handed to Table.addBackground. Bits are only
     * ever OR'd in and never cleared, so repeated calls accumulate.
     */
    private int breakFlags;
    /**
     * Turned on by every call to setAlignment, including those made by readAttributes and
     * deepClone, and passed to ParagraphLayout alongside the alignment.
     */
    private boolean alignmentChanged;
    private boolean noBorder;

    boolean isAlignmentChanged()
    {
        return alignmentChanged;
    }

    void setAlignmentChanged(boolean alignmentChanged)
    {
        this.alignmentChanged = alignmentChanged;
    }

    /**
     * Gets or set the value indicating if the Cell border is not be drawn.
     *
     */
    public boolean isNoBorder()
    {
        return noBorder;
    }

    public void setNoBorder(boolean value)
    {
        noBorder = value;
    }

    private BoxInsets margin;

    /**
     * Gets or set the margins of the cell.
     *
     */
    public BoxInsets getMargin()
    {
        return margin;
    }

    public void setMargin(BoxInsets value)
    {
        margin = value;
    }

    private BorderSides border;

    /**
     * Gets or set the border of the cell.
     *
     */
    public BorderSides getBorder()
    {
        return border;
    }

    public void setBorder(BorderSides value)
    {
        border = value;
    }

    private PdfColor backgroundColor;

    /**
     * Gets or set the color of cell background.
     *
     */
    public PdfColor getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(PdfColor value)
    {
        backgroundColor = value;
    }

    private String backgroundImagePath;

    /**
     * Marked as deprecated.
     *
     */
    @Deprecated
    public String getBackgroundImagePath()
    {
        return backgroundImagePath;
    }

    public TextAlignment2 getAlignment()
    {
        return alignment;
    }

    private ImageElement backgroundImage;

    /**
     * Gets or sets the table cell background image
     */
    public final ImageElement getBackgroundImage()
    {
        return backgroundImage;
    }

    public final void setBackgroundImage(ImageElement value)
    {
        backgroundImage = value;
    }

    public void setAlignment(TextAlignment2 value)
    {
        setAlignmentChanged(true);
        alignment = value;
    }

    /**
     * Created lazily on first access. writeAttributes tests the field instead of calling this
     * getter, so a cell whose text state was never touched writes no DefaultCellTextState.
     */
    public TextPortion getDefaultTextState()
    {
        if (defaultTextState == null)
        {
            defaultTextState = new TextPortion();
        }
        return defaultTextState;
    }

    public void setDefaultTextState(TextPortion value)
    {
        defaultTextState = value;
    }

    private boolean contentLocked;

    /**
     * Get true if Cell content is locked
     */
    public final boolean isContentLocked()
    {
        return contentLocked;
    }

    /**
     * Holds the elements laid out by ParagraphLayout. layoutElements removes the ones it consumed
     * on the last pass, so the collection can shrink during layout.
     */
    private ZOrderedCollection contents;

    /**
     * Gets the list of cell content (text, table, image or geometrics).
     */
    public ZOrderedCollection getContents()
    {
        return contents;
    }

    public void setContents(ZOrderedCollection value)
    {
        contents = value;
    }

    /**
     * Element index reached by the most recent ParagraphLayout pass, stored by both layoutFit and
     * layoutElements.
     */
    private int consumedElements;

    int getConsumedElements()
    {
        return consumedElements;
    }

    private void setConsumedElements(int value)
    {
        consumedElements = value;
    }

    private boolean atColumnStart;

    boolean isAtColumnStart()
    {
        return atColumnStart;
    }

    void setAtColumnStart(boolean value)
    {
        atColumnStart = value;
    }

    private boolean wordWrapped;

    /**
     * Gets or set the value indicating whether to wrap words by spaces.
     *
     */
    public boolean isWordWrapped()
    {
        return wordWrapped;
    }

    public void setWordWrapped(boolean value)
    {
        wordWrapped = value;
    }

    /**
     * Set only by setLayoutBounds, and read by layoutFit, layoutElements and both border and
     * background methods, so setLayoutBounds has to run before any of them.
     */
    private DoubleRectangle bounds;

    DoubleRectangle getBounds()
    {
        return bounds;
    }

    void setBounds(DoubleRectangle value)
    {
        bounds = value;
    }

    private VerticalAlignment verticalAlignment;

    /**
     * Gets or set the vertical alignment of the cell content.
     *
     */
    public VerticalAlignment getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment value)
    {
        verticalAlignment = value;
    }

    private int colSpan;

    /**
     * Gets or set number of cells to span horizontally.
     *
     */
    public int getColSpan()
    {
        return colSpan;
    }

    public void setColSpan(int value)
    {
        colSpan = value;
    }

    private int rowSpan;

    /**
     * Gets or set number of cells to span vertically.
     *
     */
    public int getRowSpan()
    {
        return rowSpan;
    }

    public void setRowSpan(int value)
    {
        rowSpan = value;
    }

    private double width;

    /**
     * Gets or set cell width.
     *
     */
    public double getWidth()
    {
        return width;
    }

    public void setWidth(double value)
    {
        width = value;
    }

    /**
     * Written by layoutFit; layoutElements uses it for Center and Bottom offsets, and a value of
     * zero turns those offsets off.
     */
    private double contentHeight;

    double getContentHeight()
    {
        return contentHeight;
    }

    void setContentHeight(double value)
    {
        contentHeight = value;
    }

    private boolean overflow;

    boolean isOverflow()
    {
        return overflow;
    }

    void setOverflow(boolean value)
    {
        overflow = value;
    }

    private boolean clipped;

    boolean isClipped()
    {
        return clipped;
    }

    void setClipped(boolean value)
    {
        clipped = value;
    }

    private boolean sharesLeftBorder;

    final boolean isSharesLeftBorder()
    {
        return sharesLeftBorder;
    }

    final void setSharesLeftBorder(boolean value)
    {
        sharesLeftBorder = value;
    }

    private boolean sharesRightBorder;

    final boolean isSharesRightBorder()
    {
        return sharesRightBorder;
    }

    final void setSharesRightBorder(boolean value)
    {
        sharesRightBorder = value;
    }

    /**
     * When false, setLayoutBounds ignores row and column spans and keeps the cell inside its own
     * slot.
     */
    private boolean spanAware;

    boolean isSpanAware()
    {
        return spanAware;
    }

    void setSpanAware(boolean value)
    {
        spanAware = value;
    }

    /**
     * These defaults, plus Left alignment from the field initializer, are exactly the values
     * writeAttributes leaves out, so a cell read back without those attributes ends up with the
     * same settings.
     */
    public Cell()
    {
        setBackgroundColor(PdfColor.TRANSPARENT);
        setContents(new ZOrderedCollection());
        setVerticalAlignment(VerticalAlignment.Center);
        setWordWrapped(true);
        setColSpan(1);
        setRowSpan(1);
    }

    /**
     * The elements list here is local and never returned, so this pass only measures. The
     * boundsTop argument goes to ParagraphLayout as its last position value.
     */
    boolean layoutFit(Table table, Page2 page, double boundsTop,
                      double tableCoordsLly, boolean isboolean)
    {
        l0t<PdfObject> elements = new l0t<PdfObject>();
        ParagraphLayout paragraphLayout = new ParagraphLayout(
                page, getContents(), elements, getBounds().getWidth(),
                getBounds().getHeight(), getMargin(),
                getBounds().getLlx(), tableCoordsLly,
                isWordWrapped(), true, isboolean,
                table.isInNewPage2(), getAlignment(), isAlignmentChanged(),
                getVerticalAlignment(), boundsTop, table);

        // Overflow needs both a failed layout and unconsumed elements. For example, with 5
        // contents and an element index of 3 after a failed layout, overflow is true; a failed
        // layout that consumed all 5 is not overflow.
        setOverflow(!paragraphLayout.layout() && paragraphLayout.getElementIndex() < getContents().getCount());
        // Height is the top edge minus the height ParagraphLayout still reports as available; for
        // example, an ury of 700 and 520 left gives 180.
        setContentHeight(getBounds().getUry() - paragraphLayout.getAvailableHeight());
        setAtColumnStart(paragraphLayout.isAtColumnStart());
        setConsumedElements(paragraphLayout.getElementIndex());

        return isOverflow();
    }

    /**
     * Only Paragraph contents take on the changes; tables, images and other elements keep their
     * own state.
     */
    void applyTextStyle(TextPortion textState)
    {
        for (BaseElement element : getContents())
        {
            if (ld.lf(element, Paragraph.class))
            {
                Paragraph paragraph = ld.lI(element, Paragraph.class);
                paragraph.getTextState().applyChangesFrom(textState);
            }
        }
    }

    private void addBorderElements(l0t<PdfObject> elements, Table table)
    {
        if (isNoBorder()) return;

        // The border is cloned and the bounds copied before any change, so trimming edges or
        // widening the bounds here never alters the cell's stored border or bounds.
        BorderSides border = getBorder();
        DoubleRectangle bounds = getBounds();

        if (border != null)
        {
            // Make a local copy of this border so it can be adjusted
            // per the following settings
            border = ld.lI(border.deepClone(), BorderSides.class);

            // Do not display the top border if this is not the topmost row
            // in the table.
            if (trimTop)
            {
                border.setTop(null);
            }

            // Do not display the bottom border if this is not the last row
            // in the table, that is, if more pages will follow.
            if (isOverflow() && table.getRepeatingRowsCount() == 0)
            {
                // isOverflow() is true at this point, so trimTop becomes true and the top edge is
                // dropped on every later call.
                trimTop = isOverflow();
                border.setBottom(null);
            }

            // If this cell shares its right border with its right neighbour
            // cell, then do not draw this cell's right border, but extend its
            // right edge by the width of that border.
            if (isSharesRightBorder())
            {
                // The width of the neighbour's shared edge is added to the local copy only;
                // getBounds() keeps the unextended value.
                bounds = ld.lI(bounds.copy(), DoubleRectangle.class);
                bounds.setUrx(bounds.getUrx() + border.getRight().getLineWidth());
                border.setRight(null);
            }

            // If this cell shares its left border with its left neighbour
            // cell, then do not draw this cell's left border, but extend its
            // left edge by the width of that border.
            if (isSharesLeftBorder())
            {
                bounds = ld.lI(bounds.copy(), DoubleRectangle.class);
                bounds.setLlx(bounds.getLlx() - border.getLeft().getLineWidth());
                border.setLeft(null);
            }
        }

        // The upper point takes its y from getBounds(), which matches the local copy, because
        // shared-border handling only moves x values.
        Table.addBorder(
                border,
                new Point2(bounds.getLlx(), getBounds().getUry()),
                // cell position
                new Point2(bounds.getUrx(), bounds.getLly()),
                elements,
                CornerStyle.None);
    }

    /**
     * A shared edge widens the background by that edge's line width on its side. For example, llx
     * 100, urx 200 and a shared right border of width 1 give a width of 101 starting at x 100. The
     * height argument is lly minus ury, and breakFlags goes along for corner handling.
     */
    final void addBackgroundElements(l0t<PdfObject> elements, double boundsTop)
    {
        if (PdfColor.areNotEqual(getBackgroundColor(), PdfColor.TRANSPARENT))
        {
            float rightBorderOffset = 0;
            float leftBorderOffset = 0;
            if (getBorder() != null)
            {
                if (isSharesRightBorder() && getBorder().getRight() != null)
                {
                    rightBorderOffset = getBorder().getRight().getLineWidth();
                }

                if (isSharesLeftBorder() && getBorder().getLeft() != null)
                {
                    leftBorderOffset = getBorder().getLeft().getLineWidth();
                }
            }

            Table.addBackground(
                    new Point2(getBounds().getLlx() - leftBorderOffset, getBounds().getUry()),
                    getBounds().getUrx() - getBounds().getLlx() + rightBorderOffset + leftBorderOffset,
                    getBounds().getLly() - getBounds().getUry(),
                    getBackgroundColor(),
                    elements,
                    breakFlags,
                    boundsTop);
        }
    }

    /**
     * Builds the drawable elements for one pass: background image first, then paragraph content
     * placed with the vertical offset, then borders. When last is true and layout succeeds, the
     * consumed contents are removed from the cell.
     */
    l0t<PdfObject> layoutElements(
            Table table, Page2 page,
            double availableHeight, boolean last)
    {
        l0t<PdfObject> elements = new l0t<PdfObject>();

        if (getBackgroundImage() != null)
        {
            Stream stream = null;
            String imagePath = null;

            try
            {
                // An image that has a stream is drawn from it directly; otherwise its file path
                // goes through ImageElement.downloadIfRemote and the resolved path is opened here.
                if (getBackgroundImage().getStream() == null)
                {
                    imagePath = ImageElement.downloadIfRemote(getBackgroundImage().getFilePath());
                    l1t imageStream = new l1t(imagePath, 3);
                    stream = imageStream;
                }
                else
                {
                    stream = getBackgroundImage().getStream();
                }
                l3p backgroundForm = new l3p();
                backgroundForm.lI(stream);
                elements.addRange(page.appendStreamContent(backgroundForm, getBounds(),
                        null, new ImageExportSettings(ExtType.Normal), true, null, false, 0));
            }
            finally
            {
                // The stream is closed only when it was opened from a file path here. A stream
                // taken from the image element stays open for later layouts.
                if (stream != null && stream != getBackgroundImage().getStream()) {
                    stream.close();
                }
            }
            // Temp-file cleanup runs only when the background image file path starts with "http"
            // and a file path was resolved. Delete failures are logged, not thrown.
            if (getBackgroundImage().getFilePath() != null && getBackgroundImage().getFilePath().startsWith("http") && imagePath != null) {
                try {
                    TempFiles.deleteTempFile(imagePath);
                    File imageFile = new File(imagePath);
                    if(imageFile.exists() && !imageFile.delete())
                        LOGGER.log(Level.INFO, "Temp file can't be deleted.");
                }
                catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception occur.", e);
                }
            }
        }

        // The offset applies only when there is spare height and a measured content height. For
        // example, an available height of 100 and a content height of 60 give 20 for Center and 40
        // for Bottom.
        double verticalAlignmentOffset = 0;
        if (getVerticalAlignment() == VerticalAlignment.Center &&
                availableHeight > getContentHeight() && getContentHeight() != 0)
        {
            // Vertically center aligned cell content.
            // This is done by measuring how much space is still
            // available and position the cell content exactly in the middle.
            verticalAlignmentOffset = (availableHeight - getContentHeight()) / 2.0;
        }

        if (getVerticalAlignment() == VerticalAlignment.Bottom
                && availableHeight > getContentHeight() && getContentHeight() != 0)
        {
            verticalAlignmentOffset = availableHeight - getContentHeight();
        }

        VerticalAlignment verticalAlignment = VerticalAlignment.Top;
        double contentHeight = getContentHeight();
        // A spanning cell hands its full bounds height and its own vertical alignment to
        // ParagraphLayout and drops the precomputed offset. Other cells pass Top, because their
        // offset was already applied to the start position.
        if (getRowSpan() != 1)
        {
            contentHeight = getBounds().getHeight();
            verticalAlignment = getVerticalAlignment();
            verticalAlignmentOffset = 0;
        }

        ParagraphLayout paragraphLayout = new ParagraphLayout(
                page, getContents(), elements, getBounds().getWidth(),
                contentHeight, getMargin(),
                getBounds().getLlx(), getBounds().getUry() - verticalAlignmentOffset,
                isWordWrapped(), false, !last,
                table.isInNewPage2(), getAlignment(), isAlignmentChanged(), verticalAlignment,
                getBounds().getLly(), table);

        boolean laidOut = paragraphLayout.layout();
        setConsumedElements(paragraphLayout.getElementIndex());

        // Removing the consumed elements lets a later pass start from the remaining contents; the
        // count check keeps removeRange within the collection.
        if (laidOut && last && getContents().getCount() >= paragraphLayout.getElementIndex())
        {
            getContents().removeRange(0, paragraphLayout.getElementIndex());
        }

        // Borders go into the list after the content and are not added to the layoutFit pass.
        addBorderElements(elements, table);
        return elements;
    }

    /**
     * Returns the first Table found among the contents, or null when the contents are empty or
     * hold no table.
     */
    Table getNestedTable()
    {
        if (getContents().getCount() == 0)
        {
            return null;
        }

        for (BaseElement element : getContents())
        {
            if (ld.lf(element, Table.class))
            {
                return ld.lI(element, Table.class);
            }
        }

        return null;
    }

    /**
     * The background image and color references are shared with the copy, not cloned. Layout state
     * (bounds, overflow, corner flags, shared-border flags, trimTop) starts from constructor
     * defaults in the copy.
     */
    @Override
    public Object deepClone()
    {
        // The default text state is also shared by reference rather than cloned. Every content
        // element is cloned, so the copy's list does not share elements with this cell.
        Cell newCell = new Cell();
        newCell.setNoBorder(isNoBorder());
        newCell.setWordWrapped(isWordWrapped());
        newCell.setDefaultTextState(defaultTextState);
        newCell.setRowSpan(getRowSpan());
        newCell.setColSpan(getColSpan());
        newCell.setWidth(getWidth());
        newCell.setClipped(isClipped());
        newCell.setSpanAware(isSpanAware());
        newCell.setVerticalAlignment(getVerticalAlignment());
        newCell.setAlignment(getAlignment());
        newCell.setAlignmentChanged(isAlignmentChanged());
        newCell.setBackgroundImage(getBackgroundImage());
        newCell.setBackgroundColor(getBackgroundColor());

        if (getMargin() != null)
        {
            newCell.setMargin(ld.lI(getMargin().deepClone(), BoxInsets.class));
        }
        if (getBorder() != null)
        {
            newCell.setBorder(ld.lI(getBorder().deepClone(), BorderSides.class));
        }

        for (int i = 0; i < getContents().getCount(); i++)
        {
            if (!ld.lf(getContents().getItem(i), Paragraph.class))
            {
                newCell.getContents().add(ld.lI(getContents().getItem(i).deepClone(), BaseElement.class));
                continue;
            }

            // Paragraphs are copied through their own deep-copy method.
            Paragraph sourcePara = ld.lI(getContents().getItem(i), Paragraph.class);
            BaseElement newPara = ld.lI(sourcePara.deepCopy(), BaseElement.class);
            newCell.getContents().add(newPara);
        }
        return newCell;
    }

    /**
     * Corner flags are 1 for top left, 2 for top right, 4 for bottom right and 8 for bottom left.
     * A table of one row and one column meets all four tests, so its only cell gets 15.
     */
    void markCornerBreaks(int rowIndex, int rowCount, int colIndex, int colCount)
    {
        // Determine whether this is a corner cell, and add the corner position
        // for table drawing
        if (rowIndex == 0 && colIndex == 0)
        {
            //First Row and First Column - TopLeft
            breakFlags |= 1;
        }
        if (rowIndex == 0 && colIndex == colCount - 1)
        {
            //First Row and Last Column - TopRight
            breakFlags |= 2;
        }
        if (rowIndex == rowCount - 1 && colIndex == colCount - 1)
        {
            //Last Row and Last Column - BottomRight
            breakFlags |= 4;
        }
        if (rowIndex == rowCount - 1 && colIndex == 0)
        {
            //Last Row and First Column - BottomLeft
            breakFlags |= 8;
        }
    }

    /**
     * boundsTop is used as the left x and boundsLly as the starting y. Spanning cells are
     * stretched back over the rows above and the cells to the left, and border space is taken off
     * the left, right and top edges.
     */
    final void setLayoutBounds(
            double boundsTop, double boundsLly,
            Row row, Table table, int columnIndex,
            double remainingHeight)
    {
        // The row's position in the table drives both the corner flags and the row-span walk;
        // corner flags are recorded only for tables with round corners.
        int rowIndex = table.getRows().indexOf(row);

        if (table.getCornerStyle() == CornerStyle.Round)
        {
            markCornerBreaks(rowIndex,
                    table.getRows().getCount(),
                    columnIndex, row.getCells().getCount());
        }

        double borderWidthLeft = 0;
        double borderWidthRight = 0;
        double borderWidthTop = 0;
        if (getBorder() != null)
        {
            borderWidthLeft += Table.getBorderSpace(getBorder().getLeft());
            borderWidthRight += Table.getBorderSpace(getBorder().getRight());
            borderWidthTop += Table.getBorderSpace(getBorder().getTop());
        }

        double heightOffset = 0;
        double widthOffset = 0;
        if (getRowSpan() > 1)
        {
            if (isSpanAware())
            {
                // Visits up to rowSpan minus 1 rows directly above and skips negative indices. For
                // example, rowSpan 3 at row 4 adds the layout heights of rows 3 and 2.
                for (int i = rowIndex - 1; i > rowIndex - getRowSpan(); i--)
                {
                    if (i >= 0)
                    {
                        // A repeating row counts toward the span only when the table has at least
                        // two repeating rows; rows at or after the repeating count always count.
                        if (i >= table.getRepeatingRowsCount() || table.getRepeatingRowsCount() >= 2)
                        {
                            heightOffset += table.getRows().getRow(i).getLayoutHeight();
                        }
                    }
                }
            }
        }

        if (getColSpan() > 1)
        {
            if (isSpanAware())
            {
                // Adds the widths of up to colSpan minus 1 cells to the left in the same row,
                // which moves the left edge back over them.
                for (int i = columnIndex - 1; i > columnIndex - getColSpan(); i--)
                {
                    if (i >= 0)
                    {
                        widthOffset += table.getRows().getRow(rowIndex).getCells().getItem(i).getWidth();
                    }
                }
            }
        }
        // For example, boundsTop 50, width 100, border space 1 on every side and no spans give llx
        // 51 and urx 149. With boundsLly 700 and remainingHeight 40, lly is 699 and ury is 659.
        setBounds(new DoubleRectangle(boundsTop + borderWidthLeft - widthOffset,
                boundsLly + heightOffset - borderWidthTop,
                boundsTop + getWidth() - borderWidthRight,
                boundsLly - borderWidthTop - remainingHeight));
    }

    /**
     * Writes only values that differ from the constructor defaults, then border, margin,
     * background image, default text state and each content element in list order.
     */
    void writeAttributes(l46v attributes)
    {
        attributes.l0t("Cell");
        if (isNoBorder())
        {
            attributes.lj("IsNoBorder", l1p.lf(isNoBorder()));
        }

        if (PdfColor.areNotEqual(getBackgroundColor(), PdfColor.TRANSPARENT))
        {
            attributes.lj(
                    "BackgroundColor",
                    getBackgroundColor().toString());
        }

        if (getAlignment() != TextAlignment2.Left)
        {
            attributes.lj("Alignment", getAlignment().toString());
        }

        if (getVerticalAlignment() != VerticalAlignment.Center)
        {
            attributes.lj("VerticalAlignment", getVerticalAlignment().toString());
        }

        if (!isWordWrapped())
        {
            attributes.lj("IsWordWrapped", l1p.lf(isWordWrapped()));
        }

        if (getColSpan() != 1)
        {
            attributes.lj("ColSpan", l6u.lf(getColSpan()));
        }

        if (getRowSpan() != 1)
        {
            attributes.lj("RowSpan", l6u.lf(getRowSpan()));
        }

        if (getBorder() != null)
        {
            attributes.l0t("Border");
            getBorder().writeAttributes(attributes);
            attributes.lk();
        }

        if (getMargin() != null)
        {
            attributes.l0t("Margin");
            getMargin().writeTo(attributes);
            attributes.lk();
        }

        if (getBackgroundImage() != null)
        {
            // This call changes the type name on the shared image object. The name matches the
            // ATTRIBUTE_INDEX entry that readAttributes uses to rebuild the background image.
            getBackgroundImage().setTypeName("BackgroundImage");
            getBackgroundImage().writeAttributes(attributes);
        }

        if (defaultTextState != null)
        {
            getDefaultTextState().writeStyleTo(attributes, "DefaultCellTextState");
        }

        for (BaseElement element : getContents())
        {
            element.writeAttributes(attributes);
        }
        attributes.lk();
    }

    /**
     * readAttributes switches on the result of ATTRIBUTE_INDEX.lI, with cases 0 to 6 in its first
     * loop and 7 to 10 in its second, following the order of these names; reordering them changes
     * which setter runs.
     */
    private static final lk ATTRIBUTE_INDEX = new lk(
    		"IsNoBorder", "BackgroundColor",
    		"Alignment", "VerticalAlignment",
    		"IsWordWrapped", "ColSpan",
    		"RowSpan", "BackgroundImage",
    		"Border", "DefaultCellTextState", "Margin");

    /**
     * Restores settings written by writeAttributes in two steps: first the simple values on the
     * current node, then child nodes until the Cell or Row node that ends the cell.
     */
    void readAttributes(l33if attributes)
    {
        // Names with no matching case are ignored, so unknown attributes leave the defaults in
        // place.
        for (int i = 0, count = attributes.lv();i < count;i++) {
            attributes.lt(i);
            switch(ATTRIBUTE_INDEX.lI(attributes.l0n())) {
                case 0:
                    setNoBorder(l2j.lI(attributes.l1j()));
                    break;
                case 1:
                    setBackgroundColor(PdfColor.parse(attributes.l1j()));
                    break;
                case 2:
                    try
                    {
                        setAlignment(TextAlignment2.valueOf(attributes.l1j()));
                    }
                    catch(IllegalArgumentException ex)
                    {
                        // If the value is not an enum name it is read as a number through
                        // fromValue. A value that is neither makes Integer.valueOf throw
                        // NumberFormatException.
                        setAlignment(TextAlignment2.fromValue(Integer.valueOf(attributes.l1j())));
                    }
                    break;
                case 3:
                    try
                    {
                        setVerticalAlignment(VerticalAlignment.valueOf(attributes.l1j()));
                    }
                    catch(IllegalArgumentException ex)
                    {
                        setVerticalAlignment(VerticalAlignment.fromValue(Integer.valueOf(attributes.l1j())));
                    }
                    break;
                case 4:
                    setWordWrapped(l2j.lI(attributes.l1j()));
                    break;
                case 5:
                    setColSpan(l2j.lu(attributes.l1j()));
                    break;
                case 6:
                    setRowSpan(l2j.lu(attributes.l1j()));
                    break;
            }
        }

        // "next" means the current node is handled without reading a new one
        boolean next = false;
        // When next is true the loop examines the current node again instead of calling le() to
        // move on.
        while (next || attributes.le())
        {
            next = false;
            switch (attributes.l1if())
            {
                case 1:
                    switch (ATTRIBUTE_INDEX.lI(attributes.l0n()))
                    {
                        case 7:
                            setBackgroundImage(new ImageElement());
                            getBackgroundImage().readAttribute(attributes);
                            next = true;
                            break;
                        case 8:
                            setBorder(new BorderSides());
                            getBorder().readAttributes(attributes);
                            next = true;
                            break;
                        case 9:
                            setDefaultTextState(new TextPortion());
                            getDefaultTextState().applyOperators(attributes);
                            next = true;
                            break;
                        case 10:
                            setMargin(new BoxInsets());
                            getMargin().readFrom(attributes);
                            break;
                        default:
                            // Any other child name is treated as a content element. A name that
                            // ParagraphLayout.createElement does not know ends reading at once, so
                            // elements after it are not added.
                            BaseElement element = ParagraphLayout.createElement(attributes.l0n());
                            if (element == null)
                            {
                                return;
                            }
                            element.readAttribute(attributes);

                            // After an image element, a current node of type 15 is examined again
                            // on the next loop turn rather than skipped.
                            if (attributes.l1if() == 15 && ld.lf(element, ImageElement.class))
                            {
                                next = true;
                            }
                            getContents().add(element);
                            break;
                    }
                    break;
                // Nodes of type 15 named anything other than Cell or Row are passed over; a Cell
                // or Row one ends the method.
                case 15:
                    if (!"Cell".equals(attributes.l0n()) && !"Row".equals(attributes.l0n()))
                    {
                        break;
                    }
                    return;
            }
        }
    }
}
