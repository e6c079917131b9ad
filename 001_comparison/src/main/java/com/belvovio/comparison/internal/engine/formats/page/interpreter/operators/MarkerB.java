/*
 * Implements dup. The top operand is popped and pushed back, followed by the result of its copy(),
 * so the stack grows by one. An empty stack is left untouched rather than raising an error.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

/**
 * the dup operator
 */
public class MarkerB extends Operator {
    public MarkerB() {
        super("dup");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 1)
            return;

        PostScriptObject first = parser.popOperand();
        PostScriptObject second = first.copy();
        parser.pushOperand(first);
        parser.pushOperand(second);
    }
}
