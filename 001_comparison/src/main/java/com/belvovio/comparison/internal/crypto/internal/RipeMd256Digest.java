/*
 * Computes a 256-bit digest from 32-bit words that the base digest class passes in through
 * processWord, with the bit length passed through processLength. Words are packed little-endian
 * into a 16-word buffer. Each full buffer runs through two parallel four-register lines whose
 * results are added into the eight chaining words h0..h7. doFinal calls the base finish step,
 * writes the chaining words as 32 little-endian bytes and resets, so one instance can hash one
 * message after another. copy and restoreState snapshot and restore the whole state.
 */
package com.belvovio.comparison.internal.crypto.internal;

/**
 * <b>RIPEMD-256</b> message digest.
 */
final class RipeMd256Digest extends BaseDigest {

    /**
     * Chaining state: h0..h3 seed the left line and h4..h7 the right line of processBlock, and all
     * eight are written out in that order by doFinal.
     */
    private int h0, h1, h2, h3, h4, // IV's
            h5, h6, h7;
    /**
     * block holds the current 16 message words; blockPos is the next free index, kept in 0..15
     * between calls because reaching 16 triggers compression, which sets it back to zero.
     */
    private int[] block = new int[16]; // cache for message words
    private int blockPos;

    /**
     * Standard constructor
     */
    public RipeMd256Digest() {
        // The starting chaining values come from reset, not from field defaults, so a new digest
        // is ready for input at once.
        this.reset();
    }

    /**
     * Copy constructor. This will copy the state of the provided message
     * digest.
     *
     * @param digest
     *            the digest to copy
     */
    public RipeMd256Digest(RipeMd256Digest digest) {
        super(digest);
        copyStateFrom(digest);
    }

    private void copyStateFrom(RipeMd256Digest digest) {
        super.copyIn(digest);
        this.h0 = digest.h0;
        this.h1 = digest.h1;
        this.h2 = digest.h2;
        this.h3 = digest.h3;
        this.h4 = digest.h4;
        this.h5 = digest.h5;
        this.h6 = digest.h6;
        this.h7 = digest.h7;

        // The words are copied into this instance's own array, so later updates to either digest
        // leave the other's buffer untouched.
        System.arraycopy(digest.block, 0, this.block, 0, digest.block.length);
        this.blockPos = digest.blockPos;
    }

    /**
     * @return the algorithm name
     */
    @Override
    public final String getAlgorithmName() {
        return "RIPEMD256";
    }

    /**
     * @return the size, in bytes, of the digest produced by this message digest.
     */
    @Override
    public final int getDigestSize() {
        return 32;
    }

    @Override
    protected final void processWord(byte[] in, int inOff) {
        // Packs four bytes little-endian into one word: bytes 0x01, 0x02, 0x03, 0x04 give
        // 0x04030201. Masking with 0xff stops negative bytes from sign-extending over the higher
        // bytes. The caller must supply four bytes from inOff.
        this.block[this.blockPos++] = in[inOff] & 0xff
                | (in[inOff + 1] & 0xff) << 8 | (in[inOff + 2] & 0xff) << 16
                | (in[inOff + 3] & 0xff) << 24;

				/*
                 * Time to compress?
				 */
        if (this.blockPos == 16) {
            // The sixteenth word fills the block, so it is compressed at once.
            processBlock();
        }
    }

    @Override
    protected final void processLength(long bitLength) {
        // The length needs words 14 and 15. When blockPos is 15, word 14 is already taken, so the
        // current block is compressed and cleared first, and the length goes into a fresh block.
        if (this.blockPos > 14) {
            processBlock();
        }

        // Low 32 bits first, then high: a bit length of 0x100000008 puts 8 in word 14 and 1 in
        // word 15.
        this.block[14] = (int) bitLength;
        this.block[15] = (int) (bitLength >>> 32);
    }

