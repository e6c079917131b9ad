/*
 * Models an associative network CAD object that holds two lists of CadParameter values, network
 * entries and actions. Each list is stored as a GenericList and can also be read or replaced as a
 * java.util.List through GenericList conversion. accept hands the object to a visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.components.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.thirdparty.components.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.thirdparty.components.cad.runtime.collections.generic.GenericList;

/**
 * Entity repressents AcDbAssocNetwork object.
 *
 **/

public class CadAcDbAssocNetwork extends CadBaseObject {
    private GenericList<CadParameter> NetworkList;
    private GenericList<CadParameter> ActionsList;


    /**
     * Initializes a new instance of the @see CadAcDbAssocNetwork class.
     */
    public CadAcDbAssocNetwork() {
        super();
        this.setTypeCode(28);
        // Both lists start empty, so the getters return non-null lists unless a setter is later
        // given null.
        this.setNetworkList(new GenericList<CadParameter>());
        this.setActionsList(new GenericList<CadParameter>());
    }


    /**
     * Calls GenericList.toJava on the stored list on every call.
     */
    public final java.util.List<CadParameter> getAccosNetworkList() {
        return GenericList.toJava(this.getNetworkList());
    }


    public final GenericList<CadParameter> getNetworkList() {
        return NetworkList;
    }

    /**
     * Replaces the stored list with the result of GenericList.fromJava, going through
     * setNetworkList.
     */
    public final void setAccosNetworkList(java.util.List<CadParameter> value) {
        this.setNetworkList(GenericList.fromJava(value));
    }

    public final void setNetworkList(GenericList<CadParameter> value) {
        this.NetworkList = value;
    }

    public final java.util.List<CadParameter> getAccosActionsList() {
        return GenericList.toJava(this.getActionsList());
    }


    public final GenericList<CadParameter> getActionsList() {
        return ActionsList;
    }

    public final void setAccosActionsList(java.util.List<CadParameter> value) {
        this.setActionsList(GenericList.fromJava(value));
    }

    public final void setActionsList(GenericList<CadParameter> value) {
        this.ActionsList = value;
    }

    /**
     * Visitor pattern dispatch method.
     * @param visitor CadObjectVisitor
     */
    @Override
    public void accept(CadObjectVisitor visitor) {
        // Passing this with its static type selects the visitor overload for CadAcDbAssocNetwork.
        visitor.visit(this);
    }
}
