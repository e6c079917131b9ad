/*
 * Static helpers turn a shape's line, fill, event and line-format cells into binary records, and
 * fill in inherited style values before encoding. Each build method collects the cells' formula
 * entries and the object's extra data before creating the header, because their sizes and the
 * fixed part together give the record length. It then writes cell values into a zero-filled array
 * at fixed offsets, sets a constant 1 byte and one or two flag bytes that mark which cells carry
 * formulas, appends extra data and then formula entries, and adds a 4-byte zero trailer. The merge
 * methods copy values and units from a second object into the first, and turn numeric color
 * strings into colors from the document's color table.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.lang.convert.IntParser;
import com.belvovio.comparison.internal.binary.records.lang.text.StringUtil;

import java.util.ArrayList;

class RangeList {

    private static int[] propertyIds = {
            215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195,
            155, 152, 156, 135
    };

    // Formula entries of the line shape cells (10 cells)
    private static ArrayList collectShapeEntries(EncodingContext ctx, LineShape shape) throws Exception {
        // Each cell's formula is passed with its own slot number, 0 for XOffset through 9 for
        // MiterLimit. The slot fixed in these calls, not the list position, ties an entry to its
        // cell.
        ArrayList entries = new ArrayList();
        addFormulaToList(ctx, entries, shape.getXOffset().getUnitInfo().getFormula(), 0);
        addFormulaToList(ctx, entries, shape.getLineColor().getUnitInfo().getFormula(), 1);
        addFormulaToList(ctx, entries, shape.getDashType().getUnitInfo().getFormula(), 2);
        addFormulaToList(ctx, entries, shape.getWeight().getUnitInfo().getFormula(), 3);
        addFormulaToList(ctx, entries, shape.getCapType().getUnitInfo().getFormula(), 4);
        addFormulaToList(ctx, entries, shape.getBeginArrow().getUnitInfo().getFormula(), 5);
        addFormulaToList(ctx, entries, shape.getEndArrow().getUnitInfo().getFormula(), 6);
        addFormulaToList(ctx, entries, shape.getTransparency().getUnitInfo().getFormula(), 7);
        addFormulaToList(ctx, entries, shape.getJoinType().getUnitInfo().getFormula(), 8);
        addFormulaToList(ctx, entries, shape.getMiterLimit().getUnitInfo().getFormula(), 9);
        return entries;
    }

    /**
     * Fills ls from fs one cell at a time. A cell's value and unit are overwritten together when
     * ls's own cell reports isDefault() or isValid(). CapType and JoinType use isAuto() or
     * isNone() instead. MiterLimit is not touched, so ls keeps its own, and fs is only read.
     */
    static void mergeShapeStyles(LineShape ls, LineShape fs, VisioDocument document) {
        if (ls.getXOffset().isDefault() || ls.getXOffset().isValid()) {
            ls.getXOffset().setValue(fs.getXOffset().getValue());
            ls.getXOffset().getUnitInfo().setUnit(fs.getXOffset().getUnitInfo().getUnit());
        }

        if (ls.getLineColor().isDefault() || ls.getLineColor().isValid()) {
            ls.getLineColor().setValue(fs.getLineColor().getValue());
            ls.getLineColor().getUnitInfo().setUnit(fs.getLineColor().getUnitInfo().getUnit());
        }
        // Resolution runs after the inherited value is copied, so a numeric index taken from fs is
        // also turned into a color. The color index on the next line is looked up from the
        // resolved string, not the raw one.
        ls.getLineColor().setValue(resolveColor(ls.getLineColor().getValue(), document));
        ls.getLineColor().setColorIndex(document.getColors().getIndex(ls.getLineColor().getValue()));

        if (ls.getDashType().isDefault() || ls.getDashType().isValid()) {
            ls.getDashType().setValue(fs.getDashType().getValue());
            ls.getDashType().getUnitInfo().setUnit(fs.getDashType().getUnitInfo().getUnit());
        }

        if (ls.getWeight().isDefault() || ls.getWeight().isValid()) {
            ls.getWeight().setValue(fs.getWeight().getValue());
            ls.getWeight().getUnitInfo().setUnit(fs.getWeight().getUnitInfo().getUnit());
        }

        // Any other cap value already on ls is kept, even when fs holds a different one.
        if (ls.getCapType().isAuto() || ls.getCapType().isNone()) {
            ls.getCapType().setValue(fs.getCapType().getValue());
            ls.getCapType().getUnitInfo().setUnit(fs.getCapType().getUnitInfo().getUnit());
        }

        if (ls.getBeginArrow().isDefault() || ls.getBeginArrow().isValid()) {
            ls.getBeginArrow().setValue(fs.getBeginArrow().getValue());
            ls.getBeginArrow().getUnitInfo().setUnit(fs.getBeginArrow().getUnitInfo().getUnit());
        }

        if (ls.getEndArrow().isDefault() || ls.getEndArrow().isValid()) {
            ls.getEndArrow().setValue(fs.getEndArrow().getValue());
            ls.getEndArrow().getUnitInfo().setUnit(fs.getEndArrow().getUnitInfo().getUnit());
        }

        if (ls.getTransparency().isDefault() || ls.getTransparency().isValid()) {
            ls.getTransparency().setValue(fs.getTransparency().getValue());
            ls.getTransparency().getUnitInfo().setUnit(fs.getTransparency().getUnitInfo().getUnit());
        }

        if (ls.getJoinType().isAuto() || ls.getJoinType().isNone()) {
            ls.getJoinType().setValue(fs.getJoinType().getValue());
            ls.getJoinType().getUnitInfo().setUnit(fs.getJoinType().getUnitInfo().getUnit());
        }
    }

    /**
     * Turns an integer string into the formatted color of that entry in the document's color
     * table. When getEntry gives null it falls back to entry 0, so "3" yields entry 3's color and
     * "40" with no entry 40 yields entry 0's. Any string that is not an integer is returned
     * unchanged.
     */
    static String resolveColor(String value, VisioDocument doc) {
        String resolved = value;
        if (StringUtil.isInteger(value)) {
            ColorEntry ce = doc.getColors().getEntry(IntParser.parse(value));
            if (ce == null) ce = doc.getColors().getEntry(0);
            resolved = Units.format(ce.getColor());
        }
        return resolved;
    }

    // Fill record: 61 fixed bytes, then extra data and formula entries
    static RecordBuilder buildFillRecord(Fill fill, int type, short level,
                                          EncodingContext ctx) throws Exception {
        // Entries and extras are built first because their byte sizes, as measured by
        // totalEntrySize, make up dataSize together with the 61 fixed bytes. The header and the
        // data array both use that total, so the bytes appended at the end must match what was
        // counted.
        RecordBuilder rb = new RecordBuilder();
        ArrayList entries = collectFillEntries(ctx, fill);
        ArrayList extras = ExtraDataEncoder.encode(fill.extensions);
        int dataSize = 61 + totalEntrySize(entries) + totalEntrySize(extras);

        rb.setHeader(new RecordHeader(type, dataSize, 134, 0, level, (short) 0x55));

        // New byte arrays start zeroed, so every offset not written below reads as 0 in the
        // record. Examples are byte 23, and byte 4 when the foreground transparency is valid.
        byte[] d = new byte[dataSize];
        // Each color takes a 1-byte palette index followed by its encoded value. Here the index is
        // at 0 and the value starts at 1, which leaves bytes 1 to 3 before the transparency byte
        // at 4. The same pattern repeats with index/value at 5/6, 11/12 and 16/17.
        int off = 1;
        byte[] utf8 = StringEncoder.encode(fill.getFillForegnd().getValue());
        System.arraycopy(utf8, 0, d, off, utf8.length);
        d[off - 1] = (byte) fill.getFillForegnd().getColorIndex();

        off = 4;
        // A transparency byte is written only when the cell's isValid() is false. The value is
        // scaled by 255 and narrowed, so 0.5 gives 127 (127.5 truncated) and 1.0 gives 255, which
        // is stored as the signed byte -1.
        if (!fill.getFillForegndTrans().isValid()) {
            d[off] = (byte) (fill.getFillForegndTrans().getValue() * 255.0);
        }

        off = 6;
        utf8 = StringEncoder.encode(fill.getFillBkgnd().getValue());
        System.arraycopy(utf8, 0, d, off, utf8.length);
        d[off - 1] = (byte) fill.getFillBkgnd().getColorIndex();

        off = 9;
        if (!fill.getFillBkgndTrans().isValid()) {
            d[off] = (byte) (fill.getFillBkgndTrans().getValue() * 255.0);
        }

        d[10] = (byte) fill.getFillPattern().getValue();

        off = 12;
        utf8 = StringEncoder.encode(fill.getShdwForegnd().getValue());
        System.arraycopy(utf8, 0, d, off, utf8.length);
        d[off - 1] = (byte) fill.getShdwForegnd().getColorIndex();

        off = 15;
        if (!fill.getShdwForegndTrans().isValid()) {
            d[off] = (byte) (fill.getShdwForegndTrans().getValue() * 255.0);
        }

        off = 17;
        utf8 = StringEncoder.encode(fill.getShdwBkgnd().getValue());
        System.arraycopy(utf8, 0, d, off, utf8.length);
        d[off - 1] = (byte) fill.getShdwBkgnd().getColorIndex();

        off = 20;
        if (!fill.getShdwBkgndTrans().isValid()) {
            d[off] = (byte) (fill.getShdwBkgndTrans().getValue() * 255.0);
        }

        d[21] = (byte) fill.getShdwPattern().getValue();
        d[22] = (byte) fill.getShapeShdwType().getValue();

        // The X and Y shadow offsets and the oblique angle go 9 bytes apart at 24, 33 and 42. The
        // offsets pass 0x3F as the last argument to writeMeasure and the angle passes 0x50. The
        // scale factor follows at 50.
        writeMeasure(d, 24, fill.getShapeShdwOffsetX().getUnitInfo().getUnit(),
                fill.getShapeShdwOffsetX().getValue(), 0x3F);
        writeMeasure(d, 33, fill.getShapeShdwOffsetY().getUnitInfo().getUnit(),
                fill.getShapeShdwOffsetY().getValue(), 0x3F);
        writeMeasure(d, 42, fill.getShapeShdwObliqueAngle().getUnitInfo().getUnit(),
                fill.getShapeShdwObliqueAngle().getValue(), 0x50);
        writeScale(d, 50, fill.getShapeShdwScaleFactor().getValue());

        // Byte 58 is always 1, and bytes 59 and 60 hold the formula flags for the 15 fill cells,
        // which closes the 61-byte fixed part.
        d[58] = 1;
        d[59] = fillFlags(fill);
        d[60] = shadowFlags(fill);

        // Extra data is written first and formula entries after it. Each call returns the offset
        // just past what it wrote, and the next call continues from there.
        off = 61;
        off = appendBytes(d, off, extras);
        off = appendBytes(d, off, entries);

        rb.setData(d);
        // Every record built here ends with the same four zero bytes.
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Starts with all eight bits set and clears one bit for each cell that has a formula, so a set
     * bit means no formula. Bit i pairs with slot i in collectFillEntries, from bit 0 for
     * FillForegnd to bit 7 for FillBkgndTrans. Example: formulas only on FillForegnd and
     * FillPattern give 0xFF & 0xFE & 0xFB = 0xFA.
     */
    private static byte fillFlags(Fill fill) {
        byte f = (byte) 0xFF;
        boolean fg = hasText(fill.getFillForegnd().getUnitInfo().getFormula());
        boolean bg = hasText(fill.getFillBkgnd().getUnitInfo().getFormula());
        boolean pat = hasText(fill.getFillPattern().getUnitInfo().getFormula());
        boolean sfg = hasText(fill.getShdwForegnd().getUnitInfo().getFormula());
        boolean sbg = hasText(fill.getShdwBkgnd().getUnitInfo().getFormula());
        boolean spat = hasText(fill.getShdwPattern().getUnitInfo().getFormula());
        boolean fgt = hasText(fill.getFillForegndTrans().getUnitInfo().getFormula());
        boolean bgt = hasText(fill.getFillBkgndTrans().getUnitInfo().getFormula());

        // The compound &= widens f to int and narrows the result back to byte, so bit 7 is kept as
        // the sign bit.
        if (fg) f &= 0xFE;
        if (bg) f &= 0xFD;
        if (pat) f &= 0xFB;
        if (sfg) f &= 0xF7;
        if (sbg) f &= 0xEF;
        if (spat) f &= 0xDF;
        if (fgt) f &= 0xBF;
        if (bgt) f &= 0x7F;
        return f;
    }

    /**
     * Covers the remaining seven fill slots, with bit i paired to slot 8 + i: bit 0 is
     * ShdwForegndTrans at slot 8, up to bit 6 for ShapeShdwScaleFactor at slot 14. Starting from
     * 0x7F keeps bit 7 clear in every case, and when all seven cells have formulas the result is
     * 0x00.
     */
    private static byte shadowFlags(Fill fill) {
        byte f = (byte) 0x7F;
        boolean sfgt = hasText(fill.getShdwForegndTrans().getUnitInfo().getFormula());
        boolean sbgt = hasText(fill.getShdwBkgndTrans().getUnitInfo().getFormula());
        boolean type = hasText(fill.getShapeShdwType().getUnitInfo().getFormula());
        boolean ox = hasText(fill.getShapeShdwOffsetX().getUnitInfo().getFormula());
        boolean oy = hasText(fill.getShapeShdwOffsetY().getUnitInfo().getFormula());
        boolean oa = hasText(fill.getShapeShdwObliqueAngle().getUnitInfo().getFormula());
        boolean fac = hasText(fill.getShapeShdwScaleFactor().getUnitInfo().getFormula());

        if (sfgt) f &= 0xFE;
        if (sbgt) f &= 0xFD;
        if (type) f &= 0xFB;
        if (ox) f &= 0xF7;
        if (oy) f &= 0xEF;
        if (oa) f &= 0xDF;
        if (fac) f &= 0xBF;
        return f;
    }

    // Formula entries of the fill cells (15 cells)
    private static ArrayList collectFillEntries(EncodingContext ctx, Fill fill) throws Exception {
        // Slots 0 to 14 follow the same numbering as the bits of the two flag bytes, so a cell's
        // slot here and its flag bit have to be changed together.
        ArrayList entries = new ArrayList();
        addFormulaToList(ctx, entries, fill.getFillForegnd().getUnitInfo().getFormula(), 0);
        addFormulaToList(ctx, entries, fill.getFillBkgnd().getUnitInfo().getFormula(), 1);
        addFormulaToList(ctx, entries, fill.getFillPattern().getUnitInfo().getFormula(), 2);
        addFormulaToList(ctx, entries, fill.getShdwForegnd().getUnitInfo().getFormula(), 3);
        addFormulaToList(ctx, entries, fill.getShdwBkgnd().getUnitInfo().getFormula(), 4);
        addFormulaToList(ctx, entries, fill.getShdwPattern().getUnitInfo().getFormula(), 5);
        addFormulaToList(ctx, entries, fill.getFillForegndTrans().getUnitInfo().getFormula(), 6);
        addFormulaToList(ctx, entries, fill.getFillBkgndTrans().getUnitInfo().getFormula(), 7);
        addFormulaToList(ctx, entries, fill.getShdwForegndTrans().getUnitInfo().getFormula(), 8);
        addFormulaToList(ctx, entries, fill.getShdwBkgndTrans().getUnitInfo().getFormula(), 9);
        addFormulaToList(ctx, entries, fill.getShapeShdwType().getUnitInfo().getFormula(), 10);
        addFormulaToList(ctx, entries, fill.getShapeShdwOffsetX().getUnitInfo().getFormula(), 11);
        addFormulaToList(ctx, entries, fill.getShapeShdwOffsetY().getUnitInfo().getFormula(), 12);
        addFormulaToList(ctx, entries, fill.getShapeShdwObliqueAngle().getUnitInfo().getFormula(), 13);
        addFormulaToList(ctx, entries, fill.getShapeShdwScaleFactor().getUnitInfo().getFormula(), 14);
        return entries;
    }

    /**
     * Uses the same copy rule as mergeShapeStyles: a cell in lf takes value and unit from ff when
     * it reports isDefault() or isValid(). The four color cells are then resolved against the
     * color table and given a color index. The pattern and shadow geometry cells are only copied.
     * The four transparency cells and ShapeShdwType are not merged, so lf keeps its own values for
     * them.
     */
    static void mergeFills(Fill lf, Fill ff, VisioDocument document) {
        // FillForegnd
        if (lf.getFillForegnd().isDefault() || lf.getFillForegnd().isValid()) {
            lf.getFillForegnd().setValue(ff.getFillForegnd().getValue());
            lf.getFillForegnd().getUnitInfo().setUnit(ff.getFillForegnd().getUnitInfo().getUnit());
        }
        lf.getFillForegnd().setValue(resolveColor(lf.getFillForegnd().getValue(), document));
        lf.getFillForegnd().setColorIndex(document.getColors().getIndex(lf.getFillForegnd().getValue()));
        // FillBkgnd
        if (lf.getFillBkgnd().isDefault() || lf.getFillBkgnd().isValid()) {
            lf.getFillBkgnd().setValue(ff.getFillBkgnd().getValue());
            lf.getFillBkgnd().getUnitInfo().setUnit(ff.getFillBkgnd().getUnitInfo().getUnit());
        }
        lf.getFillBkgnd().setValue(resolveColor(lf.getFillBkgnd().getValue(), document));
        lf.getFillBkgnd().setColorIndex(document.getColors().getIndex(lf.getFillBkgnd().getValue()));
        // FillPattern
        if (lf.getFillPattern().isDefault() || lf.getFillPattern().isValid()) {
            lf.getFillPattern().setValue(ff.getFillPattern().getValue());
            lf.getFillPattern().getUnitInfo().setUnit(ff.getFillPattern().getUnitInfo().getUnit());
        }
        // ShdwForegnd
        if (lf.getShdwForegnd().isDefault() || lf.getShdwForegnd().isValid()) {
            lf.getShdwForegnd().setValue(ff.getShdwForegnd().getValue());
            lf.getShdwForegnd().getUnitInfo().setUnit(ff.getShdwForegnd().getUnitInfo().getUnit());
        }
        lf.getShdwForegnd().setValue(resolveColor(lf.getShdwForegnd().getValue(), document));
        lf.getShdwForegnd().setColorIndex(document.getColors().getIndex(lf.getShdwForegnd().getValue()));
        // ShdwBkgnd
        if (lf.getShdwBkgnd().isDefault() || lf.getShdwBkgnd().isValid()) {
            lf.getShdwBkgnd().setValue(ff.getShdwBkgnd().getValue());
            lf.getShdwBkgnd().getUnitInfo().setUnit(ff.getShdwBkgnd().getUnitInfo().getUnit());
        }
        // A shadow background that is still null or empty after the merge becomes "1".
        // resolveColor then maps it through color table entry 1, or through entry 0 if entry 1 is
        // missing.
        if (lf.getShdwBkgnd().getValue() == null || lf.getShdwBkgnd().getValue().length() == 0) {
            lf.getShdwBkgnd().setValue("1");
        }
        lf.getShdwBkgnd().setValue(resolveColor(lf.getShdwBkgnd().getValue(), document));
        lf.getShdwBkgnd().setColorIndex(document.getColors().getIndex(lf.getShdwBkgnd().getValue()));
        // ShdwPattern
        if (lf.getShdwPattern().isDefault() || lf.getShdwPattern().isValid()) {
            lf.getShdwPattern().setValue(ff.getShdwPattern().getValue());
            lf.getShdwPattern().getUnitInfo().setUnit(ff.getShdwPattern().getUnitInfo().getUnit());
        }
        // shadow offsets, oblique angle and scale factor
        if (lf.getShapeShdwOffsetX().isDefault() || lf.getShapeShdwOffsetX().isValid()) {
            lf.getShapeShdwOffsetX().setValue(ff.getShapeShdwOffsetX().getValue());
            lf.getShapeShdwOffsetX().getUnitInfo().setUnit(ff.getShapeShdwOffsetX().getUnitInfo().getUnit());
        }
        if (lf.getShapeShdwOffsetY().isDefault() || lf.getShapeShdwOffsetY().isValid()) {
            lf.getShapeShdwOffsetY().setValue(ff.getShapeShdwOffsetY().getValue());
            lf.getShapeShdwOffsetY().getUnitInfo().setUnit(ff.getShapeShdwOffsetY().getUnitInfo().getUnit());
        }
        if (lf.getShapeShdwObliqueAngle().isDefault() || lf.getShapeShdwObliqueAngle().isValid()) {
            lf.getShapeShdwObliqueAngle().setValue(ff.getShapeShdwObliqueAngle().getValue());
            lf.getShapeShdwObliqueAngle().getUnitInfo().setUnit(ff.getShapeShdwObliqueAngle().getUnitInfo().getUnit());
        }
        if (lf.getShapeShdwScaleFactor().isDefault() || lf.getShapeShdwScaleFactor().isValid()) {
            lf.getShapeShdwScaleFactor().setValue(ff.getShapeShdwScaleFactor().getValue());
            lf.getShapeShdwScaleFactor().getUnitInfo().setUnit(ff.getShapeShdwScaleFactor().getUnitInfo().getUnit());
        }
    }

    // Event record: 17 fixed bytes, then extra data and formula entries
    static RecordBuilder buildEventRecord(Shape shape, Event event, int type,
                                           short level, EncodingContext ctx) throws Exception {
        // The fixed part is 17 bytes. Bytes 0 to 4 hold five cell values, 8 holds the multi-drop
        // value, 12 a constant 1 and 13 the formula flags. Bytes 5 to 7, 9 to 11 and 14 to 16 stay
        // zero.
        RecordBuilder rb = new RecordBuilder();
        int dataSize = 17;
        ArrayList entries = collectEventEntries(ctx, event);
        ArrayList extras = ExtraDataEncoder.encode(event.extraData);
        dataSize += totalEntrySize(entries) + totalEntrySize(extras);

        rb.setHeader(new RecordHeader(type, dataSize, 132, 0, level, (short) 0x55));

        byte[] d = new byte[dataSize];
        int off = 0;
        // Each value is cast to int and then to byte, so only its low eight bits are kept; a value
        // of 300 would be stored as 44.
        d[off++] = (byte) (int) event.getTheData().getValue();
        d[off++] = (byte) (int) event.getTheText().getValue();
        d[off++] = (byte) (int) event.getEventDblClick().getValue();
        d[off++] = (byte) (int) event.getEventXFMod().getValue();
        d[off++] = (byte) (int) event.getEventDrop().getValue();

        // off is reset to absolute positions instead of advancing, so the gaps before 8 and before
        // 12 keep their zero bytes.
        off = 8;
        d[off++] = (byte) (int) event.getEventMultiDrop().getValue();

        off = 12;
        d[off++] = 1;
        d[off++] = eventFlags(event);

        off = 17;
        off = appendBytes(d, off, extras);
        off = appendBytes(d, off, entries);

        rb.setData(d);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Six flag bits, where a cleared bit marks a cell with a formula; starting from 0x3F keeps
     * bits 6 and 7 always clear. The bits follow the call order in collectEventEntries, so bit 5
     * stands for EventMultiDrop, whose entry slot is 22. Example: a formula only on EventDblClick
     * gives 0x3F & 0xFB = 0x3B.
     */
    private static byte eventFlags(Event event) {
        byte f = (byte) 0x3F;
        boolean td = hasText(event.getTheData().getUnitInfo().getFormula());
        boolean tt = hasText(event.getTheText().getUnitInfo().getFormula());
        boolean dbl = hasText(event.getEventDblClick().getUnitInfo().getFormula());
        boolean xf = hasText(event.getEventXFMod().getUnitInfo().getFormula());
        boolean drop = hasText(event.getEventDrop().getUnitInfo().getFormula());
        boolean mdrop = hasText(event.getEventMultiDrop().getUnitInfo().getFormula());

        if (td) f &= 0xFE;
        if (tt) f &= 0xFD;
        if (dbl) f &= 0xFB;
        if (xf) f &= 0xF7;
        if (drop) f &= 0xEF;
        if (mdrop) f &= 0xDF;
        return f;
    }

    // Formula entries of the event cells (6 cells)
    private static ArrayList collectEventEntries(EncodingContext ctx, Event event) throws Exception {
        ArrayList entries = new ArrayList();
        addFormulaToList(ctx, entries, event.getTheData().getUnitInfo().getFormula(), 0);
        addFormulaToList(ctx, entries, event.getTheText().getUnitInfo().getFormula(), 1);
        addFormulaToList(ctx, entries, event.getEventDblClick().getUnitInfo().getFormula(), 2);
        addFormulaToList(ctx, entries, event.getEventXFMod().getUnitInfo().getFormula(), 3);
        addFormulaToList(ctx, entries, event.getEventDrop().getUnitInfo().getFormula(), 4);
        addFormulaToList(ctx, entries, event.getEventMultiDrop().getUnitInfo().getFormula(), 22);
        return entries;
    }

    // Line format record: 92 fixed bytes, then extra data and formula entries
    static RecordBuilder buildLineRecord(LineFormat format, int type,
                                          short level, EncodingContext ctx) throws Exception {
        // The fixed part is 92 bytes. It holds four coordinate measures at 1, 10, 19 and 28, the
        // arrow type at 36, the color at 37 to 41, a miter limit measure at 43 and the cap type at
        // 63. A constant 1 sits at 87 and the flag bytes at 88 and 89; every other fixed byte is
        // zero.
        RecordBuilder rb = new RecordBuilder();
        ArrayList entries = collectLineEntries(ctx, format);
        ArrayList extras = ExtraDataEncoder.encode(format.extraData);
        int dataSize = 92 + totalEntrySize(entries) + totalEntrySize(extras);

        rb.setHeader(new RecordHeader(type, dataSize, 135, 0, level, (short) 0x55));

        byte[] d = new byte[dataSize];
        writeMeasure(d, 1, format.getStartX().getUnitInfo().getUnit(),
                format.getStartX().getValue(), 0x3F);
        writeMeasure(d, 10, format.getStartY().getUnitInfo().getUnit(),
                format.getStartY().getValue(), 0x3F);
        writeMeasure(d, 19, format.getEndX().getUnitInfo().getUnit(),
                format.getEndX().getValue(), 0x3F);
        writeMeasure(d, 28, format.getEndY().getUnitInfo().getUnit(),
                format.getEndY().getValue(), 0x3F);

        d[36] = (byte) format.getArrowType().getValue();

        // The color is stored in exactly one of two forms: a palette index at 37 when isIndexColor
        // accepts the value, or else the encoded value starting at 38 with its transparency at 41.
        // In the index form bytes 38 to 41 stay zero and the transparency cell is not written at
        // all; in the other form byte 37 stays zero. For example, a transparency of 0.25 becomes
        // 63.75, which is stored as 63.
        if (isIndexColor(format.getColor().getValue())) {
            // palette index
            d[37] = (byte) IntParser.parse(format.getColor().getValue());
        } else {
            // encoded color value and its transparency
            int off = 38;
            byte[] utf8 = StringEncoder.encode(format.getColor().getValue());
            System.arraycopy(utf8, 0, d, off, utf8.length);
            d[41] = (byte) (format.getColorTransparency().getValue() * 255.0);
        }

        writeMeasure(d, 43, format.getMiterLimit().getUnitInfo().getUnit(),
                format.getMiterLimit().getValue(), 0x3F);

        d[63] = (byte) format.getCapType().getValue();

        d[87] = 1;
        d[88] = lineFlags(format);
        d[89] = lineExtraFlags(format);

        int off = 92;
        off = appendBytes(d, off, extras);
        off = appendBytes(d, off, entries);

        rb.setData(d);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Bit i is cleared when slot i in collectLineEntries has a formula, from StartX at slot 0 to
     * MiterLimit at slot 6; starting from 0x7F keeps bit 7 clear. Example: formulas on StartX and
     * EndY give 0x7F & 0xFE & 0xF7 = 0x76.
     */
    private static byte lineFlags(LineFormat format) {
        byte f = (byte) 0x7F;
        boolean sx = hasText(format.getStartX().getUnitInfo().getFormula());
        boolean sy = hasText(format.getStartY().getUnitInfo().getFormula());
        boolean ex = hasText(format.getEndX().getUnitInfo().getFormula());
        boolean ey = hasText(format.getEndY().getUnitInfo().getFormula());
        boolean arr = hasText(format.getArrowType().getUnitInfo().getFormula());
        boolean col = hasText(format.getColor().getUnitInfo().getFormula());
        boolean miter = hasText(format.getMiterLimit().getUnitInfo().getFormula());

        if (sx) f &= 0xFE;
        if (sy) f &= 0xFD;
        if (ex) f &= 0xFB;
        if (ey) f &= 0xF7;
        if (arr) f &= 0xEF;
        if (col) f &= 0xDF;
        if (miter) f &= 0xBF;
        return f;
    }

    /**
     * Only bits 2 and 3 are ever set. They match slots 10 and 11 using bit = slot - 8, as in
     * shadowFlags. With a formula only on CapType the result is 0x0C & 0xFB = 0x08, and with both
     * formulas it is 0x00.
     */
    private static byte lineExtraFlags(LineFormat format) {
        byte f = (byte) 0x0C;
        boolean cap = hasText(format.getCapType().getUnitInfo().getFormula());
        boolean ct = hasText(format.getColorTransparency().getUnitInfo().getFormula());
        if (cap) f &= 0xFB;
        if (ct) f &= 0xF7;
        return f;
    }

    // Formula entries of the line format cells (9 cells)
    private static ArrayList collectLineEntries(EncodingContext ctx, LineFormat format) throws Exception {
        // Slots 7 to 9 are not used here. CapType and ColorTransparency take slots 10 and 11,
        // which lineExtraFlags maps to bits 2 and 3 of the second flag byte.
        ArrayList entries = new ArrayList();
        addFormulaToList(ctx, entries, format.getStartX().getUnitInfo().getFormula(), 0);
        addFormulaToList(ctx, entries, format.getStartY().getUnitInfo().getFormula(), 1);
        addFormulaToList(ctx, entries, format.getEndX().getUnitInfo().getFormula(), 2);
        addFormulaToList(ctx, entries, format.getEndY().getUnitInfo().getFormula(), 3);
        addFormulaToList(ctx, entries, format.getArrowType().getUnitInfo().getFormula(), 4);
        addFormulaToList(ctx, entries, format.getColor().getUnitInfo().getFormula(), 5);
        addFormulaToList(ctx, entries, format.getMiterLimit().getUnitInfo().getFormula(), 6);
        addFormulaToList(ctx, entries, format.getCapType().getUnitInfo().getFormula(), 10);
        addFormulaToList(ctx, entries, format.getColorTransparency().getUnitInfo().getFormula(), 11);
        return entries;
    }

}
