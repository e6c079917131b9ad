/*
 * Presents one decoded page as a vector image whose size and content come from its PageInfo2.
 * Width and height are the page's stored dimensions times 96, worked out once and then kept in the
 * inherited fields. Content is loaded lazily: cacheData decodes the page through the load context
 * that setCache supplied, and renderPages calls cacheData before handing this image to a
 * PositionedShapeRenderer. Default options come from the container image, and disposal releases
 * the page info before the base class cleans up.
 */
package com.belvovio.comparison.internal.imaging.pages;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.i.internal.bitmap.BitmapDecoder;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.drawing.Canvas2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.parsing.LoadContext;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PositionedShapeRenderer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.FilterSettings;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;

import java.io.OutputStream;

public class PageImage extends VectorImage implements PageSource
{
    /**
     * Page record this image draws from; it is disposed together with this image.
     */
    private final PageInfo2 page;
    /**
     * Becomes true on the first cacheData call and stays true, so later calls skip decoding.
     */
    private boolean cached;
    /**
     * Load context shared with the other pages of the same document; it must be set through
     * setCache before the first cacheData or renderPages call, because ensureCached dereferences
     * it.
     */
    private LoadContext cache;

    public PageImage(PageInfo2 page, Image container)
    {
        this.page = page;
        setContainer(container);
    }

    /**
     * Leaves the container unset, so getDefaultOptions throws until setContainer is called.
     */
    public PageImage(PageInfo2 page)
    {
        this.page = page;
    }

    @Override
    public final PageInfo2 getPageInfo()
    {
        return page;
    }

    @Override
    public long getFileFormat()
    {
        return 1048576L;
    }

    @Override
    public int getBitsPerPixel()
    {
        throw new NotSupportedException();
    }

    @Override
    public boolean isCached()
    {
        return cached;
    }

    final void setCache(LoadContext cache)
    {
        this.cache = cache;
    }

    @Override
    public float getWidthF()
    {
        // -1 marks the inherited field as not yet computed; for a page width of 8.5 the first call
        // stores and returns 816.0.
        if (widthF == -1)
        {
            widthF = page.getWidth() * 96.0f;
        }
        return widthF;
    }

    @Override
    public float getHeightF()
    {
        if (heightF == -1)
        {
            heightF = page.getHeight() * 96.0f;
        }
        return heightF;
    }

    @Override
    public int getWidth()
    {
        // The float width is rounded and converted to int, so 816.4 gives 816.
        return TypeCaster.toInt(MathUtils.round((double) getWidthF()));
    }

    @Override
    public int getHeight()
    {
        return TypeCaster.toInt(MathUtils.round((double) getHeightF()));
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] args)
    {
        Image container = getContainer();
        if (container == null)
        {
            throw new NullReferenceException("Container image is not set for CmxPageImage");
        }
        return container.getDefaultOptions(args);
    }

    @Override
    public Canvas2 renderPages(ImageOptionsBase options, int frame, Rectangle2 desiredBounds)
    {
        // Decodes the page through the shared context before the renderer is built on this image;
        // after the first call this does nothing.
        cacheData();
        // try-with-resources closes the renderer once renderInto has produced the canvas, and also
        // when it throws.
        try (PositionedShapeRenderer renderer = new PositionedShapeRenderer(this, frame))
        {
            return renderer.renderInto(options, desiredBounds.getBounds(), getTransform());
        }
    }

    @Override
    public void cacheData()
    {
        if (!cached)
        {
            ensureCached();
        }
        // Set even when ensureCached returned early because the context already reported it was
        // loaded.
        cached = true;
    }

    // Reads this page from the shared load context unless it has already been loaded.
    private void ensureCached()
    {
        if (cache.isLoaded())
        {
            return;
        }

        // The stream is shared by all pages of the document, so it is rewound to the start before
        // the loader is tied to this page and the decoder reads it.
        cache.getStream().setPosition(0L);
        cache.getLoader().attach(page);
        new BitmapDecoder(page).decode(cache);
    }

    @Override
    public void setPalette(Palette palette, boolean updateOriginal)
    {
        throw new NotImplementedException();
    }

    @Override
    public void setFilterSettings(FilterSettings settings)
    {
    }

    @Override
    protected void saveData(final OutputStream stream)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(final DataStream dataStream)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseManagedResources()
    {
        // Disposing the page record also disposes its layer settings, before the base class
        // releases its own resources.
        page.dispose();
        super.releaseManagedResources();
    }
}
