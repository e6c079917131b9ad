/*
 * Sorted-tree dictionary. Every key/value pair sits in a Node2 inside a Tree, and the Tree orders
 * keys through a KeyComparer that wraps the supplied Comparator. Lookup, insert, upsert, removal
 * and bulk copy all go straight to that tree. add rejects a key that is already present, while
 * set_Item overwrites the value. KeyCollection and ValueCollection keep a reference to the
 * dictionary and read the tree on every call. The three enumerator classes copy a tree cursor and
 * cache the current item: their hasNext loads that item through moveNext, and next only returns
 * what was loaded.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.common.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.platform.runtime.common.lang.SerializableMarker;
import com.belvovio.comparison.internal.core.platform.runtime.common.comparers.DefaultComparer;
import com.belvovio.comparison.internal.core.platform.runtime.common.comparers.equality.DefaultEqualityComparer;
import com.belvovio.comparison.internal.core.platform.runtime.common.comparers.equality.EqualityComparer;
import com.belvovio.comparison.internal.core.platform.runtime.common.types.BitMask;
import com.belvovio.comparison.internal.core.platform.runtime.common.serialization.ISerializable;
import com.belvovio.comparison.internal.core.platform.runtime.common.serialization.SerializationInfo;
import com.belvovio.comparison.internal.core.platform.runtime.common.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.SyncCollection;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.KeyNotFoundException2;

import java.util.Comparator;

/**
 * Implements several collection interfaces at once. The Object-typed interface methods cast their
 * arguments and forward to the generic package methods, which do the work; those casts are erased,
 * so argument types are not checked at that point.
 */
@SerializableMarker
public class Dictionary3<TKey, TValue> implements ISerializable, IEnumerable, IDictionary, ICollection<KeyValuePair<TKey, TValue>> {

    /**
     * Package-visible so the view, collection and enumerator classes can walk nodes() or take its
     * enumerator directly; it is the only storage, so count, contents and iteration order all come
     * from it.
     */
    Tree tree;
    /**
     * The same instance is handed to the tree at construction and written out by getObjectData
     * under "Helper".
     */
    private KeyComparer comparer;

    public Dictionary3() {
        // Null asks KeyComparer.create for the default comparer; the cast selects the Comparator
        // overload instead of recursing.
        this((Comparator) null);
    }

    public Dictionary3(Comparator<TKey> comparer) {
        // The comparer has to exist first, because the tree is built with it on the next line.
        this.comparer = KeyComparer.create(comparer);
        tree = new Tree(this.comparer);
    }

    int getCount() {
        return tree.count();
    }

    @Override
    public int size() {
        return getCount();
    }

    TValue lookup(TKey key) {
        // A miss comes back as null, and the test below turns it into KeyNotFoundException2
        // instead of returning null.
        Node2<TKey, TValue> node = (Node2<TKey, TValue>) tree.find(key);
        if (node == null) {
            throw new KeyNotFoundException2();
        }
        return node.value;
    }

    @Override
    public Object get_Item(Object key) {
        // The cast to TKey is erased, so no runtime type check happens here.
        return lookup((TKey) key);
    }

    /**
     * Upsert: getOrAdd gets no prebuilt node, and the node it returns for the key, existing or
     * new, receives the value. Repeated stores therefore overwrite, e.g. store(3, a) then store(3,
     * b) leaves b, where add would throw.
     */
    void store(TKey key, TValue value) {
        // Null keys are rejected before the tree is touched.
        if (key == null) {
            throw new ArgumentNullException2("key");
        }

        ((Node2<TKey, TValue>) tree.getOrAdd(key, null)).value = value;
    }

    public void set_Item(TKey key, TValue value) {
        store(key, value);
    }

    public KeyCollection<TKey, TValue> getKeys() {
        // Each call returns a new view that holds this dictionary and reads the tree on every
        // access, so later changes show through it.
        return new KeyCollection<>(this);
    }

    public ValueCollection<TKey, TValue> getValues() {
        return new ValueCollection<>(this);
    }

