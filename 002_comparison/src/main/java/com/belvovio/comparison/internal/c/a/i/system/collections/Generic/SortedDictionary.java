/*
 * Implements a key-ordered map on top of RBTree, where each tree node is an Entry holding one key
 * and its value, and NodeComparer orders nodes by key with a supplied Comparator or a shared
 * default. Public members forward to package-private underscore methods, which lets the
 * SortedDictionary$N adapter classes reuse the same logic for the non-generic interfaces.
 * KeyCollection and ValueCollection are live read-only views that read the dictionary's tree on
 * each call instead of copying it. Three struct enumerators each clone the tree's node enumerator
 * and follow a hasNext-then-next protocol: hasNext advances and caches the current item, and next
 * only returns the cache.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IDictionaryEnumerator;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerator;
import com.belvovio.comparison.internal.core.shared.runtime.internal.comparers.BaseComparer;
import com.belvovio.comparison.internal.core.shared.runtime.internal.comparers.equality.DefaultEqualityComparer;
import com.belvovio.comparison.internal.core.shared.runtime.internal.lang.ArrayWrapper;
import com.belvovio.comparison.internal.core.shared.runtime.internal.lang.ObjectExtensions;
import com.belvovio.comparison.internal.core.shared.runtime.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.core.shared.runtime.internal.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.shared.runtime.internal.support.Internal;
import com.belvovio.comparison.internal.core.shared.runtime.internal.support.Struct;
import com.belvovio.comparison.internal.core.shared.runtime.internal.support.TypeHelper;
import com.belvovio.comparison.internal.core.shared.runtime.system.IDisposable;
import com.belvovio.comparison.internal.core.shared.runtime.system.SerializableAttribute;

import java.util.Comparator;

@SerializableAttribute
public class SortedDictionary<TKey, TValue> implements ISerializable, IGenericCollection<KeyValuePair<TKey, TValue>>, IGenericDictionary<TKey, TValue>, IGenericEnumerable<KeyValuePair<TKey, TValue>> {
    /**
     * Holds every entry. The views and copy methods read this field directly on each call, so
     * their results follow later changes to the dictionary.
     */
    RBTree tree;
    /**
     * The same helper is handed to the tree, and getObjectData writes it under "Helper" so the
     * ordering is recorded alongside the pairs.
     */
    private NodeComparer comparerHelper;

    /**
     * Passing null makes NodeComparer.create return the shared default helper, so keys are ordered
     * by BaseComparer.getDefault().
     */
    public SortedDictionary() {
        this((Comparator<TKey>)null);
    }

    /**
     * The helper must be built first because the tree is constructed with it and uses it for every
     * lookup, insert and removal.
     */
    public SortedDictionary(Comparator<TKey> comparer) {
        this.comparerHelper = NodeComparer.create(comparer);
        this.tree = new RBTree(this.comparerHelper);
    }

    /**
     * The count comes straight from the tree; no separate counter is kept here, so it cannot drift
     * from the real number of entries.
     */
    @Internal
    int _size() {
        return this.tree.getCount();
    }
    @Override
    public int size() {
        return this._size();
    }

    /**
     * A missing key gives null from lookup and is turned into KeyNotFoundException. A stored null
     * value is returned normally, so a null result does not mean the key is absent. There is no
     * null-key check here; the IDictionary adapter runs keys through toKey first.
     */
    @Internal TValue _get_Item(TKey key) {
        Entry entry = (Entry<TKey, TValue>)this.tree.lookup(key);
        if (entry == null) {
            throw new KeyNotFoundException();
        }
        return (TValue) entry.value;
    }

    /**
     * intern returns the entry held for the key, whether it was already there or has just been
     * added. Overwriting its value makes this an insert-or-replace: setting 1 to a and then 1 to b
     * leaves a single entry (1,b).
     */
    @Internal void _set_Item(TKey key, TValue value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        ((Entry<TKey, TValue>)this.tree.intern(key, (RBTree.Node)null)).value = value;
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        this._set_Item(key, value);
    }

    /**
     * Each call returns a new view bound to this dictionary rather than a snapshot, so its size
     * and keys follow later inserts and removals.
     */
    @Override
    public KeyCollection<TKey, TValue> getKeys() {
        return new KeyCollection<TKey, TValue>(this);
    }


    /**
     * Unlike _set_Item, this refuses to replace. A new Entry is offered to intern, and if a
     * different node comes back the old value stays untouched and ArgumentException names the key
     * parameter.
     */
    @Internal
    void _addItem(TKey key, TValue value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        Entry entry = new Entry(key, value);
        // the tree hands back an existing node when the key is already present
        if (this.tree.intern(key, (RBTree.Node)entry) != entry) {
            throw new ArgumentException("key already present in dictionary", "key");
        }
    }

    public void addItem(TKey key, TValue value) {
        this._addItem(key, value);
    }
    /**
     * The pair is split into key and value, so the null-key and duplicate-key rules of _addItem
     * apply unchanged.
     */
    @Override
    public void addItem(KeyValuePair<TKey, TValue> item) {
        this.addItem(item.getKey(), item.getValue());
    }


    /**
     * True only when the key is present and the stored value equals the pair's value under
     * DefaultEqualityComparer. Both tests always run; for an absent key v[0] is null, but r is
     * false, so (k, null) with k missing still yields false.
     */
    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        Object[] v = new Object[]{ null };
        boolean r = this.tryGetValue(item.getKey(), v);
        boolean equal = new DefaultEqualityComparer<TValue>().equals(item.getValue(), v[0]);
        return r && equal;
    }
    /**
     * The key is removed only after the value matches. With {1:a}, removing (1,b) returns false
     * and keeps the entry, while (1,a) removes it; the && short-circuit stops removeItemByKey from
     * running on a mismatch.
     */
    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        return this.containsItem(item) && this.removeItemByKey(item.getKey());
    }

    /**
     * All entries are dropped at once through the tree; the views share that tree, so they report
     * zero afterwards.
     */
    @Internal void _clear() {
        this.tree.clear();
    }

    @Override
    public void clear() {
        this._clear();
    }

    /**
     * A null key throws ArgumentNullException instead of answering false.
     */
    boolean _containsKey(TKey key) {
        if (key == null) {
            throw new ArgumentNullException();
        }
        return this.tree.lookup(key) != null;
    }

    public boolean containsKey(TKey key) {
        return this._containsKey(key);
    }
    /**
     * A linear scan over every node in key order, O(n), that stops at the first value
     * DefaultEqualityComparer reports as equal.
     */
    public boolean containsValue(TValue value) {
        IGenericEqualityComparer<TValue> comparer = new DefaultEqualityComparer<TValue>();
        for (Entry entry : (IEnumerable<Entry>) this.tree.getNodes()) {
            if (comparer.equals(value, (TValue) entry.value)) {
                return true;
            }
        }
        return false;
    }


    /**
     * An empty dictionary returns before any argument check, so even a null array is accepted.
     * Otherwise the index must lie inside the array and the slots from index to the end must hold
     * every entry: with 3 entries and length 5, index 2 leaves 3 slots and succeeds, while index 3
     * leaves 2 and throws ArgumentException.
     */
    void _copyToTArray(KeyValuePair<TKey, TValue>[] array, int index) {
        if (this.size() == 0) {
            return;
        }
        if (array == null) {
            throw new ArgumentNullException();
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException();
        }
        if (array.length <= index) {
            throw new ArgumentException();
        }
        if (array.length < this.size()) {
            throw new ArgumentException();
        }
        if (array.length - index < this.size()) {
            throw new ArgumentException();
        }
        // Slots are filled in the tree's node order, each with a cloned pair built from the entry.
        for (Entry entry : (IEnumerable<Entry>) this.tree.getNodes()) {
            array[index++] = entry.toKeyValuePair().Clone();
        }
    }
    @Override
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int index) {
        this._copyToTArray(array, index);
    }

    /**
     * Returns the struct enumerator itself; hasNext must be called before each next, because only
     * hasNext moves it forward.
     */
    @Override
    public Enumerator<TKey, TValue> iterator() {
        return new Enumerator(this);
    }

    /**
     * A non-null result from tree.remove counts as a removal, so an absent key gives false rather
     * than an exception.
     */
    @Internal boolean _removeItemByKey(TKey key) {
        return this.tree.remove(key) != null;
    }

    public boolean removeItemByKey(TKey key) {
        return this._removeItemByKey(key);
    }

    // valueRef[0] receives the value, or null when the key is absent
    public boolean tryGetValue(TKey key, Object[] valueRef) {
        // The caller supplies a one-element array as an out slot. A present key holding null also
        // writes null, so presence must be read from the return value, not from the slot.
        Entry entry = (Entry<TKey, TValue>)this.tree.lookup(key);
        valueRef[0] = entry == null ? null : entry.value;
        return entry != null;
    }

    /**
     * Serializes the contents as one KeyValuePair array in key order, together with the comparer
     * helper needed to rebuild the same ordering.
     */
    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        if (info == null) {
            throw new ArgumentNullException("info");
        }
        // The array is sized to the exact count so copyToTArray fills it from index 0 with no
        // spare slots. With zero entries it is empty, and the copy returns immediately.
        KeyValuePair[] array = (KeyValuePair[])ArrayWrapper.unwrap(ArrayWrapper.createInstance(TypeHelper.typeOf(KeyValuePair.class), this.size()));
        this.copyToTArray(array, 0);
        info.addValue("KeyValuePairs", array);
        info.addValue("Helper", this.comparerHelper);
    }

    /**
     * This is the null check for the non-generic adapters. Anything non-null is cast unchecked,
     * and because of erasure a key of the wrong type is not caught here.
     */
    final TKey toKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        return (TKey)key;
    }

    /**
     * An unchecked cast with no null check, so null values pass through and are stored.
     */
    final TValue toValue(Object value) {
        return (TValue)value;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Gives the adapter classes the dictionary itself, which they use as the sync root and as the
     * target for new views and enumerators.
     */
    SortedDictionary<TKey, TValue> getThis() {
        return this;
    }


    /**
     * Adapts a key Comparator to the tree's node-helper interface, comparing search keys with node
     * keys and building key-only nodes.
     */
    @SerializableAttribute
    private static class NodeComparer<TKey> implements RBTree.INodeHelper<TKey> {
        public Comparator<TKey> comparer;
        /**
         * Built once in the static initializer and returned by create for null or the default
         * comparer, so all such dictionaries hold the same helper.
         */
        static NodeComparer DEFAULT_COMPARER;


        static {
            DEFAULT_COMPARER = new NodeComparer(BaseComparer.getDefault());
        }

        /**
         * The search key is the first argument and the node's key the second, so a negative result
         * means the search key sorts before that node.
         */
        @Override
        public int compare(TKey key, RBTree.Node entry) {
            return comparer.compare(key, ((Entry<TKey, Object>)entry).key);
        }

        /**
         * Builds a key-only Entry whose value starts as null until a caller assigns it.
         */
        @Override
        public RBTree.Node createNode(TKey key) {
            return new Entry(key);
        }

        private NodeComparer(Comparator<TKey> comparer) {
            this.comparer = comparer;
        }

        // the default comparer shares a single helper instance
        public static NodeComparer create(Comparator comparer) {
            // This is a reference comparison, not equals: only the exact default instance is
            // replaced by the shared helper, and any other comparer gets a new helper.
            if (comparer == null || comparer == (Object) BaseComparer.getDefault()) {
                return DEFAULT_COMPARER;
            }
            return new NodeComparer(comparer);
        }
    }


    /**
     * Walks the entries as KeyValuePair values with struct copy semantics, keeping its own node
     * enumerator and one reusable pair.
     */
    public static class Enumerator<TKey, TValue> extends Struct<Enumerator> implements IDisposable, IGenericEnumerator<KeyValuePair<TKey, TValue>> {
        private RBTree.NodeEnumerator nodeEnumerator;
        /**
         * There is one pair object for the whole walk. _hasNext overwrites it in place through
         * CloneTo, so a pair returned by next changes on the following hasNext and must be cloned
         * to be kept.
         */
        private KeyValuePair<TKey, TValue> current;
        /**
         * Starts with an empty node enumerator and an empty pair, which Clone then fills by
         * copying into them.
         */
        public Enumerator() {
            this.nodeEnumerator = new RBTree.NodeEnumerator();
            this.current = new KeyValuePair<TKey, TValue>();
        }
        /**
         * The tree's node enumerator is copied into this instance's own, so several enumerators
         * over one dictionary keep separate positions.
         */
        Enumerator(SortedDictionary<TKey, TValue> dic) {
            this();
            dic.tree.getNodeEnumerator().CloneTo(this.nodeEnumerator);
        }

        /**
         * Returns only what the last successful _hasNext cached and never advances. A next without
         * a prior hasNext gives the previous pair, or the empty initial one.
         */
        KeyValuePair<TKey, TValue> _next() {
            return this.current;
        }

        @Override
        public KeyValuePair<TKey, TValue> next() {
            return this._next();
        }

        /**
         * All advancing happens here: each true result moves one entry forward and loads its key
         * and value into current. Over {1:a, 2:b}, the first call is true with (1,a), the second
         * is true with (2,b), and the third is false and leaves (2,b) in place.
         */
        boolean _hasNext() {
            if (!this.nodeEnumerator.hasNext()) {
                return false;
            }
            ((Entry<TKey, TValue>)this.nodeEnumerator.next()).toKeyValuePair().CloneTo(this.current);
            return true;
        }

        @Override
        public boolean hasNext() {
            return this._hasNext();
        }
        @Override
        public void dispose() {
            this.nodeEnumerator.dispose();
        }
        private Entry currentEntry() {
            this.nodeEnumerator.check_current();
            return (Entry<TKey, TValue>)this.nodeEnumerator.next();
        }

        /**
         * Wraps this struct for the non-generic dictionary enumerator. hasNext, next, reset and
         * remove share this struct's position, while getEntry, getKey and getValue read through
         * currentEntry rather than the cached pair.
         */
        public IDictionaryEnumerator getIDictionaryEnumerator() {
            return new IDictionaryEnumerator() {
                @Override
                public DictionaryEntry getEntry() {
                    return Enumerator.this.currentEntry().toEntry();
                }

                @Override
                public Object getKey() {
                    return Enumerator.this.currentEntry().key;
                }

                @Override
                public Object getValue() {
                    return Enumerator.this.currentEntry().value;
                }

                @Override
                public Object next() {
                    return Enumerator.this._next();
                }

                @Override
                public boolean hasNext() {
                    return Enumerator.this._hasNext();
                }

                @Override
                public void reset() {
                    Enumerator.this._reset();
                }

                @Override
                public void remove() {
                    Enumerator.this._remove();
                }
            };
        }
        /**
         * A non-generic view over the same position. Its next builds a new pair from currentEntry
         * instead of returning the cached current.
         */
        public IEnumerator getIEnumerator() {
            return new IEnumerator() {
                @Override
                public Object next() {
                    return Enumerator.this.currentEntry().toKeyValuePair();
                }

                @Override
                public boolean hasNext() {
                    return Enumerator.this._hasNext();
                }

                @Override
                public void reset() {
                    Enumerator.this._reset();
                }

                @Override
                public void remove() {
                    Enumerator.this._remove();
                }
            };
        }

        /**
         * Only the node enumerator is reset; current keeps the last pair until the next successful
         * hasNext.
         */
        void _reset() {
            this.nodeEnumerator.reset();
        }
        @Override
        public void reset() {
            this._reset();
        }

        /**
         * Removal through an enumerator always throws NotSupportedException; entries must be
         * removed through the dictionary.
         */
        void _remove() {
            throw new NotSupportedException();
        }

        @Override
        public void remove() {
            this._remove();
        }
        /**
         * Copies the position and the pair's contents into the other struct's existing objects, so
         * the copy then advances independently of this one.
         */
        @Override
        public void CloneTo(Enumerator that) {
            this.nodeEnumerator.CloneTo(that.nodeEnumerator);
            this.current.CloneTo(that.current);
        }
        @Override
        public Enumerator Clone() {
            Enumerator enumerator = new Enumerator();
            this.CloneTo(enumerator);
            return enumerator;
        }
        @Override
        public Object clone() {
            return this.Clone();
        }
        /**
         * Equal when both the node enumerators and the cached pairs compare equal under
         * ObjectExtensions.areEqual.
         */
        private boolean equalsEnumerator(Enumerator obj) {
            return ObjectExtensions.areEqual((Object)obj.nodeEnumerator, (Object)this.nodeEnumerator) && ObjectExtensions.areEqual(obj.current, this.current);
        }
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
            return this.equalsEnumerator((Enumerator)obj);
        }

        /**
         * Combines the same two fields that equals uses, with null counting as 0. For example,
         * node hash 2 and pair hash 5 give 31*2+5 = 67.
         */
        @Override
        public int hashCode() {
            return 31 * (this.nodeEnumerator != null ? this.nodeEnumerator.hashCode() : 0) + (this.current != null ? this.current.hashCode() : 0);
        }
    }

    /**
     * A read-only live view of the keys. Every read goes to the dictionary or its tree, so new
     * keys show up here, and each mutator throws NotSupportedException.
     */
    @SerializableAttribute
    public static final class KeyCollection<TKey, TValue> implements IGenericCollection<TKey>, IGenericEnumerable<TKey> {
        SortedDictionary<TKey, TValue> dictionary;

        public KeyCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }
        @Override
        public int size() {
            return this.dictionary.size();
        }

        /**
         * Follows the same rules as _copyToTArray: the empty case returns before validating, the
         * index must fall inside the array, and length minus index must cover the count. Keys are
         * written in the tree's order.
         */
        void _copyTo(TKey[] array, int index) {
            if (this.size() == 0) {
                return;
            }
            if (array == null) {
                throw new ArgumentNullException();
            }
            if (index < 0) {
                throw new ArgumentOutOfRangeException();
            }
            if (array.length <= index) {
                throw new ArgumentException();
            }
            if (array.length - index < this.size()) {
                throw new ArgumentException();
            }
            for (Entry entry : (IEnumerable<Entry>) this.dictionary.tree.getNodes()) {
                array[index++] = (TKey) entry.key;
            }
        }
        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator(this.dictionary);
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public void addItem(TKey item) {
            throw new NotSupportedException();
        }
        @Override
        public void clear() {
            throw new NotSupportedException();
        }
        /**
         * Delegates to containsKey, so a null item throws ArgumentNullException instead of
         * returning false.
         */
        @Override
        public boolean containsItem(TKey item) {
            return this.dictionary.containsKey(item);
        }
        @Override
        public void copyToTArray(TKey[] array, int index) {
            this._copyTo(array, index);
        }
        @Override
        public boolean removeItem(TKey item) {
            throw new NotSupportedException();
        }

        /**
         * A non-generic view over the same keys. Unlike _copyTo, it reports both a negative index
         * and one past the end as ArgumentOutOfRangeException, and it writes through
         * ArrayWrapper.setValue with no element-type check of its own.
         */
        public ICollection getICollection() {
            return new ICollection() {
                @Override
                public int size() {
                    return KeyCollection.this.dictionary.size();
                }
                @Override
                public boolean isSynchronized() {
                    return false;
                }
                @Override
                public Object getSyncRoot() {
                    return KeyCollection.this._getSyncRoot();
                }
                @Override
                public void copyTo(ArrayWrapper array, int index) {
                    if (this.size() == 0) {
                        return;
                    }
                    if (array == null) {
                        throw new ArgumentNullException();
                    }
                    if (index < 0 || array.getLength() <= index) {
                        throw new ArgumentOutOfRangeException();
                    }
                    if (array.getLength() - index < this.size()) {
                        throw new ArgumentException();
                    }
                    for (Entry entry : (IEnumerable<Entry>) KeyCollection.this.dictionary.tree.getNodes()) {
                        array.setValue(entry.key, index++);
                    }
                }
                @Override
                public IEnumerator iterator() {
                    return new Enumerator(KeyCollection.this.dictionary).getIEnumerator();
                }
            };
        }

        /**
         * The sync root is the owning dictionary, so the dictionary and its key view report the
         * same object.
         */
        @Internal
        Object _getSyncRoot() {
            return this.dictionary;
        }



        /**
         * Like the pair enumerator, but it caches only the key. current starts as null and is
         * replaced rather than refilled, so a key already returned stays the same.
         */
        public static class Enumerator<TKey, TValue> extends Struct<Enumerator> implements IDisposable, IGenericEnumerator<TKey> {

            private RBTree.NodeEnumerator nodeEnumerator;
            private TKey current;
            public Enumerator() {
                this.nodeEnumerator = new RBTree.NodeEnumerator();
            }
            Enumerator(SortedDictionary<TKey, TValue> dic) {
                this();
                dic.tree.getNodeEnumerator().CloneTo(this.nodeEnumerator);
            }

            TKey _next() {
                return this.current;
            }
            @Override
            public TKey next() {
                return this._next();
            }

            /**
             * Advances one node and stores its key; next then returns that key without moving.
             */
            boolean _hasNext() {
                if (!this.nodeEnumerator.hasNext()) {
                    return false;
                }
                this.current = ((Entry<TKey, ?>)this.nodeEnumerator.next()).key;
                return true;
            }

            @Override
            public boolean hasNext() {
                return this._hasNext();
            }
            @Override
            public void dispose() {
                this.nodeEnumerator.dispose();
            }

            /**
             * Its next runs check_current on the node enumerator first and then returns the cached
             * key.
             */
            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        Enumerator.this.nodeEnumerator.check_current();
                        return Enumerator.this.current;
                    }

                    @Override
                    public boolean hasNext() {
                        return Enumerator.this._hasNext();
                    }

                    @Override
                    public void reset() {
                        Enumerator.this._reset();
                    }

                    @Override
                    public void remove() {
                        Enumerator.this._remove();
                    }
                };
            }

            void _reset() {
                this.nodeEnumerator.reset();
            }
            @Override
            public void reset() {
                this._reset();
            }

            public void _remove() {
                throw new NotSupportedException();
            }
            @Override
            public void remove() {
                this._remove();
            }
            /**
             * The key is copied by reference, while the node position is copied into the target's
             * own node enumerator, so the two advance independently.
             */
            @Override
            public void CloneTo(Enumerator that) {
                this.nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.current = this.current;
            }
            @Override
            public Enumerator Clone() {
                Enumerator enumerator = new Enumerator();
                this.CloneTo(enumerator);
                return enumerator;
            }
            @Override
            public Object clone() {
                return this.Clone();
            }

            private boolean equalsEnumerator(Enumerator obj) {
                return ObjectExtensions.areEqual((Object)obj.nodeEnumerator, (Object)this.nodeEnumerator) && ObjectExtensions.areEqual(obj.current, this.current);
            }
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
                return this.equalsEnumerator((Enumerator)obj);
            }
            @Override
            public int hashCode() {
                return 31 * (this.nodeEnumerator != null ? this.nodeEnumerator.hashCode() : 0) + (this.current != null ? this.current.hashCode() : 0);
            }
        }
    }

    /**
     * A read-only live view of the values in key order. containsItem becomes the linear scan in
     * containsValue, and each mutator throws NotSupportedException.
     */
    @SerializableAttribute
    public static final class ValueCollection<TKey, TValue> implements IGenericCollection<TValue>, IGenericEnumerable<TValue> {
        SortedDictionary<TKey, TValue> dictionary;

        public ValueCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }
        @Override
        public int size() {
            return this.dictionary.size();
        }

        /**
         * The empty case returns before any check. With 2 values and length 4, index 2 fits
         * exactly, while index 3 leaves 1 slot and throws ArgumentException.
         */
        @Internal
        void _copyTo(TValue[] array, int index) {
            if (this.size() == 0) {
                return;
            }
            if (array == null) {
                throw new ArgumentNullException();
            }
            if (index < 0) {
                throw new ArgumentOutOfRangeException();
            }
            if (array.length <= index) {
                throw new ArgumentException();
            }
            if (array.length - index < this.size()) {
                throw new ArgumentException();
            }
            for (Entry entry : (IEnumerable<Entry>) this.dictionary.tree.getNodes()) {
                array[index++] = (TValue) entry.value;
            }
        }
        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator(this.dictionary);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public void addItem(TValue item) {
            throw new NotSupportedException();
        }
        @Override
        public void clear() {
            throw new NotSupportedException();
        }
        @Override
        public boolean containsItem(TValue item) {
            return this.dictionary.containsValue(item);
        }
        @Override
        public void copyToTArray(TValue[] array, int index) {
            this._copyTo(array, index);
        }
        @Override
        public boolean removeItem(TValue item) {
            throw new NotSupportedException();
        }

        /**
         * The non-generic view uses the same bounds rules as the key view's, and its sync root is
         * the owning dictionary.
         */
        public ICollection getICollection() {
            return new ICollection() {
                @Override
                public int size() {
                    return ValueCollection.this.dictionary.size();
                }
                @Override
                public boolean isSynchronized() {
                    return false;
                }
                @Override
                public Object getSyncRoot() {
                    return ValueCollection.this.dictionary;
                }
                @Override
                public void copyTo(ArrayWrapper array, int index) {
                    if (this.size() == 0) {
                        return;
                    }
                    if (array == null) {
                        throw new ArgumentNullException();
                    }
                    if (index < 0 || array.getLength() <= index) {
                        throw new ArgumentOutOfRangeException();
                    }
                    if (array.getLength() - index < this.size()) {
                        throw new ArgumentException();
                    }
                    for (Entry entry : (IEnumerable<Entry>) ValueCollection.this.dictionary.tree.getNodes()) {
                        array.setValue(entry.value, index++);
                    }
                }
                @Override
                public IEnumerator iterator() {
                    return new Enumerator(ValueCollection.this.dictionary).getIEnumerator();
                }
            };
        }

        /**
         * Caches the value of the entry reached by the last true hasNext; next returns that cache
         * without advancing.
         */
        public static class Enumerator<TKey, TValue> extends Struct<Enumerator> implements IDisposable, IGenericEnumerator<TValue> {

            private RBTree.NodeEnumerator nodeEnumerator;
            private TValue current;
            public Enumerator() {
                this.nodeEnumerator = new RBTree.NodeEnumerator();
            }
            Enumerator(SortedDictionary<TKey, TValue> dictionary) {
                this();
                dictionary.tree.getNodeEnumerator().CloneTo(this.nodeEnumerator);
            }

            TValue _next() {
                return this.current;
            }

            @Override
            public TValue next() {
                return this._next();
            }

            /**
             * Each true result moves one node and replaces current with that entry's value, which
             * may itself be null.
             */
            boolean _hasNext() {
                if (!this.nodeEnumerator.hasNext()) {
                    return false;
                }
                this.current = ((Entry<?, TValue>)this.nodeEnumerator.next()).value;
                return true;
            }

            @Override
            public boolean hasNext() {
                return this._hasNext();
            }
            @Override
            public void dispose() {
                this.nodeEnumerator.dispose();
            }

            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        Enumerator.this.nodeEnumerator.check_current();
                        return Enumerator.this.current;
                    }

                    @Override
                    public boolean hasNext() {
                        return Enumerator.this._hasNext();
                    }

                    @Override
                    public void reset() {
                        Enumerator.this._reset();
                    }

                    @Override
                    public void remove() {
                        Enumerator.this._remove();
                    }
                };
            }

            @Internal
            void _reset() {
                this.nodeEnumerator.reset();
            }
            @Override
            public void reset() {
                this._reset();
            }

            @Internal
            void _remove() {
                throw new NotSupportedException();
            }
            @Override
            public void remove() {
                this._remove();
            }
            /**
             * The value is copied by reference, and the node position is copied into the target's
             * own enumerator.
             */
            @Override
            public void CloneTo(Enumerator that) {
                this.nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.current = this.current;
            }
            @Override
            public Enumerator Clone() {
                Enumerator enumerator = new Enumerator();
                this.CloneTo(enumerator);
                return enumerator;
            }
            @Override
            public Object clone() {
                return this.Clone();
            }

            private boolean equalsEnumerator(Enumerator obj) {
                return ObjectExtensions.areEqual((Object)obj.nodeEnumerator, (Object)this.nodeEnumerator) && ObjectExtensions.areEqual(obj.current, this.current);
            }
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
                return this.equalsEnumerator((Enumerator)obj);
            }
            @Override
            public int hashCode() {
                return 31 * (this.nodeEnumerator != null ? this.nodeEnumerator.hashCode() : 0) + (this.current != null ? this.current.hashCode() : 0);
            }
        }
    }

    /**
     * A tree node carrying one key and its value; the tree orders it through NodeComparer.compare
     * on the key.
     */
    static class Entry<TKey, TValue> extends RBTree.Node {
        public TKey key;
        public TValue value;

        /**
         * The key-only form used by createNode; value stays null until a caller assigns it, as
         * _set_Item does.
         */
        public Entry(TKey key) {
            this.key = key;
        }

        public Entry(TKey key, TValue value) {
            this.key = key;
            this.value = value;
        }
        /**
         * Exchanges both key and value with other, never just one of them, so each node still
         * pairs a key with its own value afterwards. other must be an Entry, or the cast throws
         * ClassCastException.
         */
        @Override
        public void swapValue(RBTree.Node other) {
            Entry entry = (Entry) other;
            Object temp = this.key;
            this.key = (TKey) entry.key;
            entry.key = temp;
            temp = this.value;
            this.value = (TValue) entry.value;
            entry.value = temp;
        }

        /**
         * Builds a new pair on every call, so enumerators and copy methods never return the node
         * itself.
         */
        public KeyValuePair<TKey, TValue> toKeyValuePair() {
            return new KeyValuePair<TKey, TValue>(this.key, this.value);
        }

        /**
         * The non-generic form of the pair, returned by the dictionary enumerator's getEntry.
         */
        public DictionaryEntry toEntry() {
            return new DictionaryEntry(this.key, this.value);
        }
    }

}
