/*
 * Builds and parses BMP byte streams: header builders for a 32-bit bitfield layout, a 40-byte info
 * header and the 12-byte core header, plus readers that decode core-header files into ARGB int
 * arrays. All multi-byte fields are little-endian through writeInt and writeShort, and each writer
 * takes a position and returns the next one so calls chain. The readers take the core-header
 * layout as given: width at 18, height at 20, bit count at 24, pixel data from 26. readPixels
 * picks the true-colour or palette decoder from the bit count and applies an optional colour
 * remapping.
 */
package com.belvovio.comparison.internal.bmp.codec;

import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.access.AccessorAnnotation;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.arrays.EmptyArrays;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.buffers.PixelBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.colors.IndexMap;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.conversion.ContextFactory;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.LineReader;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.RasterImage;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.Rectangle;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.io.BufferStream;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.memory.ArrayFactory;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.pixels.LockedArea;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.pixels.SaveOptions;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.readers.BinaryReader;
import com.belvovio.comparison.internal.lib.graphics.imaging.system.writer.MemoryStream;

import java.util.Arrays;

public final class BmpCodec {
	private BmpCodec() {
	}

	/**
	 * Lays out a 122-byte file header followed by a 108-byte extended header for 32 bits per pixel
	 * with explicit channel masks. The pixel-data offset written is 122, the array's own length,
	 * so pixels must follow this header directly. The file-size field adds dataSize to that 122.
	 */
	public static byte[] buildHeader(int width, int height, long dataSize) {
		int pos = 0;
		byte[] bytes = new byte[122];
		// write "BM" signature
		pos = BmpCodec.writeBytes(bytes, pos, new byte[]{66, 77});

		// write file size
		pos = BmpCodec.writeInt(bytes, pos, (int) dataSize + 122);

		// write 0
		pos = BmpCodec.writeInt(bytes, pos, 0);

		// write 122
		pos = BmpCodec.writeInt(bytes, pos, 122);

		// write 108
		pos = BmpCodec.writeInt(bytes, pos, 108);

		// write image width
		pos = BmpCodec.writeInt(bytes, pos, width);

		// write image height
		pos = BmpCodec.writeInt(bytes, pos, height);

		// write 0x0001
		pos = BmpCodec.writeShort(bytes, pos, (short) 1);

		// write 32
		pos = BmpCodec.writeShort(bytes, pos, (short) 32);

		// write 3
		pos = BmpCodec.writeInt(bytes, pos, 3);

		// write 0
		pos = BmpCodec.writeInt(bytes, pos, 0);

		// write 96
		pos = BmpCodec.writeInt(bytes, pos, 96);

		// write 96
		pos = BmpCodec.writeInt(bytes, pos, 96);

		// write 0
		pos = BmpCodec.writeInt(bytes, pos, 0);

		// write 0
		pos = BmpCodec.writeInt(bytes, pos, 0);

		// write 16711680
		pos = BmpCodec.writeInt(bytes, pos, 0x00FF0000);

		// write 65280
		pos = BmpCodec.writeInt(bytes, pos, 0x0000FF00);

		// write 255
		pos = BmpCodec.writeInt(bytes, pos, 0x000000FF);

		// write opacity
		pos = BmpCodec.writeInt(bytes, pos, 0xFF000000);

		// write color space
		pos = BmpCodec.writeInt(bytes, pos, 0x57696E20);

		// zero the remaining 48 bytes of the header
		Arrays.fill(bytes, pos, pos + 48, (byte) 0);

		// The fields above fill bytes 0 to 73, and the 48-byte fill covers 74 to 121, so the array
		// ends exactly where the pixel data begins.
		return bytes;
	}

	public static int writeByte(byte[] bytes, int pos, byte b1) {
		bytes[pos++] = b1;
		return pos;
	}

	/**
	 * Copies b in order starting at pos and returns pos + b.length. The target must have room, or
	 * the array access throws part way through the copy.
	 */
	public static int writeBytes(byte[] bytes, int pos, byte[] b) {
		for (byte bb : b) {
			bytes[pos++] = bb;
		}

		return pos;
	}

