/*
 * Single table cell that stores text, margins, anchoring, borders and fill, and keeps its own
 * merge bookkeeping. A cell whose row or column span exceeds 1 is a merge root. applyMerge points
 * each other cell in its block at that root through mergeOwner, and the position and size getters
 * read through the root. splitColumn and splitRow shrink a root and turn the cell at the split
 * point into a new root for the remainder. Margin, anchoring and text-frame changes call
 * markDirty, which resets the owning table's layout only on the change from clean to dirty.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import lombok.val;

/**
 * Represents a cell of a table.
 */
public class TableCell implements CellRange, Nestable {
    private CellData data = new CellData();

    /**
     * Text body of the cell. The frame listener set in the constructor routes frame changes into
     * markDirty.
     */
    private ShapeTextBody format;

    /**
     * The row that the cell belongs to.
     */
    private TableRow row;

    /**
     * The column that the cell belongs to.
     */
    private Column column;

    // Row and column span of the cell; a merged cell spans more than one.
    int mergeSpan = 1;
    int colSpan = 1;

    /**
     * Holds the six borders and the fill; the getBorder* getters show which accessor maps to which
     * side.
     */
    private CellBorders borders;

    private double marginLeft = 7.2;

    private double marginRight = 7.2;

    private double marginTop = 3.6;

    private double marginBottom = 3.6;

    /** Cell that this cell merges with. */
    TableCell mergeOwner = null;

    private byte textVerticalType = 0;

    private byte textAnchorType = 0;

    private byte state = 1;

    private boolean anchorCenter = false;

    /**
     * Starts true, so markDirty does nothing until setDirty(false) clears it.
     */
    private boolean dirty = true;

    TableCell(TableRow row, Column column) {
        this.row = row;
        this.column = column;

        this.format = new ShapeTextBody(this);
        this.format.frameFormat.frameListener = new TextFrame.TextFrameListener() {
            @Override
            public void onChanged() {
                onFormatChanged();
            }
        };

        this.borders = new CellBorders(this);
        this.dirty = true;
    }

    CellData getData() {
        return this.data;
    }

    /**
     * After release, getParent returns null and markDirty returns early.
     */
    void release() {
        this.mergeOwner = null;
        this.row = null;

        this.column = null;
    }

    boolean isSingleCell() {
        // True when the cell spans one row and one column. A span below 1 also counts as single.
        return mergeSpan < 2 && colSpan < 2;
    }

    boolean isMerged() {
        return mergeOwner != null;
    }

    TableCell getMergeRoot() {
        // Follows a single hop, which is enough because applyMerge points each covered cell
        // straight at the root.
        return this.isMerged() ? mergeOwner : this;
    }

    void applyMerge(boolean append) {
        // Clearing mergeOwner first makes this cell its own root, so getFirstRowIndex and
        // getFirstColumnIndex below return this cell's own position.
        this.mergeOwner = null;
        if (isSingleCell()) {
            return;
        }

        val rOffset = getFirstRowIndex();
        val cOffset = getFirstColumnIndex();

        TableRow firstRow = getRow().getTable().getRowAt(rOffset);

        // first merge extra cols
        for (int i = 1; i < colSpan; ++i) {
            TableCell c = firstRow.cellAt(cOffset + i);
            absorbCell(c, append);
        }

        // then merge extra rows
        for (int r = 1; r < mergeSpan; ++r) {
            // Example: a root at row 2, column 1 with colSpan 2 and row span 3 absorbs (2,2) in
            // the first loop. This loop then absorbs (3,1), (3,2), (4,1) and (4,2).
            TableRow row = getRow().getTable().getRowAt(rOffset + r);
            for (int i = 0; i < colSpan; ++i) {
                TableCell c = row.cellAt(cOffset + i);
                absorbCell(c, append);
            }
        }
    }

    /**
     * With append set and text present in rhs, rhs's paragraphs are added here and rhs's text is
     * cleared. rhs's mergeOwner is pointed at this cell in either case.
     */
    private void absorbCell(TableCell rhs, boolean append) {
        // move the text of the absorbed cell into this cell
        if (append && !"".equals(((ShapeTextBody) rhs.getFormat()).getRawText())) {
            this.getFormat().getParagraphs().addAll(rhs.getFormat().getParagraphs());
            ((ShapeTextBody) rhs.getFormat()).setRawText("");
        }
        rhs.mergeOwner = this;
    }

