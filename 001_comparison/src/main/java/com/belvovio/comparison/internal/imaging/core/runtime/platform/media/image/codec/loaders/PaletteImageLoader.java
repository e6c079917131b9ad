/*
 * Decodes 8-bit palette-indexed pixel data into a rectangular image region at x, y of size width
 * by height, using fields and accessors inherited from ContentSource. Both load paths go through
 * unpackSamples, which reads one byte per pixel, skips the rowPadding bytes after each row and
 * returns a tightly packed int array in row order. loadRgb turns each index into a colour through
 * PaletteTable.RGB_VALUES and writes it with setRGB. loadSamples writes the bare indices into band
 * 0 of the raster. Both methods use the inherited x, y, width, height, rowPadding and pixel data
 * exactly as they stand when called.
 */
package com.belvovio.comparison.internal.imaging.core.runtime.platform.media.image.codec.loaders;

import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;
import com.belvovio.comparison.internal.imaging.core.runtime.base.geometry.palettes.PaletteTable;

@Deprecated
public class PaletteImageLoader extends ContentSource {
	/**
	 * Colour path: each pixel byte is resolved to a packed colour before it reaches the image, so
	 * the target holds final colours rather than indices.
	 */
	@Override
	protected void loadRgb() {
		// The array holds exactly width * height entries with padding already removed, which is
		// what the setRGB call below expects.
		int[] rgb = this.unpackSamples(true);
		// An offset of 0 and a scansize of width make row r start at rgb[r * width]. This matches
		// the layout unpackSamples produces, so a different stride here would shear the image.
		getImage().setRGB(x, y, width, height, rgb, 0, width);
	}

	/**
	 * Index path: the raster keeps the raw palette index, so any colour mapping is left to
	 * whatever interprets the raster.
	 */
	@Override
	protected void loadSamples() {
		final int[] samples = this.unpackSamples(false);
		// Only band 0 is written, with one sample per pixel in the same row-major order as in
		// loadRgb.
		getRaster().setSamples(x, y, width, height, 0, samples);
	}

