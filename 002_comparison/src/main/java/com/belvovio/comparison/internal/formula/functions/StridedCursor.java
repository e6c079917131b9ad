/*
 * Presents a single lane of a one-dimensional source chunk as a row, or as a column when the
 * vertical bit is set, inside a rectangle of extentB lanes that are each extentA long; every cell
 * off that lane reads as the blank value. A source index is the position along the lane plus
 * offset, and firstIndex..lastIndex bound the source indices that fall inside the view; trimRange
 * narrows them to non-blank ends only when it is first needed. Iteration uses rewind, seekTo or
 * seekIndex followed by advance, which steps currentIndex, fills current and skips blanks; getRow,
 * getColumn and getLinearIndex map currentIndex back to view coordinates. Sub-views, bound
 * searches and numeric accumulation all read the same lane, offset and index state, and
 * applyOffset shifts lane and offset for relative references and then reinitialises.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.calc.formula.functions.common.util.IntArrayUtils;

/**
 * Flag bits used here: 0x1000 runs the lane down a column, 0x400 is flipped, 0x800 marks the index
 * range as resolved, and 0x2000 marks the view empty (markEmpty sets it together with 0x800).
 * 0x100 and 0x200 let applyOffset and computeBounds shift the view along rows and columns.
 */
class StridedCursor extends BaseCursor {
    // Fixed parts of the source data.
    private final Chunk source;
    private final int extentA;             // length of a lane
    private final int extentB;             // number of lanes
    // Parameters of strided view that may change if an offset is applied to a cursor.
    private int lane;
    /**
     * Source index of view position 0 along the lane. It can be negative, in which case the
     * leading view positions come before the source.
     */
    private int offset;
    /**
     * Both bounds are -1 once the view is marked empty. Until bit 0x800 is set they only bound the
     * window clipped to the source, and trimRange narrows them.
     */
    private int firstIndex;                // first non-empty element in the source
    private int lastIndex;                 // last non-empty element in the source
    /**
     * Source index of the iteration position. It is firstIndex - 1 before the first advance and
     * runs past lastIndex once advance returns false.
     */
    private int currentIndex;

    /**
     * Element at currentIndex, or the sole element of a single-element view; it is blank when that
     * element was found blank.
     */
    private Operand current;

    /** Creates cursor over strided row or column view of a one-dimensional array. */
    public StridedCursor(int rootRows, int rootCols, Chunk source, boolean vertical, int offset, int lengthA, int lane,
        int lengthB, Operand blankResult, int originRow, int originColumn, boolean relativeRow, boolean relativeColumn,
        boolean flipped) {
        super(rootRows, rootCols, blankResult, originRow, originColumn, relativeRow, relativeColumn);
        this.source = source;
        this.extentA = lengthA;
        this.extentB = lengthB;
        this.offset = offset;
        this.lane = lane;
        // Flipped and vertical are stored as flag bits, so the copies made by the private
        // constructor carry them through the flags argument.
        if (flipped)
            flags |= 0x400;
        if (vertical)
            flags |= 0x1000;

        // Must run after lane, offset and the vertical bit are set, because it clips the window
        // against the source and may mark the view empty.
        initialize();
    }

    /**
     * Shares the source chunk and copies the iteration state but takes new extents. subViewBlock
     * afterwards overrides offset and lane, so the copied indices are only provisional there.
     */
    private StridedCursor(StridedCursor source, int flags, int lengthA, int lengthB) {
        super(source, flags);
        this.source = source.source;
        extentA = lengthA;
        extentB = lengthB;
        lane = source.lane;
        offset = source.offset;
        firstIndex = source.firstIndex;
        lastIndex = source.lastIndex;
        currentIndex = source.currentIndex;
        current = source.current;
    }

    @Override
    public Fragment copy() {
        return new StridedCursor(this, flags, extentA, extentB);
    }

    @Override
    public Fragment copyFor(EvalContext context) {
        // The context is not used, so the result is the same as copy().
        return new StridedCursor(this, flags, extentA, extentB);
    }

    @Override
    public boolean isFlipped() {
        return (flags & 0x400) != 0;
    }

    @Override
    public int rowCount() {
        // A vertical view runs the lane down the rows, so extentA is the row count; a horizontal
        // view swaps the roles of the two extents.
        return (flags & 0x1000) != 0 ? extentA : extentB;
    }

    @Override
    public int columnCount() {
        return (flags & 0x1000) != 0 ? extentB : extentA;
    }

    @Override
    public int size() {
        // When either extent is below 2, the other extent is returned: extents 1 and 5 give 5.
        // Otherwise the result is the product, so 3 and 4 give 12.
        return extentA < 2 ? extentB : extentB < 2 ? extentA : extentA * extentB;
    }

    @Override
    public boolean isSingleElement() {
        return extentA < 2 && extentB < 2;
    }

