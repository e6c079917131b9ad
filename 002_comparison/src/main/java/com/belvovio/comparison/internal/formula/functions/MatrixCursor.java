/*
 * Walks and evaluates a rectangular view over a ResultMatrix, one Chunk per matrix row. Each row
 * may be shifted sideways by a per-row offset, and cells outside the stored data read as the
 * source value. reset maps the view's origin and spans onto matrix rows and columns and records
 * firstRow and lastRow. moveNext, seek and stepBack then step a position (rowPos, colPos) through
 * non-blank cells only, using openRow, advanceRow and advanceCell. The non-blank bounds are
 * computed lazily by computeBounds and findExtent and cached behind flag 2048, while flag 4096
 * marks a view with nothing to visit; subGrid, colAt, slice and window build sub-views, and
 * evaluate, evaluateRows and findMatch scan the same row range, treating gaps as the source.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.cells.model.calc.util.arrays.IntArrayUtils;

/**
 * Flag bits used here: 1024 collapsed (first cell only), 2048 bounds cached, 4096 empty, 8192
 * per-row offsets present; 256 and 512 gate row and column rebasing in rebase.
 */
class MatrixCursor extends TileBase {

    /**
     * The same matrix instance is handed to copies made by the copy constructor and to the
     * SlabCursors built by colAt and slice.
     */
    private final ResultMatrix matrix;
    private final int spanRows;
    private final int spanCols;
    /**
     * Per-matrix-row column offsets, indexed by matrix row and consulted only while flag 8192 is
     * set; view column c of row r maps to chunk column c + colOrigin - offsets[r].
     */
    private final int[] offsets;
    /**
     * Exclusive upper bound for an acceptable column origin in reset, colAt, slice and window.
     */
    private final int colLimit;
    /**
     * Matrix row of view row 0; it may be negative or past the end as long as part of the view
     * still overlaps the matrix, otherwise reset marks the view empty.
     */
    private int rowOrigin;
    /**
     * Chunk column of view column 0 before any per-row offset is subtracted; like rowOrigin it may
     * lie outside the stored columns.
     */
    private int colOrigin;
    /**
     * Inclusive range of matrix rows the view overlaps, narrowed by computeBounds to the rows
     * holding non-blank cells; both are -1 once the view is empty.
     */
    private int firstRow;
    private int lastRow;
    /**
     * Inclusive range of view columns that can hold data, narrowed by computeBounds to the
     * non-blank range; -1 for an empty view.
     */
    private int minOffset;
    private int maxOffset;
    /**
     * Iteration position in matrix-row and chunk-column coordinates, not view coordinates;
     * rowIndex and colIndex convert them back.
     */
    private int rowPos;
    private int colPos;
    /**
     * Chunk of the row at rowPos; it is shared with copies, which read the same object.
     */
    private Chunk currentRow;
    /**
     * Value at the current position; for a 1×1 view it is the single cell captured by reset.
     */
    private Value currentCell;
    /**
     * Half-open range of chunk columns of currentRow that lie inside the view (or inside the
     * cached bounds).
     */
    private int colStart;
    private int colEnd;
    /**
     * Chunk column minus view column for the current row: colOrigin, less offsets[rowPos] when
     * flag 8192 is set.
     */
    private int colShift;

    /**
     * Views the whole matrix from row 0, column 0 with no offsets; colLimit equals the column
     * count, so every in-range column origin is accepted.
     */
    public MatrixCursor(ResultMatrix matrix, boolean firstCellOnly) {
        super(96, 0, EmptyTile.DEFAULT, 0, 0, false, false);
        this.matrix = matrix;
        this.spanRows = matrix.rows();
        this.spanCols = matrix.cols();
        this.offsets = null;
        this.colLimit = this.spanCols;
        this.rowOrigin = 0;
        this.colOrigin = 0;
        if (firstCellOnly) {
            this.flags |= 1024;
        }

        // reset must run after the spans and origins above are assigned, because it derives the
        // row range, column range and starting position from them.
        reset();
    }

    /**
     * Builds a rowSpan×colSpan view whose top-left cell maps to matrix cell (rowOffset,
     * colOffset), shifted per row by offsets when that array is non-empty.
     */
    public MatrixCursor(int baseRow, int baseCol, ResultMatrix matrix, int rowOffset, int colOffset, int[] offsets,
                        int rowSpan, int colSpan, Value source, int sourceRow, int sourceCol, boolean anchorRow,
                        boolean anchorCol, int colLimit, boolean firstCellOnly) {
        super(baseRow, baseCol, source, sourceRow, sourceCol, anchorRow, anchorCol);
        this.matrix = matrix;
        this.spanRows = rowSpan;
        this.spanCols = colSpan;
        this.offsets = offsets;
        this.colLimit = colLimit;
        this.rowOrigin = rowOffset;
        this.colOrigin = colOffset;
        // A null or empty offsets array leaves flag 8192 clear; every method here checks that
        // flag, or the array's null state and length, before indexing it.
        if (offsets != null && offsets.length > 0) {
            this.flags |= 8192;
        }

        if (firstCellOnly) {
            this.flags |= 1024;
        }

        if (firstCellOnly) {
            this.flags |= 1024;
        }

        reset();
    }

    /**
     * Copies every position and bound field so the copy continues from exactly the same place,
     * while the spans may differ; window and subGrid rely on this to build narrower views before
     * re-seating them.
     */
    MatrixCursor(MatrixCursor source, int flags, int spanRows, int spanCols) {
        super(source, flags);
        this.spanRows = spanRows;
        this.spanCols = spanCols;
        this.matrix = source.matrix;
        this.offsets = source.offsets;
        this.colLimit = source.colLimit;
        this.rowOrigin = source.rowOrigin;
        this.colOrigin = source.colOrigin;
        this.firstRow = source.firstRow;
        this.lastRow = source.lastRow;
        this.minOffset = source.minOffset;
        this.maxOffset = source.maxOffset;
        this.rowPos = source.rowPos;
        this.colPos = source.colPos;
        this.currentRow = source.currentRow;
        this.currentCell = source.currentCell;
        this.colStart = source.colStart;
        this.colEnd = source.colEnd;
        this.colShift = source.colShift;
    }

    /**
     * The copy keeps its own position fields, so advancing it does not move this cursor.
     */
    @Override
    public Fragment copy() {
        return new MatrixCursor(this, this.flags, this.spanRows, this.spanCols);
    }

    /**
     * Same as copy; the context is not consulted.
     */
    @Override
    public Fragment copyFor(EvalContext ctx) {
        return new MatrixCursor(this, this.flags, this.spanRows, this.spanCols);
    }

    /**
     * Set from firstCellOnly in either public constructor and passed on to every MatrixSeries and
     * SlabCursor built from this view.
     */
    @Override
    public boolean isCollapsed() {
        return (this.flags & 1024) != 0;
    }

    @Override
    public int rowCount() {
        return this.spanRows;
    }

    @Override
    public int colCount() {
        return this.spanCols;
    }

