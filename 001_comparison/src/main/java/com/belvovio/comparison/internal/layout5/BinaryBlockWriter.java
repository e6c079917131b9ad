/*
 * Builds two index wrappers from the same cached byte block stored under key 0x2240002e, where the
 * first byte is an item count and the following bytes are the item values. initPrimary wraps the
 * list in a TableIndex for the primary setting, and initSecondary wraps an identical list in an
 * IndexTable for the secondary one. An empty block leaves both settings untouched.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

class BinaryBlockWriter extends SettingsBase {
    @Override
    protected void initPrimary() {
        ByteSlice data = DictionaryUtils.getValueOrDefault(getCache(), 0x2240002e, ByteSlice.EMPTY.copy()).copy();
        if (!data.isNonEmpty())
            return;
        // Masking with 0xFF reads each byte as unsigned, so a block {2, 10, 200} yields the items
        // 10 and 200, and a count byte of 0xFF means 255 items rather than -1.
        int count = (int) data.byteAt(0) & 0xFF;
        ItemAccess target = new ItemCollection<Integer>(count);
        for (int i = 0; i < count; i++) {
            target.addItem((int) data.byteAt(i + 1) & 0xFF);
        }
        getPrimary().setValue(new TableIndex(target));
    }

    @Override
    protected void initSecondary() {
        ByteSlice data = DictionaryUtils.getValueOrDefault(getCache(), 0x2240002e, ByteSlice.EMPTY.copy()).copy();
        if (!data.isNonEmpty())
            return;
        int count = (int) data.byteAt(0) & 0xFF;
        ItemAccess target = new ItemCollection<Integer>(count);
        for (int i = 0; i < count; i++) {
            target.addItem((int) data.byteAt(i + 1) & 0xFF);
        }
        getSecondary().setValue(new IndexTable(target));
    }
}
