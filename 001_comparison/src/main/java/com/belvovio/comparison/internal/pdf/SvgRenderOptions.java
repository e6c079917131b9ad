/*
 * Collects SVG conversion settings (zoom level, page settings, a raster-text flag and an optional
 * font fallback) and fixes the export format to SVG. The constructor sets all four page margins to
 * zero, and a nested EnumBase type names two render engines.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class SvgRenderOptions extends ConversionSettings {

    private int zoomLevel = 0;
    private PageSettings pageSettings = new PageSettings();
    private boolean useRasterText = false;
    /**
     * Null means no fallback; it can be read only within the package.
     */
    private String fontFallback = null;

    public void setZoomLevel(int value) {
        zoomLevel = value;
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public void setUseRasterText(boolean value) {
        useRasterText = value;
    }

    String getFontFallback() {
        return fontFallback;
    }

    public SvgRenderOptions() {
        format = ExportFormat.SVG;
        pageSettings.getMargin().setLeft(0.0);
        pageSettings.getMargin().setRight(0.0);
        pageSettings.getMargin().setTop(0.0);
        pageSettings.getMargin().setBottom(0.0);
    }


    /**
     * Registers LegacyEngine as 0 and NewEngine as 1 with EnumBase; the private constructor stops
     * outside code from creating instances.
     */
    public static final class RenderEngine extends EnumBase {
        static {
            register(new EnumBase.EnumBuilder(RenderEngine.class, Integer.class) {
                {
                    addEntry("LegacyEngine", 0L);
                    addEntry("NewEngine", 1L);
                }
            });
        }

        private RenderEngine() {
        }
    }
}
