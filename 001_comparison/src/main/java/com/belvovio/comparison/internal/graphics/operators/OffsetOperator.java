/*
 * Shifts the text matrix offset by an integer operand of kind 24 and marks the context changed.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class OffsetOperator extends PclCommand {
    private Operand offsetOperand;

    @Override
    public void execute(Context context) {
        PageContent currentState = (PageContent) context;
        // If no operand was accepted, neither the offset nor the change flag is touched.
        if (this.offsetOperand != null) {
            // The amount is added to the current offset, not assigned. An offset of 10 with
            // operand -3 becomes 7, and repeated calls accumulate.
            int value = getInteger(this.offsetOperand);
            int offset = currentState.getState().getTextMatrix().getOffset();
            offset += value;
            // Set text symbols offset
            currentState.getState().getTextMatrix().setOffset(offset);
            currentState.markChanged(true);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(118);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        if (operand.getKind() == 24) {
            this.offsetOperand = operand;
        }
    }
}
