/*
 * Holds the settings of an outer shadow: alignment, blur, direction, distance, skew, scale,
 * rotate-with-shape and a color. The constructor sets them, and the IOuterShadowEffect getters
 * expose them. copyTo copies them into a new LayoutInfo bound to a node, and applyTo hands styling
 * to the wrapped EffectColor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.system.core.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

class ShadowEffect5 extends BaseEffect implements IOuterShadowEffect {
    byte rectangleAlign;
    double blurRadius;
    float direction;
    double distance;
    double scaleHorizontal;
    double scaleVertical;
    double skewHorizontal;
    double skewVertical;
    boolean rotateShadowWithShape;
    EffectColor shadowFormat;

    /**
     * Every field is finally set from a parameter, and the color is wrapped in a new EffectColor.
     */
    ShadowEffect5(byte alignment, double blur, float direction, double distance, double skewHorizontal, double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal, double scaleVertical, ColorFormat color) {
        this.rectangleAlign = 7;
        this.rotateShadowWithShape = true;
        this.scaleHorizontal = 100.0;
        this.scaleVertical = 100.0;
        this.rectangleAlign = alignment;
        this.blurRadius = blur;
        this.direction = direction;
        this.distance = distance;
        this.skewHorizontal = skewHorizontal;
        this.skewVertical = skewVertical;
        this.rotateShadowWithShape = rotateShadowWithShape;
        this.scaleHorizontal = scaleHorizontal;
        this.scaleVertical = scaleVertical;
        shadowFormat = new EffectColor(color);
    }

    @Override
    public double getBlurRadius() {
        return blurRadius;
    }

    @Override
    public float getDirection() {
        return direction;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public Color getShadowColor() {
        // Converts the EffectColor's model into a java.awt.Color through StrokeFactory.
        return StrokeFactory.toAwtColor(getShadowModel());
    }

    StrokeFactory getShadowModel() {
        return shadowFormat.getColor();
    }

    @Override
    public byte getRectangleAlign() {
        return rectangleAlign;
    }

    @Override
    public double getSkewHorizontal() {
        return skewHorizontal;
    }

    @Override
    public double getSkewVertical() {
        return skewVertical;
    }

    @Override
    public boolean getRotateShadowWithShape() {
        return rotateShadowWithShape;
    }

    @Override
    public double getScaleHorizontal() {
        return scaleHorizontal;
    }

    @Override
    public double getScaleVertical() {
        return scaleVertical;
    }

    @Override
    Coordinates applyFormat(Coordinates path) {
        // Any call throws LicenseException, so path formatting cannot be done through this type.
        throw new LicenseException();
    }

    @Override
    RendererFactory copyTo(Nestable node) {
        // Copies each value through its getter into a new LayoutInfo for the node. The color is
        // merged in as ARGB, which needs the layout's color format to be a ColorFormat for the
        // cast to succeed.
        LayoutInfo shape = new LayoutInfo(node);
        shape.setRectangleAlign(getRectangleAlign());
        shape.setBlurRadius(getBlurRadius());
        shape.setDirection(getDirection());
        shape.setDistance(getDistance());
        shape.setSkewHorizontal(getSkewHorizontal());
        shape.setSkewVertical(getSkewVertical());
        shape.setRotateShadowWithShape(getRotateShadowWithShape());
        shape.setScaleHorizontal(getScaleHorizontal());
        shape.setScaleVertical(getScaleVertical());
        ((ColorFormat) shape.getColorFormat()).mergeRgb(getShadowModel().toArgb());
        return shape;
    }

    @Override
    void applyTo(IStyleSheet item, RenderOptions context) {
        // Styling is delegated entirely to the shadow's color.
        shadowFormat.applyTo(item, context);
    }
}
