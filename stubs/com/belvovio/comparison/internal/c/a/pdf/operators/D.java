package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "Q" (restore graphics state) operator.
 */
public class D extends Op {
    public D(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
