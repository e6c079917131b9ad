/*
 * A tree node with an id, name, selected flag and index that keeps an ordered list of children and
 * a link to its parent. addChild sets the child's parent and pushes this node's root and
 * FormulaParser2 container down the child's whole subtree before appending it. Siblings are found
 * from the node's position in its parent's list. The find methods search by name or id, either
 * among direct children only or depth-first through all descendants.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;
import com.belvovio.comparison.internal.layout5.system.runtime.TypeUtil;

import java.util.Iterator;

import static com.belvovio.comparison.internal.layout5.system.core.EmptyValues.stringsEqual;

class TreeNode3 {

    private final ItemCollection<TreeNode3> children;

    private int id;

    private String name;

    private boolean selected;

    private int index;

    private TreeNode3 parent;

    /**
     * Only copySubtree assigns it, copying the root of the parent doing the adding.
     */
    private TreeNode3 root;

    private FormulaParser2 container;

    public TreeNode3(int id, String name, boolean selected, int index) {
        this.children = new ItemCollection<>();

        setId(id);
        setName(name);
        setSelected(selected);
        setIndex(index);
    }

    /**
     * Weight becomes the id, font name the name, enabled the selected flag and font size the
     * index.
     */
    public TreeNode3(TextSettings element) {
        this.children = new ItemCollection<>();

        setId(element.getWeight());
        setName(element.getFontName());
        setSelected(element.isEnabled());
        setIndex(element.getFontSize());
    }

    /**
     * A null child is ignored. Nothing checks whether the node is already in the list, so adding
     * it twice lists it twice.
     */
    public final void addChild(TreeNode3 child) {
        if (child != null) {

            child.setParent(this);
            // Values are copied once, so a later setContainer on this node does not reach children
            // already added.
            copySubtree(child);
            this.children.addItem(child);
        }
    }

    public final ItemCollection<TreeNode3> getChildren() {
        return children;
    }

    /**
     * Returns null rather than throwing when there are no children.
     */
    public final TreeNode3 getFirstChild() {
        TreeNode3 firstChild = null;
        if (children.size() > 0) {
            firstChild = children.getAt(0);
        }
        return firstChild;
    }

    public final TreeNode3 getLastChild() {
        TreeNode3 lastChild = null;
        if (children.size() > 0) {
            lastChild = children.getAt(children.size() - 1);
        }
        return lastChild;
    }

    /**
     * The position comes from indexOf in the parent's list; with three children, the one at index
     * 1 gets the node at index 2, and the one at index 2 gets null.
     */
    public final TreeNode3 getNextSibling() {
        if (getParent() == null)
            return null;

        TreeNode3 nextChild = null;
        int nodeIndex = getParent().children.indexOf(this);
        if (getParent().children.size() > nodeIndex + 1) {
            nextChild = getParent().children.getAt(nodeIndex + 1);
        }


        return nextChild;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getIndex() {
        return index;
    }

    private void setSelected(boolean selected) {
        this.selected = selected;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    public final TreeNode3 getParent() {
        return parent;
    }

    private void setParent(TreeNode3 value) {
        parent = value;
    }

    /**
     * A node without a parent and a first child both get null.
     */
    public final TreeNode3 getPreviousSibling() {

        if (getParent() == null)
            return null;

        TreeNode3 previousChild = null;
        int nodeIndex = getParent().children.indexOf(this);
        if (nodeIndex > 0) {
            previousChild = getParent().children.getAt(nodeIndex - 1);
        }

        return previousChild;
    }

    public final FormulaParser2 getContainer() {
        return container;
    }

    public final void setContainer(FormulaParser2 value) {
        container = value;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Searches direct children only and returns the first stringsEqual match, or null.
     */
    public final TreeNode3 findChildByName(String name) {
        boolean found = false;
        TreeNode3 foundChild = null;
        for (int i = 0; i < children.size() && !found; i++) {
            TreeNode3 currentChild = children.getAt(i);
            if (stringsEqual(currentChild.getName(), name)) {
                found = true;
                foundChild = currentChild;
            }
        }

        return foundChild;
    }

    /**
     * Pre-order and depth-first: each child is checked, then its whole subtree, before the next
     * sibling, and this node itself is never compared. A failed recursive search leaves foundChild
     * null, so null comes back when nothing matches.
     */
    public final TreeNode3 findChildById(int id) {
        boolean found = false;
        TreeNode3 foundChild = null;
        for (int i = 0; i < children.size() && !found; i++) {
            TreeNode3 currentChild = children.getAt(i);
            if (currentChild.getId() == id) {
                found = true;
                foundChild = currentChild;
            } else {
                foundChild = currentChild.findChildById(id);
                if (foundChild != null) {
                    found = true;
                }
            }
        }

        return foundChild;
    }

    /**
     * Same depth-first search as findChildById, matching names with stringsEqual; unlike
     * findChildByName it reaches every descendant.
     */
    public final TreeNode3 findDescendantByName(String name) {
        boolean found = false;
        TreeNode3 foundChild = null;
        for (int i = 0; i < children.size() && !found; i++) {
            TreeNode3 currentChild = children.getAt(i);
            if (stringsEqual(currentChild.getName(), name)) {
                found = true;
                foundChild = currentChild;
            } else {
                foundChild = currentChild.findDescendantByName(name);
                if (foundChild != null) {
                    found = true;
                }
            }
        }

        return foundChild;
    }

    // hands this node's root and container down to the whole subtree
    private void copySubtree(TreeNode3 currentChild) {
        // The child's own root and container are overwritten even if it already had them.
        currentChild.root = root;
        currentChild.setContainer(getContainer());

        Iterator<TreeNode3> iterator = currentChild.children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                copySubtree(iterator.next());
            }
        } finally {
            // Placed in finally, so a Disposable iterator is disposed even if the recursion
            // throws.
            if (TypeUtil.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
