/*
 * Takes no operands and, on apply, calls paintPath on the page. Its operator name is the hex form
 * of 87.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

/**
 * Draws the current path.
 */
public class ShowPathOperator extends PclCommand {
    @Override
    protected void execute(Operand operand) {
    }

    @Override
    public void apply(Context context) {
        // The context must be a PageContent, or the cast throws ClassCastException.
        PageContent page = (PageContent) context;
        page.paintPath();
    }

    @Override
    public String operatorName() {
        return toHex(87);
    }
}
