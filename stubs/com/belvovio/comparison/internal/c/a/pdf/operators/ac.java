package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "RG" (stroke color) operator.
 */
public class ac extends Op {
    public ac(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    /** The color; operands that are no color raise l7n. */
    public java.awt.Color getColor() {
        return Colors.of(this);
    }
}
