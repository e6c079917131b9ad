/*
 * Models a contact as a message item split into property sets for names, telephones, work details,
 * addresses, events, personal info, other fields and a photo. The public constructor builds empty
 * sets and stamps contact defaults. The package-private constructor checks an existing message's
 * class, builds every set from that message and copies its attachments. Saving is driven by a
 * format code: vCard through a converter, the converter's WebDAV stream, or the message rebuilt by
 * toMapiMessage, where each set writes its properties back. The three stream callbacks route into
 * saveDefault, saveWithFormat and saveWithOptions.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.email.internal.lang.ObjectCasts;
import com.belvovio.comparison.internal.vendor.formats.email.internal.patterns.ConstantKey;
import com.belvovio.comparison.internal.vendor.formats.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.vendor.formats.email.system.Enum;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.formats.email.system.io.MemoryStream;
import com.belvovio.comparison.internal.vendor.formats.email.system.io.Stream;

import java.util.Arrays;

/**
 * Represents a contact.
 */
public final class MapiContact extends MapiMessageItemBase {

    static final String messageClass = StringDecoder.decode(new byte[] { });

    private String itemId;
    private String fileAs;
    private String uid;
    private MapiContactNamePropertySet nameInfo;
    private MapiContactTelephonePropertySet telephones;
    private MapiContactProfessionalPropertySet professionalInfo;
    private MapiContactElectronicAddressPropertySet electronicAddresses;
    private MapiContactPhysicalAddressPropertySet physicalAddresses;
    private MapiContactEventPropertySet events;
    private MapiContactPersonalInfoPropertySet personalInfo;
    /**
     * Unlike the property sets, the photo may be null; toMapiMessage then skips it and treats no
     * attachment as the photo.
     */
    private MapiContactPhoto photo;
    private MapiContactOtherPropertySet otherFields;

    /**
     * Initializes a new instance of MapiContact class.
     */
    public MapiContact() {
        // Every property set starts non-null, so the getters and toMapiMessage call into them
        // without checks.
        setOtherFields(new MapiContactOtherPropertySet());
        setNameInfo(new MapiContactNamePropertySet());
        setPhysicalAddresses(new MapiContactPhysicalAddressPropertySet());
        setPersonalInfo(new MapiContactPersonalInfoPropertySet());
        setProfessionalInfo(new MapiContactProfessionalPropertySet());
        setEvents(new MapiContactEventPropertySet());
        setTelephones(new MapiContactTelephonePropertySet());
        setElectronicAddresses(new MapiContactElectronicAddressPropertySet());

        setProperty(MapiProperty.createMapiPropertyFromLong(0x340D0003L, 0x00040E79L));
        setsIMapiMessageItemMembers(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
        setMessageFlags(0x00000008);
        if (LicenseState.isMeteredLicense()) {
            Metered.init();
        }
    }

    MapiContact(MapiMessage contact) {
        // The source message's properties go to the base constructor before the message class
        // check runs.
        super(contact.getProperties());
        // Comparison mode 5 is passed to the string comparer; a message of any other class throws
        // InvalidOperationException.
        if (!StringHelper.areEqualWithComparison(contact.getMessageClass(), StringDecoder.decode(new byte[] { }), (short) 5)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[] { }));
        }

        setNamedPropertyMapping(contact.getNamedPropertyMapping());
        // Fields are assigned directly here, bypassing the null-replacing setters; each set is
        // built from the same message.
        otherFields = new MapiContactOtherPropertySet(contact);
        nameInfo = new MapiContactNamePropertySet(contact);
        personalInfo = new MapiContactPersonalInfoPropertySet(contact);
        professionalInfo = new MapiContactProfessionalPropertySet(contact);
        telephones = new MapiContactTelephonePropertySet(contact);
        electronicAddresses = new MapiContactElectronicAddressPropertySet(contact);
        physicalAddresses = new MapiContactPhysicalAddressPropertySet(contact);
        events = new MapiContactEventPropertySet(contact);
        photo = MapiContactPhoto.fromMessage(contact);

        // File-as is filled only when the message carries this string property; otherwise it stays
        // null.
        if (contact.getProperties().containsKey(0x6707001EL)) {
            setFileAs(contact.getProperties().get_Item(0x6707001EL).getString());
        }

