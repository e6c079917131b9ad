/*
 * Parses a container record from a ByteStreamReader into public fields plus a private object
 * header. readFrom reads, in stream order, the header, then the type, version and size. For type 4
 * only, it next reads a column count, a data size, flags and that many DoublePoint items. It
 * finishes with a run of raw string records, from which the name and description are looked up.
 * The header is stored and handed out only as copies. copyTo, copy, clone, Clone and CloneTo all
 * share one field-by-field copy.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.ElementFactory;
import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 Record with a header, an optional item array and trailing string records.
*/
public class ContainerRecord extends DataObject implements IHeaderHolder, Cloneable {
    static {
        // Registers a DoublePoint factory with TypeUtils when the class is first initialized, so
        // it is in place before any readFrom builds the items array.
        TypeUtils.registerFactory(DoublePoint.class, new ElementFactory() {
            public DoublePoint createDoublePoint() {
                return new DoublePoint();
            }

            @Override
            public Object create() {
                return createDoublePoint();
            }
        });
    }

    private ObjectHeader extraData = new ObjectHeader();

    /**
     * Stores a copy, so later changes to the caller's header do not reach this record.
     */
    private void setExtraData(ObjectHeader value) {
        this.extraData = value.copy();
    }

    /**
     Gets a copy of the header.
    */
    @Override
    public final ObjectHeader getHeader() {
        return this.extraData.copy();
    }

    public int type;
    public int version;
    public long size;
    public Point3D header = new Point3D();
    public DoubleSize bounds = new DoubleSize();
    public DoubleTriple margins = new DoubleTriple();
    public DoubleTriple padding = new DoubleTriple();
    public int columnCount;
    public long dataSize;
    public int flags;
    public DoublePoint[] items;
    /**
     Text of string record 1.
    */
    public String name;
    /**
     Text of string record 2.
    */
    public String description;
    public RawDataRecord[] strings;

    /**
     Reads the record from the stream.

     @param reader Open stream reader for reading
    */
    public final ContainerRecord readFrom(ByteStreamReader reader) {
        // The header is read first because it leads the stream and is later passed to readRecords
        // for the string records.
        this.setExtraData(new ObjectHeader().read(reader).copy());

        this.type = reader.readInt();
        this.version = reader.readInt();
        this.size = reader.readLong();
        switch (this.type) {
            case 4:
                // Only type 4 carries the item array
                this.columnCount = reader.readInt();
                this.dataSize = reader.readLong();
                this.flags = reader.readInt();
                // Only the low 32 bits of dataSize give the item count; for example, a dataSize of
                // 0x100000003 yields 3 items.
                long itemTotal = this.dataSize & 4294967295L;
                // A count above Integer.MAX_VALUE, such as 4294967295, cannot index a Java array,
                // so it is rejected before any item is read.
                if (itemTotal > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException("Item count exceeds the supported array size: " + itemTotal);
                }
                // Items are collected as they are read, so storage grows only with data actually present
                List<DoublePoint> readItems = new ArrayList<DoublePoint>();
                for (long i = 0; i < itemTotal; i++) {
                    DoublePoint point = new DoublePoint();
                    new DoublePoint().readFrom(reader).copyTo(point);
                    readItems.add(point);
                }
                // The array is sized from the number of items actually collected, and the loop
                // below copies into each existing slot, so every element must already hold an
                // instance when the array is created.
                this.items = (DoublePoint[]) ArrayUtils.asArray(ArrayUtils.createArray(TypeUtils.arrayTypeOf(DoublePoint.class), readItems.size()));
                for (int i = 0; i < readItems.size(); i++) {
                    readItems.get(i).copyTo(this.items[i]);
                }
                break;
            default:
                // Any other type skips the item block, leaving columnCount, dataSize, flags and
                // items as they were, which is zero or null on a new record.
                break;
        }
        // String records follow the optional item block and are read with a copy of the stored
        // header.
        this.strings = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        // name and description are derived from strings, so they can only be looked up after
        // strings is filled.
        this.name = RecordArrayReader.findStringRecord(this.strings, 1);
        this.description = RecordArrayReader.findStringRecord(this.strings, 2);

        return this;
    }

    public void copyTo(ContainerRecord target) {
        target.type = this.type;
        target.version = this.version;
        target.size = this.size;
        this.header.copyTo(target.header);
        this.bounds.copyTo(target.bounds);
        this.margins.copyTo(target.margins);
        this.padding.copyTo(target.padding);
        target.columnCount = this.columnCount;
        target.dataSize = this.dataSize;
        target.flags = this.flags;
        // items and strings are shared by reference with the target, while the nested value
        // records are copied into the target's own instances.
        target.items = this.items;
        target.name = this.name;
        target.description = this.description;
        target.strings = this.strings;
        this.extraData.copyTo(target.extraData);
    }

    public ContainerRecord copy() {
        ContainerRecord target = new ContainerRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(ContainerRecord other) {
        return other.type == this.type && other.version == this.version && other.size == this.size && ObjectUtils.areEqual(other.header, this.header) && ObjectUtils.areEqual(other.bounds, this.bounds)
                && ObjectUtils.areEqual(other.margins, this.margins) && ObjectUtils.areEqual(other.padding, this.padding) && other.columnCount == this.columnCount && other.dataSize == this.dataSize
                && other.flags == this.flags && ObjectUtils.areEqual(other.items, this.items) && ObjectUtils.areEqual(other.name, this.name)
                && ObjectUtils.areEqual(other.description, this.description) && ObjectUtils.areEqual(other.strings, this.strings) && ObjectUtils.areEqual(other.extraData, this.extraData);
    }

    /**
     Compares equality of two ContainerRecord objects

     @return true if Object is ContainerRecord and it is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof ContainerRecord)) {
            return false;
        }
        return this.contentEquals((ContainerRecord) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object other) {
        this.copyTo((ContainerRecord) other);
    }
}
