/*
 * Keeps PropertyValue objects in a dictionary keyed by long ids, and serves both as an IDictionary
 * over them and as a Codec. encode hands out 32-bit ids from a locked sequence counter, while
 * decode and checksum scan the stored values to map a tag or a name back to an entry's full type.
 * Values come in through storeEntry, addEntryFor or putEntry and are read back by id, by ValueType
 * match or in bulk. The untyped IDictionary methods at the end cast their arguments and delegate
 * to the typed ones. Only the counter is locked; the dictionary is used without a lock.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.casts.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary3;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.mail.system.collections.dictionary.KeyValuePair;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

import java.util.Iterator;

public class ApiContext implements IDictionary, Codec {

    /**
     * Guards only the increment of nextSeq in encode; no other member takes this lock.
     */
    private final Object idLock = new Object();
    /**
     * Running sequence folded into the upper half of each encoded id; it starts at 0 and rises by
     * one per encode call.
     */
    private long nextSeq = 0;
    /**
     * Backing store for every entry, keyed by the entry's full type or by an explicit id given to
     * putEntry or setById.
     */
    private final Dictionary3<Long, PropertyValue> items = new Dictionary3<Long, PropertyValue>();

    @Override
    public final long encode(long tag) {
        // Example: with nextSeq 0 and tag 5, (0x8000 | 0) << 16 is 0x80000000, OR 5 gives
        // 0x80000005; the next call with tag 5 gives 0x80010005. The mask keeps only the low 32
        // bits, so just the low 16 bits of 0x8000 | nextSeq reach the result.
        long result;
        synchronized (idLock) {
            // upper half: 0x8000 flag with a running sequence number, lower half: the tag
            result = (((long) 0x8000 | nextSeq++) << 16 | tag) & 0xffffffffL;
        }
        return result;
    }

    @Override
    public final long decode(long id) {
        // Linear scan over all values; only Entry instances are compared, on the low 32 bits of
        // their tag. The first match wins, and 1 is returned when nothing matches.
        for (PropertyValue item : (IEnumerable<PropertyValue>) getValueView()) {
            if (BitMask.isInstance(item, Entry.class)) {
                Entry e = BitMask.cast(item, Entry.class);
                if ((e.tag & 0xffffffffL) == id) {
                    return e.getFullType();
                }
            }
        }
        return 1;
    }

    @Override
    public final long checksum(String name) {
        // A null or empty name is rejected before the scan.
        if (StringUtils.isNullOrEmpty(name)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        for (PropertyValue item : (IEnumerable<PropertyValue>) getValueView()) {
            if (BitMask.isInstance(item, Entry.class)) {
                Entry e = BitMask.cast(item, Entry.class);
                // Entries with a null name are skipped; the comparison uses equalsWith with mode 5
                // rather than plain equality, and 1 is returned when no entry matches.
                if (e.getName() != null && (StringUtils.equalsWith(name, e.getName(), (short) 5))) {
                    return e.getFullType();
                }
            }
        }
        return 1;
    }

    final byte[] getDigest() {
        // Reads and caches a digest under the fixed id 269025538. On the first call the stored
        // value still holds raw data, so its digest is computed and the entry is replaced by a
        // CachedBytes carrying both the digest and the original data; later calls return the
        // cached bytes directly. Gives null when the id is absent or its value has no data.
        PropertyValue p = containsId(269025538L) ? this.getById(269025538L) : null;
        CachedBytes c = BitMask.cast(p, CachedBytes.class);
        if (c != null && c.getBytes() != null) {
            return c.getBytes();
        } else if (p != null && p.getData() != null) {
            byte[] code = new MarkupBuilder().computeDigest(p.getData());
            this.setById(269025538L, new CachedBytes(code, p.getData()));
            return code;
        }
        return null;
    }

    @Override
    public final IEnumerable getKeyView() {
        return items.getKeys();
    }

    /**
     * Takes a snapshot of the current keys, so the array stays unchanged when entries are added or
     * removed later.
     */
    final Long[] toKeyArray() {
        IEnumerable range = items.getKeys();
        Long[] result = new Long[range.size()];
        range.copyToTArray(result, 0);
        return result;
    }

    @Override
    public final IEnumerable getValueView() {
        return items.getValues();
    }

    public final IEnumerable<? extends PropertyValue> getEntryView() {
        IEnumerable<? extends PropertyValue> view = items.getValues();
        return view;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isReadOnly() {
        return items.isReadOnly();
    }

    public final PropertyValue getById(final long index) {
        // Checks the key first so that a missing id yields null instead of whatever get_Item does
        // for an absent key.
        if (!items.containsKey(index)) {
            return null;
        }
        return items.get_Item(index);
    }

    public final void setById(final long index, final PropertyValue value) {
        items.set_Item(index, value);
    }

    public final PropertyValue findByType(final ValueType context) {
        // Returns the first value in iteration order whose context matches, or null; every value
        // must be non-null, since getContext is called on each.
        for (Iterator<KeyValuePair<Long, PropertyValue>> secondary = iterator(); secondary.hasNext(); ) {
            KeyValuePair<Long, PropertyValue> kv = secondary.next();
            if (ValueType.isSameType(kv.getValue().getContext(), context)) {
                return kv.getValue();
            }
        }
        return null;
    }

    public PropertyValue findFirstByType(final ValueType context) {
        for (Iterator<KeyValuePair<Long, PropertyValue>> secondary = iterator(); secondary.hasNext(); ) {
            KeyValuePair<Long, PropertyValue> kv = secondary.next();
            if (ValueType.isSameType(kv.getValue().getContext(), context)) {
                return kv.getValue();
            }
        }
        return null;
    }

    private PropertyValue createEntry(final ValueType valueType, final Object object) {
        // The ValueType is required: it serializes the object and its kind picks the entry form.
        Preconditions.checkNotNull(valueType, "");
        byte[] data = valueType.toBytes(object);
        IntName intName = BitMask.cast(valueType, IntName.class);
        // Kinds are tried in order IntName, LongName, StringName. An IntName gives a binary value
        // under its packed code, the other two give an Entry bound to this context, and any other
        // kind gives null.
        if (intName != null) {
            return PropertyValue.fromBinary(intName.getPacked(), data);
        }
        LongName longName = BitMask.cast(valueType, LongName.class);
        if (longName != null) {
            return new Entry(this, longName, object);
        }
        StringName stringName = BitMask.cast(valueType, StringName.class);
        if (stringName != null) {
            return new Entry(this, stringName, object);
        }
        return null;
    }

    protected void addEntryFor(final ValueType valueType, final Object object) {
        PropertyValue value = this.createEntry(valueType, object);
        // A null result from createEntry means an unsupported kind and is skipped without error.
        if (value != null) {
            this.storeEntry(value);
        }
    }

    void storeEntry(final PropertyValue entry) {
        // Null entries and entries without data are both rejected with exceptions.
        if (entry == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        if (entry.getData() == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        // A new full type is inserted as it is. For a known one the existing object keeps its
        // place and only receives the new raw data, so references to it held elsewhere see the
        // update.
        if (!containsId(entry.getFullType())) {
            putEntry(entry.getFullType(), entry);
        } else {
            getById(entry.getFullType()).setRawData(entry.getData());
        }
    }

    public void putEntry(final long index, final PropertyValue value) {
        try {
            items.set_Item(index, value);
        } catch (ArgumentException2 ex) {
            // argument errors are ignored
        }
    }

    public void putEntryByKey(final PropertyValue value) {
        try {
            // IntName contexts are keyed by their packed code; any other context is treated as a
            // LongName and keyed by its code.
            if (BitMask.isInstance(value.getContext(), IntName.class)) {
                IntName in = BitMask.cast(value.getContext(), IntName.class);
                items.set_Item(in.getPacked(), value);
            } else {
                LongName ln = BitMask.cast(value.getContext(), LongName.class);
                items.set_Item(ln.getCode(), value);
            }
        } catch (ArgumentException2 ex) {
            // argument errors are ignored
        }
    }

    final int totalSize() {
        int result = 0;
        for (PropertyValue item : (IEnumerable<PropertyValue>) this.getValueView()) {
            // Sums each value's data size into an int.
            result += item.getDataSize();
        }
        return result;
    }

    final ApiContext copyFiltered(final RecordTable table) {
        ApiContext result = new ApiContext();
        // An empty context or a null table yields a new empty context.
        if (this.getValueView().size() == 0 || table == null) {
            return result;
        }
        for (PropertyValue item : (IEnumerable<PropertyValue>) this.getValueView()) {
            // Only values marked as custom ids are kept. The stored value is the Entry that the
            // table finds for the item, keyed by that Entry's full type, not the item itself;
            // items the table can't resolve are dropped.
            if (item.isCustomId()) {
                Entry[] found = {null};
                boolean success = table.tryFind(item, found) && found[0] != null;
                Entry r = found[0];
                if (success) {
                    result.putEntry(r.getFullType(), r);
                }
            }
        }
        return result;
    }

    public final boolean containsId(final long index) {
        return items.containsKey(index);
    }

    public final boolean removeId(final long index) {
        return items.removeItemByKey(index);
    }

    public final boolean removeByType(final ValueType context) {
        for (Iterator<KeyValuePair<Long, PropertyValue>> secondary = iterator(); secondary.hasNext(); ) {
            KeyValuePair<Long, PropertyValue> kv = secondary.next();
            if (ValueType.isSameType(kv.getValue().getContext(), context)) {
                // Removes only the first matching entry and returns at once, so the iterator is
                // never advanced after the dictionary changes.
                return items.removeItemByKey(kv.getKey());
            }
        }
        return false;
    }

    public final boolean tryGetEntry(final long index, final PropertyValue[] value) {
        // On success the value is written into value[0], following the out-parameter array pattern
        // used throughout.
        return items.tryGetValue(index, value);
    }

    public final void addEntry(final KeyValuePair<Long, PropertyValue> entry) {
        this.putEntry(entry.getKey().longValue(), entry.getValue());
    }

    @Override
    public final void clear() {
        items.clear();
    }

    public final boolean containsEntry(final KeyValuePair<Long, PropertyValue> entry) {
        // Passes a duplicate of the pair, not the caller's instance, to the dictionary.
        return items.containsEntry(entry.duplicate());
    }

    public final void copyEntries(final KeyValuePair<Long, PropertyValue>[] array, final int arrayIndex) {
        items.copyEntries(array, arrayIndex);
    }

    public final boolean removeEntry(final KeyValuePair<Long, PropertyValue> entry) {
        return items.removeEntry(entry.duplicate());
    }

    @Override
    public final IResettableIterator<KeyValuePair<Long, PropertyValue>> iterator() {
        return items.iterator();
    }

    public void addEntryItem(KeyValuePair<Long, PropertyValue> item) {
        this.addEntry(item);
    }

    public boolean containsEntryItem(KeyValuePair<Long, PropertyValue> item) {
        return this.containsEntry(item);
    }

    public void copyEntryItems(KeyValuePair<Long, PropertyValue>[] array, int arrayIndex) {
        this.copyEntries(array, arrayIndex);
    }

    public boolean removeEntryItem(KeyValuePair<Long, PropertyValue> item) {
        return this.removeEntry(item);
    }

    public void putEntryLong(Long key, PropertyValue value) {
        this.putEntry(key.longValue(), value);
    }

    public boolean containsLong(Long key) {
        return this.containsId(key);
    }

    public PropertyValue getLong(Long key) {
        return this.getById(key);
    }

    public boolean tryGetLong(Long key, Object[] value) {
        // The caller must pass an array whose runtime type is PropertyValue[]; any other Object[]
        // makes this cast throw ClassCastException.
        return this.tryGetEntry(key.longValue(), (PropertyValue[]) value);
    }

    final void copyInto(final ApiContext propertySet2) {
        // Each value goes into the target through its own copy(), keyed by its full type whatever
        // key it had here.
        for (PropertyValue value : (IEnumerable<PropertyValue>) this.getValueView()) {
            propertySet2.putEntry(value.getFullType(), value.copy());
        }
    }

    @Override
    public Object get_Item(Object key) {
        // The untyped IDictionary methods from here on cast their arguments to Long, PropertyValue
        // or KeyValuePair and throw ClassCastException for any other type.
        return this.getLong((Long) key);
    }

    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        return this.tryGetLong((Long) key, value);
    }

    @Override
    public boolean containsKey(Object key) {
        return this.containsLong((Long) key);
    }

    @Override
    public void addItem(Object key, Object value) {
        this.putEntryLong((Long) key, (PropertyValue) value);
    }

    @Override
    public boolean removeItem(Object item) {
        return this.removeEntryItem((KeyValuePair<Long, PropertyValue>) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyEntryItems((KeyValuePair<Long, PropertyValue>[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return this.containsEntryItem((KeyValuePair<Long, PropertyValue>) item);
    }

    @Override
    public void addItem(Object item) {
        this.addEntryItem((KeyValuePair<Long, PropertyValue>) item);
    }
}
