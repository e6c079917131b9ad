/*
 * Applies the code-48 point to the page through applyX and applyY, with true as the flag.
 * ScaleOperator passes false for the same operand code.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class TranslateOperator extends PclCommand {
    private Operand offsetOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        // The scale source is cast before the operand check, so a context whose scale source has
        // another type throws even when no offset is recorded.
        ScaleSource scale = (ScaleSource) context.getScaleSource();
        if (offsetOperand != null) {
            float[] values = getPoint(offsetOperand);
            // The x value goes to applyX before the y value goes to applyY.
            page.applyX(values[0], true);
            page.applyY(values[1], true);
        }
    }

    @Override
    public String operatorName() {
        return toHex(107);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 48) {
            offsetOperand = operand;
        }
    }
}
