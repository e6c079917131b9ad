/*
 * Parses a byte buffer into a list of PropertySetReader items, and each read replaces the earlier
 * contents.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

class ItemCollectionReader {
	private ItemAccess<PropertySetReader> items;

	public ItemCollectionReader() {
		this.setItems(new ItemCollection<>());
	}

	public final ItemAccess<PropertySetReader> getItems() {
		return items;
	}

	private void setItems(ItemAccess<PropertySetReader> value) {
		items = value;
	}

	/**
	 * Skips a 24-byte header made of two 2-byte values, a 4-byte int and a 16-byte time, then
	 * reads a 4-byte entry count. Each entry holds a 16-byte time and a 4-byte offset, so two
	 * entries start at bytes 28 and 48. Only offsets inside the buffer produce a reader.
	 */
	public final void read(byte[] data) {
		getItems().clear();
		int position = 0;
		BinaryValueConverter.readUShort(data, position);
		position += 2;
		BinaryValueConverter.readUShort(data, position);
		position += 2;
		BinaryValueConverter.readInt(data, position);
		position += 4;
		BinaryValueConverter.readSystemTime(data, position);
		position += 16;
		int num4 = BinaryValueConverter.readInt(data, position);
		position += 4;

		for (int index = 0; index < num4; ++index) {
			BinaryValueConverter.readSystemTime(data, position);
			position += 16;
			int offset = BinaryValueConverter.readInt(data, position);
			position += 4;
			if (offset >= 0 && offset < data.length) {
				PropertySetReader setReader = new PropertySetReader();
				setReader.readProperties(data, offset);
				getItems().addItem(setReader);
			}
		}
	}
}
