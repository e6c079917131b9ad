package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Block move action that keeps its parameters in a private list. The list starts empty and is not
 * null.
 */
@CadSerializable
public class CadBlockMoveAction extends CadBlockAction {
    /**
     * Initializes a new CadBlockMoveAction
     */
    public CadBlockMoveAction() {
        this.setTypeName(CadObjectTypeName.BLOCKMOVEACTION);
        // An empty list avoids null from the getters until a setter replaces it.
        this.parameters = new ItemList<CadParameter>();
    }

    /**
     * Gets parameter list
     *
     * @return list of CadParameter
     */
    public List<CadParameter> getCadBlockMoveActionElements() {
        return ItemList.toJava(parameterItems());
    }

    /**
     * Gets parameter list
     *
     * @return internal list of CadParameter
     */
    public ItemList<CadParameter> parameterItems() {
        // Returns the internal list, not a copy, so changes made through it alter this action's
        // parameters.
        return parameters;
    }

    /**
     * Sets parameter list
     *
     * @param value list of CadParameter
     */
    public void setCadBlockMoveActionElements(List<CadParameter> value) {
        setCadBlockMoveActionElements_internalized(ItemList.fromJava(value));
    }

    /**
     * Sets parameter list
     *
     * @param value internal list of CadParameter
     */
    void setCadBlockMoveActionElements_internalized(ItemList<CadParameter> value) {
        // The stored reference is the caller's list, so later edits to that list are seen here.
        this.parameters = value;
    }

    private ItemList<CadParameter> parameters;

    /**
     * Only CadObjectVisitor instances work here; any other visitor makes the cast throw
     * ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
