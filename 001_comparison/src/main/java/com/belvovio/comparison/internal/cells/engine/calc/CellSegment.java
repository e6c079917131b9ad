/*
 * Builds a snapshot of the cells under one range reference and ranks such snapshots against each
 * other. createSource picks a cursor from the range's shape (one row, one column or a block) and
 * from whether the reference is in the current book or reached through an external sheet entry.
 * initFromSequence packs a cursor's items row by row, and collectLinearRuns packs them column by
 * column. Both write the shared fields: state records the layout and which marks were found,
 * payload holds the chunks (or the cursor itself past the cell limit), and offsetX/offsetY place
 * the kept data. precedes and precedesAt compare two segments by state, and isActive reports
 * whether a state carries no mark flag.
 */
package com.belvovio.comparison.internal.cells.engine.calc;

import com.belvovio.comparison.internal.cells.engine.calc.support.util.IntArrays;

/**
 * Holds the cell values read for one range reference, grouped by rows or by columns.
 */
class CellSegment {

    /**
     * Passed to isCurrentBook, getExternals().entryAt, scopeFor and readCell, so it selects the
     * book or external entry the reference points at.
     */
    final int column;
    /**
     * Sheet index within the current book, or index into the external entry's sheetIndexes and
     * nameAt when the book is external.
     */
    final int itemIndex;
    /**
     * Handed to every ChunkFactory chunk call and to readCell-free lookups alike, so each chunk
     * built here shares this blank item.
     */
    private final ArrayItem blankCell;
    /**
     * Read by precedes and precedesAt for start row and column, row and column counts and size;
     * both builders leave it untouched.
     */
    Box bounds;

    /**
     * Absolute column of payload column 0: the first column kept, or the cursor's first column
     * when rows or columns start unevenly.
     */
    private int offsetX = 0;
    /**
     * Absolute row of payload row 0, stored as a short by a cast from the int row.
     */
    private short offsetY = 0;
    // Payload kind: 0 = none; 1 and 3 run along columns, 2 and 4 along rows (1/2: one chunk,
    // 3/4: one chunk per column/row); 5 = too many cells, the payload is the cursor; 6 = no cells.
    // +16: only the marks of the tracked type are kept in the bitmap, +32: string marks are kept too.
    private byte state = 0;
    /**
     * Chunk for states 2/18/34, Object[]{chunks, start offsets or null, exclusive end, bitmap or
     * null} for states 3/4 and their flagged forms, the cursor for state 5, unset for state 6.
     */
    private Object payload;


