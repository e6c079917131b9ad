/*
 * Holds the fill and stroke paths of a line cap together with its base cap, base inset, stroke
 * join and width scale. The constructor fixes the paths, base cap and inset, which only have
 * getters, while stroke join and width scale have setters.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.system.SerializableAttribute;

@SerializableAttribute
public class CustomLineCap {
    private int strokeJoin;
    private int baseCap;
    private float baseInset;
    /**
     * The constructor does not set this or strokeJoin, so both stay 0 until their setters are
     * called.
     */
    private float widthScale;

    private GraphicsPath fillPath;
    private GraphicsPath strokePath;

    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath, int baseCap, float baseInset) {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
        this.baseCap = baseCap;
        this.baseInset = baseInset;
    }

    public GraphicsPath getFillPath() {
        return fillPath;
    }

    ;

    public GraphicsPath getStrokePath() {
        return strokePath;
    }

    ;

    public int getStrokeJoin() {
        return strokeJoin;
    }

    public void setStrokeJoin(int strokeJoin) {
        this.strokeJoin = strokeJoin;
    }

    ;

    public int getBaseCap() {
        return baseCap;
    }

    ;

    public float getBaseInset() {
        return baseInset;
    }

    ;

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    ;
}
