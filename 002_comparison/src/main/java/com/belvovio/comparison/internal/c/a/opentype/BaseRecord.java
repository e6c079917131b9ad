/*
 * Holds the anchors for one base, loading one AnchorTable per class as soon as it is constructed.
 * Each anchor sits at the base array's start plus its offset, e.g. start 200 and offset 30 give an
 * anchor at 230.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.lang.text.StringUtil;

public class BaseRecord {
    private int classCount;
    private ItemList<AnchorTable> anchors = new ItemList<>();
    private long offset;

    BaseRecord(long value, int classCount, ItemList<Integer> anchorOffsets, FontDataReader fontDataReader) {
        this.classCount = classCount;
        // A list length other than classCount throws FormatException before any anchor is read.
        if (classCount != anchorOffsets.size()) {
            throw new FormatException(StringUtil.format(StringUtil.concat("array of anchor offsets has incorrect length = {0} ", "when ClassCount for this array = {1}"), Integer.valueOf(anchorOffsets.size()), Integer.valueOf(classCount)));
        } else {
            this.offset = BitOps.toLong(value, 11);

            // Anchors keep class order, so index i holds the anchor for class i.
            for (int i = 0; i < classCount; ++i) {
                AnchorTable anchorTable = new AnchorTable(value + BitOps.toUnsigned(anchorOffsets.get_Item(i), 8));
                this.anchors.addItem(TableBase.readTable(anchorTable, fontDataReader, AnchorTable.class));
            }

        }
    }
}
