/*
 * Builds fixed palettes as ColorPalette objects: black and white, and 16- or 256-level gray,
 * ascending by default or descending with minIsWhite. It also provides a pixel loader that tallies
 * how often each ARGB value occurs. Every built entry has alpha 255, so ColorPalette uses its
 * plain grayscale cacher for these palettes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialPixelLoader;

import java.awt.Color;
import java.util.Comparator;

public class ColorPaletteHelper
{
	private static class Entry implements Comparator<Entry>
	{
		public int _Color;
		public int Count;

		@Override
		public int compare(Entry x, Entry y)
		{
			return x._Color - y._Color;
		}
	}

	private static class ColorSorterComparer implements Comparator<Entry>
	{
		@Override
		public int compare(Entry x, Entry y)
		{
			// Orders entries by descending Count.
			return y.Count - x.Count;
		}
	}


	private static class PaletteCorrector implements IPartialPixelLoader
	{
		/**
		 * Kept sorted with Entry's color comparator so that binarySearch can find or place each
		 * pixel.
		 */
		private final List<Entry> entries = new List<Entry>();

		@Override
		public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end)
		{
			// Counts every value in pixels; the rectangle and the start and end points are not
			// consulted.
			for (int i = 0; i < pixels.length; i++)
			{
				int color = pixels[i];
				Entry entry = new Entry();
				entry._Color = color;
				entry.Count = 1;
				int index = entries.binarySearch(entry, entry);
				if (index < 0)
				{
					// A negative result is the complement of the insertion point, so inserting
					// there keeps the list sorted.
					entries.insertItem(~index, entry);
				}
				else
				{
					Entry existingEntry = entries.get_Item(index);
					existingEntry.Count++;
				}
			}

		}
	}

	public static IColorPalette createMonochrome()
	{
		int[] colors =
		{ ColorHelper.toArgb(Color.BLACK), ColorHelper.toArgb(Color.WHITE) };

		return new ColorPalette(colors);
	}

	public static IColorPalette create4BitGrayscale(boolean minIsWhite)
	{
		int[] colors = ArrayHelper.getColors(16);

		int startingValue = minIsWhite ? 255 : 0;
		// Steps of 17 cover 0 to 255 in 16 levels, since 15 * 17 = 255.
		int increment = minIsWhite ? -17 : 17;

		int value = startingValue;
		for (int i = 0; i < 16; i++)
		{
			colors[i] = ColorHelper.toArgb(ColorHelper.fromArgb(value, value, value));
			value += increment;
		}

		return new ColorPalette(colors);
	}

	public static IColorPalette create8BitGrayscale(boolean minIsWhite)
	{
		int[] colors = ArrayHelper.getColors(256);

		if(minIsWhite)
		{
			int value = 255;
			for (int i = 0; i < 256; i++)
			{
				colors[i] = ColorHelper.toArgb(ColorHelper.fromArgb(value, value, value));
				value -= 1;
			}
		}
		else
		{
			for (int i = 0; i < 256; i++)
			{
				colors[i] = ColorHelper.toArgb(ColorHelper.fromArgb(i, i, i));
			}
		}

		return new ColorPalette(colors);
	}
}
