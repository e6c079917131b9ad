/*
 * Sets character spacing on the page store from the integer operand with code 43, converting it
 * through FontUnits before storing it.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.FontUnits;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class CharSpacingOperator extends PclCommand {
    private Operand spacingOperand;

    @Override
    public void apply(Context context) {
        // Without a recorded operand the spacing is left unchanged, and the context must be a
        // PageContent or the cast throws ClassCastException.
        if (spacingOperand != null) {
            int value = FontUnits.convert(getInteger(spacingOperand));
            ((PageContent) context).getStore().setCharSpacing(value);
        }
    }

    @Override
    public String operatorName() {
        return toHex(113);
    }

    @Override
    protected void execute(Operand operand) {
        // A later operand with code 43 replaces an earlier one.
        if (operand.getCode() == 43) {
            spacingOperand = operand;
        }
    }
}
