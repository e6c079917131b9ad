package com.belvovio.comparison.internal.pdf;

/**
 * Declares no members of its own; all behavior comes from EmbeddedFileCollection.
 */
public class PlainAnnotation extends EmbeddedFileCollection {

    /** 
     Constructs an empty plain annotation object
    */
    public PlainAnnotation() {
    }

    PlainAnnotation(PdfDocument document) {
        super(document);
    }
}
