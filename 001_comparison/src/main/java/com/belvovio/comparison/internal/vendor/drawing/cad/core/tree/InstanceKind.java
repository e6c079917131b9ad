/*
 * Kind registered under the name "Instance" that turns one element into a one-item list holding an
 * InstanceItem, so it fits the list-returning create contract shared by all kinds.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

class InstanceKind extends ItemKind
{
    @Override
    String getName()
    {
        return "Instance";
    }

    @Override
    CadCollection<TreeItem> create(MarkupNode data)
    {
        ItemList<TreeItem> items = new ItemList<TreeItem>();
        items.addItem(new InstanceItem(data));
        return items;
    }
}
