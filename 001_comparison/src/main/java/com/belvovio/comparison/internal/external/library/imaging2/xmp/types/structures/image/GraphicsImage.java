/*
 * Produces XMP text for an image structure under the "xmpGImg" prefix. It writes a fixed format,
 * then height and width converted by IntegerConverter.intToString, then the image string, one
 * element per line.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.image;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.ByteStreamWrapper;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.IntegerConverter;
import com.belvovio.comparison.internal.external.library.imaging2.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.external.library.imaging2.internal.xmpgimg.GraphicsImageElements;

/**
 * The graphics image type.
 */
public final class GraphicsImage extends ByteStreamWrapper {

    private String image;
    private int height;
    private int width;

    /**
     * Initializes a new instance of the class.
     */
    public GraphicsImage() {
        super("xmpGImg", "http://ns.adobe.com/xap/1.0/g/img/");
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        final PropertyWriter writer = new PropertyWriter();


        // The format element is always the literal "Jpeg", whatever the image field holds.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{GraphicsImageElements.FORMAT, "Jpeg", '\n'});
        // Height comes before width here, the reverse of the field order.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{GraphicsImageElements.HEIGHT, IntegerConverter.intToString(this.height), '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{GraphicsImageElements.WIDTH, IntegerConverter.intToString(this.width), '\n'});
        // The image text is written as stored, with no conversion.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{GraphicsImageElements.IMAGE, this.image, '\n'});
        return writer.toString();
    }
}
