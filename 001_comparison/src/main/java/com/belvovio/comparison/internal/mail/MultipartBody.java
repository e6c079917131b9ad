/*
 * Builds multipart MIME bodies, holding an ordered list of child parts and a boundary stored in
 * the content type. Boundaries come from static thread-local state: a template with a counter, a
 * queue of preset values, or a fallback counter joined with a generated key. Each thread can set
 * these up before constructing bodies. On output, write() wraps the operation's stream in a
 * MultipartWriter and has each child write itself into it. findCharsetEncoding and copy walk the
 * same child list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.core.collections.StringSource;
import com.belvovio.comparison.internal.mail.core.globalization.RenderingSettings;
import com.belvovio.comparison.internal.mail.core.operators.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.text.ByteEncodings;

class MultipartBody extends MimePart3 {

    private EmptyList<TextCodec> parts;
    /**
     * The four thread-locals give each thread its own boundary source and counters, so threads
     * building messages at the same time do not share numbering.
     */
    private static final ThreadLocal<StringSource<String>> boundaryQueue = new ThreadLocal<StringSource<String>>();
    private static final ThreadLocal<Integer> boundaryCounter = new ThreadLocal<Integer>();
    private static final ThreadLocal<String> boundaryTemplate = new ThreadLocal<String>();
    private static final ThreadLocal<Integer> templateCounter = new ThreadLocal<Integer>();

    MultipartBody() {
        ensureBoundary(false);
    }

    /**
     * Subtype must be 0 to 4. forceNew only matters when boundaries come from the queue, where it
     * takes the next value instead of peeking.
     */
    MultipartBody(int subtype) {
        applySubtype(subtype, false);
    }

    MultipartBody(int subtype, boolean forceNew) {
        applySubtype(subtype, forceNew);
    }

    /**
     * A null list is rejected with ArgumentNullException2. Otherwise the list is used as the child
     * collection directly.
     */
    MultipartBody(ValueSource valueSource, EmptyList<TextCodec> list) {
        super(valueSource);
        if (list == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        this.parts = list;
        ensureBoundary(false);
    }

    final EmptyList<TextCodec> getParts() {
        EmptyList<TextCodec> empty = this.parts;
        if (empty == null) {
            empty = new EmptyList<TextCodec>();
            this.parts = empty;
        }
        return empty;
    }

    /**
     * Installing a queue resets the fallback counter for this thread to 0.
     */
    static void setBoundaryQueue(StringSource<String> stringSource) {
        boundaryQueue.set(stringSource);
        boundaryCounter.set(0);
    }

    /**
     * Installing a template resets the template counter for this thread to 0.
     */
    static void setBoundaryTemplate(String value) {
        boundaryTemplate.set(value);
        templateCounter.set(0);
    }

    // The boundary comes from the per-thread template, else the per-thread queue, else a counter and a generated key.
    static String nextBoundary(boolean forceNew) {
        String boundary;
        // The template branch runs only if the template contains at least one of the two decoded
        // placeholders. The first placeholder is replaced with the counter and the second with a
        // newly generated ByteKey.
        if ((boundaryTemplate.get() != null) && (boundaryTemplate.get().contains(StringDecoder.decode(new byte[]{}))
                || boundaryTemplate.get().contains(StringDecoder.decode(new byte[]{})))) {
            if (templateCounter.get() == null) {
                templateCounter.set(0);
            }
            boundary = boundaryTemplate.get().replace(StringDecoder.decode(new byte[]{}), "" + templateCounter.get())
                    .replace(StringDecoder.decode(new byte[]{}), ByteKey.generate().toString());
            templateCounter.set(templateCounter.get() + 1);
        } else if ((boundaryQueue.get() != null) && (boundaryQueue.get().size() > 0)) {
            // Without forceNew the queue is only peeked, so the same boundary repeats until a
            // caller forces a new one.
            boundary = forceNew ? boundaryQueue.get().nextValue() : boundaryQueue.get().peekValue();
        } else {
            if (boundaryCounter.get() == null) {
                boundaryCounter.set(0);
            }
            // In the fallback, the first boundary on a thread is the decoded prefix followed by
            // "0_" and a generated key. Later boundaries use counters 1, 2 and so on.
            boundary = StringUtils.concat(new String[]{StringDecoder.decode(new byte[]{}), IntFormatter.format(boundaryCounter.get(), RenderingSettings.defaultFormat()),
                    "_", ByteKey.generate().toString()});
            boundaryCounter.set(boundaryCounter.get() + 1);
        }
        return boundary;
    }

    @Override
    void write(StreamOperation operation, boolean hasMain, boolean isAlt, TextRange range,
               ConversionProgressEventHandler event) {
        if (!hasMain) {
            operation.setOptions(getHeaders());
        }
        if (!hasMain) {
            if (!isAlt) {
                PartHeaders partHeaders = BitMask.castTo(operation, PartHeaders.class);
                // Header preparation is skipped for alternative parts and when the media type
                // equals the decoded string.
                if ((partHeaders != null) && !StringDecoder.decode(new byte[]{}).equals(getContentType().getMediaType())) {
                    partHeaders.prepare();
                }
            }
        }
        operation.setActive(isAlt);
        RandomAccessSource output = operation.openOutput();
        MultipartWriter multipartWriter = new MultipartWriter(output,
                getContentType().getBoundary(), operation.getInfo());
        multipartWriter.setHandle(operation.getHandle());
        multipartWriter.setBytes(operation.getBytes());
        // Each child writes with hasMain and isAlt set to false, so it emits its own headers into
        // the writer. start() runs only after all children have been written, and then the output
        // stream is closed.
        for (TextCodec mimePart : getParts()) {
            mimePart.write(multipartWriter, false, false, range, event);
        }
        multipartWriter.start();
        output.close();
    }

    final ByteEncodings findCharsetEncoding() {
        ByteEncodings encoding = null;
        ContentType contentType = getContentType();
        if (contentType != null) {
            ByteEncodings[] encodingArr = new ByteEncodings[1];
            encodingArr[0] = encoding;
            // A one-element array serves as the out parameter of tryResolve. The body's own
            // charset wins when it resolves.
            boolean tryResolve = CharsetResolver.tryResolve(contentType.getCharSet(), encodingArr);
            encoding = encodingArr[0];
            if (tryResolve) {
                return encoding;
            }
        }
        // The search goes depth-first in part order. A nested multipart returns its first non-null
        // result, while a leaf part with no content type ends the whole search with null.
        for (TextCodec mimePart : getParts()) {
            MultipartBody multipartBody = BitMask.castTo(mimePart, MultipartBody.class);
            if (multipartBody != null) {
                encoding = multipartBody.findCharsetEncoding();
                if (encoding != null) {
                    return encoding;
                }
            } else {
                ContentType partContentType = ((MimePart3) mimePart).getContentType();
                if (partContentType == null) {
                    return null;
                }
                ByteEncodings[] partEncodings = new ByteEncodings[1];
                partEncodings[0] = encoding;
                boolean partResolved = CharsetResolver.tryResolve(partContentType.getCharSet(), partEncodings);
                encoding = partEncodings[0];
                if (partResolved) {
                    return encoding;
                }
            }
        }
        return null;
    }

    final MultipartBody copy() {
        // The no-argument constructor creates a boundary, and then the options are replaced by a
        // copy of this body's options. Each child is copied with copyPart, which builds a plain
        // MimePart3.
        MultipartBody m = new MultipartBody();
        if (options != null) {
            m.options = new ValueSource();
            m.options.copyFrom(options);
        }
        for (TextCodec part : getParts()) {
            m.getParts().addItem(((MimePart3) part).copyPart());
        }
        m.contentStream = StreamCopier.copy(contentStream);
        return m;
    }

    protected final void ensureBoundary(boolean forceNew) {
        if (this.getContentType() == null) {
            this.setContentType(new ContentType());
        }
        // An existing boundary is kept, so calling this again never consumes another value from
        // the template, queue or counter.
        if (StringUtils.isNullOrEmpty(this.getContentType().getBoundary())) {
            this.getContentType().setBoundary(nextBoundary(forceNew));
        }
    }

    private void applySubtype(int subtype, boolean forceNew) {
        // Values outside 0 to 4 throw, with the message naming the value through
        // TransferEncodingMap.
        if ((subtype > 4) || (subtype < 0)) {
            throw new FormatException2(EnumUtils.toString(TransferEncodingMap.class, subtype));
        }
        ensureBoundary(forceNew);
        switch (subtype) {
            case 0:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 1:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 2:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 3:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            case 4:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
            default:
                getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
                break;
        }
    }
}
