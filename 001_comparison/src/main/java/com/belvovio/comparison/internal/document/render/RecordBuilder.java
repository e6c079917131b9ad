/*
 * Builds a Frame2 from a BorderProperties model. It copies offset, transform, side borders and
 * padding, then builds each child style into a box and sorts the box's text paragraphs into the
 * left, top and right frames according to their flags. Paragraphs that match no flag are counted,
 * and a single left-over paragraph may fill an empty frame afterwards.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BorderProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle2;

import java.util.List;

class RecordBuilder extends ModelBuilder {
    private final ElementFactory factory;

    public RecordBuilder(ElementFactory factory, Context context, BorderProperties hierarchy) {
        super(context, hierarchy);
        this.factory = factory;
    }

    public Frame2 buildRecord() {
        Frame2 record = new Frame2();
        record.setOffset(((BorderProperties)this.getHierarchy()).getOffset());
        record.setTransform(((BorderProperties)this.getHierarchy()).getTransform());
        record.setLeftBorder(((BorderProperties)this.getHierarchy()).getLeftBorder());
        record.setRightBorder(((BorderProperties)this.getHierarchy()).getRightBorder());
        // Width sets the left padding and height sets the top padding, both converted through
        // StyleNode.toPadding.
        record.setPaddingLeft(StyleNode.toPadding(((BorderProperties)this.getHierarchy()).getWidth()));
        record.setPaddingTop(StyleNode.toPadding(((BorderProperties)this.getHierarchy()).getHeight()));
        int count = 0;
        int unplacedCount = 0;
        TextParagraph text = null;
        for (ShapeStyle2 r : ((BorderProperties)this.getHierarchy()).getChildren()) {
            BoxElement box = (BoxElement)this.factory.createElement(this.getContext(), r).create();
            List<TextParagraph> paragraphs = box.childrenOf(TextParagraph.class);
            count += paragraphs.size();
            for (TextParagraph paragraph : paragraphs) {
                // Each paragraph is detached from its tree before it is stored in the frame.
                paragraph.setTree(null);
                // Flags are tested in a fixed order, so a paragraph that is both wrapped and
                // justified goes only to the left frame; a later paragraph with the same flag
                // replaces an earlier one.
                if (paragraph.isWrapped()) {
                    record.setLeftFrame(paragraph);
                    continue;
                }
                if (paragraph.isJustified()) {
                    record.setTopFrame(paragraph);
                    continue;
                }
                if (paragraph.isKeepTogether()) {
                    record.setRightFrame(paragraph);
                    continue;
                }
                // Only the last unplaced paragraph is kept in text.
                ++unplacedCount;
                text = paragraph;
            }
        }
        // a single unplaced paragraph out of three fills the first free frame
        if (unplacedCount == 1 && count == 3) {
            if (record.getLeftFrame() == null) {
                record.setLeftFrame(text);
            } else if (record.getTopFrame() == null) {
                record.setTopFrame(text);
            } else if (record.getRightFrame() == null) {
                record.setRightFrame(text);
            }
        }
        return record;
    }

    @Override
    public Object create() {
        return this.buildRecord();
    }

}
