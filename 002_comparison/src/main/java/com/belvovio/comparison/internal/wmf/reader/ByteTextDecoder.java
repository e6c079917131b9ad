/*
 * Turns a byte array into a String, either through a Charset or by looking up each byte in a char
 * table. Each constructor sets exactly one of the two, and decode uses the charset whenever it is
 * set.
 */
package com.belvovio.comparison.internal.wmf.reader;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ByteTextDecoder {

    Charset charset = null;
    char[] charMap = null;
    int charSize = 1;

    public ByteTextDecoder(Charset charset) throws WmfException {
        this.charset = charset;
    }

    public ByteTextDecoder(char[] charMap) throws WmfException {
        this.charMap = charMap;
    }

    public String decode(byte[] bytes) {
        if (charset != null) {
            return charset.decode(ByteBuffer.wrap(bytes, 0, bytes.length)).toString();
        } else {
            // Each byte is masked to 0..255 before indexing, so the table needs 256 entries for
            // arbitrary input; byte 0x80 reads charMap[128].
            char[] chars = new char[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                chars[i] = charMap[0xFF & ((int) bytes[i])];
            }
            return new String(chars);
        }
    }

    public int getCharSize() {
        return charSize;
    }

    public void setCharSize(int charSize) {
        this.charSize = charSize;
    }

}
