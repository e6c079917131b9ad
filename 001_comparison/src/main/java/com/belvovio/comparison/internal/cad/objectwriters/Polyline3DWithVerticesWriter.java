/*
 * Extends Polyline3DWriter by appending, after its two bytes, the number of Cad3DVertex items in
 * polyline3D.l(). References and string handling are inherited unchanged.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;

import java.util.Iterator;

public class Polyline3DWithVerticesWriter extends Polyline3DWriter {
    public Polyline3DWithVerticesWriter(CadBitStream buffer, CadPolyline3D entity, ObjectContext context) {
        super(buffer, entity, context);
    }

    @Override
    protected boolean writeProperties() {
        // The parent's return value is ignored and true is returned. The parent's bytes must come
        // first, so the count lands after the flag byte.
        super.writeProperties();
        writeInt(countVertices());
        return true;
    }

    private int countVertices() {
        // Only Cad3DVertex items count. With three such vertices plus one other entity the count
        // is 3, while the inherited resolveReferences adds four handles.
        int count = 0;
        Iterator<CadEntityBase> iterator = polyline3D.l().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                if (TypeUtils.isOfType(entity, Cad3DVertex.class)) {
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
