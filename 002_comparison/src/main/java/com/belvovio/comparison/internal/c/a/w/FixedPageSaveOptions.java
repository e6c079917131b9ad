/*
 * Base save options for fixed-page output, holding page selection, JPEG quality and rendering
 * settings. Pages are chosen either by pageSet or by the deprecated index and count setters, and a
 * flag records which of the two was set last. updatePageSet turns a legacy index/count pair into a
 * PageSet. equals also accepts a key/value array that can set the layout export stream before it
 * delegates to the superclass.
 */
package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.Helper;
import com.belvovio.comparison.internal.c.a.w.internal.InputSource;
import com.belvovio.comparison.internal.c.a.w.internal.PropertyKey;

public abstract class FixedPageSaveOptions extends SaveOptions {
    private InputSource layoutExportStream;
    private int pageOffset;
    private int pageIndex;
    private int pageCount;
    private IPageSavingCallback pageSavingCallback;
    private MetafileRenderingOptions metafileRenderingOptions;
    private boolean usePageIndexRange;
    private PageSet pageSet;
    private int colorMode;
    private boolean optimizeOutput;
    private int jpegQuality;


    /**
     * Defaults select all pages and set JPEG quality to 95; a pageCount of Integer.MAX_VALUE marks
     * the legacy range as open-ended.
     */
    protected FixedPageSaveOptions() {
        pageCount = Integer.MAX_VALUE;
        pageIndex = 0;
        pageOffset = 0;
        metafileRenderingOptions = new MetafileRenderingOptions();
        jpegQuality = 95;
        colorMode = 0;
        optimizeOutput = false;
        pageSet = PageSet.getAll();
        usePageIndexRange = false;
        setUpdateLastPrintedProperty(true);
    }

    final IPageSavingCallback getPageSavingCallback() {
        return pageSavingCallback;
    }

    final int getPageOffset() {
        return pageOffset;
    }

    public PageSet getPageSet() {
        return pageSet;
    }

    /**
     * Setting a page set directly discards any pending index/count range.
     */
    public void setPageSet(PageSet value) {
        pageSet = value;
        usePageIndexRange = false;
    }

    /**
     * This property is obsolete; use {@code PageSet} instead.
     */
    @Deprecated
    public void setPageIndex(int value) {
        pageIndex = value;
        usePageIndexRange = true;
    }

    /**
     * This property is obsolete; use {@code PageSet} instead.
     */
    @Deprecated
    public void setPageCount(int value) {
        pageCount = value;
        usePageIndexRange = true;
    }

    /**
     * Does nothing unless a deprecated setter was called after the last setPageSet. It then builds
     * one range from pageIndex to pageIndex + pageCount - 1, so index 2 and count 3 give pages 2
     * to 4. An unchanged count of Integer.MAX_VALUE keeps the range open-ended instead of adding
     * to it.
     */
    final void updatePageSet() {
        if (!usePageIndexRange)
            return;
        pageSet = new PageSet(new PageRange[]{new PageRange(pageIndex, pageCount == Integer.MAX_VALUE ? Integer.MAX_VALUE : pageIndex + pageCount - 1)});
    }

    public MetafileRenderingOptions getMetafileRenderingOptions() {
        return metafileRenderingOptions;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    /**
     * Accepts 0 to 100 inclusive; any other value throws and leaves the quality unchanged.
     */
    public void setJpegQuality(int value) {
        if (value < 0 || value > 100)
            throw new IllegalArgumentException("value");

        jpegQuality = value;
    }

    public int getColorMode() {
        return colorMode;
    }

    public boolean getOptimizeOutput() {
        return optimizeOutput;
    }

    @Override
    final boolean supportsMultiplePages() {
        return false;
    }

    final InputSource getLayoutExportStream() {
        return layoutExportStream;
    }

    boolean getCreateOutlinesForHeadingsInTables() {
        return false;
    }

    private static final PropertyKey layoutExportKey = new PropertyKey("set_LayoutExportStream");

    /**
     * If obj is a non-empty Object array whose first element matches layoutExportKey and which has
     * a second element, that element is stored as layoutExportStream. The result is still
     * super.equals(obj).
     */
    @Override
    public boolean equals(Object obj) {
        final Object[] array;
        if ((array = Helper.cast(obj, Object[].class)) != null && array.length > 0) {
            final String key = Helper.cast(array[0], String.class);
            switch (layoutExportKey.indexOf(key)) {
                case 0: {
                    if (array.length > 1) {
                        layoutExportStream = Helper.cast(array[1], InputSource.class);
                    }
                    break;
                }
            }
        }

        return super.equals(obj);
    }
}
