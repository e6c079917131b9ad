/*
 * Holds an ACSH_HISTORY_CLASS object as a list of CadParameter entries. The constructor fixes the
 * type name and starts with an empty list. The list can be read as a GenericList or a
 * java.util.List, but only code in this package can store a GenericList directly, through the
 * internalized setter that the public List setter converts into.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.GenericList;

import java.util.List;

public class CadAcshHistoryClass extends CadBaseObject {
    private GenericList<CadParameter> acshHistoryClassParameters;

    public CadAcshHistoryClass() {
        this.setObjectTypeName(CadObjectTypeName.ACSH_HISTORY_CLASS);
        this.acshHistoryClassParameters = new GenericList<>();
    }

    public List<CadParameter> getAcshHistoryClassParameterList() {
        return GenericList.toJava(this.getAcshHistoryClassParameterValues());
    }

    public GenericList<CadParameter> getAcshHistoryClassParameterValues() {
        // Returns the stored list itself, so changes made through it change this object.
        return this.acshHistoryClassParameters;
    }

    public void setAcshHistoryClassParameterList(List<CadParameter> list) {
        this.setAcshHistoryClassParameterList_internalized(GenericList.fromJava(list));
    }

    /**
     * Package-private; stores the list as given, including null.
     */
    void setAcshHistoryClassParameterList_internalized(GenericList<CadParameter> array) {
        this.acshHistoryClassParameters = array;
    }

    @Override
    public int getObjectTypeCode() {
        return 0x206;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
