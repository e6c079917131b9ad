/*
 * Concrete two-point parameter with object type code 33 that keeps a further CadParameter list
 * beside the one from CadBlock2PtParameters. The superclass setup runs first, so attributes 280
 * and 281 are already absent and the inherited list is empty. After that, this class's initializer
 * creates its own empty list, and then the constructor sets the type code.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public class CadBlockAligmentParameter extends CadBlock2PtParameters {
    public CadBlockAligmentParameter() {
        setObjectTypeCode(33);
    }

    private ItemList<CadParameter> blockAligmentParameters;

    public java.util.List<CadParameter> getBlockAligmentParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockAligmentParameters());
    }

    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockAligmentParameters() {
        // Returns the stored list itself, so caller edits change this parameter.
        return blockAligmentParameters;
    }

    public void setBlockAligmentParameterList(java.util.List<CadParameter> value) {
        setBlockAligmentParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    /**
     * Package-private, so outside code replaces the list only through
     * setBlockAligmentParameterList.
     */
    void setBlockAligmentParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockAligmentParameters = value;
    }


    {
        blockAligmentParameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
