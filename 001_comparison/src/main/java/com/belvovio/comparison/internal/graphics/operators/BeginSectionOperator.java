/*
 * Opens a section on the page content when executed; it takes no operands, and the cast in execute
 * requires the supplied context to be a PageContent.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class BeginSectionOperator extends PclCommand {
    @Override
    protected void acceptOperand(Operand operand) {}

    @Override
    public void execute(Context context) {
        ((PageContent)context).beginSection();
    }

    @Override
    public String operatorName() {
        // The operator name is a fixed code passed through the inherited toHex helper.
        return this.toHex(96);
    }
}