    @Override
    public boolean isSingleRow() {
        return (flags & 0x1000) != 0 ? extentA < 2 : extentB < 2;
    }

    @Override
    public boolean isSingleColumn() {
        return (flags & 0x1000) != 0 ? extentB < 2 : extentA < 2;
    }

    @Override
    public Operand elementAt(int r, int c) {
        // A single-element view answers with current, whatever coordinates are passed.
        if (extentA < 2 && extentB < 2)
            return current;
        if ((flags & 0x2000) != 0)
            return blank;

        // Only cells on the lane can hold data. The position along the lane plus offset gives the
        // source index: offset -2 and r 5 read index 3, and that element is returned only if the
        // index lies inside firstIndex..lastIndex.
        if ((flags & 0x1000) != 0) {
            if (c == lane) {
                int index = r + offset;
                if (index >= firstIndex && index <= lastIndex)
                    return source.at(index);
            }
        } else if (r == lane) {
            int index = c + offset;
            if (index >= firstIndex && index <= lastIndex)
                return source.at(index);
        }
        return blank;
    }

    @Override
    public void rewind() {
        if ((flags & 0x2000) != 0 || extentA < 2 && extentB < 2)
            return;
        // Starting one before firstIndex makes the next advance read the first in-range source
        // element.
        currentIndex = firstIndex - 1;
    }

    /**
     * Places current on the first non-blank element at or after (r, c) in row-major order and
     * returns whether there is one.
     */
    @Override
    public boolean seekTo(int r, int c) {
        if ((flags & 0x2000) != 0 || extentA < 2 && extentB < 2)
            return false;

        if ((flags & 0x1000) != 0) {
            // For a vertical lane, a column right of the lane means the lane cell of row r is
            // already behind (r, c) in row-major order, so the search starts at the next row.
            if (c > lane)
                r++;
            int index = r + offset;
            // An index at or before firstIndex can jump straight to firstIndex when the range is
            // resolved, because trimRange has proved that element non-blank; otherwise advance
            // scans from firstIndex. If the cursor already sits on the index it stays there; any
            // other index sets currentIndex one before it and lets advance find the next non-blank
            // element.
            if (index <= firstIndex) {
                if ((flags & 0x800) != 0) {
                    currentIndex = firstIndex;
                    current = source.at(currentIndex);
                    return true;
                } else currentIndex = firstIndex - 1;
            } else if (index == currentIndex && currentIndex <= lastIndex)
                return true;
            else currentIndex = index - 1;
        } else {
            // In a horizontal view all data lies on row lane, so a row below it has nothing left.
            // currentIndex is parked at lastIndex so that a later advance also fails.
            if (r > lane) {
                currentIndex = lastIndex;
                return false;
            }
            // A row above the lane means the whole lane lies ahead, so the search starts from the
            // first element.
            if (r < lane) {
                if ((flags & 0x800) != 0) {
                    currentIndex = firstIndex;
                    current = source.at(currentIndex);
                    return true;
                } else currentIndex = firstIndex - 1;
            } else {
                int index = c + offset;
                if (index <= firstIndex) {
                    if ((flags & 0x800) != 0) {
                        currentIndex = firstIndex;
                        current = source.at(currentIndex);
                        return true;
                    } else currentIndex = firstIndex - 1;
                } else if (index == currentIndex && currentIndex <= lastIndex)
                    return true;
                else currentIndex = index - 1;
            }
        }
        // advance skips blank elements and returns false once it passes lastIndex.
        return advance();
    }

    @Override
    public boolean seekIndex(int index) {
        if ((flags & 0x2000) != 0 || extentA < 2 && extentB < 2)
            return false;

        int r, c;
        // Splits a row-major index using the view's column count, which is extentB when vertical
        // and extentA otherwise. With a vertical view and extentB 3, index 7 maps to row 2, column
        // 1.
        if ((flags & 0x1000) != 0) {
            c = index % extentB;
            r = index / extentB;
        } else {
            c = index % extentA;
            r = index / extentA;
        }

        return seekTo(r, c);
    }

    @Override
    public boolean advance() {
        if ((flags & 0x2000) != 0 || extentA < 2 && extentB < 2)
            return false;

        // The pre-increment means the first call after rewind reads firstIndex. Blank elements are
        // skipped, and once currentIndex passes lastIndex every call returns false.
        for (; ; ) {
            if (++currentIndex <= lastIndex) {
                current = source.at(currentIndex);
                if (!isBlank(current, blank))
                    return true;
            } else return false;
        }
    }

    @Override
    public Operand getCurrent() { return current; }

    /**
     * Subtracting offset turns the source index back into a position along the lane.
     */
    @Override
    public int getRow() { return (flags & 0x1000) != 0 ? currentIndex - offset : lane; }

    @Override
    public int getColumn() { return (flags & 0x1000) != 0 ? lane : currentIndex - offset; }

