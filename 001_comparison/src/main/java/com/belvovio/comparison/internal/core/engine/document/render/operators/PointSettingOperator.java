/*
 * Captures the operand with attribute id 84. On apply, it turns the operand's x and y into a point
 * and passes it to setSecondaryParameter on the page's graphics state. apply does nothing without
 * that operand.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;

public class PointSettingOperator extends PclCommand {
    private Operand pointOperand;

    @Override public String operatorName() {
        return toHex(102);
    }

    @Override
    public void apply(Context context) {
        if (this.pointOperand != null) {
            // The x and y values from getPoint, at indices 0 and 1, pass through Vector2 so that
            // toPoint can convert them before the setter is called.
            float[] coordinates = this.getPoint(this.pointOperand);
            Vector2 vector = new Vector2(coordinates[0], coordinates[1]);
            ((PageContent)context).getGraphicsState().setSecondaryParameter(vector.toPoint());
        }

    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 84) {
            this.pointOperand = operand;
        }

    }
}
