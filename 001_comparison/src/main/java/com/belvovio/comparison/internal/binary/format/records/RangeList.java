/*
 * Serializes several kinds of format objects into binary records, each returned as a RecordBuilder
 * holding a header, a payload byte array and a four-byte zero trailer. Most writers size the
 * payload as a fixed block plus the byte sizes of their entry lists, allocate the array, fill the
 * fixed block at set offsets and then append the variable entries after it. Writers for
 * formula-bearing formats collect each cell's formula through an EncodingContext into a list. In
 * the fixed block they store a marker byte of 1; except for the ruler grid writer, presence masks
 * follow it, with one bit per cell that is cleared when that cell has formula text. The shown
 * methods keep no state between calls and only read the object passed to them.
 */
package com.belvovio.comparison.internal.binary.format.records;

import com.belvovio.comparison.internal.binary.format.records.util.conversion.IntBytesConverter;

import java.util.ArrayList;

/**
 * Holds only static writers and their mask and formula helpers; the class is package-private, so
 * callers must live in the records package.
 */
class RangeList {
    private static int[] typeCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Lays out a 45-byte fixed block, then the extra-data entries, then the formula entries, and
     * returns the builder without writing it anywhere.
     */
    static RecordBuilder writeGeometryFormat(Shape shape, GeometryFormat format, int id, short tag, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        // Built before sizing because the formula entries' total size is part of totalBytes.
        ArrayList arrayList = geometryFormulas(encodingContext, format);
        ArrayList extras = ExtraDataUtil.toList(format.extraData);
        // The size counts exactly the parts written below, so adding a field or list means
        // changing both the count and the writes, or the copies run past the array and throw, or
        // the tail is left as zeros.
        int totalBytes = 45 + totalEntrySize(arrayList) + totalEntrySize(extras);
        // The header carries the same byte count as the payload array; the third argument differs
        // between the writers here, the fourth and sixth are the same in all of them, and the
        // trailer set later is not counted.
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 164, 0, tag, (short) 85));
        // Java zero-fills the array, so every offset this method does not write, such as 7 to 11,
        // reads as 0.
        byte[] payload = new byte[totalBytes];
        payload[0] = geometryLeadingFlags(format);
        // Each value is narrowed to its low 8 bits, so a value of 300 would be stored as 44.
        payload[1] = (byte) format.getCell8().getValue();
        payload[2] = (byte) format.getCell9().getValue();
        payload[3] = (byte) format.getCell10().getValue();
        // The value is first converted to int, dropping any fraction toward zero if it is floating
        // point, and then narrowed to a byte.
        payload[4] = (byte) (int) format.getCell11().getValue();
        payload[5] = (byte) (int) format.getCell12().getValue();
        payload[6] = (byte) format.getCell13().getValue();
        // The int -3 is a constant written both here and at offset 20; it does not come from the
        // format.
        System.arraycopy(IntBytesConverter.fromInt(-3), 0, payload, 12, 4);
        payload[16] = geometryMiddleFlags(format);
        payload[17] = (byte) format.getCalendar().getValue();
        // The language value is cast to a short and stored in two bytes at 18 and 19, so only its
        // low 16 bits survive.
        System.arraycopy(IntBytesConverter.fromShort((short) format.getLangID().getValue()), 0, payload, 18, 2);
        System.arraycopy(IntBytesConverter.fromInt(-3), 0, payload, 20, 4);
        int pos = 24;
        // The converted bytes start at 24; offset 40 is written afterwards, so it holds the marker
        // 1 even if the conversion yields more than 16 bytes.
        byte[] fbytes = ByteConverter.toBytes(format.getCell28().getValue());
        System.arraycopy(fbytes, 0, payload, pos, fbytes.length);
        // A marker byte is followed by four presence masks at 41 to 44, one for each cell group;
        // any bits that no cell maps to stay zero.
        payload[40] = 1;
        payload[41] = geometryMask0To5(format);
        payload[42] = geometryMask8To13(format);
        payload[43] = geometryMask17To19(format);
        payload[44] = geometryMask25To28(format);
        pos = 45;
        // Extras go first and the formulas follow right after them; writeEntries returns the next
        // free offset, which is why its result feeds the second call.
        pos = writeEntries(payload, pos, extras);
        // The returned offset is dropped because the formulas are the last thing in the payload.
        writeEntries(payload, pos, arrayList);
        recordBuilder.setData(payload);
        // Every record built in this class ends with four zero bytes.
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    // Every bit starts set and is cleared for each cell that carries a formula.
    private static byte geometryMask0To5(GeometryFormat format) {
        // Cell n maps to bit n, giving 0x3F when no cell has a formula; with formulas on cells 1
        // and 4 the result is 0x3F & 0xFD & 0xEF = 0x2D.
        byte mask = (byte) 0x3F;
        boolean hasFormula0 = hasText(format.getCell0().getInfo().getFormula());
        boolean hasFormula1 = hasText(format.getCell1().getInfo().getFormula());
        boolean hasFormula2 = hasText(format.getCell2().getInfo().getFormula());
        boolean hasFormula3 = hasText(format.getCell3().getInfo().getFormula());
        boolean hasFormula4 = hasText(format.getCell4().getInfo().getFormula());
        boolean hasFormula5 = hasText(format.getCell5().getInfo().getFormula());

        if (hasFormula0) mask &= (byte) 0xFE;
        if (hasFormula1) mask &= (byte) 0xFD;
        if (hasFormula2) mask &= (byte) 0xFB;
        if (hasFormula3) mask &= (byte) 0xF7;
        if (hasFormula4) mask &= (byte) 0xEF;
        if (hasFormula5) mask &= (byte) 0xDF;

        return mask;
    }

    private static byte geometryMask8To13(GeometryFormat format) {
        // Cell n maps to bit n − 8, so cell 8 is bit 0 and cell 13 is bit 5; with a formula only
        // on cell 10 the mask is 0x3F & 0xFB = 0x3B.
        byte mask = (byte) 0x3F;
        boolean hasFormula8 = hasText(format.getCell8().getInfo().getFormula());
        boolean hasFormula9 = hasText(format.getCell9().getInfo().getFormula());
        boolean hasFormula10 = hasText(format.getCell10().getInfo().getFormula());
        boolean hasFormula11 = hasText(format.getCell11().getInfo().getFormula());
        boolean hasFormula12 = hasText(format.getCell12().getInfo().getFormula());
        boolean hasFormula13 = hasText(format.getCell13().getInfo().getFormula());

        if (hasFormula8) mask &= (byte) 0xFE;
        if (hasFormula9) mask &= (byte) 0xFD;
        if (hasFormula10) mask &= (byte) 0xFB;
        if (hasFormula11) mask &= (byte) 0xF7;
        if (hasFormula12) mask &= (byte) 0xEF;
        if (hasFormula13) mask &= (byte) 0xDF;

        return mask;
    }

    private static byte geometryMask17To19(GeometryFormat format) {
        // Cell n maps to bit n − 16, so bit 0 is never set; with formulas on cells 17 and 19 the
        // mask is 0x0E & 0xFD & 0xF7 = 0x04.
        byte mask = (byte) 0x0E;
        boolean hasFormula17 = hasText(format.getCell17().getInfo().getFormula());
        boolean hasFormula18 = hasText(format.getCell18().getInfo().getFormula());
        boolean hasFormula19 = hasText(format.getCell19().getInfo().getFormula());

        if (hasFormula17) mask &= (byte) 0xFD;
        if (hasFormula18) mask &= (byte) 0xFB;
        if (hasFormula19) mask &= (byte) 0xF7;

        return mask;
    }

    private static byte geometryMask25To28(GeometryFormat format) {
        // Bits follow the formula indexes minus 24: the calendar (index 25) is bit 1, the language
        // (26) is bit 2 and cell 28 is bit 4. That is why 0x16 sets only those three bits, and bit
        // 3 stays zero.
        byte mask = (byte) 0x16;
        boolean hasCalendar = hasText(format.getCalendar().getInfo().getFormula());
        boolean hasLang = hasText(format.getLangID().getInfo().getFormula());
        boolean hasFormula28 = hasText(format.getCell28().getInfo().getFormula());

        if (hasCalendar) mask &= (byte) 0xFD;
        if (hasLang) mask &= (byte) 0xFB;
        if (hasFormula28) mask &= (byte) 0xEF;

        return mask;
    }

    /**
     * Passes each cell's formula with the index it is stored under; the indexes rise in order with
     * gaps, and the calendar and language cells take 25 and 26.
     */
    private static ArrayList geometryFormulas(EncodingContext encodingContext, GeometryFormat format) throws Exception {
        ArrayList formulas = new ArrayList<>();
        addFormula(encodingContext, formulas, format.getCell0().getInfo().getFormula(), 0);
        addFormula(encodingContext, formulas, format.getCell1().getInfo().getFormula(), 1);
        addFormula(encodingContext, formulas, format.getCell2().getInfo().getFormula(), 2);
        addFormula(encodingContext, formulas, format.getCell3().getInfo().getFormula(), 3);
        addFormula(encodingContext, formulas, format.getCell4().getInfo().getFormula(), 4);
        addFormula(encodingContext, formulas, format.getCell5().getInfo().getFormula(), 5);
        addFormula(encodingContext, formulas, format.getCell8().getInfo().getFormula(), 8);
        addFormula(encodingContext, formulas, format.getCell9().getInfo().getFormula(), 9);
        addFormula(encodingContext, formulas, format.getCell10().getInfo().getFormula(), 10);
        addFormula(encodingContext, formulas, format.getCell11().getInfo().getFormula(), 11);
        addFormula(encodingContext, formulas, format.getCell12().getInfo().getFormula(), 12);
        addFormula(encodingContext, formulas, format.getCell13().getInfo().getFormula(), 13);
        addFormula(encodingContext, formulas, format.getCell16().getInfo().getFormula(), 16);
        addFormula(encodingContext, formulas, format.getCell17().getInfo().getFormula(), 17);
        addFormula(encodingContext, formulas, format.getCell18().getInfo().getFormula(), 18);
        addFormula(encodingContext, formulas, format.getCell19().getInfo().getFormula(), 19);
        addFormula(encodingContext, formulas, format.getCalendar().getInfo().getFormula(), 25);
        addFormula(encodingContext, formulas, format.getLangID().getInfo().getFormula(), 26);
        addFormula(encodingContext, formulas, format.getCell27().getInfo().getFormula(), 27);
        addFormula(encodingContext, formulas, format.getCell28().getInfo().getFormula(), 28);
        return formulas;
    }

    /**
     * Writes a fixed 30-byte block, then the extras, then the encoded text of up to two cells;
     * null or empty text is not encoded and adds no bytes.
     */
    static RecordBuilder writeHelp(Help help, int id, short tag) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList extras = ExtraDataUtil.toList(help.extraData);
        // The size is built in steps: each non-empty text adds its encoded length before the array
        // is allocated, and the extras are added after the texts.
        int totalBytes = 30;

        byte[] textBytes0 = null;
        if (help.getCell0().getValue() != null && help.getCell0().getValue().length() > 0) {
            // The text is encoded once and the same array is copied below, so the length counted
            // here equals the bytes written.
            textBytes0 = encodeText(help.getCell0().getValue(), 0);
            totalBytes += textBytes0.length;
        }

        byte[] textBytes1 = null;
        if (help.getCell1().getValue() != null && help.getCell1().getValue().length() > 0) {
            textBytes1 = encodeText(help.getCell1().getValue(), 1);
            totalBytes += textBytes1.length;
        }

        totalBytes += totalEntrySize(extras);
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 163, 0, tag, (short) 85));
        byte[] payload = new byte[totalBytes];
        // Both text references are written whether or not the text is present; bytes 16 to 27 stay
        // zero.
        writeTextReference(payload, 0, help.getCell0());
        writeTextReference(payload, 4, help.getCell1());
        System.arraycopy(IntBytesConverter.fromInt(-2), 0, payload, 8, 4);
        System.arraycopy(IntBytesConverter.fromInt(-2), 0, payload, 12, 4);
        // Byte 29 starts as 3 (bits 0 and 1), and each appended text clears its bit; if only the
        // second cell has text, it ends as 3 & 0xFD = 1.
        payload[28] = 1;
        payload[29] = 3;
        int pos = 30;
        // The texts are appended after the extras in cell order, and each one advances pos by its
        // encoded length.
        pos = writeEntries(payload, pos, extras);

        if (textBytes0 != null) {
            System.arraycopy(textBytes0, 0, payload, pos, textBytes0.length);
            pos += textBytes0.length;
            payload[29] &= (byte) 0xFE;
        }

        if (textBytes1 != null) {
            System.arraycopy(textBytes1, 0, payload, pos, textBytes1.length);
            pos += textBytes1.length;
            payload[29] &= (byte) 0xFD;
        }

        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    /**
     * Writes a fixed 79-byte block followed only by formula entries; it has no extra-data list and
     * no presence mask, only the marker byte at 76.
     */
    static RecordBuilder writeRulerGridFormat(RulerGridFormat format, int id, short tag, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList arrayList = rulerGridFormulas(encodingContext, format);
        int totalBytes = 79 + totalEntrySize(arrayList);
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 183, 0, tag, (short) 85));
        byte[] payload = new byte[totalBytes];
        payload[0] = (byte) format.getCell0().getValue();
        payload[1] = (byte) format.getCell1().getValue();
        // Each measurement goes in at a fixed offset with its cell's unit and the constant 64;
        // within each run the offsets are 9 apart.
        writeMeasurement(payload, 21, format.getCell4().getInfo().getUnit(), format.getCell4().getValue(), 64);
        writeMeasurement(payload, 30, format.getCell5().getInfo().getUnit(), format.getCell5().getValue(), 64);
        payload[38] = (byte) format.getCell6().getValue();
        payload[39] = (byte) format.getCell7().getValue();
        writeMeasurement(payload, 41, format.getCell8().getInfo().getUnit(), format.getCell8().getValue(), 64);
        writeMeasurement(payload, 50, format.getCell9().getInfo().getUnit(), format.getCell9().getValue(), 64);
        writeMeasurement(payload, 59, format.getCell10().getInfo().getUnit(), format.getCell10().getValue(), 64);
        writeMeasurement(payload, 68, format.getCell11().getInfo().getUnit(), format.getCell11().getValue(), 64);
        // This is set after the measurement at 68, so the byte holds 1 whatever that call writes.
        payload[76] = 1;
        int pos = 79;
        // Formulas start at 79, and the returned offset is not needed because nothing follows
        // them.
        writeEntries(payload, pos, arrayList);
        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    /**
     * Cells 2 and 3 get no formula slot; the list follows ascending cell order.
     */
    private static ArrayList rulerGridFormulas(EncodingContext encodingContext, RulerGridFormat format) throws Exception {
        ArrayList formulas = new ArrayList<>();
        addFormula(encodingContext, formulas, format.getCell0().getInfo().getFormula(), 0);
        addFormula(encodingContext, formulas, format.getCell1().getInfo().getFormula(), 1);
        addFormula(encodingContext, formulas, format.getCell4().getInfo().getFormula(), 4);
        addFormula(encodingContext, formulas, format.getCell5().getInfo().getFormula(), 5);
        addFormula(encodingContext, formulas, format.getCell6().getInfo().getFormula(), 6);
        addFormula(encodingContext, formulas, format.getCell7().getInfo().getFormula(), 7);
        addFormula(encodingContext, formulas, format.getCell8().getInfo().getFormula(), 8);
        addFormula(encodingContext, formulas, format.getCell9().getInfo().getFormula(), 9);
        addFormula(encodingContext, formulas, format.getCell10().getInfo().getFormula(), 10);
        addFormula(encodingContext, formulas, format.getCell11().getInfo().getFormula(), 11);
        return formulas;
    }

    /**
     * Writes a fixed 45-byte block with cell 0's converted bytes at offset 0, six fixed-point
     * shorts at 8 to 19, the marker at 40 and one mask at 41, then the formula entries from 45.
     */
    static RecordBuilder writeImage(Image image, int id, short tag, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList arrayList = imageFormulas(encodingContext, image);
        int totalBytes = 45 + totalEntrySize(arrayList);
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 189, 0, tag, (short) 85));
        byte[] payload = new byte[totalBytes];
        int pos = 0;
        // This is copied first; the shorts from offset 8 are written afterwards and so replace any
        // converted bytes past offset 7.
        byte[] fbytes = ByteConverter.toBytes(image.getCell0().getValue());
        System.arraycopy(fbytes, 0, payload, pos, fbytes.length);
        // The following values are stored as fixed-point shorts with four decimal places.
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell1().getValue() * 10000.0)), 0, payload, 8, 2);
        // The int cast cuts the scaled value toward zero, and the short keeps only its low 16
        // bits, so 0.25 becomes 2500 while 3.5 becomes 35000, which wraps to −30536.
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell2().getValue() * 10000.0)), 0, payload, 10, 2);
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell3().getValue() * 10000.0)), 0, payload, 12, 2);
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell4().getValue() * 10000.0)), 0, payload, 14, 2);
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell5().getValue() * 10000.0)), 0, payload, 16, 2);
        System.arraycopy(IntBytesConverter.fromShort(
                (short) (int) (image.getCell6().getValue() * 10000.0)), 0, payload, 18, 2);
        // Bytes 20 to 39 and 42 to 44 stay zero; only the marker and one mask byte follow the
        // shorts.
        payload[40] = 1;
        payload[41] = imageMask0To6(image);
        pos = 45;
        writeEntries(payload, pos, arrayList);
        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    private static byte imageMask0To6(Image image) {
        // Cell n maps to bit n for n from 0 to 6, giving 0x7F with no formulas; a formula on cell
        // 6 alone gives 0x7F & 0xBF = 0x3F.
        byte mask = (byte) 0x7F;
        boolean hasFormula0 = hasText(image.getCell0().getInfo().getFormula());
        boolean hasFormula1 = hasText(image.getCell1().getInfo().getFormula());
        boolean hasFormula2 = hasText(image.getCell2().getInfo().getFormula());
        boolean hasFormula3 = hasText(image.getCell3().getInfo().getFormula());
        boolean hasFormula4 = hasText(image.getCell4().getInfo().getFormula());
        boolean hasFormula5 = hasText(image.getCell5().getInfo().getFormula());
        boolean hasFormula6 = hasText(image.getCell6().getInfo().getFormula());

        if (hasFormula0) mask &= (byte) 0xFE;
        if (hasFormula1) mask &= (byte) 0xFD;
        if (hasFormula2) mask &= (byte) 0xFB;
        if (hasFormula3) mask &= (byte) 0xF7;
        if (hasFormula4) mask &= (byte) 0xEF;
        if (hasFormula5) mask &= (byte) 0xDF;
        if (hasFormula6) mask &= (byte) 0xBF;

        return mask;
    }

    /**
     * Every image cell has a formula slot, with indexes 0 to 6 in order.
     */
    private static ArrayList imageFormulas(EncodingContext encodingContext, Image image) throws Exception {
        ArrayList formulas = new ArrayList<>();
        addFormula(encodingContext, formulas, image.getCell0().getInfo().getFormula(), 0);
        addFormula(encodingContext, formulas, image.getCell1().getInfo().getFormula(), 1);
        addFormula(encodingContext, formulas, image.getCell2().getInfo().getFormula(), 2);
        addFormula(encodingContext, formulas, image.getCell3().getInfo().getFormula(), 3);
        addFormula(encodingContext, formulas, image.getCell4().getInfo().getFormula(), 4);
        addFormula(encodingContext, formulas, image.getCell5().getInfo().getFormula(), 5);
        addFormula(encodingContext, formulas, image.getCell6().getInfo().getFormula(), 6);
        return formulas;
    }

    /**
     * Writes a fixed 25-byte block with two cell bytes, a flag byte, the marker at 20 and a mask
     * at 21, then the extras and formulas from offset 25.
     */
    static RecordBuilder writeGlowFormat(GlowFormat glow, int id, short tag, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList arrayList = glowFormulas(encodingContext, glow);
        ArrayList extras = ExtraDataUtil.toList(glow.extraData);
        int totalBytes = 25 + totalEntrySize(arrayList) + totalEntrySize(extras);
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 190, 0, tag, (short) 85));
        byte[] payload = new byte[totalBytes];
        // Only cells 0 and 1 are stored as bytes; byte 2 comes from glowFlags, and bytes 3 to 19
        // and 22 to 24 stay zero.
        payload[0] = (byte) glow.getCell0().getValue();
        payload[1] = (byte) glow.getCell1().getValue();
        payload[2] = glowFlags(glow);
        payload[20] = 1;
        payload[21] = glowMask0To5(glow);
        int pos = 25;
        // Extras go first, then the formulas at the offset writeEntries returns.
        pos = writeEntries(payload, pos, extras);
        writeEntries(payload, pos, arrayList);
        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    private static byte glowMask0To5(GlowFormat glow) {
        // Cell n clears bit n, so formulas on cells 0 and 5 give 0x3F & 0xFE & 0xDF = 0x1E.
        byte mask = (byte) 0x3F;
        boolean hasFormula0 = hasText(glow.getCell0().getInfo().getFormula());
        boolean hasFormula1 = hasText(glow.getCell1().getInfo().getFormula());
        boolean hasFormula2 = hasText(glow.getCell2().getInfo().getFormula());
        boolean hasFormula3 = hasText(glow.getCell3().getInfo().getFormula());
        boolean hasFormula4 = hasText(glow.getCell4().getInfo().getFormula());
        boolean hasFormula5 = hasText(glow.getCell5().getInfo().getFormula());

        if (hasFormula0) mask &= (byte) 0xFE;
        if (hasFormula1) mask &= (byte) 0xFD;
        if (hasFormula2) mask &= (byte) 0xFB;
        if (hasFormula3) mask &= (byte) 0xF7;
        if (hasFormula4) mask &= (byte) 0xEF;
        if (hasFormula5) mask &= (byte) 0xDF;

        return mask;
    }

    private static ArrayList glowFormulas(EncodingContext encodingContext, GlowFormat glow) throws Exception {
        ArrayList formulas = new ArrayList<>();
        addFormula(encodingContext, formulas, glow.getCell0().getInfo().getFormula(), 0);
        addFormula(encodingContext, formulas, glow.getCell1().getInfo().getFormula(), 1);
        addFormula(encodingContext, formulas, glow.getCell2().getInfo().getFormula(), 2);
        addFormula(encodingContext, formulas, glow.getCell3().getInfo().getFormula(), 3);
        addFormula(encodingContext, formulas, glow.getCell4().getInfo().getFormula(), 4);
        addFormula(encodingContext, formulas, glow.getCell5().getInfo().getFormula(), 5);
        return formulas;
    }

    /**
     * Writes a fixed 43-byte record with no entry lists, so its size is a constant and it needs
     * neither the EncodingContext nor a checked exception.
     */
    static RecordBuilder writeDocProps(DocProps props, int id, short tag) {
        RecordBuilder recordBuilder = new RecordBuilder();
        recordBuilder.setHeader(new RecordHeader(id, 43, 188, 0, tag, (short) 85));
        byte[] payload = new byte[43];
        payload[0] = (byte) props.getCell0().getValue();
        payload[1] = docPropsFlags(props);
        // This cell goes through writeByteValue rather than a plain cast; byte 4 stays zero, and
        // the int from cell 3 fills 5 to 8.
        writeByteValue(payload, 2, props.getCell1().getValue());
        payload[3] = (byte) props.getCell2().getValue();
        System.arraycopy(IntBytesConverter.fromInt(props.getCell3().getValue()), 0, payload, 5, 4);
        // Bytes 9 to 37 stay zero; the tail 38 to 41 holds the constants 1, 0xFF (stored as −1), 6
        // and 8, and byte 42 stays zero.
        payload[38] = 1;
        payload[39] = -1;
        payload[40] = 6;
        payload[41] = 8;
        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    /**
     * Writes a fixed 144-byte block followed only by formula entries, with no extra-data list;
     * cells 0 to 4 appear in the block only through pageLayoutLeadingFlags and the first mask.
     */
    static RecordBuilder writePageLayoutFormat(PageLayoutFormat layout, int id, short tag, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList arrayList = pageLayoutFormulas(encodingContext, layout);
        int totalBytes = 144 + totalEntrySize(arrayList);
        recordBuilder.setHeader(new RecordHeader(id, totalBytes, 192, 0, tag, (short) 85));
        byte[] payload = new byte[totalBytes];
        payload[0] = pageLayoutLeadingFlags(layout);
        payload[1] = (byte) layout.getCell5().getValue();
        payload[2] = (byte) layout.getCell6().getValue();
        payload[3] = (byte) layout.getCell7().getValue();
        // Cells 8 and 27 are written through writeByteValue instead of a direct cast.
        writeByteValue(payload, 4, layout.getCell8().getValue());
        payload[5] = (byte) layout.getCell9().getValue();
        payload[6] = (byte) layout.getCell10().getValue();
        payload[7] = (byte) layout.getCell11().getValue();
        payload[8] = (byte) layout.getCell12().getValue();
        // Eight measurements sit at 9-byte steps from offset 10 to 73, each with its cell's unit
        // and the constant 64.
        writeMeasurement(payload, 10, layout.getCell13().getInfo().getUnit(), layout.getCell13().getValue(), 64);
        writeMeasurement(payload, 19, layout.getCell14().getInfo().getUnit(), layout.getCell14().getValue(), 64);
        writeMeasurement(payload, 28, layout.getCell15().getInfo().getUnit(), layout.getCell15().getValue(), 64);
        writeMeasurement(payload, 37, layout.getCell16().getInfo().getUnit(), layout.getCell16().getValue(), 64);
        writeMeasurement(payload, 46, layout.getCell17().getInfo().getUnit(), layout.getCell17().getValue(), 64);
        writeMeasurement(payload, 55, layout.getCell18().getInfo().getUnit(), layout.getCell18().getValue(), 64);
        writeMeasurement(payload, 64, layout.getCell19().getInfo().getUnit(), layout.getCell19().getValue(), 64);
        writeMeasurement(payload, 73, layout.getCell20().getInfo().getUnit(), layout.getCell20().getValue(), 64);
        // Cells 21 and 22 are written as numbers at 81 and 89; cells 23 to 26 follow as single
        // bytes at 97 to 100.
        writeNumber(payload, 81, layout.getCell21().getValue());
        writeNumber(payload, 89, layout.getCell22().getValue());
        payload[97] = (byte) layout.getCell23().getValue();
        payload[98] = (byte) layout.getCell24().getValue();
        payload[99] = (byte) layout.getCell25().getValue();
        payload[100] = (byte) layout.getCell26().getValue();
        writeByteValue(payload, 101, layout.getCell27().getValue());
        // The marker at 137 and the four masks at 138 to 141 cover cells 0 to 27 with one bit
        // each; bytes 142 and 143 stay zero.
        payload[137] = 1;
        payload[138] = pageLayoutMask0To4(layout);
        payload[139] = pageLayoutMask5To12(layout);
        payload[140] = pageLayoutMask13To20(layout);
        payload[141] = pageLayoutMask21To27(layout);

        int pos = 144;
        writeEntries(payload, pos, arrayList);
        recordBuilder.setData(payload);
        recordBuilder.setTrailer(new byte[4]);
        return recordBuilder;
    }

    private static byte pageLayoutMask0To4(PageLayoutFormat layout) {
        // Cell n clears bit n; with no formulas the mask is 0x1F, and a formula on cell 2 gives
        // 0x1F & 0xFB = 0x1B.
        byte mask = (byte) 0x1F;
        boolean hasFormula0 = hasText(layout.getCell0().getInfo().getFormula());
        boolean hasFormula1 = hasText(layout.getCell1().getInfo().getFormula());
        boolean hasFormula2 = hasText(layout.getCell2().getInfo().getFormula());
        boolean hasFormula3 = hasText(layout.getCell3().getInfo().getFormula());
        boolean hasFormula4 = hasText(layout.getCell4().getInfo().getFormula());

        if (hasFormula0) mask &= (byte) 0xFE;
        if (hasFormula1) mask &= (byte) 0xFD;
        if (hasFormula2) mask &= (byte) 0xFB;
        if (hasFormula3) mask &= (byte) 0xF7;
        if (hasFormula4) mask &= (byte) 0xEF;

        return mask;
    }

    private static byte pageLayoutMask5To12(PageLayoutFormat layout) {
        // All eight bits are used: cell n maps to bit n − 5, so a formula on cell 12 alone clears
        // the top bit and gives 0xFF & 0x7F = 0x7F.
        byte mask = (byte) 0xFF;
        boolean hasFormula5 = hasText(layout.getCell5().getInfo().getFormula());
        boolean hasFormula6 = hasText(layout.getCell6().getInfo().getFormula());
        boolean hasFormula7 = hasText(layout.getCell7().getInfo().getFormula());
        boolean hasFormula8 = hasText(layout.getCell8().getInfo().getFormula());
        boolean hasFormula9 = hasText(layout.getCell9().getInfo().getFormula());
        boolean hasFormula10 = hasText(layout.getCell10().getInfo().getFormula());
        boolean hasFormula11 = hasText(layout.getCell11().getInfo().getFormula());
        boolean hasFormula12 = hasText(layout.getCell12().getInfo().getFormula());

        if (hasFormula5) mask &= (byte) 0xFE;
        if (hasFormula6) mask &= (byte) 0xFD;
        if (hasFormula7) mask &= (byte) 0xFB;
        if (hasFormula8) mask &= (byte) 0xF7;
        if (hasFormula9) mask &= (byte) 0xEF;
        if (hasFormula10) mask &= (byte) 0xDF;
        if (hasFormula11) mask &= (byte) 0xBF;
        if (hasFormula12) mask &= (byte) 0x7F;

        return mask;
    }

    private static byte pageLayoutMask13To20(PageLayoutFormat layout) {
        // Cell n maps to bit n − 13; starting from 0xFF, which as a byte is −1, formulas on cells
        // 13 and 20 give 0xFF & 0xFE & 0x7F = 0x7E.
        byte mask = (byte) 0xFF;
        boolean hasFormula13 = hasText(layout.getCell13().getInfo().getFormula());
        boolean hasFormula14 = hasText(layout.getCell14().getInfo().getFormula());
        boolean hasFormula15 = hasText(layout.getCell15().getInfo().getFormula());
        boolean hasFormula16 = hasText(layout.getCell16().getInfo().getFormula());
        boolean hasFormula17 = hasText(layout.getCell17().getInfo().getFormula());
        boolean hasFormula18 = hasText(layout.getCell18().getInfo().getFormula());
        boolean hasFormula19 = hasText(layout.getCell19().getInfo().getFormula());
        boolean hasFormula20 = hasText(layout.getCell20().getInfo().getFormula());

        if (hasFormula13) mask &= (byte) 0xFE;
        if (hasFormula14) mask &= (byte) 0xFD;
        if (hasFormula15) mask &= (byte) 0xFB;
        if (hasFormula16) mask &= (byte) 0xF7;
        if (hasFormula17) mask &= (byte) 0xEF;
        if (hasFormula18) mask &= (byte) 0xDF;
        if (hasFormula19) mask &= (byte) 0xBF;
        if (hasFormula20) mask &= (byte) 0x7F;

        return mask;
    }

    private static byte pageLayoutMask21To27(PageLayoutFormat layout) {
        // Cell n maps to bit n − 21 for cells 21 to 27, so bit 7 is never set; a formula on cell
        // 24 alone gives 0x7F & 0xF7 = 0x77.
        byte mask = (byte) 0x7F;
        boolean hasFormula21 = hasText(layout.getCell21().getInfo().getFormula());
        boolean hasFormula22 = hasText(layout.getCell22().getInfo().getFormula());
        boolean hasFormula23 = hasText(layout.getCell23().getInfo().getFormula());
        boolean hasFormula24 = hasText(layout.getCell24().getInfo().getFormula());
        boolean hasFormula25 = hasText(layout.getCell25().getInfo().getFormula());
        boolean hasFormula26 = hasText(layout.getCell26().getInfo().getFormula());
        boolean hasFormula27 = hasText(layout.getCell27().getInfo().getFormula());

        if (hasFormula21) mask &= (byte) 0xFE;
        if (hasFormula22) mask &= (byte) 0xFD;
        if (hasFormula23) mask &= (byte) 0xFB;
        if (hasFormula24) mask &= (byte) 0xF7;
        if (hasFormula25) mask &= (byte) 0xEF;
        if (hasFormula26) mask &= (byte) 0xDF;
        if (hasFormula27) mask &= (byte) 0xBF;

        return mask;
    }
}
