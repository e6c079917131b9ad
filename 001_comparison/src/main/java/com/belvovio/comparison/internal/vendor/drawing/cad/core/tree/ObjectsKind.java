/*
 * Kind registered under the name "Objects" that builds no item for itself. It returns the items
 * made from each child element whose name matches a registered kind, flattened into one list in
 * document order, and drops children with unknown names.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class ObjectsKind extends ItemKind
{
    @Override
    String getName()
    {
        return "Objects";
    }

    @Override
    CadCollection<TreeItem> create(MarkupNode data)
    {
        ItemList<TreeItem> items = new ItemList<TreeItem>();
        Iterator iterator = data.getChildNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MarkupNode child = (MarkupNode) iterator.next();
                ItemKind[] foundKind = new ItemKind[] {null};
                // Any registered kind can appear here, including "Instances" or another "Objects",
                // whose results are merged into this same list.
                boolean notFound = !ItemKind.findKind(child.getName(), foundKind);
                ItemKind kind = foundKind[0];
                if (notFound)
                {
                    continue;
                }

                Iterator itemIterator = kind.create(child).iterator();
                try
                {
                    while (itemIterator.hasNext())
                    {
                        items.addItem((TreeItem) itemIterator.next());
                    }
                }
                finally
                {
                    // The inner iterator is disposed in finally so a failure while building items
                    // still releases it.
                    if (TypeUtils.isInstanceOf(itemIterator, Disposable.class))
                    {
                        ((Disposable) itemIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return items;
    }
}
