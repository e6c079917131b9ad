/*
 * Reads one script table: a default language system offset, a language system count, then
 * tag-to-offset records, with every offset relative to the start of this script table. Each
 * language system is read as an IndexListRecord, and the default one is named Default.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.MapEntry;
import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.Disposable;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.StringUtil;

import java.util.Iterator;

/**
 * Represents ScriptTable.
 */
public class ScriptTable extends NamedTable {
    private IndexListRecord defaultLangSys = null;
    private Dictionary<String, IndexListRecord> langSysTables =
            new Dictionary<String, IndexListRecord>();

    /**
     * Creates new instance of the ScriptTable class with the specified parameters.
     */
    ScriptTable(long offset, String name) {
        super(offset, name);
    }

    /**
     * @see TableBase#read(FontDataReader, Class)
     */
    @Override
    void read(FontDataReader reader, Class<? extends Object> type) {
        reader.seek(BitOps.castToInt64(this.offset, 10));
        long defaultLangSysOffset = BitOps.castToInt64(reader.readUShort(), 8);
        int langSysCount = reader.readUShort();
        // A script named DFLT must have a nonzero default offset and no other language systems,
        // otherwise FormatException is thrown.
        if (StringUtil.areEqual(this.getName(), "DFLT")
                && (defaultLangSysOffset == 0 || BitOps.castToUInt16(Integer.valueOf(langSysCount), 8) != 0))
            throw new FormatException("Incorrect format for default script table");
        // The record map is read before any language system table is loaded, so it comes from the
        // bytes right after the two header fields.
        Dictionary<String, Long> offsets =
                readLongMap(BitOps.castToInt32(Integer.valueOf(langSysCount), 8), reader);
        // A zero offset means there is no default language system, and defaultLangSys stays null.
        // For example, a script at 100 with offset 10 reads its default at 110.
        if (defaultLangSysOffset != 0) {
            this.defaultLangSys = TableBase.<IndexListRecord>readTable(
                    new IndexListRecord(BitOps.castToInt64(Long.valueOf(this.offset), 10)
                            + defaultLangSysOffset, "Default"), reader, IndexListRecord.class);
        }
        Iterator<MapEntry<String, Long>> iterator = offsets.getEnumerator();
        try {
            while (iterator.hasNext()) {
                MapEntry<String, Long> langSysOffset = iterator.next();
                this.langSysTables.addItem(
                        langSysOffset.getKey(),
                        TableBase.<IndexListRecord>readTable(new IndexListRecord(BitOps.castToInt64(
                                Long.valueOf(this.offset), 10) + langSysOffset.getValue(),
                                langSysOffset.getKey()), reader, IndexListRecord.class));
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        // Compares the stored language systems with the header count and throws FormatException
        // when they differ.
        if (this.langSysTables.size() != BitOps.castToUInt16(Integer.valueOf(langSysCount), 8)) {
            throw new FormatException("incorrect count of language system tables");
        }
    }
}
