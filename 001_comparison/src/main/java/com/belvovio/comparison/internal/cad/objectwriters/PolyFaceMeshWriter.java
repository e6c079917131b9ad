/*
 * Writes a CadPolyFaceMesh entity, passing 29 to CadEntityWriter2. writeProperties emits the M and
 * N vertex counts and then a count of vertex entities. After the base references,
 * resolveReferences appends one code-3 handle record per entity returned by polyFaceMesh.l(). Both
 * methods walk that same collection: the count keeps only CadVertexBase items, while the handle
 * list takes every item.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

import java.util.Iterator;

public class PolyFaceMeshWriter extends CadEntityWriter2 {
    private final CadPolyFaceMesh polyFaceMesh;

    public PolyFaceMeshWriter(CadBitStream stream, CadPolyFaceMesh polyFaceMesh, ObjectContext context) {
        super(stream, polyFaceMesh, 29, context);
        this.polyFaceMesh = polyFaceMesh;
    }

    @Override
    protected boolean writeProperties() {
        writeShortValue(polyFaceMesh.getMeshMVertexCount());
        writeShortValue(polyFaceMesh.getMeshNVertexCount());
        writeInt(countVertices());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        super.resolveReferences(layerAndLineTypeTable);
        // Runs after the base references, so these handles follow them in records. Each object
        // handle is parsed as hexadecimal, for example "2A" to 42. With four vertices and one
        // other entity, five records are added while countVertices writes 4.
        Iterator<CadEntityBase> iterator = polyFaceMesh.l().iterator();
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
        // Strings for this entity go through writeEncodedString; ExtendedPolyFaceMeshWriter
        // replaces this with writeString2.
        this.writeEncodedString(value);
    }

    private int countVertices() {
        int count = 0;
        Iterator<CadEntityBase> iterator = polyFaceMesh.l().iterator();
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
