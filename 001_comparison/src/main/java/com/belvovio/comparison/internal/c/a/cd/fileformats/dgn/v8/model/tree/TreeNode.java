package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree;

import com.belvovio.comparison.internal.libs.imaging.cad.system.text.TextBuilder;
import com.belvovio.comparison.internal.libs.imaging.cad.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.libs.imaging.cad.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.Navigable;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.NodeType;
import com.belvovio.comparison.internal.libs.imaging.cad.system.tasks.Property;

/**
 * Represents a node of a tree view control.
 */
@NodeType
public class TreeNode
{
    static final int MAX_TREENODES_OPS_internalized = 200;

    /** This text associated with this node. */
    String text_internalized;
    String name_internalized;
    /**
     * Indicates whether the child tree nodes have been cleared or not.
     */
    boolean nodesCleared_internalized;
    /**
     * Position of this node in its parent's children array. insertNodeAt_internalized and
     * remove_internalized renumber it whenever siblings shift.
     */
    int index_internalized;
    /**
     * Number of used slots in children_internalized. Slots at or beyond this count are null or
     * unused, and the array may itself be null when the count is 0.
     */
    int childCount_internalized;
    TreeNode[] children_internalized;
    TreeNode parent_internalized;
    Tree tree_internalized;

    private TreeNodeCollection nodes;
    private Object tag;

    /** Initializes a new empty instance of the TreeNode class. */
    public TreeNode()
    {

    }

    /**
     * Initializes a new instance of the TreeNode class with the specified Tree.
     * @param tree
     */
    TreeNode(Tree tree)
    {
        this();
        tree_internalized = tree;
    }

    /**
     * Initializes a new instance of the TreeNode class with the given label.
     *
     * @param text
     */
    public TreeNode(String text)
    {
        this();
        text_internalized = text;
    }

    /**
     * Initializes a new instance of the TreeNode class with a text label and using the specified array of tree nodes as child nodes.
     *
     * @param text
     * @param children
     */
    public TreeNode(String text, TreeNode[] children)
    {
        this(text);
        getNodes().addRange(children);
    }

    /**
     * Gets the first child tree node in the Nodes collection.
     * Null - if no subnodes
     */
    @Navigable()
    public final TreeNode getFirstNode()
    {
        // The count is checked first because the array may be null when the node has no children.
        if (childCount_internalized == 0)
        {
            return null;
        }

        return children_internalized[0];
    }

    /**
     * Gets the full path of the tree node from the root node.
     */
    @Navigable()
    public final String getFullPath()
    {
        Tree tree = getTree();
        if (tree != null)
        {
            TextBuilder strbuf = new TextBuilder();
            appendFullPath(strbuf, tree.getPathSeparator());
            return strbuf.toString();
        }
        else
        {
            throw new InvalidOperationException("Full path can only be retrieved when a TreeNode has been added to a TreeView. This TreeNode has not been added to a TreeView.");
        }
    }

    /**
     * Gets the last tree node in the tree node collection.
     */
    @Navigable()
    public final TreeNode getLastNode()
    {
        if (childCount_internalized == 0)
        {
            return null;
        }

        return children_internalized[childCount_internalized - 1];
    }

    /**
     * Gets the depth of the tree node from the root node.
     */
    @Navigable()
    public final int getLevel()
    {
        // Children of Root report a null parent, so top-level nodes are level 0. The recursion is
        // as deep as the level.
        if (getParent() == null)
        {
            return 0;
        }
        else
        {
            return getParent().getLevel() + 1;
        }
    }

    /**
     * Gets the next sibling tree node.
     */
    @Navigable()
    public final TreeNode getNextNode()
    {
        if (parent_internalized != null)
        {
            // Returns null for the last child and for a node with no parent.
            if (index_internalized + 1 < parent_internalized.getNodes().size())
            {
                return parent_internalized.getNodes().get_ItemByIndex(index_internalized + 1);
            }
        }

        return null;
    }

    /**
     * Gets the TreeNodeCollection that contains the sub nodes of the current TreeNode.
     */
    @Navigable()
    public final TreeNodeCollection getNodes()
    {
        if (nodes == null)
        {
            nodes = new TreeNodeCollection(this);
        }

        return nodes;
    }

