/*
 * Recognizes a resource block by two header integers and wraps its length-prefixed body in a
 * CurveAdjustment. canRender tests eight bytes at the stream's current position. createLayer reads
 * a length at offset 8, checks it against size and copies the body that follows.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.CurveAdjustment;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.shared.graphics.core.system.exceptions.FormatException;

class SimpleBlockLoader implements RenderSource {
	@Override
	public final boolean canRender(BinaryStream stream, int size) {
		byte[] header = new byte[8];
		boolean matches = false;
		// The first eight bytes hold the block signature and the resource key.
		if (stream.read(header) == 8) {
			int signature = ByteConverter.readInt(header, 0);
			int key = ByteConverter.readInt(header, 4);
			// Both constants must match, and fewer than eight bytes read leaves matches false.
			matches = 943868237 == signature && 1668641398 == key;
		}

		return matches;
	}

	@Override
	public final ResourceBase createLayer(BinaryStream stream, int size) {
		stream.seek(8L, 0);
		int length = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
		// The check is measured from offset 12; e.g. size 50 allows a length of 0 to 38, and
		// anything outside throws.
		if (length < 0 || length > size - stream.getPosition()) {
			throw new FormatException("Invalid length specified for curv resource");
		}
		byte[] data = StringCodec.readBytes(stream, length);
		// The adjustment receives the raw body unparsed, and the stream stays at the body's end.
		CurveAdjustment adjustment = new CurveAdjustment(data);
		return adjustment;
	}
}
