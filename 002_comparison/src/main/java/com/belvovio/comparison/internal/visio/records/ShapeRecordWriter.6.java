/*
 * Turns in-memory shape, page, embedded-object and geometry-row objects into fixed-layout binary
 * records, each returned as a RecordBuilder holding a header, a data array, sometimes an 8-byte
 * extra block and usually a 4-byte zero tail. Most geometry builders follow one pattern. They size
 * the data as a fixed prefix plus the lengths of the encoded formulas and the prebuilt chunks, and
 * write the coordinate cells nine bytes apart from offset 1. A 1 byte and a flag byte follow, in
 * which each bit is cleared when its cell carries formula text, and then the formulas and chunks
 * are appended. totalLength must size the array before writeChunks fills it, or the copy runs past
 * the end. No state is shared between calls apart from the static recordTypes table.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.binary.records.util.io.ByteConverter;
import com.belvovio.comparison.internal.visio.binary.records.util.io.collections.ListHelper;

import java.util.ArrayList;
import java.util.Iterator;

// Writes Visio shapes, geometry rows and page settings as binary records.
class ShapeRecordWriter {
    // Record type codes
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Builds a four-cell geometry row. For example, chunks totalling 10 bytes and encoded formulas
     * totalling 12 bytes give a 60-byte data array: the fixed prefix fills 0..37, the formulas
     * fill 38..49 and the chunks fill 50..59.
     */
    static RecordBuilder rectangleRecord(RectangleShape rectangle, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = rectangle.chunks;

        ArrayList formulas = FormulaEncoder.encode(rectangle.formulas);
        // The fixed prefix of 38 bytes holds four cells at offsets 1, 10, 19 and 28, then the
        // marker byte at 36 and the flag byte at 37. The same number is used as the first write
        // offset below, so the two must change together.
        int recLength = 38 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 157, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        // Each cell starts 9 bytes after the previous one, so the last cell ends before offset 36,
        // where the marker byte goes.
        ShapeRecordWriter.writeLengthCell(data, 1, rectangle.getLeft().getCellInfo().getUnit(), rectangle.getLeft().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, rectangle.getTop().getCellInfo().getUnit(), rectangle.getTop().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 19, rectangle.getRight().getCellInfo().getUnit(), rectangle.getRight().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 28, rectangle.getBottom().getCellInfo().getUnit(), rectangle.getBottom().getValue(), 64);

        data[36] = 1;
        byte flags = ShapeRecordWriter.rectangleFlags(rectangle);

        data[37] = flags;

        // Formulas are copied before chunks. Each writeChunks call returns the offset just past
        // its last byte, so the second list starts where the first ends. With the sizes above, the
        // final offset equals recLength.
        int offset = 38;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        // Every geometry record gets a 4-byte all-zero tail; only foreignDataRecord leaves the
        // tail unset.
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Starts with the low four bits set and clears bit 0 to bit 3 for the left, top, right and
     * bottom cells respectively when hasText reports formula text. For example, formulas on left
     * and bottom only give 0x0F & 0xFE & 0xF7 = 0x06.
     */
    private static byte rectangleFlags(RectangleShape rectangleShape) {
        byte result = 0x0F;
        boolean word = ShapeRecordWriter.hasText(rectangleShape.getLeft().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(rectangleShape.getTop().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(rectangleShape.getRight().getCellInfo().getFormula());
        boolean hasLeft = ShapeRecordWriter.hasText(rectangleShape.getBottom().getCellInfo().getFormula());
        if (word)
            result &= 0xFE;
        if (hasLh)
            result &= 0xFD;
        if (hasLw)
            result &= 0xFB;
        if (hasLeft)
            result &= 0xF7;

        return result;
    }

    /**
     * Writes a fixed 62-byte record: four cells at offsets 1 to 28, a code for the foreign type at
     * 36, and then a type-specific block. Types 0x04, 0x20 and 0x08 each get their own block; any
     * other type leaves bytes 37..61 zero.
     */
    static RecordBuilder foreignRecord(Foreign foreign, ForeignData foreignData, int shapeId, short parentId) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        int dataLength = 62;

        RecordHeader header = new RecordHeader(shapeId, dataLength, 152, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[dataLength];

        // These four cells pass 0x80000000 as the last argument, while the coordinate cells of the
        // geometry rows pass 64.
        ShapeRecordWriter.writeLengthCell(data, 1, foreign.getImgOffsetX().getCellInfo().getUnit(), foreign.getImgOffsetX().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 10, foreign.getImgOffsetY().getCellInfo().getUnit(), foreign.getImgOffsetY().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 19, foreign.getImgWidth().getCellInfo().getUnit(), foreign.getImgWidth().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 28, foreign.getImgHeight().getCellInfo().getUnit(), foreign.getImgHeight().getValue(), 0x80000000);

        // The same foreign type drives both this code byte and the branch chosen below.
        data[36] = ShapeRecordWriter.colorDepthCode(foreignData.getForeignType());

        if (foreignData.getForeignType() == 0x04) {
            int type = foreignData.getObjectType();
            // Keeps the top nibble of the low 16 bits and moves bits 8..11 down to bits 0..3; all
            // other bits are dropped. For example, 0x1203 becomes 0x1000 | 0x2 = 0x1002.
            type = (type & 0xF000) | ((type & 0x0F00) >> 8);
            byte[] temp = ByteConverter.toBytes(type);
            System.arraycopy(temp, 0, data, 38, 4);

            // The boolean cell sits at 42, the two doubles start at 43 and 51, and the double at
            // 51 is the last value this branch writes before the end of the 62-byte array.
            ShapeRecordWriter.writeBooleanCell(data, 42, foreignData.getShowAsIcon());
            ShapeRecordWriter.writeDouble(data, 43, foreignData.getObjectWidth());
            ShapeRecordWriter.writeDouble(data, 51, foreignData.getObjectHeight());
        } else if (foreignData.getForeignType() == 0x20) {
            // In this branch the double starts at 41 and the compression type is narrowed to a
            // single byte at 49, so values above 255 keep only their low 8 bits.
            ShapeRecordWriter.writeDouble(data, 41, foreignData.getCompressionLevel());
            data[49] = (byte) foreignData.getCompressionType();
        } else if (foreignData.getForeignType() == 0x08) {
            byte[] temp = ByteConverter.toBytes((short) foreignData.getMappingMode());
            System.arraycopy(temp, 0, data, 38, 2);

            // The extent is truncated to int and then narrowed to short, so fractions are dropped
            // and large values wrap. For example, 70000.7 becomes 70000 and then 4464.
            temp = ByteConverter.toBytes((short) (int) foreignData.getExtentX());
            System.arraycopy(temp, 0, data, 40, 2);

            temp = ByteConverter.toBytes((short) (int) foreignData.getExtentY());
            System.arraycopy(temp, 0, data, 42, 2);
        }

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Wraps the raw foreign payload unchanged, so the data length equals the payload length; an
     * empty payload gives a zero-length record. Unlike the other builders, this one sets no tail.
     */
    static RecordBuilder foreignDataRecord(ForeignData foreignData, int shapeId, short parentId) {
        int dataLength = foreignData.getValue().length;

        RecordBuilder recbuilder = new RecordBuilder();

        RecordHeader header = new RecordHeader(shapeId, dataLength, 12, 0, parentId, (short) 84);
        recbuilder.setHeader(header);
        byte[] data = new byte[dataLength];

        // The payload is copied into a new array, so later changes to the source array do not
        // alter the record.
        System.arraycopy(foreignData.getValue(), 0, data, 0, dataLength);

        recbuilder.setData(data);

        return recbuilder;
    }

    /**
     * Maps each of five single-bit type codes to a small number (0x20→1, 0x04→2, 0x10→3, 0x08→4,
     * 0x40→8). Any other input, including combinations of these bits, yields 0.
     */
    private static byte colorDepthCode(int typeCode) {
        int returnCode = 0;

        if (typeCode == 0x20) {
            returnCode = 1;
        } else if (typeCode == 0x04) {
            returnCode = 2;
        } else if (typeCode == 0x10) {
            returnCode = 3;
        } else if (typeCode == 0x08) {
            returnCode = 4;
        } else if (typeCode == 0x40) {
            returnCode = 8;
        }
        return (byte) returnCode;
    }

    /**
     * Writes a fixed 96-byte page-settings record whose header takes 0xFFFFFFFF in first position
     * and the given shapeId in fourth position. The shapeId is also repeated in the extra block.
     */
    static RecordBuilder docSettingsRecord(VisioPage page, int shapeId) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        RecordHeader header = new RecordHeader(0xFFFFFFFF, 96, 21, shapeId, (short) 0, (short) 0);
        recbuilder.setHeader(header);
        byte[] data = new byte[96];

        // The first data byte repeats the 96-byte data length.
        data[0] = 96;
        byte[] temp = ByteConverter.toBytes(page.getSheetId());
        System.arraycopy(temp, 0, data, 8, 4);

        int type = page.getPageType();
        double pageWidth = page.getPageWidth();
        // -Double.MAX_VALUE marks an unset dimension. Page type 0 receives fixed fallback values,
        // and every other type gets 0. The same rule is applied to height and depth below.
        if (pageWidth == -Double.MAX_VALUE) {
            if (type == 0) {
                pageWidth = -1;
            } else pageWidth = 0;
        }
        double pageHeight = page.getPageHeight();
        if (pageHeight == -Double.MAX_VALUE) {
            if (type == 0)
                pageHeight = 4.104838835957399;
            else pageHeight = 0;
        }
        double pageDepth = page.getPageDepth();
        if (pageDepth == -Double.MAX_VALUE) {
            if (type == 0)
                pageDepth = 5.838709857039601;
            else pageDepth = 0;
        }

        // The three dimensions are stored as consecutive doubles at 26, 34 and 42, so each takes 8
        // bytes.
        ShapeRecordWriter.writeDouble(data, 26, pageWidth);

        ShapeRecordWriter.writeDouble(data, 34, pageHeight);

        ShapeRecordWriter.writeDouble(data, 42, pageDepth);

        // The background id and layer id are 4-byte values at 66 and 70. All bytes not written
        // here stay zero.
        temp = ByteConverter.toBytes(page.getBackgroundId());
        System.arraycopy(temp, 0, data, 66, 4);

        temp = ByteConverter.toBytes(page.getLayerId());
        System.arraycopy(temp, 0, data, 70, 4);

        recbuilder.setData(data);

        // Only the first 4 bytes of the extra block are set, to the shapeId; the last 4 stay zero.
        byte[] extra = new byte[8];

        temp = ByteConverter.toBytes(shapeId);
        System.arraycopy(temp, 0, extra, 0, 4);

        recbuilder.setExtra(extra);

        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Builds a shape record whose size grows with the child count. Absent master and style
     * references are left as -1 in their slots, and the last one or two child ids go into the
     * extra block.
     */
    static RecordBuilder shapeRecord(Shape shape, int[] childIds, int shapeId, int parentId, short flagValue) {
        RecordBuilder recbuilder = new RecordBuilder();

        int dataSize = 68;

        // Zero children give 68 bytes, one child gives 72, and n ≥ 2 children give 68 + 8 + (n −
        // 2)·4. For example, 3 children give 80 bytes.
        if (childIds.length == 1)
            dataSize += 4;
        else if (childIds.length > 1)
            dataSize += 8 + ((childIds.length - 2) * 4);

        RecordHeader header = null;
        // A parentId of -1 yields a header whose last two values are both 0; otherwise the
        // caller's flagValue and 84 are used.
        if (parentId == -1) {
            header = new RecordHeader(parentId, dataSize, shapeRecordType(shape.getType()), shapeId, (short) 0, (short) 0);
        } else {
            header = new RecordHeader(parentId, dataSize, shapeRecordType(shape.getType()), shapeId, flagValue, (short) 84);
        }

        recbuilder.setHeader(header);
        byte[] data = new byte[dataSize];

        // Byte 0 holds the 68-byte base size, and bytes 4..7 hold four times the child count.
        data[0] = (byte) 68;
        byte[] temp = ByteConverter.toBytes(childIds.length * 4);
        System.arraycopy(temp, 0, data, 4, 4);
        if (shape.getParentShape() != null) {
            temp = ByteConverter.toBytes(shape.getParentShape().getID());
            System.arraycopy(temp, 0, data, 10, 4);
        }
        // Fills the ten 4-byte slots from 14 to 53 with -1 before any reference is written, so
        // every slot left unset below stays -1.
        for (int i = 14; i < 54; i += 4) {
            temp = ByteConverter.toBytes(-1);
            System.arraycopy(temp, 0, data, i, 4);
        }
        // The id written at 14 is the parent shape's id when a parent exists, otherwise the
        // shape's own id. The master id goes at 18, and the master shape id at 26 only when a
        // master shape is present.
        if (shape.getMaster() != null) {
            int parentId2 = (int) shape.getID();
            if (shape.getParentShape() != null)
                parentId2 = (int) shape.getParentShape().getID();

            if (shape.getMasterShape() != null) {
                temp = ByteConverter.toBytes(parentId2);
                System.arraycopy(temp, 0, data, 14, 4);

                temp = ByteConverter.toBytes(shape.getMaster().getID());
                System.arraycopy(temp, 0, data, 18, 4);

                temp = ByteConverter.toBytes(shape.getMasterShape().getID());
                System.arraycopy(temp, 0, data, 26, 4);
            } else {
                temp = ByteConverter.toBytes(parentId2);
                System.arraycopy(temp, 0, data, 14, 4);

                temp = ByteConverter.toBytes(shape.getMaster().getID());
                System.arraycopy(temp, 0, data, 18, 4);
            }
        }
        // The style ids go into slots 42, 34 and 50, which the earlier -1 fill covers, so a
        // missing style stays -1.
        if (shape.getLineStyle() != null) {
            temp = ByteConverter.toBytes(shape.getLineStyle().getID());
            System.arraycopy(temp, 0, data, 42, 4);
        }
        if (shape.getFillStyle() != null) {
            temp = ByteConverter.toBytes(shape.getFillStyle().getID());
            System.arraycopy(temp, 0, data, 34, 4);
        }
        if (shape.getTextStyle() != null) {
            temp = ByteConverter.toBytes(shape.getTextStyle().getID());
            System.arraycopy(temp, 0, data, 50, 4);
        }
        // The count at 64 and the shapeId at 68 need at least 72 bytes, which the size rule
        // guarantees for one or more children.
        if (childIds.length > 0) {
            temp = ByteConverter.toBytes(childIds.length);
            System.arraycopy(temp, 0, data, 64, 4);

            temp = ByteConverter.toBytes(shapeId);
            System.arraycopy(temp, 0, data, 68, 4);
        }
        // Child ids are written from offset 76 only when there are two or more children.
        if (childIds.length > 1) {
            ShapeRecordWriter.writeIntArray(data, 76, childIds);
        }
        recbuilder.setData(data);

        // With no children, the shapeId goes in the first half of the extra block. With one child,
        // that child goes in the second half. With more, the second-to-last child goes in the
        // first half and the last child in the second half.
        byte[] extra = new byte[8];
        if (childIds.length == 0) {
            temp = ByteConverter.toBytes(shapeId);
            System.arraycopy(temp, 0, extra, 0, 4);
        } else if (childIds.length == 1) {
            temp = ByteConverter.toBytes(childIds[0]);
            System.arraycopy(temp, 0, extra, 4, 4);
        } else if (childIds.length > 1) {
            temp = ByteConverter.toBytes(childIds[childIds.length - 2]);
            System.arraycopy(temp, 0, extra, 0, 4);

            temp = ByteConverter.toBytes(childIds[childIds.length - 1]);
            System.arraycopy(temp, 0, extra, 4, 4);
        }

        recbuilder.setExtra(extra);

        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Builds a row with a 3-byte prefix: byte 0 comes from packGeometryFlags, byte 1 is 1 and byte
     * 2 comes from polylineFlags. Formulas and chunks follow from offset 3.
     */
    static RecordBuilder polylineRecord(Path path, int shapeId, short parentId, FormulaCompiler formulaCompiler) {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = path.chunks;
        ArrayList formulas = FormulaEncoder.encode(path.formulas);
        int recLength = 3 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 137, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        byte flags = ShapeRecordWriter.packGeometryFlags(path);
        data[0] = flags;

        data[1] = 1;
        byte typeB = ShapeRecordWriter.polylineFlags(path);
        data[2] = typeB;

        int offset = 3;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Starts with bits 0, 1, 2, 3 and 5 set (0x2F), leaving bit 4 clear. Bits 0, 1, 2, 3 and 5 are
     * cleared in turn for the NoFill, NoLine, NoShow, NoSnap and NoQuickDrag cells when they carry
     * formula text. For example, a NoShow formula alone gives 0x2B.
     */
    private static byte polylineFlags(Path path) {
        byte result = 0x2F;
        boolean word = ShapeRecordWriter.hasText(path.getNoFill().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(path.getNoLine().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(path.getNoShow().getCellInfo().getFormula());
        boolean hasTop = ShapeRecordWriter.hasText(path.getNoSnap().getCellInfo().getFormula());
        boolean hasBot = ShapeRecordWriter.hasText(path.getNoQuickDrag().getCellInfo().getFormula());
        if (word) result &= 0xFE;
        if (hasLh) result &= 0xFD;
        if (hasLw) result &= 0xFB;
        if (hasTop) result &= 0xF7;
        if (hasBot) result &= 0xDF;
        return result;
    }

    /**
     * Builds a two-cell row with a 20-byte prefix: cells at 1 and 10, marker 1 at 18 and flags at
     * 19, followed by formulas and chunks.
     */
    static RecordBuilder moveToRecord(MoveSegment segment, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();
        ArrayList chunks = segment.chunks;
        ArrayList formulas = FormulaEncoder.encode(segment.formulas);
        int recLength = 20 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);
        RecordHeader header = new RecordHeader(shapeId, recLength, 138, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];
        ShapeRecordWriter.writeLengthCell(data, 1, segment.getX().getCellInfo().getUnit(), segment.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, segment.getY().getCellInfo().getUnit(), segment.getY().getValue(), 64);
        data[18] = 1;
        byte flags = ShapeRecordWriter.moveToFlags(segment);
        data[19] = flags;

        int offset = 20;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Bit 0 is cleared when X has formula text and bit 1 when Y does, so the result ranges from
     * 0x03 down to 0x00.
     */
    private static byte moveToFlags(MoveSegment segment) {
        byte result = 0x03;
        boolean word = ShapeRecordWriter.hasText(segment.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(segment.getY().getCellInfo().getFormula());
        if (word) result &= 0xFE;
        if (hasLh) result &= 0xFD;
        return result;
    }

    /**
     * Skips null, empty, "No Formula" and "Inh" formulas. For any other formula, the compiled
     * block is appended to results. If parsing or block building throws, the exception is
     * swallowed and results is left unchanged.
     */
    private static void appendFormula(FormulaCompiler compiler, ArrayList results, String formula, int cellNum) throws Exception {
        if ((formula != null) && (formula.length() > 0) && (!formula.equals("No Formula")) && (!formula.equals("Inh"))) {
            try {
                ArrayList tokens = compiler.parse(formula).getTokens();
                ListHelper.add(results, ShapeRecordWriter.buildFormulaBlock(tokens, cellNum));
            } catch (Exception exception) {
                // ignore
            }
        }
    }

    /**
     * Frames the token bytes as length (4 bytes), 2, the cell number, the tokens, and 0xFE. For
     * example, tokens of 3 and 5 bytes give a 15-byte block with the tokens at 6..13 and 0xFE at
     * 14. An empty token list gives 7 bytes.
     */
    private static byte[] buildFormulaBlock(ArrayList tokens, int cellNum) {
        int length = 7;
        Iterator iterator = tokens.iterator();
        while (iterator.hasNext()) {
            length += ((byte[]) iterator.next()).length;
        }
        byte[] buff = new byte[length];

        System.arraycopy(ByteConverter.toBytes(length), 0, buff, 0, 4);
        buff[4] = 2;
        // The cell number is narrowed to one byte, so numbers above 255 keep only their low 8
        // bits.
        buff[5] = (byte) cellNum;
        buff[length - 1] = (byte) 0xFE;

        int offset = 6;
        for (byte[] stok : (ArrayList<byte[]>) tokens) {
            System.arraycopy(stok, 0, buff, offset, stok.length);
            offset += stok.length;
        }

        return buff;
    }

    /**
     * Copies each byte-array element into parent in list order and returns the offset after the
     * last copy. A null list copies nothing and returns the offset unchanged. A non-byte[] element
     * throws ClassCastException.
     */
    private static int writeChunks(byte[] parent, int parentOffset, ArrayList chunks) {
        if (chunks != null) {
            for (byte[] chunk : (ArrayList<byte[]>) chunks) {
                System.arraycopy(chunk, 0, parent, parentOffset, chunk.length);
                parentOffset += chunk.length;
            }
        }
        return parentOffset;
    }

    /**
     * Sums the element lengths and returns 0 for a null list, matching how writeChunks treats
     * null, so sizing and writing agree.
     */
    private static int totalLength(ArrayList chunks) {
        int returnLength = 0;
        if (chunks != null) {
            Iterator iterator = chunks.iterator();
            while (iterator.hasNext()) {
                returnLength += ((byte[]) iterator.next()).length;
            }
        }
        return returnLength;
    }

    /**
     * Same 20-byte two-cell layout as moveToRecord, differing in the header's type value and the
     * flag helper used.
     */
    static RecordBuilder lineToRecord(CurveSegment curveSegment, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = curveSegment.chunks;
        ArrayList formulas = FormulaEncoder.encode(curveSegment.formulas);
        int recLength = 20 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 139, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        ShapeRecordWriter.writeLengthCell(data, 1, curveSegment.getX().getCellInfo().getUnit(), curveSegment.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, curveSegment.getY().getCellInfo().getUnit(), curveSegment.getY().getValue(), 64);

        data[18] = 1;
        byte flags = ShapeRecordWriter.lineToFlags(curveSegment);
        data[19] = flags;

        int offset = 20;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Bit 0 is cleared for X formula text and bit 1 for Y, giving 0x03 when neither cell has a
     * formula.
     */
    private static byte lineToFlags(CurveSegment curveSegment) {
        byte result = 0x03;
        boolean word = ShapeRecordWriter.hasText(curveSegment.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(curveSegment.getY().getCellInfo().getFormula());

        if (word)
            result &= 0xFE;
        if (hasLh)
            result &= 0xFD;

        return result;
    }

    /**
     * Builds a three-cell row: cells at 1, 10 and 19, marker 1 at 27 and flags at 28, with
     * formulas and chunks following from 29.
     */
    static RecordBuilder arcToRecord(ArcToShape arcToShape, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = arcToShape.chunks;
        ArrayList formulas = FormulaEncoder.encode(arcToShape.formulas);
        int recLength = 29 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 140, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        ShapeRecordWriter.writeLengthCell(data, 1, arcToShape.getX().getCellInfo().getUnit(), arcToShape.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, arcToShape.getY().getCellInfo().getUnit(), arcToShape.getY().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 19, arcToShape.getA().getCellInfo().getUnit(), arcToShape.getA().getValue(), 0x80000000);

        data[27] = 1;
        byte flags = ShapeRecordWriter.arcToFlags(arcToShape);
        data[28] = flags;

        int offset = 29;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Starts at 0x07 and clears bits 0, 1 and 2 for X, Y and A. For example, a formula only on A
     * gives 0x03.
     */
    private static byte arcToFlags(ArcToShape arcToShape) {
        byte result = 0x07;
        boolean word = ShapeRecordWriter.hasText(arcToShape.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(arcToShape.getY().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(arcToShape.getA().getCellInfo().getFormula());

        if (word)
            result &= 0xFE;
        if (hasLh)
            result &= 0xFD;
        if (hasLw)
            result &= 0xFB;

        return result;
    }

    /**
     * Uses a 38-byte prefix like rectangleRecord but writes only three cells (1, 10, 19). The
     * marker and flags still go at 36 and 37, and formulas and chunks start at 38.
     */
    static RecordBuilder cubicBezierRecord(ArcSegment arcSegment, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = arcSegment.chunks;
        ArrayList formulas = FormulaEncoder.encode(arcSegment.formulas);
        int recLength = 38 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 141, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        ShapeRecordWriter.writeLengthCell(data, 1, arcSegment.getX().getCellInfo().getUnit(), arcSegment.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, arcSegment.getY().getCellInfo().getUnit(), arcSegment.getY().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 19, arcSegment.getA().getCellInfo().getUnit(), arcSegment.getA().getValue(), 0x80000000);

        data[36] = 1;
        byte flags = ShapeRecordWriter.cubicBezierFlags(arcSegment);
        data[37] = flags;

        int offset = 38;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Same bit rule as arcToFlags: start at 0x07 and clear bits 0..2 for X, Y and A.
     */
    private static byte cubicBezierFlags(ArcSegment arcSegment) {
        byte result = 0x07;
        boolean word = ShapeRecordWriter.hasText(arcSegment.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(arcSegment.getY().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(arcSegment.getA().getCellInfo().getFormula());

        if (word)
            result &= 0xFE;
        if (hasLh)
            result &= 0xFD;
        if (hasLw)
            result &= 0xFB;

        return result;
    }

    /**
     * Builds a six-cell row with a 56-byte prefix: cells every 9 bytes from 1 to 46, marker 1 at
     * 54 and flags at 55, then formulas and chunks.
     */
    static RecordBuilder ellipseRecord(Ellipse ellipse, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = ellipse.chunks;
        ArrayList formulas = FormulaEncoder.encode(ellipse.formulas);
        int recLength = 56 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 143, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        ShapeRecordWriter.writeLengthCell(data, 1, ellipse.getX().getCellInfo().getUnit(), ellipse.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, ellipse.getY().getCellInfo().getUnit(), ellipse.getY().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 19, ellipse.getA().getCellInfo().getUnit(), ellipse.getA().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 28, ellipse.getB().getCellInfo().getUnit(), ellipse.getB().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 37, ellipse.getC().getCellInfo().getUnit(), ellipse.getC().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 46, ellipse.getD().getCellInfo().getUnit(), ellipse.getD().getValue(), 0x80000000);

        data[54] = 1;
        byte flags = ShapeRecordWriter.ellipseFlags(ellipse);
        data[55] = flags;

        int offset = 56;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Starts at 0x3F and clears bits 0..5 for X, Y, A, B, C and D in order. For example, formulas
     * on X and D give 0x3F & 0xFE & 0xDF = 0x1E.
     */
    private static byte ellipseFlags(Ellipse ellipse) {
        byte result = 0x3F;
        boolean word = ShapeRecordWriter.hasText(ellipse.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(ellipse.getY().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(ellipse.getA().getCellInfo().getFormula());
        boolean hasAtx = ShapeRecordWriter.hasText(ellipse.getB().getCellInfo().getFormula());
        boolean hasAty = ShapeRecordWriter.hasText(ellipse.getC().getCellInfo().getFormula());
        boolean hasAx = ShapeRecordWriter.hasText(ellipse.getD().getCellInfo().getFormula());
        if (word) result &= 0xFE;
        if (hasLh) result &= 0xFD;
        if (hasLw) result &= 0xFB;
        if (hasAtx) result &= 0xF7;
        if (hasAty) result &= 0xEF;
        if (hasAx) result &= 0xDF;
        return result;
    }

    /**
     * Same 56-byte, six-cell layout as ellipseRecord; only the header's type value and the flag
     * helper differ.
     */
    static RecordBuilder ellipticalArcRecord(EllipticalArcTo elliptArcTo, int shapeId, short parentId, FormulaCompiler formulaCompiler) throws Exception {
        RecordBuilder recbuilder = new RecordBuilder();

        ArrayList chunks = elliptArcTo.chunks;
        ArrayList formulas = FormulaEncoder.encode(elliptArcTo.formulas);
        int recLength = 56 + ShapeRecordWriter.totalLength(chunks) + ShapeRecordWriter.totalLength(formulas);

        RecordHeader header = new RecordHeader(shapeId, recLength, 144, 0, parentId, (short) 85);
        recbuilder.setHeader(header);
        byte[] data = new byte[recLength];

        ShapeRecordWriter.writeLengthCell(data, 1, elliptArcTo.getX().getCellInfo().getUnit(), elliptArcTo.getX().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 10, elliptArcTo.getY().getCellInfo().getUnit(), elliptArcTo.getY().getValue(), 64);
        ShapeRecordWriter.writeLengthCell(data, 19, elliptArcTo.getA().getCellInfo().getUnit(), elliptArcTo.getA().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 28, elliptArcTo.getB().getCellInfo().getUnit(), elliptArcTo.getB().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 37, elliptArcTo.getC().getCellInfo().getUnit(), elliptArcTo.getC().getValue(), 0x80000000);
        ShapeRecordWriter.writeLengthCell(data, 46, elliptArcTo.getD().getCellInfo().getUnit(), elliptArcTo.getD().getValue(), 0x80000000);

        data[54] = 1;
        byte flags = ShapeRecordWriter.ellipticalArcFlags(elliptArcTo);
        data[55] = flags;

        int offset = 56;
        offset = ShapeRecordWriter.writeChunks(data, offset, formulas);
        offset = ShapeRecordWriter.writeChunks(data, offset, chunks);

        recbuilder.setData(data);
        recbuilder.setTail(new byte[4]);

        return recbuilder;
    }

    /**
     * Same bit rule as ellipseFlags: start at 0x3F and clear bits 0..5 for X, Y, A, B, C and D
     * when their formulas have text.
     */
    private static byte ellipticalArcFlags(EllipticalArcTo ellipticalArcTo) {
        byte result = 0x3F;
        boolean word = ShapeRecordWriter.hasText(ellipticalArcTo.getX().getCellInfo().getFormula());
        boolean hasLh = ShapeRecordWriter.hasText(ellipticalArcTo.getY().getCellInfo().getFormula());
        boolean hasLw = ShapeRecordWriter.hasText(ellipticalArcTo.getA().getCellInfo().getFormula());
        boolean hasAtx = ShapeRecordWriter.hasText(ellipticalArcTo.getB().getCellInfo().getFormula());
        boolean hasAty = ShapeRecordWriter.hasText(ellipticalArcTo.getC().getCellInfo().getFormula());
        boolean hasAx = ShapeRecordWriter.hasText(ellipticalArcTo.getD().getCellInfo().getFormula());

        if (word)
            result &= 0xFE;
        if (hasLh)
            result &= 0xFD;
        if (hasLw)
            result &= 0xFB;
        if (hasAtx)
            result &= 0xF7;
        if (hasAty)
            result &= 0xEF;
        if (hasAx)
            result &= 0xDF;

        return result;
    }

}
