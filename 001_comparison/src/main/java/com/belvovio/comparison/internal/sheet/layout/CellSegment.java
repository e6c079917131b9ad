/*
 * Holds one rectangular block of sheet cells in a compact form chosen by a single scan of a
 * cursor, and later hands out cursors over any requested window of it. resolveState resolves the
 * stored cursor and passes it to initState. initState picks a state code, a payload and offsets:
 * empty, a single value, a one-column or one-row sequence, or a cursor kept as is, or it hands
 * larger blocks to collectLinearRuns or collectGridRuns. acquire switches on that code and builds
 * a segment sized to the requested operand, widening its bounds tests when the context asks for
 * column or row shifting. acquire also changes some states in place (33 to 17, 34 to 18, 35 to 19,
 * 36 to 20) and caches the resolved cursor in state 5, so state and payload are shared, mutable
 * and must stay in step. Until an init path has set a state, state is 0 and acquire returns null.
 */
package com.belvovio.comparison.internal.sheet.layout;

class CellSegment {
    /**
     * Filler item handed to every segment for positions the data does not cover; initFromSequence
     * also compares its type with the sequence's type at the first gap, so a gap can keep a
     * sequence uniform.
     */
    private final ArrayItem blankCell;
    /**
     * Area this segment stands for; acquire measures every window against its first row and
     * column, and initState reads isHorizontal to put a single cell into the row or column state
     * family.
     */
    Box bounds;

    /**
     * Column of the stored data relative to bounds.firstColumn, as acquire adds bounds.firstColumn
     * to it; set to the cursor's first column for a one-column block, or to the first visited
     * column for a row sequence.
     */
    private int offsetX = 0;
    /**
     * Row counterpart of offsetX, relative to bounds.firstRow; it is a short, so initState and
     * initFromSequence cast the row when writing it.
     */
    private short offsetY = 0;
    // 1/17/33 and 2/18/34: single sequence, 3/19/35 and 4/20/36: array of sequences,
    // 5: cursor kept as is, 6: empty
    private byte state = 0;
    /**
     * Form follows the state: a Cell for the sequence families (an ItemGroup while 33 or 34), an
     * Object[] read by acquire as items, filter, extent and BitMap for the array families, a
     * Cursor in state 5, and null in state 6. Within each family the base code is the stable one,
     * +16 marks a cell from a source of kind 5, +32 a type-22 item; odd codes hold columns, even
     * codes rows.
     */
    private Object payload;

