/*
 * Implements the arc operator. It takes five numeric operands off the parser's operand stack,
 * converts each to a double and asks the current graphics state to add a circular arc around a
 * center point. Nothing is pushed back, so the net effect on the stack is the loss of five
 * operands.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.pdf.engine.types.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.pdf.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Arc operator.
 */
public class ArcOperator extends Operator {

    public ArcOperator() {
        super("arc");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        // A null parser is ignored silently rather than reported, so no operands are consumed.
        if (parser == null) {
            return;
        }

        // The count is checked before any pop, so a short stack throws with its contents
        // untouched. A type error further down comes after all five operands are already popped.
        if (parser.getOperandCount() < 5) {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        // Going by the pop order, the stack is read as x y angle1 angle2 radius, bottom to top,
        // with radius on top. For example, 100 200 0 90 50 gives center (100, 200), angle1 0,
        // angle2 90 and radius 50.
        PostScriptObject r = parser.popOperand();
        PostScriptObject a1 = parser.popOperand();
        PostScriptObject a2 = parser.popOperand();
        PostScriptObject y = parser.popOperand();
        PostScriptObject x = parser.popOperand();
        double radius;
        // Each operand may be an integer or a real, and both are widened to double. Any other
        // object type aborts the operator.
        if (TypeUtils.isInstanceOf(r, PsInteger.class)) {
            radius = ((PsInteger) r).getValue();
        } else if (TypeUtils.isInstanceOf(r, Real.class)) {
            radius = ((Real) r).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        double y_0;
        if (TypeUtils.isInstanceOf(y, PsInteger.class)) {
            y_0 = ((PsInteger) y).getValue();
        } else if (TypeUtils.isInstanceOf(y, Real.class)) {
            y_0 = ((Real) y).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        double x_0;
        if (TypeUtils.isInstanceOf(x, PsInteger.class)) {
            x_0 = ((PsInteger) x).getValue();
        } else if (TypeUtils.isInstanceOf(x, Real.class)) {
            x_0 = ((Real) x).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        // a2 was popped third, so it holds the first angle, while a1, popped second, holds the
        // second angle.
        double angle1;
        if (TypeUtils.isInstanceOf(a2, PsInteger.class)) {
            angle1 = ((PsInteger) a2).getValue();
        } else if (TypeUtils.isInstanceOf(a2, Real.class)) {
            angle1 = ((Real) a2).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        double angle2;
        if (TypeUtils.isInstanceOf(a1, PsInteger.class)) {
            angle2 = ((PsInteger) a1).getValue();
        } else if (TypeUtils.isInstanceOf(a1, Real.class)) {
            angle2 = ((Real) a1).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arc' operator.");
        }

        // The center is formed from x_0 and y_0 alone; the angles and radius pass through
        // unchanged.
        parser.getCurrentGraphicsState().arc(new Vector3D(x_0, y_0), angle1, angle2, radius);
    }
}
