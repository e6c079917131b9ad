/*
 * Holds one property set as a map from numeric property ids to storable values, with id 0 holding
 * the name dictionary and id 1 the code page. The stream constructor parses a header of id/offset
 * pairs, turns each body into a raw Variant, then reads the code page and uses it to parse the
 * dictionary. In the secondary set it also expands the hyperlink property into a StartOp. toBytes
 * reverses this by writing the bodies after a placeholder header and then filling the header in.
 * Typed getters work by id or, through the dictionary, by name, and setProperty and removeProperty
 * keep dictionary names and property entries in step.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.ComparisonException;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.DateValue;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.Disposable;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.BinaryReader;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.InputOutputStream;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.ValueReader;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.ValueWriter;
import com.belvovio.comparison.internal.core.formats.shapes.system.util.BitOps;

import java.util.Iterator;

public class PropertySet {
    /**
     * Name of the property that the secondary set turns into a StartOp; the default constructor
     * also registers it in the dictionary under id 2.
     */
    static String hyperlinksName = "_PID_HLINKS";
    public static String linkBaseName = "_PID_LINKBASE";
    private final Dictionary2<Long, Storable> properties = new Dictionary2<Long, Storable>();
    /**
     * Code page used to decode string properties; the stream constructor replaces it with the
     * value read from property 1, and the default constructor overrides it before encoding it into
     * property 1.
     */
    private int codePage = 1252;
    private PropertyDictionary dictionary;
    /**
     * Collects hyperlink items; a parsed set leaves it null unless the secondary-set step finds a
     * property with the hyperlink name.
     */
    private StartOp extraSection;
    public final Dictionary2<Long, Storable> getProperties() {
        return properties;
    }
    public final PropertyDictionary getDictionary() {
        return dictionary;
    }
    public final long getNextId() {
        // Takes the key at the last position of the key list and adds one, so the result is an
        // unused id only when that key is the largest.
        return BitOps.convert(BitOps.convert(properties.keyList().get_Item(properties.size() - 1), 10) + 1, 10);
    }
    /**
     * Builds a fresh set with the dictionary at id 0, the code page stored as a Variant at id 1,
     * and an empty StartOp at id 2 that the dictionary names.
     */
    public PropertySet() {
        dictionary = new PropertyDictionary();
        properties.set_Item(0L, dictionary);
        codePage = 1200;
        properties.set_Item(1L, new Variant(BitOps.encodeInt(codePage, 8)));
        dictionary.getNames().set_Item(2L, hyperlinksName);
        extraSection = new StartOp();
        properties.set_Item(2L, extraSection);
    }
    /**
     * Replaces the dictionary object and its id 0 entry together, so getDictionary and the
     * serialized map stay the same object; any names registered before are dropped.
     */
    public final void resetDictionary() {
        dictionary = new PropertyDictionary();
        properties.set_Item(0L, dictionary);
    }
    /**
     * Parses a set that starts at offset in the stream; setIndex 1 marks the secondary set, the
     * only one whose hyperlink property is expanded. A malformed size, count, offset or length
     * throws ComparisonException.
     */
    PropertySet(InputOutputStream stream, long offset, int setIndex) {
        stream.seek(BitOps.align(offset, 10), 0);
        ValueReader reader = new ValueReader(stream);
        long size = reader.readUInt32();
        long number = reader.readUInt32();
        // A small count read in the wrong byte order lands in the high 16 bits with zero low bits,
        // which is the pattern these two checks reject.
        if (BitOps.convert(BitOps.convert(size, 10) & 0x0000FFFFL, 10) == 0 && BitOps.convert(BitOps.convert(size, 10) & 0xFFFF0000L, 10) != 0) {
            throw new ComparisonException("Property set stored in BigEndian format (Size)");
        }
        if (BitOps.convert(BitOps.convert(number, 10) & 0x0000FFFFL, 10) == 0 && BitOps.convert(BitOps.convert(number, 10) & 0xFFFF0000L, 10) != 0) {
            throw new ComparisonException("Property set stored in BigEndian format (Number)");
        }
        // Each header entry takes 8 bytes after the 8-byte size/count prefix, so the count may not
        // exceed (size - 8) / 8; for a size of 48 at most 5 entries fit.
        if (size < 8 || size > Integer.MAX_VALUE || number < 0 || number > (size - 8) / 8) {
            throw new ComparisonException("Property set has an invalid size or property count");
        }
        // Offsets are relative to the set start and may not point into the header; with 3 entries
        // the header is 8 + 24 = 32 bytes.
        long headerSize = 8 + number * 8;
        // offset -> property id
        Dictionary2<Long, Long> ids = new Dictionary2<Long, Long>();
        // property id -> size in bytes
        Dictionary2<Long, Long> sizes = new Dictionary2<Long, Long>();
        // Keying by offset means that if two ids share an offset, only the later one is kept.
        for (int i = 0; i < BitOps.convert(number, 10); i++) {
            long propertyId = reader.readUInt32();
            long offsetValue = reader.readUInt32();
            if (offsetValue < headerSize || offsetValue > size) {
                throw new ComparisonException("Property set has an invalid property offset");
            }
            ids.set_Item(offsetValue, propertyId);
        }
        // A property's size is the gap to the next offset in key-list order, and the last property
        // runs to the end of the set; offsets 32, 40 and 56 in a 64-byte set give sizes 8, 16 and
        // 8.
        for (int i = 0; i < ids.size(); i++) {
            long offsetValue = ids.keyList().get_Item(i);
            long propertyId = ids.get_Item(offsetValue);
            long sizeValue;
            if (i + 1 < ids.size()) {
                sizeValue = BitOps.convert(BitOps.convert(ids.keyList().get_Item(i + 1), 10) - BitOps.convert(offsetValue, 10), 10);
            } else {
                sizeValue = BitOps.convert(BitOps.convert(size, 10) - BitOps.convert(offsetValue, 10), 10);
            }
            if (sizeValue < 0 || offsetValue + sizeValue > size) {
                throw new ComparisonException("Property set has an invalid property size");
            }
            sizes.set_Item(propertyId, sizeValue);
        }
        // This first pass stores every body except id 0 as a raw Variant. The dictionary is parsed
        // later because it needs the code page, which is read from these Variants.
        Iterator offsetEntries = ids.entryIterator();
        try {
            while (offsetEntries.hasNext()) {
                MapEntry entry = (MapEntry) offsetEntries.next();
                long offsetValue = (Long) entry.getKey();
                long propertyId = (Long) entry.getValue();
                long dataSize = sizes.get_Item(propertyId);
                stream.seek(BitOps.align(BitOps.convert(offset, 10) + BitOps.convert(offsetValue, 10), 10), 0);
                byte[] property = reader.readBytes(BitOps.toInteger(dataSize, 10));
                if (BitOps.convert(propertyId, 10) != 0) {
                    properties.set_Item(propertyId, new Variant(property));
                }
            }
        } finally {
            // Iterators are disposed only when they implement Disposable.
            if (BitOps.isInstance(offsetEntries, Disposable.class)) {
                ((Disposable) offsetEntries).dispose();
            }
        }
        // Must run after the Variant pass, because it reads property 1 from the map.
        codePage = getCodePage();
        // Bodies shorter than this are replaced by an empty dictionary instead of being parsed. In
        // that case the dictionary field stays null, as it also does when there is no id 0 entry.
        int dictionarySize = 12;
        Iterator dictionaryEntries = ids.entryIterator();
        try {
            while (dictionaryEntries.hasNext()) {
                MapEntry entry = (MapEntry) dictionaryEntries.next();
                long propertyId = (Long) entry.getValue();
                if (BitOps.convert(propertyId, 10) == 0) {
                    long offsetValue = (Long) entry.getKey();
                    long dataSize = sizes.get_Item(propertyId);
                    stream.seek(BitOps.align(BitOps.convert(offset, 10) + BitOps.convert(offsetValue, 10), 10), 0);
                    byte[] property = reader.readBytes(BitOps.toInteger(dataSize, 10));
                    if (BitOps.convert(dataSize, 10) >= dictionarySize) {
                        dictionary = new PropertyDictionary(property, codePage);
                        properties.set_Item(propertyId, dictionary);
                    } else {
                        properties.set_Item(propertyId, new PropertyDictionary());
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(dictionaryEntries, Disposable.class)) {
                ((Disposable) dictionaryEntries).dispose();
            }
        }
        // Only in the secondary set, the property whose dictionary name matches hyperlinksName is
        // re-parsed from its Variant into a StartOp that replaces it in the map. Because
        // extraSection starts null here, the first match becomes extraSection and any later match
        // adds its items to it.
        if (setIndex == 1 && dictionary != null) {
            Iterator nameEntries = dictionary.getNames().entryIterator();
            try {
                while (nameEntries.hasNext()) {
                    MapEntry entry = (MapEntry) nameEntries.next();
                    if (StringUtil.isSameName((String) entry.getValue(), hyperlinksName)) {
                        long propertyId = (Long) entry.getKey();
                        Variant variantProp = (Variant)properties.get_Item(propertyId);
                        StartOp subset = new StartOp(variantProp);
                        properties.set_Item(propertyId, subset);
                        if (extraSection != null) {
                            extraSection.getItems().addRange(subset.getItems());
                        } else {
                            extraSection = subset;
                        }
                    }
                }
            } finally {
                if (BitOps.isInstance(nameEntries, Disposable.class)) {
                    ((Disposable) nameEntries).dispose();
                }
            }
        }
    }
    /**
     * Reads property 1 as a short and widens it to int. If the property is missing, is not a
     * Variant, or does not hold a short, 1252 is returned.
     */
    private int getCodePage() {
        Storable[] propertyHolder = new Storable[1];
        propertyHolder[0] = null;
        properties.tryGetValue(1L, propertyHolder);
        Storable property = propertyHolder[0];
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            short[] codePageHolder = new short[1];
            codePageHolder[0] = 0;
            short codePageValue = codePageHolder[0];
            if (variantProperty.tryGetShort(codePageHolder)) {
                codePageValue = codePageHolder[0];
                return BitOps.toInt(codePageValue, 7);
            }
        }
        return 1252;
    }
    /**
     * Serializes the map in iteration order. It first writes a zero-filled header of 8 + 8 bytes
     * per property, then each body while recording its length. It then returns to position 0 and
     * overwrites the header with the total length, the count and the id/offset pairs.
     */
    public final byte[] toBytes() {
        BinaryReader propsReader = new BinaryReader();
        ValueWriter writer = new ValueWriter(propsReader);
        writer.writeUInt32(BitOps.convert(0, 9));
        writer.writeUInt32(BitOps.convert(0, 9));
        int number = properties.size();
        writer.writeBytes(new byte[number * 8]);
        // Lengths are stored by position, so the second pass must walk the same unchanged map in
        // the same order for the offsets to line up.
        int[] offsetsToPropertyTypes = new int[number];
        int arrayIndex = 0;
        Iterator propertyEntries = properties.entryIterator();
        try {
            while (propertyEntries.hasNext()) {
                MapEntry entry = (MapEntry) propertyEntries.next();
                byte[] propByteArray = ((Storable) entry.getValue()).toBytes();
                writer.writeBytes(propByteArray);
                offsetsToPropertyTypes[arrayIndex++] = propByteArray.length;
            }
        } finally {
            if (BitOps.isInstance(propertyEntries, Disposable.class)) {
                ((Disposable) propertyEntries).dispose();
            }
        }
        // Rewinds so the placeholder header is overwritten in place; the length is read after all
        // bodies are written, so it covers header plus bodies.
        propsReader.seek(0, 0);
        writer.writeUInt32(BitOps.convert(propsReader.getLength(), 11));
        writer.writeUInt32(BitOps.convert(number, 9));
        // Offsets accumulate from the end of the header; three bodies of 12, 8 and 20 bytes get
        // offsets 32, 44 and 52.
        int offset = 8 + number * 8;
        arrayIndex = 0;
        Iterator keyEntries = properties.entryIterator();
        try {
            while (keyEntries.hasNext()) {
                MapEntry entry = (MapEntry) keyEntries.next();
                long key = (Long) entry.getKey();
                writer.writeUInt32(key);
                writer.writeUInt32(BitOps.convert(offset, 9));
                offset += offsetsToPropertyTypes[arrayIndex++];
            }
        } finally {
            if (BitOps.isInstance(keyEntries, Disposable.class)) {
                ((Disposable) keyEntries).dispose();
            }
        }
        writer.flush();
        return propsReader.toByteArray();
    }
    /**
     * Each id-based getter fills value[0] through the Variant when the id holds one. For a missing
     * id or any other Storable type it writes a default (0, false or empty) and returns false.
     * value needs at least one slot.
     */
    public final boolean tryGetInt(long id, int[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetInt(value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetBoolean(long id, boolean[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetBoolean(value);
        }
        value[0] = false;
        return false;
    }
    public final boolean tryGetFloat(long id, float[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetFloat(value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetDouble(long id, double[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetDouble(value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetTime(long id, DateValue[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetValue(value);
        }
        // Unlike the other getters, this fallback empties the DateValue already in value[0]
        // instead of assigning a new value.
        DateValue.DEFAULT.setEmpty(value[0]);
        return false;
    }
    public final boolean tryGetString(long id, String[] value) {
        Storable property = getProperty(id);

        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            // Strings are decoded with this set's code page.
            return variantProperty.tryGetString(value, BitOps.toInteger(codePage, 8));
        }
        value[0] = StringUtil.EMPTY;
        return false;
    }
    public final boolean tryGetObject(long id, VariantObject[] value) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProperty = (Variant)property;
            return variantProperty.tryGetObject(value);
        }
        value[0] = null;
        return false;
    }
    /**
     * Each name-based getter resolves the name to an id through tryGetId and then delegates to the
     * id-based overload; an unknown name gives the same defaults.
     */
    public final boolean tryGetInt(String propName, int[] value) {
        long[] id = new long[1];
        boolean result = tryGetId(propName, id);
        long propId = id[0];
        if (result) {
            return tryGetInt(propId, value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetBoolean(String propName, boolean[] value) {
        long[] id = new long[1];
        boolean result = tryGetId(propName, id);
        long propId = id[0];
        if (result) {
            return tryGetBoolean(propId, value);
        }
        value[0] = false;
        return false;
    }
    public final boolean tryGetFloat(String propName, float[] value) {
        long[] id = new long[1];
        boolean result = tryGetId(propName, id);
        long propId = id[0];
        if (result) {
            return tryGetFloat(propId, value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetDouble(String propName, double[] value) {
        long[] id = new long[1];
        boolean result = tryGetId(propName, id);
        long propId = id[0];
        if (result) {
            return tryGetDouble(propId, value);
        }
        value[0] = 0;
        return false;
    }
    public final boolean tryGetTime(String propName, DateValue[] value) {
        long[] id = new long[1];
        boolean result = tryGetId(propName, id);
        long propId = id[0];
        if (result) {
            return tryGetTime(propId, value);
        }
        DateValue.getDefault().setEmpty(value[0]);
        return false;
    }
    public final boolean tryGetString(String propName, String[] value) {
        long[] idHolder = new long[1];
        idHolder[0] = 0;
        long id = idHolder[0];
        boolean result = tryGetId(propName, idHolder);
        id = idHolder[0];

        if (result) {
            return tryGetString(id, value);
        }
        value[0] = StringUtil.EMPTY;
        return false;
    }
    /**
     * Returns whether the stored Variant is of a simple type; the map itself is left unchanged.
     */
    public final boolean clearProperty(long id) {
        Storable property = getProperty(id);
        if (property != null && BitOps.isInstance(property, Variant.class)) {
            Variant variantProp = (Variant)property;
            return variantProp.isSimpleType();
        }
        return false;
    }
    /**
     * Returns null instead of throwing when the id is absent.
     */
    public final Storable getProperty(long id) {
        if (properties.containsKey(id)) {
            return properties.get_Item(id);
        }
        return null;
    }
    /**
     * Finds the position of name among the dictionary's values and returns the key at that same
     * position. Returns false with id 0 when there is no dictionary or no such name.
     */
    public final boolean tryGetId(String name, long[] id) {
        if (dictionary != null && dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            id[0] = (Long) dictionary.getNames().keyList().get_Item(index);
            return true;
        }
        id[0] = 0;
        return false;
    }
    /**
     * A known name keeps its id and only its value is replaced. A new name gets a fresh id,
     * registered in both the dictionary and the property map. A null dictionary is recreated
     * first, which also resets the id 0 entry.
     */
    public final void setProperty(String name, Storable property) {
        if (dictionary == null) {
            resetDictionary();
        }
        if (dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            properties.set_Item(dictionary.getNames().keyList().get_Item(index), property);
        } else {
            // first free id, starting after the dictionary and code page ids
            long index = 2;
            // With ids 0, 1 and 2 present the new property gets id 3; gaps left by removals are
            // reused.
            while (properties.containsKey(index)) {
                index++;
            }
            dictionary.getNames().addItem(index, name);
            properties.addItem(index, property);
        }
    }
    /**
     * Removes the id from both maps so a later setProperty can reuse it; unknown names are
     * ignored.
     */
    public final void removeProperty(String name) {
        if (dictionary != null && dictionary.getNames().containsValue(name)) {
            int index = dictionary.getNames().indexOfValue(name);
            long idx = (Long) dictionary.getNames().keyList().get_Item(index);
            dictionary.getNames().removeItemByKey(idx);
            properties.removeItemByKey(idx);
        }
    }
}
