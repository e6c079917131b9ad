/*
 * Implements a key-value table with open addressing: a key's hash picks a start slot in a flat
 * bucket array, and a step derived from the same hash sets how far each further probe jumps.
 * Writes go through insert, which may first grow or rebuild the array through rebuild and
 * insertInto. get_Item and containsKey follow the same probe sequence and stop at an empty slot or
 * at a slot whose collision bit is clear, and removeItem stops at the same bit. A slot keeps that
 * collision bit in the sign of its hash, and a removed entry that other keys probed past stays as
 * a marker whose key is the bucket array itself. Inserts, removals, clear and rebuilds raise
 * version while the writing flag is set; get_Item uses both to retry torn reads, and enumerators
 * use version to detect changes.
 */
package com.belvovio.comparison.internal.c.a.s.Collections;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.exceptions.SerializationException;
import com.belvovio.comparison.internal.c.a.s.internal.fe.StreamingContext2;
import com.belvovio.comparison.internal.c.a.s.internal.fe.Serializable2;
import com.belvovio.comparison.internal.c.a.s.internal.fe.DeserializationCallback;
import com.belvovio.comparison.internal.c.a.s.internal.fe.SerializationInfo2;
import com.belvovio.comparison.internal.c.a.s.internal.fe.SerializedEntryIterator;
import com.belvovio.comparison.internal.c.a.s.internal.fq.SpinWait;
import com.belvovio.comparison.internal.c.a.s.internal.m2.PrimeUtil;
import com.belvovio.comparison.internal.c.a.s.internal.m8.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.internal.m8.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.m8.ValueBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.PublicApi;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDeepCloneable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * =================================================================================================== <p>
 * Represents a collection of associated keys and values organized on the basis of the hash code of the keys. </p>
 * ===================================================================================================
 * <p>
 * The keys in a Hashtable are unsorted.
 *
 * The keys in a Hashtable can be compared using two different methods:
 *
 *   Implement the IGenericEqualityComparer interface to define a custom hash function to be used.
 *   Implement the IHashCodeProvider and Comparator interfaces to define a custom hash function and a custom comparison function to be used.
 * The specific method called is determined by the constructor used to instantiate the Hashtable.
 *
 * A Hashtable is a collection of {@link DictionaryEntry} objects. Each item in the Hashtable is stored based on the key's hash code.
 * <p>
 */
