/*
 * Formula node for one character with optional upper and lower nodes. The base is held directly,
 * while upper and lower are held through NodeReference. Character, index, size, style flags and
 * bounds all come from a CharacterProperties built from an optional source. getChildren hands
 * base, upper and lower to the superclass collector, and accept dispatches to the visitor.
 */
package com.belvovio.comparison.internal.shapes;

public final class MathCharacter extends ElementNode implements GeometryProvider, IMathCharacter {
    private Node2 base;
    private CharacterProperties properties;
    private NodeReference upper;
    private NodeReference lower;

    public final Node2 getBase() {
        return this.base;
    }

    private void setBase(Node2 node) {
        this.base = node;
    }

    /**
     * Reads through the reference on each call, so the result is whatever the reference targets
     * now.
     */
    public final Node2 getUpper() {
        return this.upper.getTarget();
    }

    public final Node2 getLower() {
        return this.lower.getTarget();
    }

    @Override
    public final char getCharacter() {
        return this.properties.getCharacter();
    }

    @Override
    public final int getIndex() {
        return this.properties.getIndex();
    }

    public final void setSize(int value) {
        this.properties.setSize(value);
    }

    @Override
    public final boolean isBold() {
        return this.properties.isBold();
    }

    @Override
    public final boolean isItalic() {
        return this.properties.isItalic();
    }

    @Override
    public final boolean isUnderline() {
        return this.properties.isUnderline();
    }

    @Override
    public final Node2[] getChildren() {
        // Order is base, then upper, then lower; how null entries are treated is left to
        // collectChildren.
        return super.collectChildren(getBase(), getUpper(), getLower());
    }

    @Override
    public final BoundsInfo getBoundsProvider() {
        return this.properties.getBounds();
    }

    /**
     * Upper and lower are held through NodeReference and read back via getTarget. The upper and
     * lower targets get this node as their owner, and each must be an ElementNode or the cast
     * throws. With no source, default CharacterProperties are used.
     */
    MathCharacter(Node2 base, Node2 upper, Node2 lower, CharacterSource source) {
        this.setBase(base);
        this.upper = NodeReference.create(upper, ((byte) -1));
        this.lower = NodeReference.create(lower, ((byte) -1));
        // Checks both a null reference and a reference without a target, so either part may be
        // missing.
        if (this.upper != null && this.upper.getTarget() != null) {
            ((ElementNode) this.upper.getTarget()).setOwner(this);
        }
        if (this.lower != null && this.lower.getTarget() != null) {
            ((ElementNode) this.lower.getTarget()).setOwner(this);
        }
        this.properties = source != null ? new CharacterProperties(source) : new CharacterProperties();
    }

    final boolean isDelimited() {
        return this.properties.isDelimited();
    }

    @Override
    void accept(FormulaVisitor visitor) {
        // Double dispatch: the static type of this picks the visitor's MathCharacter overload.
        visitor.visit(this);
    }
}
