/*
 * Writer for boolean arrays whose write always throws FbxImageException, so a node holding such a
 * value cannot be written as text.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;

public class BooleanArrayValueWriter extends ValueBase<Boolean[]> {
    public BooleanArrayValueWriter() {
    }

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        throw new FbxImageException("Unable to write bool array");
    }

}
