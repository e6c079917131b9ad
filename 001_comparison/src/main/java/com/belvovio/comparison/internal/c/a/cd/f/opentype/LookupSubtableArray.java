/*
 * Reads a list of 16-bit offsets and builds one subtable of the given class per offset, each
 * loaded relative to this array's start.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Class representing an array of subtables of the specific type.
 */
public class LookupSubtableArray<LookupPart extends LookupSubTable> extends MarkupNode {

    private Class<LookupPart> subtableClass;

    /**
     * Filled in offset order by load and empty before it.
     */
    private ItemList<LookupPart> subtables;

    LookupSubtableArray(Class<LookupPart> lookupType, long offset) {
        super(offset);
        this.subtableClass = lookupType;
        subtables = new ItemList<LookupPart>();
    }

    @Override
    void load(FontReader reader) {

        reader.seek(offset & 0xFFFFFFFFL);
        ItemList<Integer> subtableOffset = readOffsets(reader);
        for (int idx = 0; idx < subtableOffset.size(); idx++) {
            LookupSubTable subTable = TypeUtils.createInstance(subtableClass);
            // An array at 0x100 with entry 0x20 loads its subtable at 0x120; each load seeks,
            // which is why all offsets are read first.
            subTable.load((offset & 0xFFFFFFFFL) + (subtableOffset.get_Item(idx) & 0xffff) & 0xFFFFFFFFL, reader);
            subtables.addItem((LookupPart) subTable);
        }
    }
}