@PublicApi
public class Hashtable implements ICollection, IDictionary, IEnumerable, Serializable2, DeserializationCallback,
        IDeepCloneable, Map {

    // --- constants ---

    private static final ExtensionLookup FIELD_NAMES = new ExtensionLookup("LoadFactor", "HashSize", "KeyComparer", "Comparer", "HashCodeProvider", "Keys", "Values");

    // --- data ---

    private Bucket[] buckets;
    /**
     * Number of live entries. Removal markers are not counted, and insert compares this count with
     * threshold to decide when to grow the array.
     */
    private int count;
    /**
     * Stored already multiplied by 0.72, so a requested factor of 1.0 is kept as 0.72.
     * Serialization writes this scaled value and reads it back unchanged.
     */
    private float loadFactor;
    /**
     * Set to (int)(loadFactor * bucket count) whenever the array is created or rebuilt. Once count
     * reaches it, the next insert grows the array.
     */
    private int threshold;
    /**
     * Held until onDeserialization, which throws if it is null, rebuilds the table from it and
     * then clears it.
     */
    private SerializationInfo2 serializationInfo;
    /**
     * Counts slots whose collision bit was newly set by insert or insertInto. Removals never lower
     * it; when it passes threshold with more than 100 entries, insert rebuilds at the same size.
     */
    private int collisionCount;
    /**
     * Set to true around each change to the buckets, so that get_Item, which reads without a lock,
     * can retry a bucket copy taken in the middle of a write.
     */
    private volatile boolean writing;
    /**
     * Enumerators compare it with the value they saved when created. get_Item compares it with a
     * value read just before copying a bucket.
     */
    private volatile int version;
    /**
     * Lazily created live views over this table, cached by getKeys and getValues so that repeated
     * calls return the same object.
     */
    private ICollection keys;
    private ICollection values;
    /**
     * When null, keys are hashed with hashCode and compared with equals; otherwise getHash and
     * keyEquals send both through this comparer.
     */
    private IGenericEqualityComparer equalityComparer;

    /**
     * Lock object returned by getSyncRoot. The synchronized wrapper locks on the wrapped table's
     * instance of it.
     */
    private final Object syncRoot;

    // --- constructors ---

    public Hashtable() {
        // With capacity 0 the constructor below picks the minimum of 11 buckets and, with the
        // scaled factor 0.72, a threshold of (int)(0.72 * 11) = 7.
        this(0, 1.0F);
    }

    /**
     * Creates only the lock object and leaves buckets, threshold and the comparer unset. The
     * synchronized wrapper uses this constructor because it forwards its operations to another
     * table.
     */
    Hashtable(boolean creatingSynchronizedCollection) {
        this.syncRoot = new Object();
    }

    public Hashtable(IGenericEqualityComparer equalityComparer) {
        this(0, 1.0F, equalityComparer);
    }

    public Hashtable(int capacity) {
        this(capacity, 1.0F);
    }

    /**
     * LEGACY
     */
    @Deprecated
    public Hashtable(IHashCodeProvider theTraits, Comparator iComparer) {
        this(0, 1.0F, theTraits, iComparer);
    }

    public Hashtable(int capacity, IGenericEqualityComparer equalityComparer) {
        this(capacity, 1.0F, equalityComparer);
    }

    public Hashtable(int capacity, float loadFactor) {
        this.syncRoot = new Object();

        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required");

        // The explicit NaN test is needed because every comparison with NaN is false, so NaN would
        // pass both range checks.
        if (loadFactor < 0.1f || loadFactor > 1.0f || Float.isNaN(loadFactor))
            throw new ArgumentOutOfRangeException("loadFactor", StringUtil.format("Load factor needs to be between {0} and {1}", 0.1, 1.0));

        // Example: a requested factor of 0.5 is stored as 0.36.
        this.loadFactor = 0.72f * loadFactor;

        // Example: capacity 100 with factor 1.0 gives 100 / 0.72 ≈ 138.9. Sizes an int cannot hold
        // are rejected before the cast below.
        double rawSize = capacity / this.loadFactor;
        if (rawSize > 0x7FFFFFFF)
            throw new ArgumentException("Hashtable's capacity overflowed and went negative. Check load factor, capacity and the current size of the table");

        // A raw size up to 11 uses 11 slots. A larger one is truncated and passed to
        // PrimeUtil.nextPrime, so 138.9 becomes a request for 138.
        int size = rawSize > 11 ? PrimeUtil.nextPrime((int) rawSize) : 11;
        this.buckets = newBuckets(size);
        // Because loadFactor is at most 0.72, threshold stays below the slot count, and insert
        // grows the array before every slot fills.
        this.threshold = (int) (this.loadFactor * size);
        this.writing = false;
    }

    /**
     * LEGACY
     */
    @Deprecated
    public Hashtable(IDictionary dictionary, IHashCodeProvider theTraits, Comparator iComparer) {
        this(dictionary, 1.0F, theTraits, iComparer);
    }

    /**
     * LEGACY
     */
    @Deprecated
    public Hashtable(int capacity, IHashCodeProvider theTraits, Comparator iComparer) {
        this(capacity, 1.0F, theTraits, iComparer);
    }

    public Hashtable(int capacity, float loadFactor, IGenericEqualityComparer equalityComparer) {
        this(capacity, loadFactor);
        this.equalityComparer = equalityComparer;
    }

    /**
     * LEGACY
     */
    @Deprecated
    public Hashtable(IDictionary dictionary, float loadFactor, IHashCodeProvider theTraits, Comparator iComparer) {
        // The null guard in the size argument is needed because the this(...) call must come
        // first. A null dictionary then reaches the explicit check below and throws.
        this(dictionary != null ? dictionary.size() : 0, loadFactor, theTraits, iComparer);

        if (dictionary == null)
            throw new ArgumentNullException("d", "Dictionary cannot be null");

        // Entries are added with addItem, so a key that the chosen comparer treats as equal to an
        // earlier key throws ArgumentException.
        for (IDictionaryEnumerator i = dictionary.iterator(); i.hasNext(); )
            addItem(i.getKey(), i.getValue());
    }

    /**
     * LEGACY
     */
    @Deprecated
    public Hashtable(int capacity, float loadFactor, IHashCodeProvider theTraits, Comparator iComparer) {
        this(capacity, loadFactor);

        // With neither part given, the table uses plain hashCode and equals. Otherwise
        // CompatibleComparer combines the two parts, and either one may still be null.
        if (theTraits == null && iComparer == null) {
            equalityComparer = null;
        } else {
            equalityComparer = new CompatibleComparer(iComparer, theTraits);
        }
    }

    // --- methods ---

    /** @see {@link IDictionary#addItem(Object, Object)} */
    @Override
    public void addItem(Object key, Object value) {
        // Passing true makes insert reject an existing key instead of overwriting it.
        insert(key, value, true);
    }

    /** @see {@link IDictionary#clear()} */
    @Override
    public void clear() {
        // An empty table is left untouched, so its version does not change.
        if (count == 0)
            return;
        this.writing = true;
        // The Bucket objects are reused, not replaced. Zeroing hash drops every collision bit, and
        // nulling key turns removal markers back into empty slots.
        for (int i = 0; i < buckets.length; i++) {
            buckets[i].hash = 0;
            buckets[i].key = null;
            buckets[i].value = null;
        }
        this.count = 0;
        this.collisionCount = 0;
        incrementVersion();
        this.writing = false;
    }

    /** @see {@link IDeepCloneable#deepClone()} */
    @Override
    public Object deepClone() {
        // Only references to keys and values are copied into the new table; the key and value
        // objects themselves are shared.
        Bucket[] bucketCopy = this.buckets;
        // The clone gets its own bucket array, sized for count entries, and the same comparer
        // instance.
        Hashtable theClone = new Hashtable(count, equalityComparer);
        // Each set_Item below raises the clone's version again. The clone ends at this table's
        // version plus one per copied entry and one per growth.
        theClone.version = this.version;
        theClone.loadFactor = this.loadFactor;
        theClone.count = 0;
        int i = buckets.length;
        while (i > 0) {
            i--;
            Object keyCopy = bucketCopy[i].key;
            // The keyCopy != bucketCopy test skips removal markers, whose key is the bucket array
            // itself.
            if (keyCopy != null && keyCopy != bucketCopy)
                theClone.set_Item(keyCopy, bucketCopy[i].value);
        }
        return theClone;
    }

    /** @see {@link IDictionary#contains(Object)} */
    @Override
    public boolean contains(Object key) {
        return containsKey(key);
    }

    /** @see {@link IDictionary#containsKey(Object)} */
    @Override
    public boolean containsKey(Object key) {
        // The one-element arrays act as out parameters for computeHash, and b receives a copy of
        // each probed slot.
        final long[] hash = new long[1];
        final long[] step = new long[1];
        final Bucket b = new Bucket();

        if (key == null) throw new ArgumentNullException("key", "Key cannot be null");

        Bucket[] lbuckets = this.buckets;
        long n1 = computeHash(key, lbuckets.length, hash, step);

        // Example with 11 buckets and a 31-bit hash of 100: the probe starts at 100 % 11 = 1 and
        // moves by the step of 5 to slots 6, 0, 5 and so on.
        int i = (int) ((hash[0] & 0xffffffffL) % lbuckets.length);
        int n3 = 0;
        // The loop goes on only while the probed slot's collision bit is set, meaning some key was
        // once placed beyond it, and it stops after one probe per slot.
        do {
            lbuckets[i].copyTo(b);
            // An empty slot ends the search, because insert would have placed the key there if it
            // had reached that slot.
            if (b.key == null)
                return false;

            // The cheap comparison of the stored 31-bit hash runs first. keyEquals also rejects
            // removal markers.
            if ((b.hash & 0x7fffffff) == (n1 & 0xffffffffL) && keyEquals(b.key, key))
                return true;

            i = (int) ((i + (step[0] & 0xffffffffL)) % lbuckets.length);
        } while (b.hash < 0 && ++n3 < lbuckets.length);
        return false;
    }

    /**
     * Determines whether the Hashtable contains a specific value.
     * @param value The Object to locate in the Hashtable. The value can be null.
     * @return true if the Hashtable contains an element with the specified value; otherwise, false.
     */
    @Override
    public boolean containsValue(Object value) {
        // For null the key must be checked too, since empty and removed slots also hold a null
        // value.
        if (value == null) {
            int i = buckets.length;
            while (--i >= 0)
                if (buckets[i].key != null
                        && buckets[i].key != buckets
                        && buckets[i].value == null)
                    return true;
        } else {
            // Only non-null values can match here, so empty and removed slots need no key check.
            // The stored value's equals is called with the argument.
            int i = buckets.length;
            while (--i >= 0) {
                Object val = buckets[i].value;
                if (val != null && val.equals(value))
                    return true;
            }
        }
        return false;
    }

    // Copies all the elements of the {@link Hashtable} to the specified one-dimensional Array instance at the specified index.
    private void copyEntriesTo(ArrayTarget array, int arrayIndex) {
        // Walks the slots from the highest index down, so entries come out in reverse slot order,
        // and writes one clone of a fresh DictionaryEntry per live key. The caller has already
        // checked that the target has room for count items.
        Bucket[] lbuckets = this.buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != buckets) {
                DictionaryEntry entryInstance = new DictionaryEntry(keyv, lbuckets[i].value);
                array.setItem(entryInstance.Clone(), arrayIndex++);
            }
        }
    }

    // Copies the keys of the {@link Hashtable} to the specified {@code ArrayTarget} at the specified index.
    void copyKeysTo(ArrayTarget array, int arrayIndex) {
        // Uses the same descending walk as copyValuesTo, so the two methods fill their targets in
        // matching positions; getObjectData depends on that pairing.
        Bucket[] lbuckets = this.buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != buckets)
                array.setItem(keyv, arrayIndex++);
        }
    }

    /**
     * Copies the {@code Hashtable} elements to a one-dimensional Array instance at the specified index.
     * @param array The one-dimensional {@code ArrayTarget} that is the destination of the elements copied from Hashtable.
     * @param arrayIndex The index in array at which copying begins.
     */
    @Override
    public void copyTo(ArrayTarget array, int arrayIndex) {
        // All checks run before any write, so a failing call leaves the array unchanged.
        if (array == null)
            throw new ArgumentNullException("array", "Array cannot be null");
        if (array.getRank() != 1)
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        if (arrayIndex < 0)
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        // Example: a 10-slot array with arrayIndex 4 has room for 6 entries, so a table with 7
        // entries throws here.
        if (array.getLength() - arrayIndex < count)
            throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");

        copyEntriesTo(array, arrayIndex);
    }

    // Copies the values of the {@link Hashtable} to the specified {@code ArrayTarget} at the specified index.
    void copyValuesTo(ArrayTarget array, int arrayIndex) {
        // Removed entries are skipped by testing the key, not the value, because live entries may
        // hold null values.
        Bucket[] lbuckets = this.buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != buckets)
                array.setItem(lbuckets[i].value, arrayIndex++);
        }
    }

    private void growBuckets() {
        // Asks PrimeUtil.nextPrime for twice the current slot count; from 11 buckets the request
        // is 22.
        rebuild(PrimeUtil.nextPrime(buckets.length * 2));
    }

    /** @see {@link IDictionary#iterator()} */
    @Override
    public IDictionaryEnumerator iterator() {
        // The enumerator reads this table's buckets directly and throws once version changes.
        return new HashtableEnumerator(this, HashtableEnumerator.ENTRIES);
    }

    /**
     * Returns the hash code for the specified key.
     * @param key The object to hash.
     * @return A hash code for the specified object.
     */
    protected int getHash(Object key) {
        // computeHash calls this for each lookup, insert and removal, but rebuild reuses the
        // stored hash. An override must therefore give the same result for a key every time.
        if (equalityComparer != null)
            return equalityComparer.hashCode(key);
        return key.hashCode();
    }

    /** @see {@link Serializable2#getObjectData(SerializationInfo2, StreamingContext2)} */
    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
        // Writes a flat record, not the bucket array: the settings, the bucket count and two
        // parallel arrays of keys and values.
        if (info == null)
            throw new ArgumentNullException("info");

        // The scaled factor is written, and onDeserialization stores it back without scaling it
        // again.
        info.addFloat("LoadFactor", this.loadFactor);
        info.addInt("Version", this.version);
        // A table without a comparer writes null Comparer and HashCodeProvider entries. A
        // CompatibleComparer is split back into its legacy parts, and any other comparer is
        // written whole as KeyComparer.
        if (this.equalityComparer == null) {
            info.addValue("Comparer", null, TypeChecks.typeOf(Comparator.class));
            info.addValue("HashCodeProvider", null, TypeChecks.typeOf(IHashCodeProvider.class));
        } else if (equalityComparer instanceof CompatibleComparer) {
            CompatibleComparer compatibleComparer = TypeChecks.asType(equalityComparer, CompatibleComparer.class);
            info.addValue("Comparer", compatibleComparer.getComparer(), TypeChecks.typeOf(Comparator.class));
            info.addValue("HashCodeProvider", compatibleComparer.getHashCodeProvider(), TypeChecks.typeOf(IHashCodeProvider.class));
        } else {
            info.addValue("KeyComparer", equalityComparer, TypeChecks.typeOf(IGenericEqualityComparer.class));
        }
        // HashSize records the slot count, so the restored table starts with the same number of
        // buckets before the entries are reinserted.
        info.addInt("HashSize", buckets.length);

        // Both arrays are sized by count and filled in the same slot order, so keysv[i] and
        // valuesv[i] belong to one entry.
        Object[] keysv = new Object[count];
        Object[] valuesv = new Object[count];
        copyKeysTo(ArrayTarget.wrap(keysv), 0);
        copyValuesTo(ArrayTarget.wrap(valuesv), 0);
        info.addValue("Keys", keysv, TypeChecks.typeOf(Object[].class));
        info.addValue("Values", valuesv, TypeChecks.typeOf(Object[].class));
    }

    // Stores the 31-bit hash in hash[0] and the probe step in step[0]; returns the hash.
    private long computeHash(Object key, int length, final long[] hash, final long[] step) {
        // Example with 11 buckets and a key hash of 100: n1 = 100, and the step is 1 + ((100 >> 5)
        // + 1) % 10 = 5. For a length of at least 2 the step lies between 1 and length - 1, so a
        // probe never stays on the same slot.
        long n1 = getHash(key) & 0x7fffffff;
        hash[0] = n1;
        step[0] = 1 + (((hash[0] & 0xffffffffL) >> 5) + 1) % (length - 1);
        return n1;
    }

    /**
     * Shared by addItem (add is true) and set_Item (add is false). The growth check runs before
     * hashing because the step depends on the final bucket count.
     */
    private void insert(Object key, Object value, boolean add) {
        final long[] hash = new long[1];
        final long[] step = new long[1];

        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        // Grows once count has reached threshold. Otherwise, when more than threshold slots carry
        // collision bits and the table holds over 100 entries, it rebuilds at the same size, which
        // clears stale bits left by removals.
        if (count >= threshold)
            growBuckets();
        else if (collisionCount > threshold && count > 100)
            rehash();

        long n1 = computeHash(key, buckets.length, hash, step);

        // offset remembers the first removal marker that has its collision bit set. A new entry
        // can reuse that slot while the probe runs on to make sure the key is not already stored
        // further along.
        int offset = -1;
        int n3 = 0;
        int i = (int) ((hash[0] & 0xffffffffL) % buckets.length);
        do {
            if (offset == -1 && buckets[i].key == buckets && buckets[i].hash < 0)
                offset = i;
            // The probe ends at an empty slot or at a marker without a collision bit, because no
            // key was ever placed past such a slot; at that point the key is known to be absent.
            if (buckets[i].key == null || buckets[i].key == buckets && (buckets[i].hash & 0x80000000L) == 0) {
                // Using the remembered marker places the entry at the earlier slot in its probe
                // sequence.
                if (offset != -1)
                    i = offset;
                this.writing = true;
                buckets[i].value = value;
                buckets[i].key = key;
                // OR-ing keeps the collision bit that a reused marker still carries and adds the
                // key's 31-bit hash.
                buckets[i].hash |= (int) (n1 & 0xffffffffL);
                count++;
                incrementVersion();
                this.writing = false;
                return;
            }
            // When the same key is found, addItem throws with both keys in the message, while
            // set_Item overwrites the value in place and leaves count unchanged.
            if ((buckets[i].hash & 0x7fffffff) == (n1 & 0xffffffffL) && keyEquals(buckets[i].key, key)) {
                if (add)
                    throw new ArgumentException(StringUtil.format("Item has already been added. Key in dictionary: '{0}'  Key being added: '{1}'", buckets[i].key, key));
                this.writing = true;
                buckets[i].value = value;
                incrementVersion();
                this.writing = false;
                return;
            }
            // While no reusable marker has been seen, each slot passed gets its collision bit so
            // that later lookups keep probing past it. collisionCount rises only when the bit was
            // newly set.
            if (offset == -1 && buckets[i].hash >= 0) {
                buckets[i].hash |= 0x80000000L;
                collisionCount++;
            }
            i = (int) ((i + (step[0] & 0xffffffffL)) % buckets.length);
        } while (++n3 < buckets.length);

        // After one probe per slot without finding the key or a free slot, the remembered marker
        // is used if there was one.
        if (offset != -1) {
            this.writing = true;
            buckets[offset].value = value;
            buckets[offset].key = key;
            buckets[offset].hash = buckets[offset].hash | (int) (n1 & 0xffffffffL);
            count++;
            incrementVersion();
            this.writing = false;
            return;
        }
        // Reached only when every slot was probed and none was empty or reusable.
        throw new InvalidOperationException("Hashtable insert failed. Load factor too high.");
    }

    /**
     * Compares a key stored in the Hashtable with a specific key.
     * @param storedKey The key stored in the Hashtable.
     * @param key The key to compare with storedKey.
     * @return true if the specified Object and key are equal; otherwise, false.
     */
    protected boolean keyEquals(Object storedKey, Object key) {
        // A removal marker stores the bucket array as its key, so it must not match a real key,
        // whichever comparer is set.
        if (ObjectEquals.referenceEquals(buckets, storedKey))
            return false;
        if (equalityComparer != null)
            return equalityComparer.equals(storedKey, key);
        // Without a comparer, the stored key's equals decides, with the looked-up key as its
        // argument.
        return storedKey != null && storedKey.equals(key);
    }

    /** @see {@link DeserializationCallback#onDeserialization(Object)} */
    @Override
    public void onDeserialization(Object sender) {
        // A table that already has a bucket array ignores the call.
        if (buckets != null)
            return;
        if (serializationInfo == null)
            throw new SerializationException("OnDeserialization method was called while the object was not being deserialized.");
        int capacity = 0;
        Comparator comparerHolder = null;
        IHashCodeProvider hashProvider = null;
        Object[] keysv = null;
        Object[] valuesv = null;
        // Entries are read by name in whatever order the record yields them. Names that
        // FIELD_NAMES does not map to 0 through 6, such as Version, match no case.
        for (SerializedEntryIterator it = serializationInfo.getEntries(); it.hasNext(); ) {
            // Case numbers follow the order of names in FIELD_NAMES: LoadFactor, HashSize,
            // KeyComparer, Comparer, HashCodeProvider, Keys, Values.
            switch (FIELD_NAMES.indexOf(it.getName())) {
                case 0: this.loadFactor = serializationInfo.getFloat("LoadFactor"); break;
                case 1: capacity = serializationInfo.getInt("HashSize"); break;
                case 2: this.equalityComparer = (IGenericEqualityComparer) serializationInfo.getValue("KeyComparer", TypeChecks.typeOf(IGenericEqualityComparer.class)); break;
                case 3: comparerHolder = (Comparator) serializationInfo.getValue("Comparer", TypeChecks.typeOf(Comparator.class)); break;
                case 4: hashProvider = (IHashCodeProvider) serializationInfo.getValue("HashCodeProvider", TypeChecks.typeOf(IHashCodeProvider.class)); break;
                case 5: keysv = (Object[]) serializationInfo.getValue("Keys", TypeChecks.typeOf(Object[].class)); break;
                case 6: valuesv = (Object[]) serializationInfo.getValue("Values", TypeChecks.typeOf(Object[].class)); break;
            }
        }
        // loadFactor here is the scaled value from the record, so threshold matches what the
        // constructor would compute for HashSize slots.
        this.threshold = (int) (this.loadFactor * capacity);
        // A KeyComparer in the record takes precedence; the legacy pair is wrapped only when no
        // KeyComparer was read.
        if (equalityComparer == null && (comparerHolder != null || hashProvider != null))
            this.equalityComparer = new CompatibleComparer(comparerHolder, hashProvider);
        // The buckets must exist before the entries are reinserted, and the inserts below may
        // still grow the array if count reaches threshold.
        this.buckets = newBuckets(capacity);
        if (keysv == null)
            throw new SerializationException("The Keys for this dictionary are missing");
        if (valuesv == null)
            throw new SerializationException("The Values for this dictionary are missing");
        if (keysv.length != valuesv.length)
            throw new SerializationException("The keys and values arrays have different sizes");
        // Every key is hashed again with the restored comparer, so slot positions need not match
        // those of the serialized table.
        for (int i = 0; i < keysv.length; i++) {
            if (keysv[i] == null)
                throw new SerializationException("One of the serialized keys is null");
            // add is true, so two keys that the restored comparer finds equal make deserialization
            // fail.
            insert(keysv[i], valuesv[i], true);
        }
        // Version is restored last because each insert above raised it.
        this.version = serializationInfo.getInt("Version");
        this.serializationInfo = null;
    }

    /**
     * Used only by rebuild on a fresh array. It does no duplicate check, leaves count alone, and
     * expects hash to be the 31-bit value already.
     */
    private void insertInto(Bucket[] lbuckets, Object key, Object value, int hash) {
        long hash64 = hash;
        // Same step formula as computeHash, applied to the target array's length.
        long step64 = 1 + (((hash64 & 0xffffffffL) >> 5) + 1) % (lbuckets.length - 1);

        int i = (int) ((hash64 & 0xffffffffL) % lbuckets.length);
        // Probes until it finds a free slot, marking each occupied slot it passes with the
        // collision bit.
        while (lbuckets[i].key != null && lbuckets[i].key != buckets) {
            if (lbuckets[i].hash >= 0) {
                lbuckets[i].hash |= 0x80000000L;
                collisionCount++;
            }
            i = (int) ((i + (step64 & 0xffffffffL)) % lbuckets.length);
        }

        lbuckets[i].value = value;
        lbuckets[i].key = key;
        lbuckets[i].hash |= hash;
    }

    /**
     * Rebuilding at the current size drops markers and recomputes collision bits without growing
     * the array.
     */
    private void rehash() {
        rebuild(buckets.length);
    }

    /**
     * Reinserts each live entry into a new array of newsize slots using its stored hash, so
     * getHash is not called again and removal markers are left behind.
     */
    private void rebuild(int newsize) {
        this.collisionCount = 0;
        Bucket[] newBuckets = newBuckets(newsize);
        int i;

        for (i = 0; i < buckets.length; i++) {
            Bucket b = buckets[i].copy();
            if (b.key == null || b.key == buckets)
                continue;

            // The mask strips the old collision bit, so only the key's 31-bit hash is carried
            // over.
            insertInto(newBuckets, b.key, b.value, b.hash & 0x7fffffff);
        }

        // The new array is published only after it is fully built. The version bump makes open
        // enumerators throw and makes get_Item retry a copy in progress.
        this.writing = true;
        this.buckets = newBuckets;
        this.threshold = (int) (this.loadFactor * newsize);
        incrementVersion();
        this.writing = false;
    }

    /** @see {@link IDictionary#removeItem(Object)} */
    @Override
    public void removeItem(Object key) {
        // Does nothing when the key is absent; a null key throws.
        final long[] hash = new long[1];
        final long[] step = new long[1];
        final Bucket b = new Bucket();

        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        long n1 = computeHash(key, buckets.length, hash, step);

        int i = (int) ((hash[0] & 0xffffffffL) % buckets.length);
        int n3 = 0;
        // The loop goes on only while the probed slot has its collision bit set, and it stops
        // after one probe per slot.
        do {
            buckets[i].copyTo(b);
            // b is a copy taken before the slot is changed, so the loop condition sees the slot's
            // state as it was found.
            if ((b.hash & 0x7fffffff) == (n1 & 0xffffffffL)
                    && keyEquals(b.key, key)) {
                this.writing = true;
                // Clears the 31 hash bits but keeps the collision bit.
                buckets[i].hash &= ~0x7fffffffL;
                // With the collision bit set, other keys were placed beyond this slot, so it
                // becomes a marker that lookups probe through. Otherwise it becomes an empty slot
                // that ends probes.
                if (buckets[i].hash != 0)
                    buckets[i].key = buckets;
                else
                    buckets[i].key = null;
                buckets[i].value = null;
                // collisionCount is not lowered here; stale bits are cleared only by a rebuild or
                // by clear.
                count--;
                incrementVersion();
                this.writing = false;
                return;
            }
            i = (int) ((i + (step[0] & 0xffffffffL)) % buckets.length);

        } while (b.hash < 0 && ++n3 < buckets.length);
    }

    /**
     * Returns a synchronized (thread-safe) wrapper for the Hashtable.
     * @param table The Hashtable to synchronize.
     * @return A synchronized (thread safe) wrapper for the Hashtable.
     */
    public static Hashtable sync(Hashtable table) {
        // The returned wrapper forwards to the given table, so changes made through either one are
        // visible in both.
        if (table == null)
            throw new ArgumentNullException("table");

        return new SyncHashtable(table);
    }

    /**
     * Snapshot of the live entries in descending slot order, sized by count.
     */
    KeyValuePairs[] toKeyValuePairs() {
        KeyValuePairs[] array = new KeyValuePairs[this.count];
        int index = 0;
        Hashtable.Bucket[] lbuckets = this.buckets;
        int i = this.buckets.length;
        while (--i >= 0) {
            Object keyv = lbuckets[i].key;
            if (keyv != null && keyv != this.buckets)
                array[index++] = new KeyValuePairs(keyv, lbuckets[i].value);
        }
        return array;
    }

    /**
     * The counter wraps around on int overflow; it is only ever compared for inequality.
     */
    private void incrementVersion() {
        this.version++;
    }

    /**
     * Each slot starts as a separate empty Bucket with key null and hash 0, because later code
     * changes buckets in place.
     */
    private Bucket[] newBuckets(int size) {
        Bucket[] buckets = new Bucket[size];
        for (int i = 0; i < buckets.length; i++)
            buckets[i] = new Bucket();
        return buckets;
    }

    /** @see {@link ICollection#size()} */
    @Override
    public int size() {
        return count;
    }

    /** @see {@link ICollection#isSynchronized()} */
    @Override
    public boolean isSynchronized() {
        return false;
    }

    /** @see {@link IDictionary#get_Item(Object)} */
    @Override
    public Object get_Item(Object key) {
        // Reads without a lock: each probed slot is copied into b, and the copy is taken again
        // until no write is flagged and version did not change across the copy.
        final long[] hash = new long[1];
        final long[] step = new long[1];
        final Bucket b = new Bucket();

        if (key == null)
            throw new ArgumentNullException("key", "Key cannot be null");

        // The local reference keeps the whole probe on one array even if a rebuild swaps buckets
        // meanwhile; the version check then forces the copy to be taken again.
        Bucket[] lbuckets = this.buckets;
        long n1 = computeHash(key, lbuckets.length, hash, step);

        int i = (int) ((hash[0] & 0xffffffffL) % lbuckets.length);
        int n3 = 0;
        do {
            int spins = 0;
            int versionv;
            do {
                versionv = this.version;
                lbuckets[i].copyTo(b);
                spins++;
                // Every eighth attempt calls SpinWait.spin(1) instead of retrying at once.
                if (spins % 8 == 0)
                    SpinWait.spin(1);
            } while (this.writing || versionv != this.version);

            // Null is returned both for a missing key and for a key stored with a null value.
            if (b.key == null)
                return null;

            if ((b.hash & 0x7fffffff) == (n1 & 0xffffffffL) && keyEquals(b.key, key))
                return b.value;

            i = (int) ((i + (step[0] & 0xffffffffL)) % lbuckets.length);
        } while (b.hash < 0 && ++n3 < lbuckets.length);
        return null;
    }

    /** @see {@link IDictionary#set_Item(Object, Object)} */
    @Override
    public void set_Item(Object key, Object value) {
        insert(key, value, false);
    }

    /** @see {@link IDictionary#getKeys()} */
    @Override
    public ICollection getKeys() {
        if (this.keys == null)
            this.keys = new KeyCollection(this);
        return this.keys;
    }

    /** @see {@link ICollection#getSyncRoot()} */
    @Override
    public Object getSyncRoot() {
        return this.syncRoot;
    }

    /** @see {@link IDictionary#getValues()} */
    @Override
    public ICollection getValues() {
        if (this.values == null)
            this.values = new ValueCollection(this);
        return this.values;
    }

    /** @see {@link Map#isEmpty()} */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /** @see {@link Map#get(Object)} */
    @Override
    public Object get(Object key) {
        return get_Item(key);
    }

    /** @see {@link Map#put(Object, Object)} */
    @Override
    public Object put(Object key, Object value) {
        // Returns the previous value, or null. The read and the write are separate steps, and a
        // null key throws from get_Item before any write.
        Object oldV = get_Item(key);
        set_Item(key, value);
        return oldV;
    }

    /** @see {@link Map#remove(Object)} */
    @Override
    public Object remove(Object key) {
        // A missing key returns null and leaves the table unchanged.
        Object oldV = get_Item(key);
        removeItem(key);
        return oldV;
    }

    /** @see {@link Map#putAll(Map)} */
    @Override
    public void putAll(Map map) {
        // Each key goes through put, so existing keys are overwritten, and a null key in the
        // source map throws.
        for (Object key : map.keySet())
            put(key, map.get(key));
    }

    /** @see {@link Map#keySet()} */
    @Override
    public Set keySet() {
        // Returns a copy taken now, not a live view: later changes to the table do not appear in
        // the set, and the set itself rejects changes.
        ICollection collection = getKeys();
        ArrayTarget arrayTarget = ArrayTarget.wrap(new Object[size()]);
        collection.copyTo(arrayTarget, 0);
        return new ReadOnlyItemCollection(arrayTarget);
    }

    /** @see {@link Map#values()} */
    @Override
    public Collection values() {
        // Same snapshot approach as keySet; duplicate values are all kept.
        ICollection collection = getValues();
        ArrayTarget arrayTarget = ArrayTarget.wrap(new Object[size()]);
        collection.copyTo(arrayTarget, 0);
        return new ReadOnlyItemCollection(arrayTarget);
    }

    /** @see {@link Map#entrySet()} */
    @Override
    public Set entrySet() {
        // Entries are AbstractMap.SimpleEntry copies, so setValue on one of them changes only that
        // entry, not the table.
        KeyValuePairs[] pairs = toKeyValuePairs();
        Entry[] entries = new Entry[pairs.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new AbstractMap.SimpleEntry<Object, Object>(pairs[i].getKey(), pairs[i].getValue());
        }
        return new ReadOnlyItemCollection(ArrayTarget.wrap(entries));
    }

    /** Returns the current version of this Hashtable */
    public int getVersion() {
        return version;
    }

    // --- nested types ---

    @PublicApi
    private static class KeyCollection implements ICollection, IEnumerable {

        // --- data ---

        private Hashtable table;

        // --- constructors ---

        KeyCollection(Hashtable table) {
            // The view holds the table and reads it on every call, so it reflects later changes.
            this.table = table;
        }

        // --- ICollection methods ---

        @Override
        public void copyTo(ArrayTarget array, int arrayIndex) {
            // Same argument checks as Hashtable.copyTo, after which only the keys are copied.
            if (array == null)
                throw new ArgumentNullException("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            if (array.getLength() - arrayIndex < table.size())
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
            table.copyKeysTo(array, arrayIndex);
        }

        @Override
        public IEnumerator iterator() {
            // 1 is HashtableEnumerator.KEYS, which makes next return keys.
            return new HashtableEnumerator(table, 1);
        }

        @Override
        public int size() {
            return table.size();
        }

        @Override
        public boolean isSynchronized() {
            return table.isSynchronized();
        }

        @Override
        public Object getSyncRoot() {
            return table.getSyncRoot();
        }
    }

    /**
     * Enumerates the bucket array from the highest slot down. hasNext both advances and loads the
     * current key and value; next, getKey, getValue and getEntry only return what hasNext loaded.
     */
    @PublicApi
    private static class HashtableEnumerator implements IDictionaryEnumerator, IEnumerator {

        // --- constants ---

        private static final int KEYS = 1;
        private static final int VALUES = 2;
        private static final int ENTRIES = 3;

        // --- data ---

        private Hashtable table;
        private int index;
        private int version;
        private boolean valid;
        private int returnType;
        private Object currentKey;
        private Object currentValue;

        // --- constructors ---

        HashtableEnumerator(Hashtable hashtable, int returnType) {
            this.table = hashtable;
            // Starting at the slot count lets hasNext decrement before each read, so slot length -
            // 1 is visited first.
            this.index = hashtable.buckets.length;
            // Any insert, removal, clear or rebuild after this point makes hasNext and reset
            // throw.
            this.version = hashtable.version;
            this.valid = false;
            this.returnType = returnType;
        }

        // --- Enumerator methods ---

        @Override
        public boolean hasNext() {
            if (version != table.version)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");

            // Empty slots and removal markers are skipped. Once index reaches 0 the enumerator
            // stays finished until reset.
            while (index > 0) {
                index--;
                Object keyv = table.buckets[index].key;
                if (keyv != null && keyv != table.buckets) {
                    currentKey = keyv;
                    currentValue = table.buckets[index].value;
                    valid = true;
                    return true;
                }
            }
            valid = false;
            return false;
        }

        @Override
        public void reset() {
            if (version != table.version)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");

            valid = false;
            index = table.buckets.length;
            currentKey = null;
            currentValue = null;
        }

        @Override
        public Object next() {
            // next does not advance, so two calls without hasNext in between return the same item;
            // ENTRIES yields a new DictionaryEntry each time.
            if (!valid)
                throw new InvalidOperationException("Enumeration has either not started or has already finished");

            if (returnType == KEYS)
                return currentKey;
            else if (returnType == VALUES)
                return currentValue;
            else
                return new DictionaryEntry(currentKey, currentValue);
        }

        // --- IDictionaryEnumerator methods ---

        @Override
        public DictionaryEntry getEntry() {
            if (!valid) throw new InvalidOperationException("Enumeration has either not started or has already finished");

            return new DictionaryEntry(currentKey, currentValue);
        }

        @Override
        public Object getKey() {
            if (!valid) throw new InvalidOperationException("Enumeration has not started. Call HasNext");

            return currentKey;
        }

        @Override
        public Object getValue() {
            if (!valid) throw new InvalidOperationException("Enumeration has either not started or has already finished");

            return currentValue;
        }

        @Override
        public void remove() {
            // Removal through the enumerator is rejected. A removal through the table raises
            // version, which ends this enumeration.
            throw new NotSupportedException();
        }
    }

    /**
     * Live view of the values, backed by copyValuesTo and an enumerator created with the VALUES
     * type.
     */
    @PublicApi
    private static class ValueCollection implements ICollection, IEnumerable {

        // --- data ---

        private Hashtable table;

        // --- constructors ---

        ValueCollection(Hashtable hashtable) {
            this.table = hashtable;
        }

        // --- ICollection methods ---

        @Override
        public void copyTo(ArrayTarget array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException("array", "Array cannot be null");
            if (array.getRank() != 1)
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            if (arrayIndex < 0)
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            if (array.getLength() - arrayIndex < this.table.size())
                throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
            this.table.copyValuesTo(array, arrayIndex);
        }

        @Override
        public IEnumerator iterator() {
            // 2 is HashtableEnumerator.VALUES, which makes next return values.
            return new HashtableEnumerator(this.table, 2);
        }

        @Override
        public int size() {
            return this.table.size();
        }

        @Override
        public boolean isSynchronized() {
            return this.table.isSynchronized();
        }

        @Override
        public Object getSyncRoot() {
            return this.table.getSyncRoot();
        }
    }

    /**
     * Fixed read-only set over an ArrayTarget filled once by keySet, values or entrySet. Every
     * mutator throws NotSupportedException, and queries go to the wrapped items.
     */
    private static class ReadOnlyItemCollection implements Set {

        // --- data ---

        private ArrayTarget items;

        // --- constructors ---

        ReadOnlyItemCollection(ArrayTarget items) {
            this.items = items;
        }

        // --- Collection methods ---

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            return items.size() == 0;
        }

        @Override
        public boolean contains(Object o) {
            return items.contains(o);
        }

        @Override
        public Iterator iterator() {
            return items.iterator();
        }

        /**
         * Returns a new array on each call, so a caller can change it without affecting the items.
         */
        @Override
        public Object[] toArray() {
            Object[] array = new Object[size()];
            ArrayTarget arrayTarget = ArrayTarget.wrap(array);
            items.copyTo(arrayTarget, 0);
            return array;
        }

        @Override
        public boolean add(Object o) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean remove(Object o) {
            throw new NotSupportedException("Collection is read only");
        }

        /**
         * An empty argument gives true; otherwise each element is checked in turn with contains.
         */
        @Override
        public boolean containsAll(Collection collection) {
            for (Object o : collection) {
                if (!contains(o))
                    return false;
            }
            return true;
        }

        @Override
        public boolean addAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean retainAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean removeAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public Object[] toArray(Object[] objects) {
            // A fresh array of the same component type is allocated unless the given one is at
            // least size long. A longer one is returned with the slots past size untouched.
            if (objects.length < size())
                objects = (Object[]) java.lang.reflect.Array.newInstance(objects.getClass().getComponentType(), size());
            ArrayTarget arrayTarget = ArrayTarget.wrap(objects);
            items.copyTo(arrayTarget, 0);
            return objects;
        }
    }

    private static class HashtableDebugView {}

    /**
     * Wrapper returned by sync. Writes and full scans such as containsValue and copyTo lock on the
     * wrapped table's sync root, while get_Item, containsKey, contains, size, iterator and
     * toKeyValuePairs call through without locking.
     */
    @PublicApi
    private static class SyncHashtable extends Hashtable {

        // --- data ---

        protected Hashtable table;

        // --- constructors ---

        SyncHashtable(Hashtable table) {
            // The wrapper's own buckets stay null, and most overridden members forward to table.
            super(false);
            this.table = table;
        }

        // --- methods ---

        @Override
        public void addItem(Object key, Object value) {
            // Every write locks the wrapped table's sync root, so writes made through this wrapper
            // run one at a time.
            synchronized (table.getSyncRoot()) {
                table.addItem(key, value);
            }
        }

        @Override
        public void clear() {
            synchronized (table.getSyncRoot()) {
                table.clear();
            }
        }

        /**
         * The clone is made under the lock and wrapped again, so cloning a synchronized table
         * yields a synchronized one.
         */
        @Override
        public Object deepClone() {
            synchronized (table.getSyncRoot()) {
                return Hashtable.sync((Hashtable) table.deepClone());
            }
        }

        /**
         * Lookups go straight to the wrapped table without taking the lock.
         */
        @Override
        public boolean contains(Object key) {
            return table.contains(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return table.containsKey(key);
        }

        @Override
        public boolean containsValue(Object key) {
            synchronized (table.getSyncRoot()) {
                return table.containsValue(key);
            }
        }

        @Override
        public void copyTo(ArrayTarget array, int arrayIndex) {
            synchronized (table.getSyncRoot()) {
                table.copyTo(array, arrayIndex);
            }
        }

        /**
         * The enumerator belongs to the wrapped table and is not locked; a concurrent write makes
         * it throw on the next hasNext.
         */
        @Override
        public IDictionaryEnumerator iterator() {
            return table.iterator();
        }

        /**
         * Records only the wrapped table, under ParentTable, instead of the table's own fields.
         */
        @Override
        public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
            if (info == null)
                throw new ArgumentNullException("info");
            info.addValue("ParentTable", this.table, TypeChecks.typeOf(Hashtable.class));
        }

        /**
         * Nothing is rebuilt here because the wrapper keeps no buckets of its own.
         */
        @Override
        public void onDeserialization(Object sender) {
        }

        @Override
        public void removeItem(Object key) {
            synchronized (table.getSyncRoot()) {
                table.removeItem(key);
            }
        }

        /**
         * Called by the inherited entrySet; it reads the wrapped table without the lock.
         */
        @Override
        KeyValuePairs[] toKeyValuePairs() {
            return this.table.toKeyValuePairs();
        }

        @Override
        public int size() {
            return this.table.size();
        }

        /**
         * Reports true, while the wrapped table itself keeps reporting false.
         */
        @Override
        public boolean isSynchronized() {
            return true;
        }

        @Override
        public Object get_Item(Object key) {
            return table.get_Item(key);
        }

        @Override
        public void set_Item(Object key, Object value) {
            synchronized (table.getSyncRoot()) {
                table.set_Item(key, value);
            }
        }

        /**
         * The returned view belongs to the wrapped table, so later calls on it do not take this
         * lock.
         */
        @Override
        public ICollection getKeys() {
            synchronized (table.getSyncRoot()) {
                return table.getKeys();
            }
        }

        @Override
        public Object getSyncRoot() {
            return table.getSyncRoot();
        }

        @Override
        public ICollection getValues() {
            synchronized (table.getSyncRoot()) {
                return table.getValues();
            }
        }
    }

    /**
     * Plain holder that toKeyValuePairs uses to pass entries to entrySet.
     */
    private static class KeyValuePairs {

        // --- data ---

        private Object key;
        private Object value;

        // --- constructors ---

        public KeyValuePairs(Object key, Object value) {
            this.value = value;
            this.key = key;
        }

        // --- methods ---

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Adapts a legacy Comparator and IHashCodeProvider to IGenericEqualityComparer: two keys are
     * equal when compare returns 0, and hashing uses the provider when there is one.
     */
    @PublicApi
    private static class CompatibleComparer implements IGenericEqualityComparer {

        // --- data ---

        private Comparator comparer;
        private IHashCodeProvider hashCodeProvider;

        // --- constructors ---

        CompatibleComparer(Comparator comparer, IHashCodeProvider hashCodeProvider) {
            this.comparer = comparer;
            this.hashCodeProvider = hashCodeProvider;
        }

        // --- methods ---

        public int compare(Object a, Object b) {
            // The same reference gives 0, and null sorts before any non-null object; these tests
            // run before the comparator is used.
            if (a == b)
                return 0;
            if (a == null)
                return -1;
            if (b == null)
                return 1;
            if (comparer != null)
                return comparer.compare(a, b);
            else {
                // Without a comparator, the first argument must be Comparable; when
                // TypeChecks.asType yields null, an ArgumentException is thrown.
                Comparable comparable = TypeChecks.asType(a, Comparable.class);
                if (comparable != null)
                    return comparable.compareTo(b);
                throw new ArgumentException("At least one object must implement java.lang.Comparable");
            }
        }

        @Override
        public boolean equals(Object x, Object y) {
            return equalsT(x, y);
        }

        @Override
        public int hashCode(Object obj) {
            return hashCodeT(obj);
        }

        @Override
        public boolean equalsT(Object a, Object b) {
            return compare(a, b) == 0;
        }

        /**
         * Null is rejected here, unlike in compare. Without a provider, the object's own hashCode
         * is used.
         */
        @Override
        public int hashCodeT(Object obj) {
            if (obj == null)
                throw new ArgumentNullException("obj");
            if (this.hashCodeProvider != null)
                return this.hashCodeProvider.hashCode(obj);
            else
                return obj.hashCode();
        }

        // --- methods ---

        Comparator getComparer() {
            return comparer;
        }

        IHashCodeProvider getHashCodeProvider() {
            return hashCodeProvider;
        }
    }

    /**
     * One slot of the open-addressing array, changed in place. A null key means empty, and a key
     * equal to the owning table's bucket array marks a removed entry. The sign bit of hash is the
     * collision flag, and the other 31 bits hold the key's hash.
     */
    private static class Bucket extends ValueBase {

        // --- data ---

        public Object key;
        public Object value;
        public int hash;

        // --- constructors ---

        public Bucket() {}

        // --- methods ---

        public void copyTo(Bucket cloneArray) {
            // Field-by-field copy that readers use to take a snapshot of a slot before testing it.
            cloneArray.key = key;
            cloneArray.value = value;
            cloneArray.hash = hash;
        }

        public Bucket copy() {
            Bucket bucket = new Bucket();
            copyTo(bucket);
            return bucket;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares all three fields, using ObjectEquals for key and value.
         */
        private boolean equalsBucket(Bucket b) {
            return ObjectEquals.equals(b.key, this.key)
                    && ObjectEquals.equals(b.value, this.value)
                    && b.hash == this.hash;
        }

        @Override
        public boolean equals(Object obj) {
            assert(obj != null);
            if (ObjectEquals.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectEquals.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Bucket)) {
                return false;
            }
            return equalsBucket((Bucket) obj);
        }

        /**
         * Combines key, value and hash with the usual multiplier of 31, consistent with
         * equalsBucket.
         */
        @Override
        public int hashCode() {
            int result = (key != null ? key.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            result = 31 * result + hash;
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
