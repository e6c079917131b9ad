/*
 * Paints with an image limited to a destination rectangle. The public constructor passes wrap mode
 * 0 to the private constructor. The private constructor rejects a null image or null attributes,
 * intersects the requested rectangle with the image bounds, and throws if the overlap has zero
 * width or height, all before any field is set. Releasing managed resources disposes the held
 * image, so the brush owns the bitmap it was given.
 */
package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.i.ImageAttributes;
import com.belvovio.comparison.internal.c.a.i.RectangleF;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.system.IDisposable;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class TextureBrush extends TransformBrush {
    private Image image;
    private ImageAttributes imageAttributes;


    public TextureBrush(Image bitmap, RectangleF dstRect, ImageAttributes imageAttrs) {
        this(bitmap, dstRect, 0, imageAttrs);
    }
    private TextureBrush(Image bitmap, RectangleF dstRect, int wrapMode, ImageAttributes imageAttrs) {
        if (bitmap == null) {
            throw new ArgumentNullException("image");
        }

        if (imageAttrs == null) {
            throw new ArgumentNullException("imageAttributes");
        }
        // The stored rectangle is this overlap, not the requested one, so getImageRectangle can be
        // smaller than dstRect.
        dstRect = RectangleF.intersect(RectangleF.to_RectangleF(bitmap.getBounds()), dstRect);
        if (dstRect.getWidth() == 0f || dstRect.getHeight() == 0f) {
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");
        }
        this.image = bitmap;
        dstRect.CloneTo(imageRectangle);
        imageAttributes = imageAttrs;
        // Set last, once every check has passed; the TransformBrush setter accepts any int value.
        setWrapMode(wrapMode);
    }

    /**
     * Gets the <see cref="Image"/> associated with this <see cref="TextureBrush"/>
     */
    public Image getImage() {
        return image;
    }

    /**
     * Gets the <see cref="ImageAttributes"/> associated with this <see cref="TextureBrush"/>.
     */
    public ImageAttributes getImageAttributes() {
        return imageAttributes;
    }

    private final RectangleF imageRectangle = new RectangleF();

    /**
     * Gets the <see cref="RectangleF"/> structure that bounds the image used for this <see cref="TextureBrush"/>.
     */
    public RectangleF getImageRectangle() {
        return imageRectangle;
    }

    @Override
    protected void releaseManagedResources() {
        // Read into a local so that the null check and dispose use the same reference; the base
        // release runs after it.
        IDisposable img = image;
        if (img != null) {
            img.dispose();
        }
        super.releaseManagedResources();
    }
}
