package com.belvovio.comparison.internal.c.a.pd.p;

import com.belvovio.comparison.internal.c.a.pdf.operators.Op;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "BDC" and "BMC" (begin marked content) operator.
 */
public class a extends Op {
    public a(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
