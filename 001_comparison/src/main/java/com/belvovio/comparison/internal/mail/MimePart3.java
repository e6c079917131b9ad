/*
 * Holds a single MIME part's body as a content stream, with an optional raw stream, and keeps the
 * part's Content-Transfer-Encoding header consistent with that body. The transfer-encoding header
 * is read and written as an integer code (-1 for none, 0 to 4), and write() uses that code to pick
 * the wrapper stream placed around the output. setContentStream replaces the body and picks an
 * encoding when none is set. write() rewinds the body, copies it through the wrapper, reports
 * progress and can also record the body as text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.core.operators.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.text.ByteEncodings;

class MimePart3 extends TextCodec implements Disposable {

    protected RandomAccessSource contentStream;
    protected RandomAccessSource rawStream;

    MimePart3() {
        super();
    }

    MimePart3(ValueSource valueSource) {
        super(valueSource);
    }

    final RandomAccessSource getContentStream() {
        // The content stream is created lazily as an empty ByteStream, so callers always get a
        // stream and an unset body writes zero bytes.
        RandomAccessSource byteStream = this.contentStream;
        if (byteStream == null) {
            byteStream = new ByteStream(new byte[0]);
            this.contentStream = byteStream;
        }
        return byteStream;
    }

    final RandomAccessSource getRawStream() {
        return this.rawStream;
    }

    final ContentDisposition getContentDisposition() {
        return BitMask.castTo(options.getItem(ContentTypeTable.nameOf(4)),
                ContentDisposition.class);
    }

    final void setContentDisposition(ContentDisposition value) {
        if (value == null) {
            getHeaders().removeItem(ContentTypeTable.nameOf(4));
        } else {
            options.setItem(ContentTypeTable.nameOf(4), value);
        }
    }

    /**
     * Reads the header under key 7 and compares it by prefix against five decoded strings in the
     * order 4, 1, 0, 3, 2, so the first match wins. It returns -1 when the header is absent or
     * when none of the strings match.
     */
    final int getTransferEncoding() {
        if (getHeaders().containsItem(ContentTypeTable.nameOf(7))) {
            if (StringUtils.matchesPrefix(getHeaders().getItemString(ContentTypeTable.nameOf(7)),
                    StringDecoder.decode(new byte[]{}), (short) 5)) {
                return 4;
            } else if (StringUtils.matchesPrefix(getHeaders().getItemString(ContentTypeTable.nameOf(7)),
                    StringDecoder.decode(new byte[]{}), (short) 5)) {
                return 1;
            } else if (StringUtils.matchesPrefix(getHeaders().getItemString(ContentTypeTable.nameOf(7)),
                    StringDecoder.decode(new byte[]{}),
                    (short) 5)) {
                return 0;
            } else if (StringUtils.matchesPrefix(getHeaders().getItemString(ContentTypeTable.nameOf(7)),
                    StringDecoder.decode(new byte[]{}), (short) 5)) {
                return 3;
            } else if (StringUtils.matchesPrefix(getHeaders().getItemString(ContentTypeTable.nameOf(7)),
                    StringDecoder.decode(new byte[]{}), (short) 5)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * The inverse of getTransferEncoding: -1 clears the header, 0 to 4 write the matching string,
     * and any other code throws FormatException2, with the message naming the code through
     * ResultCodeType.
     */
    final void setTransferEncoding(int value) {
        switch (value) {
            case -1:
                getHeaders().clearItem(ContentTypeTable.nameOf(7));
                break;
            case 0:
                getHeaders().set_Item(ContentTypeTable.nameOf(7),
                        StringDecoder.decode(new byte[]{}));
                break;
            case 1:
                getHeaders().set_Item(ContentTypeTable.nameOf(7), StringDecoder.decode(new byte[]{}));
                break;
            case 2:
                getHeaders().set_Item(ContentTypeTable.nameOf(7), StringDecoder.decode(new byte[]{}));
                break;
            case 3:
                getHeaders().set_Item(ContentTypeTable.nameOf(7), StringDecoder.decode(new byte[]{}));
                break;
            case 4:
                getHeaders().set_Item(ContentTypeTable.nameOf(7), StringDecoder.decode(new byte[]{}));
                break;
            default:
                throw new FormatException2(
                        StringUtils.format("The MIME transfer encoding '{0}' is not supported.",
                                new Object[]{EnumUtils.toString(ResultCodeType.class, value)}));
        }
    }

    /**
     * Only the content stream is closed here, not the raw stream. After disposal, getContentStream
     * hands out a fresh empty stream.
     */
    @Override
    public final void dispose() {
        if (contentStream != null) {
            contentStream.close();
            contentStream = null;
        }
    }

    /**
     * Only codes 0, 1 and 2 wrap the output: 0 in PrefixedStream with the operation's bytes, 1 in
     * Base64EncodingStream and 2 in QuotedPrintableStream. Codes -1, 3 and 4 return the output
     * unchanged, so the body is copied as is.
     */
    private RandomAccessSource wrapStream(RandomAccessSource stream, byte[] bytes) {
        RandomAccessSource source = stream;
        switch (getTransferEncoding()) {
            case 0:
                return new PrefixedStream(source, bytes);
            case 1:
                return new Base64EncodingStream(source);
            case 2:
                return new QuotedPrintableStream(source);
        }
        return source;
    }

    /**
     * write() calls this before copying so the whole body is sent even if the stream was read
     * before. A stream that cannot seek makes the part unwritable a second time.
     */
    final void rewindContent() {
        if (contentStream != null) {
            if (contentStream.canSeek()) {
                contentStream.seek(0, 0);
            } else {
                throw new InvalidOperationException2(
                        "One of the streams has already been used and can't be reset to the origin.");
            }
        }
    }

    /**
     * The previous raw stream is closed before it is replaced, so this part owns whatever stream
     * it is given.
     */
    final void setRawStream(RandomAccessSource value) {
        if (this.rawStream != null) {
            this.rawStream.close();
            this.rawStream = null;
        }
        this.rawStream = value;
    }

    final void setContentStream(RandomAccessSource value) {
        if (contentStream != null) {
            this.contentStream.close();
            this.contentStream = null;
        }
        // The new stream is assigned before the encoding check because
        // QuotedPrintableStream.isEncoded inspects this same value.
        this.contentStream = value;

        // With no encoding set, the code becomes 3 when the media type matches the decoded prefix,
        // and 1 otherwise, including when there is no content type. A part already marked 2 falls
        // back to 1 when the new body does not pass isEncoded.
        switch (getTransferEncoding()) {
            case -1:
                if ((this.getContentType() == null) || StringUtils.isNullOrEmpty(getContentType().getMediaType())) {
                    this.setTransferEncoding(1);
                } else if (StringUtils.matchesPrefix(this.getContentType().getMediaType(),
                        StringDecoder.decode(new byte[]{}), (short) 5)) {
                    this.setTransferEncoding(3);
                } else {
                    this.setTransferEncoding(1);
                }
                break;
            case 2:
                if (!QuotedPrintableStream.isEncoded(value)) {
                    this.setTransferEncoding(1);
                }
                break;
        }
    }

    final void setContentWithNameAndType(RandomAccessSource value, String name, String contentTypeName) {
        if (!StringUtils.isNullOrEmpty(contentTypeName)) {
            setContentType(new ContentType(contentTypeName));
        }
        // The name is set on whatever content type exists after the previous step, so a non-empty
        // name needs either contentTypeName or an existing content type.
        if (!StringUtils.isNullOrEmpty(name)) {
            this.getContentType().setName(name);
        }
        setContentStream(value);
    }

    final void setContentWithType(RandomAccessSource stream, ContentType contentType) {
        // The part stores contentType.copy() rather than the caller's instance. A null argument
        // clears the content type.
        setContentType((contentType == null) ? null : contentType.copy());
        setContentStream(stream);
    }

    final MimePart3 copyPart() {
        // The clone gets its own ValueSource filled from this part's options and a copied content
        // stream. The raw stream is not carried over.
        MimePart3 clone = new MimePart3();
        if (options != null) {
            clone.options = new ValueSource();
            clone.options.copyFrom(options);
        }
        clone.contentStream = StreamCopier.copy(contentStream);
        return clone;
    }

    @Override
    void write(StreamOperation operation, boolean hasMain, boolean isAlt, TextRange range,
               ConversionProgressEventHandler event) {
        if (getContentStream() != null) {
            rewindContent();
            // Headers are handed to the operation only when no enclosing part has already written
            // them.
            if (!hasMain) {
                operation.setOptions(getHeaders());
            }

            RandomAccessSource stream = wrapStream(operation.openOutput(), operation.getBytes());

            // The wrapper is disposed in finally, so it is released even when the copy throws.
            try {
                StreamCopier.copyTo(getContentStream(), stream, 3950784);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
            // Progress is reported only when both range and event are supplied. The start is set
            // to 1 and the length grows by one, for example from 4 to 5, before the event fires.
            if ((range != null) && (event != null)) {
                range.setStart(1);
                range.setLength(range.getLength() + 1);
                event.invoke(range);
            }
            if (operation.getInfo() != null) {
                // The buffer is sized from the stream length cast to int. Only the bytes that
                // read() actually returns are decoded with the default encoding.
                byte content[] = new byte[(int) getContentStream().getLength()];
                int len = getContentStream().read(content, 0, (int) getContentStream().getLength());
                String text = ByteEncodings.getDefault().toText(content, 0, len);

                operation.getInfo().setText(text);
            }
        }
    }
}
