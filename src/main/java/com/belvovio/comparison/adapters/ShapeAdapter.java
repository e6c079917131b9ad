/*
 * Presents an Image as OffsetProperties for comparison, reading and writing straight through to
 * the wrapped image with no state of its own. Vertical and horizontal offsets map to the image's
 * top and left padding, the alternative text title and description to its author and subject, and
 * width and height to the image's own sizes. Each getter is paired with a setter tagged with the
 * same attribute name and enabled set to false.
 */
package com.belvovio.comparison.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.changes2.nodes.properties.OffsetProperties;

public class ShapeAdapter implements OffsetProperties {
    /**
     * Shared with the caller: every setter mutates this image in place.
     */
    private final Image shape;

    public ShapeAdapter(Image shape) {
        this.shape = shape;
    }

    @ComparisonAttribute("VerticalOffset")
    public final float getVerticalOffset() {
        return shape.getPaddingTop();
    }

    @ComparisonAttribute(value = "VerticalOffset", enabled = false)
    public final void setVerticalOffset(float value) {
        shape.setPaddingTop(value);
    }

    @ComparisonAttribute("HorizontalOffset")
    public final float getHorizontalOffset() {
        return shape.getPaddingLeft();
    }

    @ComparisonAttribute(value = "HorizontalOffset", enabled = false)
    public final void setHorizontalOffset(float value) {
        shape.setPaddingLeft(value);
    }

    @ComparisonAttribute("AlternativeTextTitle")
    public String getAlternativeTextTitle() {
        // A null author is reported as an empty string, so a missing title and an empty one read
        // the same; null yields "".
        String title = shape.getAuthor();

        return title == null ? "" : title;
    }

    @ComparisonAttribute(value = "AlternativeTextTitle", enabled = false)
    public void setAlternativeTextTitle(String value) {
        shape.setAuthor(value);
    }

    @ComparisonAttribute(value = "AlternativeTextDescription", enabled = true)
    public String getAlternativeTextDescription() {
        // Unlike the title, the subject is returned as is, null included.
        return shape.getSubject();
    }

    @ComparisonAttribute(value = "AlternativeTextDescription", enabled = false)
    public void setAlternativeTextDescription(String value) {
        shape.setSubject(value);
    }

    @ComparisonAttribute("Width")
    public final float getWidth() {
        return shape.getWidth();
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(float value) {
        shape.setWidth(value);
    }

    @ComparisonAttribute("Height")
    public final float getHeight() {
        return shape.getHeight();
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(float value) {
        shape.setHeight(value);
    }
}
