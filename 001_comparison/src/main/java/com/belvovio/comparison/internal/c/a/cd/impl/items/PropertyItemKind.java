/*
 * Item kind named "Property" whose create method turns one structure entry into a list holding a
 * single PropertyItem built from that entry, the form the collector iterates and appends.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.items;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.impl.structure.StructureEntry;

class PropertyItemKind extends ItemKind {
    @Override
    String getName() {
        return "Property";
    }

    @Override
    CadCollection<TreeItem> create(StructureEntry instance) {
        ItemList<TreeItem> result = new ItemList<>();
        result.addItem(new PropertyItem(instance));
        return result;
    }
}
