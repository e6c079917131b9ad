package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.LittleEndianConverter;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.exceptions.ImageFormatException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.helpers.TypeUtils;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;

/**
 * Represents GIF logical Screen Descriptor.
 */
public class GifScreenDescriptor {

	/**
	 * The first six bytes of the stream are kept as a three-byte signature and a three-byte
	 * version. writeTo emits them back in that order, ahead of the screen fields.
	 */
	private final byte[] signature;
	private final byte[] version;
	private int width;
	private int height;
	/**
	 * Bit layout used by the accessors and packHeaderFlags: bits 0-2 hold the color table size
	 * exponent, bit 3 the sort flag, bits 4-6 the color resolution and bit 7 the global color
	 * table flag.
	 */
	private byte packedFlags;
	private byte backgroundColorIndex;
	private byte pixelAspectRatio;
	/**
	 * Set by the global color table setters only when a value actually changes, and cleared by
	 * writeTo.
	 */
	private boolean modified;

	public GifScreenDescriptor(int width, int height, byte globalPackedFlags, byte backgroundColorIndex,
							   byte pixelAspectRatio) {
		// These six bytes satisfy the signature check in read, where byte 4 may be 57 or 55.
		this(new byte[]{71, 73, 70, 56, 57, 97}, width, height, globalPackedFlags, backgroundColorIndex,
				pixelAspectRatio);
	}

	/**
	 * Initializes a new instance of the Screen Descriptor.
	 *
	 * @param formatVersion        The format version.
	 * @param width                The width.
	 * @param height               The height.
	 * @param packedFlags          The global screen configuration flags.
	 * @param backgroundColorIndex The index of background color in global color table.
	 * @param pixelAspectRatio     The pixel aspect ratio.
	 */
	public GifScreenDescriptor(byte[] formatVersion, int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) {
		if (formatVersion == null) {
			throw new ArgumentNullException("formatVersion");
		}

		// Exactly six bytes are required because the first three become the signature and the last
		// three the version.
		if (formatVersion.length != 6) {
			throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
		}

		this.signature = new byte[3];
		this.version = new byte[3];

		ArrayHelper.copy(ArrayHelper.wrap(formatVersion), ArrayHelper.wrap(signature), 3);
		ArrayHelper.copy(ArrayHelper.wrap(formatVersion), 3, ArrayHelper.wrap(version), 0, 3);

		// Width and height are not range-checked here. When they come from read, they are 16-bit
		// values from 0 to 65535.
		this.width = width;
		this.height = height;

		this.packedFlags = packedFlags;
		this.backgroundColorIndex = backgroundColorIndex;
		this.pixelAspectRatio = pixelAspectRatio;
	}

