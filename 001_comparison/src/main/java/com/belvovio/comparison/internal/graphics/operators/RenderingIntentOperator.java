/*
 * Sets the alignment on the page store from the integer operand with code 44, mapped through
 * TextAlignment2.toAlignment before storing.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.TextAlignment2;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class RenderingIntentOperator extends PclCommand {
    private Operand intentOperand;

    @Override
    public void apply(Context context) {
        if (intentOperand != null) {
            // With no operand the alignment is unchanged, and a repeated code-44 operand replaces
            // the earlier one. The context must be a PageContent.
            int alignment = TextAlignment2.toAlignment(getInteger(intentOperand));
            ((PageContent) context).getStore().setAlignment(alignment);
        }
    }

    @Override
    public String operatorName() {
        return toHex(114);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 44) {
            intentOperand = operand;
        }
    }
}
