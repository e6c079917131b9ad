package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.io.ContactTextReader;
import com.belvovio.comparison.internal.mail.runtime.lang.SerializableMarker;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.streams.ContentSource;
import com.belvovio.comparison.internal.mail.runtime.streams.StreamSource;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.system.collections.dictionary.RecordList;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.FileHandle;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

@SerializableMarker
public class Contact implements Property {
	private String displayName;
	private String prefix;
	private String givenName;
	private String middleName;
	private String surname;
	private String suffix;

	private String nickname;

	private String notes;

	private int notesFormat = 0; 

	private String companyName;

	/**
	 * Gets or sets the division within a company.
	 */
	private String departmentName;

	private ContactPhoto photo;

	/**
	 * Gets or sets the hobbies for the contact.
	 */
	private String hobbies;

	private String language;

	/**
	 * Gets or sets the job title of the contact.
	 */
	private String jobTitle;

	/**
	 * Gets or sets the occupation of the contact, such as doctor, lawyer,
	 * and so on.
	 */
	private String profession;

	/**
	 * Gets or sets the physical location of the office, such as the building
	 * and the room number.
	 */
	private String officeLocation;

	/**
	 * Gets or sets preferred code page for text encoding.
	 */
	private ByteEncodings preferredTextEncoding;

	private String initials;

	/**
	 * Gets or sets the name by which contact should be filed under.
	 */
	private String fileAs;

	private long fileAsMapping = 0xFFFFFFFFL;

	/**
	 * Gets or sets the account name for the contact.
	 */
	private String account;

	/**
	 * Gets or sets the organizational ID number for the contact.
	 */
	private String organizationalIdNumber;

	/**
	 * Gets or sets the customer ID number for the contact.
	 */
	private String customerId;

	/**
	 * Gets or sets the government-assigned ID number for the contact.
	 */
	private String governmentIdNumber;

	/**
	 * Provides identification information.
	 */
	private final SettingsStore uniqueId = new SettingsStore();

	private int gender = 0;

	private String location;

	/**
	 * Computer network name of the contact.
	 */
	private String computerNetworkName;

	private String freeBusyLocation;

	private final EntryList3 emailAddresses = new EntryList3();

	private final ElementCollection phoneNumbers = new ElementCollection();

	private final ChangeList physicalAddresses = new ChangeList();

	private final TextRun3 urls = new TextRun3();

	private final EntryList2 associatedPersons = new EntryList2();

	private final EventTimeline events = new EventTimeline();

	private final ChangeCollection instantMessengers = new ChangeCollection();

	/**
	 * ItemCollection attachments instance
	 */
	private final ItemCollection attachments = new ItemCollection();

	/**
	 * Collection containing custom properties.
	 */
	private final Dictionary2<ValueType, Object> extendedProperties = new Dictionary2<ValueType, Object>();

	/**
	 * Provides identification information.
	 */
	public final SettingsStore getId() {
		return uniqueId;
	}

	/**
	 * Gets or sets gender for contact.
	 */
	public final int getGender() {
		return gender;
	}

	public final void setGender(int value) {
		gender = value;
	}

	/**
	 * Gets or sets workplace location.
	 */
	public final String getLocation() {
		return location;
	}

	public final void setLocation(String value) {
		location = value;
	}

	/**
	 * Gets or sets the physical location of the office, such as the building
	 * and the room number.
	 */
	public final String getOfficeLocation() {
		return officeLocation;
	}

	public final void setOfficeLocation(String value) {
		officeLocation = value;
	}

	/**
	 * Free busy location of the contact.
	 */
	public final String getFreeBusyLocation() {
		return freeBusyLocation;
	}

	public final void setFreeBusyLocation(String value) {
		freeBusyLocation = value;
	}

	/**
	 * Computer network name of the contact.
	 */
	public final String getComputerNetworkName() {
		return computerNetworkName;
	}

	public final void setComputerNetworkName(String value) {
		computerNetworkName = value;
	}

