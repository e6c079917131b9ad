/*
 * Models a phone number category as an immutable value built from a value string and a
 * description, with one shared instance per fixed category handed out by static getters. The
 * constructor derives a display text. That text is the value itself, except when the value equals
 * CUSTOM_VALUE and the description is non-empty; then it is formatted from CUSTOM_VALUE and the
 * description. The text alone drives toString, the cached hash code and both equals overloads, so
 * categories compare by their texts and not by the arguments they were built from. op_Equality
 * adds a null-tolerant comparison that PhoneNumberList uses.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.StringHelper;
import com.belvovio.comparison.internal.libs.mail.email.internal.runtime.ObjectCasts;

public class PhoneNumberCategory {
    /**
     * Category value strings, each produced by StringDecoder during class initialisation. Java
     * runs static initialisers in textual order, so these exist before the shared instances below
     * are built. That order matters because the constructor reads CUSTOM_VALUE.
     */
    public static final String CUSTOM_VALUE = StringDecoder.decode(new byte[] {});
    public static final String HOME_VALUE = StringDecoder.decode(new byte[] {});
    public static final String WORK_VALUE = StringDecoder.decode(new byte[] {});
    public static final String OFFICE_VALUE = StringDecoder.decode(new byte[] {});
    public static final String MOBILE_VALUE = StringDecoder.decode(new byte[] {});
    public static final String FAX_VALUE = StringDecoder.decode(new byte[] {});
    public static final String HOME_FAX_VALUE = StringDecoder.decode(new byte[] {});
    public static final String WORK_FAX_VALUE = StringDecoder.decode(new byte[] {});
    public static final String PAGER_VALUE = StringDecoder.decode(new byte[] {});
    public static final String CAR_VALUE = StringDecoder.decode(new byte[] {});
    public static final String ISDN_VALUE = StringDecoder.decode(new byte[] {});
    public static final String TELEX_VALUE = StringDecoder.decode(new byte[] {});
    public static final String CALLBACK_VALUE = StringDecoder.decode(new byte[] {});
    public static final String RADIO_VALUE = StringDecoder.decode(new byte[] {});
    public static final String COMPANY_VALUE = StringDecoder.decode(new byte[] {});
    public static final String TTY_TDD_VALUE = StringDecoder.decode(new byte[] {});
    public static final String ASSISTANT_VALUE = StringDecoder.decode(new byte[] {});
    public static final String PRIMARY_VALUE = StringDecoder.decode(new byte[] {});

    /**
     * Shared instances, each created once with StringHelper.EMPTY as its description. Every getter
     * below returns the same object on each call, but equality is decided by the derived text, not
     * by reference.
     */
    private static final PhoneNumberCategory customCategory = new PhoneNumberCategory(CUSTOM_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory homeCategory = new PhoneNumberCategory(HOME_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory workCategory = new PhoneNumberCategory(WORK_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory officeCategory = new PhoneNumberCategory(OFFICE_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory mobileCategory = new PhoneNumberCategory(MOBILE_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory faxCategory = new PhoneNumberCategory(FAX_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory workFaxCategory = new PhoneNumberCategory(WORK_FAX_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory homeFaxCategory = new PhoneNumberCategory(HOME_FAX_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory pagerCategory = new PhoneNumberCategory(PAGER_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory carCategory = new PhoneNumberCategory(CAR_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory isdnCategory = new PhoneNumberCategory(ISDN_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory telexCategory = new PhoneNumberCategory(TELEX_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory callbackCategory = new PhoneNumberCategory(CALLBACK_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory radioCategory = new PhoneNumberCategory(RADIO_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory companyCategory = new PhoneNumberCategory(COMPANY_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory ttyTddCategory = new PhoneNumberCategory(TTY_TDD_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory assistantCategory = new PhoneNumberCategory(ASSISTANT_VALUE, StringHelper.EMPTY);
    private static final PhoneNumberCategory primaryCategory = new PhoneNumberCategory(PRIMARY_VALUE, StringHelper.EMPTY);

    /**
     * value is what getValue returns. text is the derived form that equality and hashing rely on.
     * hashValue caches text.hashCode(), so hashCode never recomputes it.
     */
    private final String value;
    private final String description;
    private final int hashValue;
    private final String text;

    public static PhoneNumberCategory getCustom() {
        return customCategory;
    }

    public static PhoneNumberCategory getHome() {
        return homeCategory;
    }

    public static PhoneNumberCategory getWork() {
        return workCategory;
    }

    public static PhoneNumberCategory getOffice() {
        return officeCategory;
    }

    public static PhoneNumberCategory getMobile() {
        return mobileCategory;
    }

    public static PhoneNumberCategory getFax() {
        return faxCategory;
    }

    public static PhoneNumberCategory getHomeFax() {
        return homeFaxCategory;
    }

    public static PhoneNumberCategory getWorkFax() {
        return workFaxCategory;
    }

    public static PhoneNumberCategory getPager() {
        return pagerCategory;
    }

    public static PhoneNumberCategory getCar() {
        return carCategory;
    }

    public static PhoneNumberCategory getIsdn() {
        return isdnCategory;
    }

    public static PhoneNumberCategory getTelex() {
        return telexCategory;
    }

    public static PhoneNumberCategory getCallback() {
        return callbackCategory;
    }

    public static PhoneNumberCategory getRadio() {
        return radioCategory;
    }

    public static PhoneNumberCategory getCompany() {
        return companyCategory;
    }

    public static PhoneNumberCategory getTtyTdd() {
        return ttyTddCategory;
    }

    public static PhoneNumberCategory getAssistant() {
        return assistantCategory;
    }

    public static PhoneNumberCategory getPrimary() {
        return primaryCategory;
    }

    /**
     * Package-private, so only code in this package can build categories, including custom ones
     * with a description. A null value ends in a NullPointerException during construction, at the
     * latest when text.hashCode() is taken.
     */
    PhoneNumberCategory(String value, String description) {
        this.value = value;
        this.description = description;

        if (!CUSTOM_VALUE.equals(value)) {
            this.text = value;
        } else {
            // Custom case: with a null or empty description the text falls back to the bare value.
            // Otherwise the text is whatever StringHelper.format produces from the decoded
            // pattern, with CUSTOM_VALUE and the description as arguments.
            this.text = StringHelper.isNullOrEmpty(description) ? value :
                    StringHelper.format(StringDecoder.decode(new byte[] {}),
                            new Object[]{CUSTOM_VALUE, description});
        }
        // The hash is taken from text rather than value, so it follows the same field that equals
        // compares.
        this.hashValue = this.text.hashCode();
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public int hashCode() {
        return this.hashValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // When ObjectCasts.as returns null the result is false. The typed local makes the call
        // bind to equals(PhoneNumberCategory) instead of recursing back into this method.
        PhoneNumberCategory contact = ObjectCasts.as(obj, PhoneNumberCategory.class);
        return contact != null && equals(contact);
    }

    /**
     * Two nulls are equal, exactly one null is unequal, and otherwise equals decides.
     * PhoneNumberList relies on this, so two numbers whose categories are both null still count as
     * the same category.
     */
    public static boolean op_Equality(PhoneNumberCategory item1, PhoneNumberCategory item2) {
        if (item1 == null && item2 == null) {
            return true;
        } else if (item1 != null && item2 != null) {
            return item1.equals(item2);
        } else {
            return false;
        }
    }

    /**
     * Compares the derived texts through toString(). Value and description are not compared
     * separately, so two categories whose texts coincide are equal even if they were built from
     * different arguments.
     */
    public boolean equals(PhoneNumberCategory other) {
        if (other == null) {
            return false;
        }
        return StringHelper.areEqual(this.toString(), other.toString());
    }
}
