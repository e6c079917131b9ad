package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.components.cad.core.visitors.CadObjectVisitor;

/**
 * Entity repressents AcDbAssocVariable object.
 *
 **/

public class CadAcDbAssocVariable extends CadBaseObject {

    /**
     * Both fields stay null until set, and the constructor assigns neither.
     */
    private String variableName;
    private String variableValue;

    /**
     * Initializes a new instance of the @see CadAcDbAssocVariable class.
     */
    public CadAcDbAssocVariable() {
        super();
        // Type code 96 marks this object kind and must differ from the codes of sibling classes.
        this.setTypeCode(96);
    }


    public final String getVariableName() {
        return variableName;
    }

    public final void setVariableName(String value) {
        this.variableName = value;
    }

    public final String getVariableValue() {
        return variableValue;
    }

    public final void setVariableValue(String value) {
        this.variableValue = value;
    }

    /**
     * Visitor pattern dispatch method.
     * @param visitor CadObjectVisitor
     */
    @Override
    public void accept(CadObjectVisitor visitor) {
        // Passing this selects the visit overload for CadAcDbAssocVariable.
        visitor.visit(this);
    }
}
