/*
 * Holds one email address and its emailType flag value, and builds the vCard property for it. The
 * address becomes the property value unchanged. The type names come from the VCardEmailType
 * registration. The constructor fills typeFlags with name-to-bit pairs.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.system.EnumExtensions;
import com.belvovio.comparison.internal.shaded.office.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.office.email.system.collections.generic.IGenericDictionary;

public final class VCardEmail {
    private String address;
    private int emailType;
    /**
     * The constructor maps names to flag values between 1 and 8192.
     */
    private IGenericDictionary<String, Integer> typeFlags = new Dictionary<>();

    public VCardEmail() {
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(8192));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(8));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(16));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(32));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(64));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(128));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(256));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(512));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1024));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1024));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2048));
        this.typeFlags.addItem("", Integer.valueOf(4096));
    }

    final VCardProperty buildProperty() {
        VCardProperty property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        property.setValue(this.address);
        // The range matches VCardEmailType, whose largest constant is 8192. Zero or negative
        // leaves the types unset, and values above 8192 are skipped. Spaces are stripped from the
        // rendered names, as for addresses.
        if (this.emailType > 0 && this.emailType <= 8192) {
            property.setTypes(StringHelper.replace(EnumExtensions.toString(VCardEmailType.class, this.emailType), " ", StringHelper.EMPTY));
        }
        return property;
    }
}
