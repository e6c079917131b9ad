/*
 * Writes a region entity: base data, a modeler geometry marker, the format version and the
 * inherited pairs from writeAcisData. Unlike PlaneSurfaceWriter, this writer writes the version
 * even when it is zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;

public class RegionWriter extends AcisEntityWriter {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadRegion region = (CadRegion) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbModelerGeometry");
        writer.writeShort(70, region.getModelerFormatVersionNumber());
        writeAcisData(region, writer);
    }
}
