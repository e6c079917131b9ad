/*
 * Tree item built from an instance element, holding its id, a children reference, an object value
 * and a node reference as raw attribute strings. The node reference can come from two attributes,
 * with "nodes" preferred and "node" as the fallback. Visitors reach it through accept, which calls
 * visitInstance and does not walk its children.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class InstanceItem extends TreeItem
{
    private String idKey = "id";
    private String childrenKey = "children";
    private String nodesKey = "nodes";
    private String nodeKey = "node";
    private String objectKey = "object";

    InstanceItem(MarkupNode data)
    {
        super(data);
        if (data == null)
        {
            return;
        }
        if (data.getAttributes().getNamedItem(idKey) != null)
        {
            setId(data.getAttributes().getNamedItem(idKey).getValue());
        }
        if (data.getAttributes().getNamedItem(childrenKey) != null)
        {
            setChildrenRef(data.getAttributes().getNamedItem(childrenKey).getValue());
        }
        // "nodes" is read before "node" so the fallback below can see whether it was already set.
        if (data.getAttributes().getNamedItem(nodesKey) != null)
        {
            setNodes(data.getAttributes().getNamedItem(nodesKey).getValue());
        }
        if (data.getAttributes().getNamedItem(nodeKey) != null)
        {
            setNode(data.getAttributes().getNamedItem(nodeKey).getValue());
            // "node" fills nodes only when nodes is null or empty and node itself has text. For
            // example, nodes absent and node "12" gives getNodes() "12", while nodes "5" and node
            // "12" keeps "5".
            if (StringUtils.isNullOrEmpty(getNodes()) && !StringUtils.isNullOrEmpty(getNode()))
            {
                setNodes(getNode());
            }
        }
        if (data.getAttributes().getNamedItem(objectKey) != null)
        {
            setObject(data.getAttributes().getNamedItem(objectKey).getValue());
        }
    }

    private String id;

    public final String getId()
    {
        return id;
    }

    private void setId(String value)
    {
        id = value;
    }

    private String childrenRef;

    final String getChildrenRef()
    {
        return childrenRef;
    }

    private void setChildrenRef(String value)
    {
        childrenRef = value;
    }

    private String nodes;

    final String getNodes()
    {
        return nodes;
    }

    private void setNodes(String value)
    {
        nodes = value;
    }

    private String node;

    final String getNode()
    {
        return node;
    }

    private void setNode(String value)
    {
        node = value;
    }

    private String object;

    private void setObject(String value)
    {
        object = value;
    }

    @Override
    public void accept(TreeVisitor visitor)
    {
        if (visitor == null)
        {
            return;
        }

        // Only this item is visited; its children built by TreeItem are not passed to the visitor.
        visitor.visitInstance(this);
    }
}
