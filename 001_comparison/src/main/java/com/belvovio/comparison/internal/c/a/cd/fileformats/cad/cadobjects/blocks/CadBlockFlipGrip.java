package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Block flip grip with its own private parameter list. The list is empty, but never null, right
 * after construction.
 */
@CadSerializable
public class CadBlockFlipGrip extends CadBlockGrip {
    /**
     * Initializes a new CadBlockFlipGrip
     */
    public CadBlockFlipGrip() {
        this.setTypeName(CadObjectTypeName.BLOCKFLIPGRIP);
        // Starting empty means callers get an empty list rather than null before any setter runs.
        this.parameters = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list
     *
     * @return list of CadParameter
     */
    public List<CadParameter> getBlockFlipGripParameterList() {
        return ItemList.toJava(parameterItems());
    }

    /**
     * Gets parameter list
     *
     * @return internal list of CadParameter
     */
    public ItemList<CadParameter> parameterItems() {
        // Hands out the internal list itself, so edits made through it change this grip's
        // parameters.
        return parameters;
    }

    /**
     * Sets parameter list
     *
     * @param value list of CadParameter
     */
    public void setBlockFlipGripParameterList(List<CadParameter> value) {
        setBlockFlipGripParameterList_internalized(ItemList.fromJava(value));
    }

    /**
     * Sets parameter list
     *
     * @param value internal list of CadParameter
     */
    void setBlockFlipGripParameterList_internalized(ItemList<CadParameter> value) {
        // Keeps the reference as given, so the caller and this object share one list afterwards.
        parameters = value;
    }

    private ItemList<CadParameter> parameters;

    /**
     * The cast fails with ClassCastException for any visitor that is not a CadObjectVisitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
