package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;

/**
 * Represents page parameters.
 * */
public class PageInfo implements IDeepCloneable {
    private MarginInfo margin = new MarginInfo();
    /**
     * Defaults are A4 portrait. The setters record that a size was given explicitly.
     */
    private double height = PageSize.getA4().getHeight();
    private double width = PageSize.getA4().getWidth();
    private boolean heightSet;
    private boolean widthSet;
    private boolean landscape;
    private TextState defaultTextState = new TextState();
    
    private static final NameList propertyNames =
            new NameList("Height", "Width", "IsLandscape", "Margin", "DefaultTextState");

    public PageInfo() {
        // Margins are in points: 1.25 * 72 = 90 pt (1.25 in) left and right, 72 pt (1 in) top and
        // bottom.
        margin.setLeft(1.25 * 72);
        margin.setRight(1.25 * 72);
        margin.setTop(72);
        margin.setBottom(72);
    }

    /**
     * Make a deep copy of this instance with the same properties.
     * */
    @Override
    public Object deepClone() {
        // The clone starts from the defaults. setWidth forces widthSet to true, so the source flag
        // is copied after it.
        PageInfo clone = new PageInfo();
        clone.setMargin(TypeHelper.as(margin.deepClone(), MarginInfo.class));
        clone.setWidth(this.getWidth());
        clone.setHeight(this.getHeight());
        clone.setLandscape(this.isLandscape());
        clone.widthSet = this.widthSet;
        return clone;
    }

    /**
     * Uses exact equality with A4; landscape alone makes the size non-default.
     */
    boolean isDefaultPageSize() {
        return getHeight() == PageSize.getA4().getHeight() &&
                getWidth() == PageSize.getA4().getWidth() &&
                !isLandscape();
    }

    boolean isDefaultPage() {
        return isDefaultPageSize() &&
                getMargin().getTop() == 72 &&
                getMargin().getBottom() == 72 &&
                getMargin().getLeft() == 1.25 * 72 &&
                getMargin().getRight() == 1.25 * 72 &&
                (getDefaultTextState() == null || getDefaultTextState().isDefault());
    }

    /**
     * Gets the properties of the text to be created on the page.
     * */
    public TextState getDefaultTextState() {
        return defaultTextState;
    }

    /**
     * Gets or sets the page height in points (1/72 of inch).
     * */
    public double getHeight() {
        return height;
    }

    /**
     * Gets or sets the page height in points (1/72 of inch).
     * */
    public final void setHeight(double value) {
        height = value;
        heightSet = true;
    }

    /**
     * Gets page height without margin top and margin bottom in points (1/72 of inch).
     * */
    public double getPureHeight() {
        // In landscape the width is the vertical extent. With the default margins, 72 + 72 = 144
        // pt is subtracted.
        return (landscape ? width : height) - getMargin().getTop() - getMargin().getBottom();
    }

    /**
     * Gets or sets if the page orients in landscape.
     * */
    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Gets or sets if the page orients in landscape.
     * */
    public void setLandscape(boolean value) {
        landscape = value;
    }

    /**
     * Gets or sets the page margin.
     * */
    public MarginInfo getMargin() {
        return margin;
    }

    /**
     * Gets or sets the page margin.
     * */
    public void setMargin(MarginInfo value) {
        margin = value;
    }

    /**
     * Gets or sets the page width in points (1/72 of inch).
     * */
    public double getWidth() {
        return width;
    }

    /**
     * Gets or sets the page width in points (1/72 of inch).
     * */
    public void setWidth(double value) {
        width = value;
        widthSet = true;
    }

    boolean isWidthSet() {
        return widthSet;
    }

    final boolean isHeightSet() {
        return heightSet;
    }
}
