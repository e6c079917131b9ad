/*
 * Serializes a dimensions value as XMP child elements, under the stDim prefix and its namespace.
 * asString writes width, height and unit as one <name>value</name> line each, in that fixed order.
 * Both floats are formatted through FloatValue and the unit string is written as stored. It
 * replaces the base serializer, so nothing held in the inherited properties dictionary is written.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.dimensions;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp.XmpProperty;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.dimensionsschema.DimensionsFields;
import com.belvovio.comparison.internal.c.a.cd.f.xmptypes.FloatValue;

/**
 XMP dimensions properties
 */
public final class XmpDimensions extends XmpProperty {

    /**
     Initializes a new instance of the <see cref="XmpDimensions"/> class.
     */
    public XmpDimensions() {
        // The base constructor checks both arguments and creates the properties dictionary before
        // any field here is used.
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    private String unit;
    private float width;
    private float height;

    /**
     Converts this instance to <c>String</c> representation.

     <returns>An <c>String</c> that represents this instance.</returns>
     */
    @Override
    public String asString() {
        // No super.asString call is made, unlike the swatch classes, so only the three fields
        // below reach the output.
        TextBuilder builder = new TextBuilder();
        FloatValue widthStr = new FloatValue(width);
        FloatValue heightStr = new FloatValue(height);

        // Each line follows the same pattern: {0} is the element name, repeated as the closing
        // tag, and {2} ends the line with a newline.
        builder.appendFormat("<{0}>{1}</{0}>{2}", DimensionsFields.WIDTH, widthStr.asString(), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", DimensionsFields.HEIGHT, heightStr.asString(), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", DimensionsFields.UNIT, unit, '\n');

        return builder.toString();
    }
}
