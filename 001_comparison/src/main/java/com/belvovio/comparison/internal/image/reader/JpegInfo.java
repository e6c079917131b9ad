/*
 * Plain holder for what JpegReader.parseJpegInfo learns from the segments before the scan data:
 * frame size, pixel format code, decoder frame, metadata streams, JFIF and Exif results, and the
 * comment. JpegReader.readImage then copies it into a JpegImage. No setter validates its value,
 * and fields never set stay null or zero.
 */
package com.belvovio.comparison.internal.image.reader;

import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegFrame;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegFrameInfo;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegJfif;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.metadata.ImageMetadata;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.streams.StreamContainer;

public class JpegInfo {

    /**
     * Set from the frame header with a 16-bit unsigned mask, so it ranges from 0 to 65535.
     */
    private int width;
    private int height;
    /**
     * One of the codes 0, 1, 3, 4 or 5, because format 2 is folded into 1 before it is stored.
     */
    private int pixelFormat;
    /**
     * Wraps the JpegDecoder set up for the last SOF segment read; it is null if no SOF came before
     * SOS.
     */
    private JpegFrame frame;
    /**
     * Set only when the decoder context held Exif bytes at the time of the SOF. extraStream is set
     * at the same moment.
     */
    private StreamContainer exifStream;
    private StreamContainer extraStream;
    private JpegJfif jfif;
    /**
     * Result of readExif on the first APP1 segment that yields metadata; null if none did.
     */
    private ImageMetadata thumbnail;
    private String comment;
    /**
     * Has a setter but no getter, so readers of this object cannot get it back from here.
     */
    private JpegFrameInfo frameInfo;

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

    public void setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public JpegFrame getFrame() {
        return frame;
    }

    public void setFrame(JpegFrame frame) {
        this.frame = frame;
    }

    public StreamContainer getExifStream() {
        return exifStream;
    }

    public void setExifStream(StreamContainer exifStream) {
        this.exifStream = exifStream;
    }

    public StreamContainer getExtraStream() {
        return extraStream;
    }

    public void setExtraStream(StreamContainer extraStream) {
        this.extraStream = extraStream;
    }

    public JpegJfif getJfif() {
        return jfif;
    }

    public void setJfif(JpegJfif jfif) {
        this.jfif = jfif;
    }

    public ImageMetadata getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ImageMetadata thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    public void setFrameInfo(JpegFrameInfo frameInfo) {
        this.frameInfo = frameInfo;
    }
}
