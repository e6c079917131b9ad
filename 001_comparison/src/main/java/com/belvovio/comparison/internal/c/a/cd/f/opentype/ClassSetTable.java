/*
 * Reads a list of 16-bit offsets at this table's start and loads one ClassRuleTable per offset, in
 * list order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ClassSetTable extends MarkupNode {

    private ItemList<ClassRuleTable> classRules = new ItemList<ClassRuleTable>();

    ClassSetTable(long offset, long classSetOffset) {
        super(offset, classSetOffset);
    }

    @Override
    void load(FontReader reader) {
        int entry;
        MarkupNode table;
        reader.seek(offset & 0xFFFFFFFFL);
        // The offset list is fully read before the loop, so the seeks made by nested loads do not
        // disturb it.
        ItemList<Integer> classRuleOffsets = readOffsets(reader);
        for (entry = 0; entry < classRuleOffsets.size(); entry++) {
            table = loadTable(new ClassRuleTable(offset & 0xFFFFFFFFL, classRuleOffsets.get_Item(entry) & 0xffff), reader);
            classRules.addItem((ClassRuleTable) table);
        }
    }
}
