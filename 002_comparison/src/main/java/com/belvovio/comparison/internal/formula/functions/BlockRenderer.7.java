/*
 * Gathers the cells of one rectangular reference into array chunks, and compares two renderers
 * once their results are recorded. createMatrix picks a Matrix cursor for a single column, a
 * single row or a full area. The sheet comes from the own workbook, a loaded linked workbook or a
 * link's cached sheet. The cursor is then walked by one of three collectors: collectLinear builds
 * one array, collectGrid builds one chunk per row and collectColumns builds one chunk per column.
 * Each collector stores its result in payload, its outcome code in state and its origin in baseX
 * or baseY. precedes reads those fields of two renderers to return a verdict for the pair.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.util.arrays.IntArrayUtils;

class BlockRenderer {

    /**
     * Passed to isSameBook; when that is false it picks the external link whose workbook or cached
     * sheets are read.
     */
    final int areaIndex;
    /**
     * Sheet index: in the own workbook it goes to getSheet, and for a link it is the position in
     * the link's sheet names and cached sheets.
     */
    final int columnIndex;
    /**
     * Filler for cells without a value. It is passed to every array builder, and in collectLinear
     * its type is checked against the collected type whenever a hole appears.
     */
    private final CellValue emptyElement;
    /**
     * Area covered by this renderer; precedes reads its first row, first column and cell counts.
     */
    Bounds bounds;
    /**
     * Column of the first collected cell, or the area's first column when rows or columns do not
     * share one start; precedes uses it in its margin arithmetic.
     */
    private int baseX = 0;
    /**
     * Row origin, written through a narrowing cast to short at every store.
     */
    private short baseY = 0;
    /**
     * Outcome code. 0 is the start value. 1 and 2 mean one array (2 when collected along columns),
     * 3 per-column chunks and 4 per-row chunks. 16 is added when a type 5 entry was seen but no
     * type 22 value, and 32 when a type 22 value was seen. 5 means collecting stopped at the size
     * limit, and 6 means nothing was collected.
     */
    private byte state = 0;
    // Collected array data, or the cursor itself when collecting was aborted.
    private Object payload;

    /**
     * Copies one line of values into an array indexed by offset from the first value's position.
     * It tracks whether all values share type tp, so buildTypedArray can build a typed, possibly
     * all-integer array. With bk the matrix is cast to ListCursor and put into tracking mode 5, so
     * currentEntry can report stored entry types. The cursor is always checked with hasNext before
     * current is read.
     */
    private void collectLinear(Matrix matrix, boolean bk, boolean col) {
        if (!matrix.hasNext()) {
            state = 6;
            return;
        }

        ListCursor cursor;

        if (bk) {
            cursor = (ListCursor) matrix;
            cursor.setTracking(true);
            cursor.setMode(5);
        } else {
            cursor = null;
        }

        CellValue first = matrix.current();
        int tp = first.type();
        boolean withNL;
        boolean empties;
        boolean typed;
        boolean homogeneous;
        boolean gap;

        // A leading type 22 value clears every flag at once, so the array is untyped and the state
        // gets the +32 variant.
        if (bk && tp == 22) {
            withNL = false;
            empties = false;
            typed = false;
            homogeneous = false;
            gap = false;
        } else {
            withNL = true;
            empties = !(bk && cursor.currentEntry().type == 5);
            gap = true;

            // Only types 1 and 3 can form a typed array. homogeneous starts as whether the first
            // number is an integer and stays true only while every later number, and any filler,
            // is one too.
            if (tp == 1) {
                typed = true;
                homogeneous = ((NumberValue) first).isInteger();
            } else if (tp == 3) {
                typed = true;
                homogeneous = false;
            } else {
                typed = false;
                homogeneous = false;
            }
        }

        // count starts at 1 for the first value without asking isCountable.
        int count = 1;
        int baseX;
        CellValue[] content;

        if (col) {
            baseX = matrix.column();
            // The array spans from the first value to the matrix's last row or column, so trailing
            // slots may stay unused; idx later marks how far values actually reach. Example: first
            // value at column 3 and lastColumn 7 give five slots.
            content = new CellValue[matrix.lastColumn() - baseX + 1];
        } else {
            baseX = matrix.row();
            content = new CellValue[matrix.lastRow() - baseX + 1];
        }

        content[0] = first;
        // Counting only runs when the span itself exceeds 1048576 slots, so shorter lines never
        // reach the state 5 exit.
        boolean bigRange = content.length > 1048576;
        int idx = 1;

        while (matrix.hasNext()) {
            CellValue v = matrix.current();

            // Untyped arrays with too many non-trivial values are not collected.
            if (bigRange && isCountable(v)) {
                ++count;

                if (!typed && count > 1048576) {
                    this.state = 5;
                    // The partly consumed cursor becomes the payload instead of an array.
                    this.payload = matrix;
                    return;
                }
            }

            // Offset from the first value, so a value at column 5 after a first value at column 3
            // lands in slot 2.
            int offset = (col ? matrix.column() : matrix.row()) - baseX;

            if (bk) {
                // The first type 22 value after the start forces the untyped +32 outcome. continue
                // skips the type checks, and because withNL is now false this branch runs at most
                // once.
                if (withNL && v.type() == 22) {
                    tp = 5;
                    withNL = false;
                    empties = false;
                    typed = false;
                    homogeneous = false;
                    content[offset] = v;
                    idx = offset + 1;
                    continue;
                }

                if (empties && cursor.currentEntry().type == 5) {
                    empties = false;
                }
            }

            if (typed) {
                // offset > idx means slots between the previous value and this one are empty, and
                // the filler passed to buildTypedArray is then emptyElement. Its type must
                // therefore match tp, or the array turns untyped. Example: idx 1 and offset 3
                // leave slots 1 and 2 empty. gap is cleared so this check runs once.
                if (gap && offset > idx) {
                    if (tp != emptyElement.type()) {
                        tp = 5;
                        typed = false;
                        homogeneous = false;
                    } else if (homogeneous) {
                        homogeneous = ((NumberValue) emptyElement).isInteger();
                    }

                    gap = false;
                }

                if (tp != v.type()) {
                    tp = 5;
                    typed = false;
                    homogeneous = false;
                } else if (homogeneous) {
                    homogeneous = ((NumberValue) v).isInteger();
                }

                content[offset] = v;
            } else {
                content[offset] = v;
            }

            idx = offset + 1;
        }

        // Only slots below idx are passed. The filler is null when a typed line never had a hole,
        // and emptyElement otherwise.
        this.payload = FormulaValues.buildTypedArray(content, 0, idx, gap && typed ? null : emptyElement, tp, homogeneous);

        if (payload == null) {
            state = 6;
            return;
        }

        // col selects the even base state 2 and records the origin in baseX; otherwise the base is
        // 1 and the origin goes to baseY.
        if (col) {
            if (empties) {
                state = 2;
            } else if (withNL) {
                state = 18;
            } else {
                state = 34;
            }
        } else if (empties) {
            state = 1;
        } else if (withNL) {
            state = 17;
        } else {
            state = 33;
        }

        if (col) {
            this.baseX = baseX;
        } else {
            this.baseY = (short) baseX;
        }
    }

    /**
     * Copies an area into one buffer per row, noting each row's first and last filled column, then
     * turns each filled row into one Chunk. With bk, mask holds two bits per row: the low half
     * marks rows with a type 22 value, and the high half marks rows with a type 22 value or a type
     * 5 entry. The payload is {chunks, per-row start columns or null, last column plus one, mask}.
     */
    private void collectGrid(Matrix matrix, boolean bk, boolean col) {
        int firstRow = matrix.firstRow();
        CellValue[][] rows = new CellValue[matrix.lastRow() - firstRow + 1][];
        int firstColumn = matrix.firstColumn();
        // colShift is the area width minus one; every row buffer gets colShift + 1 slots.
        int colShift = matrix.lastColumn() - firstColumn;
        int[] firstCol = new int[rows.length];
        int[] lastCol = new int[rows.length];
        // A firstCol or lastCol of -1 means the row received no value.
        IntArrayUtils.fill(lastCol, 0, lastCol.length, -1);
        BitMask mask;
        boolean insideCluster;
        boolean withNL;

        // insideCluster stays true until any type 5 entry or type 22 value is seen, and withNL
        // stays true until a type 22 value is seen. So insideCluster being true implies withNL is
        // true, which the later null mask relies on.
        if (bk) {
            mask = BitMask.create(rows.length << 1);
            withNL = true;
            insideCluster = true;
        } else {
            mask = null;
            withNL = true;
            insideCluster = true;
        }

        for (int i = 0; i < rows.length; ++i) {
            firstCol[i] = -1;
            rows[i] = new CellValue[colShift + 1];
        }

        int count = 0;
        // Unlike collectLinear, passing the limit here abandons the area whatever the value types.
        boolean bigRange = rows.length * (colShift + 1) > 1048576;
        ListCursor cursor;

        if (bk) {
            cursor = (ListCursor) matrix;
            cursor.setTracking(true);
            cursor.setMode(5);
        } else {
            cursor = null;
        }

        while (matrix.hasNext()) {
            CellValue v = matrix.current();

            if (bigRange && isCountable(v) && ++count > 1048576) {
                state = 5;
                payload = matrix;
                return;
            }

            int colNum = matrix.column() - firstColumn;
            int rowNum = matrix.row() - firstRow;

            if (bk) {
                // Parsed as (!withNL && row already marked) || not type 22. A type 22 value marks
                // its row only while withNL holds or the row is still unmarked. Any other value
                // only checks for a type 5 entry, which sets the row's high bit.
                if (!withNL && mask.isSet(rowNum) || v.type() != 22) {
                    if ((insideCluster || !mask.isSet(rowNum + rows.length)) && cursor.currentEntry().type == 5) {
                        mask.set(rowNum + rows.length, true);
                        insideCluster = false;
                    }
                } else {
                    mask.set(rowNum, true);
                    mask.set(rowNum + rows.length, true);
                    withNL = false;
                    insideCluster = false;
                }
            }

            if (firstCol[rowNum] < 0) {
                firstCol[rowNum] = colNum;
            }

            rows[rowNum][colNum] = v;
            lastCol[rowNum] = colNum;
        }

        // firstRel walks back from the last row to the last row holding a value; if no row holds
        // one, the area ends in state 6.
        int firstRel = rows.length - 1;

        if (firstCol[firstRel] < 0) {
            --firstRel;

            for (; firstRel > -1 && firstCol[firstRel] <= -1; --firstRel) {
            }

            if (firstRel < 0) {
                state = 6;
                return;
            }
        }

        // lastRel walks forward to the first row holding a value, and off becomes that row's first
        // column, so baseY points at that row.
        int lastRel = 0;
        int off = firstCol[0];

        if (off < 0) {
            ++lastRel;

            for (; lastRel < firstRel && firstCol[lastRel] <= -1; ++lastRel) {
            }

            off = firstCol[lastRel];
        }

        this.baseY = (short) (firstRow + lastRel);

        // When col is false and only one row holds values, the result is a single array in state
        // 2, 18 or 34, with baseX at that row's first filled column.
        if (!col && lastRel == firstRel) {
            payload = FormulaValues.buildArray(rows[lastRel], off, lastCol[lastRel] + 1, emptyElement);

            if (payload == null) {
                this.state = 6;
                return;
            }

            if (insideCluster) {
                this.state = 2;
            } else if (withNL) {
                this.state = 18;
            } else {
                this.state = 34;
            }

            this.baseX = firstColumn + firstCol[lastRel];
            return;
        }

        // bd has one slot per row from the first to the last filled row. mask is cut to that
        // range: dropped when insideCluster holds, reduced to the high half when withNL holds, and
        // both halves sliced when rows were trimmed. Example: 10 rows with values in rows 2 to 5
        // give bd.length 4, and the high half is copied from bit 12.
        Chunk[] bd = new Chunk[firstRel - lastRel + 1];

        if (insideCluster) {
            mask = null;
        } else if (withNL) {
            BitMask m = BitMask.create(bd.length);
            mask.copyTo(rows.length + lastRel, m, 0, bd.length);
            mask = m;
        } else if (bd.length != rows.length) {
            BitMask m = BitMask.create(bd.length << 1);
            mask.copyTo(lastRel, m, 0, bd.length);
            mask.copyTo(rows.length + lastRel, m, bd.length, bd.length);
            mask = m;
        }

        boolean aligned = true;

        // When withNL is true, mask may be null, and the short-circuit keeps it unread. Rows whose
        // low bit is set become generic arrays; the others become plain arrays.
        if (!withNL && mask.isSet(0)) {
            bd[0] = FormulaValues.buildGenericArray(rows[lastRel], off, lastCol[lastRel] + 1, emptyElement);
        } else {
            bd[0] = FormulaValues.buildArray(rows[lastRel], off, lastCol[lastRel] + 1, emptyElement);
        }

        // Walks back from the last filled row, reusing firstRel as the loop variable. Rows without
        // values get a null chunk, each processed row buffer is released, and aligned stays true
        // only while every filled row starts at off.
        for (; firstRel > lastRel; --firstRel) {
            int c = firstCol[firstRel];

            if (c < 0) {
                bd[firstRel - lastRel] = null;
            } else {
                if (lastCol[firstRel] >= c) {
                    if (!withNL && mask.isSet(firstRel - lastRel)) {
                        bd[firstRel - lastRel] = FormulaValues.buildGenericArray(rows[firstRel], c, lastCol[firstRel] + 1, emptyElement);
                    } else {
                        bd[firstRel - lastRel] = FormulaValues.buildArray(rows[firstRel], c, lastCol[firstRel] + 1, emptyElement);
                    }
                } else {
                    bd[firstRel - lastRel] = null;
                }

                rows[firstRel] = null;

                if (aligned && c != off) {
                    aligned = false;
                }
            }
        }

        // With one shared start column, no per-row offsets are needed: firstCol becomes null and
        // baseX carries the start. Otherwise baseX is the area's first column and firstCol is
        // trimmed to the bd range.
        if (aligned) {
            this.baseX = firstColumn + off;
            firstCol = null;
        } else {
            this.baseX = firstColumn;

            if (rows.length != bd.length) {
                int[] m = new int[bd.length];
                System.arraycopy(firstCol, lastRel, m, 0, m.length);
                firstCol = m;
            }
        }

        if (insideCluster) {
            this.state = 4;
        } else if (withNL) {
            this.state = 20;
        } else {
            this.state = 36;
        }

        // colShift + firstColumn equals the area's last column, so the third element is that
        // column plus one.
        this.payload = new Object[]{bd, firstCol, colShift + firstColumn + 1, mask};
    }

    /**
     * Builds one Chunk per column, reusing one buffer of area height for the column in progress. A
     * change of column finishes and builds the previous column, and the last column is built after
     * the loop. gap stays true while every column starts at firstRow, so no per-column start array
     * is needed then. With bk, mask holds two bits per column, as in collectGrid.
     */
    private void collectColumns(Matrix matrix, boolean bk) {
        int baseX = matrix.firstColumn();
        this.baseX = baseX;
        Chunk[] content = new Chunk[matrix.lastColumn() - baseX + 1];
        int[] firstCol = null;
        int firstRow = -1;
        boolean gap = true;
        BitMask mask = bk ? BitMask.create(content.length << 1) : null;
        boolean withNL = true;
        boolean empties = true;
        boolean columnWithNL = true;
        boolean columnEmpties = true;
        int rowBase = matrix.firstRow();
        // rn is the area height minus one, and the buffer has rn + 1 slots indexed by row offset.
        int rn = matrix.lastRow() - rowBase;
        CellValue[] skipped = new CellValue[rn + 1];
        // prevCol holds the row offset of the latest value in the current column; lastCol holds
        // the current column offset, or -1 before any value.
        int prevCol = -1;
        int lastCol = -1;
        int count = 0;
        boolean bigRange = content.length * skipped.length > 1048576;
        ListCursor cursor;

        if (bk) {
            cursor = (ListCursor) matrix;
            cursor.setTracking(true);
            cursor.setMode(5);
        } else {
            cursor = null;
        }

        while (matrix.hasNext()) {
            CellValue v = matrix.current();

            if (bigRange && isCountable(v) && ++count > 1048576) {
                this.state = 5;
                this.payload = matrix;
                return;
            }

            int colNum = matrix.column() - baseX;

            if (colNum != lastCol) {
                // For the very first value, its row becomes firstRow, the shared start while gap
                // holds.
                if (lastCol < 0) {
                    prevCol = matrix.row() - rowBase;
                    firstRow = prevCol;
                } else {
                    // The previous column's chunk covers its rows from its start row through
                    // prevCol, the last row seen in it.
                    Chunk block = FormulaValues.buildArray(skipped, gap ? firstRow : firstCol[lastCol], prevCol + 1, emptyElement);
                    content[lastCol] = block;

                    // The finished column may keep the buffer, so a new one is needed then.
                    if (block != null && block.kind() == 4 && ((ResultList) block).getItems() == skipped) {
                        skipped = new CellValue[skipped.length];
                    } else {
                        IntArrayUtils.clear(skipped, 0, skipped.length, null);
                    }

                    prevCol = matrix.row() - rowBase;

                    // The first column that starts at a row other than firstRow ends gap: firstCol
                    // is allocated, and the columns before it are recorded as starting at
                    // firstRow. Columns after it record their own start row.
                    if (gap) {
                        if (prevCol != firstRow) {
                            gap = false;
                            firstCol = new int[content.length];
                            IntArrayUtils.fill(firstCol, 0, colNum, firstRow);
                        }
                    } else {
                        firstCol[colNum] = prevCol;
                    }
                }

                lastCol = colNum;

                // The per-column flags reset from each column's first value, while withNL and
                // empties only ever drop, for the whole area.
                if (bk) {
                    if (v.type() == 22) {
                        columnWithNL = false;
                        columnEmpties = false;
                        mask.set(colNum, true);
                        mask.set(colNum + content.length, true);
                        withNL = false;
                        empties = false;
                    } else {
                        columnWithNL = true;

                        if (cursor.currentEntry().type == 5) {
                            columnEmpties = false;
                            mask.set(colNum + content.length, true);
                            empties = false;
                        } else {
                            columnEmpties = true;
                        }
                    }
                }
            } else {
                prevCol = matrix.row() - rowBase;

                if (bk) {
                    if (columnWithNL && v.type() == 22) {
                        columnWithNL = false;
                        columnEmpties = false;
                        mask.set(colNum, true);
                        mask.set(colNum + content.length, true);
                        withNL = false;
                        empties = false;
                    } else if (columnEmpties && cursor.currentEntry().type == 5) {
                        columnEmpties = false;
                        mask.set(colNum + content.length, true);
                        empties = false;
                    }
                }
            }

            // Values land at their row offset, so rows missing from a column stay null in the
            // buffer.
            skipped[prevCol] = v;
        }

        // No value at all leaves state 6.
        if (lastCol < 0) {
            this.state = 6;
            return;
        }

        content[lastCol] = FormulaValues.buildArray(skipped, gap ? firstRow : firstCol[lastCol], prevCol + 1, emptyElement);

        // With a shared start, baseY is the first filled row; otherwise it is the area's first
        // row, and firstCol holds starts relative to it.
        if (gap) {
            this.baseY = (short) (rowBase + firstRow);
        } else {
            this.baseY = (short) rowBase;
        }

        // Mask handling mirrors collectGrid: none for state 3, only the high half for 19 and both
        // halves for 35. The third payload element is the last row plus one.
        if (empties) {
            this.state = 3;
            mask = null;
        } else if (withNL) {
            BitMask m = BitMask.create(content.length);
            mask.copyTo(content.length, m, 0, content.length);
            mask = m;
            this.state = 19;
        } else {
            this.state = 35;
        }

        this.payload = new Object[]{content, firstCol, rn + rowBase + 1, mask};
    }

    // Whether a value counts towards the size limit of a collected array.
    private boolean isCountable(CellValue value) {
        // ZERO and EMPTY are compared by identity, so a zero or empty string held in another
        // instance still counts. Types 3, 4 and 5 never count, and any other type always does.
        switch (value.type()) {
            case 1:
                return value != NumberValue.ZERO;
            case 2:
                return value != StringValue.EMPTY;
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * Reads one cell. In the own workbook it looks in the sheet's row table, turning a missing
     * entry into EmptyValue and a type 5 entry, whose value is a Formula, into a FormulaCellValue
     * for this sheet index. Other books are read through FormulaValues.readCell.
     */
    private CellValue getCellValue(EvalContext context, int row, int column) {
        if (context.book.isSameBook(areaIndex)) {
            CellEntry entry = context.book.workbook.getSheet(columnIndex).getCells().getTable().rows.find(row, new CellEntry(column), 4);

            if (entry == null) {
                return EmptyValue.INSTANCE;
            }

            if (entry.type == 5) {
                return new FormulaCellValue(columnIndex, (Formula) entry.value);
            }

            return FormulaValues.fromStored(entry.type, entry.value);
        }

        return FormulaValues.readCell(context, areaIndex, columnIndex, row, column, false);
    }

    /**
     * Chooses a cursor by shape, testing a single column first, then a single row, then a full
     * area, so a one-cell area takes the column path. Each shape reads the own sheet, a loaded
     * linked workbook through a new EvalContext for that link, or the link's cached sheet. Where
     * the code finds the index out of range, the sheet missing or not of type 1, or no cache, it
     * returns a FilledMatrix of EmptyValue sized to the area.
     */
    private Matrix createMatrix(EvalContext context, Bounds area) {
        if (area.columnCount() == 1) {
            if (context.book.isSameBook(areaIndex)) {
                return new ColumnMatrix(context, context.book.workbook.getSheet(columnIndex), area.firstColumn, area.firstRow, area.lastRow);
            }

            ExternalLink link = context.book.workbook.getExternalLinks().get(areaIndex);

            if (link.getSheetNames() != null && columnIndex < link.getSheetNames().length) {
                LinkedWorkbook linkedBook = link.getWorkbook(context);

                if (linkedBook != null) {
                    Worksheet sheet = linkedBook.getWorksheets().get(link.getSheetNames()[columnIndex]);

                    if (sheet != null && sheet.getType() == 1) {
                        return new ColumnMatrix(new EvalContext(sheet, context.book.forLink(areaIndex, linkedBook)), sheet, area.firstColumn, area.firstRow, area.lastRow);
                    }

                    return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), 1);
                }

                CachedSheet cached = link.getCachedSheet(columnIndex);

                if (cached == null) {
                    return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), 1);
                }

                return new CachedColumnMatrix(32, 11, context, cached, area.firstColumn, area.firstRow, area.lastRow);
            }

            return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), 1);
        }

        if (area.rowCount() == 1) {
            Worksheet sheet;
            EvalContext sheetContext;

            if (context.book.isSameBook(areaIndex)) {
                sheet = context.book.workbook.getSheet(columnIndex);

                if (sheet == null || sheet.getType() != 1) {
                    return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
                }

                sheetContext = context;
            } else {
                ExternalLink link = context.book.workbook.getExternalLinks().get(areaIndex);

                if (link.getSheetNames() == null || columnIndex >= link.getSheetNames().length) {
                    return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
                }

                LinkedWorkbook linkedBook = link.getWorkbook(context);

                if (linkedBook == null) {
                    CachedSheet cached = link.getCachedSheet(columnIndex);

                    if (cached == null) {
                        return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
                    }

                    // The cached row path needs the row to exist in the cache; a missing row reads
                    // as all empty.
                    int rowIndex = cached.indexOfRow(area.firstRow);

                    if (rowIndex < 0) {
                        return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
                    }

                    return new CachedRowMatrix(32, 11, context, cached.getRow(rowIndex), area.firstColumn, area.lastColumn, cached.index);
                }

                sheet = linkedBook.getWorksheets().get(link.getSheetNames()[columnIndex]);

                if (sheet == null || sheet.getType() != 1) {
                    return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
                }

                sheetContext = new EvalContext(sheet, context.book.forLink(areaIndex, linkedBook));
            }

            // A row with no stored data or zero entries is returned as empties instead of as a
            // RowMatrix.
            RowData rowData = sheet.getCells().getTable().rows.getRow(area.firstRow);

            if (rowData != null && rowData.size() >= 1) {
                return new RowMatrix(sheetContext, sheet, rowData, area.firstColumn, area.lastColumn);
            }

            return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, 1, area.columnCount());
        }

        if (context.book.isSameBook(areaIndex)) {
            return new AreaMatrix(context, context.book.workbook.getSheet(columnIndex).getCells(), area.firstRow, area.firstColumn, area.lastRow, area.lastColumn);
        }

        ExternalLink link = context.book.workbook.getExternalLinks().get(areaIndex);

        if (link.getSheetNames() != null && columnIndex < link.getSheetNames().length) {
            LinkedWorkbook linkedBook = link.getWorkbook(context);

            if (linkedBook != null) {
                Worksheet sheet = linkedBook.getWorksheets().get(link.getSheetNames()[columnIndex]);

                if (sheet != null && sheet.getType() == 1) {
                    return new AreaMatrix(new EvalContext(sheet, context.book.forLink(areaIndex, linkedBook)), sheet.getCells(), area.firstRow, area.firstColumn, area.lastRow, area.lastColumn);
                }

                return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), area.columnCount());
            }

            CachedSheet cached = link.getCachedSheet(columnIndex);

            if (cached == null) {
                return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), area.columnCount());
            }

            return new CachedAreaMatrix(32, 11, context, cached, area.firstRow, area.firstColumn, area.lastRow, area.lastColumn);
        }

        return new FilledMatrix(EmptyValue.INSTANCE, 32, 11, area.rowCount(), area.columnCount());
    }

    /**
     * Null counts as usable; only a chunk of kind 4 does not.
     */
    private boolean isUsable(Chunk chunk) {
        return chunk == null || chunk.kind() != 4;
    }

    /**
     * Returns a verdict for this renderer against b2, chosen by the pair of states. It is not
     * symmetric, because the branch depends on which state sits in this renderer. A first state of
     * 0 or 5 always gives false, and unlisted pairs default to true. Where b2 is still in state 0,
     * several branches compare sizes: 10 cells against 3 gives 10 < 12, so true.
     */
    private boolean precedes(BlockRenderer b2) {
        Chunk CHUNK;
        BlockRenderer b1 = this;

        switch (b1.state) {
            case 18:
            case 17:
                switch (b2.state) {
                    case 17:
                    case 18:
                        // Between two single arrays of the +16 kind, false comes only when b1's
                        // chunk is kind 4 and b2's is not; states 1 and 2 below use the same rule.
                        if (!isUsable((Chunk) b2.payload)) {
                            return true;
                        }

                        if (isUsable((Chunk) b1.payload)) {
                            return true;
                        }

                        return false;
                    case 6:
                    case 2:
                    case 1:
                        return false;
                    case 0:
                        return b1.bounds.cellCount() < b2.bounds.cellCount() << 2;
                    default:
                        return true;
                }

            case 5:
                return false;
            case 2:
            case 1:
                switch (b2.state) {
                    case 2:
                    case 1:
                        return isUsable((Chunk) b1.payload) || !isUsable((Chunk) b2.payload);
                    case 6:
                        return false;
                    default:
                        return true;
                }

            // States 33 and 34 return true against 17 or 18 only when b2's chunk is kind 4.
            case 33:
            case 34:
                switch (b2.state) {
                    case 17:
                    case 18:
                        return !isUsable((Chunk) b2.payload);
                    case 6:
                    case 2:
                    case 1:
                        return false;
                    case 0:
                        return b1.bounds.cellCount() < b2.bounds.cellCount() << 2;
                    default:
                        return true;
                }

            // Against states 1 to 4 or 6, per-column results 19 and 35 give false. Against 17 and
            // 19, a margin between the two origins decides, and for 17 a negative margin gives
            // true before isRowBlocked is consulted.
            case 19:
            case 35:
                switch (b2.state) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return false;
                    case 6:
                        return false;
                    case 0:
                        return b1.bounds.cellCount() < b2.bounds.cellCount() << 2;
                    case 17:
                        // Example: b2.firstRow 5, b1.firstRow 2, b1.baseX 4 and b2.baseX 3 give 5
                        // - 2 - 4 + 3 = 2, which is passed on with b2's row count.
                        int leftMargin = b2.bounds.firstRow - b1.bounds.firstRow - b1.baseX + b2.baseX;

                        if (leftMargin < 0) {
                            return true;
                        }

                        return isRowBlocked(b2, leftMargin, b2.bounds.rowCount());
                    case 18:
                        CHUNK = (Chunk) b2.payload;
                        // A b2 in state 18 gives true when its chunk is kind 4 or has a count
                        // below 5.
                        return !isUsable(CHUNK) || CHUNK.count() < 5;
                    case 19:
                        return isGapClear(b2, b2.bounds.firstRow - b1.bounds.firstRow - b1.baseX + b2.baseX);
                    case 20:
                        return isMostlyEmpty(b2);
                    default:
                        return true;
                }

            // State 3 follows the 19 and 35 pattern against states 1 to 4: 1 takes the margin
            // test, 2 the size test, 3 isGapClear and 4 isMostlyEmpty.
            case 3:
                switch (b2.state) {
                    case 1:
                        int leftMargin = b2.bounds.firstRow - b1.bounds.firstRow - b1.baseX + b2.baseX;

                        if (leftMargin < 0) {
                            return true;
                        }

                        return isRowBlocked(b2, leftMargin, b2.bounds.rowCount());
                    case 2:
                        CHUNK = (Chunk) b2.payload;
                        return !isUsable(CHUNK) || CHUNK.count() < 5;
                    case 3:
                        return isGapClear(b2, b2.bounds.firstRow - b1.bounds.firstRow - b1.baseX + b2.baseX);
                    case 4:
                        return isMostlyEmpty(b2);
                    case 6:
                        return false;
                    default:
                        return true;
                }

            // State 4 computes its margins from first columns and baseY, and swaps tests relative
            // to state 3: size test for b2 state 1, margin test for 2, isMostlyEmpty for 3. States
            // 20 and 36 below do the same with 17 to 20.
            case 4:
                switch (b2.state) {
                    case 1:
                        CHUNK = (Chunk) b2.payload;
                        return !isUsable(CHUNK) || CHUNK.count() < 5;
                    case 2:
                        int topMargin = b2.bounds.firstColumn - b1.bounds.firstColumn - b1.baseY + b2.baseY;

                        if (topMargin < 0) {
                            return true;
                        }

                        return isRowBlocked(b2, topMargin, b2.bounds.columnCount());
                    case 3:
                        return isMostlyEmpty(b2);
                    case 4:
                        return isGapClear(b2, b2.bounds.firstColumn - b1.bounds.firstColumn - b1.baseY + b2.baseY);
                    case 6:
                        return false;
                    default:
                        return true;
                }

            case 20:
            case 36:
                switch (b2.state) {
                    case 17:
                        CHUNK = (Chunk) b2.payload;
                        return !isUsable(CHUNK) || CHUNK.count() < 5;
                    case 18:
                        int topMargin = b2.bounds.firstColumn - b1.bounds.firstColumn - b1.baseY + b2.baseY;

                        if (topMargin < 0) {
                            return true;
                        }

                        return isRowBlocked(b2, topMargin, b2.bounds.columnCount());
                    case 19:
                        return isMostlyEmpty(b2);
                    case 20:
                        return isGapClear(b2, b2.bounds.firstColumn - b1.bounds.firstColumn - b1.baseY + b2.baseY);
                    case 6:
                        return false;
                    case 0:
                        return b1.bounds.cellCount() < b2.bounds.cellCount() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return false;
                    default:
                        return true;
                }

            case 0:
                return false;
            default:
                return true;
        }
    }
}
