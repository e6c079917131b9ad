/*
 * Container record that reads its children as entries, each an IntegerAtom optionally followed by
 * a body record and an extra record. Entries are built on first request and then cached, so
 * children added or removed afterwards do not show in them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;

import java.util.List;

public class PlaceholderGroup extends RecordContainer {
    private ItemList<PlaceholderEntry> entries = null;

    public PlaceholderGroup() {
        getHeader().setType(BitOps.toUInt16(61759, 9));
        getHeader().setVersion((byte) 0xF);
    }

    ItemList<PlaceholderEntry> getEntries() {
        if (entries != null) {
            return entries;
        }
        entries = buildEntries();
        return entries;
    }

    public List<PlaceholderEntry> getEntryList() {
        return ItemList.toJavaList(getEntries());
    }

    // groups each integer atom with the optional records that follow it
    private ItemList<PlaceholderEntry> buildEntries() {
        entries = new ItemList<PlaceholderEntry>();
        int i = 0;
        // Stops at the first child that is not an IntegerAtom, leaving any later children out of
        // the entries.
        while (i < getChildren().size()) {
            IntegerAtom title;
            ByteDataRecord body;
            ImageData extra;

            title = (getChildren().get_Item(i) instanceof IntegerAtom) ? (IntegerAtom) getChildren().get_Item(i) : null;
            if (title == null) {
                break;
            }
            i++;
            body = null;
            if (i < getChildren().size()) {
                body = (getChildren().get_Item(i) instanceof ByteDataRecord) ? (ByteDataRecord) getChildren().get_Item(i) : null;
                // A body candidate with another instance is still stored in the entry but not
                // consumed, so the extra check looks at that same child.
                if ((body != null) && (body.getHeader().getInstance() == 0)) {
                    i++;
                }
            }
            extra = null;

            if (i < getChildren().size()) {
                extra = (getChildren().get_Item(i) instanceof ImageData) ? (ImageData) getChildren().get_Item(i) : null;
                // Example: children IntegerAtom, ByteDataRecord at instance 0, IntegerAtom give
                // two entries, and the second has a null body and a null extra.
                if ((extra != null) && (extra.getHeader().getInstance() == 1)) {
                    i++;
                }
            }
            entries.addItem(new PlaceholderEntry(title, body, extra));
        }
        return entries;
    }
}
