/*
 * Rebuilds TrueType glyph outlines and a matching loca offset table from three packed byte
 * streams: glyph records, push values and instruction bytes. parseGlyphs first decodes glyphs
 * through readGlyphs, which picks the composite or simple reader by contour count; each reader
 * pulls from the glyph stream and, through readInstructions, from the push and instruction
 * streams, and all three streams must be used up exactly. The glyphs are then sized with 4-byte
 * padding to choose the short or long loca format, written back to back, and summarized into a
 * GlyphInfo with overall bounds, side-bearing and advance extremes, and instruction length. The
 * three readers keep cursor state, so glyphs are decoded strictly in stream order.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.vendor.fonts.system.collections.ICollection;
import com.belvovio.comparison.internal.vendor.fonts.system.collections.ObjectList;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.helpers.ArrayHelper;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.helpers.ArrayOps;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.helpers.InvalidDataException;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.helpers.ObjectUtils;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.types.BitOps;
import com.belvovio.comparison.internal.vendor.fonts.system.runtime.types.ValueTypeBase;

/**
 * Decoder that owns one cursor per input stream; a fresh instance is needed per set of streams
 * because the cursors only move forward during decoding.
 */
class GlyphTableReader {

    /**
     * Kept alongside its reader so composite records can be copied out by byte range and so
     * readPushData can peek at the next push byte without moving the cursor.
     */
    private byte[] glyphData;
    private byte[] pushData;
    private byte[] instructionData;
    private BigEndianReader glyphReader;
    private BigEndianReader pushReader;
    private BigEndianReader instructionReader;

    /**
     * Each stream gets its own big-endian reader starting at position 0; nothing is read until
     * parseGlyphs runs.
     */
    public GlyphTableReader(byte[] glyphData, byte[] pushData, byte[] instructionData) {
        this.glyphData = glyphData;
        this.pushData = pushData;
        this.instructionData = instructionData;
        this.glyphReader = new BigEndianReader(glyphData);
        this.pushReader = new BigEndianReader(pushData);
        this.instructionReader = new BigEndianReader(instructionData);
    }

    /**
     * Returns the serialized glyphs plus summary data; glyphCount must match the number of glyph
     * records in the stream, or readGlyphs throws on leftover or missing bytes.
     */
    public final GlyphInfo parseGlyphs(int glyphCount, HmtxTable hmtx) {
        Glyph[] glyphs = this.readGlyphs(glyphCount);
        // Running end offset of the padded glyphs, used only to decide the loca format.
        long offset = 0L;
        boolean longLoca = false;
        // Stops at the first glyph whose end offset no longer fits the short format, since later
        // glyphs can only raise the offset. For example, padded sizes summing to 131072 give
        // 131072 / 2 = 65536, which exceeds 65535 and forces the long format.
        for (int i = 0; i < glyphCount; ++i) {
            offset = BitOps.toUInt32(BitOps.toUInt32(offset, 10) + BitOps.toUInt32(BitOps.toUInt32(glyphs[i].getSize() + 4 - 1 & ~3, 9), 10), 10);
            // the short loca format stores offset / 2 as an unsigned 16-bit value
            if (BitOps.toUInt32(BitOps.toUInt32(offset, 10) / 2L, 10) > BitOps.toUInt16(65535, 8)) {
                longLoca = true;
                break;
            }
        }
        // Format choice and glyphs are passed on together so buildLocaTable writes offsets in the
        // same width that was tested here.
        return createGlyphInfo(glyphs, longLoca, hmtx);
    }

