package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.encoding.ByteEncodings;
import com.belvovio.comparison.internal.mail.common.types.BitMask;
import com.belvovio.comparison.internal.mail.common.regex.RegexBuilder;

import java.util.Arrays;

/**
 * A property-based document made up of separately settable parts.
 */
public final class PackageDocument extends BaseState {
    static final String partName = StringDecoder.decode(new byte[] {});
    private String title;
    private String subject;
    private DocumentSummary core;
    private DocumentProperties relations;
    private StyleInfo customProps;
    private PartsCollection parts;
    private StyleChanges content;
    private ComparisonHashes signatures;
    private AppPropertiesPart appProps;
    private HashPart hash;
    private RootRelationsPart rootRelations;

    /**
     * Initializes a new instance of the PackageDocument class.
     */
    public PackageDocument() {
        this.rootRelations = new RootRelationsPart(this);
        this.core = new DocumentSummary(this);
        this.appProps = new AppPropertiesPart(this);
        this.customProps = new StyleInfo(this);
        this.relations = new DocumentProperties(this);
        this.parts = new PartsCollection(this);
        this.content = new StyleChanges(this);
        this.signatures = new ComparisonHashes(this);

        this.addProperty(PropertyValue.fromInt64(873267203L, 265849L));
        initialize(PackageDocument.partName, StringUtils.EMPTY, StringUtils.EMPTY);
        this.setFlags(8L);

        if (Logger2.isEnabled()) {
            MemoryUsage.reportOnce();
        }
    }

