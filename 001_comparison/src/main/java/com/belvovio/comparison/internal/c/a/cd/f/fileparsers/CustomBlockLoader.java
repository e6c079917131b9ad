/*
 * Recognizes a resource block by two header integers and turns it into a MetadataBlock filled from
 * a versioned descriptor. canRender reads eight bytes from the stream's current position and
 * compares them to fixed constants. createLayer seeks by offset, so it expects the block to start
 * at 0. createLayer copies the block body, goes back to the body start to read the version, and
 * hands the stream to readEntries, which sets the descriptor's name and class id on the block and
 * adds each entry.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.MetadataBlock;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.shared.graphics.core.system.exceptions.FormatException;

class CustomBlockLoader implements RenderSource {
	@Override
	public final boolean canRender(BinaryStream stream, int size) {
		byte[] header = new byte[8];
		boolean matches = false;
		// The first eight bytes hold the block signature and the resource key.
		if (stream.read(header) == 8) {
			int signature = ByteConverter.readInt(header, 0);
			int key = ByteConverter.readInt(header, 4);
			// Both integers must match, and a read of fewer than eight bytes leaves matches false.
			matches = 943868237 == signature && 1668641652 == key;
		}

		return matches;
	}

	@Override
	public final ResourceBase createLayer(BinaryStream stream, int size) {
		stream.seek(8, 0);
		// Eight bytes from offset 8 are read and only the integer at index 4 is kept, so the
		// length comes from bytes 12 to 15 and the body starts at 16.
		int length = ByteConverter.readInt(StringCodec.readBytes(stream, 8L), 4);
		long position = stream.getPosition();
		// Rejects a negative length or one running past size; e.g. size 100 and position 16 allow
		// at most 84 bytes.
		if (length < 0 || length > size - position) {
			throw new FormatException("Invalid length specified for Cust resource");
		}
		byte[] data = StringCodec.readBytes(stream, length);
		// Returns to the body start so the version and descriptor are parsed from the same bytes
		// just copied into data.
		stream.seek(position, 0);
		int version = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
		if (version != 16) {
			throw new FormatException("Wrong descriptor version specified for Cust resource");
		} else {
			MetadataBlock block = new MetadataBlock(data);
			// The one-element array lets readEntries work on the block through a holder, and the
			// block is read back from it afterwards.
			MetadataBlock[] blockHolder = new MetadataBlock[] { block };
			readEntries(stream, blockHolder);
			block = blockHolder[0];
			// Moves to the end of the body whatever number of bytes the descriptor parsing
			// consumed.
			stream.seek(position + data.length, 0);
			return block;
		}
	}

	/**
	 * Reads the name and class id, then a four-byte count and that many entries; a count of zero
	 * or less adds none. Entries are read through stream.getSource() rather than the stream
	 * itself.
	 */
	private static void readEntries(BinaryStream stream, MetadataBlock[] blockHolder) {
		String name = StringCodec.readString(stream);
		ClassId classId = new ClassId(StringCodec.readInt(stream));
		blockHolder[0].setNameAndClassId(name, classId);
		int count = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);

		for (int index = 0; index < count; ++index) {
			DescriptorValue value = DescriptorReader.readDescriptorFrom(stream.getSource());
			blockHolder[0].putEntry(value);
		}

	}
}
