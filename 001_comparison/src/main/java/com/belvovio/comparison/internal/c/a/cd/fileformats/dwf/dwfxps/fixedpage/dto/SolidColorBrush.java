package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.Element;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.tasks.DefaultValue;

/**
 * SolidColorBrush element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "SolidColorBrush", nullable = false)
public class SolidColorBrush {
    /**
     * Gets or sets the opacity.
     *
     * @return The opacity.
     */
    private double opacity = 1.0;

    /**
     * Gets or sets the opacity.
     *
     * @return The opacity.
     */
    @Element
    @DefaultValue(doubleValue = 1 /*double*/, type = double.class)
    public final double getOpacity() {
        // Starts at 1.0 to match the DefaultValue annotation. Keep the field initializer and both
        // annotations in step, so an unset brush and the declared default agree. No range is
        // enforced.
        return opacity;
    }

    /**
     * Gets or sets the opacity.
     */
    @Element
    @DefaultValue(doubleValue = 1 /*double*/, type = double.class)
    public final void setOpacity(double value) {
        opacity = value;
    }

    /**
     * Gets or sets the color.
     *
     * @return The color.
     */
    private String color;

    /**
     * Gets or sets the color.
     *
     * @return The color.
     */
    @Element
    public final String getColor() {
        // Raw colour text, null until set; it is not parsed or validated here.
        return color;
    }

    /**
     * Gets or sets the color.
     */
    @Element
    public final void setColor(String value) {
        color = value;
    }
}
