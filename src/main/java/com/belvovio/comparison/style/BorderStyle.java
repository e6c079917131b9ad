package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.render.model.style.CellStyle;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Basic border style
 */
public class BorderStyle implements CellStyle {
    /**
     * Each color has a getter and a setter under the same comparison attribute name; the setter's
     * entry is disabled.
     */
    private Color topBorderColor;
    private Color bottomBorderColor;
    private Color leftBorderColor;
    private Color rightBorderColor;
    private Color cellFillColor;

    /**
     * Initializes a new instance of this class.
     */
    public BorderStyle() {
        // All five colors start at the default color, so no getter returns null unless null is set
        // explicitly; setters accept any value unchecked.
        setTopBorderColor(ColorValue2.fromDefault().toAwtColor());
        setBottomBorderColor(ColorValue2.fromDefault().toAwtColor());
        setLeftBorderColor(ColorValue2.fromDefault().toAwtColor());
        setRightBorderColor(ColorValue2.fromDefault().toAwtColor());
        setCellFillColor(ColorValue2.fromDefault().toAwtColor());
    }

    /**
     * Gets the color of the top border.
     */
    @Override
    @ComparisonAttribute("TopBorderColor")
    public final Color getTopBorderColor() {
        return this.topBorderColor;
    }
    /**
     * Sets the color of the top border.
     */
    @Override
    @ComparisonAttribute(value = "TopBorderColor", enabled = false)
    public final void setTopBorderColor(Color value) {
        this.topBorderColor = value;
    }
    /**
     * Gets the color of the bottom border.
     */
    @Override
    @ComparisonAttribute("BottomBorderColor")
    public final Color getBottomBorderColor() {
        return this.bottomBorderColor;
    }
    /**
     * Sets the color of the bottom border.
     */
    @Override
    @ComparisonAttribute(value = "BottomBorderColor", enabled = false)
    public final void setBottomBorderColor(Color value) {
        this.bottomBorderColor = value;
    }
    /**
     * Gets the color of the left border.
     */
    @Override
    @ComparisonAttribute("LeftBorderColor")
    public final Color getLeftBorderColor() {
        return this.leftBorderColor;
    }
    /**
     * Sets the color of the left border.
     */
    @Override
    @ComparisonAttribute(value = "LeftBorderColor", enabled = false)
    public final void setLeftBorderColor(Color value) {
        this.leftBorderColor = value;
    }
    /**
     * Gets the color of the right border.
     */
    @Override
    @ComparisonAttribute("RightBorderColor")
    public final Color getRightBorderColor() {
        return this.rightBorderColor;
    }
    /**
     * Sets the color of the right border.
     */
    @Override
    @ComparisonAttribute(value = "RightBorderColor", enabled = false)
    public final void setRightBorderColor(Color value) {
        this.rightBorderColor = value;
    }
    /**
     * Gets the background color of the given cell.
     */
    @Override
    @ComparisonAttribute("CellFillColor")
    public final Color getCellFillColor() {
        return this.cellFillColor;
    }
    /**
     * Sets the background color of the given cell.
     */
    @Override
    @ComparisonAttribute(value = "CellFillColor", enabled = false)
    public final void setCellFillColor(Color value) {
        this.cellFillColor = value;
    }
}
