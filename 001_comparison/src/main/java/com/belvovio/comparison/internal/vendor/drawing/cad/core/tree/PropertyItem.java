/*
 * Tree item holding a property's name, category and value, each copied from the same-named
 * attribute of its element; accept routes it to visitProperty only.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.tree;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.markup.MarkupNode;

class PropertyItem extends TreeItem
{
    private String nameKey = "name";
    private String categoryKey = "category";
    private String valueKey = "value";

    PropertyItem(MarkupNode data)
    {
        super(data);
        if (data == null)
        {
            return;
        }
        // Every attribute is optional, and a missing one leaves its field null rather than empty.
        if (data.getAttributes().getNamedItem(nameKey) != null)
        {
            setName(data.getAttributes().getNamedItem(nameKey).getValue());
        }
        if (data.getAttributes().getNamedItem(categoryKey) != null)
        {
            setCategory(data.getAttributes().getNamedItem(categoryKey).getValue());
        }
        if (data.getAttributes().getNamedItem(valueKey) != null)
        {
            setValue(data.getAttributes().getNamedItem(valueKey).getValue());
        }
    }

    private String name;

    private void setName(String value)
    {
        name = value;
    }

    private String category;

    private void setCategory(String value)
    {
        category = value;
    }

    private String value;

    private void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public void accept(TreeVisitor visitor)
    {
        if (visitor == null)
        {
            return;
        }

        // Children built by the TreeItem constructor are not visited from here.
        visitor.visitProperty(this);
    }
}
