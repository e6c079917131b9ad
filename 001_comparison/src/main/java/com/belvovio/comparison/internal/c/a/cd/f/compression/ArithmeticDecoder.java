/*
 * Decodes bits that all share one fixed probability from a small range-coded block in an input
 * stream. decode must run first. It resets the state, reads the probability byte and the block
 * size, and checks that the block fits in the input. It then loads the starting state from the
 * block's tail and moves the input past the block. After that, decodeBits calls nextBit, which
 * calls readBit. readBit refills the state from the copied block, reading backwards toward its
 * start.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class ArithmeticDecoder extends ByteConverter implements com.belvovio.comparison.internal.core.libs.threed.mesh.decoding.Decoder {
    private com.belvovio.comparison.internal.core.libs.threed.mesh.util.ByteBuffer2 buffer = new com.belvovio.comparison.internal.core.libs.threed.mesh.util.ByteBuffer2();
    private int offset;
    private long state;
    private byte probability;

    @Override
    public final boolean decode(com.belvovio.comparison.internal.core.libs.threed.mesh.decoding.InputStream2 input) {
        resetRange();
        long[] sizeHolder = new long[1];
        byte[] probabilityHolder = {this.probability};
        boolean failed = !input.readByte(probabilityHolder);
        this.probability = probabilityHolder[0];
        if (failed) {
            return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
        }
        // older streams store the size as a plain unsigned int, newer ones as a varint
        if (input.getVersion() < 22) {
            sizeHolder[0] = 0;
            failed = !input.readUnsignedInt(sizeHolder);
        } else {
            sizeHolder[0] = 0;
            failed = !com.belvovio.comparison.internal.core.libs.threed.mesh.decoding.VarIntReader.readVarInt(sizeHolder, input);
        }
        long size = sizeHolder[0];
        if (failed) {
            return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
        }
        // The size is compared as an unsigned 32-bit value, so a block longer than the bytes left
        // fails before anything is copied.
        if ((size & 4294967295L) > ((long) input.getRemainingSize())) {
            return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
        }
        // The view starts at the input's current position, so the offsets used in initState and
        // readBit count from the block's first byte.
        com.belvovio.comparison.internal.core.libs.threed.mesh.util.ByteBuffer2 source = com.belvovio.comparison.internal.core.libs.threed.mesh.util.ByteBuffer2.wrap(input.getData(), input.getPosition()).slice();
        if (initState(source, (int) size) != 0) {
            return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
        }
        // The input moves past the block only after the starting state loaded; each earlier
        // failure returns without this step.
        input.advance((int) size);
        return true;
    }

    // The top two bits of the last byte tell how many bytes hold the initial state.
    private int initState(com.belvovio.comparison.internal.core.libs.threed.mesh.util.ByteBuffer2 source, int size) {
        if (size < 1) {
            return 1;
        }
        source.copyTo(this.buffer);
        // Prefix 0 keeps the low 6 bits of the last byte. Prefix 1 keeps the low 14 bits of the
        // short at size-2, and prefix 2 the low 22 bits of the int at size-3. Prefix 3 fails. The
        // offset is left at the first byte of that tail, and bytes below it remain for refills.
        int prefix = (source.getByte(size - 1) & 255) >> 6;
        if (prefix == 0) {
            this.offset = size - 1;
            this.state = (((source.getByte(this.offset) & 255) & 63) & 4294967295L) & 4294967295L;
        } else if (prefix == 1) {
            if (size < 2) {
                return 1;
            }
            this.offset = size - 2;
            this.state = ((((source.getShort(this.offset) & 65535) & 16383) & 4294967295L) & 4294967295L) & 4294967295L;
        } else {
            if (prefix != 2) {
                return 1;
            }
            if (size < 3) {
                return 1;
            }
            this.offset = size - 3;
            this.state = ((((source.getInt(this.offset) & 4294967295L) & 4194303) & 4294967295L) & 4294967295L) & 4294967295L;
        }
        // Adding 4096 lifts the state to at least the refill bound used in readBit. A result of
        // 1048576 or more makes the method return 1, meaning failure; anything lower returns 0.
        // Example: prefix 0 with low bits 10 gives 4106, which is accepted.
        this.state = ((this.state & 4294967295L) + 4096) & 4294967295L;
        return ((this.state & 4294967295L) > 1048576 ? 1 : ((this.state & 4294967295L) == 1048576 ? 0 : -1)) >= 0 ? 1 : 0;
    }

    /**
     * Splits the state into quotient and remainder by 256 and compares the remainder with
     * threshold = 256 - zeroProbability. Example with probability 128 and state 5000: quotient 19,
     * remainder 136, and 136 >= 128, so the bit is false. The state becomes 5000 - 2432 - 128 =
     * 2440. With probability 0 the threshold is 256, so every bit is true and the state is
     * unchanged.
     */
    private boolean readBit(int zeroProbability) {
        int threshold = 256 - zeroProbability;
        if ((this.state & 4294967295L) < 4096) {
            // Below 4096 the state is shifted up a byte and the byte just before offset is added,
            // so refills walk from the block's end toward its start.
            this.state = ((((this.state & 4294967295L) * 256) & 4294967295L) + (this.buffer.getByte(this.offset - 1) & 255)) & 4294967295L;
            this.offset--;
        }
        long current = this.state;
        long quotient = ((current & 4294967295L) / 256) & 4294967295L;
        long remainder = ((current & 4294967295L) % 256) & 4294967295L;
        boolean result = (remainder & 4294967295L) < ((long) threshold);
        if (result) {
            this.state = ((quotient & 4294967295L) * ((long) threshold) & 4294967295L & 4294967295L) + (remainder & 4294967295L) & 4294967295L;
        } else {
            this.state = ((((current & 4294967295L) - (((quotient & 4294967295L) * ((long) threshold)) & 4294967295L)) & 4294967295L) - ((long) threshold)) & 4294967295L & 4294967295L;
        }
        return result;
    }

    public final boolean nextBit() {
        return readBit(this.probability & 255);
    }

    @Override // com.belvovio.comparison.internal.core.libs.threed.mesh.decoding.Decoder
    public final long decodeBits(int count) {
        long value = 0;
        for (int remaining = count; remaining > 0; remaining--) {
            value = ((value & 4294967295L) << 1) & 4294967295L;
            value = (value + (nextBit() ? 1 : 0)) & 4294967295L;
        }
        return value & 4294967295L;
    }

    @Override // com.belvovio.comparison.internal.core.libs.threed.mesh.decoding.Decoder
    public final void flush() {
    }

    public final void resetRange() {
        // decode calls this before reading, so a decoder can be reused on a new block.
        this.state = 4096L;
    }
}
