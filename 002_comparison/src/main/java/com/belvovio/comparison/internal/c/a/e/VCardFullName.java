/*
 * Holds the five parts of a structured personal name and produces one vCard property with the
 * parts joined in family, given, middle, prefix, suffix order.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;

public final class VCardFullName {
    private String familyName;
    private String givenName;
    private String middleName;
    private String honorificPrefixes;
    private String honorificPostfixes;

    public final String getFamilyName() {
        return this.familyName;
    }

    public final String getGivenName() {
        return this.givenName;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final String getHonorificPrefixes() {
        return this.honorificPrefixes;
    }

    public final String getHonorificPostfixes() {
        return this.honorificPostfixes;
    }

    /**
     * True only when all five parts are null or empty; VCardIdentificationInfo uses it to skip
     * writing the name.
     */
    final boolean isEmpty() {
        return StringHelper.isNullOrEmpty(this.familyName) && StringHelper.isNullOrEmpty(this.givenName) && StringHelper.isNullOrEmpty(this.middleName) && StringHelper.isNullOrEmpty(this.honorificPrefixes) && StringHelper.isNullOrEmpty(this.honorificPostfixes);
    }

    final VCardProperty buildName() {
        VCardProperty property = new VCardProperty();
        property.setName("");
        // The array order defines the output field order, so swapping entries changes which slot
        // each part lands in.
        property.setValue(VCardProperty.joinValues(new String[]{getFamilyName(), getGivenName(), getMiddleName(), getHonorificPrefixes(), getHonorificPostfixes()}));
        return property;
    }
}