    /**
     * Seeds every extreme from glyph 0 and then folds in glyphs 1 onward, so the array must hold
     * at least one glyph. Metrics for glyph i come from hmtx entry i, so the glyph order has to
     * match the hmtx order.
     */
    private GlyphInfo createGlyphInfo(Glyph[] glyphs, boolean longLoca, HmtxTable hmtx) {
        Glyph first = glyphs[0];
        GlyphInfo info = new GlyphInfo();
        info.glyphData = concatGlyphData(glyphs);
        info.longLoca = longLoca;
        info.locaTable = buildLocaTable(longLoca, glyphs);
        info.maxX = first.xMax;
        info.maxY = first.yMax;
        info.minX = first.xMin;
        info.minY = first.yMin;
        // Instruction length is kept as an unsigned 16-bit value, matching the 2-byte length field
        // each glyph is written with.
        info.instructionsLength = BitOps.toUInt16(first.instructions.length, 9);
        GlyphTableReader.CompositeGlyph composite = BitOps.asType(first, GlyphTableReader.CompositeGlyph.class);
        if (composite != null) {
            info.componentCount = composite.componentCount;
        }
        // Right side bearing is advance minus left side bearing minus glyph width, and extent is
        // left side bearing plus width. For advance 600, left side bearing 50, xMin 50 and xMax
        // 500, width is 450, right side bearing 100 and extent 500.
        short leftSideBearing = hmtx.getLeftSideBearing(0);
        int advanceWidth = hmtx.getAdvanceWidth(0);
        short rightSideBearing = (short) (BitOps.toInt32(advanceWidth, 8) - leftSideBearing - (first.xMax - first.xMin));
        short extent = (short) (leftSideBearing + (first.xMax - first.xMin));
        info.minLeftSideBearing = leftSideBearing;
        info.maxAdvanceWidth = advanceWidth;
        info.minRightSideBearing = rightSideBearing;
        info.maxExtent = extent;
        for (int i = 1; i < glyphs.length; ++i) {
            Glyph glyph = glyphs[i];
            if (glyph.xMax > info.maxX) {
                info.maxX = glyph.xMax;
            }
            if (glyph.yMax > info.maxY) {
                info.maxY = glyph.yMax;
            }
            if (glyph.xMin < info.minX) {
                info.minX = glyph.xMin;
            }
            if (glyph.yMin < info.minY) {
                info.minY = glyph.yMin;
            }
            // Instruction lengths are compared as unsigned 16-bit values so the running maximum
            // stays in the range of the length field.
            if (BitOps.toUInt16(info.instructionsLength, 8) < glyph.instructions.length) {
                info.instructionsLength = BitOps.toUInt16(glyph.instructions.length, 9);
            }
            if (BitOps.isType(glyph, GlyphTableReader.CompositeGlyph.class)) {
                info.componentCount = ((GlyphTableReader.CompositeGlyph) glyph).componentCount;
            }
            short glyphLeftSideBearing = hmtx.getLeftSideBearing(i);
            int glyphAdvanceWidth = hmtx.getAdvanceWidth(i);
            short glyphRightSideBearing = (short) (BitOps.toInt32(glyphAdvanceWidth, 8) - glyphLeftSideBearing - (glyph.xMax - glyph.xMin));
            short glyphExtent = (short) (glyphLeftSideBearing + (glyph.xMax - glyph.xMin));
            if (glyphLeftSideBearing < info.minLeftSideBearing) {
                info.minLeftSideBearing = glyphLeftSideBearing;
            }
            if (glyphRightSideBearing < info.minRightSideBearing) {
                info.minRightSideBearing = glyphRightSideBearing;
            }
            // Advances are compared as unsigned 16-bit values, so a width above 32767 still counts
            // as larger.
            if (BitOps.toUInt16(glyphAdvanceWidth, 8) > BitOps.toUInt16(info.maxAdvanceWidth, 8)) {
                info.maxAdvanceWidth = glyphAdvanceWidth;
            }
            if (glyphExtent > info.maxExtent) {
                info.maxExtent = glyphExtent;
            }
        }
        return info;
    }

    /**
     * Two passes: the first sums padded sizes to allocate the exact buffer, the second writes each
     * glyph and skips its padding, which stays zero from array allocation. A glyph of 13 bytes
     * takes 16, leaving 3 zero bytes.
     */
    private static byte[] concatGlyphData(Glyph[] glyphs) {
        int totalSize = 0;
        Glyph[] sizedGlyphs = glyphs;
        int sizedCount = glyphs.length;
        for (int i = 0; i < sizedCount; ++i) {
            Glyph glyph = sizedGlyphs[i];
            // each glyph is padded to a 4-byte boundary
            totalSize += glyph.getSize() + 4 - 1 & ~3;
        }
        byte[] result = new byte[totalSize];
        BufferWriter writer = new BufferWriter(result);
        Glyph[] writtenGlyphs = glyphs;
        int writtenCount = glyphs.length;
        for (int i = 0; i < writtenCount; ++i) {
            Glyph glyph = writtenGlyphs[i];
            glyph.write(writer);
            // Same padded size as in the sizing pass, minus the bytes write just emitted; both
            // passes must agree or the writer would run past the buffer.
            int padding = (glyph.getSize() + 4 - 1 & ~3) - glyph.getSize();
            writer.setPosition(writer.getPosition() + padding);
        }
        return result;
    }

