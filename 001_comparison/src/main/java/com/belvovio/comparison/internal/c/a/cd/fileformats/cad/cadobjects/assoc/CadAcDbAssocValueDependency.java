package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Value dependency that adds a value name and an evaluated variant to the base dependency fields.
 */
@CadSerializable
public class CadAcDbAssocValueDependency extends CadAcDbAssocDependency {
    private String valueName;
    private AssocEvaluatedVariant dependentOnObjectValue;
    private int unknownDepBitLong;

    /**
     * Starts the variant as a non-null, empty AssocEvaluatedVariant. valueName stays null until
     * set.
     */
    public CadAcDbAssocValueDependency() {
        setDependentOnObjectValue(new AssocEvaluatedVariant());
    }

    /**
     * Value name.
     *
     * @return Value name.
     */
    public final String getValueName() {
        return valueName;
    }

    /**
     * Value name.
     *
     * @param valueName Value name.
     */
    public final void setValueName(String valueName) {
        this.valueName = valueName;
    }

    /**
     * Dependent on an object value.
     *
     * @return Dependent on an object value.
     */
    public final AssocEvaluatedVariant getDependentOnObjectValue() {
        return dependentOnObjectValue;
    }

    /**
     * Dependent on an object value.
     *
     * @param dependentOnObjectValue Dependent on an object value.
     */
    public final void setDependentOnObjectValue(AssocEvaluatedVariant dependentOnObjectValue) {
        this.dependentOnObjectValue = dependentOnObjectValue;
    }

    /**
     * Unknown  value.
     *
     * @return Unknown  value.
     */
    final int getUnknownDepBitLong_internalized() {
        // Package-private getter with a public setter. Outside this package the value can be
        // written but not read.
        return unknownDepBitLong;
    }

    /**
     * Unknown  value.
     *
     * @param unknownDepBitLong Unknown  value.
     */
    public final void setUnknownDepBitLong(int unknownDepBitLong) {
        this.unknownDepBitLong = unknownDepBitLong;
    }
}
