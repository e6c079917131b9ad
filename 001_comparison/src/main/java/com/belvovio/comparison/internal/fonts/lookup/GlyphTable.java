/*
 * Works on glyph outline data located through an array of loca offsets, either copying a subset of
 * glyphs into new buffers or parsing outlines into GlyphBuilder objects. buildGlyphOutlines needs
 * its three steps in order: readGlyphOffsets fills glyphOffsets, writeGlyphs copies each requested
 * glyph into headerData and its metric into componentData while recording start offsets in
 * locations, and buildLocations encodes those offsets into outlineData. readGlyphs instead walks
 * glyphs recursively and uses compoundPath to stop cycles. Every method shares the one reader and
 * moves its stream position, so no two reads may interleave.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.EnumBase;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.Flags;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.FormatException;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.collections.generic.KeyValueMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.SortedIntObjectMap;

import java.util.HashSet;
import java.util.Set;

public class GlyphTable {
    private FontDataReader reader;
    /**
     * True means loca entries are 16-bit values holding half the byte offset, so a stored 0x0040
     * stands for offset 128; false means plain 32-bit offsets.
     */
    private boolean shortLoca;

    public GlyphTable(FontDataReader reader, boolean shortLoca) {
        this.reader = reader;
        this.shortLoca = shortLoca;
    }

    /**
     * Returns the number of argument bytes that follow a component's glyph index. Only one scale
     * option counts, because the checks form an else-if chain: flags 0x0009 give 4 + 2 = 6, and
     * flags 0 give 2.
     */
    private static int compoundArgumentLength(int flags) {
        int args = 0;

        args += (flags & 0x0001) != 0 ? 4 : 2; // ARG_1_AND_2_ARE_WORDS

        if ((flags & 0x0008) != 0) { // WE_HAVE_A_SCALE
            args += 2;
        } else if ((flags & 0x0040) != 0) { // WE_HAVE_AN_X_AND_Y_SCALE
            args += 4;
        } else if ((flags & 0x0080) != 0) { // WE_HAVE_A_TWO_BY_TWO
            args += 8;
        }

        return args;
    }

    @Flags
    private final static class CompoundFlags extends EnumBase {
        static {
            EnumBase.register(new EnumBase.Registration(CompoundFlags.class, Integer.class) {
                {
                    addConstant("ARG_1_AND_2_ARE_WORDS", 0x0001L);
                    addConstant("ARGS_ARE_XY_VALUES", 0x0002L);
                    addConstant("ROUND_XY_TO_GRID", 0x0004L);
                    addConstant("WE_HAVE_A_SCALE", 0x0008L);
                    addConstant("RESERVED", 0x0010L);
                    addConstant("MORE_COMPONENTS", 0x0020L);
                    addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 0x0040L);
                    addConstant("WE_HAVE_A_TWO_BY_TWO", 0x0080L);
                    addConstant("WE_HAVE_INSTRUCTIONS", 0x0100L);
                    addConstant("USE_MY_METRICS", 0x0200L);
                }
            });
        }
    }

    /**
     * Null until buildGlyphOutlines has run buildLocations.
     */
    private ByteArrayStream outlineData;

    public ByteArrayStream getOutlineData() {
        return outlineData;
    }

    /**
     * Concatenated glyph records of the subset, each padded to an even length.
     */
    private ByteArrayStream headerData;

    public ByteArrayStream getHeaderData() {
        return headerData;
    }

    /**
     * One 4-byte metric per output glyph, in output order.
     */
    private ByteArrayStream componentData;

    public ByteArrayStream getComponentData() {
        return componentData;
    }

    /**
     * Returns the output glyph count: locations holds one start per glyph plus a final end, so 3
     * glyphs give 4 entries and a result of 3. The count includes component glyphs that
     * writeGlyphs adds, and the passed map gains those entries.
     */
    public int buildGlyphOutlines(TableRecord loca, TableRecord glyf, HorizontalMetricsTable hmtx, SortedIntObjectMap glyphs) {
        readGlyphOffsets(loca);
        writeGlyphs(glyf, hmtx, glyphs);
        buildLocations();
        return locations.size() - 1;
    }

    /**
     * Keys of map are source glyph indices and values are new indices; the swapped copy is walked
     * by position, and each builder is stored under that position i, not under the new index.
     */
    public KeyValueMap<Integer, GlyphBuilder>
    readGlyphs(TableRecord loca, TableRecord glyf, SortedIntObjectMap map, int unitsPerEm) {
        readGlyphOffsets(loca);
        KeyValueMap<Integer, GlyphBuilder> result = new ItemMap<Integer, GlyphBuilder>();
        SortedIntObjectMap map2 = copyIndexMap(map);
        for (int i = 0; i < map2.getCount(); ++i) {
            GlyphBuilder builder = new GlyphBuilder(unitsPerEm);
            readGlyphAt(TypeUtils.unbox(map2.getByIndex(i), int.class), glyf, builder);
            result.addItem(i, builder);
        }
        return result;
    }

    /**
     * Byte offsets relative to the start of glyf; entry i + 1 minus entry i is the length of glyph
     * i.
     */
    private int[] glyphOffsets;

    /**
     * Source indices of the compound glyphs now being expanded on the call stack. Entries are
     * removed in the finally block, so a glyph used by two sibling components is allowed and only
     * a true cycle fails.
     */
    private final Set<Integer> compoundPath = new HashSet<Integer>();

    private void readGlyphAt(int sourceIndex, final TableRecord glyf, GlyphBuilder glyphBuilder) {
        if (sourceIndex < 0 || sourceIndex >= glyphOffsets.length) {
            throw new FormatException("Glyph index out of range.");
        }
        // Equal neighbouring offsets mean a zero-length glyph, which leaves the builder empty. The
        // last index has no successor, so this check cannot apply to it.
        if (sourceIndex + 1 < glyphOffsets.length && glyphOffsets[sourceIndex + 1] == glyphOffsets[sourceIndex]) {
            return; // null glyph
        }
        reader.getStream().setPosition(glyf.offset + glyphOffsets[sourceIndex]);

        short numberOfContours = reader.readInt16();

        // Steps back over the peeked count so that both readers start at the record's first byte.
        reader.getStream().setPosition(reader.getStream().getPosition() - 2L);

        if (numberOfContours < 0) {
            // add returns false when the index is already on the path, for example when glyph A
            // uses B and B uses A.
            if (!compoundPath.add(sourceIndex)) {
                throw new FormatException("Recursive compound glyph reference.");
            }
            try {
                readCompoundGlyph(glyphBuilder, glyf);
            } finally {
                compoundPath.remove(sourceIndex);
            }
        } else {
            readSimpleGlyph(glyphBuilder);
        }
    }

    private void readSimpleGlyph(GlyphBuilder glyph) {

        short numberOfContours = reader.readInt16();

        reader.readInt16(); // XMin
        reader.readInt16(); // YMin
        reader.readInt16(); // XMax
        reader.readInt16(); // YMax

        // Only non-negative counts reach here; a count of zero gives empty arrays and no points.
        int[] endpointsOfContours = new int[numberOfContours];

        for (int i = 0; i < numberOfContours; i++) {
            endpointsOfContours[i] = (int) reader.readUInt16() & 0xFFFF;
        }

        int pointsNum = 0;
        for (int i = 0; i < endpointsOfContours.length; i++) {
            // For endpoints {3, 7} this gives 4 and then 8, one more than the last endpoint index.
            pointsNum = 1 + (pointsNum < endpointsOfContours[i] ? endpointsOfContours[i] : pointsNum);
        }

        int instructionLength = (int) reader.readUInt16() & 0xFFFF;

        reader.readBytes(instructionLength); // instructions are skipped

        byte[] flags = new byte[pointsNum];
        for (int i = 0; i < pointsNum; i++) {
            flags[i] = reader.readByte();

            // The byte after a repeating flag says how many following points reuse it, so a count
            // of 2 fills three slots. The inner loop stops at pointsNum, so a large count cannot
            // overrun the array.
            if (BinaryUtils.toBitArray(flags[i])[3]) { // [3] is "repeat"
                int repeatCount = (int) reader.readByte() & 0xFF;
                // ++i on the left is evaluated first, so i - 1 on the right is the slot just
                // filled.
                for (int r = 0; r < repeatCount && i + 1 < pointsNum; r++) flags[++i] = flags[i - 1];
            }
        }

        int[] x = new int[pointsNum];

        for (int i = 0; i < pointsNum; i++) {
            boolean[] bits = BinaryUtils.toBitArray(flags[i]);

            // X bit
            if (bits[1]) {
                // A short form is one unsigned byte whose sign comes from bits[4], so byte 5 with
                // bits[4] clear gives -5.
                x[i] = ((int) reader.readByte() & 0xFF) * (bits[4] ? 1 : (-1));
            } else {
                // With bits[4] set, no bytes are read and x[i] keeps its default of 0; otherwise a
                // signed 16-bit value is read.
                x[i] = bits[4] ? x[i] : (int) reader.readInt16();
            }
        }

        int[] y = new int[pointsNum];

        for (int i = 0; i < pointsNum; i++) {
            boolean[] bits = BinaryUtils.toBitArray(flags[i]);

            // Y bit
            if (bits[2]) {
                // Same scheme as x, using bits[2] for the short form and bits[5] for sign or skip.
                y[i] = ((int) reader.readByte() & 0xFF) * (bits[5] ? 1 : (-1));
            } else {
                y[i] = bits[5] ? y[i] : (int) reader.readInt16();
            }
        }

        // endIndex walks endpointsOfContours, and a point closes a contour when its index equals
        // the next expected endpoint. Bit 0 of its flag and that result go to addPoint.
        for (int i = 0, endIndex = 0; i < pointsNum; i++) {
            boolean[] f = BinaryUtils.toBitArray(flags[i]);
            boolean endOfContour = endIndex < endpointsOfContours.length && endpointsOfContours[endIndex] == i;
            if (endOfContour) {
                endIndex++;
            }
            glyph.getPoints().addPoint(x[i], y[i], f[0], endOfContour);
        }
    }

    /**
     * Component offsets and scales are read only to advance the stream and their values are
     * discarded, so every component's points are added untransformed to the same builder.
     */
    private void readCompoundGlyph(GlyphBuilder glyph, final TableRecord glyf) {

        reader.readInt16(); // numberOfContours
        reader.readInt16(); // XMin
        reader.readInt16(); // YMin
        reader.readInt16(); // XMax
        reader.readInt16(); // YMax

        int flags;

        do {
            flags = (int) reader.readUInt16() & 0xFFFF;

            int glyphIndex = (int) reader.readUInt16() & 0xFFFF;

            if ((flags & 0x0001) != 0) { // ARG_1_AND_2_ARE_WORDS
                reader.readUInt16();
                reader.readUInt16();
            } else {
                reader.readByte();
                reader.readByte();
            }

            if ((flags & 0x0008) != 0) { // WE_HAVE_A_SCALE
                readF2Dot14();
            } else if ((flags & 0x0040) != 0) { // WE_HAVE_AN_X_AND_Y_SCALE
                readF2Dot14();
                readF2Dot14();
            } else if ((flags & 0x0080) != 0) { // WE_HAVE_A_TWO_BY_TWO
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }

            // The recursive read seeks to another glyph, so the position is saved and restored so
            // that the next component record is read from the right place.
            long pos = reader.getStream().getPosition();

            readGlyphAt(glyphIndex, glyf, glyph);

            reader.getStream().setPosition(pos);

        } while ((flags & 0x0020) != 0); // MORE_COMPONENTS

        // The flags of the last component decide whether an instruction block follows.
        if ((flags & 0x0100) != 0) { // WE_HAVE_INSTRUCTIONS
            int numInstr = (int) reader.readUInt16() & 0xFFFF;
            reader.readBytes(numInstr); // instructions are skipped
        }
    }

    /**
     * Callers discard the value; each call moves the stream on by two bytes.
     */
    private float readF2Dot14() {
        short value = reader.readInt16();
        return ((float) (value >> 14) + (float) (value & ((1 << 14) - 1)) / (float) ((1 << 14) - 1));
    }

    /**
     * The entry count comes from the table length, so a short loca 10 bytes long gives 5 offsets,
     * which describe 4 glyphs.
     */
    private void readGlyphOffsets(final TableRecord loca) {
        reader.getStream().setPosition(loca.offset);

        if (shortLoca) {
            int count = loca.length / 2;
            glyphOffsets = new int[count];
            for (int i = 0; i < count; ++i) {
                glyphOffsets[i] = ((int) reader.readUInt16() & 0xFFFF) * 2;
            }
        } else {
            int count = loca.length / 4;
            glyphOffsets = new int[count];
            for (int i = 0; i < count; ++i) {
                glyphOffsets[i] = reader.readInt32();
            }
        }
    }

    /**
     * Start offset in headerData of each output glyph plus one final end offset; writeGlyphs fills
     * it and buildLocations encodes it.
     */
    private ElementList<Integer> locations;

    /**
     * Halving in the short form is exact because writeGlyphs pads every glyph to an even length:
     * offset 130 is written as 65.
     */
    private void buildLocations() {
        outlineData = new ByteArrayStream();
        FontDataWriter writer = new FontDataWriter(outlineData);

        if (shortLoca) {
            for (int i = 0; i < locations.size(); ++i) {
                writer.writeInt16(locations.get_Item(i) / 2);
            }
        } else {
            for (int i = 0; i < locations.size(); ++i) {
                writer.writeInt32(locations.get_Item(i));
            }
        }
    }

    // returns a map with keys and values swapped
    private static SortedIntObjectMap copyIndexMap(SortedIntObjectMap map) {
        SortedIntObjectMap ret = new SortedIntObjectMap();
        for (int i = 0; i < map.getCount(); ++i) {
            int key = map.getKeyByIndex(i);
            int value = (int) (TypeUtils.unbox(map.getByIndex(i), int.class));
            ret.add(value, key);
        }
        return ret;
    }

    /**
     * Walks originalGlyphs (new index to source index) by position. Component glyphs that are not
     * yet mapped are appended during the loop, so getCount grows and the loop copies them as well.
     */
    private void writeGlyphs(final TableRecord glyf, final HorizontalMetricsTable hmtx,
                             SortedIntObjectMap mapOriginalGlyphs) {
        SortedIntObjectMap originalGlyphs = copyIndexMap(mapOriginalGlyphs);
        locations = new ElementList<Integer>();

        headerData = new ByteArrayStream();
        FontDataWriter headerWriter = new FontDataWriter(headerData);

        componentData = new ByteArrayStream();
        FontDataWriter hmtxWriter = new FontDataWriter(componentData);

        for (int glyph = 0; glyph < originalGlyphs.getCount(); ++glyph) {

            locations.addItem((int) headerWriter.getStream().getPosition());

            int sourceIndex = (int) (TypeUtils.unbox(originalGlyphs.getByIndex(glyph), int.class));

            // The next offset is needed to get the length, so sourceIndex + 1 must also be in
            // range.
            if (sourceIndex < 0 || sourceIndex + 1 >= glyphOffsets.length) {
                throw new FormatException("Glyph index out of range.");
            }

            reader.getStream().setPosition(glyf.offset + glyphOffsets[sourceIndex]);

            // we have to read glyph info either way for allocating new indexes for compound glyphs
            int length = glyphOffsets[sourceIndex + 1] - glyphOffsets[sourceIndex];

            // A zero-length glyph writes no bytes, so its location equals the next one, but its
            // metric is still written.
            if (length > 0) {
                short numberOfContours = reader.readInt16();

                if (numberOfContours < 0) {
                    headerWriter.writeInt16(numberOfContours);

                    // XMin, YMin, XMax, YMax
                    byte[] b = (reader.readBytes(8));
                    headerWriter.writeBytes(b, 0, b.length);

                    int flags;

                    do {
                        flags = (int) reader.readUInt16() & 0xFFFF;
                        headerWriter.writeInt16(flags);

                        int index = (int) reader.readUInt16() & 0xFFFF;

                        int newIndex;
                        // mapOriginalGlyphs maps source to new indices. If the last key is 5 and
                        // source glyph 42 is not mapped, 42 becomes new index 6, enters both maps
                        // and is copied later in this loop as output glyph 6.
                        Object refObj = mapOriginalGlyphs.get_Item(index);
                        if (refObj != null) {
                            newIndex = TypeUtils.unbox(refObj, int.class);
                        } else {
                            newIndex = originalGlyphs.getKeyByIndex(originalGlyphs.getCount() - 1) + 1;
                            mapOriginalGlyphs.add(index, newIndex);
                            originalGlyphs.add(newIndex, index);
                        }

                        // Argument bytes are copied unchanged; only the component's glyph index is
                        // rewritten.
                        int argumentsLength = compoundArgumentLength(flags);

                        byte[] a = (reader.readBytes(argumentsLength));

                        headerWriter.writeInt16(newIndex);
                        headerWriter.writeBytes(a, 0, a.length);

                    } while ((flags & 0x0020) != 0); // MORE_COMPONENTS

                    if ((flags & 0x0100) != 0) { // WE_HAVE_INSTRUCTIONS
                        int numInstr = (int) reader.readUInt16() & 0xFFFF;
                        byte[] instructions = (reader.readBytes(numInstr));
                        headerWriter.writeInt16(numInstr);
                        headerWriter.writeBytes(instructions, 0, instructions.length);
                    }

                } else {
                    // Simple glyph
                    reader.getStream().setPosition(reader.getStream().getPosition() - 2L);
                    // After the rewind, all length bytes, including numberOfContours, are copied
                    // unchanged.
                    byte[] b = (reader.readBytes(length));
                    headerWriter.writeBytes(b, 0, b.length);
                }

                // Locations need to be aligned to 16-bit
                if (BinaryUtils.isOdd(headerWriter.getStream().getPosition()))
                    headerWriter.writeByte((byte) 0);

            } // null glyph

            // The metric is looked up by source index and written in output order, so
            // componentData lines up with locations.
            HorizontalMetric metric = hmtx.getMetric(sourceIndex);
            HorizontalMetric clone = metric.copy();
            clone.write(hmtxWriter);
        } // for glyph

        // The final entry marks the end of the last glyph, so every glyph's length is a difference
        // of two entries.
        locations.addItem((int) headerWriter.getStream().getPosition());
    }
}