    // copies text body, borders, fill, margins and text settings from another cell
    void copyFormatFrom(TableCell other) {
        // Spans, merge owner, row and column are not copied; only formatting and the cell data
        // are.
        this.format.copyStateFrom(other.format);

        ((ElementListener) this.borders.getSlideMaster()).copyFrom((ElementListener) other.borders.getSlideMaster());
        ((ElementListener) this.borders.getNotesMaster()).copyFrom((ElementListener) other.borders.getNotesMaster());
        ((ElementListener) this.borders.getHandoutMaster()).copyFrom((ElementListener) other.borders.getHandoutMaster());
        ((ElementListener) this.borders.getLayout()).copyFrom((ElementListener) other.borders.getLayout());
        ((ElementListener) this.borders.getTheme()).copyFrom((ElementListener) other.borders.getTheme());
        ((ElementListener) this.borders.getNotesTheme()).copyFrom((ElementListener) other.borders.getNotesTheme());
        ((BasicFill) this.borders.getPresentation()).copyFrom((BasicFill) other.borders.getPresentation());

        this.marginLeft = other.marginLeft;
        this.marginRight = other.marginRight;
        this.marginTop = other.marginTop;
        this.marginBottom = other.marginBottom;

        this.textVerticalType = other.textVerticalType;
        this.textAnchorType = other.textAnchorType;
        this.anchorCenter = other.anchorCenter;

        this.getData().copyFrom(other.getData());
    }

    public double getOffsetX() {
        // Read through the merge root, so every cell in a merged block reports the root column's
        // left edge.
        return this.getMergeRoot().getColumn().getLeft();
    }

    @Override
    public int getFirstRowIndex() {
        return this.getMergeRoot().getRow().getRowIndex();
    }

    @Override
    public int getFirstColumnIndex() {
        return this.getMergeRoot().getColumn().getColumnIndex();
    }

    // my width over merging
    @Override
    public double getWidth() {
        // Uses the last column the root spans. With a span of 1 the result is that column's width.
        // Otherwise it runs from the root column's left edge to that column's right edge: root
        // left 100 and last column left 150, width 60, give 110.
        TableCell root = getMergeRoot();
        Column col = getColumn().getColumns().getColumnAt(root.getColumn().getColumnIndex() + root.getColSpan() - 1);
        return root.getColSpan() == 1 ? col.getWidth() : col.getLeft() + col.getWidth() - root.getColumn().getLeft();
    }

    @Override
    public double getHeight() {
        TableCell root = getMergeRoot();
        // Same rule applied vertically over the root's row span, using row tops and heights.
        TableRow row = getRow().getTable().getRowAt(root.getRow().getRowIndex() + root.getRowSpan() - 1);
        return root.getRowSpan() == 1 ? row.getHeight() : row.getTop() + row.getHeight() - root.getRow().getTop();
    }

    int getColumnEnd() {
        // Exclusive end index: a root in column 2 spanning 3 columns gives 5.
        return getMergeRoot().getColumn().getColumnIndex() + getMergeRoot().getColSpan();
    }

    int getRowEnd() {
        return this.getMergeRoot().getRow().getRowIndex() + getMergeRoot().getRowSpan();
    }

    SlideParts getBorders() {
        return this.borders;
    }

    @Override
    public double getMarginLeft() {
        return this.marginLeft;
    }

    @Override
    public void setMarginLeft(double value) {
        this.marginLeft = value;
        this.markDirty();
    }

    @Override
    public double getMarginRight() {
        return this.marginRight;
    }

    @Override
    public void setMarginRight(double value) {
        this.marginRight = value;
        this.markDirty();
    }

    @Override
    public double getMarginTop() {
        return this.marginTop;
    }

    @Override
    public void setMarginTop(double value) {
        this.marginTop = value;
        this.markDirty();
    }

    @Override
    public double getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public void setMarginBottom(double value) {
        this.marginBottom = value;
        this.markDirty();
    }

    @Override
    public IFill getFill() {
        return this.borders.getPresentation();
    }

    @Override
    public Border2 getBorderLeft() {
        return this.borders.getSlideMaster();
    }

    @Override
    public Border2 getBorderRight() {
        return this.borders.getNotesMaster();
    }

    @Override
    public Border2 getBorderTop() {
        return this.borders.getHandoutMaster();
    }

    @Override
    public Border2 getBorderBottom() {
        return this.borders.getLayout();
    }

    @Override
    public Border2 getBorderDiagonalDown() {
        return this.borders.getTheme();
    }

    @Override
    public Border2 getBorderDiagonalUp() {
        return this.borders.getNotesTheme();
    }

    @Override
    public byte getTextVerticalType() {
        return this.textVerticalType;
    }

