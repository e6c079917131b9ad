/*
 * Resets the graphics state held by the page content through resetState, then flags the context as
 * changed. It takes no operands.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class GraphicsStateResetOperator extends PclCommand {
    @Override
    public void execute(Context canvas) {
        ((PageContent) canvas).getState().resetState();
        // The change flag is set after every reset, whether or not anything in the state actually
        // differed.
        canvas.markChanged(true);
    }

    @Override
    public String operatorName()
    {
        return this.toHex(116);
    }

    @Override
    protected void acceptOperand(Operand op){}
}
