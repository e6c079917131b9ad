/*
 * Holds one face's points as a mutable list along with its closed flag, text item and stroke
 * width, so the converter can append or remove points while building entities. A non-null text
 * item marks a face to be drawn as text rather than as a polyline.
 */
package com.belvovio.comparison.internal.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.figures.CadFace;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;

class SubPath {
    private boolean closed;
    private boolean started = false;
    private int index = -1;
    /**
     * Null when the source face has no points array; isDegenerate then reports true.
     */
    private ItemList<Vector3D> points;
    private TextItem transform;
    private float strokeWidth;

    public final ItemList<Vector3D> getPoints() {
        return points;
    }

    public final void setPoints(ItemList<Vector3D> value) {
        points = value;
    }

    public final boolean isClosed() {
        return closed;
    }

    /**
     * The points are wrapped in a new ItemList only when the face has a points array; the closed
     * flag, text item and width are taken from the face as they are.
     */
    public SubPath(CadFace p) {
        closed = p.isClosed();
        if (p.getPoints() != null) {
            setPoints(new ItemList<Vector3D>(ArrayUtils.asList(p.getPoints())));
        }

        setTransform(p.getTextItem());
        setStrokeWidth(p.getWidth());
    }

    public final TextItem getTransform() {
        return transform;
    }

    public final void setTransform(TextItem value) {
        transform = value;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final void setStrokeWidth(float value) {
        strokeWidth = value;
    }

    // true when there are fewer than two points or the path already ends where it starts
    public final boolean isDegenerate() {
        if (getPoints() == null || getPoints().size() < 2) {
            return true;
        }
        return getPoints().get_Item(0).equals(getPoints().get_Item(getPoints().size() - 1));
    }
}
