/*
 * Builds a scene node from a markup element, copying its optional id and label attributes. It also
 * drives a depth-first, pre-order walk of the scene tree for a NodeVisitor.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

class LabeledNode extends SceneNode
{
    private String idKey = "id";
    private String labelKey = "label";

    LabeledNode(MarkupNode data)
    {
        super(data);
        if (data == null)
        {
            return;
        }
        // Each attribute is optional; when the element lacks one, the matching field stays null.
        if (data.getAttributes().getNamedItem(idKey) != null)
        {
            setId(data.getAttributes().getNamedItem(idKey).getValue());
        }
        if (data.getAttributes().getNamedItem(labelKey) != null)
        {
            setLabel(data.getAttributes().getNamedItem(labelKey).getValue());
        }
    }

    private String id;

    private void setId(String value)
    {
        id = value;
    }

    private String label;

    private void setLabel(String value)
    {
        label = value;
    }

    @Override
    public void accept(NodeVisitor visitor)
    {
        if (visitor == null)
        {
            return;
        }

        // The visitor sees this node before any of its children. For a node with children A and B,
        // the order is this node, then A's subtree, then B's subtree.
        visitor.visitLabeledNode(this);

        Iterator iterator = getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((SceneNode) iterator.next()).accept(visitor);
            }
        }
        finally
        {
            // The iterator is disposed in finally so it is released even when a child's accept
            // throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
