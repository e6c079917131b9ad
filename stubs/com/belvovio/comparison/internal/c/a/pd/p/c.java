package com.belvovio.comparison.internal.c.a.pd.p;

import com.belvovio.comparison.internal.c.a.pdf.operators.Op;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "BT" (begin text) operator.
 */
public class c extends Op {
    public c(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