    /**
     * Writes glyph count plus one offsets, the last one marking the end of the final glyph. Short
     * entries hold the offset halved, which stays exact because every padded size is a multiple of
     * 4. For padded sizes 12, 16 and 0, offsets are 0, 12, 28, 28, stored short as 0, 6, 14, 14.
     */
    private static byte[] buildLocaTable(boolean longLoca, Glyph[] glyphs) {
        byte[] result = new byte[(glyphs.length + 1) * (longLoca ? 4 : 2)];
        BufferWriter writer = new BufferWriter(result);
        long offset = 0L;
        for (int i = 0; i <= glyphs.length; ++i) {
            if (longLoca) {
                writer.writeUInt32(offset);
            } else {
                writer.writeUnsignedShort(BitOps.toUInt16(BitOps.toUInt32(BitOps.toUInt32(offset, 10) / 2L, 10), 10));
            }
            // The extra final pass adds 0, so the loop advances the offset only for real glyphs.
            offset = BitOps.toUInt32(BitOps.toUInt32(offset, 10) + BitOps.toUInt32(i < glyphs.length ? BitOps.toUInt32(Integer.valueOf(glyphs[i].getSize() + 4 - 1 & ~3), 9) : 0L, 10), 10);
        }
        return result;
    }

    /**
     * Reads glyphCount records from the glyph stream; the sign of the leading 16-bit value chooses
     * the record layout.
     */
    private Glyph[] readGlyphs(int glyphCount) {
        Glyph[] glyphs = new GlyphTableReader.Glyph[glyphCount];
        for (int i = 0; i < glyphCount; ++i) {
            short contourCount = this.glyphReader.readInt16();
            // a negative contour count marks a composite glyph
            glyphs[i] = contourCount < 0 ? this.readCompositeGlyph() : this.readSimpleGlyph(contourCount);
        }
        // Each stream must end exactly where the last glyph finished; any leftover or short stream
        // means the counts and streams disagree and decoding fails with InvalidDataException.
        if (this.glyphReader.getPosition() != this.glyphReader.getLength()) {
            throw new InvalidDataException("Invalid length of glyph data array");
        } else if (this.pushReader.getPosition() != this.pushReader.getLength()) {
            throw new InvalidDataException("Invalid length of glyph push data array");
        } else if (this.instructionReader.getPosition() != this.instructionReader.getLength()) {
            throw new InvalidDataException("Invalid length of glyph instructions array");
        } else {
            // After validation all three cursors are rewound to the start.
            this.glyphReader.setPosition(0);
            this.pushReader.setPosition(0);
            this.instructionReader.setPosition(0);
            return glyphs;
        }
    }

    /**
     * Reads the bounding box, then walks the component records only to find where they end; the
     * records themselves are kept as raw bytes in data and written back unchanged. componentCount
     * ends as the number of records walked.
     */
    private GlyphTableReader.CompositeGlyph readCompositeGlyph() {
        GlyphTableReader.CompositeGlyph glyph = new GlyphTableReader.CompositeGlyph();
        glyph.xMin = this.glyphReader.readInt16();
        glyph.yMin = this.glyphReader.readInt16();
        glyph.xMax = this.glyphReader.readInt16();
        glyph.yMax = this.glyphReader.readInt16();
        // The raw component bytes start here, after the bounding box, and run to wherever the flag
        // loop stops.
        int start = this.glyphReader.getPosition();
        int flags;
        // Each record is a flags word and a glyph index, then 4 or 2 bytes of arguments and 0, 2,
        // 4 or 8 bytes of transform. A record with word arguments and a single scale spans 2 + 2 +
        // 4 + 2 = 10 bytes.
        do {
            ++glyph.componentCount;
            flags = this.glyphReader.readUInt16();
            // skip the component's glyph index
            this.glyphReader.setPosition(this.glyphReader.getPosition() + 2);
            // arguments are either two words or two bytes
            if ((BitOps.toInt32(Integer.valueOf(flags), 8) & 1) == 1) {
                this.glyphReader.setPosition(this.glyphReader.getPosition() + 4);
            } else {
                this.glyphReader.setPosition(this.glyphReader.getPosition() + 2);
            }
            // optional scale, x/y scale or 2x2 transform
            if ((BitOps.toInt32(Integer.valueOf(flags), 8) & 8) == 8) {
                this.glyphReader.setPosition(this.glyphReader.getPosition() + 2);
            } else if ((BitOps.toInt32(Integer.valueOf(flags), 8) & 64) == 64) {
                this.glyphReader.setPosition(this.glyphReader.getPosition() + 4);
            } else if ((BitOps.toInt32(Integer.valueOf(flags), 8) & 128) == 128) {
                this.glyphReader.setPosition(this.glyphReader.getPosition() + 8);
            }
        } while ((BitOps.toInt32(Integer.valueOf(flags), 8) & 32) == 32);
        // Copies the walked byte range straight from the backing glyph array, so data matches the
        // stream byte for byte.
        glyph.data = new byte[this.glyphReader.getPosition() - start];
        ArrayOps.copy(ArrayHelper.wrap(this.glyphData), start, ArrayHelper.wrap(glyph.data), 0, glyph.data.length);
        // the last component tells whether instructions follow
        if ((BitOps.toInt32(Integer.valueOf(flags), 8) & 256) == 256) {
            this.readInstructions(glyph);
        }
        return glyph;
    }

