/*
 * Decodes a line-oriented text encoding into bytes across repeated calls, keeping its position in
 * the stream in fields between calls. decode drives one loop. processLines collects one trimmed,
 * non-blank input line into lineBuffer. The character step turns 6-bit symbols into bytes and
 * expands run-length escapes into pendingByte and pendingCount. writeDecoded then sends those
 * bytes either to the caller's output (data and extra segments) or to frameBuffer (length byte,
 * header, checksums). When a segment is used up, advanceState checks it and sets up the next one.
 * Header bytes and zero padding queued in blockBuffer are drained first on each pass.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.mail.system.core.IntMath;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.interop.BitMask;

class Base64Decoder2 extends Transformer2 implements Cloneable {
    /**
     * Right shift that extracts the byte completed by the second, third and fourth symbol of a
     * group (accumulatorCount 1, 2, 3); index 0 is unused because the first symbol yields no byte.
     */
    private static final int[] shiftTable = new int[] {0, 4, 2, 0};
    /**
     * Prefix that the first non-blank line must start with before any encoded data is accepted.
     */
    private static final byte[] headerMagic = ByteEncodings.getInstance().getBytes(StringDecoder.decode(new byte[] { }));
    /**
     * Maps a character minus 32 to its 6-bit value; an index past the end or an entry of 127 marks
     * the character as invalid.
     */
    private static final byte[] decodeTable = new byte[] {};

    /**
     * Decoder stage: 0 waits for the starting line, 1 for the leading ':' character, 3 reads the
     * length byte, 4 the header, 6 the data, 7 and 9 two checksum bytes, 8 the extra segment, and
     * 10 means finished.
     */
    private int state;
    /**
     * Holds one input line of at most 128 bytes; while inLine is set, lineBufferPos is the next
     * byte to decode and lineLength counts the bytes left.
     */
    private byte[] lineBuffer = new byte[128];
    private int lineBufferPos;
    private int lineLength;
    /**
     * Bytes queued for output ahead of decoded data, either the re-serialized header or zero
     * padding; blockPos and blockRemaining track the part not yet written.
     */
    private byte[] blockBuffer = new byte[128];
    private int blockPos;
    private int blockRemaining;
    private BlockHeader header;
    private boolean inLine;
    private boolean escapeNext;
    /**
     * pendingByte repeated pendingCount more times is decoded output not yet written; a run from
     * the escape byte can make the count larger than one.
     */
    private int pendingCount;
    private byte pendingByte;
    /**
     * Bits of the current four-symbol group; accumulatorCount cycles from 0 to 3.
     */
    private int accumulator;
    private int accumulatorCount;
    private int checksumAccum;
    /**
     * Receives the non-data segments, first the length byte and header from index 0 and later the
     * two checksum bytes, so advanceState can check them.
     */
    private byte[] frameBuffer = new byte[128];
    private int framePos;
    private int frameLength;
    /**
     * Bytes still expected in the current segment; a run is cut at this boundary and its rest
     * carries into the next segment.
     */
    private int segmentRemaining;
    private int expectedChecksum;

    /**
     * When true, the header is not written out and decoding stops after the data checksum, so any
     * extra segment is not read.
     */
    private boolean skipHeader;

    public Base64Decoder2() {
        this.skipHeader = true;
    }

    public Base64Decoder2(boolean isHeaderSkipped) {
        this.setSkipHeader(isHeaderSkipped);
    }

    /**
     * Clones field by field, then copies the three buffers and the header so the copy and this
     * decoder do not share them.
     */
    @Override
    final Transformer2 copyDecoder() {
        Base64Decoder2 copy = (Base64Decoder2) this.cloneObject();

        copy.lineBuffer = BitMask.cast(ArrayUtils.wrap(this.lineBuffer).deepClone(), byte[].class);
        copy.frameBuffer = BitMask.cast(ArrayUtils.wrap(this.frameBuffer).deepClone(), byte[].class);
        copy.blockBuffer = BitMask.cast(ArrayUtils.wrap(this.blockBuffer).deepClone(), byte[].class);

        copy.header = this.header != null ? this.header.copyHeader() : null;

        return copy;
    }

    @Override
    final void decode(byte[] inBuf, int rawInPos, int rawInRemaining, byte[] output, int rawOutPos, int rawOutRemaining, boolean doFlush, AddressType bytesRead) {
        Transformer2.checkArguments(inBuf, rawInPos, rawInRemaining, output, rawOutPos, rawOutRemaining);
        int inRemaining = rawInRemaining;
        int inPos = rawInPos;
        int outRemaining = rawOutRemaining;
        int outPos = rawOutPos;

        // The start positions are stored here and subtracted at the end, so bytesRead ends up
        // holding counts rather than positions.
        bytesRead.setInputCount(rawInPos);
        bytesRead.setOutputCount(rawOutPos);

        while (true) {
            pendingOutput:
            {
                // Queued header or padding bytes go out first; if output fills before they are
                // drained, the block is left with blockPos advanced so the next call resumes
                // there.
                if (this.blockRemaining != 0) {
                    int blockByteCount = IntMath.min(this.blockRemaining, outRemaining);
                    ArrayCopier.copy(ArrayUtils.wrap(blockBuffer), this.blockPos, ArrayUtils.wrap(output), outPos, blockByteCount);

                    outRemaining -= blockByteCount;
                    outPos += blockByteCount;
                    this.blockRemaining -= blockByteCount;

                    if (this.blockRemaining != 0) {
                        this.blockPos += blockByteCount;

                        break pendingOutput;
                    }

                    this.blockPos = 0;
                }

                // With nothing pending, decode the next character of the current line; each
                // character takes one pass through the loop.
                if (this.pendingCount == 0) {
                    if (this.inLine) {
                        byte br = this.lineBuffer[this.lineBufferPos++];
                        --this.lineLength;
                        if (this.lineLength == 0) {
                            this.inLine = false;
                        }

                        if (!Transformer2.isWhitespace(br)) {
                            // The first non-blank character after the starting line must be ':'.
                            // It opens the frame with a 1-byte segment for the key length and
                            // restarts the checksum.
                            if (this.state == 1) {
                                if (58 != br)
                                    throw new DecodeException(StringDecoder.decode(new byte[] { }));

                                this.state = 3;
                                this.segmentRemaining = 1;
                                this.frameLength = this.frameBuffer.length;
                                this.framePos = 0;
                                this.checksumAccum = 0;
                            } else {
                                // Subtracting 32 is treated as unsigned, so characters below 32
                                // wrap to 224 or more and land outside the table like any other
                                // out-of-range value.
                                byte tmp = (byte) ((byte) (br & 255) - 32);
                                if ((tmp & 255) >= decodeTable.length) {
                                    tmp = (byte) 127;
                                } else {
                                    tmp = decodeTable[tmp & 255];
                                }

                                if (tmp == 127)
                                    throw new DecodeException(StringDecoder.decode(new byte[] { }));

                                // The first symbol of a group only seeds the accumulator. Each
                                // later symbol adds 6 bits and yields one byte, so four symbols
                                // give three bytes; for example, symbols a and b give (a<<6|b)>>4,
                                // the top 8 of 12 bits.
                                if (this.accumulatorCount == 0) {
                                    this.accumulator = tmp & 255;
                                    ++this.accumulatorCount;
                                } else {
                                    this.accumulator <<= 6;
                                    this.accumulator |= tmp & 255;
                                    byte currentByte = (byte) (this.accumulator >> shiftTable[this.accumulatorCount] & 255);
                                    ++this.accumulatorCount;
                                    this.accumulatorCount %= 4;
                                    // Run-length escape: 0x90 (144) is held back and the byte
                                    // after it is a repeat count. A count of 0 means a literal
                                    // 0x90. A count of n repeats the last byte n-1 more times,
                                    // since one copy was already emitted; for example, X, 0x90, 4
                                    // yields four X.
                                    if (this.escapeNext) {
                                        this.escapeNext = false;
                                        if (currentByte == 0) {
                                            this.pendingByte = (byte) -112;
                                            this.pendingCount = 1;
                                        } else
                                            this.pendingCount = (currentByte & 255) - 1;
                                    } else if (144 == (currentByte & 255)) {
                                        this.escapeNext = true;
                                    } else {
                                        this.pendingByte = currentByte;
                                        this.pendingCount = 1;
                                    }
                                }
                            }
                        }

                        continue;
                    }
                } else {
                    // Pending bytes go to the caller's output only in the data (6) and extra (8)
                    // stages; every other stage collects them into frameBuffer.
                    BufferCursor str = new BufferCursor();
                    switch (this.state) {
                        case 6:
                        case 8:
                            str.setPosition(outPos);
                            str.setRemaining(outRemaining);
                            this.writeDecoded(output, str);
                            outPos = str.getPosition();
                            outRemaining = str.getRemaining();
                            break;
                        default:
                            str.setPosition(this.framePos);
                            str.setRemaining(this.frameLength);
                            this.writeDecoded(this.frameBuffer, str);
                            this.framePos = str.getPosition();
                            this.frameLength = str.getRemaining();
                    }

                    // A finished segment is checked and the next one set up at once, before more
                    // characters are decoded.
                    if (this.segmentRemaining == 0)
                        this.advanceState();

                    // Keep expanding while output has room; once it is full, control falls to the
                    // check below, which ends the call if a line is still in progress.
                    if (outRemaining != 0)
                        continue;
                }
            }

            // stop while a line is still being decoded, otherwise fetch the next line
            if (this.inLine)
                break;

            // The current line is used up, so collect the next non-blank line; false means input
            // ran out or stage 10 discarded it, which ends the loop.
            BufferCursor str = new BufferCursor();
            str.setPosition(inPos);
            str.setRemaining(inRemaining);
            this.inLine =  this.processLines(inBuf, str, doFlush);
            inPos = str.getPosition();
            inRemaining = str.getRemaining();

            if (!this.inLine)
                break;
        }

        bytesRead.setOutputCount(outPos - bytesRead.getOutputCount());
        bytesRead.setInputCount(inPos - bytesRead.getInputCount());
        // The call counts as completed only when all input is consumed and no queued, pending or
        // line bytes remain. A flushing call that completes must have reached stage 10, and the
        // decoder is then reset for a new stream.
        bytesRead.setCompleted(inRemaining == 0 && this.blockRemaining == 0 && this.pendingCount == 0 && !this.inLine);
        if (doFlush && bytesRead.isCompleted()) {
            if (this.state != 10) {
                throw new DecodeException(StringDecoder.decode(new byte[] { }));
            }

            this.reset();
        }
    }

    /**
     * Writes as many copies of pendingByte as the segment, the run and the target's room all
     * allow; for example, segment 2, run 5 and room 10 writes 2 and leaves 3 pending. The same
     * count goes to HeaderCodec.updateCrc and is subtracted from segmentRemaining and
     * pendingCount.
     */
    private void writeDecoded(byte[] output, BufferCursor str) {
        int l = IntMath.min(this.segmentRemaining, this.pendingCount);
        int actualDecodedBytes = IntMath.min(str.getRemaining(), l);

        if (output != null) {
            for (int i = 0; i < actualDecodedBytes; ++i)
                output[this.takeReadIndex(str)] = this.pendingByte;

            str.setRemaining(str.getRemaining() - actualDecodedBytes);
        }

        this.checksumAccum = HeaderCodec.updateCrc(pendingByte, actualDecodedBytes, this.checksumAccum);
        this.segmentRemaining -= actualDecodedBytes;
        this.pendingCount -= actualDecodedBytes;
    }

    /**
     * Returns the cursor's position and moves it forward by one.
     */
    private int takeReadIndex(BufferCursor str) {
        int pos = str.getPosition();
        str.setPosition(pos + 1);
        return pos;
    }

    /**
     * Reads bytes into lineBuffer up to '\n'. It returns true once a non-empty line is ready to
     * decode, or false when input is used up. In stage 10 all remaining input is skipped.
     */
    private boolean processLines(byte[] inBuf, BufferCursor str, boolean doFlush) {
        if (this.state == 10) {
            str.setPosition(str.getPosition() + str.getRemaining());
            str.setRemaining(0);
            return false;
        }
        boolean lineEndFound = false;
        // On flush with no input left, a partial last line is ended as if a '\n' followed it.
        while (str.getRemaining() != 0 || doFlush && this.lineLength != 0) {
            byte chr = '\n';
            if (str.getRemaining() != 0) {
                str.setRemaining(str.getRemaining() - 1);
                chr = inBuf[this.takeReadIndex(str)];
            }

            if (chr != '\n') {
                // A line longer than lineBuffer is rejected, not split.
                if (this.lineLength >= this.lineBuffer.length) {
                    throw new DecodeException(StringDecoder.decode(new byte[] { }));
                }

                this.lineBuffer[this.lineLength++] = chr;
                continue;
            }

            // Before the starting line, blank lines are skipped. The first non-blank line must
            // hold headerMagic at its first non-whitespace character, or decoding fails. The rest
            // of that line is dropped, and the bit accumulator and escape state are cleared.
            if (this.state == 0) {
                for (long p = 0L; (p & 4294967295L) < (long) this.lineLength; ++p) {
                    if (Transformer2.isWhitespace(this.lineBuffer[(int) p])) {
                        continue;
                    }

                    if ((long) this.lineLength - (p & 4294967295L) < (long) Base64Decoder2.headerMagic.length || !Transformer2.matchesAt(this.lineBuffer, (int) (p & 4294967295L), Base64Decoder2.headerMagic, Base64Decoder2.headerMagic.length)) {
                        throw new DecodeException(StringDecoder.decode(new byte[] { }));
                    }

                    this.state = 1;
                    this.escapeNext = false;
                    this.accumulatorCount = 0;
                    this.accumulator = 0;
                    this.header = null;
                    break;
                }

                this.lineLength = 0;
                continue;
            } else {
                // Trailing '\r', space and tab are trimmed; a line that trims to nothing is
                // skipped.
                do {
                    if (this.lineLength == 0) {
                        break;
                    }

                    if (this.lineBuffer[this.lineLength - 1] != '\r' && this.lineBuffer[this.lineLength - 1] != ' ' && this.lineBuffer[this.lineLength - 1] != '\t') {
                        break;
                    }

                    --this.lineLength;
                } while (true);

                if (this.lineLength != 0) {
                    lineEndFound = true;
                    this.lineBufferPos = 0;
                    return lineEndFound;
                }
            }
        }
        return lineEndFound;
    }

    @Override
    final void reset() {
        this.state = 0;
        this.inLine = false;
        this.lineLength = 0;
        this.pendingCount = 0;
        this.blockPos = 0;
        this.blockRemaining = 0;
    }

    /**
     * Checks the segment just finished and sets up the next one. It is called only from frame
     * stages, so stages 0, 1, 2 and 5 throw.
     */
    private void advanceState() {
        byte[] blockBytes;
        switch (this.state) {
            case 3:
                // The key length is at most 63. The header segment is the key plus 21 bytes, one
                // flag byte and 20 bytes of fields and checksum; a length byte of 5 gives 26 more
                // bytes. framePos is not reset, so the header follows the length byte in
                // frameBuffer and BlockHeader reads both.
                if ((frameBuffer[0] & 255) > 63)
                    throw new DecodeException(StringDecoder.decode(new byte[] { }));

                this.state = 4;
                this.segmentRemaining = (frameBuffer[0] & 255) + 21;
                break;
            case 4:
                this.header = new BlockHeader(this.frameBuffer);

                // Unless skipped, the header is serialized again and queued to be written before
                // the data.
                if (!this.skipHeader) {
                    blockBytes = this.header.toBytes();
                    ArrayCopier.copy(ArrayUtils.wrap(blockBytes), 0, ArrayUtils.wrap(blockBuffer), 0, ArrayUtils.wrap(blockBytes).getLength());
                    this.blockPos = 0;
                    this.blockRemaining = blockBytes.length;
                }

                // An empty data segment goes straight to its 2-byte checksum, finished from the
                // value accumulated so far.
                if (0L == this.header.getDataLength()) {
                    this.expectedChecksum = this.checksumAccum;
                    expectedChecksum = HeaderCodec.finishCrc(this.expectedChecksum);

                    this.state = 7;
                    this.segmentRemaining = 2;
                    this.frameLength = this.frameBuffer.length;
                    this.framePos = 0;
                } else {
                    this.state = 6;
                    this.segmentRemaining = (int) this.header.getDataLength();
                    this.checksumAccum = 0;
                }
                break;
            case 6:
                this.expectedChecksum = this.checksumAccum;
                expectedChecksum = HeaderCodec.finishCrc(this.expectedChecksum);

                this.state = 7;
                this.segmentRemaining = 2;
                this.frameLength = this.frameBuffer.length;
                this.framePos = 0;
                break;
            case 7:
                // The two stored checksum bytes are compared high byte first with the low 16 bits
                // of the expected value.
                if ((expectedChecksum & 0xFFFF & 0xFF00) >> 8 != (frameBuffer[0] & 255) || (expectedChecksum & 0xFFFF & 255) != (frameBuffer[1] & 255))
                    throw new DecodeException(StringDecoder.decode(new byte[] { }));

                if (this.skipHeader) {
                    this.state = 10;
                    this.pendingCount = 0;
                    this.lineLength = 0;
                    this.inLine = false;
                    break;
                }
                // Data is padded with zeros in output to a multiple of 128; a length of 300 leaves
                // 44 over and adds 84 zeros, while an exact multiple adds none.
                int dataPadding = this.header.getDataLength() % 128L != 0L ? (int) (128L - this.header.getDataLength() % 128L) : 0;

                if (dataPadding != 0) {
                    ArrayUtils.clear(ArrayUtils.wrap(blockBuffer), 0, dataPadding);
                    this.blockRemaining = dataPadding;
                }

                if (this.header.getExtraLength() > 0L) {
                    this.state = 8;
                    this.segmentRemaining = (int) this.header.getExtraLength();
                    this.checksumAccum = 0;
                } else {
                    // With no extra segment, the expected value is the finished checksum of zero
                    // bytes.
                    this.expectedChecksum = 0;
                    expectedChecksum = HeaderCodec.finishCrc(this.expectedChecksum);

                    this.state = 9;
                    this.segmentRemaining = 2;
                    this.frameLength = this.frameBuffer.length;
                    this.framePos = 0;
                }
                break;
            case 8:
                this.expectedChecksum = this.checksumAccum;
                expectedChecksum = HeaderCodec.finishCrc(this.expectedChecksum);

                this.state = 9;
                this.segmentRemaining = 2;
                this.frameLength = this.frameBuffer.length;
                this.framePos = 0;
                break;
            case 9:
                if ((expectedChecksum & 0xFFFF & 0xFF00) >> 8 != (frameBuffer[0] & 255) || (expectedChecksum & 0xFFFF & 255) != (frameBuffer[1] & 255))
                    throw new DecodeException(StringDecoder.decode(new byte[] { }));

                // The extra segment is padded to a multiple of 128 in the same way.
                int extraPadding = this.header.getExtraLength() % 128L != 0L ? (int) (128L - this.header.getExtraLength() % 128L) : 0;

                if (extraPadding != 0) {
                    ArrayUtils.clear(ArrayUtils.wrap(blockBuffer), 0, extraPadding);
                    this.blockRemaining = extraPadding;
                }

                // From stage 10 on, processLines skips all further input until reset.
                this.state = 10;
                this.pendingCount = 0;
                this.lineLength = 0;
                this.inLine = false;
                return;
            case 0:
            case 1:
            case 2:
            case 5:
            default:
                throw new InvalidOperationException2(StringDecoder.decode(new byte[] { }));
        }
    }

    /**
     * Read at stages 4 and 7, so a change mid-stream only affects the stages not yet reached.
     */
    public final void setSkipHeader(boolean value) {
        this.skipHeader = value;
    }

    /**
     * Wraps clone so callers get an unchecked exception; the class implements Cloneable, so the
     * catch is not expected to run.
     */
    protected Object cloneObject()
    {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
