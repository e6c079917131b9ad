/*
 * Turns one property entry into a Contact by reading a series of property lists from it and
 * copying their values into the matching parts of the contact. read() first builds the contact id
 * from two source strings, then calls each section reader in a fixed order. Each reader fetches
 * its own list and returns without changes when the list is null or empty. Otherwise it either
 * uses only the first element or walks every element, building one child object per element and
 * appending it to a collection on the contact. Type codes are matched against known values in
 * if/else chains, and a fallback applies when none match.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.bundled.vendor.mail.runtime.properties.PropertyEntry;
import com.belvovio.comparison.internal.bundled.vendor.mail.runtime.properties.PropertyList;

class ContactReader {
	/**
	 * Every read method starts from this entry, held for the reader's whole lifetime.
	 */
	private final PropertyEntry source;

	/**
	 * Initializes the Contact reader.
	 * 
	 * @param source
	 *            Property entry.
	 */
	public ContactReader(PropertyEntry source) {
		this.source = source;
	}

	/**
	 * Reads name fields.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readNameFields(Contact contact) {
		// The name section is a list, but only its first element is used; a null or empty list
		// leaves the contact as it was.
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		PropertyEntry nameField = propertyList.get(0);
		// Each field is read twice, once to test and once to store. Values that isNullOrEmpty
		// rejects are skipped, so the contact keeps whatever it already held for that field.
		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setPrefix(nameField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setGivenName(nameField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setSurname(nameField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setMiddleName(nameField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setDisplayName(nameField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(nameField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setSuffix(nameField.getString(StringDecoder.decode(new byte[] {})));
		}
	}

	/**
	 * Reads organization fields.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readOrganization(Contact contact) {
		// Same pattern as the name fields: the first list element only, with empty values skipped.
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		PropertyEntry organizationField = propertyList.get(0);
		if (!StringUtils.isNullOrEmpty(organizationField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setJobTitle(organizationField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(organizationField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setDepartmentName(organizationField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(organizationField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setCompanyName(organizationField.getString(StringDecoder.decode(new byte[] {})));
		}

		if (!StringUtils.isNullOrEmpty(organizationField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setProfession(organizationField.getString(StringDecoder.decode(new byte[] {})));
		}
	}

	/**
	 * Reads notes.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readNotes(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		PropertyEntry notesField = propertyList.get(0);
		// The notes text is guarded like the other text fields, but the format code below is read
		// and uppercased without that check.
		if (!StringUtils.isNullOrEmpty(notesField.getString(StringDecoder.decode(new byte[] {})))) {
			contact.setNotes(notesField.getString(StringDecoder.decode(new byte[] {})));
		}

		// Uppercasing before the comparison makes the input's letter case irrelevant, so
		// lower-case and upper-case spellings of the same code select the same format.
		String notesFormatCode = notesField.getString(StringDecoder.decode(new byte[] {})).toUpperCase();

		// Exactly one code selects format 1, and any other code selects 0.
		if (StringDecoder.decode(new byte[] {}).equals(notesFormatCode)) {
			contact.setNotesFormat(1);
		} else {
			contact.setNotesFormat(0);
		}
	}

	/**
	 * Reads email addresses.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readEmailAddresses(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		// Unlike the scalar readers, every element is used: each one yields one EmailEntry,
		// appended in list order. The unchecked double cast types the loop variable as
		// PropertyEntry.
		for (PropertyEntry emailAddressesField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			EmailEntry emailEntry = new EmailEntry(
					emailAddressesField.getString(StringDecoder.decode(new byte[] {})),
					emailAddressesField.getString(StringDecoder.decode(new byte[] {})));
			String contactEntryTypeCode = emailAddressesField.getString(StringDecoder.decode(new byte[] {}));
			// Calling equals on the constant means a null code never throws. It falls through like
			// any unknown code, so only two codes select a specific tag and all others get
			// getTagThree().
			if (StringDecoder.decode(new byte[] {}).equals(contactEntryTypeCode)) {
				emailEntry.setKind(Tag.getTagTwo());
			} else if (StringDecoder.decode(new byte[] {}).equals(contactEntryTypeCode)) {
				emailEntry.setKind(Tag.getTagOne());
			} else {
				emailEntry.setKind(Tag.getTagThree());
			}

			// The flags entry is optional. Selected is only ever set to true here, so a missing
			// entry or a false flag leaves the EmailEntry's default unchanged.
			PropertyEntry emailEntryFlags = emailAddressesField.getEntry(StringDecoder.decode(new byte[] {}));
			if ((emailEntryFlags != null) && emailEntryFlags.getBoolean(StringDecoder.decode(new byte[] {}))) {
				emailEntry.setSelected(true);
			}

			contact.getEmailAddresses().addEntry(emailEntry);
		}
	}

	/**
	 * Reads physical addresses.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readPhysicalAddresses(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		// One PhysicalAddress is built per element and appended in list order.
		for (PropertyEntry physicalAddressField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			PhysicalAddress physicalAddress = new PhysicalAddress();

			String stateCode = physicalAddressField.getString(StringDecoder.decode(new byte[] {}));
			// Two codes map to getInserted() and getOriginal(); an unknown or null state code
			// falls back to getDeleted().
			if (StringDecoder.decode(new byte[] {}).equals(stateCode)) {
				physicalAddress.setState(AddressType.getInserted());
			} else if (StringDecoder.decode(new byte[] {}).equals(stateCode)) {
				physicalAddress.setState(AddressType.getOriginal());
			} else {
				physicalAddress.setState(AddressType.getDeleted());
			}

			// Each of the seven text fields that follow is copied only when non-empty, so absent
			// values never overwrite the new object's defaults.
			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setAuthor(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setLabel(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setDate(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setComment(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setReason(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setSummary(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			if (!StringUtils.isNullOrEmpty(physicalAddressField.getString(StringDecoder.decode(new byte[] {})))) {
				physicalAddress.setTitle(physicalAddressField.getString(StringDecoder.decode(new byte[] {})));
			}

			// As with emails, current is only set when the flags entry exists and its boolean is
			// true.
			PropertyEntry physicalAddressFlags = physicalAddressField.getEntry(StringDecoder.decode(new byte[] {}));
			if ((physicalAddressFlags != null)
					&& physicalAddressFlags.getBoolean(StringDecoder.decode(new byte[] {}))) {
				physicalAddress.setCurrent(true);
			}

			contact.getPhysicalAddresses().addAddress(physicalAddress);
		}
	}

	/**
	 * Reads phone numbers.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readPhoneNumbers(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		for (PropertyEntry phoneNumberField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			PhoneNumber phoneNumber = new PhoneNumber();
			// The identifier is stored without an emptiness check, so a null or empty value is
			// passed on as it is.
			phoneNumber.setIdentifier(phoneNumberField.getString(StringDecoder.decode(new byte[] {})));

			String numberTypeCode = phoneNumberField.getString(StringDecoder.decode(new byte[] {}));
			// Seven codes map to fixed PhoneType instances, tested in order with the first match
			// winning; anything else, a null code included, gets getInstance0().
			if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance5());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance6());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance7());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance1());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance4());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance8());
			} else if (StringDecoder.decode(new byte[] {}).equals(numberTypeCode)) {
				phoneNumber.setParent(PhoneType.getInstance2());
			} else {
				phoneNumber.setParent(PhoneType.getInstance0());
			}

			// Enabled follows the same optional-flags rule: true only when the entry is present
			// and its boolean is set.
			PropertyEntry phoneNumberFlags = phoneNumberField.getEntry(StringDecoder.decode(new byte[] {}));
			if ((phoneNumberFlags != null) && phoneNumberFlags.getBoolean(StringDecoder.decode(new byte[] {}))) {
				phoneNumber.setEnabled(true);
			}

			contact.getPhoneNumbers().addNumber(phoneNumber);
		}
	}

	/**
	 * Reads URLs.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readUrls(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		for (PropertyEntry urlField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			SortableEntry contactLinkedUrl = new SortableEntry();
			contactLinkedUrl.setName(urlField.getString(StringDecoder.decode(new byte[] {})));

			String urlTypeCode = urlField.getString(StringDecoder.decode(new byte[] {}));
			// Six known codes map to fixed UrlType values. Any other code keeps its raw value by
			// being wrapped in a new UrlType, instead of being collapsed into a default as the
			// phone and email readers do.
			if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType5());
			} else if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType6());
			} else if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType3());
			} else if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType4());
			} else if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType2());
			} else if (StringDecoder.decode(new byte[] {}).equals(urlTypeCode)) {
				contactLinkedUrl.setGroup(UrlType.getType1());
			} else {
				// A null code also reaches this branch and is passed to the constructor unchanged.
				contactLinkedUrl.setGroup(new UrlType(urlTypeCode));
			}

			// Hidden is set only for a present flags entry whose boolean is true.
			PropertyEntry urlFlags = urlField.getEntry(StringDecoder.decode(new byte[] {}));
			if ((urlFlags != null) && urlFlags.getBoolean(StringDecoder.decode(new byte[] {}))) {
				contactLinkedUrl.setHidden(true);
			}

			contact.getUrls().addUrl(contactLinkedUrl);
		}
	}

	/**
	 * Reads events.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readEvents(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		for (PropertyEntry eventField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			CustomerEvent event = new CustomerEvent();
			// The date entry is looked up twice, once as a null check and once for use; when it is
			// absent, the event's date is left untouched.
			if (eventField.getEntry(StringDecoder.decode(new byte[] {})) != null) {
				PropertyEntry dateRecurrenceField = eventField.getEntry(StringDecoder.decode(new byte[] {}));
				// Each of the three integers is read with 0 as its default. For example, if only
				// the first key is present, with 5, the AddressList is built from 5, 0, 0 and then
				// copied into the event.
				event.copyDateTo(new AddressList(
						dateRecurrenceField.getInt(StringDecoder.decode(new byte[] {}), 0),
						dateRecurrenceField.getInt(StringDecoder.decode(new byte[] {}), 0),
						dateRecurrenceField.getInt(StringDecoder.decode(new byte[] {}), 0)));
			}

			String eventTypeCode = eventField.getString(StringDecoder.decode(new byte[] {}));
			// Only one code maps to getRevised(); every other code becomes a new EventCategory
			// holding the raw code and an empty second value.
			if (StringDecoder.decode(new byte[] {}).equals(eventTypeCode)) {
				event.setCategory(EventCategory.getRevised());
			} else {
				event.setCategory(new EventCategory(eventTypeCode, StringUtils.EMPTY));
			}

			contact.getEvents().addEvent(event);
		}
	}

	/**
	 * Reads instant messengers.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readInstantMessengers(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		for (PropertyEntry instantMessengerField : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			InstantMessenger instantMessenger = new InstantMessenger();
			instantMessenger.setName(instantMessengerField.getString(StringDecoder.decode(new byte[] {})));

			String messengerTypeCode = instantMessengerField.getString(StringDecoder.decode(new byte[] {}));
			// Eight codes map to fixed formats, tested in order with the first match winning;
			// unmatched or null codes are wrapped in a new InstantMessengerType that keeps the raw
			// code.
			if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat2());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat1());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat7());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat8());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat6());
			} else if ("qq".equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat5());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat4());
			} else if (StringDecoder.decode(new byte[] {}).equals(messengerTypeCode)) {
				instantMessenger.setMediaType(InstantMessengerType.getFormat3());
			} else {
				instantMessenger.setMediaType(new InstantMessengerType(messengerTypeCode));
			}

			contact.getInstantMessengers().addMessenger(instantMessenger);
		}
	}

	/**
	 * Reads associated persons.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readAssociatedPersons(Contact contact) {
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		for (PropertyEntry associatedPerson : (Iterable<PropertyEntry>) (Iterable) propertyList) {
			VersionedValue contactLinkedPerson = new VersionedValue();
			contactLinkedPerson.setLabel(associatedPerson.getString(StringDecoder.decode(new byte[] {})));

			String associationTypeCode = associatedPerson.getString(StringDecoder.decode(new byte[] {}));
			// Fourteen codes map to PropertyKind constants, checked top to bottom. Any other code,
			// null included, is wrapped in a new PropertyKind so the raw value survives.
			if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind11());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind6());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind2());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind14());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind4());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind8());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind10());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind3());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind5());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind13());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind12());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind9());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind7());
			} else if (StringDecoder.decode(new byte[] {}).equals(associationTypeCode)) {
				contactLinkedPerson.setOwner(PropertyKind.getKind1());
			} else {
				contactLinkedPerson.setOwner(new PropertyKind(associationTypeCode));
			}

			contact.getAssociatedPersons().addPerson(contactLinkedPerson);
		}
	}

	/**
	 * Reads photo.
	 * 
	 * @param contact
	 *            Contact.
	 */
	void readPhoto(Contact contact) {
		// The photo is built only when its list is non-empty; otherwise the contact's photo stays
		// unset.
		PropertyList propertyList = this.source.getList(StringDecoder.decode(new byte[] {}));
		if ((propertyList == null) || (propertyList.size() == 0)) {
			return;
		}

		ContactPhoto contactPhoto = new ContactPhoto();
		// The photo id takes the contact's id value, so read() must assign the contact id before
		// this method runs. Otherwise the photo would copy whatever value the id held earlier.
		contactPhoto.getId().setValue(contact.getId().getValue());
		// Only the first list element is used: one of its strings becomes an attribute on the
		// photo id.
		contactPhoto.getId().setAttribute(StringDecoder.decode(new byte[] {}),
				propertyList.get(0).getString(StringDecoder.decode(new byte[] {})));
		// -1 is stored as the image format because nothing in the source supplies one.
		contactPhoto.setPhotoImageFormat(-1);

		contact.setPhoto(contactPhoto);
	}

	/**
	 * Reads contact.
	 * 
	 * @return Contact.
	 */
	public Contact read() {
		Contact contact = new Contact();
		// The first string is split on "/" and its second segment kept, so "x/y/z" gives "y". A
		// value with no "/" has no index 1, and split(...)[1] then throws
		// ArrayIndexOutOfBoundsException before any section is read.
		TypedPair typedPair = new TypedPair(
				this.source.getString(StringDecoder.decode(new byte[] {})).split("/")[1],
				this.source.getString(StringDecoder.decode(new byte[] {})));
		contact.getId().setValue(TypedPair.format(typedPair));

		// The section readers fill separate parts of the contact. readPhoto runs last, after the
		// id has been set, because it copies that id.
		this.readNameFields(contact);
		this.readOrganization(contact);
		this.readNotes(contact);
		this.readEmailAddresses(contact);
		this.readPhysicalAddresses(contact);
		this.readPhoneNumbers(contact);
		this.readUrls(contact);
		this.readEvents(contact);
		this.readInstantMessengers(contact);
		this.readAssociatedPersons(contact);
		this.readPhoto(contact);

		return contact;
	}

}