    /**
     * Spans below 2 count as a single line: a 1×5 view gives 5, a 4×1 view gives 4 and a 3×4 view
     * gives 12.
     */
    @Override
    public int cellCount() {
        if (this.spanRows < 2) {
            return this.spanCols;
        } else {
            return this.spanCols < 2 ? this.spanRows : this.spanRows * this.spanCols;
        }
    }

    @Override
    public boolean isScalar() {
        return this.spanRows < 2 && this.spanCols < 2;
    }

    @Override
    public boolean isSingleRow() {
        return this.spanRows < 2;
    }

    @Override
    public boolean isSingleColumn() {
        return this.spanCols < 2;
    }

    /**
     * Reads view cell (row, col) directly, without moving the iteration position.
     */
    @Override
    public Value cellAt(int row, int col) {
        // A 1×1 view answers from the cell captured by reset, whatever row and col are.
        if (this.spanRows < 2 && this.spanCols < 2) {
            return this.currentCell;
        } else if ((this.flags & 4096) != 0) {
            return this.source;
        } else {
            // Convert to a matrix row; any row outside firstRow..lastRow is a gap and reads as the
            // source.
            row += this.rowOrigin;
            if (row >= this.firstRow && row <= this.lastRow) {
                int rowLength = this.matrix.rowLength(row);
                if (rowLength > 0) {
                    int colIdx;
                    // A one-column view always reads colOrigin, whatever col is passed.
                    if (this.spanCols == 1) {
                        colIdx = this.colOrigin;
                    } else {
                        colIdx = col + this.colOrigin;
                    }

                    // Example: colOrigin 3, offsets[row] 1 and col 2 give chunk column 4; an index
                    // below 0 or at or past the row's length falls back to the source.
                    if ((this.flags & 8192) != 0) {
                        colIdx -= this.offsets[row];
                    }

                    if (colIdx >= 0 && colIdx < rowLength) {
                        return this.matrix.cellAt(row, colIdx);
                    }
                }

                return this.source;
            } else {
                return this.source;
            }
        }
    }

    /**
     * Rewinds so that the next moveNext returns the first non-blank cell of the range; scalar and
     * empty views have nothing to rewind.
     */
    @Override
    public void stepBack() {
        if ((this.spanRows >= 2 || this.spanCols >= 2) && (this.flags & 4096) == 0) {
            // In a single-row range moveNext only increments colPos, so parking it one before
            // colStart is enough.
            if (this.lastRow == this.firstRow) {
                this.colPos = this.colStart - 1;
            } else {
                // advanceRow opens the first row that has a non-blank cell and lands on that cell;
                // stepping colPos back by one lets moveNext return it instead of skipping it.
                this.rowPos = this.firstRow - 1;
                if (this.advanceRow()) {
                    --this.colPos;
                } else {
                    // No row in the range has a non-blank cell, so the view becomes empty.
                    this.markEmpty();
                }
            }

        }
    }

    /**
     * Moves to the first non-blank cell at or after view cell (row, col) in row-major order,
     * reporting whether one exists.
     */
    @Override
    public boolean seek(int row, int col) {
        if ((this.spanRows < 2 && this.spanCols < 2) || (this.flags & 4096) != 0) {
            return false;
        } else {
            row += this.rowOrigin;
            if (row > this.lastRow) {
                return false;
            } else {
                // A target above the first data row restarts at the beginning of the range.
                if (row < this.firstRow) {
                    row = this.firstRow;
                    col = 0;
                }

                // The chunk is reopened only when the row changes; if the target row has nothing
                // to visit, the search continues on later rows and col is not applied.
                if (this.rowPos != row) {
                    this.rowPos = row;
                    if (!this.openRow()) {
                        return this.advanceRow();
                    }
                }

                // row is reused to hold the target chunk column; for example colShift 2 and col 3
                // give chunk column 5.
                row = col + this.colShift;
                // Already on that cell and still inside the row's range, so nothing has to move.
                if (row == this.colPos && this.colPos < this.colEnd) {
                    return true;
                } else {
                    // Back up to one before the target (never before colStart) so moveNext tests
                    // the target itself first and, if it is blank, walks on to later cells and
                    // rows.
                    this.colPos = Math.max(row, this.colStart) - 1;
                    return this.moveNext();
                }
            }
        }
    }

    /**
     * Seeks by a row-major view index, splitting it into row and column as the shape requires.
     */
    @Override
    public boolean seekIndex(int index) {
        if ((this.spanRows < 2 && this.spanCols < 2) || (this.flags & 4096) != 0) {
            return false;
        } else if (this.spanRows < 2) {
            index += this.colShift;
            if (index == this.colPos && this.colPos < this.colEnd) {
                return true;
            } else {
                this.colPos = Math.max(index, this.colStart) - 1;
                return this.moveNext();
            }
        } else {
            // Example: index 7 over 3 columns seeks view row 2, column 1.
            return this.spanCols < 2 ? this.seek(index, 0) : this.seek(index / this.spanCols, index % this.spanCols);
        }
    }

    /**
     * Advances to the next non-blank cell and stores it in currentCell; false means the range is
     * exhausted and the position is left past the end.
     */
    @Override
    public boolean moveNext() {
        if ((this.spanRows < 2 && this.spanCols < 2) || (this.flags & 4096) != 0) {
            return false;
        } else if (this.firstRow == this.lastRow) {
            ++this.colPos;
            if (this.colPos >= this.colEnd) {
                return false;
            } else if (!this.currentRow.isBlank(this.colPos, this.source)) {
                this.currentCell = this.currentRow.valueAt(this.colPos);
                return true;
            } else {
                return this.advanceCell();
            }
        } else if (this.rowPos > this.lastRow) {
            return false;
        } else {
            ++this.colPos;
            if (this.colPos < this.colEnd) {
                if (!this.currentRow.isBlank(this.colPos, this.source)) {
                    this.currentCell = this.currentRow.valueAt(this.colPos);
                    return true;
                }

                if (this.advanceCell()) {
                    return true;
                }
            }

            return this.advanceRow();
        }
    }

