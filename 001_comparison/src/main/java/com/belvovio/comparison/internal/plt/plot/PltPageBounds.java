/*
 * Computes an axis-aligned bounding box for a PltPlotPage in one pass over its entities in the
 * constructor. Each entity's min and max CAD points are narrowed to float, and the bounds are
 * updated one axis at a time: the min corner keeps the smallest X, Y and Z seen, the max corner
 * the largest. The getters return the stored HomogeneousPoint objects themselves, so a caller that
 * changes them changes these bounds.
 */
package com.belvovio.comparison.internal.plt.plot;

import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class PltPageBounds {

    /**
     * Starts at Float.MAX_VALUE so that any real coordinate replaces it; a page with no entities
     * keeps both sentinels, so min ends up greater than max.
     */
    private final HomogeneousPoint minBounds = new HomogeneousPoint(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, 1.0);
    private final HomogeneousPoint maxBounds = new HomogeneousPoint(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, 1.0);

    public PltPageBounds(PltPlotPage page) {
        for (PltPlotObject item : page.getEntities()) {
            HomogeneousPoint minPoint = new HomogeneousPoint((float) item.getMinCadPoint().getX(), (float) item.getMinCadPoint().getY(), (float) item.getMinCadPoint().getZ(), 1.0);
            HomogeneousPoint maxPoint = new HomogeneousPoint((float) item.getMaxCadPoint().getX(), (float) item.getMaxCadPoint().getY(), (float) item.getMaxCadPoint().getZ(), 1.0);
            // Each axis is compared on its own. For example, entities spanning x 0..5 and x 3..9
            // give a min X of 0 and a max X of 9.
            if (minPoint.getX() < minBounds.getX()) {
                minBounds.setX(minPoint.getX());
            }

            if (minPoint.getY() < minBounds.getY()) {
                minBounds.setY(minPoint.getY());
            }

            if (minPoint.getZ() < minBounds.getZ()) {
                minBounds.setZ(minPoint.getZ());
            }

            if (maxPoint.getX() > maxBounds.getX()) {
                maxBounds.setX(maxPoint.getX());
            }

            if (maxPoint.getY() > maxBounds.getY()) {
                maxBounds.setY(maxPoint.getY());
            }

            if (maxPoint.getZ() > maxBounds.getZ()) {
                maxBounds.setZ(maxPoint.getZ());
            }
        }
    }

    public final HomogeneousPoint getMinBounds() {
        return minBounds;
    }

    public final HomogeneousPoint getMaxBounds() {
        return maxBounds;
    }
}
