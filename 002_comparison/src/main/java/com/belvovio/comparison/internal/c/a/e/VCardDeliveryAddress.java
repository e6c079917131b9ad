/*
 * Stores one postal address as seven text parts plus an addressType flag value, and turns it into
 * a vCard property. buildProperty joins the parts in a fixed order through
 * VCardProperty.joinValues. For flag values from 1 to 64 it also adds the VCardDeliveryAddressType
 * names as the types. VCardContact calls buildProperty twice per address, once for each name
 * variant.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.system.EnumExtensions;
import com.belvovio.comparison.internal.shaded.office.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.office.email.system.collections.generic.IGenericDictionary;

public final class VCardDeliveryAddress {
    private String poBox;
    private String extendedAddress;
    private String street;
    private String locality;
    private String region;
    private String postalCode;
    private String countryName;
    private int addressType;
    /**
     * The constructor fills this with seven names, one for each single-bit value from 1 to 64.
     */
    private IGenericDictionary<String, Integer> typeFlags = new Dictionary<>();

    public VCardDeliveryAddress() {
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 32);
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 16);
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 1);
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 4);
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 64);
        this.typeFlags.addItem(StringDecoder.decode(new byte[]{}), 8);
    }

    public final String getPoBox() {
        return this.poBox;
    }

    public final String getExtendedAddress() {
        return this.extendedAddress;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getLocality() {
        return this.locality;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    final VCardProperty buildProperty(boolean includeType) {
        VCardProperty property = new VCardProperty();
        // The true variant uses a different StringDecoder name and sets format 0; the false
        // variant only sets a name.
        if (includeType) {
            property.setName(StringDecoder.decode(new byte[]{}));
            property.setFormat(0);
        } else {
            property.setName(StringDecoder.decode(new byte[]{}));
        }
        // The part order is fixed: PO box, extended address, street, locality, region, postal
        // code, country. Null parts are passed to joinValues as they are.
        property.setValue(VCardProperty.joinValues(new String[]{getPoBox(), getExtendedAddress(), getStreet(), getLocality(), getRegion(), getPostalCode(), getCountryName()}));
        // Type flag names are written without the separating spaces
        if (this.addressType > 0 && this.addressType <= 64) {
            property.setTypes(StringHelper.replace(EnumExtensions.toString(VCardDeliveryAddressType.class, this.addressType), " ", StringHelper.EMPTY));
        }
        return property;
    }
}
