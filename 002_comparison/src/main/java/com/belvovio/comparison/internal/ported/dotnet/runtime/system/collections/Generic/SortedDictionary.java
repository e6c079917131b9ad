/*
 * Maps keys to values in an RBTree whose order comes from a ComparerHelper wrapping the caller's
 * Comparator. Many public members delegate to package-private underscore methods, which the
 * untyped adapter classes in this package also call, so both paths share the same argument checks.
 * KeyCollection and ValueCollection are read-only views that walk the same tree instead of copying
 * it. Each of the three Enumerator types copies the tree's enumerator state when it is built and
 * caches the current item inside hasNext, and next returns that cached item. Serialization writes
 * the pairs as an array together with the helper.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.ArrayWrapper;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.Disposable;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.ObjectHelper;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.SerializableType;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ContentInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.DictionaryEntry;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.IEnumerator;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.SniffedInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.comparers.Comparer;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.comparers.equality.DefaultEqualityComparer;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.serialization.StreamingContext;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.porting.InternalMember;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.porting.Struct;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.porting.TypeChecks;

import java.util.Comparator;

@SerializableType
public class SortedDictionary<TKey, TValue>
        implements
        ISerializable,
        IGenericCollection<KeyValuePair<TKey, TValue>>,
        IGenericDictionary<TKey, TValue>,
        IGenericEnumerable<KeyValuePair<TKey, TValue>>
{
    /**
     * This tree is the only store of entries. The key and value views and every enumerator read it
     * directly, so a change made through the dictionary shows up in views created earlier.
     */
    RBTree tree;

    public SortedDictionary() {
        // A null comparer makes forComparator return the shared default helper.
        this((Comparator<TKey>) null);
    }

    public SortedDictionary(Comparator<TKey> comparer) {
        // The helper must exist before the tree, because the tree is constructed with it.
        helper = ComparerHelper.forComparator(comparer);
        tree = new RBTree(helper);
    }

    public SortedDictionary(IGenericDictionary<TKey, TValue> dictionary) {
        this(dictionary, null);
    }

    public SortedDictionary(IGenericDictionary<TKey, TValue> dictionary, Comparator<TKey> comparer) {
        this(comparer);

        // This check runs only after this(comparer) has built the helper and tree, because Java
        // runs the delegated constructor first.
        if (dictionary == null)
            throw new ArgumentNullException("dictionary");
        // Entries go through addItem, so two source keys that the new comparer treats as equal
        // make the second add throw ArgumentException. With a comparer that ignores case, copying
        // "a" and then "A" fails on "A".
        for (KeyValuePair<TKey, TValue> kvp : dictionary)
            this.addItem(kvp.getKey(), kvp.getValue());

    }

    @InternalMember
    int _size() {
        return tree.getCount();
    }

    @Override
    public int size() {
        return _size();
    }

    @InternalMember
    TValue _get_Item(TKey key) {
        KeyValueNode node = (KeyValueNode) tree.lookup(key);
        // lookup yields null on a miss, and that is turned into KeyNotFoundException instead of a
        // default value.
        if (node == null) {
            throw new KeyNotFoundException();
        } else {
            return (TValue) node.value;
        }
    }

    @InternalMember
    void _set_Item(TKey key, TValue value) {
        // Unlike _addItem, this builds no node of its own before asking the tree. An existing key
        // simply has its value replaced, with no error.
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        // a null node lets the tree create the entry through the helper
        ((KeyValueNode) tree.getOrAdd(key, null)).value = value;
    }

    @Override
    public void set_Item(TKey key, TValue value) {
        _set_Item(key, value);
    }

    /**
     * Each call returns a new view over this dictionary; no entries are copied.
     */
    @Override
    public KeyCollection<TKey, TValue> getKeys() {
        return new KeyCollection<TKey, TValue>(this);
    }

    public ValueCollection<TKey, TValue> getValues() {
        return new ValueCollection<TKey, TValue>(this);
    }

    @InternalMember
    void _addItem(TKey key, TValue value) {
        if (key == null)
            throw new ArgumentNullException("key");
        // The node is built before the lookup so that its identity can be compared with what
        // getOrAdd returns.
        KeyValueNode node = new KeyValueNode<TKey, TValue>(key, value);
        // the tree returns the node already stored under the key, if any
        if (tree.getOrAdd(key, node) != (RBTree.Node) (node)) {
            // Adding key 5 twice: the second getOrAdd returns the first node, the identity test
            // fails, and this exception is raised while the first value stays stored.
            throw new ArgumentException("key already present in dictionary", "key");
        }
    }

    @Override
    public void addItem(TKey key, TValue value) {
        _addItem(key, value);
    }

    @Override
    public void addItem(KeyValuePair<TKey, TValue> item) {
        this.addItem(item.getKey(), item.getValue());
    }

    @Override
    public boolean containsItem(KeyValuePair<TKey, TValue> item) {
        // The one-element array serves as the out parameter that tryGetValue fills.
        Object[] o = new Object[]{null};
        boolean toGo = tryGetValue(item.getKey(), o);
        boolean cmp = new DefaultEqualityComparer<>().equals(item.getValue(), o[0]);
        // Both tests must hold. With {1:"a"}, item (1,"a") gives true and (1,"b") gives false. For
        // a missing key o[0] stays null, so an item (9, null) may match on value, but toGo keeps
        // the result false.
        return toGo && cmp;
    }

    @Override
    public boolean removeItem(KeyValuePair<TKey, TValue> item) {
        // The pair's value must match the stored value before the key is removed.
        return containsItem(item) && removeItemByKey(item.getKey());
    }

    @InternalMember
    void _clear() {
        tree.clear();
    }

    @Override
    public void clear() {
        _clear();
    }

    boolean _containsKey(TKey key) {
        // A null key is rejected here with an ArgumentNullException that carries no parameter
        // name.
        if (key == null) {
            throw new ArgumentNullException();
        }
        return tree.lookup(key) != null;
    }

    @Override
    public boolean containsKey(TKey key) {
        return _containsKey(key);
    }

    public boolean containsValue(TValue value) {
        // Scans every node in tree order and returns true at the first value the default equality
        // comparer calls equal; an empty tree gives false.
        IGenericEqualityComparer eq = new DefaultEqualityComparer<>();
        for (RBTree.Node currentNode : (ContentInfo<RBTree.Node>) tree.nodes()) {
            KeyValueNode node = (KeyValueNode) currentNode;
            if (eq.equals(value, node.value)) {
                return true;
            }
        }
        return false;
    }

    void _copyToTArray(KeyValuePair<TKey, TValue>[] array, int index) {
        // An empty dictionary returns before any argument is validated.
        if (this.size() == 0) {
            return;
        }
        if (array == null) {
            throw new ArgumentNullException();
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException();
        }
        // An index at or past the end is rejected: with length 4, index 4 fails here.
        if (array.length <= index) {
            throw new ArgumentException();
        }
        if (array.length < size()) {
            throw new ArgumentException();
        }
        // Space check: 3 entries from index 2 into length 5 leave 5 - 2 = 3 slots, exactly enough;
        // from index 3 only 2 slots remain and this throws.
        if (array.length - index < size()) {
            throw new ArgumentException();
        }
        for (RBTree.Node node : (ContentInfo<RBTree.Node>) tree.nodes()) {
            // Each stored pair is written as a clone, and the index moves forward once per node.
            array[index++] = ((KeyValueNode) node).toKeyValuePair().Clone();
        }
    }

    @Override
    public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int index) {
        _copyToTArray(array, index);
    }

    @Override
    public Enumerator<TKey, TValue> iterator() {
        // Each call gives a separate enumerator that holds its own copy of the tree's enumerator
        // state.
        return new Enumerator<TKey, TValue>(this);
    }

    @InternalMember
    boolean _removeItemByKey(TKey key) {
        // A non-null result from tree.remove counts as a removal; null means the key was absent
        // and yields false.
        return tree.remove(key) != null;
    }

    public boolean removeItemByKey(TKey key) {
        return _removeItemByKey(key);
    }

    @Override
    public boolean tryGetValue(TKey key, Object[] valueRef) {
        KeyValueNode node = (KeyValueNode) tree.lookup(key);
        // valueRef needs at least one slot. A miss writes null into it, so no value from an
        // earlier call is left behind.
        valueRef[0] = node == null ? null : node.value;
        return node != null;
    }

    @Override
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        if (info == null) {
            throw new ArgumentNullException("info");
        }
        // The array is sized to the current count through ArrayWrapper, so an empty dictionary
        // stores a zero-length array.
        KeyValuePair[] array = (KeyValuePair[]) ArrayWrapper.unwrap(ArrayWrapper.createInstance(TypeChecks.typeOf(KeyValuePair.class), size()));
        // With index 0 and an exactly sized array, the space checks in _copyToTArray pass.
        copyToTArray((KeyValuePair<TKey, TValue>[]) array, 0);
        info.addValue("KeyValuePairs", array);
        // The helper is stored as well, so the ordering travels with the pairs.
        info.addValue("Helper", helper);
    }

    /**
     * Set once by the constructor from forComparator; the tree orders by it and getObjectData
     * writes it out.
     */
    private ComparerHelper helper;

    /**
     * Adapts a Comparator to the tree's node helper. It compares a search key with a node's key
     * and creates empty nodes for getOrAdd. It holds nothing but the comparer, which lets one
     * default instance serve many dictionaries.
     */
    @SerializableType
    private static class ComparerHelper<TKey> implements RBTree.INodeHelper<TKey> {
        private ComparerHelper(Comparator<TKey> comparer) {
            this.comparer = comparer;
        }

        @Override
        public int compare(TKey key, RBTree.Node node) {
            // The search key is the left operand, so a negative result means the key sorts before
            // the node's key, following the Comparator contract.
            return comparer.compare(key, ((KeyValueNode<TKey, ?>) node).key);
        }

        @Override
        public RBTree.Node createNode(TKey value) {
            // The new node's value starts out null; _set_Item assigns the real value right after
            // getOrAdd hands the node back.
            return new KeyValueNode<TKey, Object>(value);
        }

        // the default comparer shares one cached helper
        public static ComparerHelper forComparator(Comparator comparer) {
            // Both null and Comparer.getDefault() lead to defaultHelper, matched by reference. Any
            // other comparer gets a new helper of its own.
            if (comparer != null && (Object) comparer != Comparer.getDefault()) {
                return new ComparerHelper(comparer);
            } else {
                return defaultHelper;
            }
        }

        public Comparator<TKey> comparer;
        /**
         * Created once when the class loads and shared by every dictionary built with a null or
         * default comparer.
         */
        static ComparerHelper defaultHelper = new ComparerHelper(Comparer.getDefault());
    }

    /**
     * A tree node that carries one entry. The key is set at construction, and the value may stay
     * null until it is assigned.
     */
    static class KeyValueNode<TKey, TValue> extends RBTree.Node {

        public KeyValueNode(TKey key) {
            this.key = key;
        }

        public KeyValueNode(TKey key, TValue value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void swapValue(RBTree.Node node) {
            // Exchanges key and value with the other node while both node objects stay where they
            // are. The argument must also be a KeyValueNode, or the cast fails.
            KeyValueNode n = (KeyValueNode) node;
            TKey k = key;
            key = (TKey) n.key;
            n.key = k;
            TValue v = value;
            value = (TValue) n.value;
            n.value = v;
        }

        /**
         * Both conversions build a new object from the node's current key and value.
         */
        public KeyValuePair<TKey, TValue> toKeyValuePair() {
            return new KeyValuePair<TKey, TValue>(key, value);
        }

        public DictionaryEntry toEntry() {
            return new DictionaryEntry(key, value);
        }

        public TKey key;
        public TValue value;
    }

    /**
     * Read-only view of the keys. Size, membership and copying all go to the owning dictionary's
     * tree, and addItem, clear and removeItem throw NotSupportedException.
     */
    @SerializableType
    public static final class KeyCollection<TKey, TValue> implements IGenericCollection<TKey>, IGenericEnumerable<TKey> {
        SortedDictionary<TKey, TValue> dictionary;

        public KeyCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return dictionary.size();
        }

        void _copyTo(TKey[] array, int index) {
            // Nothing to copy means an early return, before the array or index is validated.
            if (this.size() == 0) return;
            if (array == null) throw new ArgumentNullException();
            if (index < 0) throw new ArgumentOutOfRangeException();
            if (array.length <= index) throw new ArgumentException();
            // At least size() slots must remain from index onward; keys are then written in the
            // order the tree yields them.
            if (array.length - index < size()) {
                throw new ArgumentException();
            }
            for (RBTree.Node node : (ContentInfo<RBTree.Node>) dictionary.tree.nodes()) {
                array[index++] = ((KeyValueNode<TKey, ?>) node).key;
            }
        }

        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator<TKey, TValue>(dictionary);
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

        @Override
        public boolean containsItem(TKey item) {
            // Delegates to containsKey, so a null item throws ArgumentNullException rather than
            // returning false.
            return dictionary.containsKey(item);
        }

        @Override
        public void copyToTArray(TKey[] array, int index) {
            _copyTo(array, index);
        }

        @Override
        public boolean removeItem(TKey tkKey) {
            throw new NotSupportedException();
        }

        /**
         * Wraps this view as an untyped ICollection whose copyTo writes each key through
         * ArrayWrapper.setValue; its sync root is the owning dictionary.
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
                    return _getSyncRoot();
                }

                @Override
                public void copyTo(ArrayWrapper array, int index) {
                    if (this.size() == 0) return;
                    if (array == null) throw new ArgumentNullException();
                    // Here an index at or past the end raises ArgumentOutOfRangeException, whereas
                    // the typed _copyTo raises ArgumentException for the same case.
                    if (0 > index || array.getLength() <= index) {
                        throw new ArgumentOutOfRangeException();
                    }
                    if (array.getLength() - index < size()) {
                        throw new ArgumentException();
                    }
                    for (RBTree.Node node : (ContentInfo<RBTree.Node>) dictionary.tree.nodes()) {
                        array.setValue(((KeyValueNode<TKey, ?>) node).key, index++);
                    }
                }

                @Override
                public IEnumerator iterator() {
                    return new KeyCollection.Enumerator<TKey, TValue>(dictionary).getIEnumerator();
                }
            };
        }

        @InternalMember
        Object _getSyncRoot() {
            return dictionary;
        }

        /**
         * Enumerator over keys. It owns a NodeEnumerator into which the tree's enumerator state is
         * copied, and it caches the key found by the last successful hasNext.
         */
        public static class Enumerator<TKey, TValue> extends Struct<Enumerator> implements Disposable, IGenericEnumerator<TKey> {
            private RBTree.NodeEnumerator nodeEnumerator = new RBTree.NodeEnumerator();

            public Enumerator() {
            }

            Enumerator(SortedDictionary<TKey, TValue> dic) {
                this();
                // The tree's enumerator state is copied into this enumerator's own NodeEnumerator
                // rather than shared.
                dic.tree.getEnumerator().CloneTo(nodeEnumerator);
            }

            TKey _next() {
                // Returns the cached key without touching the tree enumerator; before the first
                // successful hasNext it is null.
                return key;
            }

            @Override
            public TKey next() {
                return _next();
            }

            boolean _hasNext() {
                if (!nodeEnumerator.hasNext())
                    return false;
                // The key is captured here, so next() keeps returning it until hasNext is called
                // again.
                key = ((KeyValueNode<TKey, TValue>) nodeEnumerator.next()).key;
                return true;
            }

            @Override
            public boolean hasNext() {
                return _hasNext();
            }

            @Override
            public void dispose() {
                nodeEnumerator.dispose();
            }

            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        // The untyped form checks the tree enumerator's position before returning
                        // the cached key.
                        nodeEnumerator.check_current();
                        return key;
                    }

                    @Override
                    public boolean hasNext() {
                        return _hasNext();
                    }

                    @Override
                    public void reset() {
                        _reset();
                    }

                    @Override
                    public void remove() {
                        _remove();
                    }
                };
            }

            void _reset() {
                nodeEnumerator.reset();
            }

            @Override
            public void reset() {
                _reset();
            }

            public void _remove() {
                throw new NotSupportedException();
            }

            @Override
            public void remove() {
                _remove();
            }

            public void CloneTo(Enumerator that) {
                // Both the tree enumerator state and the cached key go to the target, so the clone
                // continues from the same point.
                nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.key = this.key;
            }

            @Override
            public Enumerator Clone() {
                Enumerator clone = new Enumerator();
                this.CloneTo(clone);
                return clone;
            }

            @Override
            public Object clone() {
                return this.Clone();
            }

            private boolean sameState(Enumerator obj) {
                return ObjectHelper.equals(obj.nodeEnumerator, this.nodeEnumerator) && ObjectHelper.equals(obj.key, this.key);
            }

            @Override
            public boolean equals(Object obj) {
                assert (obj != null);
                if (ObjectHelper.referenceEquals(null, obj)) return false;
                if (ObjectHelper.referenceEquals(this, obj)) return true;
                if (!(obj instanceof Enumerator))
                    return false;
                return this.sameState((Enumerator) obj);
            }

            @Override
            public int hashCode() {
                // Hashes the same two fields that sameState compares, so enumerators that are
                // equal get equal hash codes.
                return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) + (key != null ? key.hashCode() : 0);
            }

            private TKey key;
        }
    }

    /**
     * Read-only view of the values, built like KeyCollection. Membership scans every value through
     * containsValue, and the mutators throw NotSupportedException.
     */
    @SerializableType
    public static final class ValueCollection<TKey, TValue> implements IGenericCollection<TValue>, IGenericEnumerable<TValue> {
        public ValueCollection(SortedDictionary<TKey, TValue> dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public int size() {
            return dictionary.size();
        }

        @InternalMember
        void _copyTo(TValue[] array, int index) {
            // An empty dictionary returns before the array or index is validated.
            if (size() == 0) return;
            if (array == null) throw new ArgumentNullException();
            if (index < 0) throw new ArgumentOutOfRangeException();
            if (array.length <= index) throw new ArgumentException();
            // At least size() slots must remain from index onward; values are written in the order
            // the tree yields its nodes.
            if (array.length - index < size()) {
                throw new ArgumentException();
            }
            for (RBTree.Node node : (ContentInfo<RBTree.Node>) dictionary.tree.nodes())
                array[index++] = ((KeyValueNode<TKey, TValue>) node).value;
        }

        @Override
        public Enumerator<TKey, TValue> iterator() {
            return new Enumerator<TKey, TValue>(dictionary);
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
            // Walks every entry via containsValue rather than using a keyed lookup.
            return dictionary.containsValue(item);
        }

        @Override
        public void copyToTArray(TValue[] array, int index) {
            _copyTo(array, index);
        }

        @Override
        public boolean removeItem(TValue item) {
            throw new NotSupportedException();
        }

        SortedDictionary<TKey, TValue> dictionary;

        /**
         * Same structure as the key enumerator, but it caches the node's value instead of its key.
         */
        public static class Enumerator<TKey, TValue>
                extends Struct<Enumerator>
                implements Disposable, IGenericEnumerator<TValue> {
            public Enumerator() {
            }

            Enumerator(SortedDictionary<TKey, TValue> dictionary) {
                this();
                dictionary.tree.getEnumerator().CloneTo(nodeEnumerator);
            }

            TValue _next() {
                // Returns the cached value; before the first successful hasNext it is null.
                return value;
            }

            @Override
            public TValue next() {
                return _next();
            }

            boolean _hasNext() {
                if (!nodeEnumerator.hasNext())
                    return false;
                // The value is captured here, so next() keeps returning it until hasNext is called
                // again.
                value = ((KeyValueNode<?, TValue>) nodeEnumerator.next()).value;
                return true;
            }

            @Override
            public boolean hasNext() {
                return _hasNext();
            }

            @Override
            public void dispose() {
                nodeEnumerator.dispose();
            }

            public IEnumerator getIEnumerator() {
                return new IEnumerator() {
                    @Override
                    public Object next() {
                        // The untyped form checks the tree enumerator's position before returning
                        // the cached value.
                        nodeEnumerator.check_current();
                        return value;
                    }

                    @Override
                    public boolean hasNext() {
                        return _hasNext();
                    }

                    @Override
                    public void reset() {
                        _reset();
                    }

                    @Override
                    public void remove() {
                        _remove();
                    }
                };
            }

            @InternalMember
            void _reset() {
                nodeEnumerator.reset();
            }

            @Override
            public void reset() {
                _reset();
            }

            @InternalMember
            void _remove() {
                throw new NotSupportedException();
            }

            @Override
            public void remove() {
                _remove();
            }

            public void CloneTo(Enumerator that) {
                // Both the tree enumerator state and the cached value go to the target, so the
                // clone continues from the same point.
                nodeEnumerator.CloneTo(that.nodeEnumerator);
                that.value = this.value;
            }

            @Override
            public Enumerator Clone() {
                Enumerator clone = new Enumerator();
                this.CloneTo(clone);
                return clone;
            }

            @Override
            public Object clone() {
                return this.Clone();
            }

            private boolean sameState(Enumerator obj) {
                return ObjectHelper.equals(obj.nodeEnumerator, this.nodeEnumerator) && ObjectHelper.equals(obj.value, this.value);
            }

            @Override
            public boolean equals(Object obj) {
                assert (obj != null);
                if (ObjectHelper.referenceEquals(null, obj)) return false;
                if (ObjectHelper.referenceEquals(this, obj)) return true;
                if (!(obj instanceof Enumerator))
                    return false;
                return this.sameState((Enumerator) obj);
            }

            @Override
            public int hashCode() {
                return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) + (value != null ? value.hashCode() : 0);
            }

            private RBTree.NodeEnumerator nodeEnumerator = new RBTree.NodeEnumerator();
            private TValue value;
        }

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
                public void copyTo(ArrayWrapper array, int index) {
                    if (this.size() == 0) return;
                    if (array == null) throw new ArgumentNullException();
                    // As in the key view, an index outside the array raises
                    // ArgumentOutOfRangeException here.
                    if (0 > index || array.getLength() <= index) {
                        throw new ArgumentOutOfRangeException();
                    }
                    if (array.getLength() - index < size()) {
                        throw new ArgumentException();
                    }
                    for (RBTree.Node node : (ContentInfo<RBTree.Node>) dictionary.tree.nodes()) {
                        array.setValue(((KeyValueNode<?, TValue>) node).value, index++);
                    }
                }

                @Override
                public IEnumerator iterator() {
                    return new ValueCollection.Enumerator<TKey, TValue>(dictionary).getIEnumerator();
                }
            };
        }
    }

    /**
     * Converts untyped keys for the adapter classes. Null is rejected here, and the cast is
     * unchecked under erasure, so no type test happens at this point.
     */
    final TKey toKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        return (TKey) key;
    }

    /**
     * Values may be null, and this cast performs no runtime type test.
     */
    final TValue toValue(Object value) {
        return (TValue) value;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Gives the adapter classes a typed reference to this dictionary.
     */
    SortedDictionary<TKey, TValue> getThis() {
        return this;
    }

    /**
     * Enumerator over key/value pairs. Construction copies the tree's enumerator state. Each
     * successful hasNext copies the node's pair into the current field, and next returns that
     * field. Clone and CloneTo duplicate both parts.
     */
    public static class Enumerator<TKey, TValue>
            extends Struct<Enumerator>
            implements Disposable, IGenericEnumerator<KeyValuePair<TKey, TValue>> {
        public Enumerator() {
        }

        Enumerator(SortedDictionary<TKey, TValue> dic) {
            this();
            dic.tree.getEnumerator().CloneTo(nodeEnumerator);
        }

        KeyValuePair<TKey, TValue> _next() {
            // Returns the cached pair; before the first successful hasNext this is the empty pair
            // the field was created with.
            return current;
        }

        @Override
        public KeyValuePair<TKey, TValue> next() {
            return _next();
        }

        // advances the tree enumerator and caches a copy of the current pair
        boolean _hasNext() {
            if (!nodeEnumerator.hasNext())
                return false;
            ((KeyValueNode<TKey, TValue>) nodeEnumerator.next()).toKeyValuePair().CloneTo(current);
            return true;
        }

        @Override
        public boolean hasNext() {
            return _hasNext();
        }

        @Override
        public void dispose() {
            nodeEnumerator.dispose();
        }

        /**
         * Checks the tree enumerator's position with check_current and then takes the node that
         * its next() yields. The untyped views read key, value and entry through this node instead
         * of through the cached pair.
         */
        private KeyValueNode currentNode() {
            nodeEnumerator.check_current();
            return (KeyValueNode) nodeEnumerator.next();
        }

        /**
         * Dictionary-style view of this enumerator: getEntry, getKey and getValue read the tree
         * node, while next returns the cached typed pair.
         */
        public SniffedInfo getIDictionaryEnumerator() {
            return new SniffedInfo() {
                @Override
                public DictionaryEntry getEntry() {
                    return currentNode().toEntry();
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
                    return _next();
                }

                @Override
                public boolean hasNext() {
                    return _hasNext();
                }

                @Override
                public void reset() {
                    _reset();
                }

                @Override
                public void remove() {
                    _remove();
                }
            };
        }

        public IEnumerator getIEnumerator() {
            return new IEnumerator() {
                @Override
                public Object next() {
                    // Unlike the typed next, this builds a new pair from the node on each call.
                    return currentNode().toKeyValuePair();
                }

                @Override
                public boolean hasNext() {
                    return _hasNext();
                }

                @Override
                public void reset() {
                    _reset();
                }

                @Override
                public void remove() {
                    _remove();
                }
            };
        }

        void _reset() {
            nodeEnumerator.reset();
        }

        @Override
        public void reset() {
            _reset();
        }

        void _remove() {
            // Removing entries during enumeration is not supported in any of the enumerator forms.
            throw new NotSupportedException();
        }

        @Override
        public void remove() {
            _remove();
        }

        public void CloneTo(Enumerator that) {
            // Copies the tree position and the cached pair into the target, so the clone resumes
            // where this enumerator stands.
            nodeEnumerator.CloneTo(that.nodeEnumerator);
            this.current.CloneTo(that.current);
        }

        @Override
        public Enumerator Clone() {
            Enumerator clone = new Enumerator();
            this.CloneTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return this.Clone();
        }

        private boolean sameState(Enumerator obj) {
            return ObjectHelper.equals(obj.nodeEnumerator, this.nodeEnumerator) && ObjectHelper.equals(obj.current, this.current);
        }

        @Override
        public boolean equals(Object obj) {
            assert (obj != null);
            if (ObjectHelper.referenceEquals(null, obj)) return false;
            if (ObjectHelper.referenceEquals(this, obj)) return true;
            if (!(obj instanceof Enumerator))
                return false;
            return this.sameState((Enumerator) obj);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that sameState compares, so enumerators that are equal
            // get equal hash codes.
            return 31 * (nodeEnumerator != null ? nodeEnumerator.hashCode() : 0) + (current != null ? current.hashCode() : 0);
        }

        private RBTree.NodeEnumerator nodeEnumerator = new RBTree.NodeEnumerator();
        /**
         * Starts as an empty pair so that _hasNext and CloneTo always have a non-null target to
         * copy into.
         */
        private KeyValuePair<TKey, TValue> current = new KeyValuePair<TKey, TValue>();
    }
}
