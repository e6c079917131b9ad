/*
 * Handles the PDF "w" operator by passing its single numeric operand to the renderer's graphics
 * state as the stroke line width. The double constructor stores the width as a real, and execute
 * converts it with toFloat, so fractional widths such as 0.5 are kept.
 */
package com.belvovio.comparison.internal.thirdparty.core.pdf.engine.graphicsstate;

import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfNumber;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.Operator;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.OperatorParameter;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.processing.CellRef;

/**
 * Postscript/pdf operator for line width operation
 */
public class LineWidthOp extends Operator {
    public LineWidthOp() {
        super("w", false);
    }

    public LineWidthOp(double width) {
        this();
        addParameter(new OperatorParameter("width", PdfObjectFactory.createReal(width)));
    }

    @Override
    protected boolean isValid() {
        // Only a single width operand is valid.
        if (getParameterCount() != 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void execute(CellRef cellRef) {
        PdfNumber value = (PdfNumber)getParameter(0).getValue();
        cellRef.getRenderer().getGraphicsState().setLineWidth(value.toFloat());
    }
}
