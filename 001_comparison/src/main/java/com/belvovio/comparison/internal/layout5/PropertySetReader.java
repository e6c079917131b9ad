/*
 * Parses one property-set section from a byte array into two maps: values keyed by numeric
 * property id, and values keyed by dictionary name. readProperties drives the pass. It indexes the
 * id-to-offset table, then reads the code page (id 1) so that later string decoding uses the right
 * encoding. Next it reads the name dictionary (id 0) and the value stored under id
 * Integer.MIN_VALUE, and only then decodes the remaining properties. Every offset in the table is
 * relative to the section start that was passed in. Every value begins with a four-byte type tag
 * that readValue dispatches on.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.HashMap;
import java.util.Map;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.text.encodings.codepages.Descriptor;
import com.belvovio.comparison.internal.layout5.system.core.ArrayCopy;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.core.TagSet;

/** 
 Reads a property set from a memory in the Microsoft Property Set Format (MS-OLEPS)
 
*/
class PropertySetReader {
    /**
     * Set from property 1 and stays 0 until a section containing that property is read. The value
     * 1200 makes string lengths count two bytes per character.
     */
    private int codePage;

    public final int getCodePage() {
        return codePage;
    }

    private void setCodePage(int value) {
        codePage = value;
    }

    /**
     * Written only by readOffset, from the property whose id is Integer.MIN_VALUE.
     */
    private int offset;

    private void setOffset(int value) {
        offset = value;
    }

    private Map<String, Object> byName;

    public final Map<String, Object> getByName() {
        return byName;
    }

    public final void setByName(Map<String, Object> value) {
        byName = value;
    }

    private Map<Integer, Object> byId;

    public final Map<Integer, Object> getById() {
        return byId;
    }

    public final void setById(Map<Integer, Object> value) {
        byId = value;
    }

    /**
     * Maps property id to name, read from property 0. readValues checks it to decide which values
     * are also copied into byName.
     */
    private java.util.Map<Integer, String> names;
    /**
     * Chosen from the code page. While it is null, readString falls back to
     * BinaryValueConverter.readString and ignores the length it is given.
     */
    private com.belvovio.comparison.internal.layout5.system.text.encodings.codepages.Descriptor
            encoding;

    /** 
     Initializes a new instance with empty property maps.
    */
    public PropertySetReader() {
        this.names = new java.util.HashMap<Integer, String>();

        setById(new java.util.HashMap<Integer, Object>());
        setByName(new java.util.HashMap<String, Object>());
    }

    /** 
     Determines whether the specified tag is supported.
    
     @param tag The tag.
     @return <c>true</c> if the specified tag is supported; otherwise, <c>false</c>.
    */
    private static boolean isSupportedTag(int tag) {
        // A tag counts as supported only if it matches a PropertyValueType value. Both readValue
        // and copyTypedBlock return null for any other tag.
        return TagSet.contains(Iterables.getEnumValues(PropertyValueType.class), tag);
    }

    public final void readProperties(byte[] source, int index) {
        // index points at the section start. Its first int is the section size, and every table
        // offset is added to this base.
        int baseIndex = index;
        int size;
        size = BinaryValueConverter.readInt(source, index);
        // A zero size returns at once, leaving both maps exactly as an earlier call left them.
        if ((size == 0)) {
            return;
        }

        ItemCollection<Integer> offsets;
        offsets = new ItemCollection<Integer>();
        IntegerMap<Integer, Integer> offsetMap;
        offsetMap = new CacheMap<Integer, Integer>();
        indexProperties(source, index, offsetMap, offsets);
        getById().clear();
        // The code page must be read before names and values, because readNames and readString
        // depend on the encoding and the 1200 check it sets.
        readCodePage(source, baseIndex, offsetMap);
        // tryGetValue writes the offset into this holder. The holder stays 0 when the id is
        // absent, so isFound must be checked before the offset is used.
        Integer[] propertyOffsetHolder = {0};
        boolean isFound = offsetMap.tryGetValue(0, propertyOffsetHolder);
        int propertyOffset = propertyOffsetHolder[0];
        if (isFound) {
            names = readNames(source, propertyOffset + baseIndex);
        }
        readOffset(source, offsetMap, baseIndex);
        readValues(source, baseIndex, offsetMap, offsets);
    }

    /**
     * Measures a block made of a count followed by that many length-prefixed byte runs. It copies
     * the block starting four bytes before index, so the type tag is included, and size starts at
     * 8 to cover the tag and the count. Example: count 2 with lengths 3 and 5 gives 8 + (4+3) +
     * (4+5) = 24 bytes. Returns null when any length is negative or runs past the end of source.
     */
    private byte[] copyRawBlock(byte[] source, int index) {
        int size = 8;
        int index2 = index;
        int count = BinaryValueConverter.readInt(source, index2);
        index2 = (index2 + 4);
        for (int j = 0;(j < count);j++) {
            int len = BinaryValueConverter.readInt(source, index2);
            if (len < 0 || len > source.length - index2 - 4) {
                return null;
            }
            index2 = ((index2 + 4) + len);
            size = ((size + 4) + len);
        }
        byte[] result = new byte[size];
        ArrayCopy.copy(ArrayCopy.wrap(source), (index - 4), ArrayCopy.wrap(result),
                0, size);
        return result;
    }

