/*
 * Writes a RapidRtRenderEnvironment after the base object fields, under the type name from
 * getTypeName. It writes six values in a fixed order: subclass version, enabled flag, map file
 * name, rotation angle, viewport flag and a background handle.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderEnvironment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class IblBackgroundWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbIBLBackground";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter dxfWriter) {
        super.writeObject(obj, dxfWriter);

        RapidRtRenderEnvironment currentEntity = (RapidRtRenderEnvironment) obj;
        dxfWriter.writeInt(90, currentEntity.getSubclassVersion());
        // Code 290 appears twice, first for isEnabled and later for isShowInViewport. Only their
        // order tells the two flags apart in the output, so these writes must not be swapped.
        dxfWriter.writeBoolean(290, currentEntity.isEnabled());
        dxfWriter.writeString(1, currentEntity.getMapFileName());
        dxfWriter.writeDouble(40, currentEntity.getRotationAngle());
        dxfWriter.writeBoolean(290, currentEntity.isShowInViewport());
        dxfWriter.writeString(340, currentEntity.getCustomBackgroundHandle());
    }
}