    /**
     * Loads the chunk at rowPos, computes its visible column range and lands on its first
     * non-blank cell; false means this row has nothing to visit, so callers try the next one.
     */
    private boolean openRow() {
        this.currentRow = this.matrix.chunkAt(this.rowPos);
        if (this.currentRow == null) {
            return false;
        } else {
            // The shift is recomputed for every row, because each row can have its own offset.
            if ((this.flags & 8192) != 0) {
                this.colShift = this.colOrigin - this.offsets[this.rowPos];
            }

            // With bounds cached, only view columns minOffset..maxOffset are visited; for example
            // minOffset 1, maxOffset 3 and colShift 2 give colStart 3 and colEnd min(length, 6).
            if ((this.flags & 2048) != 0) {
                this.colStart = Math.max(0, this.minOffset + this.colShift);
                if (this.colStart >= this.currentRow.length()) {
                    return false;
                }

                this.colEnd = Math.min(this.currentRow.length(), this.maxOffset + this.colShift + 1);
                if (this.colEnd <= this.colStart) {
                    return false;
                }

                this.colPos = this.colStart;
            } else {
                // Without bounds the whole view width is used, clipped to the chunk; for example
                // colShift -2, spanCols 5 and length 10 give chunk columns 0..2, which are view
                // columns 2..4.
                this.colEnd = Math.min(this.currentRow.length(), this.spanCols + this.colShift);
                if (this.colEnd < 1) {
                    return false;
                }

                // A negative shift means the view begins left of the chunk, so scanning starts at
                // chunk column 0.
                if (this.colShift < 0) {
                    this.colStart = 0;
                    this.colPos = 0;
                } else {
                    this.colStart = this.colShift;
                    // The view begins at or past the chunk's end, so this row has nothing in view.
                    if (this.colStart >= this.colEnd) {
                        return false;
                    }

                    this.colPos = this.colStart;
                }
            }

            // colPos may sit on a blank cell; advanceCell then moves on to the next non-blank one.
            if (!this.currentRow.isBlank(this.colPos, this.source)) {
                this.currentCell = this.currentRow.valueAt(this.colPos);
                return true;
            } else {
                return this.advanceCell();
            }
        }
    }

    /**
     * Steps rowPos forward until openRow finds a non-blank cell; on false rowPos is lastRow + 1,
     * which moveNext treats as exhausted.
     */
    private boolean advanceRow() {
        do {
            ++this.rowPos;
            if (this.rowPos > this.lastRow) {
                return false;
            }
        } while (!this.openRow());

        return true;
    }

    /**
     * Scans forward in currentRow for a non-blank cell before colEnd and stores it in currentCell;
     * on false colPos is left at or past colEnd.
     */
    private boolean advanceCell() {
        do {
            ++this.colPos;
            if (this.colPos >= this.colEnd) {
                return false;
            }
        } while (this.currentRow.isBlank(this.colPos, this.source));

        this.currentCell = this.currentRow.valueAt(this.colPos);
        return true;
    }

    /**
     * Returns the current value.
     */
    @Override
    public Value current() {
        return this.currentCell;
    }

    /**
     * Gets a row index.
     */
    @Override
    public int rowIndex() {
        // Subtracting rowOrigin turns the matrix row back into a view row.
        return this.spanRows < 2 && this.spanCols < 2 ? 0 : this.rowPos - this.rowOrigin;
    }

    /**
     * Gets a column index in a row.
     */
    @Override
    public int colIndex() {
        // Subtracting colShift turns the chunk column back into a view column.
        return this.spanRows < 2 && this.spanCols < 2 ? 0 : this.colPos - this.colShift;
    }

    /**
     * Row-major view index of the position: with spanCols 4, view row 2 and view column 1 give 9;
     * single-row and single-column views use just the column or the row.
     */
    @Override
    public int index() {
        if (this.spanRows < 2 && this.spanCols < 2) {
            return 0;
        } else if (this.spanRows < 2) {
            return this.colPos - this.colShift;
        } else {
            return this.spanCols < 2 ? this.rowPos - this.rowOrigin : (this.rowPos - this.rowOrigin) * this.spanCols + this.colPos - this.colShift;
        }
    }

    /**
     * Takes the full width of one view row, anchored at this cursor's own position.
     */
    @Override
    public Fragment rowAt(int row) {
        return this.subGrid(row, 0, this.spanCols, this.positionRow(), this.positionCol());
    }

    /**
     * Returns view row `row` from column col as a row-shaped fragment spanCols wide; when nothing
     * is stored there it returns a LinearTile over the source.
     */
    @Override
    public Fragment subGrid(int row, int col, int spanCols, int baseRow, int baseCol) {
        if ((this.flags & 4096) != 0) {
            return new LinearTile(this.source, baseRow, baseCol, 1, spanCols);
        } else if (this.spanRows < 2) {
            if (this.isFitted(baseRow, baseCol)) {
                return this;
            } else {
                MatrixCursor gridCursor = new MatrixCursor(this, this.flags, 1, this.spanCols);
                gridCursor.seekCell(baseRow, baseCol);
                return gridCursor;
            }
        } else {
            // The spanCols parameter shadows the field here and sets the width of the returned
            // row.
            row += this.rowOrigin;
            if (row >= 0 && row < this.matrix.rows()) {
                col += this.colOrigin;
                if ((this.flags & 8192) != 0) {
                    col -= this.offsets[row];
                }

                // The row is used only if it overlaps the requested width: col after -spanCols and
                // before the row's length, so width 3 at col -2 still reaches chunk column 0.
                if (col > -spanCols && col < this.matrix.rowLength(row)) {
                    Chunk chunk = this.matrix.chunkAt(row);
                    // A missing or zero-length chunk gives a source-filled row instead of a
                    // MatrixSeries.
                    return (Fragment)(chunk != null && chunk.length() >= 1 ? new MatrixSeries(baseRow, baseCol, chunk, false, col, spanCols, this.source, this.baseCol, (this.flags & 512) != 0, (this.flags & 1024) != 0) : new LinearTile(this.source, baseRow, baseCol, 1, spanCols));
                } else {
                    return new LinearTile(this.source, baseRow, baseCol, 1, spanCols);
                }
            } else {
                return new LinearTile(this.source, baseRow, baseCol, 1, spanCols);
            }
        }
    }

    /**
     * Column-shaped views are delegated to SlabCursor, which receives offsets and colLimit so that
     * per-row shifts still apply.
     */
    @Override
    public Fragment colAt(int column) {
        if ((this.flags & 4096) != 0) {
            return new LinearTile(this.source, this.positionRow(), this.positionCol(), this.spanRows, 1);
        } else {
            column += this.colOrigin;
            // Only origins in [0, colLimit) get a SlabCursor; any other column reads entirely as
            // the source.
            if (column >= 0 && column < this.colLimit) {
                return new SlabCursor(this.positionRow(), this.positionCol(), this.matrix, this.rowOrigin, column, this.offsets, true, this.spanRows, this.source, this.baseRow, this.baseCol, (this.flags & 256) != 0, false, this.colLimit, (this.flags & 1024) != 0);
            } else {
                return new LinearTile(this.source, this.positionRow(), this.positionCol(), this.spanRows, 1);
            }
        }
    }

    /**
     * Like colAt, but with its own starting row, height and base cell.
     */
    @Override
    public Fragment slice(int col, int row, int rowSpan, int baseRow, int baseCol) {
        if ((this.flags & 4096) != 0) {
            return new LinearTile(this.source, baseRow, baseCol, rowSpan, 1);
        } else {
            col += this.colOrigin;
            if (col >= 0 && col < this.colLimit) {
                row += this.rowOrigin;
                // The rows must overlap the matrix: row + rowSpan at least 1 and row below the row
                // count, so row -2 with rowSpan 3 reaches matrix row 0.
                return (Fragment)(row + rowSpan >= 1 && row < this.matrix.rows() ? new SlabCursor(baseRow, baseCol, this.matrix, row, col, this.offsets, true, rowSpan, this.source, this.baseRow, this.baseCol, (this.flags & 256) != 0, false, this.colLimit, (this.flags & 1024) != 0) : new LinearTile(this.source, baseRow, baseCol, rowSpan, 1));
            } else {
                return new LinearTile(this.source, baseRow, baseCol, rowSpan, 1);
            }
        }
    }

