/*
 * Implements setcmykcolor: switches the current graphics state to the CMYK color space by name,
 * then pops as many operands as that color space has components and hands them to setComponents in
 * push order. The call does nothing without a graphics state or when no color space results.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.CmykColorSpace;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetCmykColorOperator extends Operator {

    public SetCmykColorOperator() {
        super("setcmykcolor");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        // The color space is set by name first, and the component count is then read from whatever
        // object the graphics state returns.
        parser.getCurrentGraphicsState().setColorSpaceName(new CmykColorSpace().getName());
        // If no color space results, the call returns with the operands left untouched.
        if (parser.getCurrentGraphicsState().getColorSpace() == null)
            return;

        int n = parser.getCurrentGraphicsState().getColorSpace().getComponentCount();
        // Too few operands throws before any are popped.
        if (parser.getOperandCount() < n)
            throw new ParseException2("Not valid operand for 'setcmykcolor' operator.");

        PostScriptObject[] values = new PostScriptObject[n];
        // Filling from the last index puts the deepest operand first: for c m y k on the stack
        // with k on top, values ends up in c, m, y, k order.
        for (int i = values.length - 1; i >= 0; i--)
            values[i] = parser.popOperand();

        parser.getCurrentGraphicsState().getColorSpace().setComponents(values);
    }
}
