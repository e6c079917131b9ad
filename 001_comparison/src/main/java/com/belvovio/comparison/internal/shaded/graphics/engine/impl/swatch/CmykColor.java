/*
 * Serializes a CMYK swatch. The constructor passes mode 1, the Cmyk value in ColorSpaceType.
 * asString first emits the base swatch entries: mode, swatch name and swatch type. It then appends
 * cyan, magenta, yellow and black, each formatted by FloatParser.format.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatchschema.SwatchFields;

/**
 Represents CMYK color
 */
public final class CmykColor extends XmpSwatchBase {
    /**
     Initializes a new instance of the <see cref="CmykColor"/> class.
     */
    public CmykColor() {
        // Cmyk mode
        super(1);
    }

    /**
     Cyan component value
     */
    private float cyan;

    /**
     Magenta component
     */
    private float magenta;

    /**
     Yellow component
     */
    private float yellow;

    /**
     Black component
     */
    private float black;

    /**
     * The output always begins with the base entries, so the component elements appear after mode,
     * name and type.
     */
    @Override
    public String asString() {
        TextBuilder builder = new TextBuilder();
        // The base serializer writes every dictionary entry, including those whose value is null.
        builder.append(super.asString());
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Cmyk.CYAN, FloatParser.format(cyan), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Cmyk.MAGENTA, FloatParser.format(magenta), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Cmyk.YELLOW, FloatParser.format(yellow), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Cmyk.BLACK, FloatParser.format(black), '\n');
        return builder.toString();
    }
}
