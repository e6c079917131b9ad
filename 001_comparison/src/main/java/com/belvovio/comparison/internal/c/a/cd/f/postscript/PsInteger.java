/*
 * Immutable PostScript integer that takes part in equality, ordering and the add, multiply and
 * subtract operators alongside Real and Boolean operands. Each arithmetic method reads both
 * operands as doubles through its interface's accessor, returns a Real when the second operand is
 * a Real, and otherwise converts the result back to an integer with TypeUtils.toInt. copy makes a
 * new instance, which behaves the same because the value never changes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ParseException;
import com.belvovio.comparison.internal.core.shared.cad.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.postscript.callbacks.Combinable;
import com.belvovio.comparison.internal.core.shared.cad.runtime.operations.Multipliable;
import com.belvovio.comparison.internal.core.shared.cad.runtime.operations.Subtractable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.shared.cad.runtime.types.TypeUtils;

/**
 * An immutable wrapper around PostScript integer.
 */
@CadSerializable
public class PsInteger extends PostScriptObject implements Combinable, Multipliable, Subtractable {
    /**
     * Numeric value of the postscript integer.
     */
    private final int value;

    /**
     * Initializes a new integer with the value zero.
     */
    public PsInteger() {
        this.value = 0;
    }

    /**
     * Initializes a new integer with the given value.
     *
     * @param value The numeric value.
     */
    public PsInteger(int value) {
        this.value = value;
    }

    @Override
    public boolean isEqualTo(PostScriptObject inputParameter) {

        // Real and Boolean operands are compared numerically through the helpers below; other
        // non-integer types are unequal.
        if (TypeUtils.isType(inputParameter, Real.class)) {
            return this.matchesReal((Real) inputParameter);
        }

        if (TypeUtils.isType(inputParameter, Boolean.class)) {
            return this.matchesSmallInteger((Boolean) inputParameter);
        }

        final PsInteger param = TypeUtils.asType(inputParameter, PsInteger.class);
        if (param == null) {
            return false;
        }
        return this.getIntValue() == param.getIntValue();
    }

    @Override
    public int compareValue(PostScriptObject inputParameter) {

        double value;
        if (TypeUtils.isType(inputParameter, Boolean.class)) {
            value = ((Boolean) inputParameter).getIntValue();
        } else if (TypeUtils.isType(inputParameter, PsInteger.class)) {
            value = ((PsInteger) inputParameter).getIntValue();
        } else if (TypeUtils.isType(inputParameter, Real.class)) {
            value = ((Real) inputParameter).getDoubleValue();
        } else {
            throw new ParseException("Incorrect type for comparing with integer value.");
        }
        // Every accepted operand is widened to double before comparing, so 2 against a Real of 2.5
        // compares 2.0 with 2.5; unsupported types throw a ParseException.
        return NumberUtils.compare((double) this.getIntValue(), value);
    }

    @Override
    public final PostScriptObject combine(Combinable second) {

        if (second == null) {
            throw new ParseException("Not valid operand for 'add' operator.");
        }
        // Only a Real second operand keeps a fractional result: 2 + 1.5 gives Real 3.5, while 2 +
        // 3 gives PsInteger 5.
        if (TypeUtils.isType(second, Real.class)) {
            return new Real(this.getValue() + second.getValue());
        }
        return new PsInteger(TypeUtils.toInt(this.getValue() + second.getValue()));
    }

    @Override
    public final double getValue() {
        // getValue, getFactor and getNumber each return the same value as a double, one accessor
        // per arithmetic interface.
        return this.getIntValue();
    }

    @Override
    public final PostScriptObject multiply(Multipliable second) {

        if (second == null) {
            throw new ParseException("Not valid operand for 'multiply' operator.");
        }
        // Same rule as combine: 3 * 0.5 gives Real 1.5, while 3 * 4 gives PsInteger 12.
        if (TypeUtils.isType(second, Real.class)) {
            return new Real(this.getFactor() * second.getFactor());
        }
        return new PsInteger(TypeUtils.toInt(this.getFactor() * second.getFactor()));
    }

    @Override
    public final double getFactor() {
        return (double) this.getIntValue();
    }

    @Override
    public final PostScriptObject subtract(Subtractable second) {
        if (second == null) {
            throw new ParseException("Not valid operand for 'sub' operator.");
        }

        if (TypeUtils.isType(second, Real.class))
        {
            return new Real(this.getNumber() - second.getNumber());
        }

        // 5 - 7 gives PsInteger -2; with a Real second operand the difference stays a Real.
        return new PsInteger(TypeUtils.toInt(this.getNumber() - second.getNumber()));
    }

    @Override
    public final double getNumber() {
        return (double) this.getIntValue();
    }

    @Override
    public int hashCode() {
        return NumberParser.getHashCode(value);
    }

    /**
     * Return the numeric value of the postscript integer.
     *
     * @return The numeric value of the postscript integer.
     */
    public final int getIntValue() {
        return value;
    }

    /**
     * Get string value of object.
     *
     * @return String value of object.
     */
    @Override
    public String getStringValue() {
        return NumberParser.format(this.getIntValue(), CultureInfo.getInvariantCulture());
    }

    @Override
    public PostScriptObject copy() {
        // A new instance with the same value, unlike the other PostScript types here that return
        // themselves.
        return new PsInteger(value);
    }

    @Override
    protected String format() {
        return NumberParser.toString(this.getIntValue());
    }

    private boolean matchesReal(Real real) {
        if (real == null) {
            return false;
        }
        // The difference must be below the smallest positive double, so in practice only an exact
        // match passes: 3 equals a Real of 3.0 but not one of 3.0000001.
        return MathUtils.abs((double) this.getIntValue() - real.getDoubleValue()) < Double.MIN_VALUE;
    }

    private boolean matchesSmallInteger(Boolean integer) {
        if (integer == null) {
            return false;
        }
        return this.getIntValue() == integer.getIntValue();
    }
}