    /**
     * Builds an arbitrary sub-area: a MatrixSeries for one row, a re-originated copy of this
     * cursor for taller areas, and a source-filled LinearTile when nothing overlaps.
     */
    @Override
    public Fragment window(int row, int col, int rowSpan, int colSpan, int baseRow, int baseCol) {
        row += this.rowOrigin;
        if (row + rowSpan >= 1 && row < this.matrix.rows()) {
            col += this.colOrigin;
            // One row: resolve its chunk column with that row's offset, as subGrid does.
            if (rowSpan == 1) {
                if ((this.flags & 8192) != 0) {
                    col -= this.offsets[row];
                }

                if (col > -colSpan && col < this.matrix.rowLength(row)) {
                    Chunk chunk = this.matrix.chunkAt(row);
                    return (Fragment)(chunk != null && chunk.length() >= 1 ? new MatrixSeries(baseRow, baseCol, chunk, false, col, colSpan, this.source, this.baseCol, (this.flags & 512) != 0, (this.flags & 1024) != 0) : new LinearTile(this.source, baseRow, baseCol, 1, colSpan));
                } else {
                    return new LinearTile(this.source, baseRow, baseCol, rowSpan, colSpan);
                }
            } else if (col < this.colLimit && col > -colSpan) {
                // Copy first, then set the origins and call reset: the copy carries this cursor's
                // rows, bounds and flags, and reset recomputes them and clears flags 2048 and
                // 4096.
                MatrixCursor cursor = new MatrixCursor(this, this.flags, rowSpan, colSpan);
                cursor.seekCell(baseRow, baseCol);
                cursor.rowOrigin = row;
                cursor.colOrigin = col;
                cursor.reset();
                return cursor;
            } else {
                return new LinearTile(this.source, baseRow, baseCol, rowSpan, colSpan);
            }
        } else {
            return new LinearTile(this.source, baseRow, baseCol, rowSpan, colSpan);
        }
    }

    /**
     * A 1×1 view compares against its single cell; larger views compare against the source value.
     */
    @Override
    public boolean matches(Value other) {
        return this.seekCellMatch(other, this.spanRows < 2 && this.spanCols < 2 ? this.currentCell : this.source);
    }

    /**
     * Follows a move of the evaluation cell: with flag 256 a row change of d shifts rowOrigin by
     * d, so baseRow 5 and ctx.row 8 add 3; flag 512 does the same for columns, and reset then
     * rebuilds position and bounds.
     */
    @Override
    public void rebase(EvalContext ctx) {
        if ((this.flags & 256) != 0 && ctx.row != this.baseRow) {
            this.rowOrigin += ctx.row - this.baseRow;
            this.baseRow = ctx.row;
            // The column is checked here only when the row also changed; a column-only change is
            // handled by the else branch.
            if ((this.flags & 512) != 0 && ctx.col != this.baseCol) {
                this.colOrigin += ctx.col - this.baseCol;
                this.baseCol = ctx.col;
            }

            this.reset();
        } else if ((this.flags & 512) != 0 && ctx.col != this.baseCol) {
            this.colOrigin += ctx.col - this.baseCol;
            this.baseCol = ctx.col;
            this.reset();
        }

    }

    /**
     * Set by computeBounds and markEmpty, and cleared by reset.
     */
    @Override
    public boolean isBounded() {
        return (this.flags & 2048) != 0;
    }

    /**
     * Returns view rows; bounds are computed on first request and cached until the next reset, and
     * an empty view reports -1.
     */
    @Override
    public int minRow() {
        if ((this.flags & 2048) == 0) {
            this.computeBounds();
        }

        return (this.flags & 4096) != 0 ? -1 : this.firstRow - this.rowOrigin;
    }

    @Override
    public int maxRow() {
        if ((this.flags & 2048) == 0) {
            this.computeBounds();
        }

        return (this.flags & 4096) != 0 ? -1 : this.lastRow - this.rowOrigin;
    }

    /**
     * View-column bounds of the non-blank area, computed on first request; -1 for an empty view.
     */
    @Override
    public int minOffset() {
        if ((this.flags & 2048) == 0) {
            this.computeBounds();
        }

        return this.minOffset;
    }

    @Override
    public int maxOffset() {
        if ((this.flags & 2048) == 0) {
            this.computeBounds();
        }

        return this.maxOffset;
    }

