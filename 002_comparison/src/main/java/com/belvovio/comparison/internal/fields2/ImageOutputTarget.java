package com.belvovio.comparison.internal.fields2;

import java.io.OutputStream;

/**
 * Per-image output settings. A caller may supply a stream and choose whether it stays open after
 * saving.
 */
public class ImageOutputTarget {
    private OutputStream imageStream;
    private ShapeNode saver;
    private boolean ownsStream;
    private boolean keepStreamOpen;
    private String imageFileName;

    ImageOutputTarget(ShapeNode saver, boolean ownsStream,
                      String imageFileName) {
        this.saver = saver;
        this.ownsStream = ownsStream;
        this.imageFileName = imageFileName;
    }

    /**
     * Gets the name which can be used as the filename for the current saved image.
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * Indicates whether saver is allowed to leave the image stream opened after saving is complete.
     * Default value of this property is false.
     */
    public void setKeepImageStreamOpen(boolean value) {
        keepStreamOpen = value;
    }

    /**
     * Allows the "client" code to indicate the saved image should be saved to this specific stream.
     */
    public void setImageStream(OutputStream value) {
        imageStream = value;
    }

    /**
     * A null stream means none was supplied.
     */
    final boolean hasImageStream() {
        return imageStream != null;
    }

    /// <summary>
    /// Constructs and returns the output sink wrapping the image stream.
    /// </summary>
    final FontFileStream createOutputSink() {
        // keepStreamOpen is read at this point, so it must be set before the sink is created.
        return new FontFileStream(imageStream, keepStreamOpen);
    }
}
