/*
 * Wraps one owned drawing Bitmap and turns it into encoded bytes or raw PixelData buffers.
 * Constructors allocate a blank bitmap, decode a byte array or adopt a given bitmap, and the
 * decoding ones parse the header to set dpiNormalizeNeeded. While that flag is set the resolution
 * getters report 96, and each save method first calls ensureDefaultResolution so the stored bitmap
 * is replaced by a 96-dpi copy before encoding. Pixel access locks the bitmap, copies scan lines
 * row by row out of native memory and unlocks in finally blocks. The static applyExifOrientation
 * works on raw bytes alone and redraws only 16-bit images.
 */
package com.belvovio.comparison.internal.imaging.bitmap;

import com.belvovio.comparison.internal.engine.imaging.render.colors.PaletteColor;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.binary.BinaryStreamReader;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.binary.BinaryStreamWriter;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.binary.ByteArrays;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.graphics.Codecs;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.graphics.ImageUtils;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.graphics.RawBitmapEncoder;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.model.PixelData;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.model.RgbColor;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.ByteConverter;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.Convert;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.Disposable;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.GarbageCollector;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.MathUtil;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.NativePointer;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.SystemException;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.Bitmap;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.Graphics;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.Image;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.Point;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.Rectangle;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.BitmapData;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.CodecInfo;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.Encoder;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.EncoderParameter;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.EncoderParameters;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.drawing.codec.ImageFormat;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.interop.memory.ExternalException;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.interop.memory.NativeMemory;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.io.MemoryStream;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.io.Stream;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.system.text.TextEncoding;
import com.belvovio.comparison.internal.engine.imaging.render.foundation.platform.util.Alignment;
import java.util.zip.CRC32;

public class RasterImage implements Disposable {
	/**
	 * Set by dispose(boolean) so that a second dispose skips close.
	 */
	private boolean disposed = false;
	/**
	 * Owned by this object: close disposes it, and ensureDefaultResolution and convertTo32Bit
	 * dispose and replace it. It is null after close, so the getters then throw
	 * NullPointerException.
	 */
	private Bitmap bitmap;
	/**
	 * Computed only in setBitmap, so the bitmap swaps in ensureDefaultResolution and
	 * convertTo32Bit leave the code of the first stored bitmap in place.
	 */
	private int imageFormat;
	/**
	 * True when the parsed header reports an unreliable resolution; it stays false for the
	 * size-based constructors.
	 */
	private boolean dpiNormalizeNeeded;

	public RasterImage(int width, int height) {
		this(width, height, 96.0f, 96.0f);
	}

	public RasterImage(int width, int height, float horizontalResolution, float verticalResolution) {
		this(width, height, horizontalResolution, verticalResolution, 2498570);
	}

	/**
	 * Formats of colour space type 1 are replaced with 2498570, so no blank image is created in
	 * them. A format unknown to getColorSpaceType throws SystemException before any bitmap is
	 * allocated.
	 */
	public RasterImage(int width, int height, float horizontalResolution, float verticalResolution, int format) {
		if (getColorSpaceType(format) == 1) {
			format = 2498570;
		}

		Bitmap result_bitmap = new Bitmap(width, height, format);
		result_bitmap.setResolution(horizontalResolution, verticalResolution);
		setBitmap(result_bitmap);
	}

	public RasterImage(byte[] array) {
		MemoryStream imageStream = new MemoryStream(array);
		try {
			Bitmap tempBitmap = new Bitmap(imageStream);
			// A decoded bitmap in format 8207 is copied through the Bitmap copy constructor and
			// the decoded one is disposed at once; other formats are kept as decoded.
			if (tempBitmap.getPixelFormat() == 8207) {
				setBitmap(new Bitmap(tempBitmap));
				tempBitmap.dispose();
			} else {
				setBitmap(tempBitmap);
			}
		} finally {
			if (imageStream != null) {
				imageStream.dispose();
			}
		}

		// Only the flag is taken from the header; the bitmap's own resolution values are left
		// untouched.
		dpiNormalizeNeeded = ImageUtils.parseHeader(array).isResolutionUnreliable();
	}

