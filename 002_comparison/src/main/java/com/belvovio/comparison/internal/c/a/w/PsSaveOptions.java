package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies saving options for saving Word or PostScript documents to PostScript format.
 */
public class PsSaveOptions extends FixedPageSaveOptions {

    /**
     * Builds new settings on each call from the document's rendering context, and copies the
     * metafile rendering mode and JPEG quality from these options.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.PsSaveSettings buildRenderSettings(Document document) {
        com.belvovio.comparison.internal.c.a.w.internal.PsSaveSettings saveParams = new com.belvovio.comparison.internal.c.a.w.internal.PsSaveSettings(document.getRenderingContext());
        saveParams.setMetafileRendering(this.getMetafileRenderingOptions().createRenderingMode(document, this.getOptimizeOutput()));
        saveParams.setJpegQuality(this.getJpegQuality());

        return saveParams;
    }

    /**
     * The format of the document being saved.
     */
    @Override
    public int getSaveFormat() {
        return 47;
    }
}
