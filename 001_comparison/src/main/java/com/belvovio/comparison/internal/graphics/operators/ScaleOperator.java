/*
 * Applies the code-48 point to the page, passing x to applyX and y to applyY, each with false as
 * the second argument.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class ScaleOperator extends PclCommand {
    private Operand scaleOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        if (scaleOperand != null) {
            float[] values = getPoint(scaleOperand);
            // TranslateOperator makes the same two calls with true, and that flag is the only
            // difference between the two commands.
            page.applyX(values[0], false);
            page.applyY(values[1], false);
        }
    }

    @Override
    public String operatorName() {
        return toHex(108);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 48) {
            scaleOperand = operand;
        }
    }
}
