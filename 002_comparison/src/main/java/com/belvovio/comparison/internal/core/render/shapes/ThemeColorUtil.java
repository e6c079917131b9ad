package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.core.render.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.core.render.shapes.base.system.ArrayHelper;
import com.belvovio.comparison.internal.core.render.shapes.base.system.diagnostics.Check;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.ppt.records.RecordContainer;
import com.belvovio.comparison.internal.ppt.records.RootStorage;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.core.render.shapes.records.SlideRecord;
import com.belvovio.comparison.internal.core.render.shapes.records.StartOp;

/**
 * Transfers the eight theme colors between a color palette and a slide theme record.
 * 
 */
class ThemeColorUtil
{
	/**
	 * Loads the eight theme colors from a theme record into a color palette and sets
	 * fixed colors for palette entries 6 to 9.
	 * 
	 * @param palette    Color palette to fill.
	 * @param record     Theme color record.
	 * @param primaryMap Color map used to place the theme colors in the palette.
	 * @param bidi       Whether to rebuild the color map from the brightness of the first four colors.
	 */
	public static void applyPalette(ColorPalette palette, StartOp record, ColorMap primaryMap, boolean bidi)
	{
		// read the theme colors from the record
		com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory[] colors = (com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory[]) ArrayHelper.unbox(ArrayHelper.createInstance(BitOps.typeOf(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.class), 8));
		for (int i = 0; i < colors.length; i++)
		{
			// The mask keeps the low 32 bits as an unsigned value, so a value with the top bit set
			// is not sign-extended. Alpha is always 255.
			ChecksumFormat.createColor(255, record.getValue(i) & 0xFFFFFFFFL).copyTo(colors[i]);
		}

		if (bidi)
		{
			// The two pairs below get an identity mapping only when the second color is brighter
			// than the first. Otherwise a pair keeps whatever clear() leaves.
			primaryMap.clear();
			if (isBrighter(colors[1].toRgb(), colors[0].toRgb()))
			{
				primaryMap.setMapping(0, (byte) 0);
				primaryMap.setMapping(1, (byte) 1);
			}

			if (isBrighter(colors[3].toRgb(), colors[2].toRgb()))
			{
				primaryMap.setMapping(2, (byte) 2);
				primaryMap.setMapping(3, (byte) 3);
			}
		}

		// set the theme colors into the palette
		for (int i = 0; i < colors.length; i++)
		{
			((ColorFormat) palette.getColor(primaryMap.getMapping(EnumConverter.fromIndex(i)))).assignRgb(colors[i].toRgb());
		}

		// fixed colors for palette entries 6 to 9
		((ColorFormat) palette.getColor((byte) 6)).assignRgb(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromRgb(155, 187, 89).toRgb());
		((ColorFormat) palette.getColor((byte) 7)).assignRgb(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromRgb(128, 100, 162).toRgb());
		((ColorFormat) palette.getColor((byte) 8)).assignRgb(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromRgb(75, 172, 198).toRgb());
		((ColorFormat) palette.getColor((byte) 9)).assignRgb(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromRgb(247, 150, 70).toRgb());
	}

	/**
	 * Writes the explicitly defined theme colors into a theme record read from the record container.
	 * 
	 * @param colors     Theme colors to write.
	 * @param primaryMap Color map used to look up the theme colors; a new one is used if missing or invalid.
	 * @param record     Record container holding the theme record.
	 * @param bidi       Whether to write record instance 6 instead of 1.
	 */
	public static void applyTheme(ThemeColors colors, ColorMap primaryMap, RecordContainer record, boolean bidi)
	{
		// Only slide, slide container or root storage containers are accepted here.
		Check.check(
			BitOps.isInstance(record, SlideRecord.class)
			|| BitOps.isInstance(record, SlideContainer.class)
			|| BitOps.isInstance(record, RootStorage.class));

		// read the slide theme
		StartOp scheme = new StartOp();
		// The theme is read before the null check, so the container is read even when there are no
		// colors to write.
		record.readInto(scheme);

		if (colors == null)
			return;

		// Instance 6 is used when bidi is set and instance 1 otherwise.
		scheme.getHeader().setInstance(bidi ? (short) 0x0006 : (short) 0x0001);

		// With a null or invalid map, the guide colors are looked up through a new map.
		if (primaryMap == null || !primaryMap.isValid())
			primaryMap = new ColorMap(null);

		for (int i = 0; i < 8; i++)
		{
			ColorTransform value = colors.getColor(primaryMap.getMapping(EnumConverter.fromIndex(i)));

			// Slots whose color is null or has type -1 keep the value read from the container.
			if (value != null && value.getColorType() != -1)
			{
				// set only explicitly defined colors
				scheme.setValue(i, ((ColorFormat) value).getRgb().toByte());
			}
		}
	}

	/**
	 * Returns true only when the first color is strictly brighter; equal luminance gives false.
	 */
	private static boolean isBrighter(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory first, com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory last)
	{
		return luminance(first.toRgb()) > luminance(last.toRgb());
	}

	private static float luminance(com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory color)
	{
		// These are the BT.709 luminance weights and they sum to 1. White gives 255, pure red
		// about 54.2 and pure green about 182.4. The 0xFF masks read each channel as 0 to 255.
		return 0.2126f * (color.getRed() & 0xFF) + 0.7152f * (color.getGreen() & 0xFF) + 0.0722f * (color.getBlue() & 0xFF);
	}
}
