/*
 * Stores a shape outline's values behind the ShapeOutline interface. It has no constructor, so
 * every int starts at 0, every double at 0.0, both booleans at false and the page at null. The
 * interface names differ from the fields: getLineType reads fillMode, getWeight fillOpacity,
 * getCapType lineMode, getMiterLimit lineWidth, the scale and offset accessors the four margin
 * fields, getPage fillFormat and getDashType textDirection. equals compares ten of the thirteen
 * values; the two booleans and the page are not compared.
 */
package com.belvovio.comparison.shapedata;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.ShapeOutline;

import java.util.Objects;

public class ShapeStyle implements ShapeOutline {
    private int fillMode;
    private double fillOpacity;
    private int lineMode;
    private double lineWidth;
    /**
     * This field is read and written through isEnabled and setEnabled; the visible accessors use
     * wrapText instead.
     */
    private boolean visible;
    private Page2 fillFormat;
    private double marginLeft;
    private double marginTop;
    private double marginRight;
    private double marginBottom;
    private int alignment;
    private int textDirection;
    private boolean wrapText;

    @Override
    public final int getLineType() {
        return fillMode;
    }

    @Override
    public final void setLineType(int lineType) {
        this.fillMode = lineType;
    }

    @Override
    public final double getWeight() {
        return fillOpacity;
    }

    @Override
    public final void setWeight(double weight) {
        this.fillOpacity = weight;
    }

    @Override
    public final int getCapType() {
        return lineMode;
    }

    @Override
    public final void setCapType(int capType) {
        this.lineMode = capType;
    }

    @Override
    public final double getMiterLimit() {
        return lineWidth;
    }

    @Override
    public final void setMiterLimit(double miterLimit) {
        this.lineWidth = miterLimit;
    }

    @Override
    public final boolean isEnabled() {
        return visible;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.visible = enabled;
    }

    @Override
    public final Page2 getPage() {
        return fillFormat;
    }

    @Override
    public final void setPage(Page2 fillFormat) {
        this.fillFormat = fillFormat;
    }

    @Override
    public final double getScaleX() {
        return marginLeft;
    }

    @Override
    public final void setScaleX(double scaleX) {
        this.marginLeft = scaleX;
    }

    @Override
    public final double getScaleY() {
        return marginTop;
    }

    @Override
    public final void setScaleY(double scaleY) {
        this.marginTop = scaleY;
    }

    @Override
    public final double getOffsetX() {
        return marginRight;
    }

    @Override
    public final void setOffsetX(double offsetX) {
        this.marginRight = offsetX;
    }

    @Override
    public final double getOffsetY() {
        return marginBottom;
    }

    @Override
    public final void setOffsetY(double offsetY) {
        this.marginBottom = offsetY;
    }

    @Override
    public final int getAlignment() {
        return alignment;
    }

    @Override
    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public final int getDashType() {
        return textDirection;
    }

    @Override
    public final void setDashType(int dashType) {
        this.textDirection = dashType;
    }

    @Override
    public final boolean isVisible() {
        return wrapText;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.wrapText = visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ShapeStyle other = (ShapeStyle) obj;
        // The four int values must be identical, while the six doubles go through
        // ComparisonUtils.almostEqual.
        return BoolUtils.allTrue(
                getLineType() == other.getLineType(),
                ComparisonUtils.almostEqual(getWeight(), other.getWeight()),
                getCapType() == other.getCapType(),
                ComparisonUtils.almostEqual(getMiterLimit(), other.getMiterLimit()),
                ComparisonUtils.almostEqual(getScaleX(), other.getScaleX()),
                ComparisonUtils.almostEqual(getScaleY(), other.getScaleY()),
                ComparisonUtils.almostEqual(getOffsetX(), other.getOffsetX()),
                ComparisonUtils.almostEqual(getOffsetY(), other.getOffsetY()),
                getAlignment() == other.getAlignment(),
                getDashType() == other.getDashType()
        );
    }

    @Override
    public int hashCode() {
        // Only the four int fields are hashed. The doubles are compared through almostEqual and
        // the booleans and page not at all, so leaving them out keeps every hashed value one that
        // equals checks exactly. For example, a style with line type 1 and the other three ints at
        // 0 hashes as Objects.hash(1, 0, 0, 0), which is 953312.
        return Objects.hash(fillMode, lineMode, alignment, textDirection);
    }
}
