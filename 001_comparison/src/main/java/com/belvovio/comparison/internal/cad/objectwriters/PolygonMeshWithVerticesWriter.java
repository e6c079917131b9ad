/*
 * Writes a CadPolygonMesh entity with 30 passed to CadEntityWriter2. writeProperties emits six
 * shorts (polygonMesh.c(), surface type, M and N vertex counts, M and N surface densities) and
 * then the number of CadVertexBase items in polygonMesh.l(). After the base references,
 * resolveReferences adds a code-3 handle record for every item of that same collection. It matches
 * PolygonMeshWriter except for the trailing count and the writeString override.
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
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

import java.util.Iterator;

public class PolygonMeshWithVerticesWriter extends CadEntityWriter2 {
    private final CadPolygonMesh polygonMesh;

    public PolygonMeshWithVerticesWriter(CadBitStream stream, CadPolygonMesh polygonMesh, ObjectContext context) {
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
        // Counted fresh on every write; an empty collection writes 0.
        writeInt(countVertices());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        // Every entity gets a handle, not only vertices, so the record count can exceed the
        // written vertex count. A hex handle such as "10" becomes 16.
        Iterator<CadEntityBase> iterator = polygonMesh.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                int relationId = HandleParser.parseHandle(entity.getObjectHandle(), 16);
                final CadHandleInfo cadHandleInfo = new CadHandleInfo();
                cadHandleInfo.setCode(3);
                cadHandleInfo.setCount(this.significantByteCount(relationId));
                cadHandleInfo.setValue(relationId);
                this.records.addItem(cadHandleInfo);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public void writeString(String value) {
        // Routes strings to writeEncodedString, which PolygonMeshWriter does not do;
        // ExtendedPolygonMeshWriter replaces this again with writeString2.
        this.writeEncodedString(value);
    }

    private int countVertices() {
        // The finally block disposes the iterator when it is Disposable, whether or not the loop
        // completes.
        int count = 0;
        Iterator<CadEntityBase> iterator = polygonMesh.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                if (TypeUtils.isOfType(entity, CadVertexBase.class)) {
                    count++;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return count;
    }
}
