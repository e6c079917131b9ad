/*
 * Parses glyph outline records from a font's glyph data table into FontProperties objects, using
 * the loca offsets to find each record and hmtx metrics to complete it, and can re-encode glyphs
 * into a new list of records that serialize joins into a fresh table. Reading goes getGlyph →
 * loadGlyph → readGlyph, which passes simple records to readSimpleGlyph and composite records to
 * readCompositeGlyph. readCompositeGlyph calls readGlyph again for each component, and a shared
 * depth counter caps how far this goes. Writing goes through encodeGlyph, which appends one byte
 * array per new glyph to glyphData and records that position in glyphIndexByKey under a key built
 * from the glyph's encoding table and index. Composites are written with component indices looked
 * up in that map, so their components must be encoded first, and serialize emits the records in
 * the order encodeGlyph added them.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.Document;
import com.belvovio.comparison.internal.core.engine.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.engine.system.collections.StringIndexMap;
import com.belvovio.comparison.internal.core.engine.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.system.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.interop.ChartLayoutBase;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.io.ParseException;

import java.util.Iterator;

/**
 * Both constructors only forward to GlyphTableBase; whether glyphs are read from the source or
 * from glyphData is decided by the inherited isRebuilt().
 */
public class GlyphLoader2 extends GlyphTableBase {
    /**
     * Encoded glyph records in output order; the list position of each byte array is that glyph's
     * index in the rebuilt table, and loadGlyph reads from it by index once the table is rebuilt.
     */
    private ObjectList glyphData = new ObjectList();
    /**
     * Maps a getGlyphKey string to the position of that glyph's bytes in glyphData, so encodeGlyph
     * can reuse a glyph it already encoded and composite records can find their components' new
     * indices.
     */
    private StringIndexMap glyphIndexByKey = new StringIndexMap();

    GlyphLoader2(OpenTypeFont2 openTypeFont2, OpenTypeFont openTypeFont) {
        super(openTypeFont2, openTypeFont);
    }

    GlyphLoader2(FontContext2 fontContext2, long offset, long length, long checksum) {
        super(fontContext2, offset, length, checksum);
    }

    /**
     * Never returns null: loadGlyph yields either the parsed glyph or, on a ParseException, an
     * empty placeholder with weight 1.
     */
    public FontProperties getGlyph(int i) {
        return loadGlyph(i);
    }

