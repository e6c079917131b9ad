/*
 * Stores a Boolean operation as an operator and two operands, each behind a final getter and
 * setter marked @Property. The class also implements IBooleanOperands: its two interface methods
 * return the same stored operands, widened to IIfcSelect, so code holding only the interface can
 * read the operands without knowing this class's IFC types. Those interface getters carry no
 * @Property and use @Accessor names ending in _internalized, which keeps them apart from the
 * stored attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.IBooleanOperands;
import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBooleanOperand;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBooleanOperator;

public class IfcBooleanResult extends IfcGeometricRepresentationItem implements IBooleanOperands {
    private IfcBooleanOperator operator;
    private IfcBooleanOperand firstOperand;
    private IfcBooleanOperand secondOperand;

    /**
     * Returns the very object getFirstOperand returns, so the result is null whenever the first
     * operand has not been set.
     */
    @Override
    @Order(value = 0)
    @Accessor(value = "getFirstOperandFromInterface_internalized")
    public final IIfcSelect getFirstOperandSelect() {
        return this.getFirstOperand();
    }

    @Override
    @Order(value = 1)
    @Accessor(value = "getSecondOperandFromInterface_internalized")
    public final IIfcSelect getSecondOperandSelect() {
        return this.getSecondOperand();
    }

    @Property
    @Order(value = 3)
    @Accessor(value = "getOperator")
    public final IfcBooleanOperator getOperator() {
        return this.operator;
    }

    @Property
    @Order(value = 4)
    @Accessor(value = "setOperator")
    public final void setOperator(IfcBooleanOperator value) {
        this.operator = value;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "getFirstOperand")
    public final IfcBooleanOperand getFirstOperand() {
        return this.firstOperand;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "setFirstOperand")
    public final void setFirstOperand(IfcBooleanOperand value) {
        this.firstOperand = value;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "getSecondOperand")
    public final IfcBooleanOperand getSecondOperand() {
        return this.secondOperand;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "setSecondOperand")
    public final void setSecondOperand(IfcBooleanOperand value) {
        this.secondOperand = value;
    }
}
