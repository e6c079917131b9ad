/*
 * Writes a CadHelix in three steps: the shared entity data from EntityWriterBase, then the helix's
 * underlying spline through a fresh SplineWriter, then the AcDbHelix subclass. That subclass holds
 * release numbers, axis base, start point, axis vector, radius, turns, turn length, handedness and
 * constraint type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHelix;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Class representing methods to write helix etities
 */
public class HelixEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        CadHelix helix = (CadHelix) entityData;
        super.writeEntityData(entityData, writer);
        // Writing the spline here places its groups between the base entity data and the AcDbHelix
        // marker.
        SplineWriter sw = new SplineWriter();
        sw.writeSpline(helix.getSplineObject(), writer);
        writer.writeSubclassMarker(100, "AcDbHelix");
        writer.writeInt(90, helix.getMajorReleaseNumber());
        writer.writeInt(91, helix.getMaintainanceReleaseNumber());
        writer.writePoint3D(10, 20, 30, helix.getAxisBasePoint());
        writer.writePoint3D(11, 21, 31, helix.getStartPoint());
        writer.writePoint3D(12, 22, 32, helix.getAxisVector());
        writer.writeDouble(40, helix.getRadius());
        writer.writeDouble(41, helix.getTurnsNumber());
        writer.writeDouble(42, helix.getTurnLength());
        writer.writeBoolean(290, helix.isRightHanded());
        writer.writeShort(280, helix.getConstraintTypeValue());
    }
}
