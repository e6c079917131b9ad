/*
 * Maps an operator id to a fixed position in the operand list and returns the item at that
 * position.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textnodes;

import com.belvovio.comparison.internal.core.impl.pdf.engine.operands.Operand;
import com.belvovio.comparison.internal.core.impl.pdf.engine.operands.OperandEngine;
import com.belvovio.comparison.internal.core.impl.pdf.engine.operands.OperandSelectorBase;

public class OperandSelector extends OperandSelectorBase {
    @Override
    public Operand selectOperand(int id, Operand operands, OperandEngine engine, Style style) {
        int index = -1;
        // Six ids are mapped by hand, for example 144 gives index 2, which returns the third item
        // of operands.getItems().
        switch (id) {
            case 103:
                index = 0;
                break;
            case 101:
                index = 1;
                break;
            case 144:
                index = 2;
                break;
            case 106:
                index = 3;
                break;
            case 107:
                index = 4;
                break;
            case 108:
                index = 5;
                break;
            default:
                break;
        }
        return (Operand) operands.getItems().get_Item(index);
    }
}
