/*
 * Builds a fixed lookup table, at class initialization, that groups color converter classes by a
 * pair of source and target color models. Each register helper packs the two models' ordinals into
 * one long key through getOrCreateBucket, fetches or creates the list for that key, and appends an
 * entry. The entry holds the converter class plus whatever detail that helper takes: the target
 * model, a bit count, a pixel format, or a format together with a bit count. For the format-based
 * helpers the target model comes from the format itself, so the caller names only the source. The
 * table and every helper are private and only the static block at the end of the class calls them,
 * and no helper checks for duplicate entries.
 */
package com.belvovio.comparison.internal.colorconvert;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.imaging.PixelFormat;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Central registry of color space converters.
 * <p>
 * Maps (sourceColorModel, targetColorModel) pairs to the converter classes
 * registered for them, together with the bit count or pixel format each one handles.
 */
public class ColorConverterRegistry {
    /**
     * Keys are packed (source, target) ordinal pairs, and each value is the list of entries
     * registered for that pair, mixing the four ConverterEntry shapes. Being static, it is built
     * once when the class initializes. The static block at the bottom is the only code shown that
     * fills it, and nothing here ever removes an entry.
     */
    private static final Dictionary2<Long, ItemList<ConverterEntry>> converterTable =
            new Dictionary2<Long, ItemList<ConverterEntry>>();

    /**
     * Shared by all four register helpers. The cast to long happens before the shift; an int
     * shifted by 32 would be shifted by 0, because Java masks int shift counts to five bits, and
     * different pairs would then collide. Ordinals are never negative, so widening to.ordinal()
     * adds no sign bits to the high half. Example: ordinals 2 and 5 give (2 << 32) | 5 =
     * 8589934597, and ordinals 5 and 2 give a different key.
     */
    private static ItemList<ConverterEntry> getOrCreateBucket(ColorModel2 from, ColorModel2 to) {
        // source model in the high 32 bits, target model in the low 32 bits
        long index = (long) from.ordinal() << 32 | to.ordinal();
        // The containsKey check picks between reusing the stored list and making a new one, so
        // get_Item is called only for a key that is already present.
        ItemList<ConverterEntry> bucket;
        if (converterTable.containsKey(index)) {
            bucket = converterTable.get_Item(index);
        } else {
            // The new list is stored in the table before it is returned, so the caller's addItem
            // lands in the table's own list and the next registration for the same pair finds it.
            bucket = new ItemList<ConverterEntry>();
            converterTable.set_Item(index, bucket);
        }
        return bucket;
    }

    /**
     * Used for pairs that carry no bit count or format; three calls below use it (Grayscale→Cmyk,
     * Cmyk→YCbCr, Ycck→Cmyk). The entry stores the target model again, though it is already the
     * low half of the bucket key.
     */
    private static <T extends ValueComparer> void registerPlain(Class converterClass, ColorModel2 from, ColorModel2 to) {
        ItemList<ConverterEntry> bucket = getOrCreateBucket(from, to);
        bucket.addItem(new ConverterWithColorSpace(converterClass, to));
    }

    /**
     * The key takes the explicit target model, but the entry keeps only the class and the bit
     * count. Entries in one bucket are therefore told apart by bitCount alone; for example, the
     * Cmyk→Bgr bucket gets three entries with 24, 16 and 32.
     */
    private static <T extends ValueComparer> void registerWithBits(Class converterClass, ColorModel2 from, ColorModel2 to, int bits) {
        ItemList<ConverterEntry> bucket = getOrCreateBucket(from, to);
        bucket.addItem(new ConverterWithBits(converterClass, bits));
    }

    /**
     * The bucket's target half is format.getColorModel(). Formats that report the same model share
     * a bucket, and the stored pixelFormat is what tells their entries apart.
     */
    private static <T extends ValueComparer> void registerWithFormat(Class converterClass, ColorModel2 from, PixelFormat format) {
        ItemList<ConverterEntry> bucket = getOrCreateBucket(from, format.getColorModel());
        bucket.addItem(new ConverterWithFormat(converterClass, format));
    }