    /**
     * Decodes a simple glyph whose points arrive as one flag-and-size byte each followed by packed
     * delta bytes, storing per-point deltas and flags and working out a bounding box unless one is
     * given.
     */
    private GlyphTableReader.SimpleGlyph readSimpleGlyph(short contourCount) {
        // The box starts inverted (min at the largest short, max at the smallest) so the first
        // decoded point sets both ends.
        GlyphTableReader.Point2 min = new GlyphTableReader.Point2();
        min.x = 32767;
        min.y = 32767;
        GlyphTableReader.Point2 max = new GlyphTableReader.Point2();
        max.x = -32768;
        max.y = -32768;
        // Nonzero once an explicit box has been read; then the decoded points no longer change the
        // bounds.
        int hasExplicitBounds = 0;
        if (contourCount == 32767) {
            // the real contour count and an explicit bounding box follow
            contourCount = this.glyphReader.readInt16();
            min.x = this.glyphReader.readInt16();
            min.y = this.glyphReader.readInt16();
            max.x = this.glyphReader.readInt16();
            max.y = this.glyphReader.readInt16();
            hasExplicitBounds = 1;
        }
        GlyphTableReader.SimpleGlyph glyph = new GlyphTableReader.SimpleGlyph();
        glyph.contourCount = contourCount;
        glyph.endPoints = new int[contourCount];
        int pointCount = 0;
        // Each contour contributes a point count; endPoints holds the running total, kept in
        // unsigned 16-bit range.
        for (int i = 0; i < contourCount; ++i) {
            int contourPoints = readCoordinate(this.glyphReader);
            pointCount = BitOps.toUInt16(BitOps.toInt32(pointCount, 8) + BitOps.toInt32(BitOps.toUInt16(contourPoints, 8), 8), 9);
            glyph.endPoints[i] = BitOps.toUInt16(pointCount, 8);
        }
        // For any glyph with points or contours, one more triplet is read than the summed contour
        // counts.
        if (BitOps.toUInt16(pointCount, 8) > 0 || contourCount > 0) {
            ++pointCount;
        }
        glyph.data = new byte[BitOps.toUInt16(pointCount, 8)];
        glyph.xCoords = new short[BitOps.toUInt16(pointCount, 8)];
        glyph.yCoords = new short[BitOps.toUInt16(pointCount, 8)];
        // All flag-and-size bytes come first as one block, before any delta bytes, so they are
        // read up front and decoded afterwards.
        byte[] triplets = new byte[BitOps.toUInt16(pointCount, 8)];
        for (int i = 0; i < BitOps.toUInt16(pointCount, 8); ++i) {
            triplets[i] = this.glyphReader.readByte();
        }
        GlyphTableReader.Point2 position = new GlyphTableReader.Point2();
        // xCoords and yCoords keep the relative deltas as decoded, while position tracks the
        // absolute point only to grow the bounding box.
        for (int i = 0; i < BitOps.toUInt16(pointCount, 8); ++i) {
            byte[] flagHolder = new byte[]{0};
            GlyphTableReader.Point2 delta = this.decodeDelta(triplets[i], flagHolder).copy();
            byte flag = flagHolder[0];
            glyph.data[i] = flag;
            glyph.xCoords[i] = delta.x;
            glyph.yCoords[i] = delta.y;
            position.x += delta.x;
            position.y += delta.y;
            if (hasExplicitBounds == 0) {
                if (min.x > position.x) {
                    min.x = position.x;
                }
                if (min.y > position.y) {
                    min.y = position.y;
                }
                if (max.x < position.x) {
                    max.x = position.x;
                }
                if (max.y < position.y) {
                    max.y = position.y;
                }
            }
        }
        glyph.xMin = min.x;
        glyph.yMin = min.y;
        glyph.xMax = max.x;
        glyph.yMax = max.y;
        // Instructions are read only for glyphs with contours, so an empty glyph uses no push or
        // instruction bytes.
        if (contourCount > 0) {
            this.readInstructions(glyph);
        }
        return glyph;
    }

