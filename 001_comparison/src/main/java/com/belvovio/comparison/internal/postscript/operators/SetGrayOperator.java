/*
 * Implements setgray by switching the current color space to the one named by GrayColorSpace. It
 * then pops as many operands as that space reports components and passes them to it in stack
 * order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.GrayColorSpace;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetGrayOperator extends Operator {
    public SetGrayOperator() {
        super("setgray");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        // The name is set before the operand check, so the switch stays in effect even when the
        // check below throws.
        scanner.getCurrentGraphicsState().setColorSpaceName(new GrayColorSpace().getName());
        // If the name does not resolve to a color space object, the call returns and the operands
        // are left on the stack.
        if (scanner.getCurrentGraphicsState().getColorSpace() == null) {
            return;
        }

        int componentCount = scanner.getCurrentGraphicsState().getColorSpace().getComponentCount();
        if (scanner.getOperandCount() < componentCount) {
            throw new ParseException2("Not valid operand for 'setgray' operator.");
        }

        PostScriptObject[] operands = new PostScriptObject[componentCount];
        for (int i = componentCount - 1; i >= 0; i--) {
            operands[i] = scanner.popOperand();
        }

        scanner.getCurrentGraphicsState().getColorSpace().setComponents(operands);
    }
}
