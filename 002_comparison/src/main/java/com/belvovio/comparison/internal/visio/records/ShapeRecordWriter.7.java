/*
 * Serializes shape rows (spline start and knot, elliptical arc, curve, field, button, hyperlink,
 * color, text field and connection data) into PivotTable records, each with a RecordHeader and a
 * data byte array. Every record except the raw Guid record also gets a four-byte zero trailer.
 * Each builder first adds up the record size: a fixed-length area, plus the lengths of formula
 * chunks, link chunks and any encoded string blobs. It then allocates exactly that many bytes,
 * writes cell values at fixed offsets, and appends the variable-length blocks in the same order
 * they were counted. Offsets returned by writeChunks chain one block to the next, so the order of
 * writes must match the size calculation. Where a record has a companion flag method, that method
 * starts from a mask with one bit per cell and clears the bit of each cell that has formula text.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.runtime.core.ByteConverter;
import com.belvovio.comparison.internal.visio.records.runtime.core.collections.ListHelper;

import java.util.ArrayList;

// Writes binary shape records and the flag bytes that mark which of their cells carry formulas.
class ShapeRecordWriter {
    private static int[] typeCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};
    /**
     * Record type codes passed to the headers of button and connection records.
     */
    private static final int TYPE_BUTTON = 169;
    private static final int TYPE_CONNECTION_TO = 153;

    /**
     * Lays out a 46-byte fixed area: X and Y cells at 1 and 10, plain doubles A, B and C at 18, 26
     * and 34, D as a 16-bit value at 42, the marker byte 1 at 44 and the flag byte at 45. Formula
     * chunks start at 46 and link chunks follow them; the header uses type code 165.
     */
    static PivotTable buildSplineStartRecord(SplineStart splineStart, int 
            orderID, short count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = splineStart.formulaLinks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(splineStart.formulas);
        // The size must cover the fixed area plus every chunk, because the array is allocated at
        // this length and the chunks are copied in after byte 46; with 10 bytes of formula chunks
        // and 6 of link chunks it is 62.
        int num = 46 + totalLength(formulaLinks) + totalLength(formulaBytes);
        // The header length and the data array length both come from num, so they stay equal.
        info.setHeader(new RecordHeader(orderID, num, 165, (int)0, count, (short)85));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, splineStart.getX().getUfe().getUnit(), 
                splineStart.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, splineStart.getY().getUfe().getUnit(), 
                splineStart.getY().getValue(), 64);
        writeDouble(baArr, 18, splineStart.getA().getValue());
        writeDouble(baArr, 26, splineStart.getB().getValue());
        writeDouble(baArr, 34, splineStart.getC().getValue());
        // D is truncated to an int and then narrowed to a short, so 3.9 becomes 3 and 70000 wraps
        // to 4464; only these two bytes are copied.
        System.arraycopy(ByteConverter.fromShort((short)((int)splineStart.getD()
                .getValue())), 0, baArr, 42, 2);
        baArr[44] = 1;
        baArr[45] = splineStartFlags(splineStart);

        int endOffset = 46;
        // Formula chunks go first, and their returned end offset becomes the start of the link
        // chunks; the second call's return value is not needed because the array was sized for
        // both lists.
        int offset = writeChunks(baArr, endOffset, formulaBytes);
        writeChunks(baArr, offset, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    // Every cell starts with its bit set; the bit is cleared when the cell carries formula text.
    private static byte splineStartFlags(SplineStart splineStart) {
        // 0x3f sets bits 0 to 5 for X, Y, A, B, C and D in that order, and each mask such as -2
        // (~1) or -33 (~32) clears one bit; with formula text on X and C the result is 0x3f & ~1 &
        // ~16 = 0x2e.
        byte b = (byte)0x3f;
        boolean hasXText = hasText(splineStart.getX().getUfe().formulaText());
        boolean hasYText = hasText(splineStart.getY().getUfe().formulaText());
        boolean hasAText = hasText(splineStart.getA().getUfe().formulaText());
        boolean hasBText = hasText(splineStart.getB().getUfe().formulaText());
        boolean hasCText = hasText(splineStart.getC().getUfe().formulaText());
        boolean hasDText = hasText(splineStart.getD().getUfe().formulaText());

        if (hasXText)
            b = (byte)(b & -2);
        if (hasYText)
            b = (byte)(b & -3);
        if (hasAText)
            b = (byte)(b & -5);
        if (hasBText)
            b = (byte)(b & -9);
        if (hasCText)
            b = (byte)(b & -17);
        if (hasDText)
            b = (byte)(b & -33);

        return b;
    }

    /**
     * Same scheme as the spline start record but with a 28-byte fixed area: X and Y cells at 1 and
     * 10, A as a plain double at 18, marker 1 at 26, flags at 27 and chunks from 28 on; type code
     * 166.
     */
    static PivotTable buildSplineKnotRecord(SplineKnot splineKnot, int 
            orderID, short count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = splineKnot.formulaLinks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(splineKnot.formulas);
        int num = 28 + totalLength(formulaLinks) + totalLength(formulaBytes);
        info.setHeader(new RecordHeader(orderID, num, 166, (int)0, count, (short)85));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, splineKnot.getX().getUfe().getUnit(), 
                splineKnot.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, splineKnot.getY().getUfe().getUnit(), 
                splineKnot.getY().getValue(), 64);
        writeDouble(baArr, 18, splineKnot.getA().getValue());
        baArr[26] = 1;
        baArr[27] = splineKnotFlags(splineKnot);

        int endOffset = 28;
        int offset = writeChunks(baArr, endOffset, formulaBytes);
        writeChunks(baArr, offset, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte splineKnotFlags(SplineKnot splineKnot) {
        // Bits 0, 1 and 2 stand for X, Y and A, so a knot with formula text on all three cells
        // gets 0 and one with none keeps 7.
        byte b = (byte)0x7;
        boolean hasXText = hasText(splineKnot.getX().getUfe().formulaText());
        boolean hasYText = hasText(splineKnot.getY().getUfe().formulaText());
        boolean hasAText = hasText(splineKnot.getA().getUfe().formulaText());

        if (hasXText)
            b = (byte)(b & -2);
        if (hasYText)
            b = (byte)(b & -3);
        if (hasAText)
            b = (byte)(b & -5);

        return b;
    }

    /**
     * Uses a 29-byte fixed area: X and Y cells at 1 and 10, three constant bytes at 18 to 20, an
     * optional four-byte reference at 23, marker 1 at 27 and flags at 28; chunks follow from 29
     * and the type code is 193.
     */
    static PivotTable buildEllipticalArcRecord(EllipticalArcTo 
            ellipticalArc, int orderID, short count, FormulaCompiler formCompiler) 
            throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = ellipticalArc.formulaLinks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(ellipticalArc.formulas);
        int num = 29 + totalLength(formulaLinks) + totalLength(formulaBytes);
        info.setHeader(new RecordHeader(orderID, num, 193, (int)0, count, (short)85));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, ellipticalArc.getX().getUfe().getUnit(), 
                ellipticalArc.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, ellipticalArc.getY().getUfe().getUnit(), 
                ellipticalArc.getY().getValue(), 64);
        baArr[18] = (byte)0xe9;
        baArr[19] = (byte)0x8b;
        baArr[20] = 2;
        // A referenceId of -1 means no reference is written, so bytes 23 to 26 keep the zeros of
        // the freshly allocated array.
        if (ellipticalArc.referenceId != -1) {
            System.arraycopy(ByteConverter.fromInt(ellipticalArc.referenceId), 0, baArr, 23, 4);
        }
        baArr[27] = 1;
        baArr[28] = ellipticalArcFlags(ellipticalArc);

        int endOffset = 29;
        int offset = writeChunks(baArr, endOffset, formulaBytes);
        writeChunks(baArr, offset, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte ellipticalArcFlags(EllipticalArcTo ellipticalArc) {
        // Bits 0 and 1 are X and Y as in the other records, and bit 2 tracks the cell returned by
        // arcFormulaCell.
        byte b = (byte)0x7;
        boolean hasXText = hasText(ellipticalArc.getX().getUfe().formulaText());
        boolean hasYText = hasText(ellipticalArc.getY().getUfe().formulaText());
        boolean hasDText = hasText(ellipticalArc.arcFormulaCell().getUfe().formulaText());

        if (hasXText)
            b = (byte)(b & -2);
        if (hasYText)
            b = (byte)(b & -3);
        if (hasDText)
            b = (byte)(b & -5);

        return b;
    }

    /**
     * Builds a 16-byte record of type 66 straight from the Guid's bytes, with no chunks, no flag
     * byte and no trailer; the header length is the constant 16 rather than being taken from the
     * array.
     */
    static PivotTable buildRawRecord(com.belvovio.comparison.internal.visio
            .records.runtime.core.Guid raw, int orderID, short count) {
        PivotTable info = new PivotTable();
        info.setHeader(new RecordHeader(orderID, 16, 66, (int)0, count, (short)84));
        info.setData(raw.toByteArray());

        return info;
    }

    /**
     * Has the largest fixed area here, 61 bytes: X and Y cells at 1 and 10, doubles A to D at 18,
     * 26, 34 and 42, constant bytes at 50 to 52, an optional reference at 55, marker 1 at 59 and
     * flags at 60; type code 195.
     */
    static PivotTable buildCurveRecord(CurveTo curve, int orderID, short 
            count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = curve.formulaLinks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(curve.formulas);
        int num = 61 + totalLength(formulaLinks) + totalLength(formulaBytes);
        info.setHeader(new RecordHeader(orderID, num, 195, (int)0, count, (short)85));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, curve.getX().getUfe().getUnit(), 
                curve.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, curve.getY().getUfe().getUnit(), 
                curve.getY().getValue(), 64);
        writeDouble(baArr, 18, curve.getA().getValue());
        writeDouble(baArr, 26, curve.getB().getValue());
        writeDouble(baArr, 34, curve.getC().getValue());
        writeDouble(baArr, 42, curve.getD().getValue());
        baArr[50] = (byte)0xe9;
        baArr[51] = (byte)0x8a;
        baArr[52] = 2;
        // As in the arc record, -1 leaves the reference bytes 55 to 58 zeroed.
        if (curve.referenceId != -1) {
            System.arraycopy(ByteConverter.fromInt(curve.referenceId), 0, baArr, 55, 4);
        }
        baArr[59] = 1;
        baArr[60] = curveFlags(curve);

        int endOffset = 61;
        int offset = writeChunks(baArr, endOffset, formulaBytes);
        writeChunks(baArr, offset, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte curveFlags(CurveTo curve) {
        // 0x7f gives seven bits: X, Y, A, B, C, D, and at bit 6 the cell from curveFormulaCell,
        // which is cleared with -65 (~64).
        byte b = (byte)0x7f;
        boolean hasXText = hasText(curve.getX().getUfe().formulaText());
        boolean hasYText = hasText(curve.getY().getUfe().formulaText());
        boolean hasAText = hasText(curve.getA().getUfe().formulaText());
        boolean hasBText = hasText(curve.getB().getUfe().formulaText());
        boolean hasCText = hasText(curve.getC().getUfe().formulaText());
        boolean hasDText = hasText(curve.getD().getUfe().formulaText());
        boolean hasEText = hasText(curve.curveFormulaCell().getUfe().formulaText());

        if (hasXText)
            b = (byte)(b & -2);
        if (hasYText)
            b = (byte)(b & -3);
        if (hasAText)
            b = (byte)(b & -5);
        if (hasBText)
            b = (byte)(b & -9);
        if (hasCText)
            b = (byte)(b & -17);
        if (hasDText)
            b = (byte)(b & -33);
        if (hasEText)
            b = (byte)(b & -65);

        return b;
    }

    /**
     * Besides the 54-byte fixed area and the chunks, a field record can carry two string blobs,
     * for its value and its format. A blob is added to the size only when encodeStringValue
     * returns non-null, and it is appended after the link chunks; type code 161.
     */
    static PivotTable buildFieldRecord(Field field, int orderID, short 
            count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = field.formulaLinks;
        ArrayList list1 = FormulaEncoder.toChunks(field.formulas);
        int num = 54 + totalLength(formulaLinks) + totalLength(list1);
        // The second argument tags each blob (0 for value, 2 for format); a null result means
        // nothing is appended and the size is unchanged.
        byte[] baArr1 = encodeStringValue(field.getValue(), 0);
        if (baArr1 != null)
            num += baArr1.length;
        byte[] baArr2 = encodeStringValue(field.getFormat(), 2);
        if (baArr2 != null)
            num += baArr2.length;

        info.setHeader(new RecordHeader(orderID, num, 161, (int)0, count, (short)85));

        byte[] baArr = new byte[num];
        // writeStringValue fills a slot inside the fixed area for each string, separate from the
        // blob appended after the chunks.
        writeStringValue(baArr, 8, field.getValue());
        // Numeric cells are narrowed to one byte that keeps only the low eight bits, so a value of
        // 300 is stored as 44.
        baArr[16] = (byte)((int)field.getEditMode().getValue());
        writeStringValue(baArr, 18, field.getFormat());
        baArr[26] = (byte)field.getType().getValue();
        baArr[28] = (byte)((int)field.getUICat().getValue());
        baArr[29] = (byte)((int)field.getUICod().getValue());
        baArr[30] = (byte)((int)field.getUIFmt().getValue());
        baArr[31] = (byte)field.getCalendar().getValue();
        baArr[46] = (byte)field.getObjectKind().getValue();
        // Marker 1 at 51 is followed by two flag bytes: byte 52 covers eight cells and byte 53 the
        // object kind cell.
        baArr[51] = 1;
        baArr[52] = fieldFlags(field);
        baArr[53] = fieldExtraFlags(field);

        int offset = 54;
        int endOffset = writeChunks(baArr, offset, list1);

        endOffset = writeChunks(baArr, endOffset, formulaLinks);

        // Blobs are appended in the same order and under the same null checks used when summing
        // num, so each one lands in the space reserved for it.
        if (baArr1 != null) {
            System.arraycopy(baArr1, 0, baArr, endOffset, baArr1.length);
            endOffset += baArr1.length;
        }

        if (baArr2 != null) {
            System.arraycopy(baArr2, 0, baArr, endOffset, baArr2.length);
            endOffset += baArr2.length;
        }

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte fieldFlags(Field field) {
        // (byte)255 is -1, with all eight bits set: one each for value, edit mode, format, type,
        // UI category, UI code, UI format and calendar. -129 clears bit 7 for the calendar cell;
        // value and format are read through getUfev, the other cells through getUfe.
        byte b = (byte)255;
        boolean hasValueText = hasText(field.getValue().getUfev().formulaText());
        boolean hasEditModeText = hasText(field.getEditMode().getUfe().formulaText());
        boolean hasFormatText = hasText(field.getFormat().getUfev().formulaText());
        boolean hasTypeText = hasText(field.getType().getUfe().formulaText());
        boolean hasUiCatText = hasText(field.getUICat().getUfe().formulaText());
        boolean hasUiCodText = hasText(field.getUICod().getUfe().formulaText());
        boolean hasUiFmtText = hasText(field.getUIFmt().getUfe().formulaText());
        boolean hasCalendarText = hasText(field.getCalendar().getUfe().formulaText());

        if (hasValueText)
            b = (byte)(b & -2);
        if (hasEditModeText)
            b = (byte)(b & -3);
        if (hasFormatText)
            b = (byte)(b & -5);
        if (hasTypeText)
            b = (byte)(b & -9);
        if (hasUiCatText)
            b = (byte)(b & -17);
        if (hasUiCodText)
            b = (byte)(b & -33);
        if (hasUiFmtText)
            b = (byte)(b & -65);
        if (hasCalendarText)
            b = (byte)(b & -129);

        return b;
    }

    private static byte fieldExtraFlags(Field field) {
        // Only bit 2 is used, so formula text on the object kind cell turns the byte from 4 to 0.
        byte b = (byte)4;
        boolean hasText = hasText(field.getObjectKind().getUfe().formulaText());
        if (hasText)
            b = (byte)(b & -5);

        return b;
    }

    /**
     * Button records (type 169) use a 57-byte fixed area: the action sequence from byte 0, the
     * measure cell at 13, two boolean cells at 21 and 22, and a packed text flag byte at 23. Three
     * string slots sit 4 bytes apart from 24, then come marker 1 at 52 and flag bytes at 53 and
     * 54. Chunks start at 57, so bytes 55 and 56 stay zero.
     */
    static PivotTable buildButtonRecord(Action btnRec, int orderID, short 
            count) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = btnRec.linkChunks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(btnRec.cellFormulas);
        int num = 57 + totalLength(formulaLinks) + totalLength(formulaBytes);
        info.setHeader(new RecordHeader(orderID, num, TYPE_BUTTON, (int)0, count, (short)84));

        byte[] baArr = new byte[num];
        writeSequence(baArr, 0, btnRec.actionSequence());
        // This cell passes Integer.MIN_VALUE as its last argument, where the other double cells in
        // this file pass 64.
        writeDoubleCell(baArr, 13, btnRec.measureCell().getUfe().getUnit(), btnRec
                .measureCell().getValue(), -2147483648);
        writeBooleanCell(baArr, 21, btnRec.checkedCell().getValue());
        writeBooleanCell(baArr, 22, btnRec.getDisabled().getValue());
        baArr[23] = packTextFlags(btnRec);
        writeStringValue(baArr, 24, btnRec.getTagName());
        writeStringValue(baArr, 28, btnRec.getButtonFace());
        writeStringValue(baArr, 32, btnRec.sortKeyCell());

        baArr[52] = 1;
        baArr[53] = buttonFlags(btnRec);
        baArr[54] = buttonExtraFlags(btnRec);

        // No string blobs follow the link chunks here, so the size counts only the fixed area and
        // the two chunk lists.
        int offset = writeChunks(baArr, 57, formulaBytes);
        writeChunks(baArr, offset, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    // The lowest three bits stay clear; bits 3 to 7 are cleared for cells that carry formula text.
    private static byte buttonFlags(Action action) {
        byte b = (byte)0xf8;
        boolean hasPosXText = hasText(action.measureCell().getUfe().formulaText());
        boolean hasPosYText = hasText(action.checkedCell().getUfe().formulaText());
        boolean hasDisabledText = hasText(action.getDisabled().getUfe().formulaText());
        boolean hasBtnFaceText = hasText(action.readOnlyCell().getUfe().formulaText());
        boolean hasTagNameText = hasText(action.invisibleCell().getUfe().formulaText());

        if (hasPosXText)
            b = (byte)(b & -9);

        if (hasPosYText)
            b = (byte)(b & -17);

        if (hasDisabledText)
            b = (byte)(b & -33);

        if (hasBtnFaceText)
            b = (byte)(b & -65);

        if (hasTagNameText)
            b = (byte)(b & -129);

        return b;
    }

    private static byte buttonExtraFlags(Action action) {
        // Two bits: bit 0 for the beginGroup cell and bit 1 for the flyoutChild cell, so 3 means
        // neither has formula text.
        byte b = (byte)0x3;
        boolean hasToolTipText = hasText(action.beginGroupCell().getUfe().formulaText());
        boolean hasHelpTopicText = hasText(action.flyoutChildCell().getUfe().formulaText());

        if (hasToolTipText)
            b = (byte)(b & -2);

        if (hasHelpTopicText)
            b = (byte)(b & -3);

        return b;
    }

    /**
     * Hyperlink records (type 196) hold up to six optional string blobs in addition to the chunks.
     * Each blob is counted into num when present and appended after the link chunks in this order:
     * description, address, sub-address, extra info, frame, sort key.
     */
    static PivotTable buildStringRecord(Hyperlink strRec, int orderID, 
            short count) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = strRec.linkChunks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(strRec.cellFormulas);
        int num = 46 + totalLength(formulaLinks) + totalLength(formulaBytes);
        // Columns 0 to 4 and 15 tag the six blobs, and each of these cells is written again below
        // into its fixed string slot.
        byte[] baArr1 = encodeStringValue(strRec.getDescription(), 0);
        if (baArr1 != null)
            num += baArr1.length;
        byte[] baArr2 = encodeStringValue(strRec.addressCell(), 1);
        if (baArr2 != null)
            num += baArr2.length;
        byte[] baArr3 = encodeStringValue(strRec.subAddressCell(), 2);
        if (baArr3 != null)
            num += baArr3.length;
        byte[] baArr4 = encodeStringValue(strRec.extraInfoCell(), 3);
        if (baArr4 != null)
            num += baArr4.length;
        byte[] baArr5 = encodeStringValue(strRec.frameCell(), 4);
        if (baArr5 != null)
            num += baArr5.length;
        byte[] baArr6 = encodeStringValue(strRec.sortKeyCell(), 15);
        if (baArr6 != null)
            num += baArr6.length;

        info.setHeader(new RecordHeader(orderID, num, 196, (int)0, count, (short)84));

        byte[] baArr = new byte[num];
        // The slots for the first five strings sit 4 bytes apart from 0 to 16; the sort key slot
        // is at 34, after the shadow flag byte at 20.
        writeStringValue(baArr, 0, strRec.getDescription());
        writeStringValue(baArr, 4, strRec.addressCell());
        writeStringValue(baArr, 8, strRec.subAddressCell());
        writeStringValue(baArr, 12, strRec.extraInfoCell());
        writeStringValue(baArr, 16, strRec.frameCell());
        baArr[20] = packShadowFlags(strRec);
        writeStringValue(baArr, 34, strRec.sortKeyCell());
        // Marker 1 is at 42 with flag bytes at 43 and 44; chunks begin at 46, which leaves byte 45
        // zero.
        baArr[42] = 1;
        baArr[43] = stringFlags(strRec);
        baArr[44] = stringExtraFlags(strRec);

        int offset1 = writeChunks(baArr, 46, formulaBytes);
        int offset2 = writeChunks(baArr, offset1, formulaLinks);

        if (baArr1 != null) {
            System.arraycopy(baArr1, 0, baArr, offset2, baArr1.length);
            offset2 += baArr1.length;
        }
        if (baArr2 != null) {
            System.arraycopy(baArr2, 0, baArr, offset2, baArr2.length);
            offset2 += baArr2.length;
        }
        if (baArr3 != null) {
            System.arraycopy(baArr3, 0, baArr, offset2, baArr3.length);
            offset2 += baArr3.length;
        }
        if (baArr4 != null) {
            System.arraycopy(baArr4, 0, baArr, offset2, baArr4.length);
            offset2 += baArr4.length;
        }
        if (baArr5 != null) {
            System.arraycopy(baArr5, 0, baArr, offset2, baArr5.length);
            offset2 += baArr5.length;
        }
        if (baArr6 != null) {
            System.arraycopy(baArr6, 0, baArr, offset2, baArr6.length);
            offset2 += baArr6.length;
        }

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte stringFlags(Hyperlink strRec) {
        // 0xa0 has only bits 5 and 7 set: formula text on the newWindow cell clears bit 5 and on
        // the default cell clears bit 7, so with both the byte becomes 0.
        byte b = (byte)0xa0;
        boolean hasHorzAlignText = hasText(strRec.newWindowCell().getUfe().formulaText());
        boolean hasVertAlignText = hasText(strRec.defaultCell().getUfe().formulaText());
        if (hasHorzAlignText)
            b = (byte)(b & -33);

        if (hasVertAlignText)
            b = (byte)(b & -129);
        return b;
    }

    private static byte stringExtraFlags(Hyperlink strRec) {
        // Bit 0 alone tracks the invisible cell, so the byte is 1 without formula text and 0 with
        // it.
        byte b = (byte)1;
        boolean hasText = hasText(strRec.invisibleCell().getUfe().formulaText());
        if (hasText)
            b = (byte)(b & -2);
        return b;
    }

    /**
     * Color records (type 197) have no formula or link chunks, only a 38-byte fixed area followed
     * by up to two string blobs for the name and initials cells. The bytes at 34 and 35 are the
     * constants 1 and 24 rather than a computed mask.
     */
    static PivotTable buildColorRecord(ColorData color, int orderID, 
            short count, StyleSheet styleSheet) throws Exception {
        PivotTable info = new PivotTable();
        int num = 38;
        byte[] colorResTypesArr = encodeStringValue(color.nameCell(), 0);
        if (colorResTypesArr != null)
            num += colorResTypesArr.length;
        byte[] lang2To3Arr = encodeStringValue(color.initialsCell(), 1);
        if (lang2To3Arr != null)
            num += lang2To3Arr.length;

        info.setHeader(new RecordHeader(orderID, num, 197, (int)0, count, (short)84));

        byte[] baArr = new byte[num];
        writeStringValue(baArr, 0, color.nameCell());
        writeStringValue(baArr, 4, color.initialsCell());
        // The color is resolved through the style sheet first, and the resulting string gives the
        // table position stored at byte 8 and is also encoded into bytes starting at 9.
        String str = resolveColor(color.getColor().getValue(), styleSheet);

        int index = styleSheet.colorTable().indexOf(str);
        byte[] colorBytes = ColorEncoder.encode(str);
        System.arraycopy(colorBytes, 0, baArr, 9, colorBytes.length);
        // The cast keeps only the low eight bits of the index, so positions of 256 and above wrap
        // around.
        baArr[8] = (byte)index;
        // The id and current index values are truncated to int and narrowed to 16 bits, at offsets
        // 12 and 16.
        byte[] posXBytes = ByteConverter.fromShort((short)((int)color.idCell().getValue()));
        System.arraycopy(posXBytes, 0, baArr, 12, 2);
        byte[] posYBytes = ByteConverter.fromShort((short)((int)color.currentIndexCell().getValue()));
        System.arraycopy(posYBytes, 0, baArr, 16, 2);
        baArr[34] = 1;
        baArr[35] = 24;

        int offset = 38;
        if (colorResTypesArr != null) {
            System.arraycopy(colorResTypesArr, 0, baArr, offset, colorResTypesArr.length);
            offset += colorResTypesArr.length;
        }
        if (lang2To3Arr != null) {
            System.arraycopy(lang2To3Arr, 0, baArr, offset, lang2To3Arr.length);
            offset += lang2To3Arr.length;
        }

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    /**
     * Text field records (type 198) use a 61-byte fixed area, one chunk list built by
     * buildTextFieldLinks, and an optional comment blob tagged 5. Byte 57 is the marker 1 and byte
     * 58 a constant flag value, not derived from formula text.
     */
    static PivotTable buildTextFieldRecord(TextFieldData textField, int 
            orderID, short count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList al = buildTextFieldLinks(formCompiler, textField);
        int num = 61 + totalLength(al);
        byte[] baArr1 = encodeStringValue(textField.commentCell(), 5);
        if (baArr1 != null)
            num += baArr1.length;

        info.setHeader(new RecordHeader(orderID, num, 198, (int)0, count, (short)84));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, textField.getX().getUfe().getUnit(), 
                textField.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, textField.getY().getUfe().getUnit(), 
                textField.getY().getValue(), 64);
        byte[] wordBytes1 = ByteConverter.fromShort((short)((int)textField.idCell().getValue()));
        System.arraycopy(wordBytes1, 0, baArr, 18, 2);
        byte[] wordBytes2 = ByteConverter.fromShort((short)((int)textField.markerIndexCell().getValue()));
        System.arraycopy(wordBytes2, 0, baArr, 22, 2);
        // The text cell goes through writeTextDataCell at 25 with 40 as its last argument, unlike
        // the double cells, which pass 64.
        writeTextDataCell(baArr, 25, textField.textCell().getUfe().getUnit(), 
                textField.textCell().textData(), 40);

        writeStringValue(baArr, 33, textField.commentCell());

        byte[] wordBytes3 = ByteConverter.fromShort((short)((int)textField.getLangID().getValue()));
        System.arraycopy(wordBytes3, 0, baArr, 37, 2);
        // The sequence number takes a full 32-bit slot at 39 to 42, while id, marker index and
        // language id are narrowed to 16 bits.
        byte[] dwordValue = ByteConverter.fromInt(textField.sequenceNumber());
        System.arraycopy(dwordValue, 0, baArr, 39, 4);
        baArr[57] = 1;
        baArr[58] = (byte)207;

        int offset = 61;
        int endOffset = writeChunks(baArr, offset, al);
        if (baArr1 != null) {
            System.arraycopy(baArr1, 0, baArr, endOffset, baArr1.length);
            endOffset += baArr1.length;
        }

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    // Uses the cell's formula when it has one, otherwise a formula built from its value.
    private static ArrayList buildTextFieldLinks(FormulaCompiler textFormCompiler, 
            TextFieldData textField) throws Exception {
        ArrayList al = new ArrayList();
        // Null and empty formula text both take the else branch, and either branch produces its
        // block for column 4.
        if (textField.textCell().getUfe().formulaText() != null && textField.textCell().getUfe()
                .formulaText().length() > 0) {
            appendFormula(textFormCompiler, al, textField.textCell().getUfe().formulaText(), 4);
        }
        else {
            byte[] formulaBlock = encodeTextData(textField.textCell().textData(), 4);
            ListHelper.add(al, formulaBlock);
        }

        return al;
    }

    /**
     * Builds a one-node formula tree: a root with an empty token declaring one argument, whose
     * single child is a value token holding the raw text data. The tree is flattened to tokens and
     * encoded as a formula block for the given column.
     */
    private static byte[] encodeTextData(TextData textData, int col) throws 
            Exception {
        FormulaNode ani = new FormulaNode();
        ani.setToken(new EmptyFormulaToken());
        ani.tokenInfo().setArgumentCount(1);

        FormulaNode ani2 = new FormulaNode();
        ani2.setToken(new FormulaValue(textData.rawValue()));

        ListHelper.add(ani.getChildren(), ani2);

        return buildFormulaBlock(ani.toTokenList(), col);
    }

    /**
     * Connection records (type 153) use a 48-byte fixed area: four double cells 9 bytes apart at
     * 1, 10, 19 and 28, the type byte at 36, the auto-generation boolean at 37, the prompt string
     * slot at 38, marker 1 at 44 and flags at 45. Chunks start at 48, and the prompt has no
     * appended blob.
     */
    static PivotTable buildConnectionRecord(Connection conn, int orderID, 
            short count, FormulaCompiler formCompiler) throws Exception {
        PivotTable info = new PivotTable();
        ArrayList formulaLinks = conn.formulaLinks;
        ArrayList formulaBytes = FormulaEncoder.toChunks(conn.formulas);
        int num = 48 + totalLength(formulaLinks) + totalLength(formulaBytes);
        info.setHeader(new RecordHeader(orderID, num, TYPE_CONNECTION_TO, (int)0, count, 
                (short)85));

        byte[] baArr = new byte[num];
        writeDoubleCell(baArr, 1, conn.getX().getUfe().getUnit(), 
                conn.getX().getValue(), 64);
        writeDoubleCell(baArr, 10, conn.getY().getUfe().getUnit(), 
                conn.getY().getValue(), 64);
        writeDoubleCell(baArr, 19, conn.getDirX().getUfe().getUnit(), 
                conn.getDirX().getValue(), 64);
        writeDoubleCell(baArr, 28, conn.getDirY().getUfe().getUnit(), 
                conn.getDirY().getValue(), 64);
        baArr[36] = (byte)conn.getType().getValue();
        writeBooleanCell(baArr, 37, conn.getAutoGen().getValue());
        writeStringValue(baArr, 38, conn.getPrompt());
        baArr[44] = 1;
        baArr[45] = connectionFlags(conn);

        int offset1 = 48;
        int offset2 = writeChunks(baArr, offset1, formulaBytes);
        writeChunks(baArr, offset2, formulaLinks);

        info.setData(baArr);
        info.setTrailer(new byte[4]);

        return info;
    }

    private static byte connectionFlags(Connection conn) {
        // Seven bits in cell order: X, Y, DirX, DirY, type, auto-gen and prompt; formula text only
        // on DirY gives 0x7f & ~8 = 0x77.
        byte b = (byte)0x7f;
        boolean hasXText = hasText(conn.getX().getUfe().formulaText());
        boolean hasYText = hasText(conn.getY().getUfe().formulaText());
        boolean hasDirXText = hasText(conn.getDirX().getUfe().formulaText());
        boolean hasDirYText = hasText(conn.getDirY().getUfe().formulaText());
        boolean hasTypeText = hasText(conn.getType().getUfe().formulaText());
        boolean hasAutogenText = hasText(conn.getAutoGen().getUfe().formulaText());
        boolean hasLabelText = hasText(conn.getPrompt().getUfe().formulaText());

        if (hasXText)
            b = (byte)(b & -2);

        if (hasYText)
            b = (byte)(b & -3);

        if (hasDirXText)
            b = (byte)(b & -5);

        if (hasDirYText)
            b = (byte)(b & -9);

        if (hasTypeText)
            b = (byte)(b & -17);

        if (hasAutogenText)
            b = (byte)(b & -33);

        if (hasLabelText)
            b = (byte)(b & -65);

        return b;
    }

}
