/*
 * Writes a CadPolyline entity with 15 passed to CadEntityWriter2, emitting the same seven property
 * fields as PolylineWithVerticesWriter but no vertex count. After the base references,
 * resolveReferences appends one code-3 handle record per entity in polyline.l(), parsed from its
 * hexadecimal object handle.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline;

import java.util.Iterator;

public class PolylineWriter extends CadEntityWriter2 {
    private CadPolyline polyline;

    public PolylineWriter(CadBitStream stream, CadPolyline polyline, ObjectContext context) {
        super(stream, polyline, 15, context);
        this.polyline = polyline;
    }

    @Override
    protected boolean writeProperties() {
        writeShortValue(polyline.getFlag());
        writeShortValue(polyline.getSurfaceType());
        writeDouble(polyline.getStartWidth());
        writeDouble(polyline.getEndWidth());
        writeRecordDouble(polyline.getThickness());
        writeDouble(polyline.getElevation());
        writeRecordPoint3D(polyline.getExtrusionDirection());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        Iterator<CadEntityBase> iterator = polyline.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                // For example a handle "64" parses to 100. Each record's count comes from
                // significantByteCount of that value, and records are added in iteration order.
                int relationId = HandleParser.parseHandle(entity.getObjectHandle(), 16);
                final CadHandleInfo cadHandleInfo = new CadHandleInfo();
                cadHandleInfo.setCode(3);
                cadHandleInfo.setCount(this.significantByteCount(relationId));
                cadHandleInfo.setValue(relationId);
                this.records.addItem(cadHandleInfo);
            }
        } finally {
            // The iterator is disposed if it is Disposable, even when a parse or add throws.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public void writeString(String value) {
        // Strings use writeEncodedString rather than whatever CadEntityWriter2 does by default.
        this.writeEncodedString(value);
    }
}
