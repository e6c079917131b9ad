/*
 * Getter-only counterpart of the picture fill format that has no crop or stretch values.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPictureFillFormatEffectiveData extends IFillParamSource {
    int getDpi();
    int getPictureFillMode();
    IPictureEffectiveData getPicture();
}
