/*
 * Holds a fixed 16-byte record body: two unsigned 32-bit pointers, four version bytes and an
 * unsigned 32-bit size. readBody and writeBody walk the fields in the same order, and
 * getRecordSize reports the byte count they use, so the three must change together.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordWriter;

public class DocumentSettings extends Record2
{
    private long lastEditPointer;
    private long persistPointer;
    private byte majorVersion;
    private byte minorVersion;
    private byte buildVersion;
    private byte releaseVersion;
    private long documentSize;

    public DocumentSettings()
    {
        // Sets record type 11017, the type DocumentSettingsContainer looks up for its child.
        getHeader().setType(11017);
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        // Unsigned 32-bit values are kept in long fields, so values above Integer.MAX_VALUE
        // survive a read and write round trip unchanged.
        lastEditPointer = reader.readUInt32();
        persistPointer = reader.readUInt32();
        
        majorVersion = reader.readByte();
        minorVersion = reader.readByte();
        buildVersion = reader.readByte();
        releaseVersion = reader.readByte();
        
        documentSize = reader.readUInt32();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeUInt32(lastEditPointer);
        writer.writeUInt32(persistPointer);
        writer.writeByte(majorVersion);
        writer.writeByte(minorVersion);
        writer.writeByte(buildVersion);
        writer.writeByte(releaseVersion);
        
        writer.writeUInt32(documentSize);    
    }

    @Override
    public int getRecordSize()
    {
        // 4 + 4 for the pointers, one byte for each of the four version fields, and 4 for the
        // size: 16 bytes, matching writeBody.
        return 4+4+1+1+1+1+4;
    }

    public long getLastEditPointer()
    {
        return lastEditPointer;
    }
    
    public void setLastEditPointer(long lastEditPointer)
    {
        this.lastEditPointer = lastEditPointer;
    }

    public long getPersistPointer()
    {
        return persistPointer;
    }

    public void setPersistPointer(long persistPointer)
    {
        this.persistPointer = persistPointer;
    }

    public byte getMajorVersion()
    {
        return majorVersion;
    }

    public void setMajorVersion(byte majorVersion)
    {
        this.majorVersion = majorVersion;
    }

    public byte getMinorVersion()
    {
        return minorVersion;
    }

    public void setMinorVersion(byte minorVersion)
    {
        this.minorVersion = minorVersion;
    }

    public void setBuildVersion(byte buildVersion)
    {
        this.buildVersion = buildVersion;
    }

    public void setReleaseVersion(byte releaseVersion)
    {
        this.releaseVersion = releaseVersion;
    }
}
