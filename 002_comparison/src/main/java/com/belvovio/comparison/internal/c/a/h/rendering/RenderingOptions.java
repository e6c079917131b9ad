/*
 * Holds device rendering settings: CSS options, page setup, horizontal and vertical resolution,
 * and background colour. The constructor fills every setting with a default. deepClone makes a
 * shallow copy and then gives the copy its own page setup, resolutions and CSS options.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.drawing.Resolution;
import com.belvovio.comparison.internal.c.a.h.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

/**
 * Holds all option data. This is a common base class. Rendering options for
 * specific devices may hold much more information than demanded by this class.
 *
 */
public class RenderingOptions implements Cloneable {
    private CssOptions css;

    public CssOptions getCss() {
        return this.css;
    }

    /**
     * Private, so the CSS options are set only by the constructor and deepClone.
     */
    private void setCss(CssOptions value) {
        this.css = value;
    }

    private PageSetup pageSetup;

    public PageSetup getPageSetup() {
        return this.pageSetup;
    }

    public void setPageSetup(PageSetup value) {
        this.pageSetup = value;
    }

    /**
     * Both resolutions default to 300 DPI.
     */
    private Resolution horizontalResolution = Resolution.to_Resolution(300.0F);

    public Resolution getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public void setHorizontalResolution(Resolution value) {
        // Null is rejected; deepClone relies on a non-null resolution when it reads its DPI value.
        ArgumentValidator.checkNotNull(value, "value");
        this.horizontalResolution = value;
    }

    private Color backgroundColor = new Color();

    public Color getBackgroundColor() {
        // Both the getter and the setter go through Clone(), so callers work with Color values
        // passed through Clone() rather than the stored field itself.
        return this.backgroundColor.Clone();
    }

    public void setBackgroundColor(Color value) {
        this.backgroundColor = value.Clone();
    }

    private Resolution verticalResolution = Resolution.to_Resolution(300.0F);

    public Resolution getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setVerticalResolution(Resolution value) {
        ArgumentValidator.checkNotNull(value, "value");
        this.verticalResolution = value;
    }

    public RenderingOptions() {
        this.setPageSetup(new PageSetup());
        this.setCss(new CssOptions());
        // Replaces the field's initial new Color() with transparent, so a fresh options object has
        // a transparent background.
        this.setBackgroundColor(Color.getTransparent().Clone());
    }

    public RenderingOptions deepClone() {
        // The shallow copy still shares every reference, so each reference field is replaced
        // below.
        RenderingOptions options = (RenderingOptions) this.memberwiseClone();
        {
            options.setPageSetup(this.getPageSetup().deepClone());
            // The resolutions are rebuilt from their DPI value instead of sharing the Resolution
            // objects. For example, 300 DPI in gives a new 300 DPI Resolution.
            options.setHorizontalResolution(new Resolution(
                    this.horizontalResolution.getValue(UnitType.DPI),
                    UnitType.DPI));
            options.setVerticalResolution(new Resolution(
                    this.verticalResolution.getValue(UnitType.DPI),
                    UnitType.DPI));
            options.setCss(this.getCss().deepClone());
        }
        return options;
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so clone() works. The checked exception is rethrown
            // as IllegalStateException.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
