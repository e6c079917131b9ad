package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

/**
 * Stand-in for the PDF engine's border of an annotation: its width.
 */
public class F {
    private final PDBorderStyleDictionary style = new PDBorderStyleDictionary();

    public F(g_2 annotation) {
    }

    public void setWidth(int value) {
        style.setWidth(value);
    }

    PDBorderStyleDictionary style() {
        return style;
    }
}
