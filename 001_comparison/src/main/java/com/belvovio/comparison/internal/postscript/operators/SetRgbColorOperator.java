/*
 * Implements setrgbcolor by selecting the color space named by DeviceRgbColorSpace. It then pops
 * one operand per component of that space and hands them over with the deepest operand first.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.colorspace.DeviceRgbColorSpace;
import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetRgbColorOperator extends Operator {
    public SetRgbColorOperator() {
        super("setrgbcolor");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        // The switch happens before the operands are checked, so it remains even if too few
        // operands cause a throw.
        scanner.getCurrentGraphicsState().setColorSpaceName(new DeviceRgbColorSpace().getName());
        if (scanner.getCurrentGraphicsState().getColorSpace() == null) {
            return;
        }

        int componentCount = scanner.getCurrentGraphicsState().getColorSpace().getComponentCount();
        if (scanner.getOperandCount() < componentCount) {
            throw new ParseException2("Not valid operand for 'setrgbcolor' operator.");
        }

        PostScriptObject[] operands = new PostScriptObject[componentCount];
        // For "0.2 0.4 0.6 setrgbcolor" with three components, the loop fills index 2 with 0.6
        // first and ends with {0.2, 0.4, 0.6}.
        for (int i = componentCount - 1; i >= 0; i--) {
            operands[i] = scanner.popOperand();
        }

        scanner.getCurrentGraphicsState().getColorSpace().setComponents(operands);
    }
}
