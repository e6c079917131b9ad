package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "rg" (fill color) operator.
 */
public class ar extends Op {
    public ar(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    public java.awt.Color getColor() {
        return Colors.of(this);
    }
}
