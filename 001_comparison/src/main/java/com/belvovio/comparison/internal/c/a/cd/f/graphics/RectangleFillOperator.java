/*
 * Draws a rectangle, passing true to drawRectangle, from the box held by the type 38 operand. The
 * operand is collected by execute beforehand, and without it apply does nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.render.commands.Box;

public class RectangleFillOperator extends PclCommand {

    private Operand pathSource;

    @Override
    public void apply(Context context) {

        if (pathSource != null) {
            // The box goes through createBoundingBox with the shape sink before conversion to a
            // rectangle.
            Box box = createBoundingBox(getBox(pathSource), context.getShapeSink()).toBox();
            ((ShapeSink) context.getShapeSink()).drawRectangle(box.toRect(), true);
        }
    }

    @Override
    public String getName() {
        return toHex(153);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 38) {
            this.pathSource = operand;
        }
    }
}
