/*
 * Sets the line width in the page's graphics state from one numeric operand of kind 47.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class LineWidthOperator2 extends PclCommand {
    private Operand widthOperand;

    @Override
    public void execute(Context context) {
        // Without that operand, execute does nothing. The value is read as a float through
        // getNumber, so a width such as 0.5 stays fractional instead of being truncated.
        if (this.widthOperand != null) {
            float width = getNumber(this.widthOperand);
            ((PageContent) context).getState().setLineWidth(width);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(122);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        if (operand.getKind() == 47) {
            this.widthOperand = operand;
        }
    }
}
