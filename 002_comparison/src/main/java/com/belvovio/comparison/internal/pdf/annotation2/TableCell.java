/*
 * A table cell that holds a Page2 of paragraphs together with its alignment, span, border, shading
 * and background settings, and lays that content out inside a rectangle. computeBounds must run
 * first because it sets bounds, which both layout passes dereference. layoutSegment then measures
 * the content and records overflow, content height and rendered count. renderCell reads that
 * content height to place the content vertically, draws the background, image, content and
 * borders, and can remove the rendered paragraphs. The clearTop field carries state from one
 * render to the next so that a cell split across segments hides its borders at the break.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.pdf.pd.common.collections.ArrayList2;
import com.belvovio.comparison.internal.lib.pdf.pd.common.io.FileStream;
import com.belvovio.comparison.internal.lib.pdf.pd.common.system.api.DeepCloneable;
import com.belvovio.comparison.internal.lib.pdf.pd.common.util.CssUtils;
import com.belvovio.comparison.internal.lib.pdf.pd.common.util.FontStyleSet;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Represents a cell within a Table.
/// </summary>
public final class TableCell implements DeepCloneable {
    private static final Logger logger = Logger.getLogger(TableCell.class.getName());
    private static final FontStyleSet propertyNames;

    static {
        // Parent handlers are turned off, so records from this logger, such as a failed temp-file
        // delete in renderCell, are printed only if a handler is added to it directly.
        logger.setUseParentHandlers(false);
        propertyNames = new FontStyleSet("IsNoBorder", "BackgroundColor",
                "BackgroundImageFile", "Alignment", "VerticalAlignment", "IsWordWrapped", "ColSpan", "RowSpan",
                "Border", "DefaultCellTextState", "Margin");
    }

    private int alignment = 1;
    /**
     * While this stays Empty, renderCell draws no background fill, and any other value is passed
     * to Table.drawBackground.
     */
    private AnnotationColor borderType = AnnotationColor.Empty;
    /**
     * Becomes true on any setAlignment call, so the layout can tell an explicit alignment of 1
     * from the default 1, because both values are passed to ParagraphFlowLayout.
     */
    private boolean alignmentSet;
    private BorderInfo border;

    public AnnotationColor getBorderType() {
        return borderType;
    }

    public void setBorderType(AnnotationColor value) {
        borderType = value;
    }

    /**
     * Holds a path or an address. A value starting with "http" is treated as a downloaded
     * temporary copy that renderCell deletes after drawing.
     */
    private String backgroundImageFile;

    /// <summary>
    /// Gets the background image file of the table cell.
    /// </summary>
    public String getBackgroundImageFile() {
        return backgroundImageFile;
    }

    /// <summary>
    /// Sets the background image file of the table cell.
    /// </summary>
    public void setBackgroundImageFile(String value) {
        backgroundImageFile = value;
    }

    /// <summary>
    /// Gets the alignment of text in a table cell.
    /// </summary>
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignmentSet = true;
        alignment = value;
    }

    boolean isAlignmentSet() {
        return alignmentSet;
    }

    void setAlignmentSet(boolean value) {
        alignmentSet = value;
    }

    /**
     * Stores the paragraph index that the last layoutSegment or renderCell run reached, which is
     * how many leading paragraphs it laid out.
     */
    private int renderedItems;

    int getRenderedItems() {
        return renderedItems;
    }

    private boolean lastSegment;

    boolean isLastSegment() {
        return lastSegment;
    }

    /// <summary>
    /// Gets an object that explicitly controls style of the table cell, creating it on first access.
    /// </summary>
    private TextState cellStyle;

    /**
     * The TextState is created on the first call and reused afterwards, so the method never
     * returns null.
     */
    public TextState getCellStyle() {
        if (cellStyle == null) {
            cellStyle = new TextState();
        }
        return cellStyle;
    }

    /**
     * This is the paragraph list that both layout passes read. renderCell with consume set removes
     * the paragraphs it has finished.
     */
    private Page2 contents = new Page2();

    /// <summary>
    /// Returns contents of the TableCell object.
    /// </summary>
    public Page2 getContents() {
        return contents;
    }

    public void setContents(Page2 value) {
        contents = value;
    }

    /**
     * Stays null until computeBounds or setBounds assigns it, so layoutSegment, renderCell and
     * addBorders all need it set before they run.
     */
    private Rectangle2 bounds;

    Rectangle2 getBounds() {
        return bounds;
    }

    void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /// <summary>
    /// Gets or sets the vertical content alignment of a table cell.
    /// </summary>
    private int verticalAlignment = 2;

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * renderCell shifts the content down by half the spare height for 2 (the default) and by all
     * of it for 3. Any other value adds no offset.
     */
    public void setVerticalAlignment(int value) {
        verticalAlignment = value;
    }

    /**
     * Set by layoutSegment. addBorders reads it to hide the bottom border and to mark the next
     * segment's top border as hidden.
     */
    private boolean overflow;

    boolean isOverflow() {
        return overflow;
    }

    /// <summary>
    /// Gets or sets the number of columns the cell will use.
    /// The default is 1.
    /// </summary>
    private int colSpan = 1;

    /// <summary>
    /// Gets or sets the number of columns the cell will use.
    /// The default is 1.
    /// </summary>
    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int value) {
        colSpan = value;
    }

    /// <summary>
    /// Gets or sets the number of rows the cell will use.
    /// The default is 1.
    /// </summary>
    private int rowSpan = 1;

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int value) {
        rowSpan = value;
    }

    private boolean verticalMerge;

    boolean isVerticalMerge() {
        return verticalMerge;
    }

    void setVerticalMerge(boolean value) {
        verticalMerge = value;
    }

    private boolean mergeable;

    /**
     * Only when this is set does computeBounds widen or heighten the bounds to cover the rows and
     * columns a span reaches back over.
     */
    boolean isMergeable() {
        return mergeable;
    }

    void setMergeable(boolean value) {
        mergeable = value;
    }

    /// <summary>
    /// Width of the cell.
    /// </summary>
    private double width;

    double getWidth() {
        return width;
    }

    /**
     * computeBounds uses this width for the cell's right edge. A later cell in the row that spans
     * back over this one also adds this width to its own widthCorrection.
     */
    public void setWidth(double value) {
        width = value;
    }

    private double contentHeight;

    /**
     * Set by layoutSegment to the distance from the top of the bounds down to where the layout
     * stopped. renderCell reads it for the vertical offset and the clip height.
     */
    double getContentHeight() {
        return contentHeight;
    }

    void setContentHeight(double value) {
        contentHeight = value;
    }

    private Margins shading;

    public Margins getShading() {
        return shading;
    }

    public void setShading(Margins value) {
        shading = value;
    }

    /// <summary>
    /// Returns or sets table cell border
    /// </summary>
    public BorderInfo getBorder() {
        return border;
    }

    public void setBorder(BorderInfo value) {
        border = value;
    }

    /// <summary>
    /// Returns or sets claiming, that border should not be drawing this cell
    /// </summary>
    private boolean noBorder;

    /**
     * When true, addBorders returns before drawing anything, though the background and content are
     * still rendered.
     */
    public boolean isNoBorder() {
        return noBorder;
    }

    public void setNoBorder(boolean value) {
        noBorder = value;
    }

    private boolean wordWrapped = true;

    /**
     * This measuring pass places the contents inside the bounds down to clipBottom and keeps only
     * the results, not the operators it collects. Overflow is true only when layoutItems returns
     * false and the paragraph index stopped before the end. For example, with 5 paragraphs,
     * stopping at index 3 gives overflow, while stopping at 5 does not. The method returns the
     * overflow flag so the caller can split the cell.
     */
    boolean layoutSegment(Table parent, double width, PdfPage page, double clipBottom, boolean isLastSegment) {
        ArrayList2 annotations = new ArrayList2();

        ParagraphFlowLayout flowLayout = new ParagraphFlowLayout(
                page,
                this.getContents(),
                annotations,
                bounds.getWidth(),
                bounds.getHeight(),
                this.shading,
                bounds.getLLX(),
                bounds.getURY(),
                this.wordWrapped,
                true,
                isLastSegment,
                parent.getLayoutSettings(),
                this.getAlignment(),
                this.alignmentSet,
                this.getVerticalAlignment(),
                clipBottom, parent);
        this.overflow = !flowLayout.layoutItems() && flowLayout.getParagraphIndex() < this.getContents().getCount();

        // For example, a top of 700 and a reported clip bottom of 580 give a contentHeight of 120.
        contentHeight = bounds.getURY() - flowLayout.getClipBottom();
        lastSegment = flowLayout.isEmptyFirstPage();
        renderedItems = flowLayout.getParagraphIndex();
        return overflow;
    }

    /// <summary>
    /// Applies the given text state to every annotation in the cell.
    /// </summary>
    void applyStyle(TextState defaultStyle) {
        // Only Annotation items take the style. Nested tables and other paragraph types are left
        // unchanged.
        for (ParagraphProperties item : (Iterable<ParagraphProperties>) getContents()) {
            if (item instanceof Annotation) {
                CssUtils.castTo(item, Annotation.class).getTextState().applyChangesFrom(defaultStyle);
            }
        }
    }

    /// <summary>
    /// Renders the cell to the page and returns the drawn elements.
    /// </summary>
    /// <param name="page">The page to render to</param>
    /// <param name="consume">Determines whether the rendered paragraphs are removed from the contents</param>
    ArrayList2<Operator> renderCell(Table parent, PdfPage page, double layoutWidth, double clipTop, boolean consume) {
        // The operators are collected in drawing order: first the background fill, then the image,
        // then the content, then the borders. The height argument is LLY minus URY. For example,
        // URY 700 and LLY 650 give -50, measured down from the top-left point (LLX, URY).
        ArrayList2 annotations = new ArrayList2();
        if (AnnotationColor.notEquals(this.getBorderType(), AnnotationColor.Empty)) {
            Table.drawBackground(
                    new Point2(getBounds().getLLX(), getBounds().getURY()),
                    getBounds().getURX() - getBounds().getLLX(),
                    getBounds().getLLY() - getBounds().getURY(),
                    this.getBorderType(),
                    annotations,
                    this.borderFlags,
                    layoutWidth);
        }

        if (getBackgroundImageFile() != null) {
            // The image is read from a local path resolved from the stored value, placed into the
            // cell bounds, and the stream is closed after addImage returns.
            String localPath = PdfImageElement.resolveLocalPath(getBackgroundImageFile());
            FileStream imageStream = new FileStream(localPath, 3);
            annotations.addRange(page.addImage(imageStream, getBounds(), new ImageOptions(0), true, false));

            imageStream.close();

            // a downloaded image is only a temporary local copy
            if (getBackgroundImageFile().startsWith("http")) {
                // A failed delete is only logged at INFO, and rendering continues.
                try {
                    File file = new File(localPath);
                    file.delete();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }
        double verticalAlignOffset = 0D;
        // The offset applies only when clipTop exceeds the measured content height. For example,
        // clipTop 100 and contentHeight 60 give an offset of 20 when centred, or 40 under value 3.
        // When the content is as tall as clipTop or taller, the offset stays 0.
        if (this.getVerticalAlignment() == 2 && (clipTop > getContentHeight())) {
            verticalAlignOffset = (clipTop - getContentHeight()) / 2D;
        }
        if (this.getVerticalAlignment() == 3 && (clipTop > getContentHeight())) {
            verticalAlignOffset = clipTop - getContentHeight();
        }
        int cellVerticalAlignment = 1;
        double renderCell_clipTop = getContentHeight();
        if (getRowSpan() != 1) // a spanned cell takes the full height of its bounds
        {
            // Here the cell's own vertical alignment is passed into the layout instead of 1, and
            // the manual offset is cleared so the shift is not applied twice.
            renderCell_clipTop = getBounds().getHeight();
            cellVerticalAlignment = this.getVerticalAlignment();
            verticalAlignOffset = 0;
        }

        // Unlike layoutSegment, this pass starts at URY minus the vertical offset and clips at the
        // bounds' LLY. It passes false where layoutSegment passes true, and passes !consume where
        // layoutSegment passes isLastSegment.
        ParagraphFlowLayout flowLayout = new ParagraphFlowLayout(
                page,
                this.getContents(),
                annotations,
                getBounds().getWidth(),
                renderCell_clipTop,
                this.shading,
                getBounds().getLLX(),
                getBounds().getURY() - verticalAlignOffset,
                this.wordWrapped, false,
                !consume,
                parent.getLayoutSettings(),
                this.getAlignment(),
                this.alignmentSet,
                cellVerticalAlignment,
                getBounds().getLLY(), parent);

        boolean keepProcessing = flowLayout.layoutItems();
        renderedItems = flowLayout.getParagraphIndex();
        // Paragraphs are removed only when the layout finished and consume is set. The count check
        // keeps removeRange within the list. For example, with 4 paragraphs and index 4, all four
        // are removed.
        if (keepProcessing && consume) {
            if (this.getContents().getCount() >= flowLayout.getParagraphIndex()) {
                this.getContents().removeRange(0, flowLayout.getParagraphIndex());
            }
        }
        addBorders(annotations, parent);
        return annotations;
    }

    /**
     * Any side is cleared on a deep clone, so the BorderInfo returned by getBorder is never
     * altered. clearTop is tested before this call can set it, so the top border disappears on the
     * segment after an overflow. For example, segment one overflows, loses its bottom border and
     * sets clearTop, then segment two loses its top border. When both conditions hold, the second
     * clone starts from the first, so both sides are removed.
     */
    private void addBorders(ArrayList2<Operator> annotations, Table parent) {
        if (isNoBorder()) {
            return;
        }

        // if there's an overflow in the cell, hide the bottom border.
        // and hide the top border of the next segment of the cell.
        // (only if the table is not repeating any rows - in that case hiding the border
        // would look very strange)
        BorderInfo b = this.getBorder();
        if (this.clearTop && b != null) {
            b = CssUtils.castTo(b.deepClone(), BorderInfo.class);
            b.setTop(null);
        }
        if (this.overflow && b != null && parent.getRepeatingRowsCount() == 0) {
            b = CssUtils.castTo(b.deepClone(), BorderInfo.class);
            this.clearTop = this.overflow;
            b.setBottom(null);
        }

        // The border is drawn from the top-left corner (LLX, URY) to the bottom-right corner (URX,
        // LLY) of the bounds.
        Table.drawBorder(b, new Point2(bounds.getLLX(), bounds.getURY()), new Point2(bounds.getURX(), bounds.getLLY()),
                annotations, 0);
    }

    private boolean clearTop;
    /**
     * Bits set by updateBorderFlags from the cell's position and passed to Table.drawBackground: 1
     * for first row and first cell, 2 for first row and last cell, 4 for last row and last cell, 8
     * for last row and first cell.
     */
    private int borderFlags;

    /**
     * Finds nested table inside this TableCell.
     * Returns null when there is no nested tables.
     */
    Table findTable() {
        if (this.contents.getCount() == 0) {
            return null;
        }

        // Only direct contents are searched, and the first Table found is returned, even if more
        // follow.
        for (ParagraphProperties item : (Iterable<ParagraphProperties>) this.getContents()) {
            if (item instanceof Table) {
                return CssUtils.castTo(item, Table.class);
            }
        }

        return null;
    }

    @Override
    public Object deepClone() {
        // Bounds, overflow, contentHeight, renderedItems, lastSegment, clearTop, borderFlags and
        // the cell style are not copied, so the clone starts with their defaults and needs
        // computeBounds before rendering.
        TableCell cell = new TableCell();
        cell.setNoBorder(this.isNoBorder());
        cell.setRowSpan(this.getRowSpan());
        cell.setColSpan(this.getColSpan());
        cell.setWidth(this.getWidth());
        cell.verticalMerge = this.isVerticalMerge();
        cell.mergeable = this.isMergeable();
        cell.setVerticalAlignment(this.getVerticalAlignment());
        cell.setAlignment(this.getAlignment());
        // This runs after setAlignment because setAlignment always sets the flag to true. The call
        // restores the source's real flag.
        cell.setAlignmentSet(this.isAlignmentSet());
        cell.setBackgroundImageFile(this.getBackgroundImageFile());
        cell.setBorderType(this.getBorderType());

        if (this.getShading() != null) {
            cell.setShading(CssUtils.castTo(this.getShading().deepClone(), Margins.class));
        }
        if (this.getBorder() != null) {
            cell.setBorder(CssUtils.castTo(this.getBorder().deepClone(), BorderInfo.class));
        }

        for (int i = 0; i < this.getContents().getCount(); i++) {
            // Annotation items are duplicated through their copy method, and every other paragraph
            // through deepClone. Each copy goes into the new cell's own Page2.
            if (CssUtils.isInstance(this.contents.get(i), Annotation.class)) {
                cell.contents.add(CssUtils.castTo(CssUtils
                        .castTo(this.contents.get(i), Annotation.class)
                        .copy(), ParagraphProperties.class));
            } else {
                cell.contents.add(CssUtils.castTo(this.contents.get(i).deepClone(),
                        ParagraphProperties.class));
            }
        }
        return cell;
    }

    /**
     * The bits are only ever OR-ed in, so repeated calls add to them. For example, in a table of 3
     * rows with 4 cells each, row 0 and cell 3 sets bit 2. A table with one row and one cell gets
     * all four bits, giving 15.
     */
    void updateBorderFlags(int rowIndex, int rowCount, int cellIndex, int cellCount) {
        if (rowIndex == 0 && cellIndex == 0) {
            this.borderFlags |= 1;
        }
        if (rowIndex == 0 && cellIndex == cellCount - 1) {
            this.borderFlags |= 2;
        }
        if (rowIndex == rowCount - 1 && cellIndex == cellCount - 1) {
            this.borderFlags |= 4;
        }
        if (rowIndex == rowCount - 1 && cellIndex == 0) {
            this.borderFlags |= 8;
        }
    }

    /// <summary>
    /// Computes cell's bounds.
    /// </summary>
    void computeBounds(double updLlX, double updLlY, Row row, Table documentTable, int index, int drawingCellsWithoutBorderCount, double paddingBottom, BorderInfo rowBorder) {
        // The row's position in the table drives the corner flags, which are computed only when
        // the corner style is 1, and the span corrections.
        int rowIndex = documentTable.getRows().indexOf(row);
        if (documentTable.getCornerStyle() == 1) {
            updateBorderFlags(rowIndex, documentTable.getRows().getCount(), index, row.getCells().getCount());
        }
        double borderLeft = 0D;
        double borderTop = 0D;
        double borderBottom = 0D;
        if (getBorder() != null) {
            borderLeft = Table.getBorderWidth(getBorder().getLeft());
            borderTop = Table.getBorderWidth(getBorder().getTop());
            borderBottom = Table.getBorderWidth(getBorder().getBottom());
        }
        double heightCorrection = 0D;
        double widthCorrection = 0D;
        if (getRowSpan() > 1 && this.isMergeable()) {
            // The loop sums the heights of the rowSpan-1 rows above, skipping rows whose index
            // falls below the repeating row count. For example, with rowIndex 5 and rowSpan 3 it
            // visits rows 4 and 3. With 4 repeating rows, only row 4's height is added.
            for (int i = rowIndex - 1; i > rowIndex - getRowSpan(); i--) {
                if (i >= documentTable.getRepeatingRowsCount())
                {
                    heightCorrection += documentTable.getRows().getRow(i).getHeight();
                }
            }
        }

        if (getColSpan() > 1 && this.isMergeable()) {
            // The loop sums the widths of the colSpan-1 cells to the left in the same row, and
            // negative indices are skipped. For example, index 2 with colSpan 3 adds the widths of
            // cells 1 and 0.
            for (int i = index - 1; i > index - getColSpan(); i--) {
                if (i >= 0) {
                    widthCorrection += documentTable.getRows().getRow(rowIndex).getCells().getCell(i)
                            .getWidth();
                }
            }
        }
        // For example, with updLlX 100, updLlY 500, width 80, borders of 1 on each side,
        // paddingBottom 2 and no spans, the four values are 101, 499, 179 and 497.
        bounds = new Rectangle2(updLlX + borderLeft - widthCorrection,
                updLlY + heightCorrection - borderBottom, updLlX + getWidth()
                - borderTop, updLlY - borderBottom - paddingBottom);

    }
}
