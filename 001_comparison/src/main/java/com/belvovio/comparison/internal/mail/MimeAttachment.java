/*
 * Represents one attachment of a MIME message on top of the MimePart2 content holder, and keeps
 * its file name in step between the Content-Disposition file name and the Content-Type name
 * parameter. Each constructor loads content through the base class and then calls
 * ensureDisposition, so a disposition object exists and receives the resolved name whenever part
 * data is present. Reading the name prefers a pending name, then the disposition file name, then
 * the Content-Type name, and decodes parameter-encoded values on the way out. Setting the name
 * encodes non-ASCII text first. The part can become a binary value record through getContentData,
 * or an Element2 through toMapiPart, which copies the media type, disposition text and flags onto
 * the element.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.ByteStream;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.runtime.EncodingSelector;

/**
 * MIME attachment
 */
public class MimeAttachment extends MimePart2 implements Callback, AttachmentMarker {

    /**
     * Header store handed out by getExtraHeaders; the field is final, so every caller gets this
     * same instance for the life of the attachment.
     */
    private final SettingsStore extraHeaders = new SettingsStore();
    /**
     * Lookup used by generateFileName: indexOf on the lowercased media type picks one of the seven
     * switch cases, and any result outside 0..6 falls to the default branch, which returns null.
     */
    private static final EncodingSelector mediaTypeIndex = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    /**
     * When true, getContentData takes its bytes from the KeywordStyle view of this object instead
     * of the content stream.
     */
    protected boolean embedded;
    /**
     * getCharset returns this only when overrideCharset is null; applyFileName encodes with this
     * field rather than the override, and copy carries over only this one.
     */
    private com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings charset;
    private com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings overrideCharset;
    /**
     * Takes priority over both header values in getFileName2; applyFileName clears it only when it
     * writes the name into the Content-Type.
     */
    private String pendingName;

    /**
     * Initializes a new instance of the MimeAttachment class
     *
     * @param stream   A stream containing the data to use.
     * @param fileName The file name to use for the attachment.
     */
    MimeAttachment(RandomAccessSource stream, String fileName) {
        // The base receives a null name; the name is applied afterwards through setFileName2 so it
        // gets charset encoding, and ensureDisposition then copies the resolved name into the
        // disposition.
        super(stream, null, null);
        setFileName2(fileName);
        ensureDisposition();
    }