    @Override
    public int getLinearIndex() {
        // Row-major index of the current cell. For example, a vertical view with extentB 3 and
        // lane 1, with currentIndex - offset = 4, gives 4 * 3 + 1 = 13.
        return (flags & 0x1000) != 0 ? (currentIndex - offset) * extentB + lane :
            lane * extentA + (currentIndex - offset);
    }

    @Override
    public Fragment viewRow(int r) {
        return subViewRow(r, 0, columnCount(), rows(), cols());
    }

    @Override
    public Fragment subViewRow(int r, int colStart, int colCount, int rows, int cols) {
        // In a vertical view a row crosses the lane in at most one cell.
        if ((flags & 0x1000) != 0) {
            int index = r + offset;
            // A multi-column slice holds at most that lane cell. It becomes a PairTile with the
            // element at column lane - colStart when the lane lies in
            // colStart..colStart+colCount-1 and the element is in range and non-blank; otherwise
            // the slice is all blank.
            if (colCount > 1) {
                return index < firstIndex || index > lastIndex || colStart > lane || colStart + colCount <= lane ||
                    isBlank(source.at(index), blank) ? new LinearTile(blank, rows, cols, 1, colCount) :
                    new PairTile(rows, cols, source.at(index), blank, 1, colCount, 0, lane - colStart, -1, -1,
                    (flags & 0x100) != 0, (flags & 0x200) != 0, (flags & 0x400) != 0);
            }
            // A one-column slice becomes a constant raster of this row's element, or of blank when
            // the row lies outside firstIndex..lastIndex.
            return new ConstantRaster(index < firstIndex || index > lastIndex ? blank : source.at(index), rows, cols,
                isFlipped());
        } else {
            // Any row other than the lane is all blank, unless the view has only one lane.
            if (r != lane && extentB > 1)
                return new LinearTile(blank, rows, cols, 1, colCount);
            int index = colStart + offset;
            // The window index..index+colCount-1 must overlap source indices 0..length-1. For
            // example, index -3 with colCount 3 ends at -1, so the slice is blank.
            if (index + colCount < 1 || index >= source.length())
                return new LinearTile(blank, rows, cols, 1, colCount);
            // An overlapping window becomes a horizontal series over the source starting at index,
            // carrying the column-relative bit and the flipped bit.
            return new MatrixSeries(rows, cols, source, false, index, colCount, blank, originColumn,
                (flags & 0x200) != 0, (flags & 0x400) != 0);
        }
    }

    @Override
    public Fragment viewColumn(int c) {
        return subViewColumn(c, 0, rowCount(), rows(), cols());
    }

    @Override
    public Fragment subViewColumn(int c, int rowStart, int rowCount, int rows, int cols) {
        // Mirrors subViewRow with rows and columns swapped: here a column other than the lane is
        // blank, and a row crosses the lane in at most one cell.
        if ((flags & 0x1000) != 0) {
            if (c != lane && extentB > 1)
                return new LinearTile(blank, rows, cols, rowCount, 1);
            int index = rowStart + offset;
            if (index + rowCount < 1 || index >= source.length())
                return new LinearTile(blank, rows, cols, rowCount, 1);
            return new MatrixSeries(rows, cols, source, true, index, rowCount, blank, originRow,
                (flags & 0x100) != 0, (flags & 0x400) != 0);
        } else {
            int index = c + offset;
            if (rowCount > 1) {
                return index < firstIndex || index > lastIndex || rowStart > lane || rowStart + rowCount <= lane ||
                    isBlank(source.at(index), blank) ? new LinearTile(blank, rows, cols, rowCount, 1) :
                    new PairTile(rows, cols, source.at(index), blank, rowCount, 1, lane - rowStart, 0, -1, -1,
                    (flags & 0x100) != 0, (flags & 0x200) != 0, (flags & 0x400) != 0);
            }
            return new ConstantRaster(index < firstIndex || index > lastIndex ? blank : source.at(index), rows, cols,
                isFlipped());
        }
    }

    @Override
    public Fragment subViewBlock(int r, int c, int rowCount, int colCount, int rows, int cols) {
        // A block that misses the lane column is all blank, and a block one column wide becomes a
        // vertical series. Any other block becomes a smaller StridedCursor of the same orientation
        // with extents rowCount and colCount.
        if ((flags & 0x1000) != 0) {
            if (c > lane || c + colCount <= lane)
                return new LinearTile(blank, rows, cols, rowCount, colCount);

            int index = r + offset;
            if (index + rowCount < 1 || index >= source.length())
                return new LinearTile(blank, rows, cols, rowCount, colCount);
            if (colCount == 1)
                return new MatrixSeries(rows, cols, source, true, index, rowCount, blank, originRow,
                    (flags & 0x100) != 0, (flags & 0x400) != 0);

            StridedCursor view = new StridedCursor(this, flags, rowCount, colCount);
            // offset moves to the block's first source index, and lane becomes relative to the
            // block's left edge, so lane 4 with c 2 gives lane 2. Both must be set before the
            // two-argument initialize is called.
            view.offset = index;
            view.lane = lane - c;
            view.initialize(rows, cols);
            return view;
        } else {
            // Horizontal counterpart of the vertical case above: the block must contain the lane
            // row, and its columns select the source window.
            if (r > lane || r + rowCount <= lane)
                return new LinearTile(blank, rows, cols, rowCount, colCount);

            int index = c + offset;
            if (index + colCount < 1 || index >= source.length())
                return new LinearTile(blank, rows, cols, rowCount, colCount);
            if (rowCount == 1)
                return new MatrixSeries(rows, cols, source, false, index, colCount, blank, originColumn,
                    (flags & 0x200) != 0, (flags & 0x400) != 0);

            StridedCursor view = new StridedCursor(this, flags, colCount, rowCount);
            view.offset = index;
            view.lane = lane - r;
            view.initialize(rows, cols);
            return view;
        }
    }

