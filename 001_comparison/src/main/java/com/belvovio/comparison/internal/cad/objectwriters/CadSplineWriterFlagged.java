/*
 * Extends writeDegree to write the spline flag and e() after the scenario and to choose the
 * scenario from them.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadSplineWriterFlagged extends com.belvovio.comparison.internal.cad.objectwriters.CadSplineWriterExtended {
    public CadSplineWriterFlagged(CadBitStream stream, CadSpline spline, ObjectContext context) {
        super(stream, spline, context);
    }

    @Override
    protected int writeDegree(int scenario) {
        super.writeDegree(scenario);

        writeInt(spline.getSplineFlag());
        writeInt(spline.e());

        // Gives 2 only when e() is not 15 and bit 0 of the flag is set: flag 9 with e() 3 gives 2,
        // while e() 15 or flag 8 gives 1.
        if ((spline.e() != 15) && ((spline.getSplineFlag() & 1) == 1))
            return 2;
        else
            return 1;
    }
}