    /**
     * The push count and code size come from the glyph stream; push values come from the push
     * stream and are turned into push opcodes placed before codeSize bytes taken from the
     * instruction stream. With no pushes, the instructions are just the raw code bytes.
     */
    private void readInstructions(GlyphTableReader.Glyph glyph) {
        int pushCount = readCoordinate(this.glyphReader);
        int codeSize = readCoordinate(this.glyphReader);
        byte[] instructions;
        if (BitOps.toUInt16(pushCount, 8) > 0) {
            short[] pushValues = this.readPushData(BitOps.toInt32(pushCount, 8));
            byte[] pushCode = this.encodePushes(pushValues);
            instructions = new byte[pushCode.length + BitOps.toInt32(codeSize, 8)];
            int i;
            for (i = 0; i < pushCode.length; ++i) {
                instructions[i] = pushCode[i];
            }
            // Continues from the end of the generated push code, so the copied code bytes fill
            // exactly the codeSize slots after it.
            for (; i < instructions.length; ++i) {
                instructions[i] = this.instructionReader.readByte();
            }
        } else {
            instructions = new byte[BitOps.toUInt16(codeSize, 8)];
            for (int i = 0; i < BitOps.toUInt16(codeSize, 8); ++i) {
                instructions[i] = this.instructionReader.readByte();
            }
        }
        glyph.instructions = instructions;
    }

    /**
     * Splits values into consecutive runs and concatenates each run's push instruction. The shared
     * position array is advanced by encodePushRun, and every run takes at least one value, so the
     * loop always moves forward.
     */
    private byte[] encodePushes(short[] values) {
        ObjectList code = new ObjectList();
        int[] position;
        for (int start = 0; start < values.length; start = position[0]) {
            position = new int[]{start};
            code.addRange((ICollection) ArrayHelper.wrap(this.encodePushRun(position, values)));
        }
        return BitOps.cast(code.toArray(BitOps.typeOf(byte.class)), byte[].class);
    }

    /**
     * Gathers the longest run starting at position[0] that fits one push instruction, leaves
     * position[0] just past it, and returns the opcode, an optional count byte and the data.
     * Values in 0..255 go as bytes, all others as 16-bit words.
     */
    private byte[] encodePushRun(int[] position, short[] values) {
        // PUSHB[n], PUSHW[n], NPUSHB and NPUSHW opcodes
        byte pushBytesOpcode = -80;
        byte pushWordsOpcode = -72;
        byte nPushBytesOpcode = 64;
        byte nPushWordsOpcode = 65;
        boolean words = false;
        int start = position[0];
        ObjectList code = new ObjectList(values.length * 2);
        // A byte run stops at the first value needing a word, a word run stops at the first value
        // fitting a byte, and either stops after 255 values. For values 1, 2, 300, 5 the runs are
        // [1, 2] as bytes, [300] as a word, then [5].
        while (position[0] < values.length) {
            // the N forms carry the count in a single byte
            if (position[0] - start == 255) {
                break;
            }
            if (!words) {
                if (values[position[0]] >= 0 && values[position[0]] <= 255) {
                    writeByte(code, (byte) values[position[0]]);
                } else {
                    // A word value only switches the run to words when it is the run's first
                    // value; otherwise the byte run ends here and the word starts the next run.
                    if (start != position[0]) {
                        break;
                    }
                    words = true;
                    writeShort(code, values[position[0]]);
                }
            } else {
                if (values[position[0]] >= 0 && values[position[0]] <= 255) {
                    break;
                }
                writeShort(code, values[position[0]]);
            }
            position[0]++;
        }
        byte count = (byte) (position[0] - start);
        byte opcode;
        // Up to 8 values use the short form whose opcode is the base plus count minus 1, so 2
        // bytes take base + 1; longer runs use the N form, where a count byte follows the opcode.
        if (words) {
            if (BitOps.toInt32(Byte.valueOf(count), 6) <= 8) {
                opcode = (byte) (BitOps.toInt32(Byte.valueOf(pushWordsOpcode), 6) + BitOps.toInt32(Byte.valueOf(count), 6) - 1);
            } else {
                opcode = nPushWordsOpcode;
            }
        } else {
            if (BitOps.toInt32(Byte.valueOf(count), 6) <= 8) {
                opcode = (byte) (BitOps.toInt32(Byte.valueOf(pushBytesOpcode), 6) + BitOps.toInt32(Byte.valueOf(count), 6) - 1);
            } else {
                opcode = nPushBytesOpcode;
            }
        }
        code.insertItem(0, opcode);
        if (BitOps.toInt32(count, 6) > 8) {
            code.insertItem(1, count);
        }
        return BitOps.cast(code.toArray(BitOps.typeOf(byte.class)), byte[].class);
    }