	/**
	 * Passes 1, 4, 8, 16 and 24 through unchanged and maps every other value to 32, so 12 or 0
	 * become 32 and 32 stays 32.
	 */
	public static short getBitCount(int bitsPerPixel) {
		short result = 32;
		switch (bitsPerPixel) {
			case 1:
				result = 1;
				break;
			case 4:
				result = 4;
				break;
			case 8:
				result = 8;
				break;
			case 16:
				result = 16;
				break;
			case 24:
				result = 24;
				break;
		}

		return result;
	}

	/**
	 * Copies raw pixel bytes into a new raster image and returns the encoded bytes its save call
	 * produces. data must hold at least width × bytes-per-pixel × height bytes in the raster's
	 * pixel format.
	 */
	public static byte[] encodeRaster(int w, int h, byte[] data) {
		RasterImage gdImg = new RasterImage(w, h, 2498570);
		try {
			int ix = 0;
			int bpp = LineReader.getBitsPerPixel(gdImg.getPixelFormat()) / 8;
			Rectangle rect = new Rectangle(0, 0, gdImg.getWidth(), gdImg.getHeight());
			LockedArea area = gdImg.lockBits(rect, 3, gdImg.getPixelFormat());
			try {
				int ht = area.getHeight();
				int wt = area.getWidth() * bpp;
				int stride = area.getStride();
				PixelBuffer imgBuf = area.getBuffer();

				// Rows are filled from the last image row upward, so data is taken to be bottom-up
				// like BMP pixel storage. Only the wt pixel bytes of each row are written, and any
				// stride padding beyond them is left untouched.
				for (int row = ht - 1; row >= 0; --row) {
					int off = row * stride;
					for (int col = 0; col < wt; ++col) {
						AccessorAnnotation.setByte(imgBuf, off + col, data[ix++]);
					}
				}
			} finally {
				// Unlocking in finally releases the locked area even when data runs out and the
				// copy throws.
				gdImg.unlockBits(area);
			}

			BufferStream stream = new BufferStream();
			try {
				gdImg.save(stream, SaveOptions.createDefault());
				// The save leaves the stream positioned at its end, so it is rewound before the
				// read, or nothing would be read back.
				stream.setPosition(0L);
				byte[] buffer = (byte[]) ArrayFactory.getInstance(1).createArray(byte.class, stream.getLength());
				stream.read(buffer, 0, (int) stream.getLength());
				return buffer;
			} finally {
				stream.dispose();
			}
		} finally {
			gdImg.dispose();
		}
	}

	/**
	 * Returns a file header, a 12-byte core header and pixelData in one array. colorTable
	 * contributes only its length, to the pixel-data offset, and is not written into the buffer.
	 * The file header's size field holds the pixel data length alone, which matches the check in
	 * isValidBmp.
	 */
	public static byte[] wrapPixelData(short width, short height, int bitCount, byte[] colorTable, byte[] pixelData) {
		short realBitCount = getBitCount(bitCount);
		int num = colorTable != null ? colorTable.length : 0;
		byte[] buffer2 = (byte[]) ArrayFactory.getInstance(0).createArray(byte.class, pixelData.length + 14L + 12L);
		ContentSource fileHeader = new ContentSource();
		fileHeader.setSize(pixelData.length);
		fileHeader.setOffset(26 + num);
		int pos = fileHeader.write(buffer2, 0);
		pos = BmpCodec.writeInt(buffer2, pos, 12);
		pos = BmpCodec.writeShort(buffer2, pos, width);
		pos = BmpCodec.writeShort(buffer2, pos, height);
		pos = BmpCodec.writeShort(buffer2, pos, (short) 1);
		pos = BmpCodec.writeShort(buffer2, pos, realBitCount);
		System.arraycopy(pixelData, 0, buffer2, pos, pixelData.length);
		return buffer2;
	}

