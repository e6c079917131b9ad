/*
 * A run of math text that carries its own portion format. The text can be changed with setValue,
 * while the format object is fixed at construction. The three visitor methods dispatch to
 * visitMathematicalText. getPortionFormat returns the same object as getFormat. A static helper
 * turns a format's bold and italic flags into a small style code.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class MathematicalText extends MathElementBase implements IMathematicalText {
    private String value;
    private PortionFormat format;

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final IPortionFormat getFormat() {
        return format;
    }

    /**
     * Returns 0 for a null format, 4 when both bold and italic equal 1, 2 for bold only, 3 for
     * italic only, and 1 otherwise. For example, bold 1 with italic 0 gives 2. Any flag value
     * other than 1 counts as off.
     */
    static int getFontStyleCode(final IPortionFormat format) {
        if (format == null) {
            return 0;
        }

        if (format.getFontBold() == 1 && format.getFontItalic() == 1) {
            return 4;
        }

        if (format.getFontBold() == 1) {
            return 2;
        }

        if (format.getFontItalic() == 1) {
            return 3;
        }

        return 1;
    }

    public MathematicalText() {
        // Delegates with an empty string, so the null check and the new PortionFormat come from
        // the one-argument constructor.
        this(StringUtil.EMPTY);
    }

    public MathematicalText(final String mathText) {
        // Null text is rejected here, so value is non-null after construction; setValue itself
        // does no check.
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        setValue(mathText);
        format = new PortionFormat();
    }

    public MathematicalText(final String mathText, final IPortionFormat portionFormat) {
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        if (portionFormat == null) {
            throw new ArgumentNullException("portionFormat");
        }

        setValue(mathText);
        // Stores the result of duplicate() rather than the argument itself. Because of the cast,
        // an IPortionFormat that is not a PortionFormat throws ClassCastException.
        format = ((PortionFormat) portionFormat).duplicate();
    }

    @Override
    NamedObject acceptLayoutVisitor(final LayoutVisitor visitor) {
        return visitor.visitMathematicalText(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(final MathLayoutVisitor visitor) {
        return visitor.visitMathematicalText(this);
    }

    @Override
    String acceptTextVisitor(final MathTextVisitor visitor) {
        return visitor.visitMathematicalText(this);
    }

    @Override
    IPortionFormat getPortionFormat() {
        return getFormat();
    }
}