    /**
     * Gets the parent tree node of the current tree node.
     */
    @Navigable()
    public final TreeNode getParent()
    {
        Tree tree = getTree();
        // Root is hidden from callers, so a top-level node reports no parent even though
        // parent_internalized points to Root.
        if (tree != null && parent_internalized == tree.Root)
        {
            return null;
        }

        return parent_internalized;
    }

    /**
     * Gets the previous sibling tree node.
     */
    @Navigable()
    public final TreeNode getPrevNode()
    {
        if (parent_internalized == null)
        {
            return null;
        }

        int actualIndex = index_internalized;
        // A positive fixed index from the parent's collection takes the place of this node's own
        // index.
        int previous = parent_internalized.getNodes().getFixedIndex_internalized();
        if (previous > 0)
        {
            actualIndex = previous;
        }

        // For a first child (index 0), the range check returns null.
        if (actualIndex > 0 && actualIndex <= parent_internalized.getNodes().size())
        {
            return parent_internalized.getNodes().get_ItemByIndex(actualIndex - 1);
        }

        return null;
    }

    /**
     * Gets or sets the user-defined data associated with the tree node.
     */
    public final Object getTag()
    {
        return tag;
    }
    public final void setTag(Object value)
    {
        tag = value;
    }

    /**
     * Gets or sets the text displayed in the tree node label.
     */
    @Property()
    public final String getText()
    {

        // Returns an empty string instead of null.
        return (text_internalized != null ? text_internalized : "");
    }
    @Property()
    public final void setText(String value)
    {
        text_internalized = value;
    }

    public final String getName()
    {
       return (name_internalized != null ? name_internalized : "");
    }
    public final void setName(String value)
    {
        name_internalized = value;
    }

    /**
     * Gets the Tree that the current tree node root belongs to.
     */
    @Navigable()
    public final Tree getTree()
    {
        if (tree_internalized == null)
        {
            // The lookup is cached. remove_internalized clears the cache, so a node that is
            // removed and then re-added resolves its Tree again.
            tree_internalized = findTree_internalized();
        }

        return tree_internalized;
    }

    /**
     * Clears all child nodes from the current tree node.
     */
    final void clear_internalized()
    {
        Tree parentTreeView = getTree();

        try
        {
            if (parentTreeView != null)
            {
                // The flag stays true while the children are removed. The finally block resets it
                // even if a removal throws.
                parentTreeView.nodesCollectionClear_internalized = true;

                boolean beginUpdate = parentTreeView != null && (childCount_internalized > MAX_TREENODES_OPS_internalized);
            }

            while (childCount_internalized > 0)
            {
                // The last child is always removed, so remove_internalized never has to shift any
                // siblings.
                children_internalized[childCount_internalized - 1].remove_internalized(true);
            }

            // After the array is dropped, the next insert allocates a fresh one through
            // ensureCapacity_internalized.
            children_internalized = null;
        }
        finally
        {
            if (parentTreeView != null)
            {
                parentTreeView.nodesCollectionClear_internalized = false;
            }

            nodesCleared_internalized = true;
        }
    }

    /**
     * Ensures the TreeNode children array has enough space to store required capacity.
     *
     * @param required
     */
    final void ensureCapacity_internalized(int required)
    {
        // Precondition: required is at least 1.
        TraceLog.checkWithMessage(required > 0, "required capacity can not be less than 1");

        // by default we will not grow by less than this...
        int MinimumGrow = 4;

        // The first allocation has at least 4 slots; for example, required 1 gives 4.
        int newLen = required < MinimumGrow ? MinimumGrow : required;

        // in case the array hasn't been created yet simply create it
        if (children_internalized == null)
        {
            children_internalized = new TreeNode[newLen];
        }
        else
        {
            // the array we have isn't big enough for the required amount so lets grow it
            if (childCount_internalized + required > children_internalized.length)
            {
                // we double the size of the array if only one more slot is required,
                // else we grow by the required amount.
                // we do this so we don't continue growing the array over and over by tiny amounts.

                newLen = (childCount_internalized + required);
                // Adding a single node doubles the array: 4 children in 4 slots grow to 8. Bulk
                // adds grow to the exact size: 4 children plus 3 gives 7.
                if (required == 1)
                {
                    newLen = childCount_internalized * 2;
                }
                TreeNode[] newArray = new TreeNode[newLen];
                ArrayUtils.arraycopy(children_internalized, 0, newArray, 0, childCount_internalized);
                children_internalized = newArray;
            }
        }
    }

