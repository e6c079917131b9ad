/*
 * Holds a bit counter, a one-byte bit buffer and a stream wrapper over an in-memory byte array.
 * The constructor turns on auto-flush and starts both bit fields at zero.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.io.ByteStreamWrapper;

public class BitStream {
    private int bitCount;
    private byte bitBuffer;
    private ByteStreamWrapper buffer = new ByteStreamWrapper(new ByteArrayStream());

    public BitStream() {
        buffer.setAutoFlush(true);
        bitCount = 0;
        bitBuffer = 0;
    }
}
