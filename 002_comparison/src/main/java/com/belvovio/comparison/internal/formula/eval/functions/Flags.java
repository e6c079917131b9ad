/*
 * Static helpers for evaluating formula tiles over arrays held in Fragment objects. merge pairs
 * two operands into one fragment, first stretching the smaller one through the window* methods and
 * narrowing the shared ctx.shape when sizes or flip directions differ; mergeLazy pairs them
 * without stretching. evalArray and unwrap run a tile in array mode, changing ctx.arrayMode and
 * ctx.bounds around the call. fillRow, fillGrid and fillTiles copy a sparse fragment, walked with
 * reset, hasNext and its current index, into dense arrays whose gaps take the head element.
 * probeFirst and probeRest walk a fragment with a Probe under the budget, and buildPair picks a
 * compact tile for a tile array.
 */
package com.belvovio.comparison.internal.formula.eval.functions;

import com.belvovio.comparison.internal.formula.eval.functions.util.arrays.IntArrayUtils;

/**
 * Declares only static methods and keeps no state of its own; everything the fragment helpers read
 * or change comes in through their arguments, chiefly the EvalContext.
 */
abstract class Flags {
    /**
     * Mask used by the tag helpers; a flags value counts as tagged only when every bit of this
     * mask is set in it.
     */
    private static final int FLAGS = 96;

    /**
     * Example: 100 & 96 = 96, so 100 is tagged, while 64 & 96 = 64 is not, because only part of
     * the mask is set.
     */
    public static boolean hasTag(final int flags) {
        return (flags & FLAGS) == FLAGS;
    }

    /**
     * Returns just the masked bits, which may be a partial tag: 100 yields 96 and 64 yields 64.
     */
    public static int tag(final int flags) {
        return flags & FLAGS;
    }

    /**
     * Identity; used below as plain(64) | 1 to build the flags handed to Tile.eval.
     */
    public static int plain(final int flags) {
        return flags;
    }

    /**
     * Clears the masked bits and ORs in tag without masking it, so any bits of tag outside the
     * mask are set too. Example: withTag(100, 32) = (100 & ~96) | 32 = 4 | 32 = 36.
     */
    public static int withTag(final int flags, final int tag) {
        return (flags & ~FLAGS) | tag;
    }

    /**
     * True for a fragment of kind 4, or for one holding exactly one tile that is an error; at(0,
     * 0) is read only after isSingle succeeds, because of short-circuit evaluation.
     */
    public static boolean isScalarLike(final Fragment frag) {
        return (frag.kind() == 4) || (frag.isSingle() && frag.at(0, 0).isError());
    }

    /**
     * Reads a cell with broadcasting: a dimension of size 1 stretches to any requested index,
     * while an index past a longer dimension yields the REF error. Example: on a 1x3 fragment
     * at(5, 2) returns frag.at(0, 2); on a 2x3 fragment at(5, 0) returns REF.
     */
    public static Tile at(final Fragment frag, final int row, final int col) {
        if (row >= frag.rows()) {
            if (frag.rows() != 1)
                return CommonResults.REF;
            // expand rows
            if (col >= frag.cols()) {
                // expand cols
                if (frag.cols() != 1)
                    return CommonResults.REF;
                // expand rows & cols
                return frag.at(0, 0); // rows = cols = 1
            }
            // Only the row is out of range and the fragment has a single row, so row 0 is read at
            // the requested column.
            return frag.at(0, col);
        }
        if (col >= frag.cols()) {
            // expand cols
            if (frag.cols() != 1)
                return CommonResults.REF;
            // Row in range but column out of range on a single-column fragment: column 0 of the
            // requested row is read.
            return frag.at(row, 0);
        }
        return frag.at(row, col);
    }

    /**
     * Evaluates tile as an array and returns the unwrapped result. ctx.arrayMode is forced true
     * for the evaluation, false while unwrapping and finally restored to its entry value, so a
     * nested call leaves the caller's mode as it was.
     */
    public static Fragment evalArray(final Tile tile, final EvalContext ctx) {
        final boolean inArray = ctx.arrayMode;
        // try eval as array
        ctx.arrayMode = true;
        Fragment res;
        if (ctx.bounds.isEmpty()) {
            // array mode but no array range, emulate single-cell array
            ctx.bounds = Bounds.of(ctx.col, ctx.row);
            res = tile.eval(ctx, plain(64) | 1);
            ctx.bounds = Bounds.NONE;
        } else {
            res = tile.eval(ctx, plain(64) | 1);
        }
        // unwrap may evaluate a tile again, and it does so with array mode off.
        ctx.arrayMode = false;
        final Fragment frag = unwrap(res, ctx);
        ctx.arrayMode = inArray;
        return frag;
    }

    /**
     * Fragments of more than one cell are returned unchanged. A single-cell result is kept only
     * when its tile reports type 64 both by itself and in ctx; otherwise the fragment is marked
     * dirty, the tile's inner tile is evaluated with the same flags as evalArray, and that new
     * result is returned.
     */
    public static Fragment unwrap(Fragment res, final EvalContext ctx) {
        if (res.isSingle()) {
            final Tile head = res.at(0, 0);
            if ((head.type() == 64) && (head.typeIn(ctx) == 64))
                return res;
            res.markDirty(true);
            // scalar retained in array, try unwrap
            res = head.inner(ctx).eval(ctx, plain(64) | 1);
        }
        return res;
    }

    /**
     * Delegates with CommonResults.REF as the error tile given to the window.
     */
    public static Fragment windowRows(final int row, final int col, final Fragment frag, final int rows) {
        return windowRows(row, col, frag, CommonResults.REF, rows);
    }

    /**
     * Chooses between RowWindow and TiledWindow to present frag stretched to rows entries.
     * RowWindow is taken when twice the fragment length is below rows, or when a positive span
     * makes twice the length fall below rows + span - base + 1; otherwise TiledWindow. Example:
     * len 3 and rows 10 give 6 < 10, so RowWindow; len 8, rows 10 and span 0 give TiledWindow.
     */
    public static Fragment windowRows(final int row, final int col, final Fragment frag, final Tile error, final int rows) {
        final int len = frag.len() << 1;
        if (len < rows)
            return new RowWindow(row, col, frag, error, rows, frag.isRowVec(), false);
        final int span = frag.span();
        if ((span > 0) && (len < rows + (span - frag.base() + 1)))
            return new RowWindow(row, col, frag, error, rows, frag.isRowVec(), false);
        return new TiledWindow(row, col, frag, error, rows, frag.isRowVec(), false);
    }

