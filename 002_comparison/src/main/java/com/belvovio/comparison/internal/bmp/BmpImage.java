/*
 * Converts between a BufferedImage and the bytes of a complete BMP file. The encoding constructor
 * builds the file in data from an image, either as a palette bitmap, a 32-bit bitfield bitmap, a
 * 24-bit bitmap, or an embedded PNG or JPEG stream. The read methods rebuild a file from header
 * and pixel fragments held in a larger buffer, then decode it with ImageIO and fall back to
 * decode, which builds the raster by hand. All paths fill the shared fields image, data and
 * dataLength, and equals and hashCode compare those bytes. writeFileHeader and writeInfoHeader may
 * only run after data is allocated, and the short writeInfoHeader also needs image set.
 */
package com.belvovio.comparison.internal.bmp;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

public final class BmpImage {
	/**
	 * The decoded or source picture, null when a read method rejects its input or cannot decode
	 * it.
	 */
	BufferedImage image;

	/**
	 * The whole BMP file, starting with the 14-byte file header.
	 */
	byte[] data;

	/**
	 * Byte count from the info header onward, so it excludes the 14-byte file header; equals and
	 * hashCode compare only this many leading bytes of data.
	 */
	int dataLength;

	/**
	 * Zero means the hash has not been computed yet.
	 */
	private int hashCache = 0;

	/**
	 * Leaves every field empty; one of the read methods is expected to fill them.
	 */
	public BmpImage() {
	}

