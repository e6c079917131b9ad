/*
 * Grows the inherited min/max extent fields so they enclose every vertex of the OBJ model after
 * the observer's transform is applied. computeExtents casts the render context to ObjImage, reads
 * its vertex list, maps each vertex through the transform as a homogeneous point with w = 1, and
 * widens the six bound fields one vertex at a time.
 */
package com.belvovio.comparison.internal.c.a.cd.core.obj;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExtentBounds;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.ObjImage;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertex;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

public class ObjExtentBounds extends ExtentBounds {
    public ObjExtentBounds(Drawing drawing, ObserverPoint point) {
        super(drawing, point);
    }

    /**
     * The six fields are not reset here, so the result also depends on their values before the
     * call.
     */
    public void computeExtents() {
        Iterator vertices = ((ObjImage) this.renderContext).getObjRoot().getVertices().iterator();

        while (vertices.hasNext()) {
            ObjVertex vertex = (ObjVertex) vertices.next();
            HomogeneousPoint point = new HomogeneousPoint(vertex.getX(), vertex.getY(), vertex.getZ(), 1.0D);
            Transform2 transform = this.observerPoint.getTransform();
            // A missing observer transform falls back to a fresh Transform2, so every vertex still
            // contributes. The transform is fetched again for each vertex.
            if (transform == null) {
                transform = new Transform2();
            }

            point.transform(transform);
            // Each axis is widened on its own. For example, transformed points (1,5,0) and (3,2,0)
            // give min (1,2,0) and max (3,5,0), provided the fields started outside that range.
            this.minX = MathUtils.min(this.minX, point.getX());
            this.minY = MathUtils.min(this.minY, point.getY());
            this.minZ = MathUtils.min(this.minZ, point.getZ());
            this.maxX = MathUtils.max(this.maxX, point.getX());
            this.maxY = MathUtils.max(this.maxY, point.getY());
            this.maxZ = MathUtils.max(this.maxZ, point.getZ());
        }

    }
}
