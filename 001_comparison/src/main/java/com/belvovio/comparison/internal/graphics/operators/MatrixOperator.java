/*
 * Sets or clears the line style on the page store. A code-46 float array builds a new LineStyle,
 * which takes a phase from the code-39 integer when one is present. Failing that, a code-50
 * operand clears the style to null.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.LineStyle;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

public class MatrixOperator extends PclCommand {
    private Operand matrixOperand;
    private Operand indexOperand;
    private Operand resetOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        if (matrixOperand != null) {
            float[] values = getFloatArray(matrixOperand);
            LineStyle style = new LineStyle(values);
            // The phase is applied only together with an array, so an index operand on its own is
            // ignored.
            if (indexOperand != null) {
                style.setPhase(getInteger(indexOperand));
            }
            page.getStore().setLineStyle(style);
        } else if (resetOperand != null) {
            page.getStore().setLineStyle((LineStyle) null);
        }
    }

    @Override
    public String operatorName() {
        return toHex(112);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 46) {
            matrixOperand = operand;
        }

        if (operand.getCode() == 39) {
            indexOperand = operand;
        }

        if (operand.getCode() == 50) {
            resetOperand = operand;
        }
    }
}
