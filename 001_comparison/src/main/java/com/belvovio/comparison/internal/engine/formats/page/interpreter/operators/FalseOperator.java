/*
 * Implements false, which consumes nothing and pushes a new PostScriptBoolean holding false onto
 * the parser's operand stack, growing it by one; a null parser is ignored.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;

/**
 * the false operator
 */
public class FalseOperator extends Operator {
    public FalseOperator() {
        super("false");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.pushOperand(new PostScriptBoolean(false));
    }
}