    @Override
    public boolean seekElement(Operand element) {
        // Compares the element with current for a single-element view and with blank otherwise,
        // using isBlank.
        return isBlank(element, extentA < 2 && extentB < 2 ? current : blank);
    }

    @Override
    public void applyOffset(EvalContext context) {
        // Nothing to shift without relative references.
        if ((flags & 0x300) == 0)
            return;
        // In a vertical view a change of column moves the lane and a change of row moves the
        // offset. Moving the evaluation cell from origin column 3 to context column 5 turns lane 4
        // into lane 2.
        if ((flags & 0x1000) != 0) {
            if ((flags & 0x200) != 0 && context.column != originColumn) {
                lane -= context.column - originColumn;
                // The origin is updated so that a repeated call applies only the difference from
                // the last position.
                originColumn = context.column;
            }
            if ((flags & 0x100) != 0 && context.row != originRow) {
                offset += context.row - originRow;
                originRow = context.row;
            }
        } else {
            if ((flags & 0x100) != 0 && context.row != originRow) {
                lane -= context.row - originRow;
                originRow = context.row;
            }
            if ((flags & 0x200) != 0 && context.column != originColumn) {
                offset += context.column - originColumn;
                originColumn = context.column;
            }
        }

        // Recomputes the index window and the empty and resolved bits for the new lane and offset.
        initialize();
    }

    @Override public boolean isResolved() { return (flags & 0x800) != 0; }

    @Override
    public int firstRow() {
        // Trimming runs on first use, so the bounds report the first and last non-blank lane
        // cells; an empty view gives -1.
        if ((flags & 0x800) == 0)
            trimRange();

        return (flags & 0x2000) != 0 ? -1 : (flags & 0x1000) != 0 ? firstIndex - offset : lane;
    }

    @Override
    public int lastRow() {
        if ((flags & 0x800) == 0)
            trimRange();

        return (flags & 0x2000) != 0 ? -1 : (flags & 0x1000) != 0 ? lastIndex - offset : lane;
    }

    @Override
    public int firstColumn() {
        if ((flags & 0x800) == 0)
            trimRange();

        return (flags & 0x2000) != 0 ? -1 : (flags & 0x1000) != 0 ? lane : firstIndex - offset;
    }

    @Override
    public int lastColumn() {
        if ((flags & 0x800) == 0)
            trimRange();

        return (flags & 0x2000) != 0 ? -1 : (flags & 0x1000) != 0 ? lane : lastIndex - offset;
    }

