/*
 * Media size in the stDim namespace. getXmpRepresentation wraps width and height in XmpReal so
 * they use that type's real-number text. It writes the units string as stored. Each of the three
 * becomes one element per line.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.dimensions;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.dimensions.DimensionsFieldNames;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.FormattingStringBuilder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.basic.XmpReal;
import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.ComplexTypeBase;

/**
 * Represents type Dimensions, which contains width and height of the media.
 */
public final class Dimensions extends ComplexTypeBase {
    private float width;
    private float height;
    private String units;

    /**
     * Creates new instance of the Dimensions object.
     */
    public Dimensions() {
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    @Override
    public String getXmpRepresentation() {
        FormattingStringBuilder sb = new FormattingStringBuilder();
        // Both XmpReal wrappers are built anew on every call, so the output reflects the current
        // width and height.
        XmpReal widthXmp = new XmpReal(width);
        XmpReal heightXmp = new XmpReal(height);
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsFieldNames.WIDTH, widthXmp.getXmpRepresentation(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsFieldNames.HEIGHT, heightXmp.getXmpRepresentation(), '\n'});
        // Unlike width and height, units gets no formatting wrapper and is passed to the builder
        // directly.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsFieldNames.UNIT, units, '\n'});
        return sb.toString();
    }
}
