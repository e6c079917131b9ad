/*
 * Implements setlinejoin. One operand is popped, converted with extractInt and stored as the line
 * join of the current graphics state.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetLineJoinOperator extends Operator {
    public SetLineJoinOperator() {
        super("setlinejoin");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        // With no parser or graphics state the call returns before popping, so the operand stays
        // on the stack.
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setlinejoin' operator.");
        }

        PostScriptObject obj = scanner.popOperand();

        // The integer is forwarded without checking its range. An operand that extractInt cannot
        // convert raises ParseException2 after it has already been popped.
        int lineJoin = 0;
        {
            int[] outPar = {lineJoin};
            if (!PostScriptObject.extractInt(obj, outPar)) {
                lineJoin = outPar[0];
                throw new ParseException2("Not valid operand for 'setlinejoin' operator.");
            }
            lineJoin = outPar[0];
        }

        scanner.getCurrentGraphicsState().setLineJoin(lineJoin);
    }
}
