/*
 * Turns drawing-model objects (load formats, document properties, controls, style items, shapes,
 * layer membership, transforms, ranges) into RecordBuilder objects, each with a RecordHeader, a
 * data array and usually a four-byte zero trailer. Most encoders work in two passes: first they
 * add a fixed size to the byte lengths of any optional encoded text fields and entry lists, then
 * they build the header and allocate a data array of exactly that size. Fixed cells are then
 * written at set offsets, and the variable parts are appended after them in a set order, with each
 * append returning the next write position. Flag bytes start with every bit set and clear one bit
 * for each cell that carries a formula.
 */
package com.belvovio.comparison.internal.format.binary.records;

import com.belvovio.comparison.internal.format.binary.records.common.bytes.Guid;
import com.belvovio.comparison.internal.format.binary.records.common.bytes.IntBytesConverter;
import com.belvovio.comparison.internal.format.binary.records.graphics.color.ColorPalette;

import java.util.ArrayList;

// Builders that encode shape cells and related data into RecordBuilder objects.
class RangeList {
    /**
     * Sixteen record type codes; 155 and 156 are also the header types used by the chart and
     * scatter encoders below.
     */
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    static RecordBuilder buildLoadFormatRecord(LoadFormatInfo loadFormatInfo, int shapeId, short drawingId) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        // The fixed part is 15 bytes: two cells at 1 and 9, a constant at 13 and a flag byte at
        // 14.
        int cursor = 14 + 1;
        ArrayList entries = loadFormatInfo.tags;
        ArrayList extra = ExtraDataEncoder.toEntryList(loadFormatInfo.listeners);
        byte[] textField = null;
        // The prompt text is encoded only when it is non-empty, and its length must be added here
        // before the array is sized.
        if (loadFormatInfo.getPrompt().getValue() != null && loadFormatInfo.getPrompt().getValue().length() > 0) {
            textField = encodeText(loadFormatInfo.getPrompt().getValue(), 1);
            cursor += textField.length;
        }
        // A null result means there is no value field, so it adds nothing to the size or the
        // layout.
        byte[] formulaField = encodeValueField(loadFormatInfo.getValue(), 0);
        if (formulaField != null) {
            cursor += formulaField.length;
        }
        // The entry lists are sized now, while their bytes are appended only after the fixed cells
        // are written.
        cursor += totalEntrySize(extra) + totalEntrySize(entries);
        // The header takes the final data length, so it can only be built once every size
        // contribution has been added.
        builder.setHeader(new RecordHeader(shapeId, cursor, 180, 0, drawingId, (short) 84));
        byte[] raw = new byte[cursor];
        writeCell(raw, 1, loadFormatInfo.getValue());
        writeCell(raw, 9, loadFormatInfo.getPrompt());
        raw[13] = 1;
        raw[14] = loadFormatFlags(loadFormatInfo);
        // Because raw.length equals cursor, the expression comes out to 15, the first byte after
        // the fixed part; listener entries go first, then tags, then the prompt text, then the
        // value field.
        int pos = appendBytes(raw, cursor - (raw.length - 15), extra);
        pos = appendBytes(raw, pos, entries);
        if (textField != null) {
            System.arraycopy(textField, 0, raw, pos, textField.length);
            pos += textField.length;
        }
        if (formulaField != null) {
            System.arraycopy(formulaField, 0, raw, pos, formulaField.length);
            pos += formulaField.length;
        }
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    private static byte loadFormatFlags(LoadFormatInfo loadFormatInfo) {
        // Bit 0 starts set and is cleared when the value cell's formula has text, so the result is
        // 1 with no formula and 0 with one.
        byte result = 1;
        if (hasText(loadFormatInfo.getValue().getUfev().getFormula())) {
            result = (byte) (result & 254);
        }
        return result;
    }

