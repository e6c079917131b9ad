/*
 * Wraps one or more AWT images, each held as a PlainImage frame in a collection, behind an
 * abstract drawing-style image whose subclasses supply cloning, pixel-format detection and the
 * format-specific write. Size, resolution, palette, raw-format and pixel-format queries all read
 * the collection's current frame. Saving picks a codec writer by class id and hands it, together
 * with an in-memory output over the caller's stream, to internalSave. When the encoder parameters
 * carry the multi-frame save flag, the writer, output and stream are kept in fields. Later saveAdd
 * calls append frames to that sequence until one carries the flush flag, which ends it and
 * releases them. Static helpers read bit fields of a pixel-format code and convert between
 * pixel-format codes and BufferedImage types.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.Encoder;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.EncoderParameter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.EncoderParameters;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.FrameDimension;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.Metafile;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Drawing.Imaging.PixelFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.PlainImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.PlainImageCollection;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.msArray;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.core.System.Drawing.Imaging.ImageCodec;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.core.drawing.awt.BufferedImageFactory;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.core.drawing.transform.AffineTransformFilter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Ref;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Abstract image.
 */
public abstract class Image implements ICloneable, IDisposable {
    /**
     * Holds every frame of this image. getNativeObject hands out this same instance, so anything
     * added or cleared through it changes this image.
     */
    private final PlainImageCollection nativeImages = new PlainImageCollection();

    /**
     * Bit set of image flags. setResolution ORs in 0x1000, the value ImageFlags registers as
     * ImageFlagsHasRealDPI.
     */
    protected int _flags = 0;
    /**
     * Recomputed by every save call from its encoder parameters. Both saveAdd overloads throw
     * InvalidOperationException unless it is true.
     */
    protected boolean isMultiframe = false;
    /**
     * Writer kept open from a multi-frame save until a saveAdd with the flush flag disposes it and
     * sets this back to null.
     */
    private ImageCodec multiframeCodec = null;
    /**
     * In-memory output created by a multi-frame save. It is flushed and closed only when the
     * sequence ends.
     */
    private ImageOutputStream multiframeOutput = null;
    /**
     * The caller's stream from a multi-frame save. It is flushed at the end of the sequence, and
     * only when multiframeOutput was still set.
     */
    private Stream multiframeStream = null;

    /**
     * Releases all resources used by this <see cref="Image"/>.
     */
    @Override
    public void dispose() {
        // Only the frame collection is emptied here.
        nativeImages.clear();
    }

    /**
     * The frame collection starts empty with this constructor until initialize adds a frame.
     */
    protected Image() {
    }

    /**
     * Wraps a single AWT image as the only frame, tagged with the page frame dimension and with
     * resolutions read from its dpiX and dpiY properties.
     */
    protected Image(java.awt.Image nativeObject, ImageFormat format) {
        initialize(new PlainImage(nativeObject, null, format, readResolution(nativeObject, "dpiX"), readResolution(nativeObject, "dpiY"), FrameDimension.getPage()), false);
    }

    /**
     * The property is used only when it is a Float. A missing property, UndefinedProperty, or any
     * other type such as a Double falls back to the default screen resolution.
     */
    private float readResolution(java.awt.Image nativeObject, String name) {
        Object val = nativeObject.getProperty(name, null);
        if (val == null || val.equals(java.awt.Image.UndefinedProperty) || !(val instanceof Float)) {
            return GraphicsUtils.getDefaultScreenResolution();
        }
        return (Float) val;
    }

    /**
     * With createNew false, the collection is cleared first, so the given frame becomes the only
     * one. With true, it is appended after the existing frames.
     */
    protected void initialize(PlainImage nativeObject, boolean createNew) {
        if (!createNew) {
            getNativeObject().clear();
        }
        getNativeObject().add(nativeObject);
    }

    /**
     * Returns the live collection field itself, not a copy.
     */
    public PlainImageCollection getNativeObject() {
        return nativeImages;
    }

