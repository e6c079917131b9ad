/*
 * Holds the content of one MIME part in a MimePart3 and exposes its headers, content stream,
 * Content-ID, Content-Type, charset and transfer encoding. Every constructor first runs the
 * protected no-argument one to create the MimePart3, then loads content from a stream or a file;
 * setText and setBytes later replace it with text or raw bytes. writeTo copies the content out,
 * skipping a detected 128-byte preamble, and saveTo and save build on it. After dispose the
 * MimePart3 is released and the field is nulled, and getRawStream, setContentStream and writeTo
 * throw DisposedException. Subclasses supply toMapiPart.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.exceptions.DisposedException;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.ByteStream;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.FileSource;
import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.RandomAccessSource;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.core.GC;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.core.TypeInfo;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Base class for MIME parts.
 */
public abstract class MimePart2 implements Disposable, Closeable {

    Integer partIndex;
    /**
     * -1 marks the index as unset; setContentStream resets it whenever the content is replaced,
     * and MimeAttachment.copy carries it over.
     */
    int encodingIndex = -1;
    private MimePart3 data;
    /**
     * Explicit flag from setEmpty; isEmpty returns it unless the media type and empty-stream test
     * already gave true.
     */
    private boolean markedEmpty;

    // dispose flag present
    boolean disposed;

    /**
     * Protect default constructor. This class should be treated as abstract, and
     * no instances should be directly created.
     */
    protected MimePart2() {
        // Every other constructor chains here first, so getData2 is non-null until dispose.
        setData(new MimePart3());
    }

    /**
     * Initializes a new instance of the MimePart class
     *
     * @param stream
     * @param filename
     * @param mediatype
     */
    protected MimePart2(RandomAccessSource stream, String filename, String mediatype) {
        this();
        this.getData2().setContentWithNameAndType(stream, filename, mediatype);
    }

    /**
     * Initializes a new instance of the MimePart class from file on given path.
     *
     * @param path File path
     */
    protected MimePart2(String path) {
        this();
        // Passes an empty media type, so loadFile takes the plain-file branch and copies the bytes
        // into memory.
        this.loadFile(path, StringUtils.EMPTY);
    }

    /**
     * Initializes a new instance of the MimePart class
     *
     * @param stream
     */
    MimePart2(RandomAccessSource stream) {
        this();
        this.getData2().setContentStream(stream);
    }

    /**
     * Initializes a new instance of the MimePart class
     *
     * @param stream
     * @param mediatype
     */
    MimePart2(RandomAccessSource stream, String mediatype) {
        this();
        this.getData2().setContentWithNameAndType(stream, null, mediatype);
    }

    /**
     * Initializes a new instance of the MimePart class
     *
     * @param stream
     * @param contentType
     */
    MimePart2(RandomAccessSource stream, ContentType contentType) {
        this();
        this.getData2().setContentWithType(stream, contentType);
    }

    /**
     * Returns the stream containing the content of the part
     */
    public final InputStream getContentStream() {
        // Goes through getRawStream, so it throws DisposedException once the part is disposed.
        return RandomAccessSource.toInputStream(getRawStream(), true);
    }

    RandomAccessSource getRawStream() {
        if (disposed) {
            throw new DisposedException(TypeInfo.of(this).getFullName());
        }

        return this.getData2().getContentStream();
    }

    void setContentStream(RandomAccessSource value) {
        if (disposed) {
            throw new DisposedException(TypeInfo.of(this).getFullName());
        }

        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        this.getData2().setContentStream(value);
        // New content invalidates the stored encoding index, so it goes back to the unset value.
        encodingIndex = -1;
    }

    /**
     * Gets part UID
     */
    public final String getContentId() {
        String id = this.getData2().getContentId();
        // Only an id of at least two characters that starts with '<' (60) and ends with '>' (62)
        // is unwrapped; null, empty and other ids are returned unchanged.
        if (!StringUtils.isNullOrEmpty(id) && id.length() >= 2 && id.charAt(0) == 60 && id.charAt(id.length() - 1) == 62) {
            id = StringUtils.substring(id, 1, id.length() - 2);
        }

        return id;
    }

    /**
     * Sets part UID
     */
    public final void setContentId(String value) {
        // Null or empty removes the id. Otherwise the value is trimmed, any inner '<' or '>'
        // becomes '_', and the result is wrapped in angle brackets, so "a<b>" is stored as
        // "<a_b_>".
        if (StringUtils.isNullOrEmpty(value)) {
            this.getData2().setContentId(null);
        } else {
            value = StringUtils.trim(value, new char[]{});
            value = StringUtils.replaceChar(value, (char) 60, (char) 95);
            value = StringUtils.replaceChar(value, (char) 62, (char) 95);
            this.getData2().setContentId(StringUtils.concatAll(new String[]{"<", value, ">"}));
        }
    }

