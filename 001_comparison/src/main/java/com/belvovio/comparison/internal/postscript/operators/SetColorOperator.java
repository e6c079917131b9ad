/*
 * Implements setcolor by taking as many operands as the current color space has components and
 * handing them to that space. It does nothing when there is no parser, graphics state or color
 * space.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.rendering.postscript.exceptions.ParseException2;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public class SetColorOperator extends Operator {
    public SetColorOperator() {
        super("setcolor");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null || scanner.getCurrentGraphicsState() == null ||
                scanner.getCurrentGraphicsState().getColorSpace() == null) {
            return;
        }

        int componentCount = scanner.getCurrentGraphicsState().getColorSpace().getComponentCount();
        if (scanner.getOperandCount() < componentCount) {
            throw new ParseException2("Not valid operand for 'setcolor' operator.");
        }
        PostScriptObject[] operands = new PostScriptObject[componentCount];
        // The array is filled from the last index down so the deepest operand lands at index 0.
        // With three components and 0.1 0.2 0.3 on the stack, operands becomes {0.1, 0.2, 0.3}.
        for (int i = componentCount - 1; i >= 0; i--) {
            operands[i] = scanner.popOperand();
        }
        scanner.getCurrentGraphicsState().getColorSpace().setComponents(operands);
    }
}
