/*
 * Turns a kind 28 operand into a one-item token list, inverting the flag on the way, instead of
 * acting on page state.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.flags.FlagToken;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FlagListOperator extends PclCommand {
    private Operand flagOperand;

    @Override
    public ItemCollection<Token> toOperatorList() {
        int value;
        ItemCollection<Token> list = null;
        if (this.flagOperand != null) {
            value = getInteger(this.flagOperand);
            FlagToken token = new FlagToken();
            if (value == 1) {
                token.setValue(0);
            } else {
                token.setValue(1);
            }

            list = new ItemList<Token>();
            list.addItem(token);
        }
        return list;
    }

    @Override
    public String operatorName() {
        return this.toHex(120);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // Other kinds are ignored, and a second kind 28 operand replaces the first.
        if (operand.getKind() == 28) {
            this.flagOperand = operand;
        }
    }
}