	/**
	 * usedTypeCompression, when non-null, receives the BMP compression code chosen in element 0.
	 * Images whose colour model has alpha are always stored uncompressed, never as PNG or JPEG.
	 */
	public BmpImage(BufferedImage image, boolean writeJPEG, int[] usedTypeCompression) throws WmfException {
		this.image = image;

		ColorModel cm = image.getColorModel();
		ByteArrayOutputStream baos;

		// BMP compression type written to the header
		int compressionType = 0;
		int bpp, ncolors, imageSize;

		if (cm.hasAlpha()) {
			if (cm instanceof IndexColorModel && ((IndexColorModel) cm).getPixelSize() <= 8) {
				IndexColorModel icm = (IndexColorModel) cm;
				// Pixel sizes are rounded to a size BMP supports: 1 and 2 stay, 3 to 4 become 4,
				// and 5 to 8 become 8.
				bpp = icm.getPixelSize();
				if (bpp > 2) {
					if (bpp <= 4)
						bpp = 4;
					else
						bpp = 8;
				}

				ncolors = 1 << bpp;
				// Rows are padded to 32 bits; for example, width 10 at 4 bpp gives (40 + 31) / 32
				// * 4 = 8 bytes per row.
				imageSize = (image.getWidth() * bpp + 31) / 32 * 4 * image.getHeight();

				// [BITMAPFILEHEADER] size (14) + [BITMAPINFOHEADER] size (40) =
				// 54
				int dataOffset = (54 + ncolors * 4);
				data = new byte[dataOffset + imageSize];

				// BITMAPFILEHEADER
				writeFileHeader(dataOffset);

				// BITMAPINFOHEADER
				writeInfoHeader(40, bpp, compressionType, imageSize, 0, 0);

				// RGBQUAD (4 bytes: Blue, Green, Red, Alpha)
				int offset = 54;
				for (int i = 0; i < ncolors; i++) {
					data[offset++] = (byte) icm.getBlue(i);
					data[offset++] = (byte) icm.getGreen(i);
					data[offset++] = (byte) icm.getRed(i);
					// This path keeps palette alpha in the fourth RGBQUAD byte, where the opaque
					// path writes zero.
					data[offset++] = (byte) icm.getAlpha(i);
				}
				Raster raster = image.getRaster();
				int ppb = 8 / bpp;
				int width = image.getWidth();
				int height = image.getHeight();
				// pixel data requires 4-byte alignment
				int stride = (width + ppb - 1) / ppb;
				// Pixels per byte are turned into a byte count and then rounded up to 4 bytes;
				// width 10 at 4 bpp gives 5 bytes, padded to 8.
				stride = ((stride * 8) + 31) / 32 * 4;

				int dataIndex = dataOffset;
				for (int y = 0; y < height; y++) {
					int shift = 0;
					// Rows go out in y order because writeInfoHeader stores a negative height,
					// which marks the bitmap top-down.
					int index = dataIndex + stride * y;
					byte value = 0;
					for (int x = 0; x < width; x++) {
						int sample = raster.getSample(x, y, 0);
						// A full byte is flushed before the next sample is added, so a row ends
						// with a partial byte still pending.
						if (shift >= 8) {
							data[index++] = value;
							shift = 0;
							value = 0;
						}
						// Samples fill each byte from the high bits down; at 4 bpp the first
						// sample is shifted by 4 and the second by 0.
						value |= (sample << (8 - bpp - shift));
						shift += bpp;
					}
					// Flushes the last, partly filled byte of the row; unused low bits stay zero.
					if (shift > 0) {
						data[index] = value;
					}
				}
			} else {
				int bpp1 = 32;
				// The 14-byte file header plus a 108-byte info header whose extra fields hold the
				// colour masks.
				int dataOffset1 = 14 + 108;

				imageSize = image.getWidth() * image.getHeight() * 4;
				data = new byte[dataOffset1 + imageSize];

				writeFileHeader(dataOffset1);
				// Compression 3 is BI_BITFIELDS, which makes readers take channel positions from
				// the masks written below.
				compressionType = 3;
				writeInfoHeader(108, bpp1, compressionType, imageSize, 0, 0);
				/*
				 Bit masks are present only if the Compression member is
				     BI_BITFIELDS. In this case, the Red bit mask occupies the
				     bytes at offsets 54 through 57, the Green bit mask occupies the bytes at offsets 58
				     through 61, and the Blue bit mask occupies the bytes at offsets 62 through 65.
				 */
				writeColorMasks((int) 0xFF000000, (int) 0x00FF0000, 0x0000FF00, 0x000000FF);
				for (int y = 0, index = dataOffset1; y < image.getHeight(); y++) {
					for (int x = 0; x < image.getWidth(); x++) {
						// Each pixel is the packed ARGB int from getRGB, so the masks name alpha
						// as the top byte and blue as the bottom byte.
						BinaryReader.writeInt(data, index, image.getRGB(x, y));
						index += 4;
					}
				}
			}
		} else {

			// encode as PNG or JPEG when requested and a writer is available, otherwise as plain BMP data
			boolean writeJpeg = false;
			boolean writePng = false;
			if (writeJPEG) {
				// Writers are probed only when the caller asked for compression; with none
				// available the code falls through to plain bitmap data.
				writeJpeg = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
				writePng = ImageIO.getImageWritersByFormatName("PNG").hasNext();
			}

			byte[] encoded = null;
			if ((writeJpeg || writePng)) {
				try {
					baos = new ByteArrayOutputStream();
					// PNG is used for palette images, or whenever no JPEG writer exists; other
					// images go to JPEG.
					if (writePng && (cm instanceof IndexColorModel || !writeJpeg)) {
						// Codes 5 and 4 are BI_PNG and BI_JPEG, which decodeImage reads back by
						// handing the stream to ImageIO.
						compressionType = 5;
						ImageIO.write(image, "PNG", baos);
					} else {
						compressionType = 4;
						ImageIO.write(image, "JPEG", baos);
					}
					// If the writer throws, encoded stays null and the palette or 24-bit branches
					// below run instead.
					encoded = baos.toByteArray();
				} catch (IOException e) {
					// cannot encode - fall back to plain BMP data
				}
			}

			if (encoded != null) {
				int dataOffset = 54;
				data = new byte[dataOffset + encoded.length];

				writeFileHeader(dataOffset);
				// A bit count of 0 is written with the encoded length as the image size, since the
				// pixel data is a whole PNG or JPEG stream.
				writeInfoHeader(40, 0, compressionType, encoded.length, 0, 0);

				for (int i = 0, bufferPos = dataOffset; i < encoded.length; i++, bufferPos++)
					data[bufferPos] = encoded[i];
			} else if (cm instanceof IndexColorModel && ((IndexColorModel) cm).getPixelSize() <= 8) {
				IndexColorModel icm = (IndexColorModel) cm;
				bpp = icm.getPixelSize();
				if (bpp > 2) {
					if (bpp <= 4)
						bpp = 4;
					else
						bpp = 8;
				}

				ncolors = 1 << bpp;
				// Here stride is computed once from the rounded bpp and sizes both the buffer and
				// each row's start.
				int stride = (image.getWidth() * bpp + 31) / 32 * 4;
				imageSize = stride * image.getHeight();

				int dataOffset = 54 + ncolors * 4;

				data = new byte[dataOffset + imageSize];

				writeFileHeader(dataOffset);
				writeInfoHeader(40, bpp, compressionType, imageSize, 0, 0);

				for (int i = 0, bufferPos = 54; i < ncolors; i++) {
					data[bufferPos++] = (byte) icm.getBlue(i);
					data[bufferPos++] = (byte) icm.getGreen(i);
					data[bufferPos++] = (byte) icm.getRed(i);
					// The reserved byte is zero because this colour model has no alpha.
					data[bufferPos++] = (byte) 0;
				}

				Raster raster = image.getRaster();
				int ppb = 8 / bpp;
				int width = image.getWidth();
				int height = image.getHeight();

				int dataIndex = dataOffset;
				for (int y = 0; y < height; y++) {
					int shift = 0;
					int index = dataIndex + stride * y;
					byte value = 0;
					for (int x = 0; x < width; x++) {
						int sample = raster.getSample(x, y, 0);
						if (shift >= 8) {
							data[index++] = value;
							shift = 0;
							value = 0;
						}
						value |= (sample << (8 - bpp - shift));
						shift += bpp;
					}
					if (shift > 0) {
						data[index] = (byte) value;
					}
				}
			} else {
				// use RGB values rather than an image with a color model
				bpp = 24;
				int dataOffset = 54;
				// A 24-bit row of width 3 is 9 bytes, padded to (72 + 31) / 32 * 4 = 12; the
				// padding bytes keep the zeros of the new array.
				int stride = (image.getWidth() * bpp + 31) / 32 * 4;
				imageSize = stride * image.getHeight();
				data = new byte[dataOffset + imageSize];

				writeFileHeader(dataOffset);
				compressionType = 0;
				writeInfoHeader(40, bpp, compressionType, imageSize, 0, 0);
				for (int y = 0; y < image.getHeight(); y++) {
					int index = dataOffset + y * stride;
					for (int x = 0; x < image.getWidth(); x++) {
						int value = image.getRGB(x, y);
						// getRGB returns 0xAARRGGBB, so taking the low byte first stores blue,
						// green, red, the order BMP expects, and drops alpha.
						data[index++] = (byte) (value);
						data[index++] = (byte) (value >> 8);
						data[index++] = (byte) (value >> 16);
					}
				}
			}
		}

		if (usedTypeCompression != null) {
			// Codes: 0 plain bitmap, 3 bitfields, 4 JPEG, 5 PNG.
			usedTypeCompression[0] = compressionType;
		}
		dataLength = data.length - 14;
	}

