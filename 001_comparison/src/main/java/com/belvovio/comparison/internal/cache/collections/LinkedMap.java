/*
 * Stores each value in a node that sits both in the backing map and in a circular doubly linked
 * list around a header sentinel, which gives iteration a fixed order. New keys go to the tail.
 * When accessOrder is set, get and put on an existing key move that key's node to the tail. The
 * list therefore runs from least to most recently used, which is the order LruMap relies on. Every
 * structural change increments modCount, and the iterators walk the list from header.next and fail
 * fast when modCount differs from what they expect.
 */
package com.belvovio.comparison.internal.cache.collections;

import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Map that keeps an internal linked list of its entries in insertion order,
 * or in the order of last access.
 */
public class LinkedMap<K, V> extends BaseMap<K, V> implements Serializable {
    /**
     * Sentinel node: header.next is the eldest entry and header.prev the newest; the list is empty
     * when header.next == header.
     */
    transient Node2<K, V> header;

    /**
     * When true, reads and updates move the touched node to the tail, and they also bump modCount.
     */
    protected final boolean accessOrder;

    public LinkedMap() {
        this(null, false);
    }

    public LinkedMap(Map<? extends K, ? extends V> m, boolean accessOrder) {
        super(m);
        this.accessOrder = accessOrder;
    }


    @Override
    protected void init() {
        // The sentinel holds no real key or value, so any use of it as an entry throws Error and
        // does not return nulls.
        header = new Node2<K, V>(null, null, null) {
            @Override
            void addBefore(Node2<K, V> existingEntry) {
                throw new Error();
            }

            @Override
            void unlink() {
                throw new Error();
            }

            @Override
            public void recordAccess(Map m) {
                throw new Error();
            }

            @Override
            public V getValue() {
                throw new Error();
            }

            @Override
            public V setValue(V newValue) {
                throw new Error();
            }

            @Override
            public K getKey() {
                throw new Error();
            }

            @Override
            public String toString() {
                return "head";
            }
        };
        header.prev = header.next = header;
    }

    /**
     * Walks the linked list in order, testing with == for a null value and with equals otherwise.
     */
    public boolean containsValue(Object value) {
        if (value == null) {
            for (Node2 e = header.next; e != header; e = e.next)
                if (e.value == null)
                    return true;
        } else {
            for (Node2 e = header.next; e != header; e = e.next) {
                if (value.equals(e.value))
                    return true;
            }
        }
        return false;
    }


    protected Iterator<K> keyIterator() {
        return new KeyIterator();
    }

    protected Iterator<V> valueIterator() {
        return new ValueIterator();
    }

    protected Iterator<Entry<K, V>> entryIterator() {
        return new EntryIterator();
    }


    /**
     * In access-order mode even a read changes the list and modCount, so calling get on an open
     * iterator's map makes that iterator throw ConcurrentModificationException.
     */
    public V get(Object key) {
        Node2<K, V> e = (Node2<K, V>) map.get(key);
        if (e != null) {
            e.recordAccess(this);
            return e.value;
        }
        return null;
    }


    public V remove(Object key) {
        Node2<K, V> e = (Node2<K, V>) map.remove(key);
        if (e != null) {
            e.unlink();
            modCount++;
            return e.value;
        }
        return null;
    }


    /**
     * For a new key, removeEldestEntry is asked before the insert. On an empty map the argument is
     * the header sentinel itself.
     */
    public V put(K key, V value) {
        Node2<K, V> old = (Node2<K, V>) map.get(key);
        V oldVal;
        if (old == null) {
            oldVal = null;
            Node2 eldest = header.next;
            if (removeEldestEntry(eldest))
                removeEntry(eldest);
            Node2<K, V> n = newNode(key, value);
            // Linking in front of the header places the node at the tail of the list.
            n.addBefore(header);
            map.put(key, n);
        } else {
            oldVal = old.value;
            old.value = value;
            old.recordAccess(this);
        }
        modCount++;
        return oldVal;
    }

    Node2<K, V> newNode(K key, V value) {
        return new Node2<K, V>(key, value, null);
    }


    public Object clone() throws CloneNotSupportedException {
        return (LinkedMap) super.clone();
    }

    protected boolean removeEldestEntry(Entry<K, V> eldest) {
        return false;
    }

    protected static class Node2<K, V> extends BaseEntry<K, V> implements Serializable {
        Node2<K, V> prev;
        Node2<K, V> next;

        Node2(K key, V value, Node2<K, V> next) {
            super(key, value);
            this.next = next;
        }


        /**
         * Splices this node between nextEntry.prev and nextEntry. For example, with header<->A,
         * calling B.addBefore(header) sets B.next=header, B.prev=A, A.next=B and header.prev=B,
         * giving header<->A<->B.
         */
        void addBefore(Node2<K, V> nextEntry) {
            next = nextEntry;
            prev = nextEntry.prev;
            prev.next = this;
            next.prev = this;
        }


        /**
         * Bypasses this node in both directions; its own prev and next are left pointing at its
         * old neighbours.
         */
        void unlink() {
            prev.next = next;
            next.prev = prev;
        }


        /**
         * Moves the node to the tail only in access-order mode; insertion-order maps keep their
         * position on update.
         */
        @Override
        protected void recordAccess(Map<K, V> m) {
            LinkedMap<K, V> lm = (LinkedMap<K, V>) m;
            if (lm.accessOrder) {
                lm.modCount++;
                unlink();
                addBefore(lm.header);
            }
        }
    }


    private abstract class LinkedIterator<E> implements Iterator<E> {

        Node2<K, V> following = header.next;
        Node2<K, V> lastReturned = null;

        /**
         * Taken when the iterator is created; any other change to the map afterwards makes
         * nextNode and remove throw.
         */
        int expectedModCount = modCount;


        public boolean hasNext() {
            return following != header;
        }

        public void remove() {
            if (lastReturned == null)
                throw new IllegalStateException();
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
            // Removing through the map also unlinks the node and bumps modCount, so the expected
            // count is resynced just after.
            LinkedMap.this.remove(lastReturned.key);
            lastReturned = null;
            expectedModCount = modCount;
        }


        Node2<K, V> nextNode() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
            if (following == header)
                throw new NoSuchElementException();
            Node2<K, V> e = lastReturned = following;
            following = e.next;
            return e;
        }

    }


    private class KeyIterator extends LinkedIterator<K> {
        public K next() {
            return nextNode().key;
        }
    }

    private class ValueIterator extends LinkedIterator<V> {
        public V next() {
            return nextNode().value;
        }
    }

    private class EntryIterator extends LinkedIterator<Entry<K, V>> {
        public Entry<K, V> nextEntry() {
            return nextNode();
        }

        @Override
        public Entry<K, V> next() {
            return nextEntry();
        }
    }
}
