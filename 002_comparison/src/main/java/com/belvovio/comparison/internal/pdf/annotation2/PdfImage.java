/*
 * Wraps an image stream object and renders it as encoded image bytes. Each render path decodes the
 * stream dictionary into a RasterImage, opens a RetryScope tied to the stream's context, and runs
 * the encoder in a loop that asks the scope what to do after each failure. save reaches this
 * through renderDefault, render and renderWithResolution at 150 dpi, buffering the result in
 * memory before copying it out. Width, Height and Name are read straight from the stream
 * dictionary.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.images.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ImageFormatException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.RecoverableException;
import com.belvovio.comparison.internal.c.a.pd.e.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfString;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfImage {
    private static final Logger logger = Logger.getLogger(PdfImage.class.getName());
    private ImageContainer parent;
    /**
     * Every getter and decode call reads this stream; both constructors set it.
     */
    com.belvovio.comparison.internal.c.a.pd.e.objects.PdfStream dictionary;

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Decodes the image again on every call; the result is true only when decoding yields an image
     * with a soft mask or a mask, and false when decoding returns null.
     */
    public boolean containsTransparency() {
        RasterImage decodedStream = com.belvovio.comparison.internal.c.a.pd.e.decoding.ImageDecoder.decode(dictionary.toDictionary());
        if (decodedStream != null && (decodedStream.getSoftMask() != null || decodedStream.hasMask())) {
            return true;
        }
        return false;
    }

    PdfImage(com.belvovio.comparison.internal.c.a.pd.e.objects.PdfStream dictionary, ImageContainer parent) {
        this.dictionary = dictionary;
        this.parent = parent;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.objects.PdfStream getDictionary() {
        return dictionary;
    }

    static DefaultStrings createDefaultOptions() {
        return DefaultStrings.getDefault();
    }

    public int getWidth() {
        return dictionary.getEntry("Width").toNumber().toInt();
    }

    public int getHeight() {
        return dictionary.getEntry("Height").toNumber().toInt();
    }

    public String getName() {
        // Returns the Name text only when that entry casts to a PdfString; an entry of any other
        // type gives null.
        return com.belvovio.comparison.internal.c.a.pd.e.utils.CssUtils.tryCast(dictionary.getEntry("Name"), PdfString.class) != null ? dictionary.getEntry("Name").toPdfString().getText() : null;
    }

    void renderDefault(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream) {
        render(stream, createDefaultOptions());
    }

    /**
     * Renders with the default options, at 150 dpi, into a memory buffer and then copies the
     * buffer to the stream. An IOException is logged and rethrown as an UncheckedIOException.
     */
    public void save(OutputStream stream) {
        com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec memoryStream = new com.belvovio.comparison.internal.c.a.pd.e.io.ByteBuffer2();
        renderDefault(memoryStream);
        try {

            // Rewinds the buffer after rendering so the read below starts at the first rendered
            // byte.
            if (memoryStream.canSeek()) {
                memoryStream.seek(0, 0);
            }
            byte[] buffer = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(buffer);
            stream.write(buffer);
        } catch (IOException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new UncheckedIOException(ex);
        } finally {
            // Runs whether or not the copy succeeded, so the memory buffer is always closed after
            // rendering.
            if (memoryStream != null) {
                memoryStream.close();
            }
        }
    }

    void render(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream, DefaultStrings options) {
        renderWithResolution(stream, options, 150);
    }

    /**
     * This public constructor leaves parent null.
     */
    public PdfImage(com.belvovio.comparison.internal.c.a.pd.e.objects.PdfStream dictionary) {
        this.dictionary = dictionary;
    }

    public void renderWithResolution(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream, DefaultStrings options, int resolution) {
        try {
            RasterImage imageCodec = com.belvovio.comparison.internal.c.a.pd.e.decoding.ImageDecoder.decode(dictionary.toDictionary());
            com.belvovio.comparison.internal.c.a.pd.e.recovery.RetryScope loadFinalizer = com.belvovio.comparison.internal.c.a.pd.e.recovery.RetryScope.create(dictionary.getContext());
            loadFinalizer.begin();
            try {

                // 2 ends the loop, 1 rethrows, anything else retries
                int share;
                do {
                    share = 2;
                    try {

                        // Asks the encoder for alpha output only when the options' format equals
                        // the alpha format.
                        imageCodec.createEncoder(resolution, options.getFormat().equals(ImageFormat.getAlphaFormat())).save(stream, options.getFormat());
                    } catch (RecoverableException e) {
                        share = loadFinalizer.nextAttempt();
                        if (share == 1) {
                            throw new RuntimeException(e);
                        }
                    } catch (AnnotationException e) {
                        share = loadFinalizer.nextAttempt();
                        if (share == 1) {
                            throw new RuntimeException(e);
                        }
                    }
                } while (share != 2);
            } finally {
                // Pairs with begin above even when an exception leaves the loop.
                loadFinalizer.end();
            }
        } catch (ImageFormatException e) {
            // An ImageFormatException from decoding or encoding is logged and replaced by a
            // NotSupportedException, which does not carry the original as its cause.
            logger.log(Level.INFO, "Exception occur", e);
            throw new NotSupportedException("Not supported image type");
        }
    }

    /**
     * Encodes the single frame pageNumber in the default format, using the same retry scheme as
     * renderWithResolution.
     */
    void renderPage(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream, int pageNumber) {
        try {
            RasterImage imageCodec = com.belvovio.comparison.internal.c.a.pd.e.decoding.ImageDecoder.decode(dictionary.toDictionary());
            com.belvovio.comparison.internal.c.a.pd.e.recovery.RetryScope loadFinalizer = com.belvovio.comparison.internal.c.a.pd.e.recovery.RetryScope.create(dictionary.getContext());
            loadFinalizer.begin();
            try {

                // 2 ends the loop, 1 rethrows, anything else retries
                int share;
                do {
                    share = 2;
                    try {
                        imageCodec.createFrameEncoder(pageNumber).save(stream, ImageFormat.getDefaultFormat());
                    } catch (RuntimeException ex) {
                        // Exceptions the scope cannot retry skip nextAttempt. However, the outer
                        // catch turns every RuntimeException, including these and those rethrown
                        // on a reply of 1, into a NotSupportedException.
                        if (!com.belvovio.comparison.internal.c.a.pd.e.recovery.RetryScope.isRetryable(ex)) {
                            throw ex;
                        }
                        share = loadFinalizer.nextAttempt();
                        if (share == 1) {
                            throw ex;
                        }
                    }
                } while (share != 2);
            } finally {
                loadFinalizer.end();
            }
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new NotSupportedException("Not supported image type");
        }
    }

    public static boolean isImage(com.belvovio.comparison.internal.c.a.pd.e.objects.PdfObjectRef object) {
        // True only for an object whose dictionary exists, has a Subtype key, and whose Subtype
        // text is exactly "Image".
        return object.toDictionary() != null && object.toDictionary().hasKey("Subtype") && "Image".equals(object.toDictionary().getValue("Subtype").toPdfString().getText());
    }
}
