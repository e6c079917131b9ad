/*
 * Reads a header record from a ByteStreamReader. readHeader first parses an ObjectHeader, then a
 * run of fixed integer fields, then a RawDataRecord array whose reading is given that header. Four
 * string fields are then filled by looking up entries by numeric id, so they depend on the entries
 * being read first. copyTo moves every field and the header into an existing instance, and
 * copyHeader, clone, Clone and CloneTo build on it. equals compares all fields, the entries array
 * and the stored header through ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class HeaderRecord extends DataObject implements IHeaderHolder, Cloneable {
    /**
     * Kept private and replaced only through setHeaderData; getHeader hands out the result of
     * copy() on it, never the field itself.
     */
    private ObjectHeader headerData = new ObjectHeader();
    @Override
    public final ObjectHeader getHeader() {
        return this.headerData.copy();
    }
    private void setHeaderData(ObjectHeader value) {
        this.headerData = value.copy();
    }

    public long sequence;
    public int flags;
    public int count;
    public long dataOffset;
    public long dataLength;
    public long tableOffset;
    public long tableLength;
    public long checksum;
    public long version;
    public long flagsA;
    public long flagsB;
    public long stringOffsetA;
    public long stringOffsetB;
    public long stringLength;
    public long guidLow;
    public long guidHigh;
    public long createdTime;
    public long modifiedTime;
    public long reservedA;
    public long reservedB;
    public long reservedC;
    public long reservedD;
    public String name;
    public String title;
    public String author;
    public String comment;
    public RawDataRecord[] entries;

    public HeaderRecord() {
    }

    /**
     * The call order is the byte layout: header, then the fields exactly as listed, then entries.
     * Moving any read shifts every later field. Returns this for chaining on a new instance.
     */
    public final HeaderRecord readHeader(final ByteStreamReader reader) {
        // setHeaderData calls copy() again on what it receives, so the stored header passes
        // through two copy() calls after being read.
        this.setHeaderData(new ObjectHeader().read(reader).copy());
        this.sequence = reader.readUInt32();
        this.flags = reader.readInt32();
        this.count = reader.readInt32();
        this.dataOffset = reader.readUInt32();
        this.dataLength = reader.readUInt32();
        this.tableOffset = reader.readUInt32();
        this.tableLength = reader.readUInt32();
        // checksum is read with readInt64 rather than readUInt32, unlike the fields around it, so
        // it must keep this position in the sequence.
        this.checksum = reader.readInt64();
        this.version = reader.readUInt32();

        this.flagsA = reader.readUInt32();
        this.flagsB = reader.readUInt32();
        this.stringOffsetA = reader.readUInt32();
        this.stringOffsetB = reader.readUInt32();
        this.stringLength = reader.readUInt32();
        this.guidLow = reader.readUInt32();
        this.guidHigh = reader.readUInt32();
        this.createdTime = reader.readUInt32();
        this.modifiedTime = reader.readUInt32();
        this.reservedA = reader.readUInt32();
        this.reservedB = reader.readUInt32();
        this.reservedC = reader.readUInt32();
        this.reservedD = reader.readUInt32();

        // Must run after the header is stored, because readRecords receives the header obtained
        // through getHeader.
        this.entries = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        // These lookups scan the entries just read, using ids 1, 2, 3 and 31. What each field gets
        // when no entry matches is decided by findStringRecord.
        this.name = RecordArrayReader.findStringRecord(this.entries, 1);
        this.title = RecordArrayReader.findStringRecord(this.entries, 2);
        this.author = RecordArrayReader.findStringRecord(this.entries, 3);
        this.comment = RecordArrayReader.findStringRecord(this.entries, 31);

        return this;
    }

    /**
     * Strings and the entries array are assigned by reference, so source and result share one
     * RawDataRecord[] and a change to an element shows through both. The header goes through
     * ObjectHeader.copyTo into the result's own header object.
     */
    public void copyTo(HeaderRecord result) {
        result.sequence = this.sequence;
        result.flags = this.flags;
        result.count = this.count;
        result.dataOffset = this.dataOffset;
        result.dataLength = this.dataLength;
        result.tableOffset = this.tableOffset;
        result.tableLength = this.tableLength;
        result.checksum = this.checksum;
        result.version = this.version;
        result.flagsA = this.flagsA;
        result.flagsB = this.flagsB;
        result.stringOffsetA = this.stringOffsetA;
        result.stringOffsetB = this.stringOffsetB;
        result.stringLength = this.stringLength;
        result.guidLow = this.guidLow;
        result.guidHigh = this.guidHigh;
        result.createdTime = this.createdTime;
        result.modifiedTime = this.modifiedTime;
        result.reservedA = this.reservedA;
        result.reservedB = this.reservedB;
        result.reservedC = this.reservedC;
        result.reservedD = this.reservedD;
        result.name = this.name;
        result.title = this.title;
        result.author = this.author;
        result.comment = this.comment;
        result.entries = this.entries;
        this.headerData.copyTo(result.headerData);
    }

    public HeaderRecord copyHeader() {
        final HeaderRecord result = new HeaderRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyHeader();
    }

    private boolean isSameAs(HeaderRecord obj) {
        if (obj.sequence != this.sequence) return false;
        if (obj.flags != this.flags) return false;
        if (obj.count != this.count) return false;
        if (obj.dataOffset != this.dataOffset) return false;
        if (obj.dataLength != this.dataLength) return false;
        if (obj.tableOffset != this.tableOffset) return false;
        if (obj.tableLength != this.tableLength) return false;
        if (obj.checksum != this.checksum) return false;
        if (obj.version != this.version) return false;
        if (obj.flagsA != this.flagsA) return false;
        if (obj.flagsB != this.flagsB) return false;
        if (obj.stringOffsetA != this.stringOffsetA) return false;
        if (obj.stringOffsetB != this.stringOffsetB) return false;
        if (obj.stringLength != this.stringLength) return false;
        if (obj.guidLow != this.guidLow) return false;
        if (obj.guidHigh != this.guidHigh) return false;
        if (obj.createdTime != this.createdTime) return false;
        if (obj.modifiedTime != this.modifiedTime) return false;
        if (obj.reservedA != this.reservedA) return false;
        if (obj.reservedB != this.reservedB) return false;
        if (obj.reservedC != this.reservedC) return false;
        if (obj.reservedD != this.reservedD) return false;
        if (!ObjectUtils.areEqual(obj.name, this.name)) return false;
        if (!ObjectUtils.areEqual(obj.title, this.title)) return false;
        if (!ObjectUtils.areEqual(obj.author, this.author)) return false;
        if (!ObjectUtils.areEqual(obj.comment, this.comment)) return false;
        // Whether two entries arrays match by content or by identity is left to
        // ObjectUtils.areEqual.
        if (!ObjectUtils.areEqual(obj.entries, this.entries)) return false;
        if (!ObjectUtils.areEqual(obj.headerData, this.headerData)) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof rejects null and unrelated types but accepts subclasses of HeaderRecord.
        if (!(obj instanceof HeaderRecord)) return false;
        return this.isSameAs((HeaderRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyHeader();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((HeaderRecord)clonedObject);
    }
}
