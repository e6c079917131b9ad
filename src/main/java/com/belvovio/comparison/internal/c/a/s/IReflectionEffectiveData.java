/*
 * Getter-only reflection data covering start and end alpha positions, fade direction, start and
 * end opacities, blur radius, direction, distance, alignment, skews, scales and a shadow-rotation
 * flag.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IReflectionEffectiveData {
    float getStartPosAlpha();
    float getEndPosAlpha();
    float getFadeDirection();
    float getStartReflectionOpacity();
    float getEndReflectionOpacity();
    double getBlurRadius();
    float getDirection();
    double getDistance();
    byte getRectangleAlign();
    double getSkewHorizontal();
    double getSkewVertical();
    boolean getRotateShadowWithShape();
    double getScaleHorizontal();
    double getScaleVertical();
}
