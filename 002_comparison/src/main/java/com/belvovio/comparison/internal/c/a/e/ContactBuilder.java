/*
 * Maps one source Item onto a new Contact by reading named sub-lists from it and copying their
 * string values into the contact's fields and collections. readContact is the entry point: it
 * creates the Contact, sets its id from two strings of the source, then calls each reader in a
 * fixed order. Name, organization, notes and photo use only the first entry of their list. Emails,
 * addresses, phones, urls, events, messengers and associated persons add one object per entry.
 * Type strings are matched against decoded keys, and an unmatched string gets either a fixed
 * fallback type or a custom type built from the raw string.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.core.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.email.system.data.ItemList;
import com.belvovio.comparison.internal.shaded.lib.email.system.data.Item;
import com.belvovio.comparison.internal.shaded.lib.email.util.EventDate;

/**
 * Holds no state beyond the source Item, and each readContact call returns a separate Contact; the
 * read methods called directly add to whatever target they are given.
 */
class ContactBuilder {
	/**
	 * The record every reader queries; it is set once in the constructor and never reassigned.
	 */
	private final Item source;

	public ContactBuilder(Item source) {
		this.source = source;
	}

	/**
	 * Copies up to six name parts from the first entry of the name list and ignores any later
	 * entries. A part is set only when its string is neither null nor empty, so a blank part
	 * leaves whatever the target already holds.
	 */
	void readName(Contact target) {
		ItemList nameItems = source.getItems(StringDecoder.decode(new byte[]{}));
		// A null or empty list leaves the target untouched instead of failing on get_Item(0).
		if (nameItems != null && nameItems.size() != 0) {
			Item nameItem = nameItems.get_Item(0);
			// Each getter is called twice, once for the null-or-empty test and once to store the
			// value.
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setPrefix(nameItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setGivenName(nameItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setSurname(nameItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setMiddleName(nameItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setDisplayName(nameItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(nameItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setSuffix(nameItem.getString(StringDecoder.decode(new byte[]{})));
		}
	}

	/**
	 * Uses the same first-entry, skip-if-blank pattern as readName, for job title, department,
	 * company and profession.
	 */
	void readOrganization(Contact target) {
		ItemList organizationItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (organizationItems != null && organizationItems.size() != 0) {
			Item organizationItem = organizationItems.get_Item(0);
			if (!StringUtils.isNullOrEmpty(organizationItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setJobTitle(organizationItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(organizationItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setDepartmentName(organizationItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(organizationItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setCompanyName(organizationItem.getString(StringDecoder.decode(new byte[]{})));
			if (!StringUtils.isNullOrEmpty(organizationItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setProfession(organizationItem.getString(StringDecoder.decode(new byte[]{})));
		}
	}

	/**
	 * Only the first note entry is read: its text becomes the notes when non-blank, and a second
	 * string chooses the notes format flag.
	 */
	void readNotes(Contact target) {
		ItemList noteItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (noteItems != null && noteItems.size() != 0) {
			Item noteItem = noteItems.get_Item(0);
			if (!StringUtils.isNullOrEmpty(noteItem.getString(StringDecoder.decode(new byte[]{}))))
				target.setNotes(noteItem.getString(StringDecoder.decode(new byte[]{})));
			// The value is upper-cased before the equals below, so the stored side is compared
			// without regard to case; a match gives format 1 and any other value gives 0.
			String value = noteItem.getString(StringDecoder.decode(new byte[]{})).toUpperCase();
			if (StringDecoder.decode(new byte[]{}).equals(value))
				target.setNotesFormat(1);
			else
				target.setNotesFormat(0);
		}
	}

	/**
	 * Adds one EmailAddress per entry in list order; every entry is used and no string is checked
	 * for blankness.
	 */
	void readEmails(Contact target) {
		ItemList emailItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (emailItems != null && emailItems.size() != 0) {
			for (Item e : (Iterable<Item>) (Iterable) emailItems) {
				EmailAddress email = new EmailAddress(e.getString(StringDecoder.decode(new byte[]{})), e.getString(StringDecoder.decode(new byte[]{})));
				String type = e.getString(StringDecoder.decode(new byte[]{}));
				// Two keys select MmsTo and CompuServe. Any other type string falls back to
				// Internet, including null, because calling equals on the decoded key with null
				// returns false.
				if (StringDecoder.decode(new byte[]{}).equals(type))
					email.setType(EmailType.getMmsTo());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					email.setType(EmailType.getCompuServe());
				else
					email.setType(EmailType.getInternet());
				// Preferred is set only when the nested item exists and its flag is true;
				// otherwise the email keeps its default preference.
				Item d = e.getItem(StringDecoder.decode(new byte[]{}));
				if (d != null && d.getBoolean(StringDecoder.decode(new byte[]{})))
					email.setPreferred(true);
				target.getEmailAddresses().add(email);
			}
		}
	}

	/**
	 * Builds one PhysicalAddress per entry: type first, then seven optional fields each set only
	 * when non-blank, then the preferred flag, and finally the append to the target.
	 */
	void readAddresses(Contact target) {
		ItemList addressItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (addressItems != null && addressItems.size() != 0) {
			for (Item a : (Iterable<Item>) (Iterable) addressItems) {
				PhysicalAddress address = new PhysicalAddress();
				// Postal and Dom are the only matched types; everything else becomes Intl.
				String type = a.getString(StringDecoder.decode(new byte[]{}));
				if (StringDecoder.decode(new byte[]{}).equals(type))
					address.setType(AddressType.getPostal());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					address.setType(AddressType.getDom());
				else
					address.setType(AddressType.getIntl());
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setStreet(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setCity(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setRegion(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setPostalCode(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setCountry(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setCountryCode(a.getString(StringDecoder.decode(new byte[]{})));
				if (!StringUtils.isNullOrEmpty(a.getString(StringDecoder.decode(new byte[]{}))))
					address.setPostOfficeBox(a.getString(StringDecoder.decode(new byte[]{})));
				Item d = a.getItem(StringDecoder.decode(new byte[]{}));
				if (d != null && d.getBoolean(StringDecoder.decode(new byte[]{})))
					address.setPreferred(true);
				// The address is appended even when every optional field was blank, so the target
				// gains exactly one address per entry.
				target.getPhysicalAddresses().add(address);
			}
		}
	}

	/**
	 * Adds one PhoneNumber per entry; the number string goes to setNumber without a blank check.
	 */
	void readPhones(Contact target) {
		ItemList phoneItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (phoneItems != null && phoneItems.size() != 0) {
			for (Item t : (Iterable<Item>) (Iterable) phoneItems) {
				PhoneNumber phoneNumber = new PhoneNumber();
				phoneNumber.setNumber(t.getString(StringDecoder.decode(new byte[]{})));
				String type = t.getString(StringDecoder.decode(new byte[]{}));
				// Seven keys map to specific phone types and are tested in order, so the first
				// match wins; an unmatched or null type becomes Business.
				if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getAssistant());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getBusinessMobile());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getBusinessFax());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getCar());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getCarFax());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getCallback());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					phoneNumber.setType(PhoneNumberTypes.getCompany());
				else
					phoneNumber.setType(PhoneNumberTypes.getBusiness());
				// Uses the same nested preferred-flag check as emails and addresses.
				Item d = t.getItem(StringDecoder.decode(new byte[]{}));
				if (d != null && d.getBoolean(StringDecoder.decode(new byte[]{})))
					phoneNumber.setPreferred(true);
				target.getPhoneNumbers().add(phoneNumber);
			}
		}
	}

	/**
	 * Adds one Url2 per entry in the same shape as readPhones, except that an unmatched type
	 * string is kept by wrapping it in a new UrlType rather than replaced by a default.
	 */
	void readUrls(Contact target) {
		ItemList urlItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (urlItems != null && urlItems.size() != 0) {
			for (Item t : (Iterable<Item>) (Iterable) urlItems) {
				Url2 url = new Url2();
				url.setUrl(t.getString(StringDecoder.decode(new byte[]{})));
				String type = t.getString(StringDecoder.decode(new byte[]{}));
				// Example: a type matching none of the six keys, say "blog", yields new
				// UrlType("blog"), and a null type yields new UrlType(null).
				if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getAim());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getGoogleTalk());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getJabber());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getMsnChat());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getSkypeIm());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					url.setType(UrlType.getYahooMessenger());
				else
					url.setType(new UrlType(type));
				Item d = t.getItem(StringDecoder.decode(new byte[]{}));
				if (d != null && d.getBoolean(StringDecoder.decode(new byte[]{})))
					url.setPreferred(true);
				target.getUrls().add(url);
			}
		}
	}

	/**
	 * Adds one CustomerEvent per entry; the date is optional but the category is always set.
	 */
	void readEvents(Contact target) {
		ItemList eventItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (eventItems != null && eventItems.size() != 0) {
			for (Item e : (Iterable<Item>) (Iterable) eventItems) {
				CustomerEvent event = new CustomerEvent();
				// Without a nested date item the event keeps its default date.
				if (e.getItem(StringDecoder.decode(new byte[]{})) != null) {
					Item dt = e.getItem(StringDecoder.decode(new byte[]{}));
					// Three integer fields of the nested item, each read with a fallback argument
					// of 0, go to the EventDate constructor in this order. So a date item with
					// none of the fields gives EventDate(0, 0, 0).
					event.setDate(new EventDate(dt.getInt(StringDecoder.decode(new byte[]{}), 0), dt.getInt(StringDecoder.decode(new byte[]{}), 0), dt.getInt(StringDecoder.decode(new byte[]{}), 0)));
				}
				String type = e.getString(StringDecoder.decode(new byte[]{}));
				// Only one key maps to Birthday; any other type becomes a custom EventCategory
				// holding the raw string and an empty second argument.
				if (StringDecoder.decode(new byte[]{}).equals(type))
					event.setCategory(EventCategory.getBirthday());
				else
					event.setCategory(new EventCategory(type, StringUtils.EMPTY));
				target.getEvents().add(event);
			}
		}
	}

	/**
	 * Adds one InstantMessenger per entry; unlike emails, phones and urls, no preferred flag is
	 * read here.
	 */
	void readInstantMessengers(Contact target) {
		ItemList imItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (imItems != null && imItems.size() != 0) {
			for (Item i : (Iterable<Item>) (Iterable) imItems) {
				InstantMessenger im = new InstantMessenger();
				im.setUsername(i.getString(StringDecoder.decode(new byte[]{})));
				String type = i.getString(StringDecoder.decode(new byte[]{}));
				// The chain tests eight values in order, one of them the literal "qq". The first
				// match wins, and anything else is wrapped in a new ImType holding the raw string.
				if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getAim());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getGoogleTalk());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getJabber());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getMsnChat());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getIcq());
				else if ("qq".equals(type))
					im.setType(ImType.getQq());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getSkypeIm());
				else if (StringDecoder.decode(new byte[]{}).equals(type))
					im.setType(ImType.getYahooMessenger());
				else
					im.setType(new ImType(type));
				target.getInstantMessengers().add(im);
			}
		}
	}

	/**
	 * Adds one AssociatedPerson per entry; the name is stored as read and the type goes through
	 * the chain below.
	 */
	void readAssociatedPersons(Contact target) {
		ItemList persons = source.getItems(StringDecoder.decode(new byte[]{}));
		if (persons != null && persons.size() != 0) {
			for (Item person : (Iterable<Item>) (Iterable) persons) {
				AssociatedPerson associatedPerson = new AssociatedPerson();
				associatedPerson.setName(person.getString(StringDecoder.decode(new byte[]{})));
				String assistantType = person.getString(StringDecoder.decode(new byte[]{}));
				// Fourteen keys map to fixed RelatedPersonTypes, one of them Custom, and an
				// unmatched string becomes a new RelatedPersonTypes holding that string. A new
				// mapping therefore needs a branch before the final else.
				if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getAssistant());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getFamilyMember());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getBoss());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getSpouse());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getFather());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getDomesticPartner());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getFriend());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getManager());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getSibling());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getPartner());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getRelative());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getReferredBy());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getHusband());
				else if (StringDecoder.decode(new byte[]{}).equals(assistantType))
					associatedPerson.setType(RelatedPersonTypes.getCustom());
				else
					associatedPerson.setType(new RelatedPersonTypes(assistantType));
				target.getAssociatedPersons().add(associatedPerson);
			}
		}
	}

	/**
	 * Attaches a ContactPhoto only when the photo list is non-empty, and reads only its first
	 * entry.
	 */
	void readPhoto(Contact target) {
		ItemList photoItems = source.getItems(StringDecoder.decode(new byte[]{}));
		if (photoItems != null && photoItems.size() != 0) {
			ContactPhoto photo = new ContactPhoto();
			// Copies the contact's id value, so this reader must run after the id is set;
			// readContact sets it before any reader runs.
			photo.getId().setValue(target.getId().getValue());
			// The photo id also gets one property whose value is a string of the first photo
			// entry, stored under a decoded key.
			photo.getId().setProperty(StringDecoder.decode(new byte[]{}),
					photoItems.get_Item(0).getString(StringDecoder.decode(new byte[]{})));
			// The format is set to -1 here, and this method reads no image bytes.
			photo.setPhotoImageFormat(-1);
			target.setPhoto(photo);
		}
	}

	/**
	 * Creates a fresh Contact, gives it an id, then fills it section by section.
	 */
	public Contact readContact() {
		Contact contact = new Contact();
		// the id is built from the part of the resource name after the first '/'
		String propertyNameSuffix = source.getString(StringDecoder.decode(new byte[]{})).split("/")[1];
		// The split above keeps only one segment. Example: "x/y/z" splits into [x, y, z] and gives
		// "y", not "y/z". A string with no slash gives a one-element array, and index 1 throws
		// ArrayIndexOutOfBoundsException.
		PhotoIdGenerator idGenerator = new PhotoIdGenerator(propertyNameSuffix, source.getString(StringDecoder.decode(new byte[]{})));
		// The built id must be in place before readPhoto, which copies it into the photo id.
		contact.getId().setValue(PhotoIdGenerator.build(idGenerator));
		// Scalar readers set only non-blank fields and list readers append, so running the readers
		// again on the same Contact would duplicate list entries.
		readName(contact);
		readOrganization(contact);
		readNotes(contact);
		readEmails(contact);
		readAddresses(contact);
		readPhones(contact);
		readUrls(contact);
		readEvents(contact);
		readInstantMessengers(contact);
		readAssociatedPersons(contact);
		readPhoto(contact);
		return contact;
	}
}
