/*
 * Page style values, namely a scale, Padding insets and a page size stored as location, with two
 * preset factories.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.core.render.base.drawing.Size2;
import com.belvovio.comparison.internal.document.core.render.base.spacing.Padding;

public class ItemStyle {

    private float scale;
    private Padding insets = new Padding();
    private Size2 location = new Size2();
    private boolean enabled;

    ItemStyle(Size2 dimension, Padding insets) {
        // The scale comes from the insets' own scale field.
        this(dimension.copy(), insets.copy(), insets.scale);
    }

    ItemStyle(Size2 dimension, Padding insets, float scale) {
        setScale(scale);
        setInsets(insets.copy());
        setLocation(dimension.copy());
    }

    public static ItemStyle createDefault() {
        // An A4 page with 0.25 inch insets on the first and last sides and 0.1 inch on the middle
        // two, plus a scale of 0.25 inch, all converted through StyleNode.fromInches.
        return new ItemStyle(
                PageSizes.A4.copy(),
                new Padding(
                        StyleNode.fromInches((float) 0.25),
                        StyleNode.fromInches((float) 0.1),
                        StyleNode.fromInches((float) 0.1),
                        StyleNode.fromInches((float) 0.25)),
                StyleNode.fromInches((float) 0.25));
    }

    public static ItemStyle createCompact() {
        // A Letter page whose insets and scale of 21 are given as plain numbers, with no unit
        // conversion.
        Padding pad = new Padding(
                36,
                35,
                25,
                (float) 36.5
        );
        return new ItemStyle(PageSizes.LETTER.copy(), pad, 21);
    }

    float getScale() {
        return scale;
    }

    private void setScale(float value) {
        scale = value;
    }

    Padding getInsets() {
        return insets.copy();
    }

    private void setInsets(Padding value) {
        insets = value.copy();
    }

    Size2 getLocation() {
        return location.copy();
    }

    private void setLocation(Size2 value) {
        location = value.copy();
    }

    final boolean isEnabled() {
        return this.enabled;
    }

}
