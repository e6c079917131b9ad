/*
 * Getter-only preset shadow data that leaves out the shadow color of the editable form.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPresetShadowEffectiveData {
    float getDirection();
    double getDistance();
    int getPreset();
}
