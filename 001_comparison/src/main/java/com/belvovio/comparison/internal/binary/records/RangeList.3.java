/*
 * Encodes several row types (SplineKnot, PolylineSegment, NurbsToCoordinate, Field, FillFormat,
 * Hyperlink, ReviewerModel, TextRecordData, Connection, Scratch) into RecordBuilder objects made
 * of a header, a body byte array and a four-byte trailer. Most builders follow the same order:
 * collect tag and listener entries, encode any variable-length values, sum these into totalSize,
 * build the RecordHeader with that size and a type code, fill fixed offsets in a zero-filled
 * array, then append the variable sections after the fixed part. The per-type flag helpers start
 * from a mask with one bit per field and clear a field's bit when hasFormula reports a formula for
 * it. Sizes must be known before the header and array are created, because the array is allocated
 * at exactly totalSize and the header carries that same number.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.io.bytes.lists.ByteListUtil;
import com.belvovio.comparison.internal.binary.records.io.bytes.IntBytesConverter;
import com.belvovio.comparison.internal.binary.records.io.bytes.PayloadSource;

import java.util.ArrayList;

// Builds the binary records for the row types below.
class RangeList
{
    // Record type codes
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    // =====================================================================
    // SplineStart records
    // =====================================================================

    private static byte splineStartFlags(SplineStart record)
    {
        // Each of the six low bits stands for one field, X, Y, A, B, C, D in that order, and
        // starts set. A field with a formula clears its bit. Example: formulas on X and B give
        // 0x3F & 0xFE = 0x3E, then 0x3E & 0xF7 = 0x36.
        byte flags = (byte)0x3F;
        boolean xOv = hasFormula(record.getX().getUfe().getFormula());
        boolean yOv = hasFormula(record.getY().getUfe().getFormula());
        boolean aOv = hasFormula(record.getA().getUfe().getFormula());
        boolean bOv = hasFormula(record.getB().getUfe().getFormula());
        boolean cOv = hasFormula(record.getC().getUfe().getFormula());
        boolean dOv = hasFormula(record.getD().getUfe().getFormula());
        if (xOv) flags &= (byte)0xFE;
        if (yOv) flags &= (byte)0xFD;
        if (aOv) flags &= (byte)0xFB;
        if (bOv) flags &= (byte)0xF7;
        if (cOv) flags &= (byte)0xEF;
        if (dOv) flags &= (byte)0xDF;
        return flags;
    }

    // =====================================================================
    // SplineKnot records (type 166)
    // =====================================================================

    static RecordBuilder buildSplineKnotRecord(SplineKnot record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        RecordBuilder rb = new RecordBuilder();
        // Tags are appended as they are stored on the record. Listeners first go through
        // ExtraDataEncoder, and the resulting entries are what gets sized and written.
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);
        // The fixed part covers offsets 0 to 27, and listener and tag entries follow it. Example:
        // 12 bytes of listeners and 8 of tags give 28 + 8 + 12 = 48, with listeners at 28..39 and
        // tags at 40..47. The size totalEntrySize reports for each list has to equal what
        // appendBytes writes, since the array has no spare room.
        int totalSize = 28 + totalEntrySize(allExtras) + totalEntrySize(listeners);

        // Type code 166. The header's size argument is the same totalSize used for the body array,
        // so both always agree.
        rb.setHeader(new RecordHeader(index, totalSize, 166, 0, nextFieldId, (short) 85));

        // New Java arrays are zero-filled, so any byte that no writer below touches stays zero in
        // the record.
        byte[] data = new byte[totalSize];
        // X at offset 1
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        // Y at offset 10
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        // A at offset 18
        writeNumber(data, 18, record.getA().getValue());
        // Flag at offset 26
        data[26] = 0x01;
        // Flags at offset 27
        data[27] = splineKnotFlags(record);

        // Listeners go before tags. appendBytes returns the offset just past what it wrote, and
        // the next append starts from there. The final return value is dropped because nothing is
        // written after the tags.
        int off = 28;
        off = appendBytes(data, off, listeners);
        appendBytes(data, off, allExtras);

        rb.setBody(data);
        // Every builder in this class except buildHeaderOnlyRecord sets a trailer of four zero
        // bytes.
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte splineKnotFlags(SplineKnot record)
    {
        // Only the three low bits are used, for X, Y and A. Example: a formula on Y alone gives
        // 0x07 & 0xFD = 0x05.
        byte flags = 0x07;
        boolean xOv = hasFormula(record.getX().getUfe().getFormula());
        boolean yOv = hasFormula(record.getY().getUfe().getFormula());
        boolean aOv = hasFormula(record.getA().getUfe().getFormula());
        if (xOv) flags &= (byte)0xFE;
        if (yOv) flags &= (byte)0xFD;
        if (aOv) flags &= (byte)0xFB;
        return flags;
    }

    // =====================================================================
    // PolylineSegment records (type 193)
    // =====================================================================

    static RecordBuilder buildArcRecord(PolylineSegment record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);
        // The fixed part is 29 bytes, one more than the knot record. Here the flag bytes sit at 27
        // and 28, after the four-byte index field at 23.
        int totalSize = 29 + totalEntrySize(allExtras) + totalEntrySize(listeners);

        rb.setHeader(new RecordHeader(index, totalSize, 193, 0, nextFieldId, (short) 85));

        byte[] data = new byte[totalSize];
        // X at offset 1
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        // Y at offset 10
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        // Fixed bytes at offset 18
        data[18] = (byte) 0xE9;
        // Bytes 18 to 20 are constants that do not depend on the record. Bytes 21 and 22 are never
        // written and stay zero.
        data[19] = (byte) 0x8B;
        data[20] = 0x02;
        // Index at offset 23
        if (record.index != -1)
        {
            // Runs only when index is not -1. With -1, offsets 23 to 26 keep their zero fill. The
            // four bytes come from IntBytesConverter, so their byte order is whatever that
            // converter produces.
            byte[] arcBytes = IntBytesConverter.toBytes(record.index);
            System.arraycopy(arcBytes, 0, data, 23, 4);
        }
        // Flags at offset 27
        data[27] = 0x01;
        // Field flags at offset 28
        data[28] = arcFlags(record);

        int off = 29;
        off = appendBytes(data, off, listeners);
        appendBytes(data, off, allExtras);

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte arcFlags(PolylineSegment record)
    {
        // Bit 2 here follows the formula of the polyline reference (getPolyline), not an A field.
        byte flags = 0x07;
        boolean xOv = hasFormula(record.getX().getUfe().getFormula());
        boolean yOv = hasFormula(record.getY().getUfe().getFormula());
        boolean aOv = hasFormula(record.getPolyline().getUfe().getFormula());
        if (xOv) flags &= (byte)0xFE;
        if (yOv) flags &= (byte)0xFD;
        if (aOv) flags &= (byte)0xFB;
        return flags;
    }

    // =====================================================================
    // NurbsToCoordinate records (type 195)
    // =====================================================================

    static RecordBuilder buildPolylineRecord(NurbsToCoordinate record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);
        // The 61-byte fixed part holds X and Y, four 8-byte numbers at 18, 26, 34 and 42, constant
        // bytes at 50 to 52, an index at 55 to 58, and flag bytes at 59 and 60.
        int totalSize = 61 + totalEntrySize(allExtras) + totalEntrySize(listeners);

        rb.setHeader(new RecordHeader(index, totalSize, 195, 0, nextFieldId, (short) 85));

        byte[] data = new byte[totalSize];
        // The numbers written at 18, 26, 34 and 42 sit 8 bytes apart, so writeNumber is expected
        // to fill at most 8 bytes per slot.
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        writeNumber(data, 18, record.getA().getValue());
        writeNumber(data, 26, record.getB().getValue());
        writeNumber(data, 34, record.getC().getValue());
        writeNumber(data, 42, record.getD().getValue());
        // Fixed bytes at offset 50
        data[50] = (byte) 0xE9;
        // The middle constant byte is 0x8A, where buildArcRecord writes 0x8B. Bytes 53 and 54 stay
        // zero.
        data[51] = (byte) 0x8A;
        data[52] = 0x02;
        // Index at offset 55
        if (record.index != -1)
        {
            // Same rule as the arc record: an index of -1 leaves offsets 55 to 58 zero.
            byte[] topBytes = IntBytesConverter.toBytes(record.index);
            System.arraycopy(topBytes, 0, data, 55, 4);
        }
        // Flags at offset 59
        data[59] = 0x01;
        // Field flags at offset 60
        data[60] = polylineFlags(record);

        int off = 61;
        off = appendBytes(data, off, listeners);
        appendBytes(data, off, allExtras);

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte polylineFlags(NurbsToCoordinate record)
    {
        // Seven bits are used, X through D in bits 0 to 5 and E in bit 6. Example: if all seven
        // fields have formulas, every bit is cleared and the result is 0x00.
        byte flags = 0x7F;
        boolean xOv = hasFormula(record.getX().getUfe().getFormula());
        boolean yOv = hasFormula(record.getY().getUfe().getFormula());
        boolean aOv = hasFormula(record.getA().getUfe().getFormula());
        boolean bOv = hasFormula(record.getB().getUfe().getFormula());
        boolean cOv = hasFormula(record.getC().getUfe().getFormula());
        boolean dOv = hasFormula(record.getD().getUfe().getFormula());
        boolean ovOv = hasFormula(record.getE().getUfe().getFormula());
        if (xOv) flags &= (byte)0xFE;
        if (yOv) flags &= (byte)0xFD;
        if (aOv) flags &= (byte)0xFB;
        if (bOv) flags &= (byte)0xF7;
        if (cOv) flags &= (byte)0xEF;
        if (dOv) flags &= (byte)0xDF;
        if (ovOv) flags &= (byte)0xBF;
        return flags;
    }

    // =====================================================================
    // Header-only records (type 66)
    // =====================================================================

    static RecordBuilder buildHeaderOnlyRecord(PayloadSource record, int index, short nextFieldId)
    {
        RecordBuilder rb = new RecordBuilder();
        // The header size is fixed at 16 and is not derived from the body. The body is whatever
        // getBytes returns. Unlike the other builders, no trailer is set here.
        rb.setHeader(new RecordHeader(index, 16, 66, 0, nextFieldId, (short) 84));
        byte[] bd = record.getBytes();
        rb.setBody(bd);
        return rb;
    }

    // =====================================================================
    // Field records (type 161)
    // =====================================================================

    static RecordBuilder buildFieldRecord(Field record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        // The body has a 54-byte fixed part, then listeners, tags, and finally the encoded value
        // and format bytes when encodeValue produces them.
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);

        // Pre-calculate sizes
        byte[] valueBd = encodeValue(record.getValue(), 0);
        // encodeValue returning null means nothing is appended for that field, so it adds zero to
        // the size. Value is encoded with index 0 and format with index 2.
        int valSize = valueBd != null ? valueBd.length : 0;
        byte[] formatBd = encodeValue(record.getFormat(), 2);
        int fmtSize = formatBd != null ? formatBd.length : 0;

        // Example: 10 bytes of listeners, no tags, a 20-byte value encoding and no format encoding
        // give 54 + 0 + 10 + 20 + 0 = 84.
        int totalSize = 54 + totalEntrySize(allExtras) + totalEntrySize(listeners) + valSize + fmtSize;

        // Type code 161.
        rb.setHeader(new RecordHeader(index, totalSize, 161, 0, nextFieldId, (short) 85));

        // writeValue fills the fixed slots at 8 and 18 from the same getters whose encodings are
        // appended after the tags, so each value appears in both places.
        byte[] data = new byte[totalSize];
        // Value field at offset 8
        writeValue(data, 8, record.getValue());
        // Edit mode at offset 16
        data[16] = (byte) (int) record.getEditMode().getValue();
        // Format at offset 18
        writeValue(data, 18, record.getFormat());
        // Type at offset 26
        data[26] = (byte) record.getType().getValue();
        // UI Category at offset 28
        data[28] = (byte) (int) record.getUICat().getValue();
        // UI Code at offset 29
        data[29] = (byte) (int) record.getUICod().getValue();
        // UI Format at offset 30
        data[30] = (byte) (int) record.getUIFmt().getValue();
        // Calendar at offset 31
        data[31] = (byte) record.getCalendar().getValue();
        // Object kind at offset 46
        data[46] = (byte) record.getObjectKind().getValue();
        // Field data flags at offset 51
        data[51] = 0x01;
        // Field flags at offset 52
        data[52] = fieldFlags(record);
        // Format flags at offset 53
        data[53] = fieldFormatFlags(record);

        // The append order (listeners, tags, value, format) must match the order the sizes were
        // summed, or the last section would overrun the array.
        int off = 54;
        off = appendBytes(data, off, listeners);
        off = appendBytes(data, off, allExtras);
        if (valueBd != null)
        {
            System.arraycopy(valueBd, 0, data, off, valueBd.length);
            off += valueBd.length;
        }
        if (formatBd != null)
        {
            System.arraycopy(formatBd, 0, data, off, formatBd.length);
            off += formatBd.length;
        }

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte fieldFlags(Field record)
    {
        // All eight bits are used, for value, edit mode, format, type, UI category, UI code, UI
        // format and calendar in bits 0 to 7. Example: formulas on value and calendar give 0xFF &
        // 0xFE = 0xFE, then & 0x7F = 0x7E.
        byte flags = (byte)0xFF;
        boolean vOv = hasFormula(record.getValue().getUfev().getFormula());
        boolean emOv = hasFormula(record.getEditMode().getUfe().getFormula());
        boolean fOv = hasFormula(record.getFormat().getUfev().getFormula());
        boolean tOv = hasFormula(record.getType().getUfe().getFormula());
        boolean cOv = hasFormula(record.getUICat().getUfe().getFormula());
        boolean codeOv = hasFormula(record.getUICod().getUfe().getFormula());
        boolean fmtOv = hasFormula(record.getUIFmt().getUfe().getFormula());
        boolean calOv = hasFormula(record.getCalendar().getUfe().getFormula());

        if (vOv) flags &= (byte)0xFE;
        if (emOv) flags &= (byte)0xFD;
        if (fOv) flags &= (byte)0xFB;
        if (tOv) flags &= (byte)0xF7;
        if (cOv) flags &= (byte)0xEF;
        if (codeOv) flags &= (byte)0xDF;
        if (fmtOv) flags &= (byte)0xBF;
        if (calOv) flags &= (byte)0x7F;
        return flags;
    }

    private static byte fieldFormatFlags(Field record)
    {
        // Only bit 2 is used, for object kind, so the result is either 0x04 or 0x00.
        byte flags = 0x04;
        boolean ovOv = hasFormula(record.getObjectKind().getUfe().getFormula());
        if (ovOv) flags &= (byte)0xFB;
        return flags;
    }

    // =====================================================================
    // FillFormat records (type 169)
    // =====================================================================

    static RecordBuilder buildButtonRecord(FillFormat record, int index,
        short nextFieldId) throws Exception
    {
        // Type 169, with no EncodingContext parameter. Nothing beyond listeners and tags is
        // appended: menu, tag name, face and sort key go only into fixed slots through writeValue.
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);
        int totalSize = 57 + totalEntrySize(allExtras) + totalEntrySize(listeners);

        // The last header argument is 84 here, where the knot, arc, polyline, field, connection
        // and scratch records use 85.
        rb.setHeader(new RecordHeader(index, totalSize, 169, 0, nextFieldId, (short) 84));

        byte[] data = new byte[totalSize];
        // Menu at offset 0
        writeValue(data, 0, record.getMenu());
        // Action at offset 13
        writeCoord(data, 13, record.getAction().getUfe().getUnit(), record.getAction().getValue(), Integer.MIN_VALUE);
        // Checked at offset 21
        writeFlag(data, 21, record.getChecked().getValue());
        // Disabled at offset 22
        writeFlag(data, 22, record.getDisabled().getValue());
        // Button flags at offset 23
        data[23] = buttonExtraFlags(record);
        // Tag Name at offset 24
        writeValue(data, 24, record.getTagName());
        // Face at offset 28
        writeValue(data, 28, record.getButtonFace());
        // Sort key at offset 32
        writeValue(data, 32, record.getSortKey());
        // Button data flag at offset 52
        data[52] = 0x01;
        // Button data at offset 53
        data[53] = buttonFlags(record);
        // Button data2 at offset 54
        data[54] = buttonStyleFlags(record);

        // Offsets 55 and 56 are never written and stay zero. Appended data starts at 57.
        int off = 57;
        off = appendBytes(data, off, listeners);
        appendBytes(data, off, allExtras);

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte buttonFlags(FillFormat record)
    {
        // Only bits 3 to 7 are used, for action, checked, disabled, read-only and invisible, so
        // bits 0 to 2 are always clear. Example: a formula on checked alone gives 0xF8 & 0xEF =
        // 0xE8.
        byte flags = (byte)0xF8;
        boolean xOv = hasFormula(record.getAction().getUfe().getFormula());
        boolean sdOv = hasFormula(record.getChecked().getUfe().getFormula());
        boolean disOv = hasFormula(record.getDisabled().getUfe().getFormula());
        boolean flOv = hasFormula(record.getReadOnly().getUfe().getFormula());
        boolean tpOv = hasFormula(record.getInvisible().getUfe().getFormula());
        if (xOv) flags &= (byte)0xF7;
        if (sdOv) flags &= (byte)0xEF;
        if (disOv) flags &= (byte)0xDF;
        if (flOv) flags &= (byte)0xBF;
        if (tpOv) flags &= (byte)0x7F;
        return flags;
    }

    private static byte buttonStyleFlags(FillFormat record)
    {
        // Bit 0 is for begin-group and bit 1 for flyout-child. Both formulas together give 0x00.
        byte flags = 0x03;
        boolean bhOv = hasFormula(record.getBeginGroup().getUfe().getFormula());
        boolean bwOv = hasFormula(record.getFlyoutChild().getUfe().getFormula());
        if (bhOv) flags &= (byte)0xFE;
        if (bwOv) flags &= (byte)0xFD;
        return flags;
    }

    // =====================================================================
    // Hyperlink records (type 196)
    // =====================================================================

    static RecordBuilder buildLabelRecord(Hyperlink record, int index,
        short nextFieldId) throws Exception
    {
        // Six values are encoded with indexes 0 to 4 and 15: description, address, sub-address,
        // extra info, frame and sort key. The encodings are appended after tags in the same order.
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);

        // Pre-calculate sizes
        byte[] descBd = encodeValue(record.getDescription(), 0);
        byte[] addrBd = encodeValue(record.getAddress(), 1);
        byte[] subBd = encodeValue(record.getSubAddress(), 2);
        byte[] frameBd = encodeValue(record.getExtraInfo(), 3);
        byte[] targetBd = encodeValue(record.getFrame(), 4);
        byte[] textBd = encodeValue(record.getSortKey(), 15);

        // The fixed part is 46 bytes. Each non-null encoding then adds its length. Example: no
        // listeners or tags, with only a 14-byte address encoding, gives 60.
        int totalSize = 46 + totalEntrySize(allExtras) + totalEntrySize(listeners);
        if (descBd != null) totalSize += descBd.length;
        if (addrBd != null) totalSize += addrBd.length;
        if (subBd != null) totalSize += subBd.length;
        if (frameBd != null) totalSize += frameBd.length;
        if (targetBd != null) totalSize += targetBd.length;
        if (textBd != null) totalSize += textBd.length;

        // Type code 196.
        rb.setHeader(new RecordHeader(index, totalSize, 196, 0, nextFieldId, (short) 84));

        byte[] data = new byte[totalSize];
        // The five 4-byte slots at 0, 4, 8, 12 and 16 fill offsets 0 to 19, so the extra-flags
        // byte at 20 directly follows them.
        writeValue(data, 0, record.getDescription());
        writeValue(data, 4, record.getAddress());
        writeValue(data, 8, record.getSubAddress());
        writeValue(data, 12, record.getExtraInfo());
        writeValue(data, 16, record.getFrame());
        // Label extra flags at offset 20
        data[20] = labelExtraFlags(record);
        // Sort key at offset 34
        writeValue(data, 34, record.getSortKey());
        // Label data flag at offset 42
        data[42] = 0x01;
        // Label data at offset 43
        data[43] = labelFlags(record);
        // Label data2 at offset 44
        data[44] = labelStyleFlags(record);

        // Sections are appended in the order their sizes were added: listeners, tags, description,
        // address, sub-address, extra info, frame, sort key.
        int off = 46;
        off = appendBytes(data, off, listeners);
        off = appendBytes(data, off, allExtras);
        if (descBd != null)
        {
            System.arraycopy(descBd, 0, data, off, descBd.length);
            off += descBd.length;
        }
        if (addrBd != null)
        {
            System.arraycopy(addrBd, 0, data, off, addrBd.length);
            off += addrBd.length;
        }
        if (subBd != null)
        {
            System.arraycopy(subBd, 0, data, off, subBd.length);
            off += subBd.length;
        }
        if (frameBd != null)
        {
            System.arraycopy(frameBd, 0, data, off, frameBd.length);
            off += frameBd.length;
        }
        if (targetBd != null)
        {
            System.arraycopy(targetBd, 0, data, off, targetBd.length);
            off += targetBd.length;
        }
        if (textBd != null)
        {
            System.arraycopy(textBd, 0, data, off, textBd.length);
            off += textBd.length;
        }

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte labelFlags(Hyperlink record)
    {
        // Bit 5 is for new-window and bit 7 for default, and both start set. Example: a new-window
        // formula gives 0xA0 & 0xDF = 0x80. A default formula gives 0x20.
        byte flags = (byte)0xA0;
        boolean ffOv = hasFormula(record.getNewWindow().getUfe().getFormula());
        boolean cpOv = hasFormula(record.getDefault().getUfe().getFormula());
        if (ffOv) flags &= (byte)0xDF;
        if (cpOv) flags &= (byte)0x7F;
        return flags;
    }

    private static byte labelStyleFlags(Hyperlink record)
    {
        // A single bit, bit 0, for invisible. The result is 0x01 or 0x00.
        byte flags = 0x01;
        boolean blOv = hasFormula(record.getInvisible().getUfe().getFormula());
        if (blOv) flags &= (byte)0xFE;
        return flags;
    }

    // =====================================================================
    // ReviewerModel records (type 197)
    // =====================================================================

    static RecordBuilder buildColorRecord(ReviewerModel record, int index,
        short nextFieldId, VisioDocument vsdDoc) throws Exception
    {
        // The body has no tags or listeners: a 38-byte fixed part followed by the name and
        // initials encodings (indexes 0 and 1). vsdDoc supplies the color table used to fill
        // offsets 8 onward.
        RecordBuilder rb = new RecordBuilder();
        int totalSize = 38;

        byte[] nameBd = encodeValue(record.getName(), 0);
        int nameSize = nameBd != null ? nameBd.length : 0;
        totalSize += nameSize;

        byte[] promptBd = encodeValue(record.getInitials(), 1);
        int promptSize = promptBd != null ? promptBd.length : 0;
        totalSize += promptSize;

        // Type code 197, and the header is built after both encoded sizes have been added.
        rb.setHeader(new RecordHeader(index, totalSize, 197, 0, nextFieldId, (short) 84));

        byte[] data = new byte[totalSize];
        // Name goes in the slot at 0 and initials in the slot at 4. Their encodings are appended
        // at 38 onward.
        writeValue(data, 0, record.getName());
        writeValue(data, 4, record.getInitials());

        // Color index at offset 8, color text from offset 9
        String colorStr = resolveColor(record.getColor().getValue(), vsdDoc);
        // The resolved color text is looked up in the document's color table, and its position is
        // narrowed to a single byte at offset 8.
        int clrIndex = vsdDoc.getColorTable().indexOf(colorStr);
        byte[] colorBd = StringEncoder.encode(colorStr);
        // The encoded color text starts at offset 9, after the index byte, so its length must fit
        // before the short written at 12.
        System.arraycopy(colorBd, 0, data, 9, colorBd.length);
        data[8] = (byte) clrIndex;

        // Rest of the data
        System.arraycopy(IntBytesConverter.toBytes((short) record.getReviewerID().getValue()), 0, data, 12, 2);
        // The (short) casts keep the low 16 bits, for example 70000 becomes 4464. The reviewer ID
        // goes to 12 and 13, the current index to 16 and 17.
        System.arraycopy(IntBytesConverter.toBytes((short) record.getCurrentIndex().getValue()), 0, data, 16, 2);
        // Flag at offset 34
        data[34] = 0x01;
        // Flags at offset 35
        data[35] = 0x18;

        // Byte 35 is the constant 0x18 rather than a computed flag byte, and bytes 36 and 37 stay
        // zero. Name then initials are appended from 38.
        int off = 38;
        if (nameBd != null)
        {
            System.arraycopy(nameBd, 0, data, off, nameBd.length);
            off += nameBd.length;
        }
        if (promptBd != null)
        {
            System.arraycopy(promptBd, 0, data, off, promptBd.length);
            off += promptBd.length;
        }

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    // =====================================================================
    // TextRecordData records (type 198)
    // =====================================================================

    static RecordBuilder buildTextRecord(TextRecordData record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        RecordBuilder rb = new RecordBuilder();
        // This record has no tags or listeners. Its only entries are those from
        // buildTextPromptList, built from the date.
        ArrayList textPromptExtras = buildTextPromptList(ctx, record);
        // Example: a 30-byte date entry and a 12-byte comment encoding (index 5) give 61 + 30 + 12
        // = 103.
        int totalSize = 61 + totalEntrySize(textPromptExtras);

        byte[] textBd = encodeValue(record.getComment(), 5);
        int textSize = textBd != null ? textBd.length : 0;
        totalSize += textSize;

        // Type code 198.
        rb.setHeader(new RecordHeader(index, totalSize, 198, 0, nextFieldId, (short) 84));

        byte[] data = new byte[totalSize];
        // X at offset 1
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        // Y at offset 10
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        // Reviewer ID at offset 18
        System.arraycopy(IntBytesConverter.toBytes((short) record.getReviewerID().getValue()), 0, data, 18, 2);
        // Marker index at offset 22
        System.arraycopy(IntBytesConverter.toBytes((short) record.getMarkerIndex().getValue()), 0, data, 22, 2);
        // Date at offset 25
        writeCoord(data, 25, record.getDate().getUfe().getUnit(), record.getDate().getDateValue(), 40);
        // Comment at offset 33
        writeValue(data, 33, record.getComment());
        // Language ID at offset 37
        System.arraycopy(IntBytesConverter.toBytes((short) record.getLangID().getValue()), 0, data, 37, 2);
        // Index at offset 39
        System.arraycopy(IntBytesConverter.toBytes(record.getIndex()), 0, data, 39, 4);

        // Flags at offset 57
        data[57] = 0x01;
        // Byte 58 is the constant 0xCF, not computed from field formulas as in the other record
        // types.
        data[58] = (byte)0xCF;

        // Date entries go first, then the comment encoding, matching the order the sizes were
        // added.
        int off = 61;
        off = appendBytes(data, off, textPromptExtras);
        if (textBd != null)
        {
            System.arraycopy(textBd, 0, data, off, textBd.length);
            off += textBd.length;
        }

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static ArrayList buildTextPromptList(EncodingContext ctx, TextRecordData record)
        throws Exception
    {
        // The list gets exactly one entry: either the date's formula or its plain value. Both
        // branches pass extra flag 4.
        ArrayList allTextPrompts = new ArrayList<>();
        // Both a null formula and an empty formula string fall through to the value branch.
        if (record.getDate().getUfe().getFormula() != null && record.getDate().getUfe().getFormula().length() > 0)
        {
            addFormulaToList(ctx, allTextPrompts, record.getDate().getUfe().getFormula(), 4);
        }
        else
        {
            // The date value is wrapped as a one-value stream, and its bytes are added to the
            // list.
            byte[] bd = encodeStreamBytes(record.getDate().getDateValue(), 4);
            ByteListUtil.add(allTextPrompts, bd);
        }
        return allTextPrompts;
    }

    // Encodes the value as a single-value stream.
    private static byte[] encodeStreamBytes(ColorValue2 value, int extraFlags)
        throws Exception
    {
        // A parent writer with a header whose count is 1 gets one child writer holding the value
        // as a double. The parent is then flattened with toList.
        StreamWriter writer = new StreamWriter();
        writer.add(new StreamHeader());
        writer.getHeader().setCount(1);
        StreamWriter subWriter = new StreamWriter();
        subWriter.add(new StreamValue(value.toDouble()));
        ByteListUtil.add(writer.getChildren(), subWriter);

        // buildFormulaBytes wraps the stream bytes with extraFlags, which is the same flag value
        // the formula branch of buildTextPromptList uses.
        return buildFormulaBytes(writer.toList(), extraFlags);
    }

    // =====================================================================
    // Connection records (type 153)
    // =====================================================================

    static RecordBuilder buildConnectionRecord(Connection record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        // The body has a 48-byte fixed part followed by listeners and tags. Nothing else is
        // appended.
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);
        int totalSize = 48 + totalEntrySize(allExtras) + totalEntrySize(listeners);

        // Type code 153.
        rb.setHeader(new RecordHeader(index, totalSize, 153, 0, nextFieldId, (short) 85));

        byte[] data = new byte[totalSize];
        // X at offset 1
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        // Y at offset 10
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        // Dir X at offset 19
        writeCoord(data, 19, record.getDirX().getUfe().getUnit(), record.getDirX().getValue(), 64);
        // Dir Y at offset 28
        writeCoord(data, 28, record.getDirY().getUfe().getUnit(), record.getDirY().getValue(), 64);
        // Type at offset 36
        data[36] = (byte) record.getType().getValue();
        // Auto-Gen at offset 37
        writeFlag(data, 37, record.getAutoGen().getValue());
        // Prompt at offset 38
        writeValue(data, 38, record.getPrompt());
        // Connection flag at offset 44
        data[44] = 0x01;
        // Connection data at offset 45
        data[45] = connectionFlags(record);

        // Offsets 46 and 47 are never written and stay zero. Appended data starts at 48.
        int off = 48;
        off = appendBytes(data, off, listeners);
        appendBytes(data, off, allExtras);

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

    private static byte connectionFlags(Connection record)
    {
        // Seven bits are used, for X, Y, DirX, DirY, type, auto-gen and prompt in bits 0 to 6.
        // Example: formulas on DirX and prompt give 0x7F & 0xFB = 0x7B, then & 0xBF = 0x3B.
        byte flags = 0x7F;
        boolean xOv = hasFormula(record.getX().getUfe().getFormula());
        boolean yOv = hasFormula(record.getY().getUfe().getFormula());
        boolean dxOv = hasFormula(record.getDirX().getUfe().getFormula());
        boolean dyOv = hasFormula(record.getDirY().getUfe().getFormula());
        boolean tOv = hasFormula(record.getType().getUfe().getFormula());
        boolean agOv = hasFormula(record.getAutoGen().getUfe().getFormula());
        boolean pOv = hasFormula(record.getPrompt().getUfe().getFormula());

        if (xOv) flags &= (byte)0xFE;
        if (yOv) flags &= (byte)0xFD;
        if (dxOv) flags &= (byte)0xFB;
        if (dyOv) flags &= (byte)0xF7;
        if (tOv) flags &= (byte)0xEF;
        if (agOv) flags &= (byte)0xDF;
        if (pOv) flags &= (byte)0xBF;
        return flags;
    }

    // =====================================================================
    // Scratch records (type 158)
    // =====================================================================

    static RecordBuilder buildScratchRecord(Scratch record, int index,
        short nextFieldId, EncodingContext ctx) throws Exception
    {
        // Four values, A to D, are encoded with indexes 2 to 5. Each non-null encoding is appended
        // after tags and counted in the size.
        RecordBuilder rb = new RecordBuilder();
        ArrayList allExtras = record.tags;
        ArrayList listeners = ExtraDataEncoder.encode(record.listeners);

        // Pre-calculate sizes
        byte[] aBd = encodeValue(record.getA(), 2);
        int aSize = aBd != null ? aBd.length : 0;
        byte[] bBd = encodeValue(record.getB(), 3);
        int bSize = bBd != null ? bBd.length : 0;
        byte[] cBd = encodeValue(record.getC(), 4);
        int cSize = cBd != null ? cBd.length : 0;
        byte[] dBd = encodeValue(record.getD(), 5);
        int dSize = dBd != null ? dBd.length : 0;

        // Example: no listeners or tags, with A and C encoding to 16 bytes each, gives 56 + 32 =
        // 88.
        int totalSize = 56 + totalEntrySize(allExtras) + totalEntrySize(listeners) + aSize + bSize + cSize + dSize;

        rb.setHeader(new RecordHeader(index, totalSize, 158, 0, nextFieldId, (short) 85));

        // The A to D slots start at 19 and are spaced 9 bytes apart, ending before the 56-byte
        // boundary.
        byte[] data = new byte[totalSize];
        // X at offset 1
        writeCoord(data, 1, record.getX().getUfe().getUnit(), record.getX().getValue(), 64);
        // Y at offset 10
        writeCoord(data, 10, record.getY().getUfe().getUnit(), record.getY().getValue(), 64);
        // A at offset 19
        writeValue(data, 19, record.getA());
        // B at offset 28
        writeValue(data, 28, record.getB());
        // C at offset 37
        writeValue(data, 37, record.getC());
        // D at offset 46
        writeValue(data, 46, record.getD());

        // The order is listeners, tags, then A, B, C, D, the same as the size sum. No flag bytes
        // are written for this type.
        int off = 56;
        off = appendBytes(data, off, listeners);
        off = appendBytes(data, off, allExtras);
        if (aBd != null)
        {
            System.arraycopy(aBd, 0, data, off, aBd.length);
            off += aBd.length;
        }
        if (bBd != null)
        {
            System.arraycopy(bBd, 0, data, off, bBd.length);
            off += bBd.length;
        }
        if (cBd != null)
        {
            System.arraycopy(cBd, 0, data, off, cBd.length);
            off += cBd.length;
        }
        if (dBd != null)
        {
            System.arraycopy(dBd, 0, data, off, dBd.length);
            off += dBd.length;
        }

        rb.setBody(data);
        rb.setTrailer(new byte[4]);
        return rb;
    }

}
