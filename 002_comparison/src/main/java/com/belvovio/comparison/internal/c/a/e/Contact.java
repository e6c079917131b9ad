package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.office.email.runtime.EnumBase;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.collections.generic.GenericList;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.collections.generic.IGenericList;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.io.FileStream;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.io.MemoryStream;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.io.Stream;
import com.belvovio.comparison.internal.thirdparty.office.email.system.lang.SerializableType;
import com.belvovio.comparison.internal.thirdparty.office.email.system.lang.StringHelper;
import com.belvovio.comparison.internal.thirdparty.office.email.system.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.office.email.system.streams.StreamWriteAction;
import com.belvovio.comparison.internal.thirdparty.office.email.system.streams.StreamWriteRunner;
import com.belvovio.comparison.internal.thirdparty.office.email.system.text.TextEncoding;
import com.belvovio.comparison.internal.thirdparty.office.email.system.xml.XmlTextReader;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Represents a contact.
 */
@SerializableType
public class Contact implements PersonalInfoItem {
    private final ItemId id = new ItemId();
    private int gender;
    private String location;
    private String officeLocation;
    private String freeBusyLocation;
    private String computerNetworkName;
    private TextEncoding preferredTextEncoding;
    private String initials;
    private String displayName;
    private String prefix;
    private String givenName;
    private String middleName;
    private String surname;
    private String suffix;
    private String notes;
    private int notesFormat = 0;
    private String nickname;
    private ContactPhoto photo;
    private String companyName;
    private String profession;
    private String jobTitle;
    private String departmentName;
    private String fileAs;
    private long fileAsMapping = 0xFFFFFFFFL;
    private String account;
    private String organizationalIdNumber;
    private String customerId;
    private String governmentIdNumber;
    private String hobbies;
    private String language;
    private final ContactEmailAddressCollection emailAddresses = new ContactEmailAddressCollection();
    private final ContactPhysicalAddressCollection physicalAddresses = new ContactPhysicalAddressCollection();
    private final ContactPhoneNumberCollection phoneNumbers = new ContactPhoneNumberCollection();
    private final ContactUrlCollection urls = new ContactUrlCollection();
    private final ContactEventCollection events = new ContactEventCollection();
    private final ContactInstantMessengerCollection instantMessengers = new ContactInstantMessengerCollection();
    private final AssociatedPersonCollection associatedPersons = new AssociatedPersonCollection();
    private final ContactAttachmentCollection attachments = new ContactAttachmentCollection();
    private final Dictionary<ExtendedPropertyDescriptor, Object> extendedProperties = new Dictionary<>();

    /**
     * Gets contact record id.
     *
     * @return Contact record id.
     */
    public final ItemId getId() {
        return id;
    }

    /**
     * Gets or sets contact's gender.
     *
     * @return Contact's gender representation.
     */
    public final int getGender() {
        return gender;
    }

    public final void setGender(int value) {
        gender = value;
    }

    /**
     * Gets or sets the location where the contact is situated.
     *
     * @return The location where the contact is situated.
     */
    public final String getLocation() {
        return location;
    }

    public final void setLocation(String value) {
        location = value;
    }

    /**
     * Provides detail information on the contact.
     *
     * @return The location where contact is located in the office.
     */
    public final String getOfficeLocation() {
        return officeLocation;
    }

    public final void setOfficeLocation(String value) {
        officeLocation = value;
    }

    /**
     * Gets or sets the location where the contact is available for the meeting request.
     *
     * @return The location where the contact is available for the meeting request.
     */
    public final String getFreeBusyLocation() {
        return freeBusyLocation;
    }

    public final void setFreeBusyLocation(String value) {
        freeBusyLocation = value;
    }

    /**
     * Gets or sets the network address of the computer.
     *
     * @return The network address of the computer.
     */
    public final String getComputerNetworkName() {
        return computerNetworkName;
    }

    public final void setComputerNetworkName(String value) {
        computerNetworkName = value;
    }

