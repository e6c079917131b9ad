/*
 * Produces no tokens and only keeps the operand of type 72 that execute receives.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclsettings;

import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;

public class EmptyOperator extends PclCommand {
    private Operand flag;

    @Override
    public ItemCollection<Token> toOperatorList() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public String getName() {
        return toHex(71);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 72) {
            this.flag = operand;
        }
    }
}
