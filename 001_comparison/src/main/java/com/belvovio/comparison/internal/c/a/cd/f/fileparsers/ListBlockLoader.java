/*
 * Recognizes a resource block by two header integers and wraps four bytes of it in a DataBlock.
 * canRender compares eight bytes read at the stream's current position against fixed constants,
 * while createLayer seeks by offset and expects the block to start at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataBlock;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

class ListBlockLoader implements RenderSource {
	@Override
	public final boolean canRender(BinaryStream stream, int size) {
		byte[] header = new byte[8];
		boolean matches = false;
		// The first eight bytes hold the block signature and the resource key.
		if (stream.read(header) == 8) {
			int signature = ByteConverter.readInt(header, 0);
			int key = ByteConverter.readInt(header, 4);
			// A read of fewer than eight bytes leaves matches false.
			matches = 943868237 == signature && 1668047468 == key;
		}

		return matches;
	}

	@Override
	public final ResourceBase createLayer(BinaryStream stream, int size) {
		stream.seek(8, 0);
		// The integer at bytes 8 to 11 is read and dropped, which moves the stream to offset 12.
		ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
		// The DataBlock gets exactly the four bytes at offsets 12 to 15, with no length or version
		// check.
		byte[] data = StringCodec.readBytes(stream, 4L);
		DataBlock block = new DataBlock(data);
		return block;
	}
}
