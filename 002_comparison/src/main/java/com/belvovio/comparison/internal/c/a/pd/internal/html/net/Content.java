/*
 * An abstract HTTP entity body whose bytes come from the subclass's serializeToStream. The first
 * read serializes into a private memory buffer, and every later read reuses that buffer, so
 * serialization runs at most once per instance. readAsByteArray copies out of the buffer,
 * readAsStream wraps those bytes in a read-only stream, and readAsString decodes them using the
 * charset found in the Content-Type header. Headers are created on first access. dispose() and
 * close() both only set a flag, and after that every read method throws ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractMember;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;

import java.io.Closeable;
import java.io.IOException;

/**
 * Represents the generic class of HTTP entity body and content headers.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@Tier(value=3)
@AbstractMember
@ApiMarker
@DocReferenceAttribute(flag=true, origin="origin",
	alias="", setter="", getter="", adder="", value="T:Aspose.Html.Net.Content")
public abstract class Content implements Disposable, Closeable {
    /**
     * Represents a default encoding for content headers.
     */
    @ConstructorAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(value="F:Aspose.Html.Net.Content.DefaultHttpEncoding")
    final static TextEncoding DefaultHttpEncoding = TextEncoding.fromCodePage(28591);
    /**
     * Represents a default encoding for string processing.
     */
    @ConstructorAttribute
    @Cached
    @HelperMarker
    @DocReferenceAttribute(value="F:Aspose.Html.Net.Content.DefaultStringEncoding")
    final static TextEncoding DefaultStringEncoding = TextEncoding.getDefault();

    /**
     * Null until the first read; once set, it holds the serialized body and is never reassigned in
     * this class, so all later reads see the same bytes even if the subclass's state changes.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="F:Aspose.Html.Net.Content.buffer")
    private MemoryStream buffer;

    /**
     * Gets the metadata describing the body content.
     * 
     * @return The metadata describing the body content.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(flag=true, origin="origin",
    	alias="", setter="", getter="", adder="", value="P:Aspose.Html.Net.Content.Headers")
    public final ContentHeaders getHeaders() {
        // Created on first access, so this never returns null; readAsString calls it too, which
        // means a read alone creates an empty header collection.
        if (headers == null) {
            headers = new ContentHeaders();
        }
        return headers;
    }
    /**
     * Backing field for getHeaders; it stays null until a caller or readAsString asks for headers.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="F:Aspose.Html.Net.Content.headers")
    private ContentHeaders headers;

    /**
     * Gets a value indicating whether a content stream was built and stored to a memory.
     * 
     * @return <b>true</b> if a content stream was built and stored to a memory; <b>false</b> otherwise.
     */
    @FieldAttribute
    @PropertyAttribute
    @DocReferenceAttribute(value="P:Aspose.Html.Net.Content.IsBuffered")
    private boolean isBuffered() {
        // Whether the body is buffered is derived from the buffer reference itself rather than
        // kept in a separate flag, so the two cannot disagree.
        return buffer != null;
    }
    /**
     * Set by dispose(boolean) and tested by checkDisposed; getHeaders and close do not consult it.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="F:Aspose.Html.Net.Content.isDisposed")
    private boolean isDisposed;

    /**
     * Initializes a new instance of the Content class.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @Protected
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
    	alias="", setter="", getter="M:Aspose.Html.Net.Content.#ctor", adder="M:Aspose.Html.Net.Content.#ctor", value="M:Aspose.Html.Net.Content.#ctor()")
    protected Content() {
    }

    /**
     * Checks whether this object has been disposed.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.CheckDisposed()")
    private void checkDisposed() {
        // Each public read method calls this before touching the buffer; the exception message is
        // the runtime type name, so a subclass shows its own name here.
        if (isDisposed) {
            throw new ObjectDisposedException(ObjectExtensions.getType(this).toString());
        }
    }

    /**
     * Disposes the object and frees resources.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
    	alias="", setter="", getter="M:Aspose.Html.Net.Content.Dispose", adder="M:Aspose.Html.Net.Content.Dispose", value="M:Aspose.Html.Net.Content.Dispose()")
    public final void dispose() {
        // The core release logic runs first, and finalization is suppressed only after it returns.
        dispose(true);
        GC.suppressFinalize(this);
    }

    /**
     * Disposes the object and frees resources.
     *
     * <param name="disposing">
     * <b>True</b> to release both managed and unmanaged resources; <b>false</b> to release only unmanaged resources.
     * </param>
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @Protected
    @Overridable
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithOrder| matchedAsWithoutParams",
    	alias="", setter="M:Aspose.Html.Net.Content.Dispose(#1)", getter="M:Aspose.Html.Net.Content.Dispose", adder="", value="M:Aspose.Html.Net.Content.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Only the flag changes here, so a second dispose or close has no further effect.
        if (!isDisposed) {
            isDisposed = true;
        }
    }

    /**
     * Gets a memory stream where content was stored.
     * 
     * @return A memory stream where content was stored.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.GetBuffer()")
    private MemoryStream getBuffer() {
        // On the first call, the subclass writes its body into a fresh MemoryStream; later calls
        // skip this and reuse the stored bytes.
        if (!isBuffered()) {
            buffer = new MemoryStream();
            serializeToStream(buffer);
        }
        // Rewinds the shared buffer because serialization leaves the position at the end, and a
        // previous caller may also have moved it.
        buffer.seek(0, 0);
        return buffer;
    }

    /**
     * Reads the body content as array of bytes.
     * 
     * @return The body content in array of bytes.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
    	alias="", setter="", getter="M:Aspose.Html.Net.Content.ReadAsByteArray", adder="M:Aspose.Html.Net.Content.ReadAsByteArray", value="M:Aspose.Html.Net.Content.ReadAsByteArray()")
    public final byte[] readAsByteArray() {
        // Disposal is checked before getBuffer, so a disposed object never triggers serialization.
        checkDisposed();
        return getBuffer().toArray();
    }

    /**
     * Reads the body content as stream.
     * 
     * @return The body content in stream.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
    	alias="", setter="", getter="M:Aspose.Html.Net.Content.ReadAsStream", adder="M:Aspose.Html.Net.Content.ReadAsStream", value="M:Aspose.Html.Net.Content.ReadAsStream()")
    public final Stream readAsStream() {
        checkDisposed();
        // A separate MemoryStream over a copy of the bytes means the caller's reads and seeks
        // cannot move the shared buffer, and ReadOnlyStream rejects writes; readAsByteArray
        // repeats the disposal check.
        return new ReadOnlyStream(new MemoryStream(readAsByteArray()));
    }

    /**
     * Reads the body content as string.
     * 
     * @return The body content in string.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
    	alias="", setter="", getter="M:Aspose.Html.Net.Content.ReadAsString", adder="M:Aspose.Html.Net.Content.ReadAsString", value="M:Aspose.Html.Net.Content.ReadAsString()")
    public final String readAsString() {
        checkDisposed();
        // Charset resolution: if the Content-Type header is present and the parser yields an
        // encoding, that encoding's name is kept. A missing or empty header, or a null parse
        // result, leaves charset null.
        String charset = null;
        if (!StringConstants.isNullOrEmpty(getHeaders().get_Item("Content-Type"))) {
            TextEncoding headerEncoding = com.belvovio.comparison.internal.c.a.pd.internal.http.ContentTypeParser.parseEncoding(getHeaders()
                    .get_Item("Content-Type"));
            if (headerEncoding != null) {
                charset = headerEncoding.getName();
            }
        }
        // A non-empty charset name is turned back into an encoding. Otherwise
        // DefaultStringEncoding is used, which is the platform default and not the ISO code page
        // held in DefaultHttpEncoding.
        TextEncoding encoding = (!StringConstants.isNullOrEmpty(charset)) ? TextEncoding.fromName(charset) : DefaultStringEncoding;
        // The true argument lets a byte order mark at the start of the body override the encoding
        // chosen above, as the StreamReader constructor this mirrors does.
        StreamReader reader = new StreamReader(readAsStream(), encoding, true);
        try {
            return reader.readToEnd();
        } finally {
            // The reader is disposed in finally, so it is released even when readToEnd throws.
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Serializes a content entity body to specified stream.
     * 
     * @param stream The stream to serialize.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @AbstractMember
    @Protected
    @DocReferenceAttribute(flag=true, origin="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
    	alias="", setter="M:Aspose.Html.Net.Content.SerializeToStream(#1)", getter="M:Aspose.Html.Net.Content.SerializeToStream", adder="M:Aspose.Html.Net.Content.SerializeToStream(Stream)", value="M:Aspose.Html.Net.Content.SerializeToStream(Stream)")
    protected abstract void serializeToStream(Stream stream);

    
    /**
     * Closing goes through dispose(true) directly, so it marks the object disposed just as
     * dispose() does, but it does not call GC.suppressFinalize.
     */
    @Override
    public void close() throws IOException {
    	dispose(true);
	}
    
    /**
     * The read-only view returned by readAsStream. Reading and seeking are left to StreamWrapper,
     * and this class overrides only the members that write or change length.
     */
    @FieldAttribute
    @DocReferenceAttribute(value="T:Aspose.Html.Net.Content.ReadOnlyStream")
    private static class ReadOnlyStream extends com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamWrapper {
        @ApiMarker
        @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.ReadOnlyStream.#ctor(Stream)")
        public ReadOnlyStream(Stream innerStream) {
            super(innerStream);
        }
        @Override
        @PropertyAttribute
        @NodeProperty
        @ApiMarker
        @DocReferenceAttribute(value="P:Aspose.Html.Net.Content.ReadOnlyStream.CanWrite")
        public boolean canWrite() {
            // Reporting false tells callers to skip writing before they try.
            return false;
        }
        @Override
        @NodeProperty
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(value="P:Aspose.Html.Net.Content.ReadOnlyStream.WriteTimeout")
        public int getWriteTimeout() {
            // Write timeouts have no meaning on a stream that cannot be written, so even reading
            // the value throws.
            throw new NotSupportedException("The stream does not support writing.");
        }
        @Override
        @NodeProperty
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(value="P:Aspose.Html.Net.Content.ReadOnlyStream.WriteTimeout")
        public void setWriteTimeout(int value) {
            // Setting the timeout throws too, which keeps the getter and setter consistent.
            throw new NotSupportedException("The stream does not support writing.");
        }
        @Override
        @NodeProperty
        @ApiMarker
        @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.ReadOnlyStream.Flush()")
        public void flush() {
            // Flush counts as a write operation here and is rejected, even though nothing is
            // buffered.
            throw new NotSupportedException("The stream does not support writing.");
        }
        @Override
        @NodeProperty
        @ApiMarker
        @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.ReadOnlyStream.SetLength(long)")
        public void setLength(long value) {
            // Changing the length would alter the content, so it is refused like any other write.
            throw new NotSupportedException("The stream does not support writing.");
        }
        @Override
        @NodeProperty
        @ApiMarker
        @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.ReadOnlyStream.Write(byte[],int,int)")
        public void write(byte[] data, int offset, int size) {
            // Block writes are refused, so the body bytes behind this view cannot be changed
            // through it.
            throw new NotSupportedException("The stream does not support writing.");
        }
        @Override
        @NodeProperty
        @ApiMarker
        @DocReferenceAttribute(value="M:Aspose.Html.Net.Content.ReadOnlyStream.WriteByte(byte)")
        public void writeByte(byte value) {
            // Single-byte writes are refused as well, which covers every write path the wrapper
            // exposes.
            throw new NotSupportedException("The stream does not support writing.");
        }
    }
}
