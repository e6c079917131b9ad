/*
 * Holds SHA-1 working state: a byte count, five chaining words, a 64-byte block buffer with its
 * offset, and an 80-word schedule. The constructor sets all of it to the standard initial values.
 */
package com.belvovio.comparison.internal.c.a.h.f.digest;

public class Sha1State {
    private long count;
    private long[] state = new long[5];
    private byte[] buffer = new byte[64];
    private int bufferOffset;
    private long[] schedule = new long[80];

    public Sha1State() {
        this.initialize();
    }

    private void initialize() {

        this.count = 0L;

        this.bufferOffset = 0;

        this.state[0] = 0x67452301L;
        this.state[1] = 0xEFCDAB89L;
        this.state[2] = 0x98BADCFEL;
        this.state[3] = 0x10325476L;
        this.state[4] = 0xC3D2E1F0L;

    }
}
