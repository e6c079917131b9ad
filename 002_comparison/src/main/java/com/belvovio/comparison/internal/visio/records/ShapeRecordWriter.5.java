/*
 * Builds binary records as PivotTable objects, each with a RecordHeader, a payload and usually a
 * 4-byte zero footer, with some also getting an 8-byte trailer. Each create method first works out
 * the payload size as a fixed base plus the lengths of compiled formula chunks, raw chunks and
 * encoded string blocks, and only then builds the header and allocates the array. Building in that
 * order keeps the header's length equal to the payload's. Fixed cells go at fixed offsets, and the
 * variable blocks are appended after the fixed part in an order set per record. Flag bytes start
 * with one bit set per cell and clear a bit for each cell whose formula is non-empty.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.diagram.records.io.binary.ByteConverter;
import com.belvovio.comparison.internal.visio.diagram.records.io.binary.Guid;
import com.belvovio.comparison.internal.visio.diagram.records.model.color.ColorPalette;

import java.util.ArrayList;

class ShapeRecordWriter
{
    private static int[] typeCodes = new int[] { 215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135 };

    /**
     * Finds the largest entry id and adds one; maxId starts at 0, so an empty array or all
     * non-positive ids give 1. For example, {3, 7, 5} gives 8, which goes into the header and the
     * first 4 bytes of the trailer. An id of Integer.MAX_VALUE wraps to Integer.MIN_VALUE when one
     * is added.
     */
    static PivotTable createIdRecord(int recordId, short parentId, int[] entryIds) {
        int maxId = 0;
        for (int id : entryIds)
            if (id > maxId) maxId = id;
        maxId += 1;

        PivotTable record = new PivotTable();
        record.setHeader(new RecordHeader(recordId, 24, 103, maxId, parentId, (short) 84));

        byte[] payload = new byte[24];
        // The first payload byte repeats the payload length that is passed to the header.
        payload[0] = 24;
        record.setData(payload);

        byte[] trailer = new byte[8];
        System.arraycopy(ByteConverter.getBytes(maxId), 0, trailer, 0, 4);
        record.setTrailer(trailer);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Text box record ===
    static PivotTable createTextBoxRecord(UserRecord source, int recordId, short parentId) throws Exception {
        PivotTable record = new PivotTable();

        // The 15 fixed bytes cover the value string cell at offset 1, the prompt cell at 9, a
        // marker at 13 and the flag byte at 14.
        int baseSize = 15;
        ArrayList missing = source.rawChunks;
        ArrayList formula = FormulaCompiler.compile(source.formulaCells);

        byte[] extraPrompt = null;
        // The prompt block is only encoded, and only counted in the size, when the prompt text is
        // non-null and non-empty; it is tagged with code 1.
        if (source.getPrompt().getValue() != null && source.getPrompt().getValue().length() > 0) {
            extraPrompt = encodeString(source.getPrompt().getValue(), 1);
            baseSize += extraPrompt.length;
        }
        // A null result from encodeStringValue adds nothing to the size and nothing is appended.
        byte[] extraValue = encodeStringValue(source.getValue(), 0);
        if (extraValue != null) baseSize += extraValue.length;
        baseSize += totalLength(formula);
        baseSize += totalLength(missing);
        int payloadSize = baseSize;

        // The header takes payloadSize before the array exists, so every block counted above must
        // be written below or the array ends with zero bytes.
        record.setHeader(new RecordHeader(recordId, payloadSize, 180, 0, parentId, (short) 84));
        byte[] payload = new byte[payloadSize];

        writeStringValue(payload, 1, source.getValue());
        writeStringValue(payload, 9, source.getPrompt());

        int position = 13;
        payload[position++] = 1;
        payload[position++] = computeTextBoxFlags(source);

        // Variable blocks go after the fixed part in this order: formula chunks, raw chunks,
        // prompt block, then value block. Each write starts at the position returned by the
        // previous one.
        position = writeChunks(payload, position, formula);
        position = writeChunks(payload, position, missing);

        if (extraPrompt != null) {
            System.arraycopy(extraPrompt, 0, payload, position, extraPrompt.length);
            position += extraPrompt.length;
        }
        if (extraValue != null) {
            System.arraycopy(extraValue, 0, payload, position, extraValue.length);
            position += extraValue.length;
        }

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // Clears the bit of the value cell when it carries a formula.
    private static byte computeTextBoxFlags(UserRecord source) {
        // Starts with bit 0 set and clears it when the value cell has formula text, so the byte is
        // 1 without a formula and 0 with one.
        byte result = 1;
        if (hasText(source.getValue().getUfev().getFormula())) {
            result &= 0xFE;
        }
        return result;
    }

    // === Link record ===
    static PivotTable createLinkRecord(int recordId, short parentId, int fromShapeId, int toShapeId) {
        PivotTable record = new PivotTable();
        // The target shape id goes into the header and the first 4 bytes of the trailer, while the
        // source id sits at payload offset 8.
        record.setHeader(new RecordHeader(recordId, 28, 13, toShapeId, parentId, (short) 84));

        byte[] payload = new byte[28];
        payload[0] = 28;
        System.arraycopy(ByteConverter.getBytes(fromShapeId), 0, payload, 8, 4);
        record.setData(payload);

        byte[] trailer = new byte[8];
        System.arraycopy(ByteConverter.getBytes(toShapeId), 0, trailer, 0, 4);
        record.setTrailer(trailer);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Group record ===
    static PivotTable createGroupRecord(int recordId, short parentId, int[] entryIds) {
        // Same layout and max-plus-one rule as createIdRecord; only the third header argument
        // differs.
        int maxId = 0;
        for (int id : entryIds)
            if (id > maxId) maxId = id;
        maxId += 1;

        PivotTable record = new PivotTable();
        record.setHeader(new RecordHeader(recordId, 24, 109, maxId, parentId, (short) 84));

        byte[] payload = new byte[24];
        payload[0] = 24;
        record.setData(payload);

        byte[] trailer = new byte[8];
        System.arraycopy(ByteConverter.getBytes(maxId), 0, trailer, 0, 4);
        record.setTrailer(trailer);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Dropdown record ===
    static PivotTable createDropdownRecord(Prop source, int recordId, short parentId) throws Exception {
        PivotTable record = new PivotTable();

        // The 36 fixed bytes hold string cells at 1, 9, 13, 17 and 21, the data type at 25, two
        // booleans at 26 and 27, LangID from 28 and the constant bytes up to 33.
        int baseSize = 36;
        ArrayList formula = FormulaCompiler.compile(source.formulaCells);

        byte[] extraPrompt = null;
        // The optional string blocks are tagged with codes 1 to 4 for prompt, format, placeholder
        // and calendar view, and each one is included only when its text is non-empty.
        if (source.getPrompt().getValue() != null && source.getPrompt().getValue().length() > 0) {
            extraPrompt = encodeString(source.getPrompt().getValue(), 1);
            baseSize += extraPrompt.length;
        }
        byte[] extraFormat = null;
        if (source.getFormat().getValue() != null && source.getFormat().getValue().length() > 0) {
            extraFormat = encodeString(source.getFormat().getValue(), 2);
            baseSize += extraFormat.length;
        }
        byte[] extraPlaceholder = null;
        if (source.getPlaceholder().getValue() != null && source.getPlaceholder().getValue().length() > 0) {
            extraPlaceholder = encodeString(source.getPlaceholder().getValue(), 3);
            baseSize += extraPlaceholder.length;
        }
        byte[] extraCalView = null;
        if (source.getCalendarView().getValue() != null && source.getCalendarView().getValue().length() > 0) {
            extraCalView = encodeString(source.getCalendarView().getValue(), 4);
            baseSize += extraCalView.length;
        }
        baseSize += totalLength(formula);
        int payloadSize = baseSize;

        record.setHeader(new RecordHeader(recordId, payloadSize, 182, 0, parentId, (short) 84));
        byte[] payload = new byte[payloadSize];

        writeStringValue(payload, 1, source.getValue());
        writeStringValue(payload, 9, source.getPrompt());
        writeStringValue(payload, 13, source.getFormat());
        writeStringValue(payload, 17, source.getPlaceholder());
        writeStringValue(payload, 21, source.getCalendarView());

        payload[25] = (byte) source.getDataType().getValue();
        writeBooleanCell(payload, 26, source.getInvisible().getValue());
        writeBooleanCell(payload, 27, source.getVerify().getValue());

        // LangID is copied as 4 bytes into 28..31.
        System.arraycopy(ByteConverter.getBytes(source.getLangID().getValue()), 0, payload, 28, 4);

        // Written after the LangID copy, so bytes 30 and 31 end up holding the calendar value and
        // 1 in place of the last two LangID bytes; moving these lines above the copy would change
        // the result.
        payload[30] = (byte) source.getCalendar().getValue();
        payload[31] = 1;
        payload[32] = -96;
        payload[33] = 64;

        int position = 36;
        // Appended after the formula chunks in the order prompt, format, placeholder, calendar
        // view, each only if it was encoded above.
        position = writeChunks(payload, position, formula);
        if (extraPrompt != null) {
            System.arraycopy(extraPrompt, 0, payload, position, extraPrompt.length);
            position += extraPrompt.length;
        }
        if (extraFormat != null) {
            System.arraycopy(extraFormat, 0, payload, position, extraFormat.length);
            position += extraFormat.length;
        }
        if (extraPlaceholder != null) {
            System.arraycopy(extraPlaceholder, 0, payload, position, extraPlaceholder.length);
            position += extraPlaceholder.length;
        }
        if (extraCalView != null) {
            System.arraycopy(extraCalView, 0, payload, position, extraCalView.length);
            position += extraCalView.length;
        }

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Layer record ===
    static PivotTable createLayerRecord(int recordId, short parentId, int[] entryIds) {
        int maxId = 0;
        for (int id : entryIds)
            if (id > maxId) maxId = id;
        maxId += 1;

        PivotTable record = new PivotTable();
        record.setHeader(new RecordHeader(recordId, 24, 112, maxId, parentId, (short) 84));

        byte[] payload = new byte[24];
        payload[0] = 24;
        record.setData(payload);

        byte[] trailer = new byte[8];
        System.arraycopy(ByteConverter.getBytes(maxId), 0, trailer, 0, 4);
        record.setTrailer(trailer);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Control record ===
    static PivotTable createControlRecord(Control source, int recordId, short parentId, FormulaContext formulaValues) throws Exception {
        PivotTable record = new PivotTable();

        // The third header argument is 170, or 162 when the control's index is -1.
        int extra = 170;
        if (source.index == -1) {
            extra = 162;
        }

        ArrayList missing = source.rawChunks;
        ArrayList formula = FormulaCompiler.compile(source.formulaCells);

        // The 47 fixed bytes are four 9-byte length cells from offset 1, XCon at 36, YCon at 37,
        // CanGlue at 38, a 4-byte int at 40, a marker at 44 and flags at 45.
        int payloadSize = 47;
        payloadSize += totalLength(missing);
        payloadSize += totalLength(formula);
        byte[] extraPrompt = null;
        if (source.getPrompt().getValue() != null && source.getPrompt().getValue().length() > 0) {
            // The prompt block for a control is tagged with code 8, unlike the code 1 used by text
            // box and dropdown records.
            extraPrompt = encodeString(source.getPrompt().getValue(), 8);
            payloadSize += extraPrompt.length;
        }

        record.setHeader(new RecordHeader(recordId, payloadSize, extra, 0, parentId, (short) 84));
        byte[] payload = new byte[payloadSize];

        writeLengthCell(payload, 1, source.getX().getUfe().getUnit(), source.getX().getValue(), 64);
        writeLengthCell(payload, 10, source.getY().getUfe().getUnit(), source.getY().getValue(), 64);
        writeLengthCell(payload, 19, source.getXDyn().getUfe().getUnit(), source.getXDyn().getValue(), 64);
        writeLengthCell(payload, 28, source.getYDyn().getUfe().getUnit(), source.getYDyn().getValue(), 64);

        payload[36] = (byte) source.getXCon().getValue();
        payload[37] = (byte) source.getYCon().getValue();
        writeBooleanCell(payload, 38, source.canGlue().getValue());

        // The int at offset 40 is -2 only when the prompt formula is exactly "Inh"
        // (case-sensitive); a null or any other formula gives -3.
        if (source.getPrompt().getUfe().getFormula() != null && source.getPrompt().getUfe().getFormula().equals("Inh")) {
            System.arraycopy(ByteConverter.getBytes(-2), 0, payload, 40, 4);
        } else {
            System.arraycopy(ByteConverter.getBytes(-3), 0, payload, 40, 4);
        }

        payload[44] = 1;
        payload[45] = computeControlFlags(source);

        int position = 47;
        // The order here is formula chunks, prompt block, then raw chunks, which differs from the
        // text box record where raw chunks come before the prompt. The last return value is not
        // needed because nothing follows.
        position = writeChunks(payload, position, formula);
        if (extraPrompt != null) {
            System.arraycopy(extraPrompt, 0, payload, position, extraPrompt.length);
            position += extraPrompt.length;
        }
        writeChunks(payload, position, missing);

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Shared helpers ===
    private static byte[] encodeString(String text, int code) throws Exception {
        // Parses the text into a FormulaNode through a TextSource and packs its tokens into a
        // block tagged with code. Any exception from parsing reaches the create method that called
        // it.
        FormulaNode formula = new FormulaNode();
        formula.load(new TextSource(text));
        return buildFormulaBlock(formula.getTokens(), code);
    }

    private static byte[] encodeTextHeader(String text, int code) {
        // Lays out a fixed 38-byte block whose first 4 bytes hold its own length 38 and byte 5 the
        // code, with the Guid built from text in bytes 22 to 37.
        byte[] result = new byte[38];
        System.arraycopy(ByteConverter.getBytes(38), 0, result, 0, 4);
        result[4] = 4;
        result[5] = (byte) code;
        result[6] = -124;
        result[7] = 1;
        result[8] = -48;
        result[14] = -64;
        result[21] = 70;
        System.arraycopy(new Guid(text).toByteArray(), 0, result, 22, 16);
        return result;
    }

    // Clears one bit per cell that carries a formula; a non-empty prompt counts as one too.
    private static byte computeControlFlags(Control source) {
        // All eight bits start set. X clears bit 0, Y bit 1, XDyn bit 2, YDyn bit 3, XCon bit 4,
        // YCon bit 5, CanGlue bit 6 and prompt bit 7. For example, formulas on X and the prompt
        // give 0xFF & 0xFE & 0x7F = 0x7E.
        byte result = -1;

        boolean xValueCond = hasText(source.getX().getUfe().getFormula());
        boolean yValueCond = hasText(source.getY().getUfe().getFormula());
        boolean xDynCond = hasText(source.getXDyn().getUfe().getFormula());
        boolean yDynCond = hasText(source.getYDyn().getUfe().getFormula());
        boolean xConCond = hasText(source.getXCon().getUfe().getFormula());
        boolean yConCond = hasText(source.getYCon().getUfe().getFormula());
        boolean canGlueCond = hasText(source.canGlue().getUfe().getFormula());
        boolean promptCond = hasText(source.getPrompt().getUfe().getFormula());
        // A prompt with value text but no formula still clears bit 7.
        if (!promptCond && (source.getPrompt().getValue() != null && source.getPrompt().getValue().length() > 0)) {
            promptCond = true;
        }

        if (xValueCond) result &= 0xFE;
        if (yValueCond) result &= 0xFD;
        if (xDynCond) result &= 0xFB;
        if (yDynCond) result &= 0xF7;
        if (xConCond) result &= 0xEF;
        if (yConCond) result &= 0xDF;
        if (canGlueCond) result &= 0xBF;
        if (promptCond) result &= 0x7F;

        return result;
    }

    /**
     * Returns null for an empty list, so callers must check before using the record. This record
     * gets neither a footer nor a trailer, and its header length comes from the encoded data.
     */
    static PivotTable createListRecord(int recordId, short parentId, ArrayList entries) {
        if (entries.size() == 0) return null;

        PivotTable record = new PivotTable();
        record.setData(encodeEntries(entries));
        record.setHeader(new RecordHeader(recordId, record.getData().length, 201, 0, parentId, (short) 80));
        return record;
    }

    static byte[] encodeEntries(ArrayList entries) {
        // Layout is a 4-byte count followed by 13 bytes per entry: owner id, ref id, id, then one
        // zero byte. Two entries give 4 + 2 * 13 = 30 bytes. Each element must be an IdRef, or the
        // cast throws.
        byte[] result = new byte[4 + entries.size() * 13];
        System.arraycopy(ByteConverter.getBytes(entries.size()), 0, result, 0, 4);
        int position = 4;
        for (int i = 0; i < entries.size(); i++) {
            IdRef entry = (IdRef) entries.get(i);
            System.arraycopy(ByteConverter.getBytes(entry.getOwnerId()), 0, result, position, 4); position += 4;
            System.arraycopy(ByteConverter.getBytes(entry.getRefId()), 0, result, position, 4); position += 4;
            System.arraycopy(ByteConverter.getBytes(entry.getId()), 0, result, position, 4); position += 4;
            position += 1;
        }
        return result;
    }

    // === Line style record ===
    static PivotTable createLineStyleRecord(LineStyleProps source, int recordId, short parentId) throws Exception {
        PivotTable record = new PivotTable();

        // The 33 fixed bytes hold the name marker int at 0, the color from 8, seven booleans at 13
        // to 19, the format marker int at 20 and constant bytes at 28 to 30. The name block uses
        // code 0 and the format block code 10.
        int payloadSize = 33;
        byte[] extraName = null;
        if (source.getName() != null && source.getName().getValue().length() > 0) {
            extraName = encodeString(source.getName().getValue(), 0);
            payloadSize += extraName.length;
        }
        byte[] extraFormat = null;
        if (source.getFormat() != null && source.getFormat().getValue().length() > 0) {
            extraFormat = encodeString(source.getFormat().getValue(), 10);
            payloadSize += extraFormat.length;
        }
        record.setHeader(new RecordHeader(recordId, payloadSize, 168, 0, parentId, (short) 85));

        byte[] payload = new byte[payloadSize];
        if (extraName != null) {
            // -3 marks that a name block is appended and -2 that it is not; the int at offset 20
            // follows the same rule for the format block.
            System.arraycopy(ByteConverter.getBytes(-3), 0, payload, 0, 4);
        } else {
            System.arraycopy(ByteConverter.getBytes(-2), 0, payload, 0, 4);
        }

        int position = 4;
        // A small color value is stored as one palette index byte at offset 8. Any other value is
        // written as encoded bytes from offset 9, and byte 8 then holds the transparency scaled to
        // 0..255, for example 0.5 * 255 = 127.5, which the cast truncates to 127.
        if (isSmallNumber(source.getColor().getValue())) {
            payload[position + 4] = (byte) ColorPalette.indexOf(source.getColor().getValue());
        } else {
            byte[] colorEntry = ColorEncoder.encode(source.getColor().getValue());
            System.arraycopy(colorEntry, 0, payload, position + 5, colorEntry.length);
            payload[position + 4 + 4] = (byte) (source.getColorTrans().getValue() * 255.0);
        }

        writeBooleanCell(payload, 13, source.getVisible().getValue());
        writeBooleanCell(payload, 14, source.getPrint().getValue());
        writeBooleanCell(payload, 15, source.getActive().getValue());
        writeBooleanCell(payload, 16, source.getLock().getValue());
        writeBooleanCell(payload, 17, source.getSnap().getValue());
        writeBooleanCell(payload, 18, source.getGlue().getValue());
        writeBooleanCell(payload, 19, source.getStatus().getValue());

        if (extraFormat != null) {
            System.arraycopy(ByteConverter.getBytes(-3), 0, payload, 20, 4);
        } else {
            System.arraycopy(ByteConverter.getBytes(-2), 0, payload, 20, 4);
        }

        payload[28] = 1;
        payload[29] = -4;
        payload[30] = 11;

        position = 33;
        // The name block comes first, then the format block, matching the marker ints at offsets 0
        // and 20.
        if (extraName != null) {
            System.arraycopy(extraName, 0, payload, position, extraName.length);
            position += extraName.length;
        }
        if (extraFormat != null) {
            System.arraycopy(extraFormat, 0, payload, position, extraFormat.length);
            position += extraFormat.length;
        }

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Shape record ===
    static PivotTable createShapeRecord(Shape source, int recordId, short parentId) {
        PivotTable record = new PivotTable();
        record.setHeader(new RecordHeader(recordId, 10, 131, 0, parentId, (short) 85));

        // Ten bytes: the shape ID narrowed to int at offset 0, the type code from sectionTypeCode
        // at offset 4, and bytes 8 and 9 left zero.
        byte[] payload = new byte[10];
        System.arraycopy(ByteConverter.getBytes((int) source.getID()), 0, payload, 0, 4);
        System.arraycopy(ByteConverter.getBytes(sectionTypeCode(source.getType())), 0, payload, 4, 4);

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Name record ===
    static PivotTable createNameRecord(NameProps source, int recordId, short parentId) throws Exception {
        PivotTable record = new PivotTable();

        // Six fixed bytes: the name string cell at 0, a marker at 4 and one zero byte, with the
        // encoded name block appended from offset 6.
        int payloadSize = 6;
        byte[] extraName = null;
        if (source.getName().getValue() != null && source.getName().getValue().length() > 0) {
            extraName = encodeString(source.getName().getValue(), 0);
            payloadSize += extraName.length;
        }
        record.setHeader(new RecordHeader(recordId, payloadSize, 167, 0, parentId, (short) 85));

        byte[] payload = new byte[payloadSize];
        writeStringValue(payload, 0, source.getName());
        payload[4] = 1;

        int position = 6;
        if (extraName != null) {
            System.arraycopy(extraName, 0, payload, position, extraName.length);
            position += extraName.length;
        }

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // === Rectangle record ===
    static PivotTable createRectangleRecord(ComparisonResult source, int recordId, short parentId, FormulaContext formulaValues) throws Exception {
        PivotTable record = new PivotTable();

        ArrayList missing = source.rawChunks;
        ArrayList formula = FormulaCompiler.compile(source.formulaCells);

        // The 69 fixed bytes are seven 9-byte length cells from offset 1 (PinX, PinY, Width,
        // Height, LocPinX, LocPinY, Angle), then FlipX at 63, FlipY at 64, ResizeMode at 65 and
        // the three flag bytes at 66 to 68. Angle passes 80 where the other cells pass 64.
        int payloadSize = 69;
        payloadSize += totalLength(missing);
        payloadSize += totalLength(formula);
        record.setHeader(new RecordHeader(recordId, payloadSize, 155, 0, parentId, (short) 85));

        byte[] payload = new byte[payloadSize];

        writeLengthCell(payload, 1, source.getPinX().getUfe().getUnit(), source.getPinX().getValue(), 64);
        writeLengthCell(payload, 10, source.getPinY().getUfe().getUnit(), source.getPinY().getValue(), 64);
        writeLengthCell(payload, 19, source.getWidth().getUfe().getUnit(), source.getWidth().getValue(), 64);
        writeLengthCell(payload, 28, source.getHeight().getUfe().getUnit(), source.getHeight().getValue(), 64);
        writeLengthCell(payload, 37, source.getLocPinX().getUfe().getUnit(), source.getLocPinX().getValue(), 64);
        writeLengthCell(payload, 46, source.getLocPinY().getUfe().getUnit(), source.getLocPinY().getValue(), 64);
        writeLengthCell(payload, 55, source.getAngle().getUfe().getUnit(), source.getAngle().getValue(), 80);

        writeBooleanCell(payload, 63, source.getFlipX().getValue());
        writeBooleanCell(payload, 64, source.getFlipY().getValue());
        payload[65] = (byte) source.getResizeMode().getValue();

        byte extFlags = computeRectangleExtFlags(source);
        byte flags = computeRectangleFlags(source);
        // Masking with 255 lets the signed byte -1 compare as 255. The three flag bytes are
        // written only when some cell has a formula; otherwise they stay zero rather than holding
        // 1, 0xFF and 3.
        if ((extFlags & 255) != 255 || flags != 3) {
            payload[66] = 1;
            payload[67] = extFlags;
            payload[68] = flags;
        }

        int position = 69;
        // Formula chunks come before raw chunks, and the final position is not needed.
        position = writeChunks(payload, position, formula);
        writeChunks(payload, position, missing);

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    private static boolean hasText(String text) {
        // Whitespace-only text counts as text; only null or an empty string returns false.
        if (text == null || text.length() <= 0) return false;
        return true;
    }

    // Clears one bit per cell that carries a formula.
    private static byte computeRectangleFlags(ComparisonResult source) {
        // Bit 0 is for FlipY and bit 1 for ResizeMode; FlipX is handled in the extended flags
        // instead. A formula on both gives 0.
        byte result = 3;

        boolean openCond = hasText(source.getFlipY().getUfe().getFormula());
        boolean closedCond = hasText(source.getResizeMode().getUfe().getFormula());

        if (openCond) result &= 0xFE;
        if (closedCond) result &= 0xFD;

        return result;
    }

    // Clears one bit per cell that carries a formula.
    private static byte computeRectangleExtFlags(ComparisonResult source) {
        // Bits by cell: PinX 0, PinY 1, Width 2, Height 3, LocPinX 4, LocPinY 5, Angle 6, FlipX 7;
        // the masks below follow that mapping even though they are not listed in bit order.
        // Formulas on Width and Angle give 0xFF & 0xFB & 0xBF = 0xBB.
        byte result = -1;

        boolean xyUnitCond = hasText(source.getPinX().getUfe().getFormula());
        boolean widthUnitCond = hasText(source.getPinY().getUfe().getFormula());
        boolean xCond = hasText(source.getLocPinX().getUfe().getFormula());
        boolean yCond = hasText(source.getLocPinY().getUfe().getFormula());
        boolean widthCond = hasText(source.getWidth().getUfe().getFormula());
        boolean heightCond = hasText(source.getHeight().getUfe().getFormula());
        boolean ddxCond = hasText(source.getAngle().getUfe().getFormula());
        boolean ddyCond = hasText(source.getFlipX().getUfe().getFormula());

        if (xyUnitCond) result &= 0xFE;
        if (widthUnitCond) result &= 0xFD;
        if (xCond) result &= 0xEF;
        if (yCond) result &= 0xDF;
        if (widthCond) result &= 0xFB;
        if (heightCond) result &= 0xF7;
        if (ddxCond) result &= 0xBF;
        if (ddyCond) result &= 0x7F;

        return result;
    }

    // === Curve record ===
    static PivotTable createCurveRecord(ShapeStyleSource source, int recordId, short parentId, FormulaContext formulaValues) throws Exception {
        PivotTable record = new PivotTable();

        ArrayList missing = source.rawChunks;
        ArrayList formula = FormulaCompiler.compile(source.formulaCells);

        // Uses the same 69-byte layout as the rectangle record, with the Txt cells at the same
        // offsets. Bytes 63 to 65 and 68 stay zero, and the marker at 66 is always written.
        int payloadSize = 69;
        payloadSize += totalLength(missing);
        payloadSize += totalLength(formula);
        record.setHeader(new RecordHeader(recordId, payloadSize, 156, 0, parentId, (short) 85));

        byte[] payload = new byte[payloadSize];

        writeLengthCell(payload, 1, source.getTxtPinX().getUfe().getUnit(), source.getTxtPinX().getValue(), 64);
        writeLengthCell(payload, 10, source.getTxtPinY().getUfe().getUnit(), source.getTxtPinY().getValue(), 64);
        writeLengthCell(payload, 19, source.getTxtWidth().getUfe().getUnit(), source.getTxtWidth().getValue(), 64);
        writeLengthCell(payload, 28, source.getTxtHeight().getUfe().getUnit(), source.getTxtHeight().getValue(), 64);
        writeLengthCell(payload, 37, source.getTxtLocPinX().getUfe().getUnit(), source.getTxtLocPinX().getValue(), 64);
        writeLengthCell(payload, 46, source.getTxtLocPinY().getUfe().getUnit(), source.getTxtLocPinY().getValue(), 64);
        writeLengthCell(payload, 55, source.getTxtAngle().getUfe().getUnit(), source.getTxtAngle().getValue(), 80);

        payload[66] = 1;
        payload[67] = computeCurveFlags(source);

        int position = 69;
        position = writeChunks(payload, position, formula);
        writeChunks(payload, position, missing);

        record.setData(payload);
        record.setFooter(new byte[4]);
        return record;
    }

    // Clears one bit per cell that carries a formula.
    private static byte computeCurveFlags(ShapeStyleSource source) {
        // Only seven bits start set, so bit 7 is always clear. A formula on TxtAngle alone gives
        // 127 & 0xBF = 63.
        byte result = 127;

        boolean startX = hasText(source.getTxtPinX().getUfe().getFormula());
        boolean startY = hasText(source.getTxtPinY().getUfe().getFormula());
        boolean endX = hasText(source.getTxtWidth().getUfe().getFormula());
        boolean endY = hasText(source.getTxtHeight().getUfe().getFormula());
        boolean ctrlAX = hasText(source.getTxtLocPinX().getUfe().getFormula());
        boolean ctrlAY = hasText(source.getTxtLocPinY().getUfe().getFormula());
        boolean lineTo = hasText(source.getTxtAngle().getUfe().getFormula());

        if (startX) result &= 0xFE;
        if (startY) result &= 0xFD;
        if (endX) result &= 0xFB;
        if (endY) result &= 0xF7;
        if (ctrlAX) result &= 0xEF;
        if (ctrlAY) result &= 0xDF;
        if (lineTo) result &= 0xBF;

        return result;
    }
}