    /**
     * Reads every item of the cursor into a row-by-row grid, trims empty rows at both ends, then
     * keeps one chunk (single row) or one chunk per row; forceGapseek forces the per-row form even
     * for one row. When needAdvBM is set the cursor must be a TrackingCursor, since it is cast
     * below.
     */
    private void initFromSequence(Cursor seeker, boolean needAdvBM, boolean forceGapseek) {
        int fromRow = seeker.firstRow();
        // One slot per row of the cursor's range; each row gets a full-width array in the loop
        // below, so memory grows with rows times columns even for sparse data.
        ArrayItem[][] stf = new ArrayItem[seeker.lastRow() - fromRow + 1][];
        int fromCol = seeker.firstColumn();
        // Width minus one, so rows are allocated with rowsizeJagged + 1 slots.
        int rowsizeJagged = seeker.lastColumn() - fromCol;
        int[] colMins = new int[stf.length]; // starting cols on each row
        int[] colMaxs = new int[stf.length]; // ending cols on each row; for trimming
        // -1 marks a row where no item arrived; colMins gets the same -1 in the next loop.
        IntArrays.fillInts(colMaxs, 0, colMaxs.length, -1);

        // first half marks rows holding strings, second half rows holding strings or values of the tracked type
        BitMap bmp = needAdvBM ? BitMap.create(stf.length << 1) : null;
        // Both act as flags: 1 until the first mark of that kind is set anywhere, then 0.
        // nonAdvCount drops on every mark, so nonAdvCount != 0 means no marks at all, and advCount
        // != 0 with nonAdvCount == 0 means only second-half marks.
        byte advCount = 1;
        byte nonAdvCount = 1;

        // pre-fill starting cols and prealloc rows
        for (int y = 0; y < stf.length; y++) {
            colMins[y] = -1;
            stf[y] = new ArrayItem[rowsizeJagged + 1];
        }

        int numCount = 0;
        // Counting is switched on only when the grid could exceed 0x100000 (1,048,576) cells; e.g.
        // 2,000 rows by 600 columns gives 1,200,000 and turns it on, while 1,000 by 1,000 does
        // not.
        int limit = stf.length * (rowsizeJagged + 1);
        boolean checkLimit = limit > 0x100000;

        TrackingCursor cip;
        if (needAdvBM) {
            // hand out the tracking wrapper
            cip = (TrackingCursor) seeker;

            // track it
            cip.setTracking(true);
            // Type 5 is the same value lastValueInfo().type is compared against when setting
            // second-half marks.
            cip.setTrackedType(5);
        } else {
            cip = null;
        }

        // The last item seen in a row sets colMaxs, so a row's end column is the one the cursor
        // visits last in that row.
        while (seeker.moveNext()) {
            ArrayItem ssi = seeker.current();

            // too many cells: keep the cursor instead
            if (checkLimit && isSignificant(ssi)) {
                numCount += 1;
                if (numCount > 0x100000) {
                    state = 5;
                    payload = seeker;

                    return;
                }
            }

            // Grid indexes relative to the cursor's first column and first row.
            int x = seeker.column() - fromCol;
            int y = seeker.row() - fromRow;

            if (needAdvBM) {
                // lean towards STRING
                if (advCount == 0 && bmp.get(y) || ssi.type() != 22) {
                    // Skips rows whose second-half mark is already set, and sets it only when the
                    // tracking cursor reports type 5 for the value just read.
                    if ((nonAdvCount != 0 || !bmp.get(y + stf.length)) && cip.lastValueInfo().type == 5) {
                        bmp.set(y + stf.length, true);
                        nonAdvCount = 0;
                    }
                } else {
                    // set both marks
                    bmp.set(y, true);
                    bmp.set(y + stf.length, true);
                    advCount = 0;
                    nonAdvCount = 0;
                }
            }

            // colMins records the first column seen in a row; later items in the row never move
            // it.
            if (colMins[y] < 0) {
                // init col
                colMins[y] = x;
            }

            stf[y][x] = ssi;
            colMaxs[y] = x;
        }

        // skip empty rows at the end
        int lastIndex = stf.length - 1;
        // Walks back from the last row while rows are empty; if every row is empty the segment
        // becomes state 6 and nothing else is set.
        if (colMins[lastIndex] < 0) {
            lastIndex -= 1;
            while (lastIndex > -1 && colMins[lastIndex] <= -1) lastIndex -= 1;

            if (lastIndex < 0) {
                state = 6;
                return;
            }
        }

        // skip empty rows at the start
        int firstRow = 0;
        int startCol = colMins[0];
        // The walk stops at lastIndex at the latest, and that row is known to be non-empty, so
        // startCol ends up ≥ 0.
        if (startCol < 0) {
            firstRow += 1;
            while (firstRow < lastIndex && colMins[firstRow] <= -1) firstRow += 1;
            startCol = colMins[firstRow];
        }
        // Absolute row of the first kept row, e.g. cursor first row 10 with one empty leading row
        // gives 11.
        offsetY = (short) (fromRow + firstRow);

        // One kept row yields a single chunk over columns startCol to colMaxs + 1; e.g. items at
        // columns 3 and 4 of a range starting at column 2 give chunk bounds 1 to 3 and offsetX 3.
        // No bitmap is kept in this form.
        if (!forceGapseek && firstRow == lastIndex) {
            // a single row: keep one chunk
            payload = ChunkFactory.createChunk(stf[firstRow], startCol, colMaxs[firstRow] + 1, blankCell);
            if (payload == null) {
                state = 6;
                return;
            }
            // No marks gives 2, only second-half marks gives 18 (2 + 16), string marks present
            // gives 34 (2 + 32).
            if (nonAdvCount != 0) {
                state = 2;
            } else if (advCount != 0) {
                state = 18;
            } else {
                state = 34;
            }
            // colMins[firstRow] equals startCol here, so offsetX is the absolute column of the
            // chunk's first item.
            offsetX = fromCol + colMins[firstRow];
            return;
        }

        // merged[i] holds the chunk for grid row firstRow + i; empty rows inside the kept span
        // stay null.
        Cell[] merged = new Cell[lastIndex - firstRow + 1];

        // cut the bitmap down to the kept rows
        if (nonAdvCount != 0) {
            // No marks were set, so the bitmap is dropped and state will be 4.
            bmp = null;
        } else if (advCount != 0) {
            // Only second-half marks exist, so just that half is kept, re-indexed so bit i belongs
            // to merged[i].
            BitMap t = BitMap.create(merged.length);
            bmp.copyTo(stf.length + firstRow, t, 0, merged.length);
            bmp = t;
        } else if (merged.length != stf.length) {
            BitMap t = BitMap.create(merged.length << 1);
            bmp.copyTo(firstRow, t, 0, merged.length);
            bmp.copyTo(stf.length + firstRow, t, merged.length, merged.length);
            bmp = t;
        }

        boolean canTrim = true; // all rows share the start col
        // bmp.get runs only when advCount == 0, where the bitmap holds both halves, so bit 0 is
        // the string mark of the first kept row; marked rows get createMarkedChunk.
        if (advCount == 0 && bmp.get(0)) {
            merged[0] = ChunkFactory.createMarkedChunk(stf[firstRow], startCol, colMaxs[firstRow] + 1, blankCell);
        } else {
            merged[0] = ChunkFactory.createChunk(stf[firstRow], startCol, colMaxs[firstRow] + 1, blankCell);
        }
        // Builds the remaining rows from the bottom up, consuming lastIndex; after the loop it
        // equals firstRow and is not read again.
        for (; lastIndex > firstRow; lastIndex--) {
            int mincol = colMins[lastIndex];
            if (mincol < 0) {
                merged[lastIndex - firstRow] = null;
            } else {
                // Normally true since colMaxs is set together with colMins; if not, the row is
                // stored as null.
                if (colMaxs[lastIndex] >= mincol) {
                    if (advCount == 0 && bmp.get(lastIndex - firstRow)) {
                        merged[lastIndex - firstRow] = ChunkFactory.createMarkedChunk(stf[lastIndex], mincol, colMaxs[lastIndex] + 1, blankCell);
                    } else {
                        merged[lastIndex - firstRow] = ChunkFactory.createChunk(stf[lastIndex], mincol, colMaxs[lastIndex] + 1, blankCell);
                    }
                } else {
                    merged[lastIndex - firstRow] = null;
                }
                // Drops the grid row once its chunk exists.
                stf[lastIndex] = null;
                // Any non-empty row starting at a different column than the first kept row turns
                // trimming off; empty rows do not affect it.
                if (canTrim && mincol != startCol) {
                    canTrim = false;
                }
            }
        }

        // With one shared start column the per-row offsets are not needed: e.g. every row starting
        // at grid column 1 of a range from column 2 gives offsetX 3 and a null colMins.
        if (canTrim) {
            // attach the trimmed col
            offsetX = fromCol + startCol;
            colMins = null;
        } else {
            offsetX = fromCol;

            // Otherwise offsetX is the cursor's first column and colMins, cut to the kept rows,
            // gives each row's start relative to it (-1 for empty rows).
            if (stf.length != merged.length) {
                int[] t = new int[merged.length];
                System.arraycopy(colMins, firstRow, t, 0, t.length);
                colMins = t;
            }
        }

        // No marks gives 4, only second-half marks gives 20 (4 + 16), string marks present gives
        // 36 (4 + 32).
        if (nonAdvCount != 0) {
            state = 4;
        } else if (advCount != 0) {
            state = 20;
        } else {
            state = 36;
        }
        // The third element is lastColumn + 1, the exclusive end column of the range; e.g. rows 10
        // to 13, columns 2 to 5, with items at (11,3), (11,4) and (13,3) give merged of length 3
        // with a null middle row, offsetY 11, offsetX 3, null colMins and end 6.
        payload = new Object[]{merged, colMins, rowsizeJagged + fromCol + 1, bmp};
    }