    /**
     * Like copyRawBlock, but every element carries its own tag. A tag-30 element takes 8 bytes
     * plus its length, and a tag-3 element takes 8 bytes. An unsupported tag returns null, and any
     * other supported tag returns ArrayHelper.newByteArray(). Example: a tag-3 element plus a
     * tag-30 element of length 6 gives 8 + 8 + 14 = 30 bytes copied, tag included.
     */
    private byte[] copyTypedBlock(byte[] source, int index) {
        int size = 8;
        int index2 = index;
        int count = BinaryValueConverter.readInt(source, index2);
        index2 = (index2 + 4);
        for (int j = 0;(j < count);j++) {
            int tag = BinaryValueConverter.readInt(source, index2);
            if (!isSupportedTag(tag)) {
                return null;
            }
            switch (tag) {
                case 30: {
                    index2 = (index2 + 4);
                    int lenght = BinaryValueConverter.readInt(source, index2);
                    // The length is checked against the bytes left after its own four-byte field,
                    // so the string run must fit inside source.
                    if (lenght < 0 || lenght > source.length - index2 - 4) {
                        return null;
                    }
                    index2 = ((index2 + 4) + lenght);
                    size = ((size + 8) + lenght);
                    break;

                }

                case 3: {
                    index2 = (index2 + 8);
                    size = (size + 8);
                    break;

                }
                default: {
                    return ArrayHelper.newByteArray();

                }
            }
        }
        byte[] result = new byte[size];
        ArrayCopy.copy(ArrayCopy.wrap(source), (index - 4), ArrayCopy.wrap(result),
                0, size);
        return result;
    }

    /**
     * Decodes property 1 and, if a value comes back, stores it as the code page and looks up its
     * encoding through Descriptor. An absent or undecodable property leaves the earlier code page
     * and encoding in place.
     */
    private void readCodePage(byte[] source,
                              int baseIndex,
                              IntegerMap<Integer, Integer> offsetMap) {
        Integer[] propertyOffsetHolder = {0};
        boolean isFound = offsetMap.tryGetValue(1, propertyOffsetHolder);
        int propertyOffset = propertyOffsetHolder[0];
        if (isFound) {
            Object codePageValue = readValue(source, propertyOffset + baseIndex);
            if ((codePageValue != null)) {
                this.setCodePage(Iterables.castTo(codePageValue, int.class));
                this.encoding = Descriptor.getEncoding(this.getCodePage());
            }
        }
    }

    /**
     * Follows the same pattern as readCodePage for id Integer.MIN_VALUE, storing the result in
     * offset. An absent or undecodable value leaves offset unchanged.
     */
    private void readOffset(byte[] source,
                            IntegerMap<Integer, Integer> offsetMap,
                            int baseIndex) {
        Integer[] propertyOffsetHolder = {0};
        boolean isFound = offsetMap.tryGetValue(Integer.MIN_VALUE, propertyOffsetHolder);
        int propertyOffset = propertyOffsetHolder[0];
        if (!isFound) {
            return;
        }
        Object codePageValue = readValue(source, propertyOffset + baseIndex);
        if ((codePageValue != null)) {
            this.setOffset(Iterables.castTo(codePageValue, int.class));
        }
    }

    /**
     * The dictionary holds a count, then for each entry a key, a length and the name bytes. A null
     * or empty source, or an index out of range, yields an empty map instead of an exception.
     */
    private Map<Integer, String> readNames(byte[] source, int index) {
        if (source == null ||
                source.length < 1 ||
                index < 0 ||
                index >= source.length - 4) {
            return new HashMap<Integer, String>();
        }
        java.util.Map<Integer, String> result;
        result = new java.util.HashMap<Integer, String>();
        int index2 = index;
        int count = BinaryValueConverter.readInt(source, index2);
        // A count at least as large as the whole array cannot be real, so an empty map is returned
        // before looping. Smaller counts still rely on the data being well formed.
        if ((count >= source.length)) {
            return result;
        }
        index2 = (index2 + 4);
        for (int j = 0;(j < count);j++) {
            int key = BinaryValueConverter.readInt(source, index2);
            index2 = (index2 + 4);
            int len = BinaryValueConverter.readInt(source, index2);
            index2 = (index2 + 4);
            if (getCodePage() == 1200) {
                len *= 2;//UTF-16 is always double byte.
            }

            String value = readString(source, index2, len);
            result.put(key, value);
            // Advances by the byte length, which is the character count doubled under code page
            // 1200.
            index2 = (index2 + len);
        }

        return result;
    }

