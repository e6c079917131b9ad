/*
 * Sets the stroke line cap style in the renderer's graphics state from the single integer operand
 * of the PDF "J" operator, whether the int constructor built that operand or parsing collected it.
 */
package com.belvovio.comparison.internal.thirdparty.core.pdf.engine.graphicsstate;

import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfNumber;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.Operator;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.OperatorParameter;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.processing.CellRef;

/**
 * Line cap operator
 */
public class LineCapOp extends Operator {
    public LineCapOp() {
        super("J", false);
    }

    public LineCapOp(int capStyle) {
        this();
        addParameter(new OperatorParameter("cap", PdfObjectFactory.createInteger(capStyle)));
    }

    @Override
    protected boolean isValid() {
        // Exactly one operand is required, and having none or several makes the operator invalid.
        if (getParameterCount() != 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void execute(CellRef cellRef) {
        // The operand is cast to PdfNumber and converted with toInt before it reaches setLineCap.
        PdfNumber value = (PdfNumber)getParameter(0).getValue();
        cellRef.getRenderer().getGraphicsState().setLineCap(value.toInt());
    }
}