	/**
	 * Accepts only the layout produced by buildFileHeader and wrapPixelData: a 12-byte core
	 * header, one plane, 1, 4, 8 or 24 bits, and a file-header size field equal to the bytes that
	 * remain after the pixel offset.
	 */
	public static boolean isValidBmp(byte[] data) {
		MemoryStream memStream = new MemoryStream(data);
		try {
			BinaryReader reader = new BinaryReader(memStream);
			try {
				// Read bitmap file header
				ContentSource header = new ContentSource();
				header.setType(reader.readInt16());
				header.setSize(reader.readInt32());
				header.setReserved1(reader.readInt16());
				header.setReserved2(reader.readInt16());
				header.setOffset(reader.readInt32());

				// Read DIB header
				int size = reader.readInt32();
				// Width and height are read only to move the reader to the planes and bit-count
				// fields and are never checked.
				int width = reader.readInt16();
				int height = reader.readInt16();
				short planes = reader.readInt16();
				short bitsPerPixel = reader.readInt16();

				return size == 12 &&                    // core bitmap header
						planes == 1 &&                   // planes
						memStream.getLength() - header.getOffset() == header.getSize() &&  // stream length matches file header
						(bitsPerPixel == 1 ||            // bpp
								bitsPerPixel == 4 ||
								bitsPerPixel == 8 ||
								bitsPerPixel == 24);
			} finally {
				reader.dispose();
			}
		} finally {
			memStream.dispose();
		}
	}

	/**
	 * Decodes 24-bit core-header pixels into opaque ARGB ints and stores the dimensions in
	 * width[0] and height[0]. Any other bit count, or a negative dimension, returns the shared
	 * empty array and leaves both out-parameters untouched.
	 */
	public static int[] readRgb24(byte[] imageData, int[] width, int[] height) {
		// core header fields follow the 14-byte file header and the 4-byte header size
		int offset = 18;
		int w = ContextFactory.converter.toInt16(imageData, offset);
		offset += 2;
		int h = ContextFactory.converter.toInt16(imageData, offset);
		// Skips the height just read plus the two-byte planes field, so bpp is read from offset 24
		// and pixel data starts at 26.
		offset += 4;
		int bpp = ContextFactory.converter.toInt16(imageData, offset);
		offset += 2;
		int[] pixels;

		if (w < 0 || h < 0) {
			return EmptyArrays.INTS;
		}

		if (bpp == 24) {
			pixels = new int[w * h];

			// Rows are 3w bytes padded to a multiple of four, and w % 4 is that padding: w = 5
			// gives 15 bytes plus 1, w = 2 gives 6 plus 2.
			int stride = w % 4;
			for (int row = 0, pos = offset, index = 0; row < h && pos < imageData.length; ++row, pos += (stride)) {
				// Row r of the file goes to image row h - r - 1, turning bottom-up storage into a
				// top-down array.
				index = (h - row - 1) * w;
				for (int col = 0; col < w && pos + 2 < imageData.length; ++col, pos += 3, ++index) {
					// The first byte of each triple lands in bits 16 to 23 and the third in bits 0
					// to 7, and alpha is always set to 0xFF. When data runs short, the pixels not
					// reached stay 0.
					pixels[index] = ((int) imageData[pos] & 0xFF) << 16
							| ((int) imageData[pos + 1] & 0xFF) << 8
							| ((int) imageData[pos + 2] & 0xFF)
							| 0xFF << 24;
				}
			}
		} else {
			return EmptyArrays.INTS;
		}

		width[0] = w;
		height[0] = h;
		return pixels;
	}

