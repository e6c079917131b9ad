/*
 * Writes width, height and unit as stDim elements, in that order; this class builds the whole text
 * itself and does not call the base representation.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.dimensions;

import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.internal.dimensions.DimensionsKeys;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.basic.XmpReal;
import com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.ComplexTypeBase;

public final class Dimensions extends ComplexTypeBase {

    private float width; // 0.0
    private float height; // 0.0
    private String units;

    public Dimensions() {
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder sb = new TextBuilder();
        // Width and height are wrapped in XmpReal, so their text comes from XmpReal's
        // representation rather than from Floats.toString as in the colorants.
        XmpReal w = new XmpReal(width);
        XmpReal h = new XmpReal(height);
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.WIDTH, w.getXmpRepresentation(), Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.HEIGHT, h.getXmpRepresentation(), Character.valueOf('\n')});
        // units is passed to the format as stored, without any conversion.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.UNIT, units, Character.valueOf('\n')});
        return sb.toString();
    }
}
