/*
 * Holds a PCL command that sorts incoming operands by code, keeping the one with code 75 and the
 * one with code 73 in separate fields. It reports its operator name as the hex form of 72 and
 * builds no token list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.textops;

import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.collections3.ItemCollection;

public class TextArrayOperator extends PclCommand {
    private Operand fontOperand;
    private Operand sizeOperand;

    @Override
    public ItemCollection<Token> toOperatorList() {
        return null;
    }

    @Override
    public String operatorName() {
        return toHex(72);
    }

    @Override
    protected void execute(Operand operand) {
        // A repeated code replaces the earlier operand, and operands with any other code are
        // dropped.
        if ((operand.getCode() == 75)) {
            fontOperand = operand;
        } else if ((operand.getCode() == 73)) {
            sizeOperand = operand;
        }
    }
}