    // Collects the glyph indices referenced by the components of a composite glyph.
    final void collectComponentGlyphs(int i, ObservableList observableList) {
        // The reader opens on the source token for glyph i, but the seek below is absolute: table
        // offset plus the loca offset of glyph i.
        FontDataReader fontReader = new FontDataReader(getSource().getToken(i));
        try {
            // The record length is the difference between loca entries i and i+1, so loca must
            // hold an entry for i+1; a length of zero or less, e.g. offsets 120 and 120, means an
            // empty glyph with no components.
            long offset = getFont().getLoca().getOffsets().get(i);
            if (MathHelper.toSigned(BitOps.truncateLong(BitOps.widenLong(getFont()
                    .getLoca().getOffsets().get(i + 1), 10) - BitOps.widenLong(offset, 10), 10))
                    <= 0L) {
                return;
            }
            fontReader.seek(BitOps.truncateLong(BitOps.widenLong(getTableOffset(),
                    10) + BitOps.widenLong(offset, 10), 10));
            // a negative contour count marks a composite glyph
            if (fontReader.readShort() >= 0) {
                return;
            }
            // Skips the four 16-bit bounding-box values to reach the first component record.
            fontReader.seek(fontReader.getPosition() + 8L);
            int flags;
            do {
                flags = fontReader.readUShort();
                // Each component index is added at most once, and only direct components are
                // collected; nested composites are not expanded here.
                IntValue glyphIndex = new IntValue(BitOps.toUnsigned(fontReader.readUShort(), 8));
                if (!observableList.contains(glyphIndex)) {
                    observableList.add(glyphIndex);
                }
                // Bit 32 marks that another component record follows; without it the method
                // returns right after reading the last glyph index, so that record's argument and
                // scale bytes are never skipped.
                if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                        & BitOps.toUnsigned(Integer.valueOf(32), 8)) == 0) {
                    return;
                }
                // The skip covers the rest of the record after flags and index: arguments take 4
                // bytes with bit 1 or 2 without, plus 2, 4 or 8 scale bytes for bit 8, 64 or 128.
                // For example, flags 97 (1, 32 and 64) give 4 + 4 = 8.
                int skip;
                if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                        & BitOps.toUnsigned(Integer.valueOf(1), 8)) != 0) {
                    skip = 4;
                } else {
                    skip = 2;
                }
                if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                        & BitOps.toUnsigned(Integer.valueOf(8), 8)) != 0) {
                    skip += 2;
                } else if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                        & BitOps.toUnsigned(Integer.valueOf(64), 8)) != 0) {
                    skip += 4;
                }
                if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                        & BitOps.toUnsigned(Integer.valueOf(128), 8)) != 0) {
                    skip += 8;
                }
                fontReader.seek(fontReader.getPosition() + skip);
            } while ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(32), 8)) != 0);
        } finally {
            if (fontReader != null) {
                fontReader.dispose();
            }
        }
    }

    private FontProperties loadGlyph(int i) {
        FontProperties glyph = null;
        ParseToken token;
        // Once rebuilt, glyph i is read from the bytes encodeGlyph stored at position i of
        // glyphData rather than from the original source.
        if (!isRebuilt()) {
            token = getSource().getToken(i);
        } else {
            token = new ByteArrayToken((byte[]) (byte[]) glyphData.get_Item(i));
        }
        FontDataReader reader = new FontDataReader(token);
        FontProperties result;
        try {
            // One-element arrays carry readGlyph's two outputs: the glyph it builds and the
            // composite depth counter it increments.
            int depth = 0;
            FontProperties[] glyphs = {glyph};
            int[] depths = {depth};
            readGlyph(reader, i, glyphs, depths);
            result = glyphs[0];
            int finalDepth = depths[0];
            // Every returned glyph, parsed or placeholder, gets the head table's unitsPerEm
            // through setFlags.
            result.setFlags(BitOps.toUnsigned(getFont().getHead().getUnitsPerEm(), 10));
        } catch (ParseException e) {
            GlyphLog.warn(StringUtil.format("parsing of glyph#{0} failed. exception: {1}",
                    i, e.toString()));
            // The placeholder gets weight 1, the same mark readGlyph puts on over-nested
            // composites, and encodeGlyph writes such glyphs as empty records.
            result = new FontProperties();
            result.setFlags(BitOps.toUnsigned(getFont().getHead().getUnitsPerEm(), 10));
            result.setWeight(1);
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        return result;
    }

    /**
     * Builds the glyph for index i into glyphs[0], taking horizontal metrics from hmtx and the
     * bounding box from the record header. glyphs[0] is set on every path unless a read throws.
     * depth is shared with readCompositeGlyph, so nested calls add to one counter.
     */
    private void readGlyph(FontDataReader reader, int i, FontProperties[] glyphs, int[] depth) {
        long start;
        long end;
        // With a GlyphResolver source or a rebuilt table, the reader holds one glyph's bytes, so
        // the whole reader length is the record; otherwise the record spans loca entries i and
        // i+1.
        if (BitOps.isInstance(getSource(), GlyphResolver.class)) {
            start = 0L;
            end = BitOps.widenLong(reader.getLength(), 11);
        } else if (!isRebuilt()) {
            start = getFont().getLoca().getOffsets().get(i);
            end = getFont().getLoca().getOffsets().get(i + 1);
        } else {
            start = 0L;
            end = BitOps.widenLong(reader.getLength(), 11);
        }
        double d = 0.0;
        double d1 = 0.0;
        double advance = 0.0;
        double baseline = 0.0;
        BoundingBox bounds = new BoundingBox();
        double xMin = 0.0;
        double yMin = 0.0;
        // A single hmtx metric gives every glyph the same advance, with the bearing taken from the
        // first extra bearing entry if there is one. Glyphs past the last full metric use hhea's
        // advanceWidthMax and the extra bearing array; for example, with 10 metrics, glyph 12
        // reads bearing index 2. Without hmtx, both values stay 0.
        if (getFont().getHmtx() != null) {
            if (getFont().getHmtx().getMetrics().getCount() == 1) {
                advance = BitOps.toDouble(getFont().getHmtx().getMetrics().getMetric(0).advanceWidth, 8);
                if (getFont().getHmtx().getLeftSideBearings().length > 0) {
                    xMin = getFont().getHmtx().getLeftSideBearings()[0];
                }
            } else if (i <= getFont().getHmtx().getMetrics().getCount() - 1) {
                advance = BitOps.toDouble(getFont().getHmtx().getMetrics().getMetric(i).advanceWidth, 8);
                xMin = getFont().getHmtx().getMetrics().getMetric(i).leftSideBearing;
            } else if (getFont().getHorizontalHeader() != null) {
                advance = BitOps.toDouble(getFont().getHorizontalHeader().getAdvanceWidthMax(), 8);
                int bearingIndex = i - getFont().getHmtx().getMetrics().getCount();
                if (bearingIndex >= 0 && bearingIndex < getFont().getHmtx().getLeftSideBearings().length) {
                    xMin = getFont().getHmtx().getLeftSideBearings()[bearingIndex];
                }
            }
        }
        // A positive length means the record has a header to parse; zero-length glyphs become an
        // empty outline whose encoding holds no bytes.
        if (MathHelper.toSigned(BitOps.truncateLong(BitOps.widenLong(end,
                10) - BitOps.widenLong(start, 10), 10)) > 0L) {
            reader.seek(BitOps.truncateLong(BitOps.widenLong(getTableOffset(),
                    10) + BitOps.widenLong(start, 10), 10));
            short contourCount = reader.readShort();
            short boxXMin = reader.readInt16();
            short boxYMin = reader.readInt16();
            short boxXMax = reader.readInt16();
            short boxYMax = reader.readInt16();
            bounds = new BoundingBox();
            bounds.xMin = boxXMin;
            bounds.xMax = boxXMax;
            bounds.yMin = boxYMin;
            bounds.yMax = boxYMax;
            // The baseline is taken from the bounding box's yMin.
            baseline = boxYMin;
            // A contour count of -1 or lower selects the composite path.
            if (contourCount > -1) {
                glyphs[0] = new FontProperties();
                readSimpleGlyph(reader, i, glyphs[0], start, contourCount);
            } else {
                CompositeShape compositeShape = new CompositeShape();
                glyphs[0] = compositeShape;
                readCompositeGlyph(reader, i, depth, compositeShape);
                // Once the depth counter reaches 50, the composite is marked with weight 1, which
                // encodeGlyph turns into an empty record.
                if (depth[0] >= 50) {
                    glyphs[0].setWeight(1);
                }
            }
        } else {
            glyphs[0] = new FontProperties();
            glyphs[0].setEncoding(new FontProperties.EncodingInfo(getSource(), new IntValue(i), new byte[0]));
            GlyphOutline outline = GlyphOutline.create();
            glyphs[0].setOutline(outline);
        }
        glyphs[0].setXMin(xMin);
        glyphs[0].setYMin(yMin);
        glyphs[0].setAdvance(advance);
        glyphs[0].setBaseline(baseline);
        glyphs[0].setBounds(bounds);
    }

    /**
     * Decodes a simple outline (end points, instruction bytes, flags and delta-coded coordinates),
     * then keeps the raw record bytes as the glyph's encoding so encodeGlyph can copy them
     * unchanged.
     */
    private void readSimpleGlyph(FontDataReader reader, int i, FontProperties glyph, long start, short contourCount) {
        // A zero contour count gives an empty outline and returns before any encoding is set here.
        if (contourCount == 0) {
            glyph.setOutline(GlyphOutline.create());
            return;
        }
        GlyphOutline outline = GlyphOutline.createEmpty();
        glyph.setOutline(outline);
        outline.contourCount = contourCount;
        outline.endPoints = new int[contourCount];
        for (int i1 = 0; i1 < contourCount; i1++) {
            outline.endPoints[i1] = reader.readUShort();
        }
        int instructionLength = reader.readUShort();
        byte[] instructions = new byte[BitOps.toInt(instructionLength, 8)];
        for (int i1 = 0; i1 < BitOps.toInt(instructionLength, 8); i1++) {
            instructions[i1] = reader.readUByte();
        }
        // The point count is the largest end-point index plus one; for example, end points 3 and 9
        // give 10 points.
        outline.pointCount = 0;
        for (int endPoint : outline.endPoints) {
            if (outline.pointCount < BitOps.toInt(endPoint, 8)) {
                outline.pointCount = BitOps.toUnsigned(endPoint, 8);
            }
        }
        outline.pointCount++;
        outline.touchedX = new boolean[outline.pointCount];
        outline.touchedY = new boolean[outline.pointCount];
        outline.flags = new byte[outline.pointCount];
        // Flags are expanded to one byte per point. The repeat loop stops at the array end, so a
        // repeat count that overruns the point total is cut short rather than written past the
        // array.
        for (int i1 = 0; i1 < outline.pointCount; i1++) {
            byte flag = reader.readUByte();
            outline.flags[i1] = flag;
            // flag 8: the next byte tells how many times this flag repeats
            if ((BitOps.toUnsigned(Byte.valueOf(flag), 6)
                    & BitOps.toUnsigned(Byte.valueOf((byte) 8), 6)) != 0) {
                // For example, a flag with bit 8 followed by a count of 3 fills this entry and the
                // next three, four points in all.
                int repeatCount = BitOps.toUnsigned(reader.readUByte(), 6);
                for (int i2 = 0; i2 < repeatCount && i1 + 1 < outline.pointCount; i2++) {
                    i1++;
                    outline.flags[i1] = flag;
                }
            }
        }
        short[] xDeltas = new short[outline.pointCount];
        outline.xCoordinates = new double[outline.pointCount];
        // With bit 2, a one-byte magnitude is read, positive when bit 16 is set and negative
        // otherwise. Without bit 2, bit 16 means a zero delta; otherwise a signed 16-bit delta is
        // read. Coordinates are running sums, so deltas 10, -3, 0 give 10, 7, 7.
        for (int i1 = 0; i1 < outline.pointCount; i1++) {
            if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                    & BitOps.toUnsigned(Byte.valueOf((byte) 2), 6)) != 0) {
                if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                        & BitOps.toUnsigned(Byte.valueOf((byte) 16), 6)) != 0) {
                    xDeltas[i1] = BitOps.toShort(reader.readUByte(), 6);
                } else {
                    xDeltas[i1] = (short) -BitOps.toUnsigned(reader.readUByte(), 6);
                }
            } else if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                    & BitOps.toUnsigned(Byte.valueOf((byte) 16), 6)) != 0) {
                xDeltas[i1] = 0;
            } else {
                xDeltas[i1] = reader.readShort();
            }
            if (i1 == 0) {
                outline.xCoordinates[i1] = xDeltas[i1];
            } else {
                outline.xCoordinates[i1] = xDeltas[i1] + outline.xCoordinates[i1 - 1];
            }
        }
        short[] yDeltas = new short[outline.pointCount];
        outline.yCoordinates = new double[outline.pointCount];
        // The y pass uses the x rules with bits 4 and 32 in place of 2 and 16, and must come after
        // the whole x pass because the record stores every x value before any y value.
        for (int i1 = 0; i1 < outline.pointCount; i1++) {
            if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                    & BitOps.toUnsigned(Byte.valueOf((byte) 4), 6)) != 0) {
                if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                        & BitOps.toUnsigned(Byte.valueOf((byte) 32), 6)) != 0) {
                    yDeltas[i1] = BitOps.toShort(reader.readUByte(), 6);
                } else {
                    yDeltas[i1] = (short) -BitOps.toUnsigned(reader.readUByte(), 6);
                }
            } else if ((BitOps.toUnsigned(Byte.valueOf(outline.flags[i1]), 6)
                    & BitOps.toUnsigned(Byte.valueOf((byte) 32), 6)) != 0) {
                yDeltas[i1] = 0;
            } else {
                yDeltas[i1] = reader.readShort();
            }
            if (i1 == 0) {
                outline.yCoordinates[i1] = yDeltas[i1];
            } else {
                outline.yCoordinates[i1] = yDeltas[i1] + outline.yCoordinates[i1 - 1];
            }
        }
        // Re-reads the record from its start up to the current position, so rawData holds exactly
        // this glyph's header, end points, instructions, flags and coordinates.
        long position = BitOps.widenLong(reader.getPosition(), 11);
        reader.seek(BitOps.truncateLong(BitOps.widenLong(getTableOffset(),
                10) + BitOps.widenLong(start, 10), 10));
        byte[] rawData = reader.readBytes(BitOps.toUnsigned(BitOps.widenLong(position,
                10)
                - BitOps.widenLong(BitOps.widenLong(getTableOffset(),
                10) + BitOps.widenLong(start, 10), 10), 10));
        // The encoding ties these bytes to this table and index i, the same pair getGlyphKey later
        // uses for the map key.
        glyph.setEncoding(new FontProperties.EncodingInfo(getSource(), new IntValue(i), rawData));
    }

    /**
     * Reports whether encodeGlyph already stored this glyph; glyphs with the DEFAULT encoding have
     * no key and are never found.
     */
    final boolean containsGlyph(FontProperties glyph) {
        if (glyph.getEncoding() != FontProperties.EncodingInfo.DEFAULT) {
            String key = getGlyphKey(glyph);
            return glyphIndexByKey.containsKey(key);
        }
        return false;
    }

    /**
     * Returns the rebuilt-table position recorded by encodeGlyph, so the glyph must already be
     * encoded; callers can check this with containsGlyph.
     */
    final int getGlyphIndex(FontProperties glyph) {
        String key = getGlyphKey(glyph);
        return BitOps.castTo(glyphIndexByKey.get_Item(key), int.class).intValue();
    }

    /**
     * Reads component records until one lacks bit 32, calling readGlyph for each component and
     * adding it, with its transform, as a segment of compositeShape.
     */
    private void readCompositeGlyph(FontDataReader reader, int i, int[] depth, CompositeShape compositeShape) {
        // The counter is shared through the array and never decremented, so it counts every
        // composite record entered during one loadGlyph call, siblings as well as nested levels.
        depth[0]++;
        int flags;
        do {
            flags = reader.readUShort();
            int glyphIndex = reader.readUShort();
            AffineMatrix transform = new AffineMatrix();
            short argument1;
            short argument2;
            // Bit 1 selects 16-bit arguments; otherwise each argument is one signed byte.
            if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(1), 8)) != 0) {
                argument1 = reader.readShort();
                argument2 = reader.readShort();
            } else {
                argument1 = reader.readSByte();
                argument2 = reader.readSByte();
            }
            // Bit 8 gives one scale for both axes, bit 64 separate x and y scales, and bit 128 a
            // full 2x2 matrix, all read as 2.14 fixed values; with none of these bits, the matrix
            // keeps the values set by new AffineMatrix().
            if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(8), 8)) != 0) {
                transform.setA(reader.readF2Dot14());
                transform.setD(transform.getA());
            } else if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(64), 8)) != 0) {
                transform.setA(reader.readF2Dot14());
                transform.setD(reader.readF2Dot14());
            } else if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(128), 8)) != 0) {
                transform.setA(reader.readF2Dot14());
                transform.setB(reader.readF2Dot14());
                transform.setC(reader.readF2Dot14());
                transform.setD(reader.readF2Dot14());
            }
            transform.setE(MathHelper.minOf(MathHelper.toFixed(transform.getA()),
                    MathHelper.toFixed(transform.getB())));
            transform.setF(MathHelper.minOf(MathHelper.toFixed(transform.getC()),
                    MathHelper.toFixed(transform.getD())));
            if (MathHelper.toFixed(MathHelper.toFixed(transform.getA())
                    - MathHelper.toFixed(transform.getC())) <= 0.0) {
                transform.setE(2.0 * transform.getE());
            }
            if (MathHelper.toFixed(MathHelper.toFixed(transform.getC())
                    - MathHelper.toFixed(transform.getD())) <= 0.0) {
                transform.setF(2.0 * transform.getF());
            }
            // With bit 2 set, the E and F values computed above are multiplied by the two
            // arguments.
            if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                    & BitOps.toUnsigned(Integer.valueOf(2), 8)) != 0) {
                transform.setE(transform.getE() * argument1);
                transform.setF(transform.getF() * argument2);
            }
            // readGlyph below may seek this same reader to the component's record, so the position
            // after this component record is saved and restored at the end of the loop body.
            long position = reader.getPosition();
            // stop descending into deeply nested composites
            if (depth[0] >= 50) {
                // Breaking here skips this component and any later ones, and the bit 256 test
                // below then uses this record's flags.
                break;
            }
            // A component that refers to the glyph itself is skipped, which stops endless
            // recursion on that record.
            if (i != BitOps.toInt(Integer.valueOf(glyphIndex), 8)) {
                FontProperties component = null;
                // A GlyphResolver source gives each component its own token and reader, and a null
                // token leaves the component out. Other sources reuse the current reader, which
                // readGlyph seeks by loca offsets.
                if (BitOps.isInstance(getSource(), GlyphResolver.class)) {
                    ParseToken token = ((GlyphResolver) getSource()).getToken(BitOps.toUnsigned(glyphIndex, 8));
                    if (token != null) {
                        FontDataReader componentReader = new FontDataReader(token);
                        FontProperties[] components = {component};
                        readGlyph(componentReader, BitOps.toUnsigned(Integer.valueOf(glyphIndex), 8), components, depth);
                        component = components[0];
                    }
                } else {
                    FontProperties[] components = {component};
                    readGlyph(reader, BitOps.toUnsigned(Integer.valueOf(glyphIndex), 8), components, depth);
                    component = components[0];
                }
                // Only the null-token case leaves component null, and then no segment is added, so
                // the segment count can be below the number of component records.
                if (component != null) {
                    compositeShape.getSegments().add(new ShapeSegment(component, transform));
                }
            }
            reader.seek(position);
        } while ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                & BitOps.toUnsigned(Integer.valueOf(32), 8)) != 0);
        // Bit 256 on the final record means an instruction block follows: a 16-bit length, then
        // that many bytes, stored as extraFlags on the composite's outline.
        if ((BitOps.toUnsigned(Integer.valueOf(flags), 8)
                & BitOps.toUnsigned(Integer.valueOf(256), 8)) != 0) {
            byte[] instructions = new byte[reader.readShort()];
            for (int i1 = 0; i1 < instructions.length; i1++) {
                instructions[i1] = reader.readUByte();
            }
            ((GlyphOutline) compositeShape.getSource()).extraFlags = instructions;
            try {
                // In debug mode, the prep program runs first, and its resulting state is then used
                // to run the composite's instructions.
                if (getSource().getOptions().isDebugMode()) {
                    CharStringDecoder decoder = new CharStringDecoder(getFont().getPrep().getData(), getFont().getPrep().getSource());
                    decoder.execute();
                    decoder.state.setComposite(compositeShape);
                    new CharStringDecoder(compositeShape, getSource(), decoder.state).execute();
                }
            } catch (RuntimeException e) {
                if (AppConfig.getRuntimeSettings().getErrorMode() != 1) {
                    throw e;
                }
                ProviderRegistry.getInstance().getGlyphSource().getErrorHandler().handle(e);
            }
        }
        // The encoding carries no raw bytes, so encodeGlyph rebuilds composites from their
        // segments instead of copying them.
        compositeShape.setEncoding(new FontProperties.EncodingInfo(getSource(), new IntValue(i), null));
    }

    /**
     * Produces the record bytes for glyph in data[0]. added[0] is set to true when a new entry was
     * appended to glyphData, and to false when an earlier entry with the same key is reused.
     */
    final void encodeGlyph(FontProperties glyph, byte[][] data, boolean[] added) {
        String key = getGlyphKey(glyph);
        // A glyph already encoded returns its stored bytes and appends nothing, so each key
        // appears only once in glyphData.
        if (key != null && glyphIndexByKey.containsKey(key)) {
            int index = BitOps.castTo(glyphIndexByKey.get_Item(key), int.class).intValue();
            data[0] = (byte[]) (byte[]) glyphData.get_Item(BitOps.toUnsigned(index, 8));
            added[0] = false;
        } else {
            // Weight 1 marks a glyph loadGlyph could not parse or a composite nested too deeply;
            // it gets an empty record but still takes a glyph index.
            if (glyph.getWeight() == 1) {
                data[0] = new byte[0];
                glyphData.addItem(data[0]);
                added[0] = true;
                if (key != null) {
                    glyphIndexByKey.set_Item(key, BitOps.boxed(glyphData.size() - 1));
                }
                return;
            }
            ObjectList contours = new ObjectList();
            GlyphContour contour = null;
            int x = 0;
            int y = 0;
            CompositeShape compositeShape = BitOps.tryCast(glyph, CompositeShape.class);
            // A simple glyph read from this same encoding source is copied unchanged from the raw
            // bytes readSimpleGlyph kept.
            if (compositeShape == null && getSource().getEncodingSource() != null && glyph.getEncoding() != FontProperties.EncodingInfo.DEFAULT && getSource().getEncodingSource() == glyph.getEncoding().getTable()) {
                BinaryReader stream = new BinaryReader();
                try {
                    FontDataWriter writer = new FontDataWriter(stream);
                    try {
                        data[0] = glyph.getEncoding().getData();
                        writer.writeBytes(data[0]);
                    } finally {
                        if (writer != null) {
                            writer.dispose();
                        }
                    }
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } else if (compositeShape != null && compositeShape.getSegments().size() > 0) {
                BinaryReader stream = new BinaryReader();
                try {
                    FontDataWriter writer = new FontDataWriter(stream);
                    try {
                        writer.writeShort((short) -1);
                        writer.writeShort(BitOps.toShort(glyph.getBounds().xMin, 14));
                        writer.writeShort(BitOps.toShort(glyph.getBounds().yMin, 14));
                        writer.writeShort(BitOps.toShort(glyph.getBounds().xMax, 14));
                        writer.writeShort(BitOps.toShort(glyph.getBounds().yMax, 14));
                        for (int i2 = 0; i2 < compositeShape.getSegments().size(); i2++) {
                            ShapeSegment segment = compositeShape.getSegments().getSegment(i2);
                            // Every record sets 16-bit arguments (1), xy offsets (2) and a 2x2
                            // matrix (128), which is 131, and all but the last add 32 for "more
                            // components". Three segments give 163, 163, 131.
                            int flags = BitOps.toInt(BitOps.toUnsigned(BitOps.toInt(BitOps.toUnsigned(BitOps.toInt(BitOps.toUnsigned(0,
                                    8) | BitOps.toUnsigned(1, 8), 9), 8)
                                    | BitOps.toUnsigned(128, 8), 9), 8)
                                    | BitOps.toUnsigned(2, 8), 9);
                            if (i2 < compositeShape.getSegments().size() - 1) {
                                flags = BitOps.toInt(BitOps.toUnsigned(flags,
                                        8) | BitOps.toUnsigned(32, 8), 9);
                            }
                            writer.writeUShort(flags);
                            // The component's new index comes from glyphIndexByKey, so every
                            // component must have passed through encodeGlyph before its composite
                            // does.
                            String componentKey = getGlyphKey(compositeShape.getSegments().getSegment(i2).getShape());
                            writer.writeUShort(BitOps.castTo(glyphIndexByKey.get_Item(componentKey), int.class)
                                    .intValue());
                            // Offsets E and F are written as 16-bit values, matching bit 1, and
                            // the four matrix entries as 2.14 values, matching bit 128.
                            int offsetX = BitOps.toUnsigned(segment.getTransform().getE(), 14);
                            int offsetY = BitOps.toUnsigned(segment.getTransform().getF(), 14);
                            writer.writeShort((short) offsetX);
                            writer.writeShort((short) offsetY);
                            writer.writeF2Dot14(segment.getTransform().getA());
                            writer.writeF2Dot14(segment.getTransform().getB());
                            writer.writeF2Dot14(segment.getTransform().getC());
                            writer.writeF2Dot14(segment.getTransform().getD());
                        }
                    } finally {
                        if (writer != null) {
                            writer.dispose();
                        }
                    }
                    stream.close();
                    data[0] = stream.toByteArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } else {
                // Simple outlines are rebuilt from the glyph's paths. A PointCoordinate closes the
                // current contour, so the next point opens a new one, and x and y track the last
                // point written so each point can be stored as a delta.
                for (MoveablePath path : (Iterable<MoveablePath>) glyph.getTable().getPaths()) {
                    if (BitOps.isInstance(path, PointCoordinate.class)) {
                        contour = null;
                        continue;
                    }
                    if (contour == null) {
                        contour = new GlyphContour();
                        contours.addItem(contour);
                    }
                    DoublePointCopy copiedPoint;
                    // DoublePointCopy and DoublePoint each add one on-curve point (flag 1).
                    if ((copiedPoint = BitOps.tryCast(path, DoublePointCopy.class)) != null) {
                        int[] xs = {x};
                        int[] ys = {y};
                        appendPoint(contour, BitOps.toUnsigned(Double.valueOf(copiedPoint.getX()), 14),
                                BitOps.toUnsigned(Double.valueOf(copiedPoint.getY()), 14),
                                (byte) 1, xs, ys);
                        x = xs[0];
                        y = ys[0];
                        continue;
                    }
                    DoublePoint doublePoint;
                    if ((doublePoint = BitOps.tryCast(path, DoublePoint.class)) != null) {
                        int[] xs = {x};
                        int[] ys = {y};
                        appendPoint(contour, BitOps.toUnsigned(Double.valueOf(doublePoint.getX()), 14),
                                BitOps.toUnsigned(Double.valueOf(doublePoint.getY()), 14),
                                (byte) 1, xs, ys);
                        x = xs[0];
                        y = ys[0];
                        continue;
                    }
                    TriplePoint triplePoint;
                    if ((triplePoint = BitOps.tryCast(path, TriplePoint.class)) != null) {
                        // a cubic segment is approximated by two off-curve points and its end point
                        int previousX = x;
                        int previousY = y;
                        int[] xs = {x};
                        int[] ys = {y};
                        // Each off-curve point lies three quarters of the way from the nearer
                        // endpoint toward its cubic control point. From a previous x of 0, with X1
                        // 100, X2 200 and X3 400, the off-curve x values are 75 and 250, then the
                        // on-curve end is at 400.
                        appendPoint(contour, BitOps.toUnsigned(Double.valueOf((triplePoint.getX1() * 3.0 + previousX)
                                / 4.0), 14),
                                BitOps.toUnsigned(Double.valueOf((triplePoint.getY1() * 3.0
                                + previousY) / 4.0), 14), (byte) 0, xs, ys);
                        int firstX = xs[0];
                        int firstY = ys[0];
                        xs[0] = firstX;
                        ys[0] = firstY;
                        appendPoint(contour, BitOps.toUnsigned(Double.valueOf((triplePoint.getX2() * 3.0
                                + triplePoint.getX3()) / 4.0), 14),
                                BitOps.toUnsigned(Double.valueOf((triplePoint.getY2() * 3.0
                                + triplePoint.getY3()) / 4.0), 14), (byte) 0, xs, ys);
                        int secondX = xs[0];
                        int secondY = ys[0];
                        xs[0] = secondX;
                        ys[0] = secondY;
                        appendPoint(contour, BitOps.toUnsigned(Double.valueOf(triplePoint.getX3()), 14),
                                BitOps.toUnsigned(Double.valueOf(triplePoint.getY3()), 14),
                                (byte) 1, xs, ys);
                        x = xs[0];
                        y = ys[0];
                    }
                }
                BinaryReader stream = new BinaryReader();
                try {
                    FontDataWriter writer = new FontDataWriter(stream);
                    try {
                        // With no contours nothing is written, so the record comes out empty.
                        if (contours.size() > 0) {
                            writer.writeShort((short) contours.size());
                            writer.writeShort(BitOps.toShort(glyph.getBounds().xMin, 14));
                            writer.writeShort(BitOps.toShort(glyph.getBounds().yMin, 14));
                            writer.writeShort(BitOps.toShort(glyph.getBounds().xMax, 14));
                            writer.writeShort(BitOps.toShort(glyph.getBounds().yMax, 14));
                            // End points are cumulative point totals minus one, so contours of 4
                            // and 3 points give 3 and 6.
                            int pointTotal = 0;
                            Iterator iterator = contours.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    pointTotal += ((GlyphContour) iterator.next()).size();
                                    writer.writeUShort(BitOps.toInt(pointTotal - 1, 9));
                                }
                            } finally {
                                if (BitOps.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                            // An instruction length of 0 is written, so no instruction bytes
                            // follow.
                            writer.writeUShort(0);
                            // One flag byte is written per point, with no repeat runs. Only the
                            // on-curve bit can be set, so readSimpleGlyph takes every coordinate
                            // as a signed 16-bit delta, which is how the two passes below write
                            // them.
                            Iterator flagIterator = contours.iterator();
                            try {
                                while (flagIterator.hasNext()) {
                                    GlyphContour current = (GlyphContour) flagIterator.next();
                                    for (int i3 = 0; i3 < current.size(); i3++) {
                                        writer.writeInt8(current.getPoint(i3).copy().flags);
                                    }
                                }
                            } finally {
                                if (BitOps.isInstance(flagIterator, Disposable.class)) {
                                    ((Disposable) flagIterator).dispose();
                                }
                            }
                            Iterator xIterator = contours.iterator();
                            try {
                                while (xIterator.hasNext()) {
                                    GlyphContour current = (GlyphContour) xIterator.next();
                                    for (int i3 = 0; i3 < current.size(); i3++) {
                                        writer.writeShort((short) current.getPoint(i3).copy().dx);
                                    }
                                }
                            } finally {
                                if (BitOps.isInstance(xIterator, Disposable.class)) {
                                    ((Disposable) xIterator).dispose();
                                }
                            }
                            Iterator yIterator = contours.iterator();
                            try {
                                while (yIterator.hasNext()) {
                                    GlyphContour current = (GlyphContour) yIterator.next();
                                    for (int i3 = 0; i3 < current.size(); i3++) {
                                        writer.writeShort((short) current.getPoint(i3).copy().dy);
                                    }
                                }
                            } finally {
                                if (BitOps.isInstance(yIterator, Disposable.class)) {
                                    ((Disposable) yIterator).dispose();
                                }
                            }
                        }
                    } finally {
                        if (writer != null) {
                            writer.dispose();
                        }
                    }
                    stream.close();
                    data[0] = stream.toByteArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }
            // The new record goes at the end of glyphData, and its key maps to that last position,
            // which becomes its glyph index.
            glyphData.addItem(data[0]);
            added[0] = true;
            if (key != null) {
                glyphIndexByKey.set_Item(key, BitOps.toInt(glyphData.size() - 1, 9));
            }
        }
    }

    /**
     * Keys combine the hash code of the encoding's table with its IntValue index; for example,
     * hash 12345 and index 7 give "12345-7". Glyphs with the DEFAULT encoding get null and never
     * enter the map.
     */
    private static String getGlyphKey(FontProperties glyph) {
        if (glyph.getEncoding() != FontProperties.EncodingInfo.DEFAULT) {
            int hashCode = glyph.getEncoding().getTable().hashCode();
            int value = ((IntValue) glyph.getEncoding().getKeyType()).getValue();
            return StringUtil.format("{0}-{1}", hashCode, value);
        }
        return null;
    }

    // Stores the point relative to the previous one and advances the previous position.
    private static void appendPoint(GlyphContour contour, int x, int y, byte flag, int[] previousX, int[] previousY) {
        // A new point's flags start at zero, so the result holds just the given flag. For example,
        // previous (100, 50) and new (130, 40) store dx 30 and dy -10, and the previous position
        // moves to (130, 40).
        GlyphPoint point = new GlyphPoint();
        point.flags = (byte) (BitOps.toUnsigned(point.flags, 6)
                | BitOps.toUnsigned(flag, 6));
        point.dx = x - previousX[0];
        point.dy = y - previousY[0];
        contour.addPoint(point.copy());
        previousX[0] = x;
        previousY[0] = y;
    }

    /**
     * Before a rebuild, the base class writes the table. Afterwards, the table is glyphData
     * concatenated in index order and handed to writeTable, which fills the output arrays for
     * bytes, length and checksum.
     */
    @Override
    void serialize(byte[][] data, long[] length, long[] checksum) {
        if (!isRebuilt()) {
            super.serialize(data, length, checksum);
        } else {
            BinaryReader stream = new BinaryReader();
            try {
                FontDataWriter writer = new FontDataWriter(stream, true);
                try {
                    Iterator iterator = glyphData.iterator();
                    try {
                        while (iterator.hasNext()) {
                            writer.writeBytes((byte[]) (byte[]) iterator.next());
                        }
                    } finally {
                        if (BitOps.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    writeTable(writer, stream, data, length, checksum);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    /**
     * Holds one written point: its flag byte and its offset from the previous point.
     */
    private static class GlyphPoint extends ChartLayoutBase {
        public byte flags;
        public int dx;
        public int dy;

        public GlyphPoint() {}

        public void copyTo(GlyphPoint other) {
            other.flags = flags;
            other.dx = dx;
            other.dy = dy;
        }

        /**
         * Returns a new instance with the same three fields; contours store such copies, so later
         * changes to a point do not reach them.
         */
        public GlyphPoint copy() {
            GlyphPoint point = new GlyphPoint();
            copyTo(point);
            return point;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean fieldsEqual(GlyphPoint other) {
            return other.flags == flags && other.dx == dx && other.dy == dy;
        }

        @Override
        public boolean equals(Object o) {
            if (ObjectUtils.referenceEquals(null, o)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, o)) {
                return true;
            }
            if (!(o instanceof GlyphPoint)) {
                return false;
            }
            return fieldsEqual((GlyphPoint) o);
        }

        /**
         * clone and Clone both return copy().
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Ordered points of one contour, in the order encodeGlyph writes their flags and deltas.
     */
    private static class GlyphContour extends Document {
        private ItemList<GlyphPoint> points = new ItemList<>();

        /**
         * Stores a copy, so the caller holds no reference to the stored point.
         */
        public final void addPoint(GlyphPoint point) {
            points.addItem(point.copy());
        }

        @Override
        public final int size() {
            return points.size();
        }

        public final GlyphPoint getPoint(int i) {
            return points.get_Item(i);
        }

        /**
         * Indexed access through the Document base returns the same stored point as getPoint.
         */
        @Override
        public Object get_Item(int i) {
            return getPoint(i);
        }
    }
}
