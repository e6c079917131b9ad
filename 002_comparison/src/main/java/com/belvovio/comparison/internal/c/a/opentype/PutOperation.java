/*
 * Captures a decoded binary block that opens with RD or -| and closes with NP, | or noaccess put,
 * the Type 1 markers for a put entry. reset must create the decoder and prepareState must create
 * the sink before advance runs. Each consumed byte is decoded into the sink. notifyListener then
 * copies the part from the content start onward into bytes, which getBytes returns.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;

class PutOperation extends FontParser implements IndexCounter {
    private int position3;
    private CharstringDecoder decoder;
    private ByteSink buffer;
    private byte[] bytes;
    private int lastIndex;

    public PutOperation(InputBuffer input, FontParser parent) {
        super(input, parent);
        this.setConsuming(true);
        // Each marker is listed with and without its adjoining space. The closing markers come
        // with both line-feed and carriage-return endings.
        headPatterns = new byte[][]{Encoding.getInstance().getBytes("RD "), Encoding.getInstance().getBytes("-| "), Encoding.getInstance().getBytes("RD"), Encoding.getInstance().getBytes("-|")};
        tailPatterns = new byte[][]{Encoding.getInstance().getBytes(" NP\n"),
                Encoding.getInstance().getBytes(" NP\r"),
                Encoding.getInstance().getBytes(" |\n"),
                Encoding.getInstance().getBytes(" |\r"),
                Encoding.getInstance().getBytes("NP\n"),
                Encoding.getInstance().getBytes("NP\r"),
                Encoding.getInstance().getBytes("|\n"),
                Encoding.getInstance().getBytes("|\r"),
                Encoding.getInstance().getBytes(" noaccess put"),
                Encoding.getInstance().getBytes("noaccess put")};
    }

    public final byte[] getBytes() {
        return bytes;
    }

    @Override
    public final int detachChildren() {
        return position3;
    }

    @Override
    public final void setPosition2(int value) {
        position3 = value;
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
        // bytes stays null until notifyListener runs. A new decoder is made for each run.
        bytes = null;
        buffer = null;
        decoder = new CharstringDecoder(1);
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
        // The sink's initial size comes from attachChildren, which returns lastIndex.
        buffer = new ByteSink(attachChildren());
    }

    @Override
    protected void notifyListener() {
        // Example: sink size 10 with content start 4 yields 6 bytes, taken from indices 4 through
        // 9. The content start must not exceed the sink size.
        bytes = new byte[buffer.getSize() - getContent().getStart()];
        ArrayHelper.copy(ArrayHelper.wrap(buffer.getBytes()), getContent().getStart(), ArrayHelper.wrap(bytes), 0, buffer.getSize() - getContent().getStart());
        super.notifyListener();
    }
}
