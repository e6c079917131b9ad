/*
 * Implements setlinecap by popping one operand, reading it as an integer and storing it as the
 * line cap of the current graphics state.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetLineCapOperator extends Operator {
    public SetLineCapOperator() {
        super("setlinecap");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        // A missing parser or graphics state returns without touching the stack.
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        if (scanner.getOperandCount() < 1) {
            throw new ParseException2("Not valid operand for 'setlinecap' operator.");
        }

        PostScriptObject obj = scanner.popOperand();

        // No range check is made here. Any integer that extractInt accepts is passed on, while a
        // value it rejects throws ParseException2.
        int lineCap = 0;
        {
            int[] outPar = {lineCap};
            if (!PostScriptObject.extractInt(obj, outPar)) {
                lineCap = outPar[0];
                throw new ParseException2("Not valid operand for 'setlinecap' operator.");
            }
            lineCap = outPar[0];
        }

        scanner.getCurrentGraphicsState().setLineCap(lineCap);
    }
}