	/**
	 * offset points at an info header inside buffer, imageOffset and imageSize locate the pixel
	 * bytes in the same buffer, and maxLength is how many bytes the header and colour table may
	 * take. Returns the position just past what was consumed, or offset unchanged after setting
	 * image and dataLength to empty when the input is rejected.
	 */
	public int readFromBuffer(byte[] buffer, int offset, int maxLength, int imageOffset, int imageSize) throws IOException {
		// Initially the span from the header start to the end of the pixels, which includes any
		// colour table between them.
		dataLength = imageOffset + imageSize - offset;

		// The long cast keeps imageOffset + imageSize from wrapping past the int range before the
		// bounds test.
		if (dataLength < 40 || offset < 0 || imageOffset < 0 || imageSize < 0 || (long) imageOffset + imageSize > buffer.length) {
			image = null;
			dataLength = 0;
			return offset;
		}

		// Bit count is the 16-bit field 14 bytes into the info header.
		int bpp = BinaryReader.readUnsignedShort(buffer, offset + 14);
		int headerSize = BinaryReader.readInt(buffer, offset);
		if (headerSize < 0 || headerSize > buffer.length - offset) {
			image = null;
			dataLength = 0;
			return offset;
		}
		int expectedColorMapLength = 0;
		// planes holds the 32-bit field 16 bytes into the header, the same field decodeImage reads
		// as compression, so 3 here selects the bitfield case.
		int planes = BinaryReader.readInt(buffer, offset + 16);

		// try and rebuild the full header.
		if (bpp < 15) {
			// Offset 32 holds the colour count; zero or a count above 1 << bpp falls back to the
			// full palette, for example 256 entries or 1024 bytes at 8 bpp.
			expectedColorMapLength = BinaryReader.readInt(buffer, offset + 32);
			if (expectedColorMapLength <= 0 || (expectedColorMapLength > (1 << bpp))) {
				expectedColorMapLength = 1 << bpp;
			}
			expectedColorMapLength = expectedColorMapLength * 4;
		} else if (headerSize == 40 && planes == 3) {
			// compression type bitfields - 3 ULONG values
			expectedColorMapLength = 12;
		}

		// append colours if they are truncated based on bpp (only if not in the image)
		if (dataLength - headerSize - imageSize < expectedColorMapLength) {
			dataLength = headerSize + imageSize + expectedColorMapLength;
		}

		int bmpLen = 14 + dataLength; // BITMAPFILEHEADER size + dataLength
		// BMP image file must be divisible by 4
		if (bmpLen % 4 != 0) {
			// Rounds up to the next multiple of 4, so 1081 becomes 1084.
			bmpLen = (bmpLen / 4 + 1) * 4;
		}

		data = new byte[bmpLen];

		for (int i = 0; i < headerSize; i++) {
			data[14 + i] = buffer[offset + i];
		}

		// Need to manually change the BITMAPINFOHEADER if we've added a color table (biClrUsed)
		if (planes != 3) {
			// Rewrites the colour count to match the table length used, so a reader finds the
			// pixels where they are copied below.
			BinaryReader.writeInt(data, 14 + 32, expectedColorMapLength / 4);
		}

		// Bytes actually present after the header for the colour table.
		int expectedAvailableColorMapLength = maxLength - headerSize;

		if (expectedAvailableColorMapLength < expectedColorMapLength) {
			// fill in a grey-scale colour table
			for (int i = 0; i < expectedColorMapLength; i = i + 4) {
				// A grey ramp from 0 to 255 across the entries; with 16 entries, entry 1 is 17 and
				// entry 15 is 255.
				byte c = (byte) ((255 * i) / (expectedColorMapLength - 4));
				data[14 + maxLength + i + 0] = c; // blue
				data[14 + maxLength + i + 1] = c; // green
				data[14 + maxLength + i + 2] = c; // red
				data[14 + maxLength + i + 3] = 0; // unused
			}
		} else {
			// Enough bytes are present, so the whole expected table is copied from the buffer.
			expectedAvailableColorMapLength = expectedColorMapLength;
		}

		int index = offset + headerSize;
		int dstIndex = 14 + headerSize;
		for (int i = 0; i < expectedAvailableColorMapLength; i++) {
			data[dstIndex + i] = buffer[index + i];
		}

		// copy image pixel data
		index = 14 + headerSize + expectedColorMapLength;
		for (int i = 0; i < imageSize; i++) {
			data[index + i] = buffer[imageOffset + i];
		}

		// fill in remaining contents with zeros (for divisible by 4 case)
		for (int i = dataLength + 14; i < bmpLen; i++) {
			data[i] = 0;
		}

		// BITMAPFILEHEADER:
		data[0] = 'B';
		data[1] = 'M';

		// Assigning full data size.
		BinaryReader.writeInt(data, 2, data.length);
		BinaryReader.writeInt(data, 6, 0);
		// index still holds the pixel start, which becomes the file header's pixel offset.
		BinaryReader.writeInt(data, 10, index);

		// create the image directly
		try {
			// ImageIO is tried first; any exception leaves image null and the hand-written decoder
			// runs.
			image = ImageIO.read(new ByteArrayInputStream(this.data));
		} catch (Exception e) {
			// may not read so decode as needed
		}

		if (image == null) {
			image = decode(this.data);
		}

		return offset + dataLength;
	}

