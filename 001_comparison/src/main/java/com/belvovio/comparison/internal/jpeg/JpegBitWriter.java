/*
 * Packs bit codes most-significant-bit first into bytes for a MarkerWriter, carrying an unfinished
 * byte in bitBuffer and bitCount between calls and padding it in flush.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.BreakerException;

public class JpegBitWriter {
    private final MarkerWriter output;
    private int bitBuffer;
    private int bitCount;

    public JpegBitWriter( MarkerWriter output ) {
        this.output = output;
        bitCount = 0;
        bitBuffer = 0x0000;
    }

    public MarkerWriter getOutput() {
        return output;
    }

    public void writeBits( int value, int count ) {
        if( count == 0 ) {
            throw new BreakerException( "Attempt to write 0 bits" );
        }

        int bitsOut = bitCount;
        // Masks value to count bits and places them under the pending bits in a 24-bit window
        // whose top byte goes out next; 5 with count 3 and nothing pending becomes 101 in bits
        // 23..21 and stays buffered.
        int bitsVal = ( ( value & ( ( 1 << count ) - 1 ) ) << ( 24 - count - bitsOut ) ) | bitBuffer;
        bitsOut += count;
        while( bitsOut >= 8 ) {
            int b = ( bitsVal >> 16 ) & 0xFF;
            emitByte( (byte) b );
            // A 0xFF data byte is followed by a stuffed zero byte.
            if( b == 0xFF ) {
                emitByte( (byte) 0x0 );
            }
            bitsOut -= 8;
            bitsVal <<= 8;
        }
        bitBuffer = bitsVal;
        bitCount = bitsOut;
    }

    public void emitByte( byte value ) {
        output.writeByte( value );
    }

    public void flush() {
        // Seven 1 bits complete any partial byte, and whatever remains below 8 bits is then
        // dropped.
        writeBits( 0x7F, 7 );
        bitBuffer = 0;
        bitCount = 0;
    }
}