    public static Fragment windowCols(final int row, final int col, final Fragment frag, final int cols) {
        return windowCols(row, col, frag, CommonResults.REF, cols);
    }

    /**
     * Same choice along columns, between ColumnStrip and ColumnTiled. Example: 4 rows, 3 columns,
     * target 5 columns, span 10, base 0: 6 >= 5, but 4 * (6 - 5) = 4 < 11, so ColumnStrip; with
     * span 0 the result is ColumnTiled.
     */
    public static Fragment windowCols(final int row, final int col, final Fragment frag, final Tile error, final int cols) {
        final int len = frag.cols() << 1;
        if (len < cols)
            return new ColumnStrip(row, col, frag, error, cols);
        final int span = frag.span();
        if ((span > 0) && (((frag.rows() * (len - cols)) < (span - frag.base() + 1))))
            return new ColumnStrip(row, col, frag, error, cols);
        return new ColumnTiled(row, col, frag, error, cols);
    }

    public static Fragment windowRowsOnly(final int row, final int col, final Fragment frag, final int rows) {
        return windowRowsOnly(row, col, frag, CommonResults.REF, rows);
    }

    /**
     * Row counterpart of windowCols, choosing RowStrip or RowTiled: the slack of twice the row
     * count over the target is weighted by the column count and compared with span - base + 1.
     */
    public static Fragment windowRowsOnly(final int row, final int col, final Fragment frag, final Tile error, final int rows) {
        final int len = frag.rows() << 1;
        if (len < rows)
            return new RowStrip(row, col, frag, error, rows);
        final int span = frag.span();
        return (span > 0) && ((frag.cols() * (len - rows)) < (span - frag.base() + 1)) ? new RowStrip(row, col, frag, error, rows) : new RowTiled(row, col, frag, error, rows);
    }

    public static Fragment windowBlock(final int row, final int col, final Fragment frag, final int rows, final int cols) {
        return windowBlock(row, col, frag, CommonResults.REF, rows, cols);
    }

    /**
     * Stretches both dimensions at once. dims is the target cell count; BlockStrip is used when
     * twice the fragment length is below dims, or when a positive span leaves twice the length
     * minus (span - base + 1) below dims, otherwise BlockTiled. Example: len 6 and a 3x5 target
     * give 12 < 15, so BlockStrip.
     */
    public static Fragment windowBlock(final int row, final int col, final Fragment frag, final Tile error, final int rows, final int cols) {
        final int len = frag.len() << 1;
        final int dims = rows * cols;
        if (len < dims)
            return new BlockStrip(row, col, frag, error, rows, cols);
        final int span = frag.span();
        return (span > 0) && ((len - (span - frag.base() + 1)) < dims) ? new BlockStrip(row, col, frag, error, rows, cols) : new BlockTiled(row, col, frag, error, rows, cols);
    }

    /**
     * Builds a view of frag for the cell at ctx.row and ctx.col. When boundsOf or evalRange fills
     * the range array and returns true, a tiles array is sized from that range and handed with a
     * start offset to a blender inside a BlendedRaster; otherwise a LinearTile is built from the
     * fragment's head, fill and kind at the fragment's own size. Column vectors take their length
     * from cols(), row vectors from rows().
     */
    public static Fragment makeView(final Fragment frag, final EvalContext ctx) {
        final Bounds bb = ctx.bounds;
        if (frag.isColVec()) {
            final int[] range = new int[2];
            if (frag.boundsOf(ctx, range)) {
                final Tile[] tiles = new Tile[range[1] - range[0] + 1];
                // The offset is -range[0], or, when rows are flipped, the current row's distance
                // from bounds.top minus range[0]. Example: ctx.row 7, bb.top 5, range {1, 4}: four
                // tiles, offset 2 - 1 = 1 when flipped and -1 otherwise.
                return new BlendedRaster(frag, new ClipBlender(
                        tiles,
                        frag, null,
                        frag.flipRows() ? (ctx.row - bb.top) - range[0]
                                : -range[0],
                        frag.cols(),
                        ctx.row,
                        false,
                        frag.flipRows(),
                        new Slots(tiles.length)), ctx);
            }
            return new LinearTile(frag.head(), frag.fill(), frag.kind(), 1, frag.cols());
        } else if (frag.isRowVec()) {
            final int[] range = new int[2];
            if (frag.boundsOf(ctx, range)) {
                final Tile[] tiles = new Tile[range[1] - range[0] + 1];
                // Mirror of the column-vector case on the other axis: the offset uses ctx.col and
                // bounds.left, and flipCols takes the place of flipRows.
                return new BlendedRaster(frag, new ClipBlender(
                        tiles,
                        frag, null,
                        frag.flipCols() ? (ctx.col - bb.left) - range[0]
                                : -range[0],
                        frag.rows(),
                        ctx.col,
                        true,
                        frag.flipCols(),
                        new Slots(tiles.length)), ctx);
            }
            return new LinearTile(frag.head(), frag.fill(), frag.kind(), frag.rows(), 1);
        }
        final int[] range = new int[4];
        // evalRange fills four ints: range[2] - range[0] + 1 sizes the outer tiles array and
        // range[3] - range[1] + 1 is passed as the inner size; range[0] is shifted by the column
        // position when columns are flipped, range[1] by the row position when rows are flipped.
        if (frag.evalRange(ctx, range)) {
            final Tile[][] tiles = new Tile[range[2] - range[0] + 1][];
            return new BlendedRaster(frag, new AlphaBlender(
                    tiles,
                    frag, null,
                    range[3] - range[1] + 1,
                    frag.rows(),
                    frag.cols(),
                    frag.flipCols() ? (ctx.col - bb.left) - range[0]
                            : -range[0],
                    frag.flipRows() ? (ctx.row - bb.top) - range[1]
                            : -range[1],
                    ctx.col,
                    ctx.row,
                    frag.flipCols(),
                    frag.flipRows()), ctx);
        }
        return new LinearTile(frag.head(), frag.fill(), frag.kind(), frag.rows(), frag.cols());
    }

