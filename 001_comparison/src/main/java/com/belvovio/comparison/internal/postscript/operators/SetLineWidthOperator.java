/*
 * Implements setlinewidth. It pops one operand, converts it to a double and stores it as the line
 * width of the current graphics state.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetLineWidthOperator extends Operator {
    public SetLineWidthOperator() {
        super("setlinewidth");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        // An empty stack is an error here rather than a silent no-op.
        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setlinewidth' operator.");
        }

        PostScriptObject obj = scanner.popOperand();

        // extractDouble fills outPar[0], and the value is passed on with no check on sign or size.
        // A non-numeric operand throws ParseException2.
        double lineWidth = 0;
        {
            double[] outPar = {lineWidth};
            if (!PostScriptObject.extractDouble(obj, outPar)) {
                lineWidth = outPar[0];
                throw new ParseException2("Not valid operand for 'setlinewidth' operator.");
            }
            lineWidth = outPar[0];
        }

        scanner.getCurrentGraphicsState().setLineWidth(lineWidth);
    }
}
