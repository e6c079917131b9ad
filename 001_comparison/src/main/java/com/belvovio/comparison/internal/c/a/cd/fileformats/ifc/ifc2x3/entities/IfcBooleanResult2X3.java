/*
 * Holds a boolean operation's operator and two operands and exposes the operands as a Pair.
 * getFirst and getSecond delegate to the operand getters and return them as IIfcSelect; the
 * operator is reachable only through its own getter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Pair;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBooleanOperand2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBooleanOperator2X3;

public class IfcBooleanResult2X3 extends IfcGeometricRepresentationItem2X3 implements Pair {
    private IfcBooleanOperator2X3 operator;
    private IfcBooleanOperand2X3 firstOperand;
    private IfcBooleanOperand2X3 secondOperand;

    /**
     * getFirst maps to firstOperand and getSecond to secondOperand; swapping them would reverse
     * the operands seen by any Pair caller, and each returns null until its setter runs.
     */
    @Override
    @ModelMethod(order = 0)
    public final IIfcSelect getFirst() {
        return getFirstOperand();
    }

    @Override
    @ModelMethod(order = 1)
    public final IIfcSelect getSecond() {
        return getSecondOperand();
    }

    /**
     * Not part of Pair, so code that only sees the Pair view cannot tell which operation combines
     * the operands.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcBooleanOperator2X3 getOperator() {
        return this.operator;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setOperator(IfcBooleanOperator2X3 value) {
        this.operator = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcBooleanOperand2X3 getFirstOperand() {
        return this.firstOperand;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setFirstOperand(IfcBooleanOperand2X3 value) {
        this.firstOperand = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcBooleanOperand2X3 getSecondOperand() {
        return this.secondOperand;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setSecondOperand(IfcBooleanOperand2X3 value) {
        this.secondOperand = value;
    }
}
