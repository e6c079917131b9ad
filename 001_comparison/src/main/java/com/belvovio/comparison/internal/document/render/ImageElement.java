/*
 * A layout node describing an embedded image: its bytes, file name, size, offsets, padding,
 * alignment, descriptive text and attached comments. Building it from a stream reads all bytes
 * and, when ImageIO can decode them, takes width, height and offsets from the decoded image. The
 * format is detected lazily from the bytes on first request and then cached. Layout reads the
 * measured size from width and height, the minimum height from the comments, and the offset from
 * PositionCalculator.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.core.graphics.ImageConverter;
import com.belvovio.comparison.internal.vendor.libs.document.core.graphics.Offset;
import com.belvovio.comparison.internal.vendor.libs.document.core.graphics.Size2;
import com.belvovio.comparison.internal.vendor.libs.document.core.streams.MemoryStream;
import com.belvovio.comparison.internal.vendor.libs.document.core.types.Transform2;
import com.belvovio.comparison.internal.vendor.libs.document.system.collections.Generic.List;
import com.belvovio.comparison.internal.vendor.libs.document.system.drawing.ImageFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Represents information about images
 */
public final class ImageElement extends LayoutNode implements SizedItem, PaddedElement, CommentContainer {

    private ImageFormat format;
    private Transform2 drawingContext;
    private float width;
    private float height;
    private boolean alpha;
    private float offsetX;
    private float offsetY;
    private float paddingLeft;
    private float paddingTop;
    private String fileName;
    private byte[] bytes;
    private List<Comment> comments;
    private int alignment;
    private String author;
    private String subject;
    private String description;
    private boolean visible;

    /**
     * this() must run first so the drawing context and comment list exist before loading. The file
     * name is set only after the bytes are loaded.
     */
    public ImageElement(String value, InputStream stream) {

        this();

        this.loadFromStream(stream);
        setFileName(value);
    }

    public ImageElement() {
        super(7);

        drawingContext = new Transform2();
        comments = new List<Comment>();
    }

    /**
     * Reads and writes both go through Transform2.copy() rather than exposing or storing the
     * caller's object.
     */
    Transform2 getDrawingContext() {
        return drawingContext.copy();
    }

    void setDrawingContext(final Transform2 value) {
        this.drawingContext = value.copy();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public final boolean isAlpha() {
        return alpha;
    }

    public final void setAlpha(final boolean value) {
        alpha = value;
    }

    public float getOffsetX() {
        return offsetX;
    }

    void setOffsetX(final float value) {
        offsetX = value;
    }

    public float getOffsetY() {
        return offsetY;
    }

    void setOffsetY(final float value) {
        offsetY = value;
    }

    @Override
    public float getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public void setPaddingLeft(float value) {
        paddingLeft = value;
    }

    @Override
    public float getPaddingTop() {
        return paddingTop;
    }

    @Override
    public void setPaddingTop(float value) {
        paddingTop = value;
    }

    /**
     * Gets the file name the image was created with, <c>null</c> in other
     * case
     *
     * @return
     */
    public String getFileName() {
        return fileName;
    }

    void setFileName(final String value) {
        fileName = value;
    }

    /**
     * Gets image format
     *
     * @return
     */
    public final ImageFormat getFormat() {
        // Detection runs only while format is null. Missing or empty bytes give null, and so does
        // a RuntimeException from ImageConverter. Nothing is cached in that case, so each later
        // call tries again.
        if (format == null) {
            if ((getBytes() == null) || getBytes().length == 0) {
                return null;
            }
            try {
                ImageConverter converter = ImageConverter.fromStream(new MemoryStream(getBytes(), false));
                try {
                    format = converter.getFormat();
                } finally {
                    if (converter != null)
                        converter.dispose();
                }
            } catch (RuntimeException exception) {
                return null;
            }
        }

        return format;
    }

    /**
     * Gets binary content of the image
     *
     * @return
     */
    public byte[] getBytes() {
        return bytes;
    }

    void setBytes(final byte[] value) {
        bytes = value;
    }

    @Override
    public final List<Comment> getComments() {
        return comments;
    }

    @Override
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(final int value) {
        alignment = value;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String value) {
        this.author = value;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setSubject(String value) {
        this.subject = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(final boolean value) {
        visible = value;
    }

    @Override
    public void accept(final ElementVisitor visitor) {
        // visitStart and visitEnd are called back to back, and nothing is visited in between.
        visitor.visitStart(this);
        visitor.visitEnd(this);
    }

    @Override
    float getMinHeight() {
        // The minimum height depends only on the comment list, with 10 passed through to
        // ColumnLayout.computeMinHeight.
        return ColumnLayout.computeMinHeight(getComments(), 10);
    }

    @Override
    Size2 measureContent(final Size2 available) {
        // The measured size ignores the available space and is the stored width by height, which
        // the stream constructor fills in when decoding succeeds.
        return new Size2(getWidth(), getHeight());
    }

    @Override
    Offset createDefaultOffset() {
        return PositionCalculator.computeOffset(this);
    }

    private void applySize(final BufferedImage image) {
        setOffsetX(image.getWidth());
        setWidth(image.getWidth());
        setOffsetY(image.getHeight());
        setHeight(image.getHeight());
    }

    private void loadFromStream(final InputStream stream) {
        try {
            // readAllBytes consumes the stream to its end. The stream is not closed here, so the
            // caller keeps ownership of it.
            byte [] buffer = stream.readAllBytes();

            setBytes(buffer);
            if ((getBytes() != null) && getBytes().length > 0) {
                // ImageIO.read returns null when no installed reader recognizes the data. In that
                // case the bytes are kept, but width, height and offsets stay 0.
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(getBytes()));
                if (image != null) {
                    applySize(image);
                }
            }
        } catch (IOException exception) {
            // An IOException from reading or decoding is rethrown unchecked, so the constructor
            // declares no checked exception.
            throw new RuntimeException(exception);
        }
    }


}
