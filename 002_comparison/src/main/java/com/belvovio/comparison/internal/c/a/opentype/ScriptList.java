/*
 * Reads scripts keyed by tag: read seeks to this list's offset, reads a 16-bit count and that many
 * tag-to-offset records, then reads each ScriptTable at this list's offset plus its record offset.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.MapEntry;
import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.Disposable;

import java.util.Iterator;

/**
 * Represents ScriptList table.
 */
public class ScriptList extends TableBase {
    private Dictionary<String, ScriptTable> scripts =
            new Dictionary<String, ScriptTable>();

    /**
     * Creates new instance of ScriptList class with the specified parameters.
     */
    ScriptList(long offset) {
        super(offset);
    }

    /**
     * @see TableBase#read(FontDataReader, Class)
     */
    @Override
    void read(FontDataReader reader, Class<? extends Object> type) {
        reader.seek(BitOps.castToInt64(this.offset, 10));
        int count = reader.readUShort();
        Iterator<MapEntry<String, Long>> iterator =
                readLongMap(BitOps.castToInt32(Integer.valueOf(count), 8), reader).getEnumerator();
        try {
            while (iterator.hasNext()) {
                MapEntry<String, Long> offset = iterator.next();
                // The tag serves both as the dictionary key and as the ScriptTable name. For
                // example, a list at 200 with record offset 30 reads its script at 230.
                scripts.addItem(
                        offset.getKey(),
                        TableBase.<ScriptTable>readTable(new ScriptTable(BitOps.castToInt64(Long.valueOf(this.offset), 10)
                                        + offset.getValue(), offset.getKey()), reader,
                                ScriptTable.class));
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        // Throws FormatException when the dictionary ends up with a size different from the
        // declared count.
        if (this.scripts.size() != BitOps.castToUInt16(Integer.valueOf(count), 8)) {
            throw new FormatException("incorrect count of script tables");
        }
    }
}