    /**
     * Pairs two operands for element-wise evaluation at cell (row, col). Equal shapes go straight
     * into a PairFragment; otherwise the smaller operand is stretched with a window* method to the
     * larger size. A column vector against a row vector, or a vector against a matrix, goes into a
     * MixedPair with the vector sides materialized by evalTo. ctx.shape is changed in place as a
     * side effect.
     */
    public static Fragment merge(final int row,
                                 final int col,
                                 Fragment arg1,
                                 Fragment arg2,
                                 final EvalContext ctx,
                                 final Stepper stepper) {
        // In array mode, flip directions that differ between the operands clear bits of ctx.shape,
        // but only along a dimension of ctx.bounds longer than 1: a columns mismatch removes the 1
        // bit and a rows mismatch removes the 2 bit. Example: shape 3, bounds 4x4, flipCols
        // differing and flipRows equal gives 2; both differing gives 0.
        if (ctx.inArray)
            switch (ctx.shape) {
                case 3:
                    if ((ctx.bounds.columns() > 1) && (arg1.flipCols() != arg2.flipCols())) {
                        if ((ctx.bounds.rows() > 1) && (arg1.flipRows() != arg2.flipRows())) {
                            ctx.shape = 0;
                        } else {
                            ctx.shape = 2;
                        }
                    } else if ((ctx.bounds.rows() > 1) && (arg1.flipRows() != arg2.flipRows())) {
                        ctx.shape = 1;
                    }
                    break;
                case 1:
                    if ((ctx.bounds.columns() > 1) && (arg1.flipCols() != arg2.flipCols()))
                        ctx.shape = 0;
                    break;
                case 2:
                    if ((ctx.bounds.rows() > 1) && (arg1.flipRows() != arg2.flipRows()))
                        ctx.shape = 0;
                    break;
                default:
                    break;
            }
        // start execution
        if (arg1.isColVec()) { // first arg is col vec, do simple merge
            // A column vector's length is cols(); unequal lengths clear the 2 bit of ctx.shape
            // before the shorter vector is stretched with windowRows to the longer length.
            int len = arg1.cols();
            if (arg2.isColVec()) { // second arg is col vec too
                if (len == arg2.cols())
                    return new PairFragment(row, col, arg1, arg2, stepper, ctx);
                ctx.shape &= ~2;
                if (len > arg2.cols())
                    arg2 = Flags.windowRows(row, col, arg2, len);
                else {
                    len = arg2.cols();
                    arg1 = Flags.windowRows(row, col, arg1, len);
                }
                return new PairFragment(row, col, arg1, arg2, stepper, ctx);
            }
            // Column vector against row vector: both are materialized and the MixedPair spans
            // arg2.rows() by len, with no stretching and no change to ctx.shape.
            if (arg2.isRowVec()) { // second arg is row vec
                return new MixedPair(
                        row,
                        col,
                        arg1.evalTo(ctx),
                        arg2.evalTo(ctx),
                        stepper,
                        ctx,
                        arg2.rows(),
                        len);
            }
            // Column vector against a matrix with the same column count: only the vector is
            // materialized.
            if (len == arg2.cols())
                return new MixedPair(
                        row,
                        col,
                        arg1.evalTo(ctx),
                        arg2,
                        stepper,
                        ctx,
                        arg2.rows(),
                        len);
            // Lengths differ: the matrix is stretched with windowRowsOnly when the vector is
            // longer, otherwise the vector is stretched with windowRows to the matrix's column
            // count; the row count is read from arg2 after any stretching.
            ctx.shape &= ~2;
            if (len > arg2.cols())
                arg2 = Flags.windowRowsOnly(row, col, arg2, len);
            else {
                len = arg2.cols();
                arg1 = Flags.windowRows(row, col, arg1, len);
            }
            return new MixedPair(row, col, arg1.evalTo(ctx), arg2,
                    stepper, ctx, arg2.rows(), len);
        }
        // Mirror of the branch above with arg2 as the column vector and arg1 as the row vector or
        // matrix; arg1 supplies the row count.
        if (arg2.isColVec()) { // second arg is col vec
            int len = arg2.cols();
            if (arg1.isRowVec()) { // first arg is row vec
                return new MixedPair(
                        row,
                        col,
                        arg1.evalTo(ctx),
                        arg2.evalTo(ctx),
                        stepper,
                        ctx,
                        arg1.rows(),
                        len);
            }
            if (len == arg1.cols())
                return new MixedPair(
                        row,
                        col,
                        arg1,
                        arg2.evalTo(ctx),
                        stepper,
                        ctx,
                        arg1.rows(),
                        len);
            ctx.shape &= ~2;
            if (len > arg1.cols()) {
                arg1 = Flags.windowRowsOnly(row, col, arg1, len);
            } else {
                len = arg1.cols();
                arg2 = Flags.windowRows(row, col, arg2, len);
            }
            return new MixedPair(row, col, arg1, arg2.evalTo(ctx),
                    stepper, ctx, arg1.rows(), len);
        }
        // no col vecs arguments
        if (arg1.isRowVec()) {
            // A row vector's length is rows(); here mismatches clear the 1 bit of ctx.shape
            // instead of the 2 bit.
            int rows = arg1.rows();
            if (arg2.isRowVec()) { // second arg is row vec too
                if (rows == arg2.rows())
                    return new PairFragment(row, col, arg1, arg2, stepper, ctx);
                ctx.shape &= ~1;
                if (rows > arg2.rows())
                    arg2 = Flags.windowRows(row, col, arg2, rows);
                else
                    arg1 = Flags.windowRows(row, col, arg1, arg2.rows());
                return new PairFragment(row, col, arg1, arg2, stepper, ctx);
            }
            // Row vector against a matrix with the same row count: arg1 is materialized and the
            // pair spans rows by arg2.cols().
            if (rows == arg2.rows()) {
                return new MixedPair(
                        row,
                        col,
                        arg1.evalTo(ctx),
                        arg2,
                        stepper,
                        ctx,
                        rows,
                        arg2.cols());
            }
            ctx.shape &= ~1;
            if (rows > arg2.rows()) {
                arg2 = Flags.windowRowsOnly(row, col, arg2, rows);
            } else {
                rows = arg2.rows();
                arg1 = Flags.windowRows(row, col, arg1, rows);
            }
            return new MixedPair(row, col, arg1.evalTo(ctx), arg2,
                    stepper, ctx, rows, arg2.cols());
        }
        if (arg2.isRowVec()) {
            // Unlike the arg1 row-vector branch, arg2 is materialized before its row count is
            // compared, so rows comes from the evalTo result.
            arg2 = arg2.evalTo(ctx);
            int rows = arg2.rows();
            if (rows == arg1.rows()) {
                return new MixedPair(
                        row,
                        col,
                        arg1,
                        arg2,
                        stepper,
                        ctx,
                        rows,
                        arg1.cols());
            }
            ctx.shape &= ~1;
            if (rows > arg1.rows()) {
                arg1 = Flags.windowRowsOnly(row, col, arg1, rows);
            } else {
                rows = arg1.rows();
                arg2 = Flags.windowRows(row, col, arg2, rows);
            }
            return new MixedPair(row, col, arg1, arg2,
                    stepper, ctx, rows, arg1.cols());
        }
        // matrix*matrix execution
        int rows = arg1.rows();
        // Both operands are matrices. Equal row counts stretch only columns and clear the 2 bit,
        // equal column counts stretch only rows and clear the 1 bit, and when neither matches
        // ctx.shape becomes 0 and each dimension grows to the larger of the two.
        int cols = arg1.cols();
        if (rows == arg2.rows()) { // rows equal
            if (cols == arg2.cols()) // columns equal
                return new PairFragment(row, col, arg1, arg2, stepper, ctx);
            ctx.shape &= ~2;
            if (cols > arg2.cols())
                arg2 = Flags.windowCols(row, col, arg2, cols);  // enlarge columns
            else {
                cols = arg2.cols();
                arg1 = Flags.windowCols(row, col, arg1, cols);  // enlarge columns
            }
            return new PairFragment(row, col, arg1, arg2, stepper, ctx);
        }
        if (cols == arg2.cols()) { // or columns equal
            ctx.shape &= ~1;
            if (rows > arg2.rows())
                arg2 = Flags.windowRowsOnly(row, col, arg2, rows);  // enlarge rows
            else {
                rows = arg2.rows();
                arg1 = Flags.windowRowsOnly(row, col, arg1, rows);  // enlarge rows
            }
            return new PairFragment(row, col, arg1, arg2, stepper, ctx);
        }
        // neither height nor width match
        ctx.shape = 0;
        // Example: arg1 4x5 and arg2 2x3 grow arg2 as a block to 4x5; arg1 4x2 and arg2 2x3 widen
        // arg1 to 3 columns and lengthen arg2 to 4 rows, giving 4x3 on both sides.
        if (rows > arg2.rows()) {
            // Keeps the original arg2 so its column count and rows are used even though arg2 is
            // about to be replaced.
            Fragment arg2Prev = arg2;
            if (cols > arg2.cols())
                arg2 = Flags.windowBlock(row, col, arg2, rows, cols);    // enlarge block
            else {
                arg1 = Flags.windowCols(row, col, arg1, arg2Prev.cols());
                arg2 = Flags.windowRowsOnly(row, col, arg2Prev, rows);
            }
            return new PairFragment(row, col, arg1, arg2, stepper, ctx);
        }
        Fragment arg1Grown;
        if (cols > arg2.cols()) {
            // arg2's row count is saved before arg2 is reassigned. Example: arg1 2x5 and arg2 4x3:
            // arg2 is widened to 5 columns and arg1 lengthened to 4 rows.
            final int arg2Rows = arg2.rows();
            arg2 = Flags.windowCols(row, col, arg2, cols);
            arg1Grown = Flags.windowRowsOnly(row, col, arg1, arg2Rows);
        } else
            arg1Grown = Flags.windowBlock(row, col, arg1, arg2.rows(), arg2.cols());
        return new PairFragment(row, col, arg1Grown, arg2, stepper, ctx);
    }

