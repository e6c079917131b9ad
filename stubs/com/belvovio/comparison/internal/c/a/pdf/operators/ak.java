package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "g", "G", "k" and "K" (gray or CMYK color, taken as black by the callers) operator.
 */
public class ak extends Op {
    public ak(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
