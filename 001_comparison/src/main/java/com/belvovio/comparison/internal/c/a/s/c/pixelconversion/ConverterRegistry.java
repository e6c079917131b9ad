/*
 * Chooses and prepares a pixel converter for a pair of source and destination pixel layouts. A
 * static initializer fills a table of ordered rule lists, keyed by the pair of source and
 * destination format types, and each rule pairs a converter class with a test on the two layouts.
 * createConverter first tries special cases, a context-driven converter or a pass-through when
 * formats and palettes agree, and otherwise scans the bucket for the layouts' format types in
 * registration order, building the first matching rule's class. Whichever converter is chosen is
 * initialized with the call's arguments before it is returned.
 */
package com.belvovio.comparison.internal.c.a.s.c.pixelconversion;

import com.belvovio.comparison.internal.shared.imaging.engine.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shared.imaging.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.colors.ColorPalette2;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.colors.ConvertContext;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.colors.ConvertOptions;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.geometry.Rectangle2;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.pixelformats.PaletteIndexLookup;
import com.belvovio.comparison.internal.shared.imaging.engine.drawing.pixelformats.PixelLayout;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shared.imaging.engine.exceptions.UnsupportedConversionException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ConverterRegistry {
    /**
     * Maps a packed key to the ordered rules for one pair of format types, with the source format
     * type in the high 32 bits and the destination format type in the low 32. It is written only
     * through getBucket during static initialization and afterwards only read by findConverter.
     */
    private static final Dictionary2<Long, ItemList<ConversionRule>> converterBuckets;

    // Rules are grouped by source format type and destination format type; the first matching rule wins.
    static {
        converterBuckets = new Dictionary2<Long, ItemList<ConversionRule>>();

        // The second argument of each call is the source format type. registerByLayoutAndDepth
        // matches the exact source bits per pixel and the destination layout's format and depth,
        // so this rule serves only 12-bit type 0 sources going to the rgb48 layout.
        registerByLayoutAndDepth(Type0ToRgbConverter.class, 0, 12, PixelLayout.rgb48Bpp());
        // This exact-depth rule shares its bucket with the registerByLayout rule for type 3 to
        // rgb48 registered further down, which ignores source depth. Because the first match wins,
        // this one must stay ahead for 36-bit sources to reach it.
        registerByLayoutAndDepth(Type3ToRgb48Converter.class, 3, 36, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(ByteConverter.class, 2, 36, PixelLayout.rgb48Bpp());
        // A registerByFormat rule only compares the destination format type, which the bucket key
        // already fixes, so it accepts every request in its bucket that no earlier rule in the
        // same bucket took.
        registerByFormat(Type0ToType4Converter.class, 0, 4);

        // registerByLayout ignores the source depth, so any type 0 source depth going to the
        // grayscale8 layout matches here.
        registerByLayout(Type0ToGrayscale8Converter.class, 0, PixelLayout.grayscale8Bpp());

        registerByLayoutAndDepth(Type0Bits8ToArgb64Converter.class, 0, 8, PixelLayout.argb64Bpp());
        // One converter class serves several pairs. With the 12-bit rule above,
        // Type0ToRgbConverter covers 8-bit into rgb24 and rgb48 as well as 12-bit into rgb48.
        registerByLayoutAndDepth(Type0ToRgbConverter.class, 0, 8, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Type0ToRgbConverter.class, 0, 8, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(Type0Bits8ToArgb32Converter.class, 0, 8, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(Type0Bits8ToRgb16Converter.class, 0, 8, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(Type0Bits16ToArgb64Converter.class, 0, 16, PixelLayout.argb64Bpp());
        registerByLayoutAndDepth(Type0Bits16ToRgb24Converter.class, 0, 16, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Type0Bits16ToArgb32Converter.class, 0, 16, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(Type0Bits16ToRgb32Converter.class, 0, 16, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(Type0Bits16ToRgb16Converter.class, 0, 16, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(Type0Bits16ToRgb48Converter.class, 0, 16, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(Type0Bits16ToGrayscale16Converter.class, 0, 16, PixelLayout.grayscale16Bpp());
        // This is the depth-independent fallback for type 3 into rgb48, reached by any source
        // depth other than the 36 handled above.
        registerByLayout(Type3ToRgb48Converter.class, 3, PixelLayout.rgb48Bpp());
        registerByLayout(TopologyRasterizer.class, 3, PixelLayout.rgb16Bpp());
        registerByLayout(Type3ToRgb24Converter.class, 3, PixelLayout.rgb24Bpp());
        registerByLayout(Type3ToRgb32Converter.class, 3, PixelLayout.rgb32Bpp());
        registerByLayout(Type3ToArgb32Converter.class, 3, PixelLayout.argb32Bpp());
        registerByLayout(Type3ToCmyk32Converter.class, 3, PixelLayout.cmyk32Bpp());
        registerByLayout(Type3ToGrayscale16Converter.class, 3, PixelLayout.grayscale16Bpp());
        registerByLayout(Type3ToGrayscale8Converter.class, 3, PixelLayout.grayscale8Bpp());

        // In registerByDepth the third argument becomes the destination format type in the bucket
        // key and the fourth is the required destination bits per pixel, while source depth is
        // never checked. These six calls route type 3 sources into destination format types 0
        // through 5 at 8 bits per pixel, all to one class.
        registerByDepth(OdfParseException.class, 3, 2, 8);
        registerByDepth(OdfParseException.class, 3, 1, 8);
        registerByDepth(OdfParseException.class, 3, 4, 8);
        registerByDepth(OdfParseException.class, 3, 0, 8);
        registerByDepth(OdfParseException.class, 3, 3, 8);
        registerByDepth(OdfParseException.class, 3, 5, 8);

        // The type 4 rules below go into buckets (4,1), (4,2) and (4,0) and differ within a bucket
        // only by destination depth, for example 24, 16 and 32 in bucket (4,1), so their order
        // does not change the outcome.
        registerByDepth(Type4ToType1Bits24Converter.class, 4, 1, 24);

        registerByDepth(Type4ToType1Bits16Converter.class, 4, 1, 16);

        registerByDepth(ContextHost.class, 4, 1, 32);

        registerByDepth(TextRecordData.class, 4, 2, 32);

        registerByDepth(RenderingSettings.class, 4, 2, 24);

        registerByDepth(Type4ToType0Bits16Converter.class, 4, 0, 16);

        registerByDepth(Type4ToType0Bits8Converter.class, 4, 0, 8);

        // This is the catch-all for type 4 into type 3, whatever the depths.
        registerByFormat(CellRange.class, 4, 3);


        // This single rule accepts every type 5 into type 4 request.
        registerByFormat(ColorProvider.class, 5, 4);

        registerByLayoutAndDepth(Type2Bits24ToRgb32Converter.class, 2, 24, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(ContextFactory.class, 1, 16, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(Type2Bits24ToRgb24Converter.class, 2, 24, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Type2Bits24ToArgb32Converter.class, 2, 24, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(Type2Bits24ToRgb16Converter.class, 2, 24, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(LoadOptions2.class, 2, 24, PixelLayout.cmyk32Bpp());
        registerByLayoutAndDepth(ContentSource.class, 2, 24, PixelLayout.grayscale16Bpp());
        registerByLayoutAndDepth(EncodingHelper.class, 2, 24, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(Type2Bits24ToArgb64Converter.class, 2, 24, PixelLayout.argb64Bpp());
        // Among the 32-bit type 2 rules, only this one targets an indexed layout.
        registerByLayoutAndDepth(Type2Bits32ToIndexed8Converter.class, 2, 32, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(HeaderOnlyRecordData.class, 2, 32, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(Bits32ToRgbConverter.class, 2, 32, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Bits32ColorConverter.class, 2, 32, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(PropertyWriter.class, 2, 32, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(Type2Bits32ToCmyk32Converter.class, 2, 32, PixelLayout.cmyk32Bpp());
        registerByLayoutAndDepth(WriteContext2.class, 2, 32, PixelLayout.grayscale16Bpp());
        registerByLayoutAndDepth(MarkerC.class, 2, 32, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(AssociatedPerson.class, 2, 32, PixelLayout.argb64Bpp());

        // One class covers all four indexed destination layouts from 16-bit type 1. The rules
        // differ by destination depth, so none of them shadows another.
        registerByLayoutAndDepth(Type1Bits16ToIndexedConverter.class, 1, 16, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(Type1Bits16ToIndexedConverter.class, 1, 16, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(Type1Bits16ToIndexedConverter.class, 1, 16, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(Type1Bits16ToIndexedConverter.class, 1, 16, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(Cell.class, 1, 16, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Type1Bits16ToArgb32Converter.class, 1, 16, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(KeyKind.class, 1, 16, PixelLayout.cmyk32Bpp());

        registerByLayoutAndDepth(Type1Bits24ToIndexedConverter.class, 1, 24, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(Type1Bits24ToIndexedConverter.class, 1, 24, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(Type1Bits24ToIndexedConverter.class, 1, 24, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(Type1Bits24ToIndexedConverter.class, 1, 24, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(Type1Bits24ToRgb32Converter.class, 1, 24, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(MarkerA.class, 1, 24, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(Type1Bits24ToArgb64Converter.class, 1, 24, PixelLayout.argb64Bpp());
        registerByLayoutAndDepth(Type1ToCmyk32Converter.class, 1, 24, PixelLayout.cmyk32Bpp());
        registerByLayoutAndDepth(DocumentStyles.class, 1, 24, PixelLayout.grayscale16Bpp());

        registerByLayoutAndDepth(ValueComparer.class, 1, 24, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(FormatException2.class, 1, 24, PixelLayout.rgb16Bpp());

        registerByLayoutAndDepth(Type1Bits32ToIndexedConverter.class, 1, 32, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(Type1Bits32ToIndexedConverter.class, 1, 32, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(Type1Bits32ToIndexedConverter.class, 1, 32, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(Type1Bits32ToIndexedConverter.class, 1, 32, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(Type1Bits32ToRgb32Converter.class, 1, 32, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(Type1Bits32ToRgb24Converter.class, 1, 32, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(Type1Bits32ToArgb64Converter.class, 1, 32, PixelLayout.argb64Bpp());
        registerByLayoutAndDepth(Type1ToCmyk32Converter.class, 1, 32, PixelLayout.cmyk32Bpp());
        registerByLayoutAndDepth(ByteStringConverter.class, 1, 32, PixelLayout.grayscale16Bpp());
        registerByLayoutAndDepth(Bits32ToRgbConverter.class, 1, 32, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(Bits32ColorConverter.class, 1, 32, PixelLayout.rgb16Bpp());
        // These rules apply only where the source depth equals the destination depth, for example
        // 4 with the indexed4 layout. They are reached when createConverter's pass-through test
        // fails, for example because the palettes differ.
        registerByLayoutAndDepth(IndexedToIndexedConverter.class, 1, 8, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(IndexedToIndexedConverter.class, 1, 4, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(IndexedToIndexedConverter.class, 1, 2, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(IndexedToIndexedConverter.class, 1, 1, PixelLayout.indexed1Bpp());
        // The Palette class is registered for source depths 8, 4 and 2 paired with the
        // smaller-named indexed layouts. AccessorAnnotation, below, covers the opposite pairings,
        // such as source depth 1 with indexed2, indexed4 and indexed8.
        registerByLayoutAndDepth(Palette.class, 1, 8, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(Palette.class, 1, 8, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(Palette.class, 1, 8, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(Palette.class, 1, 4, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(Palette.class, 1, 4, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(Palette.class, 1, 2, PixelLayout.indexed1Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 1, PixelLayout.indexed2Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 1, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 1, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 2, PixelLayout.indexed4Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 2, PixelLayout.indexed8Bpp());
        registerByLayoutAndDepth(AccessorAnnotation.class, 1, 4, PixelLayout.indexed8Bpp());
        // For each layout below, one class is registered four times, once for each source depth 1,
        // 2, 4 and 8.
        registerByLayoutAndDepth(IndexedToGrayscale8Converter.class, 1, 1, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(IndexedToGrayscale8Converter.class, 1, 2, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(IndexedToGrayscale8Converter.class, 1, 4, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(IndexedToGrayscale8Converter.class, 1, 8, PixelLayout.grayscale8Bpp());
        registerByLayoutAndDepth(StyleNode.class, 1, 1, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(StyleNode.class, 1, 2, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(StyleNode.class, 1, 4, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(StyleNode.class, 1, 8, PixelLayout.rgb32Bpp());
        registerByLayoutAndDepth(IndexedToRgb24Converter.class, 1, 1, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(IndexedToRgb24Converter.class, 1, 2, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(IndexedToRgb24Converter.class, 1, 4, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(IndexedToRgb24Converter.class, 1, 8, PixelLayout.rgb24Bpp());
        registerByLayoutAndDepth(MarkerB.class, 1, 1, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(MarkerB.class, 1, 2, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(MarkerB.class, 1, 4, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(MarkerB.class, 1, 8, PixelLayout.rgb48Bpp());
        registerByLayoutAndDepth(BaseRecord.class, 1, 1, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(BaseRecord.class, 1, 2, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(BaseRecord.class, 1, 4, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(BaseRecord.class, 1, 8, PixelLayout.argb32Bpp());
        registerByLayoutAndDepth(IndexedToRgb16Converter.class, 1, 1, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(IndexedToRgb16Converter.class, 1, 2, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(IndexedToRgb16Converter.class, 1, 4, PixelLayout.rgb16Bpp());
        registerByLayoutAndDepth(IndexedToRgb16Converter.class, 1, 8, PixelLayout.rgb16Bpp());

        // Added after all other registrations, this rule is tried last within its bucket.
        registerByLayoutAndDepth(ByteConverter.class, 2, 24, PixelLayout.rgb24Bpp());

    }

    /**
     * The result comes from a fixed order of checks: the context-driven converter, then
     * pass-through, then a range check on the fallback index for type 1 sources, then the table
     * lookup. The method throws UnsupportedConversionException when nothing applies, and it can
     * throw the argument exceptions raised by isCompatible or by the fallback check.
     */
    public static MarkerD createConverter(int srcFormat, int dstFormat, int uberDepth, ColorPalette2 sourceColorPaletteColor, PixelLayout srcLayout, Rectangle2 bounds, ColorPalette2 destColorPalette, PixelLayout destLayout, int destStride, int colorType, ConvertOptions optionsNullable, ConvertContext contextNullable, int fallbackPixelIndex, Object isImage) {
        // Both depths feed isCompatible and the fallback range check.
        int srcDepth = srcLayout.getBitsPerPixel();
        int dstDepth = destLayout.getBitsPerPixel();
        MarkerD pixelConverter = null;
        // When the color type is 2 and a context is supplied, this converter wins before any
        // format or palette test, and the table is never consulted.
        if (colorType == 2 && contextNullable != null) {
            pixelConverter = new ContextDrivenConverter();
        } else if (srcLayout.getFormatType() == destLayout.getFormatType() && isCompatible(sourceColorPaletteColor, destColorPalette, colorType, srcDepth, dstDepth)) {
            // Because of the short-circuit &&, isCompatible, and so its null-palette exceptions,
            // runs only when the two format types are equal.
            pixelConverter = new PassThroughConverter();
        } else if (srcLayout.getFormatType() == 1) {
            // For a type 1 source this branch either picks pass-through or only validates the
            // fallback index. If neither happens, pixelConverter stays null and the table lookup
            // below decides.
            if (destLayout.getFormatType() == 1 && isCompatible(sourceColorPaletteColor, destColorPalette, colorType, srcDepth, dstDepth)) {
                pixelConverter = new PassThroughConverter();
            } else if (colorType != 2 && dstDepth <= 8 && fallbackPixelIndex >= TypeChecks.convertNumber(MathUtil.pow(2.0, dstDepth), 14)) {
                // the fallback index must fit into the destination palette
                throw new ArgumentOutOfRangeException2("fallbackIndex", StringUtil.concat("Cannot use fallback index since the index value is out of range for the ", destLayout, " format."));
            }
        }

        // Only the context-driven and pass-through cases leave a converter set at this point.
        if (pixelConverter == null) {
            pixelConverter = findConverter(srcLayout, destLayout);
        }

        if (pixelConverter == null) {
            throw new UnsupportedConversionException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", srcLayout, destLayout));
        }
        // Every argument is passed on unchanged except bounds, which goes through toRectangle().
        // Special-case and table converters are initialized in the same way.
        pixelConverter.initialize(srcFormat, dstFormat, uberDepth, sourceColorPaletteColor, srcLayout, bounds.toRectangle(), destColorPalette, destLayout, destStride, colorType, optionsNullable, contextNullable, fallbackPixelIndex, isImage);
        return pixelConverter;
    }

    /**
     * With color type 1 both palettes are checked and compared; otherwise the depths must be equal and the color type must not be 2.
     */
    private static boolean isCompatible(ColorPalette2 sourceColorPalette, ColorPalette2 destinationColorPalette, int colorType, int srcDepth, int dstDepth) {
        boolean samePalette;
        if (colorType == 1) {
            // A missing palette is an error only at 8 bits per pixel or fewer, so deeper layouts
            // may pass null.
            if (srcDepth <= 8 && sourceColorPalette == null) {
                throw new ArgumentNullException2("sourcePalette", "The source palette must exist for bits count <= 8.");
            }
            if (dstDepth <= 8 && destinationColorPalette == null) {
                throw new ArgumentNullException2("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }
            // For color type 1 the palettes decide. For deeper layouts this reduces to comparing
            // the depths.
            samePalette = isSamePalette(sourceColorPalette, destinationColorPalette, srcDepth, dstDepth);
        } else {
            // Other color types ignore the palettes completely.
            samePalette = srcDepth == dstDepth && colorType != 2;
        }
        return samePalette;
    }

    /**
     * Returns true when the depths are equal and, at 8 bits or fewer, the destination palette
     * keeps every used source color at the same index.
     */
    private static boolean isSamePalette(ColorPalette2 sourcePalette, ColorPalette2 destinationPalette, int srcDepth, int dstDepth) {
        boolean result = srcDepth == dstDepth;
        // Above 8 bits the palettes are not examined, so equal depths alone give true.
        if (result && srcDepth <= 8) {
            // If ShapeTypeUtils.areEqual reports the palettes as equal, the entry-by-entry
            // comparison below is skipped.
            result = ShapeTypeUtils.areEqual(sourcePalette, destinationPalette);
            if (!result) {
                result = true;
                int[] sourceColors = sourcePalette.getEntries();
                int[] destinationColors = destinationPalette.getEntries();

                // The entry counts are capped at 2^depth. For example, at depth 2 the cap is 4, so
                // a 256-entry palette contributes only its first 4 colors.
                int srcNumColors = TypeChecks.convertNumber(MathUtil.pow(2.0, srcDepth), 14);
                int dstNumColors = TypeChecks.convertNumber(MathUtil.pow(2.0, dstDepth), 14);

                int srcColorsLength = MathUtil.min(sourceColors.length, srcNumColors);
                int dstColorsLength = MathUtil.min(destinationColors.length, dstNumColors);

                // every used source color must keep its index in the destination palette
                if (dstColorsLength >= srcColorsLength) {
                    // The enclosing branch requires dstColorsLength >= srcColorsLength, so loops
                    // always equals srcColorsLength here.
                    int loops = MathUtil.min(srcColorsLength, dstColorsLength);
                    PaletteIndexLookup destPaletteIndexer = new PaletteIndexLookup(destinationPalette);
                    for (int i = 0; i < loops; i++) {
                        // The match must land on exactly index i. For example, a source palette
                        // starting red, green checked against a destination starting green, red
                        // looks red up at 1, which is not 0, so the result is false.
                        int destinationIndex = destPaletteIndexer.getIndex(sourceColors[i]);
                        if (destinationIndex != i) {
                            result = false;
                            break;
                        }
                    }
                } else {
                    // A destination with fewer usable entries than the source cannot hold every
                    // source index.
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns the rule list for a key, creating and storing an empty one on first use. Only the
     * registration helpers call it, so buckets exist only for registered pairs.
     */
    private static ItemList<ConversionRule> getBucket(int srcTokenId, int srcLayout) {
        ItemList<ConversionRule> bucket;
        // The key packs the source type into the high half and the second argument into the low
        // half. For example, source 2 and destination 3 give 0x0000000200000003. findConverter
        // must build its keys in the same way.
        long key = (long) srcTokenId << 32 | srcLayout;

        if (converterBuckets.containsKey(key)) {
            bucket = converterBuckets.get_Item(key);
        } else {
            bucket = new ItemList<ConversionRule>();
            converterBuckets.set_Item(key, bucket);
        }

        return bucket;
    }

    /**
     * The bucket is keyed by (srcTokenId, dstTokenId), and the rule rechecks only the destination
     * format type.
     */
    private static <T extends MarkerD> void registerByFormat(Class<T> type, int srcTokenId, int dstTokenId) {
        getBucket(srcTokenId, dstTokenId).addItem(new FormatRule(type, dstTokenId));
    }

    /**
     * The bucket is keyed by (srcTokenId, tokenId), and the rule requires the destination bits per
     * pixel to equal dstTokenId.
     */
    private static <T extends MarkerD> void registerByDepth(Class<T> type, int srcTokenId, int tokenId, int dstTokenId) {
        getBucket(srcTokenId, tokenId).addItem(new DepthRule(type, dstTokenId));
    }

    /**
     * The bucket is keyed by the source type and the layout's format type, and the rule also
     * requires the layout's bits per pixel, whatever the source depth.
     */
    private static <T extends MarkerD> void registerByLayout(Class<T> type, int srcTokenId, PixelLayout layout) {
        getBucket(srcTokenId, layout.getFormatType()).addItem(new FormatPairRule(type, layout));
    }

    /**
     * This works like registerByLayout but additionally requires the source bits per pixel to
     * equal tokenId.
     */
    private static <T extends MarkerD> void registerByLayoutAndDepth(Class<T> type, int srcTokenId, int tokenId, PixelLayout layout) {
        getBucket(srcTokenId, layout.getFormatType()).addItem(new FormatDepthValueRule(type, layout, tokenId));
    }

    /**
     * Returns null when no bucket exists for the pair of format types or when none of its rules
     * match. It scans in registration order and builds only the first match.
     */
    private static MarkerD findConverter(PixelLayout srcLayout, PixelLayout dstLayout) {
        MarkerD pixelConverter = null;
        long key = ((long) srcLayout.getFormatType() << 32) | dstLayout.getFormatType();
        if (converterBuckets.containsKey(key)) {
            ItemList<ConversionRule> bucket = converterBuckets.get_Item(key);

            {
                Iterator enumerator = bucket.getEnumerator();
                try {
                    while (enumerator.hasNext()) {
                        ConversionRule rule = (ConversionRule) enumerator.next();

                        if (rule.matches(srcLayout, dstLayout)) {
                            // Returning from inside the try still runs the finally block, so the
                            // enumerator is disposed on a match too.
                            return rule.newConverter();
                        }
                    }
                } finally {
                    // Disposal happens only if the enumerator implements Disposable.
                    if (TypeChecks.isInstance(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }
                }
            }
        }

        return pixelConverter;
    }

    /**
     * Matches on the destination's format type and bits per pixel together with an exact source
     * depth. The field named sourceFormat is compared against the destination layout.
     */
    private static class FormatDepthValueRule<T extends MarkerD> extends ConversionRule {
        private Class<T> converterType;
        private final PixelLayout sourceFormat;
        private final int depth;

        public FormatDepthValueRule(Class<T> type, PixelLayout sourceFormat, int depth) {
            super();
            this.converterType = type;
            this.sourceFormat = sourceFormat;
            this.depth = depth;
        }

        @Override
        public boolean matches(PixelLayout srcLayout, PixelLayout dstLayout) {
            // For example, a rule built with the rgb24 layout and depth 8 accepts an 8-bit source
            // only when the destination also has rgb24's format type and bits per pixel.
            return dstLayout.getFormatType() == sourceFormat.getFormatType() && dstLayout.getBitsPerPixel() == sourceFormat.getBitsPerPixel() && this.depth == srcLayout.getBitsPerPixel();
        }

        @Override
        public MarkerD newConverter() {
            // The converter is built from the stored class through TypeChecks.newInstance. Each
            // rule class here creates its converter in this same way.
            return TypeChecks.newInstance(converterType);
        }
    }

    /**
     * Matches on the destination's format type and bits per pixel only, so any source depth is
     * accepted.
     */
    private static class FormatPairRule<T extends MarkerD> extends ConversionRule {
        private Class<T> converterType;
        private final PixelLayout format;

        public FormatPairRule(Class<T> type, PixelLayout format) {
            super();
            this.converterType = type;
            this.format = format;
        }

        @Override
        public boolean matches(PixelLayout srcLayout, PixelLayout dstLayout) {
            return dstLayout.getFormatType() == format.getFormatType() && dstLayout.getBitsPerPixel() == format.getBitsPerPixel();
        }

        @Override
        public MarkerD newConverter() {
            return TypeChecks.newInstance(converterType);
        }
    }

    /**
     * Matches on the destination's bits per pixel alone. The format types are already fixed by the
     * bucket this rule sits in.
     */
    private static class DepthRule<T extends MarkerD> extends ConversionRule {
        private Class<T> converterType;
        private final int depth;

        public DepthRule(Class<T> type, int depth) {
            super();
            this.converterType = type;
            this.depth = depth;
        }

        @Override
        public boolean matches(PixelLayout srcLayout, PixelLayout dstLayout) {
            // The source layout is not consulted.
            return dstLayout.getBitsPerPixel() == this.depth;
        }

        @Override
        public MarkerD newConverter() {
            return TypeChecks.newInstance(converterType);
        }
    }

    /**
     * Matches on the destination format type only. Inside its own bucket this test always passes.
     */
    private static class FormatRule<T extends MarkerD> extends ConversionRule {
        private Class<T> converterType;
        private final int format;

        public FormatRule(Class<T> type, int format) {
            super();
            this.converterType = type;
            this.format = format;
        }

        @Override
        public boolean matches(PixelLayout srcLayout, PixelLayout dstLayout) {
            return dstLayout.getFormatType() == this.format;
        }

        @Override
        public MarkerD newConverter() {
            return TypeChecks.newInstance(converterType);
        }
    }

    /**
     * The contract for one table entry: matches tests a pair of layouts, and newConverter supplies
     * an uninitialized converter that createConverter then initializes.
     */
    private static abstract class ConversionRule {
        public abstract boolean matches(PixelLayout srcLayout, PixelLayout dstLayout);

        public abstract MarkerD newConverter();
    }
}
