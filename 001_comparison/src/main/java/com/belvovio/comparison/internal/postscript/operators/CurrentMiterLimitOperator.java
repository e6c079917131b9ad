/*
 * Implements currentmiterlimit by pushing the miter limit from the current graphics state as a
 * Real; when the parser or its graphics state is null, nothing is pushed.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentmiterlimit operator.
 */
public class CurrentMiterLimitOperator extends Operator {
    public CurrentMiterLimitOperator() {
        super("currentmiterlimit");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getMiterLimit()));
    }
}
