/*
 * Implements cos: pops one number, treats it as degrees and pushes its cosine as a Real. An empty
 * stack is ignored, and a non-numeric operand throws ParseException2.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class CosOperator extends Operator {

    public CosOperator() {
        super("cos");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 1)
            return;

        // the operand is given in degrees
        double[] x = { 0 };
        // Degrees are converted to radians before MathUtils.cos, so 60 becomes π/3 and the pushed
        // result is 0.5.
        if (PostScriptObject.extractDouble(parser.popOperand(), x))
            parser.pushOperand(new Real(MathUtils.cos(x[0] * Math.PI / 180)));
        else
            throw new ParseException2("Not valid operand for 'cos' operator.");
    }
}
