/*
 * Resets the page state: apply casts the context to PageContent and calls reset. The operator
 * takes no operands, so execute ignores everything.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclsettings;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class ResetOperator extends PclCommand {
    @Override
    public void apply(Context context) {
        ((PageContent) context).reset();
    }

    @Override
    public String getName() {
        return toHex(66);
    }

    @Override
    protected void execute(Operand operand) {
    }

}
