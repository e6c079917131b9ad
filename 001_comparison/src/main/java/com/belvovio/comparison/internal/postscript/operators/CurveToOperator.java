/*
 * Implements curveto by popping six numeric operands, each an integer or a real, and adding a
 * cubic Bézier segment to the current graphics state's path. The operands give two control points
 * and an end point. They come off the stack in reverse, so the last one popped, the deepest,
 * becomes the first control point's X. Any operand that is not a number raises ParseException2
 * after all six have already been popped.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.rendering.core.imaging.postscript.types.TypeUtils;

/**
 * Postscript curveto operator.
 */
public class CurveToOperator extends Operator {
    public CurveToOperator() {
        super("curveto");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // Checking the count first makes a short stack fail before anything is popped, so the
        // stack is left as it was.
        if (parser.getOperandCount() < 6) {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Pop the six numeric operands representing the curve control points
        PostScriptObject postScriptObject1 = parser.popOperand();
        // Example: for "1 2 3 4 5 6 curveto" the first pop returns 6 and the sixth returns 1, so
        // postScriptObject6 holds 1 and postScriptObject1 holds 6.
        PostScriptObject postScriptObject2 = parser.popOperand();
        PostScriptObject postScriptObject3 = parser.popOperand();
        PostScriptObject postScriptObject4 = parser.popOperand();
        PostScriptObject postScriptObject5 = parser.popOperand();
        PostScriptObject postScriptObject6 = parser.popOperand();

        // Determine the X of the first control point
        double realVal1;
        // An integer is read through getValue2 and a real through getValue3, and both are widened
        // to double. Each of the six blocks repeats this pattern for its own operand.
        if (TypeUtils.isInstance(postScriptObject6, PsInteger.class)) {
            realVal1 = ((PsInteger) postScriptObject6).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject6, Real.class)) {
            realVal1 = ((Real) postScriptObject6).getValue3();
        } else {
            // Any other type, such as a name or a string, aborts the operator; the operands popped
            // so far are not pushed back.
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Determine the Y of the first control point
        double realVal2;
        // Continuing the example, postScriptObject5 holds 2, so the first control point is (1, 2).
        if (TypeUtils.isInstance(postScriptObject5, PsInteger.class)) {
            realVal2 = ((PsInteger) postScriptObject5).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject5, Real.class)) {
            realVal2 = ((Real) postScriptObject5).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Determine the X of the second control point
        double realVal3;
        // In the example the second control point comes from 3 and 4, giving (3, 4).
        if (TypeUtils.isInstance(postScriptObject4, PsInteger.class)) {
            realVal3 = ((PsInteger) postScriptObject4).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject4, Real.class)) {
            realVal3 = ((Real) postScriptObject4).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Determine the Y of the second control point
        double realVal4;
        if (TypeUtils.isInstance(postScriptObject3, PsInteger.class)) {
            realVal4 = ((PsInteger) postScriptObject3).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject3, Real.class)) {
            realVal4 = ((Real) postScriptObject3).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Determine the X of the the ending point
        double realVal5;
        // The end point comes from the two topmost operands, postScriptObject2 and
        // postScriptObject1, which gives (5, 6) in the example.
        if (TypeUtils.isInstance(postScriptObject2, PsInteger.class)) {
            realVal5 = ((PsInteger) postScriptObject2).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject2, Real.class)) {
            realVal5 = ((Real) postScriptObject2).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Determine the Y of the the ending point
        double realVal6;
        if (TypeUtils.isInstance(postScriptObject1, PsInteger.class)) {
            realVal6 = ((PsInteger) postScriptObject1).getValue2();
        } else if (TypeUtils.isInstance(postScriptObject1, Real.class)) {
            realVal6 = ((Real) postScriptObject1).getValue3();
        } else {
            throw new ParseException2("Not valid operand for 'curveto' operator.");
        }

        // Apply a Bézier curve from the current point to a new point
        parser.getCurrentGraphicsState().curveTo(
                new Vector3D(realVal1, realVal2),
                new Vector3D(realVal3, realVal4),
                new Vector3D(realVal5, realVal6)
        );
    }
}
