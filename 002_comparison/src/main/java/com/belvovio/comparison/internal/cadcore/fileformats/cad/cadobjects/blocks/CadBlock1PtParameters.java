/*
 * Abstract base for block elements that hold two separate lists of CadParameter. Each list can be
 * read or replaced as the internal ItemList, or as a java.util.List converted with ItemList.toJava
 * and ItemList.fromJava. Both lists start empty in the instance initializer. So getBlockParameters
 * and getBlock1PtParameters never return null unless null is passed to their ItemList setters.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public abstract class CadBlock1PtParameters extends CadBlockElement {
    /**
     * Protected, so only subclasses build it. By the time this body runs, the initializer below
     * has already created both lists.
     */
    protected CadBlock1PtParameters() {

    }

    /**
     * getBlockParameters returns this reference itself, so any change a caller makes to that
     * ItemList changes this object.
     */
    private ItemList<CadParameter> blockParameters;

    /**
     * Reads through getBlockParameters, so a subclass override of that getter also changes what
     * this method returns.
     */
    public java.util.List<CadParameter> getBlockParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlockParameters());
    }

    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlockParameters() {
        return blockParameters;
    }

    /**
     * Replaces the whole list through setBlockParameters instead of adding to the current items.
     */
    public void setBlockParameterList(java.util.List<CadParameter> value) {
        setBlockParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    public void setBlockParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        blockParameters = value;
    }


    private ItemList<CadParameter> block1PtParameters;

    public java.util.List<CadParameter> getBlock1PtParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlock1PtParameters());
    }

    public com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlock1PtParameters() {
        return block1PtParameters;
    }

    public void setBlock1PtParameterList(java.util.List<CadParameter> value) {
        setBlock1PtParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    public void setBlock1PtParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        block1PtParameters = value;
    }


    {
        // Runs before the constructor body of this class and of every subclass, so subclass
        // constructors can already use both lists.
        blockParameters = new ItemList<CadParameter>();
        block1PtParameters = new ItemList<CadParameter>();
    }
}