    /**
     * Gets or sets client's preferred text encoding.
     *
     * @return Client's preferred text encoding.
     */
    public final Charset getPreferredTextEncoding() {
        return CharsetConverter.toCharset(resolveEncoding());
    }

    TextEncoding resolveEncoding() {
        return preferredTextEncoding != null ? preferredTextEncoding : TextEncoding.getDefault();
    }

    public final void setPreferredTextEncoding(Charset value) {
        storeEncoding(TextEncoding.fromCharset(value));
    }

    void storeEncoding(TextEncoding value) {
        preferredTextEncoding = value;
    }

    /**
     * Gets or sets the contact's initials.
     *
     * @return The contact's initials.
     */
    public final String getInitials() {
        return initials;
    }

    public final void setInitials(String value) {
        initials = value;
    }

    /**
     * Gets or sets a string used for displaying the contact record in views where the contact record data appears.
     *
     * @return A string used for displaying the contact record in views where the contact record data appears.
     */
    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    /**
     * Gets or sets the honorific or job-specific title for the contact person.
     *
     * @return The honorific or job-specific title for the contact person.
     */
    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    /**
     * Gets or sets the contact's first name.
     *
     * @return The contact's first name.
     */
    public final String getGivenName() {
        return givenName;
    }

    public final void setGivenName(String value) {
        givenName = value;
    }

    /**
     * Gets or sets the contact's middle name.
     *
     * @return The contact's middle name.
     */
    public final String getMiddleName() {
        return middleName;
    }

    public final void setMiddleName(String value) {
        middleName = value;
    }

    /**
     * Gets or sets the contact's last name.
     *
     * @return The contact's last name.
     */
    public final String getSurname() {
        return surname;
    }

    public final void setSurname(String value) {
        surname = value;
    }

    /**
     * Gets or sets the honorific or job-specific suffix for the contact person.
     *
     * @return The honorific or job-specific suffix for the contact person.
     */
    public final String getSuffix() {
        return suffix;
    }

    public final void setSuffix(String value) {
        suffix = value;
    }

