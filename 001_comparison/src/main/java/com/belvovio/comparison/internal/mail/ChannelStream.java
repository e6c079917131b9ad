/*
 * Adapts a SeekableByteChannel to the RandomAccessSource contract by passing position, length,
 * seeking, reading, writing and closing straight to the channel. Each checked IOException from the
 * channel comes back out wrapped in a RuntimeException. Nothing is buffered here, so flush has
 * nothing to do.
 */
package com.belvovio.comparison.internal.mail;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

import com.belvovio.comparison.internal.components.email.mail.common.io.RandomAccessSource;

/**
 * RandomAccessSource backed by a SeekableByteChannel.
 */
class ChannelStream extends RandomAccessSource {
    /**
     * This class never assigns the field. Callers must set it before using any of the I/O members,
     * because each of them dereferences it.
     */
    SeekableByteChannel channel;

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public void close() {
        try {
            // The channel is closed before the base class. If closing the channel throws, the
            // wrapped exception skips super.close().
            this.channel.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.close();
    }

    @Override
    public long getLength() {
        try {
            return this.channel.size();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long getPosition() {
        try {
            return this.channel.position();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setPosition(long newValue) {
        try {
            this.channel.position(newValue);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int toReturn = 0;
        try {
            // A new heap buffer of count bytes is made on each call. Example: count 100 with 40
            // bytes left gives a read of 40. The flip sets the limit to 40, so only
            // buffer[offset..offset+39] is written.
            ByteBuffer byteBuffer = ByteBuffer.allocate(count);
            toReturn = this.channel.read(byteBuffer);
            byteBuffer.flip();
            // copy only the bytes actually read
            byteBuffer.get(buffer, offset, byteBuffer.remaining());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return toReturn;
    }

    @Override
    public long seek(long offset, int origin) {
        try {
            // Origin 0 seeks from the start, 1 from the current position and 2 from the end. Any
            // other origin leaves the position as it is and just reports it. Example: size 1000
            // with seek(-10, 2) moves to 990 and returns 990.
            switch (origin) {
                case 0:
                    // relative to the start
                    this.channel.position(offset);
                    break;
                case 1:
                    // relative to the current position
                    this.channel.position(this.channel.position() + offset);
                    break;
                case 2:
                    // relative to the end
                    this.channel.position(this.channel.size() + offset);
                    break;
                default:
                    break;
            }
            return this.channel.position();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setLength(long value) {
        try {
            this.channel.position(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        try {
            // The ByteBuffer wraps the caller's array, so bytes offset..offset+count-1 are written
            // from that array without a copy.
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, count);
            this.channel.write(byteBuffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
