package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Block rotate action with a base point inherited from its parent and its own private parameter
 * list, empty when constructed.
 */
@CadSerializable
public class CadBlockRotateAction extends CadBlockActionWithBasePt {
    /**
     * Initializes a new CadBlockRotateAction
     */
    public CadBlockRotateAction() {
        this.setTypeName(CadObjectTypeName.BLOCKROTATEACTION);
        // Starting with an empty list keeps the getters from returning null before any setter is
        // called.
        this.parameters = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list
     *
     * @return list of CadParameter
     */
    public List<CadParameter> getCadBlockRotationAction() {
        return ItemList.toJava(parameterItems());
    }

    /**
     * Gets parameter list
     *
     * @return internal list of CadParameter
     */
    public ItemList<CadParameter> parameterItems() {
        // Exposes the internal list directly, so edits made through it change this action.
        return parameters;
    }

    /**
     * Sets parameter list
     *
     * @param value list of CadParameter
     */
    public void setCadBlockRotationAction(List<CadParameter> value) {
        setCadBlockRotationAction_internalized(ItemList.fromJava(value));
    }

    /**
     * Sets parameter list
     *
     * @param value internal list of CadParameter
     */
    void setCadBlockRotationAction_internalized(ItemList<CadParameter> value) {
        // Shares the given list instead of copying it, so outside changes stay visible here.
        parameters = value;
    }

    private ItemList<CadParameter> parameters;

    /**
     * Throws ClassCastException when the visitor is not a CadObjectVisitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
