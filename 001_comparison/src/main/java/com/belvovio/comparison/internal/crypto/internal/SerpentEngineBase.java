/*
 * Provides the shared machinery for the Serpent block cipher on 16-byte blocks. init checks the
 * parameters and processBlock checks the buffers. It also holds the eight S-boxes and their
 * inverses in bitsliced form, plus the per-round linear transformation and its inverse. Subclasses
 * supply key scheduling and block encryption and decryption. The protected helpers work on the
 * four 32-bit state words word0..word3, which are shared mutable fields, so one instance cannot
 * process two blocks at once. init must run before processBlock, which otherwise throws
 * IllegalStateException.
 */
package com.belvovio.comparison.internal.crypto.internal;

abstract class SerpentEngineBase
    implements BlockCipherEngine
{
    protected static final int BLOCK_SIZE = 16;

    /**
     * Set by init from the subclass's key schedule; while it is still null, processBlock refuses
     * to run.
     */
    protected int[] workingKey;

    /**
     * Fixed at init; processBlock uses it to choose encryptBlock or decryptBlock for every block.
     */
    private boolean forEncryption;

    /**
     * Cipher state between steps: the S-box and round methods read these four words and overwrite
     * them.
     */
    protected int word0, word1, word2, word3;


    @Override
    public final void init(
        boolean           forEncryption,
        CipherParams params)
    {
        // Only KeyParams are accepted. Anything else throws with the passed class named in the
        // message, and a null params fails on getClass() with NullPointerException.
        if (params instanceof KeyParams)
        {
            this.forEncryption = forEncryption;
            this.workingKey = createWorkingKey(((KeyParams) params).getKey());
        }
        else
        {
            throw new IllegalArgumentException("invalid parameter passed to " + "Serpent" + " init - " + params.getClass().getName());
        }
    }

    @Override
    public final String getAlgorithmName()
    {
        return "Serpent";
    }

    @Override
    public final int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    @Override
    public final int processBlock(
        byte[]  in,
        int     inOff,
        byte[]  out,
        int     outOff)
    {
        if (workingKey == null)
        {
            throw new IllegalStateException("Serpent not initialised");
        }

        // Each offset must leave room for a full 16-byte block. With inOff 4 and a 16-byte input,
        // 20 > 16, so the call throws.
        if ((inOff + (16)) > in.length)
        {
            throw new InputTooShortException("input buffer too short");
        }

        if ((outOff + (16)) > out.length)
        {
            throw new OutputTooShortException("output buffer too short");
        }

        if (forEncryption)
        {
            encryptBlock(in, inOff, out, outOff);
        }
        else
        {
            decryptBlock(in, inOff, out, outOff);
        }

        // Always reports one full block processed.
        return BLOCK_SIZE;
    }

    @Override
    public final void reset()
    {
    }

    protected static int rotateLeft(int x, int bits)
    {
        // Relies on Java masking int shift counts to five bits, so x >>> -bits equals x >>> (32 -
        // bits); with bits 13 the right shift is 19.
        return (x << bits) | (x >>> -bits);
    }

    private static int rotateRight(int x, int bits)
    {
        // Uses the same masking trick in the other direction; decryptRound is its only caller.
        return (x >>> bits) | (x << -bits);
    }

    /**
     * Bitsliced S-box: each of the 32 bit positions of a, b, c and d forms one 4-bit input, and
     * the outputs land in word0..word3 rather than being returned. Later lines read outputs
     * assigned just before, such as word3 in t7, so the order of the assignments matters.
     */
    protected final void sbox0(int a, int b, int c, int d)
    {
        int t1 = a ^ d;
        int t2 = c ^ t1;
        int t3 = b ^ t2;
        word3 = (a & d) ^ t3;

        int t5 = a ^ (b & t1);
        word2 = t3 ^ (c | t5);

        int t7 = word3 & (t2 ^ t5);
        word1 = ~t2 ^ t7;
        word0 = t7 ^ ~t5;
    }

    protected final void sbox1(int a, int b, int c, int d)
    {
        int t1 = ~a;
        int t2 = a ^ b;
        int t3 = d ^ (t1 | t2);
        int t4 = c ^ t3;
        word2 = t2 ^ t4;

        int t5 = t1 ^ (d & t2);
        word1 = t3 ^ (word2 & t5);

        word3 = (a & t3) ^ (t4 | word1);
        word0 = word3 ^ (t4 ^ t5);
    }

    protected final void sbox2(int a, int b, int c, int d)
    {
        int t1 = ~a;
        int t2 = b ^ t1,
            t3 = c ^ (a | t2);
        word2 = d ^ t3;

        int t5 = b ^ (d | t2);
        int t6 = t2 ^ word2;
        word3 = t6 ^ (t3 & t5);

        int t8 = t3 ^ t5;
        word1 = word3 ^ t8;
        word0 = t3 ^ (t6 & t8);
    }

    protected final void sbox3(int a, int b, int c, int d)
    {
        int t1 = b ^ d,
            t2 = a ^ (b & t1),
            t3 = t1 ^ t2;
        word3 = c ^ t3;

        int t5 = b ^ (t1 & t2);
        word1 = t2 ^ (word3 | t5);

        int t7 = ~word1;
        int t8 = word3 ^ t5;
        word0 = t7 ^ t8;
        word2 = t3 ^ (t7 | t8);
    }

    protected final void sbox4(int a, int b, int c, int d)
    {
        int t1 = ~a;
        int t2 = b ^ d;
        word0 = t2 ^ (c & t1);

        int t4 = c ^ t1;
        int t5 = b & (c ^ word0);
        word3 = t4 ^ t5;
        word2 = a ^ ((d | t5) & (word0 | t4));

        word1 = (t2 ^ word3) ^ (word2 ^ (d | t1));
    }

    protected final void sbox5(int a, int b, int c, int d)
    {
        int t1 = b ^ d,
            t2 = ~t1,
            t3 = a ^ c,
            t4 = c ^ t1;
        word0 = t3 ^ (b & t4);
        word3 = t1 ^ (t3 | (d ^ (a | t2)));

        int t7 = ~t4;
        int t8 = word0 | word3;
        word1 = t7 ^ t8;
        word2 = (d & t7) ^ (t3 ^ t8);
    }

    protected final void sbox6(int a, int b, int c, int d)
    {
        int t1 = a ^ b,
            t2 = a & c,
            t3 = a | d;
        int t4 = c ^ d;
        int t5 = t2 | (t1 & t3);
        word2 = t4 ^ t5;

        int t7 = t5 ^ (b ^ t3);
        word0 = t1 ^ (t4 & t7);

        int t9 = word2 & word0;
        word1 = t7 ^ t9;
        word3 = (b | d) ^ (t4 ^ t9);
    }

    protected final void sbox7(int a, int b, int c, int d)
    {
        int t1 = a | b,
            t2 = b ^ c,
            t3 = a ^ (b & t2);
        int t4 = c ^ t3,
            t5 = d | t3;
        word0 = t2 ^ t5;

        int t7 = d ^ (t2 | t5);
        word2 = t4 ^ t7;

        int t9 = t1 ^ t7;
        word3 = t3 ^ (word0 & t9);
        word1 = word3 ^ (word0 ^ t9);
    }

    /**
     * Inverse of sbox0 in the same bitsliced, field-writing form; here word0 is assigned first
     * because word2 and word1 are derived from it.
     */
    protected final void inverseSbox0(int a, int b, int c, int d)
    {
        int t1 = a ^ d,
            t2 = c ^ (d & t1),
            t3 = b | t2;
        word3 = t1 ^ t3;
        int t5 = ~b;
        word0 = t2 ^ (t1 | t5);

        int t6 = a & word0;
        int t7 = t1 ^ t5;
        word2 = t6 ^ (t3 & t7);

        word1 = (a ^ t2) ^ (t7 & word2);
    }

    protected final void inverseSbox1(int a, int b, int c, int d)
    {
        int t1 = b ^ (a & (c | d)),
            t2 = c ^ (a & t1);
        word1 = d ^ t2;

        int t4 = ~a;
        word3 = t1 ^ (t2 & word1);
        int t6 = d ^ (word1 | t4);
        word0 = word3 ^ t6;
        word2 = (t1 & t6) ^ (word1 ^ t4);
    }

    protected final void inverseSbox2(int a, int b, int c, int d)
    {
        int t1 = ~a,
            t2 = a ^ b,
            t3 = a ^ d;
        word0 = c ^ t1 ^ (t2 | t3);

        int t5 = d & word0;
        word1 = t5 ^ (t2 ^ word0);
        int t7 = t1 | word0,
            t8 = t2 | t5;
        int t9 = t3 ^ t7;
        word2 = t8 ^ t9;
        word3 = b ^ t5 ^ (word1 & t9);
    }

    protected final void inverseSbox3(int a, int b, int c, int d)
    {
        int t1 = ~c,
            t2 = d ^ (b & t1),
            t3 = a & t2;
        word3 = t3 ^ (b ^ t1);

        int t5 = b | word3;
        word1 = t2 ^ (a & t5);
        int t7 = a | d;
        word0 = t7 ^ (t1 ^ t5);
        word2 = (b & t7) ^ (t3 | (a ^ c));
    }

    protected final void inverseSbox4(int a, int b, int c, int d)
    {
        int t1 = ~a,
            t2 = a ^ d,
            t3 = b ^ t2;
        int t4 = c ^ (t1 | t2);
        word1 = b ^ t4;

        int t6 = d ^ (t2 | word1);
        word2 = t3 ^ (t4 & t6);

        int t8 = t4 ^ t6;
        word0 = word2 ^ t8;
        word3 = ~t4 ^ (t3 & t8);
    }

    protected final void inverseSbox5(int a, int b, int c, int d)
    {
        int t1 = ~a,
            t2 = a ^ b,
            t3 = c ^ t2;
        int t4 = d ^ (c | t1);
        word1 = t3 ^ t4;

        int t6 = t2 ^ (t3 & t4);
        word3 = t4 ^ (b | t6);

        int t8 = b | word3;
        word0 = t6 ^ t8;
        word2 = (d & t1) ^ (t3 ^ t8);
    }

    protected final void inverseSbox6(int a, int b, int c, int d)
    {
        int t1 = b ^ c,
            t2 = d ^ (c & t1);
        int t3 = a ^ t2;
        word1 = b ^ (t3 & (d | t1));

        int t5 = t2 | word1;
        word3 = t1 ^ (a & t3);
        int t7 = t3 ^ t5;
        word2 = t2 ^ (word3 & t7);
        word0 = ~t7 ^ (word3 & word2);
    }

    protected final void inverseSbox7(int a, int b, int c, int d)
    {
        int t1 = c | (a & b),
            t2 = d & (a | b);
        word3 = t1 ^ t2;

        int t4 = b ^ t2;
        word1 = a ^ (t4 | (word3 ^ ~d));
        word0 = c ^ t4 ^ (d | word1);
        word2 = t1 ^ word1 ^ (word0 ^ (a & word3));
    }

    /**
     * Serpent's linear transformation: rotations by 13, 3, 1, 7, 5 and 22 bits and left shifts by
     * 3 and 7 mix the four words. word1 and word3 are updated first because the new word0 and
     * word2 depend on their new values.
     */
    protected final void encryptRound()
    {
        // I
        int xo1 = rotateLeft(word0, 13),
            xo2 = rotateLeft(word2, 3);
        int xo3 = word1 ^ xo1 ^ xo2,
            xo4 = word3 ^ xo2 ^ (xo1 << 3);
        word1 = rotateLeft(xo3, 1);
        word3 = rotateLeft(xo4, 7);

        // II
        word0 = rotateLeft(xo1 ^ word1 ^ word3, 5);
        word2 = rotateLeft(xo2 ^ word3 ^ (word1 << 7), 22);
    }

    /**
     * Undoes encryptRound in reverse order using right rotations. xi1 and xi2 recover the
     * intermediate rotated word2 and word0, and xi3 and xi4 recover the values before the 7- and
     * 1-bit rotations. Applying decryptRound after encryptRound therefore restores all four words.
     */
    protected final void decryptRound()
    {
        // I
        int xi1 = rotateRight(word2, 22) ^ word3 ^ (word1 << 7),
            xi2 = rotateRight(word0, 5) ^ word1 ^ word3;
        int xi3 = rotateRight(word3, 7),
            xi4 = rotateRight(word1, 1);
        word3 = xi3 ^ xi1 ^ (xi2 << 3);
        word1 = xi4 ^ xi2 ^ xi1;

        // II
        word2 = rotateRight(xi1, 3);
        word0 = rotateRight(xi2, 13);
    }

    /**
     * Called by init with the raw key bytes; the returned array becomes workingKey.
     */
    protected abstract int[] createWorkingKey(byte[] key);

    /**
     * processBlock calls these only after its buffer checks, so an implementation can rely on 16
     * bytes being present at each offset.
     */
    protected abstract void encryptBlock(byte[] in, int inOff, byte[] out, int outOff);

    protected abstract void decryptBlock(byte[] in, int inOff, byte[] out, int outOff);
}
