/*
 * A PropertyValue that carries a serialized MailItem as its data, together with the item's
 * properties in its own store. The MailItem constructor writes the record to a byte stream and
 * keeps references to its properties; load reverses this by parsing the bytes back into a MailItem
 * and overlaying copies of the stored properties. load and getType depend on hasSignatureRecord,
 * which looks for one of three fixed ids among the stored properties. copy clones the data
 * reference, the properties and the type.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.casts.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;

public class TagFlags extends PropertyValue {

    private final PropertySet2 store = new PropertySet2();
    private String label;
    private PropertyValue2 type;

    TagFlags(final MailItem record) {
        // Property values are stored by reference under their full type, not copied.
        this(922812429L);
        ByteStream stream = new ByteStream();
        record.writeTo(stream);
        setData(stream.toArray());
        for (PropertyValue item : (IEnumerable<PropertyValue>) record.getProperties().getValueView()) {
            getEntries().putEntry(item.getFullType(), item);
        }
        this.setType(PropertyValue2.getInitialValue());
    }

    TagFlags(long typeCode) {
        super(typeCode);
    }

    public final boolean hasSignatureRecord() {
        // The first two ids count only when a non-null value is stored, while 269025538 counts
        // whenever its key exists, even with a null value.
        if (getEntries().getById(1703966L) != null) {
            return true;
        }
        if (getEntries().getById(1703967L) != null) {
            return true;
        }
        if (getEntries().containsId(269025538L)) {
            return true;
        }
        return false;
    }

    public final MailItem load() {
        // Without data, or without one of the signature ids, nothing is parsed and null is
        // returned.
        if (getData() == null || getData().length == 0) {
            return null;
        }
        if (!hasSignatureRecord()) {
            return null;
        }
        PropertySet table = new PropertySet(new ByteStream(getData()));
        try {
            MailItem result = table.toTable();
            // Stored properties are applied after parsing, so a copy here replaces a parsed
            // property with the same full type.
            for (PropertyValue e : getEntries().getEntryView()) {
                result.getProperties().putEntry(e.getFullType(), e.copy());
            }
            return result;
        } finally {
            // The parsed table is disposed even when toTable throws.
            if (table != null) {
                table.dispose();
            }
        }
    }

    final PropertySet2 getStore() {
        return store;
    }

    final void setType(final PropertyValue2 type) {
        this.type = type;
    }

    final void setLabel(final String label) {
        this.label = label;
    }

    final ByteStream decodeHeader(final MailItem record) {
        RecordBase r = record.getRecord();
        if (r == null) {
            return null;
        }
        ByteStream result = BitMask.cast(r.getValue(), ByteStream.class);
        // Requires at least 32 bytes. Example: a 40-byte input gives 32 bytes, with input bytes
        // 0..23 kept in place and bytes 32..39 moved to 24..31. A record value that is not a
        // ByteStream comes back as null.
        if (result != null) {
            // drops the 8 bytes at offsets 24..31
            byte[] im = result.toArray();
            byte[] em = new byte[im.length - 8];
            ArrayCopier.copy(ArrayUtils.wrap(im), 0, ArrayUtils.wrap(em), 0, 24);
            ArrayCopier.copy(ArrayUtils.wrap(im), 32, ArrayUtils.wrap(em), 24, im.length - 32);
            result = new ByteStream(em);
        }
        return result;
    }

    public final PropertyValue2 getType() {
        // A missing or empty type is lazily replaced by the initial value, but only while a
        // signature record is present; otherwise the stored type is returned unchanged.
        if ((type == null || type == PropertyValue2.getEmptyValue()) && hasSignatureRecord()) {
            type = PropertyValue2.getInitialValue();
        }
        return type;
    }

    public final String getLabel() {
        return label;
    }

    final Resources lookupResource(final String key) {
        return ResourceRegistry.instance().find(key);
    }

    public final ApiContext getEntries() {
        return getStore().getProperties();
    }

    @Override
    PropertyValue copy() {
        // The data array is passed through setRawData, properties are copied one by one with
        // copyInto, and getType is used, so a lazily set type carries over to the clone.
        TagFlags value = new TagFlags(this.getFullType());
        value.setRawData(this.getData());
        if (getEntries() != null) {
            getEntries().copyInto(value.getEntries());
        }
        value.setType(this.getType());
        return value;
    }
}
