/*
 * Reads class/offset pairs and loads a Layer for each, relative to this table's start, storing
 * them as PositionRecords in file order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ClassRecordTable extends MarkupNode {

    private ItemList<PositionRecord> records = new ItemList<PositionRecord>();

    // Constructors
    ClassRecordTable(long offset) {
        super(offset);
    }

    public final int getRecordCount() {
        return records.size();
    }

    @Override
    void load(FontReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
        int recordCount = reader.readUInt16();
        // All pairs are read before any nested load, so the header run is consumed before the
        // reader can be moved elsewhere.
        ItemList<OffsetPair> offsetPairs = new ItemList<OffsetPair>();
        for (int i = 0; i < (recordCount & 0xffff); i++) {
            offsetPairs.addItem(new OffsetPair(reader.readUInt16(), reader.readUInt16()));
        }
        for (int i = 0; i < offsetPairs.size(); i++) {
            // Layer offsets are relative to this table: a table at 0x200 with pair offset 0x10
            // loads its Layer at 0x210, kept within 32 bits by the mask.
            records.addItem(new PositionRecord((int) (offsetPairs.get_Item(i).classValue & 0xffff), loadTable(new Layer((this.offset & 0xFFFFFFFFL) + (offsetPairs.get_Item(i).offsetValue & 0xffff) & 0xFFFFFFFFL), reader)));
        }
    }

    private static class OffsetPair {

        public int classValue = 0, offsetValue = 0;

        public OffsetPair(int _class, int offset) {
            this.classValue = _class;
            this.offsetValue = offset;
        }
    }
}
