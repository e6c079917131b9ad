/*
 * Callback that turns an index into the long that FbxPropertyBag.getLong parses at that value's
 * position. The bag field starts null and must be assigned before invoke runs.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.ContextFactory;

class FbxPropertyBagLongAccessor
extends ContextFactory {
    FbxPropertyBag bag;

    FbxPropertyBagLongAccessor() {
    }

    @Override
    public String getDelegateId() {
        return "Aspose.CAD.FileFormats.Fbx.FbxProperties.LongAt(int)";
    }

    public Long longAt(int index) {
        return this.bag.getLong(index);
    }

    @Override
    public Object invoke(int index) {
        return this.longAt(index);
    }
}