    /**
     * Finds the related Tree.
     */
    final Tree findTree_internalized()
    {
        // Only Root holds a tree reference, so the walk has to reach the topmost ancestor.
        TreeNode t = this;
        while (t.parent_internalized != null)
        {
            t = t.parent_internalized;
        }
        return t.tree_internalized;
    }

    private void appendFullPath(TextBuilder path, String pathSeparator)
    {
        // Root contributes no text. A separator goes only between non-root ancestors, so Root >
        // "A" > "B" with "\" gives "A\B".
        if (parent_internalized != null)
        {
            parent_internalized.appendFullPath(path, pathSeparator);

            if (parent_internalized.parent_internalized != null)
            {
                path.append(pathSeparator);
            }

            // Uses the raw field, which may be null, unlike getText.
            path.append(text_internalized);
        }
    }

    /**
     * Gets the number of child tree nodes.
     * @param iterateChildren whether the nodes of all subtrees are counted too
     */
    public final int getNodeCount(boolean iterateChildren)
    {
        int accumulator = childCount_internalized;
        if (iterateChildren)
        {
            for (int i = 0; i < childCount_internalized; i++)
            {
                accumulator += children_internalized[i].getNodeCount(true);
            }
        }

        return accumulator;
    }

    /**
     * Checks for cycles in the Parent chains
     * @param newChild
     */
    final void checkParentingCycle_internalized(TreeNode newChild)
    {
        // Walks from this node to the top. Adding this node itself or any of its ancestors throws.
        TreeNode cycleChecker = this;
        while (cycleChecker != null)
        {
            if (cycleChecker == newChild)
            {
                throw new ArgumentException2("A circular reference has been made. A TreeNode cannot be added as a descendant of itself.");
            }
            cycleChecker = cycleChecker.parent_internalized;
        }
    }

    final void insertNodeAt_internalized(int index, TreeNode node)
    {
        // Capacity is ensured before the shift because the loop writes to the slot at index
        // childCount_internalized.
        ensureCapacity_internalized(1);

        node.parent_internalized = this;
        // index must lie between 0 and childCount_internalized inclusive; this method does not
        // check it.
        node.index_internalized = index;

        // shift components up
        for (int i = childCount_internalized; i > index; --i)
        {
            (children_internalized[i] = children_internalized[i - 1]).index_internalized = i;
        }

        children_internalized[index] = node;
        childCount_internalized++;
    }

    /**
     * Removes the current tree node from a tree view or from its parent tree node.
     */
    public final void remove()
    {
        remove_internalized(true);
    }

    /**
     * Provides internal implementation of the Remove functionality.
     * @param adjustNodes
     */
    final void remove_internalized(boolean adjustNodes)
    {
        for (int i = 0; i < childCount_internalized; ++i)
        {
            // Descendants keep their parent links and arrays. Only their cached tree reference is
            // cleared.
            children_internalized[i].remove_internalized(false);
        }

        if (adjustNodes && parent_internalized != null)
        {
            // shift components down
            int i = index_internalized;
            // Later siblings move one slot left and take their new positions as their indexes.
            while (i < parent_internalized.childCount_internalized - 1)
            {
                (parent_internalized.children_internalized[i] = parent_internalized.children_internalized[i + 1]).index_internalized = i;
                ++i;
            }
            // The vacated last slot is cleared so it no longer holds the moved node.
            parent_internalized.children_internalized[parent_internalized.childCount_internalized - 1] = null;
            --parent_internalized.childCount_internalized;
            parent_internalized = null;
        }

        tree_internalized = null;
    }

    /**
     * Returns a string representation of the tree node.
     */
    @Override
    public String toString()
    {
        String text = text_internalized != null ? text_internalized : "";
        return StringUtils.concat(new String[] { "TreeNode: ", text });
    }
}
