/*
 * Draws an ellipse, passing true as drawEllipse's last argument, from operands collected earlier
 * by execute. The type 38 operand gives the bounding box, and types 51 and 41 give the start and
 * end vectors. apply does nothing unless all three are present.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;

public class EllipseFillOperator extends PclCommand {
    private Operand pathSource;
    private Operand startPoint;
    private Operand endPoint;

    @Override
    public void apply(Context context) {

        if (pathSource != null && startPoint != null && endPoint != null) {
            // The operand's box is run through createBoundingBox with the shape sink before
            // becoming the rectangle handed to drawEllipse.
            Box box = createBoundingBox(getBox(pathSource), context.getShapeSink()).toBox();
            float[] startUnits = this.getPoint(startPoint);
            float[] endUnits = this.getPoint(endPoint);
            // draw Ellipse
            ((ShapeSink) context.getShapeSink()).drawEllipse(box.toRect(), new Vector2(startUnits[0], startUnits[1]),
                    new Vector2(endUnits[0], endUnits[1]), true);
        }
    }

    @Override
    public String getName() {
        return toHex(151);
    }

    @Override
    protected void execute(Operand operand) {
        // A later operand of the same type replaces the stored one, and other types are dropped.
        if (operand.getType() == 38) {
            this.pathSource = operand;
        } else if (operand.getType() == 51) {
            this.startPoint = operand;
        } else if (operand.getType() == 41) {
            this.endPoint = operand;
        }
    }
}
