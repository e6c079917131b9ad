/*
 * A tree node carrying data, a holder, a name and display flags, with an ordered child list and a
 * separate link scheme. Children live in the children list, and insertChild, removeChildAt and
 * detach keep that list in step with each child's parent field. Links use two slots, firstChild
 * and lastChild, chosen by a boolean: a node points one slot at a target, and the target records
 * the node in its references list. Both lists start null and are created on first insert or link.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

class TreeNode2 implements Cloneable {

    private Object data;

    private NodeHolder holder;

    private String name;

    private String title;

    private boolean expanded;

    private boolean selected;

    private boolean enabled;

    private boolean visible;

    private boolean locked;

    private TreeNode2 parent;

    /**
     * firstChild and lastChild are not touched by the child-list methods; they are the two link
     * slots that getSibling and attachSibling select with true and false.
     */
    private TreeNode2 firstChild;

    private TreeNode2 lastChild;


    private ArrayList children;

    /**
     * Nodes that have a link slot pointing at this node; a node linked through both slots appears
     * once.
     */
    private ArrayList references;

    public TreeNode2()
    {
        // Constructors chain down to the three-argument one, and each level calls initDefaults
        // again. Every call sets the same fixed values, so the result equals a single call, and
        // data, holder and name are not reset.
        this(null);
        initDefaults();
    }

    public TreeNode2(Object data)
    {
        this(data, null, null);

        initDefaults();
    }

    public TreeNode2(Object data, NodeHolder holder, String name)
    {
        setData(data);
        setHolder(holder);
        setName(name);

        initDefaults();
    }

    private void initDefaults()
    {
        setTitle((String) null);
        setExpanded(false);
        setSelected(false);
        setEnabled(true);
        setVisible(true);
        setLocked(false);
        setParent(null);
        setFirstChild(null);
        setLastChild(null);
        setChildren((ArrayList) null);
        setReferences((ArrayList) null);
        setHidden(false);
        setDirty(false);
    }

    private boolean hidden;
    private boolean dirty;

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public NodeHolder getHolder()
    {
        return holder;
    }

    public void setHolder(NodeHolder holder)
    {
        this.holder = holder;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public TreeNode2 getParent()
    {
        return parent;
    }

    public void setParent(TreeNode2 parent)
    {
        this.parent = parent;
    }

    public TreeNode2 getFirstChild()
    {
        return firstChild;
    }

    public void setFirstChild(TreeNode2 firstChild)
    {
        this.firstChild = firstChild;
    }

    public TreeNode2 getLastChild()
    {
        return lastChild;
    }

    public void setLastChild(TreeNode2 lastChild)
    {
        this.lastChild = lastChild;
    }

    public ArrayList getChildren()
    {
        return children;
    }

    public void setChildren(ArrayList children)
    {
        this.children = children;
    }

    public ArrayList getReferences()
    {
        return references;
    }

    public void setReferences(ArrayList references)
    {
        this.references = references;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    /**
     * Returns the data held before the swap.
     */
    public Object replaceData(Object newData)
    {
        Object old = getData();
        setData(newData);
        return old;
    }

    public TreeNode2 getSibling(boolean reference)
    {
        return reference ? getFirstChild() : getLastChild();
    }

    public TreeNode2 attachSibling(TreeNode2 node, boolean reference)
    {
        if (reference)
        {
            setFirstChild(node);
        }
        else
        {
            setLastChild(node);
        }
        return node;
    }

    public int getChildCount()
    {
        return getChildren() == null ? 0 : getChildren().size();
    }

    public TreeNode2 getChildAt(int index)
    {
        // Returns null when no list exists; with a list, an index outside its range makes
        // ArrayList.get throw.
        return getChildren() != null ? (TreeNode2) getChildren().get(index) : null;
    }

    /**
     * A negative index appends: with three children, -1 becomes 3, or 2 if the child is already
     * one of them, because detach removes it first and the list shrinks to 2. A larger index is
     * clamped to the size, and a fraction is cut by the int cast. When no list exists the index is
     * ignored and the child becomes the only entry, and a null child changes nothing and returns
     * null.
     */
    public TreeNode2 insertChild(TreeNode2 child, double index)
    {
        if (child != null)
        {
            if (index < 0)
            {
                index = getChildCount();

                if (child.getParent() == this)
                {
                    index -= 1;
                }
            }

            // Detaching first removes the child from any former parent, this one included, so it
            // is never listed twice.
            child.detach();
            child.setParent(this);

            if (getChildren() == null)
            {
                setChildren(new ArrayList());

                getChildren().add(child);
            }
            else
            {
                if (index > getChildren().size())
                {
                    index = getChildren().size();
                }

                getChildren().add((int) index, child);
            }
        }

        return child;
    }

    public TreeNode2 removeChildAt(int index)
    {
        TreeNode2 child = null;

        // A negative index or a missing list returns null without change; the removed child's
        // parent is cleared so it no longer points here.
        if (getChildren() != null && index >= 0)
        {
            child = getChildAt(index);

            if (child != null)
            {
                getChildren().remove(index);
                child.setParent(null);
            }
        }

        return child;
    }

    public void detach()
    {
        if (getParent() != null)
        {
            // indexOfChild needs the parent's list, which insertChild creates whenever it sets a
            // parent.
            int index = getParent().indexOfChild(this);

            getParent().removeChildAt(index);
        }
    }

    public int indexOfChild(TreeNode2 child)
    {
        return getChildren().indexOf(child);
    }

    public int getReferenceCount()
    {
        return getReferences() == null ? 0 : getReferences().size();
    }

    public int indexOfReference(TreeNode2 child)
    {
        return getReferences() == null ? -1 : getReferences().indexOf(child);
    }

    public TreeNode2 getReferenceAt(int index)
    {
        return getReferences() != null ? (TreeNode2) getReferences().get(index) : null;
    }

    /**
     * Links the slot of node chosen by reference to this node. The node's old target in that slot
     * first drops it, then the slot is set, and node is added to references unless it is already
     * listed because its other slot also points here. Returns node, or null unchanged.
     */
    public TreeNode2 addReference(TreeNode2 node, boolean reference)
    {
        if (node != null)
        {
            node.unlinkSibling(reference);
            node.attachSibling(this, reference);

            boolean added = false;

            // The entry is skipped only when node's other slot points here and node is already
            // listed; otherwise it is appended.
            if (getReferences() != null &&
                    node.getSibling(!reference) == this &&
                    indexOfReference(node) >= 0)
            {
                added = true;
            }

            if (!added)
            {
                if (getReferences() == null)
                {
                    setReferences(new ArrayList());
                }

                getReferences().add(node);
            }
        }

        return node;
    }

    /**
     * Clears the slot of node chosen by reference, and drops node from references only when its
     * other slot does not also point here, so the entry lasts while either link remains.
     */
    public TreeNode2 removeReference(TreeNode2 node, boolean reference)
    {
        if (node != null)
        {
            if (node.getSibling(!reference) != this && getReferences() != null)
            {
                int index = indexOfReference(node);

                if (index >= 0)
                {
                    getReferences().remove(index);
                }
            }

            node.attachSibling(null, reference);
        }

        return node;
    }

    /**
     * Asks the node in the chosen slot to drop this node, which also clears the slot; nothing
     * happens when the slot is empty.
     */
    public void unlinkSibling(boolean reference)
    {
        TreeNode2 sibling = getSibling(reference);

        if (sibling != null)
        {
            sibling.removeReference(this, reference);
        }
    }
}
