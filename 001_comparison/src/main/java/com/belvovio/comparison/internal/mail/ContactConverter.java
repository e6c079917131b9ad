/*
 * Converts a web-services ContactItem held in source into this program's contact models: a
 * Contact, a PackageDocument record, a MailItem property bag, and card and stream forms built from
 * the Contact. Each override checks the inherited sourceFormat and uses the builders here only
 * when it is 1, otherwise deferring to ItemConverter. buildContact and buildContactRecord each
 * walk the record's collections (email, addresses, phones, IM, attachments) in turn, mapping entry
 * keys to categories or slots through switches and throwing on some keys they do not handle.
 * buildContactProperties layers contact properties on top of MessageConverter.buildMailItem.
 * toContact, toContactCard and toContactStream each call buildContact anew, and buildContact
 * writes shortened email values back into source's entries, so the record can change after the
 * first call.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.api.email.runtime.helpers.BitMask;

/**
 * Every override in this subclass takes over only when sourceFormat is 1; for any other format the
 * base ItemConverter implementation runs unchanged.
 */
class ContactConverter extends ItemConverter {
	/**
	 * Contact item that all the format-1 conversions read from; buildContact and
	 * buildContactRecord receive it as an argument, while buildContactProperties reads this field
	 * directly.
	 */
	private com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ContactItem source;

	// Extended property names mapped to the indexes handled in buildContact.
	private static final com.belvovio.comparison.internal.vendor.api.email.runtime.helpers.EncodingSelector propertyIndex = new com.belvovio.comparison.internal.vendor.api.email.runtime.helpers.EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "Birthday", StringDecoder.decode(new byte[]{}), "Child", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "Home", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "Email1", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "Callback", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "Pager", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

	@Override
	Contact toContact() {
		// For sourceFormat 1 a brand-new Contact is built from source on each call; for any other
		// value, such as 0 or 2, the base conversion is used.
		return sourceFormat == 1 ? buildContact(source) : super.toContact();
	}

	/**
	 * Builds a new Contact from record section by section: email, physical addresses and the
	 * mailing flag, phones, URLs and dates, IM addresses, attachments then photo, associated
	 * persons, names and notes, file-as mapping, id, and finally extended properties. The
	 * extended-property pass has to come last because it writes into address objects added earlier
	 * and can overwrite the account set from the alias; a value aimed at an address kind that was
	 * never added is dropped.
	 */
	private Contact buildContact(com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ContactItem record) {
		Contact contact;
		Contact contact2 = new Contact();
		contact = contact2;
		// A null email collection is skipped as a whole; entries with a null or empty value are
		// skipped one by one, so they never produce a ValueEntry.
		if (record.getEmailAddresses() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.EmailAddressEntry email : record.getEmailAddresses().getEntries()) {
				if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(email.getValue())) {
					continue;
				}

				// Drop a recognized leading prefix from the address value.
				if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(email.getValue(), StringDecoder.decode(new byte[]{}), (short) 3)) {
					// The shortened value is written back through setValue into the record's own
					// entry, so the second check below and the ValueEntry both see it, and so does
					// any later conversion of the same record.
					email.setValue(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.remove(email.getValue(), 0, 5));
				}

