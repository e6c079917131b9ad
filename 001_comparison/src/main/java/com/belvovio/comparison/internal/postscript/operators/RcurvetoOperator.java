/*
 * Implements the rcurveto operator. It takes six numeric operands off the parser's operand stack
 * and adds a curve segment to the current graphics state. Each operand may be an integer or a real
 * and is widened to double, while any other type raises ParseException. The six values go to
 * curveTo exactly as popped, paired into three Vector3D points: the first control point, the
 * second control point and the end point.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

public class RcurvetoOperator extends Operator{
    public RcurvetoOperator() {
        super("rcurveto");
    }

    /**
     * A null parser is ignored. Otherwise at least six operands must be present before any are
     * popped, so a short stack fails without losing any of its entries.
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 6)
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        // Pops come from the top of the stack, so the last value pushed is read first. For a push
        // order of 1 2 3 4 5 6, operand1 holds 6 and operand6 holds 1, which gives the points
        // (1,2), (3,4) and (5,6).
        PostScriptObject operand1 = parser.popOperand(); // end point: y
        PostScriptObject operand2 = parser.popOperand(); // end point: x
        PostScriptObject operand3 = parser.popOperand(); // second control point: y
        PostScriptObject operand4 = parser.popOperand(); // second control point: x
        PostScriptObject operand5 = parser.popOperand(); // first control point: y
        PostScriptObject operand6 = parser.popOperand(); // first control point: x

        double x1, y1, x2, y2, x3, y3;  // new coordinates

        // All six operands are already off the stack here, so a type failure in any of these
        // checks leaves them consumed. Integers are read through getValue2 and reals through
        // getValue3.
        if (TypeUtils.isInstanceOf(operand6, PsInteger.class))
            x1 = ((PsInteger) operand6).getValue2();
        else if (TypeUtils.isInstanceOf(operand6, Real.class))
            x1 = ((Real) operand6).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        if (TypeUtils.isInstanceOf(operand5, PsInteger.class))
            y1 = ((PsInteger) operand5).getValue2();
        else if (TypeUtils.isInstanceOf(operand5, Real.class))
            y1 = ((Real) operand5).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        if (TypeUtils.isInstanceOf(operand4, PsInteger.class))
            x2 = ((PsInteger) operand4).getValue2();
        else if (TypeUtils.isInstanceOf(operand4, Real.class))
            x2 = ((Real) operand4).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        if (TypeUtils.isInstanceOf(operand3, PsInteger.class))
            y2 = ((PsInteger) operand3).getValue2();
        else if (TypeUtils.isInstanceOf(operand3, Real.class))
            y2 = ((Real) operand3).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        if (TypeUtils.isInstanceOf(operand2, PsInteger.class))
            x3 = ((PsInteger) operand2).getValue2();
        else if (TypeUtils.isInstanceOf(operand2, Real.class))
            x3 = ((Real) operand2).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        if (TypeUtils.isInstanceOf(operand1, PsInteger.class))
            y3 = ((PsInteger) operand1).getValue2();
        else if (TypeUtils.isInstanceOf(operand1, Real.class))
            y3 = ((Real) operand1).getValue3();
        else
            throw new ParseException("Not valid operand for 'rcurveto' operator.");

        // The three points are passed as built from the operands, with nothing from the current
        // point added to them.
        parser.getCurrentGraphicsState().curveTo(new Vector3D(x1, y1) , new Vector3D(x2,y2), new Vector3D(x3,y3));
    }
}