    /**
     * Fills coordinates as {firstRow, firstColumn, lastRow, lastColumn} of the non-blank cells the
     * view can cover when it is evaluated over context.area, and returns false when there are
     * none.
     */
    @Override
    public boolean computeBounds(EvalContext context, int[] coordinates) {
        if ((flags & 0x1000) != 0) {
            // With relative columns, the lane's column range widens to lane - colEnd +
            // originColumn through lane - colStart + originColumn, clipped below by 0 and above by
            // spanCols + extentB - 1. For lane 2, origin 1 and area columns 1..3, that gives 0 and
            // at most 2.
            if ((flags & 0x200) != 0) {
                coordinates[1] = Math.max(0, lane - context.area.colEnd + originColumn);
                coordinates[3] = Math.min(context.area.spanCols() + extentB - 1, lane - context.area.colStart +
                    originColumn);
                if (coordinates[1] > coordinates[3])
                    return false;
            } else {
                // With fixed columns the bound is only the lane itself, and only if the lane lies
                // inside the view.
                if (lane < 0 || lane >= extentB)
                    return false;
                coordinates[1] = coordinates[3] = lane;
            }

            // With fixed rows, the trimmed firstIndex..lastIndex give the row bounds directly.
            if ((flags & 0x100) == 0) {
                if ((flags & 0x800) == 0)
                    trimRange();

                if ((flags & 0x2000) != 0)
                    return false;
                coordinates[0] = firstIndex - offset;
                coordinates[2] = lastIndex - offset;
                return true;
            }
            // With relative rows, the code scans the source from offset + rowStart - originRow up
            // to, but not including, offset + rowEnd - originRow + extentA, clipped to the source
            // length.
            int r = Math.max(0, offset + context.area.rowStart - originRow);
            int rEnd = Math.min(source.length(), offset + context.area.rowEnd - originRow + extentA);
            if (r >= rEnd)
                // No elements can be found inside the specified range.
                return false;

            // Searches forward for the first non-blank element, then backward from rEnd - 1 for
            // the last, stopping when it meets the first. Both results are reported relative to
            // offset.
            for (; ; ) {
                if (!source.isEmptyAt(r, blank)) {
                    coordinates[0] = r - offset;
                    if (r < --rEnd) {
                        // Search for the last element in the matrix.
                        for (; ; )
                            if (!source.isEmptyAt(rEnd, blank)) {
                                coordinates[2] = rEnd - offset;
                                break;
                            } else if (--rEnd == r) {
                                coordinates[2] = coordinates[0];
                                break;
                            }
                    } else coordinates[2] = coordinates[0];

                    return true;
                } else if (++r == rEnd) {
                    // When nothing is found the view is marked empty, but only if the range was
                    // not already resolved.
                    if ((flags & 0x800) == 0) markEmpty();
                    return false;
                }
            }
        } else {
            // Same search as the vertical case with rows and columns swapped: the lane is a row,
            // and the source runs along the columns.
            if ((flags & 0x100) != 0) {
                coordinates[0] = Math.max(0, lane - context.area.rowEnd + originRow);
                coordinates[2] = Math.min(context.area.spanRows() + extentB - 1, lane - context.area.rowStart +
                    originRow);
                if (coordinates[0] > coordinates[2])
                    return false;
            } else {
                if (lane < 0 || lane >= extentB)
                    return false;
                coordinates[0] = coordinates[2] = lane;
            }

            if ((flags & 0x200) == 0) {
                if ((flags & 0x800) == 0)
                    trimRange();

                if ((flags & 0x2000) != 0)
                    return false;
                coordinates[1] = firstIndex - offset;
                coordinates[3] = lastIndex - offset;
                return true;
            }
            int c = Math.max(0, offset + context.area.colStart - originColumn);
            int cEnd = Math.min(source.length(), offset + context.area.colEnd - originColumn + extentA);
            if (c >= cEnd)
                // No elements can be found inside the specified range.
                return false;

            for (; ; ) {
                if (!source.isEmptyAt(c, blank)) {
                    coordinates[1] = c - offset;
                    if (c < --cEnd) {
                        // Search for the last element in the matrix.
                        for (; ; )
                            if (!source.isEmptyAt(cEnd, blank)) {
                                coordinates[3] = cEnd - offset;
                                break;
                            } else if (--cEnd == c) {
                                coordinates[3] = coordinates[1];
                                break;
                            }
                    } else coordinates[3] = coordinates[1];

                    return true;
                } else if (++c == cEnd) {
                    if ((flags & 0x800) == 0) markEmpty();
                    return false;
                }
            }
        }
    }

    @Override
    public boolean computeFlatBounds(EvalContext context, int[] coordinates) {
        // Flattens the 2-D bounds in row-major order: first and last become row * length + column,
        // where length is the column count, widened by spanCols - 1 when columns are relative.
        // Rows 2..3 in column 1 with length 4 give 9 and 13.
        int[] b = new int[4];
        if (computeBounds(context, b)) {
            int length = (flags & 0x1000) != 0 ? extentB : extentA;
            if ((flags & 0x200) != 0)
                length += context.area.spanCols() - 1;

            coordinates[0] = b[0] * length + b[1];
            coordinates[1] = b[2] * length + b[3];
            return true;
        } else return false;
    }

