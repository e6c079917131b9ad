/*
 * Command that adds a connected point to the current path. execute keeps the start and point
 * operands by type. apply resolves the start box against the shape sink, reads two coordinates
 * from the point operand and calls addPoint with true as the last argument. MoveToOperator makes
 * the same call with false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class LineToOperator extends PclCommand {

    private Operand startOperand;
    private Operand pointOperand;

    @Override
    public void apply(Context context) {
        // Both operands must have arrived; otherwise the path is left unchanged.
        if (startOperand != null && pointOperand != null) {
            Box box = resolve(getBox(startOperand), context.getShapeSink()).toBox();

            float[] point = getPoint(pointOperand);

            ((ShapeSink) context.getShapeSink()).addPoint(box.toFloats(), point[0], point[1], true);
        }
    }

    @Override
    public String getName() {
        return toHex(0xa3);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 38) {
            startOperand = operand;
        } else if (operand.getType() == 40) {
            pointOperand = operand;
        }
    }
}
