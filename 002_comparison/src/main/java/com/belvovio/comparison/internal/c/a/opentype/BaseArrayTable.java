/*
 * Reads a base array: a count, then one row of anchor offsets per base, each row holding
 * classCount offsets relative to this table's start. The caller supplies the expected base and
 * class counts, and the stored count must equal the first. All offsets are gathered in one pass
 * before any anchor is loaded; each row then becomes a BaseRecord that reads its AnchorTables.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.lang.text.StringUtil;

public class BaseArrayTable extends TableBase {
    private int baseCount;
    private int classCount;
    private ItemList<BaseRecord> records = new ItemList<>();

    BaseArrayTable(long value, int baseCount, int classCount) {
        super(value);
        this.baseCount = baseCount;
        this.classCount = classCount;
    }

    @Override
    void read(FontDataReader fontDataReader, Class<? extends Object> type) {
        fontDataReader.seek(BitOps.toUnsigned(this.offset, 10));
        int count = BitOps.toInt(fontDataReader.readUShort(), 8);
        // A mismatch with the expected count throws FormatException before any offsets are read.
        if (count != this.baseCount) {
            throw new FormatException(StringUtil.format(StringUtil.concat("incorrect format of BaseArray table, BaseCount = {0}", " differs from BaseCoverage count = {1} but must be the same"), Integer.valueOf(count), Integer.valueOf(this.baseCount)));
        } else {
            ItemList offsetLists = new ItemList();

            for (int i = 0; i < count; ++i) {
                ItemList offsets = new ItemList();

                // Offsets are stored row by row: with 2 bases and 3 classes, six values split into
                // rows [0..2] and [3..5].
                for (int j = 0; j < this.classCount; ++j) {
                    int anchorOffset = fontDataReader.readUShort();
                    offsets.addItem(anchorOffset);
                    // Any zero offset throws OffsetException, so every slot must point at an
                    // anchor.
                    if (BitOps.toSize(Integer.valueOf(anchorOffset), 8) == 0) {
                        throw new OffsetException(StringUtil.format("Zero Anchor table offset in BaseArray Table(offset={0})", this.offset));
                    }
                }

                offsetLists.addItem(offsets);
            }

            // Records are built only after every offset is read, because loading an AnchorTable
            // seeks the shared reader elsewhere.
            for (int i = 0; i < count; ++i) {
                this.records.addItem(new BaseRecord(BitOps.toUnsigned(this.offset, 10), this.classCount, (ItemList) offsetLists.get_Item(i), fontDataReader));
            }

        }
    }
}
