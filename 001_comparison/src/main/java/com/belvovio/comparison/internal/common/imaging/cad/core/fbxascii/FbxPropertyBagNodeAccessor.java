/*
 * Callback that returns, for an index, the LayoutRenderer that FbxPropertyBag.readNode builds from
 * the token at that value's position. The bag field starts null and must be assigned before invoke
 * is called.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.ContextFactory;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.LayoutRenderer;

class FbxPropertyBagNodeAccessor
extends ContextFactory {
    FbxPropertyBag bag;

    FbxPropertyBagNodeAccessor() {
    }

    @Override
    public String getDelegateId() {
        return "Aspose.CAD.FileFormats.Fbx.FbxProperties.CharAt(int)";
    }

    public LayoutRenderer nodeAt(int index) {
        return this.bag.readNode(index);
    }

    @Override
    public Object invoke(int index) {
        return this.nodeAt(index);
    }
}
