package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.MathHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.io.Stream;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.exceptions.general.ImagingException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.pixels.IColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ArrayAllocator;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.PixelColors;

/**
 * GIF stream utility methods.
 */
public class GifStreamUtils {

	/**
	 * Reads colors palette from a stream.
	 *
	 * @param stream   The stream.
	 * @param palSize  The palette size.
	 * @return The palette.
	 */
	public static IColorPalette readPalette(OffsetStream stream, int palSize) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		// Zero and negative sizes are rejected before anything is allocated.
		if (palSize <= 0) {
			throw new ArgumentException("palSize");
		}

		// Each entry takes three bytes (red, green, blue), so 256 entries need 768 bytes.
		int bufferSize = palSize * 3;
		int[] palData = ArrayAllocator.newIntArray(palSize);
		byte[] buffer = new byte[bufferSize];

		// A single read must deliver the whole table. A short read throws rather than returning a
		// partial palette.
		if (bufferSize != stream.read(buffer)) {
			throw new ImagingException("Cannot load palette. Not enough bytes to read from the stream.");
		}

		for (int i = 0; i < palSize; i++) {
			// Masking with 0xff turns the signed Java bytes into channel values from 0 to 255.
			palData[i] = PixelColors.toInt(PixelColors.toArgb(((int) buffer[3 * i] & 0xff), ((int) buffer[3 * i + 1] & 0xff),
					((int) buffer[3 * i + 2] & 0xff)));
		}

		ColorPalette palette = new ColorPalette(palData);
		return palette;
	}

	/**
	 * Writes colors palette to a stream.
	 *
	 * @param stream   The stream.
	 * @param palette  The palette.
	 */
	public static void writePalette(OffsetStream stream, IColorPalette palette) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		if (palette == null) {
			throw new ArgumentNullException("palette");
		}

		// Alpha is dropped: each entry is written as red, green and blue with no padding, so the
		// output is exactly three bytes per entry.
		int[] data = palette.getArgb32Entries();
		byte[] buffer = new byte[data.length * 3];

		for (int i = 0, writePos = 0; i < data.length; i++) {
			int argb = data[i];
			byte r = (byte) ((argb >> 16) & 0xff);
			byte g = (byte) ((argb >> 8) & 0xff);
			byte b = (byte) (argb & 0xff);

			buffer[writePos++] = r;
			buffer[writePos++] = g;
			buffer[writePos++] = b;
		}

		stream.write(buffer);
	}

	/**
	 * Reads the bytes.
	 *
	 * @param streamContainer The stream container.
	 * @param dataSize        The data size.
	 * @return Loaded array of bytes.
	 */
	public static byte[] readBytes(OffsetStream streamContainer, int dataSize) {
		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}

		// A negative dataSize fails at allocation, and a read returning fewer than dataSize bytes
		// throws.
		byte[] buffer = new byte[dataSize];

		if (streamContainer.read(buffer) != dataSize) {
			throw new ImagingException("Cannot load data. There is not enough bytes to read from stream.");
		}

		return buffer;
	}

	/**
	 * Writes the specified data as sequence of sub-blocks.
	 *
	 * @param data   The data.
	 * @param stream The stream.
	 */
	public static void writeSubBlocks(byte[] data, Stream stream) {
		// A null array writes only the terminator, which is an empty sub-block sequence.
		if (data != null) {
			// The maximal data block can store data up to 255 bytes.
			int chunkSize = 255;

			for (int i = 0; i < ArrayHelper.wrap(data).getLength(); i += chunkSize) {
				// Every chunk is 255 bytes except possibly the last. For example, 600 bytes become
				// sub-blocks of 255, 255 and 90, followed by the zero terminator.
				chunkSize = MathHelper.min(255, ArrayHelper.wrap(data).getLength() - i);
				stream.writeByte((byte) chunkSize);
				stream.write(data, i, chunkSize);
			}
		}

		// The zero-length block ends the sequence and is written in every case.
		stream.writeByte((byte) 0);
	}

	public static byte[] readApplicationData(OffsetStream stream) {
		// Reads from the base stream directly rather than through the OffsetStream wrapper.
		return readSubBlocks(stream.getBaseStream());
	}

	/**
	 * Reads a sequence of sub-blocks.
	 *
	 * @param stream The stream.
	 * @return The read data.
	 */
	public static byte[] readSubBlocks(Stream stream) {
		// Obtain the start position of the data
		long streamStart = stream.getPosition();

		// The data size of the data block in bytes.
		int blockSize = stream.readByte();

		// Breakout if EOF
		if (blockSize == -1) {
			// At end of stream this returns a one-byte array holding zero, not an empty array or
			// an exception.
			return new byte[] { 0 };
		}

		// The total size of all sub-blocks.
		int totalBlockSize = 0;

		// First find total size of all blocks and move through stream.
		while (blockSize != 0) {
			// The first pass only sums the sizes and skips over the data, so the buffer can be
			// allocated once at its exact size. This requires a stream that can seek back.
			totalBlockSize += blockSize;
			stream.seek(blockSize, 1);
			blockSize = stream.readByte();

			// Breakout if EOF
			if (blockSize == -1) {
				// The same one-byte result is returned if the stream ends before a terminator, and
				// the position is left wherever reading stopped.
				return new byte[] { 0 };
			}
		}

		// We should know precise size of all blocks
		byte[] buffer = new byte[totalBlockSize];

		// Now read the sub-blocks one by one
		stream.seek(streamStart, 0);

		// The second pass starts from the saved position, and an immediate terminator yields an
		// empty array. Each size byte must be positive and fit the remaining space, so a mismatch
		// with the first pass throws instead of overrunning the buffer.
		for (int i = 0; i < totalBlockSize; ) {
			// Size byte + max. 255 data bytes.
			blockSize = stream.readByte();

			if (blockSize <= 0 || blockSize > totalBlockSize - i) {
				throw new ImagingException("Cannot load application data. There is not enough bytes to read from stream.");
			}

			if (stream.read(buffer, i, blockSize) != blockSize) {
				throw new ImagingException("Cannot load application data. There is not enough bytes to read from stream.");
			}

			i += blockSize;
		}

		// Skip the block terminator
		stream.readByte();
		// The terminator consumed above leaves the stream positioned right after the sequence.
		return buffer;
	}
}