    void add(TKey key, TValue value) {
        if (key == null) {
            throw new ArgumentNullException2("key");
        }
        // Building the node first lets the identity test below tell whether the tree inserted this
        // very node.
        Node2<TKey, TValue> node = new Node2<>(key, value);

        // Any returned node other than the one just built means the key was already there. For
        // example add(5, y) after add(5, x) throws, and x stays stored.
        if (tree.getOrAdd(key, node) != node) {
            throw new ArgumentException2("key already present in dictionary", "key");
        }
    }

    @Override
    public void addItem(Object key, Object value) {
        // Unchecked casts of both arguments, then the null-key check and duplicate test in add.
        add((TKey) key, (TValue) value);
    }

    public void addEntry(KeyValuePair<TKey, TValue> entry) {
        // Goes through addItem, so a pair whose key is present throws just as add does.
        addItem(entry.getKey(), entry.getValue());
    }

    public boolean containsEntry(KeyValuePair<TKey, TValue> entry) {
        // One-slot out array that tryGetValue fills with the found value or null.
        Object[] objArr = new Object[]{null};
        boolean f1 = tryGetValue(entry.getKey(), objArr);
        // Both tests always run. When the key is absent the entry's value is compared with null,
        // but f1 is false, so the pair (missing, null) still yields false.
        boolean f2 = new DefaultEqualityComparer().equals(entry.getValue(), objArr[0]);
        return f1 && f2;
    }

    public boolean removeEntry(KeyValuePair<TKey, TValue> entry) {

        // Matches on the key alone; the entry's value is not compared before the node is removed.
        return removeItemByKey(entry.getKey());
    }

    void clearTree() {
        tree.clear();
    }

    @Override
    public void clear() {
        clearTree();
    }

    boolean hasKey(TKey key) {
        if (key == null) {
            // A null key throws before the tree lookup, so containsKey(null) never returns false.
            throw new ArgumentNullException2();
        }

        return tree.find(key) != null;
    }

    @Override
    public boolean containsKey(Object key) {
        return hasKey((TKey) key);
    }

    public boolean containsValue(TValue value) {
        // Linear scan in nodes() order, because values are not indexed. The first equal value
        // returns true, and an empty tree returns false.
        EqualityComparer comparer = new DefaultEqualityComparer();
        for (Node2<TKey, TValue> node : (NodeEnumerable<Node2<TKey, TValue>>) tree.nodes()) {
            if (comparer.equals(value, node.value)) {
                return true;
            }
        }

        return false;
    }

    void copyEntries(KeyValuePair<TKey, TValue>[] entries, int index) {
        // An empty dictionary returns before any argument check, so a null array or bad index goes
        // unreported when there is nothing to copy.
        if (this.size() == 0) {
            return;
        }

        if (entries == null) {
            throw new ArgumentNullException2();
        }

        // A negative start index is reported as out of range; the checks below throw
        // ArgumentException2 instead.
        if (index < 0) {
            throw new ArgumentOutOfRangeException2();
        }

        // The index must name an existing slot. With size above zero, length 4 and index 4 throws.
        if (entries.length <= index) {
            throw new ArgumentException2();
        }

        if (entries.length < this.size()) {
            throw new ArgumentException2();
        }

        // The room from index to the end must hold every entry. With size 3 and length 5, index 2
        // leaves 3 slots and passes, while index 3 leaves 2 and throws.
        if ((entries.length - index) < this.size()) {
            throw new ArgumentException2();
        }

        for (Node2<TKey, TValue> node : (NodeEnumerable<Node2<TKey, TValue>>) tree.nodes()) {
            // Writes in nodes() order and advances index. Each slot gets a copy of a KeyValuePair
            // newly built from the node, never the node itself.
            entries[index++] = node.toEntry().copy();
        }
    }

    public void copyTo(KeyValuePair<TKey, TValue>[] entries, int index) {
        copyEntries(entries, index);
    }

