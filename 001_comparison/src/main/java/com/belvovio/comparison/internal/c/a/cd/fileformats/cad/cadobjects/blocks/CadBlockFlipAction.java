package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Block flip action whose parameters live in a private list. The list starts empty and is non-null
 * after construction.
 */
@CadSerializable
public class CadBlockFlipAction extends CadBlockAction {
    /**
     * Initializes a new CadBlockFlipAction
     */
    public CadBlockFlipAction() {
        this.setTypeName(CadObjectTypeName.BLOCKFLIPACTION);
        // An empty list here lets the getters convert without a null check, at least until a
        // setter stores null.
        this.parameters = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list
     *
     * @return list of CadParameter
     */
    public List<CadParameter> getBlockFlipActionParameterList() {
        return ItemList.toJava(parameterItems());
    }

    /**
     * Gets parameter list
     *
     * @return internal list of CadParameter
     */
    public ItemList<CadParameter> parameterItems() {
        // Returns the live internal list, so adding or removing items through it changes this
        // action's parameters.
        return parameters;
    }

    /**
     * Sets parameter list
     *
     * @param value list of CadParameter
     */
    public void setBlockFlipActionParameterList(List<CadParameter> value) {
        setBlockFlipActionParameterList_internalized(ItemList.fromJava(value));
    }

    /**
     * Sets parameter list
     *
     * @param value internal list of CadParameter
     */
    void setBlockFlipActionParameterList_internalized(ItemList<CadParameter> value) {
        // Stores the given list itself, not a copy, so later changes by the caller show through
        // parameterItems.
        parameters = value;
    }

    private ItemList<CadParameter> parameters;

    /**
     * The cast throws ClassCastException if the visitor is not a CadObjectVisitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
