/*
 * Encloses a list of argument elements between a beginning and an ending character, with a
 * separator character between arguments, a flag that makes the delimiters grow to the operand
 * height, an integer shape code and a format. The constructor copies the given sequence into a
 * MathElementList and then applies the defaults through initDefaults. isDefaultShape reports
 * whether every one of those settings still matches the defaults. Only code in the same package
 * can construct it, and visitors dispatch to visitDelimiter.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathDelimiter extends MathElementBase implements IMathDelimiter {
    private char beginningCharacter;
    private char separatorCharacter;
    private char endingCharacter;
    private boolean growToMatchOperandHeight;
    /**
     * 0 and 1 are the values registered in MathDelimiterShape as Centered and Match; the setter
     * does not validate.
     */
    private int delimiterShape;
    /**
     * The collection reference is final, and the constructor does not set parent-block links on
     * the arguments.
     */
    private final IMathElementCollection arguments;
    private ElementFormat format;

    public final IMathElementCollection getArguments() {
        return this.arguments;
    }

    public final char getBeginningCharacter() {
        return this.beginningCharacter;
    }

    public final void setBeginningCharacter(char value) {
        this.beginningCharacter = value;
    }

    public final char getSeparatorCharacter() {
        return this.separatorCharacter;
    }

    public final void setSeparatorCharacter(char value) {
        this.separatorCharacter = value;
    }

    public final char getEndingCharacter() {
        return this.endingCharacter;
    }

    public final void setEndingCharacter(char value) {
        this.endingCharacter = value;
    }

    public final boolean getGrowToMatchOperandHeight() {
        return this.growToMatchOperandHeight;
    }

    public final void setGrowToMatchOperandHeight(boolean value) {
        this.growToMatchOperandHeight = value;
    }

    public final int getDelimiterShape() {
        return this.delimiterShape;
    }

    public final void setDelimiterShape(int value) {
        this.delimiterShape = value;
    }

    MathDelimiter(IGenericEnumerable<IMathElement> mathElements, Object dummy) {
        // A null sequence throws ArgumentNullException before anything is assigned.
        if (mathElements == null) {
            throw new ArgumentNullException("mathElements");
        }
        this.arguments = new MathElementList(mathElements);
        initDefaults();
    }

    final boolean isDefaultShape() {
        // Compares each setting with the values set in initDefaults, and the format with a fresh
        // ElementFormat. Example: setting the ending character to ']' makes this return false.
        // Keep it in step with initDefaults.
        return getBeginningCharacter() == '(' && getSeparatorCharacter() == '|' && getEndingCharacter() == ')' && getGrowToMatchOperandHeight() && getDelimiterShape() == 0 && this.format.equalsFormat(new ElementFormat());
    }

    final ElementFormat getFormat() {
        return this.format;
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitDelimiter(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitDelimiter(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitDelimiter(this);
    }

    /**
     * These are exactly the values that isDefaultShape tests for.
     */
    private void initDefaults() {
        setBeginningCharacter('(');
        setSeparatorCharacter('|');
        setEndingCharacter(')');
        setGrowToMatchOperandHeight(true);
        setDelimiterShape(0);
        this.format = new ElementFormat();
    }
}
