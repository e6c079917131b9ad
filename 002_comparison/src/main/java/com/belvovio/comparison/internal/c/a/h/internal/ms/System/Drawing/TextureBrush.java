package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.WrapMode;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ColorMatrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.FrameDimension;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageAttributes;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.Metafile;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.PlainImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.ImageCropper;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * Fills with a copy (or a rasterized crop) of an image made at construction. The native
 * TexturePaint is built lazily on the first getNativeObject call and cached until the wrap mode changes.
 */
public final class TextureBrush extends Brush {

    TexturePaint paint;
    // The bounding rectangle of the area that the contents of the texture are painted into.
    private final RectangleF rect = new RectangleF();
    private Image image = null;
    private int wrapMode;
    private ImageAttributes imageAttributes = null;

    // Painting parameters saved for text backup and restore.
    private int savedSmoothingMode = 3;
    private int savedTextRenderingHint = 0;
    private int savedCompositingQuality = 0;
    private int savedCompositingMode = 0;
    private int savedInterpolationMode = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public Paint getNativeObject() {
        checkNotDisposed();
        if (paint == null) {
            createPaint(true);
        }

        return paint;
    }

    /// Returns the texture creation rectangle
    RectangleF getBounds() {
        return rect;
    }

    /**
     * Bounds always start at 0,0. A metafile is measured by its current rendered image rather than
     * by its own size.
     */
    private static RectangleF getImageBounds(Image image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (image instanceof Metafile) {
            java.awt.Image nativeImage = ((Metafile) image).getCurrentImage().getNativeImage();
            return new RectangleF(0, 0, nativeImage.getWidth(null), nativeImage.getHeight(null));
        } else {
            return new RectangleF(0, 0, image.getWidth(), image.getHeight());
        }
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified Image.
     *
     * @param image The Image object with which this TextureBrush object fills interiors.
     */
    public TextureBrush(Image image) {
        this(image, 0);
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified Image and WrapMode.
     *
     * @param image    The Image object with which this TextureBrush object fills interiors.
     * @param wrapMode A WrapMode enumeration that specifies how fills the interior.
     */
    public TextureBrush(Image image, int wrapMode) {
        // With no rectangle given, the whole image is used as the texture.
        this(image, wrapMode, getImageBounds(image));
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified image, rectangle and optional color
     * attribute
     *
     * @param image               The Image object with which this TextureBrush object fills interiors.
     * @param destRect            The rectangle to for creating texture
     * @param imageAttributesJava The ImageAttributes which contain color adjust
     */
    public TextureBrush(Image image, RectangleF destRect, ImageAttributes imageAttributesJava) {
        // A wrap mode of 4 is chosen only when attributes are present. The rectangle is cloned, so
        // later changes by the caller do not reach the brush. A null destRect throws
        // NullPointerException here, before the private constructor's check.
        this(image, imageAttributesJava != null ? 4 : 0, destRect.Clone(), imageAttributesJava, true);
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified Image, WrapMode, and Rectangle
     * structure.
     *
     * @param image    The Image object with which this TextureBrush object fills interiors.
     * @param wrapMode A WrapMode enumeration that specifies how fills the interior.
     * @param dstRect  The part of the image that is used for the texture.
     */
    public TextureBrush(Image image, int wrapMode, Rectangle dstRect) {
        this(image, wrapMode, new RectangleF(dstRect.getX(), dstRect.getY(), dstRect.getWidth(),
                dstRect.getHeight()));
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified Image, WrapMode and Rectangle structure
     * and set up cloning image in case of a Bitmap image.
     *
     * @param image    The Image object with which this TextureBrush object fills interiors.
     * @param wrapMode A WrapMode enumeration that specifies how fills the interior.
     * @param dstRect  The part of the image that is used for the texture.
     */
    public TextureBrush(Image image, int wrapMode, RectangleF dstRect) {
        this(image, wrapMode, dstRect, null, true);
    }

    /**
     * Initializes a new instance of the TextureBrush class with the specified Image, WrapMode and set up cloning image
     * in case of a Bitmap image.
     *
     * @param image      The Image object with which this TextureBrush object fills interiors.
     * @param wrapMode   A WrapMode enumeration that specifies how fills the interior.
     * @param cloneImage Whether a Bitmap image is cloned.
     */
    public TextureBrush(Image image, int wrapMode, boolean cloneImage) {
        this(image, wrapMode, getImageBounds(image), null, cloneImage);
    }

    private TextureBrush(Image image, int wrapMode, RectangleF dstRect, ImageAttributes imageAttributes,
                         boolean cloneImage) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (dstRect == null) {
            throw new ArgumentNullException("image");
        }
        // An empty rectangle, or one not fully inside the image bounds, raises
        // OutOfMemoryException rather than an argument error.
        if (dstRect.isEmpty() || !getImageBounds(image).contains(dstRect)) {
            throw new OutOfMemoryException("Out of memory");
        }
        if (!com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }
        dstRect.CloneTo(rect);
        // The rectangle is rounded to whole pixels before cropping; rect keeps the unrounded
        // values.
        Rectangle r = Rectangle.round(dstRect);
        if (image instanceof Bitmap) {
            if (cloneImage) {
                // A PNG whose size equals the crop keeps the deep clone as is. Every other bitmap
                // is wrapped in a new Bitmap.
                if (ImageFormat.getPng() == image.getRawFormat() &&
                        Size.op_Equality(r.getSize(), image.getSize())) {
                    this.image = ((Bitmap) image).deepClone(r);
                } else {
                    this.image = new Bitmap(((Bitmap) image).deepClone(r));
                }
            } else {
                // Without cloning, the brush shares the caller's bitmap, so later edits to it show
                // in the brush.
                this.image = image;
            }
        } else if (image instanceof Metafile) {
            // Metafiles are always rasterized and cropped, whatever cloneImage says.
            this.image = rasterizeMetafile((Metafile) image, r);
        } else {
            throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
        }
        this.wrapMode = wrapMode;
        this.imageAttributes = imageAttributes;
    }

    /**
     * Mode 0 uses the image directly. The tile anchor is one image size at the origin. The native
     * image must be a BufferedImage for the cast to succeed.
     */
    private void createPaint(boolean applyColorMatrix) {
        Image img = null;
        if (wrapMode != 0) {
            img = createWrappedImage(image, wrapMode, rect);
        } else {
            img = image;
        }
        paint = new TexturePaint((BufferedImage) img.getNativeObject().getCurrentImage().getNativeImage(),
                new Rectangle2D.Double(0, 0, img.getWidth(), img.getHeight()));

        if (applyColorMatrix) {
            applyColorMatrix();
        }
    }

    /// Applies color matrix to the paint
    void applyColorMatrix() {
        // Returns silently when there are no attributes, no paint, or no colour matrix at
        // attribute index 1. Pixels are changed in place, so a second call applies the matrix
        // again.
        if (imageAttributes == null || paint == null || paint.getImage() == null)
            return;
        ImageAttributes.ImageAttribute attribute = imageAttributes.getAttribute(1);
        if (attribute == null)
            return;
        ColorMatrix newColorMatrix = attribute.clrMatrix;
        if (newColorMatrix == null)
            return;

        BufferedImage im = paint.getImage();
        for (int x = 0; x < im.getWidth(); x++) {
            for (int y = 0; y < im.getHeight(); y++) {
                int clr = paint.getImage().getRGB(x, y);
                int alpha_ = (clr >> 24) & 0xff;
                int red = (clr >> 16) & 0xff;
                int green = (clr >> 8) & 0xff;
                int blue = (clr) & 0xff;

                // Scale each channel by the matrix diagonal, then add the translation row, clamping at 255
                float factor = 1.0F;
                // Only the diagonal (00, 11, 22, 33) and the translation row (40 to 43) are used,
                // as absolute values. The translation is added in 0 to 255 units. Example: red 200
                // with m00 1.5 gives 300, clamped to 255. Red 100 with m00 0.5 gives 50, plus m40
                // 10 gives 60.
                int scaledRed = (int) (Math.abs(newColorMatrix.getMatrix00() * factor) * red > 255.0F ? 255.0F
                        : red * Math.abs(newColorMatrix.getMatrix00() * factor));
                int scaledGreen = (int) (Math.abs(newColorMatrix.getMatrix11() * factor) * green > 255.0F ? 255.0F
                        : green * Math.abs(newColorMatrix.getMatrix11() * factor));
                int scaledBlue = (int) (Math.abs(newColorMatrix.getMatrix22() * factor) * blue > 255.0F ? 255.0F
                        : blue * Math.abs(newColorMatrix.getMatrix22() * factor));
                int scaledAlpha = (int) (Math.abs(newColorMatrix.getMatrix33() * factor) * alpha_ > 255.0F ? 255.0F
                        : alpha_ * Math.abs(newColorMatrix.getMatrix33() * factor));
                int newRed = (int) (Math.abs(newColorMatrix.getMatrix40() * factor) + scaledRed > 255.0F ? 255.0F
                        : scaledRed + Math.abs(newColorMatrix.getMatrix40() * factor));
                int newGreen = (int) (Math.abs(newColorMatrix.getMatrix41() * factor) + scaledGreen > 255.0F ? 255.0F
                        : scaledGreen + Math.abs(newColorMatrix.getMatrix41() * factor));
                int newBlue = (int) (Math.abs(newColorMatrix.getMatrix42() * factor) + scaledBlue > 255.0F ? 255.0F
                        : scaledBlue + Math.abs(newColorMatrix.getMatrix42() * factor));
                float newAlpha = Math.abs(newColorMatrix.getMatrix43() * factor) + scaledAlpha > 255.0F ? 255.0F
                        : scaledAlpha + Math.abs(newColorMatrix.getMatrix43() * factor);

                // Each channel is masked to 8 bits before being packed as ARGB.
                int newpixel = (((int) newAlpha & 255) << 24) | ((newRed & 255) << 16) | ((newGreen & 255) << 8)
                        | ((newBlue & 255));
                paint.getImage().setRGB(x, y, newpixel);
            }
        }
    }

    /**
     * Creates the texture image for the given wrap mode by mirroring the image horizontally, vertically or both.
     *
     * @param image    The Image object with which this TextureBrush object fills interiors.
     * @param wrapMode A WrapMode enumeration that specifies how fills the interior.
     * @param rect     The texture rectangle.
     * @return The wrapped image, or the image itself for other wrap modes.
     */
    public static Image createWrappedImage(Image image, int wrapMode, RectangleF rect) {
        Image result = null;
        Graphics g = null;
        int newWidth = (int) rect.getWidth();
        int newHeight = (int) rect.getHeight();
        switch (wrapMode) {
            case 1:
            {
                if (newWidth != 1)
                    newWidth *= 2;
                result = new Bitmap(newWidth, newHeight);
                g = Graphics.fromImage(result);
                g.drawImage(image, new Matrix());
                if (newWidth != 1) {
                    // Tiled (Flip x)
                    ((RasterGraphics) g).drawImageWithTransform(image, new Matrix(-1, 0, 0, 1, newWidth, 0), true);
                }
            }
            break;
            case 2:
            {
                if (newHeight != 1)
                    newHeight *= 2;
                result = new Bitmap(newWidth, newHeight);
                g = Graphics.fromImage(result);
                g.drawImage(image, new Matrix());
                if (newHeight != 1) {
                    // Tiled (Flip y)
                    ((RasterGraphics) g).drawImageWithTransform(image, new Matrix(1, 0, 0, -1, 0, newHeight), true);
                }
            }
            break;
            case 3:
            {
                if (newWidth != 1)
                    newWidth *= 2;
                if (newHeight != 1)
                    newHeight *= 2;
                result = new Bitmap(newWidth, newHeight);
                g = Graphics.fromImage(result);
                ((RasterGraphics) g).drawImage(image, new Matrix());
                if (newWidth != 1) {
                    // Tiled (Flip x)
                    ((RasterGraphics) g).drawImageWithTransform(image, new Matrix(-1, 0, 0, 1, newWidth, 0), true);
                }
                if (newHeight != 1) {
                    // Tiled (Flip y)
                    ((RasterGraphics) g).drawImageWithTransform(image, new Matrix(1, 0, 0, -1, 0, newHeight), true);
                }
                if ((newWidth != 1) && (newHeight != 1)) {
                    // Tiled (Flip both)
                    ((RasterGraphics) g).drawImageWithTransform(image, new Matrix(-1, 0, 0, -1, newWidth, newHeight), true);
                }
            }
            break;

            case 4:
                // This falls through to default, which gives the same result.
                result = image;
            default:
                result = image;
                break;
        }
        return result;
    }

    @Override
    public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds,
                                      Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // For mode 4, the brush transform is folded into xform when it is invertible. The image is
        // drawn into a bitmap reaching from the origin to the ceiling of userBounds' far corner.
        // The context is then taken from a new brush with an identity transform, so the transform
        // is applied only once. Each call allocates that bitmap.
        if (getWrapMode() == 4) {
            if (getBrushTransform().isInvertible()) {
                Matrix.multiply(xform, getBrushTransform().getNativeObject(), 1);
            }
            Bitmap b = new Bitmap((int) Math.ceil(userBounds.getMaxX()), (int) Math.ceil(userBounds.getMaxY()));
            Graphics.fromImage(b).drawImage(getImage(), Matrix.fromJava(xform));
            return new TextureBrush(b, getWrapMode()).getNativeObject().createContext(cm, deviceBounds,
                    userBounds, new AffineTransform(), hints);
        }
        return super.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Gets the image associated with this TextureBrush object.
     *
     * @return The Image object associated with this Brush object.
     */
    public Image getImage() {
        // Each call deep-copies the whole brush, so changes to the returned image never reach this
        // brush.
        checkNotDisposed();
        TextureBrush cloned = (TextureBrush) deepClone();
        Graphics.fromImage(cloned.image).getNativeObject().setPaint(cloned);
        return cloned.image;
    }

    /**
     * Gets the geometric transformation for this TextureBrush object.
     *
     * @return TransformMatrix object that represents the geometric transform that is applied to this Brush object.
     */
    public Matrix getTransform() {
        checkNotDisposed();
        return getBrushTransform();
    }

    /**
     * Sets the geometric transformation for this TextureBrush object.
     *
     * @param value The TransformMatrix by which to transform this Brush.
     */
    public void setTransform(Matrix value) {
        checkNotDisposed();
        setBrushTransform(value);
    }

    /**
     * Gets the wrap mode for this TextureBrush object.
     *
     * @return A WrapMode enumeration that indicates the wrap mode for this Brush object.
     */
    public int getWrapMode() {
        checkNotDisposed();
        return wrapMode;
    }

    /**
     * Sets the wrap mode for this TextureBrush object.
     *
     * @param value A WrapMode enumeration that indicates the wrap mode for this Brush object.
     */
    public void setWrapMode(int value) {
        checkNotDisposed();
        if (!com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.isDefined(WrapMode.class, value)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }
        this.wrapMode = value;
        paint = null;
    }

    /**
     * Guards every accessor and deepClone. dispose, backup and restore do not call it.
     */
    private void checkNotDisposed() {
        if (isDisposed()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    /**
     * Creates a copy of the texture brush, including a copy of its texture image.
     *
     * @return The new brush object
     */
    @Override
    public Object deepClone() {
        checkNotDisposed();
        TextureBrush newBrush = (TextureBrush) internalClone();
        // The image is deep-copied so the clone does not share texture pixels with this brush.
        if (image != null) {
            newBrush.image = (Image) image.deepClone();
        }
        return newBrush;
    }

    @Override
    public void dispose() {
        // There is no disposal check, so calling dispose again is allowed.
        paint = null;
        image = null;
        this.setDisposed();
    }

    /**
     * Saves five settings, then forces fixed values. Pair each call with restoreBackupedTextParams
     * on the same Graphics. Two backups in a row overwrite the saved values with the forced ones.
     */
    public void backupCurrentTextParams(Graphics g) {
        savedSmoothingMode = g.getSmoothingMode();
        savedTextRenderingHint = g.getTextRenderingHint();
        savedCompositingQuality = g.getCompositingQuality();
        savedCompositingMode = g.getCompositingMode();
        savedInterpolationMode = g.getInterpolationMode();

        g.setSmoothingMode(3);
        g.setTextRenderingHint(0);
        g.setCompositingQuality(0);
        g.setCompositingMode(0);
        g.setInterpolationMode(0);
    }

    public void restoreBackupedTextParams(Graphics g) {
        g.setSmoothingMode(savedSmoothingMode);
        g.setTextRenderingHint(savedTextRenderingHint);
        g.setCompositingQuality(savedCompositingQuality);
        g.setCompositingMode(savedCompositingMode);
        g.setInterpolationMode(savedInterpolationMode);
    }


    /**
     * Rasterize part of metafile (crop it with the rect)
     *
     * @param metafile The metafile to rasterize
     * @param rect     The part of the metafile to keep
     * @return Bitmap with rasterized metafile
     */
    private Bitmap rasterizeMetafile(final Metafile metafile, final Rectangle rect) {
        // The metafile's native image must be a BufferedImage. The crop uses the rounded integer
        // rectangle, and the result gets the default screen resolution on both axes.
        BufferedImage bufferedImage = (BufferedImage) metafile.getCurrentImage().getNativeImage();
        // Get cropped bufferedImage
        BufferedImage newBufferedImage = ImageCropper.crop(bufferedImage, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        PlainImage rasterImage =  new PlainImage(newBufferedImage, null, ImageFormat.getMemoryBmp(),
                GraphicsUtils.getDefaultScreenResolution(), GraphicsUtils.getDefaultScreenResolution(),
                FrameDimension.getPage());

        return new Bitmap(rasterImage);
    }
}