    @Override
    public Operand accumulate(double[] target, EvalContext context, ProcessingOptions options) {
        // Outside aggregation, a single-element view reports zero and an all-blank view reports
        // its cell count. In aggregation, the blank value is repeated extentA * extentB times
        // through accumulateRange.
        if (extentA < 2 && extentB < 2 || (flags & 0x2000) != 0) {
            // Degenerate view: a single element or only blanks.
            if (!options.isAggregate())
                return extentA < 2 && extentB < 2 ? NumberValue.ZERO : new NumberValue(extentA * extentB);
            return accumulateRange(target, blank, context, options, extentA * extentB);
        }
        if (options.isAggregate()) {
            // The blank value is resolved in context. If it converts to a number, padding cells
            // are written with that number; if it does not, only source values are written.
            Operand offsetValue = blank.resolve(context);
            NumberValue delta = offsetValue.asNumber(context, options.precision());
            if (delta == null) {
                // A non-numeric blank yields an error or the fallback error only when the view
                // really has cells outside the source: more than one lane, or a window that runs
                // before index 0 or past the end.
                if (extentB > 1 || offset < 0 || offset + extentA > source.length()) {
                    // The view contains blank elements that are not numbers.
                    if (offsetValue.isError()) {
                        if (options.propagatesErrors()) {
                            CommonResults error = options.errorOverride();
                            return error == null ? offsetValue : error;
                        }
                    } else if (options.fallbackError() != null)
                        return options.fallbackError();
                }

                // Sparse mode writes only the in-range source elements, packed from target index
                // 0.
                if (options.isSparse()) {
                    if (offset < 0)
                        return source.accumulateRange(0, target, 0, Math.min(source.length(), extentA + offset),
                            context, options);
                    return source.accumulateRange(offset, target, 0, Math.min(source.length() - offset, extentA),
                        context, options);
                }
                // In a horizontal view, source values start after the lanes above, at lane *
                // extentA, so lane 2 with extentA 5 starts at 10. A negative offset moves the
                // start a further -offset positions.
                if ((flags & 0x1000) == 0) {
                    int count = lane;
                    if (count > 0)
                        count *= extentA;
                    Operand result = offset < 0 ? source.accumulateRange(0, target, count - offset, Math.min(
                        source.length(), extentA + offset), context, options) : source.accumulateRange(offset,
                        target, count, Math.min(source.length() - offset, extentA), context, options);
                    if (result.isError())
                        return result;
                    return new NumberValue(extentA * extentB);
                }
                // A vertical view with one lane is a plain column, written from -offset when the
                // window starts before the source.
                if (extentB == 1) {
                    // This is a single column.
                    Operand result = offset < 0 ? source.accumulateRange(0, target, -offset, Math.min(source.length(),
                        extentA + offset), context, options) : source.accumulateRange(offset, target, 0,
                        Math.min(source.length() - offset, extentA), context, options);
                    if (result.isError())
                        return result;
                    return new NumberValue(extentA);
                }
            } else {
                double offsetResult = delta.value();
                // In a horizontal view, the rows above the lane and the positions before the
                // source are padded with the blank number, and the source values follow them.
                if ((flags & 0x1000) == 0) {
                    // Fill the lanes before this one and the elements before the source with the blank value.
                    int count = lane;
                    if (count > 0)
                        count *= extentA;
                    Operand result;
                    if (offset < 0) {
                        // With lane 1, extentA 4 and offset -2, count is 4 + 2 = 6 padding cells
                        // before source index 0.
                        count -= offset;
                        IntArrayUtils.fill(target, 0, count, offsetResult);
                        result = source.accumulateRange(0, target, count, Math.min(source.length(), extentA + offset),
                            context, options);
                    } else {
                        IntArrayUtils.fill(target, 0, count, offsetResult);
                        result = source.accumulateRange(offset, target, count, Math.min(source.length() - offset,
                            extentA), context, options);
                    }
                    if (result.isError())
                        return result;
                    // filled is the padding plus the count accumulateRange reports, so a non-error
                    // result is taken to be a NumberValue.
                    int filled = count + ((NumberValue)result).count();
                    // Nothing is left to pad when this is the last lane and the window does not
                    // run past the source end.
                    if (lane >= extentB - 1 && source.length() - offset >= extentA)
                        return new NumberValue(filled);
                    // Fill the rest of the view with the blank value.
                    int total = filled + (extentB - lane) * extentA - Math.min(source.length() - offset, extentA);
                    IntArrayUtils.fill(target, filled, total, offsetResult);
                    return new NumberValue(total);
                }
                if (extentB == 1) {
                    int count;
                    Operand result;
                    if (offset < 0) {
                        // Elements at the start of the target are filled with the blank value.
                        count = -offset;
                        IntArrayUtils.fill(target, 0, count, offsetResult);
                        result = source.accumulateRange(0, target, count, Math.min(source.length(), extentA + offset),
                            context, options);
                    } else {
                        count = 0;
                        result = source.accumulateRange(offset, target, count, Math.min(source.length() - offset,
                            extentA), context, options);
                    }
                    if (result.isError())
                        return result;
                    int filled = count + ((NumberValue)result).count();
                    // With extentA 5, offset 2 and source length 4, two values are written, and
                    // total = 2 + 5 - 4 + 2 = 5.
                    if (source.length() - offset < extentA) {
                        // The view extends past the end of the source.
                        int total = filled + extentA - source.length() + offset;
                        IntArrayUtils.fill(target, filled, total, offsetResult);
                        return new NumberValue(total);
                    }
                    return new NumberValue(filled);
                }
            }
        }

        // Every other case, including vertical views with several lanes, goes to the base class.
        return super.accumulate(target, context, options);
    }

