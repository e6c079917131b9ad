/*
 * Stores the operand with attribute id 95 during execute. On apply, it reads that operand as a
 * number and passes it to setSecondaryParameter on the page's graphics state; without the operand,
 * apply does nothing.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;

public class FloatOperator extends PclCommand {
    private Operand valueOperand;

    @Override
    public void apply(Context context) {
        if (this.valueOperand != null) {
            // The line below casts the context to PageContent, so any other Context type fails
            // there.
            float value = this.getNumber(this.valueOperand);
            ((PageContent)context).getGraphicsState().setSecondaryParameter(value);
        }

    }

    @Override public String operatorName() {
        return toHex(125);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 95) {
            this.valueOperand = operand;
        }

    }
}
