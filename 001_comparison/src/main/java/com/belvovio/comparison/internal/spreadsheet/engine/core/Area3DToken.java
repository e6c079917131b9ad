/*
 * Turns a 14-byte table reference token inside formula byte data into a cell or range operand.
 * evaluate checks the error flags in byte 5, looks up a reference entry by the short at offset 2,
 * then either re-parses the token against an external workbook or finds the table by the int at
 * offset 6. It takes columns from the offsets at 10 and 12 and rows from the specifier in byte 4.
 * resolve caches that result when a cache exists, and the value accessors delegate to it.
 * adjustTableRange, setRange and markError rewrite the token bytes in place, so later evaluation
 * sees the change.
 */
package com.belvovio.comparison.internal.spreadsheet.engine.core;

import com.belvovio.comparison.internal.spreadsheet.engine.core.io.binary.LittleEndianWriter;
import com.belvovio.comparison.internal.spreadsheet.engine.core.util.bytes.NumberBytes;

class Area3DToken extends BaseToken {

    /**
     * Sheet index passed to the formatter when the token text is rebuilt; evaluate does not use it
     * for the table lookup.
     */
    private final int sheetIndex;

    public Area3DToken(byte[] data, int offset, int ixti) {
        super(data, offset, 14);
        sheetIndex = ixti;
    }

    @Override
    public boolean isArea() {
        return true;
    }

    @Override
    public int getSize() {
        // Bits 2 and 3 of byte 5 pick the size: a value of 8 gives 96, and 12 falls to the default
        // of 32.
        int toStringData = data[offset + 5] & 0xff & 0xc;
        switch (toStringData) {
            case 0: return 32;
            case 4: return 64;
            case 8: return 96;
            default: return 32;
        }
    }

    @Override
    public int getSizeFor(Context ctx) {
        return 32;
    }

    @Override
    public ArrayItem toValueClass(Context ctx) {
        return resolve(ctx).toValueClass(ctx);
    }

    @Override
    public ArrayItem resolve(Context ctx) {
        // With a cache the token is evaluated once and later calls reuse the stored item; without
        // one, every call evaluates again.
        ArrayCache cache = this.cache;
        if (cache != null) {
            if (cache.resolved == null)
                cache.resolved = evaluate(ctx);
            return cache.resolved;
        }

        return evaluate(ctx);
    }

    @Override
    public ArrayItem resolveArray(Context ctx) {
        return resolve(ctx);
    }

    static int readFirstRow(byte[] data, int offset)  {
        // Reads the same short at offset 2 that evaluate uses as the index into the reference
        // list.
        return NumberBytes.readShort(data, offset + 2);
    }

    static int readSheetIndex(byte[] data, int offset) {
        return NumberBytes.readInt(data, offset + 6);
    }

    int getFirstRow() {
        return NumberBytes.readShort(data, offset + 2);
    }

    int getSheetIndex() {
        return NumberBytes.readInt(data, offset + 6);
    }

    void adjustTableRange(ChartModel model, Table table, Box diff) {

        // Only tokens that point at the table being changed are adjusted; others are left as they
        // are.
        final Table table2 = model.tables.getTable(NumberBytes.readInt(data, offset + 6));
        if (table2 == null || table2 != table)
            return;

        // The low two bits of byte 4 give the column form: 0 is every column, 1 is one column, 2
        // or more is a column range.
        int relativeFlags = data[offset + 4] & 0xff & 0x3;
        if (relativeFlags > 0) {
            // Example: table starting at column 3, diff.left 5, delta 2, so a stored offset of 1
            // becomes 3; with three columns, 3 is out of range and the token is marked as an
            // error.
            int delta = diff.left - table.getStartColumn();

            int value = (NumberBytes.readShort(data, offset + 10) & 0xFFFF) + delta;
            if (value < 0 || value >= table2.getColumns().getCount()) {
                markError();
                return;
            }

            System.arraycopy(NumberBytes.toShortBytes(value), 0, data, offset + 10, 2);

            if (relativeFlags > 1) {
                value = (NumberBytes.readShort(data, offset + 12) & 0xFFFF) + delta;

                if (value < 0 || value >= table2.getColumns().getCount()) {
                    markError();
                    return;
                }

                System.arraycopy(NumberBytes.toShortBytes(value), 0, data, offset + 12, 2);
            }
        }
    }

