/*
 * Registry of element kinds that maps an element name to a factory building tree items.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;

abstract class ItemKind
{
    /**
     * Searched in this order; the first kind whose name matches wins.
     */
    private static ItemKind[] KINDS = new ItemKind[] {new PropertiesKind(), new PropertyKind(), new ObjectsKind(), new ObjectKind(), new InstancesKind(), new InstanceKind()};

    abstract String getName();

    abstract CadCollection<TreeItem> create(MarkupNode data);

    static boolean findKind(String name, ItemKind[] item)
    {
        // Cleared first so a caller gets null in the slot whenever the method returns false.
        item[0] = null;
        for (ItemKind kind : ItemKind.KINDS)
        {
            if (StringUtils.areEqual(kind.getName(), name))
            {
                item[0] = kind;
                return true;
            }
        }

        return false;
    }
}
