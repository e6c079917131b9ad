/*
 * Holds a five-word state, a 64-byte block buffer with its fill offset, a byte counter and an
 * 80-entry schedule; the constructor allocates them and reset restores fixed starting values.
 */
package com.belvovio.comparison.internal.pdf;

class Sha1Digest {
    private long[] state;
    private long byteCount;
    private byte[] buffer;
    private int bufferOffset;
    private long[] schedule;

    Sha1Digest() {
        this.state = new long[5];
        this.buffer = new byte[64];
        this.schedule = new long[80];
        this.reset();

    }

    private void reset() {
        this.byteCount = 0L;
        this.bufferOffset = 0;
        this.state[0] = 1732584193L;
        this.state[1] = 4023233417L;
        this.state[2] = 2562383102L;
        this.state[3] = 271733878L;
        this.state[4] = 3285377520L;
    }

}
