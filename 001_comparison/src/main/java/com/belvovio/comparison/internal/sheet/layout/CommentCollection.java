package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Represents the container object for Comments.
 *
 */
public class CommentCollection extends ItemBase {
    /**
     * Reused search key. Its row also serves as the unsorted marker (-1), and binarySearchIndex
     * overwrites that row, so ensureSorted must run before any search.
     */
    private final Comment scratchComment;

    private ChartModel worksheet;

    CommentCollection(ChartModel sheet) {
        worksheet = sheet;
        scratchComment = new Comment();
    }

    ChartModel getWorksheet() {
        return worksheet;
    }

    /**
     * Adds a new comment to the collection.
     *
     * @return Returns the index of the added comment
     */
    public int add(int row, int column) {
        // An existing comment at the cell is returned by index, but its first paragraph's text
        // frame is still re-initialised.
        int index = getOrCreate(row, column);
        Comment newComment = getComment(index);
        newComment.getShape().initTextFrame();
        return index;
    }

    /**
     * Adds a new comment to the collection.
     *
     * @param cellName the address of the cell
     * @return Returns the index of the added comment
     */

    public int addByName(String cellName) {
        int rowIndex = 0;
        int columnIndex = 0;
        int[] rowArr = {rowIndex};
        int[] colArr = {columnIndex};
        // Row and column come back through the one-element arrays.
        NumberConverter.parseAddress(cellName, rowArr, colArr);
        rowIndex = rowArr[0];
        columnIndex = colArr[0];
        return add(rowIndex, columnIndex);
    }

    /**
     * Returns the index of the comment at the given cell position.
     * If there is no comment for this cell, a new one is created.
     */
    int getOrCreate(int row, int column) {
        int index = binarySearchIndex(row, column);
        if (index > -1) {
            return index;
        }

        // A miss returns -(insertion point) - 1, so -3 inserts at 2 and items stays ordered by
        // CellOrder.
        index = -index - 1;
        Comment addedComment = new Comment(this, row, column);
        addedComment.getShape().placeAt(row, column);
        items.add(index, addedComment);
        // The shape also goes into the worksheet records. clear() later removes it by its kind,
        // 25.
        worksheet.records.addShape(addedComment.getShape());
        return index;
    }

    /**
     * Gets the element at the specified index.
     */
    public Comment getComment(int index) {
        return items.get(index);
    }

    /**
     * Gets the element at the specified address
     */
    public Comment getCommentByName(String cellName) {
        int rowIndex = 0;
        int columnIndex = 0;
        int[] rowArr = {rowIndex};
        int[] colArr = {columnIndex};
        NumberConverter.parseAddress(cellName, rowArr, colArr);
        rowIndex = rowArr[0];
        columnIndex = colArr[0];

        int index = binarySearchIndex(rowIndex, columnIndex);
        return index < 0 ? null : items.get(index);
    }

    /**
     * Returns the comment of the given cell position. Returns null if there is no comment for the cell.
     */
    public Comment findComment(int row, int column) {
        // Only this lookup validates the position; getCommentByName does not.
        CellOrder.validate(row, column);
        int index = binarySearchIndex(row, column);
        return index < 0 ? null : items.get(index);
    }

    int binarySearchIndex(int row, int column) {
        scratchComment.setRow(row);
        scratchComment.setColumn(column);
        return Collections.binarySearch(items, scratchComment, CellOrder.comparator());
    }

    void insertSorted(Comment comment) {
        int index = Collections.binarySearch(items, comment, CellOrder.comparator());
        // A comment whose cell is already taken is ignored.
        if (index < 0) {
            items.add(-index - 1, comment);
        }
    }

    void removeComment(Comment comment) {
        items.remove(comment);
    }

    void clearEntries() {
        items.clear();
    }

    /**
     * Removes all comments from the collection.
     */
    @Override
    public void clear() {
        if (getCount() < 1) {
            return;
        }

        items.clear();
        RecordList records = worksheet.records;
        // Walks backwards so removing a record does not shift indices still to be visited.
        for (int i = records.getCount() - 1; i >= 0; i--) {
            if (records.getItemAt(i).getKind() == 25) {
                records.removeIndex(i);
            }
        }
    }

    /**
     * Used when copying cell ranges.
     *
     * @param mustValidateOverlap
     *                 if true, rows and columns are swapped in the destination
     */
    void copyRange(CellRange source, CellRange destination, boolean mustValidateOverlap, CopyOptions options)
            throws Exception {
        {
            // Shapes of comments already inside the destination are removed before anything is
            // copied.
            int i = getCount() - 1;
            while (i > -1) {
                Comment comment = getComment(i);
                int row = comment.getRow();
                int column = comment.getColumn();
                if (destination.getArea().contains(row, column)) {
                    getWorksheet().records.removeShapeAndCleanup(comment.getShape());
                }
                i--;
            }
        }

        ArrayList<Comment> sourceComments = source.getWorksheet().getComments().items;

        if (sourceComments.size() < 1) {
            return;
        }

        // When source and destination share this collection, getOrCreate inserts into the list
        // during the loop, so iterate over a snapshot.
        if (source.getWorksheet().comments == this) {
            sourceComments = new ArrayList<>(sourceComments);
        }

        if (mustValidateOverlap) {
            int sourceStartRow = source.getArea().firstRow;
            int sourceStartColumn = source.getArea().firstColumn;
            int destStartRow = destination.getArea().firstRow;
            int destStartColumn = destination.getArea().firstColumn;

            // copy all notes from the source range
            for (int i = sourceComments.size() - 1; i > -1; i--) {
                Comment sourceComment = sourceComments.get(i);
                int row = sourceComment.getRow();
                int column = sourceComment.getColumn();
                if (!source.getArea().contains(row, column)) {
                    continue;
                }

                // Transposed copy. With source start (2,3) and destination start (10,20), a
                // comment at (4,6) goes to row 10+6-3=13, column 20+4-2=22.
                int destinationIndex = getOrCreate(destStartRow + column - sourceStartColumn, destStartColumn + row
                        - sourceStartRow);
                Comment destComment = getComment(destinationIndex);
                destComment.copyFrom(sourceComment, options);
            }
        } else {
            // Plain offset. With source start (2,3) and destination start (10,20), a comment at
            // (4,6) goes to (12,23).
            int offsetRow = destination.getArea().firstRow - source.getArea().firstRow;
            int offsetColumn = destination.getArea().firstColumn - source.getArea().firstColumn;

            // copy all notes from the source range
            for (int i = sourceComments.size() - 1; i > -1; i--) {
                Comment sourceComment = sourceComments.get(i);
                int row = sourceComment.getRow();
                int column = sourceComment.getColumn();
                if (!source.getArea().contains(row, column)) {
                    continue;
                }

                int destRow = row + offsetRow;
                int destColumn = column + offsetColumn;

                int index = getOrCreate(destRow, destColumn);
                Comment comment = getComment(index);
                comment.copyFrom(sourceComment, options);
            }
        }
    }

    /**
     * Row -1 marks the list as needing a sort. ensureSorted resets it to 0 before sorting.
     */
    void markUnsorted() {
        scratchComment.setRow(-1);
    }

    boolean isUnsorted() {
        return scratchComment.getRow() < 0;
    }

    void ensureSorted() {
        if (scratchComment.getRow() < 0) {
            scratchComment.setRow(0);
            Collections.sort(items, CellOrder.comparator());
        }
    }

    @Override
    public Object get(int index) {
        return getComment(index);
    }
}
