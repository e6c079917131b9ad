/*
 * Implements div by popping the divisor, then the dividend, and pushing their quotient as a real.
 * For example, "10 4 div" pops 4 and then 10 and pushes 2.5.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.rendering.core.imaging.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript div operator.
 */
public class DivOperator extends Operator {
    public DivOperator() {
        super("div");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }

        // Check if operand stack contains at least 2 elements
        if (parser.getOperandCount() < 2) {
            // Nothing is popped, so the stack stays as it was.
            return;
        }

        // Retrieve numerator and denominator
        double[] dividerVal = {0};
        double[] dividerResult = {0};
        // The && chain stops popping as soon as one extraction fails, so a bad divisor leaves the
        // dividend on the stack. The divisor must be strictly above or below zero, which rejects
        // 0, -0.0 and NaN.
        boolean isDividerValValid = PostScriptObject.extractDouble(parser.popOperand(), dividerVal) && PostScriptObject.extractDouble(parser.popOperand(), dividerResult) && (dividerVal[0] > 0 || dividerVal[0] < 0);

        // Perform division and push the result onto the operand stack
        if (isDividerValValid) {
            parser.pushOperand(new Real(dividerResult[0] / dividerVal[0]));
        } else {
            throw new ParseException2("Not valid operand for 'div' operator.");
        }
    }
}
