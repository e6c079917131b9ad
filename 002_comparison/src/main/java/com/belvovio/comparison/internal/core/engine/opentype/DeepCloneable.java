/*
 * Collects the text of a token that starts with '/' and ends at a space. advance appends each byte
 * to a buffer, and notifyListener publishes the buffer as getText before the base class notifies.
 * reset clears the text and the buffer so the node can match again.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.TextBuilder;

class DeepCloneable extends PatternNode {

    public DeepCloneable(PatternNode parent, byte[] data) {
        super(parent, data);
        this.headPatterns = new byte[][] { Encoding.getInstance().getBytes("/") };
        this.tailPatterns = new byte[][] { Encoding.getInstance().getBytes(" ") };
        this.buffer = new TextBuilder();
    }

    private String value;

    public final String getText() {
        return value;
    }

    private TextBuilder buffer;

    @Override
    public void reset() {
        value = null;
        this.buffer = new TextBuilder();
        super.reset();
    }

    @Override
    protected void advance(int pos) {
        buffer.append(Encoding.getInstance().getString(new byte[] { this.data[pos] }));
        super.advance(pos);
    }

    @Override
    protected void notifyListener() {
        value = this.buffer.toString();
        super.notifyListener();
    }
}
