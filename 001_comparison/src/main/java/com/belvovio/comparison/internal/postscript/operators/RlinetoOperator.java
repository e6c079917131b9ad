/*
 * Implements rlineto by popping two numeric operands and extending the current path with lineTo.
 * Both integers and reals are accepted and widened to double. Any other type raises ParseException
 * after the operands have already been popped.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.graphics.rendering.postscript.utils.TypeUtils;

public class RlinetoOperator extends Operator{
    public RlinetoOperator() {
        super("rlineto");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // The count is checked before popping, so a stack with fewer than two entries is left
        // untouched when the exception is thrown.
        if (parser.getOperandCount() < 2)
            throw new ParseException("Not valid operand for 'rlineto' operator.");

        PostScriptObject operand1 = parser.popOperand(); // dy
        PostScriptObject operand2 = parser.popOperand(); // dx

        double x, y;  // new coordinates

        // operand2 was pushed first and becomes x. For pushed 3 4, x is 3 and y is 4.
        if (TypeUtils.isInstanceOf(operand2, PsInteger.class))
            x = ((PsInteger) operand2).getValue2();
        else if (TypeUtils.isInstanceOf(operand2, Real.class))
            x = ((Real) operand2).getValue3();
        else
            throw new ParseException("Not valid operand for 'rlineto' operator.");

        if (TypeUtils.isInstanceOf(operand1, PsInteger.class))
            y = ((PsInteger) operand1).getValue2();
        else if (TypeUtils.isInstanceOf(operand1, Real.class))
            y = ((Real) operand1).getValue3();
        else
            throw new ParseException("Not valid operand for 'rlineto' operator.");

        // The pair is handed to lineTo as read, without being offset by the current point.
        parser.getCurrentGraphicsState().lineTo(new Vector3D(x, y));
    }
}
