/*
 * Stores key/value pairs in an RBTree ordered by a comparer supplied through NodeHelper. It
 * exposes them through the generic dictionary and collection interfaces and through serialization.
 * Public operations forward to package-level workers such as getValueByKey, addEntry and
 * removeKey, and the non-generic view classes call these same workers, so both routes share one
 * tree and one set of argument checks. The nested Enumerator, KeyCollection and ValueCollection
 * types read that same tree: each enumerator starts from a copy of the tree's node enumerator, and
 * the key and value collections are read-only windows that follow later changes to the dictionary.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IDictionaryEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.ISerializable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msArray;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.ReservedForInternalUse;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Implements dictionary based on a sorted binary tree.
 */
@SerializableAttribute
public class SortedDictionary<TKey, TValue>
        implements
        IGenericCollection<KeyValuePair<TKey, TValue>>,
        IGenericDictionary<TKey, TValue>,
        IGenericEnumerable<KeyValuePair<TKey, TValue>>,
        ISerializable {
    /**
     * Holds every entry as a Node. All lookups, inserts, removals and enumerations go through it,
     * and the views and nested collections read it directly through package access.
     */
    RBTree tree;

    // Provides comparator and node creation
    private NodeHelper helper;

    /**
     * Passing null makes NodeHelper.forComparer choose the shared default helper, so keys are
     * ordered by Comparer.getDefault().
     */
    public SortedDictionary() {
        this((Comparator) null);
    }

    /**
     * The helper must exist before the tree is built, because the tree is constructed with it and
     * relies on it for comparisons and node creation.
     */
    public SortedDictionary(Comparator<TKey> comparer) {
        helper = NodeHelper.forComparer(comparer);
        tree = new RBTree(helper);
    }

    @ReservedForInternalUse
    /* package */ int countNodes() {
        return this.tree.getCount();
    }

    @Override
    public int size() {
        return countNodes();
    }

    /**
     * Throws KeyNotFoundException instead of returning null, so a stored null value can be told
     * apart from a missing key; tryGetValue probes without an exception.
     */
    @ReservedForInternalUse
    /* package */ TValue getValueByKey(TKey key) {
        Node node = (Node) this.tree.lookup(key);
        if (node == null) {
            throw new KeyNotFoundException();
        }
        return (TValue) node.value;
    }

    @Override
    public TValue get_Item(TKey key) {
        return getValueByKey(key);
    }

    /**
     * The node returned by getOrAdd gets its value replaced, so an existing key is overwritten
     * here, whereas addEntry treats an existing key as an error.
     */
    @ReservedForInternalUse
    /* package */ void setValue(TKey key, TValue value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        ((Node) this.tree.getOrAdd(key, null)).value = value;
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        setValue(key, value);
    }

    /**
     * Returns a new read-only view on each call; it holds this dictionary rather than a copy, so
     * it reflects later changes.
     */
    @Override
    public KeyCollection<TKey, TValue> getKeys() {
        return new KeyCollection<TKey, TValue>(this);
    }

    /**
     * Like getKeys, each call wraps this dictionary in a new read-only view.
     */
    @Override
    public ValueCollection<TKey, TValue> getValues() {
        return new ValueCollection<TKey, TValue>(this);
    }

    /**
     * Builds the node up front and hands it to getOrAdd. Getting a different node back means the
     * key was already present, which is reported as ArgumentException.
     */
    @ReservedForInternalUse
    /* internal */ void addEntry(TKey key, TValue value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        Node node = new Node<TKey, TValue>(key, value);
        if (this.tree.getOrAdd(key, node) != node) {
            throw new ArgumentException("key already present in dictionary", "key");
        }
    }

    @Override
    public void addItem(TKey key, TValue value) {
        addEntry(key, value);
    }

    /**
     * Adds by the pair's key and value, so duplicate and null keys fail exactly as in addEntry.
     */
    @Override
    public void addItem(KeyValuePair<TKey, TValue> item) {
        addItem(item.getKey(), item.getValue());
    }

    /**
     * Both the key and the value must match. For a missing key, valueRef[0] is null, so a pair (k,
     * null) with k absent gives tkh false and vth true, and the result is false.
     */
    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        // A one-slot array acts as the out parameter that tryGetValue fills.
        Object[] valueRef = {null};
        boolean tkh = tryGetValue(item.getKey(), valueRef);
        // Values are compared with the default equality comparer, not with the dictionary's key
        // comparer.
        EqualityComparer.DefaultComparer<Object> cmp = new EqualityComparer.DefaultComparer<Object>();
        boolean vth = cmp.equals(item.getValue(), valueRef[0]);
        return tkh && vth;
    }

    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        // The pair's value must match the stored value before the key is removed.
        return containsItem(item) && removeItemByKey(item.getKey());
    }

    @ReservedForInternalUse
    /* package */ void clearTree() {
        this.tree.clear();
    }

    @Override
    public void clear() {
        clearTree();
    }

    /**
     * This package-level worker sits behind containsKey and the views. A null key raises
     * ArgumentNullException without a parameter name, unlike checkKey.
     */
    boolean hasKey(TKey key) {
        if (key == null) {
            throw new ArgumentNullException();
        }
        return this.tree.lookup(key) != null;
    }

    @Override
    public boolean containsKey(TKey key) {
        return hasKey(key);
    }

    /**
     * Scans every node in tree order with the default equality comparer and stops at the first
     * match, so the cost grows linearly with the entry count.
     */
    public boolean containsValue(TValue value) {
        IGenericEqualityComparer<TValue> cmp = new EqualityComparer.DefaultComparer<TValue>();

        for (Object e : tree.getNodes()) {
            Node node = (Node) e;
            if (cmp.equals(value, (TValue) node.value)) {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param array Pairs
     * @param start Starting position in the array
     * @throws ArgumentNullException
     */
    void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int start) {
        // An empty dictionary returns before validation, so even a null array is accepted when
        // there is nothing to copy.
        if(0 == size()) return;
        if(null == array) {
            throw new ArgumentNullException();
        }
        if(0 > start) {
            throw new ArgumentOutOfRangeException();
        }
        if(array.length <= start) {
            throw new ArgumentException();
        }
        // Example: length 4, start 2 and size 3 pass the start check and this total-length check,
        // but only 2 slots remain after start, so the next check throws ArgumentException.
        if(array.length < size()) {
            throw new ArgumentException();
        }
        if((array.length - start) < size()) {
            throw new ArgumentException();
        }

        // Nodes come out in tree order, and each slot gets a Clone of a freshly built pair rather
        // than anything stored in the node itself.
        for (Object aTree : (IEnumerable) this.tree.getNodes()) {
            Node node = (Node) aTree;

            array[start++] = (KeyValuePair<TKey, TValue>) node.toKeyValuePair().Clone();
        }
    }

    @Override
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        copyPairsTo(array, arrayIndex);
    }

    /**
     * Each call returns a new Enumerator holding its own copy of the tree's node enumerator state,
     * so iterations do not share a position.
     */
    @Override
    public Enumerator<TKey, TValue> iterator() {
        return new Enumerator(this);
    }

    /**
     * Returns true only when the tree removed a node for key; a missing key gives false.
     */
    @ReservedForInternalUse
    /* package */ boolean removeKey(TKey key) {
        return this.tree.remove(key) != null;
    }

    @Override
    public boolean removeItemByKey(TKey key) {
        return removeKey(key);
    }

    /**
     * value must have at least one slot. Slot 0 receives the stored value, or null when the key is
     * absent, and the return value tells which case applied.
     */
    @Override
    public boolean tryGetValue(TKey key, Object[] value) {
        Node node = (Node) this.tree.lookup(key);
        value[0] = node == null ? null : node.value;
        return node != null;
    }

    /**
     * Writes the entries as an ordered KeyValuePair array together with the NodeHelper, so the
     * comparer travels with the data.
     */
    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        if (info == null) {
            throw new ArgumentNullException("info");
        }
        // The array is sized to size() so copyToTArray fills it exactly; for an empty dictionary
        // the copy returns early and leaves the array as created.
        KeyValuePair[] pairs = msArray.createArrayWithInitialization(KeyValuePair.class, size());
        copyToTArray(pairs, 0);
        info.addValue("KeyValuePairs", pairs);
        info.addValue("Helper", helper);
    }

    /**
     * The non-generic views use this to turn untyped keys into TKey. Only null is rejected here;
     * because of erasure the cast is unchecked, so a key of the wrong type is not caught at this
     * point.
     */
    final TKey checkKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        return (TKey) key;
    }

    /**
     * An unchecked cast for the non-generic views; no type test happens here.
     */
    final TValue castValue(Object value) {
        return (TValue) value;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Returns this instance; the views use it as their sync root and to build enumerators.
     */
    SortedDictionary<TKey, TValue> getDictionary() {
        return this;
    }

    /**
     * Enumerator class.
     */
    public static class Enumerator<TKey, TValue> extends Struct<Enumerator>
            implements
            IGenericEnumerator<KeyValuePair<TKey, TValue>>,
            IDisposable {
        // Instance fields
        private RBTree.NodeEnumerator nodeEnumerator;
        /**
         * This pair object is reused: advance writes each entry into it, and next() returns this
         * same object every time.
         */
        private KeyValuePair<TKey, TValue> current;

        /**
         * Creates an unpositioned enumerator with its own node enumerator and an empty current
         * pair; the package constructor then copies the tree's enumerator state into it.
         */
        public Enumerator() {
            nodeEnumerator = new RBTree.NodeEnumerator();
            current = new KeyValuePair<TKey, TValue>();
        }

        /* package */ Enumerator(SortedDictionary<TKey, TValue> dictionary) {
            // Cloning sorted dictionary's Node Enumerator
            this();
            // The tree's node enumerator state is copied into this object's own instance rather
            // than shared.
            dictionary.tree.getNodeEnumerator().CloneTo(nodeEnumerator);
        }

        /* package */ KeyValuePair<TKey, TValue> getCurrent() {
            return current;
        }

        /**
         * Does not move the enumerator. It returns whatever the last hasNext loaded, so each
         * element needs one hasNext call followed by next.
         */
        @Override
        public KeyValuePair<TKey, TValue> next() {
            return getCurrent();
        }

        /* package */ boolean advance() {
            // At the end this returns false without touching current, so after the last element
            // current still holds the final pair.
            if (!nodeEnumerator.hasNext()) {
                return false;
            } else {
                ((Node) nodeEnumerator.next()).toKeyValuePair().CloneTo(current);
                return true;
            }
        }

        @Override
        public boolean hasNext() {
            return advance();
        }

        @Override
        public void dispose() {
            nodeEnumerator.dispose();
        }

        /**
         * Reads a node for the non-generic wrappers, calling checkCurrent on the node enumerator
         * before taking the next node.
         */
        private Node nextNode() {
            nodeEnumerator.checkCurrent();
            return (Node) nodeEnumerator.next();
        }

        /**
         * Wraps this enumerator for non-generic dictionary callers. The wrapper keeps no state of
         * its own, so it shares position with this object, and reset rewinds both.
         */
        public IDictionaryEnumerator getIDictionaryEnumerator() {
            return new IDictionaryEnumerator() {
                @Override
                public DictionaryEntry getEntry() {
                    return nextNode().toDictionaryEntry();
                }

                @Override
                public Object getKey() {
                    return nextNode().key;
                }

                @Override
                public Object getValue() {
                    return nextNode().value;
                }

                // next returns the shared current pair, while getEntry, getKey and getValue build
                // their results from nodes read through nextNode.
                @Override
                public Object next() {
                    return getCurrent();
                }

                @Override
                public boolean hasNext() {
                    return advance();
                }

                @Override
                public void reset() {
                    rewind();
                }

				@Override
				public void remove() {
					throwNotSupported();
				}
            };
        }
        
		/**
		 * This is a non-generic view over the enumerator. Unlike the typed next(), its next()
		 * builds a new KeyValuePair from a node read through nextNode.
		 */
		public IEnumerator getIEnumerator() {
			return new IEnumerator() {

				@Override
				public Object next() {
					return nextNode().toKeyValuePair();
                }

                @Override
                public boolean hasNext() {
                    return advance();
                }

                @Override
                public void reset() {
                	rewind();
                }

				@Override
				public void remove() {
					throwNotSupported();
				}
			};
		}

        /**
         * Resets only the node enumerator; current keeps the last pair until the next advance
         * overwrites it.
         */
        void rewind() {
            nodeEnumerator.reset();
        }

        @Override
        public void reset() {
            rewind();
        }

        void throwNotSupported() {
            throw new NotSupportedException();
        }

        @Override
        public void remove() {
            throwNotSupported();
        }

        /**
         * Writes into that's existing node enumerator and pair instead of replacing its fields, so
         * that must already be constructed, as Clone ensures.
         */
        public void CloneTo(Enumerator that) {
            this.nodeEnumerator.CloneTo(that.nodeEnumerator);
            this.current.CloneTo(that.current);
        }

        @Override
        public Enumerator Clone() {
            Enumerator instance = new Enumerator();

            this.CloneTo(instance);

            return (Enumerator) instance;
        }

        @Override
        public Object clone() {
            return Clone();
        }

        private boolean equalsState(Enumerator that) {
            return ObjectExtensions.equals(that.nodeEnumerator, this.nodeEnumerator)
                    && ObjectExtensions.equals(that.current, this.current);
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled, a null argument fails here; otherwise the next check
            // returns false for it.
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Enumerator)) {
                return false;
            }
            // Two enumerators are equal when their node enumerators and current pairs are equal,
            // not only when they are the same object.
            return equalsState((Enumerator) obj);
        }

        @Override
        public int hashCode() {
            // Combines the field hashes as 31 * h(nodeEnumerator) + h(current), using 0 for a null
            // field, over the same fields that equals compares.
            return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) +
                    (current != null ? current.hashCode() : 0);
        }
    }

    /**
     * KeyCollection class.
     */
    @SerializableAttribute
    public static final class KeyCollection<TKey, TValue>
            implements
            IGenericCollection<TKey>,
            IGenericEnumerable<TKey> {
        /**
         * This is the backing dictionary; size, contents and membership are all read through it,
         * so the collection reflects later changes.
         */
        SortedDictionary<TKey, TValue> dictionary;


        public KeyCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return dictionary.size();
        }


        /**
         *
         * @param array Array of keys.
         * @param index Starting index in array
         * @throws ArgumentNullException
         * @throws ArgumentOutOfRangeException
         * @throws ArgumentException
         */
        void copyKeysTo(TKey[] array, int index) {
            // The checks run in order and an empty dictionary is tested first, so a null array is
            // ignored when there are no keys. Example: length 3, index 1 and size 3 leave 2 slots,
            // so ArgumentException is thrown before any key is written.
            if (0 == size()) {
                return;
            }
            else if(null == array) {
                throw new ArgumentNullException();
            }
            else if(0 > index) {
                throw new ArgumentOutOfRangeException();
            }
            else if(array.length <= index) {
                throw new ArgumentException();
            }
            else if((array.length - index) < size()) {
                throw new ArgumentException();
            }
            else {
                for (Object aTree : (IEnumerable) this.dictionary.tree.getNodes()) {
                    Node node = (Node) aTree;

                    // Keys are written in tree order, one slot per node, starting at index.
                    array[index++] = (TKey) node.key;
                }
            }
        }

        /**
         * Returns a key Enumerator that starts from a copy of the dictionary's node enumerator
         * state.
         */
        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator<TKey, TValue>(this.dictionary);
        }

        /**
         * The key view is always read-only: every mutator below throws NotSupportedException, and
         * changes must go through the dictionary.
         */
        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(TKey key) {
            throw new NotSupportedException();
        }

        @Override
        public void clear() {
            throw new NotSupportedException();
        }

        /**
         * Delegates to containsKey, so a null item raises ArgumentNullException instead of
         * returning false.
         */
        @Override
        public boolean containsItem(TKey item) {
            return this.dictionary.containsKey(item);
        }

        @Override
        public void copyToTArray(TKey[] array, int arrayIndex) {
            copyKeysTo(array, arrayIndex);
        }

        @Override
        public boolean removeItem(TKey item) {
            throw new NotSupportedException();
        }

        /**
         * Serves as the sync root for KeyCollectionView.
         */
        @ReservedForInternalUse
        /* package */ Object getDictionary() {
            return this.dictionary;
        }

        /**
         * Enumerator
         */
        public static class Enumerator<TKey, TValue> extends Struct<Enumerator>
                implements
                IGenericEnumerator<TKey>,
                IDisposable {
            // Instance fields
            private RBTree.NodeEnumerator nodeEnumerator;
            /**
             * Only advance sets this, so it stays null until the first successful hasNext.
             */
            private TKey currentKey;

            /**
             * Leaves currentKey null; the package constructor then copies the tree's node
             * enumerator state in.
             */
            public Enumerator() {
                nodeEnumerator = new RBTree.NodeEnumerator();
            }

            /* package */ Enumerator(SortedDictionary<TKey, TValue> dictionary) {
                // Cloning sorted dictionary's Node Enumerator
                this();
                dictionary.tree.getNodeEnumerator().CloneTo(nodeEnumerator);
            }

            /* package */ TKey getCurrentKey() {
                return this.currentKey;
            }

            /**
             * Returns the key loaded by the last hasNext without moving, so hasNext must come
             * before each next.
             */
            @Override
            public TKey next() {
                return getCurrentKey();
            }

            /* package */ boolean advance() {
                // At the end currentKey is left unchanged, so it still holds the last key read.
                boolean ho = nodeEnumerator.hasNext();
                if (!ho) {
                    return false;
                } else {
                    this.currentKey = (TKey) ((Node) this.nodeEnumerator.next()).key;
                    return true;
                }
            }

            @Override
            public boolean hasNext() {
                return advance();
            }

            @Override
            public void dispose() {
                nodeEnumerator.dispose();
            }

            /**
             * This non-generic wrapper shares this enumerator's state; its next() calls
             * checkCurrent on the node enumerator before returning currentKey.
             */
            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        nodeEnumerator.checkCurrent();
                        return currentKey;
                    }

                    @Override
                    public boolean hasNext() {
                        return advance();
                    }

                    @Override
                    public void reset() {
                        rewind();
                    }

                    @Override
                    public void remove() {
                        _remove();
                    }
                };
            }

            /**
             * Rewinds the node enumerator only; currentKey keeps its value until the next advance.
             */
            void rewind() {
                nodeEnumerator.reset();
            }

            @Override
            public void reset() {
                rewind();
            }

            public void _remove() {
                throw new NotSupportedException();
            }

            @Override
            public void remove() {
                _remove();
            }

            /**
             * Copies the node enumerator's state into that's existing instance and copies the key
             * by reference, so that must already be constructed.
             */
            public void CloneTo(Enumerator that) {
                this.nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.currentKey = this.currentKey;
            }

            @Override
            public Enumerator Clone() {
                Enumerator instance = new Enumerator();

                this.CloneTo(instance);

                return (Enumerator) instance;
            }

            @Override
            public Object clone() {
                return Clone();
            }

            private boolean equalsState(Enumerator that) {
                return ObjectExtensions.equals(that.nodeEnumerator, this.nodeEnumerator)
                        && ObjectExtensions.equals(that.currentKey, this.currentKey);
            }

            /**
             * Equality compares the node enumerator and the current key. A null argument trips the
             * assert when assertions are on, and otherwise yields false.
             */
            @Override
            public boolean equals(Object obj) {
                assert obj != null;
                if (ObjectExtensions.referenceEquals(null, obj)) {
                    return false;
                }
                if (ObjectExtensions.referenceEquals(this, obj)) {
                    return true;
                }
                if (!(obj instanceof Enumerator)) {
                    return false;
                }
                return equalsState((Enumerator) obj);
            }

            @Override
            public int hashCode() {
                // The hash is 31 * h(nodeEnumerator) + h(currentKey), with 0 for a null field.
                return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) +
                        (currentKey != null ? currentKey.hashCode() : 0);
            }
        }
    }

    /**
     * ValueCollection.
     */
    @SerializableAttribute
    public static final class ValueCollection<TKey, TValue>
            implements
            IGenericCollection<TValue>,
            IGenericEnumerable<TValue> {
        /**
         * This is the backing dictionary; the collection holds no values of its own and follows
         * later changes.
         */
        SortedDictionary<TKey, TValue> dictionary;

        public ValueCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return dictionary.size();
        }


        /**
         *
         * @param array Array of values.
         * @param index Starting index in array
         * @throws ArgumentNullException
         * @throws ArgumentOutOfRangeException
         * @throws ArgumentException
         */
        @ReservedForInternalUse
        /* package */ void copyValuesTo(TValue[] array, int index) {
            // Uses the same check order as copyKeysTo: empty first, then null, then a negative
            // index (ArgumentOutOfRangeException), then an index past the end or too little room
            // (ArgumentException).
            if (0 == size()) return;
            if(null == array) {
                throw new ArgumentNullException();
            }
            if(0 > index) {
                throw new ArgumentOutOfRangeException();
            }
            if(array.length <= index) {
                throw new ArgumentException();
            }
            if((array.length - index) < size()) {
                throw new ArgumentException();
            }

            for (Object aTree : dictionary.tree.getNodes()) {
                Node node = (Node) aTree;

                // Values are written in the same tree order that copyKeysTo walks, so slot
                // positions line up key by key.
                array[index++] = (TValue) node.value;
            }
        }

        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator<TKey, TValue>(this.dictionary);
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(TValue value) {
            throw new NotSupportedException();
        }

        @Override
        public void clear() {
            throw new NotSupportedException();
        }

        /**
         * Delegates to containsValue, a linear scan with the default equality comparer.
         */
        @Override
        public boolean containsItem(TValue item) {
            return dictionary.containsValue(item);
        }

        @Override
        public void copyToTArray(TValue[] array, int arrayIndex) {
            copyValuesTo(array, arrayIndex);
        }

        @Override
        public boolean removeItem(TValue item) {
            throw new NotSupportedException();
        }

        /**
         * Returns a non-generic ICollection over the same dictionary, built fresh on each call;
         * DictionaryView.getValues uses it.
         */
        public ICollection getICollection() {
            return new ICollection() {
                @Override
                public int size() {
                    return dictionary.size();
                }

                @Override
                public boolean isSynchronized() {
                    return false;
                }

                @Override
                public Object getSyncRoot() {
                    return dictionary;
                }

                @Override
                public void copyTo(Array array, int index) {
                    if (0 == size()) return;
                    if (null == array) {
                        throw new ArgumentNullException();
                    }
                    // Negative and past-the-end indexes both throw ArgumentOutOfRangeException
                    // here, while copyValuesTo reports a past-the-end index as ArgumentException.
                    if (0 > index || array.getLength() <= index) {
                        throw new ArgumentOutOfRangeException();
                    }

                    if ((array.getLength() - index) < size()) {
                        throw new ArgumentException();
                    }

                    // Each node's value goes through array.setValue in tree order, starting at
                    // index.
                    for (Object e : dictionary.tree.getNodes()) {
                        RBTree.Node node = (RBTree.Node) e;
                        array.setValue(((Node) node).value, index++);
                    }
                }

                @Override
                public IEnumerator iterator() {
                    return new Enumerator<TKey, TValue>(dictionary).getIEnumerator();
                }
            };
        }
        
        /*Enumerator*/
        public static class Enumerator<TKey, TValue> extends Struct<Enumerator>
                implements
                IGenericEnumerator<TValue>,
                IDisposable {
            // Instance fields
            private RBTree.NodeEnumerator nodeEnumerator;
            /**
             * Only advance sets this, so it stays null until the first successful hasNext.
             */
            private TValue currentValue;

            public Enumerator() {
                nodeEnumerator = new RBTree.NodeEnumerator();
            }

            /* package */ Enumerator(SortedDictionary<TKey, TValue> dictionary) {
                // Cloning sorted dictionary's Node Enumerator
                this();
                dictionary.tree.getNodeEnumerator().CloneTo(nodeEnumerator);
            }

            /* package */ TValue getCurrentValue() {
                return currentValue;
            }

            /**
             * Returns the value loaded by the last hasNext without advancing.
             */
            @Override
            public TValue next() {
                return getCurrentValue();
            }

            /* package */ boolean advance() {
                // At the end currentValue is left as the last value read.
                if (!nodeEnumerator.hasNext()) {
                    return false;
                } else {
                    currentValue = (TValue) ((Node) nodeEnumerator.next()).value;
                    return true;
                }
            }

            @Override
            public boolean hasNext() {
                return advance();
            }

            @Override
            public void dispose() {
                nodeEnumerator.dispose();
            }

            /**
             * This non-generic wrapper shares this enumerator's position; its next() calls
             * checkCurrent before handing back currentValue.
             */
            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        nodeEnumerator.checkCurrent();
                        return currentValue;
                    }

                    @Override
                    public boolean hasNext() {
                        return advance();
                    }

                    @Override
                    public void reset() {
                        rewind();
                    }

                    @Override
                    public void remove() {
                    	throwNotSupported();
                    }
                };
            }

            @ReservedForInternalUse
            /* package */ void rewind() {
                nodeEnumerator.reset();
            }

            @Override
            public void reset() {
                rewind();
            }

            @ReservedForInternalUse
            /*internal*/ void throwNotSupported() {
            	throw new NotSupportedException();
            }

            @Override
            public void remove() {
            	throwNotSupported();
            }

            /**
             * Copies the node enumerator into that's existing instance and copies the value by
             * reference.
             */
            public void CloneTo(Enumerator that) {
                this.nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.currentValue = this.currentValue;
            }

            @Override
            public Enumerator Clone() {
                Enumerator instance = new Enumerator();

                this.CloneTo(instance);

                return (Enumerator) instance;
            }

            @Override
            public Object clone() {
                return Clone();
            }

            private boolean equalsState(Enumerator that) {
                return ObjectExtensions.equals(that.nodeEnumerator, this.nodeEnumerator)
                        && ObjectExtensions.equals(that.currentValue, this.currentValue);
            }

            /**
             * Two enumerators are equal when their node enumerators and current values are equal.
             * A null argument trips the assert when assertions are on.
             */
            @Override
            public boolean equals(Object obj) {
                assert obj != null;
                if (ObjectExtensions.referenceEquals(null, obj)) {
                    return false;
                }
                if (ObjectExtensions.referenceEquals(this, obj)) {
                    return true;
                }
                if (!(obj instanceof Enumerator)) {
                    return false;
                }
                return equalsState((Enumerator) obj);
            }

            @Override
            public int hashCode() {
                // The hash is 31 * h(nodeEnumerator) + h(currentValue), with 0 for null.
                return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) +
                        (currentValue != null ? currentValue.hashCode() : 0);
            }
        }
    }

    /**
     * Create RB tree node (overrided 'createNode' and 'compare')
     */
    @SerializableAttribute
    private static class NodeHelper<TKey> implements RBTree.INodeHelper<TKey> {
        /**
         * Orders keys for the tree; defaultHelper holds Comparer.getDefault() here.
         */
        public Comparator<TKey> comparer;
        /**
         * Every dictionary built with no comparer, or with the default comparer instance, shares
         * this one helper.
         */
        static NodeHelper defaultHelper = new NodeHelper<Object>(Comparer.getDefault());

        /**
         * Compares a search key against a node's stored key, so the tree itself never handles the
         * key type.
         */
        @Override
        public int compare(TKey key, RBTree.Node other) {
            return this.comparer.compare(key, (TKey) ((Node) other).key);
        }

        /**
         * New nodes carry only the key; their value stays null until a caller such as setValue
         * assigns it.
         */
        @Override
        public RBTree.Node createNode(TKey key) {
            return new Node<TKey, Object>(key);
        }

        private NodeHelper(Comparator<TKey> cmp) {
            this.comparer = cmp;
        }

        public static NodeHelper forComparer(Comparator comparer) {
            // This is a reference comparison. A null comparer or the exact default instance maps
            // to defaultHelper, while any other comparer gets its own helper, even one that orders
            // keys the same way.
            return null != comparer && comparer != (Comparer) Comparer.getDefault() ? new NodeHelper(comparer) : defaultHelper;
        }
    }

    /**
     * Generic Node
     */
    static class Node<TKey, TValue> extends RBTree.Node {
        // Instance fields
        public TKey key;
        public TValue value;

        /**
         * A key-only node, as NodeHelper.createNode builds it; its value starts null.
         */
        public Node(TKey key) {
            this.key = key;
        }

        public Node(TKey key, TValue value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Key and value are swapped together, so each key stays with its own value when the tree
         * exchanges node contents.
         */
        @Override
        public void swapValue(RBTree.Node other) {
            Node node = (Node) other;

            // Swapping key
            Object tempKey = this.key;
            this.key = (TKey) node.key;
            node.key = tempKey;

            // Swapping value
            Object tempValue = this.value;
            this.value = (TValue) node.value;
            node.value = tempValue;
        }

        /**
         * Builds a new pair from the node's current key and value on every call.
         */
        public KeyValuePair<TKey, TValue> toKeyValuePair() {
            return new KeyValuePair<TKey, TValue>(this.key, this.value);
        }

        public DictionaryEntry toDictionaryEntry() {
            return new DictionaryEntry(this.key, this.value);
        }
    }
}
