/*
 * Sets the line cap on the page store from the integer operand with code 71, passing it through
 * PixelFormatMapper before storing it.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.halftone.PixelFormatMapper;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class LineCapOperator extends PclCommand {
    private Operand capOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        // Without a recorded operand the cap stays as it was. A later operand with code 71
        // replaces an earlier one, and the context must be a PageContent.
        if (capOperand != null) {
            int value = getInteger(capOperand);
            page.getStore().setLineCap(PixelFormatMapper.toPixelFormat(value));
        }
    }

    @Override
    public String operatorName() {
        return toHex(88);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 71) {
            capOperand = operand;
        }
    }
}
