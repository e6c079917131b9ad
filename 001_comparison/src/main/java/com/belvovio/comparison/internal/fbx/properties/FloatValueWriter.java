/*
 * Writes one float as unquoted text formatted by FloatParser.format with the invariant culture;
 * addSpace is ignored. The value comes from ValueBase.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;

public class FloatValueWriter extends ValueBase<Float> {
    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        writer.writeString(FloatParser.format(this.value, CultureInfo2.getInvariantCulture()));
    }

}
