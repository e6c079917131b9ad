/*
 * Wraps one SlideAutoShape as a text-box comparison node. The constructor attaches ShapeProperties
 * with an xform built from the shape's height, width, x and y. It stores a bounds copy of the same
 * geometry and adds one Paragraph element per paragraph in the shape's text body. The X, Y, width
 * and height getters read the shape live, so they follow later changes to it. getBounds returns
 * the copy stored at construction unless setBounds replaces it. Change type, replies and style
 * changes are plain fields that the comparison code sets and reads.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.TextBoxNode;
import com.belvovio.comparison.format.properties.ShapeProperties;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.th;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComparisonAutoShape extends TextBoxNode {
    private final SlideAutoShape shape;

    /**
     * Set through setProperties. The constructor always sets a ShapeProperties here, and the xform
     * cast depends on that.
     */
    private com.belvovio.comparison.elements2.model.PropertyAccessor style;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> contents;
    private List<StyleChangeInfo> styleChanges;
    private FloatRectangle rect;

    public ComparisonAutoShape(final SlideAutoShape shape) {
        this.setStyleChanges(new ArrayList<>());
        // Must run before the cast to ShapeProperties below, which reads the accessor set here.
        this.setProperties(new com.belvovio.comparison.format.properties.ShapeProperties(shape));

        this.shape = shape;
        this.setChangeType(ChangeType.NONE);
        this.setReplies(new ArrayList<>());
        // Bounds are fixed here from the shape's geometry: a shape at x 10, y 20 with width 100
        // and height 50 gives the rectangle (10, 20, 100, 50).
        this.setBounds(new FloatRectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight()));
        ((ShapeProperties) (this.getPropertyAccessor())).setXForm(new ShapeCoordinate(this.shape.getHeight(), this.shape.getWidth(),
                        this.shape.getX(), this.shape.getY()));

        // Runs last, after this.shape is assigned, because it walks the shape's text body.
        this.populateTextItems();
    }

    @Override
    public String getTypeName() {
        return "Shape";
    }

    @Override
    public float getWidth() {
        return this.shape.getWidth();
    }

    @Override
    public float getHeight() {
        return this.shape.getHeight();
    }

    @Override
    public float getX() {
        return this.shape.getX();
    }

    @Override
    public float getY() {
        return this.shape.getY();
    }

    @Override
    public final com.belvovio.comparison.elements2.model.PropertyAccessor getPropertyAccessor() {
        return style;
    }

    @Override
    public final void setProperties(com.belvovio.comparison.elements2.model.PropertyAccessor value) {
        style = value;
    }

    @Override
    public com.belvovio.comparison.elements2.model.nodes.TextBodyBase getTextBody() {
        // A new TextBodyNode is built on each call, so every read of getDisplayName also creates
        // one.
        return new TextBodyNode(this.shape.lNB());
    }

    @Override
    public String getShapeType() {
        return th.getName(th.class, this.shape.sN());
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return contents;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        contents = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    private void populateTextItems() {
        Iterator iterator = this
                        .shape.lNB().mpa().lMX();
        // Raw iterator; every element must be a SlideParagraph or the cast throws.
        while (iterator.hasNext()) {
            SlideParagraph item = (SlideParagraph) iterator.next();
            elements.add(new Paragraph(item));
        }
    }

    @Override
    public Object getSource() {
        return shape;
    }

    @Override
    public String getDisplayName() {
        return this.getTextBody().getText();
    }

    @Override
    public FloatRectangle getBounds() {
        if (this.rect == null) {
            this.rect = new FloatRectangle();
        }
        // Returns a clone so callers cannot alter the stored rectangle. If none is stored, an
        // empty one is created and kept.
        return (FloatRectangle) this.rect.clone();
    }

    @Override
    public void setBounds(FloatRectangle value) {
        // Stores a copy so later changes to the caller's rectangle do not reach this node. A null value
        // throws.
        this.rect = (FloatRectangle) value.clone();
    }

    @Override
    public String toString() {
        // Includes the full reply and style-change lists, so the string grows with the number of
        // recorded changes.
        return "ComparisonAutoShape{ autoShape=" + shape +
                        ", style=" + (style) +
                        ", type=" + (changeType) +
                        ", content=" + (contents) +
                        ", styleChanges=" + (styleChanges) +
                        ", rect=" + (rect) +
                        " }";
    }
}
