package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents mathematical grouping character.
 */
public final class MathGroupingCharacter extends MathElementBase implements IMathGroupingCharacter {
    /**
     * The base is held inside a MathBoxOperand, so getBase returns whatever element that wrapper
     * holds.
     */
    private MathBoxOperand baseWrapper;

    /**
     * Returns the element held by the base wrapper, not the wrapper itself.
     */
    public final IMathElement getBase() {
        return baseWrapper.getElement();
    }

    private char character;

    /**
     * Gets character.
     */
    public final char getCharacter() {
        return this.character;
    }

    /**
     * Sets character.
     *
     * @param value
     */
    public final void setCharacter(char value) {
        this.character = value;
    }

    private int position;

    /**
     * Gets position.
     */
    public final int getPosition() {
        return this.position;
    }

    /**
     * Sets position.
     *
     * @param value
     */
    public final void setPosition(int value) {
        this.position = value;
    }

    /**
     * Position and vertical justification are stored as raw ints with no range check.
     */
    private int verticalJustification;

    /**
     * Gets vertical justification.
     */
    public final int getVerticalJustification() {
        return this.verticalJustification;
    }

    /**
     * Sets vertical justification.
     *
     * @param value
     */
    public final void setVerticalJustification(int value) {
        this.verticalJustification = value;
    }

    private ElementFormat format;

    final ElementFormat getFormat() {
        return format;
    }

    /**
     * Initializes a new instance of the MathGroupingCharacter class.
     *
     * @param baseArg              The base argument.
     * @param groupCharacter       The group character.
     * @param groupCharacterPos    The group character position.
     * @param verticalJustificator The vertical justificator.
     */
    public MathGroupingCharacter(IMathElement baseArg, char groupCharacter, int groupCharacterPos, int verticalJustificator) {
        // The base is wrapped here, while the character and justification go through their
        // setters.
        this.baseWrapper = MathBoxOperand.create(baseArg, (byte) 0);
        setCharacter(groupCharacter);
        setPosition(groupCharacterPos);
        setVerticalJustification(verticalJustificator);
        // Each instance gets its own ElementFormat, which is never replaced after construction.
        this.format = new ElementFormat();
    }

    @Override
    com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }
}
