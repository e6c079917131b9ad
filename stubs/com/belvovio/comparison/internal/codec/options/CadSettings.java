// Plain stand-in for the CAD engine's rasterization settings (internal.codec.options.CadSettings,
// which the product code also names internal.codec.options.d; the tree's copy needs the missing
// engine): the page size a drawing is laid out on. Nothing in this build renders a drawing.
package com.belvovio.comparison.internal.codec.options;

public class CadSettings {

    private float pageWidth;
    private float pageHeight;

    public void setPageWidth(float value) {
        pageWidth = value;
    }

    public void setPageHeight(float value) {
        pageHeight = value;
    }
}
