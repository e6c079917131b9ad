/*
 * Command that draws a path through drawPath with the second argument true. Its points come from
 * one of two sources: packed data decoded by PathDecoder when width, height and data are all
 * present, or else the point list of the line operand.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.components.core.page.printer.parser.PathDecoder;

public class PolylineOperator extends PclCommand {

    private Operand lineOperand;
    private Operand widthOperand;
    private Operand heightOperand;

    @Override
    public void apply(Context context) {
        float[] points = null;

        // The decoded form takes priority whenever width, height and data all exist, even if a
        // line operand was also given.
        if (widthOperand != null && heightOperand != null && getData() != null) {
            int width = getInteger(widthOperand);
            int height = getInteger(heightOperand);

            // Decoding runs only when the data length divided by width, using integer division, is
            // 2 or 4. For example, 20 bytes with width 5 gives 4 and decodes, while 30 bytes gives
            // 6 and draws nothing. A zero width is rejected first, so the division never divides
            // by zero.
            if (width != 0 && (getData().length / width == 2 ||
                    getData().length / width == 4)) {
                // PathDecoder is passed twice the width, and the height as given.
                points = PathDecoder.decode(getData(), width * 2, height);
            }
        } else if (lineOperand != null) {
            points = getPoint(lineOperand);
        }

        if (points != null) {
            ((ShapeSink) context.getShapeSink()).drawPath(points, true);
        }
    }

    @Override
    public String getName() {
        return toHex(157);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 41) {
            lineOperand = operand;
        } else if (operand.getType() == 49) {
            widthOperand = operand;
        } else if (operand.getType() == 52) {
            heightOperand = operand;
        }
    }
}
