/*
 * Turns one Contact into a tree of Item and ItemList objects, then returns the tree's text as
 * bytes in the default text encoding. serialize creates a root Item and adds a photo identifier
 * derived from the contact id when that id's value is non-empty. It then calls ten writer methods
 * in a fixed order; each reads one group of contact data and, only when that group has data, adds
 * a single key holding an ItemList. Categories become type values through chains of areEqual
 * tests, or through the shared static lookup map for URLs and events.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.mail.contacts.common.json.ItemList;
import com.belvovio.comparison.internal.lib.mail.contacts.common.json.Item;
import com.belvovio.comparison.internal.lib.mail.contacts.common.collections.StringSwitchMap;
import com.belvovio.comparison.internal.lib.mail.contacts.common.text.StringUtils;
import com.belvovio.comparison.internal.lib.mail.contacts.common.encoding.TextEncoding;

import java.util.Iterator;

/**
 * Its only instance field is the final contact reference, and serialize rebuilds the whole tree on
 * every call. Calling it twice therefore reads the contact's values as they are at each call, and
 * nothing from an earlier call carries over.
 */
class ContactVCardWriter
{
    /**
     * Every value written comes from this object; only the writer methods read it, and it is never
     * replaced after construction.
     */
    private final Contact contact;
    // Maps category names to the case indexes used by the switches below.
    private static final StringSwitchMap lookup = new StringSwitchMap(
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}));
    
    /**
     * Stores the reference without any checks; the contact is first read when serialize runs. A
     * null contact fails there with a NullPointerException on the first getter call, not here.
     */
    public ContactVCardWriter(final Contact contact) {
        this.contact = contact;
    }
    
    /**
     * Adds a name entry only when at least one of the six parts is non-null and non-empty. The
     * outer condition repeats the six inner checks, so an all-empty name writes no key instead of
     * a list holding an empty Item. Each present part goes under its own key, and absent parts are
     * left out rather than written as empty. Example: a contact with only a given name and surname
     * yields a list of one Item with two keys.
     */
    void writeName(final Item item) {
        if (!StringUtils.isNullOrEmpty(this.contact.getPrefix()) || !StringUtils.isNullOrEmpty(this.contact.getGivenName()) || !StringUtils.isNullOrEmpty(this.contact.getSurname()) || !StringUtils.isNullOrEmpty(this.contact.getMiddleName()) || !StringUtils.isNullOrEmpty(this.contact.getDisplayName()) || !StringUtils.isNullOrEmpty(this.contact.getSuffix())) {
            final Item i = new Item();
            if (!StringUtils.isNullOrEmpty(this.contact.getPrefix())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getPrefix());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getGivenName())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getGivenName());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getSurname())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getSurname());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getMiddleName())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getMiddleName());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getDisplayName())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getDisplayName());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getSuffix())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getSuffix());
            }
            // The single Item is still wrapped in a one-element list, the same list shape every
            // other writer puts on the root.
            final ItemList l = new ItemList();
            l.add(i);
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Works like writeName over four parts: job title, department, company and profession. The
     * outer guard keeps an organization with all four parts null or empty from writing any key,
     * and each part that is present gets its own key in the single Item.
     */
    void writeOrganization(final Item item) {
        if (!StringUtils.isNullOrEmpty(this.contact.getJobTitle()) || !StringUtils.isNullOrEmpty(this.contact.getDepartmentName()) || !StringUtils.isNullOrEmpty(this.contact.getCompanyName()) || !StringUtils.isNullOrEmpty(this.contact.getProfession())) {
            final Item i = new Item();
            if (!StringUtils.isNullOrEmpty(this.contact.getJobTitle())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getJobTitle());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getDepartmentName())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getDepartmentName());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getCompanyName())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getCompanyName());
            }
            if (!StringUtils.isNullOrEmpty(this.contact.getProfession())) {
                i.put(StringDecoder.decode(new byte[] {}), this.contact.getProfession());
            }
            final ItemList l = new ItemList();
            l.add(i);
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Writes the note text plus a format key chosen from getNotesFormat. Format 0 and format 1
     * each map to their own value, and any other number, negative ones included, takes the default
     * value. When the notes are null or empty nothing is written, so the format value never
     * appears on its own.
     */
    void writeNote(final Item item) {
        if (!StringUtils.isNullOrEmpty(this.contact.getNotes())) {
            final Item i = new Item();
            i.put(StringDecoder.decode(new byte[] {}), this.contact.getNotes());
            switch (this.contact.getNotesFormat()) {
                case 0: {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                    break;
                }
                case 1: {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                    break;
                }
                default: {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                    break;
                }
            }
            final ItemList l = new ItemList();
            l.add(i);
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Writes one Item per email address with no filtering: unlike addresses and phones, an entry
     * is added even when its address or display name is null or empty. Because each address always
     * adds exactly one entry, the list under this key is never empty.
     */
    void writeEmails(final Item item) {
        if (this.contact.getEmailAddresses().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getEmailAddresses().iterator(); iterator.hasNext(); ) {
                final EmailAddress e = (EmailAddress) iterator.next();
                final Item i = new Item();
                // Category is tested against work, then home; every other category gets the
                // fallback type value.
                if (EmailType.areEqual(e.getCategory(), EmailType.getWork())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (EmailType.areEqual(e.getCategory(), EmailType.getHome())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                // Address and display name are put as they are, without the emptiness checks the
                // name and address writers use.
                i.put(StringDecoder.decode(new byte[] {}), e.getAddress());
                i.put(StringDecoder.decode(new byte[] {}), e.getDisplayName());
                // Preferred addresses get a nested Item holding a single true flag. Non-preferred
                // ones get no such key at all, rather than a false flag.
                if (e.isPreferred()) {
                    final Item innerItem = new Item();
                    innerItem.putBoolean(StringDecoder.decode(new byte[] {}), true);
                    i.put(StringDecoder.decode(new byte[] {}), innerItem);
                }
                l.add(i);
            }
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Writes one Item per physical address that has at least one non-empty component among street,
     * city, region, country, postal code, post office box and extended address. The outer guard
     * tests the contact's address list, not the output list. So if every address is skipped, the
     * key is still written and holds an empty list.
     */
    void writeAddresses(final Item item) {
        if (this.contact.getPhysicalAddresses().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getPhysicalAddresses().iterator(); iterator.hasNext(); ) {
                final PhysicalAddress a = (PhysicalAddress) iterator.next();
                final Item i = new Item();
                // The type key is set before the emptiness check below; for a skipped address this
                // partly filled Item is dropped and never added.
                if (AddressType.areEqual(a.getCategory(), AddressType.getWork())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (AddressType.areEqual(a.getCategory(), AddressType.getHome())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                // n works as a flag that any present component sets to 1; it is not a count.
                // Example: an address with only a postal code sets n once and is kept, while one
                // with all seven components null or empty leaves n at 0.
                int n = 0;
                if (!StringUtils.isNullOrEmpty(a.getStreet())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getStreet());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getCity())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getCity());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getRegion())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getRegion());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getCountry())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getCountry());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getPostalCode())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getPostalCode());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getPostOfficeBox())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getPostOfficeBox());
                    n = 1;
                }
                if (!StringUtils.isNullOrEmpty(a.getExtendedAddress())) {
                    i.put(StringDecoder.decode(new byte[] {}), a.getExtendedAddress());
                    n = 1;
                }
                // The skip happens before the preferred flag is read, so an address with no
                // components is left out even when it is marked preferred.
                if (n == 0) {
                    continue;
                }
                if (a.isPreferred()) {
                    final Item innerItem2 = new Item();
                    innerItem2.putBoolean(StringDecoder.decode(new byte[] {}), true);
                    i.put(StringDecoder.decode(new byte[] {}), innerItem2);
                }
                l.add(i);
            }
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }

    /**
     * Picks a type value through sixteen areEqual tests checked in this order; the first match
     * wins, and an unmatched category gets the final fallback. Numbers that are null or empty are
     * skipped. As with addresses, the key is written whenever the contact has any phone number, so
     * it can hold an empty list.
     */
    void writePhones(final Item item) {
        if (this.contact.getPhoneNumbers().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getPhoneNumbers().iterator(); iterator.hasNext(); ) {
                final PhoneNumber phoneNumber = (PhoneNumber) iterator.next();
                final Item i = new Item();
                if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getCompany())) {
					i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getHomeFax())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getHome())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getWorkFax())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getPager())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getMobile())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getRadio())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getAssistant())) {
                    // For the assistant category the type also depends on isPrimary, so one
                    // category can yield two different values. isPrimary is read again below for
                    // the nested flag, so a primary assistant number carries both.
                    if (phoneNumber.isPrimary()) {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                    }
                    else {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                    }
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getBusiness())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getOther())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getCar())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getIsdn())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getPrimary())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getOtherFax())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getTelex())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (PhoneNumberTypes.areEqual(phoneNumber.getCategory(), PhoneNumberTypes.getCallback())) {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else {
                    i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                // The check comes after the type selection, so a skipped number's Item already
                // holds a type key; it is discarded and never added to the list.
                if (StringUtils.isNullOrEmpty(phoneNumber.getNumber())) {
                    continue;
                }
                i.put(StringDecoder.decode(new byte[] {}), phoneNumber.getNumber());
                // Same nested true-flag shape as preferred emails and addresses; non-primary
                // numbers get no flag key.
                if (phoneNumber.isPrimary()) {
                    final Item innerItem = new Item();
                    innerItem.putBoolean(StringDecoder.decode(new byte[] {}), true);
                    i.put(StringDecoder.decode(new byte[] {}), innerItem);
                }
                l.add(i);
            }
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Resolves the type by looking up the category name in the shared lookup and switching on the
     * returned index. Indexes 0 and 2 to 6 have their own values, and every other result takes the
     * default, including 7, which only writeEvents treats specially. getCategory must return
     * non-null, or the getName call throws a NullPointerException.
     */
    void writeUrls(final Item item) {
        if (this.contact.getUrls().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getUrls().iterator(); iterator.hasNext(); ) {
                final Url url = (Url) iterator.next();
                final Item i = new Item();
                switch (ContactVCardWriter.lookup.indexOf(url.getCategory().getName())) {
                    case 0: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    case 2: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    case 3: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    case 4: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    case 5: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    case 6: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    default: {
                        i.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                }
                // The href is written for every URL with no emptiness check, so each URL adds
                // exactly one entry.
                i.put(StringDecoder.decode(new byte[] {}), url.getHref());
                l.add(i);
            }
            item.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Uses the same shared lookup as writeUrls, but only index 7 has its own type value; every
     * other index, including those writeUrls handles, takes the default. The category and the date
     * must both be non-null, since getName and the date getters are called on them directly.
     */
    void writeEvents(final Item i) {
        if (this.contact.getEvents().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getEvents().iterator(); iterator.hasNext(); ) {
                final CustomerEvent customerEvent = (CustomerEvent) iterator.next();
                final Item i2 = new Item();
                switch (ContactVCardWriter.lookup.indexOf(customerEvent.getCategory().getName())) {
                    case 7: {
                        i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                    default: {
                        i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                        break;
                    }
                }
                // The date is split into a nested Item of three integers taken as the date getters
                // return them, with no range check or offset. Example: year 1990, month 5, day 12
                // is stored as exactly those three numbers.
                final Item innerItem = new Item();
                innerItem.putInt(StringDecoder.decode(new byte[] {}), customerEvent.getDate().getYear());
                innerItem.putInt(StringDecoder.decode(new byte[] {}), customerEvent.getDate().getMonth());
                innerItem.putInt(StringDecoder.decode(new byte[] {}), customerEvent.getDate().getDay());
                i2.put(StringDecoder.decode(new byte[] {}), innerItem);
                l.add(i2);
            }
            i.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Each entry starts with the same fixed key and value, then the address, then a service key
     * chosen by category. Only eight categories are recognised; any other category leaves the
     * service key out instead of using a fallback value. The address is not checked, so entries
     * with null or empty addresses are still added, and the list is never empty when written.
     */
    void writeMessengers(final Item i) {
        if (this.contact.getInstantMessengers().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getInstantMessengers().iterator(); iterator.hasNext(); ) {
                final InstantMessenger instantMessenger = (InstantMessenger) iterator.next();
                final Item item = new Item();
                item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                item.put(StringDecoder.decode(new byte[] {}), instantMessenger.getAddress());
                if (ImType.areEqual(instantMessenger.getCategory(), ImType.getGoogleTalk())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getAim())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getWindowsLive())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getYahoo())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getSkype())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getQq())) {
                    // Unlike the other branches, this one writes a plain string literal as the
                    // value; the key is decoded like all the others.
                    item.put(StringDecoder.decode(new byte[] {}), "qq");
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getJabber())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (ImType.areEqual(instantMessenger.getCategory(), ImType.getIcq())) {
                    item.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                l.add(item);
            }
            i.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Maps fourteen relationship categories to type values through areEqual tests, and a category
     * outside them gets no type key. The name is written for every person, empty or not, so each
     * associated person yields exactly one entry.
     */
    void writeRelatedPersons(final Item i) {
        if (this.contact.getAssociatedPersons().size() > 0) {
            final ItemList l = new ItemList();
            for (final Iterator iterator = this.contact.getAssociatedPersons().iterator(); iterator.hasNext(); ) {
                final AssociatedPerson associatedPerson = (AssociatedPerson) iterator.next();
                final Item i2 = new Item();
                if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getReferredBy())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getFriend())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getBrother())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getSpouse())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getDomesticPartner())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getMother())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getPartner())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getChild())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getFather())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getSister())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getRelative())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getParent())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getManager())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                else if (RelatedPersonTypes.areEqual(associatedPerson.getCategory(), RelatedPersonTypes.getAssistant())) {
                    i2.put(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
                }
                // Written unconditionally and after the type key, so an entry with an unrecognised
                // category holds only the name.
                i2.put(StringDecoder.decode(new byte[] {}), associatedPerson.getName());
                l.add(i2);
            }
            i.put(StringDecoder.decode(new byte[] {}), l);
        }
    }
    
    /**
     * Builds a fresh root Item on each call, so separate calls give independent trees. getId must
     * return non-null. The photo identifier key is added only when the id's value is non-null and
     * non-empty, and it holds what PhotoIdGenerator produces from that value. A contact whose data
     * groups are all empty yields a root holding at most that identifier.
     */
    public byte[] serialize() {
        final Item i = new Item();
        if (!StringUtils.isNullOrEmpty(this.contact.getId().getValue())) {
            final PhotoIdGenerator photoIdGenerator = PhotoIdGenerator.fromId(this.contact.getId().getValue());
            i.put(StringDecoder.decode(new byte[] {}), photoIdGenerator.generate());
        }
        // Each writer adds at most one key to the root and skips its group when the contact has no
        // data for it. None of them reads what another has written, so they share only the root
        // Item they are given.
        this.writeName(i);
        this.writeOrganization(i);
        this.writeNote(i);
        this.writeEmails(i);
        this.writeAddresses(i);
        this.writePhones(i);
        this.writeUrls(i);
        this.writeEvents(i);
        this.writeMessengers(i);
        this.writeRelatedPersons(i);
        // The tree becomes text through Item.toString and then bytes through the default
        // TextEncoding, so any change to how Item prints itself changes the returned bytes.
        return TextEncoding.getDefault().getBytes(i.toString());
    }
}
