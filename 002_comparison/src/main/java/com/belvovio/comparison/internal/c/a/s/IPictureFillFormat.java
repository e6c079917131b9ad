/*
 * Picture fill settings that also act as a fill parameter source, holding DPI, fill mode, the
 * picture and four editable crop edges.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPictureFillFormat extends IFillParamSource {
    int getDpi();
    void setDpi(int value);
    int getPictureFillMode();
    void setPictureFillMode(int value);
    ISlidesPicture getPicture();
    float getCropLeft();
    void setCropLeft(float value);
    float getCropTop();
    void setCropTop(float value);
    float getCropRight();
    void setCropRight(float value);
    float getCropBottom();
    void setCropBottom(float value);
    /**
     * The stretch offsets have getters only, unlike the crop values, so they cannot be set through
     * this interface.
     */
    float getStretchOffsetLeft();
    float getStretchOffsetTop();
    float getStretchOffsetRight();
    float getStretchOffsetBottom();
}
