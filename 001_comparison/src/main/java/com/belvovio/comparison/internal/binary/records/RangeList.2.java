/*
 * Static helpers that turn shapes, pages, foreign objects and geometry rows into RecordBuilder
 * instances, each given a RecordHeader, a body byte array and, for most kinds, client data and a
 * 4-byte zero footer. Each geometry builder follows the same sequence: it sums a fixed prefix size
 * with the sizes of the row's data and of its extra data (encoded by ExtraDataEncoder), writes the
 * fixed fields, then a 0x01 marker and a flag byte, and finally appends the extra data followed by
 * the data. Flag bytes start with one bit per field and clear the bit for each field whose flag
 * isSet reports. The builders share no mutable state, so they can be called in any order.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.IntBytesConverter;
import com.belvovio.comparison.internal.binary.records.common.system.collections.ByteListUtil;

import java.util.ArrayList;

class RangeList {
    /**
     * Type codes that include the third RecordHeader argument passed by every geometry builder
     * below (137 to 144 and 165) and the 152 passed by createForeignRecord.
     */
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Starts with bits 0 to 3 set and clears one bit per field whose flag is set (width bit 0,
     * height bit 1, rotation bit 2, anchor bit 3), so a 1 bit marks a field that is not set; for
     * example, width and anchor set gives 0x0F & 0xFE & 0xF7 = 0x06.
     */
    private static byte encodeFlags(AnnotationPageMerger annotationPageMerger) {
        byte flags = 0x0F;
        boolean hasWidth = isSet(annotationPageMerger.getWidth().getUfe().getFlag());
        boolean hasHeight = isSet(annotationPageMerger.getHeight().getUfe().getFlag());
        boolean hasRotation = isSet(annotationPageMerger.getRotation().getUfe().getFlag());
        boolean hasAnchor = isSet(annotationPageMerger.getAnchor().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        if (hasRotation) {
            flags &= 0xFB;
        }
        if (hasAnchor) {
            flags &= 0xF7;
        }
        return flags;
    }

    /**
     * Builds a fixed 62-byte body: four offset and size values at offsets 1, 10, 19 and 28, a
     * mapped type code at 36, and type-specific fields from byte 38 on for foreign types 4, 32 and
     * 8. Any other type gets only the type code, and the remaining bytes stay zero.
     */
    static RecordBuilder createForeignRecord(Foreign foreign, ForeignData foreignData, int type, short instance) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        RecordHeader recordHeader = new RecordHeader(type, 62, 152, 0, instance, (short) 85);
        recordBuilder.setHeader(recordHeader);

        byte[] fields = new byte[62];
        writeValue(fields, 1, foreign.getImgOffsetX().getUfe().getUnit(), foreign.getImgOffsetX().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 10, foreign.getImgOffsetY().getUfe().getUnit(), foreign.getImgOffsetY().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 19, foreign.getImgWidth().getUfe().getUnit(), foreign.getImgWidth().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 28, foreign.getImgHeight().getUfe().getUnit(), foreign.getImgHeight().getValue(), Integer.MIN_VALUE);
        // foreignTypeCode maps the raw type to the stored code, and unknown types become 0.
        fields[36] = foreignTypeCode(foreignData.getForeignType());
        if (foreignData.getForeignType() == 4) {
            int typeInt = foreignData.getObjectType();
            // Shift binds tighter than & and |, so this keeps bits 12 to 15 and moves bits 8 to 11
            // down to 0 to 3, dropping everything else; for example, 0x1234 becomes 0x1000 | 0x2 =
            // 0x1002.
            typeInt = typeInt & 0xf000 | (typeInt & 0xf00) >> 8;
            System.arraycopy(IntBytesConverter.toBytes(typeInt), 0, fields, 38, 4);
            writeFlag(fields, 42, foreignData.getShowAsIcon());
            writeNumber(fields, 43, foreignData.getObjectWidth());
            writeNumber(fields, 51, foreignData.getObjectHeight());
        } else if (foreignData.getForeignType() == 32) {
            // Type 32 stores the compression level as a number at 41 and only the low byte of the
            // compression type at 49.
            writeNumber(fields, 41, foreignData.getCompressionLevel());
            fields[49] = (byte) foreignData.getCompressionType();
        } else if (foreignData.getForeignType() == 8) {
            // Type 8 stores mapping mode and both extents as 2-byte values at 38, 40 and 42; the
            // (short) casts keep only the low 16 bits, so larger values wrap.
            System.arraycopy(IntBytesConverter.toBytes((short) foreignData.getMappingMode()), 0, fields, 38, 2);
            System.arraycopy(IntBytesConverter.toBytes((short) (int) foreignData.getExtentX()), 0, fields, 40, 2);
            System.arraycopy(IntBytesConverter.toBytes((short) (int) foreignData.getExtentY()), 0, fields, 42, 2);
        }
        recordBuilder.setBody(fields);
        // Zero footer, as in every builder here except createDataRecord.
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * The body is a fresh copy of the raw value bytes, so later changes to the source array do not
     * reach the record, and the header size equals that length. A null value fails at .length.
     * Only a header and a body are set here, with no client data or footer.
     */
    static RecordBuilder createDataRecord(ForeignData foreignData, int type, short instance) {
        byte[] values = foreignData.getValue();
        int size = values.length;
        RecordBuilder recordBuilder = new RecordBuilder();
        RecordHeader recordHeader = new RecordHeader(type, size, 12, 0, instance, (short) 84);
        recordBuilder.setHeader(recordHeader);
        byte[] data = new byte[size];
        System.arraycopy(values, 0, data, 0, size);
        recordBuilder.setBody(data);

        return recordBuilder;
    }

    /**
     * Maps 32 to 1, 4 to 2, 16 to 3, 8 to 4 and 64 to 8; any other input, including 0, gives 0.
     */
    private static byte foreignTypeCode(int foreignType) {
        int type = 0;
        if (foreignType == 32) {
            type = 1;
        } else if (foreignType == 4) {
            type = 2;
        } else if (foreignType == 16) {
            type = 3;
        } else if (foreignType == 8) {
            type = 4;
        } else if (foreignType == 64) {
            type = 8;
        }
        return (byte) type;
    }

    /**
     * Builds a fixed 96-byte body holding the page id at 8, three page measurements as numbers at
     * 26, 34 and 42, and the start and end ids at 66 and 70, with the record id repeated in the
     * header and the client data.
     */
    static RecordBuilder createTransformRecord(PageContext pageContext, int recordId) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        RecordHeader recordHeader = new RecordHeader(-1, 96, 21, recordId, (short) 0, (short) 0);
        recordBuilder.setHeader(recordHeader);

        byte[] fields = new byte[96];
        // The first byte repeats the body length, 96.
        fields[0] = 96;

        System.arraycopy(IntBytesConverter.toBytes(pageContext.getId()), 0, fields, 8, 4);

        // -1.7976931348623157E308 marks a value that is not set; it is replaced by a default
        int pageType = pageContext.getPageType();
        double pageWidth = pageContext.getPageWidth();
        if (pageWidth == -1.7976931348623157E308) {
            // Only page type 0 gets the non-zero defaults; every other page type falls back to 0.0
            // for each unset measurement.
            if (pageType == 0) {
                pageWidth = -1.0;
            } else {
                pageWidth = 0.0;
            }
        }
        double pageHeight = pageContext.getPageHeight();
        if (pageHeight == -1.7976931348623157E308) {
            if (pageType == 0) {
                pageHeight = 4.104838835957399;
            } else {
                pageHeight = 0.0;
            }
        }
        double pageMargin = pageContext.getPageMargin();
        if (pageMargin == -1.7976931348623157E308) {
            if (pageType == 0) {
                pageMargin = 5.838709857039601;
            } else {
                pageMargin = 0.0;
            }
        }
        // The numbers sit 8 bytes apart, so each write must fit in 8 bytes or it would overlap the
        // next one.
        writeNumber(fields, 26, pageWidth);
        writeNumber(fields, 34, pageHeight);
        writeNumber(fields, 42, pageMargin);

        // Bytes between 50 and 65 and after 73 are left zero.
        System.arraycopy(IntBytesConverter.toBytes(pageContext.getStartId()), 0, fields, 66, 4);
        System.arraycopy(IntBytesConverter.toBytes(pageContext.getEndId()), 0, fields, 70, 4);

        recordBuilder.setBody(fields);

        // The record id fills the first 4 of the 8 client-data bytes, and the last 4 stay zero.
        byte[] clientData = new byte[8];
        System.arraycopy(IntBytesConverter.toBytes(recordId), 0, clientData, 0, 4);
        recordBuilder.setClientData(clientData);
        recordBuilder.setFooter(new byte[4]);

        return recordBuilder;
    }

    /**
     * Builds a body of 68 bytes plus room for the place list: the place count times 4 at 4, the
     * parent id at 10, ten 4-byte id slots from 14 to 53 defaulting to -1, then the count and
     * shape id at 64 and 68 when the list is non-empty. Client data carries the last one or two
     * place entries, or the shape id when the list is empty.
     */
    static RecordBuilder createShapeRecord(Shape shape, int[] shapePlace, int shapeId, int instance, short instanceId) {
        RecordBuilder recordBuilder = new RecordBuilder();
        int recordSize = 68;
        // Size by place count n: 0 gives 68, 1 gives 72, and n > 1 gives 76 + (n - 2) * 4; for
        // example, n = 3 gives 80, which leaves 4 bytes from offset 76 for writeIntArray.
        if (shapePlace.length == 1) {
            recordSize += 4;
        } else if (shapePlace.length > 1) {
            recordSize += 8 + (shapePlace.length - 2) * 4;
        }
        int recordType = buildShapeType(shape.getType());
        RecordHeader recordHeader;
        short topLevelInstance;
        int topLevelSize;
        // An instance of -1 gets zero for both trailing header values; any other instance gets
        // instanceId and 84. The first header argument is the instance itself in both cases.
        if (instance == -1) {
            topLevelInstance = 0;
            topLevelSize = 0;
            recordHeader = new RecordHeader(instance, recordSize, recordType, shapeId, topLevelInstance, (short) topLevelSize);
        } else {
            topLevelInstance = instanceId;
            topLevelSize = 84;
            recordHeader = new RecordHeader(instance, recordSize, recordType, shapeId, topLevelInstance, (short) topLevelSize);
        }
        recordBuilder.setHeader(recordHeader);

        byte[] fields = new byte[recordSize];
        // The first byte is always 68, the base size, even when the body is longer.
        fields[0] = 68;

        // The value stored here is the byte length of the place list, not its count; for example,
        // 3 places store 12.
        System.arraycopy(IntBytesConverter.toBytes(shapePlace.length * 4), 0, fields, 4, 4);
        if (shape.getParentShape() != null) {
            System.arraycopy(IntBytesConverter.toBytes(shape.getParentShape().getID()), 0, fields, 10, 4);
        }
        // Fills offsets 14, 18, ..., 50 with -1 so that any slot not overwritten below reads as no
        // reference.
        for (int i = 14; i < 54; i += 4) {
            System.arraycopy(IntBytesConverter.toBytes(-1), 0, fields, i, 4);
        }
        if (shape.getMaster() != null) {
            // The slot at 14 takes the parent's id when there is one, otherwise the shape's own
            // id, and it is written only when a master exists.
            int shapeIndex = (int) shape.getID();
            if (shape.getParentShape() != null) {
                shapeIndex = (int) shape.getParentShape().getID();
            }
            System.arraycopy(IntBytesConverter.toBytes(shapeIndex), 0, fields, 14, 4);
            System.arraycopy(IntBytesConverter.toBytes(shape.getMaster().getID()), 0, fields, 18, 4);
            if (shape.getMasterShape() != null) {
                System.arraycopy(IntBytesConverter.toBytes(shape.getMasterShape().getID()), 0, fields, 26, 4);
            }
        }
        // Style ids go to fixed slots (line at 42, fill at 34, text at 50), and a missing style
        // leaves that slot at -1.
        if (shape.getLineStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(shape.getLineStyle().getID()), 0, fields, 42, 4);
        }
        if (shape.getFillStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(shape.getFillStyle().getID()), 0, fields, 34, 4);
        }
        if (shape.getTextStyle() != null) {
            System.arraycopy(IntBytesConverter.toBytes(shape.getTextStyle().getID()), 0, fields, 50, 4);
        }

        // For a single place, these two ints fill bytes 64 to 71 exactly; for n > 1, bytes 72 to
        // 75 stay zero before the array at 76.
        if (shapePlace.length > 0) {
            System.arraycopy(IntBytesConverter.toBytes(shapePlace.length), 0, fields, 64, 4);
            System.arraycopy(IntBytesConverter.toBytes(shapeId), 0, fields, 68, 4);
        }
        // The second branch covers only n > 1, which is why the size formula adds 8 rather than 4
        // plus the (n - 2) * 4 tail.
        if (shapePlace.length > 1) {
            writeIntArray(fields, 76, shapePlace);
        }
        recordBuilder.setBody(fields);

        byte[] clientData = new byte[8];
        // Client data by place count: none puts shapeId in the first half, one puts shapePlace[0]
        // in the second half and leaves the first zero, and more puts the last two entries in
        // order; for example, [5, 7, 9] gives 7 then 9.
        if (shapePlace.length == 0) {
            System.arraycopy(IntBytesConverter.toBytes(shapeId), 0, clientData, 0, 4);
        } else if (shapePlace.length == 1) {
            System.arraycopy(IntBytesConverter.toBytes(shapePlace[0]), 0, clientData, 4, 4);
        } else if (shapePlace.length > 1) {
            System.arraycopy(IntBytesConverter.toBytes(shapePlace[shapePlace.length - 2]), 0, clientData, 0, 4);
            System.arraycopy(IntBytesConverter.toBytes(shapePlace[shapePlace.length - 1]), 0, clientData, 4, 4);
        }
        recordBuilder.setClientData(clientData);

        recordBuilder.setFooter(new byte[4]);

        return recordBuilder;
    }

    /**
     * The body is a 3-byte prefix followed by the extra data and then the path data, and its size
     * is computed from both lists first so that appendBytes fills it exactly.
     */
    static RecordBuilder createPolylineRecord(Geometry2 linePath, int polylineRecordSize, short polylineRecordInstance, EncodingContext encodingContext) {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> polylineData = linePath.data;
        ArrayList<byte[]> extraPolylineData = ExtraDataEncoder.encode(linePath.extraData);
        int recordSize = 3;
        recordSize += totalEntrySize(polylineData);
        recordSize += totalEntrySize(extraPolylineData);
        RecordHeader recordHeader = new RecordHeader(polylineRecordSize, recordSize, 137, 0, polylineRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);

        byte[] fields = new byte[recordSize];
        // Byte 0 holds the path's own flags, byte 1 the fixed 0x01 marker, and byte 2 the
        // extra-data flags.
        fields[0] = polylineFlagsOf(linePath);
        fields[1] = 0x01;
        fields[2] = polylineExtraFlags(linePath);

        int position = 3;
        // Extra data must come before the path data; swapping the two calls changes the byte
        // layout while keeping the same size.
        position = appendBytes(fields, position, extraPolylineData);
        position = appendBytes(fields, position, polylineData);
        recordBuilder.setBody(fields);

        recordBuilder.setFooter(new byte[4]);

        return recordBuilder;
    }

    /**
     * Starts with bits 0, 1, 2, 3 and 5 set (0x2F) and clears one bit for each kind of extra data
     * that is present, so bit 4 is never set. For example, cubic Bezier plus tangent gives 0x2F &
     * 0xFE & 0xDF = 0x0E.
     */
    private static byte polylineExtraFlags(Geometry2 linePath) {
        byte flags = 0x2F;
        boolean hasCubicBezierToExtraData = isSet(linePath.getCubicBezierTo().getUfe().getFlag());
        boolean hasQuadraticBezierToExtraData = isSet(linePath.getQuadraticBezierTo().getUfe().getFlag());
        boolean hasArcToExtraData = isSet(linePath.getArcTo().getUfe().getFlag());
        boolean hasCompositeArcExtraData = isSet(linePath.getCompositeArc().getUfe().getFlag());
        boolean hasTangentExtraData = isSet(linePath.getTangent().getUfe().getFlag());

        if (hasCubicBezierToExtraData) {
            flags &= 0xFE;
        }
        if (hasQuadraticBezierToExtraData) {
            flags &= 0xFD;
        }
        if (hasArcToExtraData) {
            flags &= 0xFB;
        }
        if (hasCompositeArcExtraData) {
            flags &= 0xF7;
        }
        if (hasTangentExtraData) {
            flags &= 0xDF;
        }
        return flags;
    }

    /**
     * The 20-byte prefix holds X at 1 and Y at 10, both written with 64 as the last argument, then
     * the 0x01 marker at 18 and the flags at 19, after which the extra data and then the data are
     * appended.
     */
    static RecordBuilder createBoundsRecord(BeginCoordinate beginCoordinate, int boundsRecordSize, short boundsRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> boundsData = beginCoordinate.data;
        ArrayList<byte[]> extraBoundsData = ExtraDataEncoder.encode(beginCoordinate.extraData);

        int recordSize = 20;
        recordSize += totalEntrySize(boundsData);
        recordSize += totalEntrySize(extraBoundsData);

        RecordHeader recordHeader = new RecordHeader(boundsRecordSize, recordSize, 138, 0, boundsRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);

        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, beginCoordinate.getX().getUfe().getUnit(), beginCoordinate.getX().getValue(), 64);
        writeValue(fields, 10, beginCoordinate.getY().getUfe().getUnit(), beginCoordinate.getY().getValue(), 64);

        // The same marker and flag pair ends the fixed prefix in each geometry builder, so its
        // offset moves with the prefix length.
        fields[18] = 0x01;
        fields[19] = boundsFlags(beginCoordinate);
        int position = 20;
        position = appendBytes(fields, position, extraBoundsData);
        position = appendBytes(fields, position, boundsData);

        recordBuilder.setBody(fields);

        recordBuilder.setFooter(new byte[4]);

        return recordBuilder;
    }

    /**
     * Bit 0 stays set when X is not set and bit 1 when Y is not set, so both set gives 0x00 and
     * neither gives 0x03.
     */
    private static byte boundsFlags(BeginCoordinate beginCoordinate) {
        byte flags = 0x03;
        boolean hasWidth = isSet(beginCoordinate.getX().getUfe().getFlag());
        boolean hasHeight = isSet(beginCoordinate.getY().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        return flags;
    }

    /**
     * Skips null, empty, "No Formula" and "Inh" formulas. Any exception from parsing or building
     * is caught and ignored, so such a formula adds nothing and the caller carries on.
     */
    private static void addFormulaToList(EncodingContext encodingContext, ArrayList<byte[]> allData, String formula, int instance) throws Exception {
        if (formula == null || formula.length() <= 0 || formula.equals("No Formula") || formula.equals("Inh")) {
            return;
        }
        try {
            ByteListUtil.add(allData, buildFormulaBytes(encodingContext.parseFormula(formula).getByteChunks(), instance));
        } catch (Exception ignored) {
        }
    }

    /**
     * Layout: a 4-byte total length that counts this framing too, byte 4 set to 2, byte 5 holding
     * the low 8 bits of the instance, the chunks from 6 on, and a final byte of -2. For example,
     * chunks of 3 and 5 bytes give length 15, with the chunks at 6 to 13 and -2 at 14.
     */
    private static byte[] buildFormulaBytes(ArrayList<byte[]> formulaInfo, int instance) {
        int length = 7;
        for (byte[] ba : formulaInfo) {
            length += ba.length;
        }
        byte[] formulaData = new byte[length];
        System.arraycopy(IntBytesConverter.toBytes(formulaData.length), 0, formulaData, 0, 4);
        formulaData[4] = 2;
        formulaData[5] = (byte) instance;
        formulaData[formulaData.length - 1] = -2;
        int position = 6;
        for (byte[] ba : formulaInfo) {
            System.arraycopy(ba, 0, formulaData, position, ba.length);
            position += ba.length;
        }
        return formulaData;
    }

    /**
     * Copies each array in list order starting at position and returns the index just past the
     * last byte. A null list leaves position unchanged, and the target must already be sized (for
     * example via totalEntrySize) or arraycopy throws.
     */
    private static int appendBytes(byte[] allData, int position, ArrayList<byte[]> dataToAppend) {
        if (dataToAppend != null) {
            for (byte[] data : dataToAppend) {
                System.arraycopy(data, 0, allData, position, data.length);
                position += data.length;
            }
        }
        return position;
    }

    /**
     * Sums the array lengths and treats a null list as 0, matching appendBytes so that sizes and
     * copies agree.
     */
    private static int totalEntrySize(ArrayList<byte[]> entries) {
        int total = 0;
        if (entries != null) {
            for (byte[] entry : entries) {
                total += entry.length;
            }
        }
        return total;
    }

    /**
     * Same layout as createBoundsRecord (X and Y values, a 0x01 marker at 18, flags at 19, then
     * the extra data and the data), but with type 139.
     */
    static RecordBuilder createRoundRectRecord(GeometryLineTo roundRect, int roundRectSize, short roundRectInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> roundRectData = roundRect.data;
        ArrayList<byte[]> extraRoundRectData = ExtraDataEncoder.encode(roundRect.extraData);
        int recordSize = 20;
        recordSize += totalEntrySize(roundRectData);
        recordSize += totalEntrySize(extraRoundRectData);
        RecordHeader recordHeader = new RecordHeader(roundRectSize, recordSize, 139, 0, roundRectInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, roundRect.getX().getUfe().getUnit(), roundRect.getX().getValue(), 64);
        writeValue(fields, 10, roundRect.getY().getUfe().getUnit(), roundRect.getY().getValue(), 64);
        fields[18] = 0x01;
        fields[19] = roundRectFlags(roundRect);
        int position = 20;
        position = appendBytes(fields, position, extraRoundRectData);
        position = appendBytes(fields, position, roundRectData);
        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * Bit 0 clears when X is set and bit 1 when Y is set, starting from 0x03.
     */
    private static byte roundRectFlags(GeometryLineTo roundRect) {
        byte flags = 0x03;
        boolean hasWidth = isSet(roundRect.getX().getUfe().getFlag());
        boolean hasHeight = isSet(roundRect.getY().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        return flags;
    }

    /**
     * The 29-byte prefix adds a third value at 19, written with Integer.MIN_VALUE rather than 64,
     * before the marker at 27 and the flags at 28.
     */
    static RecordBuilder createCurveRecord(StyleNode curve, int curveRecordSize, short curveRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> curveData = curve.data;
        ArrayList<byte[]> extraCurveData = ExtraDataEncoder.encode(curve.extraData);
        int recordSize = 29;
        recordSize += totalEntrySize(curveData);
        recordSize += totalEntrySize(extraCurveData);
        RecordHeader recordHeader = new RecordHeader(curveRecordSize, recordSize, 140, 0, curveRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, curve.getX().getUfe().getUnit(), curve.getX().getValue(), 64);
        writeValue(fields, 10, curve.getY().getUfe().getUnit(), curve.getY().getValue(), 64);
        writeValue(fields, 19, curve.getA().getUfe().getUnit(), curve.getA().getValue(), Integer.MIN_VALUE);
        fields[27] = 0x01;
        fields[28] = curveFlags(curve);
        int position = 29;
        position = appendBytes(fields, position, extraCurveData);
        position = appendBytes(fields, position, curveData);
        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * Three bits (X, Y, A) start set at 0x07; for example, only A set gives 0x03.
     */
    private static byte curveFlags(StyleNode curve) {
        byte flags = 0x07;
        boolean hasWidth = isSet(curve.getX().getUfe().getFlag());
        boolean hasHeight = isSet(curve.getY().getUfe().getFlag());
        boolean hasAngle = isSet(curve.getA().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        if (hasAngle) {
            flags &= 0xFB;
        }
        return flags;
    }

    /**
     * Writes the same three values as createCurveRecord, but the prefix is 38 bytes and places the
     * marker at 36 and the flags at 37, with type 141.
     */
    static RecordBuilder createQuadCurveRecord(QuadCurveShape quadCurve, int quadCurveRecordSize, short quadCurveRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> quadCurveData = quadCurve.data;
        ArrayList<byte[]> extraQuadCurveData = ExtraDataEncoder.encode(quadCurve.extraData);
        int recordSize = 38;
        recordSize += totalEntrySize(quadCurveData);
        recordSize += totalEntrySize(extraQuadCurveData);
        RecordHeader recordHeader = new RecordHeader(quadCurveRecordSize, recordSize, 141, 0, quadCurveRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, quadCurve.getX().getUfe().getUnit(), quadCurve.getX().getValue(), 64);
        writeValue(fields, 10, quadCurve.getY().getUfe().getUnit(), quadCurve.getY().getValue(), 64);
        writeValue(fields, 19, quadCurve.getA().getUfe().getUnit(), quadCurve.getA().getValue(), Integer.MIN_VALUE);
        // The bytes between the third value and offset 36 are not written here.
        fields[36] = 0x01;
        fields[37] = quadCurveFlags(quadCurve);
        int position = 38;
        position = appendBytes(fields, position, extraQuadCurveData);
        position = appendBytes(fields, position, quadCurveData);
        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * Same bit rule as curveFlags: bit 0 for X, bit 1 for Y and bit 2 for A, cleared when set.
     */
    private static byte quadCurveFlags(QuadCurveShape quadCurve) {
        byte flags = 0x07;
        boolean hasWidth = isSet(quadCurve.getX().getUfe().getFlag());
        boolean hasHeight = isSet(quadCurve.getY().getUfe().getFlag());
        boolean hasAngle = isSet(quadCurve.getA().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        if (hasAngle) {
            flags &= 0xFB;
        }
        return flags;
    }

    /**
     * The 56-byte prefix holds six values 9 bytes apart from offset 1 (X and Y with 64, A to D
     * with Integer.MIN_VALUE), the marker at 54 and the flags at 55.
     */
    static RecordBuilder createEllipseRecord(Ellipse ellipse, int ellipseRecordSize, short ellipseRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> ellipseData = ellipse.data;
        ArrayList<byte[]> extraEllipseData = ExtraDataEncoder.encode(ellipse.extraData);
        int recordSize = 56;
        recordSize += totalEntrySize(ellipseData);
        recordSize += totalEntrySize(extraEllipseData);
        RecordHeader recordHeader = new RecordHeader(ellipseRecordSize, recordSize, 143, 0, ellipseRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, ellipse.getX().getUfe().getUnit(), ellipse.getX().getValue(), 64);
        writeValue(fields, 10, ellipse.getY().getUfe().getUnit(), ellipse.getY().getValue(), 64);
        writeValue(fields, 19, ellipse.getA().getUfe().getUnit(), ellipse.getA().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 28, ellipse.getB().getUfe().getUnit(), ellipse.getB().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 37, ellipse.getC().getUfe().getUnit(), ellipse.getC().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 46, ellipse.getD().getUfe().getUnit(), ellipse.getD().getValue(), Integer.MIN_VALUE);
        fields[54] = 0x01;
        fields[55] = ellipseFlags(ellipse);
        int position = 56;
        position = appendBytes(fields, position, extraEllipseData);
        position = appendBytes(fields, position, ellipseData);
        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * Six bits start set (0x3F), one per value from X at bit 0 to D at bit 5; for example, X and D
     * set gives 0x3F & 0xFE & 0xDF = 0x1E.
     */
    private static byte ellipseFlags(Ellipse ellipse) {
        byte flags = 0x3F;
        boolean hasWidth = isSet(ellipse.getX().getUfe().getFlag());
        boolean hasHeight = isSet(ellipse.getY().getUfe().getFlag());
        boolean hasDepth = isSet(ellipse.getA().getUfe().getFlag());
        boolean hasArc = isSet(ellipse.getB().getUfe().getFlag());
        boolean hasStartAngle = isSet(ellipse.getC().getUfe().getFlag());
        boolean hasEndAngle = isSet(ellipse.getD().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        if (hasDepth) {
            flags &= 0xFB;
        }
        if (hasArc) {
            flags &= 0xF7;
        }
        if (hasStartAngle) {
            flags &= 0xEF;
        }
        if (hasEndAngle) {
            flags &= 0xDF;
        }
        return flags;
    }

    /**
     * Byte for byte the ellipse layout with record type 144, so a change to one layout usually
     * needs the same change in the other.
     */
    static RecordBuilder createArcToRecord(EllipticalArcTo arcTo, int arcToRecordSize, short arcToRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> arcToData = arcTo.data;
        ArrayList<byte[]> extraArcToData = ExtraDataEncoder.encode(arcTo.extraData);
        int recordSize = 56;
        recordSize += totalEntrySize(arcToData);
        recordSize += totalEntrySize(extraArcToData);
        RecordHeader recordHeader = new RecordHeader(arcToRecordSize, recordSize, 144, 0, arcToRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, arcTo.getX().getUfe().getUnit(), arcTo.getX().getValue(), 64);
        writeValue(fields, 10, arcTo.getY().getUfe().getUnit(), arcTo.getY().getValue(), 64);
        writeValue(fields, 19, arcTo.getA().getUfe().getUnit(), arcTo.getA().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 28, arcTo.getB().getUfe().getUnit(), arcTo.getB().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 37, arcTo.getC().getUfe().getUnit(), arcTo.getC().getValue(), Integer.MIN_VALUE);
        writeValue(fields, 46, arcTo.getD().getUfe().getUnit(), arcTo.getD().getValue(), Integer.MIN_VALUE);
        fields[54] = 0x01;
        fields[55] = arcToFlags(arcTo);
        int position = 56;
        position = appendBytes(fields, position, extraArcToData);
        position = appendBytes(fields, position, arcToData);
        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);
        return recordBuilder;
    }

    /**
     * Same six-bit rule as ellipseFlags, with X at bit 0 through D at bit 5.
     */
    private static byte arcToFlags(EllipticalArcTo arcTo) {
        byte flags = 0x3F;
        boolean hasWidth = isSet(arcTo.getX().getUfe().getFlag());
        boolean hasHeight = isSet(arcTo.getY().getUfe().getFlag());
        boolean hasDepth = isSet(arcTo.getA().getUfe().getFlag());
        boolean hasArc = isSet(arcTo.getB().getUfe().getFlag());
        boolean hasStartAngle = isSet(arcTo.getC().getUfe().getFlag());
        boolean hasEndAngle = isSet(arcTo.getD().getUfe().getFlag());
        if (hasWidth) {
            flags &= 0xFE;
        }
        if (hasHeight) {
            flags &= 0xFD;
        }
        if (hasDepth) {
            flags &= 0xFB;
        }
        if (hasArc) {
            flags &= 0xF7;
        }
        if (hasStartAngle) {
            flags &= 0xEF;
        }
        if (hasEndAngle) {
            flags &= 0xDF;
        }
        return flags;
    }

    /**
     * The 46-byte prefix holds X and Y values at 1 and 10, three plain numbers at 18, 26 and 34, D
     * as 2 bytes at 42, the marker at 44 and the flags at 45.
     */
    static RecordBuilder createSplineRecord(SplineStart spline, int splineRecordSize, short splineRecordInstance, EncodingContext encodingContext) throws Exception {
        RecordBuilder recordBuilder = new RecordBuilder();
        ArrayList<byte[]> splineData = spline.data;
        ArrayList<byte[]> extraSplineData = ExtraDataEncoder.encode(spline.extraData);
        int recordSize = 46;
        recordSize += totalEntrySize(splineData);
        recordSize += totalEntrySize(extraSplineData);
        RecordHeader recordHeader = new RecordHeader(splineRecordSize, recordSize, 165, 0, splineRecordInstance, (short) 85);
        recordBuilder.setHeader(recordHeader);
        byte[] fields = new byte[recordSize];
        writeValue(fields, 1, spline.getX().getUfe().getUnit(), spline.getX().getValue(), 64);
        writeValue(fields, 10, spline.getY().getUfe().getUnit(), spline.getY().getValue(), 64);
        writeNumber(fields, 18, spline.getA().getValue());
        writeNumber(fields, 26, spline.getB().getValue());
        writeNumber(fields, 34, spline.getC().getValue());
        // D is narrowed to 16 bits, so only its low two bytes are stored.
        System.arraycopy(IntBytesConverter.toBytes((short) spline.getD().getValue()), 0, fields, 42, 2);
        fields[44] = 0x01;
        fields[45] = splineStartFlags(spline);
        int position = 46;
        position = appendBytes(fields, position, extraSplineData);
        position = appendBytes(fields, position, splineData);

        recordBuilder.setBody(fields);
        recordBuilder.setFooter(new byte[4]);

        return recordBuilder;
    }

}
