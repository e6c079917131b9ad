package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

/**
 * Stand-in for the PDF engine's border of a square annotation: its width.
 */
public class AnnotationBorder {
    private final PDBorderStyleDictionary style = new PDBorderStyleDictionary();

    public AnnotationBorder(SquareAnnotation annotation) {
    }

    public void setWidth(int value) {
        style.setWidth(value);
    }

    PDBorderStyleDictionary style() {
        return style;
    }
}
