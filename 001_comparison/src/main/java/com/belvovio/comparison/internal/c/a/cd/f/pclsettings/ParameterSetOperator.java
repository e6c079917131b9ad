/*
 * Writes one integer into the page content: execute keeps the type 31 operand, and apply casts the
 * context to PageContent and calls setValue with it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclsettings;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class ParameterSetOperator extends PclCommand {
    private Operand value;

    @Override
    public void apply(Context context) {
        // The value defaults to 0 when no type 31 operand arrived, so setValue is called on every
        // apply.
        int value = 0;
        if (this.value != null) {
            value = getInteger(this.value);
        }
        ((PageContent) context).setValue(value);
    }

    @Override
    public String getName() {
        return toHex(68);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 31) {
            this.value = operand;
        }
    }
}
