/*
 * Command with no operands that, when applied, ends the current page by calling endPage on the
 * context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class EndPageOperator extends PclCommand {

    @Override
    protected void execute(Operand operand) {

    }

    /**
     * The context is cast to PageContent, so applying this command to any other Context type
     * throws ClassCastException.
     */
    @Override
    public void apply(Context context) {
        ((PageContent) context).endPage();
    }

    @Override
    public String getName() {
        return toHex(0xb5);
    }
}
