/*
 * XMP property under the xmpGImg prefix that serializes to four tagged child elements, one per
 * line. The elements are written in a fixed order: format, width, height, then image, with the
 * numbers turned into text by NumberParser.toText.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpimage;

import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp.XmpProperty;
import com.belvovio.comparison.internal.core.engine.imaging.framework.graphictags.XmpGraphicTags;

public final class XmpGraphicImage extends XmpProperty {

    private int width;
    private int height;
    private String format;

    public XmpGraphicImage() {
        super("xmpGImg", "http://ns.adobe.com/xap/1.0/g/img/");
    }

    @Override
    public String serialize() {
        TextBuilder textBuilder = new TextBuilder();

        // Each call writes <tag>value</tag> followed by char 10, a line feed, so a width of 640
        // gives the WIDTH tag around 640 on its own line.
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicTags.FORMAT, "Jpeg", (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicTags.WIDTH, NumberParser.toText(this.width), (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicTags.HEIGHT, NumberParser.toText(this.height), (char) 10);
        textBuilder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicTags.IMAGE, this.format, (char) 10);

        return textBuilder.toString();
    }
}
