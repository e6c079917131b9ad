/*
 * Recognizes a resource block by two header integers and wraps its body in a RawBlock after a
 * version check. createLayer reads a length from bytes 12 to 15 and copies that many bytes. It
 * then rewinds to the body start to read the version from the body's first four bytes. The stream
 * is left just past the body.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.RawBlock;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.shared.graphics.core.system.exceptions.FormatException;

class SizedBlockLoader implements RenderSource {
	@Override
	public final boolean canRender(BinaryStream stream, int size) {
		byte[] header = new byte[8];
		boolean matches = false;
		// The first eight bytes hold the block signature and the resource key.
		if (stream.read(header) == 8) {
			int signature = ByteConverter.readInt(header, 0);
			int key = ByteConverter.readInt(header, 4);
			// A read of fewer than eight bytes leaves matches false.
			matches = 943868237 == signature && 1668115571 == key;
		}

		return matches;
	}

	@Override
	public final ResourceBase createLayer(BinaryStream stream, int size) {
		stream.seek(8, 0);
		// Eight bytes from offset 8 are read and only the integer at index 4 is used, so the
		// length lies at bytes 12 to 15 and position becomes 16.
		int length = ByteConverter.readInt(StringCodec.readBytes(stream, 8L), 4);
		long position = stream.getPosition();
		// Example: size 80 and position 16 allow a length of 0 to 64.
		if (length < 0 || length > size - position) {
			throw new FormatException("Invalid length specified for Cmls resource");
		}
		byte[] data = StringCodec.readBytes(stream, length);
		stream.seek(position, 0);
		int version = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
		// Version 16 passes with any length, while version 1 passes only when the body is exactly
		// 16 bytes; e.g. version 1 with a 20-byte body throws.
		if (version != 16 && (version != 1 || data.length != 16)) {
			throw new FormatException("Wrong descriptor version specified for Cmls resource");
		} else {
			// The RawBlock gets the whole body, version bytes included.
			RawBlock block = new RawBlock(data);
			stream.seek(position + (long) data.length, 0);
			return block;
		}
	}
}
