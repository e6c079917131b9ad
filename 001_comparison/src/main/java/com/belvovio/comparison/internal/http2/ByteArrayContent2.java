/*
 * Supplies a fixed byte array as HTTP content; writeContent copies the whole array into the target
 * stream.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public class ByteArrayContent2 extends HttpContent {
    private final byte[] data;

    /**
     * The array is kept by reference, so changes made to it before the first read show up in the
     * buffered content.
     */
    public ByteArrayContent2(byte[] content) {
        this.data = content;
    }

    protected void writeContent(BinaryWriter stream) {
        stream.write(this.data, 0, this.data.length);
    }
}
