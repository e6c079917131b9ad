/*
 * Exposes an Outline's position as the two offset attributes of OffsetProperties. Each attribute
 * has a getter tagged with its name and a setter tagged with the same name and enabled = false.
 * Nothing is cached, so every read reflects the frame's padding at the moment of the call.
 */
package com.belvovio.comparison.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.changes2.nodes.properties.OffsetProperties;

/**
 * Offsets read and write the box's top and left padding directly.
 */
public class OffsetAdapter implements OffsetProperties {
    /**
     * Held by reference, so the setters change the caller's own Outline.
     */
    private final Outline frame;

    public OffsetAdapter(Outline frame) {
        this.frame = frame;
    }

    @ComparisonAttribute("VerticalOffset")
    public final float getVerticalOffset() {
        return frame.getPaddingTop();
    }

    @ComparisonAttribute(value = "VerticalOffset", enabled = false)
    public final void setVerticalOffset(float value) {
        frame.setPaddingTop(value);
    }

    @ComparisonAttribute("HorizontalOffset")
    public final float getHorizontalOffset() {
        return frame.getPaddingLeft();
    }

    @ComparisonAttribute(value = "HorizontalOffset", enabled = false)
    public final void setHorizontalOffset(float value) {
        frame.setPaddingLeft(value);
    }
}
