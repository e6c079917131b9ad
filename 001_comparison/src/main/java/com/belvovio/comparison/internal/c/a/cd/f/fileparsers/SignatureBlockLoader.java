/*
 * Recognizes a resource block by two header integers and wraps eight fixed bytes of it in a
 * BrightnessResource. canRender reads from the stream's current position, while createLayer seeks
 * by offset and so expects the block to start at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BrightnessResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

class SignatureBlockLoader implements RenderSource {
	@Override
	public final boolean canRender(BinaryStream stream, int size) {
		byte[] header = new byte[8];
		boolean matches = false;
		// The first eight bytes hold the block signature and the resource key.
		if (stream.read(header) == 8) {
			int signature = ByteConverter.readInt(header, 0);
			int key = ByteConverter.readInt(header, 4);
			// A short read of the header leaves matches false.
			matches = 943868237 == signature && 1651665268 == key;
		}

		return matches;
	}

	@Override
	public final ResourceBase createLayer(BinaryStream stream, int size) {
		// Skips the header and the four bytes at offsets 8 to 11, so the resource gets the eight
		// bytes at 12 to 19 and no length is checked.
		stream.seek(12, 0);
		byte[] data = StringCodec.readBytes(stream, 8L);
		BrightnessResource resource = new BrightnessResource(data);
		return resource;
	}
}
