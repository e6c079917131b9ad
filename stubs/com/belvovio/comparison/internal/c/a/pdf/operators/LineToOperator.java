package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "l" (line to) operator.
 */
public class LineToOperator extends Op {
    public LineToOperator(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    public double getX() {
        return number(0);
    }

    public double getY() {
        return number(1);
    }
}