	private void writeFileHeader(int imageOffset) {
		data[0] = 'B';
		data[1] = 'M';
		BinaryReader.writeInt(data, 2, data.length);
		BinaryReader.writeInt(data, 6, 0); // reserved = 2xshorts = 0
		BinaryReader.writeInt(data, 10, imageOffset);
	}

	private void writeInfoHeader(int dataLength, int bpp, int compressionType, int imageSize, int xPixelsPerM, int yPixelsPerM) {
		writeInfoHeader(dataLength, image.getWidth(), image.getHeight(), bpp, compressionType, imageSize, xPixelsPerM, yPixelsPerM);
	}

	private void writeInfoHeader(int dataLength, int width, int height, int bpp, int compressionType, int imageSize, int xPixelsPerM, int yPixelsPerM) {
		// BITMAPINFOHEADER:
		BinaryReader.writeInt(data, 14, dataLength);
		BinaryReader.writeInt(data, 18, width);
		// negative value means image is top-down
		BinaryReader.writeInt(data, 22, -height);
		BinaryReader.writeShort(data, 26, (short) 1); // planes
		BinaryReader.writeShort(data, 28, (short) bpp);
		BinaryReader.writeInt(data, 30, compressionType);
		BinaryReader.writeInt(data, 34, imageSize);
		BinaryReader.writeInt(data, 38, xPixelsPerM);
		BinaryReader.writeInt(data, 42, yPixelsPerM);
		BinaryReader.writeInt(data, 46, 0); // colours used
		BinaryReader.writeInt(data, 50, 0); // important colours
	}

	private void writeColorMasks(int alphaMask, int rMask, int gMask, int bMask) {
		BinaryReader.writeInt(data, 54, rMask); // Red
		BinaryReader.writeInt(data, 58, gMask); // Green
		BinaryReader.writeInt(data, 62, bMask); // Blue
		BinaryReader.writeInt(data, 66, alphaMask); // Alpha
		BinaryReader.writeInt(data, 70, 544106839); // color space type

		Arrays.fill(data, 74, 108, (byte) 0); // unused stuff

	}