    /**
     * Keys the bucket the same way as registerWithFormat, from the format's color model, but
     * stores the bit count as well. A bucket can then hold entries that differ by format, by bit
     * count, or by both.
     */
    private static <T extends ValueComparer> void registerWithBitsAndFormat(Class converterClass, ColorModel2 from, int bits, PixelFormat format) {
        ItemList<ConverterEntry> bucket = getOrCreateBucket(from, format.getColorModel());
        bucket.addItem(new ConverterWithFormatAndBits(converterClass, format, bits));
    }

    /**
     * Declares no members; it exists only so that one ItemList type can hold all four entry
     * shapes. Code that reads a bucket must cast to a concrete subclass to reach any field.
     */
    private abstract static class ConverterEntry {

    }

    /**
     * Entry created by registerPlain.
     */
    private static class ConverterWithColorSpace<T extends ValueComparer> extends ConverterEntry {
        /**
         * Typed as a raw Class, so the bound on T given in the constructor is not kept on the
         * stored field.
         */
        private final Class targetClass;
        private final ColorModel2 colorSpace;

        public ConverterWithColorSpace(Class<T> converterClass, ColorModel2 colorSpace) {
            super();
            this.targetClass = converterClass;
            this.colorSpace = colorSpace;
        }
    }

    /**
     * Entry created by registerWithBits. It has no model field, so the bucket key is the only
     * record of which target it converts to.
     */
    private static class ConverterWithBits<T extends ValueComparer> extends ConverterEntry {
        private final Class targetClass;
        /**
         * The count given at registration, for example 24, 16 or 32 for the CMYK→Bgr entries
         * below.
         */
        private final int bitCount;

        public ConverterWithBits(Class converterClass, int bits) {
            super();
            this.targetClass = converterClass;
            this.bitCount = bits;
        }
    }

    /**
     * Entry created by registerWithFormat. The source model lives only in the high half of the
     * bucket key.
     */
    private static class ConverterWithFormat<T extends ValueComparer> extends ConverterEntry {
        private final Class targetClass;
        private final PixelFormat pixelFormat;

        public ConverterWithFormat(Class<T> converterClass, PixelFormat format) {
            super();
            this.targetClass = converterClass;
            this.pixelFormat = format;
        }
    }

    /**
     * Entry created by registerWithBitsAndFormat; most of the static block below produces this
     * shape.
     */
    private static class ConverterWithFormatAndBits<T extends ValueComparer> extends ConverterEntry {
        private final Class targetClass;
        private final PixelFormat pixelFormat;
        private final int bitCount;

        public ConverterWithFormatAndBits(Class<T> converterClass, PixelFormat format, int bits) {
            super();
            this.targetClass = converterClass;
            this.pixelFormat = format;
            this.bitCount = bits;
        }
    }

