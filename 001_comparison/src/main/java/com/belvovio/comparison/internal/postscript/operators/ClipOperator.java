/*
 * Implements clip by passing the work to the parser's current graphics state. The operand stack is
 * neither read nor changed, and a null parser makes the call a no-op.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The clip operator
 */
public class ClipOperator extends Operator {
    public ClipOperator() {
        super("clip");
    }

    /**
     * Clips graphics in accordance with current path
     * clip   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null) return;
        parser.getCurrentGraphicsState().clip();
    }
}
