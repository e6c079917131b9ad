/*
 * Holds one Short and writes it to the sink through CadNameUtils.format.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.fbxascii.ValueSink;
import com.belvovio.comparison.internal.external.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;

public class ShortProperty extends ValueBase<Short> {
    public ShortProperty(Short value) {
        super(value);
    }

    @Override
    public void write(ValueSink sink, boolean asciiFormat) {
        // Uses the CultureInfo2 invariant culture and ignores asciiFormat; a null value fails on
        // unboxing.
        sink.write(CadNameUtils.format(value.shortValue(), CultureInfo2.getInvariantCulture()));
    }
}
