/*
 * Reads and writes a stream made of a header followed by one or two PropertySet blocks. The
 * constructor parses the header fields and builds the primary set, and the secondary set too when
 * the count is 2. toBytes writes the same fields back, with offsets recomputed from the current
 * set sizes. buildStream creates a new one-set stream, and getOrCreateSecondarySet adds a second
 * set so that a later toBytes writes both.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.ComparisonException;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.Guid;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.BinaryReader;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.InputOutputStream;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.ValueReader;
import com.belvovio.comparison.internal.core.formats.shapes.system.types.io.ValueWriter;
import com.belvovio.comparison.internal.core.formats.shapes.system.util.BitOps;

public class PropertySetStream {
    private int byteOrder = 0xFFFE;
    private int formatVersion;
    private long reserved;
    private Guid formatId = new Guid();
    private long setCount;
    private Guid classId = new Guid();
    private Guid secondFormatId = new Guid();
    private PropertySet primarySet;
    private PropertySet secondarySet;
    public static final Guid summaryFormatId = new Guid("F29F85E0-4FF9-1068-AB91-08002B27B3D9");
    public static final Guid documentFormatId = new Guid("D5CDD502-2E9C-101B-9397-08002B2CF9AE");
    public PropertySetStream(InputOutputStream stream) {
        ValueReader reader = new ValueReader(stream);
        byteOrder = reader.readUInt16();
        formatVersion = reader.readUInt16();
        reserved = reader.readUInt32();
        formatId = new Guid(reader.readBytes(16));
        setCount = reader.readUInt32();
        // A zero count gives a default primary set and a count of 1, so toBytes always has a set
        // to write.
        if (BitOps.convert(setCount, 10) == 0) {
            setCount = 1;
            primarySet = new PropertySet();
            return;
        }
        classId = new Guid(reader.readBytes(16));
        long offset1 = reader.readUInt32();
        long offset2 = 0;
        // For one set, the following 16-byte id and 4-byte value are read, the value is discarded,
        // and only offset1 is used.
        if (BitOps.convert(setCount, 10) == 1) {
            secondFormatId = new Guid(reader.readBytes(16));
            reader.readUInt32();
            primarySet = new PropertySet(stream, offset1, 0);
        } else {
            // For counts above 2 nothing more is read, and only the primary set is parsed.
            if (BitOps.convert(setCount, 10) == 2) {
                secondFormatId = new Guid(reader.readBytes(16));
                offset2 = reader.readUInt32();
            }
            primarySet = new PropertySet(stream, offset1, 0);
            if (BitOps.convert(setCount, 10) == 2) {
                // A corrupt secondary set is logged and dropped, and the count falls back to 1, so
                // the stream is still written with just the primary set.
                try {
                    secondarySet = new PropertySet(stream, offset2, 1);
                } catch (ComparisonException ex) {
                    ChecksumFormat.logError(ex);
                    secondarySet = null;
                    setCount = 1;
                }
            }
        }
    }
    public final byte[] toBytes() {
        BinaryReader propertySetStream = new BinaryReader();
        ValueWriter writer = new ValueWriter(propertySetStream);
        writer.writeUInt16(byteOrder);
        writer.writeUInt16(formatVersion);
        writer.writeUInt32(reserved);
        writer.writeBytes(formatId.toBytes());
        writer.writeUInt32(setCount);
        writer.writeBytes(classId.toBytes());
        // The header fields written so far take 2+2+4+16+4+16 = 44 bytes, plus 4 for this offset
        // field. So the primary set starts at 48, or at 68 when a second 16-byte id and a 4-byte
        // offset also come before it.
        long offset = BitOps.convert(BitOps.convert(BitOps.convert(propertySetStream.getPosition(), 11), 10) + 4, 10);
        if (BitOps.convert(setCount, 10) == 2) {
            offset = BitOps.convert(BitOps.convert(offset, 10) + 20, 10);
        }
        writer.writeUInt32(offset);
        byte[] primarySetBinary = primarySet.toBytes();
        if (BitOps.convert(setCount, 10) == 2) {
            writer.writeBytes(secondFormatId.toBytes());
            // The secondary set follows the primary set directly; with a 100-byte primary set at
            // 68 it starts at 168.
            writer.writeUInt32(BitOps.convert(BitOps.convert(offset, 10) + BitOps.convert(BitOps.convert(primarySetBinary.length, 9), 10), 10));
        }
        writer.writeBytes(primarySetBinary);
        if (BitOps.convert(setCount, 10) == 2) {
            byte[] secondarySetBinary = secondarySet.toBytes();
            writer.writeBytes(secondarySetBinary);
        }
        writer.flush();
        return propertySetStream.toByteArray();
    }
    /**
     * Writes a one-set header with the given class id, then appends a default PropertySet.
     */
    public static byte[] buildStream(Guid clsId) {
        BinaryReader result = new BinaryReader();
        ValueWriter writer = new ValueWriter(result);
        writer.writeUInt16(BitOps.toInt(0xFFFE, 9));
        writer.writeUInt16(BitOps.toInt(0, 9));
        writer.writeUInt32(BitOps.convert(131334, 9));
        writer.writeBytes(Guid.summaryFormatId.toBytes());
        writer.writeUInt32(BitOps.convert(1, 9));
        writer.writeBytes(clsId.toBytes());
        writer.writeUInt32(BitOps.convert(result.getPosition() + 4, 11));
        PropertySet set = new PropertySet();
        Dictionary2<Long, Storable> properties = set.getProperties();
        // Entries are removed by position, highest first, so the first removal does not shift the
        // second; with keys 0, 1 and 2, only the code page entry at id 1 remains.
        properties.removeAt(2);
        properties.removeAt(0);
        writer.writeBytes(set.toBytes());
        writer.flush();
        return result.toByteArray();
    }
    /**
     * Creating the set also sets the count to 2 and sets the second id, both of which toBytes
     * needs to write the extra header fields.
     */
    public final PropertySet getOrCreateSecondarySet() {
        if (secondarySet != null) {
            return secondarySet;
        }
        setCount = 2;
        secondFormatId = new Guid("{d5cdd505-2e9c-101b-9397-08002b2cf9ae}");
        secondarySet = new PropertySet();
        return secondarySet;
    }
    public final long getSetCount() {
        return setCount;
    }
    public final PropertySet getPrimarySet() {
        return primarySet;
    }
    public final PropertySet getSecondarySet() {
        return secondarySet;
    }
}
