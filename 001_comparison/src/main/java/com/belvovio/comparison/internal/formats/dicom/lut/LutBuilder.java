/*
 * Produces one display value per pixel sample of a DICOM image. buildOutputLut first settles the
 * window width and center, taking them from the image info or, when those are unusable, from the
 * minimum and maximum of the decoded samples. It then builds a 65536-entry table over the raw
 * range from the source's minimum to maximum pixel value, each entry passed through rescale, the
 * window mapping and the grayscale palette in that order. Finally it decodes every little-endian
 * sample from the byte data and looks it up in that table, offset by the source minimum.
 */
package com.belvovio.comparison.internal.formats.dicom.lut;

import com.belvovio.comparison.internal.lib.media.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.iteration.SampleIterable;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.utils.MathUtils;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.lib.media.imaging2.fileformats.dicom.DicomImageInfo;

/**
 * Lookup table generator for DICOM images
 */
public class LutBuilder {


    /**
     * Field containing the source info.
     */
    private final DicomImageInfo source;

    /**
     * Field containing the data.
     */
    private final byte[] data;

    /**
     * Field indicating whether palette data are 8 bit or 16 bit.
     */
    private final boolean sixteenBit;


    /**
     * Reads the data as two-byte samples by default.
     */
    public LutBuilder(DicomImageInfo source, byte[] data) {
        this(source, data, true);
    }


    /**
     * Constructs instance with data and source info
     *
     * @param source       source info
     * @param data         palette
     * @param sixteenBit   whether samples take two bytes
     */
    public LutBuilder(DicomImageInfo source, byte[] data, boolean sixteenBit) {
        this.source = source;
        this.data = data;
        this.sixteenBit = sixteenBit;
    }

    /**
     * Integer input is narrowed to one byte per element before use, yet the default still reads
     * two bytes per sample.
     */
    public LutBuilder(DicomImageInfo source, int[] data) {
        this(source, data, true);
    }

    public LutBuilder(DicomImageInfo source, int[] data, boolean sixteenBit) {
        this(source, toByteArray(data), sixteenBit);
    }

    /**
     * Builds a table mapping every raw value from the source minimum to maximum
     * through rescale, window and palette; the rest of the table repeats the last value
     *
     * @param source source
     * @param width  width of window
     * @param levl   window middle
     * @return built table
     */
    private static int[] buildWindowLut(DicomImageInfo source, double width, double levl) {

        // Order matters: rescale runs first so the window step sees rescaled values, and the
        // palette runs last to turn the windowed value into a color.
        ObjectList<ValueMapping> mappers =
                new ObjectList<ValueMapping>();
        mappers.addItem(new WindowLinearLut(source));
        mappers.addItem(new TopologyRasterizer(levl, width));
        mappers.addItem(new InvertedGrayscaleLut(source));

        int start = source.getMinPixelValue();
        int end = source.getMaxPixelValue();

        // Index 0 holds the result for the raw value start; raw values beyond start + 65535 get no
        // entry of their own.
        int[] lt = new int[65536];
        int ndx = 0;

        // Example: minimum -1024 and maximum 3071 fill entries 0 through 4095.
        for (int i = start; i <= end && ndx < lt.length; i++) {
            double px = i;
            for (ValueMapping mapper : mappers) {
                px = mapper.map(px);
            }
            lt[ndx++] = TypeCaster.toInt(px);
        }

        // Entries after the last computed one repeat it, so lookups past the range get the top
        // value; if start exceeds end nothing is computed and the whole table is 0.
        int fill = ndx > 0 ? lt[ndx - 1] : 0;
        for (int i = ndx; i < lt.length; i++) {
            lt[i] = fill;
        }

        return lt;
    }

    /**
     * Pins a position into 0..length-1: -5 gives 0, and 70000 with length 65536 gives 65535.
     */
    private static int lutIndex(long position, int length) {
        if (position < 0) {
            return 0;
        }
        if (position >= length) {
            return length - 1;
        }
        return (int) position;
    }

