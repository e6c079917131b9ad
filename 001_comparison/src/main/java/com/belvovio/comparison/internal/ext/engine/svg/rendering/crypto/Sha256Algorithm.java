package com.belvovio.comparison.internal.ext.engine.svg.rendering.crypto;

import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.security.cryptography.HashBase;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.ArrayHelper;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.helpers.buffers.ByteStreamWrapper;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.types.TypeUtils;

/**
 * SHA-256 hash algorithm implementation.
 */
public class Sha256Algorithm extends HashBase {
    /**
     * An array for storing round constants.
     */
    private static long[] ROUND_CONSTANTS = {
            0x428A2F98L, 0x71374491L, 0xB5C0FBCFL, 0xE9B5DBA5L, 0x3956C25BL, 0x59F111F1L, 0x923F82A4L,
            0xAB1C5ED5L, 0xD807AA98L, 0x12835B01L, 0x243185BEL, 0x550C7DC3L, 0x72BE5D74L, 0x80DEB1FEL,
            0x9BDC06A7L, 0xC19BF174L, 0xE49B69C1L, 0xEFBE4786L, 0xFC19DC6L, 0x240CA1CCL, 0x2DE92C6FL,
            0x4A7484AAL, 0x5CB0A9DCL, 0x76F988DAL, 0x983E5152L, 0xA831C66DL, 0xB00327C8L, 0xBF597FC7L,
            0xC6E00BF3L, 0xD5A79147L, 0x6CA6351L, 0x14292967L, 0x27B70A85L, 0x2E1B2138L, 0x4D2C6DFCL,
            0x53380D13L, 0x650A7354L, 0x766A0ABBL, 0x81C2C92EL, 0x92722C85L, 0xA2BFE8A1L, 0xA81A664BL,
            0xC24B8B70L, 0xC76C51A3L, 0xD192E819L, 0xD6990624L, 0xF40E3585L, 0x106AA070L, 0x19A4C116L,
            0x1E376C08L, 0x2748774CL, 0x34B0BCB5L, 0x391C0CB3L, 0x4ED8AA4AL, 0x5B9CCA4FL, 0x682E6FF3L,
            0x748F82EEL, 0x78A5636FL, 0x84C87814L, 0x8CC70208L, 0x90BEFFFAL, 0xA4506CEBL, 0xBEF9A3F7L,
            0xC67178F2L
    };
    /**
     * Length(in bytes) of already processed part of message.
     */
    private long totalLength;
    /**
     * Current value of the chain variables; the final hash is built from it.
     */
    private long[] hashState =
            {
                    0x6A09E667L, 0xBB67AE85L, 0x3C6EF372L, 0xA54FF53AL, 0x510E527FL, 0x9B05688CL, 0x1F83D9ABL,
                    0x5BE0CD19L
            };

    /**
     * Length of current value of buffer that is filled inside processBytes().
     */
    private int bufferLength;

    /**
     * A buffer for saving the part of bytes that processBytes() could not process yet.
     */
    private byte[] buffer;

    /**
     * Initializes a new instance of the {@link Sha256Algorithm} class.
     */
    public Sha256Algorithm() {
        blockSize = 256;
        // initialize() rebuilds hashState, both counters and the 64-byte buffer, so the
        // constructor needs nothing more.
        initialize();
    }

    /**
     * Converts a byte array into uint array.
     *
     * @param src      source byte array
     * @param srcIndex first element for conversion
     * @param srcLen   number of elements for conversion
     *
     * @return uint array
     */
    private static long[] toWords(byte[] src, int srcIndex, int srcLen) {
        // Throws rather than reading past the array. srcLen must also be a multiple of 4, since
        // each word takes four bytes.
        if (srcLen + srcIndex > src.length) {
            throw new UnsupportedTypeException("OutOfBound");
        }
        if (srcLen % 4 != 0) {
            throw new UnsupportedTypeException("length");
        }
        long[] tmp = new long[srcLen / 4];
        int i = srcIndex;

        for (int k = 0; k < tmp.length; k++) {
            // Big-endian: bytes 0x01, 0x02, 0x03, 0x04 become 0x01020304. Masking with 255 stops
            // negative bytes from sign-extending into the higher bits.
            tmp[k] = ((((long) src[i++] & (long) 255) & (long) 255) << 24) |
                    ((((long) src[i++] & (long) 255) & (long) 255) << 16) |
                    ((((long) src[i++] & (long) 255) & (long) 255) << 8) |
                    (((long) src[i++] & (long) 255) & (long) 255);
            // Keeps each word in the low 32 bits of the long, standing in for an unsigned 32-bit
            // value.
            tmp[k] &= 0xFFFFFFFFL;
        }

        return tmp;
    }

