/*
 * Holds CellTarget nodes and ties each one to the TreeNode2 given at construction. The
 * constructors, addNode and replaceAt set an item's owner, while remove, removeAt, replaceAt and
 * clear set a dropped item's owner to null. The untyped list overrides forward to these typed
 * methods, so their casts fail for arguments that are not CellTarget. Name lookup is a linear
 * scan, and sortItems orders by name with nulls first.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

public class NodeList2 extends BaseList {
    private final com.belvovio.comparison.internal.c.a.t.b.collections.ItemCollection<CellTarget> items;
    private final TreeNode2 owner;

    /**
     * The given collection is stored as is, without copying, and every item already in it is
     * claimed for the owner.
     */
    NodeList2(com.belvovio.comparison.internal.c.a.t.b.collections.ItemCollection<CellTarget> fList, TreeNode2 fParent) {
        owner = fParent;
        items = fList;
        attachOwner();
    }

    NodeList2(TreeNode2 fParent) {
        owner = fParent;
        items = new com.belvovio.comparison.internal.c.a.t.b.collections.ItemCollection<CellTarget>();
        attachOwner();
    }

    /**
     * Returns false and adds nothing for null; the owner is set before the item enters the
     * collection.
     */
    public final boolean addNode(CellTarget newItem) {
        if (newItem == null) {
            return false;
        }

        newItem.setOwner(owner);
        items.addItem(newItem);
        return true;
    }

    @Override
    public final void clear() {
        {
            Iterator<CellTarget> item = items.iterator();
            try {
                while (item.hasNext()) {
                    CellTarget obj = item.next();
                    obj.setOwner(null);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.isInstanceOf(item, com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator) item).close();
                }
            }
        }

        items.clear();
    }

    public final CellTarget getNodeAt(int index) {
        return items.get(index);
    }

    /**
     * A key lookup is a name lookup on the key formatted as text.
     */
    final CellTarget findByKey(int elementKey) {
        return findByName(com.belvovio.comparison.internal.c.a.t.b.Defaults.IntFormatter.format(elementKey));
    }

    /**
     * Returns the first item whose name matches under EmptyValues.matches, or null when none does;
     * a later item with the same name is never returned.
     */
    final CellTarget findByName(String elementName) {
        {
            Iterator<CellTarget> item = items.iterator();
            try {
                while (item.hasNext()) {
                    CellTarget obj = item.next();
                    if (com.belvovio.comparison.internal.c.a.t.b.Defaults.EmptyValues.matches(obj.getName(), elementName)) {
                        return obj;
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.isInstanceOf(item, com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator) item).close();
                }
            }
        }

        return null;
    }

    final CellTarget getNodeByPosition(int position) {
        return getNodeAt(position);
    }

    private void attachOwner() {
        {
            Iterator<CellTarget> item = items.iterator();
            try {
                while (item.hasNext()) {
                    CellTarget fNewItem = item.next();
                    fNewItem.setOwner(owner);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.isInstanceOf(item, com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator) item).close();
                }
            }
        }
    }

    @Override
    public Iterator<CellTarget> iterator() {
        return items.iterator();
    }

    @Override
    public final boolean remove(Object item) {
        if (item != null) {
            ((CellTarget) item).setOwner(null);
        }

        return items.remove(item);
    }

    /**
     * The item is fetched first so its owner can be cleared before it is removed.
     */
    public final CellTarget removeAt(int index) {
        CellTarget item = items.get(index);
        if (item != null) {
            item.setOwner(null);
        }

        items.removeAt(index);
        return item;
    }

    /**
     * Detaches the old item, stores the new one and attaches it; either may be null, and the old
     * item is returned.
     */
    public final CellTarget replaceAt(int index, CellTarget newItem) {
        CellTarget oldItem = items.get(index);
        if (oldItem != null) {
            oldItem.setOwner(null);
        }

        items.replace(index, newItem);
        if (newItem != null) {
            newItem.setOwner(owner);
        }

        return oldItem;
    }

    @Override
    public final int size() {
        return items.size();
    }

    final void sortItems() {
        items.sort(new ItemComparator());
    }

    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object itemAt(int index) {
        return getNodeByPosition(index);
    }

    @Override
    public Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public Object set(int index, Object value) {
        return replaceAt(index, (CellTarget) value);
    }

    @Override
    public Object get(int index) {
        return getNodeAt(index);
    }

    @Override
    public boolean add(Object value) {
        return addNode((CellTarget) value);
    }

    /**
     * Nulls sort before any node; two non-null nodes are compared by name through
     * EmptyValues.compare with the argument 4.
     */
    private static final class ItemComparator implements Comparator {
        public final int compareNodes(CellTarget x, CellTarget y) {
            if ((x == null) && (y == null)) {
                return 0;
            } else if (x == null) {
                return -1;
            } else if (y == null) {
                return 1;
            }

            return com.belvovio.comparison.internal.c.a.t.b.Defaults.EmptyValues.compare(x.getName(), y.getName(), (short) 4);
        }

        @Override
        public int compare(Object x, Object y) {
            return compareNodes((CellTarget) x, (CellTarget) y);
        }
    }
}
