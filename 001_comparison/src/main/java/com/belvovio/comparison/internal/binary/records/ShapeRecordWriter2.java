/*
 * Turns shape-related objects and integer lists into fixed-layout binary record bodies, and wraps
 * raw byte payloads into serial records. The protection, layout and line shape builders share one
 * pattern. Each sizes a body from a fixed part plus the encoded extension and formula entries, and
 * fills one slot per property value. It then writes flag bytes in which a bit is cleared for each
 * property that carries a formula, appends extension entries followed by formula entries, and
 * attaches four zero bytes of padding. wrapRecord leads to buildSerialRecord, which uses sizeBytes
 * to put a size prefix on large payloads before compressing them.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

// Builds the binary records and byte layouts of shape sections.
class ShapeRecordWriter2 {
    /**
     * Value ids for which sizeBytes takes 4 off the size of a special record; a match is plain
     * equality against getValue.
     */
    private static int[] propertyIds = new int[] { 215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135 };
    private static Shape sharedShape = null;

    /**
     * Returns the encoded size of a record, taking the first kind that matches, in this order.
     * Repeating records grow by 4 bytes per formula, absolute records take their value as the size
     * outright, and special records shrink by 4 when their value is in propertyIds. Any other kind
     * keeps the given size. Example: a repeating record of size 20 with 3 formulas gives 32.
     */
    public static byte[] sizeBytes(RecordInfo recordInfo, int size, int formulaCount) {
        if (recordInfo.isRepeating()) {
            size += 4 * formulaCount;
        }
        else if (recordInfo.isAbsolute()) {
            size = recordInfo.getValue();
        }
        else if (recordInfo.isSpecial()) {
            // The break makes the subtraction happen at most once, even if the table listed the
            // same id twice.
            for (int propertyId : propertyIds) {
                if (recordInfo.getValue() == propertyId) {
                    size -= 4;
                    break;
                }
            }
        }
        
        byte[] bytes = com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(size);
        return bytes;
    }

    /**
     * Wraps a payload in a serial record so that four extra bytes follow it, by one of two routes.
     * Payloads of 18 bytes or more get four zero bytes added to the array before building, because
     * buildSerialRecord compresses them. Shorter payloads are stored as given and get the padding
     * attached to the record afterwards.
     */
    public static SerialRecord wrapRecord(byte[] data, int index, short uid) throws Exception {
        byte[] dataWithPadding = null;
        if (data.length >= 18) {
            int padding = 4;
            // New byte arrays are zero-filled, so the four added bytes are zero.
            dataWithPadding = new byte[data.length + padding];
            System.arraycopy(data, 0, dataWithPadding, 0, data.length);
        } else {
            dataWithPadding = data;
        }
        SerialRecord sr = buildSerialRecord(dataWithPadding, index, uid);
        // This check agrees with the one inside buildSerialRecord: a padded array is at least 22
        // bytes and an unpadded one is under 18, so both checks land in the same branch.
        if (data.length < 18) {
            sr.addPadding(4);
        }
        return sr;
    }

    /**
     * Builds a serial record with tag 0. Payloads of 18 bytes or more are stored compressed, with
     * the bytes from sizeBytes placed before the content ahead of compression. Shorter payloads
     * are stored raw under a uid two lower than the one given. The header size is set last so that
     * it counts the record's final bytes, compressed or not.
     */
    public static SerialRecord buildSerialRecord(byte[] data, int index, short uid) throws Exception {
        SerialRecord sr = new SerialRecord();
        sr.setTag(0);
        if (data.length >= 18) {
            sr.appendBytes(data);
            // The header is appended before sizeBytes is called because sizeBytes reads the record
            // kind from it; passing 0 formulas means a repeating header adds nothing to the size.
            sr.appendHeader(new RecordHeader2(index, 0, 0, 0, uid));
            byte[] sb = sizeBytes(sr.getHeader(), sr.getContent().length, 0);
            // Joins the size prefix and the content into one array so that both are compressed
            // together.
            byte[] csb = new byte[sb.length + sr.getContent().length];
            System.arraycopy(sb, 0, csb, 0, sb.length);
            System.arraycopy(sr.getContent(), 0, csb, sb.length, sr.getContent().length);
            com.belvovio.comparison.internal.binary.format.records.support.util.io.ByteBlock bb = new com.belvovio.comparison.internal.binary.format.records.support.util.io.ByteBlock(csb);
            Compressor comp = new Compressor();
            sr.setContent(comp.compress(bb));
        } else {
            // Example: uid 10 becomes 8 in the header of a short record.
            sr.appendHeader(new RecordHeader2(index, 0, 0, 0, (short)(uid - 2)));
            sr.setContent(data);
        }
        sr.getHeader().setSize(sr.getBytes().length);
        return sr;
    }

    /**
     * Writes 18 bytes starting at pos: value, size, flags and count as 4 bytes each, then the
     * first 2 bytes of the converted tail. The array needs at least pos + 18 bytes. pos is a local
     * copy, so the caller's position does not move.
     */
    public static void writeRecordInfo(byte[] data, RecordInfo recordInfo, int pos) {
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(recordInfo.getValue()), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(recordInfo.getSize()), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(recordInfo.getFlags()), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(recordInfo.getCount()), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(recordInfo.getTail()), 0, data, pos, 2);
        pos += 2;
    }

    /**
     * Creates a builder whose body is a copy of data, so later changes to the caller's array do
     * not reach the record; the header records data.length as the size.
     */
    public static RecordBuilder createRawRecord(int recordType, int index, byte[] data, short uid) {
        RecordBuilder builder = new RecordBuilder();
        builder.setHeader(new RecordHeader(index, data.length, recordType, 0, uid, (short)84));
        byte[] body = new byte[data.length];
        System.arraycopy(data, 0, body, 0, data.length);
        builder.setBody(body);
        return builder;
    }

    /**
     * Writes the indexes 0 to count - 1 as consecutive 4-byte values from pos. It needs 4 * count
     * bytes of room and writes nothing when count is zero or negative.
     */
    public static void writeIndexes(byte[] data, int pos, int count) {
        for (int i = 0; i < count; i++) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(i), 0, data, pos, 4);
            pos += 4;
        }
    }

    /**
     * Writes every value except the last two, which buildIntArrayRecord stores in the aux block
     * instead; with fewer than three values the loop does nothing.
     */
    public static void writeInts(byte[] data, int pos, int[] values) {
        for (int i = 0; i < values.length - 2; i++) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[i]), 0, data, pos, 4);
            pos += 4;
        }
    }

    /**
     * Builds a record listing the indexes 0 to count - 1, split so that the body holds all but the
     * last two and the 8-byte aux holds the last two. Returns null when count is zero or negative.
     * Body size is 28 for one entry and 32 + 4 * (count - 2) otherwise. For count 5 that is 44
     * bytes, with indexes 0, 1 and 2 at offsets 32 to 43 and aux holding 3 and 4.
     */
    static RecordBuilder buildCountRecord(int recordType, int index, short uid, int count) {
        RecordBuilder builder = new RecordBuilder();
        if (count <= 0) {
            return null;
        }
        int bodySize = 28;
        if (count >= 2) {
            bodySize += 4 + (count - 2) * 4;
        }
        builder.setHeader(new RecordHeader(index, bodySize, recordType, count, uid, (short)84));
        byte[] body = new byte[bodySize];
        // Fixed part inside the body: 24 at offset 0, the byte length of the list at offset 4, and
        // the count at offsets 20 and 24. Offsets 28 to 31 stay zero, and listed entries start at
        // 32.
        body[0] = 24;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(count * 4), 0, body, 4, 4);
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(count), 0, body, 20, 4);
        int pos = 24;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(count), 0, body, pos, 4);
        pos += 8;
        if (count > 2) {
            writeIndexes(body, pos, count - 2);
        }
        builder.setBody(body);
        byte[] aux = new byte[8];
        // With count 2 both indexes go to aux, and with count 1 aux stays all zero.
        if (count == 2) {
            writeIndexes(aux, 0, 2);
        } else if (count > 2) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(count - 2), 0, aux, 0, 4);
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(count - 1), 0, aux, 4, 4);
        }
        builder.setAux(aux);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * Same layout as buildCountRecord, but it lists the given values and stores one more than the
     * largest value in the header and at offset 24. The scan starts from 0, so negative values
     * never raise that number, and an all-negative array yields 1. Example: values 3, 7, 2 give 8,
     * a 36-byte body with 3 at offset 32, and aux holding 7 then 2.
     */
    static RecordBuilder buildIntArrayRecord(int recordType, int index, short uid, int[] values) {
        int maxRef = 0;
        for (int valueId : values) {
            if (valueId > maxRef) {
                maxRef = valueId;
            }
        }
        maxRef++;
        RecordBuilder builder = new RecordBuilder();
        // The empty check runs after the scan but before any bytes are written, so nothing is
        // built for an empty array.
        if (values.length == 0) {
            return null;
        }
        int bodySize = 28;
        if (values.length >= 2) {
            bodySize += 4 + (values.length - 2) * 4;
        }
        builder.setHeader(new RecordHeader(index, bodySize, recordType, maxRef, uid, (short)84));
        byte[] body = new byte[bodySize];
        body[0] = 24;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values.length * 4), 0, body, 4, 4);
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values.length), 0, body, 20, 4);
        int pos = 24;
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(maxRef), 0, body, pos, 4);
        pos += 8;
        if (values.length > 2) {
            writeInts(body, pos, values);
        }
        builder.setBody(body);
        byte[] aux = new byte[8];
        // A single value goes in the second half of aux, leaving the first four bytes zero.
        if (values.length == 1) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[0]), 0, aux, 4, 4);
        } else if (values.length == 2) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[0]), 0, aux, 0, 4);
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[1]), 0, aux, 4, 4);
        } else if (values.length > 2) {
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[values.length - 2]), 0, aux, 0, 4);
            System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes(values[values.length - 1]), 0, aux, 4, 4);
        }
        builder.setAux(aux);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * Encodes a protection object into a record of type 160. Bytes 0 to 19 hold the twenty
     * property values in index order, byte 20 is always 1, and bytes 21 to 23 are the formula flag
     * bytes. From byte 24 come the extension entries and then the formula entries, written into
     * space sized up front by totalEntrySize.
     */
    static RecordBuilder createProtectionRecord(Protection obj, int index, short uid, FormulaContext ctx) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int bodySize = 24;
        ArrayList formulaEntries = collectProtectionEntries(ctx, obj);
        ArrayList extraDataEntries = ExtraDataUtil.encode(obj.extensions);
        bodySize += totalEntrySize(formulaEntries) + totalEntrySize(extraDataEntries);
        builder.setHeader(new RecordHeader(index, bodySize, 160, 0, uid, (short)85));
        byte[] body = new byte[bodySize];
        writeByteAt(body, 0, obj.getProperty0().getValue());
        writeByteAt(body, 1, obj.getProperty1().getValue());
        writeByteAt(body, 2, obj.getProperty2().getValue());
        writeByteAt(body, 3, obj.getProperty3().getValue());
        writeByteAt(body, 4, obj.getProperty4().getValue());
        writeByteAt(body, 5, obj.getProperty5().getValue());
        writeByteAt(body, 6, obj.getProperty6().getValue());
        writeByteAt(body, 7, obj.getProperty7().getValue());
        writeByteAt(body, 8, obj.getProperty8().getValue());
        writeByteAt(body, 9, obj.getProperty9().getValue());
        writeByteAt(body, 10, obj.getProperty10().getValue());
        writeByteAt(body, 11, obj.getProperty11().getValue());
        writeByteAt(body, 12, obj.getProperty12().getValue());
        writeByteAt(body, 13, obj.getProperty13().getValue());
        writeByteAt(body, 14, obj.getProperty14().getValue());
        writeByteAt(body, 15, obj.getProperty15().getValue());
        writeByteAt(body, 16, obj.getProperty16().getValue());
        writeByteAt(body, 17, obj.getProperty17().getValue());
        writeByteAt(body, 18, obj.getProperty18().getValue());
        writeByteAt(body, 19, obj.getProperty19().getValue());
        body[20] = (byte)1;
        body[21] = protectionFlagsA(obj);
        body[22] = protectionFlagsB(obj);
        body[23] = protectionFlagsC(obj);
        int pos = 24;
        // Extension entries come before formula entries; the position returned by the first append
        // is where the second one starts.
        pos = appendBytes(body, pos, extraDataEntries);
        appendBytes(body, pos, formulaEntries);
        builder.setBody(body);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * Starts with all bits set and clears bit n for each of properties 0 to 7 that carries formula
     * text, so a set bit means no formula. Example: formulas only on properties 2 and 5 give 0xff
     * & 0xfb & 0xdf = 0xdb.
     */
    private static byte protectionFlagsA(Protection obj) {
        byte flags = (byte)0xff;
        boolean hasProperty0Formula = hasText(obj.getProperty0().getUfe().getFormula());
        boolean hasProperty1Formula = hasText(obj.getProperty1().getUfe().getFormula());
        boolean hasProperty2Formula = hasText(obj.getProperty2().getUfe().getFormula());
        boolean hasProperty3Formula = hasText(obj.getProperty3().getUfe().getFormula());
        boolean hasProperty4Formula = hasText(obj.getProperty4().getUfe().getFormula());
        boolean hasProperty5Formula = hasText(obj.getProperty5().getUfe().getFormula());
        boolean hasProperty6Formula = hasText(obj.getProperty6().getUfe().getFormula());
        boolean hasProperty7Formula = hasText(obj.getProperty7().getUfe().getFormula());
        if (hasProperty0Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty1Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty2Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty3Formula) {
            flags &= (byte)0xf7;
        }
        if (hasProperty4Formula) {
            flags &= (byte)0xef;
        }
        if (hasProperty5Formula) {
            flags &= (byte)0xdf;
        }
        if (hasProperty6Formula) {
            flags &= (byte)0xbf;
        }
        if (hasProperty7Formula) {
            flags &= (byte)0x7f;
        }
        return flags;
    }

    /**
     * Same scheme as protectionFlagsA for properties 8 to 15, with property 8 at bit 0 and
     * property 15 at bit 7.
     */
    private static byte protectionFlagsB(Protection obj) {
        byte flags = (byte)0xff;
        boolean hasProperty8Formula = hasText(obj.getProperty8().getUfe().getFormula());
        boolean hasProperty9Formula = hasText(obj.getProperty9().getUfe().getFormula());
        boolean hasProperty10Formula = hasText(obj.getProperty10().getUfe().getFormula());
        boolean hasProperty11Formula = hasText(obj.getProperty11().getUfe().getFormula());
        boolean hasProperty12Formula = hasText(obj.getProperty12().getUfe().getFormula());
        boolean hasProperty13Formula = hasText(obj.getProperty13().getUfe().getFormula());
        boolean hasProperty14Formula = hasText(obj.getProperty14().getUfe().getFormula());
        boolean hasProperty15Formula = hasText(obj.getProperty15().getUfe().getFormula());
        if (hasProperty8Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty9Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty10Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty11Formula) {
            flags &= (byte)0xf7;
        }
        if (hasProperty12Formula) {
            flags &= (byte)0xef;
        }
        if (hasProperty13Formula) {
            flags &= (byte)0xdf;
        }
        if (hasProperty14Formula) {
            flags &= (byte)0xbf;
        }
        if (hasProperty15Formula) {
            flags &= (byte)0x7f;
        }
        return flags;
    }

    /**
     * Only four properties remain, so the byte starts at 15 with just the low four bits set and
     * the high four always clear; property 16 maps to bit 0 and property 19 to bit 3.
     */
    private static byte protectionFlagsC(Protection obj) {
        byte flags = 15;
        boolean hasProperty16Formula = hasText(obj.getProperty16().getUfe().getFormula());
        boolean hasProperty17Formula = hasText(obj.getProperty17().getUfe().getFormula());
        boolean hasProperty18Formula = hasText(obj.getProperty18().getUfe().getFormula());
        boolean hasProperty19Formula = hasText(obj.getProperty19().getUfe().getFormula());
        if (hasProperty16Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty17Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty18Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty19Formula) {
            flags &= (byte)0xf7;
        }
        return flags;
    }

    /**
     * Gathers formula entries for all twenty properties, passing each property's index along with
     * its formula; the index is the same n whose bit the flag bytes clear.
     */
    private static ArrayList collectProtectionEntries(FormulaContext ctx, Protection obj) throws Exception {
        ArrayList formulaEntries = new ArrayList();
        addFormulaToList(ctx, formulaEntries, obj.getProperty0().getUfe().getFormula(), 0);
        addFormulaToList(ctx, formulaEntries, obj.getProperty1().getUfe().getFormula(), 1);
        addFormulaToList(ctx, formulaEntries, obj.getProperty2().getUfe().getFormula(), 2);
        addFormulaToList(ctx, formulaEntries, obj.getProperty3().getUfe().getFormula(), 3);
        addFormulaToList(ctx, formulaEntries, obj.getProperty4().getUfe().getFormula(), 4);
        addFormulaToList(ctx, formulaEntries, obj.getProperty5().getUfe().getFormula(), 5);
        addFormulaToList(ctx, formulaEntries, obj.getProperty6().getUfe().getFormula(), 6);
        addFormulaToList(ctx, formulaEntries, obj.getProperty7().getUfe().getFormula(), 7);
        addFormulaToList(ctx, formulaEntries, obj.getProperty8().getUfe().getFormula(), 8);
        addFormulaToList(ctx, formulaEntries, obj.getProperty9().getUfe().getFormula(), 9);
        addFormulaToList(ctx, formulaEntries, obj.getProperty10().getUfe().getFormula(), 10);
        addFormulaToList(ctx, formulaEntries, obj.getProperty11().getUfe().getFormula(), 11);
        addFormulaToList(ctx, formulaEntries, obj.getProperty12().getUfe().getFormula(), 12);
        addFormulaToList(ctx, formulaEntries, obj.getProperty13().getUfe().getFormula(), 13);
        addFormulaToList(ctx, formulaEntries, obj.getProperty14().getUfe().getFormula(), 14);
        addFormulaToList(ctx, formulaEntries, obj.getProperty15().getUfe().getFormula(), 15);
        addFormulaToList(ctx, formulaEntries, obj.getProperty16().getUfe().getFormula(), 16);
        addFormulaToList(ctx, formulaEntries, obj.getProperty17().getUfe().getFormula(), 17);
        addFormulaToList(ctx, formulaEntries, obj.getProperty18().getUfe().getFormula(), 18);
        addFormulaToList(ctx, formulaEntries, obj.getProperty19().getUfe().getFormula(), 19);
        return formulaEntries;
    }

    /**
     * Encodes a layout into a record of type 191 with a 38-byte fixed part before the entries, and
     * never reads properties 4 to 7 or 15. Single bytes hold properties 8 to 14 at offsets 1 to 7
     * and properties 16 to 21 at offsets 9 to 14. Property 22 fills offsets 15 and 16 as two bytes
     * of a short, byte 31 is 1, and bytes 32 to 34 are flag bytes.
     */
    static RecordBuilder createLayoutRecord(Layout layout, int index, short uid, FormulaContext ctx) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int bodySize = 38;
        ArrayList formulaEntries = collectLayoutEntries(ctx, layout);
        ArrayList extraDataEntries = ExtraDataUtil.encode(layout.extensions);
        bodySize += totalEntrySize(formulaEntries) + totalEntrySize(extraDataEntries);
        builder.setHeader(new RecordHeader(index, bodySize, 191, 0, uid, (short)85));
        byte[] body = new byte[bodySize];
        body[0] = layoutFlagsE(layout);
        // Each value is cast to byte, so only its low 8 bits are kept.
        body[1] = (byte)layout.getProperty8().getValue();
        body[2] = (byte)layout.getProperty9().getValue();
        body[3] = (byte)layout.getProperty10().getValue();
        body[5] = (byte)layout.getProperty12().getValue();
        body[6] = (byte)layout.getProperty13().getValue();
        body[7] = (byte)layout.getProperty14().getValue();
        body[9] = (byte)layout.getProperty16().getValue();
        body[10] = (byte)layout.getProperty17().getValue();
        body[11] = (byte)layout.getProperty18().getValue();
        // This write is out of offset order, but no other write touches offset 4, so the order of
        // these lines does not matter.
        body[4] = (byte)layout.getProperty11().getValue();
        body[12] = (byte)layout.getProperty19().getValue();
        writeByteAt(body, 13, layout.getProperty20().getValue());
        writeByteAt(body, 14, layout.getProperty21().getValue());
        // Casting to short first keeps the low 16 bits, and only two bytes of the converted value
        // are copied.
        System.arraycopy(com.belvovio.comparison.internal.binary.format.records.support.util.IntBytesConverter.toBytes((short)layout.getProperty22().getValue()), 0, body, 15, 2);
        body[31] = (byte)1;
        body[32] = layoutFlagsA(layout);
        body[33] = layoutFlagsB(layout);
        body[34] = layoutFlagsC(layout);
        int pos = 38;
        pos = appendBytes(body, pos, extraDataEntries);
        appendBytes(body, pos, formulaEntries);
        builder.setBody(body);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * Covers properties 0 to 3 in the low four bits, starting at 15 so that the high four bits are
     * always clear; a cleared bit marks a property with formula text.
     */
    private static byte layoutFlagsA(Layout layout) {
        byte flags = 15;
        boolean hasProperty0Formula = hasText(layout.getProperty0().getUfe().getFormula());
        boolean hasProperty1Formula = hasText(layout.getProperty1().getUfe().getFormula());
        boolean hasProperty2Formula = hasText(layout.getProperty2().getUfe().getFormula());
        boolean hasProperty3Formula = hasText(layout.getProperty3().getUfe().getFormula());
        if (hasProperty0Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty1Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty2Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty3Formula) {
            flags &= (byte)0xf7;
        }
        return flags;
    }

    /**
     * Properties 8 to 14 map to bits 0 to 6, and starting at 0x7f keeps bit 7 clear in every
     * result. Example: a formula on property 9 alone gives 0x7d.
     */
    private static byte layoutFlagsB(Layout layout) {
        byte flags = (byte)0x7f;
        boolean hasProperty8Formula = hasText(layout.getProperty8().getUfe().getFormula());
        boolean hasProperty9Formula = hasText(layout.getProperty9().getUfe().getFormula());
        boolean hasProperty10Formula = hasText(layout.getProperty10().getUfe().getFormula());
        boolean hasProperty11Formula = hasText(layout.getProperty11().getUfe().getFormula());
        boolean hasProperty12Formula = hasText(layout.getProperty12().getUfe().getFormula());
        boolean hasProperty13Formula = hasText(layout.getProperty13().getUfe().getFormula());
        boolean hasProperty14Formula = hasText(layout.getProperty14().getUfe().getFormula());
        if (hasProperty8Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty9Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty10Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty11Formula) {
            flags &= (byte)0xf7;
        }
        if (hasProperty12Formula) {
            flags &= (byte)0xef;
        }
        if (hasProperty13Formula) {
            flags &= (byte)0xdf;
        }
        if (hasProperty14Formula) {
            flags &= (byte)0xbf;
        }
        return flags;
    }

    /**
     * Properties 16 to 22 map to bits 0 to 6 in the same way as in layoutFlagsB, with bit 7 always
     * clear.
     */
    private static byte layoutFlagsC(Layout layout) {
        byte flags = (byte)0x7f;
        boolean hasProperty16Formula = hasText(layout.getProperty16().getUfe().getFormula());
        boolean hasProperty17Formula = hasText(layout.getProperty17().getUfe().getFormula());
        boolean hasProperty18Formula = hasText(layout.getProperty18().getUfe().getFormula());
        boolean hasProperty19Formula = hasText(layout.getProperty19().getUfe().getFormula());
        boolean hasProperty20Formula = hasText(layout.getProperty20().getUfe().getFormula());
        boolean hasProperty21Formula = hasText(layout.getProperty21().getUfe().getFormula());
        boolean hasProperty22Formula = hasText(layout.getProperty22().getUfe().getFormula());
        if (hasProperty16Formula) {
            flags &= (byte)0xfe;
        }
        if (hasProperty17Formula) {
            flags &= (byte)0xfd;
        }
        if (hasProperty18Formula) {
            flags &= (byte)0xfb;
        }
        if (hasProperty19Formula) {
            flags &= (byte)0xf7;
        }
        if (hasProperty20Formula) {
            flags &= (byte)0xef;
        }
        if (hasProperty21Formula) {
            flags &= (byte)0xdf;
        }
        if (hasProperty22Formula) {
            flags &= (byte)0xbf;
        }
        return flags;
    }

    /**
     * Gathers formula entries for the same properties the flag bytes cover, skipping 4 to 7 and
     * 15, each tagged with its property index.
     */
    private static ArrayList collectLayoutEntries(FormulaContext ctx, Layout layout) throws Exception {
        ArrayList formulaEntries = new ArrayList();
        addFormulaToList(ctx, formulaEntries, layout.getProperty0().getUfe().getFormula(), 0);
        addFormulaToList(ctx, formulaEntries, layout.getProperty1().getUfe().getFormula(), 1);
        addFormulaToList(ctx, formulaEntries, layout.getProperty2().getUfe().getFormula(), 2);
        addFormulaToList(ctx, formulaEntries, layout.getProperty3().getUfe().getFormula(), 3);
        addFormulaToList(ctx, formulaEntries, layout.getProperty8().getUfe().getFormula(), 8);
        addFormulaToList(ctx, formulaEntries, layout.getProperty9().getUfe().getFormula(), 9);
        addFormulaToList(ctx, formulaEntries, layout.getProperty10().getUfe().getFormula(), 10);
        addFormulaToList(ctx, formulaEntries, layout.getProperty11().getUfe().getFormula(), 11);
        addFormulaToList(ctx, formulaEntries, layout.getProperty12().getUfe().getFormula(), 12);
        addFormulaToList(ctx, formulaEntries, layout.getProperty13().getUfe().getFormula(), 13);
        addFormulaToList(ctx, formulaEntries, layout.getProperty14().getUfe().getFormula(), 14);
        addFormulaToList(ctx, formulaEntries, layout.getProperty16().getUfe().getFormula(), 16);
        addFormulaToList(ctx, formulaEntries, layout.getProperty17().getUfe().getFormula(), 17);
        addFormulaToList(ctx, formulaEntries, layout.getProperty18().getUfe().getFormula(), 18);
        addFormulaToList(ctx, formulaEntries, layout.getProperty19().getUfe().getFormula(), 19);
        addFormulaToList(ctx, formulaEntries, layout.getProperty20().getUfe().getFormula(), 20);
        addFormulaToList(ctx, formulaEntries, layout.getProperty21().getUfe().getFormula(), 21);
        addFormulaToList(ctx, formulaEntries, layout.getProperty22().getUfe().getFormula(), 22);
        return formulaEntries;
    }

    /**
     * Encodes a line shape into a record of type 133 with a 35-byte fixed part. It holds the x
     * offset measurement from offset 1, the color with its alpha just before it, the miter limit,
     * the dash type, the constant 64 at offset 15 and the weight from offset 16. Cap type, arrows,
     * transparency and join type follow at offsets 24 to 28, byte 30 is 1, and the two flag bytes
     * sit at 31 and 32.
     */
    static RecordBuilder createLineShapeRecord(LineShape shape, int index, short uid, FormulaContext ctx) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int bodySize = 35;
        ArrayList formulaEntries = collectLineShapeEntries(ctx, shape);
        ArrayList extraDataEntries = ExtraDataUtil.encode(shape.extensions);
        bodySize += totalEntrySize(formulaEntries) + totalEntrySize(extraDataEntries);
        builder.setHeader(new RecordHeader(index, bodySize, 133, 0, uid, (short)85));
        byte[] body = new byte[bodySize];
        writeMeasure(body, 1, shape.getXOffset().getUfe().getUnit(), shape.getXOffset().getValue(), 48);
        int pos = 10;
        byte[] b = ByteConverter.toBytes(shape.getLineColor().getValue());
        System.arraycopy(b, 0, body, pos, b.length);
        // the alpha byte sits just before the color bytes
        body[pos - 1] = (byte)shape.getLineColor().getAlpha();
        // Scales a miter limit between 0 and 1 to the range 0 to 255, truncating, so 0.5 gives
        // 127. Values outside that range wrap under the byte cast, so 1.5 (382) gives 126.
        body[13] = (byte)((int)(shape.getMiterLimit().getValue() * 255.0));
        body[14] = (byte)shape.getDashType().getValue();
        body[15] = 64;
        int weightPos = 16;
        byte[] weightBytes = ByteConverter.toBytes(shape.getWeight().getValue());
        System.arraycopy(weightBytes, 0, body, weightPos, weightBytes.length);
        body[24] = (byte)shape.getCapType().getValue();
        body[25] = (byte)shape.getBeginArrow().getValue();
        body[26] = (byte)shape.getEndArrow().getValue();
        int transparencyPos = 27;
        // Only transparency value 2 sets this byte to 1; every other value leaves it 0.
        if (shape.getTransparency().getValue() == 2) {
            body[transparencyPos] = (byte)1;
        }
        body[28] = (byte)shape.getJoinType().getValue();
        body[30] = (byte)1;
        body[31] = lineFlagsA(shape);
        body[32] = lineFlagsB(shape);
        pos = 35;
        pos = appendBytes(body, pos, extraDataEntries);
        appendBytes(body, pos, formulaEntries);
        builder.setBody(body);
        builder.setPadding(new byte[4]);
        return builder;
    }

    /**
     * Clears one bit for each property with formula text, in this order from bit 0: x offset, line
     * color, dash type, weight, cap type, begin arrow, end arrow and transparency. Join type and
     * miter limit go in the second flag byte.
     */
    private static byte lineFlagsA(LineShape shape) {
        byte flags = (byte)0xff;
        boolean hasXOffsetFormula = hasText(shape.getXOffset().getUfe().getFormula());
        boolean hasLineColorFormula = hasText(shape.getLineColor().getUfe().getFormula());
        boolean hasDashTypeFormula = hasText(shape.getDashType().getUfe().getFormula());
        boolean hasWeightFormula = hasText(shape.getWeight().getUfe().getFormula());
        boolean hasCapTypeFormula = hasText(shape.getCapType().getUfe().getFormula());
        boolean hasBeginArrowFormula = hasText(shape.getBeginArrow().getUfe().getFormula());
        boolean hasEndArrowFormula = hasText(shape.getEndArrow().getUfe().getFormula());
        boolean hasTransparencyFormula = hasText(shape.getTransparency().getUfe().getFormula());
        if (hasXOffsetFormula) {
            flags &= (byte)0xfe;
        }
        if (hasLineColorFormula) {
            flags &= (byte)0xfd;
        }
        if (hasDashTypeFormula) {
            flags &= (byte)0xfb;
        }
        if (hasWeightFormula) {
            flags &= (byte)0xf7;
        }
        if (hasCapTypeFormula) {
            flags &= (byte)0xef;
        }
        if (hasBeginArrowFormula) {
            flags &= (byte)0xdf;
        }
        if (hasEndArrowFormula) {
            flags &= (byte)0xbf;
        }
        if (hasTransparencyFormula) {
            flags &= (byte)0x7f;
        }
        return flags;
    }

    /**
     * Starts with the low two bits set: join type clears bit 0 and miter limit clears bit 1, while
     * bits 2 to 7 are always clear.
     */
    private static byte lineFlagsB(LineShape shape) {
        byte flags = 3;
        boolean hasJoinTypeFormula = hasText(shape.getJoinType().getUfe().getFormula());
        boolean hasMiterLimitFormula = hasText(shape.getMiterLimit().getUfe().getFormula());
        if (hasJoinTypeFormula) {
            flags &= (byte)0xfe;
        }
        if (hasMiterLimitFormula) {
            flags &= (byte)0xfd;
        }
        return flags;
    }
}
