/*
 * Carries the arguments for saving an image resource, adding the image type read from the
 * ImageResource to what ResourceSavingArgs already holds.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.html.ImageResource;

public class ImageSavingArgs extends ResourceSavingArgs {
    private int imageType;

    ImageSavingArgs(Document document, ImageResource img) {
        super(document, img);
        setImageType(img.getImageType());
    }

    final void setImageType(int value) {
        imageType = value;
    }
}
