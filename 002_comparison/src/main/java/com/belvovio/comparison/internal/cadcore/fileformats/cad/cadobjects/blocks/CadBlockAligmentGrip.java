/*
 * Concrete grip that sets object type code 16 and keeps its own CadParameter list next to the
 * attributes inherited from CadBlockGrip. The instance initializer creates that list empty before
 * the constructor body runs. The accept method passes the object to the visitor's overload for
 * this class.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public class CadBlockAligmentGrip extends CadBlockGrip {
    public CadBlockAligmentGrip() {
        // A fixed code per class; each concrete class in this package uses a different number.
        setObjectTypeCode(16);
    }

    private ItemList<CadParameter> blockAligmentGripParameters;

    public java.util.List<CadParameter> getBlockAligmentGripParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockAligmentGripParameters());
    }

    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockAligmentGripParameters() {
        // Returns the live list, not a copy.
        return blockAligmentGripParameters;
    }

    public void setBlockAligmentGripParameterList(java.util.List<CadParameter> value) {
        setBlockAligmentGripParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    /**
     * Package-private, so callers outside the package replace the list only through the
     * java.util.List setter.
     */
    void setBlockAligmentGripParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockAligmentGripParameters = value;
    }


    {
        blockAligmentGripParameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
