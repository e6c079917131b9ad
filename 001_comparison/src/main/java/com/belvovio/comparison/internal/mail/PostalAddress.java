/*
 * Holds the parts of a postal address either in local fields or bound to an owner record, where
 * mode 1, 2 or 3 selects one of three sets of property tags. Each getter passes the part's
 * mode-specific key and its local field to format, and each setter passes both to assign through a
 * one-element array that returns the new field value. init writes all parts into the owner under
 * the same mode's tags and, when flagged, stores the mode number in property 32802, which
 * isFlagged reads back. parse and formatWith convert an address to and from a segmented string
 * through Cookie.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.system.lang.Environment;
import com.belvovio.comparison.internal.mail.system.lang.StringHelper;
import com.belvovio.comparison.internal.mail.system.util.EncodingSelector;

public final class PostalAddress extends com.belvovio.comparison.internal.mail.ValueBinder
{
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String city;
    private String country;
    private String countryCode;
    private String fullAddress;
    private String postalCode;

    public PostalAddress()
    {
        // The owner is still null here, so this only clears the local flag and writes nothing to a
        // record.
        this.setFlagged(false);
    }

    PostalAddress(BaseState record, int mode)
    {
        // this() runs before owner and mode are set, so its setFlagged(false) never reaches the
        // record.
        this();

        this.owner = record;
        this.mode = mode;
    }

    //#region Binder

    private boolean flagged;

    public final boolean isFlagged()
    {
        if (owner != null)
        {
            int flag = 0;
            int[] value = {0};
            // tryGetInt reports through a one-element array; value[0] is only used when the call
            // returns true.
            boolean result = owner.tryGetInt(owner.propertyKey(32802), value);
            flag = value[0];
            if (result == true)
            {
                // All modes share property 32802, which holds the mode number, so a stored 2 reads
                // true in mode 2 and false in modes 1 and 3.
                switch (mode)
                {
                    case 1:
                        return (flag == 1) == true;
                    case 2:
                        return (flag == 2) == true;
                    case 3:
                        return (flag == 3) == true;
                }
            }

            // A missing property, or a mode other than 1 to 3, reads as false.
            return false;
        }
        else
            return flagged;
    }

    public final void setFlagged(boolean value)
    {
        // The local field is updated even when an owner exists.
        flagged = value;

        // Only a true value is written to the owner; passing false leaves any stored 32802 value
        // as it is.
        if ((owner != null) && (value == true))
        {
            long mask = 0L;
            switch (mode)
            {
                case 1:
                    mask = 1L;
                    break;
                case 2:
                    mask = 2L;
                    break;
                case 3:
                    mask = 3L;
                    break;
            }

            // mask stays 0 for a mode outside 1 to 3, so nothing is written; otherwise it equals
            // the mode, as isFlagged expects.
            if (mask > 0)
                owner.setProperty(3,
                        ArrayUtil.longToBytes(mask),
                        32802L,
                        FieldKey3.DEFAULT.getKey());
        }
    }

    //#endregion

    public final String getAddressLine1()
    {
        // In mode 0 lookupValue passes null as the key; a mode above 3 throws
        // InvalidOperationException2 before format runs.
        return format(lookupValue(StringScanner.decode(new byte[]{})), addressLine1);
    }

    public final void setAddressLine1(String value)
    {
        // assign returns the new value through ref, which is then copied back to the field.
        String[] ref = {addressLine1};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        addressLine1 = ref[0];
    }

    public final String getAddressLine2()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), addressLine2);
    }

    public final void setAddressLine2(String value)
    {
        String[] ref = {addressLine2};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        addressLine2 = ref[0];
    }

    public final String getAddressLine3()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), addressLine3);
    }

    public final void setAddressLine3(String value)
    {
        String[] ref = {addressLine3};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        addressLine3 = ref[0];
    }

    public final String getCity()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), city);
    }

    public final void setCity(String value)
    {
        String[] ref = {city};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        city = ref[0];
    }

    public final String getCountry()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), country);
    }

    public final void setCountry(String value)
    {
        String[] ref = {country};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        country = ref[0];
    }

    public final String getCountryCode()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), countryCode);
    }

    public final void setCountryCode(String value)
    {
        String[] ref = {countryCode};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        countryCode = ref[0];
    }

    public final String getFullAddress()
    {
        // The formatted value is stored back into the field, so a later call passes that text to
        // format again.
        fullAddress = format(lookupValue(StringScanner.decode(new byte[]{})), fullAddress);
        if (StringHelper.isNullOrEmpty(fullAddress))
        {
            // Fallback text joins the five decoded pieces with the platform newline between them
            // and fills it with the three address lines, city and country; postal code and country
            // code are not used.
            fullAddress = StringHelper.format(StringHelper.join(new String[]{StringScanner.decode(new byte[]{}),
                            Environment.getNewLine(), StringScanner.decode(new byte[]{}), Environment.getNewLine(), StringScanner.decode(new byte[]{})}),
                    new Object[]{getAddressLine1(), getAddressLine2(), getAddressLine3(), getCity(), getCountry()});
        }
        return fullAddress;
    }

    public final void setFullAddress(String value)
    {
        String[] ref = {fullAddress};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        fullAddress = ref[0];
    }

    public final String getPostalCode()
    {
        return format(lookupValue(StringScanner.decode(new byte[]{})), postalCode);
    }

    public final void setPostalCode(String value)
    {
        String[] ref = {postalCode};
        assign(lookupValue(StringScanner.decode(new byte[]{})), value, ref);
        postalCode = ref[0];
    }

    static PostalAddress parse(String value)
    {
        String[] elements = Cookie.splitTrimmed(value);

        PostalAddress address = new PostalAddress();
        if (elements.length > 0)
        {
            address.setPostalCode(elements[0]);
            if (elements.length > 1)
            {
                address.setAddressLine1(elements[1]);
                if (elements.length > 2)
                {
                    address.setAddressLine1(elements[2]);
                    if (elements.length > 3)
                    {
                        address.setAddressLine2(elements[3]);
                        if (elements.length > 4)
                        {
                            address.setAddressLine3(elements[4]);
                            if (elements.length > 5)
                            {
                                address.setCity(elements[5]);
                                if (elements.length > 6)
                                {
                                    address.setCountry(elements[6]);
                                }
                            }
                        }
                    }
                }
            }
        }

        return address;
    }

    final String formatWith(String fullAddress)
    {
        // Seven segments in fixed order: postal code, the fullAddress argument rather than the
        // field, the three address lines, city and country.
        String[] elements = new String[7];
        elements[0] = this.getPostalCode();
        elements[1] = fullAddress;
        elements[2] = this.getAddressLine1();
        elements[3] = this.getAddressLine2();
        elements[4] = this.getAddressLine3();
        elements[5] = this.getCity();
        elements[6] = this.getCountry();

        return Cookie.joinSegments(elements);
    }

    private static String escapeCommas(String value)
    {
        // Null is turned into the empty string so clean and escapeChars always receive a string.
        if (value == null)
            value = StringHelper.EMPTY;

        value = StringHelper.clean(value);

        // The comma is the only character passed for escaping.
        char[] escapedChars = new char[1];
        escapedChars[0] = ',';

        return StringHelper.escapeChars(value, escapedChars);
    }

    //#region Serializers

    @Override
    void init()
    {
        long mask = 0;
        // Each case writes the raw fields, not the getters; Long tags go through
        // CodePageUtil.putString on the owner and int tags through write, and the full address has
        // its commas escaped first.
        switch (mode)
        {
            case 1:
                CodePageUtil.putString(978911262L, this.addressLine2, this.owner);
                this.write(escapeCommas(this.fullAddress), 32794);
                CodePageUtil.putString(978976798L, this.country, this.owner);
                this.write(this.countryCode, 32986);
                CodePageUtil.putString(979042334L, this.city, this.owner);
                CodePageUtil.putString(979107870L, this.addressLine3, this.owner);
                CodePageUtil.putString(979173406L, this.addressLine1, this.owner);
                CodePageUtil.putString(979238942L, this.postalCode, this.owner);
                mask = this.flagged == true ? 1 : 0;
                break;
            case 2:
                this.write(this.addressLine2, 32838);
                this.write(escapeCommas(this.fullAddress), 32795);
                this.write(this.country, 32841);
                this.write(this.countryCode, 32987);
                this.write(this.city, 32840);
                this.write(this.addressLine3, 32839);
                this.write(this.addressLine1, 32837);
                CodePageUtil.putString(975896606L, this.postalCode, this.owner);
                mask = this.flagged == true ? 2 : 0;
                break;
            case 3:
                CodePageUtil.putString(979304478L, this.addressLine2, this.owner);
                this.write(escapeCommas(this.fullAddress), 32796);
                CodePageUtil.putString(979370014L, this.country, this.owner);
                this.write(this.countryCode, 32988);
                CodePageUtil.putString(979435550L, this.city, this.owner);
                CodePageUtil.putString(979501086L, this.addressLine3, this.owner);
                CodePageUtil.putString(979566622L, this.addressLine1, this.owner);
                CodePageUtil.putString(979632158L, this.postalCode, this.owner);
                mask = this.flagged == true ? 3 : 0;
                break;
            // Any mode other than 1 to 3, including 0, throws here.
            default:
                throw new InvalidOperationException2(StringScanner.decode(new byte[]{}));
        }

        // Unlike setFlagged, nothing is written when unflagged, so an earlier 32802 value in the
        // owner stays.
        if (mask > 0)
            owner.setProperty(3,
                    ArrayUtil.longToBytes(mask),
                    32802L,
                    FieldKey3.DEFAULT.getKey());
    }

    private Object lookupValue(String columnName)
    {
        // Mode 0 returns null instead of a key, while values outside 0 to 3 throw.
        switch (this.mode)
        {
            case 1:
                return lookupMainKey(columnName);
            case 2:
                return lookupAltKey(columnName);
            case 3:
                return lookupTypeKey(columnName);
            case 0:
                return null;
            default:
                throw new InvalidOperationException2(StringScanner.decode(new byte[]{}));
        }
    }

    private Object lookupMainKey(String columnName)
    {
        switch (com.belvovio.comparison.internal.mail.PostalAddress.formatLookup.indexOf(columnName))
        {
            case 0:
                return 979173406L;
            case 1:
                return 978911262L;
            case 2:
                return 979107870L;
            case 3:
                return 979042334L;
            case 4:
                return 978976798L;
            case 5:
                // Returned as an Integer, unlike the Long tags around it, matching the int tag
                // init passes to write for the country code.
                return 32986;
            case 6:
                return 32794;
            case 7:
                return 979238942L;
            default:
                throw new InvalidOperationException2(StringScanner.decode(new byte[]{}));
        }
    }

    private Object lookupAltKey(String columnName)
    {
        // Same positions as lookupMainKey with the mode 2 tags; all but the postal code are int,
        // matching the fields init passes to write in case 2.
        switch (com.belvovio.comparison.internal.mail.PostalAddress.formatLookup.indexOf(columnName))
        {
            case 0:
                return 32837;
            case 1:
                return 32838;
            case 2:
                return 32839;
            case 3:
                return 32840;
            case 4:
                return 32841;
            case 5:
                return 32987;
            case 6:
                return 32795;
            case 7:
                return 975896606L;
            default:
                throw new InvalidOperationException2(StringScanner.decode(new byte[]{}));
        }
    }

    private Object lookupTypeKey(String columnName)
    {
        // Same positions with the mode 3 tags, which are the ones init writes in case 3.
        switch (com.belvovio.comparison.internal.mail.PostalAddress.formatLookup.indexOf(columnName))
        {
            case 0:
                return 979566622L;
            case 1:
                return 979304478L;
            case 2:
                return 979501086L;
            case 3:
                return 979435550L;
            case 4:
                return 979370014L;
            case 5:
                return 32988;
            case 6:
                return 32796;
            case 7:
                return 979632158L;
            default:
                throw new InvalidOperationException2(StringScanner.decode(new byte[]{}));
        }
    }

    //#endregion

    private static final EncodingSelector formatLookup = new EncodingSelector(new String[] {
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{})
    });
}