    /**
     * Writes the view's numbers into buffer in row-major order and returns how many positions were
     * used as a NumberValue, or an error value; gaps are handled according to whether the source
     * converts to a number.
     */
    @Override
    public Value evaluate(double[] buffer, EvalContext ctx, ProcessingOptions mode) {
        // Scalar and empty views have no stored cells to visit: without filling, a scalar returns
        // EMPTY_RESULT and an empty view its cell count, and with filling evaluateConstant writes
        // the source value.
        if ((this.spanRows < 2 && this.spanCols < 2) || (this.flags & 4096) != 0) {
            if (!mode.needsFill()) {
                return this.spanRows < 2 && this.spanCols < 2 ? NumberValue.EMPTY_RESULT : new NumberValue(this.spanRows * this.spanCols);
            }

            return this.evaluateConstant(buffer, this.source, ctx, mode, this.spanRows * this.spanCols);
        }

        boolean fallbackPresent = mode.fallback() != null;
        Value src = this.source.resolve(ctx);
        NumberValue numberValue = src.asNumber(ctx, mode.mode());
        // Number of leading view rows before the first stored row, turned into a cell count before
        // use; for example rowOrigin 2, firstRow 4 and spanCols 3 give 6 leading cells.
        int result = this.firstRow - this.rowOrigin;
        // Numeric source: every gap cell is written with its value when filling and is always
        // counted in result.
        if (numberValue != null) {
            if (result > 0) {
                result *= this.spanCols;
            }

            double fillValue = numberValue.doubleValue();
            boolean fill = mode.needsFill();
            if (fill && result > 0) {
                IntArrayUtils.fill(buffer, 0, result, numberValue.doubleValue());
            }

            for (int i = this.firstRow; i <= this.lastRow; ++i) {
                int rowLength = this.matrix.rowLength(i);
                if (rowLength > 0) {
                    Chunk chunk = this.matrix.chunkAt(i);
                    // rowStart is the chunk column of view column 0 for this row.
                    int rowStart = this.colOrigin;
                    if ((this.flags & 8192) != 0) {
                        rowStart -= this.offsets[i];
                    }

                    // The row overlaps the view: write the left gap, then the chunk's part, then
                    // the right gap.
                    if (rowStart > -this.spanCols && rowStart < chunk.length()) {
                        int start;
                        // For example rowStart -2 writes two source cells before chunk column 0.
                        if (rowStart < 0) {
                            start = 0;
                            if (fill) {
                                IntArrayUtils.fill(buffer, result, result - rowStart, fillValue);
                            }

                            result += -rowStart;
                        } else {
                            start = rowStart;
                        }

                        Value part = chunk.evaluate(start, buffer, result, Math.min(rowLength - rowStart, this.spanCols), ctx, mode);
                        if (part.isError()) {
                            return part;
                        }

                        result += ((NumberValue) part).size();
                        // Right gap: rowStart 1, rowLength 4 and spanCols 5 read 3 chunk cells and
                        // add 2 gap cells.
                        if (rowLength - rowStart < this.spanCols) {
                            int remaining = this.spanCols - rowLength + rowStart;
                            if (fill) {
                                IntArrayUtils.fill(buffer, result, result + remaining, fillValue);
                            }

                            result += remaining;
                        }
                        continue;
                    }
                }

                // Missing, empty or non-overlapping row: a whole row of gap cells.
                if (fill) {
                    IntArrayUtils.fill(buffer, result, result + this.spanCols, fillValue);
                }

                result += this.spanCols;
            }

            // Trailing view rows past lastRow are gaps too.
            if (this.lastRow - this.rowOrigin < this.spanRows - 1) {
                int remaining = (this.spanRows - 1 - this.lastRow + this.rowOrigin) * this.spanCols;
                if (fill) {
                    IntArrayUtils.fill(buffer, result, result + remaining, fillValue);
                }

                result += remaining;
            }

            return new NumberValue(result);
        }

        // Non-numeric source with leading or trailing gaps: an error source returns the configured
        // error override (or itself when that override is null), otherwise a set fallback is
        // returned, and without either the gap is skipped.
        if (result > 0 || this.lastRow - this.rowOrigin < this.spanRows - 1) {
            if (src.isError()) {
                if (mode.hasErrorOverride()) {
                    ErrorValue override = mode.errorOverride();
                    return override == null ? src : override;
                }
            } else if (fallbackPresent) {
                return mode.fallback();
            }

            // Leading mode counts only written cells, so the leading gap is dropped; otherwise it
            // is counted as cells.
            if (mode.isLeading()) {
                result = 0;
            } else if (result > 0) {
                result *= this.spanCols;
            }
        }

        // Outside leading mode every cell of the area is counted, including blanks.
        boolean countAll = !mode.isLeading();
        for (int i = this.firstRow; i <= this.lastRow; ++i) {
            int rowLength = this.matrix.rowLength(i);
            if (rowLength > 0) {
                Chunk chunk = this.matrix.chunkAt(i);
                int rowStart = this.colOrigin;
                if ((this.flags & 8192) != 0) {
                    rowStart -= this.offsets[i];
                }

                if (rowStart > -this.spanCols && rowStart < chunk.length()) {
                    int start;
                    if (rowStart < 0) {
                        // Left gap: the same error-override and fallback order as above.
                        if (src.isError()) {
                            if (mode.hasErrorOverride()) {
                                ErrorValue override = mode.errorOverride();
                                return override == null ? src : override;
                            }
                        } else if (fallbackPresent) {
                            return mode.fallback();
                        }

                        start = 0;
                        if (countAll) {
                            result += -rowStart;
                        }
                    } else {
                        start = rowStart;
                    }

                    // Each chunk part is written at result, so in leading mode the chunk values
                    // are packed together with no gap cells between them.
                    Value part = chunk.evaluate(start, buffer, result, Math.min(rowLength - rowStart, this.spanCols), ctx, mode);
                    if (part.isError()) {
                        return part;
                    }

                    result += ((NumberValue) part).size();
                    if (rowLength - rowStart < this.spanCols) {
                        if (src.isError()) {
                            if (mode.hasErrorOverride()) {
                                ErrorValue override = mode.errorOverride();
                                return override == null ? src : override;
                            }
                        } else if (fallbackPresent) {
                            return mode.fallback();
                        }

                        if (countAll) {
                            result += this.spanCols - rowLength + rowStart;
                        }
                    }
                    continue;
                }
            }

            if (src.isError()) {
                if (mode.hasErrorOverride()) {
                    ErrorValue override = mode.errorOverride();
                    return override == null ? src : override;
                }
            } else if (fallbackPresent) {
                return mode.fallback();
            }

            if (countAll) {
                result += this.spanCols;
            }
        }

        // For example a 3×4 area reports 12 outside leading mode, whatever sizes the chunks
        // returned.
        return new NumberValue(countAll ? (double) (this.spanRows * this.spanCols) : result);
    }