    /**
     * Writes v least significant byte first: 0x04030201 becomes the bytes 01 02 03 04.
     */
    private static void encodeIntLE(int v, byte[] out, int off) {
        out[off] = (byte) v;
        out[off + 1] = (byte) (v >>> 8);
        out[off + 2] = (byte) (v >>> 16);
        out[off + 3] = (byte) (v >>> 24);
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        // finish runs before the chaining words are read. out needs room for 32 bytes starting at
        // outOff.
        this.finish();

        encodeIntLE(this.h0, out, outOff);
        encodeIntLE(this.h1, out, outOff + 4);
        encodeIntLE(this.h2, out, outOff + 8);
        encodeIntLE(this.h3, out, outOff + 12);
        encodeIntLE(this.h4, out, outOff + 16);
        encodeIntLE(this.h5, out, outOff + 20);
        encodeIntLE(this.h6, out, outOff + 24);
        encodeIntLE(this.h7, out, outOff + 28);

        // Resetting leaves the instance ready for a new message; the returned 32 is the number of
        // bytes written.
        this.reset();

        return 32;
    }

    @Override
    public final void reset() {
        super.reset();

		/* set initial hash value **/
        this.h0 = 0x67452301;
        this.h1 = 0xefcdab89;
        this.h2 = 0x98badcfe;
        this.h3 = 0x10325476;
        this.h4 = 0x76543210;
        this.h5 = 0xFEDCBA98;
        this.h6 = 0x89ABCDEF;
        this.h7 = 0x01234567;

        // Clearing the buffer means any word that processWord never wrote reads as zero when the
        // block is compressed.
        this.blockPos = 0;

        for (int i = 0; i != this.block.length; i++) {
            this.block[i] = 0;
        }
    }

    /* rotate int x left n bits. */
    private static int rotateLeft(int x, int n) {
        // Bits shifted out on the left come back in on the right: rotateLeft(0x80000001, 1) is
        // 0x00000003. The rotation amounts used here are between 5 and 15.
        return (x << n) | (x >>> (32 - n));
    }

	/* f1,f2,f3 and f4 are bit manipulation functions as defined in the RIPEMD algorithm */
    /* ((x) ^ (y) ^ (z)) */
    /* ((x) & (y)) | (~(x) & (z)) */
    /* ((x) | ~(y)) ^ (z) */
    /* ((x) & (z)) | ((y) & ~(z)) */

    private static int choose(int x, int y, int z) {
		/* f2 */
        return (x & y) | (~x & z);
    }

    /**
     * Each bit of z picks the bit of x when set and the bit of y when clear. choose is the same
     * select with x as the selector: choose(0xF0, 0xAA, 0x55) gives 0xA0 | 0x05 = 0xA5.
     */
    private static int choose2(int x, int y, int z) {
		/* f4 */
        return (x & z) | (y & ~z);
    }

    /**
     * Each step adds a bitwise mix of the other three registers, the message word x and, except in
     * the two XOR steps, a fixed constant to the register being replaced. It then rotates the
     * 32-bit wrapped sum left by n, and the caller stores the result back into that register.
     */
    private int stepF1(int left11, int right0, int right1, int right2, int x,
                       int n) {
        int right3 = right2;
        int right4 = right1;
        int right5 = right0;
        return rotateLeft(left11 + (right0 ^ right4 ^ right3) + x, n);
    }

    private int stepG1(int left11, int right0, int right1, int right2, int x,
                       int n) {
        // stepG1 and stepG2 share the choose mix and differ only in the constant they add.
        return rotateLeft(left11 + choose(right0, right1, right2) + x + 0x5a827999, n);
    }

    private int stepH1(int left11, int right0, int right1, int right2, int x,
                       int n) {
        int right3 = right2;
        int right4 = right1;
        int right5 = right0;
        // stepH1 and stepH2 share the (right0 | ~right1) ^ right2 mix; stepI1 and stepI2 likewise
        // share choose2.
        return rotateLeft(left11 + ((right0 | ~right1) ^ right2) + x + 0x6ed9eba1, n);
    }

    private int stepI1(int left11, int right0, int right1, int right2, int x,
                       int n) {
        return rotateLeft(left11 + choose2(right0, right1, right2) + x + 0x8f1bbcdc, n);
    }

