/*
 * Sets the miter limit on the page store from the integer operand with code 45, widened to float.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class MiterLimitOperator extends PclCommand {
    private Operand limitOperand;

    @Override
    public void apply(Context context) {
        if (limitOperand != null) {
            // The value is read with getInteger and then cast, so 10 is stored as 10.0f. With no
            // operand the limit is unchanged.
            int value = getInteger(limitOperand);
            ((PageContent) context).getStore().setMiterLimit((float) value);
        }
    }

    @Override
    public String operatorName() {
        return toHex(115);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 45) {
            limitOperand = operand;
        }
    }
}