    /**
     * Builds a cursor over the part of this block that lies inside dim. Each family turns dim into
     * start offsets relative to the stored data; if ctx.shiftMode is set and dim's matching axis
     * is relative, overlap is tested across every anchor position, otherwise the plain window is
     * tested. A window with no overlap yields an EmptySegment of dim's size. The last constructor
     * argument is true for every code other than the family's base code, and for arrays also needs
     * incremental mode and isSpanBlocked to be false. normCircular allows the lazy compaction and
     * flag resolution of states 33 to 36.
     */
    private Cursor acquire(final FormulaOperand dim, final Context ctx, boolean normCircular) {
        switch (this.state) {
            case 1:
            case 17:
            case 33: {
                Cell payload = (Cell) this.payload;
                // a degraded sequence is compacted on first access
                if (normCircular && this.state == 33) {
                    Cell optimized = compactSequence(((ItemGroup) payload).items());
                    // A null from compactSequence leaves state 33 and the ItemGroup as they are,
                    // so the attempt repeats on the next normCircular call; on success the code
                    // drops to 17, which still passes true as the last argument because it is not
                    // 1.
                    if (optimized != null) {
                        this.state = 17;
                        this.payload = optimized;
                    }
                }

                // startX is where the stored column sits inside dim, startY is where dim's first
                // row falls inside the sequence. Example: bounds at column 2, row 4, offsetX 1,
                // offsetY 2, and dim starting at column 1, row 10 give startX = 1 + 2 - 1 = 2
                // (third column of dim) and startY = 10 - 4 - 2 = 4 (dim starts at item 4).
                final int startX = this.offsetX + this.bounds.firstColumn - dim.firstColumn();
                final int startY = dim.firstRow() - this.bounds.firstRow - this.offsetY;

                // Bit 1 of shiftMode turns on column shifting and bit 2 row shifting; each applies
                // only where dim's matching axis is relative. When neither branch returns, the
                // plain window test further down runs.
                if (ctx.shiftMode != 0) {
                    if (!dim.isColumnAbsolute() && (ctx.shiftMode & 1) != 0) {
                        // With k running over anchor.firstColumn..anchor.lastColumn, the shifted
                        // column startX + columnShift - k must land in [0, columnCount) for at
                        // least one k; the two comparisons check the two extreme values of k.
                        if (startX + ctx.columnShift - ctx.anchor.firstColumn >= 0 &&
                                startX + ctx.columnShift - ctx.anchor.lastColumn < dim.columnCount()) {
                            // An absolute row axis means only columns move, so buildFromItem gets
                            // the first shift flag (columns) set and the second (rows) clear.
                            if (dim.isRowAbsolute()) {
                                return buildFromItem(dim, ctx, payload, startY, startX, true, false, this.state != 1);
                            }
                            // Rows are relative here, so the row window is also tested over the
                            // anchor's rows: the window starting at startY + k - rowShift must
                            // overlap items 0..size-1 for some anchor row k. Both shift flags are
                            // then set on the SpanSegment.
                            if (startY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                    startY + ctx.anchor.firstRow - ctx.rowShift < payload.size()) {
                                return new SpanSegment(32, 11, payload, false, startY,
                                        dim.rowCount(), startX, dim.columnCount(), this.blankCell, ctx.columnShift,
                                        ctx.rowShift, true, true, this.state != 1);
                            }
                            return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    // Only rows shift: the column must sit inside dim with no shift, and the row
                    // window is tested over the anchor's rows as above; only the second shift flag
                    // (rows) is set.
                    if (!dim.isRowAbsolute() && (ctx.shiftMode & 2) != 0) {
                        if (startX >= 0 && startX < dim.columnCount() &&
                                startY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                startY + ctx.anchor.firstRow - ctx.rowShift < payload.size()) {
                            // A one-column window over a column sequence needs no column
                            // placement, so SingleSegment takes only the row start and rowShift.
                            if (dim.columnCount() == 1) {
                                return new SingleSegment(32, 11, payload, false, startY, dim.rowCount(),
                                        this.blankCell, ctx.rowShift, true, this.state != 1);
                            }
                            return new SpanSegment(32, 11, payload, false, startY,
                                    dim.rowCount(), startX, dim.columnCount(), this.blankCell, ctx.columnShift,
                                    ctx.rowShift, false, true, this.state != 1);
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                }

                // No shift applies: the sequence is used only if its column lies inside dim, and
                // buildFromItem then works out the row overlap.
                if (startX >= 0 && startX < dim.columnCount()) {
                    return buildFromItem(dim, ctx, payload, startY, startX, false, false, this.state != 1);
                }
                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            }
            case 2:
            case 18:
            case 34: {
                Cell payload = (Cell) this.payload;
                // a degraded sequence is compacted on first access
                if (normCircular && this.state == 34) {
                    Cell optimized = compactSequence(((ItemGroup) payload).items());
                    if (optimized != null) {
                        this.state = 18;
                        this.payload = optimized;
                    }
                }

                // Mirror of the column family with the axes swapped: startY is where the stored
                // row sits inside dim, startX is where dim's first column falls inside the
                // sequence, and the segments get true for their transposed argument.
                final int startY = this.offsetY + this.bounds.firstRow - dim.firstRow();
                final int startX = dim.firstColumn() - this.bounds.firstColumn - this.offsetX;

                if (ctx.shiftMode != 0) {
                    // Row shifting is tested first here because rows are the axis the stored row
                    // sits on; the tests match the column family's with rows and columns
                    // exchanged, and the shift flags keep their order, columns first and rows
                    // second.
                    if (!dim.isRowAbsolute() && (ctx.shiftMode & 2) != 0) {
                        if (startY + ctx.rowShift - ctx.anchor.firstRow >= 0 &&
                                startY + ctx.rowShift - ctx.anchor.lastRow < dim.rowCount()) {
                            if (dim.isColumnAbsolute()) {
                                return buildFromItemTransposed(dim, ctx, payload, startX, startY, false, true, this.state != 2);
                            }
                            if (startX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                    startX + ctx.anchor.firstColumn - ctx.columnShift < payload.size()) {
                                return new SpanSegment(32, 11, payload, true, startX,
                                        dim.columnCount(), startY, dim.rowCount(), this.blankCell, ctx.columnShift,
                                        ctx.rowShift, true, true, this.state != 2);
                            }
                            return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    // Only columns shift: the stored row must sit inside dim, and the column
                    // window is tested across the anchor's columns.
                    if (!dim.isColumnAbsolute() && (ctx.shiftMode & 1) != 0) {
                        if (startY >= 0 && startY < dim.rowCount() &&
                                startX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                startX + ctx.anchor.firstColumn - ctx.columnShift < payload.size()) {
                            if (dim.rowCount() == 1) {
                                return new SingleSegment(32, 11, payload, true, startX, dim.columnCount(),
                                        this.blankCell, ctx.columnShift, true, this.state != 2);
                            }
                            return new SpanSegment(32, 11, payload, true, startX,
                                    dim.columnCount(), startY, dim.rowCount(), this.blankCell, ctx.columnShift,
                                    ctx.rowShift, true, false, this.state != 2);
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                }

                // Without shifting, the stored row must lie inside dim; buildFromItemTransposed
                // handles the column overlap.
                if (startY >= 0 && startY < dim.rowCount()) {
                    return buildFromItemTransposed(dim, ctx, payload, startX, startY, false, false, this.state != 2);
                }
                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            }
            case 3:
            case 19:
            case 35: {
                // Items in this family are indexed by column and each one is served as a column
                // sequence; a null entry stands for a column with no data.
                Object[] payload = (Object[]) this.payload;
                Cell[] items = (Cell[]) payload[0];
                // When resolveFlagged on the items and the BitMap returns 2 in state 35, the
                // BitMap is replaced by a fresh copy of its first items.length bits and the state
                // drops to 19; any other result keeps 35, so the check runs again next time.
                if (normCircular && this.state == 35 && resolveFlagged(items, (BitMap) payload[3]) == 2) {
                    BitMap copy = BitMap.create(items.length);
                    ((BitMap) payload[3]).copyTo(items.length, copy, 0, items.length);
                    payload[3] = copy;
                    this.state = 19;
                }

                // payload[2], named y, bounds startY: a window starting at or past y holds
                // nothing. filter[i] shifts item i's rows, so item i's own start is startY -
                // filter[i]; items past the end of filter use startY unchanged.
                final int[] filter = payload[1] == null ? null : (int[]) payload[1];
                final int y = (int) payload[2];
                // Unlike the sequence families, both starts here are positions of dim inside the
                // array, so startX indexes items directly.
                final int startX = dim.firstColumn() - this.bounds.firstColumn - this.offsetX;
                final int startY = dim.firstRow() - this.bounds.firstRow - this.offsetY;

                if (ctx.shiftMode != 0) {
                    // With columns shifting, the window's columns startX + k - columnShift are
                    // tested against items 0..items.length-1 over the anchor's columns.
                    if (!dim.isColumnAbsolute() && (ctx.shiftMode & 1) != 0) {
                        if (startX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                startX + ctx.anchor.firstColumn - ctx.columnShift < items.length) {
                            if (dim.isRowAbsolute()) {
                                // Rows are absolute, so only a window that ends above row 0
                                // (startY + rowCount <= 0) is rejected: startY -3 with 3 rows is
                                // empty, startY -2 is kept.
                                if (startY <= -dim.rowCount()) {
                                    return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                                }
                                // Besides a code other than 3, the last argument needs
                                // ctx.options.incremental and a column span that isSpanBlocked
                                // does not reject.
                                return new ArraySegment(32, 11, new CellArray(items),
                                        startX, startY, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                        ctx.columnShift, ctx.rowShift, true, false, y, this.state != 3 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startX, dim.columnCount()));
                            }
                            if (startY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                    startY + ctx.anchor.firstRow - ctx.rowShift < y) {
                                return new ArraySegment(32, 11, new CellArray(items),
                                        startX, startY, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                        ctx.columnShift, ctx.rowShift, true, true, y, this.state != 3 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startX, dim.columnCount()));
                            }
                            return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    // Shifting is on but not for columns, so plain column overlap must hold first;
                    // this also keeps startX in [0, items.length) when dim has one column, which
                    // the items[startX] read below relies on.
                    if (startX >= items.length || startX + dim.columnCount() < 1) {
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    if (!dim.isRowAbsolute() && (ctx.shiftMode & 2) != 0) {
                        if (dim.columnCount() == 1) {
                            Cell subItem = items[startX];
                            if (subItem == null) {
                                return new EmptySegment(this.blankCell, 32, 11, 1, dim.rowCount());
                            }

                            // correctedY moves the window into the chosen item's own rows; with
                            // startY 5 and filter[startX] 2 the window starts at that item's index
                            // 3.
                            final int correctedY = filter != null && startX < filter.length ? startY - filter[startX] : startY;
                            if (correctedY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                    correctedY + ctx.anchor.firstRow - ctx.rowShift < subItem.size()) {
                                return new SingleSegment(32, 11, subItem, false, correctedY,
                                        dim.rowCount(), this.blankCell, ctx.rowShift, true, this.state != 3 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startX, 1));
                            }
                            return new EmptySegment(this.blankCell, 32, 11, 1, dim.rowCount());
                        }
                        if (startY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                startY + ctx.anchor.firstRow - ctx.rowShift < y) {
                            return new ArraySegment(32, 11, new CellArray(items),
                                    startX, startY, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                    ctx.columnShift, ctx.rowShift, false, true, y, this.state != 3 &&
                                    ctx.options.incremental && !this.isSpanBlocked(startX, dim.columnCount()));
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                }

                // No shift: a one-column window reads a single item through buildFromItem, with
                // startX 0 because the item fills dim's only column, and its row start corrected
                // by filter.
                if (dim.columnCount() == 1) {
                    if (startX >= 0 && startX < items.length && items[startX] != null) {
                        return this.buildFromItem(dim, ctx, items[startX],
                                filter != null && startX < filter.length ? startY - filter[startX] : startY, 0,
                                false, false,
                                this.state != 3 && ctx.options.incremental && !this.isSpanBlocked(startX, 1));
                    }
                    return new EmptySegment(this.blankCell, 32, 11, 1, dim.rowCount());
                }
                // A one-row window crosses several items on the same row, so LinearArraySegment
                // gets the whole item array with startX and startY, and its orientation argument
                // is true here and false in the row-indexed family.
                if (dim.rowCount() == 1) {
                    if (startY >= 0 && startY < y && startX < items.length && startX + dim.columnCount() >= 1) {
                        return new LinearArraySegment(32, 11, new CellArray(items),
                                startX, startY, filter, true, dim.columnCount(), this.blankCell, ctx.columnShift,
                                ctx.rowShift, false, false, y, this.state != 3 &&
                                ctx.options.incremental && !this.isSpanBlocked(startX, dim.columnCount()));
                    }
                    return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), 1);
                }
                // General case: the window is kept only if it overlaps the items in columns and
                // the y extent in rows.
                if (startX < items.length && startX + dim.columnCount() >= 1
                        && startY < y && startY + dim.rowCount() >= 1) {
                    return new ArraySegment(32, 11, new CellArray(items),
                            startX, startY, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                            ctx.columnShift, ctx.rowShift, false, false, y, this.state != 3 &&
                            ctx.options.incremental && !this.isSpanBlocked(startX, dim.columnCount()));
                }
                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            }
            case 4:
            case 20:
            case 36: {
                Object[] payload = (Object[]) this.payload;
                Cell[] items = (Cell[]) payload[0];
                if (normCircular && this.state == 36 && resolveFlagged(items, (BitMap) payload[3]) == 2) {
                    BitMap copy = BitMap.create(items.length);
                    ((BitMap) payload[3]).copyTo(items.length, copy, 0, items.length);
                    payload[3] = copy;
                    this.state = 20;
                }

                final int[] filter = payload[1] == null ? null : (int[]) payload[1];
                // Row-indexed mirror of the array family: items are indexed by row and served as
                // row sequences, payload[2] (x) bounds the columns, and filter corrects startX per
                // item.
                final int x = (int) payload[2];
                final int startX = dim.firstColumn() - this.bounds.firstColumn - this.offsetX;
                final int startY = dim.firstRow() - this.bounds.firstRow - this.offsetY;

                if (ctx.shiftMode != 0) {
                    if (!dim.isRowAbsolute() && (ctx.shiftMode & 2) != 0) {
                        if (startY + ctx.anchor.lastRow - ctx.rowShift + dim.rowCount() >= 1 &&
                                startY + ctx.anchor.firstRow - ctx.rowShift < items.length) {
                            if (dim.isColumnAbsolute()) {
                                // Columns are absolute, so only a window ending left of column 0
                                // (startX + columnCount <= 0) is rejected.
                                if (startX <= -dim.columnCount()) {
                                    return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                                }
                                return new TransposedArraySegment(32, 11, items,
                                        startY, startX, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                        ctx.columnShift, ctx.rowShift, false, true, x, this.state != 4 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startY, dim.rowCount()));
                            }
                            if (startX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                    startX + ctx.anchor.firstColumn - ctx.columnShift < x) {
                                return new TransposedArraySegment(32, 11, items,
                                        startY, startX, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                        ctx.columnShift, ctx.rowShift, true, true, x, this.state != 4 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startY, dim.rowCount()));
                            }
                            return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    // Mirror of the column check: plain row overlap must hold, which keeps startY
                    // within items when dim has one row.
                    if (startY >= items.length || startY + dim.rowCount() < 1) {
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                    if (!dim.isColumnAbsolute() && (ctx.shiftMode & 1) != 0) {
                        if (dim.rowCount() == 1) {
                            Cell subItem = items[startY];
                            if (subItem == null) {
                                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), 1);
                            }

                            // Same correction as correctedY, applied to the columns of the chosen
                            // row item.
                            final int correctedX = filter != null && startY < filter.length ? startX - filter[startY] : startX;
                            if (correctedX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                    correctedX + ctx.anchor.firstColumn - ctx.columnShift < subItem.size()) {
                                return new SingleSegment(32, 11, subItem, true, correctedX,
                                        dim.columnCount(), this.blankCell, ctx.columnShift, true, this.state != 4 &&
                                        ctx.options.incremental && !this.isSpanBlocked(startY, 1));
                            }
                            return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), 1);
                        }
                        if (startX + ctx.anchor.lastColumn - ctx.columnShift + dim.columnCount() >= 1 &&
                                startX + ctx.anchor.firstColumn - ctx.columnShift < x) {
                            return new TransposedArraySegment(32, 11, items,
                                    startY, startX, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                                    ctx.columnShift, ctx.rowShift, true, false, x, this.state != 4 &&
                                    ctx.options.incremental && !this.isSpanBlocked(startY, dim.rowCount()));
                        }
                        return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
                    }
                }

                // A one-row window reads a single row item; its column start is startX minus that
                // item's filter value.
                if (dim.rowCount() == 1) {
                    if (startY >= 0 && startY < items.length && items[startY] != null) {
                        return this.buildFromItemTransposed(dim, ctx, items[startY],
                                filter != null && startY < filter.length ? startX - filter[startY] : startX, 0,
                                false, false,
                                this.state != 4 && ctx.options.incremental && !this.isSpanBlocked(startY, 1));
                    }
                    return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), 1);
                }
                // A one-column window crosses items at the same column, so LinearArraySegment gets
                // startY before startX and false for its orientation argument.
                if (dim.columnCount() == 1) {
                    if (startX >= 0 && startX < x && startY < items.length && startY + dim.rowCount() >= 1) {
                        return new LinearArraySegment(32, 11, new CellArray(items), startY,
                                startX, filter, false, dim.rowCount(), this.blankCell, ctx.columnShift,
                                ctx.rowShift, false, false, x, this.state != 4 &&
                                ctx.options.incremental && !this.isSpanBlocked(startY, dim.rowCount()));
                    }
                    return new EmptySegment(this.blankCell, 32, 11, 1, dim.rowCount());
                }
                if (startY < items.length && startY + dim.rowCount() >= 1
                        && startX < x && startX + dim.columnCount() >= 1) {
                    return new TransposedArraySegment(32, 11, items,
                            startY, startX, filter, dim.columnCount(), dim.rowCount(), this.blankCell,
                            ctx.columnShift, ctx.rowShift, false, false, x, this.state != 4 &&
                            ctx.options.incremental && !this.isSpanBlocked(startY, dim.rowCount()));
                }
                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            }
            case 5: {
                // Resolving is done once; the resolved cursor replaces the payload so later calls
                // skip it.
                Cursor tracker = (Cursor) this.payload;
                if (!tracker.isResolved()) {
                    tracker = tracker.resolve(ctx);
                    this.payload = tracker;
                }

                // The cached cursor object itself is returned, with no slicing, so every caller
                // whose dim covers the bounds gets that same cursor.
                if (dim.contains(this.bounds)) {
                    //fully covered by the bounds
                    return tracker;
                }
                // Slice offsets are dim's start minus the bounds' start; bounds starting at column
                // 3, row 5 and a one-column dim at column 4, row 7 call columnSlice(1, 2,
                // rowCount, ...).
                if (dim.isSingleColumn()) {
                    return tracker.columnSlice(dim.firstColumn() - this.bounds.firstColumn,
                            dim.firstRow() - this.bounds.firstRow, dim.rowCount(), 32, 11);
                }
                if (dim.isSingleRow()) {
                    return tracker.rowSlice(dim.firstRow() - this.bounds.firstRow,
                            dim.firstColumn() - this.bounds.firstColumn, dim.columnCount(), 32, 11);
                }
                return tracker.subRange(dim.firstColumn() - this.bounds.firstColumn,
                        dim.firstRow() - this.bounds.firstRow, dim.columnCount(), dim.rowCount());
            }
            // State 6 is set for a cursor with no cells, a single type-5 cell, an exhausted cursor
            // or a sequence ChunkFactory could not build.
            case 6:
                return new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            // State 0, the value before any init, and any unknown code give null.
            default:
                return null;
        }
    }

    /**
     * Places a column sequence in a window whose first row falls at item startY and whose column
     * is startX. When only one item overlaps, a SingleCellSegment holds that value; otherwise
     * SingleSegment or SpanSegment wraps the whole sequence. The two shift flags and flag go to
     * the segment unchanged, and blankCell fills every position outside the sequence.
     */
    private Cursor buildFromItem(final FormulaOperand dim, final Context ctx, Cell payload, final int startY,
                                 final int startX, final boolean filterRow, final boolean filterColumn,
                                 final boolean flag) {
        Cursor merged;
        // A one-row window holds at most the item at startY; a negative startY or one at or past
        // size gives blanks.
        if (dim.rowCount() == 1) {
            if (startY < 0 || startY >= payload.size()) {
                merged = new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), 1);
            } else {
                merged = new SingleCellSegment(32, 11, payload.get(startY),
                        this.blankCell, dim.columnCount(), 1, startX,
                        0, ctx.columnShift, ctx.rowShift, filterRow, filterColumn, flag);
            }
        } else {
            // The window lies wholly after the last item or wholly before item 0.
            if (startY >= payload.size() || ((startY + dim.rowCount()) < 1)) {
                merged = new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            } else if ((startY + dim.rowCount()) == 1) {
                // The window's last row is item 0, so only that item overlaps and is placed at row
                // -startY: startY -3 with 4 rows puts item 0 at window row 3.
                merged = new SingleCellSegment(32, 11, payload.get(0),
                        this.blankCell, dim.columnCount(), dim.rowCount(), startX, -startY, ctx.columnShift,
                        ctx.rowShift, filterRow, filterColumn, flag);
            } else if (startY == payload.size() - 1) {
                // The window starts on the last item, so only that item overlaps, at window row 0;
                // this also catches a one-item sequence with startY 0.
                merged = new SingleCellSegment(32, 11, payload.get(startY),
                        this.blankCell, dim.columnCount(), dim.rowCount(), startX, 0, ctx.columnShift,
                        ctx.rowShift, filterRow, filterColumn, flag);
            } else {
                // Several items overlap: one column uses SingleSegment with only rowShift, wider
                // windows use SpanSegment with both shifts.
                if (dim.columnCount() == 1) {
                    merged = new SingleSegment(32, 11, payload, false, startY, dim.rowCount(),
                            this.blankCell, ctx.rowShift, filterColumn, flag);
                } else {
                    merged = new SpanSegment(32, 11, payload, false, startY,
                            dim.rowCount(), startX, dim.columnCount(), this.blankCell, ctx.columnShift,
                            ctx.rowShift, filterRow, filterColumn, flag);
                }
            }
        }

        return merged;
    }

    /**
     * Row-sequence mirror of buildFromItem: startX is dim's first column inside the sequence and
     * startY is the sequence's row inside dim, and a lone overlapping item lands at column -startX
     * or 0.
     */
    private Cursor buildFromItemTransposed(final FormulaOperand dim, final Context ctx, Cell payload, final int startX,
                                           final int startY, final boolean filterRow, final boolean filterColumn,
                                           final boolean flag) {
        Cursor merged;
        // A one-column window holds at most item startX.
        if (dim.columnCount() == 1) {
            if (startX < 0 || startX >= payload.size()) {
                merged = new EmptySegment(this.blankCell, 32, 11, 1, dim.rowCount());
            } else {
                merged = new SingleCellSegment(32, 11, payload.get(startX),
                        this.blankCell, 1, dim.rowCount(), 0, startY, ctx.columnShift, ctx.rowShift,
                        filterRow, filterColumn, flag);
            }
        } else {
            if (startX >= payload.size() || ((startX + dim.columnCount()) < 1)) {
                merged = new EmptySegment(this.blankCell, 32, 11, dim.columnCount(), dim.rowCount());
            } else if ((startX + dim.columnCount()) == 1) {
                // The window's last column is item 0: startX -2 with 3 columns puts item 0 at
                // window column 2.
                merged = new SingleCellSegment(32, 11, payload.get(0),
                        this.blankCell, dim.columnCount(), dim.rowCount(), -startX, startY, ctx.columnShift,
                        ctx.rowShift, filterRow, filterColumn, flag);
            } else if (startX == payload.size() - 1) {
                merged = new SingleCellSegment(32, 11, payload.get(startX),
                        this.blankCell, dim.columnCount(), dim.rowCount(), 0, startY, ctx.columnShift,
                        ctx.rowShift, filterRow, filterColumn, flag);
            } else {
                if (dim.rowCount() == 1) {
                    merged = new SingleSegment(32, 11, payload, true, startX, dim.columnCount(),
                            this.blankCell, ctx.columnShift, filterRow, flag);
                } else {
                    merged = new SpanSegment(32, 11, payload, true, startX,
                            dim.columnCount(), startY, dim.rowCount(), this.blankCell, ctx.columnShift,
                            ctx.rowShift, filterRow, filterColumn, flag);
                }
            }
        }

        return merged;
    }

    /**
     * Rebuilds state and payload from the stored cursor. A TrackingCursor payload makes initState
     * run in multi mode, where source kinds and type-22 items are tracked; any other payload is
     * cast to LinearCursor. The resolved cursor goes to initState directly, since initState clears
     * the payload and picks a new one.
     */
    private void resolveState(final Context ctx) {
        if (this.payload instanceof TrackingCursor) {
            TrackingCursor tracker = (TrackingCursor) this.payload;
            if (!tracker.isResolved()) {
                tracker = (TrackingCursor) tracker.resolve(ctx);
            }

            // The cursor is marked inactive while initState reads it and active again afterwards,
            // including when initFromSequence keeps it as the payload in state 5.
            tracker.setActive(false);
            this.initState(tracker, true);
            tracker.setActive(true);
        } else {
            LinearCursor tracker = (LinearCursor) this.payload;
            if (!tracker.isResolved()) {
                tracker = (LinearCursor) tracker.resolve(ctx);
            }

            tracker.setActive(false);
            this.initState(tracker, false);
            tracker.setActive(true);
        }
    }

    /**
     * Reads the cursor's extent and picks a form: no columns gives empty, one cell a one-item
     * literal, one column or one row a sequence through initFromSequence, and larger blocks one of
     * the run collectors. multi says the cursor is a TrackingCursor, whose last source kind
     * decides stability.
     */
    private void initState(Cursor tracker, boolean multi) {
        // The old payload is dropped first, so a path that sets no new payload leaves null.
        this.payload = null;

        int xe = tracker.lastColumn();

        // A negative last column marks a cursor with no cells.
        if (xe < 0) {
            this.state = 6;
            return;
        }

        int xs = tracker.firstColumn();
        int ys = tracker.firstRow();
        int ye = tracker.lastRow();
        // reset rewinds the cursor so the next() calls below start at its first cell.
        tracker.reset();

        if (xe == xs) {
            this.offsetX = xs;

            // One cell: its value becomes a one-item payload without initFromSequence; a column
            // code is chosen here and moved to the row family below when the bounds are
            // horizontal.
            if (ye == ys) {
                this.offsetY = (short) ys;

                TrackingCursor cursor;
                // In multi mode tracking is switched on with track mode 5 before next(), and
                // lastSource() is read afterwards to decide between the stable and unstable codes.
                if (multi) {
                    cursor = (TrackingCursor) tracker;
                    cursor.setTracking(true);
                    cursor.setTrackMode(5);
                } else {
                    cursor = null;
                }
                tracker.next();

                ArrayItem item = tracker.current();
                switch (item.type()) {
                    case 1: {
                        if (multi && cursor.lastSource().kind == 5) {
                            this.state = 17;
                        } else {
                            this.state = 1;
                        }

                        // Whole numbers become an IntLiteral and others a DoubleLiteral: 3.0 gives
                        // IntLiteral {3}, 2.5 a DoubleLiteral, 1e10 too because the int cast
                        // saturates at Integer.MAX_VALUE, and NaN fails the equality.
                        double value = ((NumberArrayItem) item).value();
                        if (value == (int) value) {
                            this.payload = new IntLiteral(new int[]{(int) value});
                            break;
                        }
                        this.payload = new DoubleLiteral(new double[]{value});
                        break;
                    }
                    case 3: {
                        if (multi && cursor.lastSource().kind == 5) {
                            this.state = 17;
                        } else {
                            this.state = 1;
                        }

                        // A boolean cell is stored as a one-bit BitMap.
                        BitMap bitMap = BitMap.create(1);
                        bitMap.set(0, ((BooleanArrayItem) item).value());

                        this.payload = new BitMapLiteral(bitMap);
                        break;
                    }
                    // A type-5 cell is stored as empty, and the return skips the horizontal bump.
                    case 5:
                        this.state = 6;
                        this.payload = null;
                        return;
                    // A type-22 cell always gets 33, with no source-kind check.
                    case 22:
                        this.state = 33; //compacted lazily in acquire
                        this.payload = new ItemGroup(new ArrayItem[]{item});
                        break;
                    default:
                        if (multi && cursor.lastSource().kind == 5) {
                            this.state = 17;
                        } else {
                            this.state = 1;
                        }
                        this.payload = new ItemGroup(new ArrayItem[]{item});
                        break;
                }

                // Bumps 1, 17 or 33 to 2, 18 or 34, so a single cell in horizontal bounds is
                // served through acquire's row-sequence branch.
                if (this.bounds.isHorizontal()) {
                    this.state++;
                }
                return;
            }
            // One column, several rows: a column sequence, with offsetX already set above.
            this.initFromSequence(tracker, multi, false);
            return;
        }

        // One row, several columns: offsetY is set here and offsetX by initFromSequence.
        if (ye == ys) {
            //Row
            this.offsetY = (short) ys;
            this.initFromSequence(tracker, multi, true);
            return;
        }

        //table source, far wider than deep or not
        if ((xe - xs + 1) > ((ye - ys + 1) << 2)) {
            // A block more than four times as wide as it is tall goes to collectLinearRuns, others
            // to collectGridRuns: 3 rows by 13 columns (13 > 12) is linear, 3 by 12 is grid.
            this.collectLinearRuns(tracker, multi, false);
        } else {
            this.collectGridRuns(tracker, multi);
        }
    }

    /**
     * Copies a one-column (seqHoldsRow false) or one-row sequence from the cursor into a buffer
     * indexed from the first visited cell, tracking five flags on the way, then asks ChunkFactory
     * for a compact Cell and sets state and offset to match. A very long non-uniform sequence with
     * too many significant items is kept as the cursor in state 5 instead.
     */
    private void initFromSequence(Cursor tracker, boolean multi, boolean seqHoldsRow) {
        if (!tracker.next()) {
            this.state = 6;
            return;
        }

        TrackingCursor cursor;
        if (multi) {
            cursor = (TrackingCursor) tracker;
            cursor.setTracking(true);
            cursor.setTrackMode(5);
        } else {
            cursor = null;
        }

        ArrayItem item = tracker.current();
        int itemType = item.type();

        // acyclic: no type-22 item; stable: no cell from a source of kind 5; uniform: all items
        // share itemType; integral: all numbers are whole; dense: no skipped positions. Each can
        // only go from true to false.
        boolean acyclic;
        boolean stable;
        boolean uniform;
        boolean integral;
        boolean dense;

        // A first item of type 22 in multi mode clears every flag at once, so the sequence can be
        // neither stable nor uniform.
        if (multi && itemType == 22) {
            acyclic = false;
            stable = false;
            uniform = false;
            integral = false;
            dense = false;
        } else {
            acyclic = true;
            // uniform starts true only for numbers (type 1) and booleans (type 3), and integral
            // only for whole numbers.
            stable = !(multi && cursor.lastSource().kind == 5);
            dense = true;
            if (itemType == 1) {
                uniform = true;
                integral = ((NumberArrayItem) item).isInteger();
            } else if (itemType == 3) {
                uniform = true;
                integral = false;
            } else {
                uniform = false;
                integral = false;
            }
        }

        // The buffer runs from the first visited cell to the cursor's last column or row, so later
        // cells index it by their distance from offset and skipped cells stay null.
        int significantCount = 1;
        int offset;
        ArrayItem[] itemBuf;
        if (seqHoldsRow) {
            offset = tracker.currentColumn();
            itemBuf = new ArrayItem[tracker.lastColumn() - offset + 1];
        } else {
            offset = tracker.currentRow();
            itemBuf = new ArrayItem[tracker.lastRow() - offset + 1];
        }

        itemBuf[0] = item;

        // Significant items are counted only for buffers longer than 1048576; once a non-uniform
        // sequence passes that many, the cursor is kept in state 5 and copying stops. A sequence
        // that stays uniform never stops this way.
        boolean overSized = itemBuf.length > 1048576;
        int size = 1;
        while (tracker.next()) {
            ArrayItem next = tracker.current();

            if (overSized && this.isSignificant(next)) {
                significantCount++;
                if (!uniform && significantCount > 1048576) {
                    this.state = 5;
                    this.payload = tracker;
                    return;
                }
            }

            // Example: a column starting at row 5 whose cursor visits rows 5, 6 and 8 stores items
            // at 0, 1 and 3; at row 8, index 3 exceeds size 2, which is the first gap.
            int index = (seqHoldsRow ? tracker.currentColumn() : tracker.currentRow()) - offset;

            if (multi) {
                // A type-22 item in multi mode switches itemType to 5, clears the flags and skips
                // the remaining checks for this item.
                if (acyclic && next.type() == 22) {
                    itemType = 5;
                    acyclic = false;
                    stable = false;
                    uniform = false;
                    integral = false;
                    itemBuf[index] = next;
                    size = index + 1;
                    continue;
                }
                if (stable && cursor.lastSource().kind == 5) {
                    stable = false;
                }
            }

            if (uniform) {
                //first gap: skipped cells count as blank cells
                if (dense && index > size) {
                    // The sequence stays uniform only if blankCell has the same type; integral can
                    // be true only for type 1, so the cast to NumberArrayItem reads a numeric
                    // blank.
                    if (itemType != this.blankCell.type()) {
                        itemType = 5;
                        uniform = false;
                        integral = false;
                    } else if (integral) {
                        integral = ((NumberArrayItem) this.blankCell).isInteger();
                    }

                    dense = false;
                }

                // Same cast reasoning: integral can still be true only while itemType is 1 and
                // next matches it.
                if (itemType != next.type()) {
                    itemType = 5;
                    uniform = false;
                    integral = false;
                } else if (integral) {
                    integral = ((NumberArrayItem) next).isInteger();
                }

                itemBuf[index] = next;
            } else {
                itemBuf[index] = next;
            }

            // size is the last stored index plus one, so the cursor's extent past the last visited
            // cell is not part of the sequence.
            size = index + 1;
        }

        // blankCell is passed as filler only when the buffer has gaps or mixed types; a dense
        // uniform sequence gets null.
        this.payload = ChunkFactory.create(itemBuf, 0, size, dense && uniform ? null : this.blankCell, itemType, integral);

        // ChunkFactory may return null, which leaves the segment empty.
        if (this.payload == null) {
            this.state = 6;
            return;
        }

        // stable gives the base code, otherwise acyclic gives +16 and the rest +32; a row holding
        // a type-22 item in multi mode ends as 34.
        if (seqHoldsRow) {
            if (stable) {
                this.state = 2;
            } else if (acyclic) {
                this.state = 18;
            } else {
                this.state = 34;
            }
        } else {
            if (stable) {
                this.state = 1;
            } else if (acyclic) {
                this.state = 17;
            } else {
                this.state = 33;
            }
        }

        // The position of the first visited cell becomes offsetX for a row or offsetY for a
        // column; the other offset was set by initState.
        if (seqHoldsRow) {
            this.offsetX = offset;
        } else {
            this.offsetY = (short) offset;
        }
    }

}
