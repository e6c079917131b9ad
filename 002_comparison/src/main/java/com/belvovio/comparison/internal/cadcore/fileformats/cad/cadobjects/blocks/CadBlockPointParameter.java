/*
 * Concrete one-point parameter with object type code 23 that adds a third CadParameter list to the
 * two from CadBlock1PtParameters. The initializer creates the list empty. It can be replaced
 * through the java.util.List setter or, within this package, the ItemList setter. The accept
 * method passes the object to the visitor's overload for this class.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public class CadBlockPointParameter extends CadBlock1PtParameters {
    public CadBlockPointParameter() {
        setObjectTypeCode(23);
    }

    private ItemList<CadParameter> blockPointParameters;

    public java.util.List<CadParameter> getBlockPointParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockPointParameters());
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockPointParameters() {
        return blockPointParameters;
    }

    public void setBlockPointParameterList(java.util.List<CadParameter> value) {
        setBlockPointParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    /**
     * Package-private, so outside code can replace the list only through
     * setBlockPointParameterList.
     */
    void setBlockPointParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockPointParameters = value;
    }


    {
        // Runs after the CadBlock1PtParameters initializer, so all three lists exist before the
        // constructor body.
        blockPointParameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
