/*
 * Standard Base64 encoding of a byte array or stream, with optional line breaks after each 76
 * output characters. The array form sizes its output buffer from the padded length and delegates
 * to the stream form. That form reads three bytes at a time, writes four alphabet characters and
 * pads the last group with '='.
 */
package com.belvovio.comparison.internal.http3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Base64Encoder {
    protected static final byte[] ALPHABET = new byte[] {
        (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F',
        (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L',
        (byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R',
        (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X',
        (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d',
        (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j',
        (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
        (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v',
        (byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1',
        (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7',
        (byte)'8', (byte)'9', (byte)'+', (byte)'/'
    };

    /**
     * Maps each byte value to its 6-bit value; 0xFF (read back as -1) marks an invalid byte, -2
     * whitespace and -3 the '=' pad.
     */
    protected static final byte[] DECODE_TABLE = new byte[256];
    static {
        for(int i = 0; i < DECODE_TABLE.length; i++)
            DECODE_TABLE[i] = (byte) 0xFF;
        for(byte i = 0; i < ALPHABET.length; i++)
            DECODE_TABLE[ALPHABET[i]] = i;
        DECODE_TABLE['\t'] = -2;
        DECODE_TABLE['\n'] = -2;
        DECODE_TABLE['\f'] = -2;
        DECODE_TABLE['\r'] = -2;
        DECODE_TABLE[' '] = -2;
        DECODE_TABLE['='] = -3;
    }

    public static byte[] encode(byte[] in){
        // Unchunked, so the output contains no line breaks.
        return encode(in, false);
    }

    public static byte[] encode(byte[] in, boolean chunked) {
        ByteArrayInputStream bais = new ByteArrayInputStream(in);
        int size = in.length;
        int remainder = 0;
        if ((remainder = size%3) != 0){
            size += 3-remainder;
        }
        // Example: 5 input bytes round up to 6, giving 8 output characters.
        int resultEncodedSize = (size*4)/3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(resultEncodedSize);

        try {
            encode(bais, baos, chunked);
        } catch (IOException e){
            throw new RuntimeException(e);
        }
        return baos.toByteArray();
    }

    public static void encode(InputStream in, OutputStream out, boolean chunked) throws IOException {
        int[] triple = new int[3];
        int i = 0;
        boolean done = false;
        // read returns 0 to 255 or -1 at the end, so the shifts stay inside the alphabet. Example:
        // the single byte 0x4D gives indices 19 and 16, written as TQ==.
        for(; !done && (triple[0] = in.read()) != -1;) {
            triple[1] = in.read();
            triple[2] = in.read();

            out.write(ALPHABET[triple[0]>>2]);

            if(triple[1] != -1) {
                out.write(ALPHABET[((triple[0] << 4) & 0x30) | (triple[1] >> 4)]);
                if(triple[2] != -1) {
                    out.write(ALPHABET[((triple[1]<<2)&0x3c) | (triple[2] >> 6)]);
                    out.write(ALPHABET[triple[2] & 0x3f]);
                } else {
                    out.write(ALPHABET[((triple[1]<<2)&0x3c)]);
                    out.write((byte)'=');
                    // Padding can only close the data, so the loop stops here without another
                    // read.
                    done = true;
                }
            } else {
                out.write(ALPHABET[(triple[0] << 4) & 0x30]);
                out.write((byte)'=');
                out.write((byte)'=');
                done = true;
            }
            i += 4;
            // i counts characters on the current line; 19 groups of four make 76.
            if(chunked && i >= 76) {
                out.write((byte) '\n');
                i = 0;
            }
        }
        // A chunked result therefore always ends with a newline, except for empty input, which
        // writes nothing.
        if (chunked && i >= 1) out.write((byte)'\n');
        out.flush();
    }
}
