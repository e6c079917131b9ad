package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

class TaskTableReader {
    private NodeLookup<PropertyTable> tasks;

	/**
	 * Initializes a new instance of the TaskTableReader class
	 */
	public TaskTableReader() {
		this.tasks = new ObjectList<PropertyTable>();
	}

	public void load(final byte[] payload) {
		this.tasks.clear();
		int offset = 0;

		final int catalogType = BinaryDateCodec.readInt16(payload, offset) & 0xFFFF;
		offset += 2; // catalog type
		final int numEntries = BinaryDateCodec.readInt16(payload, offset) & 0xFFFF;
		offset += 2; // Number of catalog entries
		BinaryDateCodec.readInt32(payload, offset);
		offset += 4; // Some value, can be ignored.
		BinaryDateCodec.readString(payload, offset);	// Some 16-byte value
		offset += 16;
		final int numTables = BinaryDateCodec.readInt32(payload, offset);
		offset += 4;

		for (int t = 0; t < numTables; t++) {
			BinaryDateCodec.readString(payload, offset);	// Some kind of category repeated.
			offset += 16;
			int tableOffset = BinaryDateCodec.readInt32(payload, offset);
			offset += 4;

			if (tableOffset >= 0 && tableOffset < payload.length) {
				PropertyTable table = new PropertyTable();
				table.read(payload, tableOffset);

				this.tasks.add(table);
			}
		}
	}

	public NodeLookup<PropertyTable> getTasks() {
		return this.tasks;
	}
}
