package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.globalization.CultureInfo2;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.postscript.callbacks.Combinable;
import com.belvovio.comparison.internal.postscript.callbacks.Combinable2;
import com.belvovio.comparison.internal.postscript.callbacks.Combinable3;

/**
 * Represents object of PostScript language. It contains reals values of
 * PostScript, stored as floating point numbers.
 */
@CadSerializable
public class Real extends PostScriptObject implements Combinable, Combinable2, Combinable3 {
    private final double value;

    public Real() {
        value = 0.0;
    }

    /**
     * Initializes a new instance of the {@link Real} class.
     *
     * @param value
     *            The value of real object.
     */
    public Real(double value) {
        this.value = value;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj
     *            The object to compare with the current object.
     * @return <c>true</c> if the specified object is equal to the current object;
     *         otherwise, <c>false</c>.
     */
    @Override
    public boolean isEqualTo(PostScriptObject obj) {
        // Boolean extends PsInteger, so it is tested first. Both branches compare the stored int
        // as a number.
        if (TypeUtils.isOfType(obj, Boolean.class)) {
            return this.equalsBoolean((Boolean) obj);
        } else if (TypeUtils.isOfType(obj, PsInteger.class)) {
            return this.equalsInteger((PsInteger) obj);
        }

        Real otherReal = TypeUtils.tryCast(obj, Real.class);

        if (otherReal == null) {
            return false;
        }

        // A difference below Double.MIN_VALUE can only be zero, so only exactly equal values
        // match. NaN never equals anything, including itself.
        return MathUtils.abs(this.getValue3() - otherReal.getValue3()) < Double.MIN_VALUE;
    }

    /**
     * Compares the object values.
     *
     * @param obj
     *            The object to compare with current object.
     * @return The result of comparing the current value with the given one.
     */
    @Override
    public int compareValue(PostScriptObject obj) {
        double inputValue;

        // Integer and boolean values widen to double without loss, since every int fits exactly in
        // a double.
        if (TypeUtils.isOfType(obj, Boolean.class)) {
            inputValue = ((Boolean) obj).getValue2();
        } else if (TypeUtils.isOfType(obj, PsInteger.class)) {
            inputValue = ((PsInteger) obj).getValue2();
        } else if (TypeUtils.isOfType(obj, Real.class)) {
            inputValue = ((Real) obj).getValue3();
        } else {
            throw new ParseException2("Incorrect type for comparing with real value.");
        }

        return NumberUtils.compare(this.getValue3(), inputValue);
    }

    /**
     * Returns new object which contains the sum of two source operands.
     *
     * @param operand
     *            The other operand.
     * @return The result of sum.
     */
    @Override
    public final PostScriptObject combine(Combinable operand) {
        if (operand == null) {
            throw new ParseException2("Not valid operand for 'add' operator.");
        }

        // The result is always a Real, even when the operand is an integer.
        return new Real(this.getValue() + operand.getValue());
    }

    /**
     * Gets the value.
     *
     * @return The numeric value of object.
     */
    @Override
    public final double getValue() {
        return this.getValue3();
    }

    /**
     * Returns new object which contains the product of two source operands.
     *
     * @param operand
     *            The other operand.
     * @return The result of mul.
     */
    @Override
    public final PostScriptObject multiply(Combinable2 operand) {
        if (operand == null) {
            throw new ParseException2("Not valid operand for 'mul' operator.");
        }

        // The result is always a Real, whatever type the operand is.
        return new Real(this.getNumber2() * operand.getNumber2());
    }

    /**
     * Gets the value used as a multiplication operand.
     *
     * @return The numeric value of object.
     */
    @Override
    public final double getNumber2() {
        return this.getValue3();
    }

    /**
     * Returns new object which contains the difference of two source operands.
     *
     * @param leftOperand
     *            The operand subtracted from this value.
     * @return The result of sub.
     */
    @Override
    public final PostScriptObject subtract(Combinable3 leftOperand) {
        if (leftOperand == null) {
            throw new ParseException2("Not valid operand for 'sub' operator.");
        }

        // This value minus the operand's number. The order matters, since swapping the two changes
        // the sign.
        return new Real(this.getNumber() - leftOperand.getNumber());
    }

    /**
     * Gets the value used as a subtraction operand.
     *
     * @return The numeric value of object.
     */
    @Override
    public final double getNumber() {
        return this.getValue3();
    }

    /**
     * Hashes the value of the object.
     *
     * @return The hash code of the value.
     */
    @Override
    public int hashCode() {
        return NumberUtils.hash(this.value);
    }

    /**
     * Gets the value of real object.
     *
     * @return The real value.
     */
    public final double getValue3() {
        return this.value;
    }

    /**
     * Returns value as string.
     *
     * @return The string value.
     */
    @Override
    public String getStringValue() {
        // The invariant culture keeps the number text the same whatever the current locale is.
        return NumberUtils.format(this.getValue3(), CultureInfo2.getInvariantCulture());
    }

    /**
     * Creates a copy of the object.
     *
     * @return the copy
     */
    @Override
    public PostScriptObject copy() {
        return new Real(this.getValue3());
    }

    /**
     * Formats the PostScript object to text.
     *
     * @return the formatted text.
     */
    @Override
    protected String format() {
        return NumberUtils.format(this.getValue3(), CultureInfo2.getInvariantCulture());
    }

    private boolean equalsInteger(PsInteger integerToCompare) {
        if (integerToCompare == null) {
            return false;
        }

        // The int widens to double exactly, so this matches only when the two values are
        // numerically identical.
        return MathUtils.abs(this.getValue3() - integerToCompare.getValue2()) < Double.MIN_VALUE;
    }

    private boolean equalsBoolean(Boolean bParameter) {
        if (bParameter == null) {
            return false;
        }

        return MathUtils.abs(this.getValue3() - bParameter.getValue2()) < Double.MIN_VALUE;
    }
}
