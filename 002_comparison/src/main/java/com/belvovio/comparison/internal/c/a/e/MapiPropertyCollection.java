/*
 * Holds MAPI properties keyed by a long tag in a SortedDictionary, so iterating over values or
 * pairs always visits them in ascending key order. Besides the dictionary operations, it builds
 * properties from descriptors, adds or updates them by tag, and looks up named properties by long
 * id or by name. It also hands out new named-property tags from a counter that is guarded by its
 * own lock. Many IGenericDictionary methods are thin adapters that pass through to the long-keyed
 * overloads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.core.internal.text.StringHelper;
import com.belvovio.comparison.internal.libs.mail.core.internal.casts.ObjectCasts;
import com.belvovio.comparison.internal.libs.mail.core.system.collections.generic.IGenericCollection;
import com.belvovio.comparison.internal.libs.mail.core.system.collections.generic.IGenericDictionary;
import com.belvovio.comparison.internal.libs.mail.core.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.libs.mail.core.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.libs.mail.core.system.collections.generic.SortedDictionary;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

/**
 *    <summary>
 *        Represents a collection of MAPI properties.
 *    </summary>
 */
public class MapiPropertyCollection
        implements INamedPropertyTagProvider, IGenericDictionary<Long, MapiProperty> {
    private final Object syncRoot;
    /**
     * Counter for the next named-property index. Only generateNamedPropertyTag reads or increments
     * it, and always under syncRoot.
     */
    private long nextNamedTagIndex;
    private final SortedDictionary<Long, MapiProperty> properties;

    public MapiPropertyCollection() {
        syncRoot = new Object();
        nextNamedTagIndex = 0;
        properties = new SortedDictionary<Long, MapiProperty>();
    }

    // Named property ids are numbered from 0x8000 and placed in the upper 16 bits of the tag.
    @Override
    public final long generateNamedPropertyTag(long propertyType) {
        // The lock protects only this post-increment, so two threads never get the same index. The
        // dictionary operations are not locked.
        synchronized (syncRoot) {
            // Worked example: with the counter at 0 and a propertyType of 0x1F, the result is
            // (0x8000 << 16) | 0x1F = 0x8000001F, and the counter moves to 1. The ids stay
            // distinct only while the counter is below 0x8000. The mask keeps the result within
            // the low 32 bits.
            return (((0x8000L | nextNamedTagIndex++) << 16) | propertyType) & 0xffffffffL;
        }
    }

    @Override
    public final long getTagFromNamedProperty(long LId) {
        // Scans every value linearly in key order and returns the tag of the first named property
        // whose long id matches LId in its low 32 bits.
        for (MapiProperty mapiProperty : (IGenericCollection<MapiProperty>) getValues()) {
            if (ObjectCasts.is(mapiProperty, MapiNamedProperty.class)) {
                MapiNamedProperty mp = ObjectCasts.as(mapiProperty, MapiNamedProperty.class);
                if (((0xffffffffL & (mp.longId)) == LId)) {
                    return mp.getTag();
                }
            }
        }
        // Returns 1 instead of throwing when nothing matches, so callers must check for this
        // value.
        return 1L;
    }

    @Override
    public final long getTagFromNamedProperty(String name) {
        // A null or empty name throws before any search begins.
        if (StringHelper.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}));
        }
        for (MapiProperty mapiProperty : (IGenericCollection<MapiProperty>) getValues()) {
            if (ObjectCasts.is(mapiProperty, MapiNamedProperty.class)) {
                MapiNamedProperty mp = ObjectCasts.as(mapiProperty, MapiNamedProperty.class);
                // Named properties without a name id are skipped, so properties identified only by
                // long id never match here.
                if ((mp.getNameId() != null)) {
                    if (StringHelper.areEqual(name, mp.getNameId(), (short) 5)) {
                        return mp.getTag();
                    }
                }
            }
        }
        // Same not-found result as the long-id overload.
        return 1L;
    }

    // Returns the written stream data of property 269025538, caching it in the collection.
    final byte[] getStreamData() {
        MapiProperty mapiProperty = (containsKey(269025538L))
                ? get_Item(269025538L)
                : null;
        StreamDataProperty streamDataProperty = ObjectCasts.as(mapiProperty, StreamDataProperty.class);
        // If a StreamDataProperty with stream data is already stored, its data is returned as is
        // and nothing is written again.
        if (streamDataProperty != null && streamDataProperty.getStreamData() != null) {
            return streamDataProperty.getStreamData();
        }
        if (mapiProperty != null && mapiProperty.getData() != null) {
            // Otherwise the raw data is encoded with StreamDataWriter. The entry is then replaced
            // by a StreamDataProperty that holds both the encoded and the raw bytes, so the next
            // call takes the early return above.
            byte[] writenStreamData = new StreamDataWriter().write(mapiProperty.getData());
            set_Item(269025538L, new StreamDataProperty(writenStreamData, mapiProperty.getData()));
            return writenStreamData;
        }
        // Returns null when the key is absent or the stored property has no data.
        return null;
    }

    /**
     *    <summary>
     *        Gets a collection containing the keys in the dictionary.
     *    </summary>
     *    <value>
     *         A <see cref="IGenericCollection{T}" /> containing the keys in the dictionary.
     *     </value>
     */
    @Override
    public final IGenericCollection getKeys() {
        return properties.getKeys();
    }

    /**
     * Copies the keys into a new array sized to the current count, in ascending order. Later
     * changes to the collection do not affect the array.
     */
    final Long[] getKeyArray() {
        IGenericCollection keys = properties.getKeys();
        Long[] keyArray = new Long[keys.size()];
        keys.copyToTArray(keyArray, 0);
        return keyArray;
    }

    /**
     *    <summary>
     *        Gets a collection containing the values in the dictionary.
     *    </summary>
     *    <value>
     *         A <see cref="IGenericCollection{T}" /> containing the values in the dictionary.
     *     </value>
     */
    @Override
    public final IGenericCollection getValues() {
        return properties.getValues();
    }

    /**
     *    <summary>
     *        Gets the number of key/value pairs contained in the <see cref="SortedDictionary{TKey,TValue}" />.
     *    </summary>
     *    <value>
     *         The number of key/value pairs contained in the <see cref="SortedDictionary{TKey,TValue}" />.
     *     </value>
     */
    @Override
    public final int size() {
        return properties.size();
    }

    /**
     *    <summary>
     *        Gets a value indicating whether the <see cref="IGenericCollection{T}" /> is read-only.
     *    </summary>
     */
    @Override
    public final boolean isReadOnly() {
        return properties.isReadOnly();
    }

    public final MapiProperty get_Item(long key) {
        // Checking first makes a missing key return null instead of the exception the dictionary
        // indexer would throw.
        if (!properties.containsKey(key)) {
            return null;
        }
        return properties.get_Item(key);
    }

    public final void set_Item(long key, MapiProperty value) {
        // Replaces any existing value under the key.
        properties.set_Item(key, value);
    }

    public final MapiProperty get_Item(PropertyDescriptor propertyDescriptor) {
        // Linear search by descriptor equality. It returns the first match in key order, or null
        // when there is none. getProperty below gives the same result.
        for (KeyValuePair<Long, MapiProperty> pair : this) {
            if (PropertyDescriptor.op_Equality(pair.getValue().getDescriptor(), propertyDescriptor)) {
                return pair.getValue();
            }
        }
        return null;
    }

    public MapiProperty getProperty(PropertyDescriptor descriptor) {
        for (KeyValuePair<Long, MapiProperty> pair : this) {
            if (PropertyDescriptor.op_Equality(pair.getValue().getDescriptor(), descriptor)) {
                return pair.getValue();
            }
        }
        return null;
    }

    private MapiProperty createProperty(PropertyDescriptor descriptor, Object data) {
        // The descriptor converts data to bytes before its type is checked. Only the PidTag path
        // uses those bytes.
        ArgumentGuard.notNull(descriptor, "");
        byte[] dataBytes = descriptor.toBytes(data);
        PidTagPropertyDescriptor ptpd = ObjectCasts.as(descriptor, PidTagPropertyDescriptor.class);
        if (ptpd != null) {
            // PidTag descriptors carry their own tag, so the property is built directly from the
            // tag and the bytes.
            return MapiProperty.createMapiPropertyFromBytes(ptpd.getTag(), dataBytes);
        }
        PidLidPropertyDescriptor plpd = ObjectCasts.as(descriptor, PidLidPropertyDescriptor.class);
        if (plpd != null) {
            // PidLid and PidName descriptors become MapiNamedProperty objects that receive this
            // collection as their tag provider. Any other descriptor type produces null.
            return new MapiNamedProperty(this, plpd, data);
        }
        PidNamePropertyDescriptor pnpd = ObjectCasts.as(descriptor, PidNamePropertyDescriptor.class);
        if (pnpd != null) {
            return new MapiNamedProperty(this, pnpd, data);
        }
        return null;
    }

    protected void setProperty(PropertyDescriptor descriptor, Object data) {
        MapiProperty property = createProperty(descriptor, data);
        // If the descriptor type is not recognised, createProperty returns null and the call does
        // nothing.
        if (property != null) {
            addOrUpdate(property);
        }
    }

    void addOrUpdate(MapiProperty mapiProperty) {
        if (mapiProperty == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
        }
        // The property and its data must both be non-null before the tag lookup.
        if ((mapiProperty.getData() == null)) {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
        }
        if (!containsKey(mapiProperty.getTag())) {
            add(mapiProperty.getTag(), mapiProperty);
        } else {
            // For a tag that is already present, the stored instance keeps its identity and only
            // its data changes. Code that holds a reference to the stored property sees the new
            // data.
            get_Item(mapiProperty.getTag()).updateData(mapiProperty.getData());
        }
    }

    public void add(long key, MapiProperty property) {
        try {
            // set_Item overwrites an existing key instead of failing. Any ArgumentException from
            // the dictionary is caught and the call returns normally.
            properties.set_Item(key, property);
        } catch (ArgumentException e) {
        }
    }

    public void add(MapiProperty property) {
        try {
            // PidTag properties are keyed by their tag. Every other property is read through a
            // PidLid descriptor and keyed by its long id instead.
            if (ObjectCasts.is(property.getDescriptor(), PidTagPropertyDescriptor.class)) {
                PidTagPropertyDescriptor descriptor =
                        ObjectCasts.as(property.getDescriptor(), PidTagPropertyDescriptor.class);
                properties.set_Item(descriptor.getTag(), property);
            } else {
                PidLidPropertyDescriptor descriptor =
                        ObjectCasts.as(property.getDescriptor(), PidLidPropertyDescriptor.class);
                properties.set_Item(descriptor.getLongId(), property);
            }
        } catch (ArgumentException e) {
        }
    }

    /**
     * Adds up getSize over all values in an int. An empty collection gives 0.
     */
    final int getTotalSize() {
        int totalSize = 0;
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getValues()) {
            totalSize += property.getSize();
        }
        return totalSize;
    }

    final MapiPropertyCollection filterNamedProperties(MapiNamedPropertyMappingStorage namedPropMappingStorage) {
        MapiPropertyCollection namedProperties = new MapiPropertyCollection();
        // The result is always a new, separate collection with its own tag counter. It is empty
        // when there are no values or no mapping storage.
        if ((getValues().size() == 0) || namedPropMappingStorage == null) {
            return namedProperties;
        }
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getValues()) {
            if (property.isNamed()) {
                MapiNamedProperty[] mappedNamedProperty = new MapiNamedProperty[] { null };
                // tryGetMapping returns the mapped property through a one-element array. The
                // property is added only when the call succeeds and that element is non-null.
                boolean isMapped =
                        namedPropMappingStorage.tryGetMapping(property, mappedNamedProperty)
                                && (mappedNamedProperty[0] != null);
                MapiNamedProperty namedProp = mappedNamedProperty[0];
                if (isMapped) {
                    // Entries are keyed by the mapped property's tag, not by the source property's
                    // key.
                    namedProperties.add(namedProp.getTag(), namedProp);
                }
            }
        }
        return namedProperties;
    }

    public final boolean containsKey(long key) {
        return properties.containsKey(key);
    }

    public final boolean remove(long key) {
        return properties.removeItemByKey(key);
    }

    public final boolean tryGetValue(long key, MapiProperty[] value) {
        return properties.tryGetValue(key, value);
    }

    public final void add(KeyValuePair<Long, MapiProperty> item) {
        add(item.getKey(), item.getValue());
    }

    /**
     *    <summary>
     *        Removes all elements from the <see cref="IGenericCollection{T}" />.
     *    </summary>
     */
    @Override
    public final void clear() {
        properties.clear();
    }

    public final boolean contains(KeyValuePair<Long, MapiProperty> item) {
        // The pair is cloned before the comparison, and removeItem below does the same.
        return properties.containsItem(item.Clone());
    }

    public final void copyTo(KeyValuePair<Long, MapiProperty>[] array, int arrayIndex) {
        properties.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(KeyValuePair<Long, MapiProperty> item) {
        return properties.removeItem(item.Clone());
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<Long, MapiProperty>> iterator() {
        return properties.iterator();
    }

    @Override
    public void addItem(KeyValuePair<Long, MapiProperty> arg0) {
        add(arg0);
    }

    @Override
    public boolean containsItem(KeyValuePair<Long, MapiProperty> arg0) {
        return contains(arg0);
    }

    @Override
    public void copyToTArray(KeyValuePair<Long, MapiProperty>[] arg0, int arg1) {
        copyTo(arg0, arg1);
    }

    @Override
    public boolean removeItem(KeyValuePair<Long, MapiProperty> arg0) {
        return remove(arg0);
    }

    @Override
    public void addItem(Long arg0, MapiProperty arg1) {
        // These adapters unbox Long arguments, so a null key throws NullPointerException before
        // the dictionary is reached.
        add(arg0.longValue(), arg1);
    }

    @Override
    public boolean containsKey(Long arg0) {
        return containsKey(arg0.longValue());
    }

    @Override
    public MapiProperty get_Item(Long arg0) {
        return get_Item(arg0.longValue());
    }

    final void copyPropertiesTo(MapiPropertyCollection destPropertiesCollection) {
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getValues()) {
            // Each destination entry is a copy() of the source property, keyed by its tag. An
            // existing entry with the same tag in the destination is overwritten, and the source
            // collection is not changed.
            destPropertiesCollection.add(property.getTag(), property.copy());
        }
    }
}
