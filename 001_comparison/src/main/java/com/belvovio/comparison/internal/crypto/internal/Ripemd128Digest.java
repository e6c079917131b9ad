/*
 * Computes a RIPEMD-128 digest. processWord packs each four input bytes little-endian into a
 * 16-word buffer and calls processBlock whenever the buffer fills. processBlock mixes the buffer
 * into four 32-bit chaining values through two parallel lines of 64 steps, then clears the buffer.
 * processLength puts the 64-bit bit count into the last two words, and finish writes the chaining
 * values out as 16 bytes before resetting. The copy constructor, copy and restoreFrom all go
 * through copyState, so a snapshot carries the chaining values, the buffered words and the word
 * count.
 */
package com.belvovio.comparison.internal.crypto.internal;

/**
 * implementation of RipeMD 128.
 */
final class Ripemd128Digest
        extends BaseDigest {
    /**
     * The four 32-bit chaining values; each processBlock replaces them, and finish emits them in
     * order A, B, C, D.
     */
    private int stateA;
    private int stateB;
    private int stateC;
    private int stateD;

    /**
     * Words of the block being filled; processBlock and reset zero all 16, and processLength
     * relies on that for the padding words it does not write.
     */
    private int[] words = new int[16];
    /**
     * Count of filled words, kept between 0 and 15 between calls because processWord compresses
     * and clears the buffer as soon as it reaches 16.
     */
    private int wordCount;

    /**
     * reset sets the initial chaining values; the words array is already allocated by its field
     * initializer.
     */
    public Ripemd128Digest() {
        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public Ripemd128Digest(Ripemd128Digest source) {
        super(source);

        // Copies this class's own fields after the base constructor has taken the base state.
        copyState(source);
    }

    private void copyState(Ripemd128Digest source) {
        super.copyBaseState(source);

        stateA = source.stateA;
        stateB = source.stateB;
        stateC = source.stateC;
        stateD = source.stateD;

        // Copies into this instance's own array, so later updates to either digest do not affect
        // the other.
        System.arraycopy(source.words, 0, words, 0, source.words.length);

        wordCount = source.wordCount;
    }

    @Override
    public final String getAlgorithmName() {
        return "RIPEMD128";
    }

    @Override
    public final int getDigestSize() {
        return 16;
    }

    @Override
    protected final void processWord(byte[] in, int inOff) {
        // Little-endian packing: bytes 01 02 03 04 at inOff give the word 0x04030201, and the &
        // 0xff masks stop negative bytes from sign-extending into the higher bits.
        words[wordCount++] = (in[inOff] & 0xff) | ((in[inOff + 1] & 0xff) << 8)
                | ((in[inOff + 2] & 0xff) << 16) | ((in[inOff + 3] & 0xff) << 24);

        if (wordCount == 16) {
            processBlock();
        }
    }

    @Override
    protected final void processLength(long bitLength) {
        // Only a count of 15 leaves no room for the two length words at 14 and 15, so that block
        // is compressed first and the length goes into a fresh, zeroed block.
        if (wordCount > 14) {
            processBlock();
        }

        // The low 32 bits of the bit count go in word 14 and the high 32 bits in word 15; for
        // example 0x100000008 gives 8 and 1.
        words[14] = (int) (bitLength & 0xffffffff);
        words[15] = (int) (bitLength >>> 32);
    }

    /**
     * Writes i as four bytes, lowest first, which is the same byte order processWord reads.
     */
    private static void writeIntLE(int i, byte[] out, int outOff) {
        out[outOff] = (byte) i;
        out[outOff + 1] = (byte) (i >>> 8);
        out[outOff + 2] = (byte) (i >>> 16);
        out[outOff + 3] = (byte) (i >>> 24);
    }

    @Override
    public final int finish(byte[] out, int outOff) {
        // The base class's finishPadding runs first; the chaining values are read only after it
        // returns.
        finishPadding();

        writeIntLE(stateA, out, outOff);
        writeIntLE(stateB, out, outOff + 4);
        writeIntLE(stateC, out, outOff + 8);
        writeIntLE(stateD, out, outOff + 12);

        // Clearing afterwards lets the same instance start a new message; out must have 16 bytes
        // free from outOff.
        reset();

        return 16;
    }

    /**
     * reset the chaining variables
     */
    @Override
    public final void reset() {
        super.reset();

        // Fixed initial chaining values used at the start of every message.
        stateA = 0x67452301;
        stateB = 0xefcdab89;
        stateC = 0x98badcfe;
        stateD = 0x10325476;

        wordCount = 0;
        // Zeroing the buffer keeps words left from an abandoned message out of the next message's
        // padding words.
        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }

    //
    // the compression function.
    //

    private static int rotateLeft(int x, int n) {
        // Java masks shift counts to five bits, and every caller here passes 5 to 15, so both
        // shifts stay in range.
        return (x << n) | (x >>> (32 - n));
    }

    /**
     * Bitwise choice: where x has a 1 bit the result takes y's bit, elsewhere z's.
     */
    private static int f1(int x, int y, int z) {
        return (x & y) | (~x & z);
    }

    /**
     * Bitwise choice driven by z: x's bit where z is 1, y's bit where z is 0.
     */
    private static int f2(int x, int y, int z) {
        return (x & z) | (y & ~z);
    }

    /**
     * Each step adds a round function of the other three values, a message word and a round
     * constant to one value, then rotates the sum; FF1 and FF2 add no constant.
     */
    private int roundFF1(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + (b ^ c ^ d) + x, s);
    }

    private int roundGG1(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + f1(b, c, d) + x + 0x5a827999, s);
    }

    private int roundHH1(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + ((b | ~c) ^ d) + x + 0x6ed9eba1, s);
    }

    private int roundII1(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + f2(b, c, d) + x + 0x8f1bbcdc, s);
    }

    private int roundFF2(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + (b ^ c ^ d) + x, s);
    }

    private int roundGG2(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + f1(b, c, d) + x + 0x6d703ef3, s);
    }

    private int roundHH2(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + ((b | ~c) ^ d) + x + 0x5c4dd124, s);
    }

    private int roundII2(int a, int b, int c, int d, int x, int s) {
        return rotateLeft(a + f2(b, c, d) + x + 0x50a28be6, s);
    }

    @Override
    protected final void processBlock() {
        int a;
        int ap, bp, cp, dp;

        // Both lines start from the same saved chaining values; the left line updates a to d and
        // the right line updates ap to dp.
        a = ap = stateA;
        int b = bp = stateB;
        int c = cp = stateC;
        int d = dp = stateD;

        // Left line: four rounds of 16 steps applying FF1, GG1, HH1 and II1 in turn, each round
        // reading the 16 words in its own order with its own shifts; the updated variable cycles
        // a, d, c, b.
        a = roundFF1(a, b, c, d, words[0], 11);
        d = roundFF1(d, a, b, c, words[1], 14);
        c = roundFF1(c, d, a, b, words[2], 15);
        b = roundFF1(b, c, d, a, words[3], 12);
        a = roundFF1(a, b, c, d, words[4], 5);
        d = roundFF1(d, a, b, c, words[5], 8);
        c = roundFF1(c, d, a, b, words[6], 7);
        b = roundFF1(b, c, d, a, words[7], 9);
        a = roundFF1(a, b, c, d, words[8], 11);
        d = roundFF1(d, a, b, c, words[9], 13);
        c = roundFF1(c, d, a, b, words[10], 14);
        b = roundFF1(b, c, d, a, words[11], 15);
        a = roundFF1(a, b, c, d, words[12], 6);
        d = roundFF1(d, a, b, c, words[13], 7);
        c = roundFF1(c, d, a, b, words[14], 9);
        b = roundFF1(b, c, d, a, words[15], 8);

        a = roundGG1(a, b, c, d, words[7], 7);
        d = roundGG1(d, a, b, c, words[4], 6);
        c = roundGG1(c, d, a, b, words[13], 8);
        b = roundGG1(b, c, d, a, words[1], 13);
        a = roundGG1(a, b, c, d, words[10], 11);
        d = roundGG1(d, a, b, c, words[6], 9);
        c = roundGG1(c, d, a, b, words[15], 7);
        b = roundGG1(b, c, d, a, words[3], 15);
        a = roundGG1(a, b, c, d, words[12], 7);
        d = roundGG1(d, a, b, c, words[0], 12);
        c = roundGG1(c, d, a, b, words[9], 15);
        b = roundGG1(b, c, d, a, words[5], 9);
        a = roundGG1(a, b, c, d, words[2], 11);
        d = roundGG1(d, a, b, c, words[14], 7);
        c = roundGG1(c, d, a, b, words[11], 13);
        b = roundGG1(b, c, d, a, words[8], 12);

        a = roundHH1(a, b, c, d, words[3], 11);
        d = roundHH1(d, a, b, c, words[10], 13);
        c = roundHH1(c, d, a, b, words[14], 6);
        b = roundHH1(b, c, d, a, words[4], 7);
        a = roundHH1(a, b, c, d, words[9], 14);
        d = roundHH1(d, a, b, c, words[15], 9);
        c = roundHH1(c, d, a, b, words[8], 13);
        b = roundHH1(b, c, d, a, words[1], 15);
        a = roundHH1(a, b, c, d, words[2], 14);
        d = roundHH1(d, a, b, c, words[7], 8);
        c = roundHH1(c, d, a, b, words[0], 13);
        b = roundHH1(b, c, d, a, words[6], 6);
        a = roundHH1(a, b, c, d, words[13], 5);
        d = roundHH1(d, a, b, c, words[11], 12);
        c = roundHH1(c, d, a, b, words[5], 7);
        b = roundHH1(b, c, d, a, words[12], 5);

        a = roundII1(a, b, c, d, words[1], 11);
        d = roundII1(d, a, b, c, words[9], 12);
        c = roundII1(c, d, a, b, words[11], 14);
        b = roundII1(b, c, d, a, words[10], 15);
        a = roundII1(a, b, c, d, words[0], 14);
        d = roundII1(d, a, b, c, words[8], 15);
        c = roundII1(c, d, a, b, words[12], 9);
        b = roundII1(b, c, d, a, words[4], 8);
        a = roundII1(a, b, c, d, words[13], 9);
        d = roundII1(d, a, b, c, words[3], 14);
        c = roundII1(c, d, a, b, words[7], 5);
        b = roundII1(b, c, d, a, words[15], 6);
        a = roundII1(a, b, c, d, words[14], 8);
        d = roundII1(d, a, b, c, words[5], 6);
        c = roundII1(c, d, a, b, words[6], 5);
        b = roundII1(b, c, d, a, words[2], 12);

        // parallel line, starting again from the saved chaining values
        ap = roundII2(ap, bp, cp, dp, words[5], 8);
        dp = roundII2(dp, ap, bp, cp, words[14], 9);
        cp = roundII2(cp, dp, ap, bp, words[7], 9);
        bp = roundII2(bp, cp, dp, ap, words[0], 11);
        ap = roundII2(ap, bp, cp, dp, words[9], 13);
        dp = roundII2(dp, ap, bp, cp, words[2], 15);
        cp = roundII2(cp, dp, ap, bp, words[11], 15);
        bp = roundII2(bp, cp, dp, ap, words[4], 5);
        ap = roundII2(ap, bp, cp, dp, words[13], 7);
        dp = roundII2(dp, ap, bp, cp, words[6], 7);
        cp = roundII2(cp, dp, ap, bp, words[15], 8);
        bp = roundII2(bp, cp, dp, ap, words[8], 11);
        ap = roundII2(ap, bp, cp, dp, words[1], 14);
        dp = roundII2(dp, ap, bp, cp, words[10], 14);
        cp = roundII2(cp, dp, ap, bp, words[3], 12);
        bp = roundII2(bp, cp, dp, ap, words[12], 6);

        ap = roundHH2(ap, bp, cp, dp, words[6], 9);
        dp = roundHH2(dp, ap, bp, cp, words[11], 13);
        cp = roundHH2(cp, dp, ap, bp, words[3], 15);
        bp = roundHH2(bp, cp, dp, ap, words[7], 7);
        ap = roundHH2(ap, bp, cp, dp, words[0], 12);
        dp = roundHH2(dp, ap, bp, cp, words[13], 8);
        cp = roundHH2(cp, dp, ap, bp, words[5], 9);
        bp = roundHH2(bp, cp, dp, ap, words[10], 11);
        ap = roundHH2(ap, bp, cp, dp, words[14], 7);
        dp = roundHH2(dp, ap, bp, cp, words[15], 7);
        cp = roundHH2(cp, dp, ap, bp, words[8], 12);
        bp = roundHH2(bp, cp, dp, ap, words[12], 7);
        ap = roundHH2(ap, bp, cp, dp, words[4], 6);
        dp = roundHH2(dp, ap, bp, cp, words[9], 15);
        cp = roundHH2(cp, dp, ap, bp, words[1], 13);
        bp = roundHH2(bp, cp, dp, ap, words[2], 11);

        ap = roundGG2(ap, bp, cp, dp, words[15], 9);
        dp = roundGG2(dp, ap, bp, cp, words[5], 7);
        cp = roundGG2(cp, dp, ap, bp, words[1], 15);
        bp = roundGG2(bp, cp, dp, ap, words[3], 11);
        ap = roundGG2(ap, bp, cp, dp, words[7], 8);
        dp = roundGG2(dp, ap, bp, cp, words[14], 6);
        cp = roundGG2(cp, dp, ap, bp, words[6], 6);
        bp = roundGG2(bp, cp, dp, ap, words[9], 14);
        ap = roundGG2(ap, bp, cp, dp, words[11], 12);
        dp = roundGG2(dp, ap, bp, cp, words[8], 13);
        cp = roundGG2(cp, dp, ap, bp, words[12], 5);
        bp = roundGG2(bp, cp, dp, ap, words[2], 14);
        ap = roundGG2(ap, bp, cp, dp, words[10], 13);
        dp = roundGG2(dp, ap, bp, cp, words[0], 13);
        cp = roundGG2(cp, dp, ap, bp, words[4], 7);
        bp = roundGG2(bp, cp, dp, ap, words[13], 5);

        ap = roundFF2(ap, bp, cp, dp, words[8], 15);
        dp = roundFF2(dp, ap, bp, cp, words[6], 5);
        cp = roundFF2(cp, dp, ap, bp, words[4], 8);
        bp = roundFF2(bp, cp, dp, ap, words[1], 11);
        ap = roundFF2(ap, bp, cp, dp, words[3], 14);
        dp = roundFF2(dp, ap, bp, cp, words[11], 14);
        cp = roundFF2(cp, dp, ap, bp, words[15], 6);
        bp = roundFF2(bp, cp, dp, ap, words[0], 14);
        ap = roundFF2(ap, bp, cp, dp, words[5], 6);
        dp = roundFF2(dp, ap, bp, cp, words[12], 9);
        cp = roundFF2(cp, dp, ap, bp, words[2], 12);
        bp = roundFF2(bp, cp, dp, ap, words[13], 9);
        ap = roundFF2(ap, bp, cp, dp, words[9], 12);
        dp = roundFF2(dp, ap, bp, cp, words[7], 5);
        cp = roundFF2(cp, dp, ap, bp, words[10], 15);
        bp = roundFF2(bp, cp, dp, ap, words[14], 8);

        // Computed into dp first because it needs the old stateB, which the next line overwrites.
        dp = dp + c + stateB;

        // Each new value adds the old following chaining value to one left result and one right
        // result; in this order every state field is read before it is overwritten, and stateA
        // comes last from the saved dp.
        stateB = stateC + d + ap;
        stateC = stateD + a + bp;
        stateD = stateA + b + cp;
        stateA = dp;

        // The cleared count and buffer ready the next block and give processLength its zero
        // padding.
        wordCount = 0;

        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }

    /**
     * Create a snapshot of the current digest to be restored later.
     *
     * @return a Memoable representing the current digest state.
     */
    @Override
    public final Memoable copy() {
        // The snapshot is a separate instance built by the copy constructor.
        return new Ripemd128Digest(this);
    }

    /**
     * Reset the digest back to a stored snapshot of it's state.
     *
     * @param in a memoable containing the saved state.
     */
    @Override
    public final void restoreFrom(Memoable in) {
        // Overwrites this digest's state; in must be a Ripemd128Digest, or the cast throws
        // ClassCastException.
        copyState((Ripemd128Digest) in);
    }
}
