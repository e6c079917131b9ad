/*
 * Implements exit by switching the parser's skip-errors flag on through setSkipErrors(true); it
 * reads no operands and leaves the stack as it was.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the exit operator
 */
public class Placeholder extends Operator {
    public Placeholder() {
        super("exit");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.setSkipErrors(true);
    }
}
