/*
 * A token that carries a raw byte payload in its own field, separate from the data array inherited
 * from Value. It always reports itself valid, has empty text, does nothing when applied, and
 * prints by decoding its bytes as ASCII.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tokens;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.CadFormat.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;

// A data bytes
public class BytesValue extends Value {

    @Override
    public boolean isValid() {
        return true;
    }

    private byte[] bytes;

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int lookup(String s) {
        return 0;
    }

    @Override
    public void apply(Context context) {
    }

    @Override
    public String toString() {
        return AsciiDecoder.getInstance().decode(bytes);
    }
}
