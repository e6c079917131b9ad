/*
 * Record of type 4002 that stores a list of PersistEntry items. readBody parses as many whole
 * entries as the header length allows, writeBody emits them in list order, and getRecordSize
 * reports 6 bytes per entry.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.common.collections.ItemList;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.helpers.BitOps;

public class ShapeEntryList extends ParentedRecord {
    private ItemList<PersistEntry> entries = new ItemList<PersistEntry>();

    public ShapeEntryList(RecordState state) {
        super(state);
        getHeader().setRecordType(4002);
    }

    @Override
    protected void readBody(RecordReader reader) {
        // Each entry occupies 6 bytes
        for (int i = getHeader().getLength(); i > 5; i -= 6) {
            entries.addItem(new PersistEntry(reader));
        }
    }

    @Override
    public void writeBody(RecordWriter writer) {
        for (Object __dummyForeachVar0 : (ItemList<PersistEntry>) entries) {
            PersistEntry e = (PersistEntry) __dummyForeachVar0;
            e.writeTo(writer);
        }
    }

    @Override
    public int getRecordSize() {
        return entries.size() * 6;
    }

    public ItemList<PersistEntry> getEntries() {
        return entries;
    }

    public void setEntries(ItemList<PersistEntry> value) {
        // Keeps the passed list itself instead of copying it, so later changes to that list show
        // up here. isEmpty treats a null list as empty.
        entries = value;
    }

    public boolean isEmpty() {
        // Null or empty lists count as empty. Otherwise the list is non-empty as soon as one
        // entry's size gives a non-zero BitOps.shift result, so a list whose entries all give zero
        // still counts as empty.
        if (entries == null) {
            return true;
        }
        if (entries.size() < 1) {
            return true;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (BitOps.shift(Integer.valueOf(entries.get_Item(i).getSize()), 8) != 0) {
                return false;
            }
        }
        return true;
    }
}
