/*
 * Implements sethsbcolor by selecting the color space named DeviceHSB. It then hands that space as
 * many popped operands as it has components, keeping their stack order.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetHsbColorOperator extends Operator {
    public SetHsbColorOperator() {
        super("sethsbcolor");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null) {
            return;
        }

        // The space is set first, so the component count below comes from the HSB space rather
        // than the previously active one. The switch remains even if too few operands then cause a
        // throw.
        scanner.getCurrentGraphicsState().setColorSpaceName("DeviceHSB");
        if (scanner.getCurrentGraphicsState().getColorSpace() == null) {
            return;
        }

        int componentCount = scanner.getCurrentGraphicsState().getColorSpace().getComponentCount();
        if (scanner.getOperandCount() < componentCount) {
            throw new ParseException2("Not valid operand for 'sethsbcolor' operator.");
        }

        // The reverse fill keeps the deepest operand first, so with three components h s b on the
        // stack map to indexes 0, 1 and 2.
        PostScriptObject[] operands = new PostScriptObject[componentCount];
        for (int i = componentCount - 1; i >= 0; i--) {
            operands[i] = scanner.popOperand();
        }

        scanner.getCurrentGraphicsState().getColorSpace().setComponents(operands);
    }
}
