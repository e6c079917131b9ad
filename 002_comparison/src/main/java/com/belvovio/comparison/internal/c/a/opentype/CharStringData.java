/*
 * Wraps a charstring's raw bytes as a parse token; getValue returns a new token that shares the
 * same array, and createEnumerator reads the bytes through a BinaryReader.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.InputOutputStream;

public class CharStringData extends ParseToken {
    private byte[] data;

    private CharStringData() {
    }

    public CharStringData(byte[] data) {
        this.data = data;
    }

    @Override
    public Object getValue() {
        return new CharStringData(data);
    }

    @Override
    public InputOutputStream createEnumerator() {
        return new BinaryReader(data);
    }
}
