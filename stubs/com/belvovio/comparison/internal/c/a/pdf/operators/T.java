package com.belvovio.comparison.internal.c.a.pdf.operators;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.List;

/**
 * Stand-in for the PDF engine's "Tf" (set font) operator.
 */
public class T extends Op {
    public T(String name, List<COSBase> operands, PDResources resources) {
        super(name, operands, resources);
    }

    /** Name of the font, or of its resource when the resources do not hold it. */
    public String getName() {
        if (!operands().isEmpty() && operands().get(0) instanceof org.apache.pdfbox.cos.COSName) {
            org.apache.pdfbox.cos.COSName key = (org.apache.pdfbox.cos.COSName) operands().get(0);
            try {
                if (resources() != null && resources().getFont(key) != null) {
                    return resources().getFont(key).getName();
                }
            } catch (java.io.IOException e) {
                // the resource name is returned below
            }
            return key.getName();
        }
        return null;
    }

    /** The font size. */
    public double in() {
        return number(1);
    }
}