    /**
     * target3D holds one array per view row, indexed [row][column]. The method returns null on
     * success, or the error result.
     */
    @Override
    public CommonResults accumulateBlock(double[][] target3D, EvalContext context, ProcessingOptions options) {
        if (extentA < 2 && extentB < 2 || (flags & 0x2000) != 0) {
            if (!options.isAggregate())
                return null;
            Operand result = accumulateRange(target3D[0], blank, context, options, extentA * extentB);
            return result.isError() ? (CommonResults)result : null;
        }
        if (options.isAggregate()) {
            Operand offsetValue = blank.resolve(context);
            NumberValue delta = offsetValue.asNumber(context, options.precision());
            // A non-numeric blank leaves the padding cells untouched, and accumulateByRow writes
            // only the source values.
            if (delta == null) {
                if (extentB > 1 || offset < 0 || offset + extentA > source.length()) {
                    if (offsetValue.isError()) {
                        if (options.propagatesErrors()) {
                            CommonResults error = options.errorOverride();
                            return error == null ? (CommonResults)offsetValue : error;
                        }
                    } else if (options.fallbackError() != null)
                        return options.fallbackError();
                }
                return accumulateByRow(target3D, context, options);
            }
            double offsetResult = delta.value();
            // In a vertical view, each view row gets extentB blank numbers with the source value
            // placed at column lane.
            if ((flags & 0x1000) != 0) {
                boolean ignoreErrors = options.fallbackError() != null;
                boolean propagateErrors = options.propagatesErrors();
                int precision = options.precision();
                int low;
                // With offset -2, rows 1 and 0 are filled entirely with blank, and the source is
                // read from index 0.
                if (offset < 0) {
                    // Rows before the start of the source consist only of blank elements.
                    for (low = -offset; low > 0; low--)
                        IntArrayUtils.fill(target3D[low - 1], 0, extentB, offsetResult);
                } else low = offset;

                // Process regular elements.
                int high = Math.min(source.length(), extentA + offset);
                // An error element ends the call when errors propagate and is skipped otherwise. A
                // non-numeric element ends the call with the fallback error when one is set;
                // otherwise its row is left unwritten.
                for (; low < high; low++) {
                    Operand result = source.at(low);
                    if (result.isError()) {
                        if (propagateErrors) {
                            CommonResults errorValue = options.errorOverride();
                            return errorValue == null ? (CommonResults)result : errorValue;
                        }
                    } else {
                        NumberValue number = result.asNumber(context, precision);
                        if (number != null) {
                            double[] target = target3D[low - offset];
                            IntArrayUtils.fill(target, 0, extentB, offsetResult);
                            target[lane] = number.value();
                        } else if (ignoreErrors)
                            return options.fallbackError();
                    }
                }

                // Fill trailing rows with the blank value if needed.
                int row = low - offset;
                // Rows from the one after the last source element up to extentA - 1 lie past the
                // source end.
                if (row < extentA) {
                    for (; row < extentA; row++)
                        IntArrayUtils.fill(target3D[row], 0, extentB, offsetResult);
                }
                return null;
            }
            // Process numeric values in the lane row and fill the other rows with the blank value.
            if (options.isSparse()) {
                // Accumulation into the lane row runs with deferral off, and deferral is then set
                // back to true.
                options.setDeferred(false);
                Operand result = accumulate(target3D[lane], context, options);
                options.setDeferred(true);
                if (result.isError())
                    return (CommonResults)result;
            } else {
                Operand result = accumulate(target3D[lane], context, options);
                if (result.isError())
                    return (CommonResults)result;
            }
            // The rows above and below the lane each get extentA blank numbers.
            if (lane > 0)
                for (int i = lane; i > 0; i--)
                    IntArrayUtils.fill(target3D[i - 1], 0, extentA, offsetResult);
            if (lane < extentB - 1)
                for (int i = lane + 1; i < extentB; i++)
                    IntArrayUtils.fill(target3D[i], 0, extentA, offsetResult);
            return null;
        }

        return accumulateByRow(target3D, context, options);
    }

    /** Returns zero-based position of the first error value in the view, or -1 if there is none. */
    @Override
    public int indexOf(EvalContext context, boolean last) {
        if (extentA < 2 && extentB < 2)
            return current.resolve(context).isError() ? 0 : -1;
        if ((flags & 0x2000) != 0)
            return blank.resolve(context).isError() ? 0 : -1;
        boolean blankPending = true;

        // Leading blanks exist when the lane is not the first one or the in-range source starts
        // after offset. Their error status is checked once and reported at position 0, and
        // blankPending records that it need not be checked again.
        if (lane > 0 || firstIndex > offset) {
            // The view starts with blank elements.
            if (blank.resolve(context).isError())
                return 0;
            blankPending = false;
        }

        // For chunk kind 4, every in-range element is resolved and checked; for kind 3, only the
        // element at firstIndex is. Positions are converted to row-major view indices in the same
        // way as getLinearIndex.
        if (source.kind() == 4) {
            for (int r = firstIndex; r <= lastIndex; r++)
                if (source.at(r).resolve(context).isError())
                    // The chunk contains an error value.
                    return (flags & 0x1000) != 0 ? (r - offset) * extentB + lane : lane * extentA + r - offset;
        } else if (source.kind() == 3 && source.at(firstIndex).resolve(context).isError()) {
            // The first element of the chunk is an error.
            return (flags & 0x1000) != 0 ? (firstIndex - offset) * extentB + lane : lane * extentA +
                firstIndex - offset;
        }
        // Trailing blanks exist when the window runs past lastIndex, and the reported position is
        // the first lane cell after it.
        if (blankPending && lastIndex - offset + 1 < extentA && blank.resolve(context).isError())
            // The view also contains trailing blank elements.
            return (flags & 0x1000) != 0 ? (lastIndex - offset + 1) * extentB + lane : lane * extentA +
                lastIndex - offset + 1;
        // No errors in the view.
        return -1;
    }

