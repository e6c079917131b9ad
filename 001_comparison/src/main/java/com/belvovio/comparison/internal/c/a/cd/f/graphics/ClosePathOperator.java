/*
 * Command that closes the current shape: it takes no operands, and when applied it asks the
 * context's shape sink to close the path being built.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class ClosePathOperator extends PclCommand {

    /**
     * Every operand is ignored, since closing needs no arguments.
     */
    @Override
    protected void execute(Operand operand) {

    }

    @Override
    public void apply(Context context) {
        ((ShapeSink) context.getShapeSink()).closePath();
    }

    @Override
    public String getName() {
        return toHex(0x86);
    }
}
