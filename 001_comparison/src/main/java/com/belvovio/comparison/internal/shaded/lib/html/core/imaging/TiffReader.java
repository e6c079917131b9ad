/*
 * Reads the first image file directory of a TIFF stream to collect dimensions, resolution and
 * colour-format tags, then decides whether that combination is accepted. The constructor records
 * the stream position and runs parse at once, so every getter reflects a finished parse. Offsets
 * in the file are added to that start position. A tag that is not found leaves its field at the
 * default, and a width or height of 0 is reported as 100. isTiff is a separate quick check on the
 * first two bytes.
 */
package com.belvovio.comparison.internal.shaded.lib.html.core.imaging;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;

public class TiffReader {
    /**
     * Offsets count from here, so a TIFF that starts partway into a larger stream is still located
     * correctly.
     */
    private final long startPosition;
    private long width;
    private long height;
    private double xResolution;
    private double yResolution;
    /**
     * None of the is* checks accepts this default, so isSupported stays false unless tag 262 is
     * read.
     */
    private int photometric = 32767;
    private int resolutionUnit = 2;
    private int compression = 1;
    private int planarConfiguration = 1;
    private int inkSet = 1;
    private int samplesPerPixel = 1;
    private int numberOfInks = 4;
    /**
     * The one-element default lets the checks read index 0 without failing. Its length also
     * matches the default samplesPerPixel of 1.
     */
    private int[] bitsPerSample = {0};

    public TiffReader(byte[] data) {
        this(new FontDataReader(new ByteArrayStream(data)));
    }

    public TiffReader(FontDataReader reader) {
        this.startPosition = reader.getBaseStream().getPosition();
        parse(reader);
    }

