package com.belvovio.comparison.internal.core.shared.runtime.lib.readers;

import com.belvovio.comparison.internal.core.shared.runtime.lib.text.Codecs;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.ExtendedGuid;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.ByteSource;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.StreamReader;
import com.belvovio.comparison.internal.core.shared.runtime.lib.utils.MathUtil;
import com.belvovio.comparison.internal.core.shared.runtime.system.exceptions.IO.IOException;

/**
 * Base reader to be extended by readers that need to support basic data
 * reading operations.
 */
public abstract class AbstractReader implements BaseReader {
    /**
     * Every read and seek goes through this one reader, so its base stream's position is the one
     * getPosition reports.
     */
    private final StreamReader reader;

    /**
     * Creates an instance of the abstract reader.
     *
     * @param stream The input source.
     */
    public AbstractReader(ByteSource stream) {
        // Characters returned by readChars are decoded with the default codec chosen here.
        reader = new StreamReader(stream, Codecs.getDefault());
    }

    public final StreamReader getReader() {
        return reader;
    }

    @Override
    public final long getPosition() {
        return getReader().getBaseStream().getPosition();
    }

    @Override
    public final long seek(long offset, int origin) {
        getReader().getBaseStream().seek(offset, origin);
        return getPosition();
    }

    /**
     * Seeks by the negated offset from the same origin, so rewind(4, origin) equals seek(-4,
     * origin).
     */
    public final long rewind(long offset, int origin) {
        getReader().getBaseStream().seek(-offset, origin);
        return getPosition();
    }

    /**
     * Reads a one-byte unsigned value from the current stream and moves the position back to where it was.
     *
     * @return The byte read or -1 if it cannot be read.
     */
    public final int readUnsignedByte() {
        try {
            byte value = getReader().readByte();
            // Steps back over the byte just read, so the call only peeks. A failed read returns -1
            // and makes no step back.
            rewind(MathUtil.convert(1, 9), 1);
            return value & 0xFF;
        } catch (IOException ex) {
            return -1;
        }
    }

    /**
     * Reads a {@link ExtendedGuid} object from the current stream and advances the current position
     * of the stream by sixteen bytes.
     *
     * @return A <c>ExtendedGuid</c> object that is initialized from sixteen bytes from the current stream.
     */
    public final ExtendedGuid readGuid() {
        return new ExtendedGuid(readBytes(16));
    }

    /**
     * Same bytes as readGuid, left unwrapped.
     */
    public final byte[] readBytes16() {
        return readBytes(16);
    }

    @Override
    public final byte[] readBytes(long count) {
        // The count must fit in an int, since it is narrowed before the read.
        return getReader().readBytes((int) count);
    }

    @Override
    public final boolean readBoolean() {
        return getReader().readBoolean();
    }

    @Override
    public final byte readByte() {
        return getReader().readByte();
    }

    @Override
    public final int readShort() {
        // Returns the unsigned 16-bit value, 0 to 65535, as an int.
        return getReader().readUInt16();
    }

    @Override
    public final int readInt() {
        return getReader().readInt32();
    }

    @Override
    public final long readLong() {
        // Reads a four-byte unsigned value, not an eight-byte one.
        return getReader().readUInt32();
    }

    @Override
    public final long readUnsignedLong() {
        return getReader().readUInt64();
    }

    public final char[] readChars(int count) {
        return getReader().readChars(count);
    }
}
