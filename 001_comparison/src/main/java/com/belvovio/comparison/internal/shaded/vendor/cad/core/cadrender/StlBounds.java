/*
 * Computes an axis-aligned box over an STL image by scanning its facets once in the constructor,
 * then keeps the two corners in final fields. Each running minimum starts at a large positive
 * value and each maximum at its negation, so the first facet's vertex replaces all six. The
 * iterator is disposed afterwards if it supports disposal, even when the scan throws. The getters
 * return the stored points without recomputing.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.cadrender;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

// Represents the bounding box for Stl, taken from the first vertex of each facet.
public class StlBounds {
    // #region Private Fields

    private final HomogeneousPoint _min;
    private final HomogeneousPoint _max;

    // #endregion

    // #region Public Constructors

    public StlBounds(StlImage image) {

        // If there are no facets the loop never runs, and these start values become the corners,
        // giving a minimum greater than the maximum.
        double x = 3.40282346638528859E+38;
        double minX = x;
        double y = 3.40282346638528859E+38;
        double minY = y;
        double z = 3.40282346638528859E+38;
        double minZ = z;
        double x2 = -3.40282346638528859E+38;
        double maxX = x2;
        double y2 = -3.40282346638528859E+38;
        double maxY = y2;
        double z2 = -3.40282346638528859E+38;
        double maxZ = z2;
        Iterator stlEnumerator = image.getEntities().iterator();
        try {
            while (stlEnumerator.hasNext()) {
                // Each entity is expected to be a TriangularFacet, and the cast fails for any
                // other type.
                TriangularFacet triangularFacet = (TriangularFacet) stlEnumerator.next();
                minX = MathUtils.min(minX, triangularFacet.getVertex1().getX());
                minY = MathUtils.min(minY, triangularFacet.getVertex1().getY());
                minZ = MathUtils.min(minZ, triangularFacet.getVertex1().getZ());
                maxX = MathUtils.max(maxX, triangularFacet.getVertex1().getX());
                maxY = MathUtils.max(maxY, triangularFacet.getVertex1().getY());
                maxZ = MathUtils.max(maxZ, triangularFacet.getVertex1().getZ());
            }
        } finally {
            // Runs on both normal and exceptional exit, so a disposable iterator is released even
            // when a cast fails.
            if (TypeUtils.isAssignable(stlEnumerator, Disposable.class))
                ((Disposable) stlEnumerator).dispose();
        }

        _min = new HomogeneousPoint(minX, minY, minZ);
        _max = new HomogeneousPoint(maxX, maxY, maxZ);
    }

    // #endregion

    // #region Public Properties

    public final HomogeneousPoint getMin() {
        return _min;
    }

    public final HomogeneousPoint getMax() {
        return _max;
    }

    // #endregion
}
