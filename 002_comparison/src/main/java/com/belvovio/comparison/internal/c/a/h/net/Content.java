/*
 * Base for HTTP message bodies: a subclass only writes its bytes into a stream, and this class
 * turns that into byte-array, stream and string reads. The first read serializes the body once
 * into a private MemoryStream, and later reads reuse that buffer, rewound to the start.
 * readAsString takes the charset from the Content-Type header and falls back to UTF-8. After
 * dispose, every read throws ObjectDisposedException, since disposal here only sets a flag.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.io.StreamWrapper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.text.ContentTypeParser;

/**
 * Http контент.
 */
public abstract class Content implements IDisposable {

	public static final Encoding DEFAULT_STRING_ENCODING;
	public static final Encoding DEFAULT_HTTP_ENCODING;

	static {
		DEFAULT_STRING_ENCODING = Encoding.getUTF8();
		// Obtained by code page number 28591; MultipartContent uses it to encode boundary lines
		// and part headers.
		DEFAULT_HTTP_ENCODING = Encoding.getEncoding(28591);
	}

	private boolean isDisposed;
	private ContentHeaders headers;
	/**
	 * Null until the first read; serializeToStream then runs once and its output is kept, so later
	 * changes to the source data are not reflected.
	 */
	private MemoryStream buffer;

    //-----------------------------------------------------------------------------------------------------------------
    protected Content() {
		super();
	}

    //-----------------------------------------------------------------------------------------------------------------
	/**
	 * Http заголовки контента.
	 *
	 * @return ContentHeaders.
	 */
	public ContentHeaders getHeaders() {
		if (this.headers == null) {
			this.headers = new ContentHeaders();
		}
		return this.headers;
	}

	protected abstract void serializeToStream(Stream stream);

	//-----------------------------------------------------------------------------------------------------------------
	private boolean isBuffered() {
		return this.buffer != null;
	}

	private MemoryStream getBuffer() {
		if (!this.isBuffered()) {
			this.buffer = new MemoryStream();
			this.serializeToStream(this.buffer);
		}
		// Rewinding on every call is needed because serializeToStream leaves the position at the
		// end of what it wrote.
		this.buffer.seek(0L, 0);
		return this.buffer;
	}

	//-----------------------------------------------------------------------------------------------------------------
	public Stream readAsStream() {
		this.checkDisposed();
		// Each call wraps a fresh MemoryStream over the bytes from readAsByteArray in
		// ReadOnlyStream, so callers get their own position and any write attempt throws.
		return new ReadOnlyStream(new MemoryStream(this.readAsByteArray()));
	}

	public byte[] readAsByteArray() {
		this.checkDisposed();
		return this.getBuffer().toArray();
	}

	public String readAsString() {
		this.checkDisposed();

		String charset = null;

		// When the header is absent or empty, or ContentTypeParser yields no encoding, charset
		// stays null and UTF-8 is used.
		if (!StringExtensions.isNullOrEmpty(getHeaders().get_Item("Content-Type"))) {

			Encoding contentTypeEncoding = ContentTypeParser.getEncoding(getHeaders().get_Item("Content-Type"));
			if (contentTypeEncoding != null) {
				charset = contentTypeEncoding.getWebName();
			}
		}

		Encoding encoding = !StringExtensions.isNullOrEmpty(charset)
			? Encoding.getEncoding(charset)
			: DEFAULT_STRING_ENCODING;

		// The reader is disposed in finally so it is released even if readToEnd throws.
		StreamReader sr = new StreamReader(this.readAsStream(), encoding, true);
		try {
			return sr.readToEnd();
		} finally {
			if (sr != null) {
				sr.dispose();
			}
		}
	}

	//-----------------------------------------------------------------------------------------------------------------
	private void checkDisposed() {
		if (this.isDisposed) {
			// The message is the runtime type name, so subclasses report their own type.
			throw new ObjectDisposedException(ObjectExtensions.getType(this).toString());
		}
	}

    //-----------------------------------------------------------------------------------------------------------------
    protected void dispose(boolean disposing) {
        // Only the flag changes and the buffered bytes stay referenced; overrides such as
        // MultipartContent's must call super for this object to count as disposed.
        if (!this.isDisposed) {
            this.isDisposed = true;
        }
    }

    public void dispose() {
        this.dispose(true);
        GC.suppressFinalize(this);
    }

    //-----------------------------------------------------------------------------------------------------------------
    private static class ReadOnlyStream extends StreamWrapper {

        /**
         * Reading is left to StreamWrapper; canWrite reports false and every write-related member,
         * including getWriteTimeout and flush, throws NotSupportedException.
         */
        public ReadOnlyStream(Stream baseStream) {
            super(baseStream);
        }

        public boolean canWrite() {
            return false;
        }

        //-------------------------------------------------------------------------------------------------------------
        public int getWriteTimeout() {
            throw new NotSupportedException("The stream does not support writing.");
        }

        public void flush() {
            throw new NotSupportedException("The stream does not support writing.");
        }

        public void setLength(long value) {
            throw new NotSupportedException("The stream does not support writing.");
        }

        public void write(byte[] buffer, int offset, int count) {
            throw new NotSupportedException("The stream does not support writing.");
        }

        public void writeByte(byte value) {
            throw new NotSupportedException("The stream does not support writing.");
        }
    }
}
