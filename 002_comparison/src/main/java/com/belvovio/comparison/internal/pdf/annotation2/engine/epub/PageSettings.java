/*
 * Holds the page geometry and resource loader that EpubConverter reads for each item. The four
 * margins feed the HTML conversion's page margins, and the page size feeds both the HTML and SVG
 * paths.
 */
package com.belvovio.comparison.internal.pdf.annotation2.engine.epub;

import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.loader.ResourceLoader;

/**
 * Настройки страницы. Хранит размеры, поля и загрузчик ресурсов
 */
public class PageSettings {
    /**
     * Defaults to 595.28 by 841.89 with 56.69 on every margin; getPageSize returns this live
     * object, so a caller changing it changes the settings.
     */
    private FontMetrics2 pageSize = new FontMetrics2(595.28f, 841.89f);
    private float marginLeft = 56.69f;
    private float marginTop = 56.69f;
    private float marginRight = 56.69f;
    private float marginBottom = 56.69f;
    /**
     * Null unless set; readExternal and loadResponse in EpubResourceLoader call load on it with no
     * null check, so it must be set before either runs.
     */
    private ResourceLoader resourceLoader;

    /**
     * Returns the PageSize field
     */
    public FontMetrics2 getPageSize() {
        return pageSize;
    }

    /**
     * Copies the given size into the PageSize field
     */
    public void copyPageSize(FontMetrics2 pageSize) {
        // Copies the argument's values into the existing object instead of replacing the field, so
        // references already obtained from getPageSize see the new size.
        pageSize.copyTo(this.pageSize);
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

}
