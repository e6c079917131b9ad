/*
 * Does nothing when executed and leaves page state untouched. It accepts a kind 27 operand and
 * reports its operator name like the other operators.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class NoOpOperator extends PclCommand {
    private Operand markerOperand;

    @Override
    public void execute(Context context) { }

    @Override
    public String operatorName() {
        return this.toHex(123);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // Operands of any other kind are dropped.
        if (operand.getKind() == 27) {
            this.markerOperand = operand;
        }
    }
}
