/*
 * One-point block parameter with type id 31 that keeps a list of CadParameter items in one
 * ItemList field, starting empty. The list can be read or replaced directly or through
 * java.util.List adapters built with ItemList.toJava and fromJava, and accept sends visitors to
 * this type's visit overload.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

public class  CadBlockVisibilityParameter extends CadBlock1PtParameters
{
    public CadBlockVisibilityParameter()
    {
        setTypeId(31);
        this.parameters = new ItemList<CadParameter>();
    }

    private ItemList<CadParameter> parameters;

    public List<CadParameter> getBlockVisibilityParameterList() {
        return ItemList.toJava(getParameters());
    }

    public ItemList<CadParameter> getParameters() {
        return this.parameters;
    }

    /**
     * Replaces the field rather than adding to the current list.
     */
    public void setBlockVisibilityParameterList(List<CadParameter> value) {
        setParameters(ItemList.fromJava(value));
    }

    public void setParameters(ItemList<CadParameter> value) {
        this.parameters = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
