/*
 * Encodes a shape's sections into binary chunks. It builds stream chunks, plain data chunks, list
 * chunks that carry a sequence or a set of ids, and the protection, layout and line section
 * records. The three section writers share one pattern. They collect formula entries and encoded
 * extra data, and size the buffer as a fixed block plus both entry lengths. They fill fixed byte
 * positions from cell values, write a byte of 1 followed by mask bytes whose cleared bits mark
 * cells that carry a formula, then append the extra entries and after them the formulas. All
 * methods are static, and none writes a field, so calls share no state.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.system.BitConverter;
import com.belvovio.comparison.internal.visio.records.system.io.MemoryStream;

import java.util.ArrayList;

// Builds the binary chunks that describe the sections of a shape.
class ShapeRecordWriter {
    // Chunk types whose encoded length is four bytes shorter.
    private static int[] reducedLengthTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};
    private static Shape gestureShape = null;

    /**
     * Computes the length prefix for a chunk from its payload length. A list header adds four
     * bytes per list entry. A header that uses its type as length discards the length entirely. A
     * trailer header loses four bytes only when its type is in reducedLengthTypes. The branches
     * are exclusive, so a list header never gets the reduction. Example: length 40 with count 3 on
     * a list header gives 52. Length 40 on a trailer header of type 137 gives 36, and on one of
     * type 200 stays 40.
     */
    public static byte[] encodeLength(ChunkHeader header, int length, int count) {
        int result = length;
        if (header.isList()) {
            result += 4 * count;
        } else if (header.usesTypeAsLength()) {
            result = header.getType();
        } else if (header.hasTrailer()) {
            // The break ends the scan at the first matching type, so the reduction is applied at
            // most once.
            for (int type : reducedLengthTypes) {
                if (header.getType() == type) {
                    result -= 4;
                    break;
                }
            }
        }
        return BitConverter.getBytes(result);
    }

    /**
     * Wraps data in a stream chunk, using the same 18-byte threshold as createStreamChunk so that
     * both methods pick matching branches.
     */
    public static StreamChunk createPaddedStreamChunk(byte[] data, int type, short level) throws Exception {
        Object state = null;
        byte[] buffer;
        // Java zero-fills the new array, so the copy ends in four zero bytes. At 22 bytes or more,
        // the buffer always takes createStreamChunk's parsing branch.
        if (data.length >= 18) {
            buffer = new byte[data.length + 4];
            System.arraycopy(data, 0, buffer, 0, data.length);
        } else {
            buffer = data;
        }
        StreamChunk chunk = createStreamChunk(buffer, type, level);
        // Short data goes through unchanged, and the four bytes are recorded as padding on the
        // chunk rather than appended.
        if (data.length < 18) {
            chunk.setPadding(4);
        }
        return chunk;
    }

    /**
     * Long data (18 bytes or more) is kept as raw data and parsed. Shorter data is stored directly
     * under a header whose level is two lower.
     */
    public static StreamChunk createStreamChunk(byte[] data, int type, short level) throws Exception {
        StreamChunk chunk = new StreamChunk();
        chunk.setOffset(0);
        if (data.length >= 18) {
            chunk.setRawData(data);
            chunk.setHeader(new StreamChunkHeader(type, 0, 0, 0, level));
            // Count 0 means a list header adds nothing here. The prefix depends only on the raw
            // length and the new header's flags.
            byte[] lengthBytes = encodeLength(chunk.getHeader(), chunk.getRawData().length, 0);
            // The parser reads the length prefix first and then the raw bytes, the same layout
            // that encodeLength produces for a stored chunk.
            byte[] content = new byte[lengthBytes.length + chunk.getRawData().length];
            System.arraycopy(lengthBytes, 0, content, 0, lengthBytes.length);
            System.arraycopy(chunk.getRawData(), 0, content, lengthBytes.length, chunk.getRawData().length);
            chunk.setParsedStream(new StreamParser().parse(new MemoryStream(content)));
        } else {
            // The level drops by two and is cast back to short; for example, level 3 becomes 1.
            chunk.setHeader(new StreamChunkHeader(type, 0, 0, 0, (short) (level - 2)));
            chunk.setData(data);
        }
        // Runs after either branch. In the short branch, getData returns the array passed in, so
        // the header length equals data.length.
        chunk.getHeader().setDataLength(chunk.getData().length);
        return chunk;
    }

    /**
     * Writes an 18-byte header: type, id, list and data length as four bytes each, then level as
     * two. The offset parameter is local, so the caller must advance its own offset by 18. The
     * buffer must hold offset plus 18 bytes, or arraycopy throws IndexOutOfBoundsException.
     */
    public static void writeHeader(byte[] buffer, ChunkHeader header, int offset) {
        System.arraycopy(BitConverter.getBytes(header.getType()), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(BitConverter.getBytes(header.getId()), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(BitConverter.getBytes(header.getList()), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(BitConverter.getBytes(header.getDataLength()), 0, buffer, offset, 4);
        offset += 4;
        // Only two bytes are copied for the level, which is why the header is 18 bytes and not 20.
        System.arraycopy(BitConverter.getBytes(header.getLevel()), 0, buffer, offset, 2);
        offset += 2;
    }

    /**
     * Builds a plain chunk whose header length is data.length and list field 0.
     */
    public static Chunk createDataChunk(int type, int id, byte[] data, short level) {
        Chunk chunk = new Chunk();
        chunk.setHeader(new FullChunkHeader(id, data.length, type, 0, level, (short) 84));
        // Copying the array means later writes by the caller to its own array do not reach the
        // chunk.
        byte[] copy = new byte[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        chunk.setData(copy);
        return chunk;
    }

    /**
     * Writes the integers 0 to count-1 as consecutive four-byte values. Example: count 3 writes 0,
     * 1, 2 into 12 bytes; a count of 0 or less writes nothing.
     */
    public static void writeSequence(byte[] buffer, int offset, int count) {
        for (int value = 0; value < count; value++) {
            System.arraycopy(BitConverter.getBytes(value), 0, buffer, offset, 4);
            offset += 4;
        }
    }

    // Writes every id except the last two.
    public static void writeIds(byte[] buffer, int offset, int[] ids) {
        // For five ids this writes ids[0] to ids[2], 12 bytes from offset. For two or fewer ids
        // the loop does not run.
        for (int index = 0; index < ids.length - 2; index++) {
            System.arraycopy(BitConverter.getBytes(ids[index]), 0, buffer, offset, 4);
            offset += 4;
        }
    }

    /**
     * Builds a list chunk for the values 0 to count-1. The body holds every value except the last
     * two, and the eight-byte list data holds those two, so together they cover the whole
     * sequence. The header's list field is count.
     */
    static Chunk createSequenceListChunk(int type, int id, short level, int count) {
        Chunk chunk = new Chunk();
        // A count of zero or less yields null, so callers must check the result.
        if (count <= 0) {
            return null;
        }
        // Length is 28 for count 1, and 32 plus four per value beyond two otherwise. For example,
        // count 2 gives 32 and count 5 gives 44.
        int length = 28;
        if (count >= 2) {
            length += 4 + (count - 2) * 4;
        }
        chunk.setHeader(new FullChunkHeader(id, length, type, count, level, (short) 84));
        byte[] data = new byte[length];
        // Byte 0 is 24, bytes 4 to 7 hold count times four, and bytes 20 to 23 hold count. Every
        // other header byte stays zero.
        data[0] = 24;
        System.arraycopy(BitConverter.getBytes(count * 4), 0, data, 4, 4);
        System.arraycopy(BitConverter.getBytes(count), 0, data, 20, 4);
        int offset = 24;
        // Count is repeated at offset 24. Advancing by eight leaves bytes 28 to 31 zero, so the
        // sequence starts at 32. With count 5, values 0, 1, 2 fill bytes 32 to 43, exactly the
        // computed length.
        System.arraycopy(BitConverter.getBytes(count), 0, data, offset, 4);
        offset += 8;
        if (count > 2) {
            writeSequence(data, offset, count - 2);
        }
        chunk.setData(data);
        byte[] listData = new byte[8];
        // The list data holds the last two values. Count 2 gives 0, 1 and count 5 gives 3, 4. For
        // count 1, both slots stay zero.
        if (count == 2) {
            writeSequence(listData, 0, 2);
        } else if (count > 2) {
            System.arraycopy(BitConverter.getBytes(count - 2), 0, listData, 0, 4);
            System.arraycopy(BitConverter.getBytes(count - 1), 0, listData, 4, 4);
        }
        chunk.setListData(listData);
        // Every list and section chunk here ends in a four-byte zero trailer.
        chunk.setTrailer(new byte[4]);
        return chunk;
    }

    /**
     * Same layout as createSequenceListChunk, but with caller ids in place of the sequence. The
     * header list field and offset 24 hold nextId, one above the largest id and never below 1.
     * Example: ids {3, 7, 5} give nextId 8 and length 32. Bytes 32 to 35 hold 3, and the list data
     * holds 7 and then 5.
     */
    static Chunk createIdListChunk(int type, int id, short level, int[] ids) {
        // nextId starts at 0, so if every id is zero or negative it ends up as 1.
        int nextId = 0;
        for (int value : ids) {
            if (value > nextId) {
                nextId = value;
            }
        }
        nextId++;
        Chunk chunk = new Chunk();
        // An empty array yields null, just as a non-positive count does.
        if (ids.length == 0) {
            return null;
        }
        int length = 28;
        if (ids.length >= 2) {
            length += 4 + (ids.length - 2) * 4;
        }
        chunk.setHeader(new FullChunkHeader(id, length, type, nextId, level, (short) 84));
        byte[] data = new byte[length];
        data[0] = 24;
        System.arraycopy(BitConverter.getBytes(ids.length * 4), 0, data, 4, 4);
        System.arraycopy(BitConverter.getBytes(ids.length), 0, data, 20, 4);
        int offset = 24;
        System.arraycopy(BitConverter.getBytes(nextId), 0, data, offset, 4);
        offset += 8;
        if (ids.length > 2) {
            writeIds(data, offset, ids);
        }
        chunk.setData(data);
        byte[] listData = new byte[8];
        // A single id goes in the second slot (bytes 4 to 7) and the first slot stays zero. This
        // matches the layout where the last id always sits in the second slot.
        if (ids.length == 1) {
            System.arraycopy(BitConverter.getBytes(ids[0]), 0, listData, 4, 4);
        } else if (ids.length == 2) {
            System.arraycopy(BitConverter.getBytes(ids[0]), 0, listData, 0, 4);
            System.arraycopy(BitConverter.getBytes(ids[1]), 0, listData, 4, 4);
        } else if (ids.length > 2) {
            System.arraycopy(BitConverter.getBytes(ids[ids.length - 2]), 0, listData, 0, 4);
            System.arraycopy(BitConverter.getBytes(ids[ids.length - 1]), 0, listData, 4, 4);
        }
        chunk.setListData(listData);
        chunk.setTrailer(new byte[4]);
        return chunk;
    }

    /**
     * Builds the protection record with chunk type 160. It has 24 fixed bytes, then the extra
     * entries, then the formula entries.
     */
    static Chunk createProtectionChunk(ProtectionData protection, int id, short level, FormulaContext context) throws Exception {
        Chunk chunk = new Chunk();
        ArrayList formulas = collectProtectionFormulas(context, protection);
        ArrayList extra = ExtraDataEncoder.encode(protection.extraData);
        // The fixed block is bytes 0 to 19 for the flags, byte 20 for the constant, and bytes 21
        // to 23 for the masks.
        int length = 24 + totalLength(formulas) + totalLength(extra);
        chunk.setHeader(new FullChunkHeader(id, length, 160, 0, level, (short) 85));
        byte[] data = new byte[length];
        // Flag offsets 0 to 19 follow the same cell order as the formula indexes in
        // collectProtectionFormulas and the mask bits. Cell n maps to offset n, and to bit n mod 8
        // of mask byte 21 plus n/8 (integer division).
        writeFlag(data, 0, protection.getLockWidth().getValue());
        writeFlag(data, 1, protection.getLockHeight().getValue());
        writeFlag(data, 2, protection.getLockMoveX().getValue());
        writeFlag(data, 3, protection.getLockMoveY().getValue());
        writeFlag(data, 4, protection.getLockAspect().getValue());
        writeFlag(data, 5, protection.getLockDelete().getValue());
        writeFlag(data, 6, protection.getLockBegin().getValue());
        writeFlag(data, 7, protection.getLockEnd().getValue());
        writeFlag(data, 8, protection.getLockRotate().getValue());
        writeFlag(data, 9, protection.getLockCrop().getValue());
        writeFlag(data, 10, protection.getLockVtxEdit().getValue());
        writeFlag(data, 11, protection.getLockTextEdit().getValue());
        writeFlag(data, 12, protection.getLockFormat().getValue());
        writeFlag(data, 13, protection.getLockGroup().getValue());
        writeFlag(data, 14, protection.getLockCalcWH().getValue());
        writeFlag(data, 15, protection.getLockSelect().getValue());
        writeFlag(data, 16, protection.getLockCustProp().getValue());
        writeFlag(data, 17, protection.getLockFromGroupFormat().getValue());
        writeFlag(data, 18, protection.getLockThemeColors().getValue());
        writeFlag(data, 19, protection.getLockThemeEffects().getValue());
        // The section writers each place this constant 1 just before their mask bytes: at 20 here,
        // 31 for layout and 30 for line.
        data[20] = 1;
        data[21] = protectionFormulaMaskLow(protection);
        data[22] = protectionFormulaMaskMid(protection);
        data[23] = protectionFormulaMaskHigh(protection);
        // The inner call returns the offset after the extra entries, which becomes the start of
        // the formulas. Extra data therefore always precedes formulas, and both must fill exactly
        // the length computed above.
        writeEntries(data, writeEntries(data, 24, extra), formulas);
        chunk.setData(data);
        chunk.setTrailer(new byte[4]);
        return chunk;
    }

    // A bit is cleared for every cell that carries a formula.
    private static byte protectionFormulaMaskLow(ProtectionData protection) {
        // Starts from 0xFF and clears bit n for protection cell n (cells 0 to 7) when that cell
        // has a formula. Example: formulas on width and end give 0xFF & 0xFE & 0x7F = 0x7E. The
        // compound assignment narrows back to byte without a cast.
        byte mask = -1;
        boolean widthFormula = hasText(protection.getLockWidth().getCell().getFormula());
        boolean heightFormula = hasText(protection.getLockHeight().getCell().getFormula());
        boolean moveXFormula = hasText(protection.getLockMoveX().getCell().getFormula());
        boolean moveYFormula = hasText(protection.getLockMoveY().getCell().getFormula());
        boolean aspectFormula = hasText(protection.getLockAspect().getCell().getFormula());
        boolean deleteFormula = hasText(protection.getLockDelete().getCell().getFormula());
        boolean beginFormula = hasText(protection.getLockBegin().getCell().getFormula());
        boolean endFormula = hasText(protection.getLockEnd().getCell().getFormula());
        if (widthFormula) {
            mask &= 0xfe;
        }
        if (heightFormula) {
            mask &= 0xfd;
        }
        if (moveXFormula) {
            mask &= 0xfb;
        }
        if (moveYFormula) {
            mask &= 0xf7;
        }
        if (aspectFormula) {
            mask &= 0xef;
        }
        if (deleteFormula) {
            mask &= 0xdf;
        }
        if (beginFormula) {
            mask &= 0xbf;
        }
        if (endFormula) {
            mask &= 0x7f;
        }
        return mask;
    }

    /**
     * Covers protection cells 8 to 15, rotate through select, as bits 0 to 7.
     */
    private static byte protectionFormulaMaskMid(ProtectionData protection) {
        byte mask = -1;
        boolean rotateFormula = hasText(protection.getLockRotate().getCell().getFormula());
        boolean cropFormula = hasText(protection.getLockCrop().getCell().getFormula());
        boolean vtxEditFormula = hasText(protection.getLockVtxEdit().getCell().getFormula());
        boolean textEditFormula = hasText(protection.getLockTextEdit().getCell().getFormula());
        boolean formatFormula = hasText(protection.getLockFormat().getCell().getFormula());
        boolean groupFormula = hasText(protection.getLockGroup().getCell().getFormula());
        boolean calcWHFormula = hasText(protection.getLockCalcWH().getCell().getFormula());
        boolean selectFormula = hasText(protection.getLockSelect().getCell().getFormula());
        if (rotateFormula) {
            mask &= 0xfe;
        }
        if (cropFormula) {
            mask &= 0xfd;
        }
        if (vtxEditFormula) {
            mask &= 0xfb;
        }
        if (textEditFormula) {
            mask &= 0xf7;
        }
        if (formatFormula) {
            mask &= 0xef;
        }
        if (groupFormula) {
            mask &= 0xdf;
        }
        if (calcWHFormula) {
            mask &= 0xbf;
        }
        if (selectFormula) {
            mask &= 0x7f;
        }
        return mask;
    }

    /**
     * Starts from 0x0F because only cells 16 to 19 remain, so the upper four bits are always zero.
     * Example: a formula on theme colors alone gives 0x0F & 0xFB = 0x0B.
     */
    private static byte protectionFormulaMaskHigh(ProtectionData protection) {
        byte mask = 15;
        boolean custPropFormula = hasText(protection.getLockCustProp().getCell().getFormula());
        boolean fromGroupFormatFormula = hasText(protection.getLockFromGroupFormat().getCell().getFormula());
        boolean themeColorsFormula = hasText(protection.getLockThemeColors().getCell().getFormula());
        boolean themeEffectsFormula = hasText(protection.getLockThemeEffects().getCell().getFormula());
        if (custPropFormula) {
            mask &= 0xfe;
        }
        if (fromGroupFormatFormula) {
            mask &= 0xfd;
        }
        if (themeColorsFormula) {
            mask &= 0xfb;
        }
        if (themeEffectsFormula) {
            mask &= 0xf7;
        }
        return mask;
    }

    /**
     * The index given for each cell must match its bit in the mask bytes, so reordering or
     * renumbering these calls desynchronizes the formulas from the masks. The call order also
     * fixes the order of entries in the list.
     */
    private static ArrayList collectProtectionFormulas(FormulaContext context, ProtectionData protection) throws Exception {
        ArrayList list = new ArrayList<>();
        addFormula(context, list, protection.getLockWidth().getCell().getFormula(), 0);
        addFormula(context, list, protection.getLockHeight().getCell().getFormula(), 1);
        addFormula(context, list, protection.getLockMoveX().getCell().getFormula(), 2);
        addFormula(context, list, protection.getLockMoveY().getCell().getFormula(), 3);
        addFormula(context, list, protection.getLockAspect().getCell().getFormula(), 4);
        addFormula(context, list, protection.getLockDelete().getCell().getFormula(), 5);
        addFormula(context, list, protection.getLockBegin().getCell().getFormula(), 6);
        addFormula(context, list, protection.getLockEnd().getCell().getFormula(), 7);
        addFormula(context, list, protection.getLockRotate().getCell().getFormula(), 8);
        addFormula(context, list, protection.getLockCrop().getCell().getFormula(), 9);
        addFormula(context, list, protection.getLockVtxEdit().getCell().getFormula(), 10);
        addFormula(context, list, protection.getLockTextEdit().getCell().getFormula(), 11);
        addFormula(context, list, protection.getLockFormat().getCell().getFormula(), 12);
        addFormula(context, list, protection.getLockGroup().getCell().getFormula(), 13);
        addFormula(context, list, protection.getLockCalcWH().getCell().getFormula(), 14);
        addFormula(context, list, protection.getLockSelect().getCell().getFormula(), 15);
        addFormula(context, list, protection.getLockCustProp().getCell().getFormula(), 16);
        addFormula(context, list, protection.getLockFromGroupFormat().getCell().getFormula(), 17);
        addFormula(context, list, protection.getLockThemeColors().getCell().getFormula(), 18);
        addFormula(context, list, protection.getLockThemeEffects().getCell().getFormula(), 19);
        return list;
    }

    /**
     * Builds the layout record with chunk type 191. It has 38 fixed bytes, then the extra entries,
     * then the formula entries.
     */
    static Chunk createShapeLayoutChunk(LayoutData layout, int id, short level, FormulaContext context) throws Exception {
        Chunk chunk = new Chunk();
        ArrayList formulas = collectLayoutFormulas(context, layout);
        ArrayList extra = ExtraDataEncoder.encode(layout.extraData);
        int length = 38 + totalLength(formulas) + totalLength(extra);
        chunk.setHeader(new FullChunkHeader(id, length, 191, 0, level, (short) 85));
        byte[] data = new byte[length];
        // The cell values go at fixed positions, so the order of these assignments does not
        // matter. The jump code goes in byte 4 even though it is written later. Byte 8 stays zero.
        data[0] = layoutFlags(layout);
        data[1] = (byte) layout.getShapePlowCode().getValue();
        data[2] = (byte) layout.getShapeRouteStyle().getValue();
        data[3] = (byte) layout.getConFixedCode().getValue();
        data[5] = (byte) layout.getConLineJumpStyle().getValue();
        data[6] = (byte) layout.getConLineJumpDirX().getValue();
        data[7] = (byte) layout.getConLineJumpDirY().getValue();
        data[9] = (byte) layout.getShapePlaceFlip().getValue();
        data[10] = (byte) layout.getConLineRouteExt().getValue();
        data[11] = (byte) layout.getShapePlaceStyle().getValue();
        data[4] = (byte) layout.getConLineJumpCode().getValue();
        data[12] = (byte) layout.getShapePlaceDepth().getValue();
        writeFlag(data, 13, layout.getShapeSplit().getValue());
        writeFlag(data, 14, layout.getShapeSplittable().getValue());
        // Display level is cast to short and written as two bytes at 15 and 16. Bytes 17 to 30
        // stay zero.
        System.arraycopy(BitConverter.getBytes((short) layout.getDisplayLevel().getValue()), 0, data, 15, 2);
        // Masks follow at 32 to 34. Bytes 35 to 37 stay zero, and entries start at 38.
        data[31] = 1;
        data[32] = layoutFormulaMaskLow(layout);
        data[33] = layoutFormulaMaskMid(layout);
        data[34] = layoutFormulaMaskHigh(layout);
        writeEntries(data, writeEntries(data, 38, extra), formulas);
        chunk.setData(data);
        chunk.setTrailer(new byte[4]);
        return chunk;
    }

    /**
     * Starts from 0x0F because only the four cells with formula indexes 0 to 3 have bits here.
     */
    private static byte layoutFormulaMaskLow(LayoutData layout) {
        byte mask = 15;
        boolean permeableXFormula = hasText(layout.getShapePermeableX().getCell().getFormula());
        boolean permeableYFormula = hasText(layout.getShapePermeableY().getCell().getFormula());
        boolean permeablePlaceFormula = hasText(layout.getShapePermeablePlace().getCell().getFormula());
        boolean fixedCodeFormula = hasText(layout.getShapeFixedCode().getCell().getFormula());
        if (permeableXFormula) {
            mask &= 0xfe;
        }
        if (permeableYFormula) {
            mask &= 0xfd;
        }
        if (permeablePlaceFormula) {
            mask &= 0xfb;
        }
        if (fixedCodeFormula) {
            mask &= 0xf7;
        }
        return mask;
    }

    /**
     * Starts from 0x7F. Bits 0 to 6 match formula indexes 8 to 14, so the top bit is always zero.
     * Example: a route style formula alone gives 0x7D.
     */
    private static byte layoutFormulaMaskMid(LayoutData layout) {
        byte mask = 127;
        boolean plowCodeFormula = hasText(layout.getShapePlowCode().getCell().getFormula());
        boolean routeStyleFormula = hasText(layout.getShapeRouteStyle().getCell().getFormula());
        boolean conFixedCodeFormula = hasText(layout.getConFixedCode().getCell().getFormula());
        boolean jumpCodeFormula = hasText(layout.getConLineJumpCode().getCell().getFormula());
        boolean jumpStyleFormula = hasText(layout.getConLineJumpStyle().getCell().getFormula());
        boolean jumpDirXFormula = hasText(layout.getConLineJumpDirX().getCell().getFormula());
        boolean jumpDirYFormula = hasText(layout.getConLineJumpDirY().getCell().getFormula());
        if (plowCodeFormula) {
            mask &= 0xfe;
        }
        if (routeStyleFormula) {
            mask &= 0xfd;
        }
        if (conFixedCodeFormula) {
            mask &= 0xfb;
        }
        if (jumpCodeFormula) {
            mask &= 0xf7;
        }
        if (jumpStyleFormula) {
            mask &= 0xef;
        }
        if (jumpDirXFormula) {
            mask &= 0xdf;
        }
        if (jumpDirYFormula) {
            mask &= 0xbf;
        }
        return mask;
    }

    /**
     * Bits 0 to 6 match formula indexes 16 to 22, and the top bit stays zero as in the middle
     * mask.
     */
    private static byte layoutFormulaMaskHigh(LayoutData layout) {
        byte mask = 127;
        boolean placeFlipFormula = hasText(layout.getShapePlaceFlip().getCell().getFormula());
        boolean routeExtFormula = hasText(layout.getConLineRouteExt().getCell().getFormula());
        boolean placeStyleFormula = hasText(layout.getShapePlaceStyle().getCell().getFormula());
        boolean placeDepthFormula = hasText(layout.getShapePlaceDepth().getCell().getFormula());
        boolean splitFormula = hasText(layout.getShapeSplit().getCell().getFormula());
        boolean splittableFormula = hasText(layout.getShapeSplittable().getCell().getFormula());
        boolean displayLevelFormula = hasText(layout.getDisplayLevel().getCell().getFormula());
        if (placeFlipFormula) {
            mask &= 0xfe;
        }
        if (routeExtFormula) {
            mask &= 0xfd;
        }
        if (placeStyleFormula) {
            mask &= 0xfb;
        }
        if (placeDepthFormula) {
            mask &= 0xf7;
        }
        if (splitFormula) {
            mask &= 0xef;
        }
        if (splittableFormula) {
            mask &= 0xdf;
        }
        if (displayLevelFormula) {
            mask &= 0xbf;
        }
        return mask;
    }

    /**
     * Indexes 4 to 7 and 15 are never used, matching the mask bits that start at zero. Each index
     * equals eight times the mask byte's position after byte 32, plus the bit number.
     */
    private static ArrayList collectLayoutFormulas(FormulaContext context, LayoutData layout) throws Exception {
        ArrayList list = new ArrayList<>();
        addFormula(context, list, layout.getShapePermeableX().getCell().getFormula(), 0);
        addFormula(context, list, layout.getShapePermeableY().getCell().getFormula(), 1);
        addFormula(context, list, layout.getShapePermeablePlace().getCell().getFormula(), 2);
        addFormula(context, list, layout.getShapeFixedCode().getCell().getFormula(), 3);
        addFormula(context, list, layout.getShapePlowCode().getCell().getFormula(), 8);
        addFormula(context, list, layout.getShapeRouteStyle().getCell().getFormula(), 9);
        addFormula(context, list, layout.getConFixedCode().getCell().getFormula(), 10);
        addFormula(context, list, layout.getConLineJumpCode().getCell().getFormula(), 11);
        addFormula(context, list, layout.getConLineJumpStyle().getCell().getFormula(), 12);
        addFormula(context, list, layout.getConLineJumpDirX().getCell().getFormula(), 13);
        addFormula(context, list, layout.getConLineJumpDirY().getCell().getFormula(), 14);
        addFormula(context, list, layout.getShapePlaceFlip().getCell().getFormula(), 16);
        addFormula(context, list, layout.getConLineRouteExt().getCell().getFormula(), 17);
        addFormula(context, list, layout.getShapePlaceStyle().getCell().getFormula(), 18);
        addFormula(context, list, layout.getShapePlaceDepth().getCell().getFormula(), 19);
        addFormula(context, list, layout.getShapeSplit().getCell().getFormula(), 20);
        addFormula(context, list, layout.getShapeSplittable().getCell().getFormula(), 21);
        addFormula(context, list, layout.getDisplayLevel().getCell().getFormula(), 22);
        return list;
    }

    /**
     * Builds the line record with chunk type 133. It has 35 fixed bytes, then the extra entries,
     * then the formula entries.
     */
    static Chunk createLineChunk(LineData line, int id, short level, FormulaContext context) throws Exception {
        Chunk chunk = new Chunk();
        ArrayList formulas = collectLineFormulas(context, line);
        ArrayList extra = ExtraDataEncoder.encode(line.extraData);
        int length = 35 + totalLength(formulas) + totalLength(extra);
        chunk.setHeader(new FullChunkHeader(id, length, 133, 0, level, (short) 85));
        byte[] data = new byte[length];
        writeMeasurement(data, 1, line.getLineWeight().getCell().getUnit(), line.getLineWeight().getValue(), 48);
        int colorOffset = 10;
        // The encoded color starts at byte 10, and its color index goes in byte 9, just before it.
        byte[] color = ValueEncoder.encode(line.getLineColor().getValue());
        System.arraycopy(color, 0, data, colorOffset, color.length);
        data[colorOffset - 1] = (byte) line.getLineColor().getColorIndex();
        // Transparency is scaled to 0 to 255 and truncated. For example, 0.5 gives 127. A value of
        // 1.0 gives 255, which is stored as the byte 0xFF (Java value -1).
        data[13] = (byte) (int) (line.getLineColorTrans().getValue() * 255.0);
        data[14] = (byte) line.getLinePattern().getValue();
        data[15] = 64;
        int roundingOffset = 16;
        // The encoded rounding starts at byte 16, and the arrow fields continue at 24.
        byte[] rounding = ValueEncoder.encode(line.getRounding().getValue());
        System.arraycopy(rounding, 0, data, roundingOffset, rounding.length);
        data[24] = (byte) line.getEndArrowSize().getValue();
        data[25] = (byte) line.getBeginArrow().getValue();
        data[26] = (byte) line.getEndArrow().getValue();
        int capOffset = 27;
        // Byte 27 becomes 1 only for cap value 2; every other cap value leaves it zero.
        if (line.getLineCap().getValue() == 2) {
            data[capOffset] = 1;
        }
        data[28] = (byte) line.getBeginArrowSize().getValue();
        // Byte 29 stays zero, the masks go at 31 and 32, bytes 33 and 34 stay zero, and entries
        // start at 35.
        data[30] = 1;
        data[31] = lineFormulaMaskLow(line);
        data[32] = lineFormulaMaskHigh(line);
        writeEntries(data, writeEntries(data, 35, extra), formulas);
        chunk.setData(data);
        chunk.setTrailer(new byte[4]);
        return chunk;
    }

    /**
     * Starts from 0xFF and clears bits 0 to 7 for weight, color, pattern, rounding, end arrow
     * size, begin arrow, end arrow and cap. Example: formulas on color and cap give 0x7D.
     */
    private static byte lineFormulaMaskLow(LineData line) {
        byte mask = -1;
        boolean weightFormula = hasText(line.getLineWeight().getCell().getFormula());
        boolean colorFormula = hasText(line.getLineColor().getCell().getFormula());
        boolean patternFormula = hasText(line.getLinePattern().getCell().getFormula());
        boolean roundingFormula = hasText(line.getRounding().getCell().getFormula());
        boolean endArrowSizeFormula = hasText(line.getEndArrowSize().getCell().getFormula());
        boolean beginArrowFormula = hasText(line.getBeginArrow().getCell().getFormula());
        boolean endArrowFormula = hasText(line.getEndArrow().getCell().getFormula());
        boolean capFormula = hasText(line.getLineCap().getCell().getFormula());
        if (weightFormula) {
            mask &= 0xfe;
        }
        if (colorFormula) {
            mask &= 0xfd;
        }
        if (patternFormula) {
            mask &= 0xfb;
        }
        if (roundingFormula) {
            mask &= 0xf7;
        }
        if (endArrowSizeFormula) {
            mask &= 0xef;
        }
        if (beginArrowFormula) {
            mask &= 0xdf;
        }
        if (endArrowFormula) {
            mask &= 0xbf;
        }
        if (capFormula) {
            mask &= 0x7f;
        }
        return mask;
    }

    /**
     * Starts from 3, so only bit 0 (begin arrow size) and bit 1 (color transparency) can be
     * cleared. For example, a transparency formula alone gives 1.
     */
    private static byte lineFormulaMaskHigh(LineData line) {
        byte mask = 3;
        boolean beginArrowSizeFormula = hasText(line.getBeginArrowSize().getCell().getFormula());
        boolean colorTransFormula = hasText(line.getLineColorTrans().getCell().getFormula());
        if (beginArrowSizeFormula) {
            mask &= 0xfe;
        }
        if (colorTransFormula) {
            mask &= 0xfd;
        }
        return mask;
    }
}