    // reads the cells column by column
    private void collectLinearRuns(Cursor seeker, boolean needAdvBM) {
        // Each column's chunk sits at index column - offsetX, so offsetX stays the cursor's first
        // column even when leading columns are empty.
        this.offsetX = seeker.firstColumn();

        Cell[] colance = new Cell[seeker.lastColumn() - this.offsetX + 1];
        // Per-column start rows, relative to fromRow; stays null while every column starts on the
        // same row.
        int[] trun = null;
        int startRow = -1;

        boolean pulloverMode = true; // all columns start at the same row
        BitMap bmp = needAdvBM ? BitMap.create(colance.length << 1) : null;
        byte advCount = 1;
        byte nonAdvCount = 1;
        // Per-column versions of the two flags: 1 while the current column has no mark of that
        // kind, reset when a new column begins.
        byte colAdvCount = 1;
        byte colNonAdvCount = 1;

        int fromRow = seeker.firstRow(), rowsizeJagged = seeker.lastRow() - fromRow;

        // Holds the current column's items at index row - fromRow; it is cleared or replaced each
        // time a column is finished.
        ArrayItem[] strip = new ArrayItem[rowsizeJagged + 1];

        // Relative row of the last item seen in the current column, used as the chunk's exclusive
        // end minus one.
        int pk = -1;
        int lastCol = -1;

        int numCount = 0;
        // Same limit rule as the row-wise reader: counting starts only when the grid could exceed
        // 0x100000 cells.
        boolean checkLimit = colance.length * strip.length > 0x100000;

        TrackingCursor cip;
        if (needAdvBM) {
            // hand out the tracking wrapper
            cip = (TrackingCursor) seeker;

            // track it
            cip.setTracking(true);
            cip.setTrackedType(5);
        } else {
            cip = null;
        }

        // A column's chunk is built only when the cursor moves to a different column, so a
        // column's items are expected to arrive together.
        while (seeker.moveNext()) {
            ArrayItem ssi = seeker.current();

            // too many cells: keep the cursor instead
            if (checkLimit && isSignificant(ssi)) {
                numCount += 1;
                if (numCount > 0x100000) {
                    this.state = 5;
                    this.payload = seeker;

                    return;
                }
            }

            int thisCol = seeker.column() - offsetX;

            if (thisCol != lastCol) {
                // First item of all: its row becomes the shared start row.
                if (lastCol < 0) {
                    pk = seeker.row() - fromRow;
                    startRow = pk;
                } else {
                    // Flushes the previous column from its start row up to pk + 1; e.g. a column
                    // with items on relative rows 2 and 5 gives chunk bounds 2 to 6.
                    Cell merged = ChunkFactory.createChunk(strip, pulloverMode ? startRow : trun[lastCol], pk + 1, this.blankCell);

                    colance[lastCol] = merged;

                    // the chunk keeps the strip as its storage: start a fresh one
                    if (merged != null && merged.kind() == 4 && ((ArrayBackedCell) merged).getItems() == strip) {
                        strip = new ArrayItem[strip.length];
                    } else {
                        IntArrays.fillObjects(strip, 0, strip.length, null);
                    }

                    pk = seeker.row() - fromRow;

                    // The first column starting on a different row ends the shared-start form:
                    // e.g. columns 0 and 1 starting on row 0 and column 2 on row 2 give trun = [0,
                    // 0, 2, ...].
                    if (pulloverMode) {
                        if (pk != startRow) {
                            pulloverMode = false;
                            trun = new int[colance.length];
                            IntArrays.fillInts(trun, 0, thisCol, startRow);
                            trun[thisCol] = pk;
                        }
                    } else {
                        trun[thisCol] = pk;
                    }
                }

                lastCol = thisCol;

                // The first item of a column sets that column's marks exactly as the rules below
                // set them for later items.
                if (needAdvBM) {
                    // lean towards STRING
                    if (ssi.type() == 22) {
                        colAdvCount = 0;
                        colNonAdvCount = 0;
                        bmp.set(thisCol, true);
                        bmp.set(thisCol + colance.length, true);
                        advCount = 0;
                        nonAdvCount = 0;
                    } else {
                        // A non-type-22 first item leaves the column open for a later string mark.
                        colAdvCount = 1;
                        if (cip.lastValueInfo().type == 5) {
                            colNonAdvCount = 0;
                            bmp.set(thisCol + colance.length, true);
                            nonAdvCount = 0;
                        } else {
                            colNonAdvCount = 1;
                        }
                    }
                }
            } else {
                // Same column: the flags stop repeat marks, so each column's bits are set at most
                // once.
                pk = seeker.row() - fromRow;

                if (needAdvBM) {
                    if (colAdvCount != 0 && ssi.type() == 22) {
                        colAdvCount = 0;
                        colNonAdvCount = 0;
                        bmp.set(thisCol, true);
                        bmp.set(thisCol + colance.length, true);
                        advCount = 0;
                        nonAdvCount = 0;
                    } else if (colNonAdvCount != 0 && cip.lastValueInfo().type == 5) {
                        colNonAdvCount = 0;
                        bmp.set(thisCol + colance.length, true);
                        nonAdvCount = 0;
                    }
                }
            }

            // The item is stored under its row whether or not the column just changed.
            strip[pk] = ssi;
        }

        // No item arrived at all, so the segment is empty.
        if (lastCol < 0) {
            this.state = 6;
            return;
        }
        // The loop only flushes on a column change, so the last column is built here.
        colance[lastCol] = ChunkFactory.createChunk(strip, pulloverMode ? startRow : trun[lastCol], pk + 1, this.blankCell);

        // With a shared start the chunks are placed from that row; otherwise trun holds per-column
        // starts relative to fromRow.
        if (pulloverMode) {
            this.offsetY = (short) (fromRow + startRow);
        } else {
            this.offsetY = (short) (fromRow);
        }

        // No marks gives 3, only second-half marks gives 19 with just the second half kept, string
        // marks present gives 35 with the full two-half bitmap.
        if (nonAdvCount != 0) {
            this.state = 3;
            bmp = null;
        } else if (advCount != 0) {
            // keep only the second half of the marks
            BitMap t = BitMap.create(colance.length);
            bmp.copyTo(colance.length, t, 0, colance.length);
            bmp = t;
            this.state = 19;
        } else {
            this.state = 35;
        }

        // Layout matches the row-wise payload: chunks per column, start rows or null, lastRow + 1
        // as exclusive end, bitmap or null.
        this.payload = new Object[]{colance, trun, rowsizeJagged + fromRow + 1, bmp};
    }

