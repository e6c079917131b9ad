/*
 * Concrete two-point parameter with object type code 36 that keeps its own CadParameter list
 * beside the inherited one. Its ItemList setter is public, unlike CadBlockAligmentParameter's, so
 * any caller may swap that list directly. The java.util.List setter converts with
 * ItemList.fromJava and then goes through the same setter.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public class CadBlockLinearParameter extends CadBlock2PtParameters {
    public CadBlockLinearParameter() {
        setObjectTypeCode(36);
    }

    private ItemList<CadParameter> blockLinearParameters;

    public java.util.List<CadParameter> getBlockLinearParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockLinearParameters());
    }

    /**
     * Returns the live list, so edits made through it change this parameter.
     */
    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockLinearParameters() {
        return blockLinearParameters;
    }

    public void setBlockLinearParameterList(java.util.List<CadParameter> value) {
        setBlockLinearParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    /**
     * Replaces the reference without checks; passing null makes getBlockLinearParameters return
     * null.
     */
    public void setBlockLinearParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockLinearParameters = value;
    }


    {
        // Created after the CadBlock2PtParameters setup has finished, and before the type code is
        // set.
        blockLinearParameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
