/*
 * Ties a style type to a ShapeFormatHolder. The holder's owner slot holds this format's single
 * ParagraphFormat part, and its format is filled from the default shape format. One constructor
 * starts from a header or footer type. The other copies the type and paragraph of an existing
 * format. Parent format and style come from the owning ShapeText, or are null without one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.common.ShapeDefault;

/**
 * Represents the style formatting of a field of a given style type.
 */
public final class ShapeEffectFormat implements EffectFormat, Nestable {

    private StyleType styleType;

    private ShapeText owner;
    private ShapeFormatHolder effectList = new ShapeFormatHolder();

    ShapeEffectFormat(ShapeText parent, ShapeEffectFormat source) {
        owner = parent;
        // The part must be installed before copyFrom, which reads it back through getFirstPart to
        // set the paragraph.
        addPart(new ParagraphFormat(this));
        copyFrom(source);
    }

    ShapeEffectFormat(ShapeText parent, HeaderFooterType styleType) {
        owner = parent;
        this.styleType = styleType;
        addEffect(ShapeDefault.getDefault().getFormat());
        addPart(new ParagraphFormat(this));
    }

    ShapeFormatHolder getEffectList() {
        return effectList;
    }

    @Override
    public StyleType getStyleType() {
        return styleType;
    }

    void addEffect(ShapeDefault style) {
        getEffectList().copyShapeFormat(style.getFormat());
    }

    private void copyFrom(ShapeEffectFormat fmt) {
        this.styleType = fmt.styleType;
        // Links the new part to the source's first part, cast to Paragraph.
        getFirstPart().setParagraph((Paragraph) fmt.getFirstPart());
        addEffect(ShapeDefault.getDefault().getFormat());
    }

    private ParagraphFormat getFirstPart() {
        // addPart stores a ParagraphFormat in the holder's owner slot, so this cast depends on
        // nothing replacing it.
        return (ParagraphFormat) getEffectList().getOwner();
    }

    private void addPart(ParagraphFormat part) {
        getEffectList().setOwner(part);
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    ShapeText getShapeText() {
        return owner;
    }

    @Override
    public IStyleSheet getParentFormat() {
        return owner != null ? owner.getParentFormat() : null;
    }

    @Override
    public ISettings getParentStyle() {
        return owner != null ? owner.getParentStyle() : null;
    }
}
