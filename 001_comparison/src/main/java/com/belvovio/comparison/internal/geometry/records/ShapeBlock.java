/*
 * Parses a shape block from a byte stream in a fixed order: a header, a shape descriptor, a point
 * count, flags, that many Point3D points, then a trailing record array that is read with the
 * header's help. The header and descriptor stay private and are only handed out or stored as
 * copies. The point and entry arrays are public and shared by copyTo. A static initializer
 * registers a Point3D factory with TypeUtils when the class loads, before any instance method
 * runs.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.DataObject;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.ElementFactory;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.core.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ShapeBlock extends DataObject implements IBodyHolder, Cloneable {

    public long count;
    public long flags;
    public Point3D[] items;

    public RawDataRecord[] entries;

    /**
     * Initialized here so that copyTo can write into target.header and target.table of a freshly
     * constructed target.
     */
    private ObjectHeader header = new ObjectHeader();
    private ShapeDescriptor table = new ShapeDescriptor();

    @Override
    public final ObjectHeader getHeader() {
        // Hands out a copy, so a caller's changes never reach the stored header.
        return this.header.copy();
    }

    private void setHeader(ObjectHeader value) {
        this.header = value.copy();
    }

    @Override
    public final ShapeDescriptor getBody() {
        return this.table.copy();
    }

    private void setTable(ShapeDescriptor value) {
        this.table = value.copy();
    }

    public final ShapeBlock readFrom(ByteStreamReader byteStreamReader) {
        // This local shadows the field. The field changes only through setHeader, which stores a
        // further copy.
        ObjectHeader header = new ObjectHeader().read(byteStreamReader);

        setHeader(header.copy());

        ShapeDescriptor table = new ShapeDescriptor().readFrom(byteStreamReader);
        setTable(table.copy());
        // Count and flags are read after the descriptor and before the points. Moving these reads
        // would misalign every field read after them.
        this.count = byteStreamReader.readUInt32();
        this.flags = byteStreamReader.readUInt32();
        // count is an unsigned 32-bit value
        List<Point3D> readItems = new ArrayList<Point3D>();
        // The mask keeps the low 32 bits of count, and the long index lets the loop run past int
        // range. A count of 3 reads three points one after the other.
        for (long i = 0; i < (this.count & 0xffffffffL); i++) {
            readItems.add(new Point3D().readFrom(byteStreamReader));
        }
        this.items = (Point3D[]) ArrayUtils.toJavaArray(ArrayUtils.newArray(TypeUtils.typeOf(Point3D.class), readItems.size()));
        for (int i = 0; i < readItems.size(); i++) {
            Point3D element = readItems.get(i);
            // Writes into the existing slot through copyTo, so each array slot must already hold a
            // Point3D rather than null.
            element.copyTo(this.items[i]);
        }
        // Reads the trailing records only after all points are consumed, passing a copy of the
        // header just stored.
        this.entries = RecordArrayReader.readRecords(byteStreamReader, getHeader().copy());

        return this;
    }

    public void copyTo(ShapeBlock target) {
        target.count = this.count;
        target.flags = this.flags;
        // The arrays are shared, not duplicated, so changing an element through a copy also
        // changes the original. The header and table are instead copied into the target's own
        // objects.
        target.items = this.items;
        target.entries = this.entries;
        this.header.copyTo(target.header);
        this.table.copyTo(target.table);
    }

    public ShapeBlock copy() {
        ShapeBlock result = new ShapeBlock();
        copyTo(result);
        return result;
    }

    private boolean isSameAs(ShapeBlock obj) {
        return (obj.count == this.count) && (obj.flags == this.flags) && ObjectUtils.areEqual(obj.items, this.items)
                && ObjectUtils.areEqual(obj.entries, this.entries) && ObjectUtils.areEqual(obj.header, this.header) &&
                ObjectUtils.areEqual(obj.table, this.table);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShapeBlock)) {
            return false;
        }
        return this.isSameAs((ShapeBlock) o);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((ShapeBlock) target);
    }

    @Override
    public Object clone() {
        return copy();
    }

    // registers how Point3D array elements are created
    static {
        // Runs once, when the class is initialized. createInstance returns a new Point3D on every
        // call.
        TypeUtils.registerFactory(Point3D.class, new ElementFactory() {
            @Override
            public Object createInstance() {
                return create();
            }

            public Point3D create() {
                return new Point3D();
            }
        });
    }
}
