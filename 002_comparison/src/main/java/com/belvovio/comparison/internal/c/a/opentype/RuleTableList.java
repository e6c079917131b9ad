/*
 * Loads rule subtables through two levels of offset lists. loadRuleTables reads one offset list at
 * the reader's current position and builds a RuleTableList per entry through TableBase.readTable.
 * Each list's read then seeks to its own offset, reads a second offset list and creates one
 * instance of the given type per entry.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;

/**
 * Represents a list of rule tables.
 */
public class RuleTableList<RuleTableType extends RuleTable> extends TableBase {
    /**
     * read fills this list in stored order, one table per offset read.
     */
    private ItemList<RuleTableType> tables = new ItemList<RuleTableType>();

    /**
     * Creates a new instance of RuleTableList class with the specified parameters.
     */
    RuleTableList(long offset, long length) {
        super(offset, length);
    }

    /**
     * @see TableBase#read(FontDataReader, Class)
     */
    @Override
    void read(FontDataReader reader, Class<? extends Object> type) {
        reader.seek(BitOps.castToInt64(this.offset, 10));
        ItemList<Integer> offsets = readIntList(reader);
        try {
            for (int i = 0; i < offsets.size(); i++) {
                // type must name a RuleTable subclass with an accessible no-argument constructor;
                // the cast checks only the erased bound RuleTable.
                RuleTableType table = (RuleTableType) type.newInstance();
                // load rejects a zero entry with FormatException and places the table at this
                // list's offset plus the entry.
                table.load(BitOps.castToInt64(Long.valueOf(this.offset), 10),
                        BitOps.castToInt64(offsets.get_Item(i), 8), reader);
                tables.addItem(table);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a set of rule tables from stream and returns a set of root objects
     * representing rule sets extracted from the stream
     */
    static <RuleTableType extends RuleTable> ItemList<RuleTableList<RuleTableType>>
    loadRuleTables(long offset, FontDataReader reader, Class<? extends Object> type,
                   boolean nullIfZero) {
        ItemList<RuleTableList<RuleTableType>> res =
                new ItemList<RuleTableList<RuleTableType>>();
        ItemList<Integer> offsets = readIntList(reader);
        for (int i = 0; i < offsets.size(); i++) {
            int no = offsets.get_Item(i);
            // With nullIfZero, an entry whose low 16 bits are zero becomes a null placeholder, so
            // the result keeps one slot per entry in order. Without it, every entry is read.
            if (nullIfZero) {
                if (BitOps.castToUInt16(Integer.valueOf(no), 8) == 0) {
                    res.addItem(null);
                } else {
                    res.addItem(TableBase.<RuleTableList<RuleTableType>>readTable(
                            new RuleTableList<RuleTableType>(offset,
                                    BitOps.castToInt64(Integer.valueOf(no), 8)), reader, type));
                }
            } else {
                res.addItem(TableBase.<RuleTableList<RuleTableType>>readTable(
                        new RuleTableList<RuleTableType>(offset,
                                BitOps.castToInt64(Integer.valueOf(no), 8)), reader, type));
            }
        }
        return res;
    }
}
