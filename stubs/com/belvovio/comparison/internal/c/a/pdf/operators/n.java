package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "cm" (concatenate matrix) operator.
 */
public class n extends Op {
    public n(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    /** The matrix. */
    public com.belvovio.comparison.internal.pdf.dL lrq() {
        return new com.belvovio.comparison.internal.pdf.dL(number(0), number(1), number(2), number(3), number(4), number(5));
    }
}
