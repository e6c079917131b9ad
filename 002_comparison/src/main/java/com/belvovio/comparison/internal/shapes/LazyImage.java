/*
 * Wraps an image that may exist as a decoded bitmap, as encoded bytes, or both, and produces each
 * form on demand from the other. decode turns the bitmap into bytes, keeping WMF and EMF and
 * writing everything else as PNG; loadSource goes the opposite way, and all the size and
 * resolution getters go through loadSource. Results are cached in the two fields, and dispose
 * releases the bitmap and drops the bytes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.lib.shapes.bidi2.ImageBytes;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.CodecInfo;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.layout.imaging.Encoder;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.layout.imaging.EncoderParameter;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.layout.imaging.EncoderParameters;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.layout.imaging.FrameDimension;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;

class LazyImage implements Disposable {

    /**
     * Shared encoder settings holding a single quality parameter of 99.
     */
    private static final EncoderParameters defaultTransform = createDefaultTransform();

    private static EncoderParameters createDefaultTransform() {
        EncoderParameters params = new EncoderParameters(1);
        params.getParams()[0] = new EncoderParameter(Encoder.QUALITY, 99L);
        return params;
    }

    private static final CodecInfo jpegCodec = findJpegCodec();

    /**
     * Scans all installed codecs and keeps the first whose description is "image/jpeg"; null when
     * none matches.
     */
    private static CodecInfo findJpegCodec() {
        for (CodecInfo codecInfo : CodecInfo.getAll())
            if ("image/jpeg".equals(codecInfo.getDescription()))
                return codecInfo;
        return null;
    }

    private final String sourceName;
    /**
     * -1 means not yet checked, 0 single-frame, 1 multi-frame; see hasMultipleFrames.
     */
    private int cachedFrameCount = -1;
    private ImageBytes decoded;
    private Bitmap source;

    LazyImage(Bitmap source, String sourceName) {
        this.sourceName = sourceName;
        decoded = null;
        this.source = source;
    }

    LazyImage(byte[] data, String sourceName) {
        this.sourceName = sourceName;
        decoded = data == null ? null : new ImageBytes(data);
        source = null;
    }

    ImageBytes decode() {
        // Bytes already present, from the constructor or an earlier call, are returned without
        // touching the bitmap.
        if (decoded != null)
            return decoded;

        BinaryReader stream = new BinaryReader();
        try {
            // Formats are compared by their GUIDs, so WMF and EMF sources keep their own encoding.
            if (ObjectUtils.areEqual
                    (ImageFormat2.getWmf().getGuid(), source.getRawFormat().getGuid()))
                source.save(stream, ImageFormat2.getWmf());
            else if (ObjectUtils.areEqual
                    (ImageFormat2.getEmf().getGuid(), source.getRawFormat().getGuid()))
                source.save(stream, ImageFormat2.getEmf());
            else
                // any other format is stored as PNG
                source.save(stream, ImageFormat2.getPng());

            decoded = new ImageBytes(stream.toArray());
        } catch (RuntimeException rex) {
            // The exception is passed on for handling first; if that call returns, the redraw
            // fallback below is attempted.
            ChecksumFormat.handleException(rex);
            // redraw the source onto a new bitmap and store that as PNG
            Anchor bmpWorkaround = new Anchor
                    (source.getWidth(), source.getHeight());

            try {
                BaseRenderer g = BaseRenderer.fromImage(bmpWorkaround);
                try {
                    g.setRenderingMode(1);
                    g.drawImage(source, 0, 0);
                    bmpWorkaround.setResolution(96.0f, 96.0f);
                    bmpWorkaround.save(stream, ImageFormat2.getPng());
                    decoded = new ImageBytes(stream.toArray());
                } finally {
                    if (g != null) g.dispose();
                }
            } finally {
                if (bmpWorkaround != null) bmpWorkaround.dispose();
            }
        } finally {
            // The stream is disposed on every path, including when the fallback itself throws.
            if (stream != null) stream.dispose();
        }

        return decoded;
    }

    /**
     * Tells whether this image is a WMF or EMF metafile.
     */
    boolean isCompressed() {
        // Prefers the bytes, so no bitmap is loaded when they exist; otherwise it loads the bitmap
        // and checks its raw format GUID against WMF and EMF.
        if (decoded != null)
            return ImageUtils.isMetafile(decoded);

        Bitmap image = loadSource();
        return
                ObjectUtils.areEqual
                        (image.getRawFormat().getGuid(),
                                ImageFormat2.getWmf().getGuid()) ||
                        ObjectUtils.areEqual
                                (image.getRawFormat().getGuid(),
                                        ImageFormat2.getEmf().getGuid());
    }

    boolean hasMultipleFrames() {
        // Computed once: only a GIF whose first frame dimension holds more than one frame counts,
        // e.g. a three-frame GIF stores 1 and a PNG stores 0.
        if (cachedFrameCount < 0) {
            Bitmap image = loadSource();
            cachedFrameCount =
                    (ObjectUtils.areEqual
                            (image.getRawFormat().getGuid(),
                                    ImageFormat2.getGif().getGuid()) &&
                            image.getFrameCount
                                    (new FrameDimension
                                            (image.getFrameDimensionIds()[0].getClassId()))
                                    > 1) ? 1 : 0;
        }
        return cachedFrameCount > 0;
    }

    Bitmap getSource() {
        // Returns the bitmap without loading it, so this is null when only bytes are held and
        // loadSource has not run.
        return source;
    }

    Bitmap loadSource() {
        // Decodes the cached bytes on first use and keeps the resulting bitmap for later calls and
        // for dispose.
        if (source == null)
            source = ImageUtils.loadBitmap(new BinaryReader(decoded.getBytes()));
        return source;
    }

    int getPixelWidth() {
        return loadSource().getWidth();
    }

    int getPixelHeight() {
        return loadSource().getHeight();
    }

    float getHorizontalResolution() {
        return loadSource().getHorizontalResolution();
    }

    float getVerticalResolution() {
        return loadSource().getVerticalResolution();
    }

    String getSourceName() {
        return sourceName;
    }

    @Override
    public void dispose() {
        // Nulling the field after disposing keeps a second dispose call from disposing the bitmap
        // twice.
        if (source != null) {
            source.dispose();
            source = null;
        }
        if (decoded != null)
            decoded = null;
    }
}
