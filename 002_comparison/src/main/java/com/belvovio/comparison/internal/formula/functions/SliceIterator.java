/*
 * Wraps a formula fragment that may hold only some cells of its grid so that iteration covers
 * every cell, giving a substitute tile wherever the wrapped fragment has nothing, or hands back
 * the fragment unchanged when no usable substitute exists. The static create picks one of the six
 * nested classes. GridIterator and VectorIterator repeat one tile over a fixed shape when the
 * fragment has no cells at all. NestedGridIterator and NestedVectorIterator walk the inner
 * fragment in step with their own row-major or flat position, using a known substitute.
 * GridFallbackIterator and VectorFallbackIterator do the same but resolve the inner fragment's
 * default slice only when a gap is first met.
 */
package com.belvovio.comparison.internal.formula.functions;

/**
 * Iterates the cells of a fragment, yielding a default slice where the inner fragment has no cell.
 * Flag bits: 0x0080 done, 0x0100 inner fragment exhausted, 0x0200 vertical vector or fallback slice in use.
 */
abstract class SliceIterator extends com.belvovio.comparison.internal.formula.functions.BaseIterator {
    /**
     * Context that every inner slice is resolved against; wrappers built by withInner take it from
     * their source through the copy constructor.
     */
    protected final com.belvovio.comparison.internal.formula.functions.EvalContext context;
    /**
     * Resolved form of the inner fragment's slice for the current cell, written by the nested
     * subclasses whenever the inner fragment covers that cell; it is null until the first such
     * write.
     */
    protected com.belvovio.comparison.internal.formula.functions.Tile resolved;

