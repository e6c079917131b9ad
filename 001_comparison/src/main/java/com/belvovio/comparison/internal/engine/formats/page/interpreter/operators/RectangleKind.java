/*
 * Implements exch. The two topmost operands are popped and pushed back in the order they came off,
 * which swaps them: a stack of 1 2, with 2 on top, becomes 2 1. With fewer than two operands
 * nothing happens.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

/**
 * the exch operator
 */
public class RectangleKind extends Operator {
    public RectangleKind() {
        super("exch");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 2)
            return;

        PostScriptObject first = parser.popOperand();
        PostScriptObject second = parser.popOperand();
        parser.pushOperand(first);
        parser.pushOperand(second);
    }
}