    /**
     * Every getter for size, resolution, format and palette reads this frame, so which frame
     * counts as current is decided by the collection.
     */
    protected PlainImage getCurrentImage() {
        return getNativeObject().getCurrentImage();
    }

    @Override
    public abstract Object deepClone();

    /**
     * Converts a stream to an Image
     *
     * @param stream Stream of the image
     * @return Image object
     */
    public static Image fromStream(Stream stream) {
        // The raster decoder is tried first. Only an ArgumentException from Bitmap leads to the
        // metafile attempt; any other exception propagates at once.
        try {
            return new Bitmap(stream);
        } catch (ArgumentException e) {
            try {
                // The failed Bitmap attempt may have read from the stream, so it is rewound before
                // the metafile reads it.
                stream.setPosition(0);
                return new Metafile(stream);
            } catch (ArgumentException ee) {
                // When both decoders reject the stream, the Bitmap's exception is rethrown and the
                // metafile's is dropped.
                throw e;
            }
        }
    }

    public static int getPixelFormatSize(int pixfmt) {
        // Bits 8 to 15 of the code hold the bit depth. For example, a code containing 0x0800 gives
        // (0x0800 >> 8) & 0xFF = 8. A code with those bits all zero gives 0.
        return (pixfmt & 0xFF00) > 0 ? (pixfmt >> 8) & 0xFF : 0;
    }

    public static boolean isIndexedPixelFormat(int pixfmt) {
        // Only bit 0x00010000 is tested, so any code with that bit set counts as indexed.
        return (pixfmt & 0x00010000) != 0;
    }

    public static boolean isAlphaPixelFormat(int pixfmt) {
        // Only bit 0x00040000 is tested.
        return (pixfmt & 0x00040000) != 0;
    }

    /**
     * Gets the bounding rectangle of this Image object.
     *
     * @return Gets the bounding rectangle of this Image object. Unit is PIXEL
     */
    public RectangleF getBounds(Ref<Integer> pageUnit) {
        // The unit is written through the Ref before the size is read, and the rectangle always
        // starts at the origin.
        pageUnit.value = 2; // GraphicsUnit.Pixel
        return new RectangleF(0, 0, getWidth(), getHeight());
    }