    @Override
    public void setTextVerticalType(byte value) {
        if (value == -1) {
            // Only -1 is rejected; any other byte is stored as given.
            throw new InvalidElementException(StringUtil.concat(
                    "Value of Cell.TextVerticalType property cannot be ",
                    "TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));
        }
        this.textVerticalType = value;
        this.markDirty();
    }

    @Override
    public byte getTextAnchorType() {
        return this.textAnchorType;
    }

    @Override
    public void setTextAnchorType(byte value) {
        if (value == -1) {
            throw new InvalidElementException(
                    StringUtil.concat("Value of Cell.TextAnchorType property cannot be ",
                            "TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));
        }

        this.textAnchorType = value;
        this.markDirty();
        // Unlike the margin setters, anchor changes also finalize the text frame's format.
        this.format.frameFormat.finalizeChanges();
    }

    @Override
    public boolean getAnchorCenter() {
        return this.anchorCenter;
    }

    @Override
    public void setAnchorCenter(boolean value) {
        this.anchorCenter = value;
        this.markDirty();
        this.format.frameFormat.finalizeChanges();
    }

    TableCell getMergeOwner() {
        return mergeOwner;
    }

    @Override
    public int getColSpan() {
        return this.colSpan;
    }

    @Override
    public int getRowSpan() {
        return this.mergeSpan;
    }

    @Override
    public ICellFormat getFormat() {
        return format;
    }

    // splits the cell into two at the given column offset and returns the new right part.
    TableCell splitColumn(int splitIndex) {
        // The cell at the split point becomes the new root and takes the remaining columns,
        // sharing the original row span. With colSpan 5 and splitIndex 2, this cell keeps 2
        // columns and other gets 3. applyMerge(false) re-points that part's covered cells to other
        // without moving text. other then takes this cell's formatting, with its text cleared.
        val other = getRow().cellAt(getFirstColumnIndex() + splitIndex);
        other.mergeSpan = this.mergeSpan;
        other.colSpan = this.colSpan - splitIndex;
        this.colSpan = splitIndex;
        other.applyMerge(false);
        other.copyFormatFrom(this);
        other.setDirty(true);
        ((ShapeTextBody) (other.getFormat())).setRawText("");

        this.setDirty(true);
        // Span changes alter geometry, so the table layout is reset here directly rather than only
        // through markDirty.
        getTable().resetLayout();

        return other;
    }

    TableCell splitRow(int splitIndex) {
        // Mirrors splitColumn along rows: the cell at the split row in this column takes the
        // remaining rows and keeps the same column span.
        val other = getColumn().cellAt(getFirstRowIndex() + splitIndex);
        other.colSpan = this.colSpan;
        other.mergeSpan = this.mergeSpan - splitIndex;
        this.mergeSpan = splitIndex;
        other.applyMerge(false);
        other.copyFormatFrom(this);
        ((ShapeTextBody) (other.getFormat())).setRawText("");
        getTable().resetLayout();
        return other;
    }

    public ColumnSet getColumnSet() {
        return getMergeRoot().getColumn();
    }

    @Override
    public Nestable getParent() {
        return this.row;
    }

    public Worksheet getWorksheet() {
        return this.getTable();
    }

    TableLayout2 getTable() {
        return this.getRow().getOwnerTable();
    }

    Column getColumn() {
        return this.column;
    }

    TableRow getRow() {
        return this.row;
    }

    CellPosition getCellPosition() {
        // Looks up the position by this cell's own column and row, not the merge root's.
        return getTable().getLayoutCache().getPosition(getColumn().getColumnIndex(), getRow().getRowIndex());
    }

    boolean isDirty() {
        return this.dirty;
    }

    void setDirty(boolean v) {
        if (v) {
            this.markDirty();
        }
        else {
            // Clearing the flag does not touch the table layout.
            this.dirty = false;
        }
    }

    void markDirty() {
        // Returns when already dirty or detached (no row or no table), so a series of changes
        // resets the layout once per change from clean to dirty.
        if (this.dirty || this.getRow() == null || this.getTable() == null) {
            return;
        }
        this.dirty = true;
        this.getTable().resetLayout();
    }

    public final void updateBorders() {
        this.borders.refresh();
        normalizeBorder(this.borders.getNotesMaster());
        normalizeBorder(this.borders.getSlideMaster());
        normalizeBorder(this.borders.getHandoutMaster());
        normalizeBorder(this.borders.getLayout());
        normalizeBorder(this.borders.getTheme());
        normalizeBorder(this.borders.getNotesTheme());
    }

    private void normalizeBorder(Border2 border) {
        // Borders with no fill, or with fill type -1 or 0, are left alone. The rest get fixed cap,
        // style, alignment, join and arrowhead values.
        if (border == null || border.getFillFormat().getFillType() == -1
                || border.getFillFormat().getFillType() == 0) {
            return;
        }

        // set default values for cell borders
        border.setCapStyle((byte) 2);
        border.setStyle((byte) 0);
        border.setAlignment((byte) 0);
        if (border.getDashStyle() == -1) {
            // keep a dash style that is already set
            border.setDashStyle((byte) 0);
        }
        border.setJoinStyle((byte) 0);
        border.setBeginArrowheadStyle((byte) 0);
        border.setBeginArrowheadWidth((byte) 1);
        border.setBeginArrowheadLength((byte) 1);
        border.setEndArrowheadStyle((byte) 0);
        border.setEndArrowheadWidth((byte) 1);
        border.setEndArrowheadLength((byte) 1);
    }

    private void onFormatChanged() {
        this.markDirty();
    }

    @Override
    public IStyleSheet getStyles() {
        // Styles and settings come from the parent row, which a released cell no longer has.
        return getRow().getStyles();
    }

    @Override
    public ISettings getSettings() {
        return getRow().getSettings();
    }
}