	/**
	 * Takes ownership of tifBitmap, since close later disposes it. The resolution is flagged when
	 * either header check reports a problem.
	 */
	public RasterImage(Bitmap tifBitmap, byte[] header) {
		setBitmap(tifBitmap);
		dpiNormalizeNeeded = ImageUtils.parseHeader(header).isResolutionUnreliable()
				|| ImageUtils.hasUnreliableResolution(header);
	}

	/**
	 * If the first JPEG save throws ExternalException, the stream is rewound to 0 and the save is
	 * retried from a fresh Bitmap copy, which is disposed afterwards. A failure on the retry
	 * propagates.
	 */
	private static void saveEncoded(Image image, Stream out, int jpegQuality) {
		CodecInfo encoder = Codecs.findEncoder(ImageFormat.jpeg());
		EncoderParameters property = new EncoderParameters();
		property.getParameters()[0] = new EncoderParameter(Encoder.QUALITY, jpegQuality);
		try {
			image.save(out, encoder, property);
		} catch (ExternalException e) {
			out.setPosition(0L);
			Bitmap secondTry = new Bitmap(image);
			try {
				secondTry.save(out, encoder, property);
			} finally {
				if (secondTry != null) {
					secondTry.dispose();
				}
			}
		}
	}

	/**
	 * Null parameters leave the codec defaults in effect; writeUncompressed below does the same.
	 */
	private static void writeImage(Image image, Stream out) {
		image.save(out, Codecs.findEncoder(ImageFormat.png()), null);
	}

	private static void writeUncompressed(Image image, Stream out) {
		image.save(out, Codecs.findEncoder(ImageFormat.bmp()), null);
	}

	/**
	 * Runs only when compatibility mode is nonzero and the first two bytes are 66 and 77. The
	 * array is indexed directly, so it needs at least two bytes. Anything other than 16 bits per
	 * pixel returns the same array instance unchanged.
	 */
	public static byte[] applyExifOrientation(byte[] file) {
		if (ImagingSettings.getCompatibilityMode() == 0) {
			return file;
		}

		boolean isRightDecoder = ((((int) file[0]) & 255) == 66) && ((((int) file[1]) & 255) == 77);
		if (!isRightDecoder) {
			return file;
		}

		// A header size of 12 puts the bit count at offset 24; any other size puts it at 28.
		long coreHeaderSize = 12L;
		// The low 16 bits at offset 10 select the drawing layout in the switch below.
		long pixelDataOffset = ByteConverter.toUInt16(file, 10) & 0xffff;
		// the bit count follows the header size field; its place depends on the header kind
		int bitCountOffset = ByteConverter.toUInt32(file, 14) == coreHeaderSize ? 24 : 28;
		// only 16 bits per pixel bitmaps are redrawn
		if ((ByteConverter.toUInt16(file, bitCountOffset) & 0xffff) != 16) {
			return file;
		}

		byte[] result = null;
		// The deep clone serves as the canvas: the source is rotate-flipped with mode 6 and then
		// drawn onto the clone.
		Image image = Image.fromStream(new MemoryStream(file));
		try {
			Image rotated = (Image)
					image.deepClone();
			try {
				Graphics graphics = ImageUtils.createGraphics(rotated);
				try {
					image.rotateFlip(6);

					// Offset 54 draws twice, shifted left by width minus 6 and up by 1, then at x
					// 6; offset 70 uses a shift of 8 and y 1; offset 66 draws once at the origin.
					// Any other offset draws nothing, so only the clone is re-encoded. Example:
					// width 100 at offset 54 draws at (-94,-1) and (6,0).
					switch ((int) pixelDataOffset) {
						case 54:
							graphics.drawImage(image,
									new Point(-(image.getWidth() - 6), -1));
							graphics.drawImage(image, new Point(6, 0));
							break;

						case 66:
							graphics.drawImage(image, Point.EMPTY.copy());
							break;

						case 70:
							graphics.drawImage(image, new Point(image.getWidth() - 8, 1));
							graphics.drawImage(image, new Point(-8, 0));
							break;

						default:
							break;
					}

					// The clone is encoded before the finally blocks dispose the graphics, the
					// clone and the source, in that order.
					MemoryStream stream = new MemoryStream();
					writeUncompressed(rotated, stream);
					result = stream.toArray();
				} finally {
					if (graphics != null) {
						graphics.dispose();
					}
				}
			} finally {
				if (rotated != null) {
					rotated.dispose();
				}
			}

		} finally {
			if (image != null) {
				image.dispose();
			}
		}

		return result;
	}

