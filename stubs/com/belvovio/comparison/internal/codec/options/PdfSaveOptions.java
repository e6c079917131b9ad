// Plain stand-in for the CAD engine's PDF export options (internal.codec.options.PdfSaveOptions, which
// the product code also names internal.codec.options.J; the tree's copy needs the missing engine):
// holds the rasterization settings. Nothing in this build exports a drawing (see imaging.Drawing).
package com.belvovio.comparison.internal.codec.options;

public class PdfSaveOptions {

    private CadSettings rasterizationSettings;

    public void setRasterizationSettings(CadSettings value) {
        rasterizationSettings = value;
    }
}
