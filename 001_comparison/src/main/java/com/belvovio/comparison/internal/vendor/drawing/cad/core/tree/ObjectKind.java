/*
 * Kind registered under the name "Object" that wraps a single new ObjectItem for the element in a
 * one-item list, matching the list-returning create contract.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

class ObjectKind extends ItemKind
{
    @Override
    String getName()
    {
        return "Object";
    }

    @Override
    CadCollection<TreeItem> create(MarkupNode data)
    {
        ItemList<TreeItem> items = new ItemList<TreeItem>();
        items.addItem(new ObjectItem(data));
        return items;
    }
}
