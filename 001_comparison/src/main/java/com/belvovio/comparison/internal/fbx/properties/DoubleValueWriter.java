/*
 * Writes one double as unquoted text formatted by NumberUtils with the invariant culture; addSpace
 * is ignored, so no space is ever written before it.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;

public class DoubleValueWriter extends ValueBase<Double> {
    public DoubleValueWriter(double value) {
        super(value);
    }

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        writer.writeString(NumberUtils.format(this.value, CultureInfo2.getInvariantCulture()));
    }

}
