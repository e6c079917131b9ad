/*
 * Decodes binary raster header blocks into RenderSettings and builds the colour palettes they
 * need. parse reads a six-byte header, uses the colour space held in the depth field to choose one
 * of four range readers, then attaches an indexed or a generated palette. readPlanes,
 * readTransferParams, readPalette and readSettings each fill more fields of an existing
 * RenderSettings from their own block and ignore blocks of the wrong size. Bytes are masked with
 * 255, so they read as 0 to 255.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.GraphicsObject;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.bitmapcodec.MonochromePalette;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.color.Color;
import com.belvovio.comparison.internal.graphics.model.ColorLookupTables;
import com.belvovio.comparison.internal.graphics.model.ColorSpaceType;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.exceptions.ImagingException;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.exceptions.OverflowException2;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.exceptions.io.EndOfStreamException;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class PclImageDecoder
{

    /**
     * Format -3 gets an EightColorPalette with depth 1 and format 3 a Palette3Bit with depth 0;
     * the horizontal scale then comes from the palette's channel count. Other formats set no
     * palette here.
     */
    public static RenderSettings newHeader(int format)
    {
        RenderSettings header = new RenderSettings(true);
        GraphicsObject palette;
        if (format == -3) {
            palette = new EightColorPalette();
            header.setColorBuffer(palette);
            header.setDepth(1);
        }
        else if (format == 3) {
            palette = new Palette3Bit();
            header.setColorBuffer(palette);
            header.setDepth(0);
        }

        header.setHorizontalScale(header.getColorBuffer().getChannelCount());
        return header;
    }

    /**
     * Returns null for null data. Otherwise the header is six unsigned bytes: depth, offset, bits,
     * then three bits-per-component values; any bytes after them belong to the range reader.
     */
    public static RenderSettings parse(byte[] data)
    {
        RenderSettings header = new RenderSettings(false);
        if (data == null) {
            return null;
        }
        BinaryReader buffer = new BinaryReader(new MemoryStream(data));
        header.setDepth((buffer.readByte() & 255) & 255);
        header.setOffset((buffer.readByte() & 255) & 255);

        int bits = (buffer.readByte() & 255) & 255;
        header.setHorizontalScale(bits);
        int bitsPerComponent = (buffer.readByte() & 255) & 255;
        header.setVerticalScale(bitsPerComponent);

        int bitsPerComponent1 = (buffer.readByte() & 255) & 255;
        int bitsPerComponent2 = (buffer.readByte() & 255) & 255;

        // The three per-component sizes must agree; for example 8, 8, 4 throws ImagingException
        // before any range data is read.
        if (bitsPerComponent != bitsPerComponent1 || bitsPerComponent != bitsPerComponent2) {
            throw new ImagingException("Bits per components are different!!!");
        }

        // Spaces 0 and 1 read shorts, 2, 3 and 4 read floats or use defaults. A depth matching
        // none of them leaves the ranges as RenderSettings set them.
        if ((EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 0L) ||
                EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 1L))) {
            readDecodeRanges(header, buffer);

        } else if (EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 3L)) {
            readDefaultRanges(header, buffer);

        } else if (EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 2L)) {
            readColorantMatrix(header, buffer);
        } else if (EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 4L)) {
            readCmykMatrix(header, buffer);
        }
        CustomPalette colorTable = null;
        // Spaces 0 and 1 with at most 8 bits get a fixed palette; every other case, those spaces
        // with 9 or more bits included, gets one generated from the channel ranges.
        if ((EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 0L) ||
                EnumHelper.hasValue(ColorSpaceType.class, header.getDepth(), ColorSpaceType.class, 1L)) && bits <= 8) {
            colorTable = createPalette(bits, header.getDepth());
        } else {
            colorTable = createLinearPalette(bits, header.getMinChannel1(), header.getMaxChannel1(), header.getMinChannel2(), header.getMaxChannel2(),
                    header.getMinChannel3(), header.getMaxChannel3());
        }
        // Arrangements 0 and 1 take the bits byte as the palette bit depth; otherwise it is three
        // times the per-component size, so 8 gives 24.
        if (EnumHelper.hasValue(PixelArrangement.class, header.getOffset(), PixelArrangement.class, 1L) ||
                EnumHelper.hasValue(PixelArrangement.class, header.getOffset(), PixelArrangement.class, 0L)) {
            colorTable.setBitDepth(header.getHorizontalScale());
        } else {
            colorTable.setBitDepth((3 * header.getVerticalScale()));
        }
        header.setColorBuffer(colorTable);

        return header;
    }

    /**
     * Byte 0 is skipped, byte 1 is the plane count, then each plane is an unsigned 16-bit width
     * and height followed by width times height bytes. Blocks under 7 or over 32768 bytes change
     * nothing.
     */
    public static void readPlanes(byte[] data, RenderSettings header)
    {
        if (data == null || data.length < 7 || data.length > 32768) {
            return;
        }
        BinaryReader buffer = new BinaryReader(new MemoryStream(data));

        // the leading byte is not used
        buffer.readByte();
        int planesNumber = (buffer.readByte() & 255) & 255;
        RasterPlane[] rasterPlanes = new RasterPlane[planesNumber];
        // remaining counts unread bytes after the leading two; each size, taken in long because
        // 65535 times 65535 exceeds int, is checked before allocation. A 12-byte block with one 3
        // by 2 plane leaves 10, then 6 after the dimensions, exactly enough.
        int remaining = data.length - 2;
        try {
            for (int i = 0; i < planesNumber; i++) {
                int width = buffer.readUInt16() & 65535;
                int height = buffer.readUInt16() & 65535;
                remaining -= 4;
                long planeSize = (long) width * height;
                if (planeSize > remaining) {
                    throw new ImagingException("Raster plane size exceeds the available data.");
                }
                remaining -= (int) planeSize;
                byte[] bytesData = new byte[(int) planeSize];
                buffer.readInto(bytesData, 0, bytesData.length);
                rasterPlanes[i] = new RasterPlane(width, height, bytesData);
            }
        } catch (EndOfStreamException e) {
            throw new ImagingException(e.getMessage(), e);
        }
        header.setLayers(rasterPlanes);
    }

    /**
     * Only an 8-byte block is read, as two floats for the range start and end; other lengths are
     * ignored.
     */
    public static void readTransferParams(byte[] data, RenderSettings header)
    {
        if (data == null || data.length != 8) {
            return;
        }

        BinaryReader buffer = new BinaryReader(new MemoryStream(data));
        header.setRangeStart(buffer.readFloat());
        header.setRangeEnd(buffer.readFloat());
    }

    /**
     * Null or empty data installs an empty RawData; exactly 770 bytes give a format code byte, a
     * skipped byte and 768 data bytes; any other length leaves the raw data unchanged.
     */
    public static void readPalette(byte[] data, RenderSettings header)
    {
        if (data == null || data.length == 0 || data.length == 770) {

            if (data == null || data.length == 0) {
                header.setRawData(new RawData());

            } else {
                BinaryReader buffer = new BinaryReader(new MemoryStream(data));
                int formatCode = (buffer.readByte() & 255) & 255;
                // the second byte is not used
                buffer.readByte();
                byte[] bytesData = new byte[768];
                try {
                    buffer.readInto(bytesData, 0, bytesData.length);
                } catch (EndOfStreamException e) {
                    throw new ImagingException(e.getMessage(), e);
                }
                header.setRawData(new RawData(formatCode, bytesData));
            }
        }
    }

    /**
     * Option 0 sets the row offset, 1 the phase, 3 the angle and 4 the tag; option 2, unknown ids
     * and bytes after the third are ignored.
     */
    public static void readSettings(byte[] data, RenderSettings renderSettings)
    {
        if (data == null || data.length < 3) {
            return;
        }

        BinaryReader buffer = new BinaryReader(new MemoryStream(data));
        // the leading byte is not used
        buffer.readByte();
        int optionId = (buffer.readByte() & 255) & 255;
        int value = buffer.readByte() & 255;
        switch (optionId) {
        case 0:
            renderSettings.setRowOffset(value);
            break;

        case 1:
            renderSettings.setPhase(value);
            break;

        case 3:
            renderSettings.setAngle(value);
            break;

        case 4:
            renderSettings.setTag(value);
            break;

        default:
            break;
        }
    }

    /**
     * getLength covers the whole stream, the six header bytes included, so only a longer block is
     * read: three maximums, then three minimums, as signed shorts widened to float.
     */
    static void readDecodeRanges(RenderSettings header, BinaryReader buffer)
    {
        if (buffer.getSource().getLength() > 6) {
            header.setMaxChannel1((float) buffer.readShort());
            header.setMaxChannel2((float) buffer.readShort());
            header.setMaxChannel3((float) buffer.readShort());

            header.setMinChannel1((float) buffer.readShort());
            header.setMinChannel2((float) buffer.readShort());
            header.setMinChannel3((float) buffer.readShort());
        }
    }

    /**
     * A block of exactly six bytes carries no range data, so the first channel gets 0 to 100 and
     * the other two -100 to 100; otherwise six floats give min and max per channel.
     */
    static void readDefaultRanges(RenderSettings header, BinaryReader buffer)
    {
        if (buffer.getSource().getLength() == 6) {
            header.setMinChannel1(0.0f);
            header.setMaxChannel1(100.0f);

            header.setMinChannel2(-100.0f);
            header.setMaxChannel2(100.0f);

            header.setMinChannel3(-100.0f);
            header.setMaxChannel3(100.0f);
        } else {
            header.setMinChannel1(buffer.readFloat());
            header.setMaxChannel1(buffer.readFloat());

            header.setMinChannel2(buffer.readFloat());
            header.setMaxChannel2(buffer.readFloat());

            header.setMinChannel3(buffer.readFloat());
            header.setMaxChannel3(buffer.readFloat());
        }
    }

    /**
     * Defaults are 0 to 1 per channel. Otherwise the order is four interleaved A and B pairs,
     * three interleaved lookup and ramp pairs, then min and max for each channel.
     */
    static void readColorantMatrix(RenderSettings header, BinaryReader buffer)
    {
        if (buffer.getSource().getLength() == 6) {

            header.setMinChannel1(0.0f);
            header.setMaxChannel1(1.0f);

            header.setMinChannel2(0.0f);
            header.setMaxChannel2(1.0f);

            header.setMinChannel3(0.0f);
            header.setMaxChannel3(1.0f);
        } else {
            float A1[] = new float[4];
            float B1[] = new float[4];

            float LMIN[] = new float[3];
            float LMAX[] = new float[3];

            for (int i = 0; i < 4; i++) {
                A1[i] = buffer.readFloat();
                B1[i] = buffer.readFloat();
            }
            header.setBufferA(A1);
            header.setBufferB(B1);

            for (int i = 0; i < 3; i++) {
                LMIN[i] = buffer.readFloat();
                LMAX[i] = buffer.readFloat();
            }
            header.setLookupTable(LMIN);
            header.setRampTable(LMAX);

            header.setMinChannel1(buffer.readFloat());
            header.setMaxChannel1(buffer.readFloat());

            header.setMinChannel2(buffer.readFloat());
            header.setMaxChannel2(buffer.readFloat());

            header.setMinChannel3(buffer.readFloat());
            header.setMaxChannel3(buffer.readFloat());
        }
    }

    /**
     * Defaults are 0 to 1, -0.89 to 0.89 and -0.7 to 0.7. Otherwise nine matrix floats, six range
     * floats, four A and B pairs and three lookup and ramp pairs follow; the fifth A and B slots
     * stay 0.0.
     */
    static void readCmykMatrix(RenderSettings header, BinaryReader buffer)
    {

        if (buffer.getSource().getLength() == 6) {

            header.setMinChannel1(0.0f);
            header.setMaxChannel1(1.0f);

            header.setMinChannel2(-0.89f);
            header.setMaxChannel2(0.89f);

            header.setMinChannel3(-0.7f);
            header.setMaxChannel3(0.7f);
        } else {

            float[] cmykMatrix = new float[9];

            float A1[] = new float[5];
            float B1[] = new float[5];

            float LMIN[] = new float[3];
            float LMAX[] = new float[3];

            for (int i = 0; i < 9; i++) {
                cmykMatrix[i] = buffer.readFloat();
            }
            header.setCurveTable(cmykMatrix);

            header.setMinChannel1(buffer.readFloat());
            header.setMaxChannel1(buffer.readFloat());

            header.setMinChannel2(buffer.readFloat());
            header.setMaxChannel2(buffer.readFloat());

            header.setMinChannel3(buffer.readFloat());
            header.setMaxChannel3(buffer.readFloat());

            for (int i = 0; i < 4; i++) {
                A1[i] = buffer.readFloat();
                B1[i] = buffer.readFloat();
            }
            header.setBufferA(A1);
            header.setBufferB(B1);

            for (int i = 0; i < 3; i++) {
                LMIN[i] = buffer.readFloat();
                LMAX[i] = buffer.readFloat();
            }
            header.setLookupTable(LMIN);
            header.rampTable = LMAX;
        }
    }

    /**
     * Space 0 maps 1, 2 and 8 bits to monochrome, 2-bit and 8-bit palettes and any other depth to
     * Palette3Bit; space 1 maps 1 and 2 bits to monochrome and three-colour palettes, the rest to
     * EightColorPalette. Callers must pass space 0 or 1, as parse does; otherwise gr stays null
     * and getColors throws NullPointerException.
     */
    public static CustomPalette createPalette(int bitDepth, int colorSpaceType)
    {
        GraphicsObject gr = null;
        if (EnumHelper.hasValue(ColorSpaceType.class, colorSpaceType, ColorSpaceType.class, 0L)) {
            if (bitDepth == 1) {
                gr = new MonochromePalette();
            } else if (bitDepth == 2) {
                gr = new Palette2Bit();
            }

            else if (bitDepth == 8) {
                gr = new Palette8Bit();
            } else {
                gr = new Palette3Bit();
            }
        } else if (EnumHelper.hasValue(ColorSpaceType.class, colorSpaceType, ColorSpaceType.class, 1L)) {
            if (bitDepth == 1) {
                gr = new MonochromePalette();
            } else if (bitDepth == 2) {
                gr = new ThreeColorPalette();
            } else {
                gr = new EightColorPalette();
            }
        }
        return new CustomPalette(gr.getColors());
    }

    /**
     * Space 0 reads consecutive byte triples as the three Color components, so 6 bytes give two
     * colours; space 7 makes each byte a gray with equal components. Other spaces throw
     * OverflowException2.
     */
    public static CustomPalette createPixelPalette(int bitsPerComponent, int colorSpaceType, byte[] data)
    {
        Color[] colors = null;
        if (colorSpaceType == 0) {
            colors = new Color[data.length / ColorLookupTables.getPrimaryValue(0)];
            for (int i = 0; i < data.length; i = i + 3) {
                Color color = new Color((data[i] & 255) & 255, (data[i + 1] & 255) & 255, (data[i + 2] & 255) & 255);
                colors[i / 3] = color;
            }
        } else if (colorSpaceType == 7) {
            colors = new Color[data.length / ColorLookupTables.getPrimaryValue(7)];
            for (int i = 0; i < data.length; i++) {
                Color color = new Color((data[i] & 255) & 255, (data[i] & 255) & 255, (data[i] & 255) & 255);
                colors[i] = color;
            }
        } else {

            throw new OverflowException2("Colorspaces other than Gray nad RGB are currently unsupported in PCL6.");
        }
        CustomPalette palette = new CustomPalette(colors);
        palette.setBitDepth(bitsPerComponent);

        return palette;
    }

    /**
     * Gives 2 to the power bits entries, capped at 256; below 256 every slot is null. At 256 three
     * nested loops walk the channel ranges, each stopping past its range width or when all slots
     * are full.
     */
    public static CustomPalette createLinearPalette(int bits, float minChannel1, float maxChannel1, float minChannel2, float maxChannel2, float minChannel3,
            float maxChannel3)
    {
        int colorsCount = TypeUtils.toInt(MathUtils.pow(2, bits));

        if (colorsCount > 256) {
            colorsCount = 256;
        } else if (colorsCount < 256) {
            Color[] colors = new Color[colorsCount];
            return new CustomPalette(colors);
        }
        Color[] colors = new Color[colorsCount];
        float lumInc = ((maxChannel1 - minChannel1) / (colorsCount - 1));
        float chrom1Inc = ((maxChannel2 - minChannel2) / (colorsCount - 1));
        float chrom2Inc = ((maxChannel3 - minChannel3) / (colorsCount - 1));
        // floor of 256^(1/3) is 6, minus 1 gives 5, and 256 / 5 gives strides of 51 increments;
        // with a 0 to 100 range each loop visits about 0, 20, 40, 60, 80 and 100, about 216
        // colours.
        int lumSteps = TypeUtils.toInt(MathUtils.floor(MathUtils.pow(colorsCount, 0.3333333333333333))) - 1;
        int chrom1Steps = colorsCount / (lumSteps);
        int chrom2Steps = colorsCount / (lumSteps);
        int lumStepsCount = colorsCount / (lumSteps);
        int index = 0;

        float lum = minChannel1;
        for (; lum <= (colorsCount - 1) * lumInc && index < colorsCount; lum = lum + (lumStepsCount * lumInc)) {

            float chrom1 = minChannel2;
            for (; chrom1 <= (colorsCount - 1) * chrom1Inc && index < colorsCount; chrom1 = chrom1 + (chrom1Steps * chrom1Inc)) {

                float chrom2 = minChannel3;

                for (; chrom2 <= (colorsCount - 1) * chrom2Inc && index < colorsCount; chrom2 = chrom2 + (chrom2Steps * chrom2Inc)) {

                    colors[index++] = new Color(lum, chrom1, chrom2);
                }
            }
        }
        // Runs that filled fewer than 255 slots are trimmed to the filled length, so the
        // 216-colour case returns 216 entries.
        if (index < 255) {
            Color[] tmpColors = new Color[index];
            ArrayUtils.copy(colors, tmpColors, index);
            colors = tmpColors;
        }
        return new CustomPalette(colors);
    }

    /**
     * Gives 2 to the power bits entries, capped at 256, and null slots below 32. Levels step by
     * 256 / count but stay below count, so 5 bits gives 0, 8, 16 and 24, trimmed to four, and 8
     * bits gives 0 to 255.
     */
    public static CustomPalette createGrayPalette(int bits)
    {
        int colorsCount = TypeUtils.toInt(MathUtils.pow(2, bits));

        if (colorsCount > 256) {
            colorsCount = 256;
        } else if (colorsCount < 32) {
            Color[] colors = new Color[colorsCount];
            return new CustomPalette(colors);

        }
        Color[] colors = new Color[colorsCount];

        int lumSteps = 256 / colorsCount;
        int index = 0;

        for (int lum = 0; lum < colorsCount; lum = lum + (lumSteps)) {
            colors[index++] = new Color(lum, lum, lum);
        }
        if (index < 255) {
            Color[] tmpColors = new Color[index];
            ArrayUtils.copy(colors, tmpColors, index);
            colors = tmpColors;
        }
        return new CustomPalette(colors);
    }

    /**
     * Other values get the smallest exponent whose power of two reaches bits: 16 halves to 8, 4, 2
     * for 4; 5 gives 2, then 3 because 4 is less than 5. Only values above 128 reach 256 entries
     * and generated colours; 16 gives sixteen null slots.
     */
    public static GraphicsObject createPaletteForBits(int bits, float minChannel1, float maxChannel1, float minChannel2, float maxChannel2, float minChannel3,
            float maxChannel3)
    {
        if (bits == 2) {
            return new BlackWhitePalette();
        } else if (bits == 4) {
            return new FourColorPalette();
        } else if (bits == 8) {
            return new EightColorPalette2();
        }

        int pow = 1;
        int raw = bits;

        while ((raw = raw / 2) >= 2) {
            pow++;
        }
        if (MathUtils.pow(2, pow) < bits) {
            pow++;
        }
        return createLinearPalette(pow, minChannel1, maxChannel1, minChannel2, maxChannel2, minChannel3, maxChannel3);
    }

    /**
     * Copies up to eight colour references into a new EightColorPalette2 through its getColors
     * array; a shorter source leaves the remaining defaults, extra entries are dropped, and Color
     * objects are shared.
     */
    public static GraphicsObject copyPalette(RenderSettings renderSettings)
    {
        GraphicsObject destPalette = new EightColorPalette2();
        GraphicsObject resource = renderSettings.getColorBuffer();
        for (int i = 0; i < resource.getColors().length; i++) {
            if (i < destPalette.getColors().length) {
                destPalette.getColors()[i] = resource.getColors()[i];
            } else {
                break;
            }
        }
        return destPalette;
    }
}
