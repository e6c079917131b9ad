/*
 * Writes a coordination-model entity. It uses a fixed type name instead of the writer's name
 * mapping, then writes a soft pointer, every transform coordinate as a code-40 double, and finally
 * the insertion unit factor, also under code 40.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCoordinationModel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

import java.util.Iterator;

public class CoordinationModelWriter extends EntityWriterBase {

    /**
     * Replaces the base lookup through writer.toDxfTypeName, so the entity's own type name is
     * ignored.
     */
    @Override
    protected String resolveTypeName(final CadEntityBase entity, final DxfWriter writer) {
        return "Coordination Model";
    }

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadCoordinationModel coordinationModel = (CadCoordinationModel) cadEntity;
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbNavisworksModel");
        writer.writeOptionalText(340, coordinationModel.getSoftPointerToAcDbNavisworksModelDef());
        // The raw Iterator yields boxed values, and each one is converted through Operators.unbox.
        // A non-numeric element would fail there.
        Iterator iterator = coordinationModel.getTransformCoordinates().iterator();
        try {
            while (iterator.hasNext()) {
                // The coordinates are written in iteration order with the same code 40, so their
                // order is the only thing that tells them apart.
                writer.writeDouble(40, Operators.unbox(iterator.next(), double.class).doubleValue());
            }
        } finally {
            // The finally block releases the iterator even if a write throws, but only when it
            // implements Disposable.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // This value also uses code 40, so it is recognised only as the group after the last
        // transform coordinate.
        writer.writeOptional(40, coordinationModel.getInsertionUnitFactor());
    }
}
