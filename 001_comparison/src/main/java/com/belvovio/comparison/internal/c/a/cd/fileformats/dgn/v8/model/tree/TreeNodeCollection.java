/*
 * Exposes a tree node's children as an indexed, keyed, mutable list without storage of its own:
 * every read and write goes to the owner's children_internalized array and childCount_internalized
 * counter. Appends go through addNodeAt, which sets each node's parent and index before storing
 * it. addRange brackets its appends with fixedIndex so that a batch of nodes lands at consecutive
 * slots after the existing children. Key lookups compare node names and cache the last hit in
 * lastFoundIndex. Removal, insertion and clearing are delegated to the owner or to the node.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.external.engine.cad.runtime.annotations.BaseRecord;
import com.belvovio.comparison.internal.external.engine.cad.runtime.collections.CadIterator;
import com.belvovio.comparison.internal.external.engine.cad.runtime.collections.LayerSet;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.external.engine.cad.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.external.engine.cad.runtime.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.external.engine.cad.runtime.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.external.engine.cad.runtime.iterators.ArrayIterator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.engine.cad.runtime.types.ExplicitImplementation;
import com.belvovio.comparison.internal.external.engine.cad.runtime.types.TypeUtils;

public class TreeNodeCollection implements LayerSet {

    /**
     * The node whose children this collection presents; size, indexing and iteration all read this
     * node's fields.
     */
    private final TreeNode owner;

    /**
     * Cached position of the most recent successful key lookup, or -1 after a miss; indexOfKey
     * checks it before scanning.
     */
    private int lastFoundIndex = -1;
    /**
     * Base slot for a batch append, -1 when no batch is running; addNodeAt reads it to decide
     * between placing a node at a fixed slot and appending it.
     */
    private int fixedIndex = -1;

    TreeNodeCollection(TreeNode treeNode) {
        this.owner = treeNode;
    }

    final int getFixedIndex_internalized() {
        return fixedIndex;
    }

    final void setFixedIndex_internalized(int value) {
        fixedIndex = value;
    }

    public TreeNode get_ItemByIndex(int index) {
        if ((index < 0) || (index >= owner.childCount_internalized)) {
            throw new ArgumentOutOfRangeException("index");
        }
        return owner.children_internalized[index];
    }

    /**
     * Replaces the node in an occupied slot only; the slot count does not change. The new node is
     * rewired to point back at the owner and at this index.
     */
    public void set_ItemByIndex(int index, TreeNode value) {
        if ((index < 0) || (index >= owner.childCount_internalized)) {
            throw new ArgumentOutOfRangeException("index", Integer.valueOf(index), StringUtils.format("'{1}' is not a valid value for '{0}'.", new Object[]{"index", Integer.valueOf(index)}));
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        value.parent_internalized = owner;
        value.index_internalized = index;
        owner.children_internalized[index] = value;
    }

    @Override
    public final Object get_Item(int index) {
        return get_ItemByIndex(index);
    }

    @Override
    public final void set_Item(int index, Object value) {
        // Only TreeNode values are accepted through the untyped list interface; anything else is
        // rejected before the range check runs.
        if (!TypeUtils.isInstanceOf(value, TreeNode.class)) {
            throw new ArgumentException("Parameter must be of type TreeNode.", "value");
        }

        set_ItemByIndex(index, (TreeNode) value);
    }

    public TreeNode get_ItemByKey(String key) {
        // A null or empty key yields null rather than an exception, and the same holds for a name
        // that is not found.
        if (StringUtils.isNullOrEmpty(key)) {
            return null;
        }

        int index = indexOfKey(key);
        if (isValidIndex(index)) {
            return get_ItemByIndex(index);
        }
        return null;
    }

    @Override
    @BaseRecord
    public final int size() {
        // The count comes from the owner, not from the array length, so spare capacity in
        // children_internalized is never counted.
        return owner.childCount_internalized;
    }

    @Override
    @ExplicitImplementation
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    @ExplicitImplementation
    public final boolean isSynchronized() {
        return false;
    }

    @ExplicitImplementation
    public final boolean isFixedSize() {
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public TreeNode add(String text) {
        TreeNode node = new TreeNode(text);
        add(node);
        return node;
    }

    public TreeNode add(String key, String text) {
        TreeNode node = new TreeNode(text);
        node.setName(key);
        add(node);
        return node;
    }

    public TreeNode add(String key, String text, int imageIndex) {
        TreeNode node = new TreeNode(text);
        node.setName(key);
        add(node);
        return node;
    }

    public TreeNode add(String key, String text, String imageKey) {
        TreeNode node = new TreeNode(text);
        node.setName(key);
        add(node);
        return node;
    }

    public TreeNode add(String key, String text, String imageKey, String selectedImageKey) {
        TreeNode node = new TreeNode(text);
        node.setName(key);
        add(node);
        return node;
    }

    /**
     * Appends all nodes in array order with a single capacity increase. An empty array is a no-op,
     * and a null array throws.
     */
    public void addRange(TreeNode[] nodes) {
        if (nodes == null) {
            throw new ArgumentNullException("nodes");
        }
        if (nodes.length == 0) {
            return;
        }

        // Pins the batch's base slot at the current count. For example, with 2 children and 3 new
        // nodes the base is 2, so nodes[0], nodes[1] and nodes[2] go to slots 2, 3 and 4 whatever
        // order the loop visits them in.
        owner.getNodes().setFixedIndex_internalized(owner.childCount_internalized);

        owner.ensureCapacity_internalized(nodes.length);

        // Each node's slot is base + i, independent of the count that grows with every append, so
        // walking backwards still keeps the array order.
        for (int i = nodes.length - 1; i >= 0; i--) {
            addNodeAt(nodes[i], i);
        }

        // Clears the base again so that later single adds fall back to appending at
        // childCount_internalized.
        owner.getNodes().setFixedIndex_internalized(-1);
    }

    public final TreeNode[] find(String key, boolean searchAllChildren) {
        if (StringUtils.isNullOrEmpty(key)) {
            // Unlike get_ItemByKey, find treats a null or empty key as an error.
            throw new ArgumentNullException("key", "Key specified was either empty or null.");
        }

        ItemList<TreeNode> nodeList = collectMatches(key, searchAllChildren, this, new ItemList<TreeNode>());
        return nodeList.toArray(new TreeNode[0]);
    }

    /**
     * Results are ordered with this level's matches first, then each child's subtree in child
     * order, depth-first. The same list is passed down and returned so that every level appends to
     * one accumulator.
     */
    private ItemList<TreeNode> collectMatches(String key, boolean searchAllChildren, TreeNodeCollection nodes, ItemList<TreeNode> results) {
        for (int i = 0; i < nodes.size(); i++) {
            if ((nodes.get_Item(i) != null) && StringUtils.equals(nodes.get_ItemByIndex(i).getName(), key, (short) 3)) {
                results.addItem(nodes.get_ItemByIndex(i));
            }
        }
        if (searchAllChildren) {
            for (int i = 0; i < nodes.size(); i++) {
                // Recursion is entered only for children that have a non-empty child collection.
                if ((nodes.get_Item(i) != null) && (nodes.get_ItemByIndex(i).getNodes() != null) && (nodes.get_ItemByIndex(i).getNodes().size() > 0)) {
                    results = collectMatches(key, searchAllChildren, nodes.get_ItemByIndex(i).getNodes(), results);
                }
            }
        }
        return results;
    }

    public int add(TreeNode treeNode) {
        return addNodeAt(treeNode, 0);
    }

    /**
     * delta is the offset from the batch base set by addRange; plain appends pass 0. Returns the
     * slot the node was stored in.
     */
    private int addNodeAt(TreeNode node, int delta) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }

        // The cycle check runs before any field of the node is touched, so a rejected node keeps
        // its old parent.
        owner.checkParentingCycle_internalized(node);

        node.parent_internalized = owner;

        int startIndex = owner.getNodes().getFixedIndex_internalized();
        if (startIndex != -1) {
            node.index_internalized = startIndex + delta;
        } else {
            TraceLog.checkWithMessage(delta == 0, "delta should be 0");
            // Outside a batch, room for exactly one more node is reserved and the node takes the
            // first free slot, which equals the current count.
            owner.ensureCapacity_internalized(1);
            node.index_internalized = owner.childCount_internalized;
        }
        owner.children_internalized[node.index_internalized] = node;
        owner.childCount_internalized++;

        return node.index_internalized;
    }

    @Override
    @ExplicitImplementation
    public final int addItem(Object value) {
        if (value == null) {
            throw new ArgumentNullException("node");
        }
        if (TypeUtils.isInstanceOf(value, TreeNode.class)) {
            return add((TreeNode) value);
        }

        // A value that is not a TreeNode is wrapped in a new node, using its toString as the text.
        TreeNode tn = add(value.toString());
        return tn.index_internalized;
    }

    /**
     * Membership is by reference identity (==), not by equals or by name.
     */
    public final boolean contains(TreeNode node) {
        return (indexOf(node) != -1);
    }

    public boolean containsKey(String key) {
        return isValidIndex(indexOfKey(key));
    }

    @Override
    @ExplicitImplementation
    public final boolean contains(Object value) {
        if (TypeUtils.isInstanceOf(value, TreeNode.class)) {
            return contains((TreeNode) value);
        } else {
            return false;
        }
    }

    public final int indexOf(TreeNode node) {
        for (int i = 0; i < size(); i++) {
            if (get_Item(i) == node) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @ExplicitImplementation
    public final int indexOf(Object value) {
        if (TypeUtils.isInstanceOf(value, TreeNode.class)) {
            return indexOf((TreeNode) value);
        } else {
            return -1;
        }
    }

    public int indexOfKey(String key) {
        if (StringUtils.isNullOrEmpty(key)) {
            return -1;
        }

        // A cache hit skips the scan only if the cached slot is still in range and its node still
        // has a matching name.
        if (isValidIndex(lastFoundIndex) && StringUtils.equals(get_ItemByIndex(lastFoundIndex).getName(), key, (short) 3)) {
            return lastFoundIndex;
        }

        // Returns the first matching slot in index order and remembers it for the next lookup.
        for (int i = 0; i < size(); i++) {
            if (StringUtils.equals(get_ItemByIndex(i).getName(), key, (short) 3)) {
                lastFoundIndex = i;
                return i;
            }
        }
        lastFoundIndex = -1;
        return -1;
    }

    public void insert(int index, TreeNode node) {
        owner.checkParentingCycle_internalized(node);
        // Out-of-range positions are clamped rather than rejected: -5 becomes 0, and 10 with 3
        // children becomes 3, which appends.
        if (index < 0) {
            index = 0;
        }
        if (index > owner.childCount_internalized) {
            index = owner.childCount_internalized;
        }

        owner.insertNodeAt_internalized(index, node);
    }

    @Override
    @ExplicitImplementation
    public final void insertItem(int index, Object value) {
        if (TypeUtils.isInstanceOf(value, TreeNode.class)) {
            insert(index, (TreeNode) value);
        } else {
            // Non-TreeNode values are rejected with an exception, whereas removeItem silently
            // ignores them.
            throw new ArgumentException("Parameter must be of type TreeNode.", "node");
        }
    }

    public TreeNode insert(int index, String text) {
        TreeNode node = new TreeNode(text);
        insert(index, node);
        return node;
    }

    public TreeNode insert(int index, String key, String text) {
        TreeNode node = new TreeNode(text);
        node.setName(key);
        insert(index, node);
        return node;
    }

    private boolean isValidIndex(int index) {
        return ((index >= 0) && (index < size()));
    }

    @Override
    public void clear() {
        owner.clear_internalized();
    }

    @Override
    public final void copyTo(ArrayUtils dest, int index) {
        if (owner.childCount_internalized > 0) {
            // Only the live children are copied, and nothing happens when there are none.
            ArrayUtils.copy(owner.children_internalized, 0, dest, index, owner.childCount_internalized);
        }
    }

    public final void remove(TreeNode node) {
        // Detaching is left to the node itself, so it must belong to some parent for the removal
        // to have an effect here.
        node.remove();
    }

    @Override
    @ExplicitImplementation
    public final void removeItem(Object value) {
        if (TypeUtils.isInstanceOf(value, TreeNode.class)) {
            remove((TreeNode) value);
        }
    }

    @Override
    public void removeAt(int index) {
        get_ItemByIndex(index).remove();
    }

    public void removeByKey(String key) {
        int index = indexOfKey(key);
        if (isValidIndex(index)) {
            removeAt(index);
        }
    }

    @Override
    public final CadIterator<TreeNode> iterator() {
        // The iterator is bounded by the live count, so unused capacity slots at the end of the
        // array are not visited.
        return new ArrayIterator(owner.children_internalized, owner.childCount_internalized);
    }
}
