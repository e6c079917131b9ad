/*
 * Builds a single rendering flag token from a kind 28 operand, inverting the value as it goes,
 * instead of changing page state.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.flags.RenderingFlagToken;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class RenderingFlagListOperator extends PclCommand {
    private Operand flagOperand;

    @Override
    public ItemCollection<Token> toOperatorList() {
        int value;
        ItemCollection<Token> list = null;
        // A null list comes back when no flag was accepted. Otherwise 1 becomes token value 0, and
        // every other integer, for example 0 or 5, becomes 1.
        if (this.flagOperand != null) {
            value = getInteger(flagOperand);
            RenderingFlagToken token = new RenderingFlagToken();
            if (value == 1) {
                token.setValue(0);
            } else {
                token.setValue(1);
            }

            list = new ItemList<Token>();
            // When the list is returned non-null, it holds exactly one token.
            list.addItem((Token) token);
        }
        return list;
    }

    @Override
    public String operatorName() {
        return this.toHex(124);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        if (operand.getKind() == 28) {
            this.flagOperand = operand;
        }
    }
}
