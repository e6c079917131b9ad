/*
 * Writes a CadPolyline entity with 15 passed to CadEntityWriter2, including a trailing vertex
 * count. writeProperties emits flag, surface type, start and end widths, thickness, elevation and
 * extrusion direction, then the number of Cad2DVertex items in polyline.l(). resolveReferences
 * builds its code-3 handle records from polyline.getChildObjects() instead, so the written count
 * and the handle list are drawn from two different collections.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class PolylineWithVerticesWriter extends CadEntityWriter2 {
    protected CadPolyline polyline;

    public PolylineWithVerticesWriter(CadBitStream stream, CadPolyline polyline, ObjectContext context) {
        super(stream, polyline, 15, context);
        this.polyline = polyline;
    }

    @Override
    protected boolean writeProperties() {
        this.writeShortValue(polyline.getFlag());
        this.writeShortValue(polyline.getSurfaceType());
        this.writeDouble(polyline.getStartWidth());
        this.writeDouble(polyline.getEndWidth());
        // Thickness and extrusion use the record writers, while widths and elevation use plain
        // writeDouble; the vertex count goes last.
        this.writeRecordDouble(polyline.getThickness());
        this.writeDouble(polyline.getElevation());
        this.writeRecordPoint3D(polyline.getExtrusionDirection());
        this.writeInt(countVertices());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        // Maps each child object to a code-3 record, parsing its handle as hexadecimal ("1A" to
        // 26). The records are added as one range after the base references, keeping stream order;
        // no children adds an empty range.
        List<CadHandleInfo> unsignedCharsList = polyline.getChildObjects().stream().map(entity -> {
            int relationId = HandleParser.parseHandle(entity.getObjectHandle(), 16);
            final CadHandleInfo cadHandleInfo = new CadHandleInfo();
            cadHandleInfo.setCode(3);
            cadHandleInfo.setCount(this.significantByteCount(relationId));
            cadHandleInfo.setValue(relationId);
            return cadHandleInfo;
        }).collect(Collectors.toList());

        this.records.addRange(ItemList.fromJava(unsignedCharsList));
    }

    @Override
    public void writeString(String value) {
        // Strings use writeEncodedString; ExtendedPolylineWriter replaces this with writeString2.
        this.writeEncodedString(value);
    }

    private int countVertices() {
        // Adds one per Cad2DVertex only; other entity types in the collection are skipped, and an
        // empty collection gives 0.
        int count = 0;
        Iterator<CadEntityBase> iterator = polyline.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                if (TypeUtils.isOfType(entity, Cad2DVertex.class))
                    count += 1;
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return count;
    }
}
