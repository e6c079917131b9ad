/*
 * Represents one page of an OD document as a vector image whose records are loaded on demand. Its
 * size comes from the page source when it is constructed. getRecords calls loadIfNeeded before
 * returning the records. cacheData reads the page's records from the source under the container's
 * data-stream lock, and only when none are held. setFilterSettings drops the records so they are
 * read again. renderPages renders through OdPageRenderer and applies the image's own transform
 * afterwards.
 */
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.odpage;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.vendor.graphics.imaging.Palette;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.odg.ButtonRecordData;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.odg.ByteStreamWrapper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.canvas.Canvas2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.canvas.ImageNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.common.FilterSettings;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.odexport.OdPageRenderer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

/// An image of a single page of an OD document.
public abstract class OdPageImage extends VectorImage implements LayerRenderer {
    private final int pageIndex;
    private final OdPageSource source;
    private ButtonRecordData[] records;

    /**
     * Initialize OdPageImage
     */
    public OdPageImage(OdPageSource root, int index, ByteStreamWrapper stream) {
        source = root;
        pageIndex = index;
        // Width and height come from the source and not from the page index, so every page built
        // from one source starts with the same size.
        widthF = source.getWidth();
        heightF = source.getHeight();
        setOwner(stream);
    }

    /// {@inheritDoc}
    @Override
    public boolean isCached() {
        // The cached state is only whether records is non-null, and setFilterSettings clears it.
        return records != null;
    }

    /// {@inheritDoc}
    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Gets the records of the page.
     */
    @Override
    public ButtonRecordData[] getRecords() {
        loadIfNeeded(ProgressDispatcher.getDefault());
        return records;
    }

    /// {@inheritDoc}
    @Override
    public void cacheData() {
        if (!isCached()) {
            // The read runs while holding the container's data-stream sync root, so reads made
            // under that lock cannot overlap. getContainer must be set, or this line throws.
            synchronized (getContainer().getDataStreamContainer().getSyncRoot()) {
                records = source.readRecords(pageIndex);
            }
        }
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    /// {@inheritDoc}
    @Override
    public void setPalette(Palette palette, boolean updateColors) {
        throw new NotImplementedException();
    }

    /// {@inheritDoc}
    @Override
    public ImageOptionsBase getDefaultOptions(Object[] options) {
        if (getContainer() == null) {
            // Default options are delegated to the container. Without a container, this names the
            // missing container instead of failing with a bare null dereference.
            throw new NullReferenceException("Container image is not set for OdPageImage");
        }
        return getContainer().getDefaultOptions(options);
    }

    /// {@inheritDoc}
    @Override
    public void setFilterSettings(FilterSettings settings) {
        // The settings themselves are not stored. Clearing records makes isCached false, so the
        // next getRecords reads the records again.
        records = null;
    }


    @Override
    public Canvas2 renderPages(ImageOptionsBase imageOptions, int pageIndex, Rectangle2 bounds) {
        // The pageIndex parameter hides the field, so the renderer gets the caller's index rather
        // than this page's own index.
        OdPageRenderer renderer = new OdPageRenderer(this, pageIndex);

        Canvas2 canvas;
        // The canvas is rendered with a new ImageNode rather than this image's transform, which is
        // applied below. The finally block closes the renderer even if rendering throws.
        try {
            canvas = renderer.render(imageOptions, bounds.copyRect(), new ImageNode());
        } finally {
            renderer.close();
        }

        ImageNode transform = getTransform();

        // The transform is applied only when it holds at least one entry, so an empty transform
        // leaves the canvas as rendered.
        if (transform.getCount() > 0) {
            canvas.applyTransform(transform);
        }
        return canvas;
    }
}
