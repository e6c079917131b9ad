package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.cad.geometry.solids.Path2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a line curve in a drawing
 */
public class LineCurveDrawable extends CurveDrawable {
    /**
     * Initializes a new instance of <see cref="LineCurveDrawable"></see>
     *
     * @param path The source 2D shape
     */
    public LineCurveDrawable(Path2 path) {
        super(path);
    }

    /**
     * Gets the curve type mask
     *
     * @return the curve type mask
     */
    @Override
    protected long getCurveType() {
        // Same mask as the arc, spline and Bezier drawables.
        return 4;
    }

    /**
     * Gets the sampled points of this drawable
     *
     * @return The list of sampled points
     */
    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        Path2 path = (Path2) getDataObject();

        ItemList<HomogeneousPoint> pairs = new ItemList<HomogeneousPoint>();
        // Only the first six vertex values are read, as two xyz endpoints. The array must hold at
        // least six, and any further vertices are ignored.
        pairs.addItem(new HomogeneousPoint(path.getVertices()[0], path.getVertices()[1], path.getVertices()[2], 1.0D));
        pairs.addItem(new HomogeneousPoint(path.getVertices()[3], path.getVertices()[4], path.getVertices()[5], 1.0D));
        return pairs;
    }

    /**
     * Creates a new <see cref="DwfWhipDrawable"></see>
     *
     * @return The drawable
     */
    @Override
    public DwfWhipDrawable copy() {
        LineCurveDrawable drawable = new LineCurveDrawable(TypeUtils.asType(getDataObject(), Path2.class));
        fillClone(drawable);
        return drawable;
    }
}