    /**
     * Converts a long array into byte array, 8 big-endian bytes per element.
     *
     * @param src      source long array
     * @param srcIndex first element for conversion
     * @param srcLen   number of elements for conversion
     *
     * @return byte array
     */
    private static byte[] toBytes64(long[] src, int srcIndex, int srcLen) {
        if (srcLen + srcIndex > src.length) {
            throw new UnsupportedTypeException("Length and offset values are out of bound");
        }
        // This limit keeps srcLen * 8 within int range: 0xFFFFFFF * 8 is 0x7FFFFFF8.
        if (srcLen > 0xFFFFFFF) {
            throw new ArgumentOutOfRangeException("length");
        }

        byte[] ret = new byte[srcLen * 8];

        for (int i = srcIndex; i < srcIndex + srcLen; i++) {
            for (int b = 0; b < 8; b++) {
                // The most significant byte goes first: byte b of the value lands at position 7 -
                // b of its 8-byte slot, so 0x100 ends in 01 00.
                ret[(i - srcIndex) * 8 + (7 - b)] = (byte) (src[i] >> (b * 8));
            }
        }
        return ret;
    }

    /**
     * Converts a UInt32 array into byte array.
     *
     * @param src      source long array
     * @param srcIndex first element for conversion
     * @param srcLen   number of elements for conversion
     *
     * @return byte array
     */
    private static byte[] toBytes32(long[] src, int srcIndex, int srcLen) {
        if (srcLen + srcIndex > src.length) {
            throw new UnsupportedTypeException("OutOfBound");
        }
        // This limit keeps srcLen * 4 within int range: 0x1FFFFFFF * 4 is 0x7FFFFFFC.
        if (srcLen > 0x20000000 - 1) {
            throw new ArgumentOutOfRangeException("length");
        }

        byte[] ret = new byte[srcLen * 4];
        long mask = 0xFFFFFFFFL; // 4294967295;

        for (int i = srcIndex; i < srcIndex + srcLen; i++) {
            for (int b = 0; b < 4; b++) {
                // Writes the low 32 bits big-endian into a 4-byte slot, so 0x01020304 becomes 01
                // 02 03 04.
                ret[(i - srcIndex) * 4 + (3 - b)] = (byte) ((((src[i] & mask) >> (b * 8)) & mask));
            }
        }

        return ret;
    }

    @Override
    public void initialize() {
        // Resets all running state; hashState gets a fresh array rather than reusing the previous
        // one.
        hashState =
                new long[]
                        {
                                0x6A09E667L, 0xBB67AE85L, 0x3C6EF372L, 0xA54FF53AL, 0x510E527FL, 0x9B05688CL, 0x1F83D9ABL,
                                0x5BE0CD19L
                        };
        totalLength = 0;
        bufferLength = 0;

        // allocating memory chunk for operating with part of bytes buffer that exceeds the border
        // of multiple of block.
        buffer = new byte[64];
    }

    /**
     * Between calls, bufferLength stays in 0..63, and totalLength counts only bytes already run
     * through processBlock, so it is always a multiple of 64.
     */
    @Override
    protected void processBytes(byte[] bytes1, int offset, int len) {
        // if last call of processBytes() has left some unprocessed bytes, then inserting these
        // bytes to beginning of the current array
        if (bufferLength > 0) {
            // if current array contains not enough bytes for combining it with buffer bytes,
            // the function will return.
            if (len < 64 - bufferLength) {
                // The test is strictly less: when len exactly fills the buffer, the else branch
                // runs and the block is processed at once.
                ArrayHelper.copy(ArrayHelper.asArray(bytes1), offset, ArrayHelper.asArray(buffer), bufferLength, len);
                bufferLength += len;
                return;
            }
            // if current array contains rather more bytes, that's necessary to get length that is
            // multiple of block size
            else {
                // Example: with 20 bytes buffered and 100 new ones, 44 complete the block and 56
                // remain for the code below.
                int length2 = 64 - bufferLength;
                ArrayHelper.copy(ArrayHelper.asArray(bytes1), offset, ArrayHelper.asArray(buffer), bufferLength, length2);
                processBlock(buffer, 0);
                totalLength += 64L;
                bufferLength = 0;
                offset += length2;
                len -= length2;
            }
        }

        // processing of all bytes of array with length that is multiple of block size.
        for (int i = 0; i < len - (len % 64); i += 64) {
            // Handles whole 64-byte blocks only; with 56 bytes left, the loop does not run.
            processBlock(bytes1, offset + i);
            totalLength += 64L;
        }

        // saving of last bytes of array (length that is not multiple of block)
        // to buffer that will be processed on the next step.
        int length2 = len % 64;
        if (length2 != 0) {
            // The tail is taken from the end of the remaining range, at offset + len - length2.
            // When length2 is 0, bufferLength is already 0, so after every call it equals the tail
            // length.
            ArrayHelper.copy(ArrayHelper.asArray(bytes1), len - length2 + offset, ArrayHelper.asArray(buffer), 0, length2);
            bufferLength = length2;
        }
    }

