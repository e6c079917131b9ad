/*
 * Implements currentcolor by pushing each value of the current color state onto the operand stack
 * in array order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Current color operator.
 */
public class CurrentColorOperator extends Operator {

    public CurrentColorOperator() {
        super("currentcolor");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        // A missing parser, graphics state or color state means nothing is pushed.
        if (parser == null || parser.getCurrentGraphicsState() == null || parser.getCurrentGraphicsState().getColorState() == null) {
            return;
        }

        PostScriptObject[] values = parser.getCurrentGraphicsState().getColorState().getColorValues();
        // A null value array pushes nothing, and so does an empty one. No default is supplied,
        // unlike in currentcmykcolor.
        if (values == null) {
            return;
        }

        for (PostScriptObject value : values) {
            parser.pushOperand(value);
        }
    }
}
