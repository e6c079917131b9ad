/*
 * Stores the operand with attribute id 80. On apply, it reads that operand as a number and sets it
 * as the graphics state's primary parameter; without the operand, apply has no effect.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;

public class ScalarOperator extends PclCommand {
    private Operand valueOperand;

    @Override
    public void apply(Context context) {
        if (this.valueOperand != null) {
            // getNumber yields a float here, and the context is cast to PageContent before the
            // setter is called.
            float value = this.getNumber(this.valueOperand);
            ((PageContent)context).getGraphicsState().setPrimaryParameter(value);
        }

    }

    @Override public String operatorName() {
        return toHex(100);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 80) {
            this.valueOperand = operand;
        }

    }
}