    ArrayItem evaluate(ExpressionNode ctx) {

        byte grbit = data[offset + 5];
        // Flag 0x10 is set by markError, so a token broken by an earlier adjustment yields #REF!
        // here.
        if ((grbit & 0xff & 0x10) != 0)
            return ErrorCode.REF_ERROR;

        int rti = NumberBytes.readShort(data, offset + 2) & 0xffff;

        final ChartStyles wb = ctx.getNameTable();
        final RefList fl = wb.getRefs();

        // An index equal to the count passes this check.
        if (rti > fl.getCount())
            return ErrorCode.REF_ERROR;

        final CellRef ref = fl.getRef(rti);
        if (wb.getNames().getNameAt(ref.externSheet & 0xffff).isExternal()) {

            // An external reference is only followed when the context kind is 3, which is the kind
            // that can be cast to Context below.
            if (ctx.getKind() != 3)
                return ErrorCode.REF_ERROR;

            final Context formulaContext = (Context)ctx;
            final Workbook remoteWorkbook = wb.getNames().getNameAt(ref.externSheet & 0xffff).resolve(formulaContext);
            if (remoteWorkbook == null)
                return ErrorCode.REF_ERROR;

            // re-parse the reference text against the referenced workbook
            final FormulaStringBuilder formatter = formulaContext.getFormatter();
            // The token's own bytes are formatted back to reference text so that it can be parsed
            // again against the other workbook.
            formatter.setParseSource(data, offset, offset + length).setSheetIndex(sheetIndex);

            final StringBuilder sb = new StringBuilder();
            formatter.appendReference(sb, true);

            formatter.dispose();
            final char[] formula = new char[sb.length()];
            sb.getChars(0, formula.length, formula, 0);

            final FormulaParser parser = new FormulaParser(remoteWorkbook, 3, false);
            final ParsedFormula parseResult = parser.startParse(formula, 0, formula.length).parse(formula, parser);
            // Any parse code other than -9 counts as failure.
            if (parseResult.getCode() != -9) {
                parser.dispose();
                return ErrorCode.REF_ERROR;
            }

            final ArrayItem reduceResult = parseResult.reduce(formula, parser);
            // The re-parsed reference must again be an Area3DToken of this token's type; it is
            // then evaluated with the parser as context.
            if (reduceResult.getType() != getType() || !(reduceResult instanceof Area3DToken)) {
                parser.dispose();
                return ErrorCode.REF_ERROR;
            }

            final ArrayItem result = ((Area3DToken) reduceResult).evaluate(parser);
            if (result.isError())
                return ErrorCode.REF_ERROR;

            return result.resolveIn(formulaContext, ref.externSheet & 0xffff, remoteWorkbook);
        }

        if ((grbit & 0xff & 0x20) != 0)
            return ErrorCode.REF_ERROR;

        // Only a reference to one sheet can be resolved; a first sheet of 0xffff also fails.
        if (ref.firstSheet != ref.lastSheet || (ref.firstSheet & 0xffff) == 0xffff)
            return ErrorCode.REF_ERROR;

        final ChartModel model = wb.getSheet(ref.firstSheet & 0xffff);
        if (!model.isLoaded())
            return ErrorCode.REF_ERROR;

        final Table table = model.tables.getTable(NumberBytes.readInt(data, offset + 6));
        if (table == null)
            return ErrorCode.REF_ERROR;

        int startColIndex, endColIndex, startRow, endRow;
        boolean relative = false;
        ArrayItem cachedValue = null;

        int relativeFlags = data[offset + 4] & 0xff & 0x3;
        if (relativeFlags > 0) {
            startColIndex = NumberBytes.readShort(data, offset + 10) & 0xffff;
            if (startColIndex >= table.getColumns().getCount())
                return ErrorCode.REF_ERROR;
            // Stored column numbers are offsets from the table's first column, checked against the
            // column count before being made absolute.
            startColIndex += table.getStartColumn();

            if (relativeFlags > 1) {
                endColIndex = NumberBytes.readShort(data, offset + 12) & 0xffff;
                if (endColIndex >= table.getColumns().getCount())
                    return ErrorCode.REF_ERROR;
                endColIndex += table.getStartColumn();
            }
            else {
                endColIndex = startColIndex;
            }
        }
        else {
            startColIndex = table.getStartColumn();
            endColIndex = table.getEndColumn();
        }

        // Bits 2 to 6 of byte 4 select the rows. Example for a table on rows 10 to 20 with header
        // and totals rows: 1 gives 10..20, 6 gives 10..19, 12 gives 11..20, and other values give
        // 11..19.
        switch ((data[offset + 4] & 0xff) >> 2 & 0x1f) {
            case 1:
                startRow = table.getStartRow();
                endRow = table.getEndRow();
                break;
            case 2:
                if (!table.hasHeaderRow())
                    return ErrorCode.REF_ERROR;
                startRow = table.getStartRow();
                endRow = startRow;
                break;
            case 6:
                startRow = table.getStartRow();
                endRow = table.getEndRow();
                if (table.hasTotalsRow())
                    endRow--;
                break;
            case 8:
                if (!table.hasTotalsRow())
                    return ErrorCode.REF_ERROR;
                startRow = table.getEndRow();
                endRow = startRow;
                break;
            case 12:
                startRow = table.getStartRow();
                endRow = table.getEndRow();
                if (table.hasHeaderRow())
                    startRow++;
                break;
            case 16: // only the row of the evaluated expression
                relative = true;
                // The row comes from the expression being evaluated, so the operand is marked
                // relative.
                startRow = ctx.line;
                endRow = startRow;
                if (ctx.getKind() == 3) {
                    // A row outside the table yields #NAME? rather than #REF!.
                    if (!table.containsRow(startRow, true))
                        return ErrorCode.NAME_ERROR;

                    if (startColIndex == endColIndex) {
                        final Context innerContext = (Context) ctx;
                        // For a single column the cell value is resolved now and placed in the
                        // result's cache below.
                        cachedValue = innerContext.cellResolver.resolveCell(innerContext, table, startRow, startColIndex, ref);
                    }
                }
                break;
            default:
                startRow = table.getStartRow();
                endRow = table.getEndRow();
                // The header row is kept when the context type is 12.
                if (table.hasHeaderRow() && ctx.type != 12)
                    startRow++;
                if (table.hasTotalsRow())
                    endRow--;
                break;
        }

        final FormulaOperand operand;
        if (startColIndex == endColIndex && startRow == endRow) {
            final int index = FormulaOperand.encodeIndex(startColIndex, relative, false);
            // Kind 3 builds the operand from the CellRef itself; other kinds store the
            // reference-list index.
            if (ctx.getKind() == 3)
                operand = FormulaOperand.ofRef(ref, startRow, index);
            else
                operand = FormulaOperand.ofSingle(rti, startRow, index);
        }
        else {
            final int firstColumn = FormulaOperand.encodeIndex(startColIndex, relative, false);
            final int lastColumn = FormulaOperand.encodeIndex(endColIndex, relative, false);

            if (ctx.getKind() == 3)
                operand = FormulaOperand.ofRange(ref, startRow, firstColumn, endRow, lastColumn);
            else
                operand = FormulaOperand.ofRangeLocal(rti, startRow, firstColumn, endRow, lastColumn);
        }

        if (cachedValue != null) {
            final ValueResult result = new ValueResult(getSize(), operand);
            // Presetting cache.resolved lets resolve on the result return the cell value without
            // evaluating again.
            result.setFlags(0);
            result.getCache().resolved = cachedValue;
            return result;
        }

        return new ValueResult(getSize(), operand);
    }