    /**
     * Pairs two operands without stretching and without touching ctx.shape. When arg1 is a vector,
     * arg2 is kept if it has the same orientation and otherwise replaced by slice(0, len(), flag),
     * with flag false beside a column vector and true beside a row vector. When only arg2 is a
     * vector, arg1 is sliced the same way, and two matrices are both sliced with true.
     */
    public static Fragment mergeLazy(final int row,
                                     final int col,
                                     final Fragment arg1,
                                     final Fragment arg2,
                                     final EvalContext ctx,
                                     final Stepper stepper) {
        if (arg1.isColVec()) { // first arg is col vec, do simple merge
            if (arg2.isColVec()) // second arg is col vec too
                return new PairFragment(row, col, arg1, arg2, stepper, ctx);
            return new PairFragment(
                    row,
                    col,
                    arg1,
                    arg2.slice(0, arg2.len(), false),
                    stepper,
                    ctx);
        }
        if (arg1.isRowVec()) { // first arg is row vec, do simple merge
            if (arg2.isRowVec()) // second arg is row vec too
                return new PairFragment(row, col, arg1, arg2, stepper, ctx);
            return new PairFragment(
                    row,
                    col,
                    arg1,
                    arg2.slice(0, arg2.len(), true),
                    stepper,
                    ctx);
        }
        if (arg2.isColVec()) // second arg is col vec
            return new PairFragment(
                    row,
                    col,
                    arg1.slice(0, arg1.len(), false),
                    arg2,
                    stepper,
                    ctx);
        if (arg2.isRowVec()) // second arg is row vec
            return new PairFragment(
                    row,
                    col,
                    arg1.slice(0, arg1.len(), true),
                    arg2,
                    stepper,
                    ctx);
        return new PairFragment(
                row,
                col,
                arg1.slice(0, arg1.len(), true),
                arg2.slice(0, arg2.len(), true),
                stepper,
                ctx);
    }