    /**
     * Two-dimensional counterpart of evaluate: view row r is written into buffer[r] with its cells
     * at their view columns, so no running count is needed; returns null on success, otherwise the
     * error to report.
     */
    @Override
    public ErrorValue evaluateRows(double[][] buffer, EvalContext ctx, ProcessingOptions mode) {
        if ((this.spanRows < 2 && this.spanCols < 2) || (this.flags & 4096) != 0) {
            // Scalar and empty views write nothing unless filling; then the constant goes into
            // buffer[0].
            if (!mode.needsFill()) {
                return null;
            }

            Value value = this.evaluateConstant(buffer[0], this.source, ctx, mode, this.spanRows * this.spanCols);
            return value.isError() ? (ErrorValue) value : null;
        }

        Value src = this.source.resolve(ctx);
        NumberValue numberValue = src.asNumber(ctx, mode.mode());
        if (numberValue != null) {
            double fillValue = numberValue.doubleValue();
            boolean fill = mode.needsFill();
            // Fill the leading view rows, from the one just before firstRow back to row 0.
            if (fill && this.firstRow - this.rowOrigin > 0) {
                for (int i = this.firstRow - this.rowOrigin - 1; i > -1; --i) {
                    IntArrayUtils.fill(buffer[i], 0, this.spanCols, fillValue);
                }
            }

            for (int i = this.firstRow; i <= this.lastRow; ++i) {
                int rowLength = this.matrix.rowLength(i);
                if (rowLength > 0) {
                    Chunk chunk = this.matrix.chunkAt(i);
                    int rowStart = this.colOrigin;
                    if ((this.flags & 8192) != 0) {
                        rowStart -= this.offsets[i];
                    }

                    if (rowStart > -this.spanCols && rowStart < chunk.length()) {
                        // The target array is chosen by view row, not by matrix row.
                        double[] target = buffer[i - this.rowOrigin];
                        int start;
                        int offset;
                        // The left gap takes view columns 0..offset-1 and chunk values start at
                        // view column offset; for example rowStart -2 puts chunk column 0 into
                        // target[2].
                        if (rowStart < 0) {
                            start = 0;
                            offset = -rowStart;
                            if (fill) {
                                IntArrayUtils.fill(target, 0, offset, fillValue);
                            }
                        } else {
                            start = rowStart;
                            offset = 0;
                        }

                        Value part = chunk.evaluate(start, target, offset, Math.min(rowLength - rowStart, this.spanCols), ctx, mode);
                        if (part.isError()) {
                            return (ErrorValue) part;
                        }

                        // The right gap starts at view column rowLength - rowStart, just past the
                        // row's last stored cell.
                        if (fill && rowLength - rowStart < this.spanCols) {
                            IntArrayUtils.fill(target, rowLength - rowStart, this.spanCols, fillValue);
                        }
                        continue;
                    }
                }

                if (fill) {
                    IntArrayUtils.fill(buffer[i - this.rowOrigin], 0, this.spanCols, fillValue);
                }
            }

            // Fill the trailing view rows after lastRow.
            if (fill && this.lastRow - this.rowOrigin < this.spanRows - 1) {
                for (int i = this.lastRow - this.rowOrigin + 1; i < this.spanRows; ++i) {
                    IntArrayUtils.fill(buffer[i], 0, this.spanCols, fillValue);
                }
            }

            return null;
        }

        // Non-numeric source: nothing is filled, and each gap only triggers the error-override or
        // fallback check, in the same order as evaluate.
        boolean fallbackPresent = mode.fallback() != null;
        if (this.firstRow - this.rowOrigin > 0) {
            if (src.isError()) {
                if (mode.hasErrorOverride()) {
                    ErrorValue override = mode.errorOverride();
                    return override == null ? (ErrorValue) src : override;
                }
            } else if (fallbackPresent) {
                return mode.fallback();
            }
        }

        for (int i = this.firstRow; i <= this.lastRow; ++i) {
            int rowLength = this.matrix.rowLength(i);
            if (rowLength > 0) {
                Chunk chunk = this.matrix.chunkAt(i);
                int rowStart = this.colOrigin;
                if ((this.flags & 8192) != 0) {
                    rowStart -= this.offsets[i];
                }

                if (rowStart > -this.spanCols && rowStart < chunk.length()) {
                    double[] target = buffer[i - this.rowOrigin];
                    int start;
                    int offset;
                    if (rowStart < 0) {
                        if (src.isError()) {
                            if (mode.hasErrorOverride()) {
                                ErrorValue override = mode.errorOverride();
                                return override == null ? (ErrorValue) src : override;
                            }
                        } else if (fallbackPresent) {
                            return mode.fallback();
                        }

                        start = 0;
                        offset = -rowStart;
                    } else {
                        start = rowStart;
                        offset = 0;
                    }

                    Value part = chunk.evaluate(start, target, offset, Math.min(rowLength - rowStart, this.spanCols), ctx, mode);
                    if (part.isError()) {
                        return (ErrorValue) part;
                    }

                    if (rowLength - rowStart < this.spanCols) {
                        if (src.isError()) {
                            if (mode.hasErrorOverride()) {
                                ErrorValue override = mode.errorOverride();
                                return override == null ? (ErrorValue) src : override;
                            }
                        } else if (fallbackPresent) {
                            return mode.fallback();
                        }
                    }
                    continue;
                }
            }

            if (src.isError()) {
                if (mode.hasErrorOverride()) {
                    ErrorValue override = mode.errorOverride();
                    return override == null ? (ErrorValue) src : override;
                }
            } else if (fallbackPresent) {
                return mode.fallback();
            }
        }

        if (this.lastRow - this.rowOrigin < this.spanRows - 1) {
            if (src.isError()) {
                if (mode.hasErrorOverride()) {
                    ErrorValue override = mode.errorOverride();
                    return override == null ? (ErrorValue) src : override;
                }
            } else if (fallbackPresent) {
                return mode.fallback();
            }
        }

        return null;
    }

    /**
     * Returns the row-major view index of the first cell whose resolved value is an error, or -1
     * if there is none; gaps read as the source, whose value is resolved at most once per call.
     */
    @Override
    public int findMatch(EvalContext ctx, boolean ignoreBlanks) {
        if (this.spanRows < 2 && this.spanCols < 2) {
            return this.currentCell.resolve(ctx).isError() ? 0 : -1;
        } else if ((this.flags & 4096) != 0) {
            return this.source.resolve(ctx).isError() ? 0 : -1;
        } else {
            // Cells outside the stored data take the source value; it only needs checking once.
            boolean checkSource = true;
            // Leading gap rows begin at index 0, so an error source makes 0 the answer.
            if (this.firstRow > this.rowOrigin) {
                if (this.source.resolve(ctx).isError()) {
                    return 0;
                }

                checkSource = false;
            }

            for (int i = this.firstRow; i <= this.lastRow; ++i) {
                int rowLength = this.matrix.rowLength(i);
                // A row with no stored cells is all gap, so its first view cell is reported.
                if (rowLength < 1) {
                    if (checkSource) {
                        if (this.source.resolve(ctx).isError()) {
                            return (i - this.rowOrigin) * this.spanCols;
                        }

                        checkSource = false;
                    }
                } else {
                    int colIndex = this.colOrigin;
                    if ((this.flags & 8192) != 0) {
                        colIndex -= this.offsets[i];
                    }

                    // The view begins left of the chunk, so the left gap comes before the stored
                    // cells.
                    if (colIndex < 0) {
                        if (checkSource) {
                            if (this.source.resolve(ctx).isError()) {
                                return (i - this.rowOrigin) * this.spanCols;
                            }

                            checkSource = false;
                        }

                        // Kind 4 rows are checked cell by cell and kind 3 rows through one cell;
                        // rows of other kinds are not inspected.
                        if (this.matrix.kindAt(i) == 4) {
                            if (-colIndex < this.spanCols) {
                                int end = Math.min(colIndex + this.spanCols, rowLength);

                                for (int l = 0; l < end; ++l) {
                                    if (this.matrix.cellAt(i, l).resolve(ctx).isError()) {
                                        // l is a chunk column and l - colIndex its view column;
                                        // for example colIndex -2 and l 0 give view column 2.
                                        return (i - this.rowOrigin) * this.spanCols + l - colIndex;
                                    }
                                }
                            }
                        } else if (this.matrix.kindAt(i) == 3 && -colIndex < this.spanCols && this.matrix.cellAt(i, 0).resolve(ctx).isError()) {
                            return (i - this.rowOrigin) * this.spanCols - colIndex;
                        }
                    } else if (colIndex + this.spanCols <= rowLength) {
                        if (this.matrix.kindAt(i) == 4) {
                            for (int l = colIndex; l < colIndex + this.spanCols; ++l) {
                                if (this.matrix.cellAt(i, l).resolve(ctx).isError()) {
                                    // For example rowOrigin 0, row 2, spanCols 4, colIndex 1 and l
                                    // 3 give 2·4 + 2 = 10.
                                    return (i - this.rowOrigin) * this.spanCols + l - colIndex;
                                }
                            }
                        } else if (this.matrix.kindAt(i) == 3 && this.matrix.cellAt(i, 0).resolve(ctx).isError()) {
                            return (i - this.rowOrigin) * this.spanCols - colIndex;
                        }
                    } else {
                        if (this.matrix.kindAt(i) == 4) {
                            for (int l = colIndex; l < rowLength; ++l) {
                                if (this.matrix.cellAt(i, l).resolve(ctx).isError()) {
                                    return (i - this.rowOrigin) * this.spanCols + l - colIndex;
                                }
                            }
                        } else if (this.matrix.kindAt(i) == 3 && this.matrix.cellAt(i, colIndex).resolve(ctx).isError()) {
                            return (i - this.rowOrigin) * this.spanCols + colIndex - colIndex;
                        }

                        if (checkSource) {
                            if (this.source.resolve(ctx).isError()) {
                                return (i - this.rowOrigin) * this.spanCols;
                            }

                            checkSource = false;
                        }
                    }
                }
            }

            // Trailing gap rows: the first of them is reported when the source is an error and has
            // not yet been checked.
            return checkSource && this.lastRow - this.rowOrigin + 1 < this.spanRows && this.source.resolve(ctx).isError() ? (this.lastRow - this.rowOrigin + 1) * this.spanCols : -1;
        }
    }