    void markError() {
        // Sets both 0x10 and 0x20, so evaluate returns #REF! at its first check.
        data[offset + 5] |= 0x30;
    }

    void setRange(int start, int end) {
        // The column form bits are cleared before one column or a range is recorded, matching what
        // evaluate reads at offsets 10 and 12.
        data[offset + 4] &= ~0x3;
        if (start == end)
            data[offset + 4] |= 0x1;
        else
            data[offset + 4] |= 0x2;
        LittleEndianWriter.writeShort(data, offset + 10, (short)start);
        LittleEndianWriter.writeShort(data, offset + 12, (short)end);
    }

    @Override
    public int evalBool(Context ctx, boolean arrayOperation) {

        // Each accessor resets the stage to 0 before resolving and delegating to the resolved
        // item.
        resetStage(0);
        return resolve(ctx).evalBool(ctx, arrayOperation);
    }

    @Override
    public boolean containsCell(Context ctx, int arg, int column, boolean arrayOperation) {

        resetStage(0);
        return resolve(ctx).containsCell(ctx, arg, column, arrayOperation);
    }

    @Override
    public boolean isBlankAt(Context ctx, int index) {
        // An omitted index is answered directly without resolving the reference.
        if (RefHelpers.isOmitted(index))
            return true;

        resetStage(0);
        return resolve(ctx).isBlankAt(ctx, index);
    }

