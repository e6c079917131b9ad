/*
 * Tree item that keeps an element's id and refs attribute strings; accept sends it to
 * visitReference and does not descend into children.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;

class ReferenceItem extends TreeItem
{
    private String idKey = "id";
    private String refsKey = "refs";

    ReferenceItem(MarkupNode data)
    {
        super(data);
        if (data == null)
        {
            return;
        }
        // Both attributes are optional; an absent one leaves its field null.
        if (data.getAttributes().getNamedItem(idKey) != null)
        {
            setId(data.getAttributes().getNamedItem(idKey).getValue());
        }
        if (data.getAttributes().getNamedItem(refsKey) != null)
        {
            setRefs(data.getAttributes().getNamedItem(refsKey).getValue());
        }
    }

    private String id;

    private void setId(String value)
    {
        id = value;
    }

    private String refs;

    private void setRefs(String value)
    {
        refs = value;
    }

    @Override
    public void accept(TreeVisitor visitor)
    {
        if (visitor == null)
        {
            return;
        }

        visitor.visitReference(this);
    }
}
