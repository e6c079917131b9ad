package com.belvovio.comparison.changes;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.formatting.TextStyle;
import com.belvovio.comparison.model.elements.StyleContainer;
import com.belvovio.comparison.model.elements.TextFormat;

import java.util.Objects;

/**
 * The style of a paragraph of a diagram shape: its character format.
 */
public class DefaultStyle implements StyleContainer {
    private TextFormat format;

    public DefaultStyle() {
        this(new TextStyle());
    }

    private DefaultStyle(TextFormat format) {
        this.format = format;
    }

    @Override
    @ComparisonAttribute("Format")
    public final TextFormat getFormat() {
        return format;
    }

    @Override
    @ComparisonAttribute(value = "Format", enabled = false)
    public final void setFormat(TextFormat value) {
        format = value;
    }

    /**
     * The style a copy of the paragraph starts from: a new style with a copy of this format.
     */
    @Override
    public final StyleContainer getParentStyle() {
        return new DefaultStyle(new TextStyle((TextStyle) format));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultStyle && Objects.equals(format, ((DefaultStyle) obj).format);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(format);
    }
}
