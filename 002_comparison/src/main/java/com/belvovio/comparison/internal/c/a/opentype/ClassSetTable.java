/*
 * Parses one named class set: it seeks to its offset, reads a 16-bit format value, then reads a
 * list of integers with the inherited readIntList.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

public class ClassSetTable extends NamedTable {
    private ItemList<Integer> classIds = new ItemList<Integer>();
    private int classFormat;

    ClassSetTable(long offset, String name) {
        super(offset, name);

    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> parent) {
        reader.seek(BitOps.toInt64(offset, 10));
        classFormat = reader.readUShort();
        classIds = readIntList(reader);
    }

}