	/**
	 * b holds an info header, colour table and pixels starting at off, len bytes long. asDC
	 * selects 2-byte colour entries instead of the usual 4-byte ones, which changes only the
	 * computed pixel offset.
	 */
	public void readFromBytes(byte[] b, int off, int len, boolean asDC) throws IOException {

		dataLength = len;
		// Rejects input shorter than an info header or running past the end of b, leaving image
		// null and dataLength zero.
		if (dataLength < 40 || off < 0 || dataLength > b.length - off) {
			image = null;
			dataLength = 0;
			return; // length smaller than header or beyond the buffer
		}

		int bmpLen = 14 + dataLength;
		// BMP image file must be divisible by 4
		if (bmpLen % 4 != 0) {
			bmpLen = (bmpLen / 4 + 2) * 4;
		}

		data = new byte[bmpLen];

		for (int i = 0; i < dataLength; i++) {
			data[14 + i] = b[off + i];
		}
		// fill in remaining contents with zeros (for divisible by 4 case)
		for (int i = dataLength + 14; i < bmpLen; i++) {
			data[i] = 0;
		}

		// BITMAPFILEHEADER:
		data[0] = 'B';
		data[1] = 'M';
		// The size field counts the file header and the copied bytes, not the padded array length.
		BinaryReader.writeInt(data, 2, dataLength + 14);
		BinaryReader.writeInt(data, 6, 0);

		int biSize = BinaryReader.readInt(b, off);
		short biBitCount = BinaryReader.readShort(b, off + 14);
		int biColorUsed = BinaryReader.readInt(b, off + 32);
		if (biColorUsed == 0 && biBitCount <= 8) {
			// A zero colour count at 8 bits or less means a full palette, for example 256 entries
			// at 8 bpp.
			biColorUsed = 1 << biBitCount;
		}

		if ((asDC && biBitCount > 8) || (biBitCount > 16)) {
			// Deeper bit counts are read as having no colour table, so the pixels start right
			// after the header.
			biColorUsed = 0;
		}

		// For a 40-byte header at 8 bpp with 4-byte entries this is 14 + 40 + 1024 = 1078.
		BinaryReader.writeInt(data, 10, 14 + biSize + biColorUsed * (asDC ? 2 : 4));

		// create the image directly
		try {
			image = ImageIO.read(new ByteArrayInputStream(this.data));
		} catch (Exception e) {
			// may not read so decode as needed
		}

		if (image == null) {
			try {
				// Here decode failures are swallowed as well, so image may end up null without an
				// exception.
				image = decode(this.data);
			} catch (Exception e) {
				// cannot decode - return NULL image silently
			}
		}
	}

	/**
	 * Reads a 10-byte bitmap record of type, width, height, width in bytes, planes and bits per
	 * pixel followed by rows aligned to 16 bits, and rewraps them as a top-down BMP. Returns the
	 * bytes consumed, 10 plus stride times height, or 0 with all fields cleared when the input is
	 * too short or inconsistent.
	 */
	public int readRawPixels(byte[] bitmapDataBuffer, int offset, int size) throws WmfException {
		int initialOffset = offset;
		if (size - offset < 16) {
			image = null;
			dataLength = 0;
			data = null;

			return 0;
		}

		short bmType = BinaryReader.readShort(bitmapDataBuffer, offset);
		offset += 2;
		short bmWidth = BinaryReader.readShort(bitmapDataBuffer, offset);
		offset += 2;
		short bmHeight = BinaryReader.readShort(bitmapDataBuffer, offset);
		offset += 2;
		short bmWidthBytes = BinaryReader.readShort(bitmapDataBuffer, offset);
		offset += 2;
		byte bmPlanes = bitmapDataBuffer[offset];
		offset += 1;
		byte bmBitsPixel = bitmapDataBuffer[offset];
		offset += 1;

		// Source rows are 16-bit aligned; width 10 at 1 bpp gives (10 + 15) / 16 * 2 = 2 bytes.
		int bufferStride = (bmBitsPixel * bmWidth + 15) / 16 * 2;
		// Negative sizes are rejected, and the long product keeps a large stride times height from
		// overflowing before it is compared with the bytes left.
		if (bmWidth < 0 || bmHeight < 0 || bmBitsPixel < 0 || (long) bufferStride * bmHeight > bitmapDataBuffer.length - offset) {
			image = null;
			dataLength = 0;
			data = null;

			return 0;
		}
		// BMP rows need 32-bit alignment, so the same width 10 at 1 bpp takes 4 bytes, of which
		// the copy fills the first 2.
		int bmpStride = (bmBitsPixel * bmWidth + 31) / 32 * 4; // must be DWORD aligned
		int ncolors = 0;
		if (bmBitsPixel < 16) {
			ncolors = 2 << bmBitsPixel;
		}

		int sectionOffset = 54 + ncolors * 4;
		int imageSize = bmpStride * bmHeight;
		// The colour table area between the headers and the pixels stays zero-filled; only headers
		// and pixel rows are written.
		data = new byte[sectionOffset + imageSize];
		dataLength = data.length - 14;
		writeFileHeader(sectionOffset);
		writeInfoHeader(40, bmWidth, bmHeight, bmBitsPixel, 0, imageSize, 0, 0);
		for (int y = 0; y < bmHeight; y++) {
			// Each row lands at its 4-byte aligned position, leaving the padding bytes zero.
			System.arraycopy(bitmapDataBuffer, offset + bufferStride * y, data, sectionOffset + bmpStride * y, bufferStride);
		}

		// create the image directly
		try {
			image = ImageIO.read(new ByteArrayInputStream(this.data));
		} catch (Exception e) {
			// may not read so decode as needed
		}
		if (image == null) {
			image = decode(this.data);
		}

		int relativeSize = (bufferStride * bmHeight);
		return offset + relativeSize - initialOffset;

	}

	/**
	 * Same as decodeImage without reporting the compression code.
	 */
	static BufferedImage decode(byte[] data) {
		return decodeImage(data, null);
	}