    static {
        // --- Grayscale sources ---

        // Grayscale → CMYK (plain, no bit info)
        ColorConverterRegistry.registerPlain(GrayscaleToCmykConverter.class, ColorModel2.Grayscale, ColorModel2.Cmyk);
        // Grayscale → GrayscaleAlpha
        ColorConverterRegistry.registerWithFormat(GrayscaleFormatConverter.class, ColorModel2.Grayscale, PixelFormat.grayscaleAlpha16Bpp());
        // Grayscale → YCbCr (8-bit)
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale8BitConverterA.class, ColorModel2.Grayscale, 8, PixelFormat.yCbCr());
        // Grayscale (8-bit) → 24-bit BGR / RGB
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale8BitConverterB.class, ColorModel2.Grayscale, 8, PixelFormat.rgb24BppBgr());
        // Same class and same bit count as the line above. It is still a separate entry, either in
        // the bucket for rgb24Bpp's color model or, if that model matches rgb24BppBgr's, beside
        // the previous entry, distinguished only by pixel format.
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale8BitConverterB.class, ColorModel2.Grayscale, 8, PixelFormat.rgb24Bpp());
        // Grayscale (8-bit) → RGB32
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale8BitConverterC.class, ColorModel2.Grayscale, 8, PixelFormat.rgb32Bpp());
        // Grayscale (8-bit) → RGBA32
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale8BitConverterD.class, ColorModel2.Grayscale, 8, PixelFormat.rgba32Bpp());
        // Grayscale → YCbCr (16-bit)
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterA.class, ColorModel2.Grayscale, 16, PixelFormat.yCbCr());
        // Grayscale (16-bit) → BGR24
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterB.class, ColorModel2.Grayscale, 16, PixelFormat.rgb24BppBgr());
        // Grayscale (16-bit) → RGB32
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterC.class, ColorModel2.Grayscale, 16, PixelFormat.rgb32Bpp());
        // Grayscale (16-bit) → RGB555
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterD.class, ColorModel2.Grayscale, 16, PixelFormat.rgb16Bpp555());
        // Grayscale (16-bit) → RGBA32
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterE.class, ColorModel2.Grayscale, 16, PixelFormat.rgba32Bpp());
        // Grayscale (16-bit) → RGB24
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterF.class, ColorModel2.Grayscale, 16, PixelFormat.rgb24Bpp());
        // Grayscale (16-bit) → Grayscale
        ColorConverterRegistry.registerWithBitsAndFormat(Grayscale16BitConverterG.class, ColorModel2.Grayscale, 16, PixelFormat.grayscale());

        // --- YCbCr sources ---

        // YCbCr → RGB24
        ColorConverterRegistry.registerWithFormat(YCbCrConverterA.class, ColorModel2.YCbCr, PixelFormat.rgb24Bpp());
        // YCbCr → RGBA32
        ColorConverterRegistry.registerWithFormat(YCbCrConverterB.class, ColorModel2.YCbCr, PixelFormat.rgba32Bpp());
        // YCbCr → BGR24
        ColorConverterRegistry.registerWithFormat(YCbCrConverterC.class, ColorModel2.YCbCr, PixelFormat.rgb24BppBgr());
        // YCbCr → RGB555
        ColorConverterRegistry.registerWithFormat(YCbCrConverterD.class, ColorModel2.YCbCr, PixelFormat.rgb16Bpp555());
        // YCbCr → RGB32
        ColorConverterRegistry.registerWithFormat(YCbCrConverterE.class, ColorModel2.YCbCr, PixelFormat.rgb32Bpp());
        // YCbCr → Cmyk
        ColorConverterRegistry.registerWithFormat(YCbCrConverterF.class, ColorModel2.YCbCr, PixelFormat.cmyk());
        // YCbCr → Grayscale
        ColorConverterRegistry.registerWithFormat(YCbCrConverterG.class, ColorModel2.YCbCr, PixelFormat.grayscale());
        // YCbCr → GrayscaleAlpha
        ColorConverterRegistry.registerWithFormat(YCbCrConverterH.class, ColorModel2.YCbCr, PixelFormat.grayscaleAlpha16Bpp());
        // YCbCr → Rgb (8-bit generic)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.Rgb, 8);
        // YCbCr → Bgr (8-bit generic)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.Bgr, 8);
        // YCbCr → Cmyk (8-bit generic)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.Cmyk, 8);
        // YCbCr → Grayscale (8-bit generic)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.Grayscale, 8);
        // YCbCr → YCbCr (identity)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.YCbCr, 8);
        // YCbCr → Ycck (8-bit)
        ColorConverterRegistry.registerWithBits(YCbCrToAnyConverter.class, ColorModel2.YCbCr, ColorModel2.Ycck, 8);

        // --- CMYK sources ---

        // CMYK → Bgr
        ColorConverterRegistry.registerWithBits(CmykToBgrConverter24.class, ColorModel2.Cmyk, ColorModel2.Bgr, 24);
        // Goes into the same Cmyk→Bgr bucket as the 24-bit line above. These entries differ only
        // in converter class and bit count.
        ColorConverterRegistry.registerWithBits(CmykToBgrConverter16.class, ColorModel2.Cmyk, ColorModel2.Bgr, 16);
        ColorConverterRegistry.registerWithBits(CmykToBgrConverter32.class, ColorModel2.Cmyk, ColorModel2.Bgr, 32);
        // CMYK → Rgb
        ColorConverterRegistry.registerWithBits(CmykToRgbConverter32.class, ColorModel2.Cmyk, ColorModel2.Rgb, 32);
        // The second entry in the Cmyk→Rgb bucket; it pairs with the 32-bit entry above.
        ColorConverterRegistry.registerWithBits(CmykToRgbConverter24.class, ColorModel2.Cmyk, ColorModel2.Rgb, 24);
        // CMYK → Grayscale
        ColorConverterRegistry.registerWithBits(CmykToGrayscaleConverter16.class, ColorModel2.Cmyk, ColorModel2.Grayscale, 16);
        // Shares the Cmyk→Grayscale bucket with the 16-bit entry above.
        ColorConverterRegistry.registerWithBits(CmykToGrayscaleConverter8.class, ColorModel2.Cmyk, ColorModel2.Grayscale, 8);
        // CMYK → YCbCr
        ColorConverterRegistry.registerPlain(CmykToYCbCrConverter.class, ColorModel2.Cmyk, ColorModel2.YCbCr);
        // Ycck → Cmyk
        ColorConverterRegistry.registerPlain(YcckToCmykConverter.class, ColorModel2.Ycck, ColorModel2.Cmyk);

        // Rgb sources

        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24A.class, ColorModel2.Rgb, 24, PixelFormat.rgb16Bpp555());
        // Every 24-bit RGB registration uses its own converter class, and each lands in the bucket
        // of its target format's color model.
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24B.class, ColorModel2.Rgb, 24, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24C.class, ColorModel2.Rgb, 24, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24D.class, ColorModel2.Rgb, 24, PixelFormat.rgba32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24E.class, ColorModel2.Rgb, 24, PixelFormat.cmyk());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24G.class, ColorModel2.Rgb, 24, PixelFormat.grayscale());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter24F.class, ColorModel2.Rgb, 24, PixelFormat.grayscaleAlpha16Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(Rgb24ToYCbCrConverter.class, ColorModel2.Rgb, 24, PixelFormat.yCbCr());

        // Rgb (32-bit)
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32A.class, ColorModel2.Rgb, 32, PixelFormat.rgbIndexed8Bpp());
        // The 32-bit RGB set differs from the 24-bit set. It adds rgbIndexed8Bpp and rgb24Bpp as
        // targets and has no rgba32Bpp row.
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32B.class, ColorModel2.Rgb, 32, PixelFormat.rgb16Bpp555());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32C.class, ColorModel2.Rgb, 32, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32D.class, ColorModel2.Rgb, 32, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32E.class, ColorModel2.Rgb, 32, PixelFormat.rgb24Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32F.class, ColorModel2.Rgb, 32, PixelFormat.cmyk());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32G.class, ColorModel2.Rgb, 32, PixelFormat.grayscale());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32H.class, ColorModel2.Rgb, 32, PixelFormat.grayscaleAlpha16Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32I.class, ColorModel2.Rgb, 32, PixelFormat.yCbCr());

        // BGR sources (16-bit)

        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16A.class, ColorModel2.Bgr, 16, PixelFormat.rgbIndexed1Bpp());
        // One class is registered once per indexed depth (1, 2, 4, 8). Each call appends its own
        // ConverterWithFormatAndBits, so four entries share class and bit count 16 and differ only
        // by format.
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16A.class, ColorModel2.Bgr, 16, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16A.class, ColorModel2.Bgr, 16, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16A.class, ColorModel2.Bgr, 16, PixelFormat.rgbIndexed8Bpp());
        // Same source model and format as the later BitDepthConverterF rows for rgb24BppBgr, so
        // those entries share this bucket and are told apart by bit count (16 here, 1 to 8 there).
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16B.class, ColorModel2.Bgr, 16, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16C.class, ColorModel2.Bgr, 16, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter16D.class, ColorModel2.Bgr, 16, PixelFormat.cmyk());

        // BGR sources (24-bit)
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24A.class, ColorModel2.Bgr, 24, PixelFormat.rgbIndexed1Bpp());
        // The same four-depth pattern as the 16-bit group, with bit count 24.
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24A.class, ColorModel2.Bgr, 24, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24A.class, ColorModel2.Bgr, 24, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24A.class, ColorModel2.Bgr, 24, PixelFormat.rgbIndexed8Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24B.class, ColorModel2.Bgr, 24, PixelFormat.rgb16Bpp555());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24C.class, ColorModel2.Bgr, 24, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24D.class, ColorModel2.Bgr, 24, PixelFormat.yCbCr());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24E.class, ColorModel2.Bgr, 24, PixelFormat.cmyk());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24F.class, ColorModel2.Bgr, 24, PixelFormat.grayscale());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24G.class, ColorModel2.Bgr, 24, PixelFormat.rgb24Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24H.class, ColorModel2.Bgr, 24, PixelFormat.rgba32Bpp());

        // BGR sources (32-bit)
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32A.class, ColorModel2.Bgr, 32, PixelFormat.rgbIndexed1Bpp());
        // The same four-depth pattern again, with bit count 32.
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32A.class, ColorModel2.Bgr, 32, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32A.class, ColorModel2.Bgr, 32, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32A.class, ColorModel2.Bgr, 32, PixelFormat.rgbIndexed8Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32B.class, ColorModel2.Bgr, 32, PixelFormat.rgb16Bpp555());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32C.class, ColorModel2.Bgr, 32, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32D.class, ColorModel2.Bgr, 32, PixelFormat.yCbCr());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter24E.class, ColorModel2.Bgr, 32, PixelFormat.cmyk());
        ColorConverterRegistry.registerWithBitsAndFormat(BgrConverter32E.class, ColorModel2.Bgr, 32, PixelFormat.grayscale());
        // the RGB32 converters are reused for these BGR32 targets
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32C.class, ColorModel2.Bgr, 32, PixelFormat.rgb24Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(RgbConverter32D.class, ColorModel2.Bgr, 32, PixelFormat.rgba32Bpp());

        // BGR indexed → indexed of the same depth
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterA.class, ColorModel2.Bgr, 8, PixelFormat.rgbIndexed8Bpp());
        // These four rows pair each count with the indexed format of equal depth; for example, 4
        // goes with rgbIndexed4Bpp.
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterA.class, ColorModel2.Bgr, 4, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterA.class, ColorModel2.Bgr, 2, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterA.class, ColorModel2.Bgr, 1, PixelFormat.rgbIndexed1Bpp());
        // BGR → indexed (downconversion)
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 8, PixelFormat.rgbIndexed4Bpp());
        // Downward pairs, where the count exceeds the format's depth: 8 to 4, 2 and 1; 4 to 2 and
        // 1; 2 to 1. That is six pairs, every ordered pair from {1, 2, 4, 8} with the count
        // larger.
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 8, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 8, PixelFormat.rgbIndexed1Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 4, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 4, PixelFormat.rgbIndexed1Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterB.class, ColorModel2.Bgr, 2, PixelFormat.rgbIndexed1Bpp());
        // BGR → indexed (upconversion)
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 1, PixelFormat.rgbIndexed2Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 1, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 1, PixelFormat.rgbIndexed8Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 2, PixelFormat.rgbIndexed4Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 2, PixelFormat.rgbIndexed8Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterC.class, ColorModel2.Bgr, 4, PixelFormat.rgbIndexed8Bpp());

        // indexed BGR → GrayscaleAlpha
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterD.class, ColorModel2.Bgr, 1, PixelFormat.grayscaleAlpha16Bpp());
        // The counts 1, 2, 4 and 8 differ from the 16, 24 and 32 used in the earlier BGR groups.
        // No entry here shares both format and bit count with those rows, even where the bucket is
        // the same.
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterD.class, ColorModel2.Bgr, 2, PixelFormat.grayscaleAlpha16Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterD.class, ColorModel2.Bgr, 4, PixelFormat.grayscaleAlpha16Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterD.class, ColorModel2.Bgr, 8, PixelFormat.grayscaleAlpha16Bpp());
        // indexed BGR → RGB555
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterE.class, ColorModel2.Bgr, 1, PixelFormat.rgb16Bpp555());
        // One class covers all four small counts for rgb16Bpp555. It sits beside the 24- and
        // 32-bit BGR rows for the same format, and those entries differ in class and bit count.
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterE.class, ColorModel2.Bgr, 2, PixelFormat.rgb16Bpp555());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterE.class, ColorModel2.Bgr, 4, PixelFormat.rgb16Bpp555());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterE.class, ColorModel2.Bgr, 8, PixelFormat.rgb16Bpp555());
        // indexed BGR → BGR24
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterF.class, ColorModel2.Bgr, 1, PixelFormat.rgb24BppBgr());
        // Shares the Bgr/rgb24BppBgr bucket with the 16- and 32-bit rows above.
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterF.class, ColorModel2.Bgr, 2, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterF.class, ColorModel2.Bgr, 4, PixelFormat.rgb24BppBgr());
        ColorConverterRegistry.registerWithBitsAndFormat(BitDepthConverterF.class, ColorModel2.Bgr, 8, PixelFormat.rgb24BppBgr());
        // indexed BGR → RGB24
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb24Converter.class, ColorModel2.Bgr, 1, PixelFormat.rgb24Bpp());
        // Each of the four small counts gets its own entry for the same class and format; the bit
        // count is the only difference between them.
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb24Converter.class, ColorModel2.Bgr, 2, PixelFormat.rgb24Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb24Converter.class, ColorModel2.Bgr, 4, PixelFormat.rgb24Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb24Converter.class, ColorModel2.Bgr, 8, PixelFormat.rgb24Bpp());
        // indexed BGR → RGB32
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb32Converter.class, ColorModel2.Bgr, 1, PixelFormat.rgb32Bpp());
        // The same four-count pattern for rgb32Bpp. The bucket also holds the 16-, 24- and 32-bit
        // BGR entries for that format.
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb32Converter.class, ColorModel2.Bgr, 2, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb32Converter.class, ColorModel2.Bgr, 4, PixelFormat.rgb32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgb32Converter.class, ColorModel2.Bgr, 8, PixelFormat.rgb32Bpp());
        // indexed BGR → RGBA32
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgba32Converter.class, ColorModel2.Bgr, 1, PixelFormat.rgba32Bpp());
        // The last group of the block, again four entries that differ only by bit count. Once the
        // block finishes, the table is complete and nothing below it adds more.
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgba32Converter.class, ColorModel2.Bgr, 2, PixelFormat.rgba32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgba32Converter.class, ColorModel2.Bgr, 4, PixelFormat.rgba32Bpp());
        ColorConverterRegistry.registerWithBitsAndFormat(IndexedBgrToRgba32Converter.class, ColorModel2.Bgr, 8, PixelFormat.rgba32Bpp());
    }
}
