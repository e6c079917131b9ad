/*
 * Collects group nodes while walking a scene and uses the first collected group to decide which
 * tree items are visible. Under that group, each layer node holds visibility nodes, and a
 * visibility node in the "on" state makes tree instances whose id equals the layer's id visible.
 * filter returns those instances, and hasVisibleChild reports whether the group carries any
 * visibility node at all. The visitor must be run over the scene before either method is called,
 * since both see an empty shape list otherwise.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.tree.InstanceItem;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.tree.TreeItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.generic.PsObjectDeque;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class StyleFilter extends NodeVisitor
{
    /**
     * Groups in visit order; only the item at index 0 is used by filter and hasVisibleChild.
     */
    private ItemList<ModelViewNodeData> shapes;

    final ItemList<ModelViewNodeData> getShapes()
    {
        return shapes;
    }

    private void setShapes(ItemList<ModelViewNodeData> value)
    {
        shapes = value;
    }

    public StyleFilter()
    {
        setShapes(new ItemList<ModelViewNodeData>());
    }

    @Override
    void visitGroup(ModelViewNodeData node)
    {
        getShapes().addItem(node);
    }

    public final TreeItem[] filter(TreeItem[] children)
    {
        // With no group collected there is nothing to filter by, so the input array itself is
        // returned.
        if (getShapes().size() <= 0)
        {
            return children;
        }

        return filterChildren(children, getShapes().get_Item(0));
    }

    public final boolean hasVisibleChild()
    {
        if (getShapes().size() <= 0)
        {
            return false;
        }

        return hasVisibleChildOf(getShapes().get_Item(0));
    }

    private TreeItem[] filterChildren(TreeItem[] children, ModelViewNodeData shape)
    {
        ItemList<TreeItem> visibleChildren = new ItemList<TreeItem>();
        // Working queue of candidates. Each matched instance is taken out of it, so an instance is
        // reported at most once even if several layers or "on" entries share its id.
        PsObjectDeque<TreeItem> queue = new PsObjectDeque<TreeItem>(ArrayUtils.toCollection(children));
        Iterator iterator = shape.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Direct children of the group that are not layer nodes are skipped.
                InstanceAttributesNode layerNode = TypeUtils.safeCast((SceneNode) iterator.next(), InstanceAttributesNode.class);
                if (layerNode == null)
                {
                    continue;
                }

                Iterator childIterator = layerNode.getChildren().iterator();
                try
                {
                    while (childIterator.hasNext())
                    {
                        InstanceVisibilityNode visibilityNode = TypeUtils.safeCast((SceneNode) childIterator.next(), InstanceVisibilityNode.class);
                        // Visibility entries in any state other than "on", including a null state,
                        // add nothing.
                        if (visibilityNode == null || !"on".equals(visibilityNode.getState()))
                        {
                            continue;
                        }

                        // One pass over the queue: matching instances are kept, the rest are queued again.
                        for (int i = 0, cnt = queue.size(); i < cnt; ++i)
                        {
                            // Items that are not instances are dequeued but never put back, so
                            // they drop out for good and never appear in the result.
                            InstanceItem child = TypeUtils.safeCast(queue.dequeue(), InstanceItem.class);
                            if (child == null)
                            {
                                continue;
                            }

                            // Example: with queue [a(id 1), b(id 2)] and a layer with id 2, a goes
                            // back to the end and b moves to the result, leaving [a].
                            if (!StringUtils.areEqual(child.getId(), layerNode.getId()))
                            {
                                queue.enqueue(child);
                            }
                            else
                            {
                                visibleChildren.addItem(child);
                            }
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.isInstanceOf(childIterator, Disposable.class))
                    {
                        ((Disposable) childIterator).dispose();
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

        // Matches are grouped by the layer that found them, in the order layers were visited,
        // rather than following the order of the input array.
        return visibleChildren.toArray(new TreeItem[0]);
    }

    private boolean hasVisibleChildOf(ModelViewNodeData shape)
    {
        Iterator iterator = shape.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                InstanceAttributesNode layerNode = TypeUtils.safeCast((SceneNode) iterator.next(), InstanceAttributesNode.class);
                if (layerNode == null)
                {
                    continue;
                }

                Iterator childIterator = layerNode.getChildren().iterator();
                try
                {
                    while (childIterator.hasNext())
                    {
                        InstanceVisibilityNode visibilityNode = TypeUtils.safeCast((SceneNode) childIterator.next(), InstanceVisibilityNode.class);
                        // The state is not checked here: any visibility node under any layer
                        // counts, even one that is off.
                        if (visibilityNode == null)
                        {
                            continue;
                        }

                        return true;
                    }
                }
                finally
                {
                    if (TypeUtils.isInstanceOf(childIterator, Disposable.class))
                    {
                        ((Disposable) childIterator).dispose();
                    }
                }
            }

            // Reached only when no layer of the group has a visibility node child.
            return false;
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