	/**
	 * Keeps seven formats as they are. 135173, 135174, 1060876 and 1052676 become 137224, and
	 * every unlisted format becomes 2498570. All results have colour space type 0 or 1, so
	 * getColorSpaceType never throws on them.
	 */
	private static int normalizePixelFormat(int format) {
		switch (format) {
			case 135173:
			case 135174:
			case 1060876:
				return 137224;
			case 137224:
			case 139273:
			case 197634:
			case 925707:
			case 198659:
			case 2498570:
			case 196865:
				return format;
			case 1052676:
				return 137224;
			default:
				return 2498570;
		}

	}

	/**
	 * Any value outside these cases throws, so calls on raw bitmap formats can fail, while calls
	 * on normalized formats cannot.
	 */
	private static int getColorSpaceType(int format) {
		switch (format) {
			case 2498570:
			case 139273:
			case 137224:
			case 925707:
			case 397319:
			case 1851406:
			case 3424269:
			case 135173:
			case 1060876:
			case 135174:
				return 0;
			case 196865:
			case 197634:
			case 198659:
				return 1;
			case 1052676:
				return 2;
			default:
				throw new SystemException("Unknown pixel format.");
		}
	}

	/**
	 * Accepts four formats with a non-negative stride. Each pixel's first three bytes, in blue,
	 * green, red order, are stored red first into a packed width×height×3 array. Formats with bit
	 * 262144 keep a fourth byte as alpha, format 139273 skips it, and the others read three bytes
	 * per pixel.
	 */
	private static PixelData
	toPixelData(BitmapData bitmapData, boolean enableAllTransparent) {
		boolean hasNonGreyPixel, hasNonTransparentPixel;
		switch (bitmapData.getPixelFormat()) {
			case 137224:
			case 139273:
			case 925707:
			case 2498570: {
				if (bitmapData.getStride() < 0) {
					throw new SystemException("A bitmap has a negative stride and this is not yet supported.");
				}

				byte[] rgbValues = new byte[bitmapData.getWidth() * bitmapData.getHeight() * 3];
				boolean hasAlpha = (bitmapData.getPixelFormat() & 262144) != 0;
				byte[] alphaValues = new byte[(hasAlpha ? (bitmapData.getWidth() * bitmapData.getHeight()) : 0)];

				hasNonTransparentPixel = false;
				hasNonGreyPixel = false;
				int rgbOffset = 0;
				int alphaOffset = 0;

				byte[] currentLine = new byte[bitmapData.getStride()];
				long ptr = bitmapData.getScan0().toLong();
				boolean appendX = bitmapData.getPixelFormat() == 139273;
				for (int y = 0; y < bitmapData.getHeight(); y++) {
					NativeMemory.copyMemory(new NativePointer(ptr), currentLine, 0, currentLine.length);
					int currentLineOffset = 0;
					for (int x = 0; x < bitmapData.getWidth(); x++) {
						byte b = currentLine[currentLineOffset++], g = currentLine[currentLineOffset++], r = currentLine[currentLineOffset++];
						rgbValues[rgbOffset + 2] = b;
						rgbValues[rgbOffset + 1] = g;
						rgbValues[rgbOffset + 0] = r;
						rgbOffset += 3;

						// The flag turns true on any nonzero channel, so it stays false only when
						// every pixel is 0,0,0.
						if (((b) & 0xFF) > 0 || ((g) & 0xFF) > 0 || ((r) & 0xFF) > 0) {
							hasNonGreyPixel = true;
						}

						if (hasAlpha) {
							byte a = currentLine[currentLineOffset++];
							if (((a) & 0xFF) < 0xFF) {
								hasNonTransparentPixel = true;
							}
							alphaValues[alphaOffset++] = a;
						} else if (appendX) {
							currentLineOffset++;
						}
					}
					// Advancing by stride skips any padding past the bytes read for the row.
					ptr += bitmapData.getStride();
				}

				// For an all-zero colour image with some alpha below 255, the alpha becomes grey:
				// each value is 255 minus alpha, written to all three channels, and the alpha
				// array is emptied. Example: alpha 0 gives 255, alpha 200 gives 55, and alpha 255
				// gives 0.
				if (enableAllTransparent && hasNonTransparentPixel && !hasNonGreyPixel) {
					for (int i = 0; i < alphaValues.length; i++) {
						byte c = (byte) ((int) ((alphaValues[i]) & 0xFF) ^ 0xFF);
						rgbValues[i * 3] = c;
						rgbValues[i * 3 + 1] = c;
						rgbValues[i * 3 + 2] = c;
					}
					alphaValues = ByteArrays.EMPTY_BYTES;
					hasNonTransparentPixel = false;
				}

				return new PixelData(rgbValues, alphaValues, hasNonTransparentPixel, 0, 8);
			}
			default: {
				throw new SystemException("Cannot parse this pixel format.");
			}
		}
	}

