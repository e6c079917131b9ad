/*
 * Holds PDF export settings: document info created up front, PDF settings that start null, and an
 * optimized flag that starts false. The output is previewable.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.pdf.PdfDocumentInfo;

public class PdfSaveOptions extends ExportOptionsBase{

    /**
     * Private and assigned only here, so getDocumentInfo never returns null.
     */
    private PdfDocumentInfo documentInfo = new PdfDocumentInfo();
    private PdfSettings pdfSettings;
    private boolean optimized = false;

	public PdfSaveOptions() {

	}

    @Override
    public ImageFormat2 getFormat() { return ImageFormat2.Pdf; }
    public PdfDocumentInfo getDocumentInfo(){ return documentInfo; }
    public PdfSettings getPdfSettings() { return pdfSettings; }
    public final boolean isOptimized() {
        return optimized;
    }

    @Override
    public boolean isPreviewable()
    {
        return true;
    }
}
