/*
 * Holds sixteen telephone-number strings for a contact and moves them between a message, a
 * property collection, an outgoing card writer and back into a message. One constructor reads each
 * number from a message by numeric tag, and another copies only the tags present in a collection.
 * saveTo writes the raw fields back under tags that are each one greater than the tag read for the
 * same field. addTelephoneProperties emits one record per non-empty number through the getters.
 * Every setter except the pager setter runs validate before assigning, and the home getter can
 * substitute a default number, so export and save may differ for that field.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.StringConcat;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;

/**
 * Represents a tag set of telephone properties for MapiMessage object.
 * 
 * @see MapiMessage
 */
public final class MapiContactTelephonePropertySet {

    /**
     * CallBack telephone number.
     */
    private String callback;
    /**
     * Business phone number.
     */
    private String business;
    /**
     * Home telephone number.
     */
    private String home;
    /**
     * Primary telephone number.
     */
    private String primary;
    /**
     * Second business telephone number.
     */
    private String business2;
    /**
     * Mobile telephone number.
     */
    private String mobile;
    /**
     * Radio telephone number.
     */
    private String radio;
    /**
     * Car telephone number.
     */
    private String car;
    /**
     * Other telephone number.
     */
    private String other;
    /**
     * Assistant telephone number.
     */
    private String assistant;
    /**
     * Second home telephone number.
     */
    private String home2;
    /**
     * Telecommunications Device for the Deaf Telephone Number.
     */
    private String ttyTdd;
    /**
     * Company main telephone number.
     */
    private String companyMain;
    /**
     * Telex number
     */
    private String telex;
    /**
     * Integrated Services Digital Network (ISDN) number.
     */
    private String isdn;
    /**
     * Pager number.
     */
    private String pager;
    /**
     * Starts true and has no setter in this class; it is one of three conditions that let
     * getHomeTelephoneNumber return the default number instead of the home field.
     */
    private boolean useAutocomplete = true;
    /**
     * Returned by getHomeTelephoneNumber when the fallback applies; it has no setter here, so
     * every instance keeps the value set by this initializer.
     */
    private String defaultTelephoneNumber = StringDecoder.decode(new byte[]{});
    /**
     * No assignment exists in this class, so it keeps Java's default of false; it is the third
     * condition gating the home-number fallback.
     */
    private boolean defaultEnabled;
    private static final com.belvovio.comparison.internal.c.a.e.internal.hu.StringMap mediaTypeMap = new com.belvovio.comparison.internal.c.a.e.internal.hu.StringMap(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Initializes a new instance of the {@link MapiContactTelephonePropertySet} class.
     * 
     * @param msg The MapiMessage object that contains the telephone properties
     */
    MapiContactTelephonePropertySet(MapiMessage msg) {
        // Runs before any tag is read, so a null message is handled here and not by the first
        // property lookup.
        ArgumentValidator.checkNotNull(msg, StringDecoder.decode(new byte[]{}));

        // Each field takes whatever tryGetPropertyString returns for its tag, and any tag the
        // message lacks is decided by that method. The collection constructor reads the same
        // sixteen tags, and saveTo writes each field under its tag plus one, for example 973602846
        // here and 973602847 in saveTo.
        business = msg.tryGetPropertyString(973602846L);
        callback = msg.tryGetPropertyString(973209630L);
        home = msg.tryGetPropertyString(973668382L);
        primary = msg.tryGetPropertyString(974782494L);
        business2 = msg.tryGetPropertyString(974848030L);
        mobile = msg.tryGetPropertyString(974913566L);
        radio = msg.tryGetPropertyString(974979102L);
        car = msg.tryGetPropertyString(975044638L);
        other = msg.tryGetPropertyString(975110174L);
        assistant = msg.tryGetPropertyString(976093214L);
        home2 = msg.tryGetPropertyString(976158750L);
        ttyTdd = msg.tryGetPropertyString(977993758L);
        companyMain = msg.tryGetPropertyString(978780190L);
        telex = msg.tryGetPropertyString(975962142L);
        isdn = msg.tryGetPropertyString(976027678L);
        pager = msg.tryGetPropertyString(975241246L);
    }

    /**
     * Initializes a new instance of the {@link MapiContactTelephonePropertySet} class.
     */
    public MapiContactTelephonePropertySet() {
    }

    /**
     * Initializes a new instance of the {@link MapiContactTelephonePropertySet} class.
     * 
     * @param properties MAPI properties that may contain some of the telephone attributes
     */
    public MapiContactTelephonePropertySet(MapiPropertyCollection properties) {
        // A null collection throws NullPointerException on this first call. Each tag is tested
        // with containsKey before get_Item, so an absent tag leaves its field null; a present one
        // is stored as its toString text.
        if (properties.containsKey(973602846L)) {
            business = properties.get_Item(973602846L).toString();
        }
        if (properties.containsKey(973209630L)) {
            callback = properties.get_Item(973209630L).toString();
        }
        if (properties.containsKey(973668382L)) {
            home = properties.get_Item(973668382L).toString();
        }
        if (properties.containsKey(974782494L)) {
            primary = properties.get_Item(974782494L).toString();
        }
        if (properties.containsKey(974848030L)) {
            business2 = properties.get_Item(974848030L).toString();
        }
        if (properties.containsKey(974913566L)) {
            mobile = properties.get_Item(974913566L).toString();
        }
        if (properties.containsKey(974979102L)) {
            radio = properties.get_Item(974979102L).toString();
        }
        if (properties.containsKey(975044638L)) {
            car = properties.get_Item(975044638L).toString();
        }
        if (properties.containsKey(975110174L)) {
            other = properties.get_Item(975110174L).toString();
        }
        if (properties.containsKey(976093214L)) {
            assistant = properties.get_Item(976093214L).toString();
        }
        if (properties.containsKey(976158750L)) {
            home2 = properties.get_Item(976158750L).toString();
        }
        if (properties.containsKey(977993758L)) {
            ttyTdd = properties.get_Item(977993758L).toString();
        }
        if (properties.containsKey(978780190L)) {
            companyMain = properties.get_Item(978780190L).toString();
        }
        if (properties.containsKey(975962142L)) {
            telex = properties.get_Item(975962142L).toString();
        }
        if (properties.containsKey(976027678L)) {
            isdn = properties.get_Item(976027678L).toString();
        }
        if (properties.containsKey(975241246L)) {
            pager = properties.get_Item(975241246L).toString();
        }
    }

    /**
     * Checks whether no property in the property set is assigned. The pager number is not checked.
     * 
     * @return True if no property is assigned; otherwise, false.
     */
    public final boolean isEmpty() {
        // Each of the fifteen fields other than pager is concatenated with EMPTY, trimmed and
        // compared with EMPTY, so whitespace-only text counts as unassigned. The chain stops at
        // the first field with content: with business " 5 ", the trimmed "5" differs and the
        // method returns false without checking the rest. A set holding only a pager number is
        // reported as empty.
        if (StringHelper.areEqual(StringHelper.trim(StringConcat.concat(business, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(callback, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(home, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(primary, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(business2, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(mobile, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(radio, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(car, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(other, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(assistant, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(home2, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(ttyTdd, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(companyMain, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(telex, StringHelper.EMPTY)), StringHelper.EMPTY)
                && StringHelper.areEqual(StringHelper.trim(StringConcat.concat(isdn, StringHelper.EMPTY)), StringHelper.EMPTY)
                ) {
            return true;
        }
        return false;
    }

    public final String getDefaultTelephoneNumber() {
        return defaultTelephoneNumber;
    }

    public final boolean getUseAutocomplete() {
        return useAutocomplete;
    }

    /**
     * Package-private, so only code in this package can read the flag that enables the home-number
     * fallback.
     */
    final boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * Gets or sets CallBack Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getCallbackTelephoneNumber() {
        return this.callback;
    }

    /**
     * Each checked setter calls validate before assigning, so a rejected value throws and leaves
     * the previous number in place.
     */
    public final void setCallbackTelephoneNumber(String value) {
        validate(value);
        this.callback = value;
    }

    /**
     * Gets or sets Business Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getBusinessTelephoneNumber() {
        return this.business;
    }

    public final void setBusinessTelephoneNumber(String value) {
        validate(value);
        this.business = value;
    }

    /**
     * Gets or sets Home Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getHomeTelephoneNumber() {
        // Falls back to the default number when nothing is assigned and autocomplete is on
        if (isEmpty() && getUseAutocomplete() && isDefaultEnabled()) {
            // The default is returned even when the home field holds text: with home set to "  ",
            // every other field blank and both flags true, the caller gets the default number and
            // not "  ". Because isEmpty ignores pager, a set with only a pager number can also
            // reach this branch.
            return getDefaultTelephoneNumber();
        }
        // Returned as stored, so this may be null when neither constructor nor setter assigned it.
        return this.home;
    }

    public final void setHomeTelephoneNumber(String value) {
        // The home setter is validated like the others; the fallback in the getter does not affect
        // what is stored here.
        validate(value);
        this.home = value;
    }

    /**
     * Gets or sets Primary Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getPrimaryTelephoneNumber() {
        return this.primary;
    }

    public final void setPrimaryTelephoneNumber(String value) {
        validate(value);
        this.primary = value;
    }

    /**
     * Gets or sets Second Business Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getBusiness2TelephoneNumber() {
        return this.business2;
    }

    public final void setBusiness2TelephoneNumber(String value) {
        validate(value);
        this.business2 = value;
    }

    /**
     * Gets or sets Mobile Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getMobileTelephoneNumber() {
        return this.mobile;
    }

    public final void setMobileTelephoneNumber(String value) {
        validate(value);
        this.mobile = value;
    }

    /**
     * Gets or sets Radio Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getRadioTelephoneNumber() {
        return this.radio;
    }

    public final void setRadioTelephoneNumber(String value) {
        validate(value);
        this.radio = value;
    }

    /**
     * Gets or sets Car Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getCarTelephoneNumber() {
        return this.car;
    }

    public final void setCarTelephoneNumber(String value) {
        validate(value);
        this.car = value;
    }

    /**
     * Gets or sets Other Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getOtherTelephoneNumber() {
        return this.other;
    }

    public final void setOtherTelephoneNumber(String value) {
        validate(value);
        this.other = value;
    }

    /**
     * Gets or sets Assistant Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getAssistantTelephoneNumber() {
        return this.assistant;
    }

    public final void setAssistantTelephoneNumber(String value) {
        validate(value);
        this.assistant = value;
    }

    /**
     * Gets or sets Second Home Telephone Number
     * 
     * @return The telephone number.
     */
    public final String getHome2TelephoneNumber() {
        return this.home2;
    }

    public final void setHome2TelephoneNumber(String value) {
        validate(value);
        this.home2 = value;
    }

    /**
     * The telecommunications device for the deaf (TDD) or text telephone (TTY) telephone number.
     * 
     * @return The telephone number.
     */
    public final String getTtyTddPhoneNumber() {
        return this.ttyTdd;
    }

    /**
     * The TTY/TDD value goes through the same trimmed-length check; saveTo writes it under its tag
     * plus one.
     */
    public final void setTtyTddPhoneNumber(String value) {
        validate(value);
        this.ttyTdd = value;
    }

    /**
     * Gets or sets company main telephone number
     * 
     * @return company main telephone number
     */
    public final String getCompanyMainTelephoneNumber() {
        return this.companyMain;
    }

    public final void setCompanyMainTelephoneNumber(String value) {
        validate(value);
        this.companyMain = value;
    }

    /**
     * Gets or sets Telex number
     * 
     * @return Telex number
     */
    public final String getTelexNumber() {
        return this.telex;
    }

    public final void setTelexNumber(String value) {
        validate(value);
        this.telex = value;
    }

    /**
     * Gets or sets Integrated Services Digital Network (ISDN) number
     * 
     * @return The ISDN number.
     */
    public final String getIsdnNumber() {
        return this.isdn;
    }

    public final void setIsdnNumber(String value) {
        validate(value);
        this.isdn = value;
    }

    /**
     * Gets or sets pager number.
     * 
     * @return The pager number.
     */
    public final String getPagerTelephoneNumber() {
        return this.pager;
    }

    /**
     * Stores the value as given, with no call to validate, so none of the other setters' length
     * limits apply to the pager number.
     */
    public final void setPagerTelephoneNumber(String value) {
        this.pager = value;
    }

    /**
     * Adds a telephone record to the writer for each assigned number
     */
    final void addTelephoneProperties(VCardPropertyWriter writer) {
        // Records are added in a fixed sequence: home, second home, business, second business,
        // mobile, pager, car, ISDN, primary, other, telex, callback, radio, company main, TTY/TDD
        // and assistant. Each passes through its getter, so the home record can carry the default
        // number. getHomeTelephoneNumber runs twice here, once for the test and once for the
        // value, and each run re-evaluates isEmpty.
        if (!StringHelper.isNullOrEmpty(getHomeTelephoneNumber())) {
            // A new record is built for each number so the writer never receives one object twice;
            // its group and type come from the decoder, and only the value differs by field.
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getHomeTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getHome2TelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getHome2TelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getBusinessTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getBusinessTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getBusiness2TelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getBusiness2TelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getMobileTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getMobileTelephoneNumber());
            writer.addItem(telephone);
        }

        // The pager number is exported here even though isEmpty ignores it.
        if (!StringHelper.isNullOrEmpty(getPagerTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getPagerTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getCarTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getCarTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getIsdnNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getIsdnNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getPrimaryTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getPrimaryTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getOtherTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getOtherTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getTelexNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getTelexNumber());
            writer.addItem(telephone);
        }

        // Only numbers the helper reports as neither null nor empty produce a record, so a set
        // with no numbers adds nothing to the writer.
        if (!StringHelper.isNullOrEmpty(getCallbackTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getCallbackTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getRadioTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getRadioTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getCompanyMainTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getCompanyMainTelephoneNumber());
            writer.addItem(telephone);
        }

        if (!StringHelper.isNullOrEmpty(getTtyTddPhoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getTtyTddPhoneNumber());
            writer.addItem(telephone);
        }

        // Assistant comes last in the sequence, so it is the final record this method adds.
        if (!StringHelper.isNullOrEmpty(getAssistantTelephoneNumber())) {
            VCardProperty telephone = new VCardProperty();
            telephone.setGroup(StringDecoder.decode(new byte[]{}));
            telephone.setType(StringDecoder.decode(new byte[]{}));
            telephone.setValue(getAssistantTelephoneNumber());
            writer.addItem(telephone);
        }

    }

    /**
     * Save all telephone attributes to the MapiMessage object
     * 
     * @param message The MapiMessage object for set attributes
     */
    final void saveTo(MapiMessage message) {
        // Writes the fields directly instead of through the getters, so the default number from
        // getHomeTelephoneNumber is never saved; a null field is passed to the setter as is. Each
        // tag here is one greater than the tag the message constructor reads for the same field.
        MapiStringPropertySetter.set(973602847L, this.business, message);
        MapiStringPropertySetter.set(973209631L, this.callback, message);
        MapiStringPropertySetter.set(973668383L, this.home, message);
        MapiStringPropertySetter.set(974782495L, this.primary, message);
        MapiStringPropertySetter.set(974848031L, this.business2, message);
        MapiStringPropertySetter.set(974913567L, this.mobile, message);
        MapiStringPropertySetter.set(974979103L, this.radio, message);
        MapiStringPropertySetter.set(975044639L, this.car, message);
        MapiStringPropertySetter.set(975110175L, this.other, message);
        MapiStringPropertySetter.set(976093215L, this.assistant, message);
        MapiStringPropertySetter.set(976158751L, this.home2, message);
        MapiStringPropertySetter.set(977993759L, this.ttyTdd, message);
        MapiStringPropertySetter.set(978780191L, this.companyMain, message);
        MapiStringPropertySetter.set(975962143L, this.telex, message);
        MapiStringPropertySetter.set(976027679L, this.isdn, message);
        // Pager is written with the other fifteen fields even though isEmpty ignores it.
        MapiStringPropertySetter.set(975241247L, this.pager, message);
    }

    /**
     * Throws ArgumentOutOfRangeException when a non-empty value is too long; it has no result, and
     * callers assign only if it returns normally.
     */
    private void validate(String value) {
        // Null and empty values skip the check entirely, so a setter accepts them and can clear a
        // number.
        if (!StringHelper.isNullOrEmpty(value)) {
            // The limit applies to the trimmed value: 255 characters pass, while 256 characters
            // with no surrounding whitespace throw.
            if (StringHelper.trim(value).length() > 255) {
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}));
            }
        }
    }
}
