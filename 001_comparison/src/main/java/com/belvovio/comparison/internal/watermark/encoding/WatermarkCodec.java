package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.imaging.core.cad.system.text.AsciiDecoder;
import com.belvovio.comparison.internal.imaging.core.cad.system.text.TextBuilder;
import com.belvovio.comparison.internal.imaging.core.cad.system.io.CharReader;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.imaging.core.cad.system.arrays.ArrayConverter;
import com.belvovio.comparison.internal.imaging.core.cad.system.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.imaging.core.cad.system.lang.ValueSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;

import java.util.Iterator;

public abstract class WatermarkCodec {
	/**
	 * Entity points list
	 */
	public final ItemList<Vector3D> points = new ItemList<Vector3D>();

	/**
	 * Points simplifier helper object
	 */
	public final PointSimplifier simplifier = new PointSimplifier();

	/**
	 * Entity points embed mode
	 */
	public EmbedMode mode;

	/**
	 * Source / watermarked image object
	 */
	public Drawing image;

	/**
	 * Service object, used for encoding / decoding algorithms support
	 */
	public WatermarkProcessor processor;

	/**
	 * Data reader object
	 */
	public CharReader reader = new CharReader("");

	/**
	 * Data builder object
	 */
	public TextBuilder builder = new TextBuilder();

	public boolean enabled;

	public int index;

	public WatermarkCodec(WatermarkProcessor processor, Drawing image) {
		this.processor = processor;
		this.image = image;
	}

