/*
 * Reads and holds a palette record: a header, a 16-bit flags word, exactly 256 ColorRecord
 * entries, a length-prefixed text of at most 64 bytes, and trailing raw property records. readFrom
 * consumes these in stream order. Before the text is decoded, it clamps the length and zeroes the
 * last byte. The static block registers a ColorRecord factory so that
 * TypeUtils.getType(ColorRecord.class) can be used when the entry array is built. copyTo shares
 * the entry and property arrays and the text with the destination.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.ElementFactory;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.objects.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.drawing.geometry.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PaletteTable extends DataObject implements IHeaderHolder, Cloneable
{
    /**
     * Pairs ColorRecord.class with a factory returning a new ColorRecord. It runs once, when
     * PaletteTable is first initialized.
     */
    static
    {
        TypeUtils.registerFactory(ColorRecord.class, new ElementFactory() {
            public ColorRecord create()
            {
                return new ColorRecord();
            }

            @Override
            public Object createInstance()
            {
                return create();
            }
        });
    }

    /**
     * Exposed only through copy(), and copyTo writes into the destination's existing header.
     */
    private ObjectHeader _header = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader()
    {
        return this._header.copy();
    }

    private void setHeader(ObjectHeader value)
    {
        this._header = value.copy();
    }

    /**
     * The value read with readInt16 right after the header.
     */
    public short paletteFlags;
    /**
     * Always 256 entries after readFrom.
     */
    public ColorRecord[] entries;

    /**
     * After readFrom, this holds the clamped byte count of the text, not the raw value from the
     * stream.
     */
    public short length;

    /**
     * Decoded from the clamped bytes, with the last byte forced to zero.
     */
    public String text;
    public RawDataRecord[] properties;

    public final PaletteTable readFrom(ByteStreamReader reader)
    {
        PaletteTable target = this;

        this.setHeader(new ObjectHeader().read(reader).copy());
        target.paletteFlags = reader.readInt16();
        // The loop below writes into each slot with copyTo, so all 256 slots must hold an instance
        // first. ArrayUtils.initialize is applied to the new array for that reason.
        target.entries = (ColorRecord[]) ArrayUtils.initialize(ArrayUtils.createArray(TypeUtils.getType(ColorRecord.class),
                256));
        // The count is fixed at 256 and does not depend on any value in the stream.
        for (int i = 0; i < 256; i++)
        {
            // Each entry is parsed into a temporary and copied into the slot that already exists.
            new ColorRecord().readFrom(reader).copyTo(target.entries[i]);
        }

        // The stored text length is read after the 256 entries.
        target.length = reader.readInt16();

        // Caps the length at 64. A stored 100 becomes 64, so only 64 bytes are read, while a
        // stored 20 stays 20.
        target.length = MathUtils.min((short) 64, target.length);
        // Reads exactly the clamped number of bytes.
        byte[] stringebuf = reader.readBytes(target.length);
        // force a terminating zero in the last byte
        stringebuf[target.length - 1] = 0;
        // The bytes, including the zeroed last one, are decoded by AsciiDecoder.
        target.text = AsciiDecoder.getInstance().getString(stringebuf);
        // The property records follow the text and receive a copy of the header.
        target.properties = RecordArrayReader.readRecords(reader, getHeader().copy());

        return this;
    }

    /**
     * The entries and properties arrays are shared by reference. The header goes through copyTo
     * into the destination's own instance.
     */
    public void copyTo(PaletteTable destination)
    {
        destination.paletteFlags = paletteFlags;
        destination.entries = entries;
        destination.length = length;
        destination.text = text;
        destination.properties = properties;
        this._header.copyTo(destination._header);
    }

    public PaletteTable copy()
    {
        final PaletteTable sourceCopy = new PaletteTable();
        this.copyTo(sourceCopy);

        return sourceCopy;
    }

    public Object clone()
    {
        return this.copy();
    }

    /**
     * Compares the scalar fields with ==, and the arrays, text and header through
     * ObjectUtils.areEqual.
     */
    private boolean isValueEqual(PaletteTable other)
    {
        return other.paletteFlags == this.paletteFlags
                && ObjectUtils.areEqual(other.entries, this.entries)
                && other.length == this.length
                && ObjectUtils.areEqual(other.text, this.text)
                && ObjectUtils.areEqual(other.properties, this.properties)
                && ObjectUtils.areEqual(other._header, this._header);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof PaletteTable))
            return false;

        return this.isValueEqual((PaletteTable) obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * Throws ClassCastException when obj is not a PaletteTable.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((PaletteTable) obj);
    }
}
