/*
 * Tree item for an object element that records its optional id and children reference attributes;
 * accept hands it to visitObject without visiting its children.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;

class ObjectItem extends TreeItem
{
    private String idKey = "id";
    private String childrenKey = "children";

    ObjectItem(MarkupNode data)
    {
        super(data);
        if (data == null)
        {
            return;
        }
        // Each attribute is optional, and an absent one leaves its field null; attributes other
        // than these two are ignored.
        if (data.getAttributes().getNamedItem(idKey) != null)
        {
            setId(data.getAttributes().getNamedItem(idKey).getValue());
        }
        if (data.getAttributes().getNamedItem(childrenKey) != null)
        {
            setChildrenRef(data.getAttributes().getNamedItem(childrenKey).getValue());
        }
    }

    private String id;

    private void setId(String value)
    {
        id = value;
    }

    private String childrenRef;

    private void setChildrenRef(String value)
    {
        childrenRef = value;
    }

    @Override
    public void accept(TreeVisitor visitor)
    {
        if (visitor == null)
        {
            return;
        }

        visitor.visitObject(this);
    }
}