    @Override
    public boolean isErrorAt(Context ctx, int index) {
        if (RefHelpers.isOmitted(index))
            return true;

        resetStage(0);
        return resolve(ctx).isErrorAt(ctx, index);
    }

    @Override
    public boolean isNumberAt(Context ctx, int index) {
        if (RefHelpers.isOmitted(index))
            return true;

        resetStage(0);
        return resolve(ctx).isNumberAt(ctx, index);
    }

    @Override
    public long getLongAt(Context ctx, int index) {
        // Returns 4294967297 for an omitted index.
        if (RefHelpers.isOmitted(index))
            return ((long)1 << 32) + 1;

        resetStage(0);
        return resolve(ctx).getLongAt(ctx, index);
    }

    @Override
    public ArrayItem getArrayItem(int[] arraySize, Context ctx, int index) {
        if (RefHelpers.isOmitted(index)) {
            // An omitted index reports a 1 by 1 size and returns the token itself.
            arraySize[0] = 1;
            arraySize[1] = 1;
            return this;
        }

        resetStage(0);
        return resolve(ctx).getArrayItem(arraySize, ctx, index);
    }

    @Override
    public ArrayItem getRowItem(int[] arraySize, Context ctx, int index) {
        if (RefHelpers.isOmitted(index)) {
            arraySize[0] = 1;
            return this;
        }

        resetStage(0);
        return resolve(ctx).getRowItem(arraySize, ctx, index);
    }

    @Override
    public ArrayItem getColItem(int[] arraySize, Context ctx, int index) {
        if (RefHelpers.isOmitted(index)) {
            arraySize[0] = 1;
            return this;
        }

        resetStage(0);
        return resolve(ctx).getColItem(arraySize, ctx, index);
    }

    @Override
    public Cursor getCursor(Context ctx, int operation) {
        if (RefHelpers.isOmitted(operation))
            return new RefCursor(this, 32, 11, false);

        resetStage(0);
        return resolve(ctx).getCursor(ctx, operation);
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaStringBuilder stringBuilder) {

        if (stringBuilder == null)
            sb.append("[TABLE-NEED-CONTEXT-TO-BUILD-STRING-EXPRESSION]");
        else {
            final int startedWith = sb.length();

            stringBuilder.setParseSource(data, offset, offset + length).setSheetIndex(sheetIndex);

            stringBuilder.buildFormula(sb);

            // Removes the first one or two characters that buildFormula added, two when the
            // builder is indented, so only the reference text stays.
            sb.delete(startedWith, startedWith + (stringBuilder.isIndented() ? 2 : 1));
        }
    }

}