	// usedTypeCompression, when given, receives the compression type read from the header.
	static BufferedImage decodeImage(byte[] data, int[] usedTypeCompression) {

		BufferedImage image = null;
		ColorModel cm = null;
		int raster_offset, ncolors;

		int compression = 0;
		int headerSize, width, height, bitCount, importantColours;
		int redMask, greenMask, blueMask, alphaMask;
		redMask = greenMask = blueMask = alphaMask = 0;

		// BITMAPFILEHEADER is 14 bytes; offset 10 holds the offset of the pixel data
		raster_offset = BinaryReader.readInt(data, 10);
		if (raster_offset < 0 || raster_offset > data.length) {
			return null;
		}

		int di = 14;                   // [BITMAPFILEHEADER] size 14, offset 0 [BITMAPINFOHEADER]
		headerSize = BinaryReader.readInt(data, di);

		// BITMAPCOREHEADER = 12 bytes
		if (headerSize == 12) {
			// 12 bytes: bcSize, bcWidth, bcHeight, bcPlanes, bcBitCount
			// note these differ vs BITMAPINFOHEADER
			width = BinaryReader.readShort(data, di + 4);      // Offset 4
			height = BinaryReader.readShort(data, di + 6);    // 6
			bitCount = BinaryReader.readShort(data, di + 10);   // 10

			compression = 0;
		} else {
			// BITMAPINFOHEADER (40 bytes), BITMAPV4HEADER (108 bytes) or BITMAPV5HEADER (124 bytes)
			width = BinaryReader.readInt(data, di + 4);      // Offset 4
			height = BinaryReader.readInt(data, di + 8);    // 8
			bitCount = BinaryReader.readShort(data, di + 14);   // 14

			compression = BinaryReader.readInt(data, di + 16);   // 16
			// Offset 32: size of the color table used
			importantColours = BinaryReader.readInt(data, di + 32);

			// Masks follow a 40-byte header when compression is bitfields, and are part of larger
			// headers; the alpha mask is read only when the header is large enough to hold it.
			if (headerSize > 40 || compression == 3 /* BI_BITFIELDS */) {
				redMask = BinaryReader.readInt(data, di + 40);
				greenMask = BinaryReader.readInt(data, di + 44);
				blueMask = BinaryReader.readInt(data, di + 48);
				if (headerSize > 52) {
					alphaMask = BinaryReader.readInt(data, di + 52);
				}
			}
		}
		// Do this now as we may return early from this method
		int absHeight = Math.abs(height);
		// Reported before the switch because several cases return directly.
		if (usedTypeCompression != null) {
			usedTypeCompression[0] = compression;
		}
		switch (compression) {
			case 0: // BI_RGB Type 0: Direct RGB
				// compute number of bytes needed for a scanline
				// rows are aligned to 32 bits, or 4 bytes
				int rowBytes = ((width * bitCount + 31) / 32) * 4;

				if (bitCount == 1) {
					ncolors = 2;

					// Build the color table
					byte[] cmap = new byte[ncolors * 3 + 3]; // guard for
					// transparent
					int index = 0;
					for (int i = 0; i < 3; ++i) {
						int entridx = di + headerSize + 4 * i;
						// stored as BGR
						cmap[index++] = data[entridx + 2]; // R
						cmap[index++] = data[entridx + 1]; // G
						cmap[index++] = data[entridx];     // B
					}
					// Create Index Color Model
					cm = new IndexColorModel(bitCount, ncolors, cmap, 0, false);

					// Pack the data
					image = createIndexedImage(cm, width, height, data, raster_offset, bitCount, rowBytes);
				} else if (bitCount == 2 || bitCount <= 8) {
					// The palette length comes from the gap between header end and pixel data:
					// pixel offset 1078 with a 40-byte header gives (1078 - 14 - 40) / 4 = 256
					// entries.
					int cmaplen = (raster_offset - di - headerSize) / 4;
					byte[] cmap = new byte[cmaplen * 3 + 3]; // guard for
					// transparent
					int index = 0;
					for (int i = 0; i < cmaplen; ++i) {
						int entridx = di + headerSize + 4 * i;
						cmap[index++] = data[entridx + 2]; // R
						cmap[index++] = data[entridx + 1]; // G
						cmap[index++] = data[entridx];     // B
					}
					// Create Index Color Model
					cm = new IndexColorModel(bitCount, cmaplen, cmap, 0, false);

					// Pack the data
					image = createIndexedImage(cm, width, height, data, raster_offset, bitCount, rowBytes);
				} else if (bitCount == 16) {
					// 16-bit pixels without bitfields use fixed 5-bit red, green and blue masks.
					return reencodeAsPng(createDirectImage(width, height, data, raster_offset, bitCount, 0x7C00, 0x03e0, 0x001f, alphaMask, rowBytes));
				} else if (bitCount == 24) {
					// 24-bit data goes into a byte raster with an sRGB model; createIndexedImage
					// reorders each pixel from BGR to RGB.
					cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
					image = createIndexedImage(cm, width, height, data, raster_offset, bitCount, rowBytes);
				} else {
					// other bit counts are read as direct RGB
					return reencodeAsPng(createDirectImage(width, height, data, raster_offset, bitCount, 0x00FF0000, 0x0000FF00, 0x000000FF, 0, rowBytes));
				}
				break;
			case 1: // BI_RLE8 Encoded 256 color format
				// RLE data is not decoded, so image stays null and null is returned.
				break;
			case 2: // BI_RLE4 Encoded 16 color format
				break;
			case 3: // BI_BITFIELDS 16 or 32 bit format
				return reencodeAsPng(createDirectImage(width, height, data, raster_offset, bitCount, redMask, greenMask, blueMask, alphaMask, ((width * bitCount + 31) / 32) * 4));
			case 4: // BI_JPEG
			case 5: // BI_PNG
				try {
					// Build an image from the JPEG/PNG data
					image = ImageIO.read(new ByteArrayInputStream(data, raster_offset, data.length - raster_offset));
				} catch (IOException e) {
				}
				break;
		}

		// indexed images are re-encoded through PNG
		if (cm != null) {
			if (cm instanceof IndexColorModel) {
				// Only palette images reach this; they are replaced by a PNG round-trip copy.
				image = reencodeAsPng(image);
			}
		}

		return image;
	}

