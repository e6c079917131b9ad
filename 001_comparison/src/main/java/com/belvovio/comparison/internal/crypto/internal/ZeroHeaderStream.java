/*
 * Reads through a PeekableStream while keeping the next two input bytes in firstByte and
 * secondByte, so every byte handed out is followed by two already read. skipHeaderIfPresent sets
 * skipped and calls setFinished once the held pair is zero and stripHeader is on; the constructor
 * and setStripHeader run it, and read() checks it before each byte. read() shifts the pair forward
 * by one, while the bulk read with stripping off copies the pair in front of fresh data and then
 * refills it.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Keeps two bytes of look-ahead; when enabled, two zero bytes end the stream.
final class ZeroHeaderStream extends PeekableStream {
    private int firstByte;
    private int secondByte;
    private boolean skipped = false;
    private boolean stripHeader = true;

    /**
     * The second argument is passed unchanged to PeekableStream; an underlying stream with fewer
     * than two bytes makes construction fail with EOFException.
     */
    ZeroHeaderStream(InputStream stream, int i) throws IOException {
        super(stream, i);
        this.firstByte = stream.read();
        this.secondByte = stream.read();
        if (this.secondByte < 0) {
            throw new EOFException();
        } else {
            this.skipHeaderIfPresent();
        }
    }

    /**
     * Re-checks at once, so turning stripping on while a zero pair is held finishes the stream
     * immediately; turning it off later does not undo an earlier skip.
     */
    final void setStripHeader(boolean stripHeader) {
        this.stripHeader = stripHeader;
        this.skipHeaderIfPresent();
    }

    private boolean skipHeaderIfPresent() {
        if (!this.skipped && this.stripHeader && this.firstByte == 0 && this.secondByte == 0) {
            this.skipped = true;
            this.setFinished(true);
        }

        return this.skipped;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // This path needs a length of at least 3, two slots for the held pair plus at least one
        // for fresh input, which is read into offset + 2 onward before the pair is written in
        // front and refilled.
        if (!this.stripHeader && length >= 3) {
            if (this.skipped) {
                return -1;
            } else {
                int count;
                if ((count = this.input.read(buffer, offset + 2, length - 2)) < 0) {
                    throw new EOFException();
                } else {
                    buffer[offset] = (byte)this.firstByte;
                    buffer[offset + 1] = (byte)this.secondByte;
                    this.firstByte = this.input.read();
                    this.secondByte = this.input.read();
                    if (this.secondByte < 0) {
                        throw new EOFException();
                    } else {
                        return count + 2;
                    }
                }
            }
        } else {
            return super.read(buffer, offset, length);
        }
    }

    @Override
    public final int read() throws IOException {
        if (this.skipHeaderIfPresent()) {
            return -1;
        } else {
            int next;
            // Running out of input here raises EOFException rather than returning -1, so only a
            // detected zero pair ends the stream normally.
            if ((next = this.input.read()) < 0) {
                throw new EOFException();
            } else {
                int result = this.firstByte;
                this.firstByte = this.secondByte;
                this.secondByte = next;
                return result;
            }
        }
    }
}
