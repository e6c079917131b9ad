/*
 * Writes a Double array by passing an ArrayValueSource over it to FbxTextHelper.writeArray, which
 * decides the layout. Each element is formatted by NumberUtils under the invariant culture, so the
 * decimal separator does not follow the default locale. The addSpace flag is not used.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.common.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;

public class DoubleArrayValueWriter extends ValueBase<Double[]> {
    public DoubleArrayValueWriter() {
    }

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        FbxTextHelper.writeArray(
                new ArrayValueSource<Double>(this.value),
                writer,
                new FbxTextHelper.ValueFormatter<Double>() {
                    public String format(Double value) {
                        return NumberUtils.format(value, CultureInfo2.getInvariantCulture());
                    }

                    @Override
                    public String toText(Double o) {
                        return format(o);
                    }

                });
    }

}
