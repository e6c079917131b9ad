/*
 * Holds page output settings for the image options base: PDF settings, document info, cached save
 * options, a page size and an auto-size flag. A default instance starts at 72 by 72 resolution.
 * The copy constructor, which memberwiseClone uses, gives the copy its own page size but shares
 * every other object with the source.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.c.a.i.k.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.c.a.i.k.imaging.PdfDocumentInfo2;
import com.belvovio.comparison.internal.core.media.imaging.internal.pdf.PdfSettings;

public class PageSettings extends ImageOptionsBase {
    private PdfSettings pixelData;
    private PdfDocumentInfo2 resolution = new PdfDocumentInfo2();
    private ImageSaveOptions cachedResolution;
    private SizeF pageSize = new SizeF();
    private boolean autoSize = false;

    public PageSettings() {
        setResolutionSettings(new ImageResolution(72.0d, 72.0d));
    }

    protected PageSettings(PageSettings pageSettings) {
        super(pageSettings);
        this.pixelData = pageSettings.pixelData;
        this.cachedResolution = pageSettings.cachedResolution;
        this.resolution = pageSettings.resolution;
        // Only the page size goes through copy(). The PDF settings, document info and cached
        // options above are assigned by reference and stay shared with the source.
        this.pageSize = pageSettings.pageSize.copy();
        this.autoSize = pageSettings.autoSize;
    }

    public final boolean isAutoSize() {
        return this.autoSize;
    }

    public PdfDocumentInfo2 getResolution() {
        return this.resolution;
    }

    public ImageSaveOptions getCachedResolution() {
        return this.cachedResolution;
    }

    public final SizeF getPageSize() {
        return this.pageSize;
    }

    @Override
    protected Object memberwiseClone() {
        return new PageSettings(this);
    }

    public PdfSettings getPixelData() {
        return this.pixelData;
    }
}
