package com.belvovio.comparison.internal.resources2;

import com.belvovio.comparison.internal.collections.Dictionary2;
import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.layout.Page;
import com.belvovio.comparison.internal.cad.CadFormatReader;
import com.belvovio.comparison.internal.streams.ImageResource;

/**
 * Holds the page list, style map and font map of a document.
 */
public final class DocumentCollections {
    /**
     * Initializes a new instance of the {@code DocumentCollections} class with empty
     * pageList, styleMap and fontMap.
     */
    public DocumentCollections() {
        pageList = new ItemList<Page>();
        styleMap = new Dictionary2<Integer, CadFormatReader>();
        fontMap = new Dictionary2<Integer, ImageResource>();
    }

    private final ItemList<Page> pageList;
    private final Dictionary2<Integer, CadFormatReader> styleMap;
    private final Dictionary2<Integer, ImageResource> fontMap;

    /**
     * @return PageList of the document.
     */
    public final ItemList<Page> getPageList() {
        return pageList;
    }

    /**
     * @return Style map of the document.
     */
    public final Dictionary2<Integer, CadFormatReader> getStyleMap() {
        return styleMap;
    }

    /**
     * @return Font map of the document.
     */
    public final Dictionary2<Integer, ImageResource> getFontMap() {
        return fontMap;
    }
}
