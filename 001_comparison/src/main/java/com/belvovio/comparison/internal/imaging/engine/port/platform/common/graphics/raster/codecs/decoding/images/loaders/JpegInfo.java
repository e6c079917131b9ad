/*
 * Mutable holder that parseJpeg fills while walking markers and load reads back when building a
 * JpegImage. Frame-related values (size, color-space code, color model and frame header) are set
 * only when a supported frame header is met. The two profile streams are set only when color-space
 * data was present at that point. The JFIF header, Exif metadata and comment are set once after
 * the marker loop, and the first two are null when none was read.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.loaders;

import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.color.DecodeStream;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.exif.ExifMetadata;
import com.belvovio.comparison.internal.jpeg.DeflateFilter;
import com.belvovio.comparison.internal.jpeg.FrameHeader;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.jpeg.JpegColorModel;

public class JpegInfo {
    /**
     * Width and height come from the frame header's low 16 bits and stay 0 when no frame header
     * was met.
     */
    private int width;
    private int height;
    /**
     * Holds the color-space code chosen in parseJpeg (0, 1, 3, 4 or 5, since code 2 is merged into
     * 1), not a PixelFormat object.
     */
    private int pixelFormat;
    private JpegColorModel colorModel;
    /**
     * Both streams stay null unless the codec state's color-space stream held data at the frame
     * header. The primary one wraps that stream and the secondary one is a system profile.
     */
    private DecodeStream primaryStream;
    private DecodeStream secondaryStream;
    private DeflateFilter jfifHeader;
    private ExifMetadata exifMetadata;
    private String comment;
    private FrameHeader frameHeader;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(int value) {
        pixelFormat = value;
    }

    public JpegColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(JpegColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public DecodeStream getPrimaryStream() {
        return primaryStream;
    }

    public void setPrimaryStream(DecodeStream primaryStream) {
        this.primaryStream = primaryStream;
    }

    public DecodeStream getSecondaryStream() {
        return secondaryStream;
    }

    public void setSecondaryStream(DecodeStream secondaryStream) {
        this.secondaryStream = secondaryStream;
    }

    public DeflateFilter getJfifHeader() {
        return jfifHeader;
    }

    public void setJfifHeader(DeflateFilter jfifHeader) {
        this.jfifHeader = jfifHeader;
    }

    public ExifMetadata getExifMetadata() {
        return exifMetadata;
    }

    public void setExifMetadata(ExifMetadata exifMetadata) {
        this.exifMetadata = exifMetadata;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    public void setFrameHeader(FrameHeader frameHeader) {
        this.frameHeader = frameHeader;
    }
}
