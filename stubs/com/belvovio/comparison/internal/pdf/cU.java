package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.contentstream.operator.state.SetGraphicsStateParameters;
import org.apache.pdfbox.contentstream.operator.state.SetMatrix;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.util.Matrix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's image placement absorber: visiting a page (through Page2.a) it
 * finds every image the page draws, also inside forms, with the rectangle the current
 * transformation puts it in; lrw lists them.
 */
public class cU {
    private final List<cT> placements = new ArrayList<cT>();

    public List<cT> lrw() {
        return placements;
    }

    void visit(final Page2 page) {
        page.document.flush();
        PDFStreamEngine engine = new PDFStreamEngine() {
            {
                addOperator(new Concatenate(this));
                addOperator(new SetGraphicsStateParameters(this));
                addOperator(new Save(this));
                addOperator(new Restore(this));
                addOperator(new SetMatrix(this));
            }

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
                    COSName name = (COSName) operands.get(0);
                    PDXObject x = getResources().getXObject(name);
                    if (x instanceof PDImageXObject) {
                        Matrix m = getGraphicsState().getCurrentTransformationMatrix();
                        double w = m.getScalingFactorX();
                        double h = m.getScalingFactorY();
                        double llx = m.getTranslateX();
                        double lly = m.getTranslateY();
                        placements.add(new cT(page, name.getName(), (PDImageXObject) x, new DoubleRectangle(llx, lly, llx + w, lly + h)));
                    } else if (x instanceof PDFormXObject) {
                        showForm((PDFormXObject) x);
                    }
                } else {
                    super.processOperator(operator, operands);
                }
            }
        };
        try {
            engine.processPage(page.pdPage());
        } catch (IOException e) {
            throw new com.belvovio.comparison.internal.c.a.pd.h.a(e.getMessage());
        }
    }
}
