/*
 * Moves the text position in the text matrix to a point taken from a kind 25 operand and marks the
 * context changed.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;

public class PositionOperator extends PclCommand {
    private Operand positionOperand;

    @Override
    public void execute(Context context) {
        PageContent currentState = (PageContent) context;
        // Without the operand nothing changes, including the change flag.
        if (this.positionOperand != null)
        {
            // Unlike the offset operator, this replaces the position outright: a point (100, 250)
            // becomes Vector2(100, 250) whatever the previous position was.
            float[] point = getPoint(this.positionOperand);
            float x = point[0];
            float y = point[1];
            // Set text position
            Vector2 position = new Vector2(x, y);
            currentState.getState().getTextMatrix().setPosition(position);
            currentState.markChanged(true);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(117);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // A later kind 25 operand replaces an earlier one, and other kinds are ignored.
        if (operand.getKind() == 25) {
            this.positionOperand = operand;
        }
    }
}
