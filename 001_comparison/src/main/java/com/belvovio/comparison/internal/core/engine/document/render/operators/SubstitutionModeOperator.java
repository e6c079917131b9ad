/*
 * Records the operand with attribute id 91 but never applies it to the page. When the operand was
 * seen, apply only writes a fixed message to the console output, and the context is left
 * unchanged.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.system.Console;

public class SubstitutionModeOperator extends PclCommand {
    private Operand modeOperand;

    @Override
    public void apply(Context context) {
        if (this.modeOperand != null) {
            // The operand's value is never read, so any value produces the same message.
            Console.getOut().writeLine("Char substitution mode is set");
        }

    }

    @Override public String operatorName() {
        return toHex(129);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 91) {
            this.modeOperand = operand;
        }

    }
}
