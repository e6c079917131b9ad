/*
 * Base class for color operators whose operands are a plain list of numbers. readOperands copies
 * each operand into the values array, and the length of that array decides which accessors answer.
 * Three entries serve getRed, getGreen and getBlue, and four entries serve getCyan, getMagenta,
 * getY and getBlack. With any other length, every channel accessor throws InvalidUnitException.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.color.OperandList;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

public abstract class ColorOperator4 extends ColorOperator {

    /**
     * This field is package-private so subclasses can fill it through setValues or readOperands.
     * It is null until one of those runs, so an accessor called earlier fails with
     * NullPointerException.
     */
    double[] values;

    ColorOperator4(int __dummyParameter, OperandList array) {
        super(__dummyParameter, array);
    }

    public double getRed() {
        // Example: operands 1 0.5 0 give a three-entry array, so this returns 1; a four-entry
        // array throws instead.
        if (values.length == 3)
            return values[0];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getGreen() {
        if (values.length == 3)
            return values[1];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getBlue() {
        if (values.length == 3)
            return values[2];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getCyan() {
        if (values.length == 4)
            return values[0];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getMagenta() {
        if (values.length == 4)
            return values[1];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getY() {
        if (values.length == 4)
            return values[2];
        throw new InvalidUnitException("This operator does not describe RGB color.");
    }

    public double getBlack() {
        if (values.length == 4)
            return values[3];
        throw new InvalidUnitException("This operator does not describe RGB color.");

    }

    public double[] getValues() {
        return TypeHelper.cast(ArrayUtils.of(values).deepClone(), double[].class);
    }

    void setValues(double... value) {
        // Stores the caller's array itself, so later changes the caller makes to it show through
        // the channel accessors.
        values = value;
    }

    @Override
    protected void readOperands(OperandList value) {
        // Sizes the array to the operand count, so an empty list gives an empty array and every
        // accessor then throws. Each operand is cast to PdfNumber, so a non-numeric operand fails
        // with ClassCastException.
        values = new double[value.getItems().size()];
        for (int index = 0; index < value.getItems().size(); index++)
            values[index] = ((PdfNumber) value.getItems().get_Item(index)).getValue();
    }
}
