/*
 * Implements the eq operator. It takes the two topmost operands off the parser's stack and
 * compares them with PostScriptObject.isEqual. It pushes the result back as one PostScriptBoolean,
 * so the stack shrinks by one.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

/**
 * the eq operator
 */
public class Cell extends Operator {
    public Cell() {
        super("eq");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // Both operands are required. With fewer than two, nothing is popped and a ParseException2
        // is thrown.
        if (parser.getOperandCount() < 2)
            throw new ParseException2("Not valid operand for 'eq' operator.");

        PostScriptObject first = parser.popOperand();
        PostScriptObject second = parser.popOperand();
        parser.pushOperand(new PostScriptBoolean(PostScriptObject.isEqual(first, second)));
    }
}