	/**
	 * Encode specified stream as a HEX string with a header
	 *
	 * @param value The stream to encode
	 * @return The encoded stream in a string representation
	 */
	// Special for using with HEX-encoded string
	public static String encodeStream(InputSource2 value) {
		// Null input returns StringUtils.title, not null.
		String result = StringUtils.title;
		if (value != null) {
			TextBuilder builder = new TextBuilder();

			// read bytes from stream
			byte[] bytes = toBytes(value);
			// The header is sign (4 hex digits), type (4) and byte count (8), followed by two hex
			// digits per byte. For example, a 3-byte stream starts with 0001000200000003, which is
			// 16 header characters.
			final short sign = 1, type = 2;
			int length = bytes.length;

			// Write sign of encoded file stream
			builder.append(CadNameUtils.formatShort(sign, "X4"));
			//  Write type of compared object (file stream means '2')
			builder.append(CadNameUtils.formatShort(type, "X4"));
			//  Write byte count of file stream
			builder.append(NumberParser.format(length, "X8"));
			//  Write HEX-encoded content of file stream
			for (int i = 0; i < bytes.length; i++) {
				// Each byte takes exactly two hex digits, so the decoders read length * 2
				// characters after the 16-character header.
				builder.append(ValueSink.formatByte(bytes[i], "X2"));
			}

			// get text of string builder
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Encode specified text as a HEX string with a header
	 *
	 * @param value The text to encode
	 * @return The encoded text
	 */
	public static String encodeString(String value) {
		String result = StringUtils.title;
		if (value != null) {
			TextBuilder builder = new TextBuilder();

			// read bytes from text
			byte[] bytes = AsciiDecoder.getInstance().getBytes(value);
			// decodeString accepts only type 1 and decodeStream only type 2, so each decodes only
			// the other's counterpart of this output.
			final short sign = 1, type = 1;
			int length = bytes.length;

			// Write sign of encoded text
			builder.append(CadNameUtils.formatShort(sign, "X4"));
			//  Write type of compared object (text string means '1')
			builder.append(CadNameUtils.formatShort(type, "X4"));
			//  Write byte count of text
			builder.append(NumberParser.format(length, "X8"));
			//  Write HEX-encoded content of text
			for (int i = 0; i < bytes.length; i++) {
				builder.append(ValueSink.formatByte(bytes[i], "X2"));
			}

			// get text of string builder
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Decode stream
	 *
	 * @param value The string to decode
	 * @return The decoded stream, or null if the header does not describe a stream
	 */
	// Special for using with HEX-encoded string
	public static InputSource2 decodeStream(String value) {
		// Returns null when the text is shorter than 16 characters or the header is not sign 1 and
		// type 2. A null value throws at value.length().
		MemoryStream result = null;
		// if length of value is at least 16 chars
		if (value.length() >= 16) {

			// get sign of compared object (515: hexadecimal number style)
			short sign = CadNameUtils.parseShort(StringUtils.getTypeName(value, 0, 4),
					515);

			// get type of compared object
			short type = CadNameUtils.parseShort(StringUtils.getTypeName(value, 4, 4),
					515);

			// get byte count of compared object
			int length = NumberParser.parse(StringUtils.getTypeName(value, 8, 8),
					515);

			// check sign and type
			if (sign == 1 && type == 2) {
				ItemList<Byte> buffer = new ItemList<Byte>();
				CharReader reader = new CharReader(
						StringUtils.getTypeName(value, 16, value.length() - 16));

				// current char code
				int ch, highByte = 0;
				// Reading stops at the end of the text or after length * 2 digits. Extra
				// characters are ignored, and a short body gives fewer bytes than length.
				for (int i = 0; ((ch = reader.read()) != -1)
						&& i < length * 2; i++) {
					int current = NumberParser.parse(
							CharClassifier.toText((char) ch),
							515);

					// Even positions give the high nibble and odd positions complete the byte,
					// e.g. "4" then "1" gives 0x41. An unpaired last digit is dropped.
					if (i % 2 == 0) {
						highByte = current << 4;
					} else {
						highByte |= current;
						buffer.addItem((byte) highByte);
					}
				}

				byte[] storage = ArrayConverter.toByteArray(buffer);
				result = new MemoryStream(storage);
			}
		}

		return result;
	}

	/**
	 * Decode text
	 *
	 * @param value The string to decode
	 * @return The decoded text
	 */
	public static String decodeString(String value) {
		// Short or non-text input returns StringUtils.title, not null.
		String result = StringUtils.title;
		// if length of value is at least 16 chars
		if (value.length() >= 16) {

			// get sign of compared object (515: hexadecimal number style)
			short sign = CadNameUtils.parseShort(StringUtils.getTypeName(value, 0, 4), 515);

			// get type of compared object
			short type = CadNameUtils.parseShort(StringUtils.getTypeName(value, 4, 4), 515);

			// get byte count of compared object
			int length = NumberParser.parse(StringUtils.getTypeName(value, 8, 8), 515);

			// check sign and type
			if (sign == 1 && type == 1) {
				ItemList<Byte> buffer = new ItemList<Byte>();
				CharReader reader = new CharReader(StringUtils.getTypeName(value, 16, value.length() - 16));

				// current char code
				int ch, highByte = 0;
				// Same digit loop as decodeStream, with the same stopping rules.
				for (int i = 0; ((ch = reader.read()) != -1) && i < length * 2; i++) {
					int current = NumberParser.parse(CharClassifier.toText((char)ch), 515);

					if (i % 2 == 0) {
						highByte = current << 4;
					} else {
						highByte |= current;
						buffer.addItem((byte) highByte);
					}
				}

				byte[] storage = ArrayConverter.toByteArray(buffer);

				result = AsciiDecoder.getInstance().getText(storage);
			}
		}

		return result;
	}

	/**
	 * Get stream bytes
	 *
	 * @param value The input stream
	 * @return The stream bytes
	 */
	static byte[] toBytes(InputSource2 value) {
		byte[] result = null;
		if (value != null) {
			// get bytes from stream
			value.seek(0L, 0);
			result = Base64Codec.readBytes(value).toArray();
		}
		return result;
	}

	/**
	 * Truncates a value to the given number of fraction digits (1..18), otherwise to its integer part
	 */
	static double roundTo(double value, int digits) {
		double result;
		// Digits outside 1..18 keep only the integer part. This truncates rather than rounds:
		// roundTo(3.4567, 2) gives 3 + 0.45 = 3.45.
		if (digits <= 0 || digits > 18) {
			result = MathUtils.truncate(value);
		} else {
			double intPart = MathUtils.truncate(value);
			double fractPart = value - intPart;
			double align = MathUtils.power(10.0, digits);
			result = MathUtils.truncate(fractPart * align) / align;
			result = result + intPart;
		}
		return result;
	}

	/**
	 * Every coordinate loses its fraction, e.g. (2.9, 3.1, 0) becomes (2, 3, 0).
	 */
	public static Vector3D roundToInt(Vector3D point) {
		return roundPoint(point, 0);
	}

	static Vector3D roundPoint(Vector3D point, int digits) {
		return new Vector3D(roundTo(point.getX(), digits), roundTo(point.getY(), digits), roundTo(point.getZ(), digits));
	}

	public final int getIndex() {
		return index;
	}

	/**
	 * Get points list centroid
	 *
	 * @return average Point
	 */
	public final Vector3D computeCentroid() {
		// An empty points list returns null.
		Vector3D r = null;
		if (points.size() > 0) {
			Vector3D result = new Vector3D();

			Iterator<Vector3D> iterator = points.iterator();
			try {
				while (iterator.hasNext()) {
					result = Vector3D.add(result, iterator.next());
				}
			} finally {
				// Disposes the iterator only when it supports it.
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}

			// The sum is divided once, after all points are added. For (0,0,0) and (3,1,0), the
			// average (1.5, 0.5, 0) is then truncated to (1, 0, 0).
			result.setX(result.getX() / points.size());
			result.setY(result.getY() / points.size());
			result.setZ(result.getZ() / points.size());

			r = roundToInt(result);
		}
		return r;
	}
}
