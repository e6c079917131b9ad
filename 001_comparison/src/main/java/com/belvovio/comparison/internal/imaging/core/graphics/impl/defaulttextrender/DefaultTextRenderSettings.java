/*
 * Configures TextRenderSettings with a four-entry rendering options list, "auto" as rendering
 * mode, and antialiasing and subpixel rendering switched on, while hinting, name and locale keep
 * their base defaults.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.defaulttextrender;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.textrender.TextRenderSettings;

public class DefaultTextRenderSettings extends TextRenderSettings
{
    public DefaultTextRenderSettings() {
        this.renderingOptions = new ItemList<String>(ArrayUtils.toList(
            new String[] {
            "auto",
            "optimizeSpeed",
            "optimizeQuality",
            "inherit"
        }));
        this.renderingMode = "auto";
        this.antialias = true;
        this.subpixel = true;
    }
}