	/**
	 * Bits per pixel are 1, 8 or 4 by format. Each row keeps its packed index bytes, rounded by
	 * Alignment.align to 4, and the source pointer advances by stride. Example: width 10 at 4 bits
	 * needs ceiling(40/8) = 5 bytes before alignment.
	 */
	private static PixelData
	toIndexedPixelData(BitmapData bitmapData, boolean hasAlpha) {
		int bpp;
		switch (bitmapData.getPixelFormat()) {
			case 196865: {
				bpp = 1;
				break;
			}
			case 198659: {
				bpp = 8;
				break;
			}
			case 197634: {
				bpp = 4;
				break;
			}
			default: {
				throw new SystemException("Cannot parse this pixel format.");
			}
		}

		if (bitmapData.getStride() < 0) {
			throw new SystemException("A bitmap has a negative stride and this is not yet supported.");
		}

		int lineLength = Alignment.align(MathUtil.ceiling(bitmapData.getWidth() * (float) bpp / 8.0f), 4);
		byte[] indexes = new byte[lineLength * bitmapData.getHeight()];
		byte[] opacityValues = new byte[(hasAlpha ? bitmapData.getWidth() * bitmapData.getHeight() : 0)];
		int offset = 0;
		long ptr = bitmapData.getScan0().toLong();
		for (int y = 0; y < bitmapData.getHeight(); y++) {
			NativeMemory.copyMemory(new NativePointer(ptr), indexes, offset, lineLength);
			offset += lineLength;
			ptr += bitmapData.getStride();
		}

		return new PixelData(indexes, opacityValues, false, 1, bpp);
	}

	/**
	 * The source is rewound first because it was just written. Every chunk's length, type, data
	 * and CRC are copied unchanged. The loop ends after copying IEND, so the source must contain
	 * that chunk.
	 */
	private static void setPngResolution(Stream source, Stream target, double dpimX, double dpiY) {
		source.setPosition(0L);
		BinaryStreamReader reader = new BinaryStreamReader(source);
		BinaryStreamWriter writer = new BinaryStreamWriter(target);
		writer.write(reader.readBytes(8), 0, 8);
		boolean pHYsAdded = false;
		String chunkType;
		do {
			long leng = reader.readUInt32();
			byte[] type = reader.readBytes(4);
			byte[] buf = reader.readBytes((int) (leng));
			long crc = reader.readUInt32();
			chunkType = TextEncoding.getAscii().getString(type);
			if ("pHYs".equals(chunkType)) {
				pHYsAdded = true;
			}

			// insert a pHYs chunk before the first image data chunk when none is present
			if ("IDAT".equals(chunkType) && !pHYsAdded) {
				// Dividing dots per inch by 0.0254 gives pixels per metre. Example: 96 dpi gives
				// about 3779.53, which rounds to 3780.
				long ppmX = Convert.toUInt32(MathUtil.round(dpimX / 0.0254));
				long ppmY = Convert.toUInt32(MathUtil.round(dpiY / 0.0254));
				byte[] pHYsBytes = new byte[] {
						0x70, 0x48, 0x59, 0x73,
						(byte) (ppmX >>> 24), (byte) (ppmX >>> 16), (byte) (ppmX >>> 8), (byte) ppmX,
						(byte) (ppmY >>> 24), (byte) (ppmY >>> 16), (byte) (ppmY >>> 8), (byte) ppmY,
						1
				};
				// The CRC covers the four type bytes and the nine data bytes: both 4-byte values
				// and the unit byte 1, which is metres in PNG. That matches the declared length of
				// 9.
				CRC32 pHYsCrc = new CRC32();
				pHYsCrc.update(pHYsBytes, 0, pHYsBytes.length);
				writer.writeUInt32(9L);
				writer.write(pHYsBytes, 0, 4);
				writer.writeUInt32(ppmX);
				writer.writeUInt32(ppmY);
				writer.writeByte((byte) 1);
				writer.writeUInt32(pHYsCrc.getValue());
				pHYsAdded = true;
			}

			writer.writeUInt32(leng);
			writer.write(type, 0, 4);
			writer.write(buf, 0, (int) (leng));
			writer.writeUInt32(crc);
		} while (!"IEND".equals(chunkType));
		writer.flush();
	}