    public static boolean isTiff(byte[] data) {
        ByteArrayStream stream = new ByteArrayStream(data);
        try {
            // Only the leading two bytes are read, and they must be one of the two TIFF byte-order
            // marks. The version word is checked later, in parse.
            short byteOrder = new com.belvovio.comparison.internal.shaded.lib.html.core.system.common.io.BinaryReader(stream).readInt16();
            return byteOrder == 18761 || byteOrder == 19789;
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    // Values are swapped unless the file declares the "MM" byte order.
    private static int readUInt16(FontDataReader reader, boolean bigEndian) {
        int value = reader.readUInt16();
        if (!bigEndian) {
            value = com.belvovio.comparison.internal.shaded.lib.html.core.xml.EndianUtils.swap16(value);
        }
        return value;
    }

    private static long readUInt32(FontDataReader reader, boolean bigEndian) {
        long value = reader.readUInt32();
        if (!bigEndian) {
            value = com.belvovio.comparison.internal.shaded.lib.html.core.xml.EndianUtils.swap32(value);
        }
        return value;
    }

    private static int[] readUInt16Array(FontDataReader reader, boolean bigEndian, long count) {
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = readUInt16(reader, bigEndian);
        }
        return values;
    }

    // Integer quotient of an unsigned rational; 0 when the denominator is 0.
    private static double readRational(FontDataReader reader, boolean bigEndian) {
        long numerator = readUInt32(reader, bigEndian);
        long denominator = readUInt32(reader, bigEndian);
        // Example: numerator 300 and denominator 1 give 300.0. Numerator 1 and denominator 2 give
        // 0.0, because the long division truncates before the result widens to double.
        return ((denominator & 4294967295L) != 0 ? ((numerator & 4294967295L) / (denominator & 4294967295L)) & 4294967295L : 0) & 4294967295L;
    }

    private void parse(FontDataReader reader) {
        // The "MM" mark has the same value in either byte order, so this comparison works before
        // the order is known.
        boolean bigEndian = reader.readInt16() == 19789;
        int magic = readUInt16(reader, bigEndian) & 65535;
        // On a wrong version word parsing stops, and every field keeps its default.
        if (magic != 42) {
            return;
        }
        long ifdOffset = readUInt32(reader, bigEndian);
        reader.getBaseStream().setPosition(this.startPosition + (ifdOffset & 4294967295L));
        int entryCount = readUInt16(reader, bigEndian);
        long position = reader.getBaseStream().getPosition();
        // Each directory entry is 12 bytes: tag, type, count, then a 4-byte value or offset. The
        // saved position is restored at the top of each pass because reading a value may have
        // seeked elsewhere.
        for (int i = 0; i < (entryCount & 65535); i++) {
            reader.getBaseStream().setPosition(position);
            position += 12;
            int tag = readUInt16(reader, bigEndian);
            int type = readUInt16(reader, bigEndian);
            long count = readUInt32(reader, bigEndian);
            // Values that do not fit in the 4-byte entry field are stored at an offset.
            if (((type & 65535) == 1 || (type & 65535) == 2) && (count & 4294967295L) > 4 || (type & 65535) == 3 && (count & 4294967295L) > 2 || (type & 65535) == 4 && (count & 4294967295L) > 1 || (type & 65535) == 5) {
                long valueOffset = readUInt32(reader, bigEndian);
                reader.getBaseStream().setPosition(this.startPosition + (valueOffset & 4294967295L));
            }
            switch (tag) {
                case 256:
                    // An inline short sits in the first two bytes of the value field, so it is
                    // read directly when no seek was made.
                    this.width = (type & 65535) == 3 ? readUInt16(reader, bigEndian) & 65535 : readUInt32(reader, bigEndian);
                    break;
                case 257:
                    this.height = (type & 65535) == 3 ? readUInt16(reader, bigEndian) & 65535 : readUInt32(reader, bigEndian);
                    break;
                case 258:
                    // One value per sample; SamplesPerPixel is a 16-bit field.
                    if ((count & 4294967295L) > 0 && (count & 4294967295L) <= 65535) {
                        this.bitsPerSample = readUInt16Array(reader, bigEndian, count);
                    }
                    break;
                case 259:
                    this.compression = readUInt16(reader, bigEndian) & 65535;
                    break;
                case 262:
                    this.photometric = readUInt16(reader, bigEndian) & 65535;
                    break;
                case 277:
                    this.samplesPerPixel = readUInt16(reader, bigEndian);
                    break;
                case 282:
                    this.xResolution = readRational(reader, bigEndian);
                    break;
                case 283:
                    this.yResolution = readRational(reader, bigEndian);
                    break;
                case 284:
                    this.planarConfiguration = readUInt16(reader, bigEndian) & 65535;
                    break;
                case 296:
                    this.resolutionUnit = readUInt16(reader, bigEndian) & 65535;
                    break;
                case 332:
                    this.inkSet = readUInt16(reader, bigEndian) & 65535;
                    break;
                case 334:
                    this.numberOfInks = readUInt16(reader, bigEndian);
                    break;
            }
        }
    }

    public int getWidth() {
        // A zero width, including an absent tag, falls back to 100.
        return (this.width & 4294967295L) != 0 ? (int) this.width : 100;
    }

    public int getHeight() {
        return (this.height & 4294967295L) != 0 ? (int) this.height : 100;
    }

    public double getXResolution() {
        return this.xResolution;
    }

    public double getYResolution() {
        return this.yResolution;
    }

    public boolean isSupported() {
        // The resolution unit must be 1, 2 or 3, and at least one of the five colour-format checks
        // must match.
        return (this.resolutionUnit == 1 || this.resolutionUnit == 2 || this.resolutionUnit == 3) && (isBilevel() || isGrayscale() || isPalette() || isRgb() || isCmyk());
    }

    /**
     * Matches when BitsPerSample is 1, or still holds its default 0, that is, when the
     * BitsPerSample tag was absent or its count was out of range.
     */
    private boolean isBilevel() {
        return (this.photometric == 0 || this.photometric == 1) && ((this.bitsPerSample[0] & 65535) == 0 || (this.bitsPerSample[0] & 65535) == 1) && (this.compression == 1 || this.compression == 2 || this.compression == 3 || this.compression == 4 || this.compression == 5 || this.compression == 32773);
    }

    private boolean isGrayscale() {
        return (this.photometric == 0 || this.photometric == 1) && ((this.bitsPerSample[0] & 65535) == 4 || (this.bitsPerSample[0] & 65535) == 8 || (this.bitsPerSample[0] & 65535) == 16) && (this.compression == 1 || this.compression == 2 || this.compression == 32773);
    }

    private boolean isPalette() {
        return this.photometric == 3 && ((this.bitsPerSample[0] & 65535) == 1 || (this.bitsPerSample[0] & 65535) == 4 || (this.bitsPerSample[0] & 65535) == 8) && (this.compression == 1 || this.compression == 5 || this.compression == 32773);
    }

    private boolean isRgb() {
        // Requires one BitsPerSample entry per sample, planarConfiguration 1, and equal sample
        // sizes of 8 or 16 bits.
        return this.photometric == 2 && this.planarConfiguration == 1 && this.bitsPerSample.length == (this.samplesPerPixel & 65535) && hasUniformBitsPerSample() && (this.compression == 1 || this.compression == 5 || this.compression == 6 || this.compression == 32773);
    }

    private boolean isCmyk() {
        // Has the same shape as isRgb, and also requires inkSet 1 and exactly four inks.
        return this.photometric == 5 && this.planarConfiguration == 1 && this.inkSet == 1 && this.numberOfInks == 4 && this.bitsPerSample.length == (this.samplesPerPixel & 65535) && hasUniformBitsPerSample() && (this.compression == 1 || this.compression == 5 || this.compression == 6 || this.compression == 32773);
    }

    private boolean hasUniformBitsPerSample() {
        // True only if the first entry is 8 or 16 and every entry equals it. For example, {8,8,8}
        // passes, while {8,8,16} and {4,4,4} fail.
        boolean uniform = (this.bitsPerSample[0] & 65535) == 8 || (this.bitsPerSample[0] & 65535) == 16;
        for (int i = 0; i < this.bitsPerSample.length; i++) {
            uniform = uniform && this.bitsPerSample[i] == this.bitsPerSample[0];
        }
        return uniform;
    }
}
