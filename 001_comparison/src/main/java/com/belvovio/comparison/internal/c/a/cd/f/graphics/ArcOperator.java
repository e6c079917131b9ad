/*
 * Draws an arc on the context's shape sink from operands gathered beforehand by execute. execute
 * stores each operand in a field chosen by its type code. apply then reads those fields: the
 * bounding box comes from the type 38 operand, the two end vectors from types 51 and 41, and the
 * optional type 37 operand chooses the direction. apply draws nothing unless the first three
 * fields are set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;

public class ArcOperator extends PclCommand {
    private Operand pathSource;
    private Operand startPoint;
    private Operand endPoint;
    private Operand clockwiseFlag;

    @Override
    public void apply(Context context) {
        if (pathSource != null && startPoint != null && endPoint != null) {
            // The raw box from the operand is passed, together with the shape sink, through
            // createBoundingBox, then converted to a Box and later to a rectangle for drawArc.
            Box box = createBoundingBox(getBox(pathSource), context.getShapeSink()).toBox();
            float[] startUnits = this.getPoint(startPoint);
            float[] endUnits = this.getPoint(endPoint);
            // draw arc; a zero flag value selects the clockwise direction
            boolean clockwiseDir = false;
            // A missing flag, or any non-zero value such as 1, leaves the direction false.
            if (clockwiseFlag != null && getInteger(clockwiseFlag) == 0) {
                clockwiseDir = true;
            }
            ((ShapeSink) context.getShapeSink()).drawArc(box.toRect(), new Vector2(startUnits[0], startUnits[1]),
                    new Vector2(endUnits[0], endUnits[1]), clockwiseDir);
        }
    }

    @Override
    public String getName() {
        return toHex(145);
    }

    @Override
    protected void execute(Operand operand) {
        // Each call fills at most one field, so a repeated type keeps the last operand, and other
        // types are ignored. Fields are never cleared, so they carry over into later apply calls
        // on the same instance.
        if (operand.getType() == 38) {
            this.pathSource = operand;
        } else if (operand.getType() == 51) {
            this.startPoint = operand;
        } else if (operand.getType() == 41) {
            this.endPoint = operand;
        } else if (operand.getType() == 37) {
            this.clockwiseFlag = operand;
        }
    }
}
