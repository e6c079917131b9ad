/*
 * Implements currentlinecap by pushing the line cap from the current graphics state as a
 * PsInteger, or pushing nothing when the parser or its graphics state is null.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentlinecap operator.
 */
public class CurrentLineCapOperator extends Operator {
    public CurrentLineCapOperator() {
        super("currentlinecap");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        parser.pushOperand(new PsInteger(parser.getCurrentGraphicsState().getLineCap()));
    }
}
