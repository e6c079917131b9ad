/*
 * Computes an axis-aligned bounding rectangle for a shape entity by visiting it and widening
 * running minimum and maximum coordinates with each point it meets. boundsOf creates a fresh
 * calculator on every call, so no state carries from one call to the next. Point groups contribute
 * every point they hold, and vector graphics contribute the four corners of their bounds.
 */
package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.EntityVisitor;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.PointGroup;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.ShapeEntity;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.VectorGraphics;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

public class NodeImpl extends EntityVisitor {
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    private boolean hasPoint;

    private NodeImpl() {
    }

    /**
     * Calculates the bounds of the entity.
     *
     * @param startOp The analyzed entity.
     * @return The calculated bounds.
     */
    public static Rect boundsOf(ShapeEntity startOp) {
        NodeImpl calculator = new NodeImpl();
        startOp.accept(calculator);
        // Width and height are max minus min. For points (2,5) and (8,1), min is (2,1) and max is
        // (8,5), so the result is Rect(2, 1, 6, 4). If no visit added a point, every field is
        // still 0 and the rect is (0, 0, 0, 0).
        return new Rect(calculator.minX, calculator.minY, calculator.maxX - calculator.minX, calculator.maxY - calculator.minY);
    }

    /**
     * @param group Analyzes the group.
     */
    @Override
    public void visit(PointGroup group) {
        for (int i = 0; i < group.getPoints().size(); i++) {
            this.include(((FloatPoint)group.getPoints().get_Item(i)).copy().copy());
        }
    }

    /**
     * @param vectorGraphics Analyzes the vector graphics.
     */
    @Override
    public void visit(VectorGraphics vectorGraphics) {
        // Only the corners of the bounds are used here, not the content inside them.
        this.include(vectorGraphics.getBounds().getTopLeft().copy());
        this.include(vectorGraphics.getBounds().getTopRight().copy());
        this.include(vectorGraphics.getBounds().getBottomRight().copy());
        this.include(vectorGraphics.getBounds().getBottomLeft().copy());
    }

    private void include(FloatPoint point) {
        // The first point seeds both min and max, so the zero defaults never count as a real
        // point. Without this, a set of points all at positive x would leave minX at 0.
        if (!this.hasPoint) {
            this.minX = this.maxX = point.getX();
            this.minY = this.maxY = point.getY();
            this.hasPoint = true;
        }
        if (point.getX() > this.maxX) this.maxX = point.getX();
        if (point.getY() > this.maxY) this.maxY = point.getY();
        if (point.getX() < this.minX) this.minX = point.getX();
        if (point.getY() < this.minY) this.minY = point.getY();
    }
}
