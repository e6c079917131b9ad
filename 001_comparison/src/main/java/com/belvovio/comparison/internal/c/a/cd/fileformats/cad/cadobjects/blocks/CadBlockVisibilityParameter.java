/*
 * Models a visibility parameter object as its inherited one-point data plus an ordered list of
 * CadParameter items. The list is kept in an ItemList and also offered as a java.util.List,
 * converted on each get and on each set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadBlockVisibilityParameter extends CadBlock1PtParameters {
    private ItemList<CadParameter> parameters;

    public List<CadParameter> getBlockVisibilityParameterList() {
        return ItemList.toJava(getParameters());
    }

    public ItemList<CadParameter> getParameters() {
        return parameters;
    }

    public void setBlockVisibilityParameterList(List<CadParameter> value) {
        // Converts the Java list and then stores it through setParameters, so both setters end in
        // the same field.
        setParameters(ItemList.fromJava(value));
    }

    public void setParameters(ItemList<CadParameter> value) {
        parameters = value;
    }

    public CadBlockVisibilityParameter() {
        setTypeName(CadObjectTypeName.BLOCKVISIBILITYPARAMETER);
        // An empty list at construction keeps the getters from returning null unless setParameters
        // is later given null.
        parameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
