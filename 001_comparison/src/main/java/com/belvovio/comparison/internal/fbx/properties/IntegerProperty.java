/*
 * Holds one Integer and writes it to the sink as text.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.fbxascii.ValueSink;
import com.belvovio.comparison.internal.external.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class IntegerProperty extends ValueBase<Integer> {
    public IntegerProperty(Integer value) {
        super(value);
    }

    @Override
    public void write(ValueSink sink, boolean asciiFormat) {
        // Uses the CultureInfo2 invariant culture and ignores asciiFormat; a null value throws
        // NullPointerException on unboxing.
        sink.write(NumberParser.format(value.intValue(), CultureInfo2.getInvariantCulture()));
    }
}
