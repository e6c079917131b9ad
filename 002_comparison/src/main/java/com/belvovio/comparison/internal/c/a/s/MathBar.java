package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a bar element.
 */
public final class MathBar extends MathElementBase implements IMathBar {
    private IMathElement baseElement;

    /**
     * Base element.
     *
     * @return Bar base element.
     */
    public final IMathElement getBase() {
        return baseElement;
    }

    private void setBaseElement(IMathElement value) {
        baseElement = value;
    }

    private int position;

    /**
     * Bar position.
     *
     * @return Bar position.
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Bar position.
     *
     * @param value Bar position.
     */
    public final void setPosition(int value) {
        // No range check is made; any int is stored.
        position = value;
    }

    /**
     * Initializes a new bar element.
     *
     * @param element Base element.
     */
    public MathBar(IMathElement element) {
        // The default position is 1.
        this(element, 1);
    }

    /**
     * Initializes a new bar element.
     *
     * @param element Base element.
     * @param position Bar position.
     */
    public MathBar(IMathElement element, int position) {
        setBaseElement(element);
        setPosition(position);
        // Each bar gets its own new format, independent of the base element.
        this.format = new ElementFormat();
    }

    private ElementFormat format;

    /**
     * Bar format.
     *
     * @return Bar format.
     */
    final ElementFormat getFormat() {
        return format;
    }

    @Override
    com.belvovio.comparison.internal.c.a.s.internal.model.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        return visitor.visitBar(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitBar(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitBar(this);
    }
}
