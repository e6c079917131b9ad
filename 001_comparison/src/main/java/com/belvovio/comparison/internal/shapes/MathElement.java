/*
 * Leaf formula node that holds a piece of math text and its run formatting. It has no children,
 * and accept passes this element to the visitor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class MathElement
        extends ElementNode
        implements MathTextElement {

    private String mathText;

    public final String getMathText() {
        return mathText;
    }

    public final void setMathText(String value) {
        mathText = value;
    }

    private final RunFormat portionFormat;

    public final RunStyle getPortionFormat() {
        return portionFormat;
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final Node2[] getChildren() {
        return noChildren;
    }

    /**
     * Maps a run style to a code from its bold and italic values, where only the value 1 counts:
     * null gives 0, neither gives 1, bold only 2, italic only 3, both 4. For example, bold 1 with
     * italic 0 returns 2.
     */
    static int getFormatType(RunStyle format) {
        if (format == null) {
            return 0;
        } else {
            if ((format.getFontBold() == 1) && (format.getFontItalic() == 1)) {
                return 4;
            } else {
                if (format.getFontBold() == 1) {
                    return 2;
                } else {
                    if (format.getFontItalic() == 1) {
                        return 3;
                    }

                    return 1;
                }
            }
        }
    }

    public MathElement() {
        this(StringUtil.EMPTY);
    }

    /**
     * Both constructors reject null text. This one creates a new RunFormat; the two-argument one
     * stores the given style, which must be a RunFormat or the cast throws.
     */
    public MathElement(String mathText) {
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        this.mathText = mathText;
        this.portionFormat = new RunFormat();
    }

    public MathElement(String mathText, RunStyle portionFormat) {
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }
        if (portionFormat == null) {
            throw new ArgumentNullException("portionFormat");
        }

        this.portionFormat = (RunFormat) portionFormat;
        this.mathText = mathText;
    }

    /**
     * Starts as a new Spacing and can be replaced by code in the same package.
     */
    private Spacing spacing = new Spacing();

    final Spacing getSpacing() {
        return spacing;
    }

    final void setSpacing(Spacing value) {
        spacing = value;
    }

}
