/*
 * Implements rmoveto by popping two numeric operands and passing them to moveTo on the current
 * graphics state. Integer operands are read with getValue2 and reals with getValue3, and both are
 * widened to double. Any other type raises ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

public class RmovetoOperator extends Operator{
    public RmovetoOperator() {
        super("rmoveto");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // The count is checked before popping, so a stack with fewer than two entries keeps its
        // contents when the exception is thrown.
        if (parser.getOperandCount() < 2)
            throw new ParseException("Not valid operand for 'rmoveto' operator.");

        PostScriptObject operand1 = parser.popOperand(); // dy
        PostScriptObject operand2 = parser.popOperand(); // dx

        double x, y;

        // operand2 was pushed first and becomes x. For pushed 5 -2, x is 5 and y is -2.
        if (TypeUtils.isInstanceOf(operand2, PsInteger.class))
            x = ((PsInteger) operand2).getValue2();
        else if (TypeUtils.isInstanceOf(operand2, Real.class))
            x = ((Real) operand2).getValue3();
        else
            throw new ParseException("Not valid operand for 'rmoveto' operator.");

        if (TypeUtils.isInstanceOf(operand1, PsInteger.class))
            y = ((PsInteger) operand1).getValue2();
        else if (TypeUtils.isInstanceOf(operand1, Real.class))
            y = ((Real) operand1).getValue3();
        else
            throw new ParseException("Not valid operand for 'rmoveto' operator.");

        // The pair goes to moveTo as read, with no current point added to it.
        parser.getCurrentGraphicsState().moveTo(new Vector3D(x, y));
    }
}
