/*
 * Models a point parameter object as its inherited one-point data plus an ordered list of
 * CadParameter items. The list is held in an ItemList and is also exposed as a java.util.List,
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
public class CadBlockPointParameter extends CadBlock1PtParameters {
    private ItemList<CadParameter> parameters;

    public List<CadParameter> getBlockPointParameterList() {
        return ItemList.toJava(getParameters());
    }

    public ItemList<CadParameter> getParameters() {
        return parameters;
    }

    public void setBlockPointParameterList(List<CadParameter> value) {
        // Converts the Java list and hands it to the package-private setter, which is the only
        // other way to replace the stored list.
        setBlockPointParameterList_internalized(ItemList.fromJava(value));
    }

    /**
     * Package-private, so only classes in this package can assign an ItemList directly; the
     * reference is stored as given.
     */
    void setBlockPointParameterList_internalized(ItemList<CadParameter> value) {
        parameters = value;
    }

    public CadBlockPointParameter() {
        setTypeName(CadObjectTypeName.BLOCKPOINTPARAMETER);
        // An empty list at construction keeps both getters from returning null.
        parameters = new ItemList<CadParameter>();
    }

    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
