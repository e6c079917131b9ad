/*
 * Holds a telephone number and its type flags and turns them into a vCard property. types is a bit
 * set whose values come from VCardTelephoneType. toProperty writes the number as the value and,
 * for flags in range, the flag names as the type.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.lib.contacts.system.EnumExtensions;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.IGenericDictionary;

public final class VCardTelephoneNumber {
    /**
     * Each mapped value is a single bit from VCardTelephoneType, from 1 up to 8192, so the flags
     * can be combined into types by bitwise or.
     */
    private IGenericDictionary<String, Integer> typeMap = new Dictionary<String, Integer>();
    private int types;
    private String number;

    public VCardTelephoneNumber() {
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 1);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 2);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 4);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 8);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 16);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 8192);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 32);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 64);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 128);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 256);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 512);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 1024);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 2048);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 4096);
    }

    final VCardProperty toProperty() {
        VCardProperty property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        property.setValue(number);
        // Types 0 and below write no type. The upper bound is 8192, so a set that adds any other
        // flag to 8192, such as 8193, lies above it and also writes no type. Example: types 3
        // combines flags 1 and 2 and passes.
        if (this.types > 0 && this.types <= 8192) {
            // The flagged enum's text for the combined value is used with every space removed.
            property.setType(StringHelper.replace(EnumExtensions.toString(VCardTelephoneType.class, this.types), " ", StringHelper.EMPTY));
        }
        return property;
    }
}
