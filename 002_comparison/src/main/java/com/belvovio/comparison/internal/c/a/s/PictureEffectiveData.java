/*
 * Holds the resolved picture of a shape (an image, a long link path and an ordered collection of
 * image effects) and renders it to cached raster data. renderImage builds a cache key from the
 * image digest, extended with a transform signature when effects exist, and asks buildImageData
 * for the data. buildImageData either returns a cache hit or decodes the image, downscales
 * oversized bitmaps, applies the effects, re-encodes the result and caches it under a key made
 * from its bytes. When a resolution is given, renderImage then shrinks the image in steps of the
 * square root of two to fit the target and caches that reduced bitmap as well. The load and copy
 * methods refill the state from a Picture or another instance, and the slide methods pass through
 * to each effect.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.codecs.CodecFinder;
import com.belvovio.comparison.internal.c.a.s.internal.conversion.EffectiveValueConverter;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.Debug;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Image;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Size;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix;
import com.belvovio.comparison.internal.c.a.s.internal.encoding.Encoder;
import com.belvovio.comparison.internal.c.a.s.internal.encoding.EncoderParameter;
import com.belvovio.comparison.internal.c.a.s.internal.encoding.EncoderParameters;
import com.belvovio.comparison.internal.c.a.s.internal.encoding.ImageCodecInfo;
import com.belvovio.comparison.internal.c.a.s.internal.encoding.ImageFormat;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.ImageFormatDetector;
import com.belvovio.comparison.internal.c.a.s.internal.imagecache.CachedImageData;
import com.belvovio.comparison.internal.c.a.s.internal.imagecache.ImageCacheKey;
import com.belvovio.comparison.internal.c.a.s.internal.imagecache.ScaleKeyPart;
import com.belvovio.comparison.internal.c.a.s.internal.imagecache.TextKeyPart;
import com.belvovio.comparison.internal.c.a.s.internal.imageinfo.ImageResolution;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageHelper;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.MatrixHelper;
import com.belvovio.comparison.internal.c.a.s.internal.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatHelper;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PictureEffectiveData extends BaseEffectiveData implements IPictureEffectiveData {
    String linkPathLong = null;
    /**
     * Dereferenced by renderImage and buildImageData, so load or copyFrom must set it before any
     * rendering.
     */
    PPImage image;
    /**
     * Set in the constructor and replaced by a fresh collection on every copy, so size() and
     * iteration can be called at any time.
     */
    private ImageTransformOCollectionEffectiveData imageTransforms;

    PictureEffectiveData() {
        initTransforms();
    }

    private void initTransforms() {
        imageTransforms = new ImageTransformOCollectionEffectiveData();
    }

    @Override
    public final IPPImage getImage() {
        return image;
    }

    @Override
    public final String getLinkPathLong() {
        return linkPathLong;
    }

    @Override
    public final IImageTransformOCollectionEffectiveData getImageTransform() {
        return imageTransforms;
    }

    /**
     * Options may be null, and then the picture is returned at its native size without caching.
     * Otherwise the size is turned into pixels as size * scale / 72, and the image is reduced only
     * when it is more than about 1.41 times that.
     */
    final CachedImageData renderImage(Matrix bounds, SizeF size, ImageRenderOptions options) {
        ImageCacheKey imageKey = ImageCacheKey.create(image.getDigest());
        // The signature joins the image's unique id with the effects' signature, but it joins the
        // key only when effects exist, so untransformed pictures are keyed by digest alone.
        String keyTransformSignature = StringHelper.format("{0}:{1}PVI", image.getUniqueId().toString(), imageTransforms.getSignature());
        if (imageTransforms.size() > 0) {
            imageKey = ImageCacheKey.combine(imageKey, new TextKeyPart(keyTransformSignature));
        }

        // Retrieve cached rasterized data
        CachedImageData picData = buildImageData(options, imageKey);
        // buildImageData can return bytes without a decoded image, so the image is decoded here
        // and the same bytes are kept alongside it.
        if (!picData.hasImage()) {
            Image loadedImage = ImageHelper.loadImage(picData.getBytes());
            picData = new CachedImageData(loadedImage, picData.getBytes());
        }

        // A NaN resolution means no scaling. The put stores the decoded data under the original
        // key, replacing any bytes-only entry.
        if (options != null && !FloatHelper.isNaN(options.getResolution())) {
            options.getImageCache().put(imageKey, picData);

            // Vector images are returned unchanged when the options keep them
            if (options.isVectorPreserved() && ImageHelper.isVector(picData.getImage())) {
                return picData;
            }

            // Pixel scale along each axis of the container transform
            float scaleX;
            float scaleY;
            if (bounds != null) {
                PointF[] pts = new PointF[2];
                pts[0] = new PointF(1.0F, 0.0F);
                pts[1] = new PointF(0.0F, 1.0F);

                // The unit vectors (1,0) and (0,1) are mapped by the transform, and their lengths
                // divide the resolution. For example, a transform that doubles x at resolution 96
                // gives pts[0] a length of 2, so scaleX is 48.
                MatrixHelper.transformVectors(bounds, pts);
                scaleX = (float) (options.getResolution() / MathHelper.sqrt(
                        pts[0].getX() * pts[0].getX() + pts[0].getY() * pts[0].getY()));
                scaleY = (float) (options.getResolution()
                        / MathHelper.sqrt(pts[1].getX() * pts[1].getX() + pts[1].getY() * pts[1].getY()));
            } else {
                // Without a transform, both axes use the resolution unchanged.
                scaleY = scaleX = options.getResolution();
            }

            // The factor serves both as the reduction step and as headroom: the acceptable size is
            // the target pixel size times this factor.
            double scalingFactor = MathHelper.sqrt(2.0);

            double reductionFactorX = 1.0;
            // Zero or negative target sizes count as 1. Example: width 144 at scaleX 96 gives 144
            // * 96 / 72 * 1.414 ≈ 271.5. A 1000-pixel image then steps through 1000, 707, 500, 354
            // and 250, ending with reductionFactorX equal to 4.
            double acceptableScaleX = (size.getWidth() > 0.0F ? size.getWidth() : 1.0F) * scaleX / 72.0F * scalingFactor;
            double acceptableScaleY = (size.getHeight() > 0.0F ? size.getHeight() : 1.0F) * scaleY / 72.0F * scalingFactor;

            // Reduce in steps of the scaling factor until the image fits the target size
            while ((float) picData.getImage().getWidth() / (float) reductionFactorX > acceptableScaleX) {
                reductionFactorX *= scalingFactor;
            }

            double reductionFactorY = 1.0;
            while ((float) picData.getImage().getHeight() / (float) reductionFactorY > acceptableScaleY) {
                reductionFactorY *= scalingFactor;
            }

            // When the factors differ by exactly one step, both take the smaller one, so the
            // aspect ratio is kept. Exact equality works here because both factors come from the
            // same chain of multiplications starting at 1.0.
            if (reductionFactorX == scalingFactor * reductionFactorY) {
                reductionFactorX = reductionFactorY;
            } else if (reductionFactorY == scalingFactor * reductionFactorX) {
                reductionFactorY = reductionFactorX;
            }

            // No reduction is needed, so the full-size data, already cached under imageKey, is
            // returned.
            if (reductionFactorX == 1.0 && reductionFactorY == 1.0) {
                return picData;
            }

            // Look up the reduced image in the cache
            ImageCacheKey keyViewBounds = ImageCacheKey.combine(imageKey,
                    new ScaleKeyPart(reductionFactorX, reductionFactorY));
            // tryGet reports through a one-element array used as an out-parameter.
            CachedImageData[] boundsHolder = {null};
            boolean notCached = !options.getImageCache().tryGet(keyViewBounds, boundsHolder);
            CachedImageData boundsData = boundsHolder[0];
            if (notCached) {
                Image sourceImage = picData.getImage();
                // Each side becomes the ceiling of source size / factor; for example, 1000 / 4
                // gives 250. The checks below keep both sides at least 1 pixel.
                Size resizedSize = new Size(
                        EffectiveValueConverter.convertToInt(Double.valueOf(MathHelper.ceiling((float) sourceImage.getWidth()
                                / (float) reductionFactorX)), 14),
                        EffectiveValueConverter.convertToInt(Double.valueOf(MathHelper.ceiling((float) sourceImage.getHeight()
                                / (float) reductionFactorY)), 14));
                if (resizedSize.getWidth() < 1) {
                    resizedSize.setWidth(1);
                }
                if (resizedSize.getHeight() < 1) {
                    resizedSize.setHeight(1);
                }

                // The reduced bitmap is cached under a key that includes both factors, so later
                // renders needing the same reduction reuse it.
                Bitmap resultImage = new Bitmap(sourceImage, resizedSize.copy());
                boundsData = new CachedImageData(resultImage);
                options.getImageCache().put(keyViewBounds, boundsData);
            }

            return boundsData;
        }

        return picData;
    }

    /**
     * Returns the entry cached under pictureKey when options supply a cache that holds one.
     * Otherwise it rebuilds the data and caches it under a new key derived from the result's
     * bytes, not under pictureKey.
     */
    private CachedImageData buildImageData(
            ImageRenderOptions options, ImageCacheKey pictureKey) {
        // Default pixel limit above which bitmaps are downscaled
        float cropAbove = 3E06F;
        CachedImageData bestMatchData = null;

        // Options override the default pixel limit and provide the cache.
        if (options != null) {
            // Pixel limit from the options
            cropAbove = options.getMaxPixelCount();
            CachedImageData[] cachedHolder = {bestMatchData};
            boolean found = options.getImageCache().tryGet(pictureKey, cachedHolder);
            bestMatchData = cachedHolder[0];
            if (found) {
                return bestMatchData;
            }
        }

        // This returns whatever tryGet left in the holder, even when it reported a miss.
        if (bestMatchData != null) {
            return bestMatchData;
        }

        // No cache available, rebuild data

        // Retrieve unoptimized image
        CachedImageData idata = new CachedImageData(getImage().getBinaryData());

        // Becomes true only when processing is enabled, vectors are not preserved and the decoded
        // image is not a vector; for bitmaps, bitmap processing must also be enabled.
        boolean imageRequiresTransforms = false;
        if (options != null) {
            if (options.isImageProcessingEnabled() && !options.isVectorPreserved()) {
                // The decoded original is cached under pictureKey before any effect is applied.
                idata = new CachedImageData(ImageHelper.loadImage(getImage().getBinaryData()),
                        getImage().getBinaryData());
                options.getImageCache().put(pictureKey, idata);
                if (!ImageHelper.isVector(idata.getImage())) {
                    imageRequiresTransforms = true;
                }
            }

            if (imageRequiresTransforms) {
                Debug.assertTrue(idata.getImage() != null);
                if (ImageHelper.isBitmap(idata.getImage())) {
                    imageRequiresTransforms &= options.isBitmapProcessingEnabled();
                }
            }
        }

        // If no transforms required just return the original framed image pixel data
        if (imageTransforms.size() == 0 && !imageRequiresTransforms) {
            // With no effects and no required processing, the data goes back as is; when options
            // are null or processing is off, that is bytes only.
            return idata;
        }

        // Load the image when only its bytes are present
        if (!idata.hasImage()) {
            idata = new CachedImageData(ImageHelper.loadImage(idata.getBytes()), idata.getBytes());
        }

        Size imageBounds = idata.getImage().getBounds().getSize();

        // Downscale bitmaps above the pixel limit
        boolean isCropped = false;
        // Bitmaps over the pixel limit are scaled by ratio = sqrt(limit / (w * h)). Example: 3000
        // x 2000 = 6e6 is over 3e6, so the ratio is about 0.7071, giving 2122 x 1415 after
        // rounding up.
        if (ImageHelper.isBitmap(idata.getImage())
                && (float) imageBounds.getWidth() * imageBounds.getHeight() > cropAbove) {
            isCropped = true;
            float ratio = (float) MathHelper.sqrt(
                    cropAbove / imageBounds.getWidth() / imageBounds.getHeight());
            imageBounds = new Size(EffectiveValueConverter.convertToInt(
                    Double.valueOf(MathHelper.ceiling(imageBounds.getWidth() * ratio)), 14), EffectiveValueConverter.convertToInt(
                    Double.valueOf(MathHelper.ceiling(imageBounds.getHeight() * ratio)), 14));

            // Rounding up cannot give zero, but a very small ratio is still clamped so that each
            // side is at least 1 pixel.
            if (imageBounds.getWidth() < 1) {
                imageBounds.setWidth(1);
            }

            if (imageBounds.getHeight() < 1) {
                imageBounds.setHeight(1);
            }
        }

        // The effects work on this new bitmap at the computed bounds, not on the decoded original.
        Bitmap cachedImage =
                new Bitmap(idata.getImage(), imageBounds.getWidth(), imageBounds.getHeight());
        if (isCropped) {
            // Resolution is scaled by the same ratio as the pixel size, so the physical size stays
            // the same; for example, 300 dpi with width 3000 reduced to 2122 becomes about 212.
            cachedImage.setResolution(ImageResolution.getHorizontal(idata.getImage()) * cachedImage.getWidth() / idata.getImage().getWidth(),
                    ImageResolution.getVertical(idata.getImage()) * cachedImage.getHeight() / idata.getImage().getHeight());
        } else {
            cachedImage.setResolution(ImageResolution.getHorizontal(idata.getImage()),
                    ImageResolution.getVertical(idata.getImage()));
        }

        Image stream = cachedImage;

        // Effects that are all neutral are skipped, and the plain copy is encoded instead.
        boolean applyTransforms = !hasNoVisibleEffects(imageTransforms);
        if (applyTransforms) {
            stream = imageTransforms.applyTo(cachedImage, imageRequiresTransforms);
        }

        // The source data decides the output encoding below.
        CachedImageData imageData = ImageRenderOptions.getSourceData(options, pictureKey, image);

        // Untransformed sources of format 4 are re-encoded at quality 100
        byte[] imgData;
        if (imageData.hasBytes()
                && ImageFormatDetector.detect(imageData.getBytes()) == 4
                && !applyTransforms) {
            MemoryStream memoryStream = new MemoryStream();
            try {
                // The encoder comes from the codec found for ImageFormat.getJpeg(), with one
                // parameter that sets quality to 100. The memory stream is disposed in the finally
                // block even when saving fails.
                ImageCodecInfo encoderParams = CodecFinder.findEncoder(ImageFormat.getJpeg());
                EncoderParameters encoderParamsArray = new EncoderParameters();
                encoderParamsArray.getParams()[0] = new EncoderParameter(Encoder.QUALITY, 100L);
                stream.save(memoryStream, encoderParams, encoderParamsArray);
                imgData = memoryStream.toArray();
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } else {
            // Every other case, including every image whose effects were applied, is encoded as
            // PNG bytes.
            imgData = ImageHelper.toPngBytes(stream);
        }

        // Decoding the encoded bytes again makes the cached image match the cached bytes exactly.
        Image reloadedImage = ImageHelper.loadImage(imgData);

        // The bitmap is already encoded, so it can be disposed even when stream refers to it.
        cachedImage.dispose();

        // Cache the result under a key made from its bytes
        pictureKey = ImageCacheKey.create(imgData);
        bestMatchData = new CachedImageData(reloadedImage, imgData);
        if (options != null) {
            // Without options, the rebuilt data is returned uncached and is rebuilt on every call.
            options.getImageCache().put(pictureKey, bestMatchData);
        }

        return bestMatchData;
    }

    // True when every effect leaves the picture unchanged
    static boolean hasNoVisibleEffects(ImageTransformOCollectionEffectiveData imageTransforms) {
        if (imageTransforms == null || imageTransforms.size() == 0) {
            return true;
        }

        int neutralEffects = 0;
        Iterator iterator = imageTransforms.iterator();
        try {
            while (iterator.hasNext()) {
                IEffectEffectiveData del = (IEffectEffectiveData) iterator.next();
                if (EffectiveValueConverter.isOfType(
                        del, AlphaModulateFixedEffectiveData.class)) {
                    if (EffectiveValueConverter.asType(
                            del, AlphaModulateFixedEffectiveData.class).getAmount()
                            == 100.0F) {
                        neutralEffects++;
                    }

                    // Skips the luminance test for an effect already found to be an alpha
                    // modulation.
                    continue;
                }

                if (EffectiveValueConverter.isOfType(
                        del, LuminanceEffectiveData.class)) {
                    LuminanceEffectiveData bcd =
                            EffectiveValueConverter.asType(del, LuminanceEffectiveData.class);
                    if (bcd.getBrightness() == 0.0F
                            && bcd.getContrast() == 0.0F) {
                        neutralEffects++;
                    }
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and it is disposed
            // even if a cast inside the loop throws.
            if (EffectiveValueConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return imageTransforms.size() - neutralEffects <= 0;
    }

    /**
     * Stores the link path and the same image object that the source's getImage returns. It then
     * rebuilds the effect collection by passing each source effect to addEffect in iteration
     * order.
     */
    void copyFromEffective(PictureEffectiveData ipictureEffective) {
        linkPathLong = ipictureEffective.getLinkPathLong();
        image = (PPImage) ipictureEffective.getImage();

        imageTransforms = new ImageTransformOCollectionEffectiveData();
        Iterator iterator = ipictureEffective.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IEffectEffectiveData transform = (IEffectEffectiveData) iterator.next();
                imageTransforms.addEffect(transform);
            }
        } finally {
            if (EffectiveValueConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    void copyFromPicture(Picture picture) {
        // The base state is loaded before the picture's own fields. The effects are rebuilt from
        // the Picture's transform operations through addOperation.
        super.load(picture);
        linkPathLong = picture.getLinkPathLong();
        image = (PPImage) picture.getImage();

        imageTransforms = new ImageTransformOCollectionEffectiveData();
        Iterator iterator = picture.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                ImageTransformOperation transform = (ImageTransformOperation) iterator.next();
                imageTransforms.addOperation(transform);
            }
        } finally {
            if (EffectiveValueConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void updateFromSlide(IBaseSlide sl, RenderContext renderContext) {
        Iterator iterator = imageTransforms.iterator();
        try {
            while (iterator.hasNext()) {
                ((EffectEffectiveData) iterator.next()).updateFromSlide(sl, renderContext);
            }
        } finally {
            if (EffectiveValueConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void detachSlide(IBaseSlide sourceSlide) {
        Iterator iterator = imageTransforms.iterator();
        try {
            while (iterator.hasNext()) {
                ((EffectEffectiveData) iterator.next()).releaseSlide(sourceSlide);
            }
        } finally {
            if (EffectiveValueConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns false for null, then compares the image with equals, the effects with isEqual and
     * the link path with StringHelper.areEqual, stopping at the first difference.
     */
    boolean equalsPicture(PictureEffectiveData pic) {
        if (pic == null) {
            return false;
        }

        if (!image.equals(pic.image)) {
            return false;
        }

        if (!imageTransforms.isEqual(pic.imageTransforms)) {
            return false;
        }

        if (!StringHelper.areEqual(linkPathLong, pic.linkPathLong)) {
            return false;
        }
        return true;
    }

    @Override
    boolean isEqualTo(BaseEffectiveData o) {
        // An argument that is not a PictureEffectiveData makes the cast throw.
        return equalsPicture((PictureEffectiveData) o);
    }

    @Override
    void load(Object obj) {
        // Only a Picture is accepted; any other object makes the cast throw.
        copyFromPicture((Picture) obj);
    }

    @Override
    void copyFrom(BaseEffectiveData baseEffectiveData) {
        copyFromEffective((PictureEffectiveData) baseEffectiveData);
    }
}