	/**
	 * Codes 4, 5, 6 and 8 are the ones saveInFormat accepts; formats not matched give 0.
	 */
	private static int getImageFormatCode(ImageFormat iFormat) {
		if (iFormat.equals(ImageFormat.jpeg())) {
			return 4;
		} else if (iFormat.equals(ImageFormat.png())) {
			return 5;
		} else if (iFormat.equals(ImageFormat.gif())) {
			return 1;
		} else if (iFormat.equals(ImageFormat.emf())) {
			return 2;
		} else if (iFormat.equals(ImageFormat.bmp())) {
			return 6;
		} else if (iFormat.equals(ImageFormat.icon())) {
			return 7;
		} else if (iFormat.equals(ImageFormat.tiff())) {
			return 8;
		}

		return 0;
	}

	/**
	 * Formats of colour space type other than 0 use the Bitmap copy constructor. For type 0, a
	 * blank bitmap of the same size and format is filled row by row, with the source locked in
	 * mode 1 and the clone in mode 2. The source stride advances both pointers, and both locks are
	 * released in finally.
	 */
	private static Bitmap cloneBitmap(Bitmap tiffImage) {
		if (getColorSpaceType(tiffImage.getPixelFormat()) != 0) {
			return new Bitmap(tiffImage);
		}

		Bitmap clone = new Bitmap(tiffImage.getWidth(), tiffImage.getHeight(), tiffImage.getPixelFormat());
		BitmapData readData = null, writeData = null;
		try {
			readData = tiffImage.lockBits(new Rectangle(0, 0, tiffImage.getWidth(),
					tiffImage.getHeight()), 1, tiffImage.getPixelFormat());
			writeData = clone.lockBits(new Rectangle(0, 0, clone.getWidth(), clone.getHeight()), 2,
					clone.getPixelFormat());

			byte[] currentLine = new byte[readData.getStride()];
			long readPtr = readData.getScan0().toLong();
			long writePtr = writeData.getScan0().toLong();
			int length = readData.getStride();
			for (int y = 0; y < readData.getHeight(); y++) {
				NativeMemory.copyMemory(new NativePointer(readPtr), currentLine, 0, length);
				NativeMemory.copyMemory(currentLine, 0, new NativePointer(writePtr), length);
				readPtr += length;
				writePtr += length;
			}

		} finally {
			if (readData != null) {
				tiffImage.unlockBits(readData);
			}
			if (writeData != null) {
				clone.unlockBits(writeData);
			}

		}

		return clone;
	}

	private void setBitmap(Bitmap b) {
		bitmap = b;
		imageFormat = getImageFormatCode(bitmap.getRawFormat());
	}

	@Override
	public void dispose() {
		dispose(true);
		GarbageCollector.release(this);
	}

	/**
	 * Only the first call closes; disposing is not consulted.
	 */
	protected void dispose(boolean disposing) {
		if (disposed) {
			return;
		}

		close();

		disposed = true;
	}

