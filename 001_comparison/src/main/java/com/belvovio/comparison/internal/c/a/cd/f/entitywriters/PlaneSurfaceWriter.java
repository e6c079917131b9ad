/*
 * Writes a plane surface as base data followed by modeler geometry, the inherited pairs from
 * writeAcisData and the two isoline counts. RevolvedSurfaceWriter reuses this whole path through
 * super.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;

public class PlaneSurfaceWriter extends AcisEntityWriter {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        super.writeEntityData(entity, writer);
        // This cast comes after the base data is written, so a wrong type fails with output
        // already started.
        writeSurfaceData((CadPlaneSurface) entity, writer);
    }

    final void writeSurfaceData(CadPlaneSurface surface, DxfWriter writer) {
        writer.writeString(100, "AcDbModelerGeometry");
        // A version of zero is treated as unset and is omitted.
        if (surface.getModelerFormatVersion() != 0) {
            writer.writeShort(70, surface.getModelerFormatVersion());
        }

        writeAcisData(surface, writer);
        writer.writeString(100, "AcDbSurface");
        writer.writeShort(71, surface.getCountIsolinesU());
        writer.writeShort(72, surface.getCountIsolinesV());
    }
}
