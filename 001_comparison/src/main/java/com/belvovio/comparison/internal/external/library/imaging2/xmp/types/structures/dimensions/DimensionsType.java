/*
 * Holds a width, a height and a unit, and turns them into XMP element text under the "stDim"
 * prefix and namespace given to the base wrapper. toXmpString passes each float through
 * RenderingSettings and uses that object's own XMP text. It then writes one element per field,
 * each on its own line.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.dimensions;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.primitives.RenderingSettings;
import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.structures.ByteStreamWrapper;
import com.belvovio.comparison.internal.external.library.imaging2.internal.stdim.DimensionsElements;
import com.belvovio.comparison.internal.external.library.imaging2.internal.text.PropertyWriter;

/**
 * The dimensions type.
 */
public final class DimensionsType extends ByteStreamWrapper {

    private float width;
    private float height;
    private String unit;

    public DimensionsType() {
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        final PropertyWriter writer = new PropertyWriter();
        final RenderingSettings width = new RenderingSettings(this.width);
        final RenderingSettings height = new RenderingSettings(this.height);
        // Width, height and unit are written in that order, each as "<name>value</name>" with the
        // newline from the third argument closing the line.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsElements.WIDTH, width.toXmpString(), '\n'});
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsElements.HEIGHT, height.toXmpString(), '\n'});
        // The unit is written as stored, without the RenderingSettings conversion the two numbers
        // get.
        writer.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsElements.UNIT, this.unit, '\n'});
        return writer.toString();
    }
}
