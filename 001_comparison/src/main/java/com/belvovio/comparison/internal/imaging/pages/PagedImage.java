/*
 * Decodes an entire document once, in the constructor, and exposes each of its pages as a
 * PageImage. initPages builds a load context over the source stream, decodes it into a document,
 * keeps the renderer resource the factory produced, and creates one PageImage per page record,
 * each given this image as container and the same load context. Width and height are taken from
 * the first page, and cacheData asks every page to load its content through that shared context.
 * Disposal releases the renderer before the base class cleanup.
 */
package com.belvovio.comparison.internal.imaging.pages;

import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.Disposable;
import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.bitmap.BitmapDecoder;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.helpers.StreamAdapter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.loaders.DocumentLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.parsing.LoadContext;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.ResourceFactory;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.ResourceSource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.tracing.ProgressDispatcher;
import com.belvovio.comparison.internal.core.media.imaging.loading.ToggleOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.ResolutionOptions;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.cmx.info.ButtonRecordData;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.MultiPageImage;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;

import java.io.OutputStream;

/// <summary>
/// Multi-page CMX image; every page of the loaded document is exposed as a PageImage.
/// </summary>
public class PagedImage extends MultiPageImage implements PageSource
{
    /**
     * Stream whose base stream initPages wraps and decodes.
     */
    private final OffsetStream source;
    /**
     * Load options cast to ToggleOptions; when this is null, initPages leaves the context's
     * preserve-open setting at its default.
     */
    private final ToggleOptions options;
    private boolean cached = false;
    private ButtonRecordData document;
    /**
     * One entry per page record of the decoded document, in document order; filled by initPages
     * during construction.
     */
    private PageImage[] pageImages = null;
    /**
     * Resource taken from the factory after decoding; released and set to null in
     * releaseManagedResources, so a second release skips it.
     */
    private Disposable renderer;

    public PagedImage(OffsetStream data, LoadOptions2 options)
    {
        source = data;
        this.options = TypeCaster.cast(options, ToggleOptions.class);
        initPages();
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
    @Deprecated
    public Image getFirstPage()
    {
        // Returns null rather than throwing when the document has no pages.
        if (pageImages != null && pageImages.length > 0)
        {
            invokeHook(ProgressDispatcher.current());
            return pageImages[0];
        }
        return null;
    }

    @Override
    public boolean isCached()
    {
        return cached;
    }

    @Override
    public float getWidthF()
    {
        Image[] pages = getPages();
        if (pages.length == 0)
        {
            return 0.0f;
        }
        // The cast holds because initPages fills the array only with PageImage instances; an empty
        // document reports 0 instead.
        return ((PageImage)pages[0]).getWidthF();
    }

    @Override
    public float getHeightF()
    {
        Image[] pages = getPages();
        if (pages.length == 0)
        {
            return 0.0f;
        }
        return ((PageImage)pages[0]).getHeightF();
    }

    public final ButtonRecordData getDocument()
    {
        invokeTypeHook(PagedImage.class, ProgressDispatcher.current());
        return document;
    }

    @Override
    public final PageInfo2 getPageInfo()
    {
        // Goes through getDocument, so its type hook runs as well as the hook below; a document
        // without pages yields null.
        ItemList<PageInfo2> pages = getDocument().getPages();
        if (pages.size() == 0)
        {
            return null;
        }
        invokeHook(ProgressDispatcher.current());
        return pages.get_Item(0);
    }

    @Override
    public int getPageCount()
    {
        invokeHook(ProgressDispatcher.current());
        if (pageImages == null)
        {
            return getPages().length;
        }
        return pageImages.length;
    }

    @Override
    public Image[] getPages()
    {
        invokeHook(ProgressDispatcher.current());
        return pageImages;
    }

    private void initPages()
    {
        StreamAdapter stream = new StreamAdapter(source.getBaseStream());
        // Unlike the decoder in PageImage.ensureCached, this one is not bound to a page; the
        // document is read from the loader only after decode returns.
        BitmapDecoder decoder = new BitmapDecoder();
        ResourceSource factory = ResourceFactory.create(getBufferSize());
        DocumentLoader loader = new DocumentLoader(factory, null);
        LoadContext context = new LoadContext(stream, loader);
        if (options != null)
        {
            context.setPreserveOpen(options.isEnabled());
        }
        decoder.decode(context);
        this.document = loader.getDocument();
        this.renderer = factory.getRenderer();
        ItemList<PageInfo2> pages = document.getPages();
        this.pageImages = new PageImage[pages.size()];

        for (int i = 0; i < pageImages.length; i++)
        {
            // Each page keeps the same context; PageImage.ensureCached checks its isLoaded state
            // and rewinds its stream before decoding that page.
            pageImages[i] = new PageImage(pages.get_Item(i), this);
            pageImages[i].setBufferSize(getBufferSize(), false);
            pageImages[i].setContainer(this);
            pageImages[i].setCache(context);
        }
        context.finish();
    }

    @Override
    public void cacheData()
    {
        // Pages already cached return at once, so calling this repeatedly decodes each page at
        // most once through this path.
        for (PageImage p : pageImages)
        {
            p.cacheData();
        }
        cached = true;
    }

    @Override
    public void setPalette(Palette palette, boolean updateOriginal)
    {
        throw new NotImplementedException();
    }

    @Override
    public PageLayoutOptions createPageOptions()
    {
        return new ResolutionOptions();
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
        if (renderer != null)
        {
            renderer.dispose();
            renderer = null;
        }
        super.releaseManagedResources();
    }
}