    /**
     * Keeps only the low 8 bits of each value, so 300 becomes 44.
     */
    private static byte[] toByteArray(int[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] & 0xFF);
        }
        return result;
    }

    /**
     * Results come back through the single-element arrays m1 (minimum) and m2 (maximum); with no
     * samples they stay at Integer.MAX_VALUE and Integer.MIN_VALUE.
     */
    private static void findMinMax(Iterable<int[]> values, int[] m1, int[] m2) {
        m1[0] = Integer.MAX_VALUE;
        m2[0] = Integer.MIN_VALUE;
        for (int[] e : values) {
            m1[0] = MathUtils.min(m1[0], e[0]);
            m2[0] = MathUtils.max(m2[0], e[0]);
        }
    }

    private boolean usesInvertedPalette() {
        return this.source.getPixelRepresentation() == 1 && this.sixteenBit;
    }

    /**
     * Each yielded array holds the decoded sample and the sample width in bytes. Bytes are read
     * low byte first: 0x18 then 0xFC give 64536 unsigned, or -1000 through the short cast when
     * pixel representation is 1 and samples are 16-bit.
     */
    private Iterable<int[]> iterateSamples() {
        final int mult = this.sixteenBit ? 2 : 1;
        if (this.source.getPixelRepresentation() == 1 && this.sixteenBit) {
            // signed 16-bit samples
            return new SampleIterable<int[]>(this.data,
                    0, this.data.length, (bytes, position) -> new int[]{
                            (short) (((bytes[position + 1] & 0xff) << 8) | (bytes[position] & 0xff)), mult});
        } else if (this.sixteenBit) {
            // unsigned 16-bit samples
            return new SampleIterable<int[]>(this.data,
                    0, this.data.length, (bytes, position) -> new int[]{
                            ((bytes[position + 1] & 0xff) << 8) | (bytes[position] & 0xff), mult});
        } else {
            // 8-bit samples
            return new SampleIterable<int[]>(this.data,
                    0, this.data.length, (bytes, position) -> new int[]{bytes[position] & 0xff, mult});
        }
    }

    /**
     * Builds the window lut.
     *
     * @return The window lut.
     */
    public final int[] buildOutputLut() {
        double windowWidth = 0;
        double windowCenter = 0;
        // Single-element arrays carry the width and center back out of computeWindowRange.
        double[] dblRef = new double[]{windowWidth};
        double[] centerRef = new double[]{windowCenter};
        this.computeWindowRange(dblRef, centerRef);
        windowWidth = dblRef[0];
        windowCenter = centerRef[0];
        int[] lt = buildWindowLut(this.source, windowWidth,
                windowCenter
        );


        // Adding the negated minimum moves a raw sample onto the index buildWindowLut used for it:
        // with minimum -1024, sample -1000 reads entry 24.
        int dev = -this.source.getMinPixelValue();

        // One slot per sample; with 16-bit data, 7 bytes give 3 slots.
        int[] result = new int[this.sixteenBit
                ? this.data.length / 2 : this.data.length];

        int index = 0;
        for (int[] sample : this.iterateSamples()) {
            int p = sample[0];
            // The long sum keeps the offset from overflowing int before lutIndex pins it into the
            // table.
            result[index++] = lt[lutIndex((long) p + dev, lt.length)];
        }

        return result;
    }

    /**
     * Sample iterator
     *
     * @return Enumerator
     */
    private Iterable<int[]> sampleIterable() {
        final int mult = this.sixteenBit ? 2 : 1;
        if (this.source.getPixelRepresentation() == 1 && this.sixteenBit) {
            return new SampleIterable<int[]>(this.data, 0, this.data.length, (bytes, position) -> new int[]{
                    (short) (((bytes[position + 1] & 0xff) << 8) | (bytes[position] & 0xff)), mult});
        } else if (this.sixteenBit) {
            return new SampleIterable<int[]>(this.data, 0, this.data.length, (bytes, position) -> new int[]{
                    ((bytes[position + 1] & 0xff) << 8) | (bytes[position] & 0xff), mult});
        } else {
            return new SampleIterable<int[]>(this.data, 0, this.data.length, (bytes, position) -> new int[]{
                    bytes[position] & 0xff, mult});
        }
    }


    
    /**
     * A width under 0.001 in magnitude or a center of zero or less counts as unusable. Then the
     * raw decoded samples, not rescaled ones, are scanned; in this branch the width becomes max
     * minus min, and the center becomes their midpoint only when the center itself was unusable.
     * Example: samples spanning 0..4095 with a bad center give width 4095 and center 2047.5.
     */
    private void computeWindowRange(double[] windowWidth, double[] windowCenter) {
    	boolean widthBroken = MathUtils.abs(this.source.getWindowWidth())
                < 0.001;
        boolean centerBroken = this.source.getWindowCenter() <= 0;
        int min = 0;
        int max = 0;
        if (widthBroken || centerBroken) {
            int[] minRef = {min};
            int[] maxRef = {max};
            findMinMax(this.iterateSamples(), minRef, maxRef);
            min = minRef[0];
            max = maxRef[0];
            if (widthBroken || centerBroken) {
                windowWidth[0] = max - min;
            } else {
                windowWidth[0] = this.source.getWindowWidth();
            }
            if (centerBroken) {
                windowCenter[0] = (min + max) / 2.0;
            } else {
                windowCenter[0] = this.source.getWindowCenter();
            }
        } else {
            windowWidth[0] = this.source.getWindowWidth();
            windowCenter[0] = this.source.getWindowCenter();
        }
    }
}
