/*
 * Writes AcDbTableGeometry by emitting the inherited fields and then every stored parameter, each
 * under the group code it reports through getType.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableGeometry;
import com.belvovio.comparison.internal.converters.formats.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class TableGeometrySerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbTableGeometry";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadTableGeometry tableGeometry = (CadTableGeometry) obj;

        // The order of the parameter list is the order of the output, since nothing is sorted or
        // filtered.
        Iterator iterator = tableGeometry.getParameters().iterator();
        try {
            while (iterator.hasNext()) {
                // An element that is not a CadParameter throws ClassCastException.
                CadParameter parameter = (CadParameter) iterator.next();
                writer.writeValue(parameter.getType(), parameter);
            }
        } finally {
            // Checked in finally, so the iterator is released whether the loop ends normally or by
            // an exception.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
