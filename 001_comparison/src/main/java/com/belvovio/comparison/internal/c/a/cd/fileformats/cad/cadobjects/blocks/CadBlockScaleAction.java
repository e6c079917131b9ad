package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Block scale action with an inherited base point and its own private parameter list, which starts
 * empty.
 */
@CadSerializable
public class CadBlockScaleAction extends CadBlockActionWithBasePt {
    /**
     * Initializes a new CadBlockScaleAction
     */
    public CadBlockScaleAction() {
        this.setTypeName(CadObjectTypeName.BLOCKSCALEACTION);
        // An empty initial list means the getters return an empty result rather than null until a
        // setter is used.
        this.parameters = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list
     *
     * @return list of CadParameter
     */
    public List<CadParameter> getBlockScaleActionList() {
        return ItemList.toJava(parameterItems());
    }

    /**
     * Gets parameter list
     *
     * @return internal list of CadParameter
     */
    public ItemList<CadParameter> parameterItems() {
        // This is the internal list itself, so changes made through it alter the scale action.
        return parameters;
    }

    /**
     * Sets parameter list
     *
     * @param value list of CadParameter
     */
    public void setBlockScaleActionList(List<CadParameter> value) {
        setBlockScaleActionList_internalized(ItemList.fromJava(value));
    }

    /**
     * Sets parameter list
     *
     * @param value internal list of CadParameter
     */
    void setBlockScaleActionList_internalized(ItemList<CadParameter> value) {
        // Keeps the caller's list reference, so both sides see the same items afterwards.
        parameters = value;
    }

    private ItemList<CadParameter> parameters;

    /**
     * The cast requires a CadObjectVisitor; any other visitor throws ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
