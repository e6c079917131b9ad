/*
 * Command that draws a rectangle through drawRectangle with the last flag false, where
 * FilledRectangleOperator passes true. execute files operands by type into start, corner and size
 * slots. apply needs all three: it resolves the start box against the shape sink and wraps the
 * first two values of corner and size into vectors.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class RectangleOperator2 extends PclCommand {

    private Operand startOperand;
    private Operand cornerOperand;
    private Operand sizeOperand;

    @Override
    public void apply(Context context) {
        // If any slot is empty, apply returns without drawing.
        if (startOperand != null && cornerOperand != null && sizeOperand != null) {
            Box box = resolve(getBox(startOperand), context.getShapeSink()).toBox();

            float[] corner = getPoint(cornerOperand);
            float[] size = getPoint(sizeOperand);

            ((ShapeSink) context.getShapeSink()).drawRectangle(
                       box.toFloats(),
                       new Vector2(corner[0], corner[1]),
                       new Vector2(size[0], size[1]),
                       false);
        }
    }

    @Override
    public String getName() {
        return toHex(0x9e);
    }

    /**
     * Types other than 38, 51 and 41 are dropped, and repeats overwrite earlier values.
     */
    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 38) {
            startOperand = operand;
        } else if (operand.getType() == 51) {
            cornerOperand = operand;
        } else if (operand.getType() == 41) {
            sizeOperand = operand;
        }
    }
}