	/**
	 * Safe to repeat because the field is nulled; dispose still marks the object afterwards.
	 */
	public void close() {
		if (bitmap != null) {
			bitmap.dispose();
			bitmap = null;
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * While the flag is set, the reported 96 may differ from the bitmap's stored resolution until
	 * ensureDefaultResolution aligns them.
	 */
	public float getResolutionX() {
		return dpiNormalizeNeeded ? 96.0f : bitmap.getHorizontalResolution();
	}

	public float getResolutionY() {
		return dpiNormalizeNeeded ? 96.0f : bitmap.getVerticalResolution();
	}

	public int getImageFormat() {
		return imageFormat;
	}

	/**
	 * Normalizing first means only 0 or 1 is returned, and unknown formats do not throw.
	 */
	public int getColorSpace() {
		return RasterImage.getColorSpaceType(normalizePixelFormat(bitmap.getPixelFormat()));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Paints this image's bitmap onto source's bitmap through a Graphics on source, using
	 * interpolation mode 7. extractRegion passes the region of this image as dest and the target's
	 * bounds as destRect.
	 */
	public void drawImage(Rectangle dest, RasterImage source, Rectangle destRect) {
		Graphics g = Graphics.fromImage(source.bitmap);
		try {
			g.setInterpolationMode(7);
			g.drawImage(bitmap, destRect.toRect(),
					dest.toRect(), 2);
		} finally {
			if (g != null) {
				g.dispose();
			}
		}
	}

	/**
	 * The new image takes this image's reported resolution and pixel format, which the constructor
	 * may change or reject.
	 */
	public RasterImage extractRegion(Rectangle rect) {
		RasterImage newImage = new RasterImage(rect.getWidth(),
				rect.getHeight(), getResolutionX(), getResolutionY(),
				bitmap.getPixelFormat());
		drawImage(rect.toRect(), newImage, newImage.getBounds()
				.toRect());

		return newImage;
	}

	public Rectangle getBounds() {
		return new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * JPEG uses quality 80 and TIFF uses compression 5; any other code throws SystemException.
	 */
	public void saveInFormat(Stream stream, int format) {
		switch (format) {
			case 4: {
				saveAsJpeg(stream, 80);
				break;
			}
			case 5: {
				saveAsPng(stream);
				break;
			}
			case 6: {
				saveAsBmp(stream);
				break;
			}
			case 8: {
				saveAsTiff(stream, 5);
				break;
			}
			default: {
				throw new SystemException("Cannot save in this image format.");
			}
		}
	}

	/**
	 * Normalizing runs first, so convertTo32Bit reads the corrected resolution. Format 8207 is
	 * redrawn into 137224 before encoding.
	 */
	public void saveAsJpeg(Stream output, int quality) {
		ensureDefaultResolution();
		if ((bitmap.getPixelFormat()) == 8207) {
			convertTo32Bit();
		}

		saveEncoded(bitmap, output, quality);
	}

	/**
	 * In compatibility mode 0 the PNG goes straight to the stream. Otherwise it is buffered and
	 * rewritten by setPngResolution, so the output carries a pHYs chunk.
	 */
	public void saveAsPng(Stream stream) {
		ensureDefaultResolution();
		if (ImagingSettings.getCompatibilityMode() == 0) {
			writeImage(bitmap, stream);
		} else {
			MemoryStream outStream = new MemoryStream();
			writeImage(bitmap, outStream);
			setPngResolution(outStream, stream, getResolutionX(),
					getResolutionY());
		}
	}

	public void saveAsBmp(Stream stream) {
		ensureDefaultResolution();
		writeUncompressed(bitmap, stream);
	}

	/**
	 * The encoder is disposed in finally, even when encoding throws.
	 */
	public void saveAsTiff(Stream output, int compression) {
		ensureDefaultResolution();
		ImageEncoder encoder = new ImageEncoder();
		try {
			encoder.encode(bitmap, output, compression, false);
		} finally {
			if (encoder != null) {
				encoder.dispose();
			}
		}
	}

	/**
	 * Disposes the old bitmap for a 96 by 96 copy and clears the flag, so it runs at most once.
	 * After that, the getters read the copy's real resolution.
	 */
	private void ensureDefaultResolution() {
		if (dpiNormalizeNeeded) {
			Bitmap cloneImage = cloneBitmap(bitmap);
			cloneImage.setResolution(96.0f, 96.0f);

			bitmap.dispose();

			bitmap = cloneImage;
			dpiNormalizeNeeded = false;
		}
	}

	/**
	 * Returns one RgbColor per palette entry, in palette order.
	 */
	public RgbColor[] getPaletteColors() {
		PaletteColor[] inputColor = bitmap.getPalette().getEntries();
		RgbColor[] resultColors = new RgbColor[inputColor.length];
		for (int i = 0; i < inputColor.length; i++) {
			resultColors[i] = RgbColor.fromArgb(inputColor[i].toArgb());
		}

		return resultColors;
	}

	/**
	 * With lastChoiceColors, RawBitmapEncoder encodes the whole bitmap and no alpha array is
	 * returned. Otherwise the bitmap is locked in mode 1 in its normalized format and dispatched
	 * on colour space. Type 1 takes alpha from bit 1 of the palette flags, and the unlock in
	 * finally also runs when a helper throws.
	 */
	public PixelData getPixelData(boolean lastChoiceColors,
			boolean enableAllTransparent) {
		if (lastChoiceColors) {
			RawBitmapEncoder encoder = new RawBitmapEncoder();
			byte[] result = encoder.encode(bitmap);
			return new PixelData(result, null, false, 2, 1);
		} else {
			BitmapData data = null;
			try {
				int normalizedPixelFormat = normalizePixelFormat(bitmap.getPixelFormat());
				data = bitmap.lockBits(new Rectangle(0, 0, bitmap.getWidth(), bitmap
						.getHeight()), 1, normalizedPixelFormat);

				switch (getColorSpaceType(normalizedPixelFormat)) {
					case 0:
						return toPixelData(data, enableAllTransparent);
					case 1:
						return toIndexedPixelData(data,
								(bitmap.getPalette().getFlags() & 1) == 1);
					case 2: {
						throw new SystemException(
								"Have not seen any gray scale images yet.");
					}
					default: {
						throw new SystemException("Unknown color space.");
					}
				}
			} finally {
				if (data != null) {
					bitmap.unlockBits(data);
				}
			}
		}
	}

	/**
	 * Clearing the temporary image's field leaves this object as the new bitmap's only holder.
	 */
	private void convertTo32Bit() {
		RasterImage image = new RasterImage(getWidth(), getHeight(),
				getResolutionX(), getResolutionY(), 137224);
		Rectangle drawRect = getBounds().toRect();
		drawImage(drawRect.toRect(), image, drawRect.toRect());

		bitmap.dispose();

		bitmap = image.bitmap;
		image.bitmap = null;
	}

	/**
	 * Returns unless the format has alpha and getPixelData reports alpha; that check makes a full
	 * pixel copy under its own lock.
	 */
	public void fillTransparentPixels(RgbColor color) {
		if (Image.isAlphaPixelFormat(getBitmap().getPixelFormat()) && getPixelData(false, false).hasAlpha()) {
		} else {
			return;
		}
		byte r = (byte) color.getR();
		byte g = (byte) color.getG();
		byte b = (byte) color.getB();
		BitmapData data = null;
		try {
			// Locked in mode 3 in the bitmap's own format. Only colour space type 0 is edited, at
			// four bytes per pixel: blue, green, red, alpha.
			data = bitmap.lockBits(new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
			if (getColorSpaceType(bitmap.getPixelFormat()) == 0) {
				byte[] currentLine = new byte[data.getStride()];
				long ptr = data.getScan0().toLong();
				for (int y = 0; y < data.getHeight(); y++) {
					NativeMemory.copyMemory(new NativePointer(ptr), currentLine, 0, currentLine.length);
					int currentLineOffset = 0;
					for (int x = 0; x < data.getWidth(); x++) {
						byte theB = currentLine[currentLineOffset++];
						byte theG = currentLine[currentLineOffset++];
						byte theR = currentLine[currentLineOffset++];
						byte a = currentLine[currentLineOffset++];
						// Only fully transparent pixels change. After the four reads, red is at
						// offset minus 2, green at minus 3 and blue at minus 4; for the second
						// pixel the offset is 8, so red is index 6.
						if (((a) & 0xFF) == 0) {
							if (((theR) & 0xFF) != ((r) & 0xFF)) {
								currentLine[currentLineOffset - 2] = r;
							}
							if (((theG) & 0xFF) != ((g) & 0xFF)) {
								currentLine[currentLineOffset - 3] = g;
							}

							if (((theB) & 0xFF) != ((b) & 0xFF)) {
								currentLine[currentLineOffset - 4] = b;
							}
						}
					}
					// Each edited row is written back whole before the pointer moves by stride.
					NativeMemory.copyMemory(currentLine, 0, new NativePointer(ptr),
							currentLine.length);
					ptr += data.getStride();
				}
			}

		} finally {
			if (data != null) {
				bitmap.unlockBits(data);
			}
		}
	}
}
