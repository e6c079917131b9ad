/*
 * Getter-only picture data made of an image, a long link path and an effective image transform
 * collection.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPictureEffectiveData {
    IPPImage getImage();
    String getLinkPathLong();
    IImageTransformOCollectionEffectiveData getImageTransform();
}
