/*
 * Implements setmiterlimit. It pops one numeric operand, requires it to be at least 1 and stores
 * it as the miter limit of the current graphics state.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetMiterLimitOperator extends Operator {
    public SetMiterLimitOperator() {
        super("setmiterlimit");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setmiterlimit' operator.");
        }

        PostScriptObject obj = scanner.popOperand();

        // extractDouble writes the converted number into outPar[0].
        double miterLimit = 0;
        {
            double[] outPar = {miterLimit};
            if (!PostScriptObject.extractDouble(obj, outPar)) {
                miterLimit = outPar[0];
                throw new ParseException2("Not valid operand for 'setmiterlimit' operator.");
            }
            miterLimit = outPar[0];
        }

        // Values below 1 are rejected, e.g. 0.5 throws ParseException2 while 1.0 and 10 are
        // accepted. The operand has already been popped when this happens.
        if (miterLimit < 1) {
            throw new ParseException2("Not valid operand for 'setmiterlimit' operator.");
        }

        scanner.getCurrentGraphicsState().setMiterLimit(miterLimit);
    }
}
