package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.internal.lang.ObjectCasts;
import com.belvovio.comparison.internal.vendor.formats.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;

/**
 * Represents an electronic address contact.
 */
public final class MapiContactElectronicAddress {
    private String displayName;
    private String addressType;
    private String emailAddress;
    private String faxNumber;
    private String originalDisplayName;

    /**
     * Initializes a new instance of MapiContactElectronicAddress class.
     */
    public MapiContactElectronicAddress() {
    }

    /**
     * Initializes new instance of MapiContactElectronicAddress class.
     * 
     * @param displayName   Display name of address.
     * @param addressType   Type of address.
     * @param emailAddress  E-Mail of address.
     */
    public MapiContactElectronicAddress(String displayName, String addressType,
                                        String emailAddress) {
        if (StringHelper.isNullOrEmpty(emailAddress)) {
            throw new ArgumentException(StringDecoder.decode(new byte[] { }));
        }

        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.addressType = addressType;
    }

    /**
     * Initializes new instance of MapiContactElectronicAddress class.
     * 
     * @param emailAddress  E-Mail.
     */
    public MapiContactElectronicAddress(String emailAddress) {
        this("", emailAddress);
    }

    /**
     * Initializes new instance of MapiContactElectronicAddress class.
     * 
     * @param faxNumber     fax number.
     * @param emailAddress  E-Mail.
     */
    public MapiContactElectronicAddress(String faxNumber, String emailAddress) {
        if (StringHelper.isNullOrEmpty(emailAddress)) {
            throw new ArgumentException(StringDecoder.decode(new byte[] { }));
        }

        this.faxNumber = faxNumber;
        this.emailAddress = emailAddress;
    }

    /**
     * Checks if this MapiContactElectronicAddress is empty.
     */
    public final boolean isEmpty() {
        return StringHelper.areEqual(StringHelper.trim(ObjectCasts.coalesce(displayName,
                StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(ObjectCasts.coalesce(addressType,
                StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(ObjectCasts.coalesce(emailAddress,
                StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(ObjectCasts.coalesce(faxNumber,
                StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(ObjectCasts.coalesce(originalDisplayName,
                StringHelper.EMPTY)), StringHelper.EMPTY);
    }

    /**
     * Gets the Display name of address.
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the Display name of address.
     */
    public final void setDisplayName(String value) {
        displayName = value;
    }

    /**
     * Gets the Display name of address but without the address type.
     */
    public final String getOriginalDisplayName() {
        return originalDisplayName;
    }

    /**
     * Sets the Display name of address but without the address type.
     */
    public final void setOriginalDisplayName(String value) {
        originalDisplayName = value;
    }

    /**
     * Gets a Type of address.
     */
    public final String getAddressType() {
        return addressType;
    }

    /**
     * Sets a Type of address.
     */
    public final void setAddressType(String value) {
        addressType = value;
    }

    /**
     * Gets a E-Mail of address.
     */
    public final String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Sets a E-Mail of address.
     */
    public final void setEmailAddress(String value) {
        emailAddress = value;
    }

    /**
     * Gets a Fax number of address.
     */
    public final String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Sets a Fax number of address.
     */
    public final void setFaxNumber(String value) {
        faxNumber = value;
    }

    @Override
    public String toString() {
        return getEmailAddress();
    }

    @Override
    public boolean equals(Object obj) {
        MapiContactElectronicAddress instance = ObjectCasts.safeCast(obj,
                MapiContactElectronicAddress.class);

        return instance != null && StringHelper.areEqual(displayName, instance.displayName)
                && StringHelper.areEqual(addressType, instance.addressType)
                && StringHelper.areEqual(emailAddress, instance.emailAddress)
                && StringHelper.areEqual(faxNumber, instance.faxNumber)
                && StringHelper.areEqual(originalDisplayName, instance.originalDisplayName);
    }

    @Override
    public int hashCode() {
        int hash = 1220641010;
        hash = hash + (hash * -1521134295 + hashOf(displayName));
        hash = hash + (hash * -1521134295 + hashOf(addressType));
        hash = hash + (hash * -1521134295 + hashOf(emailAddress));
        hash = hash + (hash * -1521134295 + hashOf(faxNumber));
        hash = hash + (hash * -1521134295 + hashOf(originalDisplayName));
        return hash;
    }

    private static int hashOf(String value) {
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

}
