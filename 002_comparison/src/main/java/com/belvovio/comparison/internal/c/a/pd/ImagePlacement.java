package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.pd.internal.io.StreamContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.io.StreamRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.RotationUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One image drawn on a page, with the position, resolution, rotation, blend mode and
 * transformation matrix in effect when its draw operator was processed.
 */
public final class ImagePlacement {

    private static final Logger logger = Logger.getLogger(ImagePlacement.class.getName());
    static {
        // Records from this logger are not passed to parent handlers, so the INFO record logged by
        // save is not output unless a handler is attached to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Position and dimensions of an image on a Page.
     */
    private Rectangle rectangle;

    /**
     * Horizontal and vertical image resolution.
     */
    private Resolution resolution;

    /**
     * Placed image.
     */
    private XImage image;

    /**
     * Parameters of placed image compositing.
     */
    private CompositingParameters compositingParameters;

    /**
     * Page where image was placed.
     */
    private Page page;

    /**
     * Image rotation.
     */
    private float rotation;

    /**
     * Inline image.
     */
    private boolean inline;

    /**
     * One-based position of the image draw operator among the processed operators.
     */
    int index = 0;

    /**
     * Matrix applied to an image's bounding box. Image's bounding box in
     * matrix space is defined as (0,0)-(1,1) rectangle
     */
    private Matrix matrix = new Matrix();

    ImagePlacement(Page page, XImage image, double xIntent, double yIndent, double scaledWidth,
                   double scaledHeight, int resHorizontal, int resVertical,
                   CompositingParameters compositingParameters, float rotationAngle,
                   Matrix matrix, boolean isInline) {
        // Stored as two corners, not as origin plus size. For example, x 10 and width 100 give a
        // left edge of 10 and a right edge of 110.
        rectangle = new Rectangle(xIntent, yIndent, xIntent + scaledWidth, yIndent + scaledHeight);
        this.image = image;
        resolution = new Resolution(resHorizontal, resVertical);
        this.compositingParameters = compositingParameters;
        this.page = page;
        rotation = rotationAngle;
        this.matrix = matrix;
        inline = isInline;
    }

    /**
     * Is inline image
     */
    boolean isInline() {
        return inline;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Gets position and dimensions of an image on the Page.
     *
     * @return Rectangle with position/dimensions in units of User Space where Default User Space has units of
     *         points (1/72 inch).
     */
    public Rectangle getRectangle() {
        return rectangle;
    }

    /**
     * Gets image rotation (in degrees).
     *
     * @return Returns the rotation of the placed image in degrees.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Gets resolution of the placed image.
     *
     * @return Horizontal and vertical image resolution (in dots per inch).
     */
    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Gets placed image.
     *
     * @return Placed image.
     */
    public XImage getImage() {
        return image;
    }

    /**
     * Gets the page where image was placed.
     *
     * @return Current page where image was placed.
     */
    public Page getPage() {
        return page;
    }

    void writeTo(Stream stream) {
        writeImage(stream, XImage.getDefaultImageType());
    }

    /**
     * Saves the placed image to the output stream.
     *
     * @param outputStream stream the image bytes are written to
     */
    public void save(OutputStream outputStream) {

        // The image is encoded into memory first and then copied to the caller's stream. An
        // IOException is logged and rethrown as an UncheckedIOException, so the caller learns that
        // the output may be missing or partial.
        Stream stream = new MemoryStream();
        writeTo(stream);
        try {
            // Rewinds so that reading starts at the first byte that writeTo wrote.
            if (stream.canSeek()) {
                stream.seek(0L, 0);
            }
            final byte[] bytes = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(bytes);


            outputStream.write(bytes);

        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new UncheckedIOException(e);
        } finally {
            if (null != stream) {
                stream.close();
            }
        }
    }

    /**
     * Re-encodes the image in imageType, then applies this placement's resolution and rotation.
     * The output therefore carries the placement's dpi and rotation, not those of the stored
     * image.
     */
    void writeImage(Stream stream, ImageType imageType) {

        MemoryStream dataStream = new MemoryStream();
        try {
            getImage().saveTo(dataStream, imageType);
            Bitmap image = (Bitmap) Bitmap.fromStream(dataStream);
            image.setResolution(this.getResolution().getX(), this.getResolution().getY());
            image.rotateFlip(RotationUtils.toRotateFlipType(Operators.unboxTo(Float.valueOf(this.getRotation()), 13)));

            // The caller's stream is wrapped for the bitmap encoder; it is flushed but not closed
            // here.
            final StreamContainer sink = new StreamContainer(stream, 0L);
            image.save(sink,
                    imageType.getImageFormat());
            StreamRegistry.getInstance().release(1L);
            sink.flush();
        } finally {
            if (null != dataStream) {
                // The temporary encoded copy is disposed even when decoding or saving throws.
                dataStream.dispose();
            }
        }
    }
}
