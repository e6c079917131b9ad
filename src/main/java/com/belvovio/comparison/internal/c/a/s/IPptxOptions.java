package com.belvovio.comparison.internal.c.a.s;

/**
 Allows to set additional options for saving presentation to PPTX format.*/
public interface IPptxOptions extends ISaveOptions {
    /**
     * Conformance is read as an int code; no setter is declared here.
     */
    int getConformance();
}
