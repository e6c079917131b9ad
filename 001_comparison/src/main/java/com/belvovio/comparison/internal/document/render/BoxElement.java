/*
 * A rectangular layout element that carries fill, borders, background, a height range, margins,
 * paddings and a set of boolean flags. The constructor fills these with defaults taken from static
 * factories. Visitors see it through accept, which brackets the base traversal with enter and exit
 * calls. Measuring and default positioning go to the base class and to PositionCalculator.
 * TextElement reads this box's background indents when it works out how far nested text is
 * indented.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.platform.drawing.Offset;
import com.belvovio.comparison.internal.document.render.platform.drawing.Size2;

public final class BoxElement extends IndentedElement<StreamSource2, BoxElement> implements PaddedElement {
    public BoxElement() {
        // Installs the fill, both borders, background, a height range of 0 to Float.MAX_VALUE and
        // enabled set to true. The visible, locked, clipped and resizable flags and the margin
        // fields keep their Java defaults of false and 0f.
        super(5);
        setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2.getEmpty());
        setRightBorder(com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings.getRightDefault());
        setLeftBorder(com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings.getLeftDefault());
        setBackground(com.belvovio.comparison.internal.c.a.n.b.agileencryption.OutlineIndents.getDefault());
        setMinHeight(0f);
        setMaxHeight(Float.MAX_VALUE);
        setEnabled(true);
    }

    /**
     * Both accessors pass through copy(), so callers receive and hand in the result of copy()
     * rather than this field itself.
     */
    private com.belvovio.comparison.internal.document.render.platform.lang.Transform2 fillStyle = new com.belvovio.comparison.internal.document.render.platform.lang.Transform2();

    com.belvovio.comparison.internal.document.render.platform.lang.Transform2 getFillStyle() {
        return fillStyle.copy();
    }

    void setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2 value) {
        fillStyle = value.copy();
    }

    /**
     * Paired with maxHeight; neither setter checks the other bound, so any pair of values is
     * accepted, including min above max.
     */
    private float minHeight;

    /**
     * Gets minimal height of box element.
     */
    public float getMinHeight() {
        return minHeight;
    }

    /**
     * Sets minimal height of box element.
     */
    public void setMinHeight(float value) {
        minHeight = value;
    }

    private float marginLeft;

    /**
     * Gets left margin size
     */
    public float getMarginLeft() {
        return marginLeft;
    }

    /**
     * Sets left margin size.
     */
    public void setMarginLeft(float value) {
        marginLeft = value;
    }

    private float maxHeight;

    /**
     * Gets maxHeight of box element.
     */
    public float getMaxHeight() {
        return maxHeight;
    }

    /**
     * Sets maxHeight of box element.
     */
    public void setMaxHeight(float value) {
        maxHeight = value;
    }

    /**
     * Gets left padding size.
     */
    @Override
    public float getPaddingLeft() {
        return marginTop;
    }

    /**
     * Sets left padding size.
     */
    @Override
    public void setPaddingLeft(float value) {
        this.marginTop = value;
    }

    private float marginTop;

    /**
     * Gets top padding size.
     */
    @Override
    public float getPaddingTop() {
        return marginBottom;
    }

    /**
     * Sets top padding size.
     */
    @Override
    public void setPaddingTop(float value) {
        this.marginBottom = value;
    }

    private float marginBottom;

    /**
     * Gets right margin size.
     */
    public float getMarginRight() {
        return marginRight;
    }

    /**
     * Sets right margin size.
     */
    public void setMarginRight(float value) {
        marginRight = value;
    }

    private float marginRight;

    /**
     * Gets state whether element is visible or not.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets state whether box element is visible or not.
     */
    public void setVisible(boolean value) {
        visible = value;
    }

    private boolean visible;

    /**
     * Its getIndents() array is read by TextElement.createDefaultMargin when a text element finds
     * this box as its nearest box or cell ancestor, so changing these indents moves nested text
     * sideways.
     */
    private com.belvovio.comparison.internal.c.a.n.b.agileencryption.OutlineIndents background;

    com.belvovio.comparison.internal.c.a.n.b.agileencryption.OutlineIndents getBackground() {
        return background;
    }

    void setBackground(com.belvovio.comparison.internal.c.a.n.b.agileencryption.OutlineIndents value) {
        background = value;
    }

    private com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings leftBorder;

    com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings getLeftBorder() {
        return leftBorder;
    }

    void setLeftBorder(com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings value) {
        leftBorder = value;
    }

    private com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings rightBorder;

    com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings getRightBorder() {
        return rightBorder;
    }

    void setRightBorder(com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings value) {
        rightBorder = value;
    }

    private boolean enabled;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean locked;

    boolean isLocked() {
        return locked;
    }

    void setLocked(boolean value) {
        locked = value;
    }

    private boolean clipped;

    boolean isClipped() {
        return clipped;
    }

    void setClipped(boolean value) {
        clipped = value;
    }

    private boolean resizable;

    boolean isResizable() {
        return resizable;
    }

    void setResizable(boolean value) {
        resizable = value;
    }

    /**
     * Reports one less than getIndent(), so an indent of 1 gives a count of 0.
     */
    @Override
    public int getCount() {
        return getIndent() - 1;
    }

    /**
     * The visitor gets visitEnter before the base traversal and visitExit after it, so anything
     * the base visits falls between the two calls for this box.
     */
    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitEnter(this);
        super.accept(visitor);
        visitor.visitExit(this);
    }

    /**
     * The caller's availableSize is not used; the base measurement always receives a Size2 built
     * from getMinHeight() and Float.MAX_VALUE.
     */
    @Override
    Size2 measureContent(Size2 availableSize) {
        return super.measureContent(new Size2(this.getMinHeight(), Float.MAX_VALUE));
    }

    /**
     * The default offset comes from PositionCalculator.computeBoxOffset, which receives the whole
     * box, rather than from the base implementation.
     */
    @Override
    Offset createDefaultOffset() {
        return PositionCalculator.computeBoxOffset(this);
    }
}
