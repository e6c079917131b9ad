package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.images.ImageAdapter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.Stream;

/**
 * Provides an abstract base class for multipage vector image types.
 */
public abstract class VectorMultipageImage extends VectorImage implements IMultipageImage
{
	private PageExportingAction pageExportingAction;

    /**
     * Cache state, bit depth and size all come from the first page. With no pages they report
     * false or 0.
     */
    @Override
    public boolean isCached()
    {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 && pages[0].isCached();
    }

    @Override
    public int getBitsPerPixel()
    {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getBitsPerPixel() : 0;
    }

    @Override
    public int getWidth()
    {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getWidth() : 0;
    }

    @Override
    public int getHeight()
    {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getHeight() : 0;
    }

    @Override
    public PageExportingAction getPageExportingAction()
    {
        return pageExportingAction;
    }

    @Override
    public void setPageExportingAction(PageExportingAction value)
    {
    	pageExportingAction = value;
    }

    /**
     * Creates an image adapter using the default page.
     * @param options Creation options.
     * @param pageIndex Index of the page to create the image for.
     * @param bounds Target bounds.
     * @return Image adapter created by the default page.
     */
    @Override
    public ImageAdapter createImage(ImageOptionsBase options, int pageIndex, Rectangle bounds)
    {
        // The index and bounds go unchanged to the default page.
        return getDefaultPage().createImage(options, pageIndex, bounds);
    }

    @Override
    public void cacheData()
    {
        Image[] pages = getPages();
        if (pages != null && pages.length > 0)
        	pages[0].cacheData();
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType)
    {
       int pageCount = getPageCount();
       Image[] pages = getPages();

       for (int i = 0; i < pageCount; i++)
          pages[i].resize(newWidth, newHeight, resizeType);
    }

    @Override
    public void rotateFlip(int rotateFlipType)
    {       
        int pageCount = getPageCount();
        Image[] pages = getPages();

        for (int i = 0; i < pageCount; i++)
        	pages[i].rotateFlip(rotateFlipType);
    }

    /**
     * Sets the user-defined tag object and passes the resulting tag on to every page.
     */
    @Override
    public void setTag(Object value)
    {
        // Pages receive getTag() as read back after the base setter, not the raw argument.
        super.setTag(value);
        Object tagValue = getTag();

        for (Image page : getPages()) {
            page.setTag(tagValue);
        }
    }

    /**
     * Exposes page to external code.
     * @param pageIndex Index of the page.
     * @param page Page to expose.
     */
    public final void exportPage(int pageIndex, Image page)
    {
        PageExportingAction exportingAction = getPageExportingAction();
        if (exportingAction != null)
        	exportingAction.invoke(pageIndex, page);
    }

    /**
     * A page is disposed only while an exporting action is set. Without one, the page is left
     * untouched.
     */
    public final void disposePage(int pageIndex, Image page)
    {
        if (getPageExportingAction() != null)
        	page.dispose();
    }

    @Override
    protected void saveData(Stream stream )
    {
       int pageCount = getPageCount();
       Image[] pages = getPages();

       // Pages are written one after another into the same stream, in index order.
       for (int i = 0; i < pageCount; i++)
    	   pages[i].saveToStream(stream);
    }

    @Override
    protected void releaseManagedResources()
    {
    	// The exporting action is dropped before base cleanup, so no page export can be triggered
    	// during release.
    	pageExportingAction = null;
        super.releaseManagedResources();
    }
}