    /**
     * Initializes a new instance of the MimeAttachment class
     *
     * @param stream    A stream containing the data to use.
     * @param fileName  The file name to use for the attachment.
     * @param mediaType The MediaType to use for the attachment.
     */
    MimeAttachment(RandomAccessSource stream, String fileName, String mediaType) {
        super(stream, null, mediaType);
        if (fileName != null) {
            // A null file name skips naming altogether; when the media type starts with the same
            // fixed prefix that isMessage tests, one substring of the name is replaced before it
            // is applied.
            setFileName2(mediaType != null && StringUtils.startsWith(mediaType, StringDecoder.decode(new byte[]{}), (short) 5) ? StringUtils.replace(fileName, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})) : fileName);
        }
        ensureDisposition();
        // If the base constructor and the naming step left no Content-Type, one is built from the
        // raw mediaType, so a ContentType object exists even when no file name was given.
        if (getData2().getContentType() == null) {
            getData2().setContentType(new ContentType(mediaType));
        }
    }

    /**
     * Initializes a new instance of the MimeAttachment class
     *
     * @param stream      A stream containing the data to use.
     * @param contentType The ContentType to use for the attachment.
     */
    MimeAttachment(RandomAccessSource stream, ContentType contentType) {
        super(stream, contentType);
        ensureDisposition();
    }

    /**
     * Initializes a new instance of the MimeAttachment class
     */
    MimeAttachment() {
        // The implicit base constructor has already created an empty MimePart3, so
        // ensureDisposition finds data and attaches a blank disposition; copy relies on this.
        ensureDisposition();
    }

    /**
     * Attachment from embedded MIME message
     *
     * @param messagePart MimeMessage part preset in attachment
     */
    MimeAttachment(MimePart3 messagePart) {
        // Rejected before the empty part created by the implicit base constructor is replaced.
        if (messagePart == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        // setData stores the given object itself, so later changes made through this attachment
        // act on the caller's MimePart3.
        setData(messagePart);
        ensureDisposition();
    }

    /**
     * Get if attach is mime message
     */
    public final boolean isMessage() {
        // True only when a Content-Type exists and its media type starts with the fixed prefix;
        // the same test selects the message branch in toMapiPart and the name rewrite in the
        // three-argument constructor.
        return getContentType() != null && StringUtils.startsWith(getContentType().getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5);
    }

    /**
     * Gets the file name of the attachment.
     */
    public final String getFileName2() {
        // With no pending name, resolveFileName tries the disposition file name, then the
        // Content-Type name, and returns an empty string when neither is set.
        String name = getPendingName();
        if (name == null) {
            name = resolveFileName();
        }

        String resolved = name;
        // applyFileName may store non-ASCII names in parameter-encoded form, so they are decoded
        // here and callers see plain text.
        return ParameterValueCodec.isEncoded(resolved) ? ParameterValueCodec.decode(resolved) : resolved;
    }

    public final void setFileName2(String value) {
        applyFileName(value);
    }

    /**
     * Gets the value of the attachment's ContentDisposition.
     */
    public final ContentDisposition getContentDisposition() {
        // Creates and stores a blank disposition when none exists, so this getter never returns
        // null but can add a disposition to the part data as a side effect.
        ContentDisposition cd = getData2().getContentDisposition();
        if (cd == null) {
            cd = new ContentDisposition();
            getData2().setContentDisposition(cd);
        }
        return cd;
    }

    /**
     * Gets a value indicating whether this instance is embedded.
     */
    public final boolean isEmbedded() {
        return embedded;
    }

    final SettingsStore getExtraHeaders() {
        return extraHeaders;
    }

    final String getPendingName() {
        return pendingName;
    }

    final void setPendingName(String value) {
        pendingName = value;
    }

    com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings getCharset() {
        // The override wins; with neither field set the result is null.
        com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings result = overrideCharset;
        if (result == null) {
            result = charset;
        }

        return result;
    }

    /**
     * Make internal copy of part
     */
    final MimeAttachment copy() {
        // The copy starts from the no-argument constructor, then its data is replaced with the
        // result of copyPart, which discards the blank disposition made there. Only charset, the
        // empty flag and encodingIndex are carried over; overrideCharset, pendingName, embedded
        // and the extra headers keep their defaults.
        MimeAttachment attachCopy = new MimeAttachment();
        attachCopy.charset = charset;

        attachCopy.setData(getData2().copyPart());

        attachCopy.setEmpty(isEmpty());
        attachCopy.encodingIndex = encodingIndex;
        return attachCopy;
    }

    final BinaryValueData getContentData() {
        // Embedded attachments yield null when the KeywordStyle view has no content; for the
        // others the result is null when the part has no content stream.
        BinaryValueData data = null;
        if (embedded) {
            KeywordStyle kw = BitMask.cast(this, KeywordStyle.class);
            if (kw.getContent() != null) {
                data = new BinaryValueData(kw.getContent());
                // Each record gets one EncodedTextValue. The embedded form uses fixed texts and
                // adds a MediaTypeValue only for a non-empty media type, while the stream form
                // stores the decoded file name.
                data.getValues().add(new EncodedTextValue(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})));

                if (getData2() != null && getData2().getContentType() != null && !StringUtils.isNullOrEmpty(getData2().getContentType().getMediaType())) {
                    data.getValues().add(new MediaTypeValue(getData2().getContentType().getMediaType()));
                }
            }
        } else {
            if (getData2().getContentStream() == null) {
                return null;
            }

            // Both buffers are sized from getLength narrowed to int, and the content is read in
            // one call.
            byte[] buffer = new byte[(int) getData2().getContentStream().getLength()];
            getData2().getContentStream().read(buffer, 0, buffer.length);

            byte[] dataBuffer = new byte[(int) getData2().getContentStream().getLength()];
            // The bytes are copied into a second array of the same length, so the BinaryValueData
            // gets an array separate from the read buffer.
            ArrayCopier.copy(ArrayUtils.wrap(buffer), 0, ArrayUtils.wrap(dataBuffer), 0, buffer.length);

            data = new BinaryValueData(dataBuffer);
            data.getValues().add(new EncodedTextValue(StringDecoder.decode(new byte[]{}), getFileName2()));
        }
        return data;
    }

    @Override
    Element2 toMapiPart(int repIndexOfParent, int encodingIndex1, int encodingType, boolean hidden) {
        Element2 result;

        // Message parts are parsed from the raw stream into a MailMessage2 and stored as its item
        // bytes. Every other part is written out through writeTo, which skips a detected preamble,
        // and is stored with encodingIndex1.
        if (getContentType() != null && StringUtils.startsWith(getContentType().getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5)) {
            MailMessage2 msg = MailMessage2.fromStream(getRawStream());
            result = new Element2(getFileName2(), MailItem.toBytes(msg), encodingType, repIndexOfParent, hidden);
        } else {
            ByteStream ms = new ByteStream();
            // The temporary ByteStream is disposed in finally even if writeTo or the Element2
            // constructor throws; toArray runs before that.
            try {
                writeTo(ms);
                result = new Element2(getFileName2(), ms.toArray(), encodingType, repIndexOfParent, hidden, encodingIndex1);
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        }

        // The media type is stored as an indexed string under the parent index, and only when it
        // is non-empty.
        if (getContentType() != null && !StringUtils.isNullOrEmpty(getContentType().getMediaType())) {
            result.setIndexedString(923664414L, getContentType().getMediaType(), repIndexOfParent);
        }

        // Uses the raw header text named through ContentTypeTable rather than the parsed
        // disposition. It is trimmed at both ends and stored only if something remains, and an
        // inline disposition also sets a long property to 4.
        String dispositionString = getData2().getHeaders().get(ContentTypeTable.nameOf(5));
        if (!StringUtils.isNullOrEmpty(dispositionString)) {
            dispositionString = StringUtils.trimStart(dispositionString, new char[]{});
            dispositionString = StringUtils.trimEnd(dispositionString, new char[]{});
            if (dispositionString.length() > 0) {
                result.setString(923926558L, dispositionString);
                if (getContentDisposition() != null && getContentDisposition().getInline()) {
                    result.setLong(924057603L, 4L);
                }
            }
        }

        // If the element already has this property, its current flags are written back unchanged;
        // otherwise 4 is added, so flags of 1 become 5.
        result.setLong(236978179L, result.getProperties().contains(236978179L) ? result.getFlags() : result.getFlags() + 4);
        return result;
    }

    private String resolveFileName() {
        // A disposition file name beats the Content-Type name, and an empty string counts as
        // missing in both.
        if (getData2().getContentDisposition() != null && !StringUtils.isNullOrEmpty(getData2().getContentDisposition().getFileName())) {
            return getData2().getContentDisposition().getFileName();
        }

        if (getData2().getContentType() != null && !StringUtils.isNullOrEmpty(getData2().getContentType().getName())) {
            return getData2().getContentType().getName();
        }

        return StringUtils.EMPTY;
    }

    private void applyFileName(String fileName) {
        String namePostprocessed = fileName;
        // Only non-empty names with non-ASCII characters are encoded. They use this part's
        // charset, or the default charset looked up by name, and that charset decides whether
        // base64 is used.
        if (!StringUtils.isNullOrEmpty(namePostprocessed) && !ParameterValueCodec.isAscii(namePostprocessed, true)) {
            com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings charset = this.charset != null ? this.charset : CodePageUtils.getEncodingByName(ParameterValueCodec.defaultCharsetName);
            namePostprocessed = ParameterValueCodec.encode(namePostprocessed, charset, ParameterValueCodec.useBase64(charset));
        }

        ContentType cp = getData2().getContentType();

        // If the disposition already has a file name, the new name replaces it there, and in the
        // Content-Type only if a name was already set there. pendingName is not cleared in this
        // branch, so an existing pending name still wins in getFileName2.
        if (getData2().getContentDisposition() != null && !StringUtils.isNullOrEmpty(getData2().getContentDisposition().getFileName())) {
            getData2().getContentDisposition().setFileName(namePostprocessed);
            if (cp != null && !StringUtils.isNullOrEmpty(cp.getName())) {
                cp.setName(namePostprocessed);
            }
        } else {
            // Otherwise the name goes into the Content-Type, which is created with a fixed media
            // type if absent. The pending name is cleared so getFileName2 reads the new value, and
            // the disposition is left for ensureDisposition to fill.
            if (cp == null) {
                getData2().setContentType(new ContentType(StringDecoder.decode(new byte[]{})));
                cp = getData2().getContentType();
            }

            cp.setName(namePostprocessed);
            setPendingName(null);
        }
    }

    private void ensureDisposition() {
        // Creating the disposition first lets the next step dereference it. The name is copied in
        // only when the disposition has none, so an existing file name is never overwritten.
        if (getData2() != null && getData2().getContentDisposition() == null) {
            getData2().setContentDisposition(new ContentDisposition());
        }

        if (!StringUtils.isNullOrEmpty(getFileName2()) && getData2() != null && StringUtils.isNullOrEmpty(getData2().getContentDisposition().getFileName())) {
            getData2().getContentDisposition().setFileName(getFileName2());
        }
    }

    /**
     * Returns null without a media type. The base name is a header value with double quotes (34)
     * turned into underscores (95), or a string formatted from x when that header is empty. A
     * recognised media type appends a suffix, case 5 returns a fixed name that ignores the base,
     * and other types give null.
     */
    final String generateFileName(int x) {
        if (getData2() == null || getData2().getContentType() == null || StringUtils.isNullOrEmpty(getData2().getContentType().getMediaType())) {
            return null;
        }

        String n = getHeaders().get(StringDecoder.decode(new byte[]{}));
        n = !StringUtils.isNullOrEmpty(n) ? StringUtils.replaceChar(n, (char) 34, (char) 95) : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(x)});
        String mediaSubtype = StringUtils.toLower(getData2().getContentType().getMediaType());

        switch (mediaTypeIndex.indexOf(mediaSubtype)) {
            case 0:
                return StringUtils.concatAll(new String[]{n, StringDecoder.decode(new byte[]{})});
            case 1:
                return StringUtils.concatAll(new String[]{n, StringDecoder.decode(new byte[]{})});
            case 2:
                return StringUtils.concatAll(new String[]{n, StringDecoder.decode(new byte[]{})});
            case 3:
                return StringUtils.concatAll(new String[]{n, StringDecoder.decode(new byte[]{})});
            case 4:
                return StringUtils.concatAll(new String[]{n, StringDecoder.decode(new byte[]{})});
            case 5:
                return StringDecoder.decode(new byte[]{});
            case 6:
                return StringUtils.concat(n, StringDecoder.decode(new byte[]{}));
            default:
                return null;
        }
    }
}
