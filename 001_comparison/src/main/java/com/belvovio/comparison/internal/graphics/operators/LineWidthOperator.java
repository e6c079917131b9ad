/*
 * Sets the line width on the page store to the integer operand with code 12, with no conversion.
 * Operands with any other code are ignored.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class LineWidthOperator extends PclCommand {
    private Operand widthOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        // With no operand recorded, apply does nothing, and a context that is not a PageContent
        // makes the cast throw.
        if (widthOperand != null) {
            int value = getInteger(widthOperand);
            page.getStore().setLineWidth(value);
        }
    }

    @Override
    public String operatorName() {
        return toHex(146);
    }

    @Override
    protected void execute(Operand operand) {
        if ((operand.getCode() == 12)) {
            widthOperand = operand;
        }
    }
}