    /**
     * Builds a fixed 28-byte record: the first data byte holds the size 28, content goes at bytes
     * 8 to 11, and offset2 appears both in the header and in the first four bytes of an eight-byte
     * footer.
     */
    static RecordBuilder encodeInfoRecord(int offset, short row, int content, int offset2) {
        RecordBuilder builder = new RecordBuilder();
        byte[] raw = new byte[28];
        builder.setHeader(new RecordHeader(offset, 28, 13, offset2, row, (short) 84));
        raw[0] = 28;
        System.arraycopy(IntBytesConverter.toBytes(content), 0, raw, 8, 4);
        builder.setData(raw);
        byte[] footer = new byte[8];
        System.arraycopy(IntBytesConverter.toBytes(offset2), 0, footer, 0, 4);
        builder.setFooter(footer);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Stores one more than the largest entry in the header and the footer; for example {3, 7, 2}
     * stores 8.
     */
    static RecordBuilder encodeMarkerRecord(int offset, short row, int[] values) {
        // The search starts from 0, so an empty array or all-negative values still give 1.
        int max = 0;
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        RecordBuilder builder = new RecordBuilder();
        byte[] raw = new byte[24];
        builder.setHeader(new RecordHeader(offset, 24, 109, max + 1, row, (short) 84));
        raw[0] = 24;
        builder.setData(raw);
        byte[] footer = new byte[8];
        System.arraycopy(IntBytesConverter.toBytes(max + 1), 0, footer, 0, 4);
        builder.setFooter(footer);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * The fixed part is 36 bytes; up to four prompt-style texts are added, each encoded with its
     * own slot number from 1 to 4.
     */
    static RecordBuilder encodeFormField(DocProperty docProperty, int offset, short row) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int cursor = 36;
        ArrayList extra = ExtraDataEncoder.toEntryList(docProperty.items);
        byte[] valField = null;
        if (docProperty.getPrompt().getValue() != null && docProperty.getPrompt().getValue().length() > 0) {
            valField = encodeText(docProperty.getPrompt().getValue(), 1);
            cursor += valField.length;
        }
        byte[] textField = null;
        if (docProperty.getPromptAlt().getValue() != null && docProperty.getPromptAlt().getValue().length() > 0) {
            textField = encodeText(docProperty.getPromptAlt().getValue(), 2);
            cursor += textField.length;
        }
        byte[] formulaField = null;
        if (docProperty.getNote().getValue() != null && docProperty.getNote().getValue().length() > 0) {
            formulaField = encodeText(docProperty.getNote().getValue(), 3);
            cursor += formulaField.length;
        }
        byte[] valueField = null;
        if (docProperty.getAltText().getValue() != null && docProperty.getAltText().getValue().length() > 0) {
            valueField = encodeText(docProperty.getAltText().getValue(), 4);
            cursor += valueField.length;
        }
        // Only the listener entries go into this record; no tag list is added.
        cursor += totalEntrySize(extra);
        builder.setHeader(new RecordHeader(offset, cursor, 182, 0, row, (short) 84));
        byte[] raw = new byte[cursor];
        writeCell(raw, 1, docProperty.getValue());
        writeCell(raw, 9, docProperty.getPrompt());
        writeCell(raw, 13, docProperty.getPromptAlt());
        writeCell(raw, 17, docProperty.getNote());
        writeCell(raw, 21, docProperty.getAltText());
        raw[25] = (byte) docProperty.getFlags().getValue();
        writeBoolean(raw, 26, docProperty.getPropH().getValue());
        writeBoolean(raw, 27, docProperty.getPropI().getValue());
        // The language id takes bytes 28 to 31, so the calendar byte and the constant have to be
        // written after it, or the id's last two bytes would overwrite them.
        System.arraycopy(IntBytesConverter.toBytes(docProperty.getLangID().getValue()), 0, raw, 28, 4);
        raw[30] = (byte) docProperty.getCalendar().getValue();
        raw[31] = 1;
        raw[32] = -96;
        raw[33] = 64;
        // Appended order is listener entries, then prompt, alternate prompt, note and alt text,
        // each only when present.
        int pos = appendBytes(raw, 36, extra);
        if (valField != null) {
            System.arraycopy(valField, 0, raw, pos, valField.length);
            pos += valField.length;
        }
        if (textField != null) {
            System.arraycopy(textField, 0, raw, pos, textField.length);
            pos += textField.length;
        }
        if (formulaField != null) {
            System.arraycopy(formulaField, 0, raw, pos, formulaField.length);
            pos += formulaField.length;
        }
        if (valueField != null) {
            System.arraycopy(valueField, 0, raw, pos, valueField.length);
            pos += valueField.length;
        }
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Works the same way as encodeMarkerRecord, sizing from the largest value plus one, but with
     * header type 112.
     */
    static RecordBuilder encodeGroupRecord(int offset, short row, int[] values) {
        int max = 0;
        for (int i : values) {
            if (i > max) {
                max = i;
            }
        }
        RecordBuilder builder = new RecordBuilder();
        byte[] raw = new byte[24];
        builder.setHeader(new RecordHeader(offset, 24, 112, max + 1, row, (short) 84));
        raw[0] = 24;
        builder.setData(raw);
        byte[] footer = new byte[8];
        System.arraycopy(IntBytesConverter.toBytes(max + 1), 0, footer, 0, 4);
        builder.setFooter(footer);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    static RecordBuilder encodeControl(Control control, int offset, short row, EncodingContext encoder) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        // The fixed part is 47 bytes: four measurements, two connection bytes, a glue boolean, a
        // four-byte marker at 40, a constant at 44 and flags at 45.
        int cursor = 38 + 8 + 1;
        // A startIndex of -1 selects type 162; any other value selects 170.
        int effectiveType = control.startIndex == -1 ? 162 : 170;
        ArrayList entries = control.tags;
        ArrayList extra = ExtraDataEncoder.toEntryList(control.listeners);
        cursor += totalEntrySize(entries) + totalEntrySize(extra);
        byte[] promptField = null;
        if (control.getPrompt().getValue() != null && control.getPrompt().getValue().length() > 0) {
            promptField = encodeText(control.getPrompt().getValue(), 8);
            cursor += promptField.length;
        }
        builder.setHeader(new RecordHeader(offset, cursor, effectiveType, 0, row, (short) 84));
        byte[] raw = new byte[cursor];
        writeMeasurement(raw, 1, control.getX().getUfe().getUnit(), control.getX().getValue(), 64);
        writeMeasurement(raw, 10, control.getY().getUfe().getUnit(), control.getY().getValue(), 64);
        writeMeasurement(raw, 19, control.getXDyn().getUfe().getUnit(), control.getXDyn().getValue(), 64);
        writeMeasurement(raw, 28, control.getYDyn().getUfe().getUnit(), control.getYDyn().getValue(), 64);
        raw[36] = (byte) control.getXCon().getValue();
        raw[37] = (byte) control.getYCon().getValue();
        writeBoolean(raw, 38, control.canGlue().getValue());
        // The marker at 40 is -2 only when the prompt's formula is exactly "Inh" and -3 for every
        // other formula, including null.
        if (control.getPrompt().getUfe().getFormula() != null && control.getPrompt().getUfe().getFormula().equals("Inh")) {
            System.arraycopy(IntBytesConverter.toBytes(-2), 0, raw, 40, 4);
        } else {
            System.arraycopy(IntBytesConverter.toBytes(-3), 0, raw, 40, 4);
        }
        raw[44] = 1;
        raw[45] = controlFlags(control);
        // Unlike the other encoders, this one writes listener entries, then the prompt text, and
        // puts tag entries last.
        int pos = appendBytes(raw, 47, extra);
        if (promptField != null) {
            System.arraycopy(promptField, 0, raw, pos, promptField.length);
            pos += promptField.length;
        }
        pos = appendBytes(raw, pos, entries);
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * Parses the string as a formula, turns the resulting tokens into bytes, and uses flags to tag
     * which field slot the bytes belong to (0, 1, 2, 3, 4, 8 or 10 in this class).
     */
    private static byte[] encodeText(String value, int flags) throws Exception {
        StreamWriter writer = new StreamWriter();
        writer.write(new FormulaReader(value));
        return buildFormulaBytes(writer.getTokens(), flags);
    }

    /**
     * Builds a 38-byte block whose first four bytes hold its own length, with the option at byte 5
     * and the 16-byte GUID built from the name filling bytes 22 to 37.
     */
    private static byte[] encodeFontStyle(String familyName, int option) {
        byte[] value = new byte[38];
        System.arraycopy(IntBytesConverter.toBytes(38), 0, value, 0, 4);
        value[4] = 4;
        value[5] = (byte) option;
        value[6] = -124;
        value[7] = 1;
        value[8] = -48;
        value[14] = -64;
        value[21] = 70;
        byte[] temp = new Guid(familyName).toByteArray();
        System.arraycopy(temp, 0, value, 22, 16);
        return value;
    }

    private static byte controlFlags(Control control) {
        // Starts at all ones (-1) and clears bits 0 to 7 for X, Y, XDyn, YDyn, XCon, YCon, glue
        // and prompt. For example, when only X has a formula and the prompt is empty, the result
        // is 0xFE, or -2.
        byte value = -1;
        boolean left = hasText(control.getX().getUfe().getFormula());
        boolean right = hasText(control.getY().getUfe().getFormula());
        boolean cursor = hasText(control.getXDyn().getUfe().getFormula());
        boolean anchor = hasText(control.getYDyn().getUfe().getFormula());
        boolean capacity = hasText(control.getXCon().getUfe().getFormula());
        boolean flags = hasText(control.getYCon().getUfe().getFormula());
        boolean shape = hasText(control.canGlue().getUfe().getFormula());
        boolean duplicate = hasText(control.getPrompt().getUfe().getFormula());
        // The prompt bit is also cleared when the prompt has a non-empty value without a formula.
        if (!duplicate && control.getPrompt().getValue() != null && control.getPrompt().getValue().length() > 0) {
            duplicate = true;
        }
        if (left) {
            value = (byte) (value & 254);
        }
        if (right) {
            value = (byte) (value & 253);
        }
        if (cursor) {
            value = (byte) (value & 251);
        }
        if (anchor) {
            value = (byte) (value & 247);
        }
        if (capacity) {
            value = (byte) (value & 239);
        }
        if (flags) {
            value = (byte) (value & 223);
        }
        if (shape) {
            value = (byte) (value & 191);
        }
        if (duplicate) {
            value = (byte) (value & 127);
        }
        return value;
    }

    /**
     * An empty list produces no record and returns null, so callers must check for it; this record
     * gets no trailer, and its header takes its length from the serialized data.
     */
    static RecordBuilder encodeListRecord(int offset, short row, ArrayList values) {
        if (values.size() == 0) {
            return null;
        }
        RecordBuilder builder = new RecordBuilder();
        builder.setData(serializeEntries(values));
        builder.setHeader(new RecordHeader(offset, builder.getData().length, 201, 0, row, (short) 80));
        return builder;
    }

    /**
     * Writes a four-byte count followed by 13 bytes per StyleReference: start, end and style id as
     * four bytes each, plus one byte left zero. Two entries give 4 + 26 = 30 bytes, and the second
     * entry starts at offset 17.
     */
    static byte[] serializeEntries(ArrayList entries) {
        byte[] bytes = new byte[4 + 13 * entries.size()];
        System.arraycopy(IntBytesConverter.toBytes(entries.size()), 0, bytes, 0, 4);
        int cursor = 4;
        for (int i = 0; i < entries.size(); i++) {
            StyleReference entry = (StyleReference) entries.get(i);
            System.arraycopy(IntBytesConverter.toBytes(entry.getStart()), 0, bytes, cursor, 4);
            cursor += 4;
            System.arraycopy(IntBytesConverter.toBytes(entry.getEnd()), 0, bytes, cursor, 4);
            cursor += 4;
            System.arraycopy(IntBytesConverter.toBytes(entry.getStyleId()), 0, bytes, cursor, 4);
            cursor += 4;
            // This skips the thirteenth byte of the entry, leaving it zero.
            cursor++;
        }
        return bytes;
    }

    static RecordBuilder encodeLineRecord(ShapeStyleItem shapeStyleItem, int offset, short row) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        byte[] styleField = null;
        // The fixed part is 33 bytes; the name text (slot 0) and the universal name (slot 10) are
        // added only when non-empty.
        int styleLength = 33;
        if (shapeStyleItem.getName() != null && shapeStyleItem.getName().getValue().length() > 0) {
            styleField = encodeText(shapeStyleItem.getName().getValue(), 0);
            styleLength += styleField.length;
        }
        byte[] fontField = null;
        if (shapeStyleItem.getUniversalName() != null && shapeStyleItem.getUniversalName().getValue().length() > 0) {
            fontField = encodeText(shapeStyleItem.getUniversalName().getValue(), 10);
            styleLength += fontField.length;
        }
        builder.setHeader(new RecordHeader(offset, styleLength, 168, 0, row, (short) 85));
        byte[] raw = new byte[styleLength];
        // The marker at 0 is -3 when a name field follows and -2 when it does not; bytes 20 to 23
        // do the same for the universal name.
        if (styleField != null) {
            System.arraycopy(IntBytesConverter.toBytes(-3), 0, raw, 0, 4);
        } else {
            System.arraycopy(IntBytesConverter.toBytes(-2), 0, raw, 0, 4);
        }
        // A palette colour stores only its index at byte 8. Any other colour stores its encoded
        // bytes from byte 9 and its transparency scaled to 0..255 at byte 12, so 0.5 truncates to
        // 127.
        if (isIndexedColor(shapeStyleItem.getColor().getValue())) {
            raw[8] = (byte) ColorPalette.indexOf(shapeStyleItem.getColor().getValue());
        } else {
            byte[] colorBytes = StringEncoder.encode(shapeStyleItem.getColor().getValue());
            System.arraycopy(colorBytes, 0, raw, 9, colorBytes.length);
            raw[12] = (byte) (int) (shapeStyleItem.getColorTrans().getValue() * 255.0);
        }
        writeBoolean(raw, 13, shapeStyleItem.getStatus().getValue());
        writeBoolean(raw, 14, shapeStyleItem.getVisible().getValue());
        writeBoolean(raw, 15, shapeStyleItem.getPrint().getValue());
        writeBoolean(raw, 16, shapeStyleItem.getActive().getValue());
        writeBoolean(raw, 17, shapeStyleItem.getLock().getValue());
        writeBoolean(raw, 18, shapeStyleItem.getSnap().getValue());
        writeBoolean(raw, 19, shapeStyleItem.getGlue().getValue());
        if (fontField != null) {
            System.arraycopy(IntBytesConverter.toBytes(-3), 0, raw, 20, 4);
        } else {
            System.arraycopy(IntBytesConverter.toBytes(-2), 0, raw, 20, 4);
        }
        raw[28] = 1;
        raw[29] = -4;
        raw[30] = 11;
        // The variable texts begin right after the 33 fixed bytes: name first, then universal
        // name.
        int pos = 33;
        if (styleField != null) {
            System.arraycopy(styleField, 0, raw, pos, styleField.length);
            pos += styleField.length;
        }
        if (fontField != null) {
            System.arraycopy(fontField, 0, raw, pos, fontField.length);
            pos += fontField.length;
        }
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * The ten data bytes hold the shape id, narrowed to int, at 0 and the type code at 4; bytes 8
     * and 9 stay zero.
     */
    static RecordBuilder encodeShapeRecord(Shape shape, int offset, short row) {
        RecordBuilder builder = new RecordBuilder();
        builder.setHeader(new RecordHeader(offset, 10, 131, 0, row, (short) 85));
        byte[] temp = new byte[10];
        System.arraycopy(IntBytesConverter.toBytes((int) shape.getID()), 0, temp, 0, 4);
        System.arraycopy(IntBytesConverter.toBytes(shapeTypeCode(shape.getType())), 0, temp, 4, 4);
        builder.setData(temp);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    /**
     * The fixed part is six bytes: the members cell at 0, a constant 1 at byte 4, and byte 5 left
     * zero; the encoded members text follows when non-empty.
     */
    static RecordBuilder encodeTextMarker(LayerMembership membership, int offset, short row) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        int cursor = 6;
        byte[] fontField = null;
        if (membership.getMembers().getValue() != null && membership.getMembers().getValue().length() > 0) {
            fontField = encodeText(membership.getMembers().getValue(), 0);
            cursor += fontField.length;
        }
        builder.setHeader(new RecordHeader(offset, cursor, 167, 0, row, (short) 85));
        byte[] raw = new byte[cursor];
        writeCell(raw, 0, membership.getMembers());
        raw[4] = 1;
        int pos = 6;
        if (fontField != null) {
            System.arraycopy(fontField, 0, raw, pos, fontField.length);
            pos += fontField.length;
        }
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    static RecordBuilder encodeChartRecord(PdfOptions pdfOptions, int offset, short row, EncodingContext context) throws Exception {
        // Normalization runs before any getter is read, so the values written are the ones seen
        // after it returns.
        TransformNormalizer.normalizeShapeTransform(pdfOptions);
        RecordBuilder builder = new RecordBuilder();
        // The fixed part is 69 bytes: seven nine-byte measurement slots from 1 to 55 (the angle
        // uses 80 in place of 64), two flips, a resize byte and a three-byte optional flag block.
        int cursor = 54 + 8 + 6 + 1;
        ArrayList entries = pdfOptions.tags;
        ArrayList extra = ExtraDataEncoder.toEntryList(pdfOptions.listeners);
        cursor += totalEntrySize(entries) + totalEntrySize(extra);
        builder.setHeader(new RecordHeader(offset, cursor, 155, 0, row, (short) 85));
        byte[] raw = new byte[cursor];
        writeMeasurement(raw, 1, pdfOptions.getPinX().getUfe().getUnit(), pdfOptions.getPinX().getValue(), 64);
        writeMeasurement(raw, 10, pdfOptions.getPinY().getUfe().getUnit(), pdfOptions.getPinY().getValue(), 64);
        writeMeasurement(raw, 19, pdfOptions.getWidth().getUfe().getUnit(), pdfOptions.getWidth().getValue(), 64);
        writeMeasurement(raw, 28, pdfOptions.getHeight().getUfe().getUnit(), pdfOptions.getHeight().getValue(), 64);
        writeMeasurement(raw, 37, pdfOptions.getLocPinX().getUfe().getUnit(), pdfOptions.getLocPinX().getValue(), 64);
        writeMeasurement(raw, 46, pdfOptions.getLocPinY().getUfe().getUnit(), pdfOptions.getLocPinY().getValue(), 64);
        writeMeasurement(raw, 55, pdfOptions.getAngle().getUfe().getUnit(), pdfOptions.getAngle().getValue(), 80);
        writeBoolean(raw, 63, pdfOptions.getFlipX().getValue());
        writeBoolean(raw, 64, pdfOptions.getFlipY().getValue());
        raw[65] = (byte) pdfOptions.getResizeMode().getValue();
        byte axisFlags = chartAxisFlags(pdfOptions);
        byte labelFlags = chartLabelFlags(pdfOptions);
        // The byte is masked because -1 as a signed byte never equals 255. When nothing has a
        // formula, the axis flags mask to 255 and the label flags equal 3, so bytes 66 to 68 stay
        // zero; any cleared bit writes the marker and both flag bytes.
        if ((axisFlags & 255) != 255 || labelFlags != 3) {
            raw[66] = 1;
            raw[67] = axisFlags;
            raw[68] = labelFlags;
        }
        int pos = 69;
        pos = appendBytes(raw, pos, extra);
        pos = appendBytes(raw, pos, entries);
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    private static boolean hasText(String value) {
        // Both null and the empty string count as no text.
        if (value == null || value.length() <= 0) {
            return false;
        }
        return true;
    }

    private static byte chartLabelFlags(PdfOptions pdfOptions) {
        // Starts at 3: bit 0 is cleared for a FlipY formula and bit 1 for a ResizeMode formula.
        byte value = 3;
        boolean left = hasText(pdfOptions.getFlipY().getUfe().getFormula());
        boolean right = hasText(pdfOptions.getResizeMode().getUfe().getFormula());
        if (left) {
            value = (byte) (value & 254);
        }
        if (right) {
            value = (byte) (value & 253);
        }
        return value;
    }

    private static byte chartAxisFlags(PdfOptions pdfOptions) {
        // Starts at all ones. Bits 0 to 7 map to PinX, PinY, Width, Height, LocPinX, LocPinY,
        // Angle and FlipX, so a PinX formula alone gives 0xFE.
        byte value = -1;
        boolean leftPrimary = hasText(pdfOptions.getPinX().getUfe().getFormula());
        boolean rightPrimary = hasText(pdfOptions.getPinY().getUfe().getFormula());
        boolean leftSecondary = hasText(pdfOptions.getLocPinX().getUfe().getFormula());
        boolean rightSecondary = hasText(pdfOptions.getLocPinY().getUfe().getFormula());
        boolean topPrimary = hasText(pdfOptions.getWidth().getUfe().getFormula());
        boolean topSecondary = hasText(pdfOptions.getHeight().getUfe().getFormula());
        boolean bottom = hasText(pdfOptions.getAngle().getUfe().getFormula());
        boolean top = hasText(pdfOptions.getFlipX().getUfe().getFormula());
        if (leftPrimary) {
            value = (byte) (value & 254);
        }
        if (rightPrimary) {
            value = (byte) (value & 253);
        }
        if (leftSecondary) {
            value = (byte) (value & 239);
        }
        if (rightSecondary) {
            value = (byte) (value & 223);
        }
        if (topPrimary) {
            value = (byte) (value & 251);
        }
        if (topSecondary) {
            value = (byte) (value & 247);
        }
        if (bottom) {
            value = (byte) (value & 191);
        }
        if (top) {
            value = (byte) (value & 127);
        }
        return value;
    }

    static RecordBuilder encodeScatterRecord(TextXForm textXForm, int offset, short row, EncodingContext context) throws Exception {
        TransformNormalizer.normalizeTextTransform(textXForm);
        RecordBuilder builder = new RecordBuilder();
        // Uses the same 69-byte layout as the chart record for the seven text-transform
        // measurements, but leaves bytes 63 to 65 zero.
        int cursor = 54 + 8 + 6 + 1;
        ArrayList entries = textXForm.tags;
        ArrayList extra = ExtraDataEncoder.toEntryList(textXForm.listeners);
        cursor += totalEntrySize(entries) + totalEntrySize(extra);
        builder.setHeader(new RecordHeader(offset, cursor, 156, 0, row, (short) 85));
        byte[] raw = new byte[cursor];
        writeMeasurement(raw, 1, textXForm.getTxtPinX().getUfe().getUnit(), textXForm.getTxtPinX().getValue(), 64);
        writeMeasurement(raw, 10, textXForm.getTxtPinY().getUfe().getUnit(), textXForm.getTxtPinY().getValue(), 64);
        writeMeasurement(raw, 19, textXForm.getTxtWidth().getUfe().getUnit(), textXForm.getTxtWidth().getValue(), 64);
        writeMeasurement(raw, 28, textXForm.getTxtHeight().getUfe().getUnit(), textXForm.getTxtHeight().getValue(), 64);
        writeMeasurement(raw, 37, textXForm.getTxtLocPinX().getUfe().getUnit(), textXForm.getTxtLocPinX().getValue(), 64);
        writeMeasurement(raw, 46, textXForm.getTxtLocPinY().getUfe().getUnit(), textXForm.getTxtLocPinY().getValue(), 64);
        writeMeasurement(raw, 55, textXForm.getTxtAngle().getUfe().getUnit(), textXForm.getTxtAngle().getValue(), 80);
        // The marker and the flag byte are always written here, unlike the chart record; byte 68
        // stays zero.
        raw[66] = 1;
        raw[67] = scatterFlags(textXForm);
        int pos = 69;
        pos = appendBytes(raw, pos, extra);
        pos = appendBytes(raw, pos, entries);
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }

    private static byte scatterFlags(TextXForm textXForm) {
        // Starts at 127, bits 0 to 6, and clears one bit each for TxtPinX, TxtPinY, TxtWidth,
        // TxtHeight, TxtLocPinX, TxtLocPinY and TxtAngle; bit 7 is never set.
        byte value = 127;
        boolean cornerX = hasText(textXForm.getTxtPinX().getUfe().getFormula());
        boolean cornerY = hasText(textXForm.getTxtPinY().getUfe().getFormula());
        boolean width = hasText(textXForm.getTxtWidth().getUfe().getFormula());
        boolean width2 = hasText(textXForm.getTxtHeight().getUfe().getFormula());
        boolean height = hasText(textXForm.getTxtLocPinX().getUfe().getFormula());
        boolean height2 = hasText(textXForm.getTxtLocPinY().getUfe().getFormula());
        boolean angle = hasText(textXForm.getTxtAngle().getUfe().getFormula());
        if (cornerX) {
            value = (byte) (value & 254);
        }
        if (cornerY) {
            value = (byte) (value & 253);
        }
        if (width) {
            value = (byte) (value & 251);
        }
        if (width2) {
            value = (byte) (value & 247);
        }
        if (height) {
            value = (byte) (value & 239);
        }
        if (height2) {
            value = (byte) (value & 223);
        }
        if (angle) {
            value = (byte) (value & 191);
        }
        return value;
    }

    static RecordBuilder encodeTableRecord(AnnotationPageMerger annotationPageMerger, int offset, short row, EncodingContext context) throws Exception {
        RecordBuilder builder = new RecordBuilder();
        // The fixed part is 38 bytes: four measurements for the begin and end points, a constant
        // at 36 and a flag byte at 37.
        int cursor = 32 + 1 + 1 + 4;
        ArrayList entries = annotationPageMerger.tags;
        ArrayList extra = ExtraDataEncoder.toEntryList(annotationPageMerger.listeners);
        cursor += totalEntrySize(entries) + totalEntrySize(extra);
        builder.setHeader(new RecordHeader(offset, cursor, 157, 0, row, (short) 85));
        byte[] raw = new byte[cursor];
        writeMeasurement(raw, 1, annotationPageMerger.getBeginX().getUfe().getUnit(), annotationPageMerger.getBeginX().getValue(), 64);
        writeMeasurement(raw, 10, annotationPageMerger.getBeginY().getUfe().getUnit(), annotationPageMerger.getBeginY().getValue(), 64);
        writeMeasurement(raw, 19, annotationPageMerger.getEndX().getUfe().getUnit(), annotationPageMerger.getEndX().getValue(), 64);
        writeMeasurement(raw, 28, annotationPageMerger.getEndY().getUfe().getUnit(), annotationPageMerger.getEndY().getValue(), 64);
        raw[36] = 1;
        raw[37] = encodeFlags(annotationPageMerger);
        int pos = 38;
        // Appending starts at 38, right after the flag byte: listener entries first, then tags.
        pos = appendBytes(raw, pos, extra);
        pos = appendBytes(raw, pos, entries);
        builder.setData(raw);
        builder.setTrailer(new byte[4]);
        return builder;
    }
}