    /**
     * Writes only source values and leaves every other cell as the caller left it: a vertical view
     * puts each numeric element at [view row][lane], and a horizontal view accumulates into the
     * lane row.
     */
    private CommonResults accumulateByRow(double[][] target3D, EvalContext context, ProcessingOptions options) {
        if ((flags & 0x1000) != 0) {
            boolean ignoreErrors = options.fallbackError() != null;
            boolean propagateErrors = options.propagatesErrors();
            int precision = options.precision();
            int high = Math.min(source.length(), extentA + offset);
            // The loop covers the window clipped to the source, from max(0, offset) to min(length,
            // offset + extentA) - 1.
            for (int i = Math.max(0, offset); i < high; i++) {
                Operand result = source.at(i);
                if (result.isError()) {
                    if (propagateErrors) {
                        CommonResults errorValue = options.errorOverride();
                        return errorValue == null ? (CommonResults)result : errorValue;
                    }
                } else {
                    NumberValue delta = result.asNumber(context, precision);
                    if (delta != null)
                        target3D[i - offset][lane] = delta.value();
                    else if (ignoreErrors)
                        return options.fallbackError();
                }
            }
            return null;
        }
        // Process numeric values in this row.
        if (options.isSparse()) {
            options.setDeferred(false);
            Operand result = accumulate(target3D[lane], context, options);
            options.setDeferred(true);
            if (result.isError())
                return (CommonResults)result;
        } else {
            Operand result = accumulate(target3D[lane], context, options);
            if (result.isError())
                return (CommonResults)result;
        }

        return null;
    }

    /** Shrinks the range of source indices to its non-blank elements. */
    private void trimRange() {
        // Moves firstIndex forward past blank elements. At the first non-blank element it moves
        // lastIndex back past blanks and sets the resolved bit; if all elements are blank, the
        // loop ends and the view is marked empty.
        do {
            if (!source.isEmptyAt(firstIndex, blank)) {
                if (firstIndex < lastIndex) {
                    while (source.isEmptyAt(lastIndex, blank)) {
                        lastIndex--;
                        if (firstIndex == lastIndex) {
                            if (source.isEmptyAt(firstIndex, blank)) {
                                current = blank;
                                markEmpty();
                                continue;
                            }
                            current = source.at(firstIndex);
                        }
                    }
                }
                flags |= 0x800;
                return;
            }
            firstIndex++;
        } while (firstIndex <= lastIndex);
        markEmpty();
    }

    private void markEmpty() {
        // Setting both bits stops trimRange from running again and makes the bound queries return
        // -1.
        flags |= 0x2800;
        firstIndex = lastIndex = -1;
    }

    private void initialize() {
        // currentIndex starts just before offset and is moved only when the window can hold at
        // most one source element, so the comparison below separates the two cases.
        currentIndex = this.offset - 1;
        // A lane outside 0 to extentB - 1, or a window that ends before source index 0 or starts
        // past the source end, makes the view empty and resolved.
        if (lane < 0 || lane >= extentB || this.offset >= source.length() || this.offset <= -extentA) {
            markEmpty();
        } else {
            if (extentA < 2 && extentB < 2 || this.offset == source.length() - 1)
                // Single-element view, or only the last source element is inside the view.
                currentIndex = offset;
            else if (offset + extentA == 1)
                // Only the first source element is inside the view.
                currentIndex = 0;

            // For a multi-element window, the range is the clipped window, still untrimmed, with
            // the empty and resolved bits cleared so that trimRange runs on demand. Offset -2,
            // extentA 5 and length 10 give 0..2.
            if (currentIndex < offset) {
                flags &= ~0x2800;
                firstIndex = Math.max(0, offset);
                lastIndex = Math.min(source.length(), this.offset + extentA) - 1;
            } else if (source.isEmptyAt(currentIndex, blank)) {
                current = blank;
                markEmpty();
            } else {
                // A single non-blank element counts as resolved at once and becomes current.
                flags &= ~0x2000;
                flags |= 0x800;
                current = source.at(currentIndex);
                firstIndex = lastIndex = currentIndex;
            }
        }
    }
}