    /**
     * Narrows the cached range to the non-blank cells, setting flag 2048 first so bound queries
     * don't repeat the scan; a single-row range is trimmed in place, a taller one goes through
     * findExtent, and no non-blank cell makes the view empty.
     */
    private void computeBounds() {
        this.flags |= 2048;
        // Single row: move colStart forward to the first non-blank cell.
        if (this.firstRow == this.lastRow) {
            do {
                if (!this.currentRow.isBlank(this.colStart, this.source)) {
                    this.maxOffset = this.minOffset = this.colStart - this.colShift;
                    // colEnd becomes an inclusive index for the backward scan, and every exit
                    // restores it to exclusive.
                    --this.colEnd;

                    if (this.colStart < this.colEnd) {
                        // Walk colEnd back to the last non-blank cell, never below colStart; for
                        // example colStart 2, colEnd 7 with non-blank cells at 2 and 4 gives
                        // offsets from 2 and 4 and colEnd 5.
                        while (true) {
                            if (this.currentRow.isBlank(this.colEnd, this.source)) {
                                --this.colEnd;
                                if (this.colEnd != this.colStart) {
                                    continue;
                                }
                            } else {
                                this.maxOffset = this.colEnd - this.colShift;
                            }

                            this.colEnd++;
                            return;
                        }
                    }

                    ++this.colEnd;
                    return;
                }

                ++this.colStart;
            } while (this.colStart < this.colEnd);

            this.markEmpty();
        } else {
            int[] indices = new int[4];
            // findExtent reports rows relative to rowOrigin, and they are turned back into matrix
            // rows here; columns stay view-relative.
            if (findExtent(matrix, rowOrigin, colOrigin, offsets, spanRows, spanCols, source, indices)) {
                this.firstRow = indices[0] + this.rowOrigin;
                this.minOffset = indices[1];
                this.lastRow = indices[2] + this.rowOrigin;
                this.maxOffset = indices[3];
            } else {
                this.markEmpty();
            }
        }
    }

    /**
     * Finds the rows and the column range that hold non-blank cells. On success, bounds receives
     * the first row, the first column, the last row and the last column, relative to the offsets.
     */
    static boolean findExtent(ResultMatrix matrix, int rowOffset, int colOffset, int[] offsets, int rowCount,
                              int colCount, Value source, int[] bounds) {
        // minCol and maxCol are view columns, and -1 means no non-blank cell has been found yet.
        int minCol = -1;
        int maxCol = -1;
        int shift = colOffset;
        // Last matrix row overlapping the view; the forward scan starts at the first overlapping
        // one.
        int tailRow = Math.min(matrix.rows(), rowOffset + rowCount) - 1;

        for (int row = Math.max(0, rowOffset); row <= tailRow; ++row) {
            Chunk chunk = matrix.chunkAt(row);
            if (chunk == null) {
                continue;
            }

            // shift is chunk column minus view column; rows past the end of offsets get no offset.
            if (offsets != null) {
                if (row < offsets.length) {
                    shift = colOffset - offsets[row];
                } else {
                    shift = colOffset;
                }
            }

            // This row's chunk columns inside the view, inclusive at both ends.
            int endColumn = Math.min(shift + colCount, chunk.length()) - 1;
            int col = Math.max(0, shift);
            if (col <= endColumn) {
                do {
                    // The first row with a non-blank cell sets bounds[0], and its first and last
                    // non-blank columns seed the range.
                    if (!chunk.isBlank(col, source)) {
                        bounds[0] = row - rowOffset;
                        minCol = col - shift;
                        maxCol = minCol;
                        // Scan back from the right end for the row's last non-blank column.
                        if (endColumn > col) {
                            do {
                                if (!chunk.isBlank(endColumn, source)) {
                                    maxCol = endColumn - shift;
                                    break;
                                }
                            } while (--endColumn != col);
                        }
                        break;
                    }
                } while (++col <= endColumn);
            }

            // Nothing non-blank in this row, so try the next one.
            if (maxCol < 0) {
                continue;
            }

            // This was the last row, so it is both the first and the last data row.
            if (tailRow == row) {
                bounds[1] = minCol;
                bounds[2] = bounds[0];
                bounds[3] = maxCol;
                return true;
            }

            // Scan backwards from the last row for the last non-blank row.
            while (true) {
                Chunk tail = matrix.chunkAt(tailRow);
                if (tail == null) {
                    // A missing tail row is skipped; reaching the first data row means it alone
                    // holds data.
                    if (row == --tailRow) {
                        bounds[1] = minCol;
                        bounds[2] = bounds[0];
                        bounds[3] = maxCol;
                        return true;
                    }
                    continue;
                }

                if (offsets != null) {
                    if (tailRow < offsets.length) {
                        shift = colOffset - offsets[tailRow];
                    } else {
                        shift = colOffset;
                    }
                }

                int tailEnd = Math.min(shift + colCount, tail.length()) - 1;
                int tailCol = Math.max(0, shift);
                if (tailCol <= tailEnd) {
                    scan:
                    do {
                        if (!tail.isBlank(tailCol, source)) {
                            bounds[2] = tailRow - rowOffset;
                            // Once the range spans every column, 0 to colCount - 1, no other row
                            // can widen it, so the search ends early.
                            int lastCol = colCount - 1;
                            if (minCol == 0 && maxCol == lastCol) {
                                bounds[1] = 0;
                                bounds[3] = lastCol;
                                return true;
                            }

                            // Widen the range with this row's first non-blank column; its right
                            // end is found by the backward scan below.
                            int value = tailCol - shift;
                            if (value < minCol) {
                                if (value == 0 && maxCol == lastCol) {
                                    bounds[1] = 0;
                                    bounds[3] = lastCol;
                                    return true;
                                }

                                minCol = value;
                            } else if (value > maxCol) {
                                if (minCol == 0 && value == lastCol) {
                                    bounds[1] = 0;
                                    bounds[3] = lastCol;
                                    return true;
                                }

                                maxCol = value;
                            }

                            // Only the part right of the known right edge is scanned: maxCol 3,
                            // shift 0 and tailEnd 7 check columns 7 down to 4.
                            int stop = Math.max(tailCol, maxCol + shift);
                            if (tailEnd > stop) {
                                do {
                                    if (!tail.isBlank(tailEnd, source)) {
                                        maxCol = tailEnd - shift;
                                        if (minCol == 0 && maxCol == lastCol) {
                                            bounds[1] = 0;
                                            bounds[3] = lastCol;
                                            return true;
                                        }
                                        break;
                                    }
                                } while (--tailEnd != stop);
                            }

                            // Only the first and last data rows exist, and bounds[0] and bounds[2]
                            // are already set.
                            if (row == --tailRow) {
                                bounds[1] = minCol;
                                bounds[3] = maxCol;
                                return true;
                            }

                            // Rows in between only widen the column range.
                            do {
                                Chunk inner = matrix.chunkAt(tailRow);
                                if (inner != null) {
                                    if (offsets != null) {
                                        if (tailRow < offsets.length) {
                                            shift = colOffset - offsets[tailRow];
                                        } else {
                                            shift = colOffset;
                                        }
                                    }

                                    int innerEnd = Math.min(shift + colCount, inner.length()) - 1;
                                    int innerCol = Math.max(0, shift);
                                    if (innerCol <= innerEnd) {
                                        // Only columns left of minCol or right of maxCol can widen
                                        // the range, so each side stops at the current edge.
                                        int leftStop = shift + minCol;
                                        if (innerCol < leftStop) {
                                            do {
                                                if (!inner.isBlank(innerCol, source)) {
                                                    minCol = innerCol - shift;
                                                    if (minCol == 0 && maxCol == lastCol) {
                                                        bounds[1] = 0;
                                                        bounds[3] = lastCol;
                                                        return true;
                                                    }
                                                    break;
                                                }
                                            } while (++innerCol != leftStop);
                                        }

                                        int rightStop = shift + maxCol;
                                        if (innerEnd > rightStop) {
                                            do {
                                                if (!inner.isBlank(innerEnd, source)) {
                                                    maxCol = innerEnd - shift;
                                                    if (minCol == 0 && maxCol == lastCol) {
                                                        bounds[1] = 0;
                                                        bounds[3] = lastCol;
                                                        return true;
                                                    }
                                                    break;
                                                }
                                            } while (--innerEnd != rightStop);
                                        }

                                        if (minCol == 0 && maxCol == lastCol) {
                                            break scan;
                                        }
                                    }
                                }
                            } while (row != --tailRow);

                            bounds[1] = minCol;
                            bounds[3] = maxCol;
                            return true;
                        }
                    } while (++tailCol <= tailEnd);
                }

                // The tail row had nothing in view; step up, and if that reaches the first data
                // row it holds the only data.
                if (--tailRow == row) {
                    bounds[1] = minCol;
                    bounds[2] = bounds[0];
                    bounds[3] = maxCol;
                    return true;
                }
            }
        }

        // No row in the view holds a non-blank cell.
        return false;
    }

