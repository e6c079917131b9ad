/*
 * Picks and runs a pixel converter for a conversion between two pixel formats. A static map holds
 * an ordered list of entries for each pair of source and destination color models. The static
 * initializer fills it once through the register overloads, and each entry pairs a converter class
 * with a rule that tests the two formats. The convert method first tries converters chosen without
 * the map: one for a custom callback, or one used when the formats pass the palette and bit-count
 * checks. Otherwise it falls back to findConverter, which takes the first matching entry under the
 * key, builds its class by reflection, and hands back a fresh instance that convert runs once and
 * returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorconversion;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.shaded.graphics.imaging.Palette;
import com.belvovio.comparison.internal.imaging.PaletteMode;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.graphics.imaging.errors.ImagingException;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.collections.LongMap;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.exceptions.CadFormatException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.imaging3.ColorConverterHook;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.imaging3.ConversionOptions;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.imaging3.PaletteIndexLookup;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.util.StringUtils;

import java.util.Iterator;

/**
 * The map below is written only while the static initializer runs, because every register overload
 * is private and called only from there. After that, findConverter and convert only read it.
 */
public final class ConverterRegistry {

    // Keyed by (source color model ordinal << 32) | destination color model ordinal.
    private static final LongMap<ItemList<ConversionEntry>> converterRegistry = new LongMap<ItemList<ConversionEntry>>();

