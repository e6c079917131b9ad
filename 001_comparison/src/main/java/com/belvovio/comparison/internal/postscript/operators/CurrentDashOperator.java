/*
 * Implements the currentdash operator by reading the dash pattern and phase from the parser's
 * current graphics state and pushing both as operands. The pattern goes on first as an array of
 * reals and the phase second, so the phase ends up on top of the stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Postscript currentdash operator.
 */
public class CurrentDashOperator extends Operator {
    public CurrentDashOperator() {
        super("currentdash");
    }
    @Override
    public void execute(PdfObjectParser parser) {
        // Without a parser or graphics state there is nothing to read, so nothing is pushed.
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        float[] dashArray = parser.getCurrentGraphicsState().getDashArray();
        PostScriptObject[] postScriptObjects;
        // A null array and an empty array both become an empty PostScript array, so two operands
        // are pushed either way.
        if (dashArray == null || dashArray.length == 0) {
            postScriptObjects = new PostScriptObject[0];
        } else {
            postScriptObjects = new PostScriptObject[dashArray.length];
            for (int i = 0; i < dashArray.length; i++) {
                postScriptObjects[i] = new Real(dashArray[i]);
            }
        }

        parser.pushOperand(new PostScriptArray(postScriptObjects));
        parser.pushOperand(new Real(parser.getCurrentGraphicsState().getDashPhase()));
    }
}
