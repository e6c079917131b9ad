/*
 * Writes a thumbnail's width, height and image text as XMP property elements under the xmpGImg
 * prefix and namespace. getXmpRepresentation emits four elements, each followed by a newline.
 */
package com.belvovio.comparison.internal.c.a.i.xmp.types.complex.thumbnail;

import com.belvovio.comparison.internal.c.a.i.internal.thumbnailtags.ThumbnailTags;
import com.belvovio.comparison.internal.c.a.i.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.i.internal.core.IntFormatter;
import com.belvovio.comparison.internal.c.a.i.xmp.types.complex.ComplexTypeBase;

public final class Thumbnail extends ComplexTypeBase {
    private int width;
    private int height;
    private String image;

    public Thumbnail() {
        super("xmpGImg", "http://ns.adobe.com/xap/1.0/g/img/");
    }

    @Override
    public String getXmpRepresentation() {
        // disable format
        // @formatter:off
        TextBuilder sb = new TextBuilder();
        // Each element has the form <tag>value</tag>, because {0} fills both the opening and the
        // closing tag. The format value is always the literal "Jpeg", whatever the image holds.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ThumbnailTags.FORMAT, "Jpeg", '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ThumbnailTags.WIDTH, IntFormatter.format(this.width), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ThumbnailTags.HEIGHT, IntFormatter.format(this.height), '\n'});
        // The image string goes in as it is, with no escaping here.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ThumbnailTags.IMAGE, this.image, '\n'});
        // @formatter:on
        // enable format
        return sb.toString();
    }
}
