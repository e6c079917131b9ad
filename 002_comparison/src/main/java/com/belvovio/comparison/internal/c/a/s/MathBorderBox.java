/*
 * Wraps one base element in a frame described by flags: four that hide individual sides and four
 * that add strike lines, one horizontal, one vertical and two diagonal. Every flag starts false,
 * so a new box hides no side and has no strike line. The base is fixed by the constructor, and the
 * format is a fresh ElementFormat that is changed in place. It is not a container, so
 * MathBlock.add accepts it, and isSimpleElement counts it as not simple. Visitors dispatch to
 * visitBorderBox.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public final class MathBorderBox extends MathElementBase implements IMathBorderBox {
    /**
     * Set only by the constructor through the private setter; a null element is stored without any
     * check.
     */
    private IMathElement base;
    /**
     * The four hide flags start false, so no side is hidden until a setter turns it on.
     */
    private boolean hideTop;
    private boolean hideBottom;
    private boolean hideLeft;
    private boolean hideRight;
    /**
     * The four strike flags start false; each is independent, so any combination may be set.
     */
    private boolean strikethroughHorizontal;
    private boolean strikethroughVertical;
    private boolean strikethroughBottomLeftToTopRight;
    private boolean strikethroughTopLeftToBottomRight;
    /**
     * Created in the constructor and returned by getFormat; with no setter, callers change it in
     * place.
     */
    private ElementFormat format;

    public final IMathElement getBase() {
        return this.base;
    }

    private void setBase(IMathElement value) {
        this.base = value;
    }

    public final boolean getHideTop() {
        return this.hideTop;
    }

    public final void setHideTop(boolean value) {
        this.hideTop = value;
    }

    public final boolean getHideBottom() {
        return this.hideBottom;
    }

    public final void setHideBottom(boolean value) {
        this.hideBottom = value;
    }

    public final boolean getHideLeft() {
        return this.hideLeft;
    }

    public final void setHideLeft(boolean value) {
        this.hideLeft = value;
    }

    public final boolean getHideRight() {
        return this.hideRight;
    }

    public final void setHideRight(boolean value) {
        this.hideRight = value;
    }

    public final boolean getStrikethroughHorizontal() {
        return this.strikethroughHorizontal;
    }

    public final void setStrikethroughHorizontal(boolean value) {
        this.strikethroughHorizontal = value;
    }

    public final boolean getStrikethroughVertical() {
        return this.strikethroughVertical;
    }

    public final void setStrikethroughVertical(boolean value) {
        this.strikethroughVertical = value;
    }

    public final boolean getStrikethroughBottomLeftToTopRight() {
        return this.strikethroughBottomLeftToTopRight;
    }

    public final void setStrikethroughBottomLeftToTopRight(boolean value) {
        this.strikethroughBottomLeftToTopRight = value;
    }

    public final boolean getStrikethroughTopLeftToBottomRight() {
        return this.strikethroughTopLeftToBottomRight;
    }

    public final void setStrikethroughTopLeftToBottomRight(boolean value) {
        this.strikethroughTopLeftToBottomRight = value;
    }

    public MathBorderBox(IMathElement element) {
        setBase(element);
        this.format = new ElementFormat();
    }

    final ElementFormat getFormat() {
        return this.format;
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        // Each accept method forwards to the visitor's visitBorderBox overload.
        return visitor.visitBorderBox(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitBorderBox(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitBorderBox(this);
    }
}
