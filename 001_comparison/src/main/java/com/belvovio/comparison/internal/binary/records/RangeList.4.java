/*
 * Turns drawing objects and text into the byte layouts of binary records. Each build method pairs
 * a RecordHeader with a zero-filled data array sized from its input and returns a RecordBuilder.
 * The write helpers place a tag byte, a double or a four-byte code at a caller-given offset in
 * such an array, so callers must size the array and pick offsets beforehand. The value predicates
 * (isLiteralOnly, hasValueOnly and the like) sort cells by whether a value and a formula are
 * present, and that sorting decides which code is written and whether encoded text is returned.
 * encodeNurbs and encodePolyline parse text into packed numbers, and one lazily built shape is
 * cached in static state.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.convert.NumberParser;
import com.belvovio.comparison.internal.binary.records.util.lang.IntBytesConverter;
import com.belvovio.comparison.internal.binary.records.util.lang.StringUtil;
import java.util.Iterator;

class RangeList
{
    private static int[] propertyIds;
    /**
     * Filled on the first createGestureShape call and then handed back to every later caller as
     * the same instance.
     */
    private static Shape gestureShape;

    static {
        RangeList.propertyIds = new int[] { 215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135 };
        RangeList.gestureShape = null;
    }

    /**
     * Returns null when the shape has no master. Data layout: bytes 0-3 hold the shape ID and
     * bytes 4-19 stay zero. Bytes 20-35 hold the master's width and height as doubles. Then come
     * masterID slots of -1, the shape ID again, and each child ID, four bytes apiece. With these
     * parts the array is filled exactly to its end.
     */
    static RecordBuilder buildMasterIdRecord(final Shape shape, final int n, final short n2) throws Exception {
        if (shape.getMasterShape() == null) {
            return null;
        }
        final RecordBuilder recordBuilder = new RecordBuilder();
        // Assumes getCount matches the number of children the iterator yields, because the array
        // size below is derived from it.
        final int n3 = (shape.getShapes() == null) ? 0 : shape.getShapes().getCount();
        // Worked size: master ID 2 and 3 children give 36 + 2*4 + (3+1)*4 = 60 bytes.
        final int n4 = 36 + (int)shape.getMasterShape().getID() * 4 + (n3 + 1) * 4;
        // The computed data length n4 is also passed to the header, so the header and the array
        // cannot disagree.
        recordBuilder.setHeader(new RecordHeader(n, n4, 40, 0, n2, (short)84));
        final byte[] array = new byte[n4];
        System.arraycopy(IntBytesConverter.fromInt((int)shape.getID()), 0, array, 0, 4);
        // Offset 20 skips the leading shape ID and the 16 zero bytes after it. Each double
        // advances the offset by 8.
        int n5 = 20;
        writeDoubleAt(array, n5, shape.getMasterShape().getXForm().getWidth().getValue());
        n5 += 8;
        writeDoubleAt(array, n5, shape.getMasterShape().getXForm().getHeight().getValue());
        n5 += 8;
        // One -1 placeholder is written per unit of the master's ID. A master ID of 0 writes none.
        for (int i = 0; i < shape.getMasterShape().getID(); ++i) {
            System.arraycopy(IntBytesConverter.fromInt(-1), 0, array, n5, 4);
            n5 += 4;
        }
        System.arraycopy(IntBytesConverter.fromInt((int)shape.getID()), 0, array, n5, 4);
        n5 += 4;
        if (shape.getShapes() != null) {
            final Iterator iterator = shape.getShapes().iterator();
            while (iterator.hasNext()) {
                System.arraycopy(IntBytesConverter.fromInt((int)((Shape)iterator.next()).getID()), 0, array, n5, 4);
                n5 += 4;
            }
        }
        recordBuilder.setData(array);
        return recordBuilder;
    }

    /**
     * Data is 8 leading zero bytes followed by the encoded string. For a string that encodes to 6
     * bytes, the record is 14 bytes long.
     */
    static RecordBuilder buildUnicodeRecord(final String s, final int n, final short n2) {
        final byte[] a = Encoding.getUnicode().getBytes(s);
        final int n3 = a.length + 8;
        final RecordBuilder recordBuilder = new RecordBuilder();
        recordBuilder.setHeader(new RecordHeader(n, n3, 14, 0, n2, (short)84));
        final byte[] array = new byte[n3];
        System.arraycopy(a, 0, array, 8, a.length);
        recordBuilder.setData(array);
        return recordBuilder;
    }

    /**
     * The encoded string comes first, followed by 2 zero bytes at the end. An empty string yields
     * a 2-byte record of zeros.
     */
    static RecordBuilder buildNameRecord(final String s, final int n, final short n2) {
        final byte[] a = Encoding.getUnicode().getBytes(s);
        final int n3 = a.length + 2;
        final RecordBuilder recordBuilder = new RecordBuilder();
        recordBuilder.setHeader(new RecordHeader(n, n3, 45, 0, n2, (short)84));
        final byte[] array = new byte[n3];
        System.arraycopy(a, 0, array, 0, a.length);
        recordBuilder.setData(array);
        return recordBuilder;
    }

    /**
     * Prepends a fixed 16-byte prefix to the payload. Only bytes 0, 1, 2, 8 and 15 are set, and
     * the rest stay zero. The payload is copied unchanged from offset 16.
     */
    static RecordBuilder buildPrefixedRecord(final byte[] array, final int n, final short n2) {
        final int n3 = array.length + 16;
        final RecordBuilder b = new RecordBuilder();
        b.setHeader(new RecordHeader(n, n3, 209, 0, n2, (short)84));
        final byte[] array2 = new byte[n3];
        array2[0] = -126;
        array2[1] = 1;
        array2[2] = -48;
        array2[8] = -64;
        array2[15] = 70;
        System.arraycopy(array, 0, array2, 16, array.length);
        b.setData(array2);
        return b;
    }

    /**
     * Identical to buildPrefixedRecord except for the value of the first prefix byte.
     */
    static RecordBuilder buildPrefixedRecordAlt(final byte[] array, final int n, final short n2) {
        final int n3 = array.length + 16;
        final RecordBuilder b = new RecordBuilder();
        b.setHeader(new RecordHeader(n, n3, 209, 0, n2, (short)84));
        final byte[] array2 = new byte[n3];
        array2[0] = -128;
        array2[1] = 1;
        array2[2] = -48;
        array2[8] = -64;
        array2[15] = 70;
        System.arraycopy(array, 0, array2, 16, array.length);
        b.setData(array2);
        return b;
    }

    /**
     * Only the largest ID matters: the count is max + 1, or 0 for an empty array. For example, {3,
     * 7, 5} gives 8. Because the running maximum starts at 0, an array holding only negative IDs
     * gives 1.
     */
    static RecordBuilder buildIdListRecord(final int n, final short n2, final int[] array) {
        int n3 = 0;
        if (array.length > 0) {
            for (final int n4 : array) {
                if (n4 > n3) {
                    n3 = n4;
                }
            }
            ++n3;
        }
        final RecordBuilder recordBuilder = new RecordBuilder();
        // The derived count is passed as the header's fourth argument and repeated in the first
        // four bytes of the secondary data.
        recordBuilder.setHeader(new RecordHeader(n, 20, 44, n3, n2, (short)84));
        final byte[] a = new byte[20];
        a[0] = 20;
        recordBuilder.setData(a);
        // Secondary data is 8 bytes, but only its first four carry the count. The trailer added
        // below is 4 zero bytes.
        final byte[] a2 = new byte[8];
        System.arraycopy(IntBytesConverter.fromInt(n3), 0, a2, 0, 4);
        recordBuilder.setSecondaryData(a2);
        recordBuilder.setTrailerData(new byte[4]);
        return recordBuilder;
    }

    /**
     * Each flag helper sets a bit only when the property's value equals exactly 2. Here bits 0, 2
     * and 3 are used, and bit 1 is never set.
     */
    private static byte docPropsFlags(final DocProps docProps) {
        byte b = 0;
        if (docProps.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (docProps.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (docProps.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * Sets bits 0 through 3. Bit 1 comes from the common flag.
     */
    private static byte fillFormatFlags(final FillFormat fillFormat) {
        byte b = 0;
        if (fillFormat.getFillFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (fillFormat.getCommonFlag().getValue() == 2) {
            b |= 0x2;
        }
        if (fillFormat.getFillFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (fillFormat.getFillFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * The bit positions do not follow the getter names: bit 2 comes from LinkFlagBit2, and bit 3
     * comes from the common flag. Bit 1 is never set.
     */
    private static byte hyperlinkFlags(final Hyperlink hyperlink) {
        byte b = 0;
        if (hyperlink.getLinkFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (hyperlink.getLinkFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (hyperlink.getCommonFlag().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * Sets bits 0-3 and bit 5 (0x20). Bit 4 is never set, so a result of 0x2F means every tested
     * flag equals 2.
     */
    private static byte sectionFlags(final Geometry2 geometry2) {
        byte b = 0;
        if (geometry2.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (geometry2.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (geometry2.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (geometry2.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        if (geometry2.getFlagBit5().getValue() == 2) {
            b |= 0x20;
        }
        return b;
    }

    /**
     * Maps 0 to 71, 1 to 72, 2 to 77 and 3 to 78. Any other input returns 0.
     */
    private static int mapRecordType(final int n) {
        int n2 = 0;
        if (n == 1) {
            n2 = 72;
        }
        else if (n == 0) {
            n2 = 71;
        }
        else if (n == 3) {
            n2 = 78;
        }
        else if (n == 2) {
            n2 = 77;
        }
        return n2;
    }

    /**
     * Sets bits 0 through 3, one for each tested flag.
     */
    private static byte printPropsFlags(final PrintProps printProps) {
        byte b = 0;
        if (printProps.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (printProps.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (printProps.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (printProps.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * Sets bits 0-3 and 5-7, leaving bit 4 clear. Bit 7 is written as (byte)128, which is -128, so
     * a result with that bit set is negative as a Java byte.
     */
    private static byte charFlags(final Char ch) {
        byte b = 0;
        if (ch.getDblUnderline().getValue() == 2) {
            b |= 0x1;
        }
        if (ch.getOverline().getValue() == 2) {
            b |= 0x2;
        }
        if (ch.getStrikethru().getValue() == 2) {
            b |= 0x4;
        }
        if (ch.getHighlight().getValue() == 2) {
            b |= 0x8;
        }
        if (ch.getDoubleStrikethrough().getValue() == 2) {
            b |= 0x20;
        }
        if (ch.getRTLText().getValue() == 2) {
            b |= 0x40;
        }
        if (ch.getUseVertical().getValue() == 2) {
            b |= (byte)128;
        }
        return b;
    }

    /**
     * Sets bits 0 through 4, giving at most 0x1F.
     */
    private static byte pageLayoutFlags(final PageLayoutFormat pageLayoutFormat) {
        byte b = 0;
        if (pageLayoutFormat.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (pageLayoutFormat.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (pageLayoutFormat.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (pageLayoutFormat.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        if (pageLayoutFormat.getFlagBit4().getValue() == 2) {
            b |= 0x10;
        }
        return b;
    }

    /**
     * Sets bits 0 through 3.
     */
    private static byte glowFlags(final GlowFormat glowFormat) {
        byte b = 0;
        if (glowFormat.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (glowFormat.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (glowFormat.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (glowFormat.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * Covers the main flags as bits 0 through 5. The extra flags of the same object are handled by
     * geometryFlagsB.
     */
    private static byte geometryFlagsA(final GeometryFormat geometryFormat) {
        byte b = 0;
        if (geometryFormat.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (geometryFormat.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (geometryFormat.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (geometryFormat.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        if (geometryFormat.getFlagBit4().getValue() == 2) {
            b |= 0x10;
        }
        if (geometryFormat.getFlagBit5().getValue() == 2) {
            b |= 0x20;
        }
        return b;
    }

    /**
     * Packs only the three extra flags into bits 0 through 2.
     */
    private static byte geometryFlagsB(final GeometryFormat geometryFormat) {
        byte b = 0;
        if (geometryFormat.getExtraFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (geometryFormat.getExtraFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (geometryFormat.getExtraFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        return b;
    }

    /**
     * Sets bits 0 through 3.
     */
    private static byte layoutFlags(final Layout layout) {
        byte b = 0;
        if (layout.getFlagBit0().getValue() == 2) {
            b |= 0x1;
        }
        if (layout.getFlagBit1().getValue() == 2) {
            b |= 0x2;
        }
        if (layout.getFlagBit2().getValue() == 2) {
            b |= 0x4;
        }
        if (layout.getFlagBit3().getValue() == 2) {
            b |= 0x8;
        }
        return b;
    }

    /**
     * Writes a tag byte at n - 1 and the color as a double starting at n, so n must be at least 1.
     * Integer.MIN_VALUE in n2 means no tag was given, and the fallback n3 is used. Either value is
     * cut to its low 8 bits.
     */
    static void writeColorValue(final byte[] array, final int n, final int n2, final ColorValue2 colorValue2, final int n3) throws Exception {
        if (n2 != Integer.MIN_VALUE) {
            array[n - 1] = (byte)n2;
        }
        else {
            array[n - 1] = (byte)n3;
        }
        final byte[] a = ByteConverter.fromDouble(colorValue2.toDouble());
        System.arraycopy(a, 0, array, n, a.length);
    }

    /**
     * Copies as many bytes as ByteConverter.fromDouble returns. Callers such as
     * buildMasterIdRecord advance their offset by 8 afterwards.
     */
    static void writeDoubleAt(final byte[] array, final int n, final double n2) throws Exception {
        final byte[] a = ByteConverter.fromDouble(n2);
        System.arraycopy(a, 0, array, n, a.length);
    }

    /**
     * Always writes a double after the tag byte. The int arguments only choose the tag, using the
     * same Integer.MIN_VALUE fallback as writeColorValue.
     */
    static void writeDoubleOrInt(final byte[] array, final int n, final int n2, final double n3, final int n4) throws Exception {
        if (n2 != Integer.MIN_VALUE) {
            array[n - 1] = (byte)n2;
        }
        else {
            array[n - 1] = (byte)n4;
        }
        final byte[] a = ByteConverter.fromDouble(n3);
        System.arraycopy(a, 0, array, n, a.length);
    }

    /**
     * Writes 1 only when the value is 2. Otherwise the byte is left as it was, which is zero in a
     * freshly allocated array.
     */
    static void markIfTwo(final byte[] array, final int n, final int n2) {
        if (n2 == 2) {
            array[n] = 1;
        }
    }

    // Inherited formulas are written as -2, missing ones as -4, any other as -3.
    static void writeFormulaCode(final byte[] array, final int n, final StrValue strValue) {
        // The comparison is exact and case-sensitive, so "inh" falls through to -3.
        if (strValue.getUfe().getFormula().equals("Inh")) {
            System.arraycopy(IntBytesConverter.fromInt(-2), 0, array, n, 4);
        }
        else if (strValue.getUfe().getFormula().equals("No Formula")) {
            System.arraycopy(IntBytesConverter.fromInt(-4), 0, array, n, 4);
        }
        else {
            System.arraycopy(IntBytesConverter.fromInt(-3), 0, array, n, 4);
        }
    }

    /**
     * Checks run in order, and the first match wins. Any referenceId other than -1 is written as
     * it is, so a reference of 12 stores 12 whatever the formula. Next, a value with no formula
     * gives -3, "Inh" gives -2, "No Formula" gives -4, and every other formula gives -3.
     */
    static void writeValueCode(final byte[] array, final int n, final Str2Value str2Value) {
        if (str2Value.referenceId != -1) {
            System.arraycopy(IntBytesConverter.fromInt(str2Value.referenceId), 0, array, n, 4);
        }
        else if (hasValueOnly(str2Value)) {
            System.arraycopy(IntBytesConverter.fromInt(-3), 0, array, n, 4);
        }
        else if (str2Value.getUfev().getFormula().equals("Inh")) {
            System.arraycopy(IntBytesConverter.fromInt(-2), 0, array, n, 4);
        }
        else if (str2Value.getUfev().getFormula().equals("No Formula")) {
            System.arraycopy(IntBytesConverter.fromInt(-4), 0, array, n, 4);
        }
        else {
            System.arraycopy(IntBytesConverter.fromInt(-3), 0, array, n, 4);
        }
    }

    static void writeCellValue(final byte[] array, final int n, final CellValue cellValue) throws Exception {
        // Each unit selects a tag byte at n - 1 and a payload starting at n. Unit 97 stores the
        // value parsed as an int, cut to a single byte.
        if (cellValue.getUfev().getUnit() == 97) {
            array[n - 1] = 97;
            array[n] = (byte)NumberParser.parseInt(cellValue.getVal());
        }
        else if (cellValue.getUfev().getUnit() == 231) {
            array[n - 1] = -24;
            if (cellValue.referenceId != -1) {
                System.arraycopy(IntBytesConverter.fromInt(cellValue.referenceId), 0, array, n, 4);
            }
            else if (isLiteralOnly(cellValue)) {
                System.arraycopy(IntBytesConverter.fromInt(-3), 0, array, n, 4);
            }
            else if (cellValue.getUfev().getFormula().equals("Inh")) {
                System.arraycopy(IntBytesConverter.fromInt(-2), 0, array, n, 4);
            }
            else if (!cellValue.getUfev().getFormula().equals("No Formula") && cellValue.getVal() != null && cellValue.getVal().length() != 0) {
                System.arraycopy(IntBytesConverter.fromInt(-3), 0, array, n, 4);
            }
            else {
                System.arraycopy(IntBytesConverter.fromInt(-4), 0, array, n, 4);
            }
        }
        else if (cellValue.getUfev().getUnit() == 95) {
            array[n - 1] = -23;
            array[n] = 95;
            array[n + 1] = 1;
        }
        else if (cellValue.getUfev().getUnit() != 251) {
            // Unit 40 parses the value as a color, using ColorValue2.DEFAULT as the fallback, and
            // stores it as a double.
            if (cellValue.getUfev().getUnit() == 40) {
                array[n - 1] = 40;
                writeDoubleAt(array, n, FormulaFormatter.parseValue(cellValue.getVal(), ColorValue2.DEFAULT).toDouble());
            }
            else if (cellValue.getUfev().getUnit() != 111 && cellValue.getUfev().getUnit() != 225 && cellValue.getUfev().getUnit() != 139 && cellValue.getUfev().getUnit() != 138) {
                // Every remaining unit becomes its own tag byte, cut to 8 bits, followed by the
                // value parsed as a double.
                writeDoubleOrInt(array, n, cellValue.getUfev().getUnit(), NumberParser.parseDouble(cellValue.getVal()), Integer.MIN_VALUE);
            }
        }
    }

    /**
     * Returns encodeFontStyle bytes for unit 95, or encodeText bytes when the cell holds a literal
     * with no formula. Every other case returns null, so callers must handle null.
     */
    static byte[] cellValueBytes(final CellValue cellValue, final int n) throws Exception {
        byte[] array = null;
        if (cellValue.getUfev().getUnit() == 95) {
            array = encodeFontStyle(cellValue.getVal(), n);
        }
        else if (isLiteralOnly(cellValue)) {
            array = encodeText(cellValue.getVal(), n);
        }
        return array;
    }

    /**
     * Returns encoded text only when the value is non-empty and the formula is absent. Otherwise
     * it returns null.
     */
    static byte[] valueBytes(final Str2Value str2Value, final int n) throws Exception {
        byte[] array = null;
        if (hasValueOnly(str2Value)) {
            array = encodeText(str2Value.getValue(), n);
        }
        return array;
    }

    /**
     * Accepts a string of 1 to 3 characters that starts with a digit and parses to 24 or less, or
     * to exactly 255. For example, "12" and "255" pass, while "100" and "" fail.
     */
    private static boolean isSmallNumber(final String s) {
        boolean b = false;
        if (s != null && s.length() > 0 && s.length() <= 3 && s.charAt(0) >= '0' && s.charAt(0) <= '9') {
            final int b2 = NumberParser.parseInt(s);
            if (b2 <= 24 || b2 == 255) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Together with isLiteralOnly, splits unit-231 cells that have a non-empty value: this one
     * needs a non-empty formula, and that one needs the formula null or empty. At most one of the
     * two can be true.
     */
    public static boolean isFormulaRef(final CellValue cellValue) {
        boolean b = false;
        if (cellValue.getUfev().getUnit() == 231 && cellValue.getVal() != null && cellValue.getVal().length() > 0 && cellValue.getUfev().getFormula() != null && cellValue.getUfev().getFormula().length() > 0) {
            b = true;
        }
        return b;
    }

    public static boolean isLiteralOnly(final CellValue cellValue) {
        boolean b = false;
        if (cellValue.getUfev().getUnit() == 231 && cellValue.getVal() != null && cellValue.getVal().length() > 0 && (cellValue.getUfev().getFormula() == null || cellValue.getUfev().getFormula().length() == 0)) {
            b = true;
        }
        return b;
    }

    /**
     * Same split as isFormulaRef and isLiteralOnly, but for Str2Value and without any unit check.
     */
    public static boolean hasValueAndFormula(final Str2Value str2Value) {
        boolean b = false;
        if (str2Value.getValue() != null && str2Value.getValue().length() > 0 && str2Value.getUfev().getFormula() != null && str2Value.getUfev().getFormula().length() > 0) {
            b = true;
        }
        return b;
    }

    public static boolean hasValueOnly(final Str2Value str2Value) {
        boolean b = false;
        if (str2Value.getValue() != null && str2Value.getValue().length() > 0 && (str2Value.getUfev().getFormula() == null || str2Value.getUfev().getFormula().length() == 0)) {
            b = true;
        }
        return b;
    }

    /**
     * Expects "NURBS(" in any case, then comma-separated numbers, then a closing ")". It returns
     * null unless there are more than 4 fields and the count after the first four is a multiple of
     * 4. The 16-byte head is a double, a short, two bytes and the group count. Each remaining
     * field follows as an 8-byte double.
     */
    public static byte[] encodeNurbs(final String s) throws Exception {
        byte[] array = null;
        if (s.toUpperCase().startsWith("NURBS(") && s.endsWith(")")) {
            // Takes the text between the 6-character prefix and the final ")".
            final String[] f = StringUtil.split(s.substring(6, 6 + (s.length() - 6 - 1)), ',');
            if (f.length > 4 && (f.length - 4) % 4 == 0) {
                // Worked size: "NURBS(10,3,0,0,1,2,3,4)" has 8 fields, which is one group of 4, so
                // 16 + 4*8 = 48 bytes.
                array = new byte[16 + (f.length - 4) * 8];
                int n = 0;
                System.arraycopy(ByteConverter.fromDouble(NumberParser.parseDouble(f[0])), 0, array, n, 8);
                n += 8;
                System.arraycopy(IntBytesConverter.fromShort((short)NumberParser.parseInt(f[1])), 0, array, n, 2);
                n += 2;
                array[n++] = (byte)NumberParser.parseInt(f[2]);
                array[n++] = (byte)NumberParser.parseInt(f[3]);
                System.arraycopy(IntBytesConverter.fromInt((f.length - 4) / 4), 0, array, n, 4);
                n += 4;
                for (int i = 4; i < f.length; i++) {
                    System.arraycopy(ByteConverter.fromDouble(NumberParser.parseDouble(f[i])), 0, array, n, 8);
                    n += 8;
                }
            }
        }
        return array;
    }

    /**
     * Expects "POLYLINE(" in any case, then comma-separated numbers, then ")". It returns null
     * unless there are more than 2 fields and an even count after the first two. The 6-byte head
     * is two bytes and the pair count, and each remaining field follows as a double.
     */
    public static byte[] encodePolyline(final String s) throws Exception {
        byte[] array = null;
        if (s.toUpperCase().startsWith("POLYLINE(") && s.endsWith(")")) {
            final String[] f = StringUtil.split(s.substring(9, 9 + (s.length() - 9 - 1)), ',');
            if (f.length > 2 && (f.length - 2) % 2 == 0) {
                // Worked size: "POLYLINE(0,1,2.5,3,4,5)" has 6 fields, which is 2 pairs, so 6 +
                // 4*8 = 38 bytes.
                array = new byte[6 + (f.length - 2) * 8];
                int n = 0;
                array[n++] = (byte)NumberParser.parseInt(f[0]);
                array[n++] = (byte)NumberParser.parseInt(f[1]);
                System.arraycopy(IntBytesConverter.fromInt((f.length - 2) / 2), 0, array, n, 4);
                n += 4;
                for (int i = 2; i < f.length; i++) {
                    System.arraycopy(ByteConverter.fromDouble(NumberParser.parseDouble(f[i])), 0, array, n, 8);
                    n += 8;
                }
            }
        }
        return array;
    }

    /**
     * Builds the shape on the first call only and returns the same cached instance every time
     * after that. Any change a caller makes to it is seen by all later callers.
     */
    public static Shape createGestureShape() {
        if (RangeList.gestureShape == null) {
            (RangeList.gestureShape = new Shape()).setType(1);
            RangeList.gestureShape.setName("Gesture Format");
            RangeList.gestureShape.setNameU("Gesture Format");
            RangeList.gestureShape.setID(2L);
            // Every position and size cell is set to 0.0 with its state also reset to 0. The flip
            // and resize cells below get only a zero value.
            RangeList.gestureShape.getXForm().getPinX().setValue(0.0);
            RangeList.gestureShape.getXForm().getPinX().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getPinY().setValue(0.0);
            RangeList.gestureShape.getXForm().getPinY().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getWidth().setValue(0.0);
            RangeList.gestureShape.getXForm().getWidth().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getHeight().setValue(0.0);
            RangeList.gestureShape.getXForm().getHeight().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getLocPinX().setValue(0.0);
            RangeList.gestureShape.getXForm().getLocPinX().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getLocPinY().setValue(0.0);
            RangeList.gestureShape.getXForm().getLocPinY().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getAngle().setValue(0.0);
            RangeList.gestureShape.getXForm().getAngle().getUfe().setState(0);
            RangeList.gestureShape.getXForm().getFlipX().setValue(0);
            RangeList.gestureShape.getXForm().getFlipY().setValue(0);
            RangeList.gestureShape.getXForm().getResizeMode().setValue(0);
        }
        return RangeList.gestureShape;
    }
}
