/*
 * Writes an array of LayoutRenderer objects through FbxTextHelper.writeArray, using each element's
 * toString as its text, so a null element throws when it is formatted. The array comes from
 * ValueBase, and addSpace is not used.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.LayoutRenderer;

public class ObjectArrayValueWriter extends ValueBase<LayoutRenderer[]> {

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        FbxTextHelper.writeArray(
                new ArrayValueSource<LayoutRenderer>(this.value),
                writer,
                new FbxTextHelper.ValueFormatter<LayoutRenderer>() {
                    @Override
                    public String toText(LayoutRenderer value) {
                        return value.toString();
                    }
                });
    }

}
