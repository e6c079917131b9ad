/*
 * Reads one typed property value from a byte stream and keeps the result. The constructor takes
 * the value kind from the vector and array bits of the type id. readFrom then calls the subclass's
 * readValue once for a scalar, or once per element for a vector, and stores the result in the
 * shared value field. Unless padding is skipped, it then consumes padding bytes so that the bytes
 * read since readFrom started end on a four-byte boundary.
 */
package com.belvovio.comparison.internal.property;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.propertymodel.IPropertyValue;

/**
 * Represents base abstract class for all property values
 */
abstract class AbstractPropertyValue<T> implements IPropertyValue {

    /**
     * Holds the last decoded result: the object readValue returned for a scalar, or an ItemList of
     * elements for a vector. It stays null before readFrom runs and when the kind is array.
     */
    protected Object value = null;
    private boolean skipPadding = false;
    private ValueKind kind = ValueKind.IsScalar;
    private final int typeId;

    @Override
    public final PropertyKind getPropertyKind() {
        return PropertyKind.TypedPropertyValue;
    }

    @Override
    public final int getTypeId() {
        return this.typeId;
    }

    /**
     * Initializes a new instance of the AbstractPropertyValue class.
     *
     * @param id The type id of the value
     */
    public AbstractPropertyValue(int id, boolean skipPadding) {
        this.typeId = id;
        kind = this.resolveKind(id);
        this.skipPadding = skipPadding;
    }

    /**
     * Gets value kind
     */
    public final ValueKind getKind() {
        return kind;
    }

    /**
     * Gets true if padding reading is skipped
     */
    public final boolean isSkipPadding() {
        return skipPadding;
    }

    /**
     * Bit 0x1000 is tested before 0x2000, so an id carrying both bits is treated as a vector. An
     * id with neither bit, such as 3, is a scalar.
     */
    private ValueKind resolveKind(int flags) {
        if ((flags & 0xFFFF & 0x1000) != 0)
            return ValueKind.IsVector;
        else if ((flags & 0xFFFF & 0x2000) != 0)
            return ValueKind.IsArray;
        else
            return ValueKind.IsScalar;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public abstract T readValue(ByteStreamReader reader);

    /**
     * Reads data from the given reader. Supports scalars and vectors; arrays are not read.
     */
    @Override
    public final void readFrom(ByteStreamReader reader) {
        long position = reader.getBaseStream().getPosition();

        switch (this.getKind()) {
            case IsScalar:
                value = this.readValue(reader);
                // Padding is counted from the position saved on entry. A two-byte scalar gives (4
                // - 2 % 4) % 4 = 2 bytes to skip, and a four-byte scalar gives 0.
                int padding = (4 - (int) ((reader.getBaseStream().getPosition() - position) % 4)) % 4;
                if (padding > 0 && !this.isSkipPadding())
                    reader.readBytes(padding);
                break;
            case IsArray:
                break;
            case IsVector:
                // The element count is read as an unsigned 32-bit value, and its four bytes count
                // toward the padding total. For example, three two-byte elements make 4 + 6 = 10
                // bytes, so 2 padding bytes follow. Padding comes once after the whole vector,
                // never between elements.
                long count = reader.readUInt32();
                ItemList<Object> vector = new ItemList<Object>();

                for (int i = 0; i < (count & 0xFFFFFFFFL); i++) {
                    Object o = this.readValue(reader);
                    vector.addItem(o);
                }

                value = vector;
                padding = (4 - (int) ((reader.getBaseStream().getPosition() - position) % 4)) % 4;

                if (padding > 0 && !this.isSkipPadding())
                    reader.readBytes(padding);
                break;
        }
    }

}