	public byte getBackgroundColorIndex() {
		return backgroundColorIndex;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Gets a value indicating whether this logical screen uses global color table.
	 *
	 * @return True - if used; false - otherwise.
	 */
	public boolean hasGlobalColorTable() {
		// Bit 7 of the packed flags marks a global color table.
		return (TypeUtils.toInt(Byte.valueOf(packedFlags), 6) & 0x80) != 0;
	}

	/**
	 * Sets a value indicating whether this logical screen uses global color table.
	 *
	 * @param value True - if used; false - otherwise.
	 */
	public void setGlobalColorTable(boolean value) {
		// Flags are rewritten and marked modified only when the requested state differs, so
		// repeating the current value leaves modified untouched.
		if (value != hasGlobalColorTable()) {
			if (value) {
				packedFlags = (byte) (TypeUtils.toInt(packedFlags, 6) | 0x80);
			} else {
				// Clearing keeps the lower seven bits, so the size, sort and resolution fields
				// survive.
				packedFlags = (byte) (TypeUtils.toInt(packedFlags, 6) & 0x7f);
			}

			modified = true;
		}
	}

	/**
	 * Gets the size of the global color table.
	 *
	 * @return The size.
	 */
	public int getGlobalColorTableSize() {
		// The table holds 2 raised to (exponent + 1) entries: exponent 0 gives 2 and exponent 7
		// gives 256.
		return 2 << (TypeUtils.toInt(packedFlags, 6) & 7);
	}

	/**
	 * Sets the size of the global color table.
	 *
	 * @param value The size.
	 */
	public void setGlobalColorTableSize(int value) {
		if (value != getGlobalColorTableSize()) {
			int tmpValue = value;
			byte colorSizeBits = 0;

			// Counts halvings until the value is 3 or less, which gives the exponent that
			// getGlobalColorTableSize expects: 256 yields 7 and 2 yields 0. A value that is not a
			// power of two rounds down, so 100 yields 5 and reads back as 64.
			while (tmpValue > 3) {
				tmpValue >>= 1;
				colorSizeBits++;
			}

			// Only the low three bits are replaced, so the sort, resolution and global flags are
			// kept.
			packedFlags = (byte) (TypeUtils.toInt(packedFlags, 6) & 0xf8);
			packedFlags = (byte) (TypeUtils.toInt(packedFlags, 6)
					| TypeUtils.toInt(colorSizeBits, 6));
			modified = true;
		}
	}

	/**
	 * Packs Screen Descriptor header flags.
	 *
	 * @param colorMapSize     Size of the color map.
	 * @param globalPalette    if set to True - there is global palette.
	 * @param colorSort        if set to True - the colors in the color map are sorted.
	 * @param colorResolution  Color resolution in bits - must be within 0-7 range.
	 * @return Packed header flags.
	 */
	public static byte packHeaderFlags(int colorMapSize, boolean globalPalette, boolean colorSort,
									   byte colorResolution) {
		int tmpSize = colorMapSize;
		byte colorSizeBits = 0;

		// Same exponent calculation as setGlobalColorTableSize: a map size of 16 gives 3.
		while (tmpSize > 3) {
			tmpSize >>= 1;
			colorSizeBits++;
		}

		byte packedData = colorSizeBits;

		if (colorSort) {
			packedData = (byte) (TypeUtils.toInt(packedData, 6) | 0x08);
		}

		// Resolution occupies three bits, so 8 shifted left by 4 would land on bit 7, the global
		// table flag.
		if (TypeUtils.toInt(colorResolution, 6) > 7) {
			throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
		}

		packedData = (byte) (TypeUtils.toInt(packedData, 6)
				| TypeUtils.toInt(TypeUtils.mask(TypeUtils.toInt(colorResolution, 6) << 4, 9), 6));

		if (globalPalette) {
			packedData = (byte) (TypeUtils.toInt(packedData, 6) | 0x80);
		}

		return packedData;
	}

	/**
	 * Writes the Screen Descriptor data to a stream.
	 *
	 * @param stream The stream.
	 */
	public void writeTo(OffsetStream stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		// The descriptor always starts at position 0 of the stream and overwrites whatever is
		// there.
		stream.setPosition(0L);

		// Write GIF signature
		stream.write(signature);

		// Write GIF version
		stream.write(version);

		// Write Logical Screen Width
		stream.writeByte((byte) (this.width & 0xff));
		stream.writeByte((byte) ((this.width >> 8) & 0xff));

		// Write Logical Screen Height
		stream.writeByte((byte) (this.height & 0xff));
		stream.writeByte((byte) ((this.height >> 8) & 0xff));

		// Write packed flags
		stream.writeByte(this.packedFlags);

		// Write Background Color Index
		stream.writeByte(this.backgroundColorIndex);

		// Write Pixel Aspect Ratio
		stream.writeByte(this.pixelAspectRatio);

		this.modified = false;
	}

	public static GifScreenDescriptor read(OffsetStream stream, boolean ignoreErrors) {
		// Always reads from the start of the stream, regardless of the current position.
		stream.seekBegin();

		// Read Signature and Version (6 bytes)
		byte[] buffer = new byte[6];
		// Stays null when ignoreErrors is set and either the signature is rejected or one of the
		// reads comes up short. Callers must handle a null result.
		GifScreenDescriptor screenDescriptor = null;
		int bytesRead = stream.read(buffer);

		if (bytesRead == buffer.length) {
			// Accepted signatures: GIF89a and GIF87a
			if (!(TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) == 71 && TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) == 73 && TypeUtils.toInt(Byte.valueOf(buffer[2]), 6) == 70 &&
					TypeUtils.toInt(Byte.valueOf(buffer[3]), 6) == 56 && (TypeUtils.toInt(Byte.valueOf(buffer[4]), 6) == 57 || TypeUtils.toInt(Byte.valueOf(buffer[4]), 6) == 55) &&
					TypeUtils.toInt(Byte.valueOf(buffer[5]), 6) == 97)) {
				if (!ignoreErrors) {
					throw new ImageFormatException("The GIF version is not supported.");
				}
			} else {
				// Read logical screen descriptor
				byte[] header = new byte[7];
				// The seven header bytes are width and height as little-endian 16-bit values, then
				// the packed flags, the background color index and the pixel aspect ratio.
				bytesRead = stream.read(header);

				if (bytesRead == header.length) {
					int width = LittleEndianConverter.readUInt16(header, 0);
					int height = LittleEndianConverter.readUInt16(header, 2);
					byte packedFlags = header[4];
					byte backgroundIndex = header[5];
					byte pixelRatio = header[6];
					// The raw six-byte buffer is passed on so that the constructor splits it into
					// signature and version.
					screenDescriptor = new GifScreenDescriptor(buffer, width, height, packedFlags, backgroundIndex, pixelRatio);
				} else if (!ignoreErrors) {
					throw new ImageFormatException(StringUtils.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", TypeUtils.box(Integer.valueOf(header.length)), TypeUtils.box(Integer.valueOf(bytesRead))));
				}
			}
		} else if (!ignoreErrors) {
			throw new ImageFormatException(StringUtils.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", TypeUtils.box(Integer.valueOf(buffer.length)), TypeUtils.box(Integer.valueOf(bytesRead))));
		}

		return screenDescriptor;
	}
}