        // Adds the result of copy() for each source attachment rather than the attachment itself.
        for (MapiAttachment attachment : contact.getAttachments()) {
            attachments.add(attachment.copy());
        }
    }

    /**
     * Gets the contact's item id.
     */
    @Override
    public final String getItemId() {
        return itemId;
    }

    @Override
    final void setItemId(String value) {
        itemId = value;
    }

    final String getFileAs() {
        return fileAs;
    }

    final void setFileAs(String value) {
        fileAs = value;
    }

    final String getUid() {
        return uid;
    }

    final void setUid(String value) {
        uid = value;
    }

    public final MapiContactNamePropertySet getNameInfo() {
        return nameInfo;
    }

    /**
     * Null becomes a new empty set, so the getter never returns null; every other set setter
     * follows the same rule, but setPhoto does not.
     */
    public final void setNameInfo(MapiContactNamePropertySet value) {
        if (value == null) {
            value = new MapiContactNamePropertySet();
        }

        nameInfo = value;
    }

    public final MapiContactPersonalInfoPropertySet getPersonalInfo() {
        return personalInfo;
    }

    public final void setPersonalInfo(MapiContactPersonalInfoPropertySet value) {
        if (value == null) {
            value = new MapiContactPersonalInfoPropertySet();
        }

        personalInfo = value;
    }

    public final MapiContactProfessionalPropertySet getProfessionalInfo() {
        return professionalInfo;
    }

    public final void setProfessionalInfo(MapiContactProfessionalPropertySet value) {
        if (value == null) {
            value = new MapiContactProfessionalPropertySet();
        }

        professionalInfo = value;
    }

    public final MapiContactTelephonePropertySet getTelephones() {
        return telephones;
    }

    public final void setTelephones(MapiContactTelephonePropertySet value) {
        if (value == null) {
            value = new MapiContactTelephonePropertySet();
        }

        telephones = value;
    }

    public final MapiContactElectronicAddressPropertySet getElectronicAddresses() {
        return electronicAddresses;
    }

    public final void setElectronicAddresses(MapiContactElectronicAddressPropertySet value) {
        if (value == null) {
            value = new MapiContactElectronicAddressPropertySet();
        }

        electronicAddresses = value;
    }

    public final MapiContactPhysicalAddressPropertySet getPhysicalAddresses() {
        return physicalAddresses;
    }

    public final void setPhysicalAddresses(MapiContactPhysicalAddressPropertySet value) {
        if (value == null) {
            value = new MapiContactPhysicalAddressPropertySet();
        }

        physicalAddresses = value;
    }

    /**
     * Gets the contact's events.
     */
    public final MapiContactEventPropertySet getEvents() {
        return events;
    }

    public final void setEvents(MapiContactEventPropertySet value) {
        if (value == null) {
            value = new MapiContactEventPropertySet();
        }

        events = value;
    }

    public final MapiContactOtherPropertySet getOtherFields() {
        return otherFields;
    }

    public final void setOtherFields(MapiContactOtherPropertySet value) {
        if (value == null) {
            value = new MapiContactOtherPropertySet();
        }

        otherFields = value;
    }

    /**
     * Gets the contact's photo.
     */
    public final MapiContactPhoto getPhoto() {
        return photo;
    }

    public final void setPhoto(MapiContactPhoto value) {
        photo = value;
    }

    void saveDefault(Stream stream) {
        saveWithOptions(stream, VCardSaveOptions.getDefault());
    }

    void saveWithFormat(Stream stream, int saveFormat) {
        // Code 0 uses the default vCard options and code 1 the default WebDAV options. Code 2
        // saves the rebuilt message directly, without the stream checks of saveWithOptions. Any
        // other code throws NotSupportedException.
        switch (saveFormat) {
            case 0:
            {
                saveWithOptions(stream, VCardSaveOptions.getDefault());
                break;
            }
            case 1:
                saveWithOptions(stream, WebDavContactSaveOptions.getDefault());
                break;
            case 2:
            {
                toMapiMessage().saveTo(stream);
                break;
            }
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[] { }));
        }
    }

    void saveWithOptions(Stream stream, ContactSaveOptions options) {
        // Checks run in order (null stream, null options, unwritable stream), and each one fails
        // before any conversion work.
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] { }));
        } else if (options == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] { }));
        } else if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[] { }));
        }

        switch (options.getSaveFormat()) {
            case 0:
            {
                // A null result means the options are not VCardSaveOptions, which is refused
                // below, as is an undefined vCard version.
                VCardSaveOptions vCardSaveOptions = ObjectCasts.safeCast(options, VCardSaveOptions.class);
                if (vCardSaveOptions == null) {
                    throw new ArgumentException(StringDecoder.decode(new byte[] { }));
                } else if (!Enum.isDefined(ObjectCasts.typeOf(VCardVersion.class), vCardSaveOptions.getVersion())) {
                    throw new NotSupportedException(StringDecoder.decode(new byte[] { }));
                }

                // A fresh converter is built on each save, so output reflects the contact's state
                // at this call.
                ContactConverter card = new ContactConverter(this);
                VCardWriter.write(stream, card.toVCard(), vCardSaveOptions);
                break;
            }
            case 1:
            {
                ContactConverter card = new ContactConverter(this);
                // The converter's stream is treated as a MemoryStream, and its whole content is
                // copied to the target in one write.
                MemoryStream memoryStream = ObjectCasts.safeCast(card.toWebDavStream(), MemoryStream.class);
                byte[] cardContent = memoryStream.toArray();
                stream.write(cardContent, 0, cardContent.length);
                break;
            }
            case 2:
            {
                toMapiMessage().saveTo(stream);
                break;
            }
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[] { }));
        }
    }

    /**
     * Sets the body content; for body type 1 the matching pattern is removed from the value first.
     */
    @Override
    public void setBodyContent(String value, int bodyType) {
        ArgumentGuard.checkNotNull(value, StringDecoder.decode(new byte[] { }));

        // For body type 1 only, text matched by the ConstantKey pattern is removed before the base
        // stores the value. Other types pass through unchanged.
        if (bodyType == 1 && StringHelper.contains(value, StringDecoder.decode(new byte[] { })))
        {
            value = new ConstantKey(StringDecoder.decode(new byte[] { }))
                    .replace(value, StringHelper.EMPTY);
        }
        super.setBodyContent(value, bodyType);
    }

    @Override
    MapiMessage toMapiMessage() {
        // Starts from the base message, then applies notes, subject, each property set, photo and
        // attachments in that order.
        MapiMessage contact = super.toMapiMessage();

        // Notes are written only when non-empty. Body type 1 gets the same stripping as
        // setBodyContent, types 0 and 2 are copied as is, and any other type writes no body.
        if (!StringHelper.isNullOrEmpty(getPersonalInfo().getNotes()))
        {
            switch (getPersonalInfo().getNotesBodyType())
            {
                case 1:
                    String value = getPersonalInfo().getNotes();
                    if (StringHelper.contains(value, StringDecoder.decode(new byte[] { })))
                    {
                        value = new ConstantKey(StringDecoder.decode(new byte[] { }))
                                .replace(getPersonalInfo().getNotes(), StringHelper.EMPTY);
                    }
                    contact.setBodyContent(value, 1);
                    break;
                case 0:
                    contact.setBodyContent(getPersonalInfo().getNotes(), 0);
                    break;
                case 2:
                    contact.setBodyContent(getPersonalInfo().getNotes(), 2);
                    break;
            }
        }

        // The subject falls back to the display name and then to an empty string, so the message
        // never gets a null subject.
        String subject = getSubject();
        if (subject == null) {
            subject = nameInfo.getDisplayName();
        }
        if (subject == null) {
            subject = StringHelper.EMPTY;
        }
        contact.setSubject(subject);

        getOtherFields().writeTo(contact);
        getNameInfo().writeTo(contact);
        personalInfo.writeTo(contact);
        getProfessionalInfo().writeTo(contact);
        telephones.writeTo(contact);
        electronicAddresses.writeTo(contact);
        physicalAddresses.writeTo(contact);
        events.writeTo(contact);

        if (photo != null) {
            photo.writeTo(contact);
        }

        // Attachments whose bytes equal the photo data are skipped, because the photo was written
        // by its own writeTo above; the rest are added via copy().
        for (MapiAttachment attachment : attachments) {
            if (!isPhotoAttachment(attachment)) {
                contact.getAttachments().add(attachment.copy());
            }
        }

        // If any attachment remains, a boolean property is set to 1 and flag 0x10 is ORed into the
        // message flags.
        if (contact.getAttachments().size() != 0)
        {
            contact.setLongProperty(0x0e1b000bL, 1L);
            contact.setMessageFlags(contact.getFlags() | 0x00000010);
        }
        return contact;
    }

    private boolean isPhotoAttachment(MapiAttachment attachment) {
        // Matches by byte content, so any attachment with identical data counts as the photo; with
        // no photo, nothing matches.
        return photo != null && Arrays.equals(photo.getData(), attachment.getBinaryData());
    }
}
