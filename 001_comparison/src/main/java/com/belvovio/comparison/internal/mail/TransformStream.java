/*
 * Passes bytes through a Transformer2 on their way to or from an underlying RandomAccessSource. In
 * mode 0, read pulls up to 4096 source bytes into the internal buffer, and the transform turns
 * them into caller output. In mode 1, write transforms caller bytes into the buffer and writes the
 * result out; the final output is flushed on flush or close. Seeking rewinds to the start and
 * reads forward, and a null source marks the stream closed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.lang.MathHelper;
import com.belvovio.comparison.internal.mail.core.util.BitMask;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.mail.runtime.exceptions.ObjectDisposedException2;
import com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource;

class TransformStream extends RandomAccessSource implements Duplicable, Cloneable {
    private final byte mode;
    private boolean cacheEnabled;
    private RandomAccessSource source;
    private Transformer2 transform;
    /**
     * Set once the source is drained and the transform reports completion; read returns nothing
     * more until a backward seek clears it.
     */
    private boolean endOfInput;

    /**
     * In read mode, unconsumed source bytes lie at buffer[bufferOffset, bufferOffset +
     * bufferLength); in write mode, buffer only holds transform output before it is written.
     */
    private int bufferOffset;
    private int bufferLength;
    private byte[] buffer;

    /**
     * Counts bytes on the caller's side of the transform: output produced when reading, input used
     * when writing.
     */
    private long position; // Current position
    /**
     * Long.MAX_VALUE means not yet measured; getLength, or a seek that reaches the end, replaces
     * it.
     */
    private long knownLength;

    public TransformStream(RandomAccessSource source, Transformer2 transform, byte mode) {
        if (null == source)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (null == transform)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        // The source must support the direction chosen by mode; any non-zero mode is checked as a
        // write.
        if (0 == mode) {
            if (!source.canRead())
                throw new FormatException2();
        } else {
            if (!source.canWrite())
                throw new FormatException2();
        }

        this.source = source;
        this.transform = transform;
        this.mode = mode;

        this.cacheEnabled = true;
        this.knownLength = Long.MAX_VALUE;
        this.buffer = new byte[4096];
    }

    private void ensureOpen() {
        if (!isOpen())
            throw new ObjectDisposedException2(StringDecoder.decode(new byte[]{}));
    }

    /**
     * The clone copies every field, then gets its own buffer copy, a duplicated source and a
     * copied transform. Buffered input and transform state therefore carry over, while later reads
     * stay independent.
     */
    @Override
    public final RandomAccessSource duplicate() {
        ensureOpen();

        if (1 == this.mode)
            throw new FormatException2();

        Duplicable dupable = BitMask.tryCast(this.source, Duplicable.class);

        // A seekable source that cannot duplicate itself is replaced in this stream by a
        // PositionedStream wrapper. A source that is neither duplicable nor seekable fails below.
        if (null == dupable && this.source.canSeek()) {
            this.source = new PositionedStream(this.source, this.cacheEnabled);
            this.cacheEnabled = true;

            dupable = BitMask.tryCast(this.source, Duplicable.class);
        }

        if (null == dupable)
            throw new FormatException2();

        TransformStream duplicate = (TransformStream) this.cloneObject();
        duplicate.buffer = BitMask.tryCast(ArrayUtils.wrap(this.buffer).deepClone(), byte[].class);
        duplicate.source = dupable.duplicate();
        duplicate.transform = this.transform.copy();
        return duplicate;
    }

    @Override
    public final void close() {
        // In write mode, the final transform output is flushed before the source is dropped. A
        // second close does nothing because isOpen is then false.
        if (isOpen()) {
            if (this.canWrite())
                this.flushTransform(true);

            this.source = null;
            this.transform.dispose();
            this.transform = null;
            super.close();
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (null != this.source)
                this.source.dispose();

            if (null != this.transform)
                this.transform.dispose();
        }

        this.source = null;
        this.transform = null;
        super.dispose(disposing);
    }

    @Override
    public final void flush() {
        ensureOpen();

        if (!this.canWrite())
            throw new FormatException2();

        flushTransform(true);
        this.source.flush();
    }

    /**
     * Runs the transform with no input and writes each chunk to the source, stopping once a pass
     * produces nothing or the transform reports completion.
     */
    private void flushTransform(boolean isFinal) {
        TransformResult bytesCheck = new TransformResult();

        while (true) {
            transform.transform(null, 0, 0, this.buffer, 0, this.buffer.length, isFinal, bytesCheck);

            // Write transformed bytes
            this.source.write(this.buffer, 0, bytesCheck.getOutputProduced());

            // Do not expect any consumption here
            if (0 < bytesCheck.getOutputProduced() && !bytesCheck.isCompleted())
                continue;

            // Stop once no output was produced or the transform is completed.
            break;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        ensureOpen();

        if (!this.canRead())
            throw new FormatException2();

        if (null == buffer)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (offset + count > buffer.length)
            throw new ArgumentOutOfRangeException2();

        if (0 > offset || 0 > count)
            throw new ArgumentOutOfRangeException2(0 > offset ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));

        int bytesReadTotal = 0;

        // The loop ends only when count reaches 0 or end of input is flagged, so a short result
        // means the data has ended.
        do {
            // Terminate loop if signaled or complete
            if (this.endOfInput || 0 == count)
                break;

            TransformResult bytesCheck = new TransformResult();

            // The buffer is refilled only after it is fully consumed; a refill of 0 bytes makes
            // the next transform call final.
            if (0 == this.bufferLength) {
                this.bufferOffset = 0;
                this.bufferLength = this.source.read(this.buffer, 0, 4096);
            }

            transform.transform(this.buffer, this.bufferOffset, this.bufferLength, buffer, offset, count,
                    0 == this.bufferLength, bytesCheck);

            // End of input needs both a drained source and a completed transform, so output still
            // held by the transform is read out in later passes.
            if (0 == this.bufferLength && bytesCheck.isCompleted())
                this.endOfInput = true;

            // Example: with count 100, a pass that uses 50 buffered bytes and produces 80 leaves
            // count at 20 and moves offset and position by 80. It also shrinks bufferLength by 50.
            count -= bytesCheck.getOutputProduced();
            offset += bytesCheck.getOutputProduced();
            bytesReadTotal += bytesCheck.getOutputProduced();

            // advance read stream
            this.position += bytesCheck.getOutputProduced();
            this.bufferOffset += bytesCheck.getInputUsed();
            this.bufferLength -= bytesCheck.getInputUsed();
        } while (true);

        return bytesReadTotal;
    }

    /**
     * Turns origin 0, 1 or 2 into an absolute target and then reads forward to it. It returns the
     * position reached, which is below the target if the data ends first.
     */
    @Override
    public final long seek(long offset, int origin) {
        ensureOpen();

        if (!this.canSeek())
            throw new FormatException2();

        switch (origin) {
            case 1:
                offset += this.position;
                break;
            case 2:
                // Seeking to the end before the length is known targets Long.MAX_VALUE, so the
                // forward read below reaches the end and records the length.
                if (Long.MAX_VALUE == this.knownLength && 0 == offset) {
                    offset = Long.MAX_VALUE;
                } else {
                    offset += this.getLength();
                }
                break;
        }

        // Only non-negative positions
        if (0 > offset)
            throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));

        // Going back restarts both the source and the transform at 0; the forward step below then
        // reads up to the target.
        if (offset < this.position) {
            // Reset to start
            this.bufferOffset = this.bufferLength = 0;
            this.endOfInput = false;
            transform.reset();
            this.source.seek(0, 0);
            this.position = 0;
        }

        if (offset > this.position) {
            // Move forward to the new position by reading from the stream
            long moveLength = offset - this.position;
            // Example: moving from 0 to 10000 asks for chunks of 4096, 4096 and 1808 bytes, all
            // discarded.
            byte[] buffer = new byte[4096];

            while (moveLength > 0) {
                int bytesRead = this.read(
                        buffer,
                        0,
                        (int) MathHelper.min(moveLength, buffer.length));
                moveLength -= bytesRead;

                // Reading zero bytes means the end of data: the length becomes the current
                // position, and the target is clipped to it.
                if (0 == bytesRead) {
                    if (Long.MAX_VALUE == this.knownLength)
                        this.knownLength = this.position;

                    offset = this.position;
                    break;
                }
            }
        }

        return offset;
    }

    @Override
    public final void setLength(long length) {
        ensureOpen();
        throw new FormatException2();
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        ensureOpen();

        if (!this.canWrite())
            throw new FormatException2();

        if (null == buffer)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));

        if (count + offset > buffer.length)
            throw new ArgumentException2();

        if (0 > offset || 0 > count)
            throw new ArgumentOutOfRangeException2(0 > offset ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));

        // Feeds input as non-final until the transform has used all of it; position advances by
        // the input used, and held-back output waits for flushTransform.
        while (0 != count) {
            TransformResult bytesCheckReal = new TransformResult();
            this.transform.transform(buffer, offset, count, this.buffer, 0, this.buffer.length, false, bytesCheckReal);

            count -= bytesCheckReal.getInputUsed();
            offset += bytesCheckReal.getInputUsed();
            this.position += bytesCheckReal.getInputUsed();

            this.source.write(this.buffer, 0, bytesCheckReal.getOutputProduced());
        }
    }

    @Override
    public final boolean canRead() {
        return 0 == mode && this.isOpen();
    }

    @Override
    public final boolean canSeek() {
        return 0 == mode && this.isOpen() && this.source.canSeek();
    }

    @Override
    public final boolean canWrite() {
        return 1 == mode && this.isOpen();
    }

    private boolean isOpen() {
        return null != this.source;
    }

    @Override
    public final long getLength() {
        ensureOpen();
        long length;

        // An unknown length is measured once by reading a duplicate to its end and adding those
        // bytes to the current position, so this stream's own position is unchanged. In write
        // mode, the length is the number of bytes written so far.
        if (0 == this.mode) {
            if (Long.MAX_VALUE == this.knownLength) {
                RandomAccessSource duplicate = duplicate();
                long bytesRead, currentLength = this.position;
                byte[] buffer = new byte[4096];

                do {
                    bytesRead = duplicate.read(buffer, 0, buffer.length);
                    currentLength += bytesRead;
                } while (bytesRead > 0);

                this.knownLength = currentLength;
            }

            length = this.knownLength;
        } else {
            length = this.position;
        }

        return length;
    }

    @Override
    public final long getPosition() {
        ensureOpen();
        return this.position;
    }

    @Override
    public final void setPosition(long position) {
        ensureOpen();
        this.position = position;
        this.seek(position, 0);
    }

    /**
     * Shallow copy that duplicate uses before it replaces the buffer, source and transform.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e); // should not to happen
        }
    }
}