    /**
     * Copies a sparse one-dimensional fragment into data, positions 0 to data.length - 1.
     * Positions without an entry take the head element's value, computed at most once and only
     * when the first gap is met; a null resolved tile becomes def and a null value becomes dfl,
     * for entries and head alike. When the gap value is null the gap is not written, so data keeps
     * its earlier contents there.
     */
    public static void fillRow(final Fragment frag,
                               final Object[] data,
                               final EvalContext ctx,
                               final Object dfl,
                               final Object def) {
        // col is the first position not yet written; each gap is taken as [col, q), so entry
        // indexes must arrive in increasing order.
        int col = 0;
        boolean first = true;
        Object empty = null;
        frag.reset();
        while (frag.hasNext()) {
            final int q = frag.index();
            // Example: data length 5 with entries at 1 and 3: position 0 gets the head value, 1
            // its entry, 2 the head value, 3 its entry, and after the loop 4 gets the head value.
            if (col < q) {
                if (first) {
                    first = false;
                    final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                    if (head == null)
                        empty = def;
                    else {
                        empty = head.value(ctx);
                        if (empty == null)
                            empty = dfl;
                    }
                }
                // An entry past the end of data stops the copy once the gap up to data.length is
                // filled; that entry and any later ones are dropped.
                if (q >= data.length) { // end
                    if (empty != null)
                        IntArrayUtils.fill(data, col, data.length, empty);
                    return;
                }
                if (empty != null)
                    IntArrayUtils.fill(data, col, q, empty);
                col = q + 1;
            } else
                ++col;
            final Tile cur = ctx.resolve(frag, -2, 0, true); // current element
            Object val;
            if (cur == null)
                val = def;
            else {
                val = cur.value(ctx);
                if (val == null)
                    val = dfl;
            }
            data[q] = val;
            // Stops as soon as data is full, leaving further entries unread.
            if (col >= data.length)
                return;
        }
        // Trailing gap; if no gap came up inside the loop, the head value is resolved here for the
        // first time.
        if (col < data.length) {
            if (first) {
                final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                if (head == null)
                    empty = def;
                else {
                    empty = head.value(ctx);
                    if (empty == null)
                        empty = dfl;
                }
            }
            if (empty != null)
                IntArrayUtils.fill(data, col, data.length, empty);
        }
    }

    public static Object[][] fillGrid(final Fragment frag, final EvalContext ctx, final Object dfl, final Object def) {
        // Integer.MAX_VALUE caps nothing, so the grid takes the fragment's full size.
        return fillGrid(frag, ctx, Integer.MAX_VALUE, Integer.MAX_VALUE, dfl, def);
    }

