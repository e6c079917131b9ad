/*
 * Holds SHA-1 working state: a byte count, five chaining words, a 64-byte block buffer with its
 * fill offset, and an 80-word message schedule. The constructor runs two external setup calls and
 * then resets all of it to the standard starting values.
 */
package com.belvovio.comparison.internal.c.a.h.f.digest;

import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.ServiceMarker;

/**
 * Holds the SHA-1 hash state.
 */
public class Sha1Digest extends ComponentBase implements ServiceMarker {
    private long count;

    private long[] state2 = new long[5];

    private byte[] buffer = new byte[64];
    private int bufferOffset;

    private long[] schedule = new long[80];

    /**
     * Standard constructor
     */
    public Sha1Digest() {
        super();
        // initialize() below sets count back to zero, so only the side effects of this call
        // remain.
        count = WatermarkRenderer.getInstance().getVersion();

        final ContextFactory factory = ContextFactory.getFactory();
        factory.configure();

        initialize();
    }

    private void initialize() {
        count = 0L;
        bufferOffset = 0;

        /* SHA initial values */
        state2[0] = 0x67452301L;
        // The constants are long literals, so values above the signed 32-bit range stay positive.
        state2[1] = 0xEFCDAB89L;
        state2[2] = 0x98BADCFEL;
        state2[3] = 0x10325476L;
        state2[4] = 0xC3D2E1F0L;
    }
}
