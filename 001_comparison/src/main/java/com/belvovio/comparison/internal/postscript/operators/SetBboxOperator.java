/*
 * Implements setbbox: four numbers are popped as the lower-left and upper-right corners of a box
 * and stored on the current graphics state. Each coordinate may be an integer or a real. The box
 * must not be inverted on either axis; otherwise, or on a non-numeric operand, ParseException2 is
 * thrown.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.engine.core.render.lib.reflection.TypeUtils;

public class SetBboxOperator extends Operator {

    public SetBboxOperator() {
        super("setbbox");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // Four operands are required; with fewer the call throws before anything is popped.
        if (parser.getOperandCount() < 4)
            throw new ParseException2("Not valid operand for 'setbbox' operator.");

        // The pops run in reverse push order, so the last value pushed, ury, comes off first.
        PostScriptObject ury = parser.popOperand();
        PostScriptObject urx = parser.popOperand();
        PostScriptObject lly = parser.popOperand();
        PostScriptObject llx = parser.popOperand();

        // Each coordinate accepts a PsInteger, widened to double, or a Real; any other type throws
        // after all four operands are gone.
        double llxValue;
        if (TypeUtils.isInstanceOf(llx, PsInteger.class)) {
            llxValue = ((PsInteger) llx).getValue();
        }
        else if (TypeUtils.isInstanceOf(llx, Real.class)) {
            llxValue = ((Real) llx).getValue();
        }
        else {
            throw new ParseException2("Not valid operand for 'setbbox' operator.");
        }

        double llyValue;
        if (TypeUtils.isInstanceOf(lly, PsInteger.class)) {
            llyValue = ((PsInteger) lly).getValue();
        }
        else if (TypeUtils.isInstanceOf(lly, Real.class)) {
            llyValue = ((Real) lly).getValue();
        }
        else {
            throw new ParseException2("Not valid operand for 'setbbox' operator.");
        }

        double urxValue;
        if (TypeUtils.isInstanceOf(urx, PsInteger.class)) {
            urxValue = ((PsInteger) urx).getValue();
        }
        else if (TypeUtils.isInstanceOf(urx, Real.class)) {
            urxValue = ((Real) urx).getValue();
        }
        else {
            throw new ParseException2("Not valid operand for 'setbbox' operator.");
        }

        double uryValue;
        if (TypeUtils.isInstanceOf(ury, PsInteger.class)) {
            uryValue = ((PsInteger) ury).getValue();
        }
        else if (TypeUtils.isInstanceOf(ury, Real.class)) {
            uryValue = ((Real) ury).getValue();
        }
        else {
            throw new ParseException2("Not valid operand for 'setbbox' operator.");
        }

        // Equal corners pass, giving a zero-width or zero-height box: 0 0 10 10 is accepted, while
        // 10 0 5 20 throws because llx exceeds urx.
        if (llxValue > urxValue || llyValue > uryValue)
            throw new ParseException2("Not valid operand for 'setbbox' operator.");

        parser.getCurrentGraphicsState().setBoundingBox(llxValue, llyValue, urxValue, uryValue);
    }
}