    /**
     * Copies a fragment into a grid of value rows with the same gap rules as fillRow. growRows and
     * growCols cap the grid at that many rows and columns when positive; zero or negative means
     * the fragment's own size. A column vector becomes one row, a row vector one single-element
     * row per index, and a matrix is walked cell by cell.
     */
    public static Object[][] fillGrid(final Fragment frag, final EvalContext ctx, final int growRows, final int growCols, final Object dfl, final Object def) {
        if (frag.isColVec()) {
            final Object[] row = new Object[growCols <= 0 ? frag.cols() : Math.min(growCols, frag.cols())];
            fillRow(frag, row, ctx, dfl, def);
            return new Object[][]{row};
        }
        final Object[][] grid = new Object[growRows <= 0 ? frag.rows() : Math.min(growRows, frag.rows())][];
        if (frag.isRowVec()) { // row vector
            // Each entry gets its own one-element row, and a current tile that resolves to null
            // stores EmptyTile.INSTANCE rather than def. Every gap row points at the same array
            // rest, so writing into one of them changes all of them.
            int row = 0;
            boolean first = true;
            Object[] rest = null;
            frag.reset();
            while (frag.hasNext()) {
                final int q = frag.index();
                if (row < q) {
                    if (first) {
                        first = false;
                        final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                        Object empty;
                        if (head == null)
                            empty = def;
                        else {
                            empty = head.value(ctx);
                            if (empty == null)
                                empty = dfl;
                        }
                        rest = new Object[]{empty};
                    }
                    // An index beyond the grid ends the walk once the remaining rows are pointed
                    // at rest.
                    if (q >= grid.length) { // end
                        IntArrayUtils.fill(grid, row, grid.length, rest);
                        return grid;
                    }
                    IntArrayUtils.fill(grid, row, q, rest);
                    row = q + 1;
                } else
                    ++row;
                final Tile cur = ctx.resolve(frag, -2, 0, true); // current element
                grid[q] = new Object[]{
                        cur == null ? EmptyTile.INSTANCE : cur.value(ctx)
                };
                if (row == grid.length)
                    return grid;
            }
            if (row < grid.length) {
                if (first) {
                    final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                    Object empty;
                    if (head == null)
                        empty = def;
                    else {
                        empty = head.value(ctx);
                        if (empty == null)
                            empty = dfl;
                    }
                    rest = new Object[]{empty};
                }
                IntArrayUtils.fill(grid, row, grid.length, rest);
            }
            return grid;
        }
        // matrix
        int cols = frag.cols();
        final boolean growCol;
        if ((growCols > 0) && (growCols < cols)) {
            cols = growCols;    // limit cols
            growCol = true;
        } else
            growCol = false;
        int row = 0, col = 0;
        boolean first = true;
        Object empty = null;
        Object[] mix = null, vals = null;
        frag.reset();
        // Set after a successful seek so the next pass handles the entry seek moved to without
        // calling hasNext first.
        boolean restart = false;
        // Example: a 3x3 grid with entries at (0,1) and (2,0): row 0 becomes gap, entry, gap; row
        // 1 is mix; row 2 becomes entry, gap, gap, its padding done after the loop.
        seek:
        while (restart || frag.hasNext()) {
            restart = false;
            final int q = frag.curRow();
            final int r = frag.curCol();
            // The entry starts a later row: the current row is padded to the end, whole rows in
            // between point at mix, and a fresh row array is created for row q.
            if (row < q) {
                if (first) {
                    first = false;
                    final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                    if (head == null)
                        empty = def;
                    else {
                        empty = head.value(ctx);
                        if (empty == null)
                            empty = dfl;
                    }
                }
                if (col > 0) {
                    if (empty != null)
                        IntArrayUtils.fill(vals, col, cols, empty);
                    ++row;
                }
                if (row < q) {
                    if (mix == null) {
                        mix = new Object[cols];
                        if (empty != null)
                            IntArrayUtils.fill(mix, 0, cols, empty);
                    }
                    if (q >= grid.length) { // end
                        IntArrayUtils.fill(grid, row, grid.length, mix);
                        return grid;
                    }
                    IntArrayUtils.fill(grid, row, q, mix);
                    row = q;
                }
                vals = new Object[cols];
                grid[q] = vals;
                // The row's first entry lies past the cut width, so the row is all gap value and
                // the walk jumps to row + 1; when seek finds nothing there the loop ends.
                if (growCol && (r >= cols)) {
                    if (empty != null)
                        IntArrayUtils.fill(vals, 0, cols, empty); // fill whole
                    ++row; // next row
                    col = 0;
                    if (frag.seek(row, 0)) {
                        restart = true;
                        continue seek;
                    }
                    break;
                }
                // first row
                if ((r > 0) && (empty != null))
                    IntArrayUtils.fill(vals, 0, r, empty); // fill before
                col = r + 1;
            } else
                // this row
                if (col < r) {
                    // Same row but cells were skipped; col == 0 means the row's array has not been
                    // created yet, after a finished row or a jump.
                    if (first) {
                        first = false;
                        final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                        if (head == null)
                            empty = def;
                        else {
                            empty = head.value(ctx);
                            if (empty == null)
                                empty = dfl;
                        }
                    }
                    if (col == 0)
                        grid[q] = vals = new Object[cols];
                    if (growCol && (r >= cols)) {
                        if (empty != null)
                            IntArrayUtils.fill(vals, col, cols, empty); // fill rest
                        ++row; // next row
                        col = 0;
                        if (frag.seek(row, 0)) {
                            restart = true;
                            continue seek;
                        }
                        break;
                    }
                    if (empty != null)
                        IntArrayUtils.fill(vals, col, r, empty); // fill before
                    col = r + 1;
                } else if (r == 0) {
                    // Entry at column 0 on a row whose array does not exist yet.
                    grid[q] = vals = new Object[cols];
                    col = 1;
                } else
                    ++col; // next col
            final Tile cur = ctx.resolve(frag, -2, 0, true); // current element
            Object val;
            if (cur == null)
                val = def;
            else {
                val = cur.value(ctx);
                if (val == null)
                    val = dfl;
            }
            vals[r] = val;
            // A full row moves the walk on; with growCol the fragment is moved to the start of the
            // next row so entries past the cut are never read.
            if (col >= cols) {
                ++row; // next row
                col = 0;
                if (growCol) {
                    if (frag.seek(row, 0)) {
                        restart = true;
                        continue seek;
                    } else
                        break;
                }
            }
        }
        // fill last row
        if (row < grid.length) {
            // Pads the last started row and points any remaining rows at mix; the head value is
            // resolved here if no gap came up earlier.
            if (first) {
                final Tile head = ctx.resolve(frag, -1, 0, true); // head element
                if (head == null)
                    empty = def;
                else {
                    empty = head.value(ctx);
                    if (empty == null)
                        empty = dfl;
                }
            }
            if (col > 0) {
                if (empty != null)
                    IntArrayUtils.fill(vals, col, cols, empty);
                ++row;
            }
            if (row < grid.length) {
                if (mix == null) {
                    mix = new Object[cols];
                    if (empty != null)
                        IntArrayUtils.fill(mix, 0, cols, empty);
                }
                IntArrayUtils.fill(grid, row, grid.length, mix);
                return grid;
            }
        }
        return grid;
    }

    /**
     * Copies len logical positions of frag, starting at from, into data starting at start.
     * Positions holding an entry get that entry, resolved against ctx unless peek is set; the
     * others get the hole value. needHead starts equal to peek, so holes receive frag.head() only
     * when peek is true; with peek false they are written as null.
     */
    public static void fillTiles(final Fragment frag,
                                 int from,
                                 final Tile[] data,
                                 int start,
                                 final int len,
                                 final EvalContext ctx,
                                 final boolean peek) {
        boolean needHead = peek;
        Tile empty = null;
        final int end = from + len;
        int next = end;
        // next is the first entry index at or after from, capped at end. from 0 resets the
        // iterator, any other start is reached with skip, and with no entry found the whole range
        // is one hole.
        if (from == 0) {
            frag.reset();
            if (frag.hasNext())
                next = Math.min(frag.index(), end);
        } else if (frag.skip(from))
            next = Math.min(frag.index(), end);
        // Example: from 0, len 5, entries at 2 and 3: the hole fills positions 0 and 1, both
        // entries are copied, then a one-slot hole fills position 4 and the loop returns.
        while (true) {
            if (from < next) { // fill holes
                if (needHead) {
                    empty = peek ? frag.head() : frag.head().resolve(ctx);
                    needHead = false;
                }
                final int count = next - from;
                // A single hole is written directly instead of through the bulk fill.
                if (count == 1) {
                    data[start++] = empty;
                    from++;
                } else {
                    IntArrayUtils.fill(data, start, start + count, empty);
                    start += count;
                    from += count;
                }
                next = from;
            }
            if (next == end)
                return;
            data[start++] = peek ? frag.next() : frag.next().resolve(ctx);
            from++;
            if (frag.hasNext()) {
                next = Math.min(frag.index(), end);
                continue;
            }
            next = end;
        }
    }

