/*
 * Implements rectclip by popping four numbers and clipping the current graphics state to a Box
 * built from them.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.graphics.rendering.postscript.exceptions.ParseException;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class RectclipOperator extends Operator{
    public RectclipOperator() { super("rectclip"); }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        if (parser.getOperandCount() < 4)
            throw new ParseException("Not valid operand for 'rectclip' operator.");

        float width=0f, height=0f, x=0f, y=0f;

        // These one-element arrays serve as out-parameters, which extractFloat fills when the
        // operand is numeric.
        float[] h = {0};
        float[] w = {0};
        float[] vx = {0};
        float[] vy = {0};

        // The && chain short-circuits: the first operand that fails extraction stops any further
        // pops, so the remaining operands stay on the stack.
        if (!(PostScriptObject.extractFloat(parser.popOperand(), h) &&
                PostScriptObject.extractFloat(parser.popOperand(), w) &&
                PostScriptObject.extractFloat(parser.popOperand(), vx) &&
                PostScriptObject.extractFloat(parser.popOperand(), vy)))
            throw new ParseException("Not valid operand for 'rectclip' operator.");

        width = w[0];
        height = h[0];
        x = vx[0];
        y = vy[0];

        // Box receives the values in push order. For pushed 10 20 30 40, h is 40, w is 30, vx is
        // 20 and vy is 10, which gives Box(10, 20, 30, 40).
        parser.getCurrentGraphicsState().clip(new Box(y, x, width, height));
    }
}
