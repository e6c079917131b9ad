/*
 * Item list of ContentEntry objects, which reload rebuilds by parsing the bytes of its
 * BinaryPayload with ContentEntryParser.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.content.entries.ContentEntry;
import com.belvovio.comparison.internal.core.office.shapes.content.entries.ContentEntryParser;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.BinaryReader;

public class PayloadItemList extends ItemList<ContentEntry>
{
    private BinaryPayload payload;
    
    public void reload() {
        // Clears first, so reload replaces the current items rather than appending to them.
        this.clear();
        for (final ContentEntry entry : (Iterable<ContentEntry>) ContentEntryParser.parse(new BinaryReader(this.payload.getData()))) {
            // Entries that report isSkipped are parsed but not kept.
            if (!entry.isSkipped()) {
                this.addItem(entry);
            }
        }
    }
}
