/*
 * Sets a flag on the page store from the integer operand with code 42. A value of 1 maps to flag
 * 0, and any other value maps to flag 1.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class DashOperator extends PclCommand {
    private Operand phaseOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        if (phaseOperand != null) {
            int phase = getInteger(phaseOperand);
            // For example, an operand of 1 stores 0, while 0 or 2 both store 1. With no operand
            // the flag is left untouched.
            if (phase == 1)
                page.getStore().setFlag(0);
            else
                page.getStore().setFlag(1);
        }
    }

    @Override
    public String operatorName() {
        return toHex(110);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 42) {
            phaseOperand = operand;
        }
    }
}
