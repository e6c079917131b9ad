/*
 * Picks and prepares a PixelConverter for turning pixels of one PixelFormat into another. A static
 * registry, filled once when the class loads, maps a 64-bit key built from the source and
 * destination format codes to an ordered list of Entry rules, and each rule names a PixelConverter
 * class. convert first tries fixed cases: PaletteConverter, or CopyConverter when the codes and
 * palettes agree. Otherwise findConverter walks the list for the key and creates the first
 * matching class by reflection. The converter is initialized with the caller's arguments before it
 * is returned, and a NotImplementedException is thrown when no rule matches.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pixelconvert;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.effects.NearestColorFinder;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.util.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.util.StringFormatter;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.system.TypeCaster;
import com.belvovio.comparison.internal.vendor.imaging.core.internal.collections.LongMap;
import com.belvovio.comparison.internal.vendor.imaging.core.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.vendor.imaging.core.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.vendor.imaging.core.Palette;
import com.belvovio.comparison.internal.vendor.imaging.core.Placeholder;
import com.belvovio.comparison.internal.vendor.imaging.core.ConversionContext;

/**
 * Static-only holder: the constructor is private and every member is static, so callers go through
 * convert.
 */
public final class PixelConverters
{
	/**
	 * Registry keyed by (source format code << 32) | destination format code. Each list keeps
	 * registration order, and findConverter takes the first entry whose matches accepts the pair,
	 * so earlier registrations win over later ones under the same key.
	 */
	private static final LongMap<ObjectList<Entry>> converters = new LongMap<ObjectList<Entry>>();
	/**
	 * Runs once when the class loads; the map is only read afterwards. In registerByChannelBits
	 * calls, the second argument is the source format code, the array is the exact source
	 * channel-bit layout and the PixelFormat is the destination.
	 */
	static
	{
		// The source must have code 3, total 36 bits and exactly three 12-bit channels; the
		// destination must match rgb24's code and bits per pixel.
		registerByChannelBits(ShapeMerger.class, 3, new int[] {12, 12, 12}, PixelFormat.rgb24());
		registerByChannelBits(ShapeMerger.class, 3, new int[] {12, 12, 12}, PixelFormat.bgr24());
		registerByChannelBits(PixelPacker.class, 2, new int[] {12, 12, 12}, PixelFormat.bgr24());

		// 8 bits per pixel
		registerByChannelBits(ExtType.class, 0, new int[] {8}, PixelFormat.bgra32());
		// Source code 0 with one 8-bit channel, so the source must report 8 bits per pixel; each
		// line differs only in the destination.
		registerByChannelBits(LineReader.class, 0, new int[] {8}, PixelFormat.argb32());
		registerByChannelBits(CadFormat.class, 0, new int[] {8}, PixelFormat.rgba64());
		registerByChannelBits(IndexConverter.class, 0, new int[] {8}, PixelFormat.rgb48());
		registerByChannelBits(LayoutItem.class, 0, new int[] {8}, PixelFormat.rgb24());
		registerByChannelBits(LayoutItem.class, 0, new int[] {8}, PixelFormat.bgr24());
		registerByChannelBits(GrayConverter.class, 0, new int[] {8}, PixelFormat.rgb32());
		registerByChannelBits(OffsetConverter.class, 0, new int[] {8}, PixelFormat.bgr32());

		// 16 bits per pixel
		registerByChannelBits(RgbConverter.class, 0, new int[] {8, 8}, PixelFormat.rgb48());
		// Source code 0 with two 8-bit channels: 16 bits in total, and the layout array must have
		// length 2.
		registerByChannelBits(LayerSet.class, 0, new int[] {8, 8}, PixelFormat.rgb24());
		registerByChannelBits(FileNameHelper.class, 0, new int[] {8, 8}, PixelFormat.rgb32());
		registerByChannelBits(EncodingHelper.class, 0, new int[] {8, 8}, PixelFormat.rgb16());
		registerByChannelBits(TupleConverter.class, 0, new int[] {8, 8}, PixelFormat.bgr32());
		registerByChannelBits(CmykConverter.class, 0, new int[] {8, 8}, PixelFormat.bgr24());
		registerByChannelBits(BgrConverter.class, 0, new int[] {8, 8}, PixelFormat.GRAYSCALE);

		// 32 bits per pixel
		registerByChannelBits(FontFolderOptions.class, 0, new int[] {32}, PixelFormat.GRAYSCALE);
		// Source code 0 with one 32-bit channel. The same class is registered twice for the rgb24
		// and bgr24 destinations, as is Argb32Converter for rgb32 and bgr32.
		registerByChannelBits(WriteContext2.class, 0, new int[] {32}, PixelFormat.rgb24());
		registerByChannelBits(WriteContext2.class, 0, new int[] {32}, PixelFormat.bgr24());
		registerByChannelBits(Argb32Converter.class, 0, new int[] {32}, PixelFormat.rgb32());
		registerByChannelBits(Argb32Converter.class, 0, new int[] {32}, PixelFormat.bgr32());
		registerByChannelBits(Argb64Converter.class, 0, new int[] {32}, PixelFormat.bgra32());
		registerByChannelBits(PropertyWriter.class, 0, new int[] {32}, PixelFormat.rgb48());

		// FormatEntry rules check only the destination's code and bits per pixel, so any source
		// with code 3 reaches these classes whatever its channel layout.
		registerByFormat(Gray16Converter.class, 3, PixelFormat.rgb16());
		registerByFormat(Bgr24Converter.class, 3, PixelFormat.bgra32());
		registerByFormat(Pair2.class, 3, PixelFormat.GRAYSCALE);
		registerByFormat(Marker.class, 3, PixelFormat.argb32());
		// The six rules share source code 3 and destination codes 0 through 5, and they accept any
		// destination reporting 8 bits per pixel.
		registerByBitsPerPixel(Triple.class, 3, 2, 8);
		registerByBitsPerPixel(Triple.class, 3, 1, 8);
		registerByBitsPerPixel(Triple.class, 3, 4, 8);
		registerByBitsPerPixel(Triple.class, 3, 0, 8);
		registerByBitsPerPixel(Triple.class, 3, 3, 8);
		registerByBitsPerPixel(Triple.class, 3, 5, 8);

		// Source code 4 with four 8-bit channels (32 bits total) to each of eight destinations.
		registerByChannelBits(AccessorAnnotation.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.rgb24());
		registerByChannelBits(ChannelPacker4.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.rgb16());
		registerByChannelBits(TopologyRasterizer.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.rgb32());
		registerByChannelBits(Cmyk8Converter.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.bgr32());
		registerByChannelBits(OdfParseException.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.bgr24());
		registerByChannelBits(ContextFactory.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.argb32());
		registerByChannelBits(RenderingSettings.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(TextRecordData.class, 4, new int[] {8, 8, 8, 8}, PixelFormat.rgb48());
		// Key (5, 4); the PixelFormatEntry accepts any destination with code 4, whatever its depth
		// or layout.
		registerByPixelFormat(Argb8Converter.class, 5, 4);

		// Source code 2 with three 8-bit channels (24 bits); the block below repeats the
		// destinations for four 8-bit channels (32 bits).
		registerByChannelBits(Rgb24Converter.class, 2, new int[] {8, 8, 8}, PixelFormat.rgb16());
		// Both 16-bit layouts go to Cell: {5,5,5,1} and {5,6,5} each sum to 16, but their array
		// lengths differ (4 versus 3), so each rule matches only its own layout.
		registerByChannelBits(Cell.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.bgr24());
		registerByChannelBits(Cell.class, 1, new int[] {5, 6, 5}, PixelFormat.bgr24());
		registerByChannelBits(Rgb48Converter.class, 2, new int[] {8, 8, 8}, PixelFormat.rgb24());
		registerByChannelBits(GeometrySection.class, 2, new int[] {8, 8, 8}, PixelFormat.rgb32());
		registerByChannelBits(ContextHost.class, 2, new int[] {8, 8, 8}, PixelFormat.bgr32());
		registerByChannelBits(QuantizationOptions.class, 2, new int[] {8, 8, 8}, PixelFormat.bgra32());
		registerByChannelBits(ColorProvider.class, 2, new int[] {8, 8, 8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(Bgr48Converter.class, 2, new int[] {8, 8, 8}, PixelFormat.argb32());
		registerByChannelBits(Rgb888Converter.class, 2, new int[] {8, 8, 8}, PixelFormat.rgba64());
		registerByChannelBits(LoadOptions2.class, 2, new int[] {8, 8, 8}, PixelFormat.rgb48());
		// Source code 2 with four 8-bit channels: the source must report 32 bits per pixel.
		registerByChannelBits(SmoothingMode.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.indexed8());
		registerByChannelBits(StreamHolder.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.rgb16());
		registerByChannelBits(SeekableStream.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.rgb24());
		registerByChannelBits(NumberSubstitution.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.rgb32());
		registerByChannelBits(StringAlignment.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.bgr24());
		registerByChannelBits(Gray8Converter.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.bgra32());
		registerByChannelBits(Size2.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(Gray4Converter.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.argb32());
		registerByChannelBits(FloatSize.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.rgba64());
		registerByChannelBits(ItemBase.class, 2, new int[] {8, 8, 8, 8}, PixelFormat.rgb48());

		// MarkerD takes both 16-bit layouts with source code 1 to each of the four indexed
		// destinations, giving eight rules in all.
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.indexed1());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 6, 5}, PixelFormat.indexed1());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.indexed2());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 6, 5}, PixelFormat.indexed2());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.indexed4());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 6, 5}, PixelFormat.indexed4());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.indexed8());
		registerByChannelBits(MarkerD.class, 1, new int[] {5, 6, 5}, PixelFormat.indexed8());
		registerByChannelBits(MarkerE.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.rgb24());
		registerByChannelBits(MarkerE.class, 1, new int[] {5, 6, 5}, PixelFormat.rgb24());
		registerByChannelBits(CellRange.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.rgb32());
		registerByChannelBits(CellRange.class, 1, new int[] {5, 6, 5}, PixelFormat.rgb32());
		registerByChannelBits(MarkerA.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.bgra32());
		registerByChannelBits(MarkerA.class, 1, new int[] {5, 6, 5}, PixelFormat.bgra32());
		// Source code 1 with three 8-bit channels. PageSetup appears again below with four 8-bit
		// channels, so the one class serves both 24-bit and 32-bit sources to bgra32.
		registerByChannelBits(FormatException2.class, 1, new int[] {8, 8, 8}, PixelFormat.indexed1());
		registerByChannelBits(FormatException2.class, 1, new int[] {8, 8, 8}, PixelFormat.indexed2());
		registerByChannelBits(FormatException2.class, 1, new int[] {8, 8, 8}, PixelFormat.indexed4());
		registerByChannelBits(FormatException2.class, 1, new int[] {8, 8, 8}, PixelFormat.indexed8());
		registerByChannelBits(Indexed2Converter.class, 1, new int[] {8, 8, 8}, PixelFormat.rgb16());
		registerByChannelBits(Indexed4Converter.class, 1, new int[] {8, 8, 8}, PixelFormat.rgb32());
		registerByChannelBits(Indexed8Converter.class, 1, new int[] {8, 8, 8}, PixelFormat.rgb48());
		registerByChannelBits(PageSetup.class, 1, new int[] {8, 8, 8}, PixelFormat.bgra32());
		registerByChannelBits(KeyKind.class, 1, new int[] {8, 8, 8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(Indexed1Converter.class, 1, new int[] {8, 8, 8}, PixelFormat.rgba64());
		registerByChannelBits(ValueComparer.class, 1, new int[] {8, 8, 8}, PixelFormat.bgr24());
		registerByChannelBits(ColorScheme.class, 1, new int[] {8, 8, 8}, PixelFormat.bgr32());
		// Source code 1 with four 8-bit channels (32 bits) to each indexed destination and several
		// direct formats.
		registerByChannelBits(Rgba16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.indexed1());
		registerByChannelBits(Rgba16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.indexed2());
		registerByChannelBits(Rgba16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.indexed4());
		registerByChannelBits(Rgba16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.indexed8());
		registerByChannelBits(Rgba32Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.rgb16());
		registerByChannelBits(ChartExtensionList.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.rgb24());
		registerByChannelBits(Rgb16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.rgb48());
		registerByChannelBits(PageSetup.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.bgra32());
		registerByChannelBits(Layer.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(MarkupNode.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.rgba64());
		registerByChannelBits(SeekableStream.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.bgr24());
		registerByChannelBits(NumberSubstitution.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.rgb32());
		registerByChannelBits(Argb16Converter.class, 1, new int[] {8, 8, 8, 8}, PixelFormat.bgr32());

        // Each ChannelBitsEntry keeps these array references instead of copying them, and the loop
        // reuses them for every format. Changing them after registration would change what the
        // stored rules match.
        int[] aChannelBits = new int[] {12};
        int[] bChannelBits = new int[] {16};
        // For each of the four color formats, ByteStringConverter is registered in both directions
        // against GRAYSCALE_WIDE and the 12-bit and 16-bit single-channel layouts.
        for (PixelFormat format : new PixelFormat[] { PixelFormat.rgb24(), PixelFormat.bgr24(), PixelFormat.rgb32(), PixelFormat.bgr32() })
        {
            // Source format code and channel layout are taken from GRAYSCALE_WIDE, so a wide gray
            // source converts to the current color format.
            registerByChannelBits(ByteStringConverter.class, PixelFormat.GRAYSCALE_WIDE.getPixelFormat(), PixelFormat.GRAYSCALE_WIDE.getChannelBits(), format);
            // Source code 0 with one 12-bit channel; the next line does the same for one 16-bit
            // channel.
            registerByChannelBits(ByteStringConverter.class, 0, aChannelBits, format);
            registerByChannelBits(ByteStringConverter.class, 0, bChannelBits, format);
            // Reverse direction: the source code and layout come from the color format and the
            // destination is the wide gray format. The next two lines target formats built by
            // PixelFormat.create from the same 12-bit and 16-bit arrays.
            registerByChannelBits(ByteStringConverter.class, format.getPixelFormat(), format.getChannelBits(), PixelFormat.GRAYSCALE_WIDE);
            registerByChannelBits(ByteStringConverter.class, format.getPixelFormat(), format.getChannelBits(), PixelFormat.create(aChannelBits, 0));
            registerByChannelBits(ByteStringConverter.class, format.getPixelFormat(), format.getChannelBits(), PixelFormat.create(bChannelBits, 0));
            // This rule is appended to the end of its key's list, so it is tried only after rules
            // registered earlier under the same key.
            registerByFormat(ShapeMerger.class, 3, format);

        }

		// Each single-channel depth pairs with the indexed format of the matching suffix, all from
		// source code 1.
		registerByChannelBits(PaletteIndexerV.class, 1, new int[] {8}, PixelFormat.indexed8());
		registerByChannelBits(PaletteIndexerV.class, 1, new int[] {4}, PixelFormat.indexed4());
		registerByChannelBits(PaletteIndexerV.class, 1, new int[] {2}, PixelFormat.indexed2());
		registerByChannelBits(PaletteIndexerV.class, 1, new int[] {1}, PixelFormat.indexed1());
		// Source codes 1 and 2 with a single 1-, 2-, 4- or 8-bit channel all go to GRAYSCALE
		// through one class.
		registerByChannelBits(CadFormatReader.class, 1, new int[] {1}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 2, new int[] {1}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 1, new int[] {2}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 2, new int[] {2}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 1, new int[] {4}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 2, new int[] {4}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 1, new int[] {8}, PixelFormat.GRAYSCALE);
		registerByChannelBits(CadFormatReader.class, 2, new int[] {8}, PixelFormat.GRAYSCALE);

		// IndexedPaletteX covers a single-channel source paired with an indexed destination of
		// smaller suffix. DrawContext below covers the pairs where the destination suffix is
		// larger.
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {8}, PixelFormat.indexed4());
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {8}, PixelFormat.indexed2());
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {8}, PixelFormat.indexed1());
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {4}, PixelFormat.indexed2());
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {4}, PixelFormat.indexed1());
		registerByChannelBits(IndexedPaletteX.class, 1, new int[] {2}, PixelFormat.indexed1());
		registerByChannelBits(DrawContext.class, 1, new int[] {1}, PixelFormat.indexed2());
		registerByChannelBits(DrawContext.class, 1, new int[] {1}, PixelFormat.indexed4());
		registerByChannelBits(DrawContext.class, 1, new int[] {1}, PixelFormat.indexed8());
		registerByChannelBits(DrawContext.class, 1, new int[] {2}, PixelFormat.indexed4());
		registerByChannelBits(DrawContext.class, 1, new int[] {2}, PixelFormat.indexed8());
		registerByChannelBits(DrawContext.class, 1, new int[] {4}, PixelFormat.indexed8());

		// Each of the six classes in this block takes source code 1 with a single 1-, 2-, 4- or
		// 8-bit channel to one fixed destination.
		registerByChannelBits(Bgr4Converter.class, 1, new int[] {1}, PixelFormat.argb32());
		registerByChannelBits(Bgr4Converter.class, 1, new int[] {2}, PixelFormat.argb32());
		registerByChannelBits(Bgr4Converter.class, 1, new int[] {4}, PixelFormat.argb32());
		registerByChannelBits(Bgr4Converter.class, 1, new int[] {8}, PixelFormat.argb32());
		registerByChannelBits(Bgr8Converter.class, 1, new int[] {1}, PixelFormat.rgb16());
		registerByChannelBits(Bgr8Converter.class, 1, new int[] {2}, PixelFormat.rgb16());
		registerByChannelBits(Bgr8Converter.class, 1, new int[] {4}, PixelFormat.rgb16());
		registerByChannelBits(Bgr8Converter.class, 1, new int[] {8}, PixelFormat.rgb16());
		registerByChannelBits(Rgb8Converter.class, 1, new int[] {1}, PixelFormat.rgb24());
		registerByChannelBits(Rgb8Converter.class, 1, new int[] {2}, PixelFormat.rgb24());
		registerByChannelBits(Rgb8Converter.class, 1, new int[] {4}, PixelFormat.rgb24());
		registerByChannelBits(Rgb8Converter.class, 1, new int[] {8}, PixelFormat.rgb24());
		registerByChannelBits(Rgb12Converter.class, 1, new int[] {1}, PixelFormat.bgr24());
		registerByChannelBits(Rgb12Converter.class, 1, new int[] {2}, PixelFormat.bgr24());
		registerByChannelBits(Rgb12Converter.class, 1, new int[] {4}, PixelFormat.bgr24());
		registerByChannelBits(Rgb12Converter.class, 1, new int[] {8}, PixelFormat.bgr24());
		registerByChannelBits(Gray1Converter.class, 1, new int[] {1}, PixelFormat.rgb32());
		registerByChannelBits(Gray1Converter.class, 1, new int[] {2}, PixelFormat.rgb32());
		registerByChannelBits(Gray1Converter.class, 1, new int[] {4}, PixelFormat.rgb32());
		registerByChannelBits(Gray1Converter.class, 1, new int[] {8}, PixelFormat.rgb32());
		registerByChannelBits(Cmyk4Converter.class, 1, new int[] {1}, PixelFormat.bgr32());
		registerByChannelBits(Cmyk4Converter.class, 1, new int[] {2}, PixelFormat.bgr32());
		registerByChannelBits(Cmyk4Converter.class, 1, new int[] {4}, PixelFormat.bgr32());
		registerByChannelBits(Cmyk4Converter.class, 1, new int[] {8}, PixelFormat.bgr32());

		registerByChannelBits(PixelPacker.class, 2, new int[] {12, 12, 12}, PixelFormat.rgb24());
		registerByChannelBits(Argb1555Converter.class, 1, new int[] {5, 5, 5, 1}, PixelFormat.bgr32());
	}

	/**
	 * Private so the class is never instantiated.
	 */
	private PixelConverters()
	{
	}

	/**
	 * Builds a ready converter. Checks run in order: PaletteConverter when dstLength is 2 and
	 * bytes is non-null; CopyConverter when the format codes match and hasMatchingPalette agrees;
	 * then the registry. Only the first case that fits is used, and later branches are skipped
	 * once converter is set.
	 */
	public static PixelConverter convert(int topology, int precision, int pointSize, Palette sourcePalette, PixelFormat srcPixelFormat, Rectangle2 srcRectangle, Palette destinationColorPalette, PixelFormat dstPixelFormat, int srcLength, int dstLength, Placeholder pathIndex, ConversionContext bytes, int fallbackIndex, Object offset, int data)
	 {
		// Calling getBitsPerPixel on both formats up front means a null format fails here with
		// NullPointerException before any branch runs.
		int srcBitsPerPixel = srcPixelFormat.getBitsPerPixel();
		int dstBitsPerPixel = dstPixelFormat.getBitsPerPixel();
		PixelConverter converter = null;
		// This case wins over everything else, even when the formats are identical.
		if (dstLength == 2 && bytes != null)
		{
			converter = new PaletteConverter();
		}
		else if (srcPixelFormat.getPixelFormat() == dstPixelFormat.getPixelFormat() &&
			hasMatchingPalette(sourcePalette, destinationColorPalette, dstLength, srcBitsPerPixel, dstBitsPerPixel))
		{
			// The source has same format - simple copy will be enough
			converter = new CopyConverter();
		}
		else if (srcPixelFormat.getPixelFormat() == 1)
		{
			// Both codes are 1 here, so the format-code equality from the branch above holds and
			// this repeats its palette test.
			if (dstPixelFormat.getPixelFormat() == 1 && hasMatchingPalette(sourcePalette, destinationColorPalette, dstLength, srcBitsPerPixel, dstBitsPerPixel))
			{
				converter = new CopyConverter();
			}
			else if (dstLength != 2)
			{
				// The fallback index is validated only for destinations of at most 8 bits per
				// pixel.
				if (dstBitsPerPixel <= 8)
				{
					
					// 2 raised to the destination depth. For example, 4 bits per pixel gives 16,
					// so the valid fallback indexes are 0 through 15.
					int maxIndexValue = TypeCaster.toInt(MathUtils.pow(2d, dstBitsPerPixel));
					// With a 4-bit destination, a fallbackIndex of 16 or more throws.
					if (fallbackIndex >= maxIndexValue)
					{
						throw new ArgumentOutOfRangeException("fallbackIndex", StringFormatter.concat(new Object[] { "Cannot use fallback index since the index value is out of range for the ", dstPixelFormat, " format." }));
					}
				}
			}
		}

		// Check for other converters
		if (converter == null)
		{
			// Reached after the palette branch finds nothing, for example when format codes match
			// but palettes differ. In that case the registry may still supply a converter.
			converter = findConverter(srcPixelFormat, dstPixelFormat);
		}

		if (converter == null)
		{
			// StringFormatter fills {0} and {1} with the two formats' string forms.
			throw new NotImplementedException(StringFormatter.format("Cannot perform conversion from {0} to {1} format.", new Object[] { srcPixelFormat, dstPixelFormat }));
		}
		// Every argument is passed through unchanged except the rectangle, which is handed over as
		// srcRectangle.copy() instead of the caller's object. A fresh converter instance is
		// created on every call.
		converter.initialize(topology, precision, pointSize, sourcePalette, srcPixelFormat, srcRectangle.copy(), destinationColorPalette, dstPixelFormat, srcLength, dstLength, pathIndex, bytes, fallbackIndex, offset, data);
		return converter;
	}

	/**
	 * Decides whether a plain copy is allowed. When dstLength is 1 it requires palettes for depths
	 * of at most 8 bits and compares them. Otherwise it asks only for equal depths and a dstLength
	 * other than 2.
	 */
	private static boolean hasMatchingPalette(Palette sourcePalette, Palette destinationColorPalette, int dstLength, int srcBitsPerPixel, int dstBitsPerPixel)
     {
		// The null checks throw instead of returning false, so a missing palette stops convert
		// with ArgumentNullException.
		if (dstLength == 1)
		{
			if (srcBitsPerPixel <= 8 && sourcePalette == null)
			{
				throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
			}
			if (dstBitsPerPixel <= 8 && destinationColorPalette == null)
			{
				throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
			}
			return hasMatchingPaletteBits(sourcePalette, destinationColorPalette, srcBitsPerPixel, dstBitsPerPixel);
		}
		else
		{
			// Palettes are ignored on this path. For example, 24-bit to 24-bit with dstLength 0
			// returns true.
			return srcBitsPerPixel == dstBitsPerPixel && dstLength != 2;
		}
	}

	/**
	 * Returns true when the depths are equal and, for depths of at most 8 bits, every usable entry
	 * of aPalette maps to the same index in bPalette. Depths above 8 bits skip the palette check,
	 * so equal depths alone return true.
	 */
	private static boolean hasMatchingPaletteBits(Palette aPalette, Palette bPalette, int aBitsPerPixel, int bBitsPerPixel)
     {
		 // Unequal depths return false at once; neither palette is read.
		 boolean result = aBitsPerPixel == bBitsPerPixel;
		if (result && aBitsPerPixel <= 8)
		{
			result = ObjectComparer.areEqual(aPalette, bPalette);
			if (!result)
			{
				// The palettes are not equal as objects, so they are compared entry by entry:
				// start from true and clear it on the first mismatch.
				result = true;
				int[] aEntries = aPalette.getArgb32Entries();
				int[] bEntries = bPalette.getArgb32Entries();
				// The usable entry count is capped by the index range: a 4-bit palette with 20
				// entries counts only 16.
				int maxIndexValueA = TypeCaster.toInt(MathUtils.pow(2d, aBitsPerPixel));
				int maxIndexValueB = TypeCaster.toInt(MathUtils.pow(2d, bBitsPerPixel));
				// These counts limit the comparison to entries that a pixel of that depth can
				// address.
				int aEntryCount = MathUtils.min(aEntries.length, maxIndexValueA);
				int bEntryCount = MathUtils.min(bEntries.length, maxIndexValueB);

				// The second palette must offer at least as many usable entries as the first;
				// otherwise the result is false.
				if (bEntryCount >= aEntryCount)
				{
					int minEntryCount = MathUtils.min(aEntryCount, bEntryCount);
					// Nearest-color search against bPalette. An entry passes only if its nearest
					// match is at the same index. For example, aEntries[1] must resolve to index
					// 1, not to an equal color stored earlier at index 0.
					NearestColorFinder colorFinder = new NearestColorFinder(bPalette);
					for (int i = 0; i < minEntryCount; i++)
					{
						// The loop stops at the first index that resolves elsewhere.
						if (colorFinder.getNearestColorIndex(aEntries[i]) != i)
						{
							result = false;
							break;
						}
					}
				}
				else
				{
					result = false;
				}
			}
		}
		return result;
	}

    /**
     * Fetches or lazily creates the list for a key. For example, (1, 8) gives key 4294967304,
     * which is 1 << 32 plus 8. Registration and findConverter must build keys the same way for
     * lookups to hit.
     */
    private static ObjectList<Entry> getConverterList(int topology, int precision)
    {
        // First format type in the high 32 bits, second format type in the low 32 bits
        long key = topology;
        // The shift happens on the long, after widening, so the high word is not lost.
        key <<= 32;
        key |= precision;
        ObjectList<Entry> list;
        // A missing key gets a new empty list that is stored in the map. A second registration
        // under the same key then appends to the same list.
        if (converters.containsKey(key))
        {
            list = converters.get(key);
        }
        else
        {
            list = new ObjectList<Entry>();
            converters.put(key, list);
        }
        return list;
    }

    /**
     * The key's low word and the entry's stored code are the same value, pointSize.
     */
    private static <T extends PixelConverter> void registerByPixelFormat(Class<T> type, int precision, int pointSize)
    {
        getConverterList(precision, pointSize).addItem(new PixelFormatEntry<T>(type, pointSize));
    }

    /**
     * Stores only the destination depth; the key fixes the source and destination codes.
     */
    private static <T extends PixelConverter> void registerByBitsPerPixel(Class<T> type, int precision, int pointSize, int bitsPerPixel)
    {
        getConverterList(precision, pointSize).addItem(new BitsPerPixelEntry<T>(type, bitsPerPixel));
    }

    /**
     * The destination code for the key is taken from the PixelFormat itself.
     */
    private static <T extends PixelConverter> void registerByFormat(Class<T> type, int precision, PixelFormat pointSize)
    {
        getConverterList(precision, pointSize.getPixelFormat()).addItem(new FormatEntry<T>(type, pointSize));
    }

    /**
     * The PixelFormat is the destination and supplies the key's low word; precision is the source
     * code.
     */
    private static <T extends PixelConverter> void registerByChannelBits(Class<T> type, int precision, int[] pointSize, PixelFormat pixelFormat)
    {
        getConverterList(precision, pixelFormat.getPixelFormat()).addItem(new ChannelBitsEntry<T>(type, pixelFormat, pointSize));
    }

    /**
     * Returns null when the key is absent or no entry matches, so convert can raise its own error.
     * The first match ends the search.
     */
    private static PixelConverter findConverter(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat)
    {
        PixelConverter converter = null;
        // Same composition as getConverterList: source code in the high word, destination code in
        // the low word.
        long key = srcPixelFormat.getPixelFormat();
        key <<= 32;
        key |= dstPixelFormat.getPixelFormat();
        if (converters.containsKey(key))
        {
            // Entries are tested in registration order.
            for (Entry entry : converters.get(key))
            {
                // Each entry may apply further checks on bits per pixel or channel layout beyond
                // the key.
                if (entry.matches(srcPixelFormat, dstPixelFormat))
                {
                    converter = entry.create();
                    break;
                }
            }
        }
        return converter;
    }

    /**
     * The strictest rule: the destination code and depth must match the stored format, and the
     * source must have exactly the stored channel-bit layout.
     */
    private static class ChannelBitsEntry<T extends PixelConverter> extends Entry
    {
        private final Class<T> targetClass;
        private final PixelFormat format;
        private final int[] channelBits;
        /**
         * Sum of channelBits, computed once. For example, {5,6,5} gives 16, which lets a source of
         * the wrong depth fail before its arrays are compared.
         */
        private final int totalBits;

        public ChannelBitsEntry(Class<T> targetClass, PixelFormat format, int[] channelBits)
        {
            this.targetClass = targetClass;
            this.format = format;
            this.channelBits = channelBits;

            // An empty array sums to 0 and matches only a source reporting 0 bits per pixel with
            // no channels.
            int sum = 0;
            for (int bits : channelBits)
            {
                sum += bits;
            }
            totalBits = sum;
        }

        @Override
        public boolean matches(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat)
        {
            // Both the code and the bits per pixel of the destination must equal the registered
            // format.
            if (dstPixelFormat.getPixelFormat() != format.getPixelFormat() ||
                dstPixelFormat.getBitsPerPixel() != format.getBitsPerPixel())
            {
                return false;
            }
            // This check rejects most mismatched sources cheaply. A 24-bit source never reaches
            // the per-channel loop of a {5,6,5} rule.
            if (totalBits != srcPixelFormat.getBitsPerPixel())
            {
                return false;
            }
            // Order matters: {5,5,5,1} and {5,6,5} both total 16 bits, so only this comparison
            // separates them.
            if (!channelBitsMatch(srcPixelFormat.getChannelBits()))
            {
                return false;
            }
            return true;
        }

        @Override
        public PixelConverter create()
        {
            try
            {
                // newInstance needs an accessible no-argument constructor on the registered class;
                // the same holds in every Entry subclass.
                return targetClass.newInstance();
            }
            catch (Exception e)
            {
                // Any reflection failure surfaces as InvalidOperationWrapper carrying only the
                // original message.
                throw new InvalidOperationWrapper(e.getMessage());
            }
        }

        /**
         * Arrays match only with the same length and equal values in the same positions.
         */
        private boolean channelBitsMatch(int[] tagPixels)
        {
            // A length mismatch returns false before any element is read.
            if (tagPixels.length != channelBits.length)
            {
                return false;
            }
            for (int i = 0; i < channelBits.length; i++)
            {
                if (tagPixels[i] != channelBits[i])
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Checks the destination code and depth only, so the source needs nothing beyond the key's
     * code.
     */
    private static class FormatEntry<T extends PixelConverter> extends Entry
    {
        private final Class<T> targetClass;
        private final PixelFormat format;

        public FormatEntry(Class<T> targetClass, PixelFormat format)
        {
            this.targetClass = targetClass;
            this.format = format;
        }

        @Override
        public boolean matches(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat)
        {
            // Both conditions must hold: a destination with the right code but a different depth
            // is rejected.
            return dstPixelFormat.getPixelFormat() == format.getPixelFormat() &&
                dstPixelFormat.getBitsPerPixel() == format.getBitsPerPixel();
        }

        @Override
        public PixelConverter create()
        {
            try
            {
                return targetClass.newInstance();
            }
            catch (Exception e)
            {
                throw new InvalidOperationWrapper(e.getMessage());
            }
        }
    }

    /**
     * Checks only the destination's bits per pixel; codes are fixed by the key.
     */
    private static class BitsPerPixelEntry<T extends PixelConverter> extends Entry
    {
        private final Class<T> targetClass;
        private final int bitsPerPixel;

        public BitsPerPixelEntry(Class<T> targetClass, int bitsPerPixel)
        {
            this.targetClass = targetClass;
            this.bitsPerPixel = bitsPerPixel;
        }

        @Override
        public boolean matches(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat)
        {
            // For the Triple rules, this accepts any destination reporting 8 bits per pixel.
            return dstPixelFormat.getBitsPerPixel() == bitsPerPixel;
        }

        @Override
        public PixelConverter create()
        {
            try
            {
                return targetClass.newInstance();
            }
            catch (Exception e)
            {
                throw new InvalidOperationWrapper(e.getMessage());
            }
        }
    }

    /**
     * Checks only the destination format code, ignoring depth and channel layout.
     */
    private static class PixelFormatEntry<T extends PixelConverter> extends Entry
    {
        private final Class<T> targetClass;
        private final int pixelFormat;

        public PixelFormatEntry(Class<T> targetClass, int pixelFormat)
        {
            this.targetClass = targetClass;
            this.pixelFormat = pixelFormat;
        }

        @Override
        public boolean matches(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat)
        {
            // The stored value is the same one used as the key's low word at registration.
            return dstPixelFormat.getPixelFormat() == pixelFormat;
        }

        @Override
        public PixelConverter create()
        {
            try
            {
                return targetClass.newInstance();
            }
            catch (Exception e)
            {
                throw new InvalidOperationWrapper(e.getMessage());
            }
        }
    }

    /**
     * Base rule type: matches decides whether a source and destination pair is accepted, and
     * create makes a new converter instance.
     */
    private static abstract class Entry
    {
        /**
         * Called by findConverter only after the key lookup, so implementations need not check the
         * format codes already in the key.
         */
        public abstract boolean matches(PixelFormat srcPixelFormat, PixelFormat dstPixelFormat);

        /**
         * Called once per successful lookup, so every convert call receives its own instance.
         */
        public abstract PixelConverter create();
    }
}
