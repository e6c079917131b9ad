/*
 * Visitor that gathers the distinct integer node references of instance items, ignoring other item
 * kinds.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ObjectIdCollector implements TreeVisitor
{
    /**
     * Created on the first visited instance, so it is null if no instance was visited.
     */
    private ItemList<Integer> ids;

    public final ItemList<Integer> getIds()
    {
        return ids;
    }

    private void setIds(ItemList<Integer> value)
    {
        ids = value;
    }

    @Override
    public final void visitProperty(PropertyItem value)
    {
    }

    @Override
    public final void visitObject(ObjectItem value)
    {
    }

    @Override
    public final void visitReference(ReferenceItem value)
    {
    }

    @Override
    public final void visitInstance(InstanceItem value)
    {
        if (getIds() == null)
        {
            setIds(new ItemList<Integer>());
        }

        // Instances carrying a children reference are left out.
        if (value.getChildrenRef() != null)
        {
            return;
        }

        int id = 0;
        int[] parsed = new int[] {0};
        // Values that do not parse are skipped. For example, nodes "7", "7", "x", "3" yield [7, 3]
        // in first-seen order.
        boolean notParsed = !NumberParser.tryParse(value.getNodes(), parsed);
        id = parsed[0];
        if (notParsed)
        {
            return;
        }

        if (getIds().containsItem(id))
        {
            return;
        }

        getIds().addItem(id);
    }
}
