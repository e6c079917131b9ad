/*
 * Preset shadow settings with a float direction, a double distance, a shadow color format and an
 * int preset.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPresetShadow {
    float getDirection();
    void setDirection(float value);
    double getDistance();
    void setDistance(double value);
    IColorFormat getShadowColor();
    int getPreset();
    void setPreset(int value);
}
