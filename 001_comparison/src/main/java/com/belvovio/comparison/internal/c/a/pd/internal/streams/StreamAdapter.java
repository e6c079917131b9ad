package com.belvovio.comparison.internal.c.a.pd.internal.streams;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.OverrideMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ProtectedMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

/**
 * Defines a stream that acts as an adapter for an other stream.
 */
@AbstractMarker
@PublicApiMarker
@DocumentationMapping(name = "T:Aspose.Web.Common.IO.StreamAdapter")
public abstract class StreamAdapter extends Stream {
    // The instance of the adaptee stream.
    @FieldMarker
    @DocumentationMapping(name = "F:Aspose.Web.Common.IO.StreamAdapter.adaptee")
    private Stream adaptee;

    /**
     * Gets a value indicating whether the adapted stream supports reading.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.CanRead")
    public boolean canRead() {
        // Each capability query asks the adaptee on every call and nothing is cached, so a change
        // in the adaptee's state shows through at once.
        return adaptee.canRead();
    }

    /**
     * Gets a value indicating whether the adapted stream supports seeking.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.CanSeek")
    public boolean canSeek() {
        return adaptee.canSeek();
    }

    /**
     * Gets a value indicating whether the adapted stream can time out.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.CanTimeout")
    public boolean canTimeout() {
        return adaptee.canTimeout();
    }

    /**
     * Gets a value indicating whether the adapted stream supports writing.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.CanWrite")
    public boolean canWrite() {
        return adaptee.canWrite();
    }

    /**
     * Gets the length of the adapted stream.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.Length")
    public long getLength() {
        // Length and position are those of the adaptee. The adapter keeps no offset of its own, so
        // position 0 here is position 0 in the adaptee.
        return adaptee.getLength();
    }

    /**
     * Gets the position within the adapted stream.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.Position")
    public long getPosition() {
        return adaptee.getPosition();
    }

    /**
     * Sets the position within the adapted stream.
     *
     * @param value The new position within the stream.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.Position")
    public void setPosition(long value) {
        // The new position goes to the adaptee unchanged, so any range check on it is the
        // adaptee's.
        adaptee.setPosition(value);
    }

    /**
     * Gets the read timeout of the adapted stream.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.ReadTimeout")
    public int getReadTimeout() {
        return adaptee.getReadTimeout();
    }

    /**
     * Sets the read timeout of the adapted stream.
     *
     * @param value The read timeout.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.ReadTimeout")
    public void setReadTimeout(int value) {
        // The timeout lives only in the adaptee, so setting it here or on the adaptee directly
        // changes the same value.
        adaptee.setReadTimeout(value);
    }

    /**
     * Gets the write timeout of the adapted stream.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.WriteTimeout")
    public int getWriteTimeout() {
        return adaptee.getWriteTimeout();
    }

    /**
     * Sets the write timeout of the adapted stream.
     *
     * @param value The write timeout.
     */
    @Override
    @PropertyAccessorMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Common.IO.StreamAdapter.WriteTimeout")
    public void setWriteTimeout(int value) {
        adaptee.setWriteTimeout(value);
    }

    /**
     * Creates a new instance of the <see cref="StreamAdapter"/> class.
     *
     * @param stream The stream to adapt.
     */
    @ProtectedMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.#ctor(Stream)")
    protected StreamAdapter(Stream stream) {
        // The stream is stored as given, with no null check. With a null stream, every forwarding
        // member below throws NullPointerException on first use.
        this.adaptee = stream;
    }

    /**
     * Disposes the adapted stream when <i>disposing</i> is set, then the base stream.
     *
     * @param disposing Whether the adapted stream is disposed too.
     */
    @Override
    @OverrideMarker
    @ProtectedMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // The adapter owns the adaptee: disposing with the flag set also disposes the wrapped
        // stream, so nobody may keep using that stream afterwards. With the flag clear, the
        // adaptee is left open.
        if (disposing) {
            adaptee.dispose();
        }
        // The base dispose runs only after the adaptee has been handled, so the base cleanup
        // always comes last.
        super.dispose(disposing);
    }

    /**
     * Flushes the adapted stream.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.Flush()")
    public void flush() {
        // Only the adaptee is flushed; the adapter's only field is the adaptee, so it holds no
        // buffer of its own.
        adaptee.flush();
    }

    /**
     * Reads bytes from the adapted stream.
     *
     * @param buffer The array that receives the bytes read.
     * @param offset The offset in <i>buffer</i> at which to begin storing the data.
     * @param count The maximum number of bytes to read.
     * @return The number of bytes read, as reported by the adapted stream.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.Read(byte[],int,int)")
    public int read(byte[] buffer, int offset, int count) {
        // Whatever count the adaptee returns, including fewer bytes than requested or its
        // end-of-stream result, is passed back as is.
        return adaptee.read(buffer, offset, count);
    }

    /**
     * Reads a byte from the adapted stream.
     *
     * @return The value returned by the adapted stream.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.ReadByte()")
    public int readByte() {
        // The adaptee's value, including its end-of-stream marker, is returned unchanged.
        return adaptee.readByte();
    }

    /**
     * Sets the position within the adapted stream.
     *
     * @param offset A byte offset relative to <i>origin</i>.
     * @param origin The reference point used to obtain the new position.
     * @return The new position within the adapted stream.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.Seek(long,SeekOrigin)")
    public long seek(long offset, int origin) {
        // The origin code is passed through untouched; no mapping of origin values happens here.
        return adaptee.seek(offset, origin);
    }

    /**
     * Sets the length of the adapted stream.
     *
     * @param value The desired length of the stream in bytes.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.SetLength(long)")
    public void setLength(long value) {
        adaptee.setLength(value);
    }

    /**
     * Writes bytes to the adapted stream.
     *
     * @param buffer The array of bytes to write from.
     * @param offset The offset in <i>buffer</i> at which to begin copying bytes.
     * @param count The number of bytes to write.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.Write(byte[],int,int)")
    public void write(byte[] buffer, int offset, int count) {
        // Offset and count are not checked here; any bounds check on them is left to the adaptee.
        adaptee.write(buffer, offset, count);
    }

    /**
     * Writes a byte to the adapted stream.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Common.IO.StreamAdapter.WriteByte(byte)")
    public void writeByte(byte value) {
        adaptee.writeByte(value);
    }
}
