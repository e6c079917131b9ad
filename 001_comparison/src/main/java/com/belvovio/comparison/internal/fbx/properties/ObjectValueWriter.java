/*
 * Writes one LayoutRenderer as its toString text, unquoted and without a leading space whatever
 * addSpace says.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.LayoutRenderer;

public class ObjectValueWriter extends ValueBase<LayoutRenderer> {
    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        writer.writeString(this.value.toString());
    }

}
