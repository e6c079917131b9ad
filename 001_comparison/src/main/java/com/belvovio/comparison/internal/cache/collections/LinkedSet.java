package com.belvovio.comparison.internal.cache.collections;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LinkedSet<E> extends AbstractSet<E>
        implements Set<E>, Cloneable, Serializable {

    /**
     * Shared placeholder value, never null; only the keys matter.
     */
    private static final Object PRESENT = new Object();

    private final Map<E, Object> map;


    public LinkedSet() {
        // Insertion order, so elements iterate in first-add order, and adding one again does not
        // move it.
        map = new LinkedMap<E, Object>();
    }


    public boolean addAll(Collection<? extends E> c) {
        boolean modified = false;
        Iterator it = c.iterator();

        while (it.hasNext()) {
            E e = (E) it.next();
            // Every element is still added after the first change. Example: adding [a, a, b] to an
            // empty set returns true and leaves size 2.
            if (add(e) && !modified) {
                modified = true;
            }
        }

        return modified;

    }

    /**
     * Adds the specified element to this set if it is not already present.
     * More formally, adds the specified element <tt>e</tt> to this set if
     * the set contains no element <tt>e2</tt> such that
     * <tt>(e==null ? e2==null : e.equals(e2))</tt>.
     * If this set already contains the element, the call leaves the set
     * unchanged and returns <tt>false</tt>.
     *
     * @param e element to be added to this set
     * @return <tt>true</tt> if this set did not already contain the specified
     * element
     */
    public boolean add(E e) {
        // Because stored values are never null, null means the key was new.
        return map.put(e, PRESENT) == null;
    }

    /**
     * Returns the number of elements in this set (its cardinality).
     *
     * @return the number of elements in this set (its cardinality)
     */
    public int size() {
        return map.size();
    }

    /**
     * Returns an iterator over the elements in this set.
     *
     * @return an Iterator over the elements in this set
     */
    public Iterator<E> iterator() {
        return map.keySet().iterator();
    }
}
