package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * Represents an accent element.
 */
public final class MathAccent extends MathElementBase implements IMathAccent {
    private IMathElement baseElement;

    /**
     * Base element.
     *
     * @return Accent base element.
     */
    public final IMathElement getBase() {
        return baseElement;
    }

    private void setBaseElement(IMathElement value) {
        baseElement = value;
    }

    private char character;

    /**
     * Accent character.
     *
     * @return Accent character.
     */
    public final char getCharacter() {
        return character;
    }

    /**
     * Accent character.
     *
     * @param value Accent character.
     */
    public final void setCharacter(char value) {

        // Only characters from the combining diacritical marks blocks are accepted: U+0300 to
        // U+036F and U+20D0 to U+20EF. Anything else throws, and the stored character stays
        // unchanged.
        if (value < '\u0300' || ('\u036f' < value && value < '\u20d0') || '\u20ef' < value) {
            throw new ArgumentOutOfRangeException("Character",
                    StringUtil.format("'{0}' is invalid value of the property", Character.valueOf(value)));
        }
        character = value;
    }

    /**
     * Creates the accent math element.
     *
     * @param element Base element.
     */
    public MathAccent(IMathElement element) {
        // The default accent is U+0302, the combining circumflex.
        this(element, '\u0302');
    }

    /**
     * Creates the accent math element.
     *
     * @param element Base element.
     * @param accentCharacter Accent character.
     */
    public MathAccent(IMathElement element, char accentCharacter) {

        setBaseElement(element);
        // Validation runs during construction too, so an invalid character makes the constructor
        // throw.
        setCharacter(accentCharacter);
        // The format is always created fresh and not taken from the arguments.
        this.format = new ElementFormat();
    }

    private ElementFormat format;

    /**
     * Accent format.
     *
     * @return Accent format.
     */
    final ElementFormat getFormat() {
        return format;
    }

    @Override
    com.belvovio.comparison.internal.c.a.s.internal.model.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitAccent(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitAccent(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitAccent(this);
    }
}
