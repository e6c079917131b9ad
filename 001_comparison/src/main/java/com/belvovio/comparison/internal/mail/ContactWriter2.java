/*
 * Collects the parts of a contact card and writes them to a writable stream in one of three save
 * formats. Callers choose options by format number or pass their own options. writeToStream checks
 * the stream and the options, and only then does buildCard gather every present part into a
 * ContainerReader in a fixed order. The chosen format writes that card as property sections, as a
 * byte array, or as a copied writer output.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.helpers.types.BitMask;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

public final class ContactWriter2 {
    private ContactDetails header;
    private ContactNameList names = new ContactNameList();
    private ContactNoteList phones = new ContactNoteList();
    private BitFlagsList urls = new BitFlagsList();
    private ContactInfoList emails = new ContactInfoList();
    private String formattedName;
    private String note;
    private Dimensions photo;
    private ContactOrganization organization;
    private ContactRecord extras;
    private TextBlock categories;
    /**
     * Each non-empty line is parsed with Cookie.parseLine and added last, after all the structured
     * parts.
     */
    private StringList rawLines = new StringList();

    /**
     * Header, extras, organization and categories start out non-null, so buildCard writes their
     * sections.
     */
    public ContactWriter2() {
        this.extras = new ContactRecord();
        this.header = new ContactDetails();
        this.organization = new ContactOrganization();
        this.categories = new TextBlock();
    }

    final void writeWithDefaultOptions(RandomAccessSource stream) {
        writeToStream(stream, FlaggedSaveOptions.createDefault());
    }

    /**
     * Maps 0, 1 and 2 to the default flagged, legacy and style options. Any other number throws
     * FormatException2 before the stream is touched.
     */
    final void writeWithFormat(RandomAccessSource stream, int format) {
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
        writeToStream(stream, options);
    }

    /**
     * Checks run in this order: null stream, null options, then a stream that cannot be written. A
     * card is built only inside a branch that passed its checks.
     */
    final void writeToStream(RandomAccessSource stream, ContactSaveOptions options) {
        if (stream == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        if (options == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        if (!stream.canWrite()) {
            throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }
        switch (options.getSaveFormat()) {
            case 0:
                // Format 0 needs options of type FlaggedSaveOptions. A null cast result throws
                // ArgumentException2, and the options' version must be defined in ByteOrderCodes.
                FlaggedSaveOptions flaggedOptions = BitMask.castTo(options, FlaggedSaveOptions.class);
                if (flaggedOptions == null) {
                    throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
                }
                if (!EnumBase.isDefined(BitMask.typeOf(ByteOrderCodes.class), flaggedOptions.getVersion())) {
                    throw new FormatException2(StringDecoder.decode(new byte[] {}));
                }
                PropertySectionCodec.writeSections(stream, buildCard(options), flaggedOptions);
                break;
            case 1:
                // Serializes the whole card into a ByteStream, copies it to an array and writes
                // every byte in one call.
                byte[] bs = BitMask.castTo(new ContainerSerializer(buildCard(options)).toStream(), ByteStream.class).toArray();
                stream.write(bs, 0, bs.length);
                break;
            case 2:
                // Copies the serializer writer's output straight into the stream, with no
                // intermediate array.
                new ContainerSerializer(buildCard(options)).getWriter().getOutput().copyTo(stream);
                break;
            // Save formats other than 0, 1 or 2 throw here, so no card is built.
            default:
                throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * Sections are added in this order: header, names, phones, emails, extras, photo, formatted
     * name, organization, categories, urls, note, then raw lines. Each part is skipped when null.
     * List items go in through addItem, and the photo, formatted name and note go in through
     * putItem under a key.
     */
    private ContainerReader buildCard(ContactSaveOptions options) {
        ContainerReader reader = new ContainerReader();
        if (this.header != null) {
            this.header.writeTo(reader, options);
        }
        if (this.names != null) {
            for (ContactName name : this.names) {
                Cookie property = name.toProperty();
                reader.addItem(property);
            }
        }
        if (this.phones != null) {
            for (ContactNote phone : this.phones) {
                reader.addItem(phone.getContent());
            }
        }
        if (this.emails != null) {
            for (ContactInfo email : this.emails) {
                Cookie property = email.toProperty();
                reader.addItem(property);
            }
        }
        if (this.extras != null) {
            this.extras.writeTo(reader, options);
        }
        // A photo is written only when it is set and not zero.
        if (this.photo != null && !this.photo.isZero()) {
            reader.putItem(StringDecoder.decode(new byte[] {}), this.photo.toProperty());
        }
        // The formatted name and, further down, the note are written only when non-empty.
        if (!StringUtils.isNullOrEmpty(this.formattedName)) {
            Cookie property = new Cookie();
            property.setName(StringDecoder.decode(new byte[] {}));
            property.setEncodedValue(this.formattedName);
            reader.putItem(StringDecoder.decode(new byte[] {}), property);
        }
        if (this.organization != null) {
            this.organization.writeTo(reader);
        }
        if (this.categories != null) {
            this.categories.saveTo(reader);
        }
        if (this.urls != null) {
            for (BitFlagsRecord url : this.urls) {
                Cookie property = url.toRecord();
                reader.addItem(property);
            }
        }
        if (!StringUtils.isNullOrEmpty(this.note)) {
            Cookie property = new Cookie();
            property.setName("");
            property.setEncodedValue(this.note);
            reader.putItem("", property);
        }
        // Empty raw lines are skipped instead of being parsed.
        for (String raw : this.rawLines) {
            if (!StringUtils.isNullOrEmpty(raw)) {
                Cookie property = Cookie.parseLine(raw);
                reader.addItem(property);
            }
        }
        return reader;
    }
}
