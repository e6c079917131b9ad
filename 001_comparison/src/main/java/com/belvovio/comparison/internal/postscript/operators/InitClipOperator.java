/*
 * Implements the PostScript initclip operator: it takes no operands and calls initClip on the
 * parser's current graphics state to reset its clipping, while a null parser makes it a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class InitClipOperator extends Operator {
    public InitClipOperator() {
        super("initclip");
    }

    @Override // com.belvovio.comparison.internal.postscript.operators.Operator
    public void execute(PdfObjectParser parser) {
        if (parser == null) {
            return;
        }
        parser.getCurrentGraphicsState().initClip();
    }
}
