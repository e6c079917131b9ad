/*
 * Lays out an attachment frame as paragraph images appended to a layout element. The first text
 * always becomes the first paragraph image. After it comes either a second paragraph image, built
 * from the second text and chained to the first paragraph and the frame's header, or whatever the
 * base class's addChildren adds, depending on separateLabel.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.geometry.Size2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;

/**
 * Attachment item that renders label as text paragraph.
 */
class AttachmentSection extends ShapeFactory2 {

    private final String primaryText;
    private final String secondaryText;
    public final boolean separateLabel;

    public AttachmentSection(Frame item, ShapeFactory factory, String label, String url, boolean separateLabel) {
        super(item, factory);
        primaryText = label;
        secondaryText = url;
        this.separateLabel = separateLabel;
    }

    @Override
    protected void addChildren(Shape2 layoutElement) {
        // Measuring with unbounded width and zero height lets the text keep its natural width; the
        // same size is reused for both paragraphs.
        Size2 maxSize = getItem().measure(new Size2(Float.MAX_VALUE, 0.0F));
        BoxElement firstParagraph = ElementFactory.createParagraphElement(getItem().getParent(), maxSize, primaryText);
        ElementConverter labelImage = getFactory().createImage(firstParagraph);
        layoutElement.getChildren().append(labelImage.getElement());

        // When separateLabel is false the base class appends the rest of the children; otherwise
        // the second text gets its own paragraph image, placed after the first one.
        if (!separateLabel) {
            super.addChildren(layoutElement);
        } else {
            BoxElement secondParagraph = ElementFactory.createParagraphElement(getItem().getParent(), maxSize, secondaryText, firstParagraph, getItem().getHeader());
            ElementConverter urlImage = getFactory().createImage(secondParagraph);
            layoutElement.getChildren().append(urlImage.getElement());
        }
    }
}
