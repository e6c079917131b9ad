/*
 * Implements the arcto operator. It pops two points and a radius, has the graphics state build the
 * arc through arcTo, and pushes four reals: the x and y of the resulting arc's first point, then
 * those of its second point. The net stack change is five operands consumed and four produced.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.pdf.engine.types.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.pdf.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcShape;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Arc to operator.
 */
public class ArctoOperator extends Operator {

    public ArctoOperator() {
        super("arcto");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        // A null parser makes the operator a no-op, so nothing is popped or pushed.
        if (parser == null) {
            return;
        }

        // The count is verified before any pop, so an underfull stack throws unchanged. A
        // non-numeric operand found later throws after all five have been removed.
        if (parser.getOperandCount() < 5) {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        // The layout is x1 y1 x2 y2 radius with radius on top. For example, 0 0 10 0 5 gives
        // points (0, 0) and (10, 0) with radius 5.
        PostScriptObject rad = parser.popOperand();
        PostScriptObject y2 = parser.popOperand();
        PostScriptObject x2 = parser.popOperand();
        PostScriptObject y1 = parser.popOperand();
        PostScriptObject x1 = parser.popOperand();
        double radius;
        // Integer and real operands are both accepted and widened to double; any other type aborts
        // with a parse error.
        if (TypeUtils.isInstanceOf(rad, PsInteger.class)) {
            radius = ((PsInteger) rad).getValue();
        } else if (TypeUtils.isInstanceOf(rad, Real.class)) {
            radius = ((Real) rad).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        double y1_0;
        if (TypeUtils.isInstanceOf(y1, PsInteger.class)) {
            y1_0 = ((PsInteger) y1).getValue();
        } else if (TypeUtils.isInstanceOf(y1, Real.class)) {
            y1_0 = ((Real) y1).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        double x1_0;
        if (TypeUtils.isInstanceOf(x1, PsInteger.class)) {
            x1_0 = ((PsInteger) x1).getValue();
        } else if (TypeUtils.isInstanceOf(x1, Real.class)) {
            x1_0 = ((Real) x1).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        double y2_0;
        if (TypeUtils.isInstanceOf(y2, PsInteger.class)) {
            y2_0 = ((PsInteger) y2).getValue();
        } else if (TypeUtils.isInstanceOf(y2, Real.class)) {
            y2_0 = ((Real) y2).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        double x2_0;
        if (TypeUtils.isInstanceOf(x2, PsInteger.class)) {
            x2_0 = ((PsInteger) x2).getValue();
        } else if (TypeUtils.isInstanceOf(x2, Real.class)) {
            x2_0 = ((Real) x2).getValue();
        } else {
            throw new ParseException2("Not valid operand for 'arcto' operator.");
        }

        // The shape returned by arcTo supplies the endpoints reported back to the program; the
        // four values pushed below come only from it.
        ArcShape arc = parser.getCurrentGraphicsState().arcTo(new Vector3D(x1_0, y1_0), new Vector3D(x2_0, y2_0), radius);
        Vector3D first = arc.getFirstPoint();
        Vector3D second = arc.getSecondPoint();

        // The values go on as x then y of the first point, then x then y of the second, so the
        // second point's y ends on top. Each one is a Real even when all inputs were integers.
        parser.pushOperand(new Real(first.getX()));
        parser.pushOperand(new Real(first.getY()));
        parser.pushOperand(new Real(second.getX()));
        parser.pushOperand(new Real(second.getY()));
    }
}