    static {
        // Each call files its entry under a key built from the source color model and the
        // destination format's own color space. findConverter walks the list and stops at the
        // first entry that matches. So where two entries under one key match the same formats, the
        // one the iterator yields first wins. These twelve-bit sources need channel bits of
        // exactly [12] or [12, 12, 12], and a bits-per-pixel total equal to that sum.
        register(FormatEntry.class, ColorModel2.Grayscale, new int[]{12}, PixelFormat.getRgb24());
        register(MarkerA.class, ColorModel2.YCbCr, new int[]{12, 12, 12}, PixelFormat.getRgb24());
        register(ItemBase.class, ColorModel2.Rgb, new int[]{12, 12, 12}, PixelFormat.getRgb24());

        // Single-channel grayscale sources of depth 8, with one entry per destination format. One
        // converter type can serve several destinations, as FormatEntry does here and in the
        // 12-bit group, and each lookup creates a new instance.
        register(ContextFactory.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getCmyk32());
        register(PixelConverter1.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getGrayscaleAlpha16());
        register(RenderingSettings.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getGrayscaleFloat32());
        register(HeaderOnlyRecordData.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getYCbCr24());
        register(FormatEntry.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getRgb24Bpp());
        register(FormatEntry.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getRgb24());
        register(OdfParseException.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getRgb32Bpp());
        register(TopologyRasterizer.class, ColorModel2.Grayscale, new int[]{8}, PixelFormat.getRgba32());

        // Two 8-bit channels totalling 16 bits. The source's channel bits must read exactly [8,
        // 8], so a single 16-bit channel does not match these entries.
        register(ContentSource.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getYCbCr24());
        register(Marker.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getRgb24Bpp());
        register(PixelConverter2.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getRgb32Bpp());
        register(TextRenderingHint.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getRgb16Bpp555());
        register(Pair2.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getRgba32());
        register(LayoutRenderer.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getRgb24());
        register(Grayscale16ToGrayscale8Converter.class, ColorModel2.Grayscale, new int[]{8, 8}, PixelFormat.getGrayscale8());

        // A lone 32-bit channel: only a source reporting one channel of 32 bits and 32 bits per
        // pixel reaches these converters.
        register(PixelConverter3.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getGrayscale8());
        register(PixelConverter4.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getRgb24Bpp());
        register(PixelConverter4.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getRgb24());
        register(ShapeMerger.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getRgb32Bpp());
        register(ShapeMerger.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getRgba32());
        register(Triple.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getCmyk32());
        register(PixelConverter5.class, ColorModel2.Grayscale, new int[]{32}, PixelFormat.getYCbCr24());

        // These entries use the pixel-format rule, which looks only at the destination's color
        // space and bits per pixel. Any YCbCr source, whatever its channel depths, matches them
        // once the destination agrees.
        register(MarkerA.class, ColorModel2.YCbCr, PixelFormat.getRgb24());
        register(PixelConverter6.class, ColorModel2.YCbCr, PixelFormat.getRgba32());
        register(AssociatedPerson.class, ColorModel2.YCbCr, PixelFormat.getRgb24Bpp());
        register(PixelConverter7.class, ColorModel2.YCbCr, PixelFormat.getRgb16Bpp555());
        register(Layer.class, ColorModel2.YCbCr, PixelFormat.getRgb32Bpp());
        register(PixelConverter8.class, ColorModel2.YCbCr, PixelFormat.getCmyk32());
        register(PixelConverter9.class, ColorModel2.YCbCr, PixelFormat.getGrayscale8());
        register(BaseRecord.class, ColorModel2.YCbCr, PixelFormat.getGrayscaleAlpha16());

        // YCbCr to any color model with 8 bits per pixel
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.Rgb, 8);
        // Bit-count entries compare only the destination's bits per pixel, because the key already
        // fixes both color models. For example, YCbCr to Bgr with an 8-bit destination yields a
        // DrawContext instance.
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.Bgr, 8);
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.Cmyk, 8);
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.Grayscale, 8);
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.YCbCr, 8);
        register(DrawContext.class, ColorModel2.YCbCr, ColorModel2.Ycck, 8);

        // Four 8-bit channels summing to 32 bits; the source must report exactly four channel
        // depths of 8.
        register(PixelConverter10.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24Bpp());
        register(FontSettings.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getRgb16Bpp555());
        register(PixelConverter11.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getRgb32Bpp());
        register(FloatSize.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getRgba32());
        register(PixelConverter12.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24());
        register(PixelConverter13.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscaleAlpha16());
        register(PageSetup.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscale8());
        register(SmoothingMode.class, ColorModel2.Cmyk, new int[]{8, 8, 8, 8}, PixelFormat.getYCbCr24());

        // A color-model entry matches on the destination's color space alone, and under this key
        // that space is already Cmyk. Any Ycck source with a Cmyk destination therefore reaches
        // ChartExtensionList, unless convert picked a converter before the registry.
        register(ChartExtensionList.class, ColorModel2.Ycck, ColorModel2.Cmyk);

        register(ColorProvider.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getRgb16Bpp555());
        // Both 16-bit Bgr layouts, [5, 5, 5, 1] and [5, 6, 5], sum to 16 bits but differ in
        // channel count. Each destination is therefore registered once per layout, here and in the
        // group further down.
        register(MarkerE.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgb24());
        register(MarkerE.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgb24());
        register(PixelConverter14.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getRgb24Bpp());
        register(PixelConverter15.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getRgb32Bpp());
        register(GeometrySection.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getRgba32());
        register(RectangleKind.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getCmyk32());
        register(PixelConverter16.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getGrayscale8());
        register(Placeholder.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getGrayscaleAlpha16());
        register(QuantizationOptions.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getGrayscaleFloat32());
        register(ContextHost.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getYCbCr24());

        // Four 8-bit Rgb channels totalling 32 bits. PixelConverter18 and PixelConverter19 also
        // serve the four-channel Bgr group below, with each key holding its own entry.
        register(PixelConverter17.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getRgbIndexed8Bpp());
        register(CadFormatReader.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getRgb16Bpp555());
        register(PixelConverter18.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24Bpp());
        register(PixelConverter19.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getRgb32Bpp());
        register(Rgb32ToRgb24Converter.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24());
        register(PixelConverter20.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getCmyk32());
        register(PixelConverter21.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscale8());
        register(PixelConverter22.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscaleAlpha16());
        register(StreamSource2.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscaleFloat32());
        register(PixelConverter23.class, ColorModel2.Rgb, new int[]{8, 8, 8, 8}, PixelFormat.getYCbCr24());

        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgbIndexed1Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgbIndexed1Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgbIndexed2Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgbIndexed2Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgbIndexed4Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgbIndexed4Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgbIndexed8Bpp());
        register(MarkerC.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgbIndexed8Bpp());
        register(MarkerD.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgb24Bpp());
        register(MarkerD.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgb24Bpp());
        register(Cell.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getRgb32Bpp());
        register(Cell.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getRgb32Bpp());
        register(PixelConverter24.class, ColorModel2.Bgr, new int[]{5, 5, 5, 1}, PixelFormat.getCmyk32());
        register(PixelConverter24.class, ColorModel2.Bgr, new int[]{5, 6, 5}, PixelFormat.getCmyk32());

        // Three 8-bit Bgr channels. KeyKind is filed for four indexed destinations, which its
        // entries tell apart only by each format's color space and bits per pixel.
        register(KeyKind.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgbIndexed1Bpp());
        register(KeyKind.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgbIndexed2Bpp());
        register(KeyKind.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgbIndexed4Bpp());
        register(KeyKind.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgbIndexed8Bpp());
        register(FormatException2.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgb16Bpp555());
        register(ValueComparer.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgb32Bpp());
        register(ColorScheme.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getYCbCr24());
        register(LineReader.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getCmyk32());
        register(PixelConverter25.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getGrayscale8());
        register(LoadOptions2.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getGrayscaleFloat32());
        register(PixelConverter26.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgb24());
        register(PixelConverter27.class, ColorModel2.Bgr, new int[]{8, 8, 8}, PixelFormat.getRgba32());

        // Four 8-bit Bgr channels. LineReader, PixelConverter18 and PixelConverter19 reappear here
        // from other groups, each registration adding a separate entry.
        register(PixelConverter28.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgbIndexed1Bpp());
        register(PixelConverter28.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgbIndexed2Bpp());
        register(PixelConverter28.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgbIndexed4Bpp());
        register(PixelConverter28.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgbIndexed8Bpp());
        register(PixelConverter29.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgb16Bpp555());
        register(ExtType.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24Bpp());
        register(CadFormat.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getYCbCr24());
        register(LineReader.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getCmyk32());
        register(PixelConverter30.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscale8());
        register(PixelConverter31.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getGrayscaleFloat32());
        register(PixelConverter18.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgb24());
        register(PixelConverter19.class, ColorModel2.Bgr, new int[]{8, 8, 8, 8}, PixelFormat.getRgba32());

        // Indexed source formats
        register(PixelConverter32.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgbIndexed8Bpp());
        // Single-channel Bgr sources of depth 8, 4, 2 or 1. A source matches an entry only when
        // its bits per pixel equal that entry's one depth.
        register(PixelConverter32.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgbIndexed4Bpp());
        register(PixelConverter32.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgbIndexed2Bpp());
        register(PixelConverter32.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgbIndexed1Bpp());

        // PixelConverter32 above, these six PixelConverter33 entries and the six
        // ByteStringConverter entries below together cover the four source depths against the four
        // indexed destinations. Each of the sixteen pairings gets exactly one entry.
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgbIndexed4Bpp());
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgbIndexed2Bpp());
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgbIndexed1Bpp());
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgbIndexed2Bpp());
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgbIndexed1Bpp());
        register(PixelConverter33.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgbIndexed1Bpp());

        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgbIndexed2Bpp());
        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgbIndexed4Bpp());
        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgbIndexed8Bpp());
        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgbIndexed4Bpp());
        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgbIndexed8Bpp());
        register(ByteStringConverter.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgbIndexed8Bpp());

        // The remaining groups give each of the four single-channel depths the same converter type
        // for one destination format.
        register(StyleNode.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getGrayscaleAlpha16());
        register(StyleNode.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getGrayscaleAlpha16());
        register(StyleNode.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getGrayscaleAlpha16());
        register(StyleNode.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getGrayscaleAlpha16());

        register(PixelConverter34.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgb16Bpp555());
        register(PixelConverter34.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgb16Bpp555());
        register(PixelConverter34.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgb16Bpp555());
        register(PixelConverter34.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgb16Bpp555());

        register(ByteConverter.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgb24Bpp());
        register(ByteConverter.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgb24Bpp());
        register(ByteConverter.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgb24Bpp());
        register(ByteConverter.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgb24Bpp());

        register(PixelConverter35.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgb24());
        register(PixelConverter35.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgb24());
        register(PixelConverter35.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgb24());
        register(PixelConverter35.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgb24());

        register(DocumentStyles.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgb32Bpp());
        register(DocumentStyles.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgb32Bpp());
        register(DocumentStyles.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgb32Bpp());
        register(DocumentStyles.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgb32Bpp());

        register(LayerSet.class, ColorModel2.Bgr, new int[]{1}, PixelFormat.getRgba32());
        register(LayerSet.class, ColorModel2.Bgr, new int[]{2}, PixelFormat.getRgba32());
        register(LayerSet.class, ColorModel2.Bgr, new int[]{4}, PixelFormat.getRgba32());
        register(LayerSet.class, ColorModel2.Bgr, new int[]{8}, PixelFormat.getRgba32());

        register(ItemBase.class, ColorModel2.Rgb, new int[]{8, 8, 8}, PixelFormat.getRgb24Bpp());
    }

    /**
     * Chooses a converter, runs it once with every argument passed through unchanged, and returns
     * it. It throws CadFormatException when no converter fits. It throws
     * ArgumentOutOfRangeException2 when the fallback index is too large for a small destination of
     * a Bgr source. In palette-conversion mode it throws ArgumentNullException2 when a needed
     * palette is null. Both formats are read at once, so they must be non-null.
     */
    public static Converter convert(int width, int height, int sourceStride, Palette sourceColorPalette, PixelFormat sourceFormat,
                                    Rect sourceRectangle, Palette destinationColorPalette, PixelFormat destinationFormat,
                                    int destStride, PaletteMode paletteMode, ConversionOptions conversionOptions,
                                    ColorConverterHook converterCallback, int fallbackIndex, Object state) {
        int sourceBitsPerPixel = sourceFormat.getBitsPerPixel();
        int destBitsPerPixel = destinationFormat.getBitsPerPixel();
        Converter converter = null;
        // Custom-converter mode with a callback skips every other check, including the palette and
        // fallback-index checks. With a null callback the mode falls through: isDirectCopy returns
        // false for it and the Bgr branch does nothing, so the registry decides.
        if (paletteMode == PaletteMode.CustomConverter && converterCallback != null) {
            converter = new NumberSubstitution();
        } else if (sourceFormat.getColorSpace() == destinationFormat.getColorSpace() && isDirectCopy(sourceColorPalette, destinationColorPalette, paletteMode, sourceBitsPerPixel, destBitsPerPixel)) {
            // isDirectCopy runs only when both formats share a color space, thanks to the
            // short-circuit. Its null-palette checks therefore fire only for same-color-space
            // pairs.
            converter = new PdfDocumentLoader();
        } else if (sourceFormat.getColorSpace() == ColorModel2.Bgr) {
            // For a Bgr source that got no converter above, this branch mostly validates
            // fallbackIndex. The converter still comes from the registry unless this condition
            // picks one.
            if (destinationFormat.getColorSpace() == ColorModel2.Bgr && isDirectCopy(sourceColorPalette, destinationColorPalette, paletteMode, sourceBitsPerPixel, destBitsPerPixel)) {
                converter = new PdfDocumentLoader();
            } else if (paletteMode != PaletteMode.CustomConverter) {
                if (destBitsPerPixel <= 8) {
                    // The index range is 2 raised to the destination's bits per pixel. With 4 bits
                    // it is 16, so fallbackIndex 15 passes and 16 throws. The shift is done in int
                    // and then widened, which stays exact because destBitsPerPixel is at most 8
                    // here.
                    long fallbackIndexRange = 1 << destBitsPerPixel;
                    if (fallbackIndex >= fallbackIndexRange)
                        throw new ArgumentOutOfRangeException2("fallbackIndex", StringUtils.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", destinationFormat, " format."}));
                }
            }
        }

        // Reached when no branch above picked a converter, including after a passing
        // fallback-index check.
        if (converter == null) {
            converter = findConverter(sourceFormat, destinationFormat);
        }

        // findConverter gives null both when no list exists for the color-model pair and when no
        // entry in it matches.
        if (converter == null) {
            throw new CadFormatException(StringUtils.format("Cannot perform conversion from {0} to {1} format.", new Object[]{sourceFormat, destinationFormat}));
        }

        // The converter does its work here, before being returned. Every instance handed back is
        // newly constructed and has already run once.
        converter.convert(width, height, sourceStride, sourceColorPalette, sourceFormat, sourceRectangle, destinationColorPalette, destinationFormat, destStride, paletteMode, conversionOptions, converterCallback, fallbackIndex, state);
        return converter;
    }

    /**
     * In palette-conversion mode, requires a palette for any side of 8 bits or fewer and defers to
     * isPaletteCompatible. In every other mode, it requires equal bit counts and a mode other than
     * CustomConverter, and ignores the palettes.
     */
    private static boolean isDirectCopy(Palette sourceColorPalette, Palette destinationColorPalette, PaletteMode paletteMode, int sourceBitsPerPixel, int destBitsPerPixel) {
        boolean result;
        if (paletteMode == PaletteMode.PaletteConversion) {
            // A source of 8 bits or fewer with no palette fails here before any comparison. For
            // example, a 4-bit source with a null palette throws even when the destination has 32
            // bits.
            if (sourceBitsPerPixel <= 8 && sourceColorPalette == null)
                throw new ArgumentNullException2("sourcePalette", "The source palette must exist for bits count <= 8.");
            if (destBitsPerPixel <= 8 && destinationColorPalette == null)
                throw new ArgumentNullException2("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            result = isPaletteCompatible(sourceColorPalette, destinationColorPalette, sourceBitsPerPixel, destBitsPerPixel);
        } else {
            result = sourceBitsPerPixel == destBitsPerPixel && paletteMode != PaletteMode.CustomConverter;
        }

        return result;
    }

    /**
     * Equal bit counts are required, and above 8 bits that is the whole test. At 8 bits or fewer,
     * equal palettes pass at once; otherwise every source color must find its own index as the
     * nearest color in the destination palette.
     */
    private static boolean isPaletteCompatible(Palette sourceColorPalette, Palette destinationColorPalette, int sourceBitsPerPixel, int destBitsPerPixel) {
        boolean result = sourceBitsPerPixel == destBitsPerPixel;
        // Palettes matter only at 8 bits or fewer. isDirectCopy has already rejected null palettes
        // in that range, so both are non-null below.
        if (result && sourceBitsPerPixel <= 8) {
            result = ObjectUtils.equals(sourceColorPalette, destinationColorPalette);
            if (!result) {
                result = true;
                int[] sourcePaletteInt32 = sourceColorPalette.getArgb32Entries();
                int[] destinationPaletteInt32 = destinationColorPalette.getArgb32Entries();
                // Nominal color counts come from the bit count and are then capped by each
                // palette's actual length. At 4 bits the nominal count is 16, so a 10-entry source
                // palette contributes 10 colors.
                int sourceColorCount = 1 << sourceBitsPerPixel;
                int destinationColorCount = 1 << destBitsPerPixel;
                sourceColorCount = MathUtils.min(sourcePaletteInt32.length, sourceColorCount); // get real colors  count.
                destinationColorCount = MathUtils.min(destinationPaletteInt32.length, destinationColorCount); // get real colors  count.
                // A destination with fewer usable entries than the source cannot hold every source
                // index: 10 source colors against 8 destination colors fails.
                if (destinationColorCount < sourceColorCount) {
                    result = false;
                } else {
                    // After the check above, destinationColorCount is at least sourceColorCount,
                    // so this minimum equals sourceColorCount.
                    int commonColorsCount = MathUtils.min(sourceColorCount, destinationColorCount);
                    PaletteIndexLookup palLookup = new PaletteIndexLookup(destinationColorPalette);
                    // Each source entry i must map back to index i in the destination. If source
                    // color 3 is nearest to destination entry 5, the loop stops with false.
                    for (int i = 0; result && i < commonColorsCount; i++) {
                        result = palLookup.getNearestColorIndex(sourcePaletteInt32[i]) == i;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns the list for a model pair, creating and storing an empty one on first use. Only the
     * register overloads call it, so lists exist only for pairs with at least one entry.
     */
    private static ItemList<ConversionEntry> getEntries(ColorModel2 colorType, ColorModel2 targetColorType) {
        // The source ordinal goes in the high 32 bits and the destination ordinal in the low 32.
        // Ordinals are non-negative, so the OR cannot disturb the high half. With ordinals 2 and
        // 3, the key is 2 << 32 | 3 = 8589934595.
        long mask = ((long) colorType.ordinal()) << 32 | targetColorType.ordinal();
        ItemList<ConversionEntry> entries;
        if (converterRegistry.containsKey(mask)) {
            entries = converterRegistry.get(mask);
        } else {
            entries = new ItemList<ConversionEntry>();
            converterRegistry.put(mask, entries);
        }
        return entries;
    }

    /**
     * Adds a color-model entry, which matches on the destination color space only.
     */
    private static <T extends Converter> void register(Class<T> converterType, ColorModel2 sourceColorType, ColorModel2 targetColorType) {
        getEntries(sourceColorType, targetColorType).addItem(new ColorModelEntry<T>(converterType, targetColorType));
    }

    /**
     * Adds a bit-count entry that ignores color spaces and compares only the destination's bits
     * per pixel. The key still confines it to this model pair.
     */
    private static <T extends Converter> void register(Class<T> converterType, ColorModel2 sourceColorType, ColorModel2 targetColorType, int bitsCount) {
        ItemList<ConversionEntry> entries = getEntries(sourceColorType, targetColorType);
        entries.addItem(new BitCountEntry<T>(converterType, bitsCount));
    }

    /**
     * Files the entry under the destination format's color space. The entry checks the
     * destination's color space and bits per pixel, and never the source's depth.
     */
    private static <T extends Converter> void register(Class<T> converterType, ColorModel2 sourceColorType, PixelFormat pixelFormat) {
        getEntries(sourceColorType, pixelFormat.getColorSpace()).addItem(new PixelFormatEntry<T>(converterType, pixelFormat));
    }

    /**
     * Like the pixel-format overload, but the entry also requires the source's channel bits to
     * equal bitDepths element by element. Their sum must also equal the source's bits per pixel.
     * The array is kept by reference.
     */
    private static <T extends Converter> void register(Class<T> converterType, ColorModel2 sourceColorType, int[] bitDepths, PixelFormat pixelFormat) {
        getEntries(sourceColorType, pixelFormat.getColorSpace()).addItem(new ChannelDepthEntry<T>(converterType, pixelFormat, bitDepths));
    }

    /**
     * Finds the list for the two formats' color models and returns a new instance of the first
     * entry whose matches test holds. It returns null when the key is absent or nothing matches.
     */
    private static Converter findConverter(PixelFormat sourceFormat, PixelFormat destinationFormat) {
        // This must build the key the same way getEntries does, or registered lists would never be
        // found.
        long mask = (((long) sourceFormat.getColorSpace().ordinal()) << 32) | destinationFormat.getColorSpace().ordinal();
        Converter converter = null;
        if (converterRegistry.containsKey(mask)) {
            ItemList<ConversionEntry> entries = converterRegistry.get(mask);

            Iterator<ConversionEntry> entryIterator = entries.iterator();
            try {
                while (entryIterator.hasNext()) {
                    ConversionEntry entry = entryIterator.next();
                    if (entry.matches(sourceFormat, destinationFormat)) {
                        converter = entry.create();
                        break;
                    }
                }
            } finally {
                // Disposes the iterator when it implements Disposable. This happens whether the
                // loop ended on a match, ran out, or was cut short by an exception from matches or
                // create.
                if (TypeUtils.isInstance(entryIterator, Disposable.class)) {
                    ((Disposable) entryIterator).dispose();
                }
            }
        }
        return converter;
    }

    /**
     * Never called; every member is static.
     */
    private ConverterRegistry() {
    }

    /**
     * A registry rule: matches decides whether the entry serves a given pair of formats, and
     * create builds its converter. The four subclasses differ in what matches compares.
     */
    private static abstract class ConversionEntry {
        public abstract boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat);

        public abstract Converter create();
    }

    /**
     * Serves any source under its key. matches compares only the destination's color space and
     * bits per pixel with the stored format, so two formats sharing both values are treated alike.
     */
    private static class PixelFormatEntry<T extends Converter> extends ConversionEntry {
        private Class<T> converterType;
        private PixelFormat pixelFormat;

        public PixelFormatEntry(Class<T> converterType, PixelFormat pixelFormat) {
            this.converterType = converterType;
            this.pixelFormat = pixelFormat;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return destinationFormat.getColorSpace() == pixelFormat.getColorSpace() &&
                    destinationFormat.getBitsPerPixel() == pixelFormat.getBitsPerPixel();
        }

        @Override
        public Converter create() {
            try {
                // Reflective no-argument construction. Any failure, such as no accessible
                // no-argument constructor, becomes an ImagingException carrying only the original
                // exception's message.
                return converterType.newInstance();
            } catch (Exception e) {
                throw new ImagingException(e.getMessage());
            }
        }
    }

    /**
     * Matches on the destination's bits per pixel alone. The shown registrations use it for YCbCr
     * sources with a bit count of 8.
     */
    private static class BitCountEntry<T extends Converter> extends ConversionEntry {
        private final int bitCount;
        private Class<T> converterType;

        public BitCountEntry(Class<T> converterType, int bitCount) {
            this.bitCount = bitCount;
            this.converterType = converterType;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return destinationFormat.getBitsPerPixel() == bitCount;
        }

        @Override
        public Converter create() {
            try {
                return converterType.newInstance();
            } catch (Exception e) {
                throw new ImagingException(e.getMessage());
            }
        }

    }

    /**
     * Matches whenever the destination's color space equals the stored model. Such an entry is
     * filed under a key whose destination is that same model, so within its own list it matches
     * every lookup.
     */
    private static class ColorModelEntry<T extends Converter> extends ConversionEntry {
        private final ColorModel2 colorModel;
        private Class<T> converterType;

        public ColorModelEntry(Class<T> converterType, ColorModel2 colorModel) {
            this.converterType = converterType;
            this.colorModel = colorModel;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return destinationFormat.getColorSpace() == colorModel;
        }

        @Override
        public Converter create() {
            try {
                return converterType.newInstance();
            } catch (Exception e) {
                throw new ImagingException(e.getMessage());
            }
        }
    }

    /**
     * The strictest rule: the destination's color space and bits per pixel must equal the stored
     * format's. The source must also have exactly the listed channel depths, in order, with the
     * matching total.
     */
    private static class ChannelDepthEntry<T extends Converter> extends ConversionEntry {

        /**
         * Sum of bitDepths, computed once in the constructor: [5, 6, 5] gives 16 and [8, 8, 8, 8]
         * gives 32.
         */
        private final int totalBits;
        private Class<T> converterType;
        private PixelFormat pixelFormat;
        private final int[] bitDepths;

        public ChannelDepthEntry(Class<T> converterType, PixelFormat pixelFormat, int[] bitDepths) {
            this.converterType = converterType;
            this.pixelFormat = pixelFormat;
            this.bitDepths = bitDepths;
            int total = 0;
            for (int depth : bitDepths) {
                total += depth;
            }
            this.totalBits = total;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            // The cheap total check runs before the per-channel comparison. Against [5, 6, 5], a
            // source [8, 8] at 16 bits fails only in matchesBitDepths, while [8] at 8 bits fails
            // on the total at once.
            return destinationFormat.getColorSpace() == pixelFormat.getColorSpace() &&
                    destinationFormat.getBitsPerPixel() == pixelFormat.getBitsPerPixel() &&
                    totalBits == sourceFormat.getBitsPerPixel() && matchesBitDepths(sourceFormat.getChannelBits());
        }

        private boolean matchesBitDepths(int[] channelBits) {
            boolean matches = false;
            // Different channel counts never match, so [5, 5, 5, 1] and [5, 6, 5], both 16 bits,
            // stay distinct. Equal lengths then need every position to be equal.
            if (channelBits.length == bitDepths.length) {
                matches = true;
                for (int i = 0; i < bitDepths.length; i++) {
                    if (channelBits[i] != bitDepths[i]) {
                        matches = false;
                        break;
                    }
                }
            }
            return matches;
        }

        @Override
        public Converter create() {
            try {
                return converterType.newInstance();
            } catch (Exception e) {
                throw new ImagingException(e.getMessage());
            }
        }
    }
}
