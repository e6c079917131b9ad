package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "w" (line width) operator.
 */
public class ap extends Op {
    public ap(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    public double getWidth() {
        return number(0);
    }
}
