/*
 * Applies the PDF "d" dash operator. The operands come either from the double-array-and-phase
 * constructor or from parsing, and execute flattens them into a float array of dash lengths with
 * the phase last. That array goes to the renderer's graphics state through setDashPattern. The
 * two-argument constructor adds the array operand before the phase, which is the order execute
 * reads them back in.
 */
package com.belvovio.comparison.internal.thirdparty.core.pdf.engine.graphicsstate;

import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfArray;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfNumber;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.Operator;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.operators.OperatorParameter;
import com.belvovio.comparison.internal.thirdparty.core.pdf.engine.processing.CellRef;

/**
 * Dash line pattern operation postscript/pdf operator
 */
public class DashOp extends Operator
{

    public DashOp()
    {
        super("d", false);
    }

    public DashOp(double[] dashes, double phase)
    {
        this();
        addParameter(new OperatorParameter("DashArray", PdfObjectFactory.createRealArray(getContext(),dashes)));
        addParameter(new OperatorParameter("DashPhase", PdfObjectFactory.createReal(phase)));
    }

    @Override
    protected boolean isValid()
    {
        // Any operand count is accepted here, so execute alone chooses between the loose-number
        // layout and the array-plus-phase layout.
        return true;
    }

    @Override
    protected void execute(CellRef cellRef)
    {
        final float[] f;
        // With more than two operands, each one is read as a number and copied into f in order, so
        // the last operand ends up in the phase slot. Otherwise operand 0 must be a PdfArray and
        // operand 1 a PdfNumber.
        if(getParameterCount()>2)
        {
            f = new float[getParameterCount()];
            for(int i=0;i<getParameterCount();i++)
            {
                f[i] = ((PdfObjectRef)getParameter(i).getValue()).toNumber().toFloat();
            }
        }else {
            PdfArray array = (PdfArray)getParameter(0).getValue();
            PdfNumber phase = (PdfNumber)getParameter(1).getValue();

            ArrayList2<Float> fArray = new ArrayList2<Float>();
            for(PdfObjectRef ref : (Iterable<PdfObjectRef>)array)
            {
                fArray.addItem(ref.toNumber().toFloat());
            }
            // a single dash length means equal dash and gap
            if (fArray.size() == 1) {
                fArray.addItem(fArray.get_Item(0));
            }

            // dash lengths followed by the phase
            f = new float[fArray.size()+1];
            for (int i=0; i < fArray.size(); i++) {
                f[i] = fArray.get_Item(i);
            }
            // The phase always fills the final slot. For example, array [3] with phase 1 becomes
            // {3, 3, 1}, and an empty array yields just {phase}.
            f[f.length-1] = phase.toFloat();
        }
        cellRef.getRenderer().getGraphicsState().setDashPattern(f);
    }
}
