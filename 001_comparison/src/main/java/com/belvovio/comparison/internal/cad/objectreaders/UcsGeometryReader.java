/*
 * UCS reader variant that stores the origin and both axis directions as 2D pairs rather than the
 * base 3D layout. read sets the table name from the label that readFields produces, then reads
 * three pairs. write emits the pairs in the same order after writeFields.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.shared.engines.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.shared.engines.cad.impl.handles.Point2DValue;

public class UcsGeometryReader extends UcsTableObjectReader {

    public UcsGeometryReader(CadUcsTableObject ucs, int objectType, ObjectContext context) {
        super(ucs, objectType, context);
    }

    @Override
    public void read() {
        this.readFields();
        this.getUcsTable().setName(this.label);
        Point2DValue origin = this.readRowDouble2();
        // Z is not in the stream, so only X and Y go to the Cad3DPoint constructor.
        this.getUcsTable().setOrigin(new Cad3DPoint(origin.getX(), origin.getY()));
        Point2DValue x_axis = this.readRowDouble2();
        this.getUcsTable().setDirectionX(new Cad3DPoint(x_axis.getX(), x_axis.getY()));
        Point2DValue y_axis = this.readRowDouble2();
        this.getUcsTable().setDirectionY(new Cad3DPoint(y_axis.getX(), y_axis.getY()));
    }

    @Override
    public void write(CadBitStream bs) {
        this.writeFields();
        Writer.writeRowDouble2(this.getUcsTable().getOrigin());
        Writer.writeRowDouble2(this.getUcsTable().getDirectionX());
        Writer.writeRowDouble2(this.getUcsTable().getDirectionY());
    }
}