    @Override
    public EntryEnumerator<TKey, TValue> iterator() {
        // Each call returns a new enumerator seeded from the tree's enumerator, so separate
        // iterations keep separate cursors.
        return new EntryEnumerator<>(this);
    }

    boolean removeKey(TKey key) {
        // A non-null result from removeNode counts as removed; a missing key gives false.
        return tree.removeNode(key) != null;
    }

    public boolean removeItemByKey(TKey key) {
        return removeKey(key);
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        // A miss leaves value[0] null and returns false. A stored null value also yields null, so
        // only the return value tells the two cases apart.
        Node2 node = (Node2<TKey, TValue>) tree.find(key);
        value[0] = node == null ? null : node.value;
        return node != null;
    }

    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        if (info == null) {
            throw new ArgumentNullException2("info");
        }

        // The array is sized to the current count, built as KeyValuePair elements through BitMask
        // and ArrayUtils, and filled by copyTo. An empty dictionary writes out an empty array.
        KeyValuePair[] values = (KeyValuePair[]) ArrayUtils.toObject(ArrayUtils.createArray(BitMask.typeOf(KeyValuePair.class), this.size()));
        this.copyTo(values, 0);
        // The pairs and the comparer are recorded under these two names, and anything reading the
        // data back must use the same strings.
        info.addValue("KeyValuePairs", values);
        info.addValue("Helper", comparer);
    }

    private TKey checkKey(Object key) {
        // Null check followed by an erased cast, so the key's type is not verified here.
        if (key == null) {
            throw new ArgumentNullException2("key");
        }

        return (TKey) key;
    }

    final TValue castValue(Object value) {
        // Erased cast with no null check: any value, null included, passes through.
        return (TValue) value;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    Dictionary3<TKey, TValue> asDictionary() {
        return this;
    }

    @Override
    public IEnumerable getKeyCollection() {
        return this.getValues();
    }

    @Override
    public IEnumerable getValueCollection() {
        return this.getKeys();
    }

    @Override
    public boolean removeItem(Object item) {
        // The cast means a non-pair item throws ClassCastException rather than returning false.
        return removeEntry((KeyValuePair) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array cast throws ClassCastException unless the runtime array is a KeyValuePair
        // array.
        copyTo((KeyValuePair[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsEntry(((KeyValuePair) item));
    }

    @Override
    public void addItem(Object item) {
        addEntry((KeyValuePair) item);
    }

    // Gives the package's helper classes access to checkKey.
    static Object requireKey(Dictionary3 dictionary, Object key) {
        return dictionary.checkKey(key);
    }

    /**
     * Cursor over the dictionary's nodes. It keeps its own tree enumerator and one reused
     * KeyValuePair. hasNext refreshes that pair through moveNext and next returns it. The two
     * factory methods expose the same cursor as a DictionaryEnumerator or a plain Enumerator.
     */
    public static class EntryEnumerator<TKey, TValue> extends GenericDelegate implements IResettableIterator, Disposable {
        private TreeEnumerator treeEnumerator;
        /**
         * Created once and passed to copyFrom on every step, never reassigned, so a reference
         * obtained from getCurrent sees later steps.
         */
        private KeyValuePair<TKey, TValue> currentEntry;

        public EntryEnumerator() {
            this.treeEnumerator = new TreeEnumerator();
            this.currentEntry = new KeyValuePair();
        }

        EntryEnumerator(Dictionary3<TKey, TValue> dictionary) {
            this();
            // copyFrom is called on the source with the destination as its argument, the direction
            // copy() also relies on, so this seeds treeEnumerator from the tree's enumerator.
            dictionary.tree.enumerator().copyFrom(this.treeEnumerator);
        }

        KeyValuePair<TKey, TValue> getEntry() {
            return currentEntry;
        }

        public KeyValuePair<TKey, TValue> getCurrent() {
            return getEntry();
        }

        boolean moveNext() {
            // Once the tree cursor is exhausted, currentEntry keeps the last pair loaded.
            if (!treeEnumerator.hasNext()) {
                return false;
            }
            ((Node2<TKey, TValue>) treeEnumerator.current()).toEntry().copyFrom(currentEntry);
            return true;
        }

        @Override
        public boolean hasNext() {
            // Delegates to moveNext, which refreshes currentEntry; next and getCurrent only report
            // what the latest hasNext loaded.
            return moveNext();
        }

        @Override
        public void dispose() {
            treeEnumerator.dispose();
        }

        private Node2 currentNode() {
            // Calls moveNext on the tree cursor before reading it, so each getEntry, getKey or
            // getValue call in the adapter below reads a further node.
            treeEnumerator.moveNext();
            return (Node2<TKey, TValue>) treeEnumerator.current();
        }

        public DictionaryEnumerator createDictionaryEnumerator() {
            // Adapter: hasNext, reset and remove go back to this enumerator and next returns its
            // cached entry, while the entry, key and value accessors go through currentNode. Both
            // sides share one treeEnumerator.
            return (new DictionaryEnumerator() {
                @Override
                public DictionaryEntry getEntry() {
                    return currentNode().toPair();
                }

                @Override
                public Object getKey() {
                    return currentNode().key;
                }

                @Override
                public Object getValue() {
                    return currentNode().value;
                }

                @Override
                public Object next() {
                    return EntryEnumerator.this.getEntry();
                }

                @Override
                public boolean hasNext() {
                    return EntryEnumerator.this.moveNext();
                }

                @Override
                public void reset() {
                    EntryEnumerator.this.resetCursor();
                }

                @Override
                public void remove() {
                    EntryEnumerator.this.unsupportedRemove();
                }
            });
        }

        public Enumerator createEnumerator() {
            // next builds a fresh entry through currentNode, while hasNext runs this enumerator's
            // moveNext; both move the same shared treeEnumerator.
            return (new Enumerator() {
                @Override
                public Object next() {
                    return currentNode().toEntry();
                }

                @Override
                public boolean hasNext() {
                    return EntryEnumerator.this.moveNext();
                }

                @Override
                public void reset() {
                    EntryEnumerator.this.resetCursor();
                }

                @Override
                public void remove() {
                    EntryEnumerator.this.unsupportedRemove();
                }
            });
        }

        void resetCursor() {
            treeEnumerator.reset();
        }

        @Override
        public void reset() {
            resetCursor();
        }

        void unsupportedRemove() {
            // Removal through this enumerator is refused by throwing FormatException2.
            throw new FormatException2();
        }

        @Override
        public void remove() {
            unsupportedRemove();
        }

        public void copyFrom(EntryEnumerator target) {
            // Writes this enumerator's tree cursor and current entry into target; copy() depends
            // on this direction.
            this.treeEnumerator.copyFrom(target.treeEnumerator);
            this.currentEntry.copyFrom(target.currentEntry);
        }

        public EntryEnumerator copy() {
            // A blank enumerator receives this one's state through copyFrom.
            EntryEnumerator result = new EntryEnumerator();
            copyFrom((EntryEnumerator) result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsState(EntryEnumerator other) {
            boolean result = true;
            // Equal only when the tree cursors match by ObjectUtils.equals and then the current
            // entries match.
            result = result && (ObjectUtils.equals(other.treeEnumerator, this.treeEnumerator));
            if (!result) {
                return false;
            }

            result = result && (ObjectUtils.equals(other.currentEntry, this.currentEntry));
            if (!result) {
                return false;
            }

            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // The assert only runs with assertions enabled. Otherwise a null obj reaches the
            // reference check below and returns false.
            assert (obj != null);
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof EntryEnumerator)) {
                return false;
            }
            return (equalsState((EntryEnumerator) obj));
        }

        @Override
        public int hashCode() {
            int numArray = 0;
            // Mixes the two fields with multiplier 31, counting null as 0. A null cursor and an
            // entry hashing to 7 give 31*0+0 = 0, then 31*0+7 = 7.
            numArray = 31 * numArray + ((this.treeEnumerator != null) ? this.treeEnumerator.hashCode() : 0);
            numArray = 31 * numArray + ((this.currentEntry != null) ? this.currentEntry.hashCode() : 0);
            return numArray;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object aArray) {
            // The cast throws ClassCastException for anything but an EntryEnumerator; otherwise
            // this state is written into the argument.
            this.copyFrom((EntryEnumerator) aArray);
        }

        @Override
        public Object next() {
            // Returns the cached entry without moving the cursor, so hasNext must run first.
            return this.getCurrent();
        }
    }

    /**
     * Read-only view of the keys. size, containsItem and copying read the backing dictionary on
     * each call, and addItem, clear and removeItem throw FormatException2.
     */
    @SerializableMarker
    public static final class KeyCollection<TKey, TValue> implements IEnumerable<TKey>, ICollection<TKey> {
        Dictionary3<TKey, TValue> dictionary;

        public KeyCollection(Dictionary3<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return this.dictionary.size();
        }

        void copyKeys(TKey[] keys, int index) {
            // As in copyEntries, an empty dictionary returns before the array and index are
            // checked.
            if (this.size() == 0) {
                return;
            }

            if (keys == null) {
                throw new ArgumentNullException2();
            }

            if (index < 0) {
                throw new ArgumentOutOfRangeException2();
            }

            if (keys.length <= index) {
                throw new ArgumentException2();
            }

            // The slots from index to the end must fit all keys. Four keys into length 6 pass at
            // index 2 and fail at index 3.
            if ((keys.length - index) < this.size()) {
                throw new ArgumentException2();
            }

            for (Node2<TKey, TValue> node : (NodeEnumerable<Node2<TKey, TValue>>) dictionary.tree.nodes()) {
                // Keys are written in the order nodes() yields them.
                keys[index++] = (TKey) node.key;
            }
        }

        @Override
        public KeyEnumerator<TKey, TValue> iterator() {
            return new KeyEnumerator<>(dictionary);
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(TKey item) {
            throw new FormatException2();
        }

        @Override
        public void clear() {
            throw new FormatException2();
        }

        @Override
        public boolean containsItem(TKey item) {
            // Goes through containsKey, so a null item throws instead of returning false.
            return dictionary.containsKey(item);
        }

        @Override
        public void copyToTArray(TKey[] array, int arrayIndex) {
            copyKeys(array, arrayIndex);
        }

        @Override
        public boolean removeItem(TKey item) {
            throw new FormatException2();
        }

        public SyncCollection getICollection() {
            // Non-generic adapter over the same dictionary. Its sync root is the owning
            // dictionary, reached through getOwner, and it reports isSynchronized as false.
            return new SyncCollection() {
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
                    return getOwner();
                }

                @Override
                public void copyTo(ArrayUtils array, int index) {
                    if (KeyCollection.this.size() == 0) {
                        return;
                    }

                    if (array == null) {
                        throw new ArgumentNullException2();
                    }

                    // Unlike copyKeys, an index at or past the end throws
                    // ArgumentOutOfRangeException2 here, not ArgumentException2.
                    if ((index < 0) || (array.getLength() <= index)) {
                        throw new ArgumentOutOfRangeException2();
                    }

                    if (((array.getLength() - index) < KeyCollection.this.size())) {
                        throw new ArgumentException2();
                    }

                    for (Node2<TKey, TValue> node : (NodeEnumerable<Node2<TKey, TValue>>) KeyCollection.this.dictionary.tree.nodes()) {
                        // array.set takes the element first and the index second.
                        array.set(node.key, index++);
                    }
                }

                @Override
                public Enumerator iterator() {
                    // Each call seeds a new KeyEnumerator from the dictionary's tree.
                    return new KeyEnumerator<>(dictionary).createKeyIterator();
                }

            };
        }

        Object getOwner() {
            return dictionary;
        }

        /**
         * Cursor over keys. moveNext loads currentKey from the tree cursor's current node and next
         * returns it; createKeyIterator wraps the same state as an Enumerator.
         */
        public static class KeyEnumerator<TKey, TValue> extends GenericDelegate implements IResettableIterator<TKey>, Disposable {
            private TreeEnumerator treeEnumerator = new TreeEnumerator();
            /**
             * Keeps the last loaded key after the tree cursor is exhausted.
             */
            private TKey currentKey;

            public KeyEnumerator() {
            }

            KeyEnumerator(Dictionary3<TKey, TValue> dictionary) {
                this();
                dictionary.tree.enumerator().copyFrom(treeEnumerator);
            }

            TKey getCurrentKey() {
                return currentKey;
            }

            @Override
            public TKey next() {
                return this.getCurrentKey();
            }

            boolean moveNext() {
                if (!treeEnumerator.hasNext()) {
                    return false;
                }
                currentKey = (TKey) ((Node2<TKey, TValue>) treeEnumerator.current()).key;
                return true;
            }

            @Override
            public boolean hasNext() {
                return this.moveNext();
            }

            @Override
            public void dispose() {
                treeEnumerator.dispose();
            }

            public Enumerator createKeyIterator() {
                return (new Enumerator() {
                    @Override
                    public Object next() {
                        // Moves the tree cursor, but currentKey is not refreshed by that move; it
                        // still holds what the latest hasNext loaded.
                        treeEnumerator.moveNext();
                        return currentKey;
                    }

                    @Override
                    public boolean hasNext() {
                        return moveNext();
                    }

                    @Override
                    public void reset() {
                        resetCursor();
                    }

                    @Override
                    public void remove() {
                        _remove();
                    }
                });
            }

            void resetCursor() {
                treeEnumerator.reset();
            }

            @Override
            public void reset() {
                resetCursor();
            }

            public void _remove() {
                throw new FormatException2();
            }

            @Override
            public void remove() {
                _remove();
            }

            public void copyFrom(KeyEnumerator target) {
                this.treeEnumerator.copyFrom(target.treeEnumerator);
                // Copies the tree cursor into target and sets target's current key to this one's;
                // copy() depends on this direction.
                target.currentKey = this.currentKey;
            }

            public KeyEnumerator copy() {
                KeyEnumerator result = new KeyEnumerator();
                copyFrom((KeyEnumerator) result);
                return result;
            }

            @Override
            public Object clone() {
                return copy();
            }

            private boolean equalsState(KeyEnumerator other) {
                boolean result = true;
                result = result && (ObjectUtils.equals(other.treeEnumerator, this.treeEnumerator));
                if (!result) {
                    return false;
                }

                // Keys are compared with ObjectUtils.equals after the cursors match.
                result = result && (ObjectUtils.equals(other.currentKey, this.currentKey));
                if (!result) {
                    return false;
                }

                return result;
            }

            @Override
            public boolean equals(Object obj) {
                assert (obj != null);
                if (ObjectUtils.referenceEquals(null, obj)) {
                    return false;
                }
                if (ObjectUtils.referenceEquals(this, obj)) {
                    return true;
                }
                if (!(obj instanceof KeyEnumerator)) {
                    return false;
                }
                return (equalsState((KeyEnumerator) obj));
            }

            @Override
            public int hashCode() {
                int numArray = 0;
                numArray = 31 * numArray + ((this.treeEnumerator != null) ? this.treeEnumerator.hashCode() : 0);
                numArray = 31 * numArray + ((this.currentKey != null) ? this.currentKey.hashCode() : 0);
                return numArray;
            }

            @Override
            public Object Clone() {
                return this.copy();
            }

            @Override
            public void CloneTo(Object aArray) {
                // Casts the argument, so anything but a KeyEnumerator throws ClassCastException
                // before the state is written into it.
                this.copyFrom((KeyEnumerator) aArray);
            }
        }
    }

    /**
     * Read-only view of the values with the same layout as KeyCollection. containsItem scans every
     * node through containsValue, and every mutator throws FormatException2.
     */
    @SerializableMarker
    public static final class ValueCollection<TKey, TValue> implements IEnumerable<TValue>, ICollection<TValue> {
        Dictionary3<TKey, TValue> dictionary;

        public ValueCollection(Dictionary3<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return dictionary.size();
        }

        void copyValues(TValue[] values, int index) {
            // An empty dictionary returns before validation.
            if (this.size() == 0) {
                return;
            }

            if (values == null) {
                throw new ArgumentNullException2();
            }

            if (index < 0) {
                throw new ArgumentOutOfRangeException2();
            }

            if (values.length <= index) {
                throw new ArgumentException2();
            }

            // Two values into length 3 pass at index 1; at index 2 only 1 slot remains and the
            // call throws.
            if ((values.length - index) < this.size()) {
                throw new ArgumentException2();
            }

            for (Node2<TKey, TValue> node : (NodeEnumerable<Node2<TKey, TValue>>) dictionary.tree.nodes()) {
                values[index++] = (TValue) node.value;
            }
        }

        @Override
        public ValueEnumerator<TKey, TValue> iterator() {
            return new ValueEnumerator<>(dictionary);
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(TValue item) {
            throw new FormatException2();
        }

        @Override
        public void clear() {
            throw new FormatException2();
        }

        @Override
        public boolean containsItem(TValue item) {
            // Linear search with the default equality comparer.
            return dictionary.containsValue(item);
        }

        @Override
        public void copyToTArray(TValue[] array, int arrayIndex) {
            copyValues(array, arrayIndex);
        }

        @Override
        public boolean removeItem(TValue item) {
            throw new FormatException2();
        }

        /**
         * Like KeyEnumerator, but it caches the node's value and also resets that cache when the
         * tree cursor runs out.
         */
        public static class ValueEnumerator<TKey, TValue> extends GenericDelegate implements IResettableIterator<TValue>, Disposable {
            private TreeEnumerator treeEnumerator = new TreeEnumerator();
            private TValue currentValue;

            public ValueEnumerator() {
            }

            ValueEnumerator(Dictionary3<TKey, TValue> dictionary) {
                this();
                dictionary.tree.enumerator().copyFrom(treeEnumerator);
            }

            TValue getCurrentValue() {
                return currentValue;
            }

            @Override
            public TValue next() {
                return this.getCurrentValue();
            }

            boolean moveNext() {
                if (!treeEnumerator.hasNext()) {
                    // At the end, a non-null cached value is replaced by BitMask's default for its
                    // runtime class. A null cache stays null, because there is no class to ask.
                    if (currentValue != null) {
                        currentValue = (TValue) BitMask.defaultValue(currentValue.getClass());
                    }
                    return false;
                }
                currentValue = (TValue) ((Node2<TKey, TValue>) treeEnumerator.current()).value;
                return true;
            }

            @Override
            public boolean hasNext() {
                return this.moveNext();
            }

            @Override
            public void dispose() {
                treeEnumerator.dispose();
            }

            public Enumerator createValueIterator() {
                return (new Enumerator() {
                    @Override
                    public Object next() {
                        // Moves the tree cursor but returns the value cached by the latest
                        // hasNext, unchanged by this move.
                        treeEnumerator.moveNext();
                        return currentValue;
                    }

                    @Override
                    public boolean hasNext() {
                        return moveNext();
                    }

                    @Override
                    public void reset() {
                        resetCursor();
                    }

                    @Override
                    public void remove() {
                        unsupportedRemove();
                    }
                });
            }

            void resetCursor() {
                treeEnumerator.reset();
            }

            @Override
            public void reset() {
                resetCursor();
            }

            void unsupportedRemove() {
                throw new FormatException2();
            }

            @Override
            public void remove() {
                unsupportedRemove();
            }

            public void copyFrom(ValueEnumerator target) {
                this.treeEnumerator.copyFrom(target.treeEnumerator);
                // Copies the tree cursor into target and hands target this enumerator's cached
                // value.
                target.currentValue = this.currentValue;
            }

            public ValueEnumerator copy() {
                ValueEnumerator result = new ValueEnumerator();
                copyFrom((ValueEnumerator) result);
                return result;
            }

            @Override
            public Object clone() {
                return copy();
            }

            private boolean equalsState(ValueEnumerator other) {
                boolean result = true;
                result = result && (ObjectUtils.equals(other.treeEnumerator, this.treeEnumerator));
                if (!result) {
                    return false;
                }

                result = result && (ObjectUtils.equals(other.currentValue, this.currentValue));
                if (!result) {
                    return false;
                }

                return result;
            }

            @Override
            public boolean equals(Object obj) {
                assert (obj != null);
                if (ObjectUtils.referenceEquals(null, obj)) {
                    return false;
                }
                if (ObjectUtils.referenceEquals(this, obj)) {
                    return true;
                }
                if (!(obj instanceof ValueEnumerator)) {
                    return false;
                }
                return (equalsState((ValueEnumerator) obj));
            }

            @Override
            public int hashCode() {
                int numArray = 0;
                numArray = 31 * numArray + ((this.treeEnumerator != null) ? this.treeEnumerator.hashCode() : 0);
                numArray = 31 * numArray + ((this.currentValue != null) ? this.currentValue.hashCode() : 0);
                return numArray;
            }

            @Override
            public Object Clone() {
                return this.copy();
            }

            @Override
            public void CloneTo(Object aArray) {
                // The cast throws ClassCastException for anything but a ValueEnumerator.
                this.copyFrom((ValueEnumerator) aArray);
            }
        }
    }

    /**
     * Bridges a Comparator to the tree. compareNodes compares a search key with the key stored in
     * a Node2, and createNode builds a Node2 that holds only a key, its value left null.
     */
    @SerializableMarker
    private static class KeyComparer<TKey> implements TreeComparer<TKey> {

        public Comparator<TKey> comparer;
        /**
         * Shared wrapper, so every dictionary created without its own comparer references the same
         * object.
         */
        static KeyComparer defaultComparer = new KeyComparer(DefaultComparer.getDefault());

        @Override
        public int compareNodes(TKey key, TreeNode node) {
            // The search key goes first and the node's key second, so a negative result means the
            // search key orders before the node's key. The cast requires every tree node to be a
            // Node2.
            return comparer.compare(key, (TKey) ((Node2) node).key);
        }

        @Override
        public TreeNode createNode(TKey key) {
            return new Node2(key);
        }

        private KeyComparer(Comparator<TKey> comparer) {
            this.comparer = comparer;
        }

        public static KeyComparer create(Comparator comparer) {
            // Null is replaced by the default comparer, and a comparer identical (==) to the
            // default maps to the shared defaultComparer. Any other comparer gets its own wrapper.
            // For example, create(null) and create(DefaultComparer.getDefault()) both return
            // defaultComparer, while create(custom) returns a new KeyComparer.
            return (((comparer == null) ? (DefaultComparer) DefaultComparer.getDefault() : comparer) == (DefaultComparer) DefaultComparer.getDefault()) ? defaultComparer : new KeyComparer(comparer);
        }

    }

    /**
     * Tree node carrying one key and its value; it adds a payload swap and two entry conversions
     * on top of TreeNode.
     */
    static class Node2<TKey, TValue> extends TreeNode {

        public TKey key;
        public TValue value;

        public Node2(TKey key) {
            this.key = key;
        }

        public Node2(TKey key, TValue value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void swapWith(TreeNode other) {
            Node2<TKey, TValue> node = (Node2<TKey, TValue>) other;
            TKey temp = key;
            key = node.key;
            node.key = temp;
            TValue valueTemp = value;
            value = node.value;
            node.value = valueTemp;
        }

        public KeyValuePair<TKey, TValue> toEntry() {
            // Builds a new pair on every call; changing it does not touch the node.
            return new KeyValuePair(key, value);
        }

        public DictionaryEntry toPair() {
            // Non-generic DictionaryEntry form, used by the dictionary enumerator's getEntry.
            return new DictionaryEntry(key, value);
        }
    }
}
