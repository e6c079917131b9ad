/*
 * Implements sin: it pops one number, treats it as an angle in degrees and pushes its sine as a
 * Real.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class SinOperator extends Operator {
    public SinOperator() {
        super("sin");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null) {
            return;
        }

        // An empty stack is ignored rather than treated as an error, so nothing is pushed.
        if (scanner.getOperandCount() < 1) {
            return;
        }

        PostScriptObject number = scanner.popOperand();
        double angle = 0;
        {
            double[] outPar = {angle};
            if (PostScriptObject.extractDouble(number, outPar)) {
                angle = outPar[0];
                
                // Degrees are converted to radians first, e.g. 90 becomes PI/2 and yields 1.0, and
                // 30 yields about 0.5.
                scanner.pushOperand(new Real(MathUtils.sin(angle * Math.PI / 180)));
            } else {
                // A non-numeric operand has already been popped when ParseException2 is thrown.
                angle = outPar[0];
                throw new ParseException2("Not valid operand for 'sin' operator.");
            }
        }
    }
}
