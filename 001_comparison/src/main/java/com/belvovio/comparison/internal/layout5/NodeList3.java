/*
 * Keeps an ordered list of KeyedNode children for an owning DocumentContainer, and mirrors each
 * node as a CellKey in the owner's entries. The untyped ItemAccess methods cast their arguments
 * and pass them to the typed methods. Those in turn call the final methods, which do the work on
 * the backing ItemCollection. addNode, clear and removeNode keep the owner's entries in step with
 * the list. insertAt, setAt and removeAt change only the list and leave the owner's entries as
 * they are.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.exceptions.AccessorAnnotation;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemAccess;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemCollection;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemIterator;
import com.belvovio.comparison.internal.common.modules.layout.system.enumeration.Enumerator;
import com.belvovio.comparison.internal.common.modules.layout.system.ops.Operators;
import com.belvovio.comparison.internal.common.modules.layout.system.types.CloseableIterator;
import com.belvovio.comparison.internal.common.modules.layout.system.types.EmptyValues;

import java.util.Iterator;

class NodeList3 implements ItemAccess {
    /**
     * This container becomes the parent of each added node, and its entries collection holds one
     * CellKey for each node added through addNode.
     */
    private final DocumentContainer owner;
    private final ItemCollection<KeyedNode> items = new ItemCollection<KeyedNode>();

    NodeList3(DocumentContainer owner) {
        this.owner = owner;
    }

    /**
     * Ignores a null node. Otherwise it appends the node and makes the owner its parent. It then
     * builds a CellKey from the node and a name generated by the owner, and sets the node's
     * message. Finally it registers the CellKey in the owner's entries and stores it as the node's
     * key.
     */
    public final void addNode(KeyedNode node) {
        if (node == null) {
            return;
        }

        items.addItem(node);
        node.setParent(owner);

        CellKey featureName = new CellKey(node, owner.generateName());

        // The message is built from the value getKey returns before setKey at the end of this
        // method replaces the key.
        node.setMessage(EmptyValues.format(
                                StringDecoder.decode(new byte[]{}),
                                new Object[]{Integer.valueOf(node.getKey())}));
        featureName.setSecondPart(node.getName());
        owner.getEntries().addItem(featureName);

        node.setKey(featureName);
    }

    public void add(KeyedNode item) {addNode(item);}

    @Override
    public void addItem(Object item) {add((KeyedNode) item);}

    @Override
    public final void clear() {
        // Walks backwards so that removeAt(i) never shifts a position still to be visited. Each
        // node's entry is removed from the owner before the node leaves the list.
        for (int i = items.size() - 1; i >= 0; i--) {
            owner.getEntries().removeItem(items.getAt(i).getEntry());

            items.removeAt(i);
        }
    }

    public final boolean containsNode(KeyedNode item) {return items.containsItem(item);}

    public boolean contains(KeyedNode item) {return containsNode(item);}

    @Override
    public boolean containsItem(Object item) {return contains((KeyedNode) item);}

    public final void copyToNodes(KeyedNode[] array, int arrayIndex) {
        // Throws when the array lacks room from arrayIndex onward, and nothing is copied in that
        // case. Example: length 5, arrayIndex 3 and 3 items gives 6 > 5, so it throws.
        if ((arrayIndex + items.size()) > array.length) {
            throw new AccessorAnnotation(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        KeyedNode temp_node;
        {
            Iterator _enum = items.iterate();
            try {

                while (_enum.hasNext()) {
                    temp_node = (KeyedNode) _enum.next();
                    array[arrayIndex++] = temp_node;
                }
            } finally {
                // Runs even if copying fails partway through, and closes the iterator only if it
                // is a CloseableIterator.
                if (Operators.is(_enum, CloseableIterator.class)) {
                    ((CloseableIterator) _enum).close();
                }
            }
        }
    }

    public void copyTo(KeyedNode[] array, int arrayIndex) {copyToNodes(array, arrayIndex);}

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {copyTo((KeyedNode[]) array, arrayIndex);}

    public final KeyedNode getNode(int index) {return items.getAt(index);}

    @Override
    public Object getAt(int index) {
        return getNode(index);
    }

    public final int indexOfNode(KeyedNode item) {return items.indexOf(item);}

    public int indexOf(KeyedNode item) {return indexOfNode(item);}

    @Override
    public int indexOfItem(Object item) {return indexOf((KeyedNode) item);}

    public final void insertAt(int index, KeyedNode item) {items.insertItem(index, item);}

    public void insert(int index, KeyedNode item) {insertAt(index, item);}

    @Override
    public void insertItem(int index, Object item) {insert(index, (KeyedNode) item);}

    @Override
    public final ItemIterator<KeyedNode> nodeIterator() {return items.iterate();}

    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }

    /**
     * A null item throws. An item that is not in the list returns false and leaves the owner's
     * entries unchanged.
     */
    public final boolean removeNode(KeyedNode item) {
        if (item == null) {
            throw new ArgumentNullException2(
                    StringDecoder.decode(new byte[]{}));
        }
        if (!items.containsItem(item)) {
            return false;
        }

        items.removeItem(item);
        owner.getEntries().removeItem(item.getEntry());
        return true;
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    public boolean remove(KeyedNode item) {
        return removeNode(item);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((KeyedNode) item);
    }

    public final void setAt(int index, KeyedNode value) {items.setItem(index, value);}

    @Override
    public void setItem(int index, Object value) {setAt(index, (KeyedNode) value);}

    @Override
    public final int size() {return items.size();}
}
