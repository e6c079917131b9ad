/*
 * A node of kind 37 that carries a path's points as an Offset array and an optional solid fill
 * style; PathDataReader sets both.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.bundled.vendor.note.core.util.ArrayUtils;
import com.belvovio.comparison.internal.bundled.vendor.note.core.geometry.Offset;
import com.belvovio.comparison.internal.bundled.vendor.note.core.runtime.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class PathData extends NodeBase<ObjectId> {
    
    private Offset[] points;

    public PathData(ObjectId id, Offset[] points) {
        super(37, id);
        setPoints(points);
    }

    /**
     * Starts with an empty point array rather than null, so getPoints returns null only if
     * setPoints is given null.
     */
    public PathData(ObjectId id) {
        this(id, (Offset[]) (Offset[]) ArrayUtils.unbox(ArrayUtils.createInstance(MathUtil.typeOf(Offset.class), 0)));
    }

    public final Offset[] getPoints() {
        return points;
    }

    public final void setPoints(Offset[] value) {
        points = value;
    }

    private SolidFillStyle style;

    public final SolidFillStyle getStyle() {
        return style;
    }

    public final void setStyle(SolidFillStyle value) {
        style = value;
    }

}
