package com.belvovio.comparison.internal.pdf;

public class XfdfSaveOptions extends BorderedFormat {
    /**
     * @description Initializes a new instance of the XfdfSaveOptions class.
     */
    public XfdfSaveOptions() {
        // The format is fixed at construction.
        format = Units.Xml;
    }
}
