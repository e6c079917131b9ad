/*
 * Writes a CadPolygonMesh entity with 30 passed to CadEntityWriter2, using the same six short
 * fields as PolygonMeshWithVerticesWriter but no trailing vertex count. writeString is left as
 * inherited from CadEntityWriter2. After the base references, resolveReferences appends one code-3
 * handle record per entity in polygonMesh.l(), in iteration order.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolygonMesh;

import java.util.Iterator;

public class PolygonMeshWriter extends CadEntityWriter2 {
    private final CadPolygonMesh polygonMesh;

    public PolygonMeshWriter(CadBitStream stream, CadPolygonMesh polygonMesh, ObjectContext context) {
        super(stream, polygonMesh, 30, context);
        this.polygonMesh = polygonMesh;
    }

    @Override
    protected boolean writeProperties() {
        writeShortValue(polygonMesh.c());
        writeShortValue(polygonMesh.getSurfaceType());
        writeShortValue(polygonMesh.getMeshMVertexCount());
        writeShortValue(polygonMesh.getMeshNVertexCount());
        writeShortValue(polygonMesh.getSurfaceMDensity());
        writeShortValue(polygonMesh.getSurfaceNDensity());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        Iterator<CadEntityBase> iterator = polygonMesh.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                // The object handle string is parsed as hexadecimal, so "FF" becomes 255, and
                // significantByteCount of that value sets the record's count.
                int relationId = HandleParser.parseHandle(entity.getObjectHandle(), 16);
                final CadHandleInfo cadHandleInfo = new CadHandleInfo();
                cadHandleInfo.setCode(3);
                cadHandleInfo.setCount(this.significantByteCount(relationId));
                cadHandleInfo.setValue(relationId);
                this.records.addItem(cadHandleInfo);
            }
        } finally {
            // Disposal in finally runs even if parsing throws partway, leaving records with the
            // handles added up to that point.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
