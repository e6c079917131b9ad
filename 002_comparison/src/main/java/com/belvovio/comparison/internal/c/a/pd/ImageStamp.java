/*
 * Stamp that draws an image on a page, scaled by its width and height. On the first put the image
 * is added to the page's resources from a stream or a file path, and the result is kept in image.
 * Later puts re-register that kept image with addExisting and draw it under the returned name.
 * reset clears the kept image. Every put runs between Document.startOperation and
 * Document.endOperation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineObject;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.Image;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

public final class ImageStamp extends Stamp {
    private Stream stream;

    /**
     * Pathname string specifying the path to the image file.
     */
    private String path;
    /**
     * Image.
     */
    private EngineAnnotation image;
    /**
     * Width.
     */
    private double width;

    /**
     * Height.
     */
    private double height;

    @Override
    public void setWidth(double value)
    {
        this.width = value;
    }

    @Override
    public void setHeight(double value)
    {
        this.height = value;
    }

    @Override
    void reset() {
        super.reset();
        // Drop the cached image so that the next put adds it anew.
        image = null;
    }

    private int imageId;

    @Override
    public void put(Page pdfPage) {

        // endOperation runs in the finally, so the pair stays balanced when adding or drawing
        // fails.
        Document.startOperation();

        String imgName = null;
        try {
            if (image == null) {
                long newImageId = 0;
                // When both a stream and a path are set, the stream takes precedence.
                if ((stream != null)) {

                    image = pdfPage.getResources().getImages().addImage(stream, false);
                } else if ((path != null)) {
                    Stream imageStream = new FileStream(path, 3, 1);
                    try {
                        // getFileFormat reads from the stream, so both branches rewind to position
                        // 0 before the image is added. The detected format decides between
                        // addRawImage and addImageWithId.
                        if (Image.getFileFormat(imageStream
                                .toInputStream()) == 4L) {
                            imageStream.setPosition(0);
                            image = pdfPage.getResources().getImages()
                                    .addRawImage(imageStream, imageId);
                        } else {
                            imageStream.setPosition(0);
                            image = pdfPage.getResources().getImages()
                                    .addImageWithId(imageStream, imageId, false);
                        }
                    } finally {
                        // The file stream is disposed once the add has returned, whether or not it
                        // succeeded.
                        if (imageStream != null ) {

                            imageStream.dispose();
                        }
                    }
                }
            } else {
                // The name returned here is used for drawing, in place of the name of the entry
                // looked up below.
                imgName = pdfPage.getResources().getImages().addExisting(image);
            }

            // The image operator is built from the entry at position size() of the page's images.
            final XImage ximage = pdfPage.getResources().getImages().get_Item(
                    pdfPage.getResources().getImages().size());
            addImageOperator((EngineObject) ximage.engineObject);
            drawImage(pdfPage, imgName == null ? ximage.getName() : imgName);

        } finally {
            Document.endOperation();
        }
    }

    @Override
    Rectangle getBounds() {
        // The bounds start at the origin and span the stamp's width and height.
        return new Rectangle(0d, 0d, width, height);
    }

    @Override
    Matrix getMatrix() {
        // Maps the unit square onto the stamp size. For example, with width 100 and height 50, the
        // corner (1,1) maps to (100,50).
        return new Matrix(width, 0d, 0d, height, 0d, 0d);
    }
}
