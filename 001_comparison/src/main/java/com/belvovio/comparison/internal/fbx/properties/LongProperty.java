/*
 * Holds one Long and writes it to the sink through CadHandleUtils.format.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.fbxascii.ValueSink;
import com.belvovio.comparison.internal.external.drawing.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;

public class LongProperty extends ValueBase<Long> {
    public LongProperty(Long value) {
        super(value);
    }

    @Override
    public void write(ValueSink sink, boolean asciiFormat) {
        // Uses the CultureInfo2 invariant culture and ignores asciiFormat; a null value fails on
        // unboxing.
        sink.write(CadHandleUtils.format(value.longValue(), CultureInfo2.getInvariantCulture()));
    }
}
