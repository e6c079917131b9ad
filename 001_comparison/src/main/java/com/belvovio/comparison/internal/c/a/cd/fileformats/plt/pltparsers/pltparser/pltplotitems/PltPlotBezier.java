/*
 * Chains cubic Bezier segments into one plot object that takes the first segment's properties. It
 * reports the first segment's start, the last segment's end, and a bounding box that is the union
 * of all segment boxes. The constructor always adds one segment and no removal is shown, so index
 * 0 and the last index stay valid. The box is rebuilt from scratch on construction and after every
 * addCurve.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;

import java.util.Iterator;

public class PltPlotBezier extends PltPlotObject {

    private Vector2 minPoint = new Vector2();
    private Vector2 maxPoint = new Vector2();
    private ItemList<PltPlotBezierCurve> curves;

    /**
     * Creates a new instance of Bezier curve.
     *
     * @param curve First element.
     */
    public PltPlotBezier(PltPlotBezierCurve curve) {
        // The whole chain shares the properties of the segment it was created with. Later segments
        // do not change them.
        super(curve.getProperties());
        ItemList<PltPlotBezierCurve> u = new ItemList<>();
        u.addItem(curve);
        this.curves = u;
        this.updateBounds();
    }

    /**
     * Gets start point of Bezier curve.
     */
    @Override
    public Vector2 getStartPoint() {
        return this.curves.get_Item(0).getStartPoint();
    }

    /**
     * Gets end point of Bezier curve.
     */
    @Override
    public Vector2 getEndPoint() {
        // The last segment sits at index count - 1. For three curves that is index 2.
        return this.curves.get_Item(this.getItemsCount_internalized() - 1).getEndPoint();
    }

    /**
     * Gets the min bound point of object.
     */
    @Override
    Vector2 getMinPoint_internalized() {
        return this.minPoint;
    }

    /**
     * Gets the max bound point of object.
     */
    @Override
    Vector2 getMaxPoint_internalized() {
        return this.maxPoint;
    }

    /**
     * Gets array of curves.
     */
    public final CadCollection<PltPlotBezierCurve> getCurves() {
        return ArrayUtils.toCollection(this.curves.toArray(new PltPlotBezierCurve[0]));
    }

    /**
     * Gets count of curves in this Bezier curve.
     */
    final int getItemsCount_internalized() {
        return this.curves.size();
    }

    /**
     * Adds new curve to this Bezier curve.
     *
     * @param curve Specified Bezier curve.
     */
    public final void addCurve(PltPlotBezierCurve curve) {
        this.curves.addItem(curve);
        // Bounds are recomputed after the append so that the new segment's extents are included.
        this.updateBounds();
    }

    private void updateBounds() {
        // The box is seeded with the first curve's bounds. The loop then visits that curve again,
        // which changes nothing. For example, curves with max (3,5) and (7,2) give a max of (7,5).
        this.maxPoint = new Vector2(this.curves.get_Item(0).getMaxPoint_internalized().getX(), this.curves.get_Item(0).getMaxPoint_internalized().getY());
        this.minPoint = new Vector2(this.curves.get_Item(0).getMinPoint_internalized().getX(), this.curves.get_Item(0).getMinPoint_internalized().getY());
        Iterator iterator = this.curves.iterator();
        try {
            while (iterator.hasNext()) {
                PltPlotBezierCurve curve = (PltPlotBezierCurve) iterator.next();
                this.maxPoint = new Vector2(MathUtils.max(this.maxPoint.getX(), curve.getMaxPoint_internalized().getX()), MathUtils.max(this.maxPoint.getY(), curve.getMaxPoint_internalized().getY()));
                this.minPoint = new Vector2(MathUtils.min(this.minPoint.getX(), curve.getMinPoint_internalized().getX()), MathUtils.min(this.minPoint.getY(), curve.getMinPoint_internalized().getY()));
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
