/*
 * Wraps a buffered reader and turns its byte stream into code points by decoding one UTF-8
 * sequence per read call.
 */
package com.belvovio.comparison.internal.shapes;

class Utf8CharReader extends BufferedStreamReader
{
    public Utf8CharReader(BufferedStreamReader reader) {
        super(reader);
    }

    // Decodes one UTF-8 sequence; stray continuation bytes are skipped and 65536 is passed through unchanged.
    @Override
    public int read() {
        int c;
        do {
            c = super.read();
        }
        while (c >= 128 && (c & 0xC0) != 0xC0 && c != 65536);
        if (c >= 128 && c != 65536) {
            // The lead byte picks how many continuation bytes follow, each adding its low six
            // bits; the longest pattern is checked first because a 0xF0 lead also matches the
            // shorter masks. Example: 0xC3 then 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
            if ((c & 0xF0) == 0xF0) {
                c = ((c & 0x7) << 6 | (super.read() & 0x3F));
                c = (c << 6 | (super.read() & 0x3F));
                c = (c << 6 | (super.read() & 0x3F));
            }
            else if ((c & 0xE0) == 0xE0) {
                c = ((c & 0xF) << 6 | (super.read() & 0x3F));
                c = (c << 6 | (super.read() & 0x3F));
            }
            else if ((c & 0xC0) == 0xC0) {
                c = ((c & 0x1F) << 6 | (super.read() & 0x3F));
            }
        }
        return c;
    }
}
