// Stand-in for the engine runtime's .NET-style text encoding (internal.c.a.b.a.text.Charset2), which
// stands nowhere in the tree. Wraps a java.nio.charset.Charset: getDefault() is the JVM's default
// charset.
package com.belvovio.comparison.internal.c.a.b.a.text;

import java.nio.charset.Charset;

public class Charset2 {

    private final Charset charset;

    private Charset2(Charset charset) {
        this.charset = charset;
    }

    public static Charset2 getDefault() {
        return new Charset2(Charset.defaultCharset());
    }

    public byte[] getBytes(String text) {
        return text.getBytes(charset);
    }

    public String getString(byte[] bytes) {
        return new String(bytes, charset);
    }

    public String getString(byte[] bytes, int index, int count) {
        return new String(bytes, index, count, charset);
    }
}
