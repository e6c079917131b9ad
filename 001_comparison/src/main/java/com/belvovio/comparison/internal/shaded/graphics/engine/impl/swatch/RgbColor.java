package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.runtime.ValueSink;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatchschema.SwatchFields;

/**
 Represents RGB color
 */
public final class RgbColor extends XmpSwatchBase {
    /**
     Initializes a new instance of the <see cref="RgbColor"/> class.
     */
    public RgbColor() {
        // Rgb mode
        super(2);
    }

    /**
     * Components are Java bytes and so are signed. A channel level of 200 is held as -56.
     */
    private byte red;
    private byte green;
    private byte blue;

    /**
     Converts this instance to <c>String</c> representation.

     <returns>An <c>String</c> that represents this instance.</returns>
     */
    @Override
    public String asString() {
        TextBuilder builder = new TextBuilder();
        builder.append(super.asString());
        // Writes the base entries first, then red, green and blue, in that order.
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Rgb.RED, ValueSink.format(red), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Rgb.GREEN, ValueSink.format(green), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Rgb.BLUE, ValueSink.format(blue), '\n');
        return builder.toString();
    }
}
