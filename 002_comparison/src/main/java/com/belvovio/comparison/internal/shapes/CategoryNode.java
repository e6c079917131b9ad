/*
 * Tree node for categories that holds a parent link, an arbitrary value, a label, selected, hidden
 * and leaf flags, and a child list. The constructor sets the parent and value and starts with an
 * empty child list. It does not add the node to the parent's children, so callers must link both
 * directions themselves.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;

class CategoryNode
{
    private CategoryNode parent;
    private Object value;
    private boolean selected;
    private boolean hidden;
    private boolean leaf;
    private String label;
    private ItemList<CategoryNode> children;

    CategoryNode(CategoryNode parent, Object value)
    {
        setParent(parent);
        setValue(value);

        setChildren(new ItemList<CategoryNode>());
    }

    public CategoryNode getParent()
    {
        return parent;
    }

    public void setParent(CategoryNode value)
    {
        this.parent = value;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean value)
    {
        this.selected = value;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean value)
    {
        this.hidden = value;
    }

    public boolean isLeaf()
    {
        return leaf;
    }

    public void setLeaf(boolean value)
    {
        this.leaf = value;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }

    public ItemList<CategoryNode> getChildren()
    {
        return children;
    }

    /**
     * Replaces the child list reference without updating the parent links of any children.
     */
    public void setChildren(ItemList<CategoryNode> value)
    {
        this.children = value;
    }
}
