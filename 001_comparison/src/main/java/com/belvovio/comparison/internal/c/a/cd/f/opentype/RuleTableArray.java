/*
 * Loads arrays of rule tables: each array reads its own offset list and creates one rule table per
 * entry from the given class, while readTable reads a list of arrays from the reader's current
 * position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Class representing array of rule tables.
 */
public class RuleTableArray<RuleTableType extends RuleTable> extends MarkupNode {

    private Class<RuleTableType> ruleTableClass;

    private ItemList<RuleTableType> tables = new ItemList<RuleTableType>();

    RuleTableArray(Class<RuleTableType> type, long offset, long ruleOffset) {
        super(offset, ruleOffset);
        ruleTableClass = type;
    }

    @Override
    void load(FontReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
        ItemList<Integer> ruleOffsets = readOffsets(reader);
        for (int i = 0; i < ruleOffsets.size(); i++) {
            RuleTable table = TypeUtils.createInstance(ruleTableClass);
            // The 16-bit offset is relative to this array; RuleTable.load adds it to this offset
            // and rejects zero.
            table.load(offset & 0xFFFFFFFFL, (ruleOffsets.get_Item(i) & 0xffff), reader);
            tables.addItem((RuleTableType) table);
        }
    }

    static <RuleTableType extends RuleTable> ItemList<RuleTableArray<RuleTableType>> readTable(Class<RuleTableType> type, long offset, FontReader reader, boolean takeOffsets) {
        ItemList<RuleTableArray<RuleTableType>> ruleTables = new ItemList<RuleTableArray<RuleTableType>>();
        // No seek is done here, so the caller must already have placed the reader at the offset
        // list.
        ItemList<Integer> offsets = readOffsets(reader);
        for (int i = 0; i < offsets.size(); i++) {
            int val = ((int) offsets.get_Item(i));
            // With takeOffsets set, a zero offset yields a null entry instead of a table, keeping
            // result indices aligned with the offset list.
            if (takeOffsets) {
                if ((val & 0xffff) == 0) {
                    ruleTables.addItem(null);
                } else {
                    ruleTables.addItem(loadTable(new RuleTableArray<RuleTableType>(type, offset, (val & 0xffff)), reader));
                }
            } else {
                ruleTables.addItem(loadTable(new RuleTableArray<RuleTableType>(type, offset, (val & 0xffff)), reader));
            }
        }
        return ruleTables;
    }
}
