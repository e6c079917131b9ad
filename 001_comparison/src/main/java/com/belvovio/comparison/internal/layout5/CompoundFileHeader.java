/*
 * Parses and validates a fixed header from a DtdResource as the stream stands at construction,
 * reading the fields in a set sequence and throwing FormatException as soon as a value is out of
 * range or too few bytes remain. readHeader drives the parse. It calls small readers that check
 * the remaining length, take a fixed number of bytes and decode them, and validators that reject
 * an unexpected signature, byte order, version, reserved value or cutoff. The decoded counts,
 * sector locations and sizes are kept in fields and returned by getters, most of which mask the
 * stored long to its low 32 bits. SectorSize turns the header's shift values into shared shift and
 * size pairs.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.storage.runtime.io.DtdResource;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.core.formats.storage.runtime.system.StringHelper;
import com.belvovio.comparison.internal.core.formats.storage.runtime.bits.BitOps;
import com.belvovio.comparison.internal.core.formats.storage.exceptions.ArgumentNullException;

final class CompoundFileHeader
{
    /**
     * These long fields hold values read by readUnsignedInt, and most getters mask them with
     * 0xffffffffL before returning them.
     */
    private long difatSectorCount;
    /**
     * Starts at 0xFFFE, so an instance built with the no-argument constructor already holds the
     * only value readByteOrder accepts.
     */
    private int byteOrder = 0xFFFE;
    private long firstDifatSector;
    private long miniStreamCutoff;
    private long fatSectorCount;
    private long firstMiniFatSector;
    /**
     * Unlike its neighbours, this is read with readInt as a signed int, and
     * getDirectorySectorCount widens it to long without masking.
     */
    private int directorySectorCount;
    private long miniFatSectorCount;
    private static final byte[] EMPTY_BYTES = new byte[0];
    private DtdResource source;
    /**
     * Both sizes are set only in readHeader, through SectorSize.fromShift, and stay null on an
     * instance made with the no-argument constructor.
     */
    private SectorSize sectorSize;
    private SectorSize miniSectorSize;
    
    public CompoundFileHeader()
    {
    }
    
    public CompoundFileHeader(final DtdResource stream)
    {
        // Null is rejected before any field is assigned or any byte is read.
        if (stream == null)
        {
            throw new ArgumentNullException(StringExtensions.intern(new byte[0]), StringExtensions.intern(new byte[0]));
        }
        
        source = stream;
        // Parsing is eager, so a malformed or short stream makes the constructor itself throw
        // FormatException.
        readHeader();
    }
    
    /**
     * Each call consumes bytes in sequence, so the order of calls is the layout; moving or
     * dropping a step shifts every later field. Adding up the counts, the 8-byte signature, the
     * 16+2 skipped bytes and the 2-byte version come before the byte order at byte 28, and the
     * whole sequence consumes 76 bytes.
     */
    private void readHeader()
    {
        checkSignature(source);
        skipBytes(source, 16, StringExtensions.intern(new byte[0]));// CLSID
        skipBytes(source, 2, StringExtensions.intern(new byte[0])); // MINORVERSION
        
        // The version must be read before checkReserved, which needs it to decide whether the
        // reserved value has to be zero.
        final int majorVersion = readMajorVersion(source);
        byteOrder = readByteOrder(source);
        // Both shifts come straight after the byte order; fromShift turns each one into a shared
        // SectorSize constant or throws.
        sectorSize = SectorSize.fromShift(readUnsignedShort(source, StringExtensions.intern(new byte[0])));
        miniSectorSize = SectorSize.fromShift(readUnsignedShort(source, StringExtensions.intern(new byte[0])));
        skipBytes(source, 6, StringExtensions.intern(new byte[0])); // RESERVED
        checkReserved(source, majorVersion);
        
        directorySectorCount = readInt(source, StringExtensions.intern(new byte[0]));
        fatSectorCount = readUnsignedInt(source, StringExtensions.intern(new byte[0]));
        skipBytes(source, 4, StringExtensions.intern(new byte[0])); //FIRSTDIRECTORYSECTORLOCATION
        
        miniStreamCutoff = readMiniStreamCutoff(source);
        firstMiniFatSector = readUnsignedInt(source, StringExtensions.intern(new byte[0])); //FIRSTMINIFATSECTORLOCATION
        miniFatSectorCount = readUnsignedInt(source, StringExtensions.intern(new byte[0])); //MINIFATSECTORCOUNT
        firstDifatSector = readUnsignedInt(source, StringExtensions.intern(new byte[0])); //FIRSTDIFATSECTORLOCATION
        difatSectorCount = readUnsignedInt(source, StringExtensions.intern(new byte[0])); //DIFATSECTORCOUNT
    }
    
    /**
     * Masks the value only for the check and returns it as read; any value other than 0xFFFE
     * throws, with the read value formatted into the message.
     */
    private int readByteOrder(DtdResource stream)
    {
        // BYTEORDER
        int unsignedShort = readUnsignedShort(stream, StringExtensions.intern(new byte[0]));
    
        if ((unsignedShort&0xffff) != 0xFFFE)
        {
            throw new FormatException(StringHelper.format(StringExtensions.intern(new byte[0]), new Object[] {unsignedShort}));
        }
    
        return unsignedShort;
    }

    private void checkReserved(DtdResource stream, final int majorVersion)
    {
        // RESERVED
        long res3 = readUnsignedInt(stream, StringExtensions.intern(new byte[0]));
    
        // Only version 3 requires the four reserved bytes to be zero; under version 4 any value
        // passes.
        if (majorVersion == 3 && (res3&0x00000000ffffffffL) != 0)
        {
            throw new FormatException(StringExtensions.intern(new byte[0]));
        }
    }
    
    /**
     * Accepts only 3 or 4 after masking to 16 bits and returns the masked value. For example, 4
     * comes back as 4, while 5 throws with 5 formatted into the message.
     */
    private int readMajorVersion(DtdResource stream)
    {
        // MAJORVERSION
        int majorVersion = readUnsignedShort(stream, StringExtensions.intern(new byte[0]));
    
        if ((majorVersion&0xffff) != 3 &&
            (majorVersion&0xffff) != 4)
        {
            throw new FormatException(StringHelper.format(StringExtensions.intern(new byte[0]), new Object[] {majorVersion}));
        }
    
        return majorVersion&0xffff;
    }

    private long readMiniStreamCutoff(DtdResource stream)
    {
        long miniStreamCutoff = readUnsignedInt(stream, StringExtensions.intern(new byte[0])); // MINISTREAMCUTOFF
        // The cutoff must be exactly 4096; the error message carries the expected 4096, not the
        // value that was read.
        if (4096L != (miniStreamCutoff&0x00000000ffffffffL))
        {
            throw new FormatException(StringHelper.format(StringExtensions.intern(new byte[0]), new Object[] {4096}));
        }

        return miniStreamCutoff;
    }
    
    /**
     * Compares the value from readSignature with the long that BitConverter builds from
     * EMPTY_BYTES at offset 0, and throws FormatException on any difference.
     */
    private void checkSignature(DtdResource stream)
    {
        long sig = readSignature(stream);
        if (BitConverter.toInt64(EMPTY_BYTES, 0) != sig)
        {
            throw new FormatException(StringExtensions.intern(new byte[0]));
        }
    }

    private int readInt(DtdResource stream, String s) 
    {
        // Checks that four bytes remain before reading, so a truncated stream fails with
        // FormatException instead of decoding a partly filled buffer; readUnsignedInt and
        // readUnsignedShort use the same guard.
        if (stream.getPosition() + 4L > stream.getLength())
            throw new FormatException(StringHelper.concat(new String[] {}));
        byte[] buffer = new byte[4];
        stream.read(buffer, 0, buffer.length);
        return BinaryValueConverter.readInt(buffer, 0);
    }

    /**
     * Reads eight bytes, decodes them with BinaryValueConverter.readLong, and shifts the result
     * right by 11 bits through BitOps before handing it to checkSignature.
     */
    private long readSignature(DtdResource stream) 
    {
        byte[] buffer = new byte[8];
        stream.read(buffer, 0, buffer.length);
        long signature = BinaryValueConverter.readLong(buffer, 0);
        return BitOps.shiftRight(signature, 11);
    }

    private long readUnsignedInt(DtdResource stream, String s)
    {
        if (stream.getPosition() + 4L > stream.getLength())
            throw new FormatException(StringHelper.concat(new String[] {}));
        byte[] buffer = new byte[4];
        stream.read(buffer, 0, buffer.length);
        return ArrayFiller.readUnsignedInt(buffer);
    }

    private int readUnsignedShort(DtdResource stream, String s)
    {
        if (stream.getPosition() + 2L > stream.getLength())
            throw new FormatException(StringHelper.concat(new String[] {}));
        byte[] buffer = new byte[2];
        stream.read(buffer, 0, buffer.length);
        return BinaryValueConverter.readUShort(buffer, 0);
    }

    /**
     * Moves the position forward by count without reading. The bounds check runs first, so
     * skipping past the end throws and leaves the position where it was.
     */
    private static void skipBytes(DtdResource stream, int count, String name)
    {
        if (stream.getPosition() + (long)count > stream.getLength())
            throw new FormatException(StringHelper.concat(new String[] {}));

        stream.setPosition(stream.getPosition() + (long) count);
    }


    public final long getDirectorySectorCount()
    {
        return directorySectorCount;
    }
    
    public final long getFatSectorCount()
    {
        // Masking keeps only the low 32 bits, so the result lies in 0 to 4294967295.
        return fatSectorCount&0x00000000ffffffffL;
    }
    
    public final long getDifatSectorCount()
    {
        return difatSectorCount&0x00000000ffffffffL;
    }
    
    public final long getFirstDifatSector()
    {
        return firstDifatSector&0x00000000ffffffffL;
    }
    
    public final short getSectorSize()
    {
        return sectorSize.getSize();
    }
    
    public final int getFirstMiniFatSector()
    {
        // Narrowed to int, so a stored value of 2^31 or more comes back negative.
        return (int)firstMiniFatSector;
    }
    
    public final int getMiniSectorSize()
    {
        return miniSectorSize.getSize();
    }
    
    public final long getMiniStreamCutoff()
    {
        return miniStreamCutoff&0x00000000ffffffffL;
    }
    
    /**
     * Pairs a shift with the size it implies, size = 1 << shift: 6 gives 64, 9 gives 512 and 12
     * gives 4096. The setters are private and are called only from the constructor, so the three
     * shared constants never change after construction.
     */
    private static final class SectorSize
    {
        private static final SectorSize MINI_SECTOR = new SectorSize(6, (short)64);
        private static final SectorSize SECTOR_512 = new SectorSize(9, (short)512);
        private static final SectorSize SECTOR_4096 = new SectorSize(12, (short)4096);

        private int shift;
        /**
         * A short can hold all three sizes, since the largest, 4096, is below 32767.
         */
        private short size;
        
        SectorSize(int shift, short size)
        {
            setShift(shift);
            setSize(size);
        }
        
        final int getShift()
        {
            return shift;
        }
        
        private void setShift(int value)
        {
            shift = value;
        }
        
        final short getSize()
        {
            return size;
        }
        
        private void setSize(short value)
        {
            size = value;
        }
        
        /**
         * A shift that matches none of the three constants throws FormatException, with the shift
         * in the message.
         */
        static SectorSize fromShift(int shift)
        {
            if (SECTOR_512.getShift() == shift || SECTOR_4096.getShift() == shift)
            {
                return SECTOR_512;
            }
            else if (MINI_SECTOR.getShift() == shift)
            {
                return MINI_SECTOR;
            }
            else
            {
                throw new FormatException(StringHelper.format(StringExtensions.intern(new byte[0]), new Object[] {shift}));
            }
        }
    }
}