	// 16 standard colors, 24 empty entries, then the 216 web-safe colors
	private static final ArgbColor[] DEFAULT_PALETTE = new ArgbColor[]{
			ArgbColor.fromArgb(0xFF000000), ArgbColor.fromArgb(0xFF800000), ArgbColor.fromArgb(0xFF008000), ArgbColor.fromArgb(0xFF808000),
			ArgbColor.fromArgb(0xFF000080), ArgbColor.fromArgb(0xFF800080), ArgbColor.fromArgb(0xFF008080), ArgbColor.fromArgb(0xFF808080),
			ArgbColor.fromArgb(0xFFC0C0C0), ArgbColor.fromArgb(0xFFFF0000), ArgbColor.fromArgb(0xFF00FF00), ArgbColor.fromArgb(0xFFFFFF00),
			ArgbColor.fromArgb(0xFF0000FF), ArgbColor.fromArgb(0xFFFF00FF), ArgbColor.fromArgb(0xFF00FFFF), ArgbColor.fromArgb(0xFFFFFFFF),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000), ArgbColor.fromArgb(0x00000000),
			ArgbColor.fromArgb(0xFF000000), ArgbColor.fromArgb(0xFF000033), ArgbColor.fromArgb(0xFF000066), ArgbColor.fromArgb(0xFF000099),
			ArgbColor.fromArgb(0xFF0000CC), ArgbColor.fromArgb(0xFF0000FF), ArgbColor.fromArgb(0xFF003300), ArgbColor.fromArgb(0xFF003333),
			ArgbColor.fromArgb(0xFF003366), ArgbColor.fromArgb(0xFF003399), ArgbColor.fromArgb(0xFF0033CC), ArgbColor.fromArgb(0xFF0033FF),
			ArgbColor.fromArgb(0xFF006600), ArgbColor.fromArgb(0xFF006633), ArgbColor.fromArgb(0xFF006666), ArgbColor.fromArgb(0xFF006699),
			ArgbColor.fromArgb(0xFF0066CC), ArgbColor.fromArgb(0xFF0066FF), ArgbColor.fromArgb(0xFF009900), ArgbColor.fromArgb(0xFF009933),
			ArgbColor.fromArgb(0xFF009966), ArgbColor.fromArgb(0xFF009999), ArgbColor.fromArgb(0xFF0099CC), ArgbColor.fromArgb(0xFF0099FF),
			ArgbColor.fromArgb(0xFF00CC00), ArgbColor.fromArgb(0xFF00CC33), ArgbColor.fromArgb(0xFF00CC66), ArgbColor.fromArgb(0xFF00CC99),
			ArgbColor.fromArgb(0xFF00CCCC), ArgbColor.fromArgb(0xFF00CCFF), ArgbColor.fromArgb(0xFF00FF00), ArgbColor.fromArgb(0xFF00FF33),
			ArgbColor.fromArgb(0xFF00FF66), ArgbColor.fromArgb(0xFF00FF99), ArgbColor.fromArgb(0xFF00FFCC), ArgbColor.fromArgb(0xFF00FFFF),
			ArgbColor.fromArgb(0xFF330000), ArgbColor.fromArgb(0xFF330033), ArgbColor.fromArgb(0xFF330066), ArgbColor.fromArgb(0xFF330099),
			ArgbColor.fromArgb(0xFF3300CC), ArgbColor.fromArgb(0xFF3300FF), ArgbColor.fromArgb(0xFF333300), ArgbColor.fromArgb(0xFF333333),
			ArgbColor.fromArgb(0xFF333366), ArgbColor.fromArgb(0xFF333399), ArgbColor.fromArgb(0xFF3333CC), ArgbColor.fromArgb(0xFF3333FF),
			ArgbColor.fromArgb(0xFF336600), ArgbColor.fromArgb(0xFF336633), ArgbColor.fromArgb(0xFF336666), ArgbColor.fromArgb(0xFF336699),
			ArgbColor.fromArgb(0xFF3366CC), ArgbColor.fromArgb(0xFF3366FF), ArgbColor.fromArgb(0xFF339900), ArgbColor.fromArgb(0xFF339933),
			ArgbColor.fromArgb(0xFF339966), ArgbColor.fromArgb(0xFF339999), ArgbColor.fromArgb(0xFF3399CC), ArgbColor.fromArgb(0xFF3399FF),
			ArgbColor.fromArgb(0xFF33CC00), ArgbColor.fromArgb(0xFF33CC33), ArgbColor.fromArgb(0xFF33CC66), ArgbColor.fromArgb(0xFF33CC99),
			ArgbColor.fromArgb(0xFF33CCCC), ArgbColor.fromArgb(0xFF33CCFF), ArgbColor.fromArgb(0xFF33FF00), ArgbColor.fromArgb(0xFF33FF33),
			ArgbColor.fromArgb(0xFF33FF66), ArgbColor.fromArgb(0xFF33FF99), ArgbColor.fromArgb(0xFF33FFCC), ArgbColor.fromArgb(0xFF33FFFF),
			ArgbColor.fromArgb(0xFF660000), ArgbColor.fromArgb(0xFF660033), ArgbColor.fromArgb(0xFF660066), ArgbColor.fromArgb(0xFF660099),
			ArgbColor.fromArgb(0xFF6600CC), ArgbColor.fromArgb(0xFF6600FF), ArgbColor.fromArgb(0xFF663300), ArgbColor.fromArgb(0xFF663333),
			ArgbColor.fromArgb(0xFF663366), ArgbColor.fromArgb(0xFF663399), ArgbColor.fromArgb(0xFF6633CC), ArgbColor.fromArgb(0xFF6633FF),
			ArgbColor.fromArgb(0xFF666600), ArgbColor.fromArgb(0xFF666633), ArgbColor.fromArgb(0xFF666666), ArgbColor.fromArgb(0xFF666699),
			ArgbColor.fromArgb(0xFF6666CC), ArgbColor.fromArgb(0xFF6666FF), ArgbColor.fromArgb(0xFF669900), ArgbColor.fromArgb(0xFF669933),
			ArgbColor.fromArgb(0xFF669966), ArgbColor.fromArgb(0xFF669999), ArgbColor.fromArgb(0xFF6699CC), ArgbColor.fromArgb(0xFF6699FF),
			ArgbColor.fromArgb(0xFF66CC00), ArgbColor.fromArgb(0xFF66CC33), ArgbColor.fromArgb(0xFF66CC66), ArgbColor.fromArgb(0xFF66CC99),
			ArgbColor.fromArgb(0xFF66CCCC), ArgbColor.fromArgb(0xFF66CCFF), ArgbColor.fromArgb(0xFF66FF00), ArgbColor.fromArgb(0xFF66FF33),
			ArgbColor.fromArgb(0xFF66FF66), ArgbColor.fromArgb(0xFF66FF99), ArgbColor.fromArgb(0xFF66FFCC), ArgbColor.fromArgb(0xFF66FFFF),
			ArgbColor.fromArgb(0xFF990000), ArgbColor.fromArgb(0xFF990033), ArgbColor.fromArgb(0xFF990066), ArgbColor.fromArgb(0xFF990099),
			ArgbColor.fromArgb(0xFF9900CC), ArgbColor.fromArgb(0xFF9900FF), ArgbColor.fromArgb(0xFF993300), ArgbColor.fromArgb(0xFF993333),
			ArgbColor.fromArgb(0xFF993366), ArgbColor.fromArgb(0xFF993399), ArgbColor.fromArgb(0xFF9933CC), ArgbColor.fromArgb(0xFF9933FF),
			ArgbColor.fromArgb(0xFF996600), ArgbColor.fromArgb(0xFF996633), ArgbColor.fromArgb(0xFF996666), ArgbColor.fromArgb(0xFF996699),
			ArgbColor.fromArgb(0xFF9966CC), ArgbColor.fromArgb(0xFF9966FF), ArgbColor.fromArgb(0xFF999900), ArgbColor.fromArgb(0xFF999933),
			ArgbColor.fromArgb(0xFF999966), ArgbColor.fromArgb(0xFF999999), ArgbColor.fromArgb(0xFF9999CC), ArgbColor.fromArgb(0xFF9999FF),
			ArgbColor.fromArgb(0xFF99CC00), ArgbColor.fromArgb(0xFF99CC33), ArgbColor.fromArgb(0xFF99CC66), ArgbColor.fromArgb(0xFF99CC99),
			ArgbColor.fromArgb(0xFF99CCCC), ArgbColor.fromArgb(0xFF99CCFF), ArgbColor.fromArgb(0xFF99FF00), ArgbColor.fromArgb(0xFF99FF33),
			ArgbColor.fromArgb(0xFF99FF66), ArgbColor.fromArgb(0xFF99FF99), ArgbColor.fromArgb(0xFF99FFCC), ArgbColor.fromArgb(0xFF99FFFF),
			ArgbColor.fromArgb(0xFFCC0000), ArgbColor.fromArgb(0xFFCC0033), ArgbColor.fromArgb(0xFFCC0066), ArgbColor.fromArgb(0xFFCC0099),
			ArgbColor.fromArgb(0xFFCC00CC), ArgbColor.fromArgb(0xFFCC00FF), ArgbColor.fromArgb(0xFFCC3300), ArgbColor.fromArgb(0xFFCC3333),
			ArgbColor.fromArgb(0xFFCC3366), ArgbColor.fromArgb(0xFFCC3399), ArgbColor.fromArgb(0xFFCC33CC), ArgbColor.fromArgb(0xFFCC33FF),
			ArgbColor.fromArgb(0xFFCC6600), ArgbColor.fromArgb(0xFFCC6633), ArgbColor.fromArgb(0xFFCC6666), ArgbColor.fromArgb(0xFFCC6699),
			ArgbColor.fromArgb(0xFFCC66CC), ArgbColor.fromArgb(0xFFCC66FF), ArgbColor.fromArgb(0xFFCC9900), ArgbColor.fromArgb(0xFFCC9933),
			ArgbColor.fromArgb(0xFFCC9966), ArgbColor.fromArgb(0xFFCC9999), ArgbColor.fromArgb(0xFFCC99CC), ArgbColor.fromArgb(0xFFCC99FF),
			ArgbColor.fromArgb(0xFFCCCC00), ArgbColor.fromArgb(0xFFCCCC33), ArgbColor.fromArgb(0xFFCCCC66), ArgbColor.fromArgb(0xFFCCCC99),
			ArgbColor.fromArgb(0xFFCCCCCC), ArgbColor.fromArgb(0xFFCCCCFF), ArgbColor.fromArgb(0xFFCCFF00), ArgbColor.fromArgb(0xFFCCFF33),
			ArgbColor.fromArgb(0xFFCCFF66), ArgbColor.fromArgb(0xFFCCFF99), ArgbColor.fromArgb(0xFFCCFFCC), ArgbColor.fromArgb(0xFFCCFFFF),
			ArgbColor.fromArgb(0xFFFF0000), ArgbColor.fromArgb(0xFFFF0033), ArgbColor.fromArgb(0xFFFF0066), ArgbColor.fromArgb(0xFFFF0099),
			ArgbColor.fromArgb(0xFFFF00CC), ArgbColor.fromArgb(0xFFFF00FF), ArgbColor.fromArgb(0xFFFF3300), ArgbColor.fromArgb(0xFFFF3333),
			ArgbColor.fromArgb(0xFFFF3366), ArgbColor.fromArgb(0xFFFF3399), ArgbColor.fromArgb(0xFFFF33CC), ArgbColor.fromArgb(0xFFFF33FF),
			ArgbColor.fromArgb(0xFFFF6600), ArgbColor.fromArgb(0xFFFF6633), ArgbColor.fromArgb(0xFFFF6666), ArgbColor.fromArgb(0xFFFF6699),
			ArgbColor.fromArgb(0xFFFF66CC), ArgbColor.fromArgb(0xFFFF66FF), ArgbColor.fromArgb(0xFFFF9900), ArgbColor.fromArgb(0xFFFF9933),
			ArgbColor.fromArgb(0xFFFF9966), ArgbColor.fromArgb(0xFFFF9999), ArgbColor.fromArgb(0xFFFF99CC), ArgbColor.fromArgb(0xFFFF99FF),
			ArgbColor.fromArgb(0xFFFFCC00), ArgbColor.fromArgb(0xFFFFCC33), ArgbColor.fromArgb(0xFFFFCC66), ArgbColor.fromArgb(0xFFFFCC99),
			ArgbColor.fromArgb(0xFFFFCCCC), ArgbColor.fromArgb(0xFFFFCCFF), ArgbColor.fromArgb(0xFFFFFF00), ArgbColor.fromArgb(0xFFFFFF33),
			ArgbColor.fromArgb(0xFFFFFF66), ArgbColor.fromArgb(0xFFFFFF99), ArgbColor.fromArgb(0xFFFFFFCC), ArgbColor.fromArgb(0xFFFFFFFF)
	};

	/**
	 * Walks the source with two cursors: pixelIdx over the packed output and byteIdx over the
	 * padded input. They drift apart by rowPadding after every completed row. The source must hold
	 * at least (height - 1) * (width + rowPadding) + width bytes, or the read runs past the end of
	 * the array. If width * height is 0, the loop never runs and an empty array is returned
	 * without reading any bytes.
	 */
	private int[] unpackSamples(boolean isRgb) {
		byte[] bytes = getPixelData();
		int byteIdx = 0;

		// Sized from the region, not from bytes.length, so trailing padding after the last row is
		// never read.
		int[] pixels = new int[width * height];
		for (int pixelIdx = 0; pixelIdx < pixels.length; pixelIdx++) {
			// The mask makes the byte unsigned. For example, byte -1 (0xFF) becomes 255 rather
			// than -1, so every index falls in the range 0 to 255.
			int val = ((int) bytes[byteIdx]) & 0xFF;
			// With isRgb the value is a packed colour from the palette table, and without it the
			// index is stored unchanged. Both callers share this one decoding loop.
			pixels[pixelIdx] = isRgb ? this.paletteColor(val) : val;

			if ((pixelIdx + 1) % width == 0) // last pixel of a row: skip the row padding
			{
				// The extra rowPadding steps over the filler bytes to the first byte of the next
				// row. For example, with width 3 and rowPadding 1, pixels 0 to 2 read bytes 0 to
				// 2. At pixelIdx 2, (2 + 1) % 3 == 0, so byteIdx jumps from 2 to 4, and pixel 3
				// reads byte 4, skipping byte 3.
				byteIdx += rowPadding + 1;
			} else {
				// Within a row, pixels are contiguous, one byte each.
				byteIdx += 1;
			}
		}

		return pixels;
	}

	/**
	 * index is always 0 to 255 here because of the mask in unpackSamples. The result is whatever
	 * int the shared PaletteTable.RGB_VALUES holds at that position.
	 */
	private int paletteColor(int index) {
		return PaletteTable.RGB_VALUES[index];
	}
}
