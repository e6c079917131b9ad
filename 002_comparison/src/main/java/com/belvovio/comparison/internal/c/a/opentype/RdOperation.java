/*
 * Captures a decoded binary block that opens with RD or -| and closes with ND, |- or noaccess def,
 * the Type 1 markers for a defined value. reset creates the decoder and prepareState creates the
 * sink. advance decodes each consumed byte into the sink. notifyListener copies the bytes from the
 * content start to the end into the array returned by getBytes.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;

class RdOperation extends FontParser implements IndexCounter {
    private int position2;
    /**
     * This decoder comes from the core engine opentype package, not from this package.
     */
    private com.belvovio.comparison.internal.core.engine.opentype.CharstringDecoder decoder;
    private ByteSink buffer;
    private byte[] bytes;
    private int lastIndex;

    public RdOperation(InputBuffer input, FontParser parent) {
        super(input, parent);
        this.setConsuming(true);

        headPatterns = new byte[][]{
                Encoding.getInstance().getBytes("RD "),
                Encoding.getInstance().getBytes("-| "),
                Encoding.getInstance().getBytes("RD"),
                Encoding.getInstance().getBytes("-|")
        };

        // Differs from PutOperation only in these closing markers, each listed with and without
        // its adjoining space and with both line endings.
        tailPatterns = new byte[][]{
                Encoding.getInstance().getBytes(" ND\r"),
                Encoding.getInstance().getBytes(" ND\n"),

                Encoding.getInstance().getBytes(" |-\r"),
                Encoding.getInstance().getBytes(" |-\n"),

                Encoding.getInstance().getBytes("ND\r"),
                Encoding.getInstance().getBytes("ND\n"),

                Encoding.getInstance().getBytes("|-\r"),
                Encoding.getInstance().getBytes("|-\n"),

                Encoding.getInstance().getBytes(" noaccess def"),
                Encoding.getInstance().getBytes("noaccess def")
        };
    }

    public final byte[] getBytes() {
        return bytes;
    }

    @Override
    public final int detachChildren() {
        return position2;
    }

    @Override
    public final void setPosition2(int value) {
        position2 = value;
    }

    @Override
    public final int attachChildren() {
        return lastIndex;
    }

    @Override
    public final void setLastIndex(int value) {
        lastIndex = value;
    }

    @Override
    public void reset() {
        // getBytes returns null until notifyListener runs. Each reset builds a new decoder.
        bytes = null;
        buffer = null;
        decoder = new com.belvovio.comparison.internal.core.engine.opentype.CharstringDecoder(1);
        super.reset();
    }

    @Override
    protected void advance(int code) {
        byte element = decoder.decode(data[code]);
        buffer.writeByte(element);
        super.advance(code);
    }

    @Override
    protected void prepareState() {
        super.prepareState();
        // Must run before advance, which writes into this sink. Its initial size is lastIndex.
        buffer = new ByteSink(attachChildren());
    }

    @Override
    protected void notifyListener() {
        // Example: sink size 12 with content start 5 gives a 7-byte array. The content start must
        // not exceed the sink size.
        bytes = new byte[(buffer.getSize() - getContent().getStart())];
        ArrayHelper.copy(ArrayHelper.wrap(buffer.getBytes()), getContent().getStart(), ArrayHelper.wrap(bytes), 0, buffer.getSize() - getContent().getStart());
        super.notifyListener();
    }
}
