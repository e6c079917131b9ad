/*
 * Serializes shape data into RecordBuilder objects. Each builder gets a RecordHeader with id,
 * payload length and stream id, then a payload byte array, and some builders add extra data or a
 * four-byte zero trailer. The builders sum the full payload length first, allocate the array once,
 * then fill fixed-offset cells and append the variable parts in the same order their sizes were
 * added. The write* helpers put a unit byte just before a value's offset and the value after it.
 * String and formula cells instead get a four-byte formula index or a negative marker (-2, -3 or
 * -4) chosen from the formula text, and the has* predicates decide which cells carry an appended
 * inline encoding instead of a marker.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.common.convert.NumberParser;
import com.belvovio.comparison.internal.visio.records.support.util.ByteConverter;
import com.belvovio.comparison.internal.visio.records.support.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

// Builds the binary records for scratch, master shape, text, name and id-list data,
// and encodes cell values and flag bytes.
class ShapeRecordWriter {
    /**
     * Formula text equal to this exact string selects the -4 marker in writeStringFormula,
     * writeStringValue and writeCellValue.
     */
    static final String NO_FORMULA = "No Formula";

    /**
     * Matched against the upper-cased formula, so the prefix check ignores case; the prefix length
     * also marks where the comma-separated body starts.
     */
    static final String NURBS_PREFIX = "NURBS(";
    static final String POLYLINE_PREFIX = "POLYLINE(";

    private static int[] typeCodes = {0xd7, 0x89, 0x8a, 0x8b, 0x8c, 0x8d, 0x8f, 0x90, 0xa5, 0xa6, 0xc1, 0xc3, 0x9b, 0x98, 0x9c, 0x87};

    /**
     * Lays out a 56-byte fixed area, then the compiled formula chunks, then shape.chunks, then the
     * inline encodings of A, B, C and D that are non-null, in that order.
     */
    static RecordBuilder buildScratchRecord(Scratch shape, int id, short streamId, FormulaCompiler2 fc) throws Exception {
        RecordBuilder rb = new RecordBuilder();
        ArrayList cs = shape.chunks;
        ArrayList vs = FormulaCompiler.compile(shape.formulas);
        // The base is the 56 fixed bytes plus both chunk lists; each inline encoding is added only
        // when non-null, so with empty lists and only B encoding to 12 bytes the length is 68.
        int length = 56 + totalLength(cs) + totalLength(vs);
        // encodeCell returns null unless A has unit 95 or holds a value with no formula text; the
        // second argument (2 to 5) tags each cell's encoding.
        byte[] aBytes = encodeCell(shape.getA(), 2);
        if (aBytes != null) {
            length += aBytes.length;
        }
        byte[] bBytes = encodeStringValue(shape.getB(), 3);
        if (bBytes != null) {
            length += bBytes.length;
        }
        byte[] cBytes = encodeStringValue(shape.getC(), 4);
        if (cBytes != null) {
            length += cBytes.length;
        }
        byte[] dBytes = encodeStringValue(shape.getD(), 5);
        if (dBytes != null) {
            length += dBytes.length;
        }
        rb.setHeader(new RecordHeader(id, length, 0x9e, 0, streamId, (short) 0x55));
        byte[] recordData = new byte[length];
        // The fixed slots at offsets 1, 10, 19, 28, 37 and 46 are nine bytes apart, which leaves
        // one byte before each value for a unit; X and Y fall back to unit 64 when their own unit
        // is Integer.MIN_VALUE.
        writeDoubleCell(recordData, 1, shape.getX().getUfe().getUnit(), shape.getX().getValue(), 64);
        writeDoubleCell(recordData, 10, shape.getY().getUfe().getUnit(), shape.getY().getValue(), 64);
        writeCellValue(recordData, 19, shape.getA());
        // B, C and D slots hold only a four-byte index or marker; when a value has no formula text
        // the marker is -3 and the matching inline bytes are appended further down.
        writeStringValue(recordData, 28, shape.getB());
        writeStringValue(recordData, 37, shape.getC());
        writeStringValue(recordData, 46, shape.getD());
        // The variable part starts right after the fixed area; compiled formulas come before the
        // shape's own chunks.
        int pos = 56;
        pos = writeChunks(recordData, pos, vs);
        pos = writeChunks(recordData, pos, cs);
        // Appends the inline encodings in the same A, B, C, D order and with the same null checks
        // used when summing length, so pos ends exactly at length.
        if (aBytes != null) {
            System.arraycopy(aBytes, 0, recordData, pos, aBytes.length);
            pos += aBytes.length;
        }
        if (bBytes != null) {
            System.arraycopy(bBytes, 0, recordData, pos, bBytes.length);
            pos += bBytes.length;
        }
        if (cBytes != null) {
            System.arraycopy(cBytes, 0, recordData, pos, cBytes.length);
            pos += cBytes.length;
        }
        if (dBytes != null) {
            System.arraycopy(dBytes, 0, recordData, pos, dBytes.length);
            pos += dBytes.length;
        }
        rb.setData(recordData);
        // A four-byte zero trailer follows the payload.
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Returns null when the shape has no master shape. Otherwise the payload holds the shape id at
     * offset 0, zeros up to offset 20, and width and height as doubles. After them come one -1
     * entry per unit of the master shape's ID, the shape's own id, and one id per child shape.
     */
    static RecordBuilder buildMasterShapeRecord(Shape shape, int id, short streamId) throws Exception {
        if (shape.getMasterShape() == null) {
            return null;
        }
        RecordBuilder rb = new RecordBuilder();
        // Twenty head bytes plus 16 for the two doubles plus the id entries; with master ID 2 and
        // three children the length is 20 + 8 + 16 + 16 = 60, matching 20 + 16 + 8 + 4 + 12
        // written below.
        int length = 20 + (int) shape.getMasterShape().getID() * 4 + (shape.getShapes().getCount() + 1) * 4 + 16;
        rb.setHeader(new RecordHeader(id, length, 40, 0, streamId, (short) 0x54));
        byte[] recordData = new byte[length];
        byte[] buffer = ByteConverter.toBytes((int) shape.getID());
        System.arraycopy(buffer, 0, recordData, 0, buffer.length);
        int pos = 20;
        writeDouble(recordData, pos, shape.getMasterShape().getXForm().widthValue().getValue());
        pos += 8;
        writeDouble(recordData, pos, shape.getMasterShape().getXForm().heightValue().getValue());
        pos += 8;
        // The master shape's numeric ID is used as a count of -1 filler entries, so an ID of 0
        // writes none.
        for (int i = 0; i < shape.getMasterShape().getID(); i++) {
            System.arraycopy(ByteConverter.toBytes(-1), 0, recordData, pos, 4);
            pos += 4;
        }
        // The shape's own id leads the id list, which is why the length counts getCount() + 1
        // entries.
        System.arraycopy(ByteConverter.toBytes((int) shape.getID()), 0, recordData, pos, 4);
        pos += 4;
        Iterator iter = shape.getShapes().iterator();
        while (iter.hasNext()) {
            Shape childShape = (Shape) iter.next();
            System.arraycopy(ByteConverter.toBytes((int) childShape.getID()), 0, recordData, pos, 4);
            pos += 4;
        }
        rb.setData(recordData);
        return rb;
    }

    /**
     * Text bytes from Encoding.getUnicode() are placed after eight leading zero bytes; an empty
     * string yields an 8-byte payload.
     */
    static RecordBuilder buildTextRecord(String text, int id, short streamId) {
        byte[] buffer = Encoding.getUnicode().getBytes(text);
        int length = 8 + buffer.length;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(id, length, 0x0e, 0, streamId, (short) 0x54));
        byte[] recordData = new byte[length];
        System.arraycopy(buffer, 0, recordData, 8, buffer.length);
        rb.setData(recordData);
        return rb;
    }

    /**
     * The encoded name starts at offset 0 and is followed by two zero bytes; a name encoding to 10
     * bytes gives a 12-byte payload.
     */
    static RecordBuilder buildNameRecord(String text, int id, short streamId) {
        byte[] buffer = Encoding.getUnicode().getBytes(text);
        int length = 2 + buffer.length;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(id, length, 0x2d, 0, streamId, (short) 0x54));
        byte[] recordData = new byte[length];
        System.arraycopy(buffer, 0, recordData, 0, buffer.length);
        rb.setData(recordData);
        return rb;
    }

    /**
     * Builds a 16-byte preamble with fixed bytes at offsets 0, 1, 2, 8 and 15 and zeros elsewhere,
     * then copies the caller's buffer verbatim from offset 16. It differs from
     * buildPrefixedRecordB only in byte 0.
     */
    static RecordBuilder buildPrefixedRecordA(byte[] buffer, int id, short streamId) {
        int length = 16 + buffer.length;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(id, length, 0xd1, 0, streamId, (short) 0x54));
        byte[] recordData = new byte[length];
        recordData[0] = (byte) 0x82;
        recordData[1] = 0x01;
        recordData[2] = (byte) 0xd0;
        recordData[8] = (byte) 0xc0;
        recordData[15] = (byte) 0x46;
        System.arraycopy(buffer, 0, recordData, 16, buffer.length);
        rb.setData(recordData);
        return rb;
    }

    /**
     * Same layout as buildPrefixedRecordA except that byte 0 is 0x80 instead of 0x82.
     */
    static RecordBuilder buildPrefixedRecordB(byte[] buffer, int id, short streamId) {
        int length = 16 + buffer.length;
        RecordBuilder rb = new RecordBuilder();
        rb.setHeader(new RecordHeader(id, length, 0xd1, 0, streamId, (short) 0x54));
        byte[] recordData = new byte[length];
        recordData[0] = (byte) 0x80;
        recordData[1] = 0x01;
        recordData[2] = (byte) 0xd0;
        recordData[8] = (byte) 0xc0;
        recordData[15] = (byte) 0x46;
        System.arraycopy(buffer, 0, recordData, 16, buffer.length);
        rb.setData(recordData);
        return rb;
    }

    /**
     * The version is one more than the largest entry in idList, or 0 when the list is empty.
     * Entries at or below zero never raise it, so {3, 7, 2} gives 8 and {-5} gives 1. A maximum of
     * Integer.MAX_VALUE wraps to Integer.MIN_VALUE when incremented.
     */
    static RecordBuilder buildIdListRecord(int id, short streamId, int[] idList) {
        int version = 0;
        if (idList.length > 0) {
            for (int i = 0; i < idList.length; i++) {
                if (idList[i] > version) {
                    version = idList[i];
                }
            }
            version += 1;
        }
        RecordBuilder rb = new RecordBuilder();
        // The header carries the computed version, and the fixed 20-byte (0x14) payload begins
        // with that same length byte.
        rb.setHeader(new RecordHeader(id, 0x14, 0x2c, version, streamId, (short) 0x54));
        byte[] recordData = new byte[0x14];
        recordData[0] = 0x14;
        rb.setData(recordData);
        // Extra data is eight bytes, with the version copied into its first bytes and the rest
        // left zero.
        byte[] aData = new byte[8];
        byte[] buffer = ByteConverter.toBytes(version);
        System.arraycopy(buffer, 0, aData, 0, buffer.length);
        rb.setExtraData(aData);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    /**
     * Each pack* method sets a bit only when the matching cell's value is exactly 2; any other
     * value leaves it clear. Here bits 0, 2 and 3 are used, so all three set gives 0x0D and only
     * bits 0 and 3 give 9.
     */
    private static byte packFillFlags(FillCells fs) {
        byte flags = 0;
        if (fs.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (fs.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (fs.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Packs bits 0 to 3 from the four cells, so all set gives 0x0F.
     */
    private static byte packTextFlags(Action ts) {
        byte flags = 0;
        if (ts.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (ts.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (ts.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (ts.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Uses bits 0, 2 and 3 and leaves bit 1 clear, giving at most 0x0D.
     */
    private static byte packShadowFlags(Hyperlink ss) {
        byte flags = 0;
        if (ss.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (ss.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (ss.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Packs bits 0 to 3 and bit 5; bit 4 is never set, so all five cells at 2 give 0x2F.
     */
    private static byte packGeometryFlags(Path geom) {
        byte flags = 0;
        if (geom.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (geom.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (geom.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (geom.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        if (geom.getBit5Cell().getValue() == 2) {
            flags = (byte) (flags | 0x20);
        }
        return flags;
    }

    /**
     * Maps section types 0 to 3 to fixed codes; any other input returns 0.
     */
    private static int sectionTypeCode(int sectionType) {
        int code = 0;
        if (sectionType == 1) {
            code = 0x48;
        } else if (sectionType == 0) {
            code = 0x47;
        } else if (sectionType == 3) {
            code = 0x4e;
        } else if (sectionType == 2) {
            code = 0x4d;
        }
        return code;
    }

    /**
     * Packs bits 0 to 3, giving at most 0x0F.
     */
    private static byte packLineFlags(SectionProps ss) {
        byte flags = 0;
        if (ss.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (ss.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (ss.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (ss.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Seven cells map to bits 0, 1, 2, 3, 5, 6 and 7, and bit 4 is never set. All seven at 2 give
     * 0xEF, which the byte cast stores as -17.
     */
    private static byte packCharStyleFlags(Char cs) {
        byte flags = 0;
        if (cs.getDblUnderline().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (cs.getOverline().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (cs.getStrikethru().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (cs.getHighlight().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        if (cs.getDoubleStrikethrough().getValue() == 2) {
            flags = (byte) (flags | 0x20);
        }
        if (cs.getRTLText().getValue() == 2) {
            flags = (byte) (flags | 0x40);
        }
        if (cs.getUseVertical().getValue() == 2) {
            flags = (byte) (flags | 0x80);
        }
        return flags;
    }

    /**
     * Packs bits 0 to 4, giving at most 0x1F.
     */
    private static byte packParagraphFlags(SpecBundle ph) {
        byte flags = 0;
        if (ph.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (ph.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (ph.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (ph.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        if (ph.getBit4Cell().getValue() == 2) {
            flags = (byte) (flags | 0x10);
        }
        return flags;
    }

    /**
     * Packs bits 0 to 3, giving at most 0x0F.
     */
    private static byte packBorderFlags(BorderCells pc) {
        byte flags = 0;
        if (pc.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (pc.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (pc.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (pc.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Reads the bullet cells of a BulletTabCells into bits 0 to 5, giving at most 0x3F.
     */
    private static byte packBulletFlags(BulletTabCells sf) {
        byte flags = 0;
        if (sf.getBulletBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (sf.getBulletBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (sf.getBulletBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (sf.getBulletBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        if (sf.getBulletBit4Cell().getValue() == 2) {
            flags = (byte) (flags | 0x10);
        }
        if (sf.getBulletBit5Cell().getValue() == 2) {
            flags = (byte) (flags | 0x20);
        }
        return flags;
    }

    /**
     * Reads the tab cells of the same kind of object as packBulletFlags into bits 0 to 2, giving
     * at most 7.
     */
    private static byte packTabFlags(BulletTabCells tabStop) {
        byte flags = 0;
        if (tabStop.getTabBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (tabStop.getTabBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (tabStop.getTabBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        return flags;
    }

    /**
     * Packs bits 0 to 3, giving at most 0x0F.
     */
    private static byte packFormatFlags(ParagraphProperties pg) {
        byte flags = 0;
        if (pg.getBit0Cell().getValue() == 2) {
            flags = (byte) (flags | 1);
        }
        if (pg.getBit1Cell().getValue() == 2) {
            flags = (byte) (flags | 2);
        }
        if (pg.getBit2Cell().getValue() == 2) {
            flags = (byte) (flags | 4);
        }
        if (pg.getBit3Cell().getValue() == 2) {
            flags = (byte) (flags | 8);
        }
        return flags;
    }

    /**
     * Stores the unit byte at off - 1, so off must be at least 1, and falls back to defaultUnit
     * when unit is Integer.MIN_VALUE. Only the low eight bits of the unit are kept, and the
     * measurement converted to double is copied from off.
     */
    static void writeLengthCell(byte[] recordData, int off, int unit, Measurement length, int defaultUnit) throws Exception {
        if (unit != Integer.MIN_VALUE) {
            recordData[off - 1] = (byte) unit;
        } else {
            recordData[off - 1] = (byte) defaultUnit;
        }
        byte[] buffer = ColorEncoder.toBytes(length.toDouble());
        System.arraycopy(buffer, 0, recordData, off, buffer.length);
    }

    /**
     * Writes a bare double with no unit byte; the master shape record and unit-40 cells use it.
     */
    static void writeDouble(byte[] recordData, int off, double db) throws Exception {
        byte[] buffer = ColorEncoder.toBytes(db);
        System.arraycopy(buffer, 0, recordData, off, buffer.length);
    }

    /**
     * Same layout as writeLengthCell but takes a raw double. If both unit and defaultUnit are
     * Integer.MIN_VALUE, as in writeCellValue's last branch, the byte cast stores 0 as the unit.
     */
    static void writeDoubleCell(byte[] recordData, int off, int unit, double db, int defaultUnit) throws Exception {
        if (unit != Integer.MIN_VALUE) {
            recordData[off - 1] = (byte) unit;
        } else {
            recordData[off - 1] = (byte) defaultUnit;
        }
        byte[] buffer = ColorEncoder.toBytes(db);
        System.arraycopy(buffer, 0, recordData, off, buffer.length);
    }

    /**
     * Writes 1 only when value is 2; otherwise the byte is left untouched, so it stays 0 in a
     * freshly allocated array.
     */
    static void writeBooleanCell(byte[] recordData, int off, int value) {
        if (value == 2) {
            recordData[off] = 1;
        }
    }

    /**
     * Maps the formula text to a four-byte marker: "Inh" gives -2, NO_FORMULA gives -4, and any
     * other text gives -3.
     */
    static void writeStringFormula(byte[] recordData, int off, StrValue strVal) {
        if (strVal.getUfe().getFormulaText().equals("Inh")) {
            System.arraycopy(ByteConverter.toBytes(-2), 0, recordData, off, 4);
        } else if (strVal.getUfe().getFormulaText().equals(NO_FORMULA)) {
            System.arraycopy(ByteConverter.toBytes(-4), 0, recordData, off, 4);
        } else {
            System.arraycopy(ByteConverter.toBytes(-3), 0, recordData, off, 4);
        }
    }

    /**
     * Precedence: an assigned formulaIndex (anything but -1) is stored as is. A value with no
     * formula text gets -3, the same case for which encodeStringValue produces inline bytes.
     * Otherwise the marker follows the formula text as in writeStringFormula. No unit byte is
     * written.
     */
    static void writeStringValue(byte[] recordData, int off, Str2Value strVal) {
        if (strVal.formulaIndex != -1) {
            System.arraycopy(ByteConverter.toBytes(strVal.formulaIndex), 0, recordData, off, 4);
        } else if (hasValueWithoutFormulaText(strVal)) {
            System.arraycopy(ByteConverter.toBytes(-3), 0, recordData, off, 4);
        } else {
            if (strVal.getUfev().getFormulaText().equals("Inh")) {
                System.arraycopy(ByteConverter.toBytes(-2), 0, recordData, off, 4);
            } else if (strVal.getUfev().getFormulaText().equals(NO_FORMULA)) {
                System.arraycopy(ByteConverter.toBytes(-4), 0, recordData, off, 4);
            } else {
                System.arraycopy(ByteConverter.toBytes(-3), 0, recordData, off, 4);
            }
        }
    }

    /**
     * Chooses the layout by unit. Unit 97 stores 97 and then one byte of the parsed integer, so
     * "5" gives 5 and "300" keeps only its low byte, 44. Unit 231 stores unit byte 0xe8 followed
     * by an index or marker. Unit 95 writes three fixed bytes. Units 251, 0x6f, 0xe1, 0x8b and
     * 0x8a leave the slot as it was. Unit 40 parses a measurement, and every other unit parses a
     * plain double.
     */
    static void writeCellValue(byte[] recordData, int off, FormulaCellValue strVal) throws Exception {
        if (strVal.getUfev().getUnit() == 97) {
            recordData[off - 1] = 97;
            recordData[off] = (byte) NumberParser.parseInt(strVal.getVal());
        } else if (strVal.getUfev().getUnit() == 231) {
            // For unit 231 the stored unit byte is 0xe8, not 231.
            recordData[off - 1] = (byte) 0xe8;
            if (strVal.formulaIndex != -1) {
                System.arraycopy(ByteConverter.toBytes(strVal.formulaIndex), 0, recordData, off, 4);
            } else if (hasValueWithoutFormula(strVal)) {
                System.arraycopy(ByteConverter.toBytes(-3), 0, recordData, off, 4);
            } else {
                if (strVal.getUfev().getFormulaText().equals("Inh")) {
                    System.arraycopy(ByteConverter.toBytes(-2), 0, recordData, off, 4);
                } else if (strVal.getUfev().getFormulaText().equals(NO_FORMULA) || strVal.getVal() == null || strVal.getVal().length() == 0) {
                    System.arraycopy(ByteConverter.toBytes(-4), 0, recordData, off, 4);
                } else {
                    System.arraycopy(ByteConverter.toBytes(-3), 0, recordData, off, 4);
                }
            }
        } else if (strVal.getUfev().getUnit() == 95) {
            recordData[off - 1] = (byte) 0xe9;
            recordData[off] = 95;
            recordData[off + 1] = 1;
        } else if (strVal.getUfev().getUnit() == 251) {
            // nothing is written for this unit
        } else if (strVal.getUfev().getUnit() == 40) {
            recordData[off - 1] = 40;
            // The value string is parsed as a measurement, with Measurement.DEFAULT passed as the
            // fallback, and is written as a bare double after the unit byte.
            writeDouble(recordData, off, MeasurementParser.parse(strVal.getVal(), Measurement.DEFAULT).toDouble());
        } else if (strVal.getUfev().getUnit() == 0x6f || strVal.getUfev().getUnit() == 0xe1 || strVal.getUfev().getUnit() == 0x8b || strVal.getUfev().getUnit() == 0x8a) {
            // nothing is written for these units
        } else {
            // The cell's own unit is stored. Integer.MIN_VALUE as the default means a missing unit
            // is written as byte 0.
            writeDoubleCell(recordData, off, strVal.getUfev().getUnit(), NumberParser.parseDouble(strVal.getVal()), Integer.MIN_VALUE);
        }
    }

    /**
     * Unit 95 gets a text-header encoding. A unit-231 value with no formula text gets a string
     * encoding, which writeCellValue pairs with the -3 marker. Every other case returns null, so
     * buildScratchRecord appends nothing for the cell.
     */
    static byte[] encodeCell(FormulaCellValue strVal, int id) throws Exception {
        byte[] byteFormula = null;
        if (strVal.getUfev().getUnit() == 95) {
            byteFormula = encodeTextHeader(strVal.getVal(), id);
        } else if (hasValueWithoutFormula(strVal)) {
            byteFormula = encodeString(strVal.getVal(), id);
        }
        return byteFormula;
    }

    /**
     * Returns inline string bytes only when the value is non-empty and the formula text is null or
     * empty, which is the case where writeStringValue writes -3 without a formula index; otherwise
     * it returns null.
     */
    static byte[] encodeStringValue(Str2Value strVal, int id) throws Exception {
        byte[] byteFormula = null;
        if (hasValueWithoutFormulaText(strVal)) {
            byteFormula = encodeString(strVal.getValue(), id);
        }
        return byteFormula;
    }

    /**
     * True only for strings of one to three characters that start with a digit and parse to at
     * most 0x18 (24) or exactly 255. For example "7" and "255" pass, "25" and "-1" fail, and
     * "1000" fails on length.
     */
    private static boolean isSmallNumber(String value) {
        boolean result = false;
        if (value != null && value.length() > 0) {
            if (value.length() <= 3 && value.charAt(0) >= '0' && value.charAt(0) <= '9') {
                int i_value = NumberParser.parseInt(value);
                if (i_value <= 0x18 || i_value == 255) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * True for a unit-231 cell whose value and formula text are both non-null and non-empty.
     */
    public static boolean hasFormulaText(FormulaCellValue strVal) {
        boolean hasFormulaText = false;
        if (strVal.getUfev().getUnit() == 231 && strVal.getVal() != null && strVal.getVal().length() > 0 && strVal.getUfev().getFormulaText() != null && strVal.getUfev().getFormulaText().length() > 0) {
            hasFormulaText = true;
        }
        return hasFormulaText;
    }

    /**
     * True for a unit-231 cell with a non-empty value and null or empty formula text; encodeCell
     * and writeCellValue use it to choose inline bytes and the -3 marker.
     */
    public static boolean hasValueWithoutFormula(FormulaCellValue strVal) {
        boolean valueWithoutFormula = false;
        if (strVal.getUfev().getUnit() == 231 && strVal.getVal() != null && strVal.getVal().length() > 0 && (strVal.getUfev().getFormulaText() == null || strVal.getUfev().getFormulaText().length() == 0)) {
            valueWithoutFormula = true;
        }
        return valueWithoutFormula;
    }

    /**
     * The Str2Value counterpart of hasFormulaText, without any unit check: both value and formula
     * text must be non-empty.
     */
    public static boolean hasValueAndFormula(Str2Value strVal) {
        boolean hasFormulaText = false;
        if (strVal.getValue() != null && strVal.getValue().length() > 0 && strVal.getUfev().getFormulaText() != null && strVal.getUfev().getFormulaText().length() > 0) {
            hasFormulaText = true;
        }
        return hasFormulaText;
    }

    /**
     * True when the value is non-empty and the formula text is null or empty; no unit is checked.
     */
    public static boolean hasValueWithoutFormulaText(Str2Value strVal) {
        boolean isTextAndNoFormula = false;
        if (strVal.getValue() != null && strVal.getValue().length() > 0 && (strVal.getUfev().getFormulaText() == null || strVal.getUfev().getFormulaText().length() == 0)) {
            isTextAndNoFormula = true;
        }
        return isTextAndNoFormula;
    }

    /**
     * Parses "NURBS(...)" text into a buffer, or returns null when the prefix, the closing
     * parenthesis or the item count doesn't fit. The 16-byte head holds item 0 as a double, item 1
     * as a short, items 2 and 3 as single bytes and the group count. Every later item follows as
     * an 8-byte double.
     */
    public static byte[] encodeNurbs(String formula) throws Exception {
        byte[] buffer = null;
        if (formula.toUpperCase().startsWith(NURBS_PREFIX) && formula.endsWith(")")) {
            // Takes the text between the prefix and the final ')': "NURBS(1,2)" has length 10, so
            // substring(6, 9) yields "1,2".
            String formulaBody = formula.substring(NURBS_PREFIX.length(), NURBS_PREFIX.length() + (formula.length() - (NURBS_PREFIX.length() + 1)));
            String[] items = StringUtil.split(formulaBody, ',');
            // Needs four head items plus a positive multiple of four more: 8 or 12 items pass,
            // while 4 or 6 items return null.
            if (items.length > 4 && ((items.length - 4) % 4) == 0) {
                // For 8 items the size is 16 + 4 * 8 = 48, and the group count written below is (8
                // - 4) / 4 = 1.
                buffer = new byte[16 + (items.length - 4) * 8];
                int pos = 0;
                double xType = NumberParser.parseDouble(items[(0)]);
                byte[] xTypeBytes = ColorEncoder.toBytes(xType);
                System.arraycopy(xTypeBytes, 0, buffer, pos, xTypeBytes.length);
                pos += 8;
                int degree = NumberParser.parseInt(items[(1)]);
                byte[] degreeBytes = ByteConverter.toBytes((short) degree);
                System.arraycopy(degreeBytes, 0, buffer, pos, degreeBytes.length);
                pos += 2;
                int xProp = NumberParser.parseInt(items[(2)]);
                buffer[pos++] = (byte) xProp;
                int yProp = NumberParser.parseInt(items[(3)]);
                buffer[pos++] = (byte) yProp;
                int numberOfItems = (items.length - 4) / 4;
                byte[] numberOfItemsBytes = ByteConverter.toBytes((int) numberOfItems);
                System.arraycopy(numberOfItemsBytes, 0, buffer, pos, numberOfItemsBytes.length);
                pos += numberOfItemsBytes.length;
                // Every item from index 4 on is written as a double, eight bytes apart, which
                // fills the buffer exactly.
                for (int i = 4; i < items.length; i++) {
                    double xValue = NumberParser.parseDouble(items[i]);
                    byte[] xValueBytes = ColorEncoder.toBytes(xValue);
                    System.arraycopy(xValueBytes, 0, buffer, pos, xValueBytes.length);
                    pos += 8;
                }
            }
        }
        return buffer;
    }

    /**
     * Parses "POLYLINE(...)" text: items 0 and 1 become single bytes, the pair count follows, then
     * each later item is written as a double. It returns null when the prefix, the closing
     * parenthesis or the item count doesn't fit.
     */
    public static byte[] encodePolyline(String formula) throws Exception {
        byte[] buffer = null;
        if (formula.toUpperCase().startsWith(POLYLINE_PREFIX) && formula.endsWith(")")) {
            String formulaBody = formula.substring(POLYLINE_PREFIX.length(), POLYLINE_PREFIX.length() + (formula.length() - (POLYLINE_PREFIX.length() + 1)));
            String[] items = StringUtil.split(formulaBody, ',');
            // Needs two head items plus a positive even number more. "POLYLINE(0,1,2,3,4,5)" has
            // six items, so the buffer is 6 + 4 * 8 = 38 bytes and the pair count is 2.
            if (items.length > 2 && ((items.length - 2) % 2) == 0) {
                buffer = new byte[6 + (items.length - 2) * 8];
                int pos = 0;
                int xProp = NumberParser.parseInt(items[(0)]);
                buffer[pos++] = (byte) xProp;
                int yProp = NumberParser.parseInt(items[(1)]);
                buffer[pos++] = (byte) yProp;
                int numberOfItems = (items.length - 2) / 2;
                byte[] numberOfItemsBytes = ByteConverter.toBytes((int) numberOfItems);
                System.arraycopy(numberOfItemsBytes, 0, buffer, pos, numberOfItemsBytes.length);
                pos += numberOfItemsBytes.length;
                for (int i = 2; i < items.length; i++) {
                    double xValue = NumberParser.parseDouble(items[i]);
                    byte[] xValueBytes = ColorEncoder.toBytes(xValue);
                    System.arraycopy(xValueBytes, 0, buffer, pos, xValueBytes.length);
                    pos += xValueBytes.length;
                }
            }
        }
        return buffer;
    }

    /**
     * Shared instance built on the first gestureFormat call and returned on every later call.
     */
    private static Shape gestureShape = null;

    /**
     * On the first call, builds a shape with type 1, ID 2, the same name and universal name, every
     * transform value set to 0 with unit 0, and flips and resize mode set to 0. Later calls return
     * that same object, so changes a caller makes to it are seen by later callers.
     */
    public static Shape gestureFormat() {
        if (gestureShape == null) {
            gestureShape = new Shape();
            gestureShape.setType(1);
            gestureShape.setName("Gesture Format");
            gestureShape.setNameU("Gesture Format");
            gestureShape.setID(2);
            gestureShape.getXForm().pinXValue().setValue(0.0);
            gestureShape.getXForm().pinXValue().getUfe().applyUnit(0);
            gestureShape.getXForm().pinYValue().setValue(0.0);
            gestureShape.getXForm().pinYValue().getUfe().applyUnit(0);
            gestureShape.getXForm().widthValue().setValue(0.0);
            gestureShape.getXForm().widthValue().getUfe().applyUnit(0);
            gestureShape.getXForm().heightValue().setValue(0.0);
            gestureShape.getXForm().heightValue().getUfe().applyUnit(0);
            gestureShape.getXForm().locPinXValue().setValue(0.0);
            gestureShape.getXForm().locPinXValue().getUfe().applyUnit(0);
            gestureShape.getXForm().locPinYValue().setValue(0.0);
            gestureShape.getXForm().locPinYValue().getUfe().applyUnit(0);
            gestureShape.getXForm().angleValue().setValue(0.0);
            gestureShape.getXForm().angleValue().getUfe().applyUnit(0);
            gestureShape.getXForm().flipXValue().setValue(0);
            gestureShape.getXForm().flipYValue().setValue(0);
            gestureShape.getXForm().resizeModeValue().setValue(0);
        }
        return gestureShape;
    }
}
