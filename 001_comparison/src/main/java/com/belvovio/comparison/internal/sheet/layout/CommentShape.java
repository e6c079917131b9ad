/*
 * Ties a cell comment to the drawing shape that holds its text, and keeps the two in step. placeAt
 * sets a fixed 128 by 74 box beside the comment's cell. copyFrom copies the shape record first and
 * then hands off to the comment for its text, author and replies. The row and column handlers
 * shift the comment's cell coordinates and the shape position when cells move. A comment inside a
 * cut row area is taken out of both its collection and the record list.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Shape holding the text of a cell comment.
 */
public class CommentShape extends ChartRecord {
    /**
     * The comment this shape belongs to; the comment builds its shape with itself as owner, so the
     * link runs both ways.
     */
    private Comment comment;

    CommentShape(RecordList recordListIn, Comment commentIn) {
        super(recordListIn, 25, recordListIn);
        comment = commentIn;
        textBody = new TextBody(recordListIn.getOwner(), this);
    }

    Comment getOwnerComment() {
        return comment;
    }

    /**
     * Creates and initializes the text format of the first paragraph.
     */
    void initTextFrame() {
        // Builds the first paragraph's text format. finish() is called only after the format is
        // attached.
        getTextBody().getParagraph(0).textFrame = new TextFormat(getSettings(), this, true);
        getTextBody().getParagraph(0).finish();
    }

    /**
     * Places the shape next to the given cell.
     */
    void placeAt(int row, int col) {
        int anchorCol = col + 1;
        int anchorRow = 1;
        int top;
        // A comment on row 0 sits just below the top edge, with top set to 1.
        if (row == 0) {
            top = 1;
        } else {
            int targetRow = row - 1;
            // Near the last rows the box is measured from five rows up instead of one. For
            // example, row 1048572 gives targetRow 1048567, so the box does not run past the
            // bottom of the sheet.
            if (row > 1048570) {
                targetRow = row - 5;
            }
            // Adding 0.5 before the int cast rounds the non-negative distance to the nearest whole
            // unit.
            top = ShapeMetrics.getRowsHeight(this, 0, 0, targetRow, 0)
                    + (int) (ShapeMetrics.rowsToDistance(this, targetRow, 105) + 0.5);
        }

        int targetCol = 0;
        // The box normally starts one column to the right of the cell. For example, col 5 gives
        // targetCol 6, while col 16381 gives 16378, so near the right edge it is moved back to the
        // left.
        if (col > 16380) {
            targetCol = col - 3;
        } else {
            targetCol = col + 1;
        }

        int left = ShapeMetrics.getColumnsWidth(this, 0, 0, targetCol, 0)
                + (int) (ShapeMetrics.rowsToDistance(this, targetCol, 240) + 0.5);

        // The shape gets a fixed default size here. copyFrom may overwrite it afterwards.
        setGeometry(0, false, left, top, 128.0, 74.0);
    }

    public Comment getComment() {
        return comment;
    }

    void copyFrom(CommentShape other, CopyOptions options) throws Exception {
        // options.flag is shared with the caller, so its value is saved and put back after the
        // base copy.
        boolean oldShallowCopy = options.flag;

        if (options.mode == 2) {
            options.flag = false;
        }

        super.copyFrom(other, options);

        if (options.mode == 2) {
            options.flag = oldShallowCopy;

            // In mode 2 the copied geometry is replaced: the box is re-placed next to this
            // comment's own cell, and only the source's width and height are kept.
            comment.getShape().placeAt(comment.getRow(), comment.getColumn());

            setWidth(other.getWidth());
            setHeight(other.getHeight());
        }

        // Runs last, after the shape fields are copied, so the text, author and replies come from
        // the source comment.
        comment.deepCopyFrom(other.comment, options);
    }

