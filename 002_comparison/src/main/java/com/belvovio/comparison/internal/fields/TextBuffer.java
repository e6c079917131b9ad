/*
 * A mutable text holder that wraps a TextBuilder and offers chaining append methods. equals
 * compares the contents of the two builders, and hashCode and toString delegate to the builder.
 */
package com.belvovio.comparison.internal.fields;

public final class TextBuffer {
    private com.belvovio.comparison.internal.fields.runtime.text.TextBuilder buffer;

    public TextBuffer() {
        this.buffer = new com.belvovio.comparison.internal.fields.runtime.text.TextBuilder();
    }

    public TextBuffer(final String str) {
        this.buffer = new com.belvovio.comparison.internal.fields.runtime.text.TextBuilder(str);
    }

    @Override
    public boolean equals(final Object buf) {
        if (!(buf instanceof TextBuffer)) {
            // null is not an instance of TextBuffer, so a null argument returns false.
            return false;
        }
        final TextBuffer tBuf = (TextBuffer)buf;
        return this.buffer.contentEquals(tBuf.buffer);
    }

    @Override
    public int hashCode() {
        return this.buffer.hashCode();
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }

    public TextBuffer append(final String value) {
        // Returns this so calls can chain. For example, new
        // TextBuffer().append("a").appendChar('b') ends up holding "ab".
        this.buffer.appendString(value);
        return this;
    }

    public TextBuffer appendChar(final char c) {
        this.buffer.appendChar(c);
        return this;
    }

    public int getLength() {
        return this.buffer.getLength();
    }
}
