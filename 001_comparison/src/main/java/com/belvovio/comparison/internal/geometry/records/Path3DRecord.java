/*
 * Reads a 3D path record: an object header, a shape descriptor, a point count, flags, that many
 * Point3D values, then a trailing array of raw records. The static block registers a Point3D
 * factory with TypeRegistry, and readFrom asks TypeRegistry for the Point3D type when it builds
 * the points array. Header and style stay private and are handed out only as copies. copyTo passes
 * the points and extras arrays to its target by reference.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.InstanceFactory;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.Struct;
import com.belvovio.comparison.internal.bundled.core.cad.format.types.TypeRegistry;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ArrayHelper;
import com.belvovio.comparison.internal.bundled.core.cad.format.util.ObjectHelper;
import java.util.ArrayList;
import java.util.List;

public class Path3DRecord extends Struct implements IBodyHolder, Cloneable {
    
    private ObjectHeader header = new ObjectHeader();
    /**
     * Returns a copy, so a caller that changes the result leaves this record's header untouched.
     */
    @Override
    public final ObjectHeader getHeader() {
        return header.copy();
    }
    /**
     * Stores a copy of the argument, so later changes to the caller's object do not reach this
     * record.
     */
    private void setHeader(ObjectHeader value) {
        header = value.copy();
    }
    private ShapeDescriptor styleInfo = new ShapeDescriptor();
    @Override
    public final ShapeDescriptor getBody() {
        // Like getHeader, this gives out a copy, so the stored descriptor can change only through
        // readFrom or copyTo.
        return styleInfo.copy();
    }
    private void setStyle(ShapeDescriptor value) {
        styleInfo = value.copy();
    }
    public long pointCount;
    public long flags;
    public Point3D[] points;
    public RawDataRecord[] extras;

    static {
        // registers how new Point3D instances are created
        TypeRegistry.registerFactory(Point3D.class, new InstanceFactory() {
            // The typed creator. newInstance below delegates to it, so the registry gets a fresh
            // Point3D on every call.
            public Point3D create() {
                return new Point3D();
            }

            @Override
            public Object newInstance() {
                return create();
            }
        });
    }

    /**
     * The reader is consumed in sequence, so the fields must be read in exactly this order:
     * header, style, count, flags, points, extras. Moving any step shifts every later field.
     */
    public final Path3DRecord readFrom(ByteStreamReader reader) {
        setHeader(new ObjectHeader().read(reader).copy());
        setStyle(new ShapeDescriptor().readFrom(reader).copy());
        pointCount = reader.readUInt32();
        flags = reader.readUInt32();
        // the point count is an unsigned 32-bit value
        long count = pointCount & 0xffffffffL;
        List<Point3D> readPoints = new ArrayList<Point3D>();
        // For a stored count of 3 this reads three Point3D values, nine doubles in all. A count of
        // 0 leaves the list empty.
        for (long i = 0; i < count; i++) {
            readPoints.add((new Point3D()).readFrom(reader));
        }
        // The array is sized from the list, so a count of 0 gives an array of length zero rather
        // than null.
        points = (Point3D[]) ArrayHelper.unwrap(ArrayHelper.createArray(TypeRegistry.getType(Point3D.class), readPoints.size()));
        for (int i = 0; i < readPoints.size(); i++) {
            // copyTo writes into an existing element, so this loop relies on every slot of the
            // created array already holding a Point3D rather than null.
            readPoints.get(i).copyTo(points[i]);
        }
        // The trailing records are read last and receive their own copy of the header read at the
        // start.
        extras = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }

    public void copyTo(Path3DRecord target) {
        target.pointCount = pointCount;
        target.flags = flags;
        // Only the array references are copied, so the source and target share the same points and
        // extras arrays, and a change to an element through one shows through the other.
        target.points = points;
        target.extras = extras;
        // Header and style are copied into the target's existing objects, unlike the arrays above.
        header.copyTo(target.header);
        styleInfo.copyTo(target.styleInfo);
    }

    public Path3DRecord copy() {
        Path3DRecord result = new Path3DRecord();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(Path3DRecord arg) {
        // Compares count and flags directly and leaves the arrays, header and style to
        // ObjectHelper.areEqual. Every part must match.
        return arg.pointCount == pointCount && arg.flags == flags && ObjectHelper.areEqual(arg.points, points) && ObjectHelper.areEqual(arg.extras, extras) && ObjectHelper.areEqual(arg.header, header) && ObjectHelper.areEqual(arg.styleInfo, styleInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Path3DRecord)) return false;
        return valuesEqual((Path3DRecord) obj);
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
    public void CloneTo(Object obj) {
        copyTo((Path3DRecord) obj);
    }

}