    /**
     * Initializes a new instance of the PackageDocument class.
     *
     * @param title The title of the package.
     * @param description The description of the package.
     */
    public PackageDocument(String title, String description) {
        this();

        this.setDisplayName(title);
        this.core.setTitle(title);

        if (description != null) {
            this.parts.setData(StringCodec.encode(description));
            this.parts.getFirst().setText(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { title, description }));
        }
    }

    /**
     * Initializes a new instance of the PackageDocument class.
     *
     * @param message The source document.
     */
    PackageDocument(MailItem message) {
        super(message.getProperties());

        if (!StringUtils.equalsWith(message.getTypeName(),
            StringDecoder.decode(new byte[] {}), (short) 5)) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        this.save(message.getDataStream());
        this.rootRelations = new RootRelationsPart(this);
        this.core = new DocumentSummary(this);
        this.appProps = new AppPropertiesPart(this);
        this.customProps = new StyleInfo(this);
        this.relations = new DocumentProperties(this);
        this.parts = new PartsCollection(this);
        this.content = new StyleChanges(this);
        this.signatures = new ComparisonHashes(this);
        this.hash = HashPart.fromMessage(message);

        if (message.getProperties().contains(1728512030L)) {
            this.setTitle(message.getProperties().get(1728512030L).getString());
        }

        this.setContents(message.getContents());

        for (Element2 child : message.getAttachments()) {
            attachments.add(child.copy());
        }
    }

    /**
     * Initializes a new instance of the PackageDocument class.
     *
     * @param storage The structured property container.
     */
    PackageDocument(ContainerReader storage) {
        this();

        if (storage == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        this.setCoreProperties(new DocumentSummary(storage));
        this.setAppProperties(new AppPropertiesPart(storage));
        this.setCustomProperties(new StyleInfo(storage));
        this.setRelations(new DocumentProperties(storage));
        this.setParts(new PartsCollection(storage));
        this.setContent(new StyleChanges(storage));
        this.setSignatures(new ComparisonHashes(storage));
        this.setRootRelations(new RootRelationsPart(storage));

        if (storage.contains(StringDecoder.decode(new byte[] {}))) {
            this.setMetadataValue(storage.get(StringDecoder.decode(new byte[] {})).asString());
        }

        if (storage.contains(StringDecoder.decode(new byte[] {}))) {
            this.hash = HashPart.fromProperty(new PropertyValue3(storage.get(StringDecoder.decode(new byte[] {}))));
        }

        if (storage.contains(StringDecoder.decode(new byte[] {}))
            && storage.get(StringDecoder.decode(new byte[] {})).getType() == 0) {
            String signText = StringUtils.replace(StringUtils.replace(storage.get(StringDecoder.decode(new byte[] {}))
                .asString(), "\n", StringDecoder.decode(new byte[] {})), StringDecoder.decode(new byte[] {}), ";");
            ByteStream signBytes = new ByteStream(ByteEncodings.getDefault().getBytes(signText));
            ContainerReader signStorage;

            try {
                ContactExtension options = new ContactExtension();
                options.setHandle(ByteEncodings.getDefault());
                signStorage = PropertySectionCodec.readSection(signBytes, options);
            } finally {
                if (signBytes != null) {
                    signBytes.dispose();
                }
            }

            if (signStorage.contains("")) {
                this.customProps.setSpacing(signStorage.get("").getValue());
            }

            if (signStorage.contains(StringDecoder.decode(new byte[] {}))) {
                this.relations.setCreated(signStorage.get(StringDecoder.decode(new byte[] {}))
                    .asString());
            }
        }

        if (storage.contains(StringDecoder.decode(new byte[] {}))) {
            TextBlock body = new TextBlock(storage);

            if (!StringUtils.isNullOrEmpty(body.getText())
                && StringDecoder.decode(new byte[] {}).equals(body.getFirstItem())) {
                PropertyValue entry = new PropertyValue(980422914L, new byte[] { 0 });
                byte[] codepage = BytesToString.toBytes(StringUtils.normalize(body.getText()));
                // Header: 3, 0, then the total length (payload plus 4) as a little-endian 16-bit value.
                byte lo = BytesToString.toByte(codepage.length + 4 & 0xff);
                byte hi = BytesToString.toByte(codepage.length + 4 >> 8 & 0xff);
                byte[] prefix = new byte[] { 3, 0, lo, hi };
                byte[] value = ByteArrays.concat(prefix, codepage);
                entry.getValues().addItem(value);
                this.addProperty(entry);
            }
        }

        this.initialize(PackageDocument.partName, this.appProps.getText(), this.getCoreProperties().getTitle());
    }

    /**
     * Gets the subject of the document.
     * @return the subject of the document
     */
    final String getSubject() {
        return this.subject;
    }

    /**
     * Sets the subject of the document.
     * @param value the subject of the document
     */
    final void setSubject(String value) {
        this.subject = value;
    }

    /**
     * Gets the title of the document.
     * @return the title of the document
     */
    final String getTitle() {
        return this.title;
    }

    /**
     * Sets the title of the document.
     *
     * @param value The title of the document.
     */
    final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the core document properties.
     * @return the core document properties
     */
    public final DocumentSummary getCoreProperties() {
        return this.core;
    }

    /**
     * Sets the core properties.
     *
     * @param value the core properties part.
     */
    public final void setCoreProperties(DocumentSummary value) {
        if (value == null) {
            this.core = new DocumentSummary();
        } else {
            this.core = value;
        }

        this.core.setSource(this);
        this.core.setTitle(this.core.getTitle());
    }

    /**
     * Gets the application properties part.
     * @return the application properties part
     */
    public final AppPropertiesPart getAppProperties() {
        return this.appProps;
    }

    /**
     * Sets the application properties part.
     *
     * @param value the application properties.
     */
    public final void setAppProperties(AppPropertiesPart value) {
        if (value == null) {
            this.appProps = new AppPropertiesPart();
        } else {
            this.appProps = value;
        }

        this.appProps.setSource(this);
    }

    /**
     * Gets custom document properties.
     * @return the custom document properties
     */
    public final StyleInfo getCustomProperties() {
        return this.customProps;
    }

    /**
     * Sets the custom properties part.
     *
     * @param value the custom properties.
     */
    public final void setCustomProperties(StyleInfo value) {
        if (value == null) {
            this.customProps = new StyleInfo();
        } else {
            this.customProps = value;
        }

        this.customProps.setSource(this);
    }

    /**
     * Gets the relations document part.
     * @return the relations document part
     */
    public final DocumentProperties getRelations() {
        return this.relations;
    }

    /**
     * Sets the relations document part.
     *
     * @param value the relations part.
     */
    public final void setRelations(DocumentProperties value) {
        if (value == null) {
            this.relations = new DocumentProperties();
        } else {
            this.relations = value;
        }

        this.relations.setSource(this);
    }

    /**
     * Gets the document parts collection.
     * @return the document parts collection
     */
    public final PartsCollection getParts() {
        return this.parts;
    }

    /**
     * Sets the collection of document parts.
     *
     * @param value the document parts.
     */
    public final void setParts(PartsCollection value) {
        if (value == null) {
            this.parts = new PartsCollection();
        } else {
            this.parts = value;
        }

        this.parts.setSource(this);
    }

    /**
     * Gets the content of the document.
     * @return the content of the document
     */
    public final StyleChanges getContent() {
        return this.content;
    }

    /**
     * Sets the content of the document.
     *
     * @param value the body of the document.
     */
    public final void setContent(StyleChanges value) {
        if (value == null) {
            this.content = new StyleChanges();
        } else {
            this.content = value;
        }

        this.content.setSource(this);
    }

    /**
     * Gets document signatures.
     * @return the document signatures
     */
    public final ComparisonHashes getSignatures() {
        return this.signatures;
    }

    /**
     * Sets the collection of document signatures.
     *
     * @param value the document signatures.
     */
    public final void setSignatures(ComparisonHashes value) {
        if (value == null) {
            this.signatures = new ComparisonHashes();
        } else {
            this.signatures = value;
        }

        this.signatures.setSource(this);
    }

    /**
     * Gets the root document relations part.
     * @return the root document relations part
     */
    public final RootRelationsPart getRootRelations() {
        return this.rootRelations;
    }

    /**
     * Sets the root document relations part.
     *
     * @param value the document relation part.
     */
    public final void setRootRelations(RootRelationsPart value) {
        if (value == null) {
            this.rootRelations = new RootRelationsPart();
        } else {
            this.rootRelations = value;
        }

        this.rootRelations.setSource(this);
    }

    /**
     * Gets the hash part.
     * @return the hash part
     */
    public final HashPart getHash() {
        return this.hash;
    }

    /**
     * Sets the hash part.
     *
     * @param value The hash part.
     */
    public final void setHash(HashPart value) {
        this.hash = value;
    }

    /**
     * Gets the value of the metadata field.
     * @return the value of the metadata field
     */
    public final String getMetadataValue() {
        return PropertyType.getString(StringDecoder.decode(new byte[] {}), this);
    }

    /**
     * Sets the value of the metadata field.
     *
     * @param value The metadata value.
     */
    public final void setMetadataValue(String value) {
        PropertyType.setString(value, StringDecoder.decode(new byte[] {}), this);
    }

    /**
     * Saves the {@link PackageDocument} to the specified stream.
     *
     * @param output The stream.
     */
    void save(RandomAccessSource output) {
        this.saveWithOptions(output, FlaggedSaveOptions.createDefault());
    }

    /**
     * Saves the PackageDocument to the specified stream.
     *
     * @param output The output stream.
     * @param fmt The format.
     */
    void saveWithFormat(RandomAccessSource output, int fmt) {
        switch (fmt) {
        case 0:
            this.saveWithOptions(output, FlaggedSaveOptions.createDefault());
            break;
        case 1:
            this.saveWithOptions(output, LegacySaveOptions.createDefault());
            break;
        case 2:
            this.buildDocument().writeTo(output);
            break;
        default:
            throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * Saves the PackageDocument to the specified stream.
     *
     * @param output The output stream.
     * @param format The format.
     */
    void saveWithOptions(RandomAccessSource output, ContactSaveOptions format) {
        if (output == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        if (format == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        if (!output.canWrite()) {
            throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }

        switch (format.getSaveFormat()) {
        case 1: {
            byte[] buffer = BitMask.tryCast(new DocumentSerializer(this).toStream(), ByteStream.class)
                .toArray();
            output.write(buffer, 0, buffer.length);
            break;
        }
        case 0: {
            FlaggedSaveOptions options = BitMask.tryCast(format, FlaggedSaveOptions.class);
            if (options == null) {
                throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
            }

            if (!EnumBase.isDefined(BitMask.typeOf(ByteOrderCodes.class),
                options.getVersion())) {
                throw new FormatException2(
                    StringDecoder.decode(new byte[] {}));
            }

            PropertySectionCodec.writeSections(output, new DocumentSerializer(this).getSections(), options);
            break;
        }
        case 2:
            if (format.getProductId() != null) {
                MailItem doc = this.buildDocument();
                PropertyType.setString(format.getProductId(), StringDecoder.decode(new byte[] {}), doc);
                doc.writeTo(output);
            } else {
                this.buildDocument().writeTo(output);
            }

            break;
        default:
            throw new FormatException2(StringDecoder.decode(new byte[] {}));
        }
    }

    /**
     * Sets the text of the given kind.
     *
     * @param value the text.
     * @param propId the kind of the text.
     */
    @Override
    public void setText(String value, int propId) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[] {}));
        if ((propId == 1) && StringUtils.containsText(value, StringDecoder.decode(new byte[] {}))) {
            value = new RegexBuilder(StringDecoder.decode(new byte[] {}))
                .replace(value, StringUtils.EMPTY);
        }

        super.setText(value, propId);
    }

    /**
     * Builds a document object.
     *
     * @return the document object
     */
    @Override
    MailItem buildDocument() {
        MailItem message = super.buildDocument();

        if (!StringUtils.isNullOrEmpty(this.getAppProperties().getText())) {
            switch (this.getAppProperties().getTextKind()) {
            case 2:
                message.setText(this.getAppProperties().getText(), 2);
                break;
            case 1: {
                String value = this.getAppProperties().getText();
                if (StringUtils.containsText(value,
                    StringDecoder.decode(new byte[] {}))) {
                    value = new RegexBuilder(
                        StringDecoder.decode(new byte[] {}))
                            .replace(this.getAppProperties().getText(), StringUtils.EMPTY);
                }

                message.setText(value, 1);
                break;
            }
            case 0:
                message.setText(this.getAppProperties().getText(), 0);
                break;
            }
        }
        String titleValue = this.getDisplayName();

        if (titleValue == null) {
            titleValue = this.core.getTitle();
        }

        if (titleValue == null) {
            titleValue = StringUtils.EMPTY;
        }

        message.setDisplayName(titleValue);

        if (this.hash != null) {
            this.hash.applyTo(message);
        }

        for (Element2 attachment : this.attachments) {
            if (!this.hasMatchingHash(attachment)) {
                message.getAttachments().add(attachment.copy());
            }
        }

        if (message.getAttachments().size() != 0) {
            message.setLongProperty(236650507L, 1L);
            message.setFlags(message.getFlagsValue() | 0x10L);
        }

        return message;
    }

    private boolean hasMatchingHash(Element2 attachment) {
        return (this.hash != null) && Arrays.equals(this.hash.getData(), attachment.getContent());
    }
}
