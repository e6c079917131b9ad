package com.belvovio.comparison.internal.c.a.e;

// A list of unsigned integers
class UInt32List extends com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<Long> {
	UInt32List() {
	}

	UInt32List(com.belvovio.comparison.internal.c.a.e.platform.io.Stream stream) {
		stream.setPosition(0L);
		readItems(stream, (int) stream.getLength() / 4);
	}

	// Reads a list of items from the specified stream.
	final void readItems(com.belvovio.comparison.internal.c.a.e.platform.io.Stream stream, int maxCount) {
		com.belvovio.comparison.internal.c.a.e.support.io.BinaryReader reader = new com.belvovio.comparison.internal.c.a.e.support.io.BinaryReader(stream,
				com.belvovio.comparison.internal.c.a.e.support.encoding.TextEncoding.getDefault());

		for (int i = 0; i < maxCount; i++) {
			addItem(reader.readUInt32());
		}
	}

	// Writes items of the list to the stream.
	final com.belvovio.comparison.internal.c.a.e.platform.io.MemoryStream writeItems() {
		com.belvovio.comparison.internal.c.a.e.platform.io.MemoryStream stream = new com.belvovio.comparison.internal.c.a.e.platform.io.MemoryStream();
		com.belvovio.comparison.internal.c.a.e.support.io.BinaryWriter writer = new com.belvovio.comparison.internal.c.a.e.support.io.BinaryWriter(stream,
				com.belvovio.comparison.internal.c.a.e.support.encoding.TextEncoding.getDefault());

		for (long i = 0L; (i & 0xffffffffL) < size(); i++) {
			writer.writeUInt32(getValueAt(i) & 0xffffffffL);
		}

		return stream;
	}

	// Returns a value of the item at the specified index.
	final long getValueAt(long index) {
		return (long) super.get_Item((int) (index & 0xffffffffL));
	}
}