				// Applied after the first strip, so a value can be shortened twice; a match here
				// calls remove with start 0 and count 4.
				if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(email.getValue(), StringDecoder.decode(new byte[]{}), (short) 3) || com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(email.getValue(), StringDecoder.decode(new byte[]{}), (short) 3)) {
					email.setValue(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.remove(email.getValue(), 0, 4));
				}

				// ValueEntry takes the value first and the name second; every address that
				// survives the empty check is marked selected regardless of its key.
				ValueEntry entry = new ValueEntry(email.getValue(), email.getName());
				entry.setRoutingType(email.getRoutingType());
				entry.setSelected(true);
				// Keys other than the three numbered address keys are not dropped; they are kept
				// with the Tag.getOther category.
				switch (email.getKey()) {
					case EMAIL_ADDRESS_1: {
						entry.setCategory(Tag.getEmail1());

						break;
					}
					case EMAIL_ADDRESS_2: {
						entry.setCategory(Tag.getEmail2());

						break;
					}
					case EMAIL_ADDRESS_3: {
						entry.setCategory(Tag.getEmail3());

						break;
					}
					default: {
						entry.setCategory(Tag.getOther());
						break;
					}
				}

				contact.getEmailAddresses().add(entry);

			}
		}

		// Each physical address entry becomes a selected PhysicalAddress; a key outside BUSINESS,
		// HOME and OTHER throws ArgumentOutOfRangeException2 and aborts the whole conversion,
		// nothing partial is returned.
		if (record.getPhysicalAddresses() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhysicalAddressEntry address : record.getPhysicalAddresses().getEntries()) {
				PhysicalAddress physicalAddress = new PhysicalAddress();
				physicalAddress.setCity(address.getCity());
				physicalAddress.setCountry(address.getCountryOrRegion());
				physicalAddress.setPostalCode(address.getPostalCode());
				physicalAddress.setState(address.getState());
				physicalAddress.setStreet(address.getStreet());
				physicalAddress.setSelected(true);
				switch (address.getKey()) {
					case BUSINESS: {
						physicalAddress.setCategory(AddressType.getInserted());
						break;
					}
					case HOME: {
						physicalAddress.setCategory(AddressType.getOriginal());
						break;
					}
					case OTHER: {
						physicalAddress.setCategory(AddressType.getDeleted());
						break;
					}
					default: {
						throw new com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2();
					}
				}

				contact.getPhysicalAddresses().add(physicalAddress);

			}
		}

		// The postal address index marks at most one address as the mailing address. When the
		// index is null, has another value, or the getter for its kind returns null, no address is
		// flagged.
		PhysicalAddress physicalAddress = null;
		if (record.getPostalAddressIndex() != null) {
			switch (record.getPostalAddressIndex()) {
				case BUSINESS: {
					physicalAddress = contact.getPhysicalAddresses().getBusinessAddress();
					break;
				}
				case HOME: {
					physicalAddress = contact.getPhysicalAddresses().getHomeAddress();
					break;
				}
				case OTHER: {
					physicalAddress = contact.getPhysicalAddresses().getOtherAddress();
					break;
				}
				default:
					break;
			}
		}
		if (physicalAddress != null) {
			physicalAddress.setMailingAddress(true);
		}

		// Null or empty phone values are skipped; entries with keys that have no case below are
		// still added, just with no category assigned here.
		if (record.getPhoneNumbers() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhoneNumberEntry phone : record.getPhoneNumbers().getEntries()) {
				if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(phone.getValue())) {
					continue;
				}

				PhoneNumber phoneNumber = new PhoneNumber();
				phoneNumber.setNumber(phone.getValue());
				phoneNumber.setSelected(true);
				switch (phone.getKey()) {
					case ASSISTANT_PHONE: {
						phoneNumber.setCategory(PhoneType.getAssistant());
						break;
					}
					case BUSINESS_PHONE: {
						phoneNumber.setCategory(PhoneType.getBusiness());
						break;
					}
					// The second business number shares the business category but is left
					// unselected, so of the two business numbers only the first is selected by
					// default; HOME_PHONE_2 below follows the same rule.
					case BUSINESS_PHONE_2: {
						phoneNumber.setCategory(PhoneType.getBusiness());
						phoneNumber.setSelected(false);
						break;
					}
					case CALLBACK: {
						phoneNumber.setCategory(PhoneType.getCallback());
						break;
					}
					case CAR_PHONE: {
						phoneNumber.setCategory(PhoneType.getCar());
						break;
					}
					case COMPANY_MAIN_PHONE: {
						phoneNumber.setCategory(PhoneType.getCompanyMain());
						break;
					}
					case HOME_PHONE: {
						phoneNumber.setCategory(PhoneType.getHome());
						break;
					}
					case HOME_PHONE_2: {
						phoneNumber.setCategory(PhoneType.getHome());
						phoneNumber.setSelected(false);
						break;
					}
					case ISDN: {
						phoneNumber.setCategory(PhoneType.getIsdn());
						break;
					}
					case MOBILE_PHONE: {
						phoneNumber.setCategory(PhoneType.getMobile());
						break;
					}
					case OTHER_TELEPHONE: {
						phoneNumber.setCategory(PhoneType.getOther());
						break;
					}
					case PAGER: {
						phoneNumber.setCategory(PhoneType.getPager());
						break;
					}
					case PRIMARY_PHONE: {
						phoneNumber.setCategory(PhoneType.getPrimary());
						break;
					}
					case RADIO_PHONE: {
						phoneNumber.setCategory(PhoneType.getRadio());
						break;
					}
					case TELEX: {
						phoneNumber.setCategory(PhoneType.getTelex());
						break;
					}
					case TTY_TDD_PHONE: {
						phoneNumber.setCategory(PhoneType.getTtyTdd());
						break;
					}
					case BUSINESS_FAX: {
						phoneNumber.setCategory(PhoneType.getBusinessFax());
						break;
					}
					case HOME_FAX: {
						phoneNumber.setCategory(PhoneType.getHomeFax());
						break;
					}
					case OTHER_FAX: {
						phoneNumber.setCategory(PhoneType.getOtherFax());
						break;
					}
					default:
						break;
				}

				contact.getPhoneNumbers().add(phoneNumber);

			}
		}

		// The business home page is copied even when null; the two dates are converted only when
		// present, so a missing date leaves the Contact's event untouched.
		contact.getUrls().setBusinessHomePage(record.getBusinessHomePage());
		if (record.getBirthday() != null) {
			contact.getEvents().setBirthday(XmlDateConverter.fromXmlCalendar(record.getBirthday()));
		}

		if (record.getWeddingAnniversary() != null) {
			contact.getEvents().setWeddingAnniversary(XmlDateConverter.fromXmlCalendar(record.getWeddingAnniversary()));
		}

		// Unlike email and phone entries, IM entries are not filtered for empty values; keys
		// without a case are added without a category.
		if (record.getImAddresses() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ImAddressEntry imEntry : record.getImAddresses().getEntries()) {
				InstantMessenger im = new InstantMessenger();
				im.setName(imEntry.getValue());
				im.setSelected(true);
				switch (imEntry.getKey()) {
					case IM_ADDRESS_1: {
						im.setCategory(InstantMessengerType.getImAddress1());
						break;
					}
					case IM_ADDRESS_2: {
						im.setCategory(InstantMessengerType.getImAddress2());
						break;
					}
					case IM_ADDRESS_3: {
						im.setCategory(InstantMessengerType.getImAddress3());
						break;
					}
					default:
						break;
				}

				contact.getInstantMessengers().add(im);

			}
		}

		// First attachment pass: file attachments whose contact-photo flag is null or false become
		// MimeAttachments, item attachments become MimeAttachments of their embedded item's MIME
		// content, and any other attachment type throws InvalidOperationException2. Photo
		// attachments are skipped here and read by the next pass.
		if (record.getAttachments() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.Attachment attachment : record.getAttachments().getItems()) {
				// A null result from tryCast is treated as not a file attachment, and the
				// instanceof test further down decides what happens next.
				com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment dataPart = BitMask.tryCast(attachment, com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment.class);
				if (dataPart != null) {
					if (dataPart.getIsContactPhoto() == null || !dataPart.getIsContactPhoto()) {
						// Null content is replaced by an empty array, so the ByteStream below
						// always gets a non-null array.
						byte[] data = dataPart.getContent();
						if (data == null) {
							data = new byte[0];
						}

						MimeAttachment mimeAttachment = new MimeAttachment(new com.belvovio.comparison.internal.vendor.api.email.common.io.ByteStream(data), dataPart.getName(), dataPart.getContentType());
						// When the attachment carries an id, it is kept as the value of the
						// MimeAttachment's extra headers; without an id that value is not set.
						if (dataPart.getAttachmentId() != null) {
							mimeAttachment.getExtraHeaders().setValue(dataPart.getAttachmentId().getId());
						}

						contact.getAttachments().addItem(mimeAttachment);
					}
				} else if (attachment instanceof com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment) {
					com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment fileAttachment = (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment) attachment;
					byte[] data = new byte[0];

					// Each link of the item, MIME content and value chain is checked; if any is
					// null the attachment keeps an empty array rather than failing, otherwise the
					// value is base64-decoded into bytes.
					if (fileAttachment.getItem() != null && fileAttachment.getItem().getMimeContent() != null && fileAttachment.getItem().getMimeContent().getValue() != null) {
						data = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.fromBase64(fileAttachment.getItem().getMimeContent().getValue());
					}

					MimeAttachment mimeAttachment = new MimeAttachment(new com.belvovio.comparison.internal.vendor.api.email.common.io.ByteStream(data), fileAttachment.getName(), fileAttachment.getContentType());
					if (fileAttachment.getAttachmentId() != null) {
						mimeAttachment.getExtraHeaders().setValue(fileAttachment.getAttachmentId().getId());
					}

					contact.getAttachments().addItem(mimeAttachment);
				} else {
					throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("Unknown attachment type.");
				}
			}
		}

		// Second pass over the same attachments, reading only file attachments whose photo flag is
		// true. If several are flagged, each setPhoto replaces the previous one, so the last
		// flagged attachment wins. A missing content type is resolved from the file name before
		// the image format is parsed.
		if (record.getAttachments() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.Attachment attachment : record.getAttachments().getItems()) {
				com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment dataPart = BitMask.tryCast(attachment, com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment.class);
				if (dataPart != null && dataPart.getIsContactPhoto() != null && dataPart.getIsContactPhoto()) {
					byte[] data = dataPart.getContent();
					if (data == null) {
						data = new byte[0];
					}
					String contentType = dataPart.getContentType();

					if (contentType == null) {
						contentType = MimeTypeResolver.resolveContentType(dataPart.getName());
					}

					contact.setPhoto(new ContactPhoto(data, HashPart.parseImageFormat(contentType)));
					// Without an attachment id the photo id falls back to StringUtils.EMPTY rather
					// than null.
					contact.getPhoto().getId().setValue(dataPart.getAttachmentId() != null ? dataPart.getAttachmentId().getId() : com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
				}
			}
		}

		// Spouse, assistant and manager are copied unconditionally, nulls included; each child
		// name afterwards becomes a VersionedValue owned by PropertyKind.getChild.
		contact.getAssociatedPersons().setSpouse(record.getSpouseName());
		contact.getAssociatedPersons().setAssistant(record.getAssistantName());
		contact.getAssociatedPersons().setManager(record.getManager());

		if (record.getChildren() != null) {
			for (String associated : record.getChildren().getValues()) {
				VersionedValue value = new VersionedValue();
				value.setOwner(PropertyKind.getChild());
				value.setLabel(associated);

				contact.getAssociatedPersons().add(value);

			}
		}

		contact.setGivenName(record.getGivenName());
		contact.setMiddleName(record.getMiddleName());
		contact.setSurname(record.getSurname());
		contact.setInitials(record.getInitials());
		contact.setSuffix(record.getSuffix());
		// Notes format 0 stands for text and 1 for HTML in this method; any other body type leaves
		// the format untouched while the notes text is still copied.
		if (record.getBody() != null) {
			contact.setNotes(record.getBody().getValue());
			switch (record.getBody().getBodyType()) {
				case TEXT: {
					contact.setNotesFormat(0);
					break;
				}
				case HTML: {
					contact.setNotesFormat(1);
					break;
				}
				default:
					break;
			}
		}

		contact.setCompanyName(record.getCompanyName());
		contact.setProfession(record.getProfession());
		contact.setFileAs(record.getFileAs());
		contact.setNickname(record.getNickname());
		// The alias lands in the account field here, but extended property position 9 later calls
		// setAccount again, so a matching extended property overrides it.
		contact.setAccount(record.getAlias());
		contact.setJobTitle(record.getJobTitle());
		contact.setDisplayName(record.getDisplayName());
		contact.setDepartmentName(record.getDepartment());

		// Each FileAsMapping value maps to a fixed long code, for example NONE to 0xFFFFFFFF
		// (4294967295), LAST_FIRST to 32816 and EMPTY to 0. Values without a case, which include
		// FIRST_NAME and LAST_FIRST_MIDDLE_SUFFIX that buildContactRecord accepts, throw
		// UnexpectedValueException; a null mapping leaves the field unset.
		if (record.getFileAsMapping() != null) {
			switch (record.getFileAsMapping()) {
				case NONE: {
					contact.setFileAsMapping(0xFFFFFFFFL);
					break;
				}
				case COMPANY: {
					contact.setFileAsMapping(14870L);
					break;
				}
				case LAST_COMMA_FIRST: {
					contact.setFileAsMapping(32791L);
					break;
				}
				case LAST_FIRST: {
					contact.setFileAsMapping(32816L);
					break;
				}
				case LAST_SPACE_FIRST: {
					contact.setFileAsMapping(32817L);
					break;
				}
				case LAST_COMMA_FIRST_COMPANY: {
					contact.setFileAsMapping(32793L);
					break;
				}
				case LAST_FIRST_COMPANY: {
					contact.setFileAsMapping(32820L);
					break;
				}
				case LAST_SPACE_FIRST_COMPANY: {
					contact.setFileAsMapping(32821L);
					break;
				}
				case COMPANY_LAST_COMMA_FIRST: {
					contact.setFileAsMapping(32792L);
					break;
				}
				case COMPANY_LAST_FIRST: {
					contact.setFileAsMapping(32818L);
					break;
				}
				case COMPANY_LAST_SPACE_FIRST: {
					contact.setFileAsMapping(32819L);
					break;
				}
				case FIRST_SPACE_LAST: {
					contact.setFileAsMapping(32823L);
					break;
				}
				case LAST_FIRST_SUFFIX: {
					contact.setFileAsMapping(32822L);
					break;
				}
				case DISPLAY_NAME: {
					contact.setFileAsMapping(12289L);
					break;
				}
				case EMPTY: {
					contact.setFileAsMapping(0L);
					break;
				}
				default: {
					throw new UnexpectedValueException();
				}
			}
		}

		// A missing ItemId leaves the Contact id value null, not empty.
		contact.getId().setValue(record.getItemId() != null ? record.getItemId().getId() : null);
		contact.setOfficeLocation(record.getOfficeLocation());

		// Each extended property is turned into a ValueType and a value, and the position of the
		// type's prefix in propertyIndex selects the target field. Positions 0-2, 3-5 and 6-8
		// write post office box, country code and address text into the home, business and other
		// address respectively, but only if that address exists.
		if (record.getExtendedProperties() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ExtendedProperty entry : record.getExtendedProperties()) {
				ValueType valueType = ExtendedPropertyConverter.toValueType(entry.getFieldUri());
				Object value = ExtendedPropertyConverter.toValue(valueType, entry.getItem(), null);

				switch (propertyIndex.indexOf(valueType.getPrefix())) {
					case 0: {
						if (contact.getPhysicalAddresses().getHomeAddress() != null) {
							contact.getPhysicalAddresses().getHomeAddress().setPostOfficeBox(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 1: {
						if (contact.getPhysicalAddresses().getHomeAddress() != null) {
							contact.getPhysicalAddresses().getHomeAddress().setCountryCode(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 2: {
						if (contact.getPhysicalAddresses().getHomeAddress() != null) {
							contact.getPhysicalAddresses().getHomeAddress().setAddressText(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 3: {
						if (contact.getPhysicalAddresses().getBusinessAddress() != null) {
							contact.getPhysicalAddresses().getBusinessAddress().setPostOfficeBox(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 4: {
						if (contact.getPhysicalAddresses().getBusinessAddress() != null) {
							contact.getPhysicalAddresses().getBusinessAddress().setCountryCode(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 5: {
						if (contact.getPhysicalAddresses().getBusinessAddress() != null) {
							contact.getPhysicalAddresses().getBusinessAddress().setAddressText(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 6: {
						if (contact.getPhysicalAddresses().getOtherAddress() != null) {
							contact.getPhysicalAddresses().getOtherAddress().setPostOfficeBox(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 7: {
						if (contact.getPhysicalAddresses().getOtherAddress() != null) {
							contact.getPhysicalAddresses().getOtherAddress().setCountryCode(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 8: {
						if (contact.getPhysicalAddresses().getOtherAddress() != null) {
							contact.getPhysicalAddresses().getOtherAddress().setAddressText(BitMask.tryCast(value, String.class));
						}

						break;
					}
					case 9: {
						contact.setAccount(BitMask.tryCast(value, String.class));
						break;
					}
					case 10: {
						contact.setPrefix(BitMask.tryCast(value, String.class));
						break;
					}
					case 11: {
						// Gender is the only numeric target in this switch; it goes through
						// BytesToString.toInt32 instead of a String cast.
						contact.setGender(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt32(value));
						break;
					}
					case 12: {
						contact.setLanguage(BitMask.tryCast(value, String.class));
						break;
					}
					case 13: {
						contact.getUrls().setPersonalHomePage(BitMask.tryCast(value, String.class));
						break;
					}
					case 14: {
						contact.getUrls().setBlog(BitMask.tryCast(value, String.class));
						break;
					}
					case 15: {
						contact.setOrganizationalIdNumber(BitMask.tryCast(value, String.class));
						break;
					}
					case 16: {
						contact.setComputerNetworkName(BitMask.tryCast(value, String.class));
						break;
					}
					case 17: {
						contact.setFreeBusyLocation(BitMask.tryCast(value, String.class));
						break;
					}
					default: {
						// Any position without its own case keeps the property as a generic
						// extended property, so unrecognized properties are carried along rather
						// than lost.
						contact.getExtendedProperties().addItem(valueType, value);
						break;
					}
				}

			}

		}

		return contact;

	}

	@Override
	PackageDocument toContactRecord() {
		// For sourceFormat 1 the PackageDocument is built from source; any other format uses the
		// base conversion.
		return sourceFormat == 1 ? buildContactRecord(source) : super.toContactRecord();
	}

	@Override
	final MailItem toContactProperties() {
		// Declared final, so subclasses cannot replace it. For sourceFormat 1 a property bag is
		// built from source; otherwise the base record conversion runs and its self() result is
		// returned.
		return sourceFormat == 1 ? buildContactProperties() : super.toContactRecord().self();
	}

	/**
	 * Starts from the generic mail-item properties of MessageConverter.buildMailItem and adds
	 * contact properties on top. Unlike buildContact it also guards getEntries() against null, and
	 * most scalar fields are written only when non-null, so a missing source field leaves whatever
	 * buildMailItem set.
	 */
	private MailItem buildContactProperties() {
		MailItem properties = MessageConverter.buildMailItem(source);

		if (source.getPhysicalAddresses() != null && source.getPhysicalAddresses().getEntries() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhysicalAddressEntry address : source.getPhysicalAddresses().getEntries()) {
				switch (address.getKey()) {
					case BUSINESS: {
						// Business address fields are written through
						// CodePageUtil.setStringProperty with numeric property tags, while the
						// home and other addresses below use setProperty with PropertyKeys
						// constants.
						CodePageUtil.setStringProperty(975634463L, address.getCity(), properties);
						CodePageUtil.setStringProperty(975568927L, address.getCountryOrRegion(), properties);
						CodePageUtil.setStringProperty(975831071L, address.getPostalCode(), properties);
						CodePageUtil.setStringProperty(975699999L, address.getState(), properties);
						CodePageUtil.setStringProperty(975765535L, address.getStreet(), properties);
						break;
					}
					case HOME: {
						properties.setProperty(PropertyKeys.HOME_ADDRESS_CITY, address.getCity());
						properties.setProperty(PropertyKeys.HOME_ADDRESS_COUNTRY, address.getCountryOrRegion());
						properties.setProperty(PropertyKeys.HOME_ADDRESS_POSTAL_CODE, address.getPostalCode());
						properties.setProperty(PropertyKeys.HOME_ADDRESS_STATE, address.getState());
						properties.setProperty(PropertyKeys.HOME_ADDRESS_STREET, address.getStreet());
						break;
					}
					case OTHER: {
						properties.setProperty(PropertyKeys.OTHER_ADDRESS_CITY, address.getCity());
						properties.setProperty(PropertyKeys.OTHER_ADDRESS_COUNTRY, address.getCountryOrRegion());
						properties.setProperty(PropertyKeys.OTHER_ADDRESS_POSTAL_CODE, address.getPostalCode());
						properties.setProperty(PropertyKeys.OTHER_ADDRESS_STATE, address.getState());
						properties.setProperty(PropertyKeys.OTHER_ADDRESS_STREET, address.getStreet());
						break;
					}
					default:
						// Address keys outside the three kinds are ignored here, whereas
						// buildContact and buildContactRecord throw for them.
						break;
				}
			}
		}

		// Phone values are written as they come, null or empty ones included, and each key goes to
		// its own PropertyKeys constant; fax keys are handled here too, unlike in the first phone
		// loop of buildContactRecord.
		if (source.getPhoneNumbers() != null && source.getPhoneNumbers().getEntries() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhoneNumberEntry cph : source.getPhoneNumbers().getEntries()) {
				switch (cph.getKey()) {
					case ASSISTANT_PHONE: {
						properties.setProperty(PropertyKeys.ASSISTANT_PHONE, cph.getValue());
						break;
					}
					case BUSINESS_PHONE: {
						properties.setProperty(PropertyKeys.BUSINESS_PHONE, cph.getValue());
						break;
					}
					case BUSINESS_PHONE_2: {
						properties.setProperty(PropertyKeys.BUSINESS_PHONE_2, cph.getValue());
						break;
					}
					case CALLBACK: {
						properties.setProperty(PropertyKeys.CALLBACK_PHONE, cph.getValue());
						break;
					}
					case CAR_PHONE: {
						properties.setProperty(PropertyKeys.CAR_PHONE, cph.getValue());
						break;
					}
					case COMPANY_MAIN_PHONE: {
						properties.setProperty(PropertyKeys.COMPANY_MAIN_PHONE, cph.getValue());
						break;
					}
					case HOME_PHONE: {
						properties.setProperty(PropertyKeys.HOME_PHONE, cph.getValue());
						break;
					}
					case HOME_PHONE_2: {
						properties.setProperty(PropertyKeys.HOME_PHONE_2, cph.getValue());
						break;
					}
					case ISDN: {
						properties.setProperty(PropertyKeys.ISDN, cph.getValue());
						break;
					}
					case MOBILE_PHONE: {
						properties.setProperty(PropertyKeys.MOBILE_PHONE, cph.getValue());
						break;
					}
					case OTHER_TELEPHONE: {
						properties.setProperty(PropertyKeys.OTHER_PHONE, cph.getValue());
						break;
					}
					case PAGER: {
						properties.setProperty(PropertyKeys.PAGER, cph.getValue());
						break;
					}
					case PRIMARY_PHONE: {
						properties.setProperty(PropertyKeys.PRIMARY_PHONE, cph.getValue());
						break;
					}
					case RADIO_PHONE: {
						properties.setProperty(PropertyKeys.RADIO_PHONE, cph.getValue());
						break;
					}
					case TELEX: {
						properties.setProperty(PropertyKeys.TELEX, cph.getValue());
						break;
					}
					case TTY_TDD_PHONE: {
						properties.setProperty(PropertyKeys.TTY_TDD_PHONE, cph.getValue());
						break;
					}
					case BUSINESS_FAX: {
						properties.setProperty(PropertyKeys.BUSINESS_FAX, cph.getValue());
						break;
					}
					case HOME_FAX: {
						properties.setProperty(PropertyKeys.HOME_FAX, cph.getValue());
						break;
					}
					case OTHER_FAX: {
						properties.setProperty(PropertyKeys.OTHER_FAX, cph.getValue());
						break;
					}
					default:
						break;
				}
			}
		}

		if (source.getBusinessHomePage() != null) {
			properties.setProperty(PropertyKeys.BUSINESS_HOME_PAGE, source.getBusinessHomePage());
		}

		if (source.getAssistantName() != null) {
			properties.setProperty(PropertyKeys.ASSISTANT, source.getAssistantName());
		}

		if (source.getBirthday() != null) {
			// The birthday is stored twice: the converted value under BIRTHDAY and its getDate()
			// part under BIRTHDAY_LOCAL; the calendar is converted separately for each call.
			properties.setProperty(PropertyKeys.BIRTHDAY, XmlDateConverter.fromXmlCalendar(source.getBirthday()));
			properties.setProperty(PropertyKeys.BIRTHDAY_LOCAL, XmlDateConverter.fromXmlCalendar(source.getBirthday()).getDate());
		}

		if (source.getCompanyName() != null) {
			properties.setProperty(PropertyKeys.COMPANY_NAME, source.getCompanyName());
		}

		if (source.getDepartment() != null) {
			properties.setProperty(PropertyKeys.DEPARTMENT_NAME, source.getDepartment());
		}

		if (source.getSuffix() != null) {
			properties.setProperty(PropertyKeys.SUFFIX, source.getSuffix());
		}

		if (source.getGivenName() != null) {
			properties.setProperty(PropertyKeys.GIVEN_NAME, source.getGivenName());
		}

		if (source.getInitials() != null) {
			properties.setProperty(PropertyKeys.INITIALS, source.getInitials());
		}

		if (source.getJobTitle() != null) {
			properties.setProperty(PropertyKeys.JOB_TITLE, source.getJobTitle());
		}

		if (source.getManager() != null) {
			properties.setProperty(PropertyKeys.MANAGER_NAME, source.getManager());
		}

		if (source.getMiddleName() != null) {
			properties.setProperty(PropertyKeys.MIDDLE_NAME, source.getMiddleName());
		}

		if (source.getNickname() != null) {
			properties.setProperty(PropertyKeys.NICKNAME, source.getNickname());
		}

		if (source.getOfficeLocation() != null) {
			properties.setProperty(PropertyKeys.OFFICE_LOCATION, source.getOfficeLocation());
		}

		if (source.getPostalAddressIndex() != null) {
			properties.setProperty(PropertyKeys.POSTAL_ADDRESS_INDEX, 0);
		}

		if (source.getProfession() != null) {
			properties.setProperty(PropertyKeys.PROFESSION, source.getProfession());
		}

		if (source.getSpouseName() != null) {
			properties.setProperty(PropertyKeys.SPOUSE_NAME, source.getSpouseName());
		}

		if (source.getSurname() != null) {
			properties.setProperty(PropertyKeys.SURNAME, source.getSurname());
		}

		if (source.getWeddingAnniversary() != null) {
			// Same pairing as the birthday: the full converted value plus its getDate() part under
			// the local key.
			properties.setProperty(PropertyKeys.WEDDING_ANNIVERSARY, XmlDateConverter.fromXmlCalendar(source.getWeddingAnniversary()));
			properties.setProperty(PropertyKeys.WEDDING_ANNIVERSARY_LOCAL, XmlDateConverter.fromXmlCalendar(source.getWeddingAnniversary()).getDate());
		}

		if (source.getDisplayName() != null) {
			properties.setProperty(PropertyKeys.DISPLAY_NAME, source.getDisplayName());
		}

		// Only the title of the complete name is copied; a null CompleteName or a null title
		// writes nothing.
		if (source.getCompleteName() != null) {
			if (source.getCompleteName().getTitle() != null) {
				properties.setProperty(PropertyKeys.NAME_TITLE, source.getCompleteName().getTitle());
			}
		}

		return properties;
	}

	/**
	 * Builds a PackageDocument from record, spreading contact fields over its sections: core
	 * properties, relations for phones, custom properties for work fields, parts for email and
	 * fax, content for postal addresses, signatures for dates, app properties, hash for the photo,
	 * attachments, body and generic item properties. Each section object is filled completely
	 * before it is set on the document.
	 */
	private PackageDocument buildContactRecord(com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ContactItem record) {
		long codepage;
		PackageDocument contact = new PackageDocument();

		// codepage stays 0 when the record has no FileAsMapping. Otherwise mappings share values
		// by group: NONE and EMPTY give 0xFFFFFFFF, COMPANY, FIRST_NAME and
		// LAST_FIRST_MIDDLE_SUFFIX give 14870, the eleven listed name orderings give 0xFFFFFFFD,
		// DISPLAY_NAME gives 12289, and anything else throws. For example LAST_FIRST gives 32816
		// in buildContact but 0xFFFFFFFD here.
		codepage = 0;
		if (record.getFileAsMapping() != null) {
			switch (record.getFileAsMapping()) {
				case NONE:
				case EMPTY: {
					codepage = 0xFFFFFFFFL;
					break;
				}
				case COMPANY:
				case FIRST_NAME:
				case LAST_FIRST_MIDDLE_SUFFIX: {
					codepage = 14870;
					break;
				}
				case LAST_COMMA_FIRST:
				case LAST_FIRST:
				case LAST_SPACE_FIRST:
				case LAST_COMMA_FIRST_COMPANY:
				case LAST_FIRST_COMPANY:
				case LAST_SPACE_FIRST_COMPANY:
				case COMPANY_LAST_COMMA_FIRST:
				case COMPANY_LAST_FIRST:
				case COMPANY_LAST_SPACE_FIRST:
				case FIRST_SPACE_LAST:
				case LAST_FIRST_SUFFIX: {
					codepage = 0xFFFFFFFDL;
					break;
				}
				case DISPLAY_NAME: {
					codepage = 12289;
					break;
				}
				default: {
					throw new com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2();
				}
			}
		}

		// The pairing of name fields to summary slots is fixed here, e.g. nickname to author,
		// surname to keywords and the file-as text to summary, and the code page slot receives the
		// value chosen above.
		DocumentSummary coreProperties = new DocumentSummary();
		coreProperties.setAuthor(record.getNickname());
		coreProperties.setCompany(record.getSuffix());
		coreProperties.setKeywords(record.getSurname());
		coreProperties.setCategory(record.getMiddleName());
		coreProperties.setManager(record.getGivenName());
		coreProperties.setLastSavedBy(record.getInitials());
		coreProperties.setTitle(record.getDisplayName());
		coreProperties.setSummary(record.getFileAs());
		coreProperties.setCodePage(codepage);
		contact.setCoreProperties(coreProperties);

		// Each non-fax phone key fills one DocumentProperties slot; a later entry with the same
		// key calls the same setter again. Fax keys fall to the default here and are picked up by
		// the parts loop further down.
		DocumentProperties extendedProperties = new DocumentProperties();

		if (record.getPhoneNumbers() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhoneNumberEntry phone : record.getPhoneNumbers().getEntries()) {
				switch (phone.getKey()) {
					case ASSISTANT_PHONE: {
						extendedProperties.setCreated(phone.getValue());
						break;
					}
					case BUSINESS_PHONE: {
						extendedProperties.setTitle(phone.getValue());
						break;
					}
					case BUSINESS_PHONE_2: {
						extendedProperties.setComments(phone.getValue());
						break;
					}
					case CALLBACK: {
						extendedProperties.setSubject(phone.getValue());
						break;
					}
					case CAR_PHONE: {
						extendedProperties.setCompany(phone.getValue());
						break;
					}
					case COMPANY_MAIN_PHONE: {
						extendedProperties.setRevision(phone.getValue());
						break;
					}
					case HOME_PHONE: {
						extendedProperties.setAuthor(phone.getValue());
						break;
					}
					case HOME_PHONE_2: {
						extendedProperties.setModified(phone.getValue());
						break;
					}
					case ISDN: {
						extendedProperties.setHyperlink(phone.getValue());
						break;
					}
					case MOBILE_PHONE: {
						extendedProperties.setCategory(phone.getValue());
						break;
					}
					case OTHER_TELEPHONE: {
						extendedProperties.setVersion(phone.getValue());
						break;
					}
					case PAGER: {
						extendedProperties.setProducer(phone.getValue());
						break;
					}
					case PRIMARY_PHONE: {
						extendedProperties.setKeywords(phone.getValue());
						break;
					}
					case RADIO_PHONE: {
						extendedProperties.setManager(phone.getValue());
						break;
					}
					case TELEX: {
						extendedProperties.setLanguage(phone.getValue());
						break;
					}
					case TTY_TDD_PHONE: {
						extendedProperties.setGenerator(phone.getValue());
						break;
					}
					default:
						break;
				}
			}

		}

		contact.setRelations(extendedProperties);

		// Work-related fields (company, department, office, title, manager, assistant, profession)
		// go into StyleInfo slots one to one.
		StyleInfo customProperties = new StyleInfo();
		customProperties.setFamily(record.getCompanyName());
		customProperties.setStyle(record.getDepartment());
		customProperties.setSize(record.getOfficeLocation());
		customProperties.setName(record.getJobTitle());
		customProperties.setColor(record.getManager());
		customProperties.setSpacing(record.getAssistantName());
		customProperties.setShading(record.getProfession());
		contact.setCustomProperties(customProperties);

		// Email entries become StringCodec parts; unlike buildContact, any key other than the
		// three numbered addresses throws ArgumentOutOfRangeException2, and the record's entries
		// are read but never modified here.
		PartsCollection parts = new PartsCollection();
		if (record.getEmailAddresses() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.EmailAddressEntry email : record.getEmailAddresses().getEntries()) {
				StringCodec internetAddress = new StringCodec();

				// A null value counts as empty, so null, empty and whitespace-only values all take
				// the else branch, leaving a default StringCodec with only name and routing type
				// set.
				if (!"".equals(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.trim(email.getValue() == null ? "" : email.getValue()))) {
					if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(email.getValue(), StringDecoder.decode(new byte[]{}), (short) 3)) {
						// On a prefix match, five characters from index 0 are removed from the
						// value passed to the codec, and a null routing type is replaced by a
						// decoded constant; without a match name, routing type and value pass
						// through unchanged.
						internetAddress = new StringCodec(email.getName(), email.getRoutingType() == null ? StringDecoder.decode(new byte[]{}) : email.getRoutingType(), com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.remove(email.getValue(), 0, 5));
					} else {
						internetAddress = new StringCodec(email.getName(), email.getRoutingType(), email.getValue());
					}
				} else {
					internetAddress.setName(email.getName());
					internetAddress.setRoutingType(email.getRoutingType());
				}

				switch (email.getKey()) {
					case EMAIL_ADDRESS_1: {
						parts.setEmail1(internetAddress);
						break;
					}
					case EMAIL_ADDRESS_2: {
						parts.setEmail2(internetAddress);
						break;
					}
					case EMAIL_ADDRESS_3: {
						parts.setEmail3(internetAddress);
						break;
					}
					default: {
						throw new com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2();
					}
				}
			}
		}

		// Second phone pass that fills only the three fax parts, each with a new StringCodec whose
		// address is the raw number; all other keys are ignored.
		if (record.getPhoneNumbers() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhoneNumberEntry phone : record.getPhoneNumbers().getEntries()) {
				switch (phone.getKey()) {
					case BUSINESS_FAX: {
						parts.setBusinessFax(new StringCodec());
						parts.getBusinessFax().setAddress(phone.getValue());
						break;
					}
					case HOME_FAX: {
						parts.setHomeFax(new StringCodec());
						parts.getHomeFax().setAddress(phone.getValue());
						break;
					}
					case OTHER_FAX: {
						parts.setOtherFax(new StringCodec());
						parts.getOtherFax().setAddress(phone.getValue());
						break;
					}
					default:
						break;
				}
			}
		}

		contact.setParts(parts);

		// Each physical address is copied by buildPostalAddress into the slot for its key; an
		// unknown key throws, as in buildContact.
		StyleChanges content = new StyleChanges();
		if (record.getPhysicalAddresses() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhysicalAddressEntry address : record.getPhysicalAddresses().getEntries()) {
				switch (address.getKey()) {
					case BUSINESS: {
						content.setBusinessAddress(buildPostalAddress(address));
						break;
					}
					case HOME: {
						content.setHomeAddress(buildPostalAddress(address));
						break;
					}
					case OTHER: {
						content.setOtherAddress(buildPostalAddress(address));
						break;
					}
					default: {
						throw new com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2();
					}
				}
			}
		}

		// The address for the indexed kind is used directly, without a null check, so it must have
		// been set by the loop above for the mailing flag to be applied.
		if (record.getPostalAddressIndex() != null) {
			switch (record.getPostalAddressIndex()) {
				case BUSINESS: {
					content.getBusinessAddress().setMailingAddress(true);
					break;
				}
				case HOME: {
					content.getHomeAddress().setMailingAddress(true);
					break;
				}
				case OTHER: {
					content.getOtherAddress().setMailingAddress(true);
					break;
				}
				default:
					break;
			}
		}

		contact.setContent(content);
		// Dates are converted only when present, so a missing date leaves the signatures field
		// unset.
		EventDates signatures = new EventDates();
		if (record.getBirthday() != null) {
			signatures.setBirthday(XmlDateConverter.fromXmlCalendar(record.getBirthday()));
		}

		if (record.getWeddingAnniversary() != null) {
			signatures.setWeddingAnniversary(XmlDateConverter.fromXmlCalendar(record.getWeddingAnniversary()));
		}

		contact.setSignatures(signatures);

		EntityList appProperties = new EntityList();
		appProperties.setSpouseName(record.getSpouseName());
		appProperties.setAccount(record.getAlias());
		// Notes format follows the same 0 for text, 1 for HTML rule as buildContact; here the
		// notes text is set after the format.
		if (record.getBody() != null) {
			switch (record.getBody().getBodyType()) {
				case TEXT: {
					appProperties.setNotesFormat(0);
					break;
				}
				case HTML: {
					appProperties.setNotesFormat(1);
					break;
				}
				default:
					break;
			}
			appProperties.setNotes(record.getBody().getValue());
		}

		// Only the first IM entry's value is kept; a null or empty IM collection gives null.
		appProperties.setInstantMessagingAddress(record.getImAddresses() != null && record.getImAddresses().getEntries().size() > 0 ? record.getImAddresses().getEntries().get(0).getValue() : null);
		appProperties.setBusinessHomePage(record.getBusinessHomePage());
		contact.setAppProperties(appProperties);

		// Photo pass, run before the attachment pass: anything that is not a file attachment with
		// a true photo flag is skipped. When several are flagged, each setHash replaces the
		// previous one, so the last flagged attachment ends up in the hash part; an unknown
		// content type is resolved from the name first.
		if (record.getAttachments() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.Attachment attachment : record.getAttachments().getItems()) {
				com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment dataPart = BitMask.tryCast(attachment, com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment.class);
				if (dataPart == null || dataPart.getIsContactPhoto() == null || !dataPart.getIsContactPhoto()) {
					continue;
				}

				byte[] data = dataPart.getContent();
				if (data == null) {
					data = new byte[0];
				}

				String contentType = dataPart.getContentType();

				if (contentType == null) {
					contentType = MimeTypeResolver.resolveContentType(dataPart.getName());
				}

				contact.setHash(new HashPart(data, HashPart.parseImageFormat(contentType)));

				contact.getHash().getId().setValue(dataPart.getAttachmentId() != null ? dataPart.getAttachmentId().getId() : com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
			}
		}

		// Non-photo file attachments and item attachments become ContactAttachments carrying the
		// id (or StringUtils.EMPTY), name, bytes and the record's total attachment count; with
		// three attachments, one of them a photo, each of the two ContactAttachments receives 3.
		// Only file attachments pass a content type; unknown types throw.
		if (record.getAttachments() != null) {
			for (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.Attachment attachment : record.getAttachments().getItems()) {
				com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment dataPart = BitMask.tryCast(attachment, com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.FileAttachment.class);
				if (dataPart != null) {
					if (dataPart.getIsContactPhoto() == null || !dataPart.getIsContactPhoto()) {
						byte[] data = dataPart.getContent();
						if (data == null) {
							data = new byte[0];
						}
						contact.getAttachments().add(new ContactAttachment(dataPart.getAttachmentId() != null ? dataPart.getAttachmentId().getId() : com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY, dataPart.getName(), data, dataPart.getContentType(), record.getAttachments().getItems().size()));
					}
				} else if (BitMask.isInstance(attachment, com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment.class)) {
					com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment fileAttachment = (com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.ItemAttachment) attachment;
					byte[] data = new byte[0];

					// As in buildContact, a null anywhere in the item, MIME content and value
					// chain leaves an empty array instead of failing.
					if (fileAttachment.getItem() != null && fileAttachment.getItem().getMimeContent() != null && fileAttachment.getItem().getMimeContent().getValue() != null) {
						data = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.fromBase64(fileAttachment.getItem().getMimeContent().getValue());
					}

					contact.getAttachments().add(new ContactAttachment(fileAttachment.getAttachmentId() != null ? fileAttachment.getAttachmentId().getId() : com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY, fileAttachment.getName(), data, record.getAttachments().getItems().size()));
				} else {
					throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("Unknown attachment type.");
				}
			}
		}

		// The body part is named by PackageDocument.partName and receives the body text, or null
		// without a body, plus the subject.
		contact.setBody(PackageDocument.partName, record.getBody() != null ? record.getBody().getValue() : null, record.getSubject());

		// Generic item properties are copied first; the entry id derived from the item id is
		// stored only when toEntryId returns non-null, and the plain item id is set last.
		MessageConverter.copyItemProperties(record, contact);
		String contactType = ExtendedPropertyConverter.toEntryId(record.getItemId());
		if (contactType != null) {
			contact.setProperty(PropertyKeys.ENTRY_ID, contactType);
		}

		contact.setItemId(record.getItemId() != null ? record.getItemId().getId() : null);
		return contact;
	}

	/**
	 * Copies the five address fields into a new PostalAddress; the mailing flag is left to the
	 * caller, which sets it from the postal address index.
	 */
	private PostalAddress buildPostalAddress(com.belvovio.comparison.internal.vendor.api.email.ews.exchange.web.services.data.types.PhysicalAddressEntry address) {
		PostalAddress content = new PostalAddress();

		content.setCity(address.getCity());
		content.setCountry(address.getCountryOrRegion());
		content.setPostalCode(address.getPostalCode());
		content.setState(address.getState());
		content.setStreet(address.getStreet());

		return content;
	}

	@Override
	ContactCard toContactCard() {
		// For sourceFormat 1 a fresh Contact is built and passed to toCard; each call rebuilds it,
		// running the email prefix stripping on source again.
		return sourceFormat == 1 ? toCard(buildContact(source)) : super.toContactCard();
	}

	@Override
	com.belvovio.comparison.internal.vendor.api.email.common.io.RandomAccessSource toContactStream() {
		// Same as toContactCard, but the freshly built Contact is handed to toStream.
		return sourceFormat == 1 ? toStream(buildContact(source)) : super.toContactStream();
	}

}
