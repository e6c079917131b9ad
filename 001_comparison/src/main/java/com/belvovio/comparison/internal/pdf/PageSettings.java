/*
 * Holds a page's width, height, margins, orientation, optional crop box and default text state. It
 * starts from the A4 size, margins of 90 left and right and 72 top and bottom, and a new
 * TextPortion. The width, height and margin setters record that a change was made. deepClone
 * copies the values and those flags into a new instance. isDefaultSize and isDefaultPage compare
 * the current values with the starting ones.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;

/**
 Represents setting of the page in PDF document.
 */
public class PageSettings implements DeepCloneable {
    private BoxInsets margin = new BoxInsets();
    /**
     * Set by setMargin and copied by deepClone; no getter reads it here.
     */
    boolean marginChanged;
    private double height = PageSize.getA4().getHeight();
    private double width = PageSize.getA4().getWidth();
    private BoxInsets cropBox;
    private TextPortion defaultTextState;
    private boolean landscape;
    private boolean widthChanged;
    private boolean heightChanged;

    public PageSettings() {
        this.margin.setLeft(90.0);
        this.margin.setRight(90.0);
        this.margin.setTop(72.0);
        this.margin.setBottom(72.0);
        this.setDefaultTextState(new TextPortion());
    }

    @Override
    public Object deepClone() {
        // The copy starts from the constructor's defaults, so it has a new TextPortion rather than
        // this instance's default text state.
        PageSettings r = new PageSettings();
        r.setMargin(TypeHelper.<BoxInsets>cast(this.margin.deepClone(), BoxInsets.class));
        if (this.getCropBox() != null) {
            // The crop box is cloned only when present and otherwise stays null.
            r.setCropBox(TypeHelper.<BoxInsets>cast(this.getCropBox().deepClone(), BoxInsets.class));
        }
        r.setWidth(this.getWidth());
        r.setHeight(this.getHeight());
        r.setLandscape(this.isLandscape());
        // These calls must come after setWidth and setHeight, which always set the flags to true,
        // so that the source's flags overwrite them.
        r.setWidthChanged(this.isWidthChanged());
        r.setHeightChanged(this.isHeightChanged());
        r.marginChanged = this.marginChanged;
        return r;
    }

    boolean isDefaultSize() {
        // Exact double equality with the A4 values; portrait orientation is required.
        return (this.getHeight() == PageSize.getA4().getHeight()) &&
                (this.getWidth() == PageSize.getA4().getWidth()) && !this.isLandscape();
    }

    boolean isDefaultPage() {
        // Also requires the default text state to be null or to report the default style.
        return ((this.isDefaultSize() && (this.getMargin().getTop() == 72)) && ((this.getMargin().getBottom() == 72) &&
                ((this.getMargin().getLeft() == 90) && (this.getMargin().getRight() == 90)))) &&
                ((this.getDefaultTextState() == null) || this.getDefaultTextState().isDefaultStyle());
    }

    /**
     Gets crop box.
     */
    public final BoxInsets getCropBox() {
        return cropBox;
    }

    /**
     Sets crop box.
     */
    public final void setCropBox(BoxInsets value) {
        cropBox = value;
    }

    /**
     Gets the default text state.
     */
    public TextPortion getDefaultTextState() {
        return this.defaultTextState;
    }

    public void setDefaultTextState(TextPortion value) {
        this.defaultTextState = value;
    }

    /**
     Gets height of the page.
     */
    public double getHeight() {
        return this.height;
    }

    /**
     Sets height of the page.
     */
    public final void setHeight(double value) {
        this.height = value;
        this.setHeightChanged(true);
    }

    /**
     Gets the page height (the page width for landscape orientation) minus the top and bottom margins.
     */
    public double getAvailableWidth() {
        // Uses the width in landscape and the height otherwise, then subtracts the top and bottom
        // margins; for example, height 800 with margins of 72 gives 656.
        return (this.isLandscape() ? width : height) - this.getMargin().getTop() -
                this.getMargin().getBottom();
    }

    /**
     Gets flag which specifies the default page orientation (<b>landscape</b>).
     */
    public boolean isLandscape() {
        return landscape;
    }

    /**
     Sets flag which specifies the default page orientation (<b>landscape</b>).
     */
    public void setLandscape(boolean value) {
        landscape = value;
    }

    /**
     Gets margins.
     */
    public BoxInsets getMargin() {
        return margin;
    }

    /**
     Sets margins.
     */
    public void setMargin(BoxInsets value) {
        margin = value;
        // Replacing the margin object marks it changed; changing values on the object returned by
        // getMargin does not.
        marginChanged = true;
    }

    /**
     Gets width of the page.
     */
    public double getWidth() {
        return width;
    }

    /**
     Sets width of the page.
     */
    public void setWidth(double value) {
        width = value;
        this.setWidthChanged(true);
    }

    final boolean isWidthChanged() {
        return this.widthChanged;
    }

    private void setWidthChanged(boolean value) {
        this.widthChanged = value;
    }

    final boolean isHeightChanged() {
        return this.heightChanged;
    }

    private void setHeightChanged(boolean value) {
        this.heightChanged = value;
    }

    private static final NameIndex propertyNames =
            new NameIndex("Height", "Width", "IsLandscape", "Margin", "DefaultTextState");
}
