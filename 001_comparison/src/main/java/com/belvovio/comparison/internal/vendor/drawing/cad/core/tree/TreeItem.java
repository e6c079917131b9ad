/*
 * Base of the item tree built from markup. The constructor walks the element's direct children,
 * asks the ItemKind registry for a kind matching each child's name, and adds every item that kind
 * creates. Building one item therefore recursively builds its whole subtree before the subclass
 * constructor reads its own attributes.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public abstract class TreeItem
{
    private ItemList<TreeItem> children;

    final ItemList<TreeItem> getChildren()
    {
        return children;
    }

    private void setChildren(ItemList<TreeItem> value)
    {
        children = value;
    }
    
    protected TreeItem(MarkupNode data)
    {
        // Created before the loop so items can be appended. data must be non-null because its
        // child nodes are read right away.
        setChildren(new ItemList<TreeItem>());
        Iterator iterator = data.getChildNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MarkupNode child = (MarkupNode) iterator.next();
                ItemKind[] foundKind = new ItemKind[] {null};
                boolean notFound = !ItemKind.findKind(child.getName(), foundKind);
                ItemKind kind = foundKind[0];
                // Children whose names match no kind are skipped and leave no trace in the tree.
                if (notFound)
                {
                    continue;
                }

                Iterator itemIterator = kind.create(child).iterator();
                try
                {
                    while (itemIterator.hasNext())
                    {
                        TreeItem item = (TreeItem) itemIterator.next();
                        // Container kinds return several items, so one child element can add many
                        // entries here.
                        getChildren().addItem(item);
                    }
                }
                finally
                {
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
    }

    public abstract void accept(TreeVisitor visitor);
}