    private void readValues(byte[] source,
                            int baseIndex,
                            IntegerMap<Integer, Integer> offsetMap,
                            ItemCollection<Integer> offsets) {
        int totalProperties = offsets.size();
        // Walks the ids from last to first, so with offsets [2, 5] id 5 is decoded before id 2. If
        // two ids share a dictionary name, the one listed earlier in the table is written last and
        // wins in byName.
        for (int s = 1;(s <= totalProperties);s++) {
            int id = offsets.get(totalProperties - s);
            if (id > 1) //skip the dictionary and CodePage properties.
            {
                Object value = readValue(source, offsetMap.get_Item(id) + baseIndex);
                // Values that readValue cannot decode are left out of both maps.
                if ((value != null)) {
                    getById().put(id, value);
                    if (names.containsKey(id)) {
                        getByName().put(names.get(id), value);
                    }
                }
            }
        }
    }

    /** 
     Indexes the offsets of the properties in the specified data buffer.
    
     @param source The source data.
     @param index Starting index in the source data where the property set header begins.
     @param offsetMap The properties offset map to fill.
     @param offsets List to fill with existing properties.
    */
    private static void indexProperties(byte[] source,
                                        int index,
                                        IntegerMap<Integer, Integer> offsetMap,
                                        ItemCollection<Integer> offsets) {
        // Skips the four-byte size at index, then reads the property count and that many (id,
        // offset) pairs. Example: ids 1, 4, 4 map id 1 and the first 4, and offsets gets 4 only
        // once. Later duplicates are ignored, and ids 0 and 1 are kept out of offsets.
        int index2 = (index + 4);
        int propertyCount = BinaryValueConverter.readInt(source, index2);
        index2 = (index2 + 4);
        int totalProperties = propertyCount;
        for (int j = 0;(j < totalProperties);j++) {
            int propertyId = BinaryValueConverter.readInt(source, index2);
            index2 = (index2 + 4);
            int id = propertyId;
            int propertyPosition = BinaryValueConverter.readInt(source, index2);
            index2 = (index2 + 4);
            int propertyOffset = propertyPosition;
            if (!offsetMap.containsKey(id)) {
                offsetMap.addItem(id, propertyOffset);
                if (id > 1) {
                    offsets.addItem(id);
                }
            }
        }

    }

    private String readString(byte[] source, int index, int length) {
        String str;
        if (this.encoding == null) {
            str = BinaryValueConverter.readString(source, index);
        } else {
            // When an encoding is set, decodes length bytes, doubled under code page 1200. Either
            // way the text is then cut at the first NUL character, so a terminator and anything
            // after it never reach the caller.
            int len = ((getCodePage() == 1200) ? (2 * length) : length);
            str = encoding.getString(source, index, len);
        }

        int len0 = EmptyValues.indexOf(str, (char)0x0);
        if (len0 >= 0) {
            return EmptyValues.substring(str, 0, len0);
        }

        return str;
    }

    private Object readValue(byte[] source, int index) {
        // index points at the four-byte type tag, and the check requires room for that tag.
        // Unsupported tags, and supported tags with no case below, give null.
        if (source == null || source.length < 1 || index < 0 ||
                index >= source.length - 4) {
            return null;
        }

        Object value = null;
        int tagValue = BinaryValueConverter.readInt(source, index);
        index += 4;
        int tag = tagValue;
        if (!isSupportedTag(tag)) {
            return null;
        }

        switch (tag) {
            case 2: {
                // The unsigned short is masked to the range 0..65535 and boxed as an Integer.
                value = (BinaryValueConverter.readUShort(source, index) &
                        0xffff);
                break;

            }

            case 3: {
                value = BinaryValueConverter.readInt(source, index);
                break;

            }

            case 19: {
                value = BinaryValueConverter.readInt(source, index);
                break;

            }

            case 11: {
                // Any nonzero four-byte value reads as true.
                value = (BinaryValueConverter.readInt(source, index) != 0);
                break;

            }

            case 5: {
                value = BinaryValueConverter.readDouble(source, index);
                break;

            }

            case 65: {
                // A length followed by that many bytes, copied out one by one. A negative length,
                // or one that runs past the end of the array, gives null.
                int blobLength = BinaryValueConverter.readInt(source, index);
                index += 4;
                int length = blobLength;
                if (length < 0 || length > source.length - index) {
                    return null;
                }
                byte[] data = new byte[length];
                for (int k = 0;(k < length);k++) {
                    data[k] = source[index + k];
                }

                value = data;
                break;

            }

            case 30: {
                int stringLength = BinaryValueConverter.readInt(source, index);
                index += 4;
                int length0 = stringLength;
                value = this.readString(source, index, length0);
                break;

            }

            case 4108: {
                // Both block cases return the raw bytes of the whole block, type tag included, and
                // give null when a length or element tag is rejected.
                value = copyTypedBlock(source, index);
                break;

            }

            case 4126: {
                value = copyRawBlock(source, index);
                break;

            }

            case 64: {
                value = BinaryValueConverter.readFileTime(source, index);
                break;

            }
        }

        return value;
    }
}
