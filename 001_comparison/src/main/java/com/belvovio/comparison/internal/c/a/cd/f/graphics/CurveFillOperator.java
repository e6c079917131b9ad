/*
 * Draws a curve, passing true to drawCurve where CurveOperator passes false, from either a packed
 * point array or three separate point operands. execute sorts operands into fields by type code,
 * and apply then picks a source. The array form, which needs the count (type 49), the data size
 * (type 52) and non-null data, is tried first. Only when one of those is missing does apply fall
 * back to the three points of types 53, 54 and 41.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.page.document.parsing.FloatArrayParser;

public class CurveFillOperator extends PclCommand {
    private Operand matrixSource;
    private Operand scaleX;
    private Operand offsetPoint;
    private Operand countValue;
    private Operand dataSize;

    @Override
    public void apply(Context context) {
        float[] points = null;

        // If all array inputs are present but fail the size check below, points stays null and
        // nothing is drawn; the three-point form is not tried.
        if ((this.countValue != null) && (this.dataSize != null) && (this.getData() != null)) {
            int countValue = this.getInteger(this.countValue);
            int dataSize = this.getInteger(this.dataSize);
            // Only data holding 2 or 4 bytes per counted entry is parsed
            if (countValue != 0 && (((this.getData().length / countValue) == 2) || ((this.getData().length / countValue) == 4))) {
                // The check uses integer division: 24 bytes with count 6 passes (24/6 = 4), so
                // does 25 bytes (25/6 = 4), and 30 bytes gives 5 and is rejected. The count-zero
                // guard avoids division by zero. Two values are parsed per counted point.
                points = FloatArrayParser.parseFloats(this.getData(), countValue * 2, dataSize);
            }
        } else if ((this.matrixSource != null) && (this.scaleX != null) && (this.offsetPoint != null)) {
            // If not array but three single points
            points = new float[6];
            // The layout is x then y for each point in turn, six floats in all.
            float[] firstPoint = this.getPoint(this.matrixSource);
            points[0] = firstPoint[0];
            points[1] = firstPoint[1];
            float[] secondPoint = this.getPoint(this.scaleX);
            points[2] = secondPoint[0];
            points[3] = secondPoint[1];
            float[] thirdPoint = this.getPoint(this.offsetPoint);
            points[4] = thirdPoint[0];
            points[5] = thirdPoint[1];
        }
        if (points != null) {
            // Draw curve
            context.getShapeSink().drawCurve(points, true);
        }
    }

    @Override
    public String getName() {
        return toHex(149);
    }

    @Override
    protected void execute(Operand operand) {
        // A repeated type overwrites the earlier operand, and unknown types are ignored.
        if (operand.getType() == 53) {
            this.matrixSource = operand;
        } else if (operand.getType() == 54) {
            this.scaleX = operand;
        } else if (operand.getType() == 41) {
            this.offsetPoint = operand;
        } else if (operand.getType() == 49) {
            this.countValue = operand;
        } else if (operand.getType() == 52) {
            this.dataSize = operand;
        }
    }
}
