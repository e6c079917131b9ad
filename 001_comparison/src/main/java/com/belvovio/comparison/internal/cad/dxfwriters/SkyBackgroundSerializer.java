/*
 * Serializes a sky-light background as the DXF object AcDbSkyBackground by writing the inherited
 * fields and then each of its stored parameters in list order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.converters.formats.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class SkyBackgroundSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbSkyBackground";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadSkyLightBackGround skyLightBackGround = (CadSkyLightBackGround) obj;
        // Each parameter carries its own group code, so no codes are fixed here; an empty list
        // writes nothing beyond the base fields.
        Iterator iterator = skyLightBackGround.getParameters().iterator();
        try {
            while (iterator.hasNext()) {
                CadParameter parameter = (CadParameter) iterator.next();
                writer.writeValue(parameter.getType(), parameter);
            }
        } finally {
            // Runs in finally, so a Disposable iterator is released even when a write throws
            // partway through the list.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