    public void rotateFlip(int rotateFlipType) {
        // Only BufferedImage frames can be filtered. Any other AWT image throws
        // NotImplementedException before the rotate type is even checked.
        if (!(getCurrentImage().getNativeImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        // Each rotation or mirror would move pixels to negative coordinates, so the following
        // translate shifts them back into range. For a 100x50 image in case 2, a point p maps to
        // (100,50) - p, so (0,0) goes to (100,50). In case 1, (0,0) goes to (50,0) and (100,50)
        // goes to (0,100), giving a 50x100 result.
        AffineTransform tx;
        switch (rotateFlipType) {
            case 0: // RotateNoneFlipNone
                // Type 0 returns before any filtering, leaving the frame object untouched.
                return;
            case 1: // Rotate90FlipNone
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                tx.translate(0, -getHeight());
                break;
            case 2: // Rotate180FlipNone
                tx = AffineTransform.getScaleInstance(-1, -1);
                tx.translate(-getWidth(), -getHeight());
                break;
            case 3: // Rotate270FlipNone
                tx = AffineTransform.getRotateInstance(-Math.PI / 2);
                tx.translate(-getWidth(), 0);
                break;
            case 4: // RotateNoneFlipX
                tx = AffineTransform.getScaleInstance(-1, 1);
                tx.translate(-getWidth(), 0);
                break;
            case 5: // Rotate90FlipX
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                tx.scale(1, -1);
                break;
            case 6: // Rotate180FlipX
                tx = AffineTransform.getScaleInstance(1, -1);
                tx.translate(0, -getHeight());
                break;
            case 7: // Rotate270FlipX
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                tx.scale(-1, 1);
                tx.translate(-getWidth(), -getHeight());
                break;

            default:
                // Any value outside 0 to 7 throws ArgumentException and leaves the frame
                // unchanged.
                throw new ArgumentException();
        }

        AffineTransformFilter op = new AffineTransformFilter(tx, 2);
        // The filtered image replaces only the current frame's native image; other frames in the
        // collection keep their pixels.
        getCurrentImage().setNativeImage(op.filter((BufferedImage) getCurrentImage().getNativeImage(), null));
    }

    /**
     * Receives the writer chosen by save, the buffered output wrapping the stream, and the stream
     * itself.
     */
    protected abstract void internalSave(javax.imageio.stream.ImageOutputStream imageOutputStream, ImageCodec imageCodec, EncoderParameters encoderParams, Stream stream);

    public void save(Stream stream, ImageCodecInfo encoder, EncoderParameters encoderParams) {
        // A null encoder fails before any field changes. Null encoderParams are allowed and give a
        // single-frame save, because hasSaveFlag returns false for null.
        if (encoder == null) {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }

        // This is set on every save, so a later single-frame save turns multi-frame mode off again
        // for saveAdd.
        this.isMultiframe = hasMultiFrameFlag(encoderParams);

        ImageCodec writer = ImageCodec.createWriter(encoder.getClsid().Clone());
        // The writer is told whether it writes a sequence before internalSave uses it.
        writer.setMultiframe(this.isMultiframe);

        try {
            OutputStream out = stream.toOutputStream();
            // Bytes are cached in memory and passed on to the OutputStream view of the caller's
            // stream.
            ImageOutputStream imageOut = new MemoryCacheImageOutputStream(out);
            this.internalSave(imageOut, writer, encoderParams, stream);
            // A single-frame save flushes both layers now. In multi-frame mode the output stays
            // open for saveAdd to flush and close when the sequence ends.
            if (!this.isMultiframe) {
                imageOut.flush();
                stream.flush();
            } else {
                this.multiframeOutput = imageOut;
            }

        } catch (IOException e) {
            // The AWT-side IOException is rewrapped as the library's own IOException, keeping its
            // message and cause.
            throw new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.IO.IOException(e.getMessage(), e);
        } finally {
            // This runs on both success and failure. A single-frame writer is disposed, while a
            // multi-frame writer and its stream are kept for saveAdd.
            if (!this.isMultiframe) {
                writer.dispose();
            } else {
                this.multiframeCodec = writer;
                this.multiframeStream = stream;
            }
        }
    }

    /**
     * Save an Image to a stream
     */
    public void save(Stream stream, ImageFormat format) {
        saveWithFormat(stream, format, true);
    }

    private void saveWithFormat(Stream stream, ImageFormat format, boolean throwOnError) {
        // A request for icon output becomes PNG unless the image itself already has the icon raw
        // format.
        if (!getRawFormat().getGuid().equals(ImageFormat.getIcon().getGuid()) && ImageFormat.getIcon().getGuid().equals(format.getGuid())) {
            format = ImageFormat.getPng();
        }

        ImageCodecInfo encoder = ImageCodec.findEncoder(ImageCodec.imageFormatToClsid(format).Clone());
        // With throwOnError set, an encoder whose class id differs from the one mapped from the
        // format is rejected, and the message names both. A null encoder skips this check and then
        // fails inside save.
        if (throwOnError && encoder != null && !encoder.getClsid().equals(ImageCodec.imageFormatToClsid(format).Clone()))
            throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + encoder.getCodecName() + ":" + encoder.getFormatID());

        // Null parameters make this a single-frame save.
        this.save(stream, encoder, null);
    }

    public void setResolution(float xDpi, float yDpi) {
        // Zero, negative and NaN values throw, and no resolution or flag is changed in that case.
        if (xDpi <= 0 || yDpi <= 0 || Float.valueOf(xDpi).isNaN() || Float.valueOf(yDpi).isNaN()) {
            throw new ArgumentException("Parameter is not valid");
        } else {
            // Only the current frame receives the new resolution.
            getCurrentImage().setHorizontalResolution(xDpi);
            getCurrentImage().setVerticalResolution(yDpi);
            _flags |= 0x1000; // ImageFlagsHasRealDPI
        }
    }

    /// <summary>
    /// Adds a frame to a multiple-frame image.
    /// </summary>
    public void saveAdd(EncoderParameters encoderParams) {
        // Null parameters are rejected even when the call is only meant to end the sequence.
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        if (this.isMultiframe) {
            // A flush flag ends the frame sequence
            boolean endMultiframe = hasEndFlag(encoderParams);

            // In the end path no frame is written. Otherwise the parameters must name the frame
            // dimension that matches the writer's format.
            try {
                if (endMultiframe) {
                    this.multiframeCodec.endWriteToSequence();
                } else {
                    if (!supportsFrameWrite(multiframeCodec, encoderParams)) {
                        throw new ArgumentException("Parameter is not valid.", "encoderParams");
                    }

                    // This overload appends this image's own current frame, after stamping it with
                    // the current pixel format, bit depth, resolutions and parameters.
                    PlainImage plainImage = this.getCurrentImage();
                    this.setPlainImageProperties(encoderParams, plainImage);
                    this.multiframeCodec.writeToSequence(plainImage);
                }
            } finally {
                // This runs even if endWriteToSequence throws, so the writer is still switched out
                // of multi-frame mode, disposed and dropped.
                if (endMultiframe) {
                    this.multiframeCodec.setMultiframe(false);
                    this.multiframeCodec.dispose();
                    this.multiframeCodec = null;

                    // The stream flush sits inside this check, so it only happens when a buffered
                    // output was kept. IO errors from either flush are swallowed so the remaining
                    // cleanup still runs.
                    if (this.multiframeOutput != null) {
                        try {
                            this.multiframeOutput.flush();
                            this.multiframeOutput.close();
                            this.multiframeOutput = null;
                        } catch (IOException e) {
                            // ignore exception
                        }

                        try {
                            this.multiframeStream.flush();
                            this.multiframeStream = null;
                        } catch (com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.IO.IOException e) {
                            // ignore exception
                        }
                    }
                }
            }

        } else {
            // Reached when the last save did not carry the multi-frame flag.
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    public void saveAdd(Image image, EncoderParameters encoderParams) {
        // Appends another image's current frame to the open sequence. This overload never looks at
        // the flush flag, so it cannot end the sequence.
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        if (this.isMultiframe) {
            // The appended frame needs the same frame-dimension flag as in the other overload.
            if (!supportsFrameWrite(this.multiframeCodec, encoderParams)) {
                throw new ArgumentException("Parameter is not valid.", "encoderParams");
            }

            PlainImageCollection imageCollection = image.getNativeObject();
            // A source image with an empty collection adds nothing and raises no error.
            if (imageCollection != null && imageCollection.getCount() > 0) {
                PlainImage plainImage = imageCollection.getCurrentImage();

                // The stamped properties come from this image's getters, not the source's, and
                // they are written into the source image's own frame object.
                this.setPlainImageProperties(encoderParams, plainImage);

                this.multiframeCodec.writeToSequence(plainImage);
            }
        } else {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    private boolean hasMultiFrameFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, 18); // EncoderValue.MultiFrame
    }

    private boolean supportsFrameWrite(ImageCodec codec, EncoderParameters encoderParams) {

        // The three formats that support frames each need their own flag: page for TIFF, time for
        // GIF, resolution for icon. Any other format always fails.
        if (codec.getImageFormat().equals(ImageFormat.getTiff())) {
            return hasTiffFlag(encoderParams);
        } else if (codec.getImageFormat().equals(ImageFormat.getGif())) {
            return hasGifFlag(encoderParams);
        } else if (codec.getImageFormat().equals(ImageFormat.getIcon())) {
            return hasIconFlag(encoderParams);
        }

        return false;
    }

    private boolean hasEndFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, 20); // EncoderValue.Flush
    }

    private boolean hasTiffFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, 23); // EncoderValue.FrameDimensionPage
    }

    private boolean hasGifFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, 21); // EncoderValue.FrameDimensionTime
    }

    private boolean hasIconFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, 22); // EncoderValue.FrameDimensionResolution
    }

    private boolean hasSaveFlag(EncoderParameters encoderParams, int flag) {
        // The result is true if any parameter uses the SaveFlag encoder with an int value equal to
        // flag, and later parameters never reset it. For example, parameters [SaveFlag=18,
        // SaveFlag=20] make both hasMultiFrameFlag and hasEndFlag true. Null parameters or a null
        // array give false, but a null entry throws.
        boolean hasMultiframeFlag = false;
        if (encoderParams != null && encoderParams.getParam() != null) {
            for (EncoderParameter p : encoderParams.getParam()) {
                if (p == null) {
                    throw new ArgumentNullException("param can't be null");
                }

                if (p.getEncoder().equals(Encoder.SaveFlag)) {
                    int mode = p.intValue();
                    if (mode == flag) {
                        hasMultiframeFlag = true;
                    }
                }
            }
        }

        return hasMultiframeFlag;
    }

    protected void setPlainImageProperties(EncoderParameters encoderParams, PlainImage plainImage) {
        // The bit depth is derived from the same pixel-format code, and the resolutions go through
        // the getters, so values of 1 or less are recorded as the screen default.
        int pixelFormat = getPixelFormat();
        plainImage.setProperty("pixelFormat", pixelFormat);
        plainImage.setProperty("bitspPixel", getPixelFormatSize(pixelFormat));
        plainImage.setProperty("dpiX", getHorizontalResolution());
        plainImage.setProperty("dpiY", getVerticalResolution());
        // Each parameter becomes a four-element array of encoder GUID, int value, type and value
        // count, kept in the original order. In both saveAdd paths, hasSaveFlag has already thrown
        // on null entries before this loop runs.
        if (encoderParams != null) {
            EncoderParameter[] nativeEncoderParams = encoderParams.getParam();
            Object[] nativeParams = new Object[nativeEncoderParams.length];

            int j = 0;
            for (EncoderParameter nativeEncoderParam : nativeEncoderParams) {
                nativeParams[j++] = new Object[]{
                        nativeEncoderParam.getEncoder().getGuid(),
                        nativeEncoderParam.intValue(),
                        nativeEncoderParam.getType(),
                        nativeEncoderParam.getNumberOfValues()
                };
            }

            plainImage.setProperty("encoderParameters", nativeParams);
        }
    }

    /**
     * Gets this image's height in pixels.
     */
    public int getHeight() {
        // Passing no observer is fine for a BufferedImage. For other AWT images, AWT reports -1
        // while the height is not yet known.
        return getCurrentImage().getNativeImage().getHeight(null);
    }

    /**
     * Gets the horizontal resolution, in pixels per inch, of this Image object.
     */
    public float getHorizontalResolution() {
        // Stored values of 1 or less, including 0 and unset, read back as the default screen
        // resolution; the stored value is left as it is. So setResolution(0.5f, 0.5f) is accepted
        // but reads back as the screen default.
        if (this.getCurrentImage().getHorizontalResolution() <= 1f) {
            return GraphicsUtils.getDefaultScreenResolution();
        }
        return this.getCurrentImage().getHorizontalResolution();
    }

    /**
     * Gets the color palette used for this Image object.
     */
    public ColorPalette getPalette() {
        // Only BufferedImage frames have a readable color model.
        if (!(getCurrentImage().getNativeImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        ColorModel cm = ((BufferedImage) getCurrentImage().getNativeImage()).getColorModel();
        // An IndexColorModel supplies the real entries. An 8bpp indexed code without one, which
        // the static mapping also gives for TYPE_BYTE_GRAY, gets a 256-entry greyscale palette.
        // Every other case gets an empty palette.
        if (cm instanceof IndexColorModel) {
            return createPalette((IndexColorModel) cm);
        } else if (this.getPixelFormat() == PixelFormat.Format8bppIndexed) { // grayscale
            return ColorPalette.createGgreyscalePalette(256);
        }

        return ColorPalette.createEmptyPalette();
    }

    private ColorPalette createPalette(IndexColorModel cm) {
        int pixelFormat = this.getPixelFormat();
        // 1bpp PNG frames get flags 0. Otherwise the flags are 1 when both the model and the
        // format carry alpha, plus 2 for 1bpp, plus 4 for any format other than 1bpp and 4bpp. For
        // example, 8bpp indexed without alpha gives 4, and 1bpp from a non-PNG frame gives 2.
        if (pixelFormat == PixelFormat.Format1bppIndexed && ImageFormat.getPng().equals(getCurrentImage().getImageFormat())) {
            return ColorPalette.createPalette(0, getModelColors(cm));
        } else {
            int flags = (cm.hasAlpha() && PixelFormat.containsFormat(pixelFormat, PixelFormat.Alpha) ? 1 : 0)
                    | (pixelFormat == PixelFormat.Format1bppIndexed ? 2 : 0)
                    | ((pixelFormat == PixelFormat.Format1bppIndexed || pixelFormat == PixelFormat.Format4bppIndexed) ? 0 : 4);
            return ColorPalette.createPalette(flags, getModelColors(cm));
        }
    }

    private Color[] getModelColors(IndexColorModel cm) {
        // There is one Color per color-map entry, built from the packed ARGB int that getRGB
        // returns for that index.
        Color[] retColors = msArray.createArrayWithInitialization(Color.class, cm.getMapSize());
        for (int i = 0; i < retColors.length; i++) {
            retColors[i] = Color.fromArgb(cm.getRGB(i));
        }

        return retColors;
    }

    /**
     * Gets the width and height, in pixels, of this Image.
     */
    public SizeF getPhysicalDimension() {
        // The size is in pixels, the same values as getSize, with no conversion by resolution.
        return new SizeF(this.getWidth(), this.getHeight());
    }

    protected abstract int getInternalPixelFormat();

    /**
     * For TYPE_BYTE_BINARY the bit depth decides the code: 1 gives 1bpp, 8 gives 8bpp, and any
     * other size, such as 2 or 4, gives 4bpp. Types not listed, such as TYPE_CUSTOM, give
     * Undefined.
     */
    protected static int getInternalPixelFormat(int type, int pixelSize) {
        switch (type) {
            case BufferedImage.TYPE_BYTE_BINARY:
                return pixelSize == 1 ? PixelFormat.Format1bppIndexed : (pixelSize == 8 ? PixelFormat.Format8bppIndexed : PixelFormat.Format4bppIndexed);
            case BufferedImage.TYPE_BYTE_INDEXED:
            case BufferedImage.TYPE_BYTE_GRAY:
                return PixelFormat.Format8bppIndexed;
            case BufferedImage.TYPE_USHORT_GRAY:
                return PixelFormat.Format16bppGrayScale;
            case BufferedImage.TYPE_3BYTE_BGR:
                return PixelFormat.Format24bppRgb;
            case BufferedImage.TYPE_INT_RGB:
                return PixelFormat.Format32bppRgb;
            case BufferedImage.TYPE_4BYTE_ABGR:
            case BufferedImage.TYPE_INT_ARGB:
                return PixelFormat.Format32bppArgb;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return PixelFormat.Format16bppRgb565;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return PixelFormat.Format16bppRgb555;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return PixelFormat.Format32bppPArgb;
        }

        return PixelFormat.Undefined;
    }

    /**
     * This is not an exact inverse of the mapping above. 1bpp and 4bpp both become
     * TYPE_BYTE_BINARY, so bit depth is lost. Format32bppArgb becomes TYPE_4BYTE_ABGR even though
     * TYPE_INT_ARGB maps to it. Unlisted codes fall back to TYPE_INT_ARGB.
     */
    public static int toBufferedImageFormat(int format) {
        switch (format) {
            case PixelFormat.Format1bppIndexed:
            case PixelFormat.Format4bppIndexed:
                return BufferedImage.TYPE_BYTE_BINARY;
            case PixelFormat.Format8bppIndexed:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case PixelFormat.Format16bppRgb555:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case PixelFormat.Format16bppRgb565:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case PixelFormat.Format16bppGrayScale:
                return BufferedImage.TYPE_USHORT_GRAY;
            case PixelFormat.Format24bppRgb:
                return BufferedImage.TYPE_3BYTE_BGR;
            case PixelFormat.Format32bppRgb:
                return BufferedImage.TYPE_INT_RGB;
            case PixelFormat.Format32bppArgb:
                return BufferedImage.TYPE_4BYTE_ABGR;
            case PixelFormat.Format32bppPArgb:
                return BufferedImage.TYPE_4BYTE_ABGR_PRE;
        }

        return BufferedImage.TYPE_INT_ARGB;
    }

    /**
     * Gets the pixel format for this Image object.
     */
    public int getPixelFormat() {
        // The code comes from the subclass's getInternalPixelFormat.
        return getInternalPixelFormat();
    }

    /**
     * Returns an {@link ImageFormat} representing the storage format of this image.
     */
    public ImageFormat getRawFormat() {
        // saveWithFormat compares this against the icon format to decide on the PNG redirect.
        return getCurrentImage().getImageFormat();
    }

    /**
     * Gets the width and height, in pixels, of this Image.
     */
    public Size getSize() {
        return new Size(this.getWidth(), this.getHeight());
    }

    /**
     * Gets the vertical resolution, in pixels per inch, of this Image.
     */
    public float getVerticalResolution() {
        if (this.getCurrentImage().getVerticalResolution() <= 1f) {
            return GraphicsUtils.getDefaultScreenResolution();
        }
        return this.getCurrentImage().getVerticalResolution();
    }

    /**
     * Gets the width, in pixels, of this image.
     */
    public int getWidth() {
        return getCurrentImage().getNativeImage().getWidth(null);
    }

    static Image fromNativeImage(java.awt.Image nativeImage, ImageFormat format, int awtPixFrmt) {
        // A BufferedImage is wrapped directly and awtPixFrmt is ignored. Any other AWT image is
        // drawn at the origin onto a new BufferedImage of that type and the source's size, and the
        // graphics context is disposed before wrapping.
        if (nativeImage instanceof BufferedImage) {
            return new Bitmap(nativeImage, format);
        } else {
            BufferedImage img = BufferedImageFactory.createBufferedImage(nativeImage.getWidth(null), nativeImage.getHeight(null), awtPixFrmt);
            Graphics2D g = img.createGraphics();
            g.drawImage(nativeImage, 0, 0, null);
            g.dispose();
            return new Bitmap(img, format);
        }
    }

    //region Stubs
    @SerializableAttribute
    public static interface GetThumbnailImageAbort {
    }
    //endregion

    //region ImageFlags
    @FlagsAttribute
    public static final class ImageFlags
    {
        static {
            // The class has no members of its own; this block only registers the flag names and
            // values with the library's enum registry under ImageFlags.
            com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.ms.System.Enum.FlaggedEnum(ImageFlags.class, Integer.class) {{
                addConstant("ImageFlagsNone", 0L);
                addConstant("ImageFlagsScalable", 1L);
                addConstant("ImageFlagsHasAlpha", 2L);
                addConstant("ImageFlagsHasTranslucent", 4L);
                addConstant("ImageFlagsPartiallyScalable", 8L);
                addConstant("ImageFlagsColorSpaceRGB", 16L);
                addConstant("ImageFlagsColorSpaceCMYK", 32L);
                addConstant("ImageFlagsColorSpaceGRAY", 64L);
                addConstant("ImageFlagsColorSpaceYCBCR", 128L);
                addConstant("ImageFlagsColorSpaceYCCK", 256L);
                // 4096 is 0x1000, the bit that setResolution ORs into _flags.
                addConstant("ImageFlagsHasRealDPI", 4096L);
                addConstant("ImageFlagsHasRealPixelSize", 8192L);
                addConstant("ImageFlagsReadOnly", 65536L);
                addConstant("ImageFlagsCaching", 131072L);
            }});
        }
    }
    //endregion
}
