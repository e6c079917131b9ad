package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.AsyncResult;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents memory stream.
 */
@PublicApi
public class WrappedMemoryStream extends WrappedOutputStream {
    /**
     * Refers to the same object as the base stream, so every override forwards to the memory
     * stream directly instead of through the wrapper's base. It is assigned once, in the
     * constructor.
     */
    private MemoryStream memoryStream;

    /**
     * Initializes a new instance of the WrappedMemoryStream class.
     */
    @PublicApi
    public WrappedMemoryStream() {
        super(new MemoryStream());

        // The cast holds because the base stream is the MemoryStream passed to super on the line
        // above.
        this.memoryStream = (MemoryStream) this.getBaseStream();
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    @PublicApi
    public boolean canRead() {
        return memoryStream.canRead();
    }

    /**
     * Sets the length of the current stream.
     * 
     * @param length The desired length of the current stream.
     */
    @Override
    @PublicApi
    public void setLength(long length) {
        memoryStream.setLength(length);
    }

    /**
     * Gets the position within the current stream.
     * 
     * @return The position within the current stream.
     */
    @Override
    @PublicApi
    public long getPosition() {
        return memoryStream.getPosition();
    }

    /**
     * Sets the position within the current stream.
     * 
     * @param position The position within the current stream. 
     */
    @Override
    @PublicApi
    public void setPosition(long position) {
        memoryStream.setPosition(position);
    }

    /**
     * Writes the stream contents to a byte array.
     * 
     * @return A new byte array.
     */
    @PublicApi
    public byte[] toByteArray() {
        // Per its documentation this returns a new array, so changing it does not touch the
        // stream.
        return memoryStream.toArray();
    }

    /**
     * Gets a value that determines whether the current stream can time out.
     * 
     * @return A value that determines whether the current stream can time out.
     */
    @Override
    @PublicApi
    public boolean canTimeout() {
        return memoryStream.canTimeout();
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    @PublicApi
    public void flush() {
        memoryStream.flush();
    }

    /**
     * Gets the underlying memory stream as an output stream.
     * 
     * @return The output stream.
     */
    @Override
    @PublicApi
    public OutputStream toOutputStream() {
        // This view and toInputStream both come from the same memory stream.
        return memoryStream.toOutputStream();
    }

    /**
     * Sets the time in milliseconds after which a synchronous write operation times out.
     * 
     * @param timeout The write timeout.
     */
    @Override
    @PublicApi
    public void setWriteTimeout(int timeout) {
        memoryStream.setWriteTimeout(timeout);
    }

    /**
     * Writes a block of bytes to the current stream.
     * 
     * @param array The buffer to write data from.
     * @param offset The zero-based byte offset in array at which to begin copying bytes to the current stream.
     * @param count The number of bytes to be written.
     */
    @Override
    @PublicApi
    public void write(byte[] array, int offset, int count) {
        memoryStream.write(array, offset, count);
    }
    
    /**
     * Gets the underlying memory stream as an input stream.
     * 
     * @return The input stream.
     */
    @Override
    @PublicApi
    public InputStream toInputStream() {
        return memoryStream.toInputStream();
    }

    /**
     * Sets a value, in milliseconds, that determines how long the stream will attempt to read before timing out.
     * 
     * @param value The read timeout.
     */
    @Override
    @PublicApi
    public void setReadTimeout(int value) {
        memoryStream.setReadTimeout(value); 
    }

    /**
     * Writes a byte to the current position in the current stream and advances the position within the current stream by one byte.
     * 
     * @param value The byte to write to the stream.
     */
    @Override
    @PublicApi
    public void writeByte(byte value) {
        memoryStream.writeByte(value);
    }

    /**
     * Gets the array from the underlying memory stream.
     * 
     * @return The byte array from the current memory stream.
     */
    @PublicApi
    public byte[] getBuffer() {
        // Unlike toByteArray, this returns the stream's own array rather than a new copy. Use
        // getLength, not the array's size, to know how many bytes hold content.
        return memoryStream.getBuffer();
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within
     * the stream by the number of bytes read.
     * 
     * @param array The buffer into which the read bytes are stored.
     * @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current stream.
     * @param count The maximum number of bytes to be read from the current stream.
     * 
     * @return The total number of bytes read into the buffer.
     */
    @Override
    @PublicApi
    public int read(byte[] array, int offset, int count) {
        return memoryStream.read(array, offset, count);
    }

    /**
     * Gets a value, in milliseconds, that determines how long the stream will attempt to write before timing out.
     * 
     * @return The write timeout.
     */
    @Override
    @PublicApi
    public int getWriteTimeout() {
        return memoryStream.getWriteTimeout();
    }

    /**
     * Writes the entire contents of this memory stream to another stream.
     * 
     * @param stream The stream to write this memory stream to.
     */
    @PublicApi
    public void writeTo(Stream stream) {
        memoryStream.writeTo(stream);
    }
    
    /**
     * The AsyncResult must come from beginWrite on this object. That method forwards to the same
     * memory stream, so the pair matches.
     */
    @Override
    @PublicApi
    public void endWrite(AsyncResult async_result) {
        memoryStream.endWrite(async_result);
    }
    
    /**
     * Gets a value, in milliseconds, that determines how long the stream will attempt to read before timing out.
     * 
     * @return A value that determines how long the stream will attempt to read before timing out.
     */
    @Override
    @PublicApi
    public int getReadTimeout() {
        return memoryStream.getReadTimeout();
    }
   
    /**
     * The AsyncResult must come from beginRead on this object, which forwards to the same memory
     * stream.
     */
    @Override
    @PublicApi
    public int endRead(AsyncResult async_result) {
        return memoryStream.endRead(async_result);
    }
    
    /**
     * Gets a value indicating whether the current stream supports seeking.
     * 
     * @return A value indicating whether the current stream supports seeking.
     */
    @Override
    @PublicApi
    public boolean canSeek() {
        return memoryStream.canSeek();
    }
    
    /**
     * Gets a value indicating whether the current stream supports writing.
     * 
     * @return A value indicating whether the current stream supports writing.
     */
    @Override
    @PublicApi
    public boolean canWrite() {
        return memoryStream.canWrite();
    }
    
    /**
     * Sets the position within the current stream to a specified value.
     * 
     * @param offset The new position within the stream. This is relative to the loc parameter, and can be positive or negative.
     * @param loc A value of type SeekOrigin, which acts as the seek reference point.
     * 
     * @return The new position within the stream, calculated by combining the initial reference point and the offset.
     */
    @Override
    @PublicApi
    public long seek(long offset, int loc) {
        // The offset and loc are passed through unchanged, and loc takes SeekOrigin values.
        return memoryStream.seek(offset, loc);
    }
   
    /**
     * Gets the current capacity of memory stream.
     * 
     * @return The number of bytes currently allocated.
     */
    @PublicApi
    public int getCapacity() {
        return memoryStream.getCapacity();
    }
   
    /**
     * Reads a byte from the current stream and advances the position within the stream by one byte,
     * or returns -1 if at the end of the stream.
     * 
     * @return The unsigned byte cast to an Int32, or -1 if at the end of the stream.
     */
    @Override
    @PublicApi
    public int readByte() {
        // Returns -1 only at the end of the stream. A stored byte comes back as 0 to 255, so -1
        // never stands for a byte.
        return memoryStream.readByte();
    }
    
    /**
     * Closes the current stream.
     */
    @Override
    @PublicApi
    public void close() {
        // This closes the memory stream itself, which is also the base stream, so the wrapper is
        // closed with it.
        memoryStream.close();
    }
    
    @Override
    @PublicApi
    public AsyncResult beginWrite(byte[] array, int offset, int numBytes, AsyncCallback userCallback, Object stateObject) {
        return memoryStream.beginWrite(array, offset, numBytes, userCallback, stateObject);
    }
    
    /**
     * Releases all resources used by the current stream.
     */
    @Override
    @PublicApi
    public void dispose() {
        // The field is set only after super returns, so a dispose reached before that sees null
        // and is skipped.
        if (memoryStream != null) {
            memoryStream.dispose();
        }
    }
    
    /**
     * Begins an asynchronous read operation from the current stream.
     * 
     * @param array The buffer into which the contents of the current stream will be copied.
     * @param offset The beginning position in array at which the data from the current stream will be placed.
     * @param numBytes The maximum number of bytes to be read from the current stream.
     * @param userCallback The callback delegate that is executed when the read completes.
     * @param stateObject A user-provided object that distinguishes this particular asynchronous read request from other requests.
     * 
     * @return An AsyncResult that represents the asynchronous read, which could still be pending.
     */
    @Override
    @PublicApi
    public AsyncResult beginRead(byte[] array, int offset, int numBytes, AsyncCallback userCallback, Object stateObject) {
        return memoryStream.beginRead(array, offset, numBytes, userCallback, stateObject);
    }
    
    /**
     * Sets the number of bytes allocated for this stream. 
     * 
     * @param value The number of bytes. 
     */
    @PublicApi
    public void setCapacity(int value) {
        // Capacity is allocated space, separate from getLength, which counts the bytes written.
        memoryStream.setCapacity(value);
    }
    
    /**
     * Gets the length in bytes of the stream.
     * 
     * @return The length of the stream in bytes.
     */
    @Override
    @PublicApi
    public long getLength() {
        return memoryStream.getLength();
    }
    
    /**
     * Reads the bytes from the current stream and writes them to another stream.
     *
     * @param destination The stream to which the contents of the current stream will be copied.
     */
    @Override
    @PublicApi
    public void copyTo(Stream destination) {
        // Reads from the current position. To copy everything regardless of position, writeTo
        // writes the entire contents as documented.
        memoryStream.copyTo(destination);
    }
    
    /**
     * Reads the bytes from the current stream and writes them to another stream, using a specified buffer size. 
     * 
     * @param destination The stream to which the contents of the current stream will be copied.
     * @param bufferSize The size of the buffer.
     */
    @Override
    @PublicApi
    public void copyTo(Stream destination, int bufferSize) {
        // Same as copyTo(destination), with the given buffer size for each chunk.
        memoryStream.copyTo(destination, bufferSize);
    }
}
