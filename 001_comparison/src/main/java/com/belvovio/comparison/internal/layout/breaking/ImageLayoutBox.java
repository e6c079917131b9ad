/*
 * Lays out an image element as shape type 4. createBox builds a converter box from the image
 * source scaled by the computed zoom.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.core.rendering.document.formatting.boxes.ByteConverter;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout.LayoutBox;
import com.belvovio.comparison.internal.core.rendering.document.formatting.nodes.ImageElement;

/**
 * Layout of images.
 */
public class ImageLayoutBox extends ShapeLayout {
    public ImageLayoutBox(ImageElement image) {
        super(image);
    }

    @Override
    protected int getShapeType() {
        return 4;
    }

    @Override
    protected LayoutBox createBox() {
        ByteConverter image = new ByteConverter(
                ((ImageElement) element).getSrc(), (float) element.getComputedStyle().getZoom());
        // Shape style and bounds are applied only when a shape style exists; otherwise the box
        // carries just source and zoom.
        if (getShapeStyle() != null) {
            this.applyShape(image, getShapeStyle(), getShapeBounds());
        }
        return image;
    }
}
