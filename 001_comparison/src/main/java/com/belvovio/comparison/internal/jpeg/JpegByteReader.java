/*
 * Reads a JPEG byte stream through a 4096-byte window refilled from an OffsetStream. fillBuffer
 * loads the next block, skip, readUInt8, readUInt16 and readBytes consume from current, and
 * position and available track the unread part. readMarker scans forward to the next marker code,
 * returning a pushed-back marker first when one is set. reset rewinds the source and empties the
 * window.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.EnumBase;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.jpeg.constants.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.types.TypeUtils;

/**
 * JPEG byte reader.
 */
public class JpegByteReader {
    private byte[] buffer;
    /**
     * Window being read; null until the first fill and again after reset.
     */
    private byte[] current;
    private final OffsetStream source;
    private byte pendingByte;
    private byte marker;
    private int position;
    private int available;
    /**
     * A marker byte for the next readMarker call to return; 0 means none is pending.
     */
    private int pushedBack;

    public JpegByteReader( OffsetStream source ) {
        this.source = source;
        pendingByte = 0x00;
        marker = 0x00;
        buffer = new byte[64 * 64];
    }

    public int getPushedBack() {
        return pushedBack;
    }

    public void setPushedBack( int pushedBack ) {
        this.pushedBack = pushedBack;
    }


    /**
     * Consumes offset bytes across refills: with 10 bytes left and offset 25, one refill leaves 15
     * to skip in the new block. If a refill fails, offset becomes the old available count, so the
     * window ends empty instead of going negative.
     */
    public void skip( int offset ) {
        if( offset > 0 ) {
            while( offset > available ) {
                offset -= available;
                if( !fillBuffer() ) {
                    offset = available;
                }
            }
        }
        position += offset;
        available -= offset;
    }

    public boolean ensureAvailable() {
        return ( available != 0 ) ? true : fillBuffer();
    }

    public boolean fillBuffer() {
        int num = source.read( buffer, 0, buffer.length );
        if( num <= 0 ) {
            return false;
        }
        setBuffer( buffer, num );
        return true;
    }

    private void setBuffer( byte[] buffer, int available ) {
        this.current = buffer;
        this.available = available;
        position = 0;
    }


    /**
     * Reads two bytes big-endian into value[0], refilling between them; if the second byte is
     * missing it returns false with only the high byte set.
     */
    public boolean readUInt16( int[] value ) {
        if( !ensureAvailable() ) {
            value[0] = 0x00;
            return false;
        }
        available--;
        value[0] = ( current[position] & 0xFF ) << 8;
        position++;

        if( !ensureAvailable() ) {
            return false;
        }
        available--;
        value[0] += current[position] & 0xFF;
        position++;

        return true;
    }

    public boolean readUInt8( int[] value ) {
        if( !ensureAvailable() ) {
            value[0] = 0x0000;
            return false;
        }
        available--;
        value[0] = current[position] & 0xFF;
        position++;

        return true;
    }

    /**
     * Copies at most what is left in the current window and never refills, so the result can be
     * less than size; current must not be null.
     */
    public int readBytes( byte[] buffer, int size ) {
        int toCopy = size;
        if( toCopy > available ) {
            toCopy = available;
        }
        System.arraycopy( current, position, buffer, 0, toCopy );
        position += toCopy;
        available -= toCopy;
        return toCopy;
    }

    /**
     * The result is the pending marker if one is set, the byte -39 when no data remains, and 1
     * when a read fails or the byte after the run of 0xFF is not an AccessorAnnotation constant.
     */
    public byte readMarker() {
        if( pushedBack != 0 ) {
            byte value = (byte) pushedBack;
            pushedBack = 0x00;
            return value;
        }
        if( !ensureAvailable() ) {
            // 0xD9, end of image
            return -39;
        }

        long hasError = 0;
        int b;
        int[] tmp0 = new int[1];
        hasError += !readUInt8( tmp0 ) ? 1 : 0;
        b = tmp0[0];

        if( hasError != 0 ) {
            return 1;
        }
        // Skip any bogus non-0xFF bytes until a marker surfaces.
        while( b != 0xFF ) {
            tmp0[0] = b;
            hasError += !readUInt8( tmp0 ) ? 1 : 0;
            b = tmp0[0];
            if( hasError != 0 ) {
                return 1;
            }
        }
        // Skip past any additional 0xFF bytes. (They'll eventually lead up to the
        // marker itself.)
        do {
            tmp0[0] = b;
            hasError += !readUInt8( tmp0 ) ? 1 : 0;
            b = tmp0[0];
            if( hasError != 0 ) {
                return 1;
            }
        } while( b == 0xFF );

        // Reject bytes that are not a known marker.
        if( !EnumBase.isDefined( TypeUtils.typeOf( AccessorAnnotation.class ), TypeUtils.box( Byte.valueOf( (byte) b ) ) ) ) {
            return 1;
        }

        return (byte) b;
    }

    /**
     * Dropping the window makes the next read call fillBuffer from the start of the source.
     */
    public void reset() {
        source.seekBegin();
        available = 0;
        position = 0;
        setBuffer( null, 0 );
    }
}
