/*
 * Implements ucache by switching the parser into lenient mode. No operands are read or pushed, and
 * a null parser is ignored.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class UcacheOperator extends Operator{
    public UcacheOperator() {
        super("ucache");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        parser.setLenient(true);
    }
}
