/*
 * Implements currentpoint by pushing the X coordinate and then the Y coordinate of the current
 * point as reals, so Y ends up on top of the stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentpoint operator.
 */
public class CurrentPointOperator extends Operator {
    public CurrentPointOperator() {
        super("currentpoint");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // When there is no current point, ParseException2 is raised instead of pushing default
        // coordinates, so no operand is pushed in that case.
        Vector3D currentPoint = parser.getCurrentGraphicsState().getCurrentPoint();
        if (currentPoint == null) {
            throw new ParseException2("No current point error.");
        }

        // Push the X and Y coordinates of the current point onto the operand stack
        parser.pushOperand(new Real(currentPoint.getX()));
        parser.pushOperand(new Real(currentPoint.getY()));
    }
}
