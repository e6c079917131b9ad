/*
 * Kind registered under the name "Properties" that builds one ReferenceItem, reading the element's
 * id and refs attributes, and returns it in a one-item list.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

class PropertiesKind extends ItemKind
{
    @Override
    String getName()
    {
        return "Properties";
    }

    @Override
    CadCollection<TreeItem> create(MarkupNode data)
    {
        ItemList<TreeItem> items = new ItemList<TreeItem>();
        items.addItem(new ReferenceItem(data));
        return items;
    }
}
