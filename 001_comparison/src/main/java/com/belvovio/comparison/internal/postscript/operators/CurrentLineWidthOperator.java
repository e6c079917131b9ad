/*
 * Implements currentlinewidth by pushing the line width from the current graphics state as a Real,
 * or pushing nothing when the parser or its graphics state is null.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentlinewidth operator.
 */
public class CurrentLineWidthOperator extends Operator {
    public CurrentLineWidthOperator() {
        super("currentlinewidth");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getLineWidth()));
    }
}
