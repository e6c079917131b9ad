/*
 * Implements erasepage by delegating to the parser's finishCurrentPath; it reads no operands, and
 * a null parser makes the call a no-op.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * the erasepage operator
 */
public class CellRange extends Operator {
    public CellRange() {
        super("erasepage");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.finishCurrentPath();
    }
}