    /**
     * Runs probe over every cell of frag and returns the first result that is an error or a true
     * BooleanValue, null when none is, or the VALUE error once the budget runs out. Any other
     * non-null result is cast to BooleanValue, so a probe may only return errors, booleans or
     * null. Repeated head cells go to probe in one call with a count where possible; the general
     * case falls to probeRest with gap tracking.
     */
    public static Tile probeFirst(final Fragment frag,
                                  final Probe probe,
                                  final EvalContext ctx,
                                  final boolean first,
                                  final boolean reset) {
        if (frag.isSingle())
            return probe.probe(frag.at(0, 0), ctx, first);
        // A negative axis lets one probe call with the full length cover the fragment. Otherwise,
        // when the axis is positive or the stored cells start below row 0 or stop before the last
        // row or column, the entries are probed one by one, but only if probe accepts the head.
        if (frag.isScalar()) {
            final int idx = frag.axis();
            if (idx < 0)
                return probe.probe(frag.head(), ctx, first, frag.len());
            if ((idx > 0) || (frag.firstRow() > 0)
                    || (frag.lastRow() < (frag.rows() - 1))
                    || (frag.lastCol() < (frag.cols() - 1))) {
                if (probe.accepts(frag.head(), first)) {
                    if (reset)
                        frag.reset();
                    final Budget budget = ctx.env.limits.budget;
                    // The budget is checked once before the walk and again before each entry, and
                    // exhaustion ends the walk with VALUE.
                    if (budget.exhausted(3))
                        return CommonResults.VALUE;
                    while (frag.hasNext()) {
                        if (budget.exhausted(150))
                            return CommonResults.VALUE;
                        final Tile res = probe.probe(frag.next(), ctx, first);
                        if ((res != null) && (res.isError() || ((BooleanValue) res).isTrue()))
                            return res;
                    }
                    return null;
                }
            }
        }
        final Tile head = frag.single();
        // When single() gives a head that is not volatile and probe accepts its resolved form,
        // only the stored entries are probed, with no gap tracking.
        if ((head != null) && !head.isVolatile(ctx, false)) {
            final Budget budget = ctx.env.limits.budget;
            if (budget.exhausted(3))
                return CommonResults.VALUE;
            if (probe.accepts(head.resolve(ctx), first)) {
                if (reset)
                    frag.reset();
                while (frag.hasNext()) {
                    if (budget.exhausted(150))
                        return CommonResults.VALUE;
                    final Tile res = probe.probe(frag.next(), ctx, first);
                    if ((res != null) && (res.isError() || ((BooleanValue) res).isTrue()))
                        return res;
                }
                return null;
            }
        }
        // Falls back to probeRest with tracking on, which also probes the gaps as runs of the
        // head.
        return probeRest(frag, probe, ctx, first, reset, true);
    }

    /**
     * Probes frag's entries in order and, while track is on, also the gaps between them: each gap
     * is probed once with the head and its size as the count. A null gap result keeps tracking on,
     * an error or true result is returned at once, and any other result turns tracking off for the
     * rest of the walk. Without reset, iteration resumes at the current position, and with track
     * the expected index starts just past the current entry.
     */
    public static Tile probeRest(final Fragment frag,
                                 final Probe probe,
                                 final EvalContext ctx,
                                 final boolean first,
                                 final boolean reset,
                                 boolean track) {
        int row, col;
        final Budget budget = ctx.env.limits.budget;
        if (budget.exhausted(3))
            return CommonResults.VALUE;
        if (frag.isColVec() || frag.isRowVec()) {
            // For vectors col is the next expected index. Example: len 6, entries at 2 and 3,
            // reset, every probe returning null: the head is probed with count 2, entries 2 and 3
            // are probed, then the head with count 2 for positions 4 and 5.
            if (reset) {
                frag.reset();
                col = 0;
            } else if (track)
                col = frag.index() + 1;
            else
                col = 0;
            for (; ; ) {
                if (!frag.hasNext())
                    break;
                if (budget.exhausted(150))
                    return CommonResults.VALUE;
                if (track) {
                    if ((row = frag.index()) > col) {
                        final Tile res = probe.probe(frag.head(), ctx, first, row - col);
                        if (res == null)
                            col = row + 1;
                        else if (res.isError() || ((BooleanValue) res).isTrue())
                            return res;
                        else
                            track = false;
                    } else
                        col++;
                }
                {
                    final Tile res = probe.probe(frag.next(), ctx, first);
                    if ((res != null) && (res.isError() || ((BooleanValue) res).isTrue()))
                        return res;
                }
            }
            if (track) {
                if (col < (row = frag.len()))
                    return probe.probe(frag.head(), ctx, first, row - col);
            }
        } else {
            // In this branch the names are crossed: col holds the expected row and row the
            // expected column, both advanced in row-major order.
            final int cols = frag.cols();
            if (reset) {
                frag.reset();
                col = 0;
                row = 0;
            } else if (track) {
                row = frag.curCol() + 1;
                if (row == cols) {
                    row = 0;
                    col = frag.curRow() + 1;
                } else
                    col = frag.curRow();
            } else {
                row = 0;
                col = 0;
            }
            for (; ; ) {
                if (!frag.hasNext())
                    break;
                if (budget.exhausted(150))
                    return CommonResults.VALUE;
                if (track) {
                    final int er = frag.curRow();
                    final int ec = frag.curCol();
                    if ((er == col) && (ec == row)) {
                        if (++row == cols) {
                            col++;
                            row = 0;
                        }
                    } else {
                        // The gap counts cells from the expected cell up to the entry. Example:
                        // cols 4, expected row 1 and column 2, entry at (3, 1): (3 - 1) * 4 + 1 -
                        // 2 = 7 cells.
                        final Tile res =
                                probe.probe(frag.head(), ctx, first, (er - col) * cols + ec - row);
                        if (res == null) {
                            // After a null gap result the expected cell moves just past the entry,
                            // wrapping to the next row after the last column.
                            if (ec + 1 == cols) {
                                col = er + 1;
                                row = 0;
                            } else {
                                col = er;
                                row = ec + 1;
                            }
                        } else if (res.isError() || ((BooleanValue) res).isTrue())
                            return res;
                        else
                            track = false;
                    }
                }
                {
                    final Tile res = probe.probe(frag.next(), ctx, first);
                    if ((res != null) && (res.isError() || ((BooleanValue) res).isTrue()))
                        return res;
                }
            }
            // Trailing cells after the last entry, counted from the expected cell to the end of
            // the grid.
            if (track) {
                final int rows = frag.rows();
                if (col != rows)
                    return probe.probe(frag.head(), ctx, first, (rows - col) * cols - row);
            }
        }
        return null;
    }

