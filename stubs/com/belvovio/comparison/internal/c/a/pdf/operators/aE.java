package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "Tj" (show text) operator.
 */
public class aE extends Op {
    public aE(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    /** The shown text, read byte by byte. */
    public String getText() {
        return text();
    }
}
