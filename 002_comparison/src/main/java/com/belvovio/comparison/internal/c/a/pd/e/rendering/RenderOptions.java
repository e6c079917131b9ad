/*
 * Holds the settings that the render context factory copies onto a new render context. Callers set
 * font, cache, colour and path choices here before building the context. Unset fields keep the
 * defaults declared below.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.collections.FieldMap;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.fonts.FontSource;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.imaging.ImageOptions;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.metrics.GlyphMetrics;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.ResourceLocator;

public class RenderOptions {
    /**
     * Null unless set; it is then added as one more source after the defaults.
     */
    private FontSource fontSource = null;
    private ResourceLocator resourceLoader;
    private boolean useCache = false;
    private FieldMap<String, GlyphMetrics> fontMap = null;
    /**
     * Antialiasing is on and grayscale off unless changed.
     */
    private boolean antialias = true;
    private boolean grayscale = false;
    /**
     * No setter exists here, so every instance reports 96, which is used for both resolution and
     * DPI.
     */
    private int resolution = 96;
    /**
     * Null until setTempDir is called.
     */
    private String tempDir;
    /**
     * No setter exists here, so this stays null within this class.
     */
    private ImageOptions imageOptions;

    public FontSource getFontSource() {
        return fontSource;
    }

    public void setFontSource(FontSource fontSource) {
        this.fontSource = fontSource;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public FieldMap<String, GlyphMetrics> getFontMap() {
        return fontMap;
    }

    public void setFontMap(FieldMap<String, GlyphMetrics> fontMap) {
        this.fontMap = fontMap;
    }

    public boolean isAntialias() {
        return antialias;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public int getResolution() {
        return resolution;
    }

    public String getTempDir() {
        return tempDir;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public ImageOptions getImageOptions() {
        return imageOptions;
    }

    public ResourceLocator getResourceLoader() {
        return resourceLoader;
    }

    public void setResourceLoader(ResourceLocator resourceLoader) {
        this.resourceLoader = resourceLoader;
    }
}