    /**
     * Chooses a compact tile for tiles[from..count), where only positions holding the very object
     * head, compared by identity, matter and all others count as empty. step is the length and
     * windowCol decides which size argument gets step and which gets 1. limit 0 gives an all-empty
     * tile, limit 1 a tile for the first head position, and otherwise limit bounds the run table
     * and index list, with a negative limit meaning no bound.
     */
    static Fragment buildPair(final int row,
                              final int col,
                              final Tile[] tiles,
                              final Tile head,
                              final Tile empty,
                              final int limit,
                              int from,
                              final int count,
                              final int offset,
                              final int step,
                              final boolean windowCol,
                              final int horizonCol,
                              final boolean windowRow) {
        final int span = count - from;
        // A one-tile span becomes a PairTile at from without checking whether tiles[from] is head.
        if (span == 1) { // shortcuts
            if (windowCol)
                return new PairTile(
                        row,
                        col,
                        head,
                        empty,
                        step,
                        1,
                        from - offset,
                        0,
                        horizonCol,
                        0,
                        windowRow,
                        false,
                        false);
            return new PairTile(
                    row,
                    col,
                    head,
                    empty,
                    1,
                    step,
                    0,
                    from - offset,
                    0,
                    horizonCol,
                    false,
                    windowRow,
                    false);
        }
        if (limit == 0)
            // filled with empty
            if (windowCol)
                return new LinearTile(empty, row, col, step, 1);
            else
                return new LinearTile(empty, row, col, 1, step);
        // With limit 1 the first position holding head gives a PairTile; if head never occurs,
        // from reaches count and the code below ends in the last == 0 LinearTile.
        if (limit == 1) {
            // filled with single
            for (; from < count; ++from)
                if (tiles[from] == head)
                    if (windowCol)
                        return new PairTile(
                                row,
                                col,
                                head,
                                empty,
                                step,
                                1,
                                from - offset,
                                0,
                                horizonCol,
                                0,
                                windowRow,
                                false,
                                false);
                    else
                        return new PairTile(
                                row,
                                col,
                                head,
                                empty,
                                1,
                                step,
                                0,
                                from - offset,
                                0,
                                horizonCol,
                                false,
                                windowRow,
                                false);
        }
        // collect runs of head tiles: start in mask, end (exclusive) in rest
        int[] mask = new int[limit < 0 ? span >> 2 : Math.min(limit, span >> 2)];
        // The table holds span / 4 runs, fewer under a non-negative limit; a span below 4 gives an
        // empty table, so the first hit overflows at once. last counts every hit, offs the
        // completed runs.
        int[] rest = new int[mask.length];
        int last = 0, offs = 0;
        boolean loop = false;
        // When a new run would not fit, the loop breaks with from on that run's first hit, already
        // counted in last. Example: span 20 with head at 0 to 9 and 12 to 17 gives runs {0, 10}
        // and {12, 18}, last 16, offs 2.
        for (; from < count; ++from)
            if (tiles[from] == head) {
                ++last;
                if (!loop) {
                    if (offs == mask.length)
                        break;
                    loop = true;
                    mask[offs] = from;
                }
            } else if (loop) {
                rest[offs] = from;
                loop = false;
                offs++;
            }
        if (loop) {
            rest[offs] = count;
            offs++;
        } else if (from < count) {
            // run table is full, list the remaining hits one by one
            int[] part = new int[limit < 0 ? last + count - from : limit];
            int x = 0;
            for (int r = 0; r < mask.length; r++) {
                int m = mask[r];
                part[x++] = m;
                m++;
                final int n = rest[r];
                if (m < n) {
                    do {
                        part[x++] = m++;
                    } while (m != n);
                }
            }
            part[x++] = from;
            if (++from < count) {
                do {
                    if (tiles[from] == head)
                        part[x++] = from;
                } while (++from != count);
            }
            if (x < part.length) {
                final int[] trimmed = new int[x];
                System.arraycopy(part, 0, trimmed, 0, x);
                part = trimmed;
            }
            return new IndexedTile(
                    row,
                    col,
                    empty,
                    head,
                    part,
                    offset,
                    step,
                    windowCol,
                    horizonCol,
                    windowRow,
                    false);
        }
        // runs longer than 4 on average, keep run bounds
        if (last > offs << 2) {
            // Example from above: 16 > 2 << 2 = 8, so a RunTile with mask {0, 12} and rest {10,
            // 18}; both arrays are first cut to offs entries.
            if (offs < mask.length) {
                int[] part = new int[offs];
                System.arraycopy(mask, 0, part, 0, offs);
                mask = part;
                part = new int[offs];
                System.arraycopy(rest, 0, part, 0, offs);
                rest = part;
            }
            // horizonCol is passed only when windowRow is set, -1 otherwise.
            return new RunTile(
                    row,
                    col,
                    empty,
                    head,
                    mask,
                    rest,
                    offset,
                    step,
                    windowCol,
                    windowRow ? horizonCol : -1,
                    false);
        }
        // No hit at all: a tile holding only empty.
        if (last == 0) {
            if (windowCol)
                return new LinearTile(empty, row, col, step, 1);
            return new LinearTile(empty, row, col, 1, step);
        }
        // Exactly one hit, which is then the start of the only run.
        if (last == 1) {
            if (windowCol)
                return new PairTile(
                        row,
                        col,
                        head,
                        empty,
                        step,
                        1,
                        mask[0] - offset,
                        0,
                        horizonCol,
                        0,
                        windowRow,
                        false,
                        false);
            return new PairTile(
                    row,
                    col,
                    head,
                    empty,
                    1,
                    step,
                    0,
                    mask[0] - offset,
                    0,
                    horizonCol,
                    false,
                    windowRow,
                    false);
        }
        // expand runs into single indexes
        final int[] part = new int[last];
        // Short runs are listed index by index; part has room for exactly last entries, since
        // every hit here lies in a recorded run.
        int x = 0;
        for (int r = 0; r < offs; r++) {
            int m = mask[r];
            part[x++] = m;
            m++;
            final int n = rest[r];
            if (m < n) {
                do {
                    part[x++] = m++;
                } while (m != n);
            }
        }
        return new IndexedTile(
                row,
                col,
                empty,
                head,
                part,
                offset,
                step,
                windowCol,
                horizonCol,
                windowRow,
                false);
    }
}
