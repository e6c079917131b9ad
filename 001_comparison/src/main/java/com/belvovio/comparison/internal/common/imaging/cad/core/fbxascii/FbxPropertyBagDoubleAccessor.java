/*
 * Callback that turns an index into the double parsed from that value's position in an
 * FbxPropertyBag. The bag field starts null and must be assigned before invoke is called.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.ContextFactory;

class FbxPropertyBagDoubleAccessor
extends ContextFactory {
    FbxPropertyBag bag;

    FbxPropertyBagDoubleAccessor() {
    }

    @Override
    public String getDelegateId() {
        return "Aspose.CAD.FileFormats.Fbx.FbxProperties.DoubleAt(int)";
    }

    public Double doubleAt(int index) {
        return this.bag.readDouble(index);
    }

    @Override
    public Object invoke(int index) {
        return this.doubleAt(index);
    }
}
