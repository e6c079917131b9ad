/*
 * Serializes table and cell properties as binary sprm records into a DocWriter, reading per-cell
 * settings from a RowList whose entries are CellProperties indexed by cell position. setOutput and
 * setRows must be called before the write methods. Those methods scan the cells and emit records
 * that start with the sprm id and often carry a length byte, a first/last cell range and operands.
 * lookupSprm and writeSprm implement SprmSource: the first turns operand bits into CellProperties
 * keys, the second writes a single record for a given sprm id. Unset or inherited borders and
 * shading are replaced by static default instances.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;

final class TableSprmWriter implements SprmSource
{
    /**
     * Destination for every byte written; it stays null until setOutput is called.
     */
    private DocWriter output;
    
    /**
     * Cell settings being written; writeWithRows swaps in a different list temporarily.
     */
    private RowList rows;
    
    /**
     * Stands in for any cell shading that is missing or inherited; defaultBorder plays the same
     * role for borders.
     */
    private static Shading defaultShading;
    
    private static LineFormat defaultBorder;
    
    @Override
    public final int lookupSprm(final int operand, final int operandValue) {
        switch (operand) {
            case 54834: {
                switch (operandValue) {
                    case 1: {
                        return 3070;
                    }
                    case 4: {
                        return 3080;
                    }
                    case 2: {
                        return 3090;
                    }
                    case 8: {
                        return 3100;
                    }
                    case 16:
                    case 32: {
                        return 0;
                    }
                    default: {
                        throw new IllegalStateException();
                    }
                }
            }
            case 54831: {
                switch (operandValue) {
                    case 1: {
                        return 3110;
                    }
                    case 2: {
                        return 3120;
                    }
                    case 4: {
                        return 3130;
                    }
                    case 8: {
                        return 3140;
                    }
                    case 16: {
                        return 3150;
                    }
                    case 32: {
                        return 3160;
                    }
                    default: {
                        throw new IllegalStateException();
                    }
                }
            }
        }
        throw new IllegalStateException(StringCompare.format("Not implemented for {0} value.", Integer.valueOf(operand)));
    }
    
    @Override
    public final void writeSprm(final int sprmId, final int operand1, final int operand2, final int operand3, final Object value) throws Exception {
        switch (sprmId) {
            case 54850: {
                // Written only when true; length byte 3 covers the two range bytes and the value
                // byte.
                if ((boolean)value) {
                    this.output.writeSprmId(54850);
                    this.output.writeByte((byte)3);
                    this.output.writeByte((byte)operand1);
                    this.output.writeByte((byte)operand2);
                    this.output.writeByte((byte)1);
                    break;
                }
                break;
            }
            case 54834: {
                // value must be an Integer; writeSprmBody writes nothing for null.
                this.writeSprmBody(54834, operand1, operand2, operand3, (Integer)value);
                break;
            }
            case 30243: {
                final int v = (int)value;
                this.output.writeSprmId(30243);
                this.output.writeByte((byte)operand1);
                this.output.writeByte((byte)operand2);
                this.output.writeShort((short)v);
                break;
            }
            case 54837: {
                // Ignores value and takes the type and value from the cell definition of cell
                // operand1.
                this.writeMergeSprm(operand1, operand2, this.rows.cellAt(operand1).getCellDef().getType(), this.rows.cellAt(operand1).getCellDef().getValue());
                break;
            }
            case 30249: {
                final int v = (int)value;
                // A zero value writes nothing; the same rule applies to 54828 below.
                if (v != 0) {
                    this.output.writeSprmId(30249);
                    this.output.writeByte((byte)operand1);
                    this.output.writeByte((byte)operand2);
                    this.output.writeSprmId(v);
                    break;
                }
                break;
            }
            case 54828: {
                final int v = (int)value;
                if (v != 0) {
                    this.output.writeSprmId(54828);
                    this.output.writeByte((byte)3);
                    this.output.writeByte((byte)operand1);
                    this.output.writeByte((byte)operand2);
                    this.output.writeByte((byte)v);
                    break;
                }
                break;
            }
            case 63030: {
                // Written only when true, with no length byte.
                if ((boolean)value) {
                    this.output.writeSprmId(63030);
                    this.output.writeByte((byte)operand1);
                    this.output.writeByte((byte)operand2);
                    this.output.writeByte((byte)1);
                    break;
                }
                break;
            }
            case 54841: {
                // Written only when the value is false, and then carries 1.
                if (!(boolean)value) {
                    this.output.writeSprmId(54841);
                    this.output.writeByte((byte)3);
                    this.output.writeByte((byte)operand1);
                    this.output.writeByte((byte)operand2);
                    this.output.writeByte((byte)1);
                    break;
                }
                break;
            }
            case 54831: {
                // operand3 becomes the target byte of the border record.
                this.writeBorderAttr(operand1, operand2, (LineFormat)value, operand3, 54831);
                break;
            }
            default: {
                throw new IllegalStateException(StringCompare.format("Not implemented for {0} value.", Integer.valueOf(sprmId)));
            }
        }
    }
    
    /**
     * Nothing is written when canUse12Bits is true. Example with 3 cells: (3 << 8) + 23592960 =
     * 23593728.
     */
    final void writeColumnCount(final boolean canUse12Bits) throws Exception {
        if (!canUse12Bits) {
            this.output.writeIntSprm(30241, (this.rows.size() << 8) + 23592960);
        }
    }
    
    /**
     * Scans horizontal merge states: 1 starts a run, 0 ends one, and any other value extends it.
     * Each run is written as a half-open range. Example: states 1, 2, 2, 0, 1, 2 give ranges 0 to
     * 3 and 4 to 6.
     */
    final void writeHorizontalMergeRuns() throws Exception {
        int mergeStart = -1;
        for (int x = 0; x < this.rows.size(); ++x) {
            final int horzMerge = this.rows.cellAt(x).getHorizontalMerge();
            if (horzMerge == 1 || horzMerge == 0) {
                if (mergeStart >= 0) {
                    this.writeHorizontalMergeRange(mergeStart, x);
                }
                // A 1 directly after a run closes that run and opens the next one at x.
                mergeStart = ((horzMerge == 1) ? x : -1);
            }
        }
        // A run still open after the last cell extends to rows.size().
        if (mergeStart >= 0) {
            this.writeHorizontalMergeRange(mergeStart, this.rows.size());
        }
    }
    
    /**
     * With continuation, the work goes to SprmHelper with key 3020, sprm 54837 and this writer as
     * the SprmSource. Without it, each cell that directly stores key 3020 gets a single-cell
     * record of type 3 that holds the cell's width rather than the definition's value.
     */
    final void writeMergeFlags(final boolean hasVertContinuation) throws Exception {
        if (hasVertContinuation) {
            SprmHelper.apply(this.rows, 3020, 54837, this);
        }
        else {
            for (int i = 0; i < this.rows.size(); ++i) {
                if (this.rows.cellAt(i).contains(3020)) {
                    this.writeMergeSprm(i, i + 1, 3, this.rows.cellAt(i).getWidth());
                }
            }
        }
    }
    
    /**
     * Vertical state 1 is written with type 3 and state 2 with type 1; state 0 writes nothing.
     */
    final void writeVerticalMergeFlags() throws Exception {
        for (int x = 0; x < this.rows.size(); ++x) {
            if (this.rows.cellAt(x).getVerticalMerge() == 1) {
                this.writeVerticalMergeRange(x, 3);
            }
            else if (this.rows.cellAt(x).getVerticalMerge() == 2) {
                this.writeVerticalMergeRange(x, 1);
            }
        }
    }
    
    final void setOutput(final DocWriter output) {
        this.output = output;
    }
    
    /**
     * The previous list is restored afterwards, so later calls keep using the rows given to
     * setRows.
     */
    final void writeWithRows(final RowList rows, final int sprmId) throws Exception {
        final RowList oldRows = this.rows;
        this.rows = rows;
        this.writeCellShading(sprmId);
        this.rows = oldRows;
    }
    
    /**
     * Length 5 counts the three index and type bytes plus the two-byte value.
     */
    private void writeMergeSprm(final int firstCol, final int lastCol, final int cellOrSpacing, final int value) throws Exception {
        this.output.writeSprmId(54837);
        this.output.writeByte((byte)5);
        this.output.writeByte((byte)firstCol);
        this.output.writeByte((byte)lastCol);
        this.output.writeByte((byte)cellOrSpacing);
        this.output.writeShort((short)value);
    }
    
    private void writeHorizontalMergeRange(final int firstCol, final int lastCol) throws Exception {
        this.output.writeSprmId(22052);
        this.output.writeByte((byte)firstCol);
        this.output.writeByte((byte)lastCol);
    }
    
    /**
     * The parameter named firstCol is the only cell index written; length byte 2 covers it and
     * mergeType.
     */
    private void writeVerticalMergeRange(final int firstCol, final int mergeType) throws Exception {
        this.output.writeSprmId(54827);
        this.output.writeByte((byte)2);
        this.output.writeByte((byte)firstCol);
        this.output.writeByte((byte)mergeType);
    }
    
    /**
     * Writes only the diagonal borders, each under both sprm 54816 and 54831. Targets 16 and 32
     * match lookupSprm's bits for keys 3150 and 3160. Does nothing when rows is unset.
     */
    final void writeCellBorderSprms() throws Exception {
        if (this.rows == null) {
            return;
        }
        for (int x = 0; x < this.rows.size(); ++x) {
            final CellProperties cd = this.rows.cellAt(x);
            this.writeBorderAttr(x, x + 1, (LineFormat)cd.get(3150), 16, 54816);
            this.writeBorderAttr(x, x + 1, (LineFormat)cd.get(3150), 16, 54831);
            this.writeBorderAttr(x, x + 1, (LineFormat)cd.get(3160), 32, 54816);
            this.writeBorderAttr(x, x + 1, (LineFormat)cd.get(3160), 32, 54831);
        }
    }
    
    /**
     * A null border writes nothing. The length byte counts first cell, last cell and target plus
     * the border's own size, which BorderWriter.flagSize reports differently for 54831.
     */
    private void writeBorderAttr(final int firstCell, final int lastCell, final LineFormat border, final int target, final int sprm) throws Exception {
        if (border == null) {
            return;
        }
        this.output.writeSprmId(sprm);
        final int sprmDataLength = 3 + BorderWriter.flagSize(sprm == 54831);
        this.output.writeByte((byte)sprmDataLength);
        this.output.writeByte((byte)firstCell);
        this.output.writeByte((byte)lastCell);
        this.output.writeByte((byte)target);
        BorderWriter.write(border, this.output, false, sprm == 54831);
    }
    
    /**
     * Applies value to the single range 0 to 1.
     */
    final void writeSprmInt(final int sprm, final int applyTo, final Object value) throws Exception {
        this.writeSprmBody(sprm, 0, 1, applyTo, value);
    }
    
    /**
     * Length 6 is three index bytes, a constant byte 3 and a two-byte value. value must be an
     * Integer or null, and null writes nothing.
     */
    private void writeSprmBody(final int sprm, final int startCol, final int endCol, final int applyTo, final Object value) throws Exception {
        if (value == null) {
            return;
        }
        this.output.writeSprmId(sprm);
        this.output.writeByte((byte)6);
        this.output.writeByte((byte)startCol);
        this.output.writeByte((byte)endCol);
        this.output.writeByte((byte)applyTo);
        this.output.writeByte((byte)3);
        this.output.writeShort((short)(int)value);
    }
    
    /**
     * Cells are handled in groups of 22, with the group chosen by RowMath.rowIndexOf(sprm).
     * Nothing is written unless some cell in that group has shading. Sprm 54793 covers all cells
     * at 2 bytes each; other sprms cover only the group at 10 bytes each.
     */
    private void writeCellShading(final int sprm) throws Exception {
        final int shadingTable = RowMath.rowIndexOf(sprm);
        final int firstRowInTable = shadingTable * 22;
        final int lastRow = Math.min(this.rows.size(), (shadingTable + 1) * 22);
        boolean hasShading = false;
        for (int i = firstRowInTable; i < lastRow; ++i) {
            if (this.rows.cellAt(i).hasAttr(3170)) {
                hasShading = true;
                break;
            }
        }
        if (!hasShading) {
            return;
        }
        final int tableIndex = RowMath.rowIndexOf(sprm);
        final boolean longShading = sprm != 54793;
        final int startRow;
        final int endRow;
        if (longShading) {
            startRow = tableIndex * 22;
            if (startRow >= this.rows.size()) {
                return;
            }
            endRow = Math.min(this.rows.size(), (tableIndex + 1) * 22);
        }
        else {
            startRow = 0;
            endRow = this.rows.size();
        }
        final int shdSize = endRow - startRow;
        final int sprmDataLength = shdSize * (longShading ? 10 : 2);
        // 220 bytes fits a full group of 22 in the 10-byte form but limits the 2-byte form to 110
        // cells; beyond that this throws. Example: 30 cells in group 1 give cells 22 to 29 and
        // length 8 * 10 = 80.
        if (sprmDataLength > 220) {
            throw new IllegalStateException("Cell shading sprm is too long.");
        }
        this.output.writeSprmId(sprm);
        this.output.writeByte((byte)sprmDataLength);
        for (int x = startRow; x < endRow; ++x) {
            Shading shading = (Shading)this.rows.cellAt(x).get(3170);
            // Missing or inherited shading falls back to the default Shading.
            if (shading == null || shading.isInherited()) {
                shading = TableSprmWriter.defaultShading;
            }
            if (longShading) {
                BorderUtil.writeAlt(shading, this.output);
            }
            else {
                BorderUtil.write(shading, this.output);
            }
        }
    }
    
    final void writeTableDefinition(final boolean autofitEnabled, final int preferredWidth, final int defaultRowHeight, final int extraBits) throws Exception {
        this.output.writeSprmId(54792);
        // Size is the count byte, plus (n + 1) two-byte boundaries, plus 20 bytes per cell, plus
        // 1. Example: 3 cells give 1 + 8 + 60 + 1 = 70.
        int sprmDataSize = 1 + (this.rows.size() + 1 << 1) + this.rows.size() * 20;
        ++sprmDataSize;
        this.output.writeShort((short)sprmDataSize);
        this.output.writeByte((byte)this.rows.size());
        // Boundaries are cumulative: the first is the start offset and each next one adds a cell's
        // width. Example: start 100 with widths 1440 and 720 gives 100, 1540, 2260. Values beyond
        // the short range wrap.
        int columnOffset = (autofitEnabled ? defaultRowHeight : preferredWidth) + extraBits;
        this.output.writeShort((short)columnOffset);
        for (int x = 0; x < this.rows.size(); ++x) {
            columnOffset += this.rows.cellAt(x).getWidth();
            this.output.writeShort((short)columnOffset);
        }
        for (int x = 0; x < this.rows.size(); ++x) {
            final CellProperties df = this.rows.cellAt(x);
            // Flag bits: 1 and 2 for horizontal merge states 1 and 2, orientation from bit 2, 32
            // for any vertical merge, 64 for vertical state 1, alignment from bit 7, definition
            // type from bit 9, 4096 for fit text, and 8192 when key 3180 is false. Fields are ORed
            // together, so an orientation above 7 or an alignment above 3 overlaps the next bits.
            int flags = 0;
            flags |= ((df.getHorizontalMerge() == 1) ? 1 : 0);
            flags |= ((df.getHorizontalMerge() == 2) ? 2 : 0);
            flags |= df.getOrientation() << 2;
            flags |= ((df.getVerticalMerge() != 0) ? 32 : 0);
            flags |= ((df.getVerticalMerge() == 1) ? 64 : 0);
            flags |= df.getVerticalAlignment() << 7;
            flags |= df.getCellDef().getType() << 9;
            flags |= (df.getFitText() ? 4096 : 0);
            flags |= (((boolean)df.getValueOrDefault(3180)) ? 0 : 8192);
            this.output.writeShort((short)flags);
            this.output.writeShort((short)df.getCellDef().getValue());
            this.writeCellBorder(df, 3110);
            this.writeCellBorder(df, 3120);
            this.writeCellBorder(df, 3130);
            this.writeCellBorder(df, 3140);
        }
    }
    
    /**
     * A missing or inherited border writes 0, and a nil border with style 0 writes all ones; any
     * other border goes through BorderWriter.
     */
    private void writeCellBorder(final CellProperties cell, final int key) throws Exception {
        final LineFormat border = (LineFormat)cell.get(key);
        if (border == null || border.isInherited()) {
            this.output.writeUInt32(0L);
        }
        else if (border.getLineStyle() != 0 || !border.isNil()) {
            BorderWriter.write(border, this.output, false);
        }
        else {
            this.output.writeUInt32(4294967295L);
        }
    }
    
    final void setRows(final RowList rows) {
        this.rows = rows;
    }
    
    /**
     * Writes the top, left, bottom and right borders, one sprm per side covering every cell.
     */
    final void writeBorders() throws Exception {
        this.writeBorderSprm(54810, 3110);
        this.writeBorderSprm(54811, 3120);
        this.writeBorderSprm(54812, 3130);
        this.writeBorderSprm(54813, 3140);
    }
    
    /**
     * The length byte is the cell count times 4 and fits only up to 63 cells. Each entry is the
     * border's colour code, and missing or inherited borders use the default LineFormat's colour.
     */
    private void writeBorderSprm(final int sprm, final int key) throws Exception {
        if (this.rows == null) {
            return;
        }
        this.output.writeSprmId(sprm);
        this.output.writeByte((byte)(this.rows.size() << 2));
        for (int i = 0; i < this.rows.size(); ++i) {
            LineFormat border = (LineFormat)this.rows.cellAt(i).get(key);
            if (border == null || border.isInherited()) {
                border = TableSprmWriter.defaultBorder;
            }
            this.output.writeColorValue(ColorCodes.toCode(border.getColorValue()));
        }
    }
    
    static {
        TableSprmWriter.defaultShading = new Shading();
        TableSprmWriter.defaultBorder = new LineFormat();
    }
}
