/*
 * Base writer for line entities. It holds the line and builds its data as flags, geometry,
 * thickness and extrusion, in that order. The flag and geometry hooks are empty here and
 * subclasses supply them, so a plain LineEntity writes only thickness and extrusion from
 * prepareData.
 */
package com.belvovio.comparison.internal.shaded.drawing.cad.impl.linewriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriter2;
import com.belvovio.comparison.internal.cad.objectwriters.Marker;

public class LineEntity extends CadEntityWriter2 implements Marker {
    
    private CadLine line;

    protected final CadLine getLine() {
        return line;
    }

    private void setLine(CadLine value) {
        line = value;
    }

    public LineEntity(CadBitStream stream, CadLine line, ObjectContext context) {
        super(stream, line, 19, context);
        setLine(line);
    }

    @Override
    protected boolean prepareData() {
        prepareFlags();
        prepareGeometry();

        writeRecordDouble(getLine().getThickness());
        writeRecordPoint3D(getLine().getExtrusionDirection());

        // Always reports success.
        return true;
    }

    protected void prepareFlags() {
    }

    /// Write geometry definition
    protected void prepareGeometry() {
    }

    @Override
    protected void beforeWrite() {
        // The position advances before the base pre-write step runs.
        advancePosition();
        super.beforeWrite();
    }
}
