package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatchschema.SwatchFields;

/**
 Represents Lab color
 */
public final class LabColor extends XmpSwatchBase {
    /**
     Initializes a new instance of the <see cref="LabColor"/> class.
     */
    public LabColor() {
        // Lab mode
        super(3);
    }

    private int labA;
    private int labB;
    private float labL;

    /**
     Converts this instance to <c>String</c> representation.

     <returns>An <c>String</c> that represents this instance.</returns>
     */
    @Override
    public String asString() {
        // Writes the base entries first, then A, B and L, in that order.
        TextBuilder builder = new TextBuilder();
        builder.append(super.asString());
        // A and B are whole numbers formatted with NumberParser. L is a float and goes through
        // FloatParser.
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Lab.A, NumberParser.format(labA), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Lab.B, NumberParser.format(labB), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", SwatchFields.Lab.L, FloatParser.format(labL), '\n');
        return builder.toString();
    }
}
