package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "f" (fill path) operator.
 */
public class w extends Op {
    public w(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
