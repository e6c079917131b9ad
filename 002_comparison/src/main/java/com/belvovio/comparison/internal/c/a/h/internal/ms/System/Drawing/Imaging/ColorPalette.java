/*
 * Represents a palette as an array of Color entries plus an integer flags value, built from
 * outside only through the static factories because both constructors are private. createPalette
 * wraps a caller-supplied array as given. createEmptyPalette yields a palette marked as having no
 * colors. createGgreyscalePalette fills a new array with opaque grey levels. getEntries hands back
 * the stored array itself, so changes a caller makes to it show up in the palette.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msArray;

/**
 * Defines a color palette. A color palette specifies the colors in an index for
 * an indexed-pixel format.
 */
public final class ColorPalette {

  /**
   * Keeps this msArray-built default under the no-argument constructor, as createEmptyPalette
   * does; the two-argument constructor and the greyscale factory replace it.
   */
  private Color[] entries = msArray.createArrayWithInitialization(Color.class, 0);
  private int flags;
  /**
   * True for every palette except those from createEmptyPalette, the one place that clears it.
   */
  private boolean hasColors = true;
  /**
   * The first sixteen values of Palette256Indexed repeat this table in the same order.
   */
  public static final int[] Palette16Indexed = {
      0xFF000000,
      0xFF800000,
      0xFF008000,
      0xFF808000,
      0xFF000080,
      0xFF800080,
      0xFF008080,
      0xFF808080,
      0xFFC0C0C0,
      0xFFFF0000,
      0xFF00FF00,
      0xFFFFFF00,
      0xFF0000FF,
      0xFFFF00FF,
      0xFF00FFFF,
      0xFFFFFFFF
  };
  public static final int[] Palette256Indexed = {
      0xFF000000,
      0xFF800000,
      0xFF008000,
      0xFF808000,
      0xFF000080,
      0xFF800080,
      0xFF008080,
      0xFF808080,
      0xFFC0C0C0,
      0xFFFF0000,
      0xFF00FF00,
      0xFFFFFF00,
      0xFF0000FF,
      0xFFFF00FF,
      0xFF00FFFF,
      0xFFFFFFFF,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,
      0x00000000,

      0xFF000000,
      0xFF000033,
      0xFF000066,
      0xFF000099,
      0xFF0000CC,
      0xFF0000FF,
      0xFF003300,
      0xFF003333,
      0xFF003366,
      0xFF003399,
      0xFF0033CC,
      0xFF0033FF,
      0xFF006600,
      0xFF006633,
      0xFF006666,
      0xFF006699,
      0xFF0066CC,
      0xFF0066FF,
      0xFF009900,
      0xFF009933,
      0xFF009966,
      0xFF009999,
      0xFF0099CC,
      0xFF0099FF,
      0xFF00CC00,
      0xFF00CC33,
      0xFF00CC66,
      0xFF00CC99,
      0xFF00CCCC,
      0xFF00CCFF,
      0xFF00FF00,
      0xFF00FF33,
      0xFF00FF66,
      0xFF00FF99,
      0xFF00FFCC,
      0xFF00FFFF,
      0xFF330000,
      0xFF330033,
      0xFF330066,
      0xFF330099,
      0xFF3300CC,
      0xFF3300FF,
      0xFF333300,
      0xFF333333,
      0xFF333366,
      0xFF333399,
      0xFF3333CC,
      0xFF3333FF,
      0xFF336600,
      0xFF336633,
      0xFF336666,
      0xFF336699,
      0xFF3366CC,
      0xFF3366FF,
      0xFF339900,
      0xFF339933,
      0xFF339966,
      0xFF339999,
      0xFF3399CC,
      0xFF3399FF,
      0xFF33CC00,
      0xFF33CC33,
      0xFF33CC66,
      0xFF33CC99,
      0xFF33CCCC,
      0xFF33CCFF,
      0xFF33FF00,
      0xFF33FF33,
      0xFF33FF66,
      0xFF33FF99,
      0xFF33FFCC,
      0xFF33FFFF,
      0xFF660000,
      0xFF660033,
      0xFF660066,
      0xFF660099,
      0xFF6600CC,
      0xFF6600FF,
      0xFF663300,
      0xFF663333,
      0xFF663366,
      0xFF663399,
      0xFF6633CC,
      0xFF6633FF,
      0xFF666600,
      0xFF666633,
      0xFF666666,
      0xFF666699,
      0xFF6666CC,
      0xFF6666FF,
      0xFF669900,
      0xFF669933,
      0xFF669966,
      0xFF669999,
      0xFF6699CC,
      0xFF6699FF,
      0xFF66CC00,
      0xFF66CC33,
      0xFF66CC66,
      0xFF66CC99,
      0xFF66CCCC,
      0xFF66CCFF,
      0xFF66FF00,
      0xFF66FF33,
      0xFF66FF66,
      0xFF66FF99,
      0xFF66FFCC,
      0xFF66FFFF,
      0xFF990000,
      0xFF990033,
      0xFF990066,
      0xFF990099,
      0xFF9900CC,
      0xFF9900FF,
      0xFF993300,
      0xFF993333,
      0xFF993366,
      0xFF993399,
      0xFF9933CC,
      0xFF9933FF,
      0xFF996600,
      0xFF996633,
      0xFF996666,
      0xFF996699,
      0xFF9966CC,
      0xFF9966FF,
      0xFF999900,
      0xFF999933,
      0xFF999966,
      0xFF999999,
      0xFF9999CC,
      0xFF9999FF,
      0xFF99CC00,
      0xFF99CC33,
      0xFF99CC66,
      0xFF99CC99,
      0xFF99CCCC,
      0xFF99CCFF,
      0xFF99FF00,
      0xFF99FF33,
      0xFF99FF66,
      0xFF99FF99,
      0xFF99FFCC,
      0xFF99FFFF,
      0xFFCC0000,
      0xFFCC0033,
      0xFFCC0066,
      0xFFCC0099,
      0xFFCC00CC,
      0xFFCC00FF,
      0xFFCC3300,
      0xFFCC3333,
      0xFFCC3366,
      0xFFCC3399,
      0xFFCC33CC,
      0xFFCC33FF,
      0xFFCC6600,
      0xFFCC6633,
      0xFFCC6666,
      0xFFCC6699,
      0xFFCC66CC,
      0xFFCC66FF,
      0xFFCC9900,
      0xFFCC9933,
      0xFFCC9966,
      0xFFCC9999,
      0xFFCC99CC,
      0xFFCC99FF,
      0xFFCCCC00,
      0xFFCCCC33,
      0xFFCCCC66,
      0xFFCCCC99,
      0xFFCCCCCC,
      0xFFCCCCFF,
      0xFFCCFF00,
      0xFFCCFF33,
      0xFFCCFF66,
      0xFFCCFF99,
      0xFFCCFFCC,
      0xFFCCFFFF,
      0xFFFF0000,
      0xFFFF0033,
      0xFFFF0066,
      0xFFFF0099,
      0xFFFF00CC,
      0xFFFF00FF,
      0xFFFF3300,
      0xFFFF3333,
      0xFFFF3366,
      0xFFFF3399,
      0xFFFF33CC,
      0xFFFF33FF,
      0xFFFF6600,
      0xFFFF6633,
      0xFFFF6666,
      0xFFFF6699,
      0xFFFF66CC,
      0xFFFF66FF,
      0xFFFF9900,
      0xFFFF9933,
      0xFFFF9966,
      0xFFFF9999,
      0xFFFF99CC,
      0xFFFF99FF,
      0xFFFFCC00,
      0xFFFFCC33,
      0xFFFFCC66,
      0xFFFFCC99,
      0xFFFFCCCC,
      0xFFFFCCFF,
      0xFFFFFF00,
      0xFFFFFF33,
      0xFFFFFF66,
      0xFFFFFF99,
      0xFFFFFFCC,
      0xFFFFFFFF
  };