    /**
     * Returns content headers
     */
    public ValueSource getHeaders() {
        return this.getData2().getHeaders();
    }

    /**
     * Returns the Content-Type
     */
    public final ContentType getContentType() {
        return this.getData2().getContentType();
    }

    public final void setContentType(ContentType value) {
        this.getData2().setContentType(value);
    }

    /**
     * Sets the value of Content-Transfer-Encoding using a number
     */
    public final void setTransferEncoding(int value) {
        this.getData2().setTransferEncoding(value);
    }

    /**
     * Gets the encoding of the attachment's content.
     */
    final StreamReader getEncoding() {
        StreamReader[] encoding = new StreamReader[]{null};
        // tryGetEncoding reports success in its return value and writes the reader into the
        // one-element array; a charset name it rejects gives null rather than an exception.
        boolean invalidName = !StreamReader.tryGetEncoding(this.getData2().getCharsetName(), 0, encoding);

        StreamReader r = encoding[0];
        if (invalidName) {
            return null;
        }

        return r;
    }

    /**
     * Sets transfer charset as encoding instance
     */
    final void setCharsetName(StreamReader enc) {
        if (enc != null) {
            // The alternate name is preferred when the encoding has one; a null encoding clears
            // the charset name.
            this.getData2().setCharsetName(enc.hasAlternateName() ? enc.getAlternateName() : enc.getName());
        } else {
            this.getData2().setCharsetName(null);
        }
    }

    final MimePart3 getData2() {
        return data;
    }

    final void setData(MimePart3 value) {
        data = value;
    }

    /**
     * Whether the part has no content, either by its media type with an empty stream or by flag
     */
    final boolean isEmpty() {
        // True when the media type matches a fixed value ignoring case and the stream is missing
        // or zero length. Otherwise the explicit flag decides, so that media type with a non-empty
        // stream still reports the flag.
        if (this.getContentType() != null && this.getContentType().getMediaType() != null && StringUtils.equalsIgnoreCase(this.getContentType().getMediaType(), StringDecoder.decode(new byte[]{}))) {
            if (this.getData2().getContentStream() == null || this.getData2().getContentStream().getLength() == 0) {
                return true;
            }
        }

        return markedEmpty;
    }

    /**
     * Set part is already empty
     */
    final void setEmpty(boolean value) {
        markedEmpty = value;
    }