	/**
	 * Gets or sets preferred code page for text encoding.
	 */
	public final Charset getPreferredTextEncoding() {
		return CharsetConverter.toCharset(getTextEncodingOrDefault());
	}

    ByteEncodings getTextEncodingOrDefault()
    {
        ByteEncodings encoding = this.preferredTextEncoding;
        if (encoding == null)
        {
            encoding = ByteEncodings.getDefault();
        }
        return encoding;
    }

	public final void setPreferredTextEncoding(Charset value) {
		setPreferredTextEncodingValue(ByteEncodings.fromCharset(value));
	}

    void setPreferredTextEncodingValue(ByteEncodings value)
    {
        this.preferredTextEncoding = value;
    }

	/**
	 * Gets or sets a person's initials.
	 */
	public final String getInitials() {
		return initials;
	}

	public final void setInitials(String value) {
		initials = value;
	}

	/**
	 * Gets or sets the displayed name of the contact.
	 */
	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String value) {
		displayName = value;
	}

	/**
	 * Gets or sets personal courtesy title, such as Mr or Ms.
	 */
	public final String getPrefix() {
		return prefix;
	}

	public final void setPrefix(String value) {
		prefix = value;
	}

	/**
	 * Gets or sets given name of the person.
	 */
	public final String getGivenName() {
		return givenName;
	}

	public final void setGivenName(String value) {
		givenName = value;
	}

	/**
	 * Gets or sets middle name of the person.
	 */
	public final String getMiddleName() {
		return middleName;
	}

	public final void setMiddleName(String value) {
		middleName = value;
	}

	/**
	 * Gets or sets the last name or family name of the contact.
	 */
	public final String getSurname() {
		return surname;
	}

	public final void setSurname(String value) {
		surname = value;
	}

	/**
	 * Gets or sets the suffix for a person's name, such as Jr.
	 */
	public final String getSuffix() {
		return suffix;
	}

	public final void setSuffix(String value) {
		suffix = value;
	}

	/**
	 * Gets or sets the primary field for text-based notes.
	 */
	public final String getNotes() {
		return notes;
	}

	public final void setNotes(String value) {
		notes = value;
	}

	/**
	 * Gets or sets the representation format of a contacts Notes field.
	 * Default value is 0.
	 */
	public final int getNotesFormat() {
		return notesFormat;
	}

	public final void setNotesFormat(int value) {
		notesFormat = value;
	}

	/**
	 * Gets or sets nickname of the contact.
	 */
	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String value) {
		nickname = value;
	}

	/**
	 * Gets or sets image of contact.
	 */
	public final ContactPhoto getPhoto() {
		return photo;
	}

	public final void setPhoto(ContactPhoto value) {
		photo = value;
	}

	/**
	 * Gets or sets the name of the company that employs the contact.
	 */
	public final String getCompanyName() {
		return companyName;
	}

	public final void setCompanyName(String value) {
		companyName = value;
	}

	/**
	 * Gets or sets the occupation of the contact, such as doctor, lawyer,
	 * and so on.
	 */
	public final String getProfession() {
		return profession;
	}

	public final void setProfession(String value) {
		profession = value;
	}

	/**
	 * Gets or sets the job title of the contact.
	 */
	public final String getJobTitle() {
		return jobTitle;
	}

	public final void setJobTitle(String value) {
		jobTitle = value;
	}

	/**
	 * Gets or sets the division within a company.
	 */
	public final String getDepartmentName() {
		return departmentName;
	}

	public final void setDepartmentName(String value) {
		departmentName = value;
	}

	/**
	 * Gets or sets the name by which contact should be filed under.
	 */
	public final String getFileAs() {
		return fileAs;
	}

	public final void setFileAs(String value) {
		fileAs = value;
	}

	public final long getFileAsMapping() {
		return fileAsMapping;
	}

	public final void setFileAsMapping(long value) {
		fileAsMapping = value;
	}

	/**
	 * Gets or sets the account name for the contact.
	 */
	public final String getAccount() {
		return account;
	}

	public final void setAccount(String value) {
		account = value;
	}

	/**
	 * Gets or sets the organizational ID number for the contact.
	 */
	public final String getOrganizationalIdNumber() {
		return organizationalIdNumber;
	}

	public final void setOrganizationalIdNumber(String value) {
		organizationalIdNumber = value;
	}

	/**
	 * Gets or sets the customer ID number for the contact.
	 */
	public final String getCustomerId() {
		return customerId;
	}

	public final void setCustomerId(String value) {
		customerId = value;
	}

	/**
	 * Gets or sets the government-assigned ID number for the contact.
	 */
	public final String getGovernmentIdNumber() {
		return governmentIdNumber;
	}

	public final void setGovernmentIdNumber(String value) {
		governmentIdNumber = value;
	}

	/**
	 * Gets or sets the hobbies for the contact.
	 */
	public final String getHobbies() {
		return hobbies;
	}

	public final void setHobbies(String value) {
		hobbies = value;
	}

	public final String getLanguage() {
		return language;
	}

	public final void setLanguage(String value) {
		language = value;
	}

	/**
	 * Gets or sets contact's email addresses.
	 */
	public final EntryList3 getEmailAddresses() {
		return emailAddresses;
	}

	/**
	 * Gets or sets physical addresses for contact.
	 */
	public final ChangeList getPhysicalAddresses() {
		return physicalAddresses;
	}

	/**
	 * Gets or sets collection of phone numbers for contact.
	 */
	public final ElementCollection getPhoneNumbers() {
		return phoneNumbers;
	}

	/**
	 * Gets or sets contact's url addresses.
	 */
	public final TextRun3 getUrls() {
		return urls;
	}

	/**
	 * Gets or sets contact's events.
	 */
	public final EventTimeline getEvents() {
		return events;
	}

	/**
	 * Gets or sets contact's instant messengers
	 */
	public final ChangeCollection getInstantMessengers() {
		return instantMessengers;
	}
    
	/**
	 * Gets the list of associated persons.
	 */
	public final EntryList2 getAssociatedPersons() {
		return associatedPersons;
	}

	/**
	 * Gets an ItemCollection of files representing the attachments.
	 */
	public final ItemCollection getAttachments() {
		return attachments;
	}

	/**
	 * Gets a collection containing custom properties.
	 */
	final Dictionary2<ValueType, Object> getExtendedProperties() {
		return extendedProperties;
	}

	/**
	 * Conversion method to convert Contact type into PackageDocument.
	 * 
	 * @param contactFullVCard
	 *            Contact type
	 * @return PackageDocument
	 */
	public static PackageDocument to_MapiContact(Contact contactFullVCard) {
		if (contactFullVCard == null)
			return null;

		return new ContactConverter(contactFullVCard).toPackageDocument();
	}

	/**
	 * Conversion method to convert PackageDocument into Contact type.
	 * 
	 * @param packageDocument
	 *            PackageDocument
	 * @return Contact type
	 */
	public static Contact to_Contact(PackageDocument packageDocument) {
		if (packageDocument == null)
			return null;
		return new ContactConverter(packageDocument).toContact();
	}

	public final void save(OutputStream stream) {
		ContentSource.execute(new StreamSource(stream) {
			@Override
			public void writeTo(RandomAccessSource source) {
				writeDefault(source);
			}
		});
	}
	
	/**
	 * Saves contact to an output stream using default saving options.
	 */
	void writeDefault(RandomAccessSource outputStream) {
        writeWithOptions(outputStream, FlaggedSaveOptions.createDefault());
    }

	/**
	 * Saves contact to a file system path using default saving options.
	 * 
	 * @param outputFilePath
	 *            A file path to save to.
	 */
	public final void save(String outputFilePath) {
		save(outputFilePath, FlaggedSaveOptions.createDefault());
	}

	/**
	 * Saves contact to a file system path using custom saving options.
	 * 
	 * @param outputFilePath
	 *            A file path to save to.
	 * @param options
	 *            Specifies the options used to save a contact.
	 */
	public final void save(String outputFilePath, ContactSaveOptions options) {
		if (StringUtils.isNullOrEmpty(outputFilePath))
			throw new ArgumentException2(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
		if (options == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));

		FileHandle outputStream = new FileHandle(outputFilePath, 2, 2);
		try {
			writeWithOptions(outputStream, options);
			if (DiagnosticsSwitch.isEnabled()) {
				DiagnosticsTracer.trace(outputStream);
			}
		} finally {
			if (outputStream != null) {
				outputStream.dispose();
			}
		}
	}

	/**
	 * Saves contact to a file system path using custom saving options.
	 */
	public final void save(String outputFilePath, int format) {
		ContactSaveOptions options = null;
		switch (format) {
		case 0:
			options = FlaggedSaveOptions.createDefault();
			break;
		case 1:
			options = LegacySaveOptions.createDefault();
			break;
		case 2:
			options = StyleSaveOptions.createDefault();
			break;
		default:
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}

		save(outputFilePath, options);
	}

	/**
	 * Saves contact to an output stream using custom saving options.
	 */
	public final void save(OutputStream outputStream, int format) {
		ContentSource.execute(new StreamSource(outputStream) {
			@Override
			public void writeTo(RandomAccessSource source) {
				writeWithFormat(source, format);
			}
		});
	}

	void writeWithFormat(RandomAccessSource destStream, int saveFormat) {
		ContactSaveOptions contactSaveOptions = null;
		switch (saveFormat) {
		case 0:
			contactSaveOptions = FlaggedSaveOptions.createDefault();
			break;

		case 1:
			contactSaveOptions = LegacySaveOptions.createDefault();
			break;

		case 2:
			contactSaveOptions = StyleSaveOptions.createDefault();
			break;

		default:
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}

		writeWithOptions(destStream, contactSaveOptions);
	}

	/**
	 * Saves contact to an output stream using custom saving options.
	 * 
	 * @param outputStream
	 *            An output stream to save contact to.
	 * @param options
	 *            Specifies the options used to save a contact.
	 */
	public final void save(OutputStream outputStream,
			ContactSaveOptions options) {
		ContentSource.execute(new StreamSource(outputStream) {
			@Override
			public void writeTo(RandomAccessSource source) {
				writeWithOptions(source, options);
			}
		});
	}

	void writeWithOptions(RandomAccessSource outputStream,
			ContactSaveOptions options) {
		if (outputStream == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		if (options == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		if (!outputStream.canWrite())
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		switch (options.getSaveFormat()) {
		case 0: {
			FlaggedSaveOptions flaggedSaveOptions = BitMask
					.safeCast(options, FlaggedSaveOptions.class);
			if (flaggedSaveOptions == null)
				throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
			if (!EnumBase.isDefined(BitMask.toEnumType(ByteOrderCodes.class),
					BitMask.toLongValue(flaggedSaveOptions.getVersion()))) {
				throw new FormatException2(StringDecoder.decode(new byte[] {}));
			}
			PropertySectionCodec.writeSections(outputStream,
					new ContactConverter(this).toPropertySections(),
					flaggedSaveOptions);
			break;
		}

		case 1: {

			byte[] data = ((ByteStream) new ContactConverter(this)
					.toByteStream()).toArray();
			outputStream.write(data, 0, data.length);
			break;
		}

		case 2:
			new ContactConverter(this).toPackageDocument()
					.buildDocument().writeTo(outputStream);
			break;

		default:
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}
	}

	/**
	 * Loads contact from a file system path.
	 * 
	 * @param inputFilePath
	 *            A file path to open contact from.
	 */
	@Deprecated
	public static Contact load(String inputFilePath) {
		FileHandle inputStream = new FileHandle(inputFilePath, 3, 1);
		try {
			Contact contact = loadDefault(inputStream);
			if (DiagnosticsSwitch.isEnabled()) {
				DiagnosticsTracer.trace(inputStream);
			}
			return contact;
		} finally {
			if (inputStream != null) {
				inputStream.dispose();
			}
		}
	}

	/**
	 * Loads contact from a file system path.
	 */
	@Deprecated
	public static Contact load(String inputFilePath, int format) {
		FileHandle inputStream = new FileHandle(inputFilePath, 3, 1);
		try {
			Contact contact = loadByFormat(inputStream, format);
			if (DiagnosticsSwitch.isEnabled()) {
				DiagnosticsTracer.trace(inputStream);
			}
			return contact;
		} finally {
			if (inputStream != null) {
				inputStream.dispose();
			}
		}
	}

	/**
	 * Loads contact from an input stream.
	 * 
	 * @param inputStream
	 *            A input stream to open contact from.
	 */
	@Deprecated
	public static Contact load(InputStream inputStream) {
		return loadDefault(RandomAccessSource.fromInputStream(inputStream));
	}

	static Contact loadDefault(RandomAccessSource inputFilePath) {
		return loadByFormat(inputFilePath, ContactLoadFormat.VCard);
	}

	/**
	 * Loads contact from an input stream.
	 */
	@Deprecated
	public static Contact load(InputStream inputStream, int format) {
		return loadByFormat(RandomAccessSource.fromInputStream(inputStream), format);
	}

	static Contact loadByFormat(RandomAccessSource inputFilePath, int format) {

		switch (format) {
		case ContactLoadFormat.VCard:

			return new ContactConverter(inputFilePath).toContact();

		case ContactLoadFormat.WebDav:
			EmptyList contactGroups = readContactGroups(inputFilePath);
			return new ContactConverter((Iterable) contactGroups.get_Item(0),
					0).toContact();

		case ContactLoadFormat.Msg:

			MailItem mailItem = MailItem.fromStream(inputFilePath);
			PackageDocument contactPackage = new PackageDocument(mailItem);
			return new ContactConverter(contactPackage).toContact();

		default:
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}
	}

	@Override
	public String toString() {
		return getDisplayName();
	}

	static EmptyList<RecordList<FormRecord>> readContactGroups(
			RandomAccessSource inputFilePath) {
		ContactTextReader textReader = new ContactTextReader(inputFilePath);
		try {
			int level = 0;
			textReader.skipLines(2);
			EmptyList contactGroups = new EmptyList<RecordList<FormRecord>>();
			EmptyList contactRecords = new EmptyList<FormRecord>();
			while (textReader.hasNext()) {
				if (StringDecoder.decode(new byte[] {}).equals(textReader.readName())
						&& StringDecoder.decode(new byte[] {}).equals(textReader.readValue())) {
					level = textReader.readLevel() + 1;

					if (textReader.hasNext()) {
						while (textReader.readLevel() == level) {
							FormRecord record = new FormRecord();
							record.setName(textReader.readName());
							record.setValue(textReader.readValue());
							record.setCode(textReader.readCode());

							if (DiagnosticsSwitch.isEnabled())
								DiagnosticsTracer.trace(ByteEncodings.getDefault().getBytes(record.toString()));

							contactRecords.addItem(record);
						}
					}
				}
				if (StringDecoder.decode(new byte[] {}).equals(textReader.readName())
						&& StringDecoder.decode(new byte[] {}).equals(textReader.readValue())
						&& contactRecords.size() > 0) {
					contactGroups.addItem(contactRecords);
					contactRecords = new EmptyList<FormRecord>();
				}
			}

			if (contactRecords.size() > 0)
				contactGroups.addItem(contactRecords);

			return contactGroups;
		} finally {
			if (textReader != null) {
				textReader.dispose();
			}
		}
	}
}