    @Override
    void onRowsInserted(CellArea rangeIn, int count) {
        super.onRowsInserted(rangeIn, count);
        // Only a comment at or below the first inserted row, within the column range, is shifted.
        // The insert is rejected if that shift would put the comment past row index 1048575.
        if ((comment.getRow() >= rangeIn.firstRow) && rangeIn.containsColumn(comment.getColumn())) {
            if (comment.getRow() + count > 1048575) {
                throw new FormatException2(10, "It's not allowed to push non-empty cells off the end of the worksheet.");
            }
            return;
        }
    }

    @Override
    void onColumnsInserted(CellArea rangeIn, int count) {
        super.onColumnsInserted(rangeIn, count);
        // Same check for columns: a shifted comment may not go past column index 16383.
        if ((comment.getColumn() >= rangeIn.firstColumn) && rangeIn.containsRow(comment.getRow())) {
            if (comment.getColumn() + count > 16383) {
                throw new FormatException2(10, "It's not allowed to push non-empty cells off the end of the worksheet.");
            }
            return;
        }
    }

    @Override
    boolean onRowsMoved(int rowStart, int rows, int colStart, int colFinish,
                        boolean considerTextLocation) {
        super.onRowsMoved(rowStart, rows, colStart, colFinish, considerTextLocation);
        if (comment.getRow() < rowStart) {
            return false;
        }
        if (colStart > -1) {
            if (colStart > comment.getColumn() || colFinish < comment.getColumn()) {
                return false;
            }
        }
        // A negative count moves rows up. A comment in rows rowStart to rowStart - rows - 1 is
        // overwritten, so it is removed from its collection and from the record list.
        if (rows < 0) {
            if (comment.getRow() < rowStart - rows) {
                // this cell note is within the area that is overwritten by cells that were cut
                boolean wasUnsorted = comment.owner.isUnsorted();
                comment.owner.removeComment(comment);
                getRecords().removeItem(this);
                if (wasUnsorted) {
                    comment.owner.markUnsorted();
                }
                return false;
            }
        }
        // When only part of the column span moves, only some comments change row, so the
        // collection order may break. It is marked unsorted so that ensureSorted will re-sort it.
        if (colStart > 0 || (colStart > -1 && colFinish < (records.getDocument().getSettings().isLargeGrid() ? 16383
                : 255))) {
            comment.owner.markUnsorted();
        }

        // The stored row changes before the shape is moved, so the comment's cell and its box stay
        // consistent.
        comment.setRow(comment.getRow() + rows);

        // Only a shape with no anchors is moved by hand, by the height of the rows that were
        // moved.
        if (getAnchorCount() == 0) {
            if (rows < 0) {
                setTop(getTop() - ShapeMetrics.getRowsHeight(this, rowStart, 0, rowStart - rows, 0));
            } else {
                setTop(getTop() + ShapeMetrics.getRowsHeight(this, rowStart, 0, rowStart + rows, 0));
            }
        }
        return false;
    }

    @Override
    boolean onColumnsMoved(int columnStart, int columns, int rowStart, int rowFinish, boolean considerTextLocation) {
        super.onColumnsMoved(columnStart, columns, rowStart, rowFinish, considerTextLocation);
        if (comment.getColumn() < columnStart) {
            return false;
        }
        if (rowStart > -1) {
            if (rowStart > comment.getRow() || rowFinish < comment.getRow()) {
                return false;
            }
        }
        // A comment in a cut column area is not removed here. The handler reports it by returning
        // true, and every other path returns false.
        if (columns < 0 && comment.getColumn() < columnStart - columns) {
            // this cell note is within the area that is overwritten by cells that were cut
            return true;
        }

        comment.setColumn(comment.getColumn() + columns);

        if (getAnchorCount() == 0) {
            if (columns < 0) {
                setLeft(getLeft() - ShapeMetrics.getColumnsWidth(this, columnStart, 0, columnStart - columns, 0));
            } else {
                setLeft(getLeft() + ShapeMetrics.getColumnsWidth(this, columnStart, 0, columnStart + columns, 0));
            }
        }
        return false;
    }
}