    /**
     * Sets the empty bit 4096 and the bounded bit 2048 so bound queries return -1 without
     * rescanning; reset clears both.
     */
    private void markEmpty() {
        this.flags |= 6144;
        this.minOffset = this.lastRow = this.firstRow = this.maxOffset = -1;
    }

    /**
     * Rebuilds the starting state from rowOrigin and colOrigin: whether the view overlaps the
     * matrix, which matrix rows it covers and, for a single overlapping row, which chunk columns;
     * it runs from the constructors, rebase and window.
     */
    private void reset() {
        // rowPos starts one before the origin and colPos at colLimit, so no row is open yet.
        this.colShift = this.colOrigin;
        this.rowPos = this.rowOrigin - 1;
        this.colPos = this.colLimit;
        // Each origin must lie within one span of the stored area: colOrigin -3 with spanCols 4
        // still reaches column 0, while -4 does not.
        if (this.colOrigin < this.colLimit && this.colOrigin > -this.spanCols && this.rowOrigin > -this.spanRows && this.rowOrigin < this.matrix.rows()) {
            // Only one matrix row overlaps when the view is one row tall or starts at the last
            // matrix row; it also happens when the view ends exactly at row 0, as with rowOrigin
            // -3 and spanRows 4.
            if (this.spanRows == 1 || this.rowOrigin == this.matrix.rows() - 1) {
                this.rowPos = this.rowOrigin;
            } else if (this.rowOrigin + this.spanRows == 1) {
                this.rowPos = 0;
            }

            if (this.rowPos >= this.rowOrigin) {
                this.currentRow = this.matrix.chunkAt(this.rowPos);
                if (this.currentRow == null) {
                    this.markEmpty();
                    return;
                }

                if ((this.flags & 8192) != 0) {
                    this.colShift -= this.offsets[this.rowPos];
                }

                if (this.colShift < this.currentRow.length() && this.colShift > -this.spanCols) {
                    // A 1×1 view is marked empty so iteration skips it, but its cell is kept in
                    // currentCell for cellAt, current and findMatch.
                    if (this.spanRows < 2 && this.spanCols < 2) {
                        this.markEmpty();
                        this.currentCell = this.currentRow.valueAt(this.colShift);
                        return;
                    }

                    // Record the visible chunk columns; minOffset and maxOffset give the same
                    // range in view columns.
                    this.colStart = Math.max(0, this.colShift);
                    this.colEnd = Math.min(this.currentRow.length(), this.spanCols + this.colShift);
                    this.minOffset = this.colStart - this.colShift;
                    this.maxOffset = this.colEnd - this.colShift - 1;
                    this.firstRow = this.rowPos;
                    this.lastRow = this.firstRow;
                } else {
                    this.markEmpty();
                    return;
                }
            } else {
                // Several rows: assume the full width and clamp the row range to the matrix,
                // leaving computeBounds to narrow both later.
                this.minOffset = 0;
                this.maxOffset = this.spanCols - 1;
                this.firstRow = Math.max(0, this.rowOrigin);
                this.lastRow = Math.min(this.spanRows + this.rowOrigin, this.matrix.rows()) - 1;
                // Clamping can still leave one row, as with rowOrigin -1 and spanRows 3 on a
                // one-row matrix; it is opened now so the single-row paths have a current chunk.
                if (this.firstRow == this.lastRow) {
                    this.rowPos = this.firstRow;
                    if (!this.openRow()) {
                        this.markEmpty();
                        return;
                    }
                }
            }

            // Clear the empty and bounded bits so bounds are recomputed for the new origins.
            this.flags &= -6145;
        } else {
            this.markEmpty();
        }
    }
}
