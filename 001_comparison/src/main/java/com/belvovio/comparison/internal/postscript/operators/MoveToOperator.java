/*
 * Implements the PostScript moveto operator: it pops y and then x, converts each from PsInteger or
 * Real to a double, and passes Vector3D(x, y) to moveTo on the current graphics state. Fewer than
 * two operands, or an operand of any other type, raise ParseException2 before the graphics state
 * is touched.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class MoveToOperator extends Operator {
    public MoveToOperator() {
        super("moveto");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        double y;
        if (parser == null) {
            return;
        }
        if (parser.getOperandCount() < 2) {
            throw new ParseException2("Not valid operand for 'moveto' operator.");
        }
        // The y coordinate is on top of the stack, so for 10 20 moveto operand2 is 20 (y) and
        // operand1 is 10 (x).
        PostScriptObject operand2 = parser.popOperand();
        PostScriptObject operand1 = parser.popOperand();
        double x;
        // Integers are read through getValue2 and reals through getValue3; any other type, such as
        // a name or string, stops the operator here.
        if (TypeUtils.isInstance(operand1, PsInteger.class)) {
            x = ((PsInteger) operand1).getValue2();
        } else if (TypeUtils.isInstance(operand1, Real.class)) {
            x = ((Real) operand1).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'moveto' operator.");
        }
        if (TypeUtils.isInstance(operand2, PsInteger.class)) {
            y = ((PsInteger) operand2).getValue2();
        } else if (TypeUtils.isInstance(operand2, Real.class)) {
            y = ((Real) operand2).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'moveto' operator.");
        }
        // Only two coordinates are passed, so the vector is built from x and y alone.
        parser.getCurrentGraphicsState().moveTo(new Vector3D(x, y));
    }
}
