/*
 * Mutable holder for what getJpegInfo gathers from a JPEG's header segments before the scan data.
 * readJpegHead then copies it into a JpegImage.
 */
package com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegFrame;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;

public class JpegLoaderInfo {
    /**
     * Width and height come from the frame header as unsigned 16-bit values; they stay 0 when no
     * frame marker was seen.
     */
    private int width;
    private int height;
    /**
     * Holds the pixel-format code chosen by the loader: 0, 1, 3, 4 or 5, because code 2 is merged
     * into 1 before it is stored.
     */
    private int pixelFormat;
    /**
     * The data reader is created while the frame marker is handled and wraps that frame's decoding
     * controller.
     */
    private JpegDataReader jpegDataReader;
    /**
     * The CMYK and RGB profiles are set only when ICC data was read before the frame marker;
     * otherwise both stay null.
     */
    private StreamSource cmykColorProfile;
    private StreamSource rgbColorProfile;
    private JpegExifData exifData;
    private JFIFData jfifData;
    /**
     * Holds the text of the last COM segment, one char per byte.
     */
    private String comment;
    private JpegFrame frame;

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

    public JpegDataReader getJpegDataReader() {
        return jpegDataReader;
    }

    public void setJpegDataReader(JpegDataReader value) {
        jpegDataReader = value;
    }

    public StreamSource getCmykColorProfile() {
        return cmykColorProfile;
    }

    public void setCmykColorProfile(StreamSource value) {
        cmykColorProfile = value;
    }

    public StreamSource getRgbColorProfile() {
        return rgbColorProfile;
    }

    public void setRgbColorProfile(StreamSource value) {
        rgbColorProfile = value;
    }

    public JFIFData getJfifData() {
        return jfifData;
    }

    public void setJfifData(JFIFData value) {
        jfifData = value;
    }

    public JpegExifData getExifData() {
        return exifData;
    }

    public void setExifData(JpegExifData value) {
        exifData = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    public void setFrame(JpegFrame value) {
        frame = value;
    }
}