    /**
     * Decides which items count toward the cell limit: type 1 and 2 items count unless they are
     * the shared DEFAULT instances (compared by identity), types 3, 4 and 5 never count, and every
     * other type counts.
     */
    private boolean isSignificant(ArrayItem ssi) {
        switch (ssi.type()) {
            case 1:
                return ssi != NumberArrayItem.DEFAULT;
            case 2:
                return ssi != StringArrayItem.DEFAULT;
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * For the current book the value comes from the sheet's cell table, with no entry giving
     * NullSource.EMPTY and a type 5 result wrapped as a reference to its holder; other books are
     * read through ChunkFactory.readCell.
     */
    private ArrayItem lookupValue(Context concern, int row, int col) {
        if (concern.book.isCurrentBook(column)) {
            LookupResult ret = concern.book.sheets.getSheet(itemIndex).getCells().getStore().table.find(row, new LookupResult(col), 4);

            if (ret == null) {
                return NullSource.EMPTY;
            }

            if (ret.type == 5) {
                return new ValueRef(itemIndex, (CellValueHolder) ret.value);
            } else {
                return ChunkFactory.ofValue(ret.type, ret.value);
            }
        } else {
            return ChunkFactory.readCell(concern, column, itemIndex, row, col, false);
        }
    }

    /**
     * Picks the cursor for a range by shape; a range of one row and one column takes the
     * single-row path since rowCount is tested first. Every failure returns an ErrorSource sized
     * width by height of the range.
     */
    private Cursor createSource(Context concern, Box rangeAddr) {
        if (rangeAddr.rowCount() == 1) {
            // a single row
            if (concern.book.isCurrentBook(column)) {
                return new SheetSource(concern, concern.book.sheets.getSheet(itemIndex), rangeAddr.startRow, rangeAddr.startColumn, rangeAddr.endColumn);
            } else {
                ExternSheetEntry r1c1 = concern.book.sheets.getExternals().entryAt(column);
                // The external entry must list a sheet at itemIndex, otherwise the range reads as
                // errors.
                if (r1c1.sheetIndexes() == null || itemIndex >= r1c1.sheetIndexes().length) {
                    return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), 1);

                } else {
                    // A resolved external book is read through a fresh Context scoped by scopeFor;
                    // only sheets of type 1 are read.
                    Workbook bowl = r1c1.resolveBook(concern);

                    if (bowl != null) {
                        Worksheet sheet = bowl.getSheets().getSheetAt(r1c1.sheetIndexes()[itemIndex]);
                        if (sheet != null && sheet.getType() == 1) {

                            Context ctx = new Context(sheet, concern.book.scopeFor(column, bowl));
                            return new SheetSource(ctx, sheet, rangeAddr.startRow, rangeAddr.startColumn, rangeAddr.endColumn);
                        } else {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), 1);
                        }
                    } else {
                        // When the book cannot be resolved, the entry's stored name at itemIndex
                        // supplies the values instead.
                        ExternName svb = r1c1.nameAt(itemIndex);
                        if (svb == null) {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), 1);

                        } else {
                            return new ArraySource(32, 11, concern, svb, rangeAddr.startRow, rangeAddr.startColumn, rangeAddr.endColumn);
                        }
                    }
                }
            }

        } else if (rangeAddr.columnCount() == 1) {
            // a single column

            Worksheet sheet = null;
            Context ctx = null;

            // The single-column path first settles the sheet and context; every branch that does
            // not return leaves both non-null for the block below.
            if (concern.book.isCurrentBook(column)) {
                sheet = concern.book.sheets.getSheet(itemIndex);
                if (sheet == null || sheet.getType() != 1) {
                    return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());

                }
                ctx = concern;
            } else {
                ExternSheetEntry r1c1 = concern.book.sheets.getExternals().entryAt(column);
                if (r1c1.sheetIndexes() == null || itemIndex >= r1c1.sheetIndexes().length) {
                    return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());

                } else {
                    Workbook bowl = r1c1.resolveBook(concern);

                    if (bowl != null) {
                        sheet = bowl.getSheets().getSheetAt(r1c1.sheetIndexes()[itemIndex]);
                        if (sheet == null || sheet.getType() != 1) {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());

                        }

                        ctx = new Context(sheet, concern.book.scopeFor(column, bowl));
                    } else {
                        ExternName svb = r1c1.nameAt(itemIndex);
                        if (svb == null) {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());
                        } else {
                            // Unresolved external books read the column from the stored name's
                            // table for startColumn, if it has one.
                            int tableoid = svb.indexOf(rangeAddr.startColumn);
                            if (tableoid < 0) {
                                return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());
                            } else {
                                return new ShiftSource(32, 11, concern, svb.at(tableoid), rangeAddr.startRow, rangeAddr.endRow, svb.width);
                            }
                        }
                    }
                }
            }

            {
                // The column is read through the table entry for its start column; a missing or
                // empty entry yields errors.
                StyleInfo info = sheet.getCells().getStore().table.tableAt(rangeAddr.startColumn);
                if (info == null || info.count() < 1) {
                    return new ErrorSource(NullSource.EMPTY, 32, 11, 1, rangeAddr.rowCount());

                }

                return new StyleSource(ctx, sheet, info, rangeAddr.startRow, rangeAddr.endRow);
            }
        } else {
            // several rows and columns
            if (concern.book.isCurrentBook(column)) {
                // Blocks of several rows and columns in the current book read straight from the
                // sheet's cells.
                return new RangeSource(concern, concern.book.sheets.getSheet(itemIndex).getCells(), rangeAddr.startColumn, rangeAddr.startRow, rangeAddr.endColumn, rangeAddr.endRow);
            } else {
                ExternSheetEntry r1c1 = concern.book.sheets.getExternals().entryAt(column);
                if (r1c1.sheetIndexes() == null || itemIndex >= r1c1.sheetIndexes().length) {
                    return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), rangeAddr.rowCount());

                } else {
                    Workbook bowl = r1c1.resolveBook(concern);

                    if (bowl != null) {
                        Worksheet sheet = bowl.getSheets().getSheetAt(r1c1.sheetIndexes()[itemIndex]);
                        if (sheet == null || sheet.getType() != 1) {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), rangeAddr.rowCount());

                        }


                        // Same scoped Context as in the single-row path, so names resolve within
                        // the external book.
                        Context ctx = new Context(sheet, concern.book.scopeFor(column, bowl));
                        return new RangeSource(ctx, sheet.getCells(), rangeAddr.startColumn, rangeAddr.startRow, rangeAddr.endColumn, rangeAddr.endRow);
                    } else {
                        ExternName svb = r1c1.nameAt(itemIndex);
                        if (svb == null) {
                            return new ErrorSource(NullSource.EMPTY, 32, 11, rangeAddr.columnCount(), rangeAddr.rowCount());
                        } else {
                            return new ExternRangeSource(32, 11, concern, svb, rangeAddr.startColumn, rangeAddr.startRow, rangeAddr.endColumn, rangeAddr.endRow);
                        }
                    }
                }
            }
        }
    }


    /**
     * True for null and for any cell whose kind is not 4, the kind whose storage collectLinearRuns
     * checks as an ArrayBackedCell.
     */
    private boolean isPresent(Cell it) {
        return it == null || it.kind() != 4;
    }

    /**
     * Orders two segments by their states alone, without a region; states 0 and 5 never come
     * first, and any pairing not listed comes first by default.
     */
    private boolean precedes(CellSegment other) {
        switch (this.state) {
            case 0:
                return false;
            case 1:
            case 2:
                switch (other.state) {
                    case 1:
                    case 2:
                        // True unless this chunk is kind 4 and the other is not.
                        return isPresent((Cell) this.payload) || !isPresent((Cell) other.payload);
                    case 6:
                        return false;
                    default:
                        return true;
                }
            case 3:
                switch (other.state) {
                    case 1: {
                        // Aligns the other segment's data with this one: e.g. other start column
                        // 5, other offsetX 6, this start column 2, this offsetX 4 gives 5; a
                        // negative result settles the order without further checks.
                        int shift = other.bounds.startColumn - this.bounds.startColumn - this.offsetX + other.offsetX;
                        if (shift < 0) {
                            return true;
                        }
                        return isCompatibleAt(other, shift, other.bounds.columnCount());
                    }
                    case 2: {
                        Cell otherCell = (Cell) other.payload;
                        // A one-row chunk follows this column-wise segment when it is kind 4 or
                        // its elementType is below 5.
                        return !isPresent(otherCell) || otherCell.elementType() < 5;
                    }
                    case 3:
                        return canFollowAt(other, other.bounds.startColumn - this.bounds.startColumn - this.offsetX + other.offsetX);
                    case 4:
                        return isSparse(other);
                    case 6:
                        return false;
                    default:
                        return true;
                }
            case 4:
                switch (other.state) {
                    case 1: {
                        Cell otherCell = (Cell) other.payload;
                        return !isPresent(otherCell) || otherCell.elementType() < 5;
                    }
                    case 2: {
                        int shift = other.bounds.startRow - this.bounds.startRow - this.offsetY + other.offsetY;
                        if (shift < 0) {
                            return true;
                        }
                        return isCompatibleAt(other, shift, other.bounds.rowCount());
                    }
                    case 3:
                        return isSparse(other);
                    case 4:
                        return canFollowAt(other, other.bounds.startRow - this.bounds.startRow - this.offsetY + other.offsetY);
                    case 6:
                        return false;
                    default:
                        return true;
                }
            case 5:
                return false;
            case 17:
            case 18:
                switch (other.state) {
                    case 0:
                        // Unflagged segments are compared by size: this comes first when smaller
                        // than four times the other, e.g. 10 cells against 3 gives 10 < 12, true.
                        return this.bounds.size() < other.bounds.size() << 2;
                    case 1:
                    case 2:
                    case 6:
                        return false;
                    case 17:
                    case 18:
                        // Same relation as for the unflagged one-chunk states.
                        return !isPresent((Cell) other.payload) || isPresent((Cell) this.payload);
                    default:
                        return true;
                }
            case 19:
            case 35:
                switch (other.state) {
                    case 0:
                        return this.bounds.size() < other.bounds.size() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        int shift = other.bounds.startColumn - this.bounds.startColumn - this.offsetX + other.offsetX;
                        if (shift < 0) {
                            return true;
                        }
                        return isCompatibleAt(other, shift, other.bounds.columnCount());
                    }
                    case 18: {
                        Cell otherCell = (Cell) other.payload;
                        return !isPresent(otherCell) || otherCell.elementType() < 5;
                    }
                    case 19:
                        return canFollowAt(other, other.bounds.startColumn - this.bounds.startColumn - this.offsetX + other.offsetX);
                    case 20:
                        return isSparse(other);
                    default:
                        return true;
                }
            case 20:
            case 36:
                switch (other.state) {
                    case 0:
                        return this.bounds.size() < other.bounds.size() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        Cell otherCell = (Cell) other.payload;
                        return !isPresent(otherCell) || otherCell.elementType() < 5;
                    }
                    case 18: {
                        int shift = other.bounds.startRow - this.bounds.startRow - this.offsetY + other.offsetY;
                        if (shift < 0) {
                            return true;
                        }
                        return isCompatibleAt(other, shift, other.bounds.rowCount());
                    }
                    case 19:
                        return isSparse(other);
                    case 20:
                        return canFollowAt(other, other.bounds.startRow - this.bounds.startRow - this.offsetY + other.offsetY);
                    default:
                        return true;
                }
            case 33:
            case 34:
                switch (other.state) {
                    case 0:
                        return this.bounds.size() < other.bounds.size() << 2;
                    case 1:
                    case 2:
                    case 6:
                        return false;
                    case 17:
                    case 18:
                        // Only a kind 4 payload in the other segment lets this string-marked chunk
                        // come first.
                        return !isPresent((Cell) other.payload);
                    default:
                        return true;
                }
            default:
                return true;
        }
    }

    /**
     * Orders two segments against a region; offsets passed to canAbsorb, hasMoreGaps and canFollow
     * put the region's start in each segment's own coordinates, e.g. region column 8, bounds start
     * 2 and offsetX 3 give 3. Unlisted states default to false, unlike precedes.
     */
    private boolean precedesAt(CellSegment that, final Box concernRegion) {
        switch (this.state) {
            case 0:
                return false;
            case 1:
            case 17:
                switch (that.state) {
                    case 1:
                    case 17:
                        return isPresent((Cell) this.payload);
                    case 2:
                    case 18:
                    case 34:
                        // Between a column-wise and a row-wise single chunk, the region's
                        // preference decides first, and only when it favours neither does this
                        // payload's kind.
                        if (concernRegion.favorsRows()) {
                            return false;
                        }
                        if (concernRegion.favorsColumns()) {
                            return true;
                        }
                        return isPresent((Cell) this.payload);
                    case 3:
                    case 19:
                    case 35:
                        // The reverse of asking whether the multi-chunk segment can take this
                        // single chunk at the region's column offset.
                        return !that.canAbsorb(this,
                                concernRegion.startColumn - that.bounds.startColumn - that.offsetX,
                                concernRegion.startColumn - this.bounds.startColumn - this.offsetX,
                                concernRegion.columnCount()
                        );
                    case 6:
                    case 33:
                        return false;
                    default:
                        return true;
                }
            case 2:
            case 18:
                switch (that.state) {
                    case 1:
                    case 17:
                    case 33:
                        if (concernRegion.favorsRows()) {
                            return true;
                        }
                        if (concernRegion.favorsColumns()) {
                            return false;
                        }
                        return isPresent((Cell) this.payload);
                    case 2:
                    case 18:
                        return isPresent((Cell) this.payload);
                    case 4:
                    case 20:
                    case 36:
                        return !that.canAbsorb(this,
                                concernRegion.startRow - that.bounds.startRow - that.offsetY,
                                concernRegion.startRow - this.bounds.startRow - this.offsetY,
                                concernRegion.rowCount()
                        );
                    case 6:
                    case 34:
                        return false;
                    default:
                        return true;
                }
            case 3:
            case 19:
            case 35:
                switch (that.state) {
                    case 1:
                    case 17:
                    case 33:
                        return this.canAbsorb(that,
                                concernRegion.startColumn - this.bounds.startColumn - this.offsetX,
                                concernRegion.startColumn - that.bounds.startColumn - that.offsetX,
                                concernRegion.columnCount()
                        );
                    case 2:
                    case 6:
                    case 18:
                    case 34:
                        return false;
                    case 3:
                    case 19:
                    case 35:
                        return this.hasMoreGaps(that,
                                concernRegion.startColumn - this.bounds.startColumn - this.offsetX,
                                concernRegion.startColumn - that.bounds.startColumn - that.offsetX,
                                concernRegion.columnCount()
                        );
                    case 4:
                    case 20:
                    case 36:
                        return this.canFollow(that,
                                concernRegion.startColumn - this.bounds.startColumn - this.offsetX,
                                concernRegion.startRow - that.bounds.startRow - that.offsetY,
                                concernRegion
                        );
                    default:
                        return true;
                }
            case 4:
            case 20:
            case 36:
                switch (that.state) {
                    case 1:
                    case 6:
                    case 17:
                    case 33:
                        return false;
                    case 2:
                    case 18:
                    case 34:
                        return this.canAbsorb(that,
                                concernRegion.startRow - this.bounds.startRow - this.offsetY,
                                concernRegion.startRow - that.bounds.startRow - that.offsetY,
                                concernRegion.rowCount()
                        );
                    case 3:
                    case 19:
                    case 35:
                        return that.canFollow(this,
                                concernRegion.startColumn - that.bounds.startColumn - that.offsetX,
                                concernRegion.startRow - this.bounds.startRow - this.offsetY,
                                concernRegion
                        );
                    case 4:
                    case 20:
                    case 36:
                        return this.hasMoreGaps(that,
                                concernRegion.startRow - this.bounds.startRow - this.offsetY,
                                concernRegion.startRow - that.bounds.startRow - that.offsetY,
                                concernRegion.rowCount()
                        );
                    default:
                        return true;
                }
            case 5:
                return false;
            case 6:
                // An empty segment comes first against any other.
                return true;
            case 33:
                switch (that.state) {
                    case 1:
                    case 6:
                    case 17:
                    case 33:
                        return false;
                    case 2:
                    case 18:
                    case 34:
                        if (concernRegion.favorsRows()) {
                            return false;
                        }
                        if (concernRegion.favorsColumns()) {
                            return true;
                        }
                        // With no preference for rows or columns this string-marked chunk never
                        // comes first.
                        return false;
                    case 3:
                    case 19:
                    case 35:
                        return !that.canAbsorb(this,
                                concernRegion.startColumn - that.bounds.startColumn - that.offsetX,
                                concernRegion.startColumn - this.bounds.startColumn - this.offsetX,
                                concernRegion.columnCount()
                        );
                    default:
                        return true;
                }
            case 34:
                switch (that.state) {
                    case 1:
                    case 17:
                    case 33:
                        if (concernRegion.favorsRows()) {
                            return true;
                        }
                        if (concernRegion.favorsColumns()) {
                            return false;
                        }
                        return false;
                    case 2:
                    case 6:
                    case 18:
                    case 34:
                        return false;
                    case 4:
                    case 20:
                    case 36:
                        return !that.canAbsorb(this,
                                concernRegion.startRow - that.bounds.startRow - that.offsetY,
                                concernRegion.startRow - this.bounds.startRow - this.offsetY,
                                concernRegion.rowCount()
                        );
                    default:
                        return true;
                }
            // Any other state does not come first.
            default:
                return false;
        }
    }

    /**
     * False for every state carrying the +16 or +32 mark flag (17 to 20, 33 to 36); true for the
     * rest, including 0, 5 and 6.
     */
    boolean isActive() {
        switch (state) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 33:
            case 34:
            case 35:
            case 36:
                return false;
            default:
                return true;
        }
    }

}
