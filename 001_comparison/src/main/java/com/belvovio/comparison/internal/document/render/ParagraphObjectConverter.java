/*
 * Converts a BoxElement back into a ShapeStyle2 by undoing ParagraphDataConverter's field pairing
 * with StyleNode.fromLayoutUnits and copying the transform. The bottom value is chosen from three
 * cases, the left value is set only for locked boxes, and children are converted through the
 * ShapeFactory into the border list. The conversion can change its input, because it may replace
 * the box's maximum size.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle2;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;

class ParagraphObjectConverter implements ElementConverter {
    private final BoxElement paragraphData;
    private final ShapeFactory context;

    public ParagraphObjectConverter(BoxElement paragraphData, ShapeFactory context) {
        this.paragraphData = paragraphData;
        this.context = context;
    }

    public ShapeStyle2 createParagraphObject() {
        ShapeStyle2 styleData = new ShapeStyle2(this.paragraphData.getId());
        styleData.setTransform(this.paragraphData.getTransform().copy());
        styleData.setWidth(StyleNode.fromLayoutUnits(this.paragraphData.getMaxHeight()));
        styleData.setTop(StyleNode.fromLayoutUnits(this.paragraphData.getPaddingLeft()));
        styleData.setRight(StyleNode.fromLayoutUnits(this.paragraphData.getPaddingTop()));
        styleData.setHeight(StyleNode.fromLayoutUnits(this.paragraphData.getMarginRight()));
        styleData.setMode(this.paragraphData.getKind());
        styleData.setClip(this.paragraphData.getBackground());
        styleData.setStroke(this.paragraphData.getLeftBorder());
        styleData.setFill(this.paragraphData.getRightBorder());
        styleData.setEdited(this.paragraphData.isVisible());
        styleData.setFixed(this.paragraphData.isResizable());
        styleData.setWrapped(this.paragraphData.isLocked());
        styleData.setHidden(this.paragraphData.isClipped());
        // Enabled starts false and becomes true below only for a locked box, which also gets Left
        // and Selected; for other boxes Left stays unset.
        styleData.setEnabled(false);
        styleData.setLocked(this.paragraphData.isEnabled());
        // A clipped box gets underline and strikeout and no bottom value at all.
        if (this.paragraphData.isClipped()) {
            styleData.setUnderline(true);
            styleData.setStrikeout(true);
        } else if (this.paragraphData.getMinHeight() < StyleNode.toLayoutUnits(1.0F)) {
            if (this.paragraphData.getMaxSize().getHeight() < StyleNode.toLayoutUnits(1.0F)) {
                this.paragraphData.setMaxSize(new Size2(Float.MAX_VALUE, Float.MAX_VALUE));
            }
            styleData.setBottom(StyleNode
                    .fromLayoutUnits(Math.max(this.paragraphData.getMinHeight(), this.paragraphData.getMaxSize().getHeight())));
            styleData.setBottom(Math.max(1.0F, styleData.getBottom()));
        } else {
            styleData.setBottom(StyleNode.fromLayoutUnits(this.paragraphData.getMinHeight()));
        }
        if (this.paragraphData.isLocked()) {
            styleData.setLeft(StyleNode.fromLayoutUnits(this.paragraphData.getMarginLeft()));
            styleData.setEnabled(true);
            styleData.setSelected(true);
        }
        for (StreamSource2 item : this.paragraphData) {
            ElementConverter childElement;

            // A GroupElement is tried before a TextElement, and a child matching neither is
            // dropped.
            GroupElement childGroup = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(item,
                    GroupElement.class);
            if (childGroup != null) {
                childElement = this.context.createShape(childGroup);
                styleData.getBorders().addElement(childElement.convert());
                continue;
            }

            TextElement childPath = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(item,
                    TextElement.class);
            if (childPath != null) {
                childElement = this.context.createPath(childPath);
                styleData.getBorders().addElement(childElement.convert());
            }
        }
        return styleData;
    }

    @Override
    public Object convert() {
        return createParagraphObject();
    }
}
