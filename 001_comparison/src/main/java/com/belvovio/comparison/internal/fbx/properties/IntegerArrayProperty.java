/*
 * Holds an Integer array value and writes it through ArrayWriter, formatting each element as text.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.fbxascii.ValueSink;
import com.belvovio.comparison.internal.external.drawing.cad.core.fbxio.ArrayWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

public class IntegerArrayProperty extends ValueBase<Integer[]> {
    public IntegerArrayProperty(Integer[] value) {
        super(value);
    }

    @Override
    public void write(ValueSink sink, boolean asciiFormat) {
        // Each element is formatted by NumberParser with the culture from
        // CultureInfo2.getInvariantCulture. asciiFormat is not consulted, and a null element
        // throws NullPointerException when unboxed.
        ArrayWriter.writeArray(
                new ArrayValueSource(value),
                sink,
                new ArrayWriter.Formatter<Integer>() {
                    @Override
                    public String format(Integer intValue) {
                        return NumberParser.format(intValue.intValue(), CultureInfo2.getInvariantCulture());
                    }
                }
        );
    }
}