	/**
	 * Decodes 1-, 4- or 8-bit core-header pixels through palette and stores the dimensions in the
	 * out-parameters. Any other bit count returns a zero-filled array of w × h, not the empty
	 * array that readRgb24 returns.
	 */
	public static int[] readIndexedPixels(byte[] imageData, Palette palette, int[] width, int[] height) {
		// core header fields follow the 14-byte file header and the 4-byte header size
		int offset = 18;
		int w = ContextFactory.converter.toInt16(imageData, offset);
		offset += 2;
		int h = ContextFactory.converter.toInt16(imageData, offset);
		offset += 4;
		int bpp = ContextFactory.converter.toInt16(imageData, offset);
		offset += 2;
		if (w < 0 || h < 0) {
			return EmptyArrays.INTS;
		}
		int[] pixels = new int[w * h];
		int off;

		if (bpp == 1) {
			int wt = w / 8;
			// The result is 0 when wt % 4 is 0 and 1 otherwise, so at most one byte is skipped
			// after each row: w = 16 gives wt = 2 and a stride of 1.
			int stride = ((wt % 4) + 3) / 4;

			for (int r = 0, pos = offset; r < h && pos < imageData.length; ++r, pos += stride) {
				off = (h - r - 1) * w;
				for (int cb = 0; cb < w && pos < imageData.length; cb += 8, ++pos, off += 8) {
					int b = imageData[pos] & 0xFF;

					// the Nth pixel of the byte is bit 7 - N, most significant bit first
					int count = Math.min(8, w - cb);
					// count trims the last byte of a row: with w = 10, the second byte (cb = 8)
					// yields only 2 pixels, taken from bits 7 and 6.
					for (int k = 0; k < count; ++k) {
						pixels[off + k] = palette.getArgb32Color(b >> (7 - k) & 1);
					}
				}
			}
		} else if (bpp == 4) {
			int wt = (w + 1) / 2;
			// Pads the (w + 1) / 2 bytes of a row up to a multiple of four: w = 5 gives 3 bytes
			// and a stride of 1.
			int stride = (4 - wt % 4) % 4;

			for (int r = 0, pos = offset; r < h && pos < imageData.length; ++r, pos += stride) {
				off = (h - r - 1) * w;
				for (int cb = 0; cb < w && pos < imageData.length; cb += 2, ++pos, off += 2) {
					int b = imageData[pos] & 0xFF;

					pixels[off + 0] = palette.getArgb32Color(b >> 4 & 0x0F);
					// With an odd width the low nibble of the last byte is padding and is not
					// decoded, which keeps off + 1 inside the row.
					if (cb + 1 < w) {
						pixels[off + 1] = palette.getArgb32Color((b & 0x0F));
					}
				}
			}
		} else if (bpp == 8) {
			int wt = w;
			int stride = ((wt % 4) + 3) / 4;

			for (int r = 0, pos = offset; r < h && pos < imageData.length; ++r, pos += stride) {
				off = (h - r - 1) * w;
				for (int cb = 0; cb < w && pos < imageData.length; ++cb, ++pos, ++off) {
					pixels[off] = palette.getArgb32Color(((int) imageData[pos] & 0xFF));
				}
			}
		}

		width[0] = w;
		height[0] = h;
		return pixels;
	}

	/**
	 * Writes the int low byte first, so 0x12345678 becomes 78 56 34 12, and returns pos + 4.
	 * writeShort does the same with two bytes.
	 */
	public static int writeInt(byte[] bytes, int pos, int a) {
		bytes[pos++] = (byte) (a & 0xFF);
		bytes[pos++] = (byte) ((a >> 8) & 0xFF);
		bytes[pos++] = (byte) ((a >> 16) & 0xFF);
		bytes[pos++] = (byte) ((a >> 24) & 0xFF);

		return pos;
	}

	public static int writeShort(byte[] bytes, int pos, short a) {
		bytes[pos++] = (byte) (a & 0xFF);
		bytes[pos++] = (byte) ((a >> 8) & 0xFF);

		return pos;
	}

