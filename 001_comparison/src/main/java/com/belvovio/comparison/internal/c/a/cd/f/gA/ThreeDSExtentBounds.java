/*
 * Computes the axis-aligned bounds of all mesh vertices in a 3DS image after applying the observer
 * point's transform. compute folds each transformed vertex into the min and max fields inherited
 * from ExtentBounds, which callers then read through the getters. ThreeDSLayoutSource uses it for
 * wireframe bounds, and ThreeDSScalarRange reads the same getters.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gA;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExtentBounds;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;

import java.util.Iterator;

public class ThreeDSExtentBounds extends ExtentBounds {

    private Transform2 transform;

    private ThreeDSImage getThreeDSImage() {
        return (ThreeDSImage) (renderContext);
    }

    public ThreeDSExtentBounds(Drawing image, ObserverPoint observerPoint) {
        super(image, observerPoint);
        Transform2 tempVar = this.observerPoint.getTransform();
        // An observer point with no transform gets a new Transform2, so compute never has to test
        // for null.
        transform = (tempVar == null) ? new Transform2() : tempVar;
    }

    public void compute() {
        Iterator iterator = getThreeDSImage().getMeshList().iterator();
        try {
            while (iterator.hasNext()) {
                ThreeDSMesh mesh = (ThreeDSMesh) iterator.next();
                // Meshes without vertices or without faces are skipped, so their stray vertices
                // never widen the bounds.
                if (!mesh.hasVertices() || !mesh.hasFaces())
                    continue;
                Iterator vertexIterator = mesh.getVertexList().iterator();
                try {
                    while (vertexIterator.hasNext()) {
                        Vector3F vertex = (Vector3F) vertexIterator.next();
                        // The point is given w = 1.0 so the translation part of the transform
                        // applies. Only the first three components of the result are read.
                        double[] p = transform.apply(new double[]{vertex.x, vertex.y,
                                vertex.z, 1.0});
                        // Values are folded into the existing fields rather than reset here, so
                        // the start values come from the base class, and a second compute on the
                        // same instance includes the earlier results.
                        minX = MathUtils.min(minX, p[0]);
                        maxX = MathUtils.max(maxX, p[0]);
                        minY = MathUtils.min(minY, p[1]);
                        maxY = MathUtils.max(maxY, p[1]);
                        minZ = MathUtils.min(minZ, p[2]);
                        maxZ = MathUtils.max(maxZ, p[2]);
                    }
                } finally {
                    // The vertex iterator is disposed if it implements Disposable, even when the
                    // transform or a cast throws.
                    if (TypeUtils.isInstanceOf(vertexIterator, Disposable.class)) {
                        ((Disposable) vertexIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
