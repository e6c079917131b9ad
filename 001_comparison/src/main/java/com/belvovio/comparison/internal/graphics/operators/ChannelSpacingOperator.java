/*
 * Stores up to four integer operands by kind and, when executed, writes one spacing value into the
 * first, second or third channel of the page state, or into all three at once. acceptOperand has
 * to run before execute, because execute reads only the stored fields.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class ChannelSpacingOperator extends PclCommand {
    private Operand firstOperand;
    private Operand secondOperand;
    private Operand thirdOperand;
    private Operand fourthOperand;

    @Override
    public void execute(Context context) {
        // Only one branch runs. The first non-null field in the order first, second, third, fourth
        // wins, so an operand for channel one hides any others. With no operand stored, nothing
        // changes.
        PageContent currentState = (PageContent) context;
        // Channel 1 spacing
        if (this.firstOperand != null) {
            int value = getInteger(firstOperand);
            currentState.getState().getFirstChannel().setSpacing(value);
        }
        // Channel 2 spacing
        else if (this.secondOperand != null) {
            int value = getInteger(secondOperand);
            currentState.getState().getSecondChannel().setSpacing(value);
        }
        // Channel 3 spacing
        else if (this.thirdOperand != null) {
            int value = getInteger(thirdOperand);
            currentState.getState().getThirdChannel().setSpacing(value);
        }
        // Same spacing for all channels
        else if (this.fourthOperand != null) {
            int value = getInteger(fourthOperand);
            currentState.getState().getFirstChannel().setSpacing(value);
            currentState.getState().getSecondChannel().setSpacing(value);
            currentState.getState().getThirdChannel().setSpacing(value);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(148);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // Each check is independent, so a later operand of the same kind overwrites an earlier
        // one, and kinds outside 12 to 15 are ignored.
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
