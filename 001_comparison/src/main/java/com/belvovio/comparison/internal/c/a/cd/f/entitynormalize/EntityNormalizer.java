/*
 * Rewrites LWPOLYLINE and HATCH entities in place so that their stored counts and defaults agree
 * with their contents. The public normalize call looks at the type name and passes the cast entity
 * to one private routine per type. Polylines get their point count taken from the vertex list.
 * Hatches get a fixed pattern type and extrusion, recomputed boundary counts, a nonzero pixel
 * size, a transparency value rebuilt as a packed color, and path array lengths that match their
 * vertex counts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitynormalize;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;

import java.util.Iterator;

/**
 * Class to normalize entity elements
 */
public class EntityNormalizer {
    /**
     * Normalize chosen entity
     *
     * @param entity Source element to be normalized
     */
    public final void normalize(CadEntityBase entity) {
        // The two checks are independent, and an entity of any other type passes through without
        // change.
        if (entity.getTypeName() == CadEntityTypeName.LWPOLYLINE) {
            normalizePolyline(TypeUtils.asType(entity, CadLwPolyline.class));
        }
        if (entity.getTypeName() == CadEntityTypeName.HATCH) {
            normalizeHatch(TypeUtils.asType(entity, CadHatch.class));
        }
    }

    /**
     * Normalize hatch object
     *
     * @param hatch hatch to be normalized
     */
    private void normalizeHatch(CadHatch hatch) {
        hatch.setHatchPatternType((short) 1);

        hatch.setExtrusionDirection(new Cad3DPoint(0, 0, 1));

        // The stored boundary count is overwritten with the real number of containers, so any
        // earlier value in the field is dropped.
        hatch.setNumberOfBoundaries(hatch.getBoundaryPathContainers().size());
        // A zero pixel size is replaced by 1. Nonzero values, including negative ones, are kept.
        if (NumberUtils.isZero(hatch.getPixelSize())) {
            hatch.setPixelSize(1);
        }
        boolean hasMinTransparency = hatch.getTransparency() != null && hatch.getTransparency() >= 0;
        boolean hasMaxTransparency = hatch.getTransparency() != null && hatch.getTransparency() <= 90;
        // Only a non-null value from 0 to 90 inclusive is remapped; anything else keeps its
        // current value. After the remap the field holds an ARGB integer instead of the 0..90
        // input. For example, an input of 0 gives t = 25.
        if (hasMinTransparency && hasMaxTransparency) {
            // maps transparency 0..90 onto alpha 25..255
            double t = 25.0 + 2.5555555555555554 * ((hatch.getTransparency() != null) ? hatch.getTransparency() : 1);
            hatch.setTransparency(CadColor.fromComponents(2, 0, 0, TypeUtils.toInt(t)).toArgb());
        }
        Iterator iterator = hatch.getBoundaryPathContainers().iterator();
        try {
            while (iterator.hasNext()) {
                CadHatchBoundaryPathContainer pathContainer = (CadHatchBoundaryPathContainer) iterator.next();
                // Each container is forced to report one boundary object, whatever it held before.
                pathContainer.setBoundaryObjectCount(1);
                // Adds at most one empty handle per container. A list that is already as long as
                // the container count, or longer, is left alone.
                if (pathContainer.getBoundaryObjectHandles().size() < hatch.getBoundaryPathContainers().size()) {
                    pathContainer.getBoundaryObjectHandles().addItem("");
                }

                Iterator pathIterator = pathContainer.getBoundaryPaths().iterator();
                try {
                    while (pathIterator.hasNext()) {
                        // Every boundary path must be a polyline path, because a path of any other
                        // type makes this cast throw.
                        CadPolylineBoundaryPath polylineBoundaryPaths = (CadPolylineBoundaryPath) pathIterator.next();
                        polylineBoundaryPaths.setMaxArrayLen(polylineBoundaryPaths.getVertices().size());
                    }
                } finally {
                    // This finally block and the outer one dispose the iterators only when they
                    // implement Disposable, and they do so even if the loop throws.
                    if (TypeUtils.isInstanceOf(pathIterator, Disposable.class)) {
                        ((Disposable) pathIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Normalize polyline object
     *
     * @param polyline polyline to be normalized
     */
    private void normalizePolyline(CadLwPolyline polyline) {
        polyline.setPointCount(polyline.getVertices().size());
    }
}
