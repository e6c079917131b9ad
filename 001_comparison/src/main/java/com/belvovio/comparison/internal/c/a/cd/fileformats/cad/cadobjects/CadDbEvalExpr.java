package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents an acdb evaluation expression.
 */
@CadSerializable
public abstract class CadDbEvalExpr extends CadBaseObject {

    /**
     * Created empty in the constructor, so it is never null unless a setter passes null.
     */
    private ItemList<CadParameter> parameterStore;
    /**
     * These int and short fields default to 0, so an unset ID, version or value code reads as 0
     * rather than null.
     */
    private int evalExprParentId;
    private int evalExprMajor;
    private int evalExprMinor;
    private short evalExprValueCode;
    private int evalExprNodeId;

    public CadDbEvalExpr() {
        parameterStore = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list.
     *
     * @return List of parameters.
     */
    public java.util.List<CadParameter> getDbEvalExprParameterList() {
        // Calls the overridable getParameterStore, so a subclass override changes what this
        // returns.
        return ItemList.toJava(getParameterStore());
    }

    /**
     * Gets parameter list.
     *
     * @return List of parameters.
     */
    public ItemList<CadParameter> getParameterStore() {
        return parameterStore;
    }

    /**
     * Replaces the whole store by calling setParameterStore, so an override there applies here
     * too.
     */
    public void setDbEvalExprParameterList(java.util.List<CadParameter> value) {
        setParameterStore(ItemList.fromJava(value));
    }

    /**
     * Null is accepted, and getDbEvalExprParameterList then hands null to ItemList.toJava.
     */
    public void setParameterStore(ItemList<CadParameter> value) {
        parameterStore = value;
    }

    /**
     * Gets a parent ID.
     *
     * @return Parent ID.
     */
    public final int getEvalExprParentId() {
        return evalExprParentId;
    }

    /**
     * Sets a parent ID.
     *
     * @param value Parent ID.
     */
    public final void setEvalExprParentId(int value) {
        evalExprParentId = value;
    }

    /**
     * Gets a major version.
     *
     * @return The major version.
     */
    public final int getEvalExprMajor() {
        return evalExprMajor;
    }

    /**
     * Sets a major version.
     *
     * @param value The major version.
     */
    public final void setEvalExprMajor(int value) {
        evalExprMajor = value;
    }

    /**
     * Gets a minor version.
     *
     * @return The minor version.
     */
    public final int getEvalExprMinor() {
        return evalExprMinor;
    }

    /**
     * Sets a minor version.
     *
     * @param value The minor version.
     */
    public final void setEvalExprMinor(int value) {
        evalExprMinor = value;
    }

    /**
     * Gets a value code.
     *
     * @return Value code.
     */
    public final short getEvalExprValueCode() {
        return evalExprValueCode;
    }

    /**
     * Sets a value code.
     *
     * @param value Value code.
     */
    public final void setEvalExprValueCode(short value) {
        evalExprValueCode = value;
    }

    /**
     * Gets the node ID.
     *
     * @return The node ID.
     */
    public final int getEvalExprNodeId() {
        return evalExprNodeId;
    }

    /**
     * Sets the node ID.
     *
     * @param value The node ID.
     */
    public final void setEvalExprNodeId(int value) {
        evalExprNodeId = value;
    }
}
