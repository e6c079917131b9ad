/*
 * Holds a CAD table geometry object (type code 83) as a list of CadParameter entries, exposed both
 * as an ItemList and, through conversion, as a java.util.List, and passes itself to a
 * CadDataAdapter's visit.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.engine.core.cadengine.common.adapters.CadDataAdapter;
import com.belvovio.comparison.internal.engine.core.cadengine.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.engine.core.cadengine.runtime.collections.generic.ItemList;

import java.util.List;

public class CadTableGeometry extends CadBaseObject {

    public CadTableGeometry() {
        setTypeName(83);
        // The field is assigned directly, so the parameter list exists before any setter is
        // called.
        tableGeometryParams = new ItemList<CadParameter>();
    }

    private ItemList<CadParameter> tableGeometryParams;

    public List<CadParameter> getTableGeometryParams() {
        return ItemList.toJava(getTableGeometryParamsRaw());
    }

    public ItemList<CadParameter> getTableGeometryParamsRaw() {
        return this.tableGeometryParams;
    }

    public void setTableGeometryParams(List<CadParameter> value) {
        // The public setter converts with ItemList.fromJava; the package-private setter below
        // stores the given ItemList as it is.
        setTableGeometryParams_internalized(ItemList.fromJava(value));
    }

    void setTableGeometryParams_internalized(ItemList<CadParameter> value) {
        this.tableGeometryParams = value;
    }

    @Override
    public void accept(CadDataAdapter dataAdapter) {

        dataAdapter.visit(this);
    }
}