	/**
	 * Writes the image as PNG, appends four zero bytes, and reads the result back; if writing or
	 * reading throws, the original image is returned unchanged.
	 */
	private static BufferedImage reencodeAsPng(BufferedImage bufferedImage) {
		if (bufferedImage == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bufferedImage, "png", baos);
			baos.write(0);
			baos.write(0);
			baos.write(0);
			baos.write(0);
			byte[] pngBytes = baos.toByteArray();
			bufferedImage = ImageIO.read(new ByteArrayInputStream(pngBytes));
		} catch (IOException | IndexOutOfBoundsException e) {
			// cannot write PNG
		}
		return bufferedImage;
	}

	/**
	 * Copies the pixel rows into one byte band in top-down order and wraps it in a raster built
	 * from the colour model cm. Bytes of deeper pixels are reversed so they appear high byte
	 * first.
	 */
	private static BufferedImage createIndexedImage(ColorModel cm, int width, int height, byte[] data, int raster_offset, int bitCount, int rowBytes) {
		byte band[];
		WritableRaster raster;
		DataBufferByte dbb;
		SampleModel sm;

		int rows = Math.abs(height);
		if (!fitsInData(data, raster_offset, width, rows, bitCount)) {
			return null;
		}

		// note, scanlines need to be 16-bit aligned
		int scanlineL = (width * bitCount + 15) / 16 * 2;

		band = new byte[(rows * scanlineL * 4 + 3) / 4];

		// a positive height means the rows are stored bottom-up
		int start, delta;
		if (height > 0) {
			// Bottom-up data starts at the last stored row and steps back; 3 rows of 8 bytes at
			// offset 100 are read from 116, 108 and 100.
			start = raster_offset + (rows - 1) * rowBytes;
			delta = -rowBytes;
		} else {
			start = raster_offset;
			delta = rowBytes;
		}

		if (bitCount <= 8) {
			// Direct map...
			int x, y, i, s, ptr = 0;
			for (i = start, y = 0; y < rows; i += delta, y++) {
				// Only the bytes that hold pixels are copied, without padding; width 10 at 4 bpp
				// copies 5 bytes per row.
				for (s = i, x = 0; x < (width * bitCount + 7) / 8; s++, x++) {
					band[ptr++] = data[s];
				}
			}
		} else if (bitCount == 16) {
			// Every two bytes is a pixel
			int x, y, i, s, ptr = 0;

			for (i = start, y = 0; y < rows; i += delta, y++) {
				for (s = i, x = 0; x < width; x++, s += 2) {
					band[ptr++] = data[s + 1];
					band[ptr++] = data[s];
				}
			}
		} else if (bitCount == 24) {
			// 3 bytes is a pixel

			int x, y, i, s, ptr = 0;
			for (i = start, y = 0; y < rows; i += delta, y++) {
				for (s = i, x = 0; x < width; x++, s += 3) {
					// BGR in the file becomes RGB in the band, matching the sRGB component model.
					band[ptr++] = data[s + 2];
					band[ptr++] = data[s + 1];
					band[ptr++] = data[s];
				}
			}
		} else if (bitCount == 32) {
			// 4 bytes is a pixel
			int x, y, i, s, ptr = 0;
			for (i = start, y = 0; y < rows; i += delta, y++) {
				for (s = i, x = 0; x < width; x++, s += 4) {
					band[ptr++] = data[s + 3];
					band[ptr++] = data[s + 2];
					band[ptr++] = data[s + 1];
					band[ptr++] = data[s];
				}
			}
		}

		// Create the image from data
		dbb = new DataBufferByte(band, band.length);
		sm = cm.createCompatibleSampleModel(width, rows);
		raster = WritableRaster.createWritableRaster(sm, dbb, null);
		return new BufferedImage(cm, raster, false, null);
	}

	/**
	 * Reads pixels into int, short or byte bands by bit count and interprets them with a
	 * DirectColorModel built from the given masks. An alpha channel is added only when alphaMask
	 * is non-zero.
	 */
	private static BufferedImage createDirectImage(int width, int height, byte[] data, int raster_offset, int bitCount, int redMask, int greenMask, int blueMask, int alphaMask, int rowBytes) {
		boolean alpha = (alphaMask != 0);
		int v, vv, x, y, i, s, ptr;
		ColorModel cm;
		SampleModel sm;
		WritableRaster raster;
		DataBuffer rbuf;

		int rows = Math.abs(height);
		if (!fitsInData(data, raster_offset, width, rows, bitCount)) {
			return null;
		}

		// a positive height means the rows are stored bottom-up
		int start, delta;
		if (height > 0) {
			start = raster_offset + (rows - 1) * rowBytes;
			delta = -rowBytes;
		} else {
			start = raster_offset;
			delta = rowBytes;
		}

		if (alpha) {
			cm = new DirectColorModel(bitCount, redMask, greenMask, blueMask, alphaMask);
		} else {
			cm = new DirectColorModel(bitCount, redMask, greenMask, blueMask);
		}

		// bytes per pixel
		int dataBytes = bitCount / 8;
		if (bitCount <= 8) {
			// Direct map...
			byte band[] = new byte[width * rows];

			for (ptr = 0, i = start, y = 0; y < rows; y++, i += delta) {
				for (s = i, x = 0; x < width; x++, s += dataBytes) {
					v = data[s];

					band[ptr++] = (byte) v;
				}
			}

			// Create the image from data
			rbuf = new DataBufferByte(band, band.length);
		} else if (bitCount == 16) {
			// Every two bytes is a pixel
			short ss;

			short band[] = new short[width * rows];

			for (ptr = 0, i = start, y = 0; y < rows; y++, i += delta) {
				for (s = i, x = 0; x < width; x++, s += dataBytes) {
					ss = BinaryReader.readShort(data, s);

					band[ptr++] = (short) ss;
				}
			}

			// Create the image from data
			rbuf = new DataBufferUShort(band, band.length);
		} else if (bitCount == 24) {
			// Every three bytes is a pixel
			byte r, g, b;

			int band[] = new int[width * rows];

			for (ptr = 0, i = start, y = 0; y < rows; y++, i += delta) {
				for (s = i, x = 0; x < width; x++, s += dataBytes) {
					r = data[s + 2];
					g = data[s + 1];
					b = data[s];

					// Join all bands together
					vv = (r << 16) + (g << 8) + b;

					band[ptr++] = vv;
				}
			}

			// Create the image from data
			rbuf = new DataBufferInt(band, band.length);
		} else if (bitCount == 32) {
			// Every four bytes is a pixel
			int band[] = new int[width * rows];

			for (ptr = 0, i = start, y = 0; y < rows; y++, i += delta) {
				for (s = i, x = 0; x < width; x++, s += dataBytes) {
					vv = BinaryReader.readInt(data, s);

					band[ptr++] = vv;
				}
			}

			// Create the image from data
			rbuf = new DataBufferInt(band, band.length);
		} else {
			// Unknown format
			return null;
		}
		// The sample model comes from the colour model, so the band type must suit the masks and
		// bit count.
		sm = cm.createCompatibleSampleModel(width, rows);
		raster = WritableRaster.createWritableRaster(sm, rbuf, null);
		return new BufferedImage(cm, raster, false, null);
	}

	/**
	 * Checks that rows of unpadded pixel bytes fit after rasterOffset; width 10 at 24 bits needs
	 * 30 bytes per row. The long arithmetic keeps large widths from overflowing.
	 */
	private static boolean fitsInData(byte[] data, int rasterOffset, int width, int rows, int bitCount) {
		if (width <= 0 || rows <= 0 || bitCount <= 0 || rasterOffset < 0 || rasterOffset > data.length) {
			return false;
		}
		long rowLength = ((long) width * bitCount + 7) / 8;
		return rowLength * rows <= data.length - rasterOffset;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when their dataLength matches and that many leading bytes of
		// data match; the image field is not compared.
		if (obj != null && obj instanceof BmpImage) {
			BmpImage img = (BmpImage) obj;
			if (this.dataLength != img.dataLength)
				return false;
			for (int i = 0; i < this.dataLength; i++)
				if (this.data[i] != img.data[i])
					return false;
			return true;
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// A computed hash of 0 is indistinguishable from not yet computed, so such data is
		// rehashed on every call.
		if (hashCache == 0) {
			int r = 0;
			for (int i = 0; i < this.dataLength; i++)
				r = r * 31 + this.data[i];
			hashCache = r;
		}
		return hashCache;
	}

	/**
	 * Gets the image.
	 *
	 * @return the image
	 */
	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Sets the image.
	 *
	 * @param image the image
	 */
	public void setImage(BufferedImage image) {
		// Only the image changes; data, dataLength and the cached hash stay as they are, so
		// equality still follows the old bytes.
		this.image = image;
	}
}
