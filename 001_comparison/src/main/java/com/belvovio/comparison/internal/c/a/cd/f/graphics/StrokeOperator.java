/*
 * Command that strokes a path. The type-38 operand kept by execute is resolved against the shape
 * sink into a box, whose floats go to drawPath with true. FillOperator passes false in the same
 * call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class StrokeOperator extends PclCommand {

    private Operand pathOperand;

    @Override
    public void apply(Context context) {
        // Without that operand, apply does nothing.
        if (pathOperand != null) {
            Box box = resolve(getBox(pathOperand), context.getShapeSink()).toBox();

            ((ShapeSink) context.getShapeSink()).drawPath(box.toFloats(), true);
        }
    }

    @Override
    public String getName() {
        return toHex(0xa1);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 38) {
            pathOperand = operand;
        }
    }
}
