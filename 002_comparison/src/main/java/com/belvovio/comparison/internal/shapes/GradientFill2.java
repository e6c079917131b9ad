/*
 * Gradient fill settings: two ColorFormat colors parented to this fill, a stop list, and int
 * fields for direction and color space.
 */
package com.belvovio.comparison.internal.shapes;

public class GradientFill2 extends BaseSeriesOptions implements IGradientFill {

    ColorFormat firstColor;
    ColorFormat secondColor;
    /**
     * direction and colorSpace default to 0, and their setters store any value without checking
     * it.
     */
    int direction;
    int colorSpace;
    GradientStopList stops = new GradientStopList();

    public GradientFill2() {
        this.firstColor = new ColorFormat(this);
        this.secondColor = new ColorFormat(this);
    }

    @Override
    public ColorTransform getFirstColor() {
        return firstColor;
    }

    @Override
    public ColorTransform getSecondColor() {
        return secondColor;
    }

    @Override
    public IStopCollection getStops() {
        return stops;
    }

    @Override
    public int getColorSpace() {
        return colorSpace;
    }

    @Override
    public void setColorSpace(int value) {
        colorSpace = value;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirection(int value) {
        direction = value;
    }
}