    private static void writeByte(ObjectList code, byte value) {
        code.addItem(value);
    }

    /**
     * Writes the high byte first, the big-endian order push words take in instruction code.
     */
    private static void writeShort(ObjectList code, short value) {
        code.addItem((byte) (value >> 8 & 255));
        code.addItem((byte) (value & 255));
    }

    /**
     * Expands count push values from the push stream. Plain values are read with readPushWord; the
     * two hop markers repeat the value two places back around one or two new values. With values
     * 7, 9 already read, the three-value marker followed by a word 3 yields 7, 9, 7, 3, 7.
     */
    private synchronized short[] readPushData(int count) {
        short[] values = new short[count];
        int i = 0;
        while (i < count) {
            // Peeks at the next byte through the backing array so a hop marker can be told apart
            // from a value before anything is consumed.
            if (this.pushReader.getPosition() < 0 || this.pushReader.getPosition() >= this.pushData.length) {
                throw new InvalidDataException("Invalid length of glyph push data array");
            }
            byte marker = this.pushData[this.pushReader.getPosition()];
            // hop codes repeat the value two places back around new values
            if (BitOps.toInt32(Byte.valueOf(marker), 6) == BitOps.toInt32(Byte.valueOf((byte) -5), 6)) {
                // A hop needs two earlier values to repeat and enough room left for its three or
                // five outputs; otherwise the data is rejected.
                if (i < 2 || count - i < 3) {
                    throw new InvalidDataException("Invalid glyph push data");
                }
                short repeated = values[i - 2];
                // The marker byte is consumed here, while for plain values readPushWord consumes
                // the leading byte itself.
                this.pushReader.setPosition(this.pushReader.getPosition() + 1);
                values[i++] = repeated;
                values[i++] = readPushWord(this.pushReader);
                values[i++] = repeated;
            } else if (BitOps.toInt32(Byte.valueOf(marker), 6) == BitOps.toInt32(Byte.valueOf((byte) -4), 6)) {
                if (i < 2 || count - i < 5) {
                    throw new InvalidDataException("Invalid glyph push data");
                }
                short repeated = values[i - 2];
                this.pushReader.setPosition(this.pushReader.getPosition() + 1);
                values[i++] = repeated;
                values[i++] = readPushWord(this.pushReader);
                values[i++] = repeated;
                values[i++] = readPushWord(this.pushReader);
                values[i++] = repeated;
            } else {
                values[i++] = readPushWord(this.pushReader);
            }
        }
        return values;
    }

    /**
     * Turns one flag-and-size byte into a point delta: the low 7 bits select a TripletTable entry
     * giving how many delta bytes follow, bit widths, biases and signs. The on-curve bit is
     * returned through flagHolder.
     */
    private GlyphTableReader.Point2 decodeDelta(byte triplet, byte[] flagHolder) {
        flagHolder[0] = 0;
        // a clear high bit marks an on-curve point
        if ((BitOps.toInt32(triplet, 6) & 128) == 0) {
            flagHolder[0] = (byte) (BitOps.toInt32(flagHolder[0], 6) | 1);
        }
        TripletTable.Entry entry = TripletTable.get(BitOps.toInt32(triplet, 6) & 127).copy();
        // The entry's byte count includes the flag-and-size byte itself, so one less is read from
        // the glyph stream.
        byte dataBytes = (byte) (BitOps.toInt32(entry.byteCount, 6) - 1);
        int packed = 0;
        for (int i = 0; i < BitOps.toInt32(dataBytes, 6); ++i) {
            packed = packed << 8 | BitOps.toInt32(this.glyphReader.readByte(), 6);
        }
        // The packed bytes hold x in the top xBits and y in the next yBits. With 2 data bytes,
        // xBits 4 and yBits 12, dx is packed shifted right by 12 and masked to 4 bits, and dy is
        // packed shifted right by 0 and masked to 12 bits.
        int dx = (packed >> BitOps.toInt32(dataBytes, 6) * 8 - BitOps.toInt32(entry.xBits, 6)) & (1 << BitOps.toInt32(entry.xBits, 6)) - 1;
        int dy = packed >> BitOps.toInt32(dataBytes, 6) * 8 - BitOps.toInt32(entry.xBits, 6) - BitOps.toInt32(entry.yBits, 6) & (1 << BitOps.toInt32(entry.yBits, 6)) - 1;
        // Bias is added before the sign is applied, so the sign flips the biased magnitude.
        int x = dx + BitOps.toInt32(entry.xBias, 8);
        int y = dy + BitOps.toInt32(entry.yBias, 8);
        if (entry.xNegative) {
            x = -x;
        }
        if (entry.yNegative) {
            y = -y;
        }
        return new GlyphTableReader.Point2((short) x, (short) y);
    }

