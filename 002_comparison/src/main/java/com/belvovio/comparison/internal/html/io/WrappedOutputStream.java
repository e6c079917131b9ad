package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.Closeable;

/**
 * Every stream operation is forwarded to the wrapped stream. Capabilities, length and position are
 * therefore those of that stream, so wrapping a non-seekable stream gives a non-seekable wrapper.
 */
@PublicApi
@ApiMarker
@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "T:Aspose.Html.IO.OutputStream")
public class WrappedOutputStream extends Stream implements Closeable {
	/**
	 A flag signalizing whether stream supports reading operations or not.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.CanRead")
	public boolean canRead() {
		return this.baseStream.canRead();
	}

	/**
	 A flag signalizing whether stream supports seeking operations or not.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.CanSeek")
	public boolean canSeek() {
		return this.baseStream.canSeek();
	}

	/**
	 A flag signalizing whether stream supports writing operations or not.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.CanWrite")
	public boolean canWrite() {
		return this.baseStream.canWrite();
	}

	/**
	 The length of the stream.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.Length")
	public long getLength() {
		return this.baseStream.getLength();
	}

	/**
	 The current position of the stream.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.Position")
	public long getPosition() {
		return this.baseStream.getPosition();
	}

	/**
	 The current position of the stream.
	 **/
	@Override
	@PublicApi
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.Position")
	public void setPosition(long value) {
		this.baseStream.setPosition(value);
	}

	/**
	 * Every forwarding method requires this to be non-null, because none of them checks it.
	 */
	@FieldAttribute
	@Cached
	@DocReferenceAttribute(reference = "F:Aspose.Html.IO.OutputStream.stream")
	private final Stream baseStream;
	/**
	 * Stays null when the one-argument constructor or wrap() is used.
	 */
	private String uri;

	/**
	 The uri of the stream.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.Uri")
	public final String getUri() {
		return this.uri;
	}

	/**
	 The uri of the stream.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.IO.OutputStream.Uri")
	private void setUri(String uri) {
		// The setter is private, so the uri is fixed at construction and can change only from
		// inside this class.
		this.uri = uri;
	}

	/**
	 OutputStream constructor from existing stream.
	 @param baseStream The base stream.
	 @param uri The uri of the stream.
	 **/
	@PublicApi
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.IO.OutputStream.#ctor(#2)", shortRef = "M:Aspose.Html.IO.OutputStream.#ctor", typedRef = "", reference = "M:Aspose.Html.IO.OutputStream.#ctor(Stream,string)")
	public WrappedOutputStream(Stream baseStream, String uri) {
		this.baseStream = baseStream;
		this.setUri(uri);
	}

	/**
	 OutputStream constructor from existing stream.
	 @param baseStream The base stream.
	 **/
	@PublicApi
	public WrappedOutputStream(Stream baseStream) {
		// Leaves the uri null.
		this.baseStream = baseStream;
	}

	@PublicApi
	public static WrappedOutputStream wrap(Stream baseStream) {
		// This is shorthand for the one-argument constructor, so the result has no uri.
		return new WrappedOutputStream(baseStream);
	}

	/**
	 Closes the current stream and releases any resources associated with the current stream.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", parameterRef = "", templateRef = "", shortRef = "M:Aspose.Html.IO.OutputStream.Close", typedRef = "M:Aspose.Html.IO.OutputStream.Close", reference = "M:Aspose.Html.IO.OutputStream.Close()")
	public void close() {
		// The base stream is closed first. If that close throws, super.close() is never reached.
		baseStream.close();
		super.close();
	}

	/**
	 Clears all buffers for the current stream and causes any buffered data to be written to the underlying device.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", parameterRef = "", templateRef = "", shortRef = "M:Aspose.Html.IO.OutputStream.Flush", typedRef = "M:Aspose.Html.IO.OutputStream.Flush", reference = "M:Aspose.Html.IO.OutputStream.Flush()")
	public void flush() {
		baseStream.flush();
	}

	/**
	 When overridden in a derived class, reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
	 @param buffer An array of bytes. When this method returns, the buffer contains the specified byte array with the values between offset and (offset + count - 1) replaced by the bytes read from the current source.
	 @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current stream.
	 @param count The maximum number of bytes to be read from the current stream.
	 @return The total number of bytes read into the buffer. This can be less than the number of bytes requested if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.IO.OutputStream.Read(#3)", shortRef = "M:Aspose.Html.IO.OutputStream.Read", typedRef = "", reference = "M:Aspose.Html.IO.OutputStream.Read(byte[],int,int)")
	public int read(byte[] buffer, int offset, int count) {
		// Reading is forwarded despite the class name, so it works whenever the base stream can
		// read.
		return baseStream.read(buffer, offset, count);
	}

	/**
	 When overridden in a derived class, sets the position within the current stream.
	 @param offset A byte offset relative to the origin parameter.
	 @param origin A value of type SeekOrigin indicating the reference point used to obtain the new position.
	 @return The new position within the current stream.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.IO.OutputStream.Seek(#2)", shortRef = "M:Aspose.Html.IO.OutputStream.Seek", typedRef = "", reference = "M:Aspose.Html.IO.OutputStream.Seek(long,SeekOrigin)")
	public long seek(long offset, int origin) {
		// The meaning of origin is left entirely to the base stream.
		return baseStream.seek(offset, origin);
	}

	/**
	 When overridden in a derived class, sets the length of the current stream.
	 @param value The desired length of the current stream in bytes.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.IO.OutputStream.SetLength(#1)", shortRef = "M:Aspose.Html.IO.OutputStream.SetLength", typedRef = "", reference = "M:Aspose.Html.IO.OutputStream.SetLength(long)")
	public void setLength(long value) {
		baseStream.setLength(value);
	}

	/**
	 When overridden in a derived class, writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
	 @param buffer An array of bytes. This method copies count bytes from buffer to the current stream.
	 @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
	 @param count The number of bytes to be written to the current stream.
	 **/
	@Override
	@PublicApi
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.IO.OutputStream.Write(#3)", shortRef = "M:Aspose.Html.IO.OutputStream.Write", typedRef = "", reference = "M:Aspose.Html.IO.OutputStream.Write(byte[],int,int)")
	public void write(byte[] buffer, int offset, int count) {
		baseStream.write(buffer, offset, count);
	}

	/**
	 * This returns the same stream object that the wrapper uses. Writes or seeks made through it
	 * move the position the wrapper reports.
	 */
	public Stream getBaseStream() {
		return baseStream;
	}

	/**
	 * The base stream gets closed twice here, once directly and once through close(), so it must
	 * tolerate a repeated close. Any exception from either call is discarded, including one from
	 * close() when the base stream is null.
	 */
	@Override
	public void dispose() {
		// Closes the base stream and this stream, ignoring any errors.
		try {
			if (baseStream != null)
				baseStream.close();

			close();
		} catch (Exception x) {
		}

	}

}
