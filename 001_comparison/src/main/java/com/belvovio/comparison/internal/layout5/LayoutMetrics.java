/*
 * Captures seven integer layout measurements in the constructor, each read from a CharCodeMap
 * under its own fixed numeric key. All setters are private, so the values cannot change after
 * construction. Only width, height, top margin and left margin have getters.
 */
package com.belvovio.comparison.internal.layout5;

final class LayoutMetrics {
    private int height;
    private int width;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int spacing;

    /**
     * The seven keys are all different, so no field is filled from another field's entry. The
     * constructor is the only place any field is written.
     */
    public LayoutMetrics(CharCodeMap map) {
        this.setHeight(map.getValueChecked(255852593));
        this.setWidth(map.getValueChecked(255852594));
        this.setMarginTop(map.getValueChecked(255852595));
        this.setMarginBottom(map.getValueChecked(255852688));
        this.setMarginLeft(map.getValueChecked(255852631));
        this.setMarginRight(map.getValueChecked(255852694));
        this.setSpacing(map.getValueChecked(255852615));
    }

    private void setMarginBottom(int value) {
        this.marginBottom = value;
    }

    public final int getWidth() {
        return this.width;
    }

    private void setWidth(int value) {
        this.width = value;
    }

    private void setMarginRight(int value) {
        this.marginRight = value;
    }

    public final int getHeight() {
        return this.height;
    }

    private void setHeight(int value) {
        this.height = value;
    }

    private void setSpacing(int value) {
        this.spacing = value;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    private void setMarginTop(int value) {
        this.marginTop = value;
    }

    public final int getMarginLeft() {
        return this.marginLeft;
    }

    private void setMarginLeft(int value) {
        this.marginLeft = value;
    }
}