    /**
     * Gets or sets the notes typed by the user for the contact record.
     *
     * @return The notes typed by the user for the contact record.
     */
    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String value) {
        notes = value;
    }

    /**
     * Gets notes representation format.
     *
     * @return Notes representation format.
     */
    public final int getNotesFormat() {
        return notesFormat;
    }

    public final void setNotesFormat(int value) {
        notesFormat = value;
    }

    /**
     * Gets or sets the informal or familiar name of the contact person.
     *
     * @return The informal or familiar name of the contact person.
     */
    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String value) {
        nickname = value;
    }

    /**
     * Gets or sets contact's photo.
     *
     * @return Contact's photo.
     */
    public final ContactPhoto getPhoto() {
        return photo;
    }

    public final void setPhoto(ContactPhoto value) {
        photo = value;
    }

    /**
     * Gets or sets the contact's company name.
     *
     * @return The contact's company name.
     */
    public final String getCompanyName() {
        return companyName;
    }

    public final void setCompanyName(String value) {
        companyName = value;
    }

    /**
     * Gets or sets the contact's profession.
     *
     * @return The contact's profession.
     */
    public final String getProfession() {
        return profession;
    }

    public final void setProfession(String value) {
        profession = value;
    }

    /**
     * Gets or sets the contact's position title held at his place of work.
     *
     * @return The contact's position title held at his place of work.
     */
    public final String getJobTitle() {
        return jobTitle;
    }

    public final void setJobTitle(String value) {
        jobTitle = value;
    }

    /**
     * Gets or sets the contact's department.
     *
     * @return The contact's department.
     */
    public final String getDepartmentName() {
        return departmentName;
    }

    public final void setDepartmentName(String value) {
        departmentName = value;
    }

    /**
     * How the contact record is to be filed.
     *
     * @return How the contact record is to be filed.
     */
    public final String getFileAs() {
        return fileAs;
    }

    public final void setFileAs(String value) {
        fileAs = value;
    }

    /**
     * Gets or sets how contact's 'file-as' should be built.
     *
     * @return How contact's 'file-as' should be built.
     */
    public final long getFileAsMapping() {
        return fileAsMapping;
    }

    public final void setFileAsMapping(long value) {
        fileAsMapping = value;
    }

    /**
     * Gets or sets the contact identifier for the contact.
     *
     * @return Account related information.
     */
    public final String getAccount() {
        return account;
    }

    public final void setAccount(String value) {
        account = value;
    }

    /**
     * Gets or sets contact's organizational ID number.
     *
     * @return Contact's organizational ID number.
     */
    public final String getOrganizationalIdNumber() {
        return organizationalIdNumber;
    }

    public final void setOrganizationalIdNumber(String value) {
        organizationalIdNumber = value;
    }

    /**
     * Gets or sets the contact's customer identifier.
     *
     * @return The contact's customer identifier.
     */
    public final String getCustomerId() {
        return customerId;
    }

    public final void setCustomerId(String value) {
        customerId = value;
    }

    /**
     * Gets or sets the contact's government identification number.
     *
     * @return The contact's government identification number.
     */
    public final String getGovernmentIdNumber() {
        return governmentIdNumber;
    }

    public final void setGovernmentIdNumber(String value) {
        governmentIdNumber = value;
    }

    /**
     * Gets or sets the activities the contact enjoys, used for informational purposes only.
     *
     * @return The activities the contact enjoys, used for informational purposes only.
     */
    public final String getHobbies() {
        return hobbies;
    }

    public final void setHobbies(String value) {
        hobbies = value;
    }

    /**
     * Gets or sets the contact's language.
     *
     * @return The contact's language.
     */
    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String value) {
        language = value;
    }

    /**
     * Collection of email addresses for the contact.
     *
     * @return Collection of email addresses for the contact.
     */
    public final ContactEmailAddressCollection getEmailAddresses() {
        return emailAddresses;
    }

    /**
     * Collection of physical addresses for the contact.
     *
     * @return Collection of physical addresses for the contact.
     */
    public final ContactPhysicalAddressCollection getPhysicalAddresses() {
        return physicalAddresses;
    }

    /**
     * Collection of phone numbers for the contact.
     *
     * @return Collection of phone numbers for the contact.
     */
    public final ContactPhoneNumberCollection getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Collection of URLs for the contact.
     *
     * @return Collection of URLs for the contact.
     */
    public final ContactUrlCollection getUrls() {
        return urls;
    }

    /**
     * Collection of events for the contact.
     *
     * @return Collection of events for the contact.
     */
    public final ContactEventCollection getEvents() {
        return events;
    }

    /**
     * Collection of instant messengers for the contact.
     *
     * @return Collection of instant messengers for the contact.
     */
    public final ContactInstantMessengerCollection getInstantMessengers() {
        return instantMessengers;
    }

    /**
     * Gets collection of associated persons for current contact.
     *
     * @return Associated persons for current contact.
     */
    public final AssociatedPersonCollection getAssociatedPersons() {
        return associatedPersons;
    }

    /**
     * Gets contact attachments.
     *
     * @return Contact attachments.
     */
    public final ContactAttachmentCollection getAttachments() {
        return attachments;
    }

    /**
     * Gets extended properties.
     *
     * @return Extended properties.
     */
    final Dictionary<ExtendedPropertyDescriptor, Object> getExtendedProperties() {
        return extendedProperties;
    }

    public static MapiContact to_MapiContact(Contact contact) {
        if (contact == null) {
            return null;
        }

        return new ContactConverter(contact).toMapiContact();
    }

    public static Contact to_Contact(MapiContact contact) {
        if (contact == null) {
            return null;
        }
        return new ContactConverter(contact).toContact();
    }

    /**
     * Saves the contact to the given stream in vCard format.
     *
     * @param stream Target stream
     */
    public final void save(final OutputStream stream) {
        StreamWriteRunner.run(new StreamWriteAction(stream) {
            @Override
            public void write(Stream output) {
                writeDefault(output);
            }
        });
    }

    void writeDefault(Stream output) {
        writeWithOptions(output, VCardSaveOptions.getDefault());
    }

    /**
     * Saves the contact to the given path in vCard format.
     *
     * @param filePath Path and file name
     */
    public final void save(String filePath) {
        save(filePath, VCardSaveOptions.getDefault());
    }

    /**
     * Saves the contact to the given path using the given options.
     *
     * @param filePath    Path and file name
     * @param saveOptions Options used in conversion from different contact formats
     */
    public final void save(String filePath, ContactSaveOptions saveOptions) {
        if (StringHelper.isNullOrEmpty(filePath)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        if (saveOptions == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        FileStream document = new FileStream(filePath, 2, 2);
        try {
            writeWithOptions(document, saveOptions);
            if (DiagnosticsSwitch.isEnabled()) {
                DiagnosticsDump.dumpStream(document);
            }
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Saves the contact to the given path and file name in the given format.
     *
     * @param filePath   Path and file name
     * @param saveFormat Format to save given file.
     */
    public final void save(String filePath, int saveFormat) {
        ContactSaveOptions options;
        switch (saveFormat) {
            case 0:
                options = VCardSaveOptions.getDefault();
                break;
            case 1:
                options = WebDavSaveOptions.getDefault();
                break;
            case 2:
                options = MsgSaveOptions.getDefault();
                break;
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
        save(filePath, options);
    }

    /**
     * Saves the contact to the given stream in the given format.
     *
     * @param stream     Target stream
     * @param saveFormat Format to save given file.
     */
    public final void save(final OutputStream stream, final int saveFormat) {
        StreamWriteRunner.run(new StreamWriteAction(stream) {
            @Override
            public void write(Stream output) {
                writeFormat(output, saveFormat);
            }
        });
    }

    void writeFormat(Stream output, int saveFormat) {
        ContactSaveOptions options;
        switch (saveFormat) {
            case 0:
                options = VCardSaveOptions.getDefault();
                break;
            case 1:
                options = WebDavSaveOptions.getDefault();
                break;
            case 2:
                options = MsgSaveOptions.getDefault();
                break;
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
        writeWithOptions(output, options);
    }

    /**
     * Saves the contact to the given stream using the given options.
     *
     * @param stream      Target stream
     * @param saveOptions Options used in conversion from different contact formats
     */
    public final void save(final OutputStream stream, final ContactSaveOptions saveOptions) {
        StreamWriteRunner.run(new StreamWriteAction(stream) {
            @Override
            public void write(Stream output) {
                writeWithOptions(output, saveOptions);
            }
        });
    }

    void writeWithOptions(Stream output, ContactSaveOptions saveOptions) {
        if (output == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (saveOptions == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!output.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }

        switch (saveOptions.getSaveFormat()) {
            case 0:
                VCardSaveOptions vcardSaveOptions = Operators.castAs(saveOptions, VCardSaveOptions.class);
                if (vcardSaveOptions == null) {
                    throw new ArgumentException(StringDecoder.decode(new byte[]{}));
                } else if (!EnumBase.isDefined(Operators.typeOf(VCardVersion.class), Operators.box(vcardSaveOptions.getVersion()))) {
                    throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
                }

                VCardWriter.write(output, new ContactConverter(this).toVCard(), vcardSaveOptions);
                break;
            case 1:
                byte[] bytes = ((MemoryStream) new ContactConverter(this).toWebDav()).toArray();
                output.write(bytes, 0, bytes.length);
                break;
            case 2:
                new ContactConverter(this).toMapiContact().toMessage().save(output);
                break;
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Loads a contact from the given path and file name using default options.
     *
     * @param filePath Path and file name to open
     * @return An instance of {@link Contact}
     */
    @Deprecated
    public static Contact load(String filePath) {
        FileStream document = new FileStream(filePath, 3, 1);
        try {
            Contact contact = loadDefault(document);
            if (DiagnosticsSwitch.isEnabled()) {
                DiagnosticsDump.dumpStream(document);
            }
            return contact;
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Loads a contact from the given path and file name in the given format.
     *
     * @param filePath Path and file name to open
     * @param format   Format to open given file.
     * @return An instance of {@link Contact}
     */
    @Deprecated
    public static Contact load(String filePath, int format) {
        FileStream document = new FileStream(filePath, 3, 1);
        try {
            Contact contact = loadFormat(document, format);
            if (DiagnosticsSwitch.isEnabled()) {
                DiagnosticsDump.dumpStream(document);
            }
            return contact;
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Loads a contact from the given stream using default options.
     *
     * @param stream Input stream to open
     * @return An instance of {@link Contact}
     */
    @Deprecated
    public static Contact load(InputStream stream) {
        return loadDefault(Stream.fromInputStream(stream));
    }

    static Contact loadDefault(Stream input) {
        return loadFormat(input, ContactLoadFormat.VCard);
    }

    /**
     * Loads a contact from the given stream in the given format.
     *
     * @param stream Input stream to open
     * @param format Format to open given file.
     * @return An instance of {@link Contact}
     */
    @Deprecated
    public static Contact load(InputStream stream, int format) {
        return loadFormat(Stream.fromInputStream(stream), format);
    }

    static Contact loadFormat(Stream input, int loadFormat) {
        final MapiContact contact;
        switch (loadFormat) {
            case ContactLoadFormat.WebDav:
                GenericList<IGenericList<WebDavProperty>> groups = readGroups(input);
                IGenericList<WebDavProperty> tags = groups.get_Item(0);
                return new ContactConverter((Iterable<WebDavProperty>) tags, 0).toContact();
            case ContactLoadFormat.VCard:
                return new ContactConverter(input).toContact();
            case ContactLoadFormat.Msg:
                ItemInfo info = ItemInfo.fromStream(input);
                contact = new MapiContact(info);
                return new ContactConverter(contact).toContact();
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /**
     * Reads the property groups of a WebDAV response, one group per matching parent element.
     */
    static GenericList<IGenericList<WebDavProperty>> readGroups(Stream input) {
        XmlTextReader reader = new XmlTextReader(input);
        try {
            reader.setWhitespaceHandling(2);
            GenericList<IGenericList<WebDavProperty>> groups = new GenericList<>();
            GenericList<WebDavProperty> currentGroup = new GenericList<>();

            while (reader.read()) {
                if (StringDecoder.decode(new byte[]{}).equals(reader.getLocalName()) && StringDecoder.decode(new byte[]{}).equals(reader.getNamespaceUri())) {
                    int depth = reader.getDepth() + 1;

                    if (reader.read()) {
                        while (reader.getDepth() == depth) {
                            WebDavProperty tag = new WebDavProperty();
                            tag.setLocalName(reader.getLocalName());
                            tag.setNamespaceUri(reader.getNamespaceUri());
                            tag.setValue(reader.readString());

                            if (DiagnosticsSwitch.isEnabled()) {
                                DiagnosticsDump.dumpData(TextEncoding.getDefault().getBytes(tag.toString()));
                            }
                            currentGroup.addItem(tag);
                        }
                    }
                }

                if (StringDecoder.decode(new byte[]{}).equals(reader.getLocalName()) && StringDecoder.decode(new byte[]{}).equals(reader.getNamespaceUri())) {
                    if (currentGroup.size() > 0) {
                        groups.addItem(currentGroup);
                        currentGroup = new GenericList<>();
                    }
                }
            }

            if (currentGroup.size() > 0) {
                groups.addItem(currentGroup);
            }

            return groups;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
