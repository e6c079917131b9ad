/*
 * Holds a Long array value and writes it through ArrayWriter, formatting each element as text.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.fbxascii.ValueSink;
import com.belvovio.comparison.internal.external.drawing.cad.core.fbxio.ArrayWriter;
import com.belvovio.comparison.internal.external.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;

public class LongArrayProperty extends ValueBase<Long[]> {
    public LongArrayProperty(Long[] value) {
        super(value);
    }

    @Override
    public void write(ValueSink sink, boolean asciiFormat) {
        // Each element is formatted by CadHandleUtils with the culture from
        // CultureInfo2.getInvariantCulture. asciiFormat is not consulted, and a null element
        // throws NullPointerException when unboxed.
        ArrayWriter.writeArray(
                new ArrayValueSource(value),
                sink,
                new ArrayWriter.Formatter<Long>() {
                    @Override
                    public String format(Long longValue) {
                        return CadHandleUtils.format(longValue.longValue(), CultureInfo2.getInvariantCulture());
                    }
                }
        );
    }
}
