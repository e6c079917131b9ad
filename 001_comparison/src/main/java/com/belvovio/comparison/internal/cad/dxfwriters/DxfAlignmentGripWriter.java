/*
 * Writes a block alignment grip as DXF. The inherited grip groups come first, then a subclass
 * marker under group code 100, and then every grip parameter in collection order, each written
 * through the writer's parameter routine and keyed by its own type.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockAligmentGrip;
import com.belvovio.comparison.internal.embedded.libraries.cad.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class DxfAlignmentGripWriter extends BlockGripWriter {
    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        super.writeObject(cadObject, dxfWriter);
        CadBlockAligmentGrip cadBlockAlignmentGrip = (CadBlockAligmentGrip) cadObject;
        dxfWriter.writeString(100, "AcDbBlockAlignmentGrip");

        // The iterator is disposed in the finally block only when it implements Disposable, so
        // cleanup still runs if a parameter write throws. An empty parameter collection writes
        // just the marker.
        Iterator generator = cadBlockAlignmentGrip.getGripParameters().iterator();
        try {
            while (generator.hasNext()) {
                CadParameter cadParameter = (CadParameter) generator.next();
                dxfWriter.writeParameter(cadParameter.getType(), cadParameter);
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

    }
}
