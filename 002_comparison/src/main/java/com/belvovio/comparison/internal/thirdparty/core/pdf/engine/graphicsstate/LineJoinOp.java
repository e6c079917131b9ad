/*
 * Handles the PDF "j" operator by reading one numeric operand and storing it as the line join
 * style in the renderer's graphics state. The int constructor builds that operand as an integer,
 * and validation rejects any other operand count.
 */
package com.belvovio.comparison.internal.thirdparty.core.pdf.engine.graphicsstate;

import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfNumber;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.Operator;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.OperatorParameter;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.processing.CellRef;

/**
 * Specifies the shape to be used at the corners of paths that are stroked. Join styles are specified by the j operator.
 */
public class LineJoinOp extends Operator {
    public LineJoinOp() {
        super("j", false);
    }

    /**
     * Create postscript line join style  operation
     *
     * @param joinStyle the line join style
     */
    public LineJoinOp(int joinStyle) {
        this();
        addParameter(new OperatorParameter("join", PdfObjectFactory.createInteger(joinStyle)));
    }

    @Override
    protected boolean isValid() {
        // Zero or several operands fail validation, since execute reads only operand 0.
        if (getParameterCount() != 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void execute(CellRef cellRef) {
        // An operand that is not a number fails this cast with a ClassCastException, and a number
        // goes through toInt before setLineJoin.
        PdfNumber value = (PdfNumber)getParameter(0).getValue();
        cellRef.getRenderer().getGraphicsState().setLineJoin(value.toInt());
    }
}
