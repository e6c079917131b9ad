/*
 * Changes the text matrix scale in one of two ways: by multiplying it with a scale point, or by
 * setting it from a unit mode and a ratio point, dividing the page width by each converted ratio
 * component. Operands are stored by kind, and execute checks the scale operand first. When the
 * scale operand is present, the mode and ratio are ignored.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.state.PageBounds;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;

public class ScaleOperator2 extends PclCommand {
    private Operand scaleOperand;
    private Operand rangeOperand;
    private Operand ratioOperand;

    @Override
    public void execute(Context context) {
        PageContent currentState = (PageContent) context;
        PageBounds pageBounds = context.getPageBounds();
        // Scaling here is multiplicative: a current scale of 2 with operand (1.5, 1.5) yields 3 on
        // each axis, so repeated calls compound.
        if (this.scaleOperand != null) {
            float[] values = getPoint(this.scaleOperand);

            float scaleX = values[0];
            float scaleY = values[1];
            // Scale font characters by x-axis
            currentState.getState().getTextMatrix().setScaleX(currentState.getState().getTextMatrix().getScaleX() * scaleX);
            // Scale font characters by y-axis
            currentState.getState().getTextMatrix().setScaleY(currentState.getState().getTextMatrix().getScaleY() * scaleY);
            currentState.markChanged(true);
        }
        else if (this.rangeOperand != null) {
            // A mode outside 0 to 2, or a missing ratio operand, leaves both the scale and the
            // change flag untouched.
            int mode = ((IntegerOperand)rangeOperand).getValue();
            // Only unit modes 0 to 2 are handled
            if (mode >= 0 && mode <= 2) {
                int index = mode;
                if (this.ratioOperand != null) {
                    float[] values = getPoint(this.ratioOperand);
                    // Each ratio component is converted to points with the mode as the unit index,
                    // and the page width is divided by the result. If a result were zero, float
                    // division would give an infinite scale rather than throw an exception.
                    float scaleX = pageBounds.getWidth() / MeasureUnits.toPointsByUnit(values[0], index);
                    float scaleY = pageBounds.getWidth() / MeasureUnits.toPointsByUnit(values[1], index);
                    // Scale font characters by x-axis
                    currentState.getState().getTextMatrix().setScaleX(scaleX);
                    // Scale font characters by y-axis
                    currentState.getState().getTextMatrix().setScaleY(scaleY);
                    currentState.markChanged(true);
                }
            }
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(119);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // The checks are independent, so one call can store a scale, a mode and a ratio together.
        if (operand.getKind() == 26) {
            this.scaleOperand = operand;
        }

        if (operand.getKind() == 74) {
            this.rangeOperand = operand;
        }

        if (operand.getKind() == 76) {
            this.ratioOperand = operand;
        }
    }
}