    /**
     * Returns fragment itself whenever the chosen substitute resolves empty, so callers always get
     * a usable Fragment. A non-null start slice becomes the substitute; otherwise the default
     * slice is used, resolved at once when the fragment has no cells or its first cell lies past
     * the origin, and left to a fallback iterator otherwise. Example: a 3×4 fragment with no start
     * slice whose first cell is (0,2) fails the origin test, so its default slice is resolved now
     * and wrapped in a NestedGridIterator.
     */
    static com.belvovio.comparison.internal.formula.functions.Fragment create(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx) {
        com.belvovio.comparison.internal.formula.functions.Tile tile;

        tile = fragment.getStartSlice();

        // The start slice is tested for emptiness both before and after resolving, because
        // resolving can itself yield an empty tile; either way nothing is wrapped.
        if (tile != null) {
            if (tile.isEmpty()) {
                return fragment;
            }

            tile = tile.resolve(ctx);

            if (tile.isEmpty()) {
                return fragment;
            }
        }

        // Rewinding and advancing once leaves the fragment on its first cell, if any, so the
        // branches below can tell an empty fragment from one whose first cell is or is not at the
        // origin.
        fragment.rewind();

        // No cells at all: the fragment is replaced by a constant tile of its shape and offsets,
        // and only its inner-done state is carried over.
        if (!fragment.advance()) {
            if (tile == null) {
                tile = fragment.getDefaultSlice().resolve(ctx);

                if (tile.isEmpty()) {
                    return fragment;
                }
            }

            // The row-vector test runs first, so a fragment that reports both row and column
            // vector becomes a horizontal VectorIterator sized by its column count.
            if (fragment.isRowVector()) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(tile, fragment.getRowOffset(), fragment.getColOffset(), fragment.getColCount(), false, fragment.isInnerDone());
            } else if (fragment.isColVector()) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(tile, fragment.getRowOffset(), fragment.getColOffset(), fragment.getRowCount(), true, fragment.isInnerDone());
            } else {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(tile, fragment.getRowOffset(), fragment.getColOffset(), fragment.getRowCount(), fragment.getColCount(), fragment.isInnerDone());
            }

        } else if (tile != null || fragment.getRowIndex() <= 0 && fragment.getColIndex() <= 0) {
            if (tile != null) {
                if (fragment.isRowVector() || fragment.isColVector()) {
                    return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedVectorIterator(fragment, ctx, tile);
                } else {
                    return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedGridIterator(fragment, ctx, tile);
                }

            } else if (fragment.isRowVector() || fragment.isColVector()) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorFallbackIterator(fragment, ctx, null);
            } else {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridFallbackIterator(fragment, ctx, null);
            }

        } else {
            // No start slice and the first cell lies past the origin, so the opening cells are
            // gaps and the default slice has to be resolved now; an empty default leaves the
            // fragment unwrapped.
            tile = fragment.getDefaultSlice().resolve(ctx);

            if (tile.isEmpty()) {
                return fragment;
            }

            if (fragment.isRowVector() || fragment.isColVector()) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedVectorIterator(fragment, ctx, tile);
            } else {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedGridIterator(fragment, ctx, tile);
            }

        }
    }

    /**
     * Subclass position fields start at zero rather than the before-start value -1; rewind sets -1
     * and primes the inner fragment, so it should come before the first advance.
     */
    protected SliceIterator(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx) {
        super(fragment);
        context = ctx;
    }

    /**
     * Used by withInner: the flags word is passed in and the context comes from source, so the new
     * wrapper keeps the source's mode bits while iterating the given fragment.
     */
    protected SliceIterator(com.belvovio.comparison.internal.formula.functions.SliceIterator source, int state, com.belvovio.comparison.internal.formula.functions.Fragment fragment) {
        super(fragment, state);
        context = source.context;
    }

    /**
     * True when a fill can go straight to the inner fragment because the inner fragment currently
     * holds the wrapper's cell.
     */
    protected abstract boolean isInRange();

    /**
     * True at the before-start position that rewind sets; fill requests then restart the inner
     * fragment before delegating.
     */
    protected abstract boolean isBeforeStart();

    @Override
    public boolean isDone() {
        return (flags & 0x0080) != 0;
    }

    @Override
    public void setDone(boolean done) {
        setBit(0x0080, done);
    }

    /**
     * A wrapper reports EmptyTile for both its default and its start slice instead of exposing the
     * substitute it uses internally.
     */
    @Override
    public com.belvovio.comparison.internal.formula.functions.Tile getDefaultSlice() {
        return com.belvovio.comparison.internal.formula.functions.EmptyTile.INSTANCE;
    }

    @Override
    public com.belvovio.comparison.internal.formula.functions.Tile getStartSlice() {
        return com.belvovio.comparison.internal.formula.functions.EmptyTile.INSTANCE;
    }

    /**
     * Sends a bulk fill to the inner fragment when this wrapper is before its start or on a cell
     * the inner fragment holds, and to the base implementation otherwise. The outermost call marks
     * options active for its whole duration and clears the mark afterwards, so nested fill calls
     * that share the same options take the first branch and leave the mark to the outer caller.
     */
    @Override
    public com.belvovio.comparison.internal.formula.functions.Tile fillVector(double[] ds, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
        if (options.isActive()) {
            // Before the start the inner fragment is rewound first, so the fill covers it from its
            // first cell.
            if (isBeforeStart()) {
                inner.rewind();
                return inner.fillVector(ds, ctx, options);
            } else if (isInRange()) {
                return inner.fillVector(ds, ctx, options);
            } else {
                return super.fillVector(ds, ctx, options);
            }
        } else {
            // Set before dispatch so any fill reached from inside this call sees the options as
            // already active.
            options.setActive(true);

            com.belvovio.comparison.internal.formula.functions.Tile result;

            if (isBeforeStart()) {
                inner.rewind();
                result = inner.fillVector(ds, ctx, options);
            } else if (isInRange()) {
                result = inner.fillVector(ds, ctx, options);
            } else {
                result = super.fillVector(ds, ctx, options);
            }

            options.setActive(false);

            return result;
        }
    }

    /**
     * Same routing and active-mark bracketing as fillVector, for a two-dimensional target.
     */
    @Override
    public com.belvovio.comparison.internal.formula.functions.CommonResults fillMatrix(double[][] dss, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
        if (options.isActive()) {
            if (isBeforeStart()) {
                inner.rewind();
                return inner.fillMatrix(dss, ctx, options);
            } else if (isInRange()) {
                return inner.fillMatrix(dss, ctx, options);
            } else {
                return super.fillMatrix(dss, ctx, options);
            }
        } else {
            options.setActive(true);

            com.belvovio.comparison.internal.formula.functions.CommonResults result;

            if (isBeforeStart()) {
                inner.rewind();
                result = inner.fillMatrix(dss, ctx, options);
            } else if (isInRange()) {
                result = inner.fillMatrix(dss, ctx, options);
            } else {
                result = super.fillMatrix(dss, ctx, options);
            }

            options.setActive(false);

            return result;
        }
    }

    /**
     * Constant tile repeated over a rows×cols block at fixed offsets; every cell reports the same
     * slice, so the position fields matter only to index queries.
     */
    private static class GridIterator extends com.belvovio.comparison.internal.formula.functions.SizedFragment {
        private final com.belvovio.comparison.internal.formula.functions.Tile slice;
        private final int rowCount;
        private final int colCount;

        private int rowIndex;
        private int colIndex;

        /**
         * innerDone is kept in bit 0x0100 so that transpose can hand it on to the vector it
         * builds.
         */
        GridIterator(com.belvovio.comparison.internal.formula.functions.Tile slice, int rowOffset, int colOffset, int rows, int cols, boolean innerDone) {
            super(rowOffset, colOffset);

            this.slice = slice;
            rowCount = rows;
            colCount = cols;

            if (innerDone) {
                flags |= 0x0100;
            }

        }

        /**
         * Rebuilds from the flags word alone; rowIndex and colIndex start at zero in the new
         * object rather than copying the current position.
         */
        private GridIterator(com.belvovio.comparison.internal.formula.functions.Tile slice, int state, int rows, int cols) {
            super(state);
            this.slice = slice;
            rowCount = rows;
            colCount = cols;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment copy() {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, rowCount, colCount);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment copyFor(com.belvovio.comparison.internal.formula.functions.EvalContext ctx) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, rowCount, colCount);
        }

        /**
         * Only the row position goes back to -1; colIndex keeps its last value.
         */
        @Override
        public void rewind() {
            rowIndex = -1;
        }

        /**
         * Moves rowIndex only: with rowCount 3, rewind and then advance gives true at rows 0, 1
         * and 2, then false, and the >= guard keeps rowIndex at 3 on every later call.
         */
        @Override
        public boolean advance() {
            if (rowIndex >= rowCount) {
                return false;
            }

            rowIndex++;

            return rowIndex != rowCount;
        }

        /**
         * Stores any coordinates and returns true; no bounds check is made.
         */
        @Override
        public boolean seek(int row, int col) {
            rowIndex = row;
            colIndex = col;

            return true;
        }

        /**
         * Splits a row-major flat index: with colCount 4, index 9 becomes row 2, column 1. A
         * colCount of zero would divide by zero.
         */
        @Override
        public boolean seekFlat(int index) {
            return seek(index / colCount, index % colCount);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            return slice;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile sliceAt(int row, int col) {
            return slice;
        }

        @Override
        public boolean isDone() {
            return (flags & 0x0080) != 0;
        }

        @Override
        public void setDone(boolean done) {
            setBit(0x0080, done);
        }

        @Override
        public boolean isAt(com.belvovio.comparison.internal.formula.functions.Tile tile) {
            return matches(tile, slice);
        }

        /**
         * A row is a 1×colCount block of the same tile, whatever row is asked for.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRow(int row) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, 1, colCount);
        }

        /**
         * The result's shape depends only on n: one row by n columns.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRows(int r1, int r2, int n) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, 1, n);
        }

        /**
         * Same 1×n block; when (row, col) is not this block's start the copy is moved there with
         * moveTo so its offsets follow the caller.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRowsAt(int r1, int r2, int n, int row, int col) {
            com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator moved;

            if (isStartAt(row, col)) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, 1, n);
            }

            moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, 1, n);
            moved.moveTo(row, col);
            return moved;

        }

        /**
         * A column is a rowCount×1 block of the same tile.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumn(int column) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, rowCount, 1);
        }

        /**
         * The result is n rows by one column.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumns(int column, int c2, int n) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, n, 1);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumnsAt(int c1, int c2, int n, int row, int col) {
            com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator moved;

            if (isStartAt(row, col)) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, n, 1);
            }

            moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridIterator(slice, flags, n, 1);
            moved.moveTo(row, col);
            return moved;
        }

        /**
         * Builds a length-n vector of the same tile at this block's offsets, oriented by vertical
         * and keeping the inner-done bit.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment transpose(int index, int n, boolean vertical) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, getRowOffset(), getColOffset(), n, vertical, (flags & 0x0100) != 0);
        }

        /**
         * As transpose, but the vector is placed at the given row and col instead of this block's
         * offsets.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment transposeAt(int index, int n, boolean vertical, int row, int col) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, row, col, n, vertical, (flags & 0x0100) != 0);
        }

        /**
         * Fills rowCount*colCount entries with the tile through the inherited helper; a 3×4 block
         * fills 12.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile fillVector(double[] ds, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
            return fillVector(ds, slice, ctx, options, rowCount * colCount);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.CommonResults fillMatrix(double[][] dss, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
            return com.belvovio.comparison.internal.formula.functions.LinearTile.fillMatrix(slice, rowCount, colCount, dss, ctx, options);
        }

        /**
         * 0 when the tile is a result, -1 otherwise.
         */
        @Override
        public int checkSlice(com.belvovio.comparison.internal.formula.functions.EvalContext ctx, boolean recursive) {
            return slice.isResult() ? 0 : -1;
        }

        @Override
        public int getRowCount() {
            return rowCount;
        }

        @Override
        public int getColCount() {
            return colCount;
        }

        @Override
        public int getSize() {
            return rowCount * colCount;
        }

        @Override
        public int getRowIndex() {
            return rowIndex;
        }

        @Override
        public int getColIndex() {
            return colIndex;
        }

        @Override
        public int getFlatIndex() {
            return rowIndex * colCount + colIndex;
        }

        /**
         * Zero or one row and column counts as scalar, and a block can be both a row and a column
         * vector at once.
         */
        @Override
        public boolean isScalar() {
            return rowCount < 2 && colCount < 2;
        }

        @Override
        public boolean isRowVector() {
            return rowCount < 2;
        }

        @Override
        public boolean isColVector() {
            return colCount < 2;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        /**
         * A block with zero rows gives -1 here, so the first-to-last row range is empty.
         */
        @Override
        public int getLastRow() {
            return rowCount - 1;
        }

        @Override
        public int getFirstRow() {
            return 0;
        }

        @Override
        public int getLastCol() {
            return colCount - 1;
        }

        @Override
        public int getFirstCol() {
            return 0;
        }

        /**
         * A 3×4 block gives 11, the last row-major index.
         */
        @Override
        public int getLastIndex() {
            return rowCount * colCount - 1;
        }

        @Override
        public int getFirstIndex() {
            return 0;
        }
    }

    /**
     * Constant tile repeated along one axis; bit 0x0200 selects vertical, and every row and column
     * query maps the single index onto that axis.
     */
    private static class VectorIterator extends com.belvovio.comparison.internal.formula.functions.SizedFragment {
        private final com.belvovio.comparison.internal.formula.functions.Tile slice;
        private final int length;

        private int index;

        /**
         * vertical and innerDone are kept as bits 0x0200 and 0x0100 so that copies built from the
         * flags word keep both.
         */
        VectorIterator(com.belvovio.comparison.internal.formula.functions.Tile slice, int rowOffset, int colOffset, int len, boolean vertical, boolean innerDone) {
            super(rowOffset, colOffset);
            this.slice = slice;
            length = len;

            if (vertical) {
                flags |= 0x0200;
            }

            if (innerDone) {
                flags |= 0x0100;
            }

        }

        /**
         * Rebuilds from the flags word alone; index starts at zero in the new object.
         */
        private VectorIterator(com.belvovio.comparison.internal.formula.functions.Tile slice, int state, int n) {
            super(state);
            this.slice = slice;
            this.length = n;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment copy() {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, length);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment copyFor(com.belvovio.comparison.internal.formula.functions.EvalContext ctx) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, length);
        }

        @Override
        public void rewind() {
            index = -1;
        }

        /**
         * Moves one element per call: length 3 gives true at indices 0, 1 and 2, then false, and
         * index stays at 3 on later calls.
         */
        @Override
        public boolean advance() {
            if (index >= length) {
                return false;
            }

            index++;

            return index != length;
        }

        /**
         * Only the coordinate along the vector's axis is used: row when vertical, col when
         * horizontal.
         */
        @Override
        public boolean seek(int row, int col) {
            return seekFlat((flags & 0x0200) != 0 ? row : col);
        }

        /**
         * The index is stored even when it lies past the end; only the upper bound is checked, so
         * a negative index returns true.
         */
        @Override
        public boolean seekFlat(int index) {
            this.index = index;

            return index < length;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            return slice;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile sliceAt(int row, int col) {
            return slice;
        }

        @Override
        public boolean isDone() {
            return (flags & 0x0080) != 0;
        }

        @Override
        public void setDone(boolean done) {
            setBit(0x0080, done);
        }

        @Override
        public boolean isAt(com.belvovio.comparison.internal.formula.functions.Tile tile) {
            return matches(tile, slice);
        }

        /**
         * A row of a vertical vector is one cell, hence a length-1 copy; a row of a horizontal
         * vector is the whole vector, so this object is returned.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRow(int row) {
            if ((flags & 0x0200) != 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            }

            return this;
        }

        /**
         * For a horizontal vector, r2 of zero with n equal to length asks for the full vector,
         * which is returned as is; any other request gets an n-long copy.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRows(int r1, int r2, int n) {
            if ((flags & 0x0200) != 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            } else if (r2 == 0 && n == length) {
                return this;
            }

            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
        }

        /**
         * This object is reused only for a full-range request whose position already matches its
         * start; otherwise an n-long copy is moved to (row, col).
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getRowsAt(int r1, int r2, int n, int row, int col) {
            com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator moved;

            if ((flags & 0x0200) != 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            } else if (r2 == 0 && n == length && isStartAt(row, col)) {
                return this;
            }

            moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
            moved.moveTo(row, col);
            return moved;
        }

        /**
         * Mirror of getRow with the axes swapped: a column of a horizontal vector is a single
         * cell.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumn(int column) {
            if ((flags & 0x0200) == 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            }

            return this;
        }

        /**
         * Mirror of getRows: a vertical vector asked for c2 of zero and its full length returns
         * itself.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumns(int column, int c2, int n) {
            if ((flags & 0x0200) == 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            } else if (c2 == 0 && n == length) {
                return this;
            }

            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment getColumnsAt(int column, int c2, int n, int row, int col) {
            com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator moved;

            if ((flags & 0x0200) == 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, 1);
            } else if (c2 == 0 && n == length && isStartAt(row, col)) {
                return this;
            }

            moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
            moved.moveTo(row, col);
            return moved;
        }

        /**
         * When vertical matches the current axis, a full-length request from index 0 reuses this
         * object and anything else gets an n-long copy. Otherwise XOR flips only bit 0x0200, so
         * the copy runs along the other axis with the other bits unchanged.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment transpose(int index, int n, boolean vertical) {
            if (vertical == ((flags & 0x0200) != 0)) {
                if (index == 0 && n == length) {
                    return this;
                }

                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
            }

            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags ^ 0x0200, n);
        }

        /**
         * Same choice as transpose, with a copy moved to (row, col) whenever the position is not
         * this vector's start.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Fragment transposeAt(int index, int n, boolean vertical, int row, int col) {
            com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator moved;

            if (vertical == ((flags & 0x0200) != 0)) {
                if (isStartAt(row, col)) {
                    if (index == 0 && n == length) {
                        return this;
                    }

                    return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
                }

                moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags, n);
                moved.moveTo(row, col);
                return moved;

            } else if (isStartAt(row, col)) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags ^ 0x0200, n);
            }

            moved = new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorIterator(slice, flags ^ 0x0200, n);
            moved.moveTo(row, col);
            return moved;
        }

        /**
         * Fills length entries with the tile.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile fillVector(double[] ds, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
            return fillVector(ds, slice, ctx, options, length);
        }

        /**
         * Fills a single entry of the first row only, and returns the tile as CommonResults when
         * it is a result, null otherwise.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.CommonResults fillMatrix(double[][] dss, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.ProcessingOptions options) {
            com.belvovio.comparison.internal.formula.functions.Tile tile;

            tile = fillVector(dss[0], slice, ctx, options, 1);

            return tile.isResult() ? (com.belvovio.comparison.internal.formula.functions.CommonResults) tile : null;
        }

        @Override
        public int checkSlice(com.belvovio.comparison.internal.formula.functions.EvalContext ctx, boolean recursive) {
            return slice.isResult() ? 0 : -1;
        }

        /**
         * Vertical vectors are length×1 and horizontal ones 1×length; a vertical vector of length
         * 5 reports 5 rows, and its row index equals its flat index.
         */
        @Override
        public int getRowCount() {
            return (flags & 0x0200) != 0 ? length : 1;
        }

        @Override
        public int getColCount() {
            return (flags & 0x0200) != 0 ? 1 : length;
        }

        @Override
        public int getSize() {
            return length;
        }

        @Override
        public int getRowIndex() {
            return (flags & 0x0200) != 0 ? index : 0;
        }

        @Override
        public int getColIndex() {
            return (flags & 0x0200) != 0 ? 0 : index;
        }

        @Override
        public int getFlatIndex() {
            return index;
        }

        @Override
        public boolean isScalar() {
            return length < 2;
        }

        /**
         * A length below two counts as both orientations, so one element is both a row and a
         * column vector.
         */
        @Override
        public boolean isRowVector() {
            return length < 2 || (flags & 0x0200) == 0;
        }

        @Override
        public boolean isColVector() {
            return length < 2 || (flags & 0x0200) != 0;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public int getLastRow() {
            return (flags & 0x0200) != 0 ? length - 1 : 0;
        }

        @Override
        public int getFirstRow() {
            return 0;
        }

        @Override
        public int getLastCol() {
            return (flags & 0x0200) != 0 ? 0 : length - 1;
        }

        @Override
        public int getFirstCol() {
            return 0;
        }

        @Override
        public int getLastIndex() {
            return length - 1;
        }

        @Override
        public int getFirstIndex() {
            return 0;
        }
    }

    /**
     * Visits every cell of the inner fragment's rows×cols grid in row-major order while the inner
     * fragment, which may skip cells, trails behind. Cells the inner fragment covers report its
     * resolved slice; all others report the fixed substitute.
     */
    private static class NestedGridIterator extends com.belvovio.comparison.internal.formula.functions.SliceIterator {
        private final com.belvovio.comparison.internal.formula.functions.Tile slice;

        private int rowIndex;
        private int colIndex;

        NestedGridIterator(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.Tile slice) {
            super(fragment, ctx);
            this.slice = slice;
        }

        NestedGridIterator(com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedGridIterator source, int state, com.belvovio.comparison.internal.formula.functions.Fragment fragment) {
            super(source, state, fragment);
            slice = source.slice;
            rowIndex = source.rowIndex;
            colIndex = source.colIndex;
        }

        @Override
        protected boolean isBeforeStart() {
            return rowIndex == -1;
        }

        /**
         * Requires both coordinates to equal the inner position; once the inner fragment is
         * exhausted the wrapper is never in range.
         */
        @Override
        protected boolean isInRange() {
            return rowIndex > -1 && rowIndex < inner.getRowCount() && (flags & 0x0100) == 0 && (rowIndex == inner.getRowIndex()) && (colIndex == inner.getColIndex());
        }

        /**
         * Wraps a new inner fragment with this wrapper's substitute, position and flags.
         */
        @Override
        protected com.belvovio.comparison.internal.formula.functions.Fragment withInner(com.belvovio.comparison.internal.formula.functions.Fragment fragment, boolean disposeInner) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedGridIterator(this, flags, fragment);
        }

        @Override
        public int getRowIndex() {
            return rowIndex;
        }

        @Override
        public int getColIndex() {
            return colIndex;
        }

        /**
         * Row-major index based on the inner column count: row 2, column 1 in a 4-column grid
         * gives 9.
         */
        @Override
        public int getFlatIndex() {
            return rowIndex * inner.getColCount() + colIndex;
        }

        /**
         * resolved is current whenever this test holds, because advance, seek and advanceToValid
         * refresh it under the same coordinate test.
         */
        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            return (flags & 0x0100) == 0 && inner.getColIndex() <= colIndex && inner.getRowIndex() <= rowIndex ? resolved : slice;
        }

        /**
         * colIndex starts at the last column so the first advance wraps to (0,0): with 4 columns,
         * 3 becomes 4, which wraps to row 0, column 0. The inner fragment is advanced once here so
         * it already sits on its first cell, and 0x0100 records whether it had one.
         */
        @Override
        public void rewind() {
            inner.rewind();

            rowIndex = -1;
            colIndex = inner.getColCount() - 1;

            if (inner.advance()) {
                flags &= ~0x0100;
            } else {
                flags |= 0x0100;
            }

        }

        /**
         * Steps the wrapper one cell in row-major order, then moves the inner fragment at most one
         * step if it is behind. When the inner fragment then covers this cell its slice is
         * resolved, and an empty result skips ahead through advanceToValid.
         */
        @Override
        public boolean advance() {
            colIndex++;

            if (colIndex >= inner.getColCount()) {
                rowIndex++;

                if (rowIndex >= inner.getRowCount()) {
                    return false;
                }

                colIndex = 0;
            }

            // With the inner fragment spent, every remaining cell is a gap served by the
            // substitute.
            if ((flags & 0x0100) != 0) {
                return true;
            } else if (inner.getRowIndex() < rowIndex || inner.getRowIndex() == rowIndex && inner.getColIndex() < colIndex) {
                if (!inner.advance()) {
                    flags |= 0x0100;
                    return true;
                }
            }

            // The inner fragment covers this cell when neither coordinate is past it; its slice is
            // resolved now so getSlice can return it.
            if (inner.getColIndex() <= colIndex && inner.getRowIndex() <= rowIndex) {
                resolved = inner.getSlice().resolve(context);

                if (resolved.isEmpty()) {
                    return advanceToValid();
                }
            }

            return true;
        }

        @Override
        public boolean seekFlat(int index) {
            // Splits the flat index by the inner column count, as GridIterator does.
            return seek(index / inner.getColCount(), index % inner.getColCount());
        }

        /**
         * Moves both the wrapper and the inner fragment to (row, col). A failed inner seek marks
         * the inner fragment exhausted, so the cell reports the substitute; the method returns
         * true in that case as well.
         */
        @Override
        public boolean seek(int row, int col) {
            rowIndex = row;
            colIndex = col;

            if (!inner.seek(row, col)) {
                flags |= 0x0100;
            } else if (inner.getColIndex() <= col && inner.getRowIndex() <= row) {
                resolved = inner.getSlice().resolve(context);

                if (resolved.isEmpty()) {
                    return advanceToValid();
                }
            }

            return true;
        }

        // Moves on until the inner fragment yields a non-empty slice or leaves the current cell.
        private boolean advanceToValid() {
            // Each pass moves the wrapper one cell and the inner fragment one step together. It
            // returns false only when the grid runs out, and true with the substitute in effect
            // when the inner fragment ends or jumps past the cell.
            do {
                colIndex++;

                if (colIndex >= inner.getColCount()) {
                    rowIndex++;

                    if (rowIndex >= inner.getRowCount()) {
                        return false;
                    }

                    colIndex = 0;
                }

                if (!inner.advance()) {
                    flags |= 0x0100;
                    break;
                } else if (inner.getColIndex() > colIndex || inner.getRowIndex() > rowIndex) {
                    break;
                }

                // The inner fragment is still on this cell, so its slice is resolved and the loop
                // repeats while that is empty too.
                resolved = inner.getSlice().resolve(context);

            }
            while (resolved.isEmpty());

            return true;
        }
    }

    /**
     * Flat-index counterpart of NestedGridIterator for row- or column-vector fragments, with one
     * index running from 0 up to the inner size.
     */
    private static class NestedVectorIterator extends com.belvovio.comparison.internal.formula.functions.SliceIterator {
        private final com.belvovio.comparison.internal.formula.functions.Tile slice;

        private int index;

        NestedVectorIterator(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.Tile slice) {
            super(fragment, ctx);
            this.slice = slice;
        }

        NestedVectorIterator(com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedVectorIterator source, int state, com.belvovio.comparison.internal.formula.functions.Fragment fragment) {
            super(source, state, fragment);
            slice = source.slice;
            index = source.index;
        }

        @Override
        protected boolean isBeforeStart() {
            return index == -1;
        }

        @Override
        protected boolean isInRange() {
            // In range only when the flat index matches the inner fragment's exactly and the inner
            // fragment is not exhausted.
            return index > -1 && index < inner.getSize() && (flags & 0x0100) == 0 && ((index == inner.getFlatIndex()));
        }

        @Override
        protected com.belvovio.comparison.internal.formula.functions.Fragment withInner(com.belvovio.comparison.internal.formula.functions.Fragment fragment, boolean disposeInner) {
            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedVectorIterator(this, flags, fragment);
        }

        @Override
        public int getRowIndex() {
            // A row-vector inner keeps row 0 and moves along columns; getColIndex does the reverse
            // for a column vector, and a single cell gives 0 for both.
            return inner.isRowVector() ? 0 : index;
        }

        @Override
        public int getColIndex() {
            return inner.isColVector() ? 0 : index;
        }

        @Override
        public int getFlatIndex() {
            return index;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            // Returns resolved while the inner fragment is live and not past this index, otherwise
            // the substitute.
            return (flags & 0x0100) == 0 && inner.getFlatIndex() <= index ? resolved : slice;
        }

        /**
         * Advancing the inner fragment once here puts it on its first cell before the first
         * advance, and 0x0100 records whether it had one.
         */
        @Override
        public void rewind() {
            inner.rewind();

            index = -1;

            if (inner.advance()) {
                flags &= ~0x0100;
            } else {
                flags |= 0x0100;
            }

        }

        /**
         * Example: an inner of size 5 holding flat cells 0 and 3. From index 0, the next call
         * moves to 1; the inner at 0 is behind and steps to 3, which is ahead, so 1 is a gap.
         * Index 2 is also a gap, the inner slice is resolved at 3, at 4 the inner cannot advance
         * and becomes exhausted, and then the call returns false.
         */
        @Override
        public boolean advance() {
            index++;

            if (index >= inner.getSize()) {
                return false;
            } else if ((flags & 0x0100) != 0) {
                return true;
            } else if (inner.getFlatIndex() < index && !inner.advance()) {
                flags |= 0x0100;
                return true;
            } else if (inner.getFlatIndex() > index) {
                return true;
            }

            resolved = inner.getSlice().resolve(context);

            if (resolved.isEmpty()) {
                return advanceToValid();
            }

            return true;
        }

        /**
         * Converts to a flat index with the inner column count: row 1, column 2 with 4 columns
         * gives 6.
         */
        @Override
        public boolean seek(int row, int col) {
            return seekFlat(row * inner.getColCount() + col);
        }

        /**
         * An inner fragment landing past the requested index leaves this index as a gap; a failed
         * inner seek marks it exhausted, and both cases return true.
         */
        @Override
        public boolean seekFlat(int index) {
            this.index = index;

            if (!inner.seekFlat(index)) {
                flags |= 0x0100;
            } else if (inner.getFlatIndex() > index) {
                return true;
            } else {
                resolved = inner.getSlice().resolve(context);

                if (resolved.isEmpty()) {
                    return advanceToValid();
                }
            }

            return true;
        }

        // Moves on until the inner fragment yields a non-empty slice or leaves the current cell.
        private boolean advanceToValid() {
            // Moves the index and the inner fragment one step together; false only when the index
            // runs past the inner size, true with the substitute when the inner fragment ends or
            // jumps ahead.
            do {
                index++;

                if (index >= inner.getSize()) {
                    return false;
                } else if (!inner.advance()) {
                    flags |= 0x0100;
                    break;
                } else if (inner.getFlatIndex() > index) {
                    break;
                }

                resolved = inner.getSlice().resolve(context);

            }
            while (resolved.isEmpty());

            return true;
        }
    }

    /**
     * Like NestedGridIterator, but starts without a substitute: the inner fragment's default slice
     * is resolved the first time a gap is seen. If that slice is empty, rowIndex becomes -2 and
     * from then on every query and move goes straight to the inner fragment.
     */
    private static class GridFallbackIterator extends com.belvovio.comparison.internal.formula.functions.SliceIterator {
        /**
         * Null until useFallback loads it; create passes null.
         */
        private com.belvovio.comparison.internal.formula.functions.Tile fallbackSlice;

        private int rowIndex;
        private int colIndex;

        GridFallbackIterator(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.Tile slice) {
            super(fragment, ctx);
            fallbackSlice = slice;
        }

        protected GridFallbackIterator(com.belvovio.comparison.internal.formula.functions.SliceIterator.GridFallbackIterator source, int state, com.belvovio.comparison.internal.formula.functions.Fragment fragment) {
            super(source, state, fragment);
            fallbackSlice = source.fallbackSlice;
            rowIndex = source.rowIndex;
            colIndex = source.colIndex;
        }

        @Override
        protected boolean isBeforeStart() {
            return rowIndex == -1;
        }

        @Override
        protected boolean isInRange() {
            // In pass-through mode fills always go to the inner fragment.
            if (rowIndex < -1) {
                return true;
            }

            return rowIndex > -1 && rowIndex < inner.getRowCount() && (flags & 0x0100) == 0 && (rowIndex == inner.getRowIndex()) && (colIndex == inner.getColIndex());
        }

        @Override
        protected com.belvovio.comparison.internal.formula.functions.Fragment withInner(com.belvovio.comparison.internal.formula.functions.Fragment fragment, boolean disposeInner) {
            // In pass-through the new fragment is returned bare; once a substitute is loaded a
            // NestedGridIterator takes over with it; otherwise another lazy wrapper copies this
            // state.
            if (rowIndex < -1) {
                return fragment;
            }

            if ((flags & 0x0200) != 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedGridIterator(fragment, context, fallbackSlice);
            }

            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.GridFallbackIterator(this, flags, fragment);
        }

        @Override
        public int getRowIndex() {
            return rowIndex < -1 ? inner.getRowIndex() : rowIndex;
        }

        @Override
        public int getColIndex() {
            return rowIndex < -1 ? inner.getColIndex() : colIndex;
        }

        @Override
        public int getFlatIndex() {
            return rowIndex < -1 ? inner.getFlatIndex() : rowIndex * inner.getColCount() + colIndex;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            // Returns the inner fragment's own slice, not the resolved one, in pass-through or on
            // a cell the inner fragment covers; otherwise the loaded substitute.
            return rowIndex < -1 || (flags & 0x0100) == 0 && rowIndex == inner.getRowIndex() && colIndex == inner.getColIndex() ? inner.getSlice() : fallbackSlice;
        }

        /**
         * When the inner fragment's first cell is (0,0) no substitute is loaded yet; when it
         * starts later or has no cells, the opening cell is a gap and the default is loaded now,
         * which may switch to pass-through.
         */
        @Override
        public void rewind() {
            inner.rewind();

            if (rowIndex < -1) {
                return;
            }

            rowIndex = -1;
            colIndex = inner.getColCount() - 1;

            if (inner.advance()) {
                flags &= ~0x0100;

                if (inner.getRowIndex() == 0 && inner.getColIndex() == 0) {
                    return;
                }
            } else {
                flags |= 0x0100;
            }

            if ((flags & 0x0200) == 0) {
                useFallback();
            }
        }

        /**
         * Same stepping as NestedGridIterator; in addition, a cell the inner fragment has skipped
         * triggers the first load of the substitute, and an empty resolved slice skips on through
         * advanceInner.
         */
        @Override
        public boolean advance() {
            if (rowIndex < -1) {
                return inner.advance();
            }

            colIndex++;

            if (colIndex >= inner.getColCount()) {
                rowIndex++;

                if (rowIndex >= inner.getRowCount()) {
                    return false;
                }

                colIndex = 0;
            }

            if ((flags & 0x0100) != 0) {
                return true;
            } else if (inner.getRowIndex() < rowIndex || inner.getRowIndex() == rowIndex && inner.getColIndex() < colIndex) {
                if (!inner.advance()) {
                    flags |= 0x0100;
                    return true;
                }
            }

            if (inner.getColIndex() <= colIndex && inner.getRowIndex() <= rowIndex) {
                resolved = inner.getSlice().resolve(context);

                if (resolved.isEmpty()) {
                    return advanceInner();
                }
            } else if ((flags & 0x0200) == 0) {
                useFallback();
            }

            return true;
        }

        @Override
        public boolean seekFlat(int index) {
            return seek(index / inner.getColCount(), index % inner.getColCount());
        }

        /**
         * Returns false only when a gap needs the substitute and the default slice resolves empty,
         * which also switches to pass-through; once 0x0200 is set, gaps succeed without a reload.
         */
        @Override
        public boolean seek(int row, int col) {
            if (rowIndex < -1) {
                return inner.seek(row, col);
            }

            rowIndex = row;
            colIndex = col;

            if (!inner.seek(row, col)) {
                flags |= 0x0100;

                if ((flags & 0x0200) != 0) {
                    return true;
                }

                return useFallback();
            } else if (inner.getColIndex() <= col && inner.getRowIndex() <= row) {
                resolved = inner.getSlice().resolve(context);

                if (resolved.isEmpty()) {
                    return advanceInner();
                }

                return true;
            } else if ((flags & 0x0200) != 0) {
                return true;
            }

            return useFallback();
        }

        // Loads the default slice of the inner fragment; an empty one makes this iterator pass through to the inner fragment.
        private boolean useFallback() {
            // The bit is set before loading, so it stays set even when the load comes back empty;
            // every method that reads the bit tests rowIndex for pass-through before it, so the
            // bit is not consulted after the switch.
            flags |= 0x0200;

            // A substitute passed to the constructor, or one loaded earlier, is kept and not
            // resolved again.
            if (fallbackSlice == null) {
                fallbackSlice = inner.getDefaultSlice().resolve(context);

                if (fallbackSlice.isEmpty()) {
                    rowIndex = -2;
                    return false;
                }
            }

            return true;
        }

        /**
         * Skips cells whose inner slice resolves empty. Running out of grid cells returns false;
         * running out of inner cells returns whether a substitute is available; leaving by break
         * means the inner fragment passed the cell, which is a gap, so the substitute is loaded.
         */
        private boolean advanceInner() {
            while (true) {
                colIndex++;

                if (colIndex >= inner.getColCount()) {
                    rowIndex++;

                    if (rowIndex >= inner.getRowCount()) {
                        return false;
                    }

                    colIndex = 0;
                }

                if (!inner.advance()) {
                    flags |= 0x0100;

                    if ((flags & 0x0200) != 0) {
                        return true;
                    }

                    return useFallback();
                } else if (inner.getColIndex() > colIndex || inner.getRowIndex() > rowIndex) {
                    break;
                }

                resolved = inner.getSlice().resolve(context);

                if (!resolved.isEmpty()) {
                    return true;
                }
            }

            if ((flags & 0x0200) == 0) {
                useFallback();
            }

            return true;
        }
    }

    /**
     * Flat-index counterpart of GridFallbackIterator, where an index of -2 marks pass-through to
     * the inner fragment.
     */
    private static class VectorFallbackIterator extends com.belvovio.comparison.internal.formula.functions.SliceIterator {
        private com.belvovio.comparison.internal.formula.functions.Tile fallbackSlice;

        private int index;

        VectorFallbackIterator(com.belvovio.comparison.internal.formula.functions.Fragment fragment, com.belvovio.comparison.internal.formula.functions.EvalContext ctx, com.belvovio.comparison.internal.formula.functions.Tile slice) {
            super(fragment, ctx);
            fallbackSlice = slice;
        }

        protected VectorFallbackIterator(com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorFallbackIterator source, int state, com.belvovio.comparison.internal.formula.functions.Fragment fragment) {
            super(source, state, fragment);
            fallbackSlice = source.fallbackSlice;
            index = source.index;
        }

        @Override
        protected boolean isBeforeStart() {
            return index == -1;
        }

        @Override
        protected boolean isInRange() {
            // In pass-through mode fills always go to the inner fragment.
            if (index < -1) {
                return true;
            }

            return index > -1 && index < inner.getSize() && (flags & 0x0100) == 0 && (index == inner.getFlatIndex());
        }

        @Override
        protected com.belvovio.comparison.internal.formula.functions.Fragment withInner(com.belvovio.comparison.internal.formula.functions.Fragment fragment, boolean disposeInner) {
            // Same three-way choice as GridFallbackIterator.withInner, with NestedVectorIterator
            // taking over once a substitute is loaded.
            if (index < -1) {
                return fragment;
            }

            if ((flags & 0x0200) != 0) {
                return new com.belvovio.comparison.internal.formula.functions.SliceIterator.NestedVectorIterator(fragment, context, fallbackSlice);
            }

            return new com.belvovio.comparison.internal.formula.functions.SliceIterator.VectorFallbackIterator(this, flags, fragment);
        }

        /**
         * The row-vector check comes before the pass-through check, so a row-vector inner reports
         * row 0 in either mode.
         */
        @Override
        public int getRowIndex() {
            if (inner.isRowVector()) {
                return 0;
            }

            return index < -1 ? inner.getRowIndex() : index;
        }

        @Override
        public int getColIndex() {
            if (inner.isColVector()) {
                return 0;
            }

            return index < -1 ? inner.getColIndex() : index;
        }

        @Override
        public int getFlatIndex() {
            return index < -1 ? inner.getFlatIndex() : index;
        }

        @Override
        public com.belvovio.comparison.internal.formula.functions.Tile getSlice() {
            // Returns the inner fragment's own slice when in pass-through or exactly on an inner
            // cell, otherwise the loaded substitute.
            return index < -1 || (flags & 0x0100) == 0 && index == inner.getFlatIndex() ? inner.getSlice() : fallbackSlice;
        }

        /**
         * The substitute is skipped only when the inner fragment's first cell is flat index 0.
         */
        @Override
        public void rewind() {
            inner.rewind();

            if (index < -1) {
                return;
            }

            index = -1;

            if (inner.advance()) {
                flags &= ~0x0100;

                if (inner.getFlatIndex() == 0) {
                    return;
                }
            } else {
                flags |= 0x0100;
            }

            if ((flags & 0x0200) == 0) {
                useFallback();
            }
        }

        /**
         * Example: an inner of size 4 holding flat cells 1 and 2. rewind sees the first cell at 1,
         * not 0, and loads the default. Index 0 is a gap because the inner is ahead; at 1 the
         * slice is resolved; at 2 the inner steps to 2 and is resolved; at 3 the inner cannot
         * advance and is marked exhausted; the next call returns false.
         */
        @Override
        public boolean advance() {
            if (index < -1) {
                return inner.advance();
            }

            index++;

            if (index >= inner.getSize()) {
                return false;
            } else if ((flags & 0x0100) != 0) {
                return true;
            } else if (inner.getFlatIndex() < index && !inner.advance()) {
                flags |= 0x0100;
                return true;
            } else if (inner.getFlatIndex() > index) {
                if ((flags & 0x0200) == 0) {
                    useFallback();
                }

                return true;
            }

            resolved = inner.getSlice().resolve(context);

            if (resolved.isEmpty()) {
                return advanceInner();
            }

            return true;
        }

        @Override
        public boolean seek(int row, int col) {
            // Converts to a flat index with the inner column count, then takes the same path as
            // seekFlat.
            return seekFlat(row * inner.getColCount() + col);
        }

        /**
         * In pass-through the seek goes to the inner fragment alone. Otherwise a gap returns true
         * once a substitute is loaded, and useFallback's result when one still has to be loaded.
         */
        @Override
        public boolean seekFlat(int index) {
            if (this.index < -1) {
                return inner.seekFlat(index);
            }

            this.index = index;

            if (!inner.seekFlat(index)) {
                flags |= 0x0100;

                if ((flags & 0x0200) != 0) {
                    return true;
                }

                return useFallback();
            } else if (inner.getFlatIndex() > index) {
                if ((flags & 0x0200) != 0) {
                    return true;
                }

                return useFallback();
            }

            resolved = inner.getSlice().resolve(context);

            if (resolved.isEmpty()) {
                return advanceInner();
            }

            return true;
        }

        // Loads the default slice of the inner fragment; an empty one makes this iterator pass through to the inner fragment.
        private boolean useFallback() {
            // As in GridFallbackIterator, the bit stays set even after an empty load; pass-through
            // checks on index come first.
            flags |= 0x0200;

            if (fallbackSlice == null) {
                fallbackSlice = inner.getDefaultSlice().resolve(context);

                if (fallbackSlice.isEmpty()) {
                    index = -2;
                    return false;
                }
            }

            return true;
        }

        /**
         * Skips indices whose inner slice resolves empty, loading the substitute when the inner
         * fragment ends or jumps ahead; false only when the index passes the inner size.
         */
        private boolean advanceInner() {
            do {
                index++;

                if (index >= inner.getSize()) {
                    return false;
                } else if (!inner.advance()) {
                    flags |= 0x0100;

                    if ((flags & 0x0200) != 0) {
                        return true;
                    }

                    return useFallback();
                } else if (inner.getFlatIndex() > index) {
                    if ((flags & 0x0200) == 0) {
                        useFallback();
                    }

                    return true;
                }

                resolved = inner.getSlice().resolve(context);

            }
            while (resolved.isEmpty());

            return true;
        }
    }
}