	/**
	 * Reads the bit count from offset 24, then decodes either true-colour or palette pixels. When
	 * colorMap is given, each colour it can map is replaced. Unsupported bit counts give the empty
	 * array.
	 */
	public static int[] readPixels(byte[] imageData, IndexMap colorMap, int[] width, int[] height) {
		short bitCount = 0;
		MemoryStream memStream = new MemoryStream(imageData);
		try {
			BinaryReader binaryReader = new BinaryReader(memStream);
			try {
				memStream.setPosition(24L);
				bitCount = binaryReader.readInt16(); // bit count field of the core header
			} finally {
				binaryReader.dispose();
			}
		} finally {
			memStream.dispose();
		}

		int[] pixels;
		// Every count above 16 goes to readRgb24, which decodes only 24 and returns the empty
		// array for the rest.
		if (bitCount > 16) {
			pixels = BmpCodec.readRgb24(imageData, width, height);
		} else {
			Palette palette = null;
			switch (bitCount) {
				case 1:
					palette = TiffPalettes.getPalette1Bit();
					break;
				case 4:
					palette = TiffPalettes.getPalette4Bit();
					break;
				case 8:
					palette = TiffPalettes.getPalette8Bit();
					break;
				default:
					return EmptyArrays.INTS;
			}

			// For indexed images the remapping is applied to the palette entries, at most 256
			// lookups, rather than to every decoded pixel. The remapped entries are then wrapped
			// in a new ArgbPalette.
			if (colorMap != null) {
				int[] pal = palette.getArgb32Entries();
				int[] replacedColor = new int[1];

				for (int i = 0; i < pal.length; ++i) {
					if (colorMap.tryMap(pal[i], replacedColor)) {
						pal[i] = replacedColor[0];
					}
				}

				palette = new ArgbPalette(pal);
			}

			// Returning here means the per-pixel remapping below only ever runs for true-colour
			// results.
			return BmpCodec.readIndexedPixels(imageData, palette, width, height);
		}

		if (pixels.length > 0 && colorMap != null) {
			int[] replacedColor = new int[1];
			for (int i = 0; i < pixels.length; ++i) {
				if (colorMap.tryMap(pixels[i], replacedColor)) {
					pixels[i] = replacedColor[0];
				}
			}
		}

		return pixels;
	}

	/**
	 * Builds a 54-byte file header plus 40-byte info header: the fields after the file header add
	 * up to 4+4+4+2+2+4·6 = 40, matching the size written first. No colour table is stored, but
	 * its length moves the pixel offset, and the size field counts the 54 header bytes plus
	 * imageSize.
	 */
	public static byte[] buildBitmapInfoHeader(int width, int height, int bpp, byte[] colorTable, long imageSize) {
		short bitCount = getBitCount(bpp);
		int num = colorTable != null ? colorTable.length : 0;
		byte[] buffer2 = new byte[54];
		ContentSource u = new ContentSource();
		u.setSize(54 + (int) imageSize);
		u.setOffset(54 + num);
		int pos = u.write(buffer2, 0);
		pos = writeInt(buffer2, pos, 40);
		pos = writeInt(buffer2, pos, width);
		pos = writeInt(buffer2, pos, height);
		pos = writeShort(buffer2, pos, (short) 1);
		pos = writeShort(buffer2, pos, bitCount);
		pos = writeInt(buffer2, pos, 0);
		pos = writeInt(buffer2, pos, (int) imageSize);
		pos = writeInt(buffer2, pos, 1);
		pos = writeInt(buffer2, pos, 1);
		pos = writeInt(buffer2, pos, 0);
		pos = writeInt(buffer2, pos, 0);
		return buffer2;
	}

	/**
	 * Builds a file header, a 12-byte core header and the colour table, with the pixel offset set
	 * to the end of the table, for example 32 for a 6-byte table. The size field is imageSize
	 * alone, so appending exactly imageSize pixel bytes satisfies isValidBmp's length check.
	 */
	public static byte[] buildFileHeader(short width, short height, int bpp, byte[] colorTable, long imageSize) {
		short bitCount = getBitCount(bpp);
		int num = colorTable != null ? colorTable.length : 0;
		byte[] buffer2 = new byte[14 + 12 + num];
		ContentSource u = new ContentSource();
		u.setSize((int) imageSize);
		u.setOffset(14 + 12 + num); // offset to pixel data
		int pos = u.write(buffer2, 0);
		pos = BmpCodec.writeInt(buffer2, pos, 12); // size of bitmap header
		pos = BmpCodec.writeShort(buffer2, pos, width); // width in pixels
		pos = BmpCodec.writeShort(buffer2, pos, height); // heights in pixels
		pos = BmpCodec.writeShort(buffer2, pos, (short) 1); // color planes
		pos = BmpCodec.writeShort(buffer2, pos, bitCount); // bit per pixel
		if (num > 0) {
			BmpCodec.writeBytes(buffer2, pos, colorTable);
		}
		return buffer2;
	}
}
