/*
 * Loads settings from one cached byte slice: both index tables read the same count-prefixed byte
 * list, and options come from OptionLoader and fixed offsets.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.collections.ItemAccess;
import com.belvovio.comparison.internal.core.engine.layout5.base.collections.ItemCollection;

final class PropertyReader4 extends SettingsBase {
	@Override
	protected void initPrimary() {
		// A missing cache entry falls back to ByteSlice.EMPTY, and an empty slice leaves the table
		// unset.
		ByteSlice slice = DictionaryUtils.getValueOrDefault(this.getCache(),Integer.valueOf(574619656),ByteSlice.EMPTY.copy()).copy();
		if (!slice.isNonEmpty()) {
			return;
		}
		// The byte at offset 2236 holds the entry count; the entries follow it.
		int pos = 2236;
		// Masking with 255 reads bytes unsigned, so count is 0 to 255; bytes 3, 10, 20, 30 from
		// offset 2236 give items 10, 20, 30.
		int count = slice.byteAt(pos++) & 255;
		ItemAccess items = new ItemCollection<>(count);
		for (int i = 0; i < count; i++) {
			items.addItem(slice.byteAt(pos) & 255);
			pos++;
		}
		this.getPrimary().setTable(new TableIndex(items));
	}
	@Override
	protected void initSecondary() {
		// Same layout as initPrimary, wrapped in IndexTable instead of TableIndex.
		ByteSlice slice = DictionaryUtils.getValueOrDefault(this.getCache(),Integer.valueOf(574619656),ByteSlice.EMPTY.copy()).copy();
		if (!slice.isNonEmpty()) {
			return;
		}
		int pos = 2236;
		int count = slice.byteAt(pos++) & 255;
		ItemAccess items = new ItemCollection<>(count);
		for (int i = 0; i < count; i++) {
			items.addItem(slice.byteAt(pos) & 255);
			pos++;
		}
		this.getSecondary().setTable(new IndexTable(items));
	}
	@Override
	protected void onLoaded(ByteSlice slice) {
		new OptionLoader(5147).apply(this.getOptions(), slice.copy());
	}
	@Override
	protected void applyOptions(ByteSlice slice) {
		// Bytes 5086 to 5089 give alignment as an unsigned value and bold, italic and underline as
		// true when nonzero.
		this.getOptions().setAlignment(slice.byteAt(5086) & 255);
		this.getOptions().setBold((slice.byteAt(5087) & 255) != 0);
		this.getOptions().setItalic((slice.byteAt(5088) & 255) != 0);
		this.getOptions().setUnderline((slice.byteAt(5089) & 255) != 0);
	}
}
