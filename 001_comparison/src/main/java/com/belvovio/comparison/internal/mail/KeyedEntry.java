/*
 * Named entry with an order number and an address list, built by copying the list it is given.
 * Construction rejects a null or empty name with an IdentifierException. Equality compares only
 * name and order, while the hash and the text form both come from one formatted string of order,
 * name and fields.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.runtime.helpers.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class KeyedEntry {
    private final int order;
    private final String name;
    private final AddressList fields = new AddressList();

    KeyedEntry(String name, AddressList fields) {
        // Defaults the order to 0 and passes a copy of the given fields on to the full
        // constructor.
        this(name, 0, fields.copy());
    }

    KeyedEntry(String name, int order, AddressList fields) {
        if (StringUtils.isNullOrEmpty(name)){
            throw new IdentifierException(StringDecoder.decode(new byte[]{}));}
        this.order = order;
        this.name = name;
        fields.copyTo(this.fields);
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getName() {
        return this.name;
    }

    AddressList getFields() {
        return this.fields;
    }

    @Override
    public boolean equals(Object obj) {
        KeyedEntry rdo = BitMask.as(obj, KeyedEntry.class);
        if (rdo == null){
            return false;}

        // Fields take no part here: two entries with equal name and order are equal even when
        // their address lists differ.
        return StringUtils.equals(this.getName(), rdo.getName())
                && (this.getOrder() == rdo.getOrder());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{
                BitMask.boxInt(this.order),
                this.name,
                BitMask.boxValue(this.fields)
        });
    }
}