    /**
     * Reads a variable-length unsigned value used for contour point counts, push counts and code
     * sizes; a single byte below the special codes stands for itself, and the 254 form adds twice
     * the constant the 255 form adds.
     */
    private static int readCoordinate(BigEndianReader reader) {
        int value = 0;
        byte code = reader.readByte();
        // 253: a word follows; 255 and 254: a byte plus 253 or 506
        if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -3), 6)) {
            value = BitOps.toUInt16(BitOps.toInt32(BitOps.toUInt16(BitOps.toUInt16(BitOps.toUInt16(reader.readByte(), 6), 8) << 8, 9), 8) | BitOps.toInt32(reader.readByte(), 6), 9);
        } else if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -1), 6)) {
            value = BitOps.toUInt16(BitOps.toInt32(reader.readByte(), 6) + BitOps.toInt32((byte) -3, 6), 9);
        } else if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -2), 6)) {
            value = BitOps.toUInt16(BitOps.toInt32(reader.readByte(), 6) + BitOps.toInt32((byte) -3, 6) * 2, 9);
        } else {
            value = BitOps.toUInt16(code, 6);
        }
        return value;
    }

    /**
     * Reads one signed push value: the word code gives a raw 16-bit value, otherwise an optional
     * sign prefix is followed by a one-byte or offset-byte magnitude. The 254 form adds twice the
     * offset of the 255 form, and the sign multiplies the magnitude afterwards.
     */
    private static short readPushWord(BigEndianReader reader) {
        byte code = reader.readByte();
        short value;
        if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -3), 6)) {
            value = BitOps.toInt16(BitOps.toUInt16(BitOps.toInt32(BitOps.toUInt16(BitOps.toUInt16(BitOps.toUInt16(reader.readByte(), 6), 8) << 8, 9), 8) | BitOps.toInt32(reader.readByte(), 6), 9), 8);
        } else {
            int sign = 1;
            // 250 prefixes a negative value
            if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -6), 6)) {
                sign = -1;
                code = reader.readByte();
            }
            short magnitude;
            if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -1), 6)) {
                magnitude = (short) (BitOps.toInt32(reader.readByte(), 6) + BitOps.toInt32((byte) -6, 6));
            } else if (BitOps.toInt32(Byte.valueOf(code), 6) == BitOps.toInt32(Byte.valueOf((byte) -2), 6)) {
                magnitude = (short) (BitOps.toInt32(reader.readByte(), 6) + BitOps.toInt32((byte) -6, 6) * 2);
            } else {
                magnitude = BitOps.toInt16(code, 6);
            }
            value = (short) (magnitude * sign);
        }
        return value;
    }

    /**
     * Composite record holding the raw component bytes; componentCount is filled in while the
     * records are walked.
     */
    private static class CompositeGlyph extends GlyphTableReader.Glyph {

        public int componentCount;

        public CompositeGlyph() {
            this.contourCount = -1;
        }

        /**
         * Writes contour count, bounding box, raw component bytes, then the instruction length and
         * code, giving exactly the byte count the inherited getSize reports.
         */
        @Override
        public void write(BufferWriter writer) {
            writer.writeShort(this.contourCount);
            writer.writeShort(this.xMin);
            writer.writeShort(this.yMin);
            writer.writeShort(this.xMax);
            writer.writeShort(this.yMax);
            for (int i = 0; i < this.data.length; ++i) {
                writer.writeByte(this.data[i]);
            }
            writer.writeUnsignedShort(BitOps.toUInt16(this.instructions.length, 9));
            for (int i = 0; i < this.instructions.length; ++i) {
                writer.writeByte(this.instructions[i]);
            }
        }
    }

    /**
     * Simple outline holding end points and one flag byte plus x and y deltas for each point.
     */
    private static class SimpleGlyph extends GlyphTableReader.Glyph {

        public int[] endPoints;
        public short[] xCoords;
        public short[] yCoords;

        /**
         * Header of 10 bytes, 2 per end point, 2 for instruction length, then instructions, flags
         * and 2 bytes per delta. One contour with 4 points and no instructions gives 10 + 2 + 2 +
         * 0 + 4 + 8 + 8 = 34 bytes, padded to 36. A glyph without contours has size 0.
         */
        @Override
        public int getSize() {
            return this.contourCount > 0 ? 10 + this.endPoints.length * 2 + 2 + this.instructions.length + this.data.length + this.xCoords.length * 2 + this.yCoords.length * 2 : 0;
        }

        /**
         * Writes nothing when there are no contours, matching a size of 0 and a zero-length loca
         * span.
         */
        @Override
        public void write(BufferWriter writer) {
            if (this.contourCount > 0) {
                writer.writeShort(this.contourCount);
                writer.writeShort(this.xMin);
                writer.writeShort(this.yMin);
                writer.writeShort(this.xMax);
                writer.writeShort(this.yMax);
                for (int i = 0; i < this.endPoints.length; ++i) {
                    writer.writeUnsignedShort(this.endPoints[i]);
                }
                writer.writeUnsignedShort(BitOps.toUInt16(this.instructions.length, 9));
                for (int i = 0; i < this.instructions.length; ++i) {
                    writer.writeByte(this.instructions[i]);
                }
                for (int i = 0; i < this.data.length; ++i) {
                    writer.writeByte(this.data[i]);
                }
                // Coordinates are written as 16-bit values, all x values before all y values, as
                // getSize assumes.
                for (int i = 0; i < this.xCoords.length; ++i) {
                    writer.writeShort(this.xCoords[i]);
                }
                for (int i = 0; i < this.yCoords.length; ++i) {
                    writer.writeShort(this.yCoords[i]);
                }
            }
        }
    }

    /**
     * Shared header fields and sizing for both glyph kinds; subclasses must keep write and getSize
     * in step because the loca offsets and buffer size come from getSize.
     */
    private abstract static class Glyph {

        public short contourCount;
        public short xMin;
        public short yMin;
        public short xMax;
        public short yMax;
        public byte[] data;
        /**
         * Defaults to a shared empty array so glyphs read without instructions still report length
         * 0 and write a zero length field.
         */
        public byte[] instructions = EMPTY;
        private static byte[] EMPTY = new byte[0];

        /**
         * Header of 10 bytes, raw data, a 2-byte instruction length and the instructions; the
         * composite layout uses this as is.
         */
        public int getSize() {
            return 10 + this.data.length + 2 + this.instructions.length;
        }

        protected Glyph() {
        }

        public abstract void write(BufferWriter writer);
    }

    /**
     * Small mutable pair of shorts used for bounds and deltas; copy makes an independent instance
     * so updates do not leak into shared values.
     */
    private static class Point2 extends ValueTypeBase {

        public short x;
        public short y;

        public Point2() {
        }

        public Point2(short x, short y) {
            this.x = x;
            this.y = y;
        }

        public void copyTo(GlyphTableReader.Point2 target) {
            target.x = this.x;
            target.y = this.y;
        }

        public GlyphTableReader.Point2 copy() {
            GlyphTableReader.Point2 result = new GlyphTableReader.Point2();
            this.copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(GlyphTableReader.Point2 other) {
            return other.x == this.x && other.y == this.y;
        }

        /**
         * Equality compares x and y, after ruling out null, the same reference and other types.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof GlyphTableReader.Point2)) {
                return false;
            } else {
                return this.sameAs((GlyphTableReader.Point2) obj);
            }
        }

        @Override
        public Object Clone() {
            return this.copy();
        }
    }

    /**
     * Result of parseGlyphs: the padded glyph bytes, loca table and its format, bounds over all
     * glyphs, the largest instruction length, a component count, and side-bearing, advance and
     * extent extremes taken against the hmtx metrics.
     */
    static class GlyphInfo {

        public byte[] glyphData;
        public boolean longLoca;
        public byte[] locaTable;
        public short maxX;
        public short maxY;
        public short minX;
        public short minY;
        public int instructionsLength;
        public int componentCount;
        public short minLeftSideBearing;
        public short minRightSideBearing;
        /**
         * Holds an advance that createGlyphInfo compares as unsigned 16-bit.
         */
        public int maxAdvanceWidth;
        public short maxExtent;
    }
}