    /**
     * Padding folds the buffered tail into hashState, so this changes the state; initialize() is
     * what restores it.
     */
    @Override
    protected byte[] computeFinalHash() {
        // processes last bytes of buffer that could not been processed on second stage.
        return computeHash(buffer, 0, bufferLength);
    }

    /**
     * Processes one 64-byte block of the byte buffer.
     *
     * @param bytes  Array of bytes.
     * @param offset The start element position of the given array.
     */
    private void processBlock(byte[] bytes, int offset) {
        // W holds the 64-word message schedule: the first 16 words come from the block and the
        // rest are extended below.
        long[] W = new long[64];

        long a = hashState[0];
        long b = hashState[1];
        long c = hashState[2];
        long d = hashState[3];
        long e = hashState[4];
        long f = hashState[5];
        long g = hashState[6];
        long h = hashState[7];

        // Reads exactly 64 bytes from offset, so the caller must supply a full block there.
        long[] tmp = toWords(bytes, offset, 64);

        ArrayHelper.copy(ArrayHelper.asArray(tmp), 0, ArrayHelper.asArray(W), 0, tmp.length);

        // extending the 16 words of message to 64 words.
        for (int t = 16; t < 64; t++) {
            // In Java + binds tighter than &, so each "x + y & 0xFFFFFFFFL" is a sum wrapped to 32
            // bits. Pairs like (x >> 17 | x << 15) on a masked word form a 32-bit rotate right by
            // 17.
            W[t] = ((((((W[t - 2] & 0xFFFFFFFFL) >> 17 | (W[t - 2] & 0xFFFFFFFFL) << 15)
                    ^ ((W[t - 2] & 0xFFFFFFFFL) >> 19 | (W[t - 2] & 0xFFFFFFFFL) << 13)
                    ^ (W[t - 2] & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL) + (W[t - 7] & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + ((((W[t - 15] & 0xFFFFFFFFL) >> 7 | (W[t - 15] & 0xFFFFFFFFL) << 25)
                    ^ ((W[t - 15] & 0xFFFFFFFFL) >> 18 | (W[t - 15] & 0xFFFFFFFFL) << 14)
                    ^ (W[t - 15] & 0xFFFFFFFFL) >> 3) & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (W[t - 16] & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;
        }

        for (int t = 0; t < 64; t++) {
            // Here & binds tighter than ^, so the middle term is (e & f) ^ (~e & g), which takes
            // each bit from f or g according to e.
            long t1 = ((((h & 0xFFFFFFFFL) + ((((e & 0xFFFFFFFFL) >> 6 | (e & 0xFFFFFFFFL) << 26)
                    ^ ((e & 0xFFFFFFFFL) >> 11 | (e & 0xFFFFFFFFL) << 21)
                    ^ ((e & 0xFFFFFFFFL) >> 25 | (e & 0xFFFFFFFFL) << 7)) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + ((e & f ^ ~(e & 0xFFFFFFFFL) & 0xFFFFFFFFL & g) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (ROUND_CONSTANTS[t] & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (W[t] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            // a & b ^ a & c ^ b & c gives each bit the majority value of a, b and c.
            long t2 = ((((a & 0xFFFFFFFFL) >> 2 | (a & 0xFFFFFFFFL) << 30)
                    ^ ((a & 0xFFFFFFFFL) >> 13 | (a & 0xFFFFFFFFL) << 19)
                    ^ ((a & 0xFFFFFFFFL) >> 22 | (a & 0xFFFFFFFFL) << 10)) & 0xFFFFFFFFL)
                    + ((a & b ^ a & c ^ b & c) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            // The eight working words shift down one slot per round; only e and a take newly
            // computed values.
            h = g;
            g = f;
            f = e;
            e = (d & 0xFFFFFFFFL) + (t1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            d = c;
            c = b;
            b = a;
            a = (t1 & 0xFFFFFFFFL) + (t2 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        // Each chain word adds its round result modulo 2^32.
        hashState[0] = (hashState[0] & 0xFFFFFFFFL) + (a & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[1] = (hashState[1] & 0xFFFFFFFFL) + (b & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[2] = (hashState[2] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[3] = (hashState[3] & 0xFFFFFFFFL) + (d & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[4] = (hashState[4] & 0xFFFFFFFFL) + (e & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[5] = (hashState[5] & 0xFFFFFFFFL) + (f & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[6] = (hashState[6] & 0xFFFFFFFFL) + (g & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        hashState[7] = (hashState[7] & 0xFFFFFFFFL) + (h & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * Computes hash value.
     *
     * @param bytes  current value of bytes buffer that will be processed.
     * @param offset first element of buffer.
     * @param len    length of buffer.
     *
     * @return Array of bytes that contains hash code.
     */
    private byte[] computeHash(byte[] bytes, int offset, int len) {
        // Padding runs one or two final blocks and must finish before hashState is read below.
        padMessage(bytes, offset, len);
        // variable for result.
        ElementList tmp2 = new ElementList<>();

        // converts 32-bit words of hashState in byte array.
        for (long h : hashState) {
            // Each of the eight words yields 4 big-endian bytes, so the result is 32 bytes.
            byte[] d = toBytes32(new long[]{h}, 0, 1);
            tmp2.add(ArrayHelper.toList(ArrayHelper.asArray(d)));
        }

        // returns the calculated value of hashState.
        return ByteStreamWrapper.fromList(tmp2);

    }

    /**
     * Pads the remaining bytes of the message, appends its length and processes the last blocks.
     *
     * @param bytes  source bytes.
     * @param offset first element of buffer.
     * @param len    length of buffer.
     */
    private void padMessage(byte[] bytes, int offset, int len) {
        // number of padding bytes needed to reach 56 bytes modulo 64
        int tmp = 56 - (int) (((TypeUtils.normalize(len, 9) + TypeUtils.normalize(totalLength, 11)) %
                TypeUtils.normalize(64, 9)));
        // Padding needs at least the single 0x80 byte, so a remainder of 56 to 63 gets another 64.
        // For example, len 10 gives 46 and a 64-byte tail, while len 60 gives -4, raised to 60,
        // and a 128-byte tail.
        if (tmp < 1) {
            tmp += 64;
        }

        // len + tmp + 8 is always 64 or 128, because len + tmp ends on 56 modulo 64 and len is
        // below 64.
        byte[] tmp2 = new byte[len + tmp + 8];

        // copying the remaining bytes of message and appending the 0x80 marker after them.
        ArrayHelper.copy(ArrayHelper.asArray(bytes), offset, ArrayHelper.asArray(tmp2), 0, len);

        // The bytes after the marker stay zero from array creation, which provides the zero
        // padding.
        tmp2[len] = (byte) 0x80;

        // inserting length of message (in bits) to the last 64 bits.
        final long data = TypeUtils.normalize(totalLength, 11) + TypeUtils.normalize(len, 9);

        // The length is stored in bits: 3 full blocks plus 10 bytes is 202 bytes, written as 1616.
        long[] tmp3 = new long[]{(data * 8)};

        byte[] tmpArr = toBytes64(tmp3, 0, 1);
        // The bit length goes into the last 8 bytes, big-endian.
        ArrayHelper.copy(ArrayHelper.asArray(tmpArr), 0, ArrayHelper.asArray(tmp2), tmp2.length - 8, 8);

        // processing of first 512 bits.
        processBlock(tmp2, 0);

        // if it was two 512-bit blocks, processing of the second 512 bits.
        if (tmp2.length == 128) {
            // A second block is processed only when the padded tail spilled past one block.
            processBlock(tmp2, 64);
        }
    }
}
