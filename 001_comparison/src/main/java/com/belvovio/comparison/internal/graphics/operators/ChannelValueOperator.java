/*
 * Stores operands by kind and, on execute, writes an integer value into the first, second or third
 * channel of the page state, or into all three at once. Operands must be accepted before execute
 * reads them.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class ChannelValueOperator extends PclCommand {
    private Operand firstOperand;
    private Operand secondOperand;
    private Operand thirdOperand;
    private Operand fourthOperand;

    @Override
    public void execute(Context context) {
        // The chain stops at the first stored operand. The all-channels operand of kind 12
        // therefore takes effect only when kinds 13, 14 and 15 are all absent. If nothing is
        // stored, the state is left as it is.
        PageContent currentState = (PageContent) context;
        // Channel 1 value
        if (this.firstOperand != null) {
            int value = getInteger(firstOperand);
            currentState.getState().getFirstChannel().setValue(value);
        }
        // Channel 2 value
        else if (this.secondOperand != null) {
            int value = getInteger(secondOperand);
            currentState.getState().getSecondChannel().setValue(value);
        }
        // Channel 3 value
        else if (this.thirdOperand != null) {
            int value = getInteger(thirdOperand);
            currentState.getState().getThirdChannel().setValue(value);
        }
        // Same value for all channels
        else if (this.fourthOperand != null) {
            int value = getInteger(fourthOperand);
            currentState.getState().getFirstChannel().setValue(value);
            currentState.getState().getSecondChannel().setValue(value);
            currentState.getState().getThirdChannel().setValue(value);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(126);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // Kinds 13, 14, 15 and 12 map to the four fields in turn, and a repeated kind keeps the
        // last operand.
        if (operand.getKind() == 13) {
            this.firstOperand = operand;
        }

        if (operand.getKind() == 14) {
            this.secondOperand = operand;
        }

        if (operand.getKind() == 15) {
            this.thirdOperand = operand;
        }

        if (operand.getKind() == 12) {
            this.fourthOperand = operand;
        }
    }
}
