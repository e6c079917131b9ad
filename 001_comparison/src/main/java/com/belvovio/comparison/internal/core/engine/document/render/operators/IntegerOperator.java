/*
 * Keeps the operand with attribute id 92, and on apply passes its integer value to
 * setIntegerParameter on the page's graphics state. apply does nothing if execute never received
 * that id.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;

public class IntegerOperator extends PclCommand {
    private Operand valueOperand;

    @Override
    public void apply(Context context) {
        if (this.valueOperand != null) {
            // getInteger is inherited from PclCommand. The context is cast to PageContent, so any
            // other Context type fails here.
            int value = this.getInteger(this.valueOperand);
            ((PageContent)context).getGraphicsState().setIntegerParameter(value);
        }

    }

    @Override public String operatorName() {
        return toHex(86);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 92) {
            this.valueOperand = operand;
        }

    }
}
