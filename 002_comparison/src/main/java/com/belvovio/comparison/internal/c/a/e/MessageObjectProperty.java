/*
 * Represents one message property, identified by a 16-bit id and a 16-bit type, together with
 * flags and a value. Both constructors check the type against MapiType and reject a null value.
 * They then pass the value through setValue, which turns Java dates and UUIDs into the library's
 * own types and does the same element by element for collections. The helpers toInt,
 * toStringRepresentation, toList and getBytes each return a default instead of throwing when the
 * value is of another type.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.internal.casts.ObjectCasts;
import com.belvovio.comparison.internal.vendor.formats.mail.internal.common.PropertySet;
import com.belvovio.comparison.internal.vendor.formats.mail.internal.common.StringHelper;
import com.belvovio.comparison.internal.vendor.formats.mail.internal.logging.ConsoleLogger;
import com.belvovio.comparison.internal.vendor.formats.mail.system.DateTime;
import com.belvovio.comparison.internal.vendor.formats.mail.system.Enum;
import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.ArrayList;
import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.IList;
import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidEnumArgumentException;

import java.util.Date;
import java.util.UUID;

public final class MessageObjectProperty {
    private final int propertyType;

    public final int getPropertyType() {
        return propertyType;
    }

    private final int flags;

    public final int getFlags() {
        return flags;
    }

    private final int id;

    public final int getId() {
        return id;
    }

    // The tag holds the id in the high 16 bits and the type in the low 16 bits.
    public final long getPropertyTag() {
        // Example: id 0x3001 with type 0x001F gives 0x3001001F. The mask keeps the tag positive
        // when id has bit 15 set, because the int result would otherwise sign-extend on widening
        // to long.
        return (((id << 16) | propertyType) & 0xFFFFFFFFL);
    }

    private PropertySet mapiInfo = new PropertySet();

    PropertySet getMapiInfo() {
        return mapiInfo;
    }

    private int propertyKind;

    public final int getPropertyKind() {
        return propertyKind;
    }

    private String name;

    public final String getName() {
        return name;
    }

    private long nameId;

    public final long getNameId() {
        return nameId;
    }

    public final boolean getNamed() {
        // Ids from 0x8000 through 0xFFFE count as named; 0xFFFF and every id below 0x8000 do not.
        return id >= 0x8000 && id <= 0xFFFE;
    }

    private Object value;

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        if (value == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        if (value instanceof Date) {
            this.value = DateTime.fromJava((Date) value);
        } else if (value instanceof UUID) {
            this.value = PropertySet.fromUuid((UUID) value);
        } else if (value instanceof Iterable<?>) {
            this.value = convertCollection(value);
        } else {
            this.value = value;
        }
    }

    /**
     * A collection is converted only when every element is a Date or a UUID. At the first element
     * of any other kind, the original collection is returned unchanged and the partly built list
     * is dropped. An empty collection yields a new empty list.
     */
    private Object convertCollection(Object value) {

        List<Object> objectList = new List<Object>();
        for (Object o : (Iterable<?>) value) {
            if (o instanceof Date) {
                objectList.add(DateTime.fromJava((Date) o));
            } else if (o instanceof UUID) {
                objectList.add(PropertySet.fromUuid((UUID) o));
            } else {
                return value;
            }
        }

        return objectList;
    }

    public MessageObjectProperty(long propertyTag, int flags, Object value) {
        // Splits the tag back into its parts: the high 16 bits become the id and the low 16 bits
        // the type, so 0x3001001F gives id 0x3001 and type 0x001F.
        this((int) ((propertyTag >> 16) & 0xFFFF), (int) (propertyTag & 0xFFFF), flags, value);
    }

    public MessageObjectProperty(int id, int propertyType, int flags, Object value) {
        // The type is checked before the value, so an undefined type is reported even when the
        // value is also null.
        if (!Enum.isDefined(ObjectCasts.typeOf(MapiType.class), propertyType))
            throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[]{}));

        if (value == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        this.id = id;
        this.propertyType = propertyType;
        this.flags = flags;
        setValue(value);
    }

    public final int toInt() {
        try {
            // A value of any other type is logged and gives 0, so a result of 0 cannot be told
            // apart from a stored zero.
            return (Integer) value;
        } catch (ClassCastException ex) {
            ConsoleLogger.logFormatted(StringDecoder.decode(new byte[]{}), ex.getMessage());
        }
        return 0;
    }

    public final String toStringRepresentation() {
        // A value that is not a String gives StringHelper.EMPTY instead of null.
        String str = ObjectCasts.as(value, String.class);
        if (str == null)
            str = StringHelper.EMPTY;
        return str;
    }

    public IList toList() {
        // A generic list is wrapped in a Collection and exposed as a non-generic IList. Otherwise
        // the value is taken as an IList and coalesced with a new empty ArrayList when it is not
        // one.
        IGenericList list = ObjectCasts.as(value, IGenericList.class);
        if (list != null)
            return new Collection<Object>(list).getIList();

        IList list2 = ObjectCasts.as(value, IList.class);
        return ObjectCasts.coalesce(list2, new ArrayList());
    }

    PropertySet getMapiInfoOrDefault() {
        // A value of any other type maps to the shared PropertySet.EMPTY rather than null.
        if (value != null && (value instanceof PropertySet))
            return (PropertySet) value;
        else
            return PropertySet.EMPTY;
    }

    final byte[] getBytes() {
        byte[] array = ObjectCasts.as(value, byte[].class);
        // A value that is not a byte array gives a new zero-length array, so callers never receive
        // null.
        return array != null ? array : new byte[0];
    }
}
