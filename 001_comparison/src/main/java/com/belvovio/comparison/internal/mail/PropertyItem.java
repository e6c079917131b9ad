/*
 * Holds one typed property value addressed by a group and an index, which getKey packs into a
 * single unsigned 32-bit key. The constructors check the index against the ExtraDataEncoder
 * enumeration and reject a null value, then pass the value to setValue. setValue turns Date into
 * DateTime and UUID into ByteKey, also inside iterables. The typed getters read the stored value
 * back and give a default (0, empty string, empty list, empty GUID, empty array) when it has
 * another type.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.support.logging.ErrorLogger;
import com.belvovio.comparison.internal.core.lib.mail.support.ops.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.DateTime;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.core.lib.mail.system.collections.IndexedCollection;
import com.belvovio.comparison.internal.core.lib.mail.system.collections.ObjectList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidEnumArgumentException;

import java.util.Date;
import java.util.UUID;

/**
 * Describes a data element of an abstract property.
 */
public final class PropertyItem {
    private final int index;
    private final int kind;
    private final int group;
    private Object value;
    private String name;
    private long timestamp;
    private int flags;
    private ByteKey guidHolder = new ByteKey();

    /**
     * The basic identifier of this storage unit.
     *
     * Type: {@link int}
     */
    public final int getIndex() {
        return index;
    }

    /**
     * The kind of property value.
     *
     * Type: {@link int}
     */
    public final int getKind() {
        return kind;
    }

    /**
     * The group of this property.
     *
     * Type: {@link int}
     */
    public final int getGroup() {
        return group;
    }

    /**
     * Represents key in "group:index" form.
     *
     * Type: {@link long}
     */
    public final long getKey() {
        // Puts the group in the high 16 bits and the index in the low 16 bits. The mask keeps the
        // result non-negative: group 0x8001 and index 3 give 0x80010003, that is 2147549187, not a
        // negative int widened to long.
        return (group << 16 | index) & 0xffffffffL;
    }

    ByteKey getGuidHolder() {
        return guidHolder;
    }

    public final int getFlags() {
        return flags;
    }

    public final String getName() {
        return name;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Whether the property is marked as user defined.
     * <p/>
     * true if the property is user-defined; otherwise, false.
     *
     * Type: {@link boolean}
     */
    public final boolean isUserDefined() {
        // User-defined groups run from 32768 through 65534 inclusive; 65535 and every group below
        // 32768 are not user-defined.
        return group >= 32768 && group <= 65534;
    }

    /**
     * The property value.
     *
     * Type: {@link Object}
     */
    public final Object getValue() {
        return this.value;
    }

    /**
     * Rejects null, then stores Date as DateTime and UUID as ByteKey, so readers such as
     * getGuidValue see one form. Any other Iterable goes through convertIterable, and any other
     * value is kept as given.
     */
    public final void setValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        }
        if (value instanceof Date) {
            this.value = DateTime.fromDate((Date) value);
        } else if (value instanceof UUID) {
            this.value = ByteKey.fromUuid((UUID) value);
        } else if (value instanceof Iterable) {
            this.value = convertIterable(value);
        } else {
            this.value = value;
        }
    }

    /**
     * Builds a converted list only when every element is a Date or a UUID. The first element of
     * any other type makes it return the original iterable unchanged, so a mixed list is never
     * partly converted. An empty iterable gives a new empty list.
     */
    private Object convertIterable(Object value) {
        EmptyList newList = new EmptyList<>();
        for (Object item : (Iterable) value) {
            if (item instanceof Date) {
                newList.add(DateTime.fromDate((Date) item));
            } else if (item instanceof UUID) {
                newList.add(ByteKey.fromUuid((UUID) item));
            } else {
                return value;
            }
        }
        return newList;
    }

    public PropertyItem(long key, int kind, Object value) {
        // Splits a 32-bit key into bits 16 to 31 for the group and bits 0 to 15 for the index; key
        // 0x00020005 gives group 2 and index 5. The first mask drops any bits above 32.
        this((int) (((long) ((((key & (long) (0xFFFFFFFFL)) >>> 0) >> 16) & 0xFFFFl)) & 0xFFFFFFFFL),
                (int) (((long) ((((key & (long) (0xFFFFFFFFL)) >>> 0) >> 0) & 0xFFFFl)) & 0xFFFFFFFFL), kind, value);
    }

    /**
     * Initializes a new instance with the specified group, index, kind and value of this element.
     */
    public PropertyItem(int group, int index, int kind, Object value) {
        // The index must be a defined ExtraDataEncoder value. This is checked before the null
        // check and before any field is assigned.
        if (!EnumBase.isDefined(BitMask.typeOf(ExtraDataEncoder.class), index)) {
            throw new InvalidEnumArgumentException(EncodedStrings.decode(new byte[]{}));
        }
        if (value == null) {
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        }
        this.group = group;
        this.index = index;
        this.kind = kind;
        setValue(value);
    }

    public final int getIntValue() {
        try {
            // Unboxes only a stored Integer. Any other type, Long included, throws
            // ClassCastException, which is logged through ErrorLogger and read as 0.
            return (Integer) this.value;
        } catch (ClassCastException e) {
            ErrorLogger.logFormat(EncodedStrings.decode(new byte[]{}), e.getMessage());
            return 0;
        }
    }

    public final String getStringValue() {
        String temp = BitMask.tryCast(this.value, String.class);
        if (temp == null) {
            temp = StringUtils.EMPTY;
        }
        return temp;
    }

    public IndexedCollection getListValue() {
        IndexedCollection list;
        // An IItemCollection is wrapped in a SynchronizedList and exposed through its IList view.
        // Otherwise the value cast to IndexedCollection is coalesced with a new empty ObjectList.
        IItemCollection rawValue = BitMask.tryCast(this.value, IItemCollection.class);
        if (rawValue != null) {
            list = new SynchronizedList<>(rawValue).getIList();
        } else {
            list = BitMask.coalesce((IndexedCollection) BitMask.tryCast(this.value, IndexedCollection.class),
                    new ObjectList());
        }
        return list;
    }

    /**
     * Gets the GUID value of this property, or an empty one when the value is not a GUID.
     *
     * Type: {@link ByteKey}
     */
    ByteKey getGuidValue() {
        if ((this.value != null) && (this.value instanceof ByteKey)) {
            return (ByteKey) this.value;
        }
        return ByteKey.EMPTY;
    }

    final byte[] getBytesValue() {
        byte[] temp = BitMask.tryCast(this.value, byte[].class);
        if (temp == null) {
            temp = new byte[0];
        }
        return temp;
    }
}
