/*
 * Serializes a solid entity by writing the common entity fields, the AcDbTrace subclass marker,
 * four corners under codes 10 to 13 with their Y and Z partners, an optional thickness and the
 * extrusion direction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class SolidWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        CadSolid cadSolid = (CadSolid)cadEntityBase;
        // The common fields go out before the subclass marker, so only solid-specific groups
        // follow the marker.
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDbTrace");

        dxfWriter.writePointValue(10, 20, 30, cadSolid.getFirstCorner());
        dxfWriter.writePoint(11, 21, 31, cadSolid.getSecondCorner());
        dxfWriter.writePoint(12, 22, 32, cadSolid.getThirdCorner());
        dxfWriter.writePointValue(13, 23, 33, cadSolid.getFourthCorner());
        // Thickness under code 39 is left out entirely when NumberUtils.isUndefined flags it.
        if (!NumberUtils.isUndefined(cadSolid.thickness))
            dxfWriter.writeDouble(39, cadSolid.thickness);
        dxfWriter.writePointValue(210, 220, 230, cadSolid.getExtrusionDirection());
    }
}