	/**
	 * Returns the stored array, not a copy; for a palette from createPalette it is the very array
	 * the caller passed in.
	 */
	public Color[] getEntries() {
		return entries;
	}

	public int getFlags() {
		return flags;
	}

	private ColorPalette() {
	};

	/**
	 * Stores the colors reference with no copy, so later edits to the caller's array are visible
	 * through getEntries; a null argument is stored as null.
	 */
	private ColorPalette(int flags, Color[] colors) {
		this.flags = flags;
		this.entries = colors;
	}

	/**
	 * Only hasColors is changed; entries and flags keep their field defaults.
	 */
	public static ColorPalette createEmptyPalette() {
		ColorPalette ret = new ColorPalette();
		ret.hasColors = false;

		return ret;
	}

	public static ColorPalette createPalette(int flags, Color[] colors) {
		return new ColorPalette(flags, colors);
	}
	
	/**
	 * Builds num_colors opaque greys with flags 0, or returns null for a count outside 0 to 256.
	 */
	public static ColorPalette createGgreyscalePalette(int num_colors)
    {
		ColorPalette p = new ColorPalette();
        int k, c;
        int ncolors;

        // For example, -1 or 257 return null before the entry array is allocated.
        if ((num_colors < 0) || (num_colors > 256))
            return null;

        ncolors = num_colors;

        p.entries = new Color[ncolors];

        if (p.entries == null)
            return null;

        p.flags = 0;

        // With exactly 256 entries the index is the grey level, so entry k is (k, k, k) at alpha
        // 255.
        if (num_colors == 256)
        {
            for (k = 0; k < 256; k++)
            {
                p.entries[k] = Color.fromArgb(255, k, k, k);
            }
        }
        else
        {
            // Spread the grey levels evenly over 0..255.
            for (k = 0; k < ncolors; k++)
            {
                // Integer division floors the level: with 4 colors the divisor is 3 and k = 0..3
                // gives 0, 85, 170, 255, so for two or more colors the last entry is 255. Math.max
                // keeps the divisor at least 1, so one color yields level 0 rather than dividing
                // by zero; with 0 colors the loop never runs and the array stays empty.
                c = (k * 255) / Math.max(ncolors - 1, 1);

                p.entries[k] = Color.fromArgb(255, c, c, c);
            }
        }

        return p;
    }
}
