package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "EMC" (end marked content) operator.
 */
public class u extends Op {
    public u(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }
}
