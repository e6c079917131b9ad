/*
 * Wraps one py shape so the comparison code can read and change its size and position through the
 * ComparisonShapeBase contract. Width, height, X and Y accessors pass straight through to the
 * wrapped object, so a setter changes the underlying shape itself. The constructor builds a
 * ComparisonShapeStyle from the same shape, starts an empty style-change n and sets type 5. Child
 * components are held apart from the shape and filled only through addChildComponent, while
 * collectChildCells yields null and getText yields an empty string, so this plain shape gives no
 * cells or text to anyone walking the slide.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.py;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeBase;
import com.belvovio.comparison.slides.styles.ComparisonShapeStyle;

/**
 * Deprecated Model class of slides shape.
 */
@Deprecated
public class ComparisonShape extends ComparisonShapeBase {
    /**
     * The wrapped shape, fixed at construction; every geometry accessor reads or writes it and
     * getAsposeObject hands it out unchanged.
     */
    private final py shapeModel;
    private com.belvovio.comparison.slides.contracts.styles.ComparisonShapeStyleBase style;
    private final n<ComparisonPresentationComponentBase> children = new n<ComparisonPresentationComponentBase>();
    /**
     * Replaced whole by setStyleChanges rather than added to; the constructor swaps this initial
     * instance for a fresh one at once.
     */
    private n<com.belvovio.comparison.common.changes.StyleChangeInfo> changes = new n<com.belvovio.comparison.common.changes.StyleChangeInfo>();

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return changes;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeList) {
        this.changes = styleChangeList;
    }

    /**
     * Creates new slides shape over the underlying Aspose.Slides shape.
     */
    public ComparisonShape(py shape)
    {
        // Style changes and style are set before shapeModel is assigned; this order is harmless
        // because ComparisonShapeStyle takes the shape parameter directly rather than reading the
        // field.
        setStyleChanges(new n<>());
        setStyle(new ComparisonShapeStyle(shape));
        this.shapeModel = shape;
        setType(5);
    }

    /**
     * Gets <see cref="com.belvovio.comparison.slides.contracts.styles.ComparisonShapeStyleBase"/> style of the shape.
     */
    @Override
    @Public
    public com.belvovio.comparison.slides.contracts.styles.ComparisonShapeStyleBase getStyle() {
        return style;
    }

    /**
     * Sets <see cref="com.belvovio.comparison.slides.contracts.styles.ComparisonShapeStyleBase"/> style of the shape.
     */
    @Override
    @Public
    public void setStyle(com.belvovio.comparison.slides.contracts.styles.ComparisonShapeStyleBase value) {
        style = value;
    }

    /**
     * Gets shape width.
     */
    @Override
    @Public
    public float getWidth() {
        // No value is cached here, so a change made to the py object by other code shows up on the
        // next call.
        return shapeModel.getWidth();
    }

    /**
     * Sets shape width.
     */
    @Override
    @Public
    public void setWidth(float value) {
        // Writes through to the wrapped shape, so the new width is seen by anything else holding
        // the same py object.
        shapeModel.setWidth(value);
    }

    /**
     * Gets shape height.
     */
    @Override
    @Public
    public float getHeight() {
        return shapeModel.getHeight();
    }

    /**
     * Sets shape height.
     */
    @Override
    @Public
    public void setHeight(float value) {
        shapeModel.setHeight(value);
    }

    /**
     * Gets shape X position in slides shape.
     */
    @Override
    @Public
    public float getX() {
        return shapeModel.getX();
    }

    /**
     * Sets shape X position in slides shape.
     */
    @Override
    @Public
    public void setX(float value) {
        shapeModel.setX(value);
    }

    /**
     * Gets shape Y position in slides shape.
     */
    @Override
    @Public
    public float getY() {
        return shapeModel.getY();
    }

    /**
     * Sets shape Y position in slides shape.
     */
    @Override
    @Public
    public void setY(float value) {
        shapeModel.setY(value);
    }

    /**
     * Stays 0 until the constructor sets it to 5; setType can later overwrite it freely.
     */
    private int type;

    @Override
    @Public
    public int getType() {
        return type;
    }

    @Override
    @Public
    public void setType(int value) {
        type = value;
    }

    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return children;
    }

    @Override
    public void addChildComponent(ComparisonPresentationComponentBase component) {
        children.addItem(component);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        // Returns null rather than an empty n, so a caller that iterates the result must handle
        // null itself.
        return null;
    }

    @Override
    public Object getAsposeObject() {
        return shapeModel;
    }

    @Override
    public String getText() {
        // A generic shape adds no text, so it contributes nothing when text is gathered for
        // comparison.
        return "";
    }
}
