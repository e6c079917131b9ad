/*
 * Computes the MD5 message digest in steps. Bytes enter through update or feed and collect in a
 * 64-byte buffer. Each full buffer is unpacked into sixteen little-endian 32-bit words, which
 * transformBlock mixes into the four-word chaining state. A 64-bit bit counter, split across two
 * longs of 32 bits each, tracks the input length. finish pads the message through feed, appends
 * the counter value taken before padding, runs a last transform and writes the state out as 16
 * little-endian bytes. All 32-bit arithmetic is done in longs masked with 0xFFFFFFFF so that
 * additions wrap like unsigned ints, and nothing here restores state or counter after finish
 * except reset.
 */
package com.belvovio.comparison.internal.shapes.crypto.digests;

import com.belvovio.comparison.internal.core.lib.shapes.crypto.hashing.DigestBase;
import com.belvovio.comparison.internal.core.lib.shapes.util.arrays.BufferUtils;

/**
 * Plugs into DigestBase through the reset, update and digest overrides, and also exposes feed,
 * finish and getDigest for direct use; one instance holds one running computation, with no
 * synchronization around its shared arrays.
 */
public class Md5Digest extends DigestBase
{
    /**
     * Padding source for finish: a single 0x80 byte followed by 63 zeros. finish always feeds a
     * prefix of between 1 and 64 of these bytes, so the array length of 64 is exactly the largest
     * prefix it can ask for.
     */
    private static final byte[] PADDING = new byte[] {
            (byte)0x80,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
            (byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,
    };

    /**
     * Bit count of everything fed so far: count[0] holds the low 32 bits and count[1] the high 32
     * bits, each kept in the low half of its long. The buffer fill position is derived from
     * count[0] rather than stored on its own, so the two must stay in step.
     */
    private final long[] count = new long[2];
    /**
     * The four chaining words a, b, c and d, each held as an unsigned 32-bit value in the low half
     * of a long; transformBlock reads them at the start of a block and adds into them at the end.
     */
    private final long[] state = new long[4];     /* state (ABCD) */
    /**
     * Holds the bytes of the current, not yet transformed block; the next write position is
     * (count[0] / 8) mod 64.
     */
    private final byte[] buffer = new byte[64];   /* input buffer */
    /**
     * Output bytes written by writeState; getDigest hands out this same array, so a later finish
     * overwrites what an earlier caller received.
     */
    private byte[] digest = new byte[16];    /* message digest*/

    @Override
    public void reset() {
        // Only the counter and chaining words are reset; the buffer is left as is. That is enough
        // because the fill position comes from count, so after reset writing restarts at index 0
        // and stale bytes are always overwritten before a transform or finish reads them.
        BufferUtils.clear(BufferUtils.wrap(this.count), 0, this.count.length);
        // 0x67452301 and 0x10325476 are positive as ints, so they widen unchanged. The other two
        // words need the L suffix, because as int literals they would be negative and sign-extend
        // into the upper half of the long, breaking the unsigned 32-bit invariant.
        this.state[0] = 0x67452301;      /* load magic initialization constants.*/
        this.state[1] = 0xefcdab89L;
        this.state[2] = 0x98badcfeL;
        this.state[3] = 0x10325476;
    }

    /**
     * The DigestBase hook; it forwards the slice straight to absorb, which is where counting and
     * block transforms happen.
     */
    @Override
    protected void update(byte[] data, int offset, int length) {
        absorb(data, offset, length);
    }

    /**
     * terminate the message-digest computation
     * and fill context's digest array
     */
    @Override
    protected byte[] digest() {
        // finish must run before getDigest, because it is what writes the digest array. The
        // returned array is the shared field, not a copy, and the state is not reset, so hashing
        // another message needs reset first.
        finish();
        return getDigest();
    }

    /**
     * Construction fixes the block size and loads the initial chaining words, so a fresh instance
     * is ready to absorb input without an explicit reset call.
     */
    public Md5Digest() {
        super();
        // Sets the inherited blockSize to 128 (8 * 16); nothing in this class reads it, and the
        // working buffer stays fixed at 64 bytes.
        blockSize = 8 * 16;
        // Without this call state would start as four zeros and every digest would be computed
        // from the wrong starting point.
        reset();
    }

    /**
     * MD5 block update operation. Continues an MD5 message-digest
     * operation, processing another message block, and updating the
     * context.
     * @param input the input bytes
     * @param inputOffset offset of the first byte to absorb
     * @param length number of bytes to absorb
     */
    private void absorb (byte[] input, int inputOffset, int length) {
        /* compute number of bytes mod 64 */
        int index = (int) ((count[0] & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL & 0x3F);

        /* update number of bits */
        if (((count[0] & 0xFFFFFFFFL) + ((length & 0xFFFFFFFFL) << 3 & 0xFFFFFFFFL) & 0xFFFFFFFFL) < (count[0] & 0xFFFFFFFFL))
            count[1]++;

        // The buffer position was taken from count[0] before this update, so it reflects only
        // bytes already buffered. The line above adds length*8 to the low counter word and carries
        // one into count[1] when the 32-bit sum wraps below its old value. For example, 100 bytes
        // buffered means count[0] = 800 and index = 100 & 63 = 36.
        this.count[0] = ((count[0] & 0xFFFFFFFFL) + ((length & 0xFFFFFFFFL) << 3 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        // length >> 29 supplies the bits of length*8 that do not fit in 32 bits. For example,
        // length = 0x20000000 gives (length << 3) masked = 0, so count[0] is unchanged, and length
        // >> 29 = 1 adds one to count[1].
        this.count[1] = ((count[1] & 0xFFFFFFFFL) + ((length & 0xFFFFFFFFL) >> 29 & 0xFFFFFFFFL) & 0xFFFFFFFFL);

        // Scratch word array for this call; every transform overwrites all 16 entries from the
        // buffer, so nothing carries over between blocks.
        long[] M = new long[16];

        /* process each input byte */
        while (length > 0) {
            /* append byte to buffer*/
            buffer[index++] = input[inputOffset];

            /* transform if necessary*/
            if (index == 64) {
                for (int i = 0, ii = 0; i < 16; i++, ii += 4) {
                    // Packs four buffer bytes into one word with the lowest-addressed byte least
                    // significant. For example, bytes 01 02 03 04 become 0x04030201; the & 0xFF on
                    // each byte stops a negative Java byte from sign-extending into the upper
                    // bits.
                    M[i] = (((((buffer[ii + 3] & 0xFF) & 0xFFFFFFFFL) << 24  | ((buffer[ii + 2] & 0xFF) & 0xFFFFFFFFL) << 16 | ((buffer[ii + 1] & 0xFF) & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL) & 0xFFFFFFFF) | buffer[ii] & 0xFF & 0xFFFFFFFFL) & 0xFFFFFFFFL ;
                }

                // Mixes the completed 64-byte block into state; this is the only point during
                // absorb where state changes.
                transformBlock(M);
                // Starts the next block at buffer position 0; the old bytes stay in the buffer but
                // are overwritten before they could be read again.
                index = 0;
            }

            // One byte is consumed per pass. With length 0 the counter gains nothing and the loop
            // body never runs, so the call leaves everything as it was.
            length--;
            inputOffset++;
        }
    }

    /**
     * md5 block update operation. Continues an md5 message-digest
     * operation, processing another message block, and updating the
     * context.
     * @param input the bytes to absorb, read from index 0
     * @param inputOffset number of bytes to absorb
     */
    public final void feed(byte[] input, int inputOffset) {
        /// compute number of bytes mod 64
        int index = (int) ((count[0] & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL & 0x3F);

        /// update number of bits
        if (((count[0] & 0xFFFFFFFFL) + ((inputOffset & 0xFFFFFFFFL) << 3 & 0xFFFFFFFFL) & 0xFFFFFFFFL) < (count[0] & 0xFFFFFFFFL))
            count[1]++;
        // Same counter update as absorb, with inputOffset acting as the byte count: the low word
        // gains inputOffset*8 modulo 2^32, and the carry test above adds one to count[1] when that
        // sum wraps.
        count[0] = ((count[0] & 0xFFFFFFFFL) + ((inputOffset & 0xFFFFFFFFL) << 3 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        // Adds the part of inputOffset*8 above 32 bits to the high counter word, exactly as absorb
        // does for its length.
        count[1] = ((count[1] & 0xFFFFFFFFL) + ((inputOffset & 0xFFFFFFFFL) >> 29 & 0xFFFFFFFFL)  & 0xFFFFFFFFL);

        // Per-call scratch words, fully rewritten from the buffer before each transform.
        long[] M = new long[16];

        // Reads input[0] through input[inputOffset - 1]. An inputOffset larger than input.length
        // throws ArrayIndexOutOfBoundsException partway through, after the counter has already
        // been advanced by the full amount.
        for (int i = 0; i < inputOffset; i++)
        {
            /// append byte to buffer
            buffer[index++] = input[i];

            /// transform if necessary
            if (index == 64)
            {
                // Same little-endian packing of 64 buffered bytes into 16 words as in absorb.
                for (int x = 0, ii = 0; x < 16; x++, ii += 4)
                    M[x] = (((((buffer[ii + 3] & 0xFF) & 0xFFFFFFFFL) << 24  | ((buffer[ii + 2] & 0xFF) & 0xFFFFFFFFL) << 16 | ((buffer[ii + 1] & 0xFF) & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL) & 0xFFFFFFFF) | buffer[ii] & 0xFF & 0xFFFFFFFFL) & 0xFFFFFFFFL ;

                // Full block reached, so it is mixed into state before more bytes are buffered.
                transformBlock(M);
                // The next byte goes to position 0 of a fresh block.
                index = 0;
            }
        }
    }

    /**
     * terminate the message-digest computation
     * and fill context's digest array
     */
    public final void finish() {
        // Words 14 and 15 of the final block are set here; words 0 to 13 are filled from the
        // buffer after padding.
        long[] M = new long[16];

        // The counter is captured before padding because feed below adds the padding length to
        // count, and the final block must carry the message's own bit length. For example, a
        // 3-byte message gives M[14] = 24 and M[15] = 0.
        M[14] = count[0];
        M[15] = count[1];

        /// compute number of bytes mod 64
        int index = (int) ((count[0] & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL & 0x3F);

        /// pad out to 56 mod 64
        int padLength = (index < 56) ? (56 - index) : (120 - index);
        // Padding always leaves the buffer at position 56. For example, index 3 gives padLength
        // 53, and 3 + 53 = 56 with no transform. Index 60 gives padLength 60: 4 bytes fill the
        // block and trigger a transform, then 56 more land at positions 0 to 55. Index 56 gives
        // 64, a whole extra block.
        feed(PADDING, padLength);

        // The loop index is declared outside the loop header; only the 14-word bound matters here.
        int i = 0;
        // Reads bytes 0 to 55, which now hold the message tail and padding. Bytes 56 to 63 are
        // deliberately not read, since words 14 and 15 carry the length taken above; this depends
        // on feed having stopped exactly at position 56.
        for (int ii = 0; i < 14; i++, ii += 4) {
            M[i] = (((((buffer[ii + 3] & 0xFF) & 0xFFFFFFFFL) << 24  | ((buffer[ii + 2] & 0xFF) & 0xFFFFFFFFL) << 16 | ((buffer[ii + 1] & 0xFF) & 0xFFFFFFFFL) << 8 & 0xFFFFFFFFL) & 0xFFFFFFFF) | buffer[ii] & 0xFF & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        // Final compression of the padded tail together with the length words. After this the
        // state holds the finished hash.
        transformBlock(M);
        // Copies the state into the digest array. count and state stay advanced, so calling finish
        // again would pad an already padded message and give a different result.
        writeState();

    }

    /**
     * writes the state words into the digest array, little-endian
     */
    private void writeState() {
        // Loop indices: i selects the state word and i2 the first of its four output bytes.
        int i;
        int i2;

        // Four words times four bytes fills all 16 output bytes, with word 0 first.
        for (i = 0, i2 = 0; i < 4; i++, i2+=4) {
            // Each word is written least significant byte first. For example, the initial state[0]
            // of 0x67452301 would come out as 01 23 45 67. The shifts right by 8, 16 and 24 in the
            // next lines pick the higher bytes.
            this.getDigest()[i2] = (byte) ((this.state[i] & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL) & 0xFFFFFFFFL) ;
            this.getDigest()[i2 + 1] = (byte) ((this.state[i] & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL  & 0xFF & 0xFFFFFFFFL );
            this.getDigest()[i2 + 2] = (byte) ((this.state[i] & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL  & 0xFF & 0xFFFFFFFFL );
            this.getDigest()[i2 + 3] = (byte) ((this.state[i] & 0xFFFFFFFFL) >> 24 & 0xFFFFFFFFL  & 0xFF & 0xFFFFFFFFL );
        }
    }

    /**
     * md5 basic transformation. Transforms state based on a block content
     * @param M the input block as 16 little-endian words
     */

    private void transformBlock(long[] M) {
        // The chaining words are copied to locals and left untouched until the end, where the
        // block's result is added back into them.
        long a = this.state[0];
        long b = this.state[1];
        long c = this.state[2];
        long d = this.state[3];


        // Step 1 of 64. Each step adds to the oldest register the round function of the other
        // three, a per-step constant and one message word, rotates the 32-bit sum left, then adds
        // the newest register. Round 1 uses ((c ^ d) & b) ^ d, which takes bits of c where b is 1
        // and bits of d where b is 0, and reads M[0] to M[15] in order with shifts 7, 12, 17 and
        // 22.
        long t0 = (((a & 0xFFFFFFFFL) + (((((((c ^ d) & b) ^ d) & 0xFFFFFFFFL) + 0xd76aa478L) & 0xFFFFFFFFL) + (M[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        // Left rotation built from two shifts on the masked value. For example, 0x80000001 rotated
        // by 7 gives (0x80000001 << 7) masked = 0x80, OR 0x80000001 >> 25 = 0x40, so 0xC0. The
        // mask is needed because the left shift pushes bits past bit 31 of the long.
        long t1 = (((t0 & 0xFFFFFFFFL) << 7 | (t0 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        // The step's result becomes the new b. Registers then shift, so the next step's oldest
        // register is the old d, its newest is this value, and after four steps every register has
        // been replaced once.
        long t2 = (b & 0xFFFFFFFFL) + (t1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // The second step already uses the new value t2 in the register role that b held; the
        // t-chain names each register value once, which is why later steps refer back three and
        // four steps.
        long t3 = ((d & 0xFFFFFFFFL) + (((((((b ^ c) & t2) ^ c) & 0xFFFFFFFFL) + 0xe8c7b756L) & 0xFFFFFFFFL) + (M[1] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t4 = (((t3 & 0xFFFFFFFFL) << 12 | (t3 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t5 = (t2 & 0xFFFFFFFFL) + (t4 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t6 = (c & 0xFFFFFFFFL) + (((((((t2 ^ b) & t5) ^ b) & 0xFFFFFFFFL) + 0x242070dbL) & 0xFFFFFFFFL) + (M[2] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t7 = (((t6 & 0xFFFFFFFFL) << 17 | (t6 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t8 = (t5 & 0xFFFFFFFFL) + (t7 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t9 = (b & 0xFFFFFFFFL) + (((((((t5 ^ t2) & t8) ^ t2) & 0xFFFFFFFFL) + 0xc1bdceeeL) & 0xFFFFFFFFL) + (M[3] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t10 = (((t9 & 0xFFFFFFFFL) << 22 | (t9 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t11 = (t8 & 0xFFFFFFFFL) + (t10 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t12 = (t2 & 0xFFFFFFFFL) + (((((((t8 ^ t5) & t11) ^ t5) & 0xFFFFFFFFL) + 0xf57c0fafL) & 0xFFFFFFFFL) + (M[4] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t13 = (((t12 & 0xFFFFFFFFL) << 7 | (t12 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t14 = (t11 & 0xFFFFFFFFL) + (t13 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t15 = (t5 & 0xFFFFFFFFL) + (((((((t11 ^ t8) & t14) ^ t8) & 0xFFFFFFFFL) + 0x4787c62aL) & 0xFFFFFFFFL) + (M[5] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t16 = (((t15 & 0xFFFFFFFFL) << 12 | (t15 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t17 = (t14 & 0xFFFFFFFFL) + (t16 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t18 = (t8 & 0xFFFFFFFFL) + (((((((t14 ^ t11) & t17) ^ t11) & 0xFFFFFFFFL) + 0xa8304613L) & 0xFFFFFFFFL) + (M[6] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t19 = (((t18 & 0xFFFFFFFFL) << 17 | (t18 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t20 = (t17 & 0xFFFFFFFFL) + (t19 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t21 = (t11 & 0xFFFFFFFFL) + (((((((t17 ^ t14) & t20) ^ t14) & 0xFFFFFFFFL) + 0xfd469501L) & 0xFFFFFFFFL) + (M[7] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t22 = (((t21 & 0xFFFFFFFFL) << 22 | (t21 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t23 = (t20 & 0xFFFFFFFFL) + (t22 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t24 = (t14 & 0xFFFFFFFFL) + (((((((t20 ^ t17) & t23) ^ t17) & 0xFFFFFFFFL) + 0x698098d8L) & 0xFFFFFFFFL) + (M[8] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t25 = (((t24 & 0xFFFFFFFFL) << 7 | (t24 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t26 = (t23 & 0xFFFFFFFFL) + (t25 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t27 = (t17 & 0xFFFFFFFFL) + (((((((t23 ^ t20) & t26) ^ t20) & 0xFFFFFFFFL) + 0x8b44f7afL) & 0xFFFFFFFFL) + (M[9] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t28 = (((t27 & 0xFFFFFFFFL) << 12 | (t27 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t29 = (t26 & 0xFFFFFFFFL) + (t28 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t30 = (t20 & 0xFFFFFFFFL) + (((((((t26 ^ t23) & t29) ^ t23) & 0xFFFFFFFFL) + 0xffff5bb1L) & 0xFFFFFFFFL) + (M[10] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t31 = (((t30 & 0xFFFFFFFFL) << 17 | (t30 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t32 = (t29 & 0xFFFFFFFFL) + (t31 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t33 = (t23 & 0xFFFFFFFFL) + (((((((t29 ^ t26) & t32) ^ t26) & 0xFFFFFFFFL) + 0x895cd7beL) & 0xFFFFFFFFL) + (M[11] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t34 = (((t33 & 0xFFFFFFFFL) << 22 | (t33 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t35 = (t32 & 0xFFFFFFFFL) + (t34 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t36 = (t26 & 0xFFFFFFFFL) + (((((((t32 ^ t29) & t35) ^ t29) & 0xFFFFFFFFL) + 0x6b901122L) & 0xFFFFFFFFL) + (M[12] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t37 = (((t36 & 0xFFFFFFFFL) << 7 | (t36 & 0xFFFFFFFFL) >> 25) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t38 = (t35 & 0xFFFFFFFFL) + (t37 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t39 = (t29 & 0xFFFFFFFFL) + (((((((t35 ^ t32) & t38) ^ t32) & 0xFFFFFFFFL) + 0xfd987193L) & 0xFFFFFFFFL) + (M[13] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t40 = (((t39 & 0xFFFFFFFFL) << 12 | (t39 & 0xFFFFFFFFL) >> 20) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t41 = (t38 & 0xFFFFFFFFL) + (t40 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t42 = (t32 & 0xFFFFFFFFL) + (((((((t38 ^ t35) & t41) ^ t35) & 0xFFFFFFFFL) + 0xa679438eL) & 0xFFFFFFFFL) + (M[14] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t43 = (((t42 & 0xFFFFFFFFL) << 17 | (t42 & 0xFFFFFFFFL) >> 15) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t44 = (t41 & 0xFFFFFFFFL) + (t43 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t45 = (t35 & 0xFFFFFFFFL) + (((((((t41 ^ t38) & t44) ^ t38) & 0xFFFFFFFFL) + 0x49b40821L) & 0xFFFFFFFFL) + (M[15] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t46 = (((t45 & 0xFFFFFFFFL) << 22 | (t45 & 0xFFFFFFFFL) >> 10) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t47 = (t44 & 0xFFFFFFFFL) + (t46 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // Round 2 starts here. Its function ((b ^ c) & d) ^ c takes b where d is 1 and c where d
        // is 0. It reads message words starting at 1 and stepping by 5 modulo 16 (1, 6, 11, 0,
        // ...), with shifts 5, 9, 14 and 20.
        long t48 = (t38 & 0xFFFFFFFFL) + (((((((t47 ^ t44) & t41) ^ t44) & 0xFFFFFFFFL) + 0xf61e2562L) & 0xFFFFFFFFL) + (M[1] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t49 = (((t48 & 0xFFFFFFFFL) << 5 | (t48 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t50 = (t47 & 0xFFFFFFFFL) + (t49 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t51 = (t41 & 0xFFFFFFFFL) + (((((((t50 ^ t47) & t44) ^ t47) & 0xFFFFFFFFL) + 0xc040b340L) & 0xFFFFFFFFL) + (M[6] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t52 = (((t51 & 0xFFFFFFFFL) << 9 | (t51 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t53 = (t50 & 0xFFFFFFFFL) + (t52 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t54 = (t44 & 0xFFFFFFFFL) + (((((((t53 ^ t50) & t47) ^ t50) & 0xFFFFFFFFL) + 0x265e5a51L) & 0xFFFFFFFFL) + (M[11] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t55 = (((t54 & 0xFFFFFFFFL) << 14 | (t54 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t56 = (t53 & 0xFFFFFFFFL) + (t55 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t57 = (t47 & 0xFFFFFFFFL) + (((((((t56 ^ t53) & t50) ^ t53) & 0xFFFFFFFFL) + 0xe9b6c7aaL) & 0xFFFFFFFFL) + (M[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t58 = (((t57 & 0xFFFFFFFFL) << 20 | (t57 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t59 = (t56 & 0xFFFFFFFFL) + (t58 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t60 = (t50 & 0xFFFFFFFFL) + (((((((t59 ^ t56) & t53) ^ t56) & 0xFFFFFFFFL) + 0xd62f105dL) & 0xFFFFFFFFL) + (M[5] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t61 = (((t60 & 0xFFFFFFFFL) << 5 | (t60 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t62 = (t59 & 0xFFFFFFFFL) + (t61 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t63 = (t53 & 0xFFFFFFFFL) + (((((((t62 ^ t59) & t56) ^ t59) & 0xFFFFFFFFL) + 0x02441453L) & 0xFFFFFFFFL) + (M[10] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t64 = (((t63 & 0xFFFFFFFFL) << 9 | (t63 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t65 = (t62 & 0xFFFFFFFFL) + (t64 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t66 = (t56 & 0xFFFFFFFFL) + (((((((t65 ^ t62) & t59) ^ t62) & 0xFFFFFFFFL) + 0xd8a1e681L) & 0xFFFFFFFFL) + (M[15] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t67 = (((t66 & 0xFFFFFFFFL) << 14 | (t66 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t68 = (t65 & 0xFFFFFFFFL) + (t67 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t69 = (t59 & 0xFFFFFFFFL) + (((((((t68 ^ t65) & t62) ^ t65) & 0xFFFFFFFFL) + 0xe7d3fbc8L) & 0xFFFFFFFFL) + (M[4] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t70 = (((t69 & 0xFFFFFFFFL) << 20 | (t69 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t71 = (t68 & 0xFFFFFFFFL) + (t70 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t72 = (t62 & 0xFFFFFFFFL) + (((((((t71 ^ t68) & t65) ^ t68) & 0xFFFFFFFFL) + 0x21e1cde6L) & 0xFFFFFFFFL) + (M[9] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t73 = (((t72 & 0xFFFFFFFFL) << 5 | (t72 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t74 = (t71 & 0xFFFFFFFFL) + (t73 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t75 = (t65 & 0xFFFFFFFFL) + (((((((t74 ^ t71) & t68) ^ t71) & 0xFFFFFFFFL) + 0xc33707d6L) & 0xFFFFFFFFL) + (M[14] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t76 = (((t75 & 0xFFFFFFFFL) << 9 | (t75 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t77 = (t74 & 0xFFFFFFFFL) + (t76 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t78 = (t68 & 0xFFFFFFFFL) + (((((((t77 ^ t74) & t71) ^ t74) & 0xFFFFFFFFL) + 0xf4d50d87L) & 0xFFFFFFFFL) + (M[3] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t79 = (((t78 & 0xFFFFFFFFL) << 14 | (t78 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t80 = (t77 & 0xFFFFFFFFL) + (t79 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t81 = (t71 & 0xFFFFFFFFL) + (((((((t80 ^ t77) & t74) ^ t77) & 0xFFFFFFFFL) + 0x455a14edL) & 0xFFFFFFFFL) + (M[8] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t82 = (((t81 & 0xFFFFFFFFL) << 20 | (t81 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t83 = (t80 & 0xFFFFFFFFL) + (t82 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t84 = (t74 & 0xFFFFFFFFL) + (((((((t83 ^ t80) & t77) ^ t80) & 0xFFFFFFFFL) + 0xa9e3e905L) & 0xFFFFFFFFL) + (M[13] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t85 = (((t84 & 0xFFFFFFFFL) << 5 | (t84 & 0xFFFFFFFFL) >> 27) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t86 = (t83 & 0xFFFFFFFFL) + (t85 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t87 = (t77 & 0xFFFFFFFFL) + (((((((t86 ^ t83) & t80) ^ t83) & 0xFFFFFFFFL) + 0xfcefa3f8L) & 0xFFFFFFFFL) + (M[2] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t88 = (((t87 & 0xFFFFFFFFL) << 9 | (t87 & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t89 = (t86 & 0xFFFFFFFFL) + (t88 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t90 = (t80 & 0xFFFFFFFFL) + (((((((t89 ^ t86) & t83) ^ t86) & 0xFFFFFFFFL) + 0x676f02d9L) & 0xFFFFFFFFL) + (M[7] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t91 = (((t90 & 0xFFFFFFFFL) << 14 | (t90 & 0xFFFFFFFFL) >> 18) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t92 = (t89 & 0xFFFFFFFFL) + (t91 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t93 = (t83 & 0xFFFFFFFFL) + (((((((t92 ^ t89) & t86) ^ t89) & 0xFFFFFFFFL) + 0x8d2a4c8aL) & 0xFFFFFFFFL) + (M[12] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long t94 = (((t93 & 0xFFFFFFFFL) << 20 | (t93 & 0xFFFFFFFFL) >> 12) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t95 = (t92 & 0xFFFFFFFFL) + (t94 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // Round 3 uses the plain XOR of the three registers and reads words starting at 5 and
        // stepping by 3 modulo 16 (5, 8, 11, 14, 1, ...), with shifts 4, 11, 16 and 23.
        long t96 = (t86 & 0xFFFFFFFFL) + ((((((t89 ^ t92 ^ t95) & 0xFFFFFFFFL) + 0xfffa3942L) & 0xFFFFFFFFL) + (M[5] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t97 = (((t96 & 0xFFFFFFFFL) << 4 | (t96 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t98 = (t95 & 0xFFFFFFFFL) + (t97 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t99 = (t89 & 0xFFFFFFFFL) + ((((((t92 ^ t95 ^ t98) & 0xFFFFFFFFL) + 0x8771f681L) & 0xFFFFFFFFL) + (M[8] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t100 = (((t99 & 0xFFFFFFFFL) << 11 | (t99 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t101 = (t98 & 0xFFFFFFFFL) + (t100 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t102 = (t92 & 0xFFFFFFFFL) + ((((((t95 ^ t98 ^ t101) & 0xFFFFFFFFL) + 0x6d9d6122L) & 0xFFFFFFFFL) + (M[11] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t103= (((t102 & 0xFFFFFFFFL) << 16 | (t102 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t104 = (t101 & 0xFFFFFFFFL) + (t103 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t105 = (t95 & 0xFFFFFFFFL) + ((((((t98 ^ t101 ^ t104) & 0xFFFFFFFFL) + 0xfde5380cL) & 0xFFFFFFFFL) + (M[14] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t106 = (((t105 & 0xFFFFFFFFL) << 23 | (t105 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t107 = (t104 & 0xFFFFFFFFL) + (t106 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t108 = (t98 & 0xFFFFFFFFL) + ((((((t101 ^ t104 ^ t107) & 0xFFFFFFFFL) + 0xa4beea44L) & 0xFFFFFFFFL) + (M[1] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t109 = (((t108 & 0xFFFFFFFFL) << 4 | (t108 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t110 = (t107 & 0xFFFFFFFFL) + (t109 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t111 = (t101 & 0xFFFFFFFFL) + ((((((t104 ^ t107 ^ t110) & 0xFFFFFFFFL) + 0x4bdecfa9L) & 0xFFFFFFFFL) + (M[4] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t112 = (((t111 & 0xFFFFFFFFL) << 11 | (t111 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t113 = (t110 & 0xFFFFFFFFL) + (t112 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t114 = (t104 & 0xFFFFFFFFL) + ((((((t107 ^ t110 ^ t113) & 0xFFFFFFFFL) + 0xf6bb4b60L) & 0xFFFFFFFFL) + (M[7] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t115 = (((t114 & 0xFFFFFFFFL) << 16 | (t114 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t116 = (t113 & 0xFFFFFFFFL) + (t115 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t117 = (t107 & 0xFFFFFFFFL) + ((((((t110 ^ t113 ^ t116) & 0xFFFFFFFFL) + 0xbebfbc70L) & 0xFFFFFFFFL) + (M[10] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t118 = (((t117 & 0xFFFFFFFFL) << 23 | (t117 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t119 = (t116 & 0xFFFFFFFFL) + (t118 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t120 = (t110 & 0xFFFFFFFFL) + ((((((t113 ^ t116 ^ t119) & 0xFFFFFFFFL) + 0x289b7ec6L) & 0xFFFFFFFFL) + (M[13] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t121 = (((t120 & 0xFFFFFFFFL) << 4 | (t120 & 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t122 = (t119 & 0xFFFFFFFFL) + (t121 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t123 = (t113 & 0xFFFFFFFFL) + ((((((t116 ^ t119 ^ t122) & 0xFFFFFFFFL) + 0xeaa127faL) & 0xFFFFFFFFL) + (M[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t124 = (((t123 & 0xFFFFFFFFL) << 11 | (t123 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t125 = (t122 & 0xFFFFFFFFL) + (t124 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t126 = (t116 & 0xFFFFFFFFL) + ((((((t119 ^ t122 ^ t125) & 0xFFFFFFFFL) + 0xd4ef3085L) & 0xFFFFFFFFL) + (M[3] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t127 = (((t126 & 0xFFFFFFFFL) << 16 | (t126 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t128 = (t125 & 0xFFFFFFFFL) + (t127 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t129 = (t119 & 0xFFFFFFFFL) + ((((((t122 ^ t125 ^ t128) & 0xFFFFFFFFL) + 0x04881d05L) & 0xFFFFFFFFL) + (M[6] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t130 = (((t129 & 0xFFFFFFFFL) << 23 | (t129 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t131 = (t128 & 0xFFFFFFFFL) + (t130 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t132 = (t122 & 0xFFFFFFFFL) + ((((((t125 ^ t128 ^ t131) & 0xFFFFFFFFL) + 0xd9d4d039L) & 0xFFFFFFFFL) + (M[9] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t133 = (((t132 & 0xFFFFFFFFL) << 4 | (t132& 0xFFFFFFFFL) >> 28) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t134 = (t131 & 0xFFFFFFFFL) + (t133 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t135 = (t125 & 0xFFFFFFFFL) + ((((((t128 ^ t131 ^ t134) & 0xFFFFFFFFL) + 0xe6db99e5L) & 0xFFFFFFFFL) + (M[12] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t136 = (((t135 & 0xFFFFFFFFL) << 11 | (t135 & 0xFFFFFFFFL) >> 21) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t137 = (t134 & 0xFFFFFFFFL) + (t136 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t138 = (t128 & 0xFFFFFFFFL) + ((((((t131 ^ t134 ^ t137) & 0xFFFFFFFFL) + 0x1fa27cf8L) & 0xFFFFFFFFL) + (M[15] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t139 = (((t138 & 0xFFFFFFFFL) << 16 | (t138 & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t140 = (t137 & 0xFFFFFFFFL) + (t139 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t141 = (t131 & 0xFFFFFFFFL) + ((((((t134 ^ t137 ^ t140) & 0xFFFFFFFFL) + 0xc4ac5665L) & 0xFFFFFFFFL) + (M[2] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t142 = (((t141 & 0xFFFFFFFFL) << 23 | (t141 & 0xFFFFFFFFL) >> 9) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t143 = (t140 & 0xFFFFFFFFL) + (t142 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // Round 4 computes c ^ (b | ~d). Complementing a long also sets its upper 32 bits, so the
        // result of ~ is masked again before the OR. Words start at 0 and step by 7 modulo 16 (0,
        // 7, 14, 5, ...), with shifts 6, 10, 15 and 21.
        long t144 = (t134 & 0xFFFFFFFFL) + (((((((~(t137 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t143) ^ t140) & 0xFFFFFFFFL) + 0xf4292244L) & 0xFFFFFFFFL) + (M[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t145 = (((t144 & 0xFFFFFFFFL) << 6 | (t144 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t146 = (t143 & 0xFFFFFFFFL) + (t145 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t147 = (t137 & 0xFFFFFFFFL) + (((((((~(t140 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t146) ^ t143) & 0xFFFFFFFFL) + 0x432aff97L) & 0xFFFFFFFFL) + (M[7] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t148 = (((t147 & 0xFFFFFFFFL) << 10 | (t147 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t149 = (t146 & 0xFFFFFFFFL) + (t148 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t150 = (t140 & 0xFFFFFFFFL) + (((((((~(t143 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t149) ^ t146) & 0xFFFFFFFFL) + 0xab9423a7L) & 0xFFFFFFFFL) + (M[14] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t151 = (((t150 & 0xFFFFFFFFL) << 15 | (t150 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t152 = (t149 & 0xFFFFFFFFL) + (t151 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t153 = (t143 & 0xFFFFFFFFL) + (((((((~(t146 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t152) ^ t149) & 0xFFFFFFFFL) + 0xfc93a039L) & 0xFFFFFFFFL) + (M[5] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t154 = (((t153 & 0xFFFFFFFFL) << 21 | (t153 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t155 = (t152 & 0xFFFFFFFFL) + (t154 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t156 = (t146 & 0xFFFFFFFFL) + (((((((~(t149 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t155) ^ t152) & 0xFFFFFFFFL) + 0x655b59c3L) & 0xFFFFFFFFL) + (M[12] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t157 = (((t156 & 0xFFFFFFFFL) << 6 | (t156 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t158 = (t155 & 0xFFFFFFFFL) + (t157 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t159 = (t149 & 0xFFFFFFFFL) + (((((((~(t152 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t158) ^ t155) & 0xFFFFFFFFL) + 0x8f0ccc92L) & 0xFFFFFFFFL) + (M[3] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t160 = (((t159 & 0xFFFFFFFFL) << 10 | (t159 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t161 = (t158 & 0xFFFFFFFFL) + (t160 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t162 = (t152 & 0xFFFFFFFFL) + (((((((~(t155 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t161) ^ t158) & 0xFFFFFFFFL) + 0xffeff47dL) & 0xFFFFFFFFL) + (M[10] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t163 = (((t162 & 0xFFFFFFFFL) << 15 | (t162 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t164 = (t161 & 0xFFFFFFFFL) + (t163 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t165 = (t155 & 0xFFFFFFFFL) + (((((((~(t158 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t164) ^ t161) & 0xFFFFFFFFL) + 0x85845dd1L) & 0xFFFFFFFFL) + (M[1] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t166 = (((t165 & 0xFFFFFFFFL) << 21 | (t165 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t167 = (t164 & 0xFFFFFFFFL) + (t166 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t168 = (t158 & 0xFFFFFFFFL) + (((((((~(t161 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t167) ^ t164) & 0xFFFFFFFFL) + 0x6fa87e4fL) & 0xFFFFFFFFL) + (M[8] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t169 = (((t168 & 0xFFFFFFFFL) << 6 | (t168 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t170 = (t167 & 0xFFFFFFFFL) + (t169 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t171 = (t161 & 0xFFFFFFFFL) + (((((((~(t164 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t170) ^ t167) & 0xFFFFFFFFL) + 0xfe2ce6e0L) & 0xFFFFFFFFL) + (M[15] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t172 = (((t171 & 0xFFFFFFFFL) << 10 | (t171 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t173 = (t170 & 0xFFFFFFFFL) + (t172 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t174 = (t164 & 0xFFFFFFFFL) + (((((((~(t167 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t173) ^ t170) & 0xFFFFFFFFL) + 0xa3014314L) & 0xFFFFFFFFL) + (M[6] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t175 = (((t174 & 0xFFFFFFFFL) << 15 | (t174 & 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t176 = (t173 & 0xFFFFFFFFL) + (t175 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t177 = (t167 & 0xFFFFFFFFL) + (((((((~(t170 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t176) ^ t173) & 0xFFFFFFFFL) + 0x4e0811a1L) & 0xFFFFFFFFL) + (M[13] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t178 = (((t177 & 0xFFFFFFFFL) << 21 | (t177 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t179 = (t176 & 0xFFFFFFFFL) + (t178 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t180 = (t170 & 0xFFFFFFFFL) + (((((((~(t173 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t179) ^ t176) & 0xFFFFFFFFL) + 0xf7537e82L) & 0xFFFFFFFFL) + (M[4] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t181 = (((t180 & 0xFFFFFFFFL) << 6 | (t180 & 0xFFFFFFFFL) >> 26) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t182 = (t179 & 0xFFFFFFFFL) + (t181 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t183 = (t173 & 0xFFFFFFFFL) + (((((((~(t176 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t182) ^ t179) & 0xFFFFFFFFL) + 0xbd3af235L) & 0xFFFFFFFFL) + (M[11] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t184 = (((t183 & 0xFFFFFFFFL) << 10 | (t183 & 0xFFFFFFFFL) >> 22) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t185 = (t182 & 0xFFFFFFFFL) + (t184 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t186 = (t176 & 0xFFFFFFFFL) + (((((((~(t179 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t185) ^ t182) & 0xFFFFFFFFL) + 0x2ad7d2bbL) & 0xFFFFFFFFL) + (M[2] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t187 = (((t186& 0xFFFFFFFFL) << 15 | (t186& 0xFFFFFFFFL) >> 17) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t188 = (t185 & 0xFFFFFFFFL) + (t187 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        long t189 = (t179 & 0xFFFFFFFFL) + (((((((~(t182 & 0xFFFFFFFFL) & 0xFFFFFFFFL | t188) ^ t185) & 0xFFFFFFFFL) + 0xeb86d391L) & 0xFFFFFFFFL) + (M[9] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        long t190 = (((t189 & 0xFFFFFFFFL) << 21 | (t189 & 0xFFFFFFFFL) >> 11) & 0xFFFFFFFFL & 0xFFFFFFFFL);
        long t191 = (t188 & 0xFFFFFFFFL) + (t190 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // Feed-forward: each chaining word gains the last value computed in its register role. The
        // last four steps produced a (t182), d (t185), c (t188) and b (t191), and each sum is
        // masked so it wraps modulo 2^32.
        this.state[0] = (this.state[0] & 0xFFFFFFFFL) + (t182 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        this.state[1] = (this.state[1] & 0xFFFFFFFFL) + (t191 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        this.state[2] = (this.state[2] & 0xFFFFFFFFL) + (t188 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        this.state[3] = (this.state[3] & 0xFFFFFFFFL) + (t185 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * Returns the live field rather than a copy. Its contents are only meaningful after finish,
     * and every later finish rewrites them in place.
     */
    public final byte[] getDigest() {
        return digest;
    }
}
