/*
 * Abstract block element that carries one list of CadParameter. The instance initializer creates
 * the list empty, and callers read it either as an ItemList or as a java.util.List. Outside this
 * package, the list can only be replaced through setBlockActionParameterList, because the ItemList
 * setter is package-private.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public abstract class CadBlockAction extends CadBlockElement {

    private ItemList<CadParameter> blockActionParameters;

    public java.util.List<CadParameter> getBlockActionParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockActionParameters());
    }

    /**
     * Returns the stored list itself, so edits made through it change this action.
     */
    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockActionParameters() {
        return blockActionParameters;
    }

    public void setBlockActionParameterList(java.util.List<CadParameter> value) {
        setBlockActionParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    /**
     * Package-private. Other classes in this package can store an ItemList directly here, even
     * null, and getBlockActionParameters then returns it unchanged.
     */
    void setBlockActionParameterList_internalized(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockActionParameters = value;
    }

    {
        blockActionParameters = new ItemList<CadParameter>();
    }
}
