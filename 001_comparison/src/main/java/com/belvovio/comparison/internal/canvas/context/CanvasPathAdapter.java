/*
 * Replays path segments produced by PathTransformer onto a CanvasPath by calling its moveTo,
 * lineTo, bezierCurveTo and closePath. The CanvasPath(String) constructor uses it to build a path
 * from parsed path data.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.geometry.path.PathTransformer;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.PointF;

public class CanvasPathAdapter extends PathTransformer {
    private CanvasPath owner;

    public CanvasPathAdapter(CanvasPath owner) {
        this.owner = owner;
    }

    @Override
    protected void onMoveTo(PointF p) {
        owner.moveTo(p.getX(), p.getY());
    }

    @Override
    protected void onLineTo(PointF p) {
        owner.lineTo(p.getX(), p.getY());
    }

    @Override
    protected void onCurveTo(PointF p, PointF p1, PointF p2) {
        // p and p1 are the two control points and p2 is the end point.
        owner.bezierCurveTo(p.getX(), p.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    protected void closePath() {
        owner.closePath();
    }
}
