/*
 * Turns a shape's character, paragraph, list, section, table and style rows into binary records.
 * Each record is a RecordBuilder with a header, a zero-filled data array laid out at fixed
 * offsets, and a four-byte zero trailer. The char, paragraph, section and style builders first
 * gather compiled cell formulas through a private collect…Refs helper. They size the data as a
 * fixed part plus totalLength of those chunks, then copy the chunks in right after the fixed part
 * with writeChunks. In every builder the length passed to RecordHeader equals the data array's
 * length, so a layout change must update both. mergeCharStyle alters a Char in place, and
 * buildCharProps later reads the color index it sets.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.diagram.visio.records.binary.util.ByteConverter;
import com.belvovio.comparison.internal.diagram.visio.records.format.text.CharCodeMap;

import java.util.ArrayList;

// Builds the binary records for character, paragraph, list, section, table and style properties,
// and collects the formula references that are appended to them.
class ShapeRecordWriter {
    private static int[] typeCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Gathers formula chunks for a SpecBundle by passing each cell's formula, tagged with that
     * cell's number, to appendFormula along with the shared refs list; the list comes back in
     * cell-number order.
     */
    private static ArrayList collectSpecRefs(FormulaCompiler2 fc, SpecBundle b) throws Exception {
        ArrayList refs = new ArrayList();
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell0().getCellInfo().getFormula(), 0);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell1().getCellInfo().getFormula(), 1);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell2().getCellInfo().getFormula(), 2);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell3().getCellInfo().getFormula(), 3);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell4().getCellInfo().getFormula(), 4);
        // The cell numbers jump from 4 to 8, so cells 5 to 7 of the bundle add no formula chunk.
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell8().getCellInfo().getFormula(), 8);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell9().getCellInfo().getFormula(), 9);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell10().getCellInfo().getFormula(), 10);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell11().getCellInfo().getFormula(), 11);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell12().getCellInfo().getFormula(), 12);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell13().getCellInfo().getFormula(), 13);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell14().getCellInfo().getFormula(), 14);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell15().getCellInfo().getFormula(), 15);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell16().getCellInfo().getFormula(), 16);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell17().getCellInfo().getFormula(), 17);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell18().getCellInfo().getFormula(), 18);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell19().getCellInfo().getFormula(), 19);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell20().getCellInfo().getFormula(), 20);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell21().getCellInfo().getFormula(), 21);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell22().getCellInfo().getFormula(), 22);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell23().getCellInfo().getFormula(), 23);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell24().getCellInfo().getFormula(), 24);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell25().getCellInfo().getFormula(), 25);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell26().getCellInfo().getFormula(), 26);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell27().getCellInfo().getFormula(), 27);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell28().getCellInfo().getFormula(), 28);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell29().getCellInfo().getFormula(), 29);
        ShapeRecordWriter.appendFormula(fc, refs, b.getCell30().getCellInfo().getFormula(), 30);
        return refs;
    }

    /**
     * Writes a character row as an 88-byte fixed block followed by formula chunks. Chunks compiled
     * from c.formulas come first, then the per-cell chunks from collectCharRefs. Fields left empty
     * or not written stay zero because Java zero-fills the new array.
     */
    static RecordBuilder buildCharProps(Char c, int typeCode, short ix, FormulaCompiler2 fc) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        ArrayList refs = ShapeRecordWriter.collectCharRefs(fc, c);
        ArrayList formRefs = FormulaCompiler.compile(c.formulas);
        // The size must cover both chunk lists that are copied in after the fixed block. For
        // example, 30 bytes of cell refs and no compiled formulas give 118 bytes, with chunks at
        // offsets 88 to 117.
        int length = 88 + ShapeRecordWriter.totalLength(refs) + ShapeRecordWriter.totalLength(formRefs);
        rb.setHeader(new RecordHeader(typeCode, length, 148, 0, ix, (short)85));
        byte[] data = new byte[length];
        // The row index fills bytes 0 to 3 and the font number fills bytes 4 and 5.
        System.arraycopy(ByteConverter.getBytes(c.getRowIndex()), 0, data, 0, 4);
        System.arraycopy(ByteConverter.getBytes((short)c.getFont().getValue()), 0, data, 4, 2);
        // The encoded color starts at byte 7, and the byte just before it (offset 6) holds the
        // color index that mergeCharStyle sets from the stylesheet's color table.
        int src = 7;
        byte[] col = ColorEncoder.encode(c.getColor().getValue());
        System.arraycopy(col, 0, data, src, col.length);
        data[src - 1] = (byte)c.getColor().getColorIndex();
        // Transparency is a fraction scaled to one byte. For example, 0.5 gives (int)127.5 = 127,
        // and 1.0 gives 255, stored as the signed byte -1.
        data[10] = (byte)(int)(c.getColorTrans().getValue() * 255.0);
        // Style, case and position are written only when set; otherwise bytes 11 to 13 stay zero.
        if (!c.getStyle().isEmpty()) {
            data[11] = (byte)c.getStyle().getValue();
        }
        if (!c.getCase().isEmpty()) {
            data[12] = (byte)c.getCase().getValue();
        }
        if (!c.getPos().isEmpty()) {
            data[13] = (byte)c.getPos().getValue();
        }
        // The font scale is multiplied by 10000 and only the first two bytes of its four-byte form
        // are kept. For example, 1.0 becomes 10000.
        System.arraycopy(ByteConverter.getBytes((int)(c.getFontScale().getValue() * 10000.0)), 0, data, 14, 2);
        // The next field starts at byte 26, so this size cell gets the eight bytes from 18 to 25.
        ShapeRecordWriter.writeLengthCell(data, 18, c.getSize().getCellInfo().getUnit(), c.getSize().getValue(), 48);
        data[26] = ShapeRecordWriter.packCharStyleFlags(c);
        // Letter spacing is scaled by 1440 and narrowed to a short. For example, 0.5 gives 720,
        // stored in bytes 27 and 28.
        System.arraycopy(ByteConverter.getBytes((short)(int)(c.getLetterspace().getValue() * 1440.0)), 0, data, 27, 2);
        System.arraycopy(ByteConverter.getBytes((short)c.getAsianFont().getValue()), 0, data, 37, 2);
        System.arraycopy(ByteConverter.getBytes((short)c.getComplexScriptFont().getValue()), 0, data, 39, 2);
        if (!c.getLocalizeFont().isEmpty()) {
            data[41] = (byte)c.getLocalizeFont().getValue();
        }
        ShapeRecordWriter.writeLengthCell(data, 43, c.getComplexScriptSize().getCellInfo().getUnit(), c.getComplexScriptSize().getValue(), 33);
        System.arraycopy(ByteConverter.getBytes((short)c.getLangID().getValue()), 0, data, 69, 2);
        // This byte is always set to 1, whatever the row's values.
        data[79] = 1;
        int p = 88;
        // The write position starts at the end of the fixed block. Compiled formulas are written
        // first and cell refs after them, each call returning the next free offset.
        p = ShapeRecordWriter.writeChunks(data, p, formRefs);
        p = ShapeRecordWriter.writeChunks(data, p, refs);
        rb.setData(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Tags each character cell's formula with its cell number. Numbers run 0 to 17 (12 is skipped)
     * and then 51 to 57 for the Asian and complex-script cells and the language cell. The locale
     * and the underline, strike and highlight cells appear only here as formula chunks, not as
     * values written by buildCharProps.
     */
    private static ArrayList collectCharRefs(FormulaCompiler2 fc, Char c) throws Exception {
        ArrayList refs = new ArrayList();
        ShapeRecordWriter.appendFormula(fc, refs, c.getFont().getCellInfo().getFormula(), 0);
        ShapeRecordWriter.appendFormula(fc, refs, c.getColor().getCellInfo().getFormula(), 1);
        ShapeRecordWriter.appendFormula(fc, refs, c.getStyle().getCellInfo().getFormula(), 2);
        ShapeRecordWriter.appendFormula(fc, refs, c.getCase().getCellInfo().getFormula(), 3);
        ShapeRecordWriter.appendFormula(fc, refs, c.getPos().getCellInfo().getFormula(), 4);
        ShapeRecordWriter.appendFormula(fc, refs, c.getFontScale().getCellInfo().getFormula(), 5);
        ShapeRecordWriter.appendFormula(fc, refs, c.getLocale().getCellInfo().getFormula(), 6);
        ShapeRecordWriter.appendFormula(fc, refs, c.getSize().getCellInfo().getFormula(), 7);
        ShapeRecordWriter.appendFormula(fc, refs, c.getDblUnderline().getCellInfo().getFormula(), 8);
        ShapeRecordWriter.appendFormula(fc, refs, c.getOverline().getCellInfo().getFormula(), 9);
        ShapeRecordWriter.appendFormula(fc, refs, c.getStrikethru().getCellInfo().getFormula(), 10);
        ShapeRecordWriter.appendFormula(fc, refs, c.getHighlight().getCellInfo().getFormula(), 11);
        // Cell number 12 has no entry, so the next cell used is 13.
        ShapeRecordWriter.appendFormula(fc, refs, c.getDoubleStrikethrough().getCellInfo().getFormula(), 13);
        ShapeRecordWriter.appendFormula(fc, refs, c.getRTLText().getCellInfo().getFormula(), 14);
        ShapeRecordWriter.appendFormula(fc, refs, c.getUseVertical().getCellInfo().getFormula(), 15);
        ShapeRecordWriter.appendFormula(fc, refs, c.getLetterspace().getCellInfo().getFormula(), 16);
        ShapeRecordWriter.appendFormula(fc, refs, c.getColorTrans().getCellInfo().getFormula(), 17);
        // Cell numbers jump from 17 to 51 here, and 55 and 56 are not used.
        ShapeRecordWriter.appendFormula(fc, refs, c.getAsianFont().getCellInfo().getFormula(), 51);
        ShapeRecordWriter.appendFormula(fc, refs, c.getComplexScriptFont().getCellInfo().getFormula(), 52);
        ShapeRecordWriter.appendFormula(fc, refs, c.getLocalizeFont().getCellInfo().getFormula(), 53);
        ShapeRecordWriter.appendFormula(fc, refs, c.getComplexScriptSize().getCellInfo().getFormula(), 54);
        ShapeRecordWriter.appendFormula(fc, refs, c.getLangID().getCellInfo().getFormula(), 57);
        return refs;
    }

    /**
     * Fills a local character row from a style row. Each of the nine listed cells takes the
     * style's value and unit when the local cell is unset or inherited, and keeps its own when set
     * explicitly. Other cells, such as style, case, position and transparency, are left as they
     * are.
     */
    static void mergeCharStyle(Char localChar, Char styleChar, StyleSheet ss) {
        if (localChar.getFont().isUnset() || localChar.getFont().isInherited()) {
            localChar.getFont().setValue(styleChar.getFont().getValue());
            // The unit is copied with the value, so writeLengthCell later reads a unit that fits
            // the inherited number.
            localChar.getFont().getCellInfo().setUnit(styleChar.getFont().getCellInfo().getUnit());
        }
        if (localChar.getColor().isUnset() || localChar.getColor().isInherited()) {
            localChar.getColor().setValue(styleChar.getColor().getValue());
            localChar.getColor().getCellInfo().setUnit(styleChar.getColor().getCellInfo().getUnit());
        }
        // The color is resolved after the copy, so both inherited and local colors go through
        // resolveColor against the stylesheet.
        localChar.getColor().setValue(ShapeRecordWriter.resolveColor(localChar.getColor().getValue(), ss));
        // The color index is the resolved color's position in the stylesheet's color table, which
        // buildCharProps writes at byte 6.
        localChar.getColor().setColorIndex(ss.getColorTable().indexOf(localChar.getColor().getValue()));
        if (localChar.getFontScale().isUnset() || localChar.getFontScale().isInherited()) {
            localChar.getFontScale().setValue(styleChar.getFontScale().getValue());
            localChar.getFontScale().getCellInfo().setUnit(styleChar.getFontScale().getCellInfo().getUnit());
        }
        if (localChar.getSize().isUnset() || localChar.getSize().isInherited()) {
            localChar.getSize().setValue(styleChar.getSize().getValue());
            localChar.getSize().getCellInfo().setUnit(styleChar.getSize().getCellInfo().getUnit());
        }
        if (localChar.getLetterspace().isUnset() || localChar.getLetterspace().isInherited()) {
            localChar.getLetterspace().setValue(styleChar.getLetterspace().getValue());
            localChar.getLetterspace().getCellInfo().setUnit(styleChar.getLetterspace().getCellInfo().getUnit());
        }
        if (localChar.getAsianFont().isUnset() || localChar.getAsianFont().isInherited()) {
            localChar.getAsianFont().setValue(styleChar.getAsianFont().getValue());
            localChar.getAsianFont().getCellInfo().setUnit(styleChar.getAsianFont().getCellInfo().getUnit());
        }
        if (localChar.getComplexScriptFont().isUnset() || localChar.getComplexScriptFont().isInherited()) {
            localChar.getComplexScriptFont().setValue(styleChar.getComplexScriptFont().getValue());
            localChar.getComplexScriptFont().getCellInfo().setUnit(styleChar.getComplexScriptFont().getCellInfo().getUnit());
        }
        if (localChar.getComplexScriptSize().isUnset() || localChar.getComplexScriptSize().isInherited()) {
            localChar.getComplexScriptSize().setValue(styleChar.getComplexScriptSize().getValue());
            localChar.getComplexScriptSize().getCellInfo().setUnit(styleChar.getComplexScriptSize().getCellInfo().getUnit());
        }
        if (localChar.getLangID().isUnset() || localChar.getLangID().isInherited()) {
            localChar.getLangID().setValue(styleChar.getLangID().getValue());
            localChar.getLangID().getCellInfo().setUnit(styleChar.getLangID().getCellInfo().getUnit());
        }
    }

    /**
     * Writes a paragraph row as a 123-byte fixed block followed by compiled formulas and then
     * per-cell formula chunks, in the same order as buildCharProps. The row index fills bytes 0 to
     * 3.
     */
    static RecordBuilder buildParaProps(ParaProps p, int typeCode, short ix, FormulaCompiler2 fc) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        ArrayList refs = ShapeRecordWriter.collectParaRefs(fc, p);
        ArrayList formRefs = FormulaCompiler.compile(p.formulas);
        // For example, 18 bytes of cell refs and 0 of compiled formulas give 141 bytes, with
        // chunks at offsets 123 to 140.
        int length = 123 + ShapeRecordWriter.totalLength(refs) + ShapeRecordWriter.totalLength(formRefs);
        rb.setHeader(new RecordHeader(typeCode, length, 149, 0, ix, (short)85));
        byte[] data = new byte[length];
        System.arraycopy(ByteConverter.getBytes(p.getRowIndex()), 0, data, 0, 4);
        // The first six length cells sit nine bytes apart (5, 14, 23, 32, 41, 50). The next field
        // begins at byte 58, so each cell gets eight bytes.
        ShapeRecordWriter.writeLengthCell(data, 5, p.getCell0().getCellInfo().getUnit(), p.getCell0().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 14, p.getCell1().getCellInfo().getUnit(), p.getCell1().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 23, p.getCell2().getCellInfo().getUnit(), p.getCell2().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 32, p.getCell3().getCellInfo().getUnit(), p.getCell3().getValue(), 33);
        ShapeRecordWriter.writeLengthCell(data, 41, p.getCell4().getCellInfo().getUnit(), p.getCell4().getValue(), 48);
        ShapeRecordWriter.writeLengthCell(data, 50, p.getCell5().getCellInfo().getUnit(), p.getCell5().getValue(), 48);
        // These cells are cast straight to a byte, so only the low eight bits survive. For
        // example, 300 is stored as 44.
        data[58] = (byte)p.getCell6().getValue();
        data[59] = (byte)p.getCell7().getValue();
        // Bytes 60 to 63 always hold the constant -3. The value of cell 8 is never written, though
        // its formula is still collected.
        System.arraycopy(ByteConverter.getBytes(-3), 0, data, 60, 4);
        data[64] = (byte)p.getCell9().getValue();
        data[66] = (byte)p.getCell10().getValue();
        ShapeRecordWriter.writeLengthCell(data, 68, p.getCell11().getCellInfo().getUnit(), p.getCell11().getValue(), 33);
        ShapeRecordWriter.writeLengthCell(data, 77, p.getCell12().getCellInfo().getUnit(), p.getCell12().getValue(), 63);
        // Cell 13 goes through writeBooleanCell, starting at byte 85. Byte 118 is then set to 1
        // unconditionally.
        ShapeRecordWriter.writeBooleanCell(data, 85, p.getCell13().getValue());
        data[118] = 1;
        // Named p2 because p is the ParaProps argument. Chunk writing starts at the end of the
        // 123-byte block.
        int p2 = 123;
        p2 = ShapeRecordWriter.writeChunks(data, p2, formRefs);
        p2 = ShapeRecordWriter.writeChunks(data, p2, refs);
        rb.setData(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Cell numbers 0 to 13 match the paragraph cells one to one, each passed with its own formula.
     */
    private static ArrayList collectParaRefs(FormulaCompiler2 fc, ParaProps p) throws Exception {
        ArrayList refs = new ArrayList();
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell0().getCellInfo().getFormula(), 0);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell1().getCellInfo().getFormula(), 1);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell2().getCellInfo().getFormula(), 2);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell3().getCellInfo().getFormula(), 3);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell4().getCellInfo().getFormula(), 4);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell5().getCellInfo().getFormula(), 5);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell6().getCellInfo().getFormula(), 6);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell7().getCellInfo().getFormula(), 7);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell8().getCellInfo().getFormula(), 8);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell9().getCellInfo().getFormula(), 9);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell10().getCellInfo().getFormula(), 10);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell11().getCellInfo().getFormula(), 11);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell12().getCellInfo().getFormula(), 12);
        ShapeRecordWriter.appendFormula(fc, refs, p.getCell13().getCellInfo().getFormula(), 13);
        return refs;
    }

    /**
     * Picks the list layout by level count: 0 gives the 7-byte empty record, 1 or 2 gives the
     * 29-byte record, and more gives the 120-byte record. None of the list layouts add formula
     * chunks, so fc is not passed on and each size is fixed.
     */
    static RecordBuilder buildListProps(ListProps lp, int typeCode, short ix, FormulaCompiler2 fc) throws Exception {
        Object none = null;
        RecordBuilder rb = lp.getCount() == 0 ? ShapeRecordWriter.buildEmptyListProps(lp, typeCode, ix) : (lp.getCount() <= 2 ? ShapeRecordWriter.buildSparseListProps(lp, typeCode, ix) : ShapeRecordWriter.buildIndexedListProps(lp, typeCode, ix));
        return rb;
    }

    /**
     * Stores each level in an 11-byte slot starting at byte 6. The slot holds a length cell at
     * 6+11i, a code byte at 14+11i and a character code at 15+11i. The level count goes in byte 4.
     */
    static RecordBuilder buildIndexedListProps(ListProps lp, int typeCode, short ix) throws Exception {
        int length = 120;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(typeCode, length, 151, 0, ix, (short)85));
        byte[] buf = new byte[length];
        System.arraycopy(ByteConverter.getBytes(lp.getRowIndex()), 0, buf, 0, 4);
        buf[4] = (byte)lp.getCount();
        // The last slot that fits the 120 bytes is level 9, whose final byte is offset 114. A
        // count above 10 makes the writes run past the buffer and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lp.getCount(); ++i) {
            ListLevel ll = lp.getLevel(i);
            ShapeRecordWriter.writeLengthCell(buf, 6 + i * 11, ll.getLengthCell().getCellInfo().getUnit(), ll.getLengthCell().getValue(), 63);
            buf[14 + i * 11] = (byte)ll.getCodeCell().getValue();
            // Unlike the 29-byte layout, this one calls CharCodeMap.codeOf even when the level's
            // text is empty.
            buf[15 + i * 11] = (byte)CharCodeMap.codeOf(ll.getTextCell().getValue());
        }
        rb.setData(buf);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Same slot layout as the indexed record, sized for at most two levels. Level 1's slot ends at
     * byte 26, within the 29 bytes. buildListProps sends only counts up to 2 here.
     */
    static RecordBuilder buildSparseListProps(ListProps lp, int typeCode, short ix) throws Exception {
        int length = 29;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(typeCode, length, 150, 0, ix, (short)85));
        byte[] buf = new byte[length];
        System.arraycopy(ByteConverter.getBytes(lp.getRowIndex()), 0, buf, 0, 4);
        buf[4] = (byte)lp.getCount();
        for (int i = 0; i < lp.getCount(); ++i) {
            ListLevel ll = lp.getLevel(i);
            ShapeRecordWriter.writeLengthCell(buf, 6 + i * 11, ll.getLengthCell().getCellInfo().getUnit(), ll.getLengthCell().getValue(), 63);
            buf[14 + i * 11] = (byte)ll.getCodeCell().getValue();
            int p = 15 + i * 11;
            // An empty text leaves the character-code byte at zero, and codeOf is not called.
            if (ll.getTextCell().getValue().length() > 0) {
                buf[p] = (byte)CharCodeMap.codeOf(ll.getTextCell().getValue());
            }
        }
        rb.setData(buf);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Writes a record with a 7-byte all-zero body. The row index is not written, and lp is not
     * read.
     */
    static RecordBuilder buildEmptyListProps(ListProps lp, int typeCode, short ix) {
        int length = 7;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(typeCode, length, 136, 0, ix, (short)85));
        rb.setData(new byte[length]);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Writes a section row as a 72-byte fixed block followed only by per-cell formula chunks, with
     * no compiled-formulas list. The row index is not written, and the first length cell starts at
     * byte 1.
     */
    static RecordBuilder buildSectionProps(SectionProps s, int typeCode, short ix, FormulaCompiler2 fc) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        ArrayList refs = ShapeRecordWriter.collectSectionRefs(fc, s);
        // For example, 12 bytes of refs give 84, with chunks at offsets 72 to 83.
        int length = 72 + ShapeRecordWriter.totalLength(refs);
        rb.setHeader(new RecordHeader(typeCode, length, 200, 0, ix, (short)85));
        byte[] data = new byte[length];
        ShapeRecordWriter.writeLengthCell(data, 1, s.getCell0().getCellInfo().getUnit(), s.getCell0().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 10, s.getCell1().getCellInfo().getUnit(), s.getCell1().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 19, s.getCell2().getCellInfo().getUnit(), s.getCell2().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 28, s.getCell3().getCellInfo().getUnit(), s.getCell3().getValue(), 63);
        // Cells 4 and 5 are written as doubles in the eight-byte slots 36 to 43 and 44 to 51.
        ShapeRecordWriter.writeDouble(data, 36, s.getCell4().getValue());
        ShapeRecordWriter.writeDouble(data, 44, s.getCell5().getValue());
        System.arraycopy(ByteConverter.getBytes((short)s.getCell6().getValue()), 0, data, 52, 2);
        System.arraycopy(ByteConverter.getBytes((short)s.getCell7().getValue()), 0, data, 54, 2);
        // Byte 56 holds one flag byte built by packLineFlags from s. Cell 16 follows in byte 57 as
        // a truncated byte.
        data[56] = ShapeRecordWriter.packLineFlags(s);
        data[57] = (byte)s.getCell16().getValue();
        System.arraycopy(ByteConverter.getBytes((short)s.getCell17().getValue()), 0, data, 58, 2);
        System.arraycopy(ByteConverter.getBytes((short)s.getCell18().getValue()), 0, data, 60, 2);
        // Byte 68 is always set to 1.
        data[68] = 1;
        int p = 72;
        // The returned offset is not needed because nothing follows the chunks.
        ShapeRecordWriter.writeChunks(data, p, refs);
        rb.setData(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Collects formulas for cells 0 to 11 and 16 to 18, each tagged with its cell number. Cells 12
     * to 15 add no chunk.
     */
    private static ArrayList collectSectionRefs(FormulaCompiler2 fc, SectionProps s) throws Exception {
        ArrayList refs = new ArrayList();
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell0().getCellInfo().getFormula(), 0);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell1().getCellInfo().getFormula(), 1);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell2().getCellInfo().getFormula(), 2);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell3().getCellInfo().getFormula(), 3);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell4().getCellInfo().getFormula(), 4);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell5().getCellInfo().getFormula(), 5);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell6().getCellInfo().getFormula(), 6);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell7().getCellInfo().getFormula(), 7);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell8().getCellInfo().getFormula(), 8);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell9().getCellInfo().getFormula(), 9);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell10().getCellInfo().getFormula(), 10);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell11().getCellInfo().getFormula(), 11);
        // Cell numbers jump from 11 to 16 here.
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell16().getCellInfo().getFormula(), 16);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell17().getCellInfo().getFormula(), 17);
        ShapeRecordWriter.appendFormula(fc, refs, s.getCell18().getCellInfo().getFormula(), 18);
        return refs;
    }

    /**
     * Writes a fixed 132-byte table record with no formula chunks. The header length and the array
     * size must both stay 132. The ts argument may be null, and it only affects bytes 126 to 130.
     */
    static RecordBuilder buildTableProps(TableStyle ts, TableProps tb, int typeCode, short ix) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        // This header uses the literal 132 rather than a computed length, because nothing variable
        // is appended.
        rb.setHeader(new RecordHeader(typeCode, 132, 146, 0, ix, (short)85));
        byte[] data = new byte[132];
        ShapeRecordWriter.writeLengthCell(data, 1, tb.getCell0().getCellInfo().getUnit(), tb.getCell0().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 10, tb.getCell1().getCellInfo().getUnit(), tb.getCell1().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 19, tb.getCell2().getCellInfo().getUnit(), tb.getCell2().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 28, tb.getCell3().getCellInfo().getUnit(), tb.getCell3().getValue(), 63);
        ShapeRecordWriter.writeLengthCell(data, 37, tb.getCell4().getCellInfo().getUnit(), tb.getCell4().getValue(), 73);
        ShapeRecordWriter.writeLengthCell(data, 46, tb.getCell5().getCellInfo().getUnit(), tb.getCell5().getValue(), 73);
        data[54] = (byte)tb.getCell6().getValue();
        data[55] = (byte)tb.getCell7().getValue();
        // Cell 8 becomes a single flag: a value of 2 sets byte 74 to 1, and any other value leaves
        // it 0.
        if (tb.getCell8().getValue() == 2) {
            data[74] = 1;
        }
        data[75] = (byte)tb.getCell9().getValue();
        data[76] = (byte)tb.getCell10().getValue();
        // Cell 11 gets the eight bytes from 78 to 85, then cell 12 is stored as a double in bytes
        // 86 to 93.
        ShapeRecordWriter.writeLengthCell(data, 78, tb.getCell11().getCellInfo().getUnit(), tb.getCell11().getValue(), 80);
        ShapeRecordWriter.writeDouble(data, 86, tb.getCell12().getValue());
        data[94] = (byte)tb.getCell13().getValue();
        // Byte 125 is always set to 1.
        data[125] = 1;
        // The container type of the style's owner picks the tail bytes. The two branches differ
        // only in byte 127, and byte 126 gets -1 (0xFF) in both. With a null ts, or any other
        // container type, bytes 126 to 130 stay zero.
        if (ts != null) {
            if (ts.getOwner().getContainer() instanceof PrimaryContainer.Impl) {
                data[127] = 35;
                data[126] = -1;
                data[129] = 28;
                data[130] = 124;
            } else if (ts.getOwner().getContainer() instanceof SecondaryContainer.Impl) {
                data[127] = 3;
                data[126] = -1;
                data[129] = 28;
                data[130] = 124;
            }
        }
        rb.setData(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Writes a style row as four flag bytes, a constant byte, two zero bytes and then the formula
     * chunks from offset 7.
     */
    static RecordBuilder buildStyleProps(StyleProp style, int typeCode, short ix, FormulaCompiler2 fc) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        ArrayList refs = ShapeRecordWriter.collectStyleRefs(fc, style);
        int length = 7 + ShapeRecordWriter.totalLength(refs);
        rb.setHeader(new RecordHeader(typeCode, length, 147, 0, ix, (short)85));
        byte[] data = new byte[length];
        // Each enable or hide cell maps a value of 2 to 1 in its byte, and any other value to 0.
        // For example, EnableFillProps = 2 sets byte 1, while 1 leaves it zero.
        if (style.getEnableLineProps().getValue() == 2) {
            data[0] = 1;
        }
        if (style.getEnableFillProps().getValue() == 2) {
            data[1] = 1;
        }
        if (style.getEnableTextProps().getValue() == 2) {
            data[2] = 1;
        }
        if (style.getHideForApply().getValue() == 2) {
            data[3] = 1;
        }
        // Byte 4 is always set to 1. Bytes 5 and 6 stay zero, so the chunks start at byte 7.
        data[4] = 1;
        int p = 7;
        // The chunks fill exactly the bytes counted by totalLength(refs) in the length above.
        p = ShapeRecordWriter.writeChunks(data, p, refs);
        rb.setData(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Cell numbers 0 to 3 follow the same order as the flag bytes 0 to 3 written by
     * buildStyleProps.
     */
    private static ArrayList collectStyleRefs(FormulaCompiler2 fc, StyleProp style) throws Exception {
        ArrayList refs = new ArrayList();
        ShapeRecordWriter.appendFormula(fc, refs, style.getEnableLineProps().getCellInfo().getFormula(), 0);
        ShapeRecordWriter.appendFormula(fc, refs, style.getEnableFillProps().getCellInfo().getFormula(), 1);
        ShapeRecordWriter.appendFormula(fc, refs, style.getEnableTextProps().getCellInfo().getFormula(), 2);
        ShapeRecordWriter.appendFormula(fc, refs, style.getHideForApply().getCellInfo().getFormula(), 3);
        return refs;
    }

}
