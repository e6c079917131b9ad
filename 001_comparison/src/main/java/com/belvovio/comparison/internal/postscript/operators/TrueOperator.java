/*
 * Implements the true operator, which reads no operands and pushes a new boolean true onto the
 * operand stack; a null parser is ignored.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class TrueOperator extends Operator {

    public TrueOperator() {
        super("true");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.pushOperand(new PostScriptBoolean(true));
    }
}
