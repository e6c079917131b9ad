/*
 * Writes a Float array through FbxTextHelper.writeArray, which sets the layout, and formats each
 * element with FloatParser.format under the invariant culture. The array is taken in the
 * constructor and passed to ValueBase; addSpace is not used.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.common.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;

public class FloatArrayValueWriter extends ValueBase<Float[]> {
    public FloatArrayValueWriter(Float[] values) {
        super(values);
    }

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        FbxTextHelper.writeArray(
                new ArrayValueSource<Float>(value),
                writer,
                new FbxTextHelper.ValueFormatter<Float>() {
                    // Formatting with the invariant culture keeps the text the same whatever the
                    // default locale is.
                    public String format(Float value) {
                        return FloatParser.format(value, CultureInfo2.getInvariantCulture());
                    }

                    @Override
                    public String toText(Float value) {
                        return format(value);
                    }

                });
    }

}