    /**
     * Writes the part content to a stream
     */
    void writeTo(RandomAccessSource stream) {
        if (stream == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        if (disposed) {
            throw new DisposedException(TypeInfo.of(this).getFullName());
        }

        // After rewinding, the first 128 bytes are read. If PreambleDetector recognises them, the
        // copy starts at offset 128, otherwise at 0.
        this.getData2().rewindContent();
        byte[] bom = new byte[128];
        this.getData2().getContentStream().read(bom, 0, 128);

        this.getData2().getContentStream().seek(PreambleDetector.hasPreamble(bom) ? 128 : 0, 0);
        StreamCopier.copy(this.getData2().getContentStream(), stream);
        // Seeks back to offset 0 so later reads start at the beginning; this step is skipped if
        // the copy throws.
        this.getData2().getContentStream().seek(0, 0);
    }

    void saveTo(RandomAccessSource stream) {
        writeTo(stream);

        // A one-time memory report runs after the write, only when Logger2 is enabled.
        if (Logger2.isEnabled()) {
            MemoryUsage.reportOnce();
        }
    }

    /**
     * Save part to filestream
     */
    public void save(String path) {
        // A null or empty path is rejected before any file is opened.
        if (StringUtils.isNullOrEmpty(path)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        // The FileSource is disposed in finally, so the file is released even when the write
        // fails.
        FileSource file = new FileSource(path, 2, 2);
        try {
            saveTo(file);

            if (Logger2.isEnabled()) {
                MemoryUsage.reportLength(file);
            }
        } finally {
            if (file != null) {
                file.dispose();
            }
        }
    }

    /**
     * Set part from filename
     */
    private void loadFile(String fileName, String mediaType) {
        // Null and empty names raise different argument exceptions.
        if (fileName == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        if (StringUtils.areEqual(fileName, StringUtils.EMPTY)) {
            throw new ArgumentException2(StringUtils.format("The parameter '{0}' cannot be an empty string.", new Object[]{}), StringDecoder.decode(new byte[]{}));
        }

        // With a media type starting with the fixed prefix, the file is parsed as a MailMessage2
        // and saved into memory. Otherwise its raw bytes are copied into a ByteStream and the file
        // is disposed, so the part keeps only the in-memory copy.
        if (!StringUtils.isNullOrEmpty(mediaType) && StringUtils.startsWith(mediaType, StringDecoder.decode(new byte[]{}), (short) 5)) {
            ByteStream ms = new ByteStream();
            MailMessage2.fromFile(fileName).saveTo(ms);
            this.getData2().setContentWithNameAndType(ms, null, mediaType);
        } else {
            FileSource file = new FileSource(fileName, 3, 1, 1);
            try {
                ByteStream mem = new ByteStream();
                StreamCopier.copy(file, mem);

                this.getData2().setContentWithNameAndType(mem, null, mediaType);
                if (Logger2.isEnabled()) {
                    MemoryUsage.reportLength(file);
                }
            } finally {
                if (file != null) {
                    file.dispose();
                }
            }
        }
    }

    /**
     * Set part as text data
     */
    final void setText(String value, ContentType ct) {
        setTextWithCharset(value, null, ct, -1);
    }

    /**
     * Set text data with charset used, encoding can be set extra
     */
    void setTextWithCharset(String value, com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings charset, ContentType ct, int encoding) {
        // Both value and ct must be non-null.
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        if (ct == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        // The old content stream is disposed before it is replaced.
        if (this.getData2().getContentStream() != null) {
            this.getData2().getContentStream().dispose();
        }

        // A null charset is chosen by chooseCharset, and its name is written into ct before the
        // text is encoded, so the header matches the bytes.
        if (charset == null) {
            charset = chooseCharset(value, ct);
        }

        ct.setCharSet(charset.getCharsetName());
        byte[] data = charset.getBytes(value);

        this.getData2().setContentWithType(new ByteStream(data), ct);
        // An explicit encoding other than -1 is applied as given. Otherwise the transfer encoding
        // is 1 when the charset calls for base64 and 0 when it does not.
        if (encoding != -1) {
            this.getData2().setTransferEncoding(encoding);
            return;
        }

        this.getData2().setTransferEncoding(ParameterValueCodec.useBase64(charset) ? 1 : 0);
    }

    /**
     * A charset named in ct wins, and an unknown name falls back to the default encoding. Without
     * a named charset, all-ASCII text gets the ASCII encoding and anything else gets the default
     * charset named by ParameterValueCodec.
     */
    static com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings chooseCharset(String s, ContentType ct) {
        com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings charset;
        if (ct != null && ct.getCharSet() != null) {
            com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings[] encoding = new com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings[]{null};
            boolean invalidName = !EncodingLookup.tryGet(ct.getCharSet(), encoding);

            charset = encoding[0];
            if (invalidName) {
                charset = com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings.getDefaultEncoding();
            }
        } else {
            charset = ParameterValueCodec.isAscii(s, false) ? com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ByteEncodings.getAsciiEncoding() : CodePageUtils.getEncodingByName(ParameterValueCodec.defaultCharsetName);
        }

        return charset;
    }

    /**
     * Replaces the content with the given binary data
     */
    final void setBytes(byte[] data) {
        // The old stream is disposed, then the part gets a fixed name, disposition and file name,
        // a ContentType built from TnefMessage.mediaTypeMarker, and the bytes wrapped in a
        // ByteStream. Transfer encoding 1 is the same value setTextWithCharset picks when base64
        // applies.
        if (this.getData2().getContentStream() != null) {
            this.getData2().getContentStream().dispose();
        }

        ContentType ct = new ContentType(TnefMessage.mediaTypeMarker);
        ct.setName(StringDecoder.decode(new byte[]{}));
        this.getData2().setContentDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
        this.getData2().getContentDisposition().setFileName(StringDecoder.decode(new byte[]{}));
        this.getData2().setContentWithType(new ByteStream(data), ct);
        this.getData2().setTransferEncoding(1);
    }

    /**
     * Rewinds the content
     */
    void reset() {
        this.getData2().rewindContent();
    }

    /**
     * MimeAttachment's version builds the Element2 from the part content and then adds the media
     * type, disposition text and flags.
     */
    abstract Element2 toMapiPart(int repIndexOfParent, int encodingIndex, int encodingType, boolean hidden);

    /**
     * Destroy references and allocated streams
     */
    @Override
    public final void dispose() {
        // close delegates here, so closing and disposing are the same; a second call does nothing
        // because dispose(true) checks the flag.
        dispose(true);
        GC.suppressFinalize(this);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Destroy references and allocated streams
     *
     * @param disposing Dispose flag to use both public and protected call to
     *                  dispose
     */
    protected void dispose(boolean disposing) {
        // Only a call with disposing true releases anything. The flag is set before the data is
        // disposed, and the field is then nulled, so getData2 returns null from that point on.
        if (disposing) {
            if (!disposed) {
                disposed = true;

                // Dispose data only first time
                getData2().dispose();
                setData(null);
            }
        }
    }
}
