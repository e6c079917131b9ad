/*
 * Streams a multi-page export into a single DICOM writer. beginExport copies the export bounds
 * into imageBounds. The first exportPage call widens those bounds to cover the page, prepares the
 * options, and creates and starts the writer. Every page call then appends its layer, and
 * endExport finishes the file. The calls must come in that order, because the writer exists only
 * after page index 0 has been handled.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Size2;
import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.dicom.DicomWriter;
import com.belvovio.comparison.internal.imaging.core.dicomsupport.DicomOptionsHelper;
import com.belvovio.comparison.internal.imaging.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.imaging.core.export.ImageLayer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.core.options.DicomOptions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class DicomHandler extends ExtType {
    /**
     * Created on page 0 and shared by all later pages and by endExport.
     */
    private DicomWriter dicomReader;
    /**
     * Replaced on page 0 if the first page reaches past it; its final size becomes the writer's
     * image size.
     */
    private Rect imageBounds;

    DicomHandler() {
        imageBounds = new Rect();
    }

    @Override
    protected String getFormatName() {
        return "Dicom";
    }

    @Override
    protected boolean canExportImage(Image image, ImageOptionsBase options) {
        return false;
    }

    @Override
    protected boolean supportsPageExport() {
        return false;
    }

    @Override
    protected void exportImage(Image image, InputSource2 output, ImageOptionsBase options, Rect bounds) {
        throw new OverflowException2();
    }

    @Override
    protected void beginExport(Image image, InputSource2 output, ImageOptionsBase options, LayerSet.PageState pageState, Rect bounds, boolean flag) {
        // Only the bounds are kept; the image, options and output passed here are not stored.
        bounds.copyTo(this.imageBounds);
    }

    /**
     * Ends pages rendering.
     */
    @Override
    protected void endExport(boolean flag, LayerSet.PageState pageState) {
        dicomReader.endWrite();
    }

    @Override
    public void exportPage(LayerSet.PageState pageState, ImageBase layer, InputSource2 output, ImageOptionsBase options, Rect bounds) {
        if (pageState.getPageIndex() == 0) {
            if (TypeUtils.isOfType(layer, ImageLayer.class)) {
                ImageLayer imageLayer = (ImageLayer) layer;
                // The layer offset shifts the page rectangle so the bounds check measures where
                // the layer actually sits; the shifted rectangle is used only for sizing.
                bounds = new Rect(bounds.getLeft() + imageLayer.getOffsetX(), bounds.getTop() + imageLayer.getOffsetY(), bounds.getWidth(), bounds.getHeight());
            }

            // For example, imageBounds (0,0,100,100) and a page whose right is 150 and bottom is
            // 80 give a size of 150 by 100 at the same top-left. Pages after the first never
            // resize.
            if (bounds.getRight() > this.imageBounds.getRight() || bounds.getBottom() > this.imageBounds.getBottom()) {
                this.imageBounds = new Rect(this.imageBounds.getLocation().copy(), new Size2(MathUtils.max(bounds.getRight(), this.imageBounds.getRight()) - this.imageBounds.getLeft(), MathUtils.max(bounds.getBottom(), this.imageBounds.getBottom()) - this.imageBounds.getTop()));
            }

            DicomOptions imageOptionsBase = DicomOptionsHelper.prepare(TypeUtils.castTo(options, DicomOptions.class));
            this.dicomReader = new DicomWriter(output.toInputStream(),
                    this.imageBounds.getSize(),
                    this.getExportContext().getImage(),
                    imageOptionsBase,
                    pageState.getPageCount());
            this.dicomReader.beginWrite();
        }
        this.dicomReader.writePage(layer);
    }
}
