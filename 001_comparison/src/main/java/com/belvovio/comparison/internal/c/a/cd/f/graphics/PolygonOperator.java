/*
 * Draws a polygon from either a packed point array or a single point operand. The array form needs
 * the type 49 and type 52 operands plus data. When one of them is missing, the type 41 operand's
 * point array is passed unchanged to drawPolygon.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.page.document.parsing.FloatArrayParser;

public class PolygonOperator extends PclCommand {
    private Operand pointSource;
    private Operand startPoint;
    private Operand endPoint;

    @Override
    public void apply(Context context) {
        float[] points = null;
        // If all array inputs exist but the size check fails, points stays null and the type 41
        // operand is not used.
        if (this.startPoint != null && this.endPoint != null && this.getData() != null) {
            int startValue = this.getInteger(this.startPoint);
            int endValue = this.getInteger(this.endPoint);
            // Only data holding 2 or 4 bytes per counted entry is parsed
            if (startValue != 0 && (((this.getData().length / startValue) == 2) || ((this.getData().length / startValue) == 4))) {
                // startValue counts points, so startValue * 2 values are parsed, and endValue is
                // passed through as the third argument. For example, 8 bytes with startValue 2
                // gives 8/2 = 4 and parses 4 values.
                points = FloatArrayParser.parseFloats(this.getData(), startValue * 2, endValue);
            }
        } else if (pointSource != null) {
            points = this.getPoint(this.pointSource);
        }
        if (points != null) {
            // Draw polygon
            ((ShapeSink) context.getShapeSink()).drawPolygon(points, false);
        }
    }

    @Override
    public String getName() {
        return toHex(155);
    }

    @Override
    protected void execute(Operand operand) {
        // The last operand of each type wins, and other types are ignored.
        if (operand.getType() == 41) {
            this.pointSource = operand;
        } else if (operand.getType() == 49) {
            this.startPoint = operand;
        } else if (operand.getType() == 52) {
            this.endPoint = operand;
        }
    }
}
