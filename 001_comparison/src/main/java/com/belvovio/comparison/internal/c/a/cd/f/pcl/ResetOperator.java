/*
 * Command that records the last operand of type 70 it receives but produces no tokens, because
 * toOperatorList returns null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;

public class ResetOperator extends PclCommand {

    private Operand resetOperand;

    @Override
    public ItemCollection<Token> toOperatorList() {
         return null;
    }

    @Override
    public String getName() {
        return toHex(0xb9);
    }

    @Override
    protected void execute(Operand operand) {
        // Other operand types are ignored, and a later type-70 operand replaces an earlier one.
        if (operand.getType() == 70) {
            resetOperand = operand;
        }
    }
}
