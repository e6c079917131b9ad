/*
 * Reads a list of named class sets. The header holds a count, then for each entry a four-byte tag
 * and a 16-bit value. Each entry then becomes a ClassSetTable at this table's offset plus that
 * value, parsed through TableBase.readTable. The whole header is read before any sub-table because
 * ClassSetTable.read seeks the reader to its own offset.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.StringUtil;

public class ClassDefTable extends TableBase {
    private ItemList<ClassSetTable> classSets = new ItemList<ClassSetTable>();

    ClassDefTable(long offset) {
        super(offset);
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> parent) {
        reader.seek(BitOps.toInt64(offset, 10));
        int classesCount = reader.readUShort();
        ItemList<ClassEntry> tables = new ItemList<ClassEntry>(BitOps.toInt32(Integer.valueOf(classesCount), 8));
        for (int i = 0; i < BitOps.toUInt16(classesCount, 8); i++) {
            ClassEntry entry = new ClassEntry();
            entry.name = reader.readTag(4);
            entry.count = reader.readUShort();
            tables.addItem(entry);
        }
        classSets.setCapacity(BitOps.toInt32(classesCount, 8));
        for (int i = 0; i < BitOps.toUInt16(classesCount, 8); i++) {
            // The entry's count field is used as an offset relative to this table: offset 100 and
            // count 24 place the sub-table at 124.
            ClassSetTable table = new ClassSetTable(
                    BitOps.toInt64(Long.valueOf(BitOps.toUInt32(Long.valueOf(offset), 10) + BitOps.toUInt32(
                            Integer.valueOf(tables.get_Item(i).count), 8)), 10),
                    tables.get_Item(i).name);
            classSets.addItem(TableBase.readTable(table, reader, ClassSetTable.class));
        }
    }

    /**
     * Holds one header record; count is consumed as a relative offset, not as a number of items.
     */
    private static class ClassEntry {
        public String name = StringUtil.EMPTY;
        public int count = 0;
    }

}