    private int stepF2(int left11, int right0, int right1, int right2, int x,
                       int n) {
        int right3 = right2;
        int right4 = right1;
        int right5 = right0;
        return rotateLeft(left11 + (right0 ^ right4 ^ right3) + x, n);
    }

    private int stepG2(int left11, int right0, int right1, int right2, int x,
                       int n) {
        return rotateLeft(left11 + choose(right0, right1, right2) + x + 0x6d703ef3, n);
    }

    private int stepH2(int left11, int right0, int right1, int right2, int x,
                       int n) {
        int right3 = right2;
        int right4 = right1;
        int right5 = right0;
        return rotateLeft(left11 + ((right0 | ~right1) ^ right2) + x + 0x5c4dd124, n);
    }

    private int stepI2(int left11, int right0, int right1, int right2, int x,
                       int n) {
        return rotateLeft(left11 + choose2(right0, right1, right2) + x + 0x50a28be6, n);
    }

    /**
     * Compresses the 16 buffered words. Registers a..d start from h0..h3 and aa..dd from h4..h7,
     * and each line runs four rounds of 16 steps. Every round uses each of the 16 words exactly
     * once, in its own order and with its own rotation amounts. Within a round the updated
     * register cycles a, d, c, b, and each step reads the latest values of the other three, so the
     * step order cannot be changed.
     */
    @Override
    protected final void processBlock() {
		/* set up working variables. */
        int a = this.h0;
        int b = this.h1;
        int c = this.h2;
        int d = this.h3;

        int aa = this.h4;
        int bb = this.h5;
        int cc = this.h6;
        int dd = this.h7;

        int t;

	/* rounds 1 and 2 */

        a = stepF1(a, b, c, d, this.block[0], 11);
        d = stepF1(d, a, b, c, this.block[1], 14);
        c = stepF1(c, d, a, b, this.block[2], 15);
        b = stepF1(b, c, d, a, this.block[3], 12);
        a = stepF1(a, b, c, d, this.block[4], 5);
        d = stepF1(d, a, b, c, this.block[5], 8);
        c = stepF1(c, d, a, b, this.block[6], 7);
        b = stepF1(b, c, d, a, this.block[7], 9);
        a = stepF1(a, b, c, d, this.block[8], 11);
        d = stepF1(d, a, b, c, this.block[9], 13);
        c = stepF1(c, d, a, b, this.block[10], 14);
        b = stepF1(b, c, d, a, this.block[11], 15);
        a = stepF1(a, b, c, d, this.block[12], 6);
        d = stepF1(d, a, b, c, this.block[13], 7);
        c = stepF1(c, d, a, b, this.block[14], 9);
        b = stepF1(b, c, d, a, this.block[15], 8);

        // The right line starts with stepI2 and ends with stepF2, the reverse of the left line's
        // order of mixing functions.
        aa = stepI2(aa, bb, cc, dd, this.block[5], 8);
        dd = stepI2(dd, aa, bb, cc, this.block[14], 9);
        cc = stepI2(cc, dd, aa, bb, this.block[7], 9);
        bb = stepI2(bb, cc, dd, aa, this.block[0], 11);
        aa = stepI2(aa, bb, cc, dd, this.block[9], 13);
        dd = stepI2(dd, aa, bb, cc, this.block[2], 15);
        cc = stepI2(cc, dd, aa, bb, this.block[11], 15);
        bb = stepI2(bb, cc, dd, aa, this.block[4], 5);
        aa = stepI2(aa, bb, cc, dd, this.block[13], 7);
        dd = stepI2(dd, aa, bb, cc, this.block[6], 7);
        cc = stepI2(cc, dd, aa, bb, this.block[15], 8);
        bb = stepI2(bb, cc, dd, aa, this.block[8], 11);
        aa = stepI2(aa, bb, cc, dd, this.block[1], 14);
        dd = stepI2(dd, aa, bb, cc, this.block[10], 14);
        cc = stepI2(cc, dd, aa, bb, this.block[3], 12);
        bb = stepI2(bb, cc, dd, aa, this.block[12], 6);

        /* exchange a chaining value between the two lines */
        t = a;
        // After each pair of rounds one register is swapped between the lines: a here, then b, c
        // and d, so state from each line feeds into the other.
        a = aa;
        aa = t;

        a = stepG1(a, b, c, d, this.block[7], 7);
        d = stepG1(d, a, b, c, this.block[4], 6);
        c = stepG1(c, d, a, b, this.block[13], 8);
        b = stepG1(b, c, d, a, this.block[1], 13);
        a = stepG1(a, b, c, d, this.block[10], 11);
        d = stepG1(d, a, b, c, this.block[6], 9);
        c = stepG1(c, d, a, b, this.block[15], 7);
        b = stepG1(b, c, d, a, this.block[3], 15);
        a = stepG1(a, b, c, d, this.block[12], 7);
        d = stepG1(d, a, b, c, this.block[0], 12);
        c = stepG1(c, d, a, b, this.block[9], 15);
        b = stepG1(b, c, d, a, this.block[5], 9);
        a = stepG1(a, b, c, d, this.block[2], 11);
        d = stepG1(d, a, b, c, this.block[14], 7);
        c = stepG1(c, d, a, b, this.block[11], 13);
        b = stepG1(b, c, d, a, this.block[8], 12);

        aa = stepH2(aa, bb, cc, dd, this.block[6], 9);
        dd = stepH2(dd, aa, bb, cc, this.block[11], 13);
        cc = stepH2(cc, dd, aa, bb, this.block[3], 15);
        bb = stepH2(bb, cc, dd, aa, this.block[7], 7);
        aa = stepH2(aa, bb, cc, dd, this.block[0], 12);
        dd = stepH2(dd, aa, bb, cc, this.block[13], 8);
        cc = stepH2(cc, dd, aa, bb, this.block[5], 9);
        bb = stepH2(bb, cc, dd, aa, this.block[10], 11);
        aa = stepH2(aa, bb, cc, dd, this.block[14], 7);
        dd = stepH2(dd, aa, bb, cc, this.block[15], 7);
        cc = stepH2(cc, dd, aa, bb, this.block[8], 12);
        bb = stepH2(bb, cc, dd, aa, this.block[12], 7);
        aa = stepH2(aa, bb, cc, dd, this.block[4], 6);
        dd = stepH2(dd, aa, bb, cc, this.block[9], 15);
        cc = stepH2(cc, dd, aa, bb, this.block[1], 13);
        bb = stepH2(bb, cc, dd, aa, this.block[2], 11);

        // Second swap, this time on the b registers.
        t = b;
        b = bb;
        bb = t;

	/* rounds 3 and 4 */

        a = stepH1(a, b, c, d, this.block[3], 11);
        d = stepH1(d, a, b, c, this.block[10], 13);
        c = stepH1(c, d, a, b, this.block[14], 6);
        b = stepH1(b, c, d, a, this.block[4], 7);
        a = stepH1(a, b, c, d, this.block[9], 14);
        d = stepH1(d, a, b, c, this.block[15], 9);
        c = stepH1(c, d, a, b, this.block[8], 13);
        b = stepH1(b, c, d, a, this.block[1], 15);
        a = stepH1(a, b, c, d, this.block[2], 14);
        d = stepH1(d, a, b, c, this.block[7], 8);
        c = stepH1(c, d, a, b, this.block[0], 13);
        b = stepH1(b, c, d, a, this.block[6], 6);
        a = stepH1(a, b, c, d, this.block[13], 5);
        d = stepH1(d, a, b, c, this.block[11], 12);
        c = stepH1(c, d, a, b, this.block[5], 7);
        b = stepH1(b, c, d, a, this.block[12], 5);

        aa = stepG2(aa, bb, cc, dd, this.block[15], 9);
        dd = stepG2(dd, aa, bb, cc, this.block[5], 7);
        cc = stepG2(cc, dd, aa, bb, this.block[1], 15);
        bb = stepG2(bb, cc, dd, aa, this.block[3], 11);
        aa = stepG2(aa, bb, cc, dd, this.block[7], 8);
        dd = stepG2(dd, aa, bb, cc, this.block[14], 6);
        cc = stepG2(cc, dd, aa, bb, this.block[6], 6);
        bb = stepG2(bb, cc, dd, aa, this.block[9], 14);
        aa = stepG2(aa, bb, cc, dd, this.block[11], 12);
        dd = stepG2(dd, aa, bb, cc, this.block[8], 13);
        cc = stepG2(cc, dd, aa, bb, this.block[12], 5);
        bb = stepG2(bb, cc, dd, aa, this.block[2], 14);
        aa = stepG2(aa, bb, cc, dd, this.block[10], 13);
        dd = stepG2(dd, aa, bb, cc, this.block[0], 13);
        cc = stepG2(cc, dd, aa, bb, this.block[4], 7);
        bb = stepG2(bb, cc, dd, aa, this.block[13], 5);

        // Third swap, on the c registers.
        t = c;
        c = cc;
        cc = t;

        a = stepI1(a, b, c, d, this.block[1], 11);
        d = stepI1(d, a, b, c, this.block[9], 12);
        c = stepI1(c, d, a, b, this.block[11], 14);
        b = stepI1(b, c, d, a, this.block[10], 15);
        a = stepI1(a, b, c, d, this.block[0], 14);
        d = stepI1(d, a, b, c, this.block[8], 15);
        c = stepI1(c, d, a, b, this.block[12], 9);
        b = stepI1(b, c, d, a, this.block[4], 8);
        a = stepI1(a, b, c, d, this.block[13], 9);
        d = stepI1(d, a, b, c, this.block[3], 14);
        c = stepI1(c, d, a, b, this.block[7], 5);
        b = stepI1(b, c, d, a, this.block[15], 6);
        a = stepI1(a, b, c, d, this.block[14], 8);
        d = stepI1(d, a, b, c, this.block[5], 6);
        c = stepI1(c, d, a, b, this.block[6], 5);
        b = stepI1(b, c, d, a, this.block[2], 12);

        aa = stepF2(aa, bb, cc, dd, this.block[8], 15);
        dd = stepF2(dd, aa, bb, cc, this.block[6], 5);
        cc = stepF2(cc, dd, aa, bb, this.block[4], 8);
        bb = stepF2(bb, cc, dd, aa, this.block[1], 11);
        aa = stepF2(aa, bb, cc, dd, this.block[3], 14);
        dd = stepF2(dd, aa, bb, cc, this.block[11], 14);
        cc = stepF2(cc, dd, aa, bb, this.block[15], 6);
        bb = stepF2(bb, cc, dd, aa, this.block[0], 14);
        aa = stepF2(aa, bb, cc, dd, this.block[5], 6);
        dd = stepF2(dd, aa, bb, cc, this.block[12], 9);
        cc = stepF2(cc, dd, aa, bb, this.block[2], 12);
        bb = stepF2(bb, cc, dd, aa, this.block[13], 9);
        aa = stepF2(aa, bb, cc, dd, this.block[9], 12);
        dd = stepF2(dd, aa, bb, cc, this.block[7], 5);
        cc = stepF2(cc, dd, aa, bb, this.block[10], 15);
        bb = stepF2(bb, cc, dd, aa, this.block[14], 8);

        // Last swap, on the d registers, before the results are added into the chaining words.
        t = d;
        d = dd;
        dd = t;

        // Each line is added only into its own half of the chaining state, wrapping modulo 2^32;
        // the four swaps are the only mixing between halves.
        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;

        this.h4 += aa;
        this.h5 += bb;
        this.h6 += cc;
        this.h7 += dd;

        // Resetting blockPos lets processWord start the next block at index 0.
        blockPos = 0;

        for (int i = 0; i != block.length; i++) {
            block[i] = 0;
        }
    }

    /**
     * Returns an independent snapshot through the copy constructor, which can later be passed to
     * restoreState.
     */
    @Override
    public final Memoable copy() {
        return new RipeMd256Digest(this);
    }

    /**
     * The cast throws ClassCastException unless other is a RipeMd256Digest; this instance's state
     * is overwritten in place.
     */
    @Override
    public final void restoreState(Memoable other) {
        copyStateFrom((RipeMd256Digest) other);
    }
}
