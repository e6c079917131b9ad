/*
 * Writes typed values as XML attribute text through the inherited writeAttribute call. Each setter
 * turns its value into one string with a ContextFactory formatter; multi-part values (pairs,
 * rectangles, matrices) are joined with commas and no spaces, so readers must split on commas.
 */
package com.belvovio.comparison.internal.markup.style;

import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.core.shared.document.foundation.graphics.ContextFactory;
import com.belvovio.comparison.internal.c.a.h.f.xml.XmlContentWriter;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.shared.document.foundation.system.runtime.drawing.geometry.CadFormatReader;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public class StyleWriter extends XmlContentWriter {
    /**
     * The writer and flag go unchanged to XmlContentWriter, which decides what the flag controls.
     */
    public StyleWriter(BinaryWriter writer, boolean enabled) {
        super(writer, enabled);
    }

    public void setDouble(String name, double value) {
        super.writeAttribute(name, ContextFactory.formatDouble(value));
    }

    public void setFloat(String name, float value) {
        super.writeAttribute(name, ContextFactory.formatFloat(value));
    }

    /**
     * The color is packed to its ARGB int, formatted, then prefixed with '#'.
     */
    public void setColor(String name, ArgbColor argbColor) {
        super.writeAttribute(name, StringUtils.format("#{0}", ContextFactory.formatArgb(argbColor.toArgb())));
    }

    /**
     * The order is first then second, for example "first,second".
     */
    public void setFloatPair(String name, float first, float second) {
        super.writeAttribute(name, StringUtils.format("{0},{1}",
                ContextFactory.formatCoordinate(first), ContextFactory.formatCoordinate(second)));
    }

    /**
     * The order is x, y, width, height, not two corner points.
     */
    public void setRectangle(String name, LayoutBounds rectangle) {
        super.writeAttribute(name, StringUtils.format("{0},{1},{2},{3}",
                ContextFactory.formatCoordinate(rectangle.getX()),
                ContextFactory.formatCoordinate(rectangle.getY()),
                ContextFactory.formatCoordinate(rectangle.getWidth()),
                ContextFactory.formatCoordinate(rectangle.getHeight())));
    }

    public void setMatrix(String name, CadFormatReader matrix) {
        // Only indices 0 to 5 are read; an array shorter than six throws
        // ArrayIndexOutOfBoundsException, and any extra elements are ignored.
        float[] elements = matrix.getElements();
        super.writeAttribute(name, StringUtils.format("{0},{1},{2},{3},{4},{5}",
                ContextFactory.formatCoordinate(elements[0]), ContextFactory.formatCoordinate(elements[1]),
                ContextFactory.formatCoordinate(elements[2]), ContextFactory.formatCoordinate(elements[3]),
                ContextFactory.formatCoordinate(elements[4]), ContextFactory.formatCoordinate(elements[5])));
    }
}
