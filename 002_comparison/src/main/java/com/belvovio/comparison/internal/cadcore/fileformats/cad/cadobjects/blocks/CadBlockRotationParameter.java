/*
 * Holds a two-point block parameter record with type id 34, a list of CadParameter items and two
 * optional strings tagged with group codes 305 and 306. The parameter list lives in a single
 * ItemList field, which can be read or replaced directly or through java.util.List adapters, and
 * accept sends visitors to this type's visit overload.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.common.util.MemberAlias;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

public class CadBlockRotationParameter extends CadBlock2PtParameters {
    /**
     * Subclass name placed in every attribute annotation here, so both string values are tagged
     * under AcDbBlockRotationParameter.
     */
    private static final String subclassName = "AcDbBlockRotationParameter";

    public CadBlockRotationParameter() {
        setTypeId(34);
        // Starts with an empty list so the getters return a usable list before any setter runs.
        setRawParameters(new ItemList<CadParameter>());
    }

    private ItemList<CadParameter> rawParameters;

    /**
     * Converts the same rawParameters field through ItemList.toJava on each call.
     */
    public final List<CadParameter> getBlockRotationParameterList() {
        return ItemList.toJava(getRawParameters());
    }

    public final ItemList<CadParameter> getRawParameters() {
        return this.rawParameters;
    }

    /**
     * Wraps the given list with ItemList.fromJava and replaces the field, dropping the previous
     * list.
     */
    public final void setBlockRotationParameterList(List<CadParameter> value) {
        setRawParameters(ItemList.fromJava(value));
    }

    public final void setRawParameters(ItemList<CadParameter> value) {
        this.rawParameters = value;
    }

    private String attribute305;

    @MemberAlias("getAttribute305")
    @CadStringAttribute(code = 305, order = 1, subclass = subclassName)
    public final String getAttribute305() {
        return this.attribute305;
    }

    @MemberAlias("setAttribute305")
    @CadStringAttribute(code = 305, order = 1, subclass = subclassName)
    public final void setAttribute305(String value) {
        this.attribute305 = value;
    }

    private String attribute306;

    @MemberAlias("getAttribute306")
    @CadStringAttribute(code = 306, order = 1, subclass = subclassName)
    public final String getAttribute306() {
        return this.attribute306;
    }

    @MemberAlias("setAttribute306")
    @CadStringAttribute(code = 306, order = 1, subclass = subclassName)
    public final void setAttribute306(String value) {
        this.attribute306 = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
